package com.fentenix.openid.channel.message;

public class OneClickPayMessage extends PayMessage {
}

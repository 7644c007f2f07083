package com.fentenix.openid.channel.message;

public class OneClickMessage extends PayMessage {
}

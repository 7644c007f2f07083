package com.fentenix.openid.channel.message;

public class PayMessageI extends PayMessage {
}

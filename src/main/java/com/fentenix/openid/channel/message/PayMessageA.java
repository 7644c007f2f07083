package com.fentenix.openid.channel.message;

public class PayMessageA extends PayMessage {
}

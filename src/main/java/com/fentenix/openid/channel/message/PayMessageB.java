package com.fentenix.openid.channel.message;

public class PayMessageB extends PayMessage {
}

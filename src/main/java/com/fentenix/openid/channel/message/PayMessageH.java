package com.fentenix.openid.channel.message;

public class PayMessageH extends PayMessage {
}

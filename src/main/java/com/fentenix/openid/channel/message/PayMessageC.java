package com.fentenix.openid.channel.message;

public class PayMessageC extends PayMessage {
}

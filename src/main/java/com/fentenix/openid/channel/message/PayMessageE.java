package com.fentenix.openid.channel.message;

public class PayMessageE extends PayMessage {
}

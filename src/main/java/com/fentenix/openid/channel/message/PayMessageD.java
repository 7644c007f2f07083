package com.fentenix.openid.channel.message;

public class PayMessageD extends PayMessage {
}

package com.fentenix.openid.service.protocol;

public class Header {
}

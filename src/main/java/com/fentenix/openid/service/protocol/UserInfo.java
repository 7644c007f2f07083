package com.fentenix.openid.service.protocol;

public class UserInfo {
}

package com.fentenix.openid.service.protocol;

public class AppInfo {
}

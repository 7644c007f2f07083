package cn.sharesdk.framework;

import java.util.HashMap;

/** Stand-in for ShareSDK's Platform: sign-in completes at once with a fixed user of the platform, no UI. */
public class Platform {
    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isValid() {
        return db.userId != null;
    }

    public void removeAccount() {
        db.userId = null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void showUser(String account) {
        db.userId = name + "_openid";
        db.userName = name + "用户";
        db.userIcon = "";
        listener.onComplete(this, 8, new HashMap<String, Object>());
    }
}

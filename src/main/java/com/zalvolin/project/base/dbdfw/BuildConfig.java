package com.zalvolin.project.base.dbdfw;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

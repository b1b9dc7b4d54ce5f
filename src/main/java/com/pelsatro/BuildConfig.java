package com.pelsatro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.jx.lx;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

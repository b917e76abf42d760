package com.selnovan.hockeystatstracker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

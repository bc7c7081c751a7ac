package com.tordalin.alquran;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}

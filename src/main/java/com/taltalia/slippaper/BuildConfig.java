package com.taltalia.slippaper;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}

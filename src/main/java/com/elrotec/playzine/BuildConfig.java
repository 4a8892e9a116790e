package com.elrotec.playzine;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

package com.renvaza.contacts;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

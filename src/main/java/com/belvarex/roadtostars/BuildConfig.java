package com.belvarex.roadtostars;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

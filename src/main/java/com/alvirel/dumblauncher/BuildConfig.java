package com.alvirel.dumblauncher;

/** The build's constants; a single flavour. */
public final class BuildConfig {
    public static final String FLAVOR = "develop";
}

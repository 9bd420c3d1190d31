package ru.calmevo.games.jumpypeka.android;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String BUILD_TYPE = "debug";
    public static final String PACKAGE_NAME = "ru.calmevo.games.jumpypeka.android";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 33;
    public static final String VERSION_NAME = "";
}

/*
 * Holds fixed app-wide settings in static fields read through a singleton instance: mode 1, a
 * source tag and "/" as separator.
 */
package com.telnonix.health.care.network;

public final class AppConfig {
    public static final AppConfig instance = new AppConfig();
    private static final String firstOpenKey = "first_open_app";
    private static int mode = 1;
    private static final int defaultMode = 1;
    private static final int requestCodeAlt = 112;
    private static final int requestCodeLegacy = 111;
    private static final int requestCodeOne = 1001;
    private static final int requestCodeThird = 1003;
    private static final int requestCodeTwo = 1002;
    private static String separator = "/";
    private static String source = "from_titaho";

    private AppConfig() {
    }

    public final int getMode() {
        return mode;
    }

    public final String getSource() {
        return source;
    }

    public final String getSeparator() {
        return separator;
    }

    static {
        // Reassigns the same values as the field initializers, so the getters return them either
        // way.
        mode = 1;
        source = "from_titaho";
        separator = "/";
    }
}

/*
 * Compile-time constants: ten supported language tags, plus switches that turn analytics and crash
 * reporting on and logging off.
 */
package app.core;

public final class AppConfig {
    public static final String[] SUPPORTED_LANGUAGES = {"cs", "da", "de", "el", "en", "es", "fr", "nl", "nl-BE", "sl"};

    public static final boolean ANALYTICS_ENABLED = true;

    public static final boolean LOGGING_ENABLED = false;

    public static final boolean CRASH_REPORTING_ENABLED = true;
}

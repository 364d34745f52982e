package app.util;

final class CurrentVersion {

    public static final CurrentVersion INSTANCE = new CurrentVersion();

    /**
     * Builds a new Version object from fixed numbers on every call.
     */
    public static final Version current() {
        return new Version(1, 7, 20);
    }

    private CurrentVersion() {
    }
}

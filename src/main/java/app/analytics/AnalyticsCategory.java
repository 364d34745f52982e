/*
 * Fixed set of event categories, each holding the text written as the category entry of logged
 * events.
 */
package app.analytics;

public enum AnalyticsCategory {
    UI("UI"),
    SOCIAL_LOGIN("SOCIAL_LOGIN"),
    /**
     * The only constant whose label differs from its name: the text has no underscore.
     */
    LANDING_PAGE("LANDINGPAGE"),
    ENVIRONMENT_PERMISSION("ENVIRONMENT_PERMISSION"),
    ORDER("ORDER"),
    CONFIRMATION("CONFIRMATION"),
    ACTIVE_ORDER("ACTIVE_ORDER"),
    PAYMENT_SETTINGS("PAYMENT_SETTINGS"),
    VOUCHER("VOUCHER"),
    FAVORITES("FAVORITES"),
    HISTORY("HISTORY"),
    PROFILE("PROFILE"),
    COMMON("COMMON"),
    STORNO("STORNO"),
    PAYMENT("PAYMENT"),
    DESTINATION_SELECTION("DESTINATION_SELECTION"),
    ADDRESS_OPERATIONS("ADDRESS_OPERATIONS"),
    ADDRESS_SELECTION("ADDRESS_SELECTION"),
    MANDATORY_OPTION("MANDATORY_OPTION"),
    PICKUP("PICKUP"),
    MESSAGE_TO_DRIVER("MESSAGE_TO_DRIVER"),
    GEOCODER("GEOCODER");

    /**
     * Read through getLabel, so renaming a constant leaves its logged text unchanged.
     */
    private final String label;

    AnalyticsCategory(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}

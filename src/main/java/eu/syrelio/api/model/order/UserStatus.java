/*
 * compareTo and ordinal follow declaration order, so NONE ranks lowest and COMPLETE_PROFILE
 * highest.
 */
package eu.syrelio.api.model.order;

/** Registration level a user has reached (wire field "registrierungs_status"); ordered from least to most. */
public enum UserStatus {
    NONE,
    PHONE_NUMBER,
    PHONE_NUMBER_VERIFIED,
    EMAIL_VERIFIED,
    COMPLETE_PROFILE
}

/*
 * Contract between a phone-code screen and its presenter: load the codes, select one by position
 * or by ISO code, read the selection, and clear pending work.
 */
package ui.phonecode;

import eu.syrelio.api.model.signup.PhoneCode;

/**
 * Loads the dialing codes for a {@link PhoneCodeView} and keeps the selected one.
 */
public interface PhoneCodePresenter {

    void loadPhoneCodes();

    /** The selected entry; the placeholder (with no code) while nothing was chosen. */
    PhoneCode getSelected();

    void selectPosition(int position);

    /** Selects the code of this ISO country (e.g. "AT"), when there is one. */
    void selectCode(String countryCode);

    void clear();
}

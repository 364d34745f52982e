package ui.phonecode;

import java.util.List;

import eu.syrelio.api.model.signup.PhoneCode;

/**
 * A screen with a phone-code spinner.
 */
public interface PhoneCodeView {

    /** The codes to offer; position 0 is the "choose a code" placeholder. */
    void showPhoneCodes(List<PhoneCode> phoneCodes);

    /** Moves the spinner to this position. */
    void highlightPosition(int position);
}

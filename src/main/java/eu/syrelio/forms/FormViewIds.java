/*
 * Holds the ids by which the input dialog's field and icon are found; it cannot be instantiated.
 */
package eu.syrelio.forms;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * View ids of the text input dialog ({@link FormLayouts#INPUT}).
 */
public final class FormViewIds {
    public static final int INPUT = R.id.input;
    public static final int ICON = R.id.icon;

    private FormViewIds() {
    }
}

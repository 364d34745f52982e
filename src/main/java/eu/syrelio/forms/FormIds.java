/*
 * Gathers the view ids that form rows are looked up by into one holder; the private constructor
 * keeps it from being instantiated.
 */
package eu.syrelio.forms;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * View ids of the form rows (the layouts in {@link FormLayouts}).
 */
public final class FormIds {
    public static final int title = R.id.title;
    public static final int value = R.id.value;
    public static final int text = R.id.text;
    public static final int icon = R.id.icon;
    public static final int button = R.id.button;
    public static final int action_reset = R.id.action_reset;

    private FormIds() {
    }
}

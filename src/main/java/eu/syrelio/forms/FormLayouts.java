/*
 * Collects the layout resource ids for the form rows and the input dialog in one class that cannot
 * be instantiated. Code that inflates a row picks its constant here, and the dialog's views are
 * then found through the ids in FormViewIds.
 */
package eu.syrelio.forms;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * Layouts of the form rows and of the text input dialog.
 */
public final class FormLayouts {
    /** Title, value, icon and reset button: single and multi selections. */
    public static final int option = R.layout.orderstep_form_option;
    public static final int checkbox = R.layout.orderstep_form_checkbox;
    public static final int form_action_option = R.layout.orderstep_form_action_option;
    public static final int form_action_pair_option = R.layout.orderstep_form_action_pair_option;
    public static final int form_text_option = R.layout.orderstep_form_text_option;
    /** The text input dialog's view. */
    public static final int INPUT = R.layout.orderstep_form_input;

    private FormLayouts() {
    }
}

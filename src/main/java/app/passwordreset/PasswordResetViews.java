/*
 * Looks up the reset form's e-mail field and button once from the inflated root; either field is
 * null if the layout lacks that ID.
 */
package app.passwordreset;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import at.austrosoft.t4me.Holl_Inge.R;

/**
 * Views of fragment_reset_password.
 */
public final class PasswordResetViews {
    public final EditText emailField;
    public final Button resetButton;

    public PasswordResetViews(View root) {
        emailField = root.findViewById(R.id.emailField);
        resetButton = root.findViewById(R.id.resetButton);
    }
}

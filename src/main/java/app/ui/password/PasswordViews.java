/*
 * Holds two password input fields, each with its surrounding TextInputLayout, plus a hint text.
 * All of them are found once from the given view and kept in final fields.
 */
package app.ui.password;

import android.view.View;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordViews {

    public final TextInputLayout passwordLayout1;
    public final TextInputEditText passwordInput1;
    public final TextInputLayout passwordLayout2;
    public final TextInputEditText passwordInput2;
    public final TextView passwordHint;

    /**
     * The view should contain all five ids; findViewById returns null for any it lacks, and that
     * null is stored as is.
     */
    public PasswordViews(View view) {
        passwordLayout1 = view.findViewById(R.id.vgPassword1);
        passwordInput1 = view.findViewById(R.id.etPassword1);
        passwordLayout2 = view.findViewById(R.id.vgPassword2);
        passwordInput2 = view.findViewById(R.id.etPassword2);
        passwordHint = view.findViewById(R.id.tvSetPasswordHint);
    }
}

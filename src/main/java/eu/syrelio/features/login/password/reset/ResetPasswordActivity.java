/*
 * Opens the password reset screen in the shared frame layout and passes an optional prefilled mail
 * address to a ResetPasswordFragment.
 */
package eu.syrelio.features.login.password.reset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import at.austrosoft.t4me.Holl_Inge.R;

import app.activity.BaseActivity2;

public class ResetPasswordActivity extends BaseActivity2 {
    public static Intent createIntent(Context context, String mail) {
        return new Intent(context, ResetPasswordActivity.class)
                .putExtra("mail", mail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_with_frame);
        setupToolbar();

        // The fragment is added only on first creation, because after recreation the restored
        // fragment keeps its arguments and adding again would duplicate it.
        if (savedInstanceState == null) {
            String mail = getIntent().getStringExtra("mail");

            ResetPasswordFragment fragment = ResetPasswordFragment.newInstance(mail);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.vwContainer, fragment)
                    .commit();
        }
    }
}

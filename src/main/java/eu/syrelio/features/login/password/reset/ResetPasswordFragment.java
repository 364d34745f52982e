/*
 * Lets the user request a password reset. The field is prefilled from the arguments, the submit
 * button is enabled only while the text matches the platform email pattern, and tapping it hands
 * the address to PasswordResetPresenter. The presenter reports back through the PasswordResetView
 * methods: a result dialog whose confirmation finishes the activity, or an error dialog. All
 * wiring happens in onViewCreated, after onCreateView has inflated the layout.
 */
package eu.syrelio.features.login.password.reset;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import at.austrosoft.t4me.Holl_Inge.R;

import app.api.AuthService;
import app.common.ResultObserver;
import app.dialogs.AlertDialogs;
import app.dialogs.BackendErrorDialog;
import app.passwordreset.PasswordResetViews;

import com.jakewharton.rxbinding3.widget.RxTextView;

import signup.PasswordResetView;

import eu.syrelio.App;
import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.signup.password.PasswordResetResult;

import io.reactivex.functions.Function;

import passwordreset.PasswordResetPresenter;

public class ResetPasswordFragment extends Fragment implements PasswordResetView {
    private PasswordResetViews binding;
    private PasswordResetPresenter presenter;

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends the current field text; the button is only enabled while that text passes
            // isValidEmail.
            presenter.requestReset(binding.emailField.getText().toString());
        }
    };

    private Function<CharSequence, Boolean> emailValidator = ResetPasswordFragment::isValidEmail;

    private void observeEmailValidity() {
        RxTextView.textChanges(binding.emailField)
                .map(emailValidator)
                .subscribe(new ResultObserver<Boolean>() {
                    @Override
                    public void onResult(Boolean value) {
                        binding.resetButton.setEnabled(value);
                    }

                    @Override
                    public void onError(Throwable error) {

                    }
                });
    }

    private static Boolean isValidEmail(CharSequence text) {
        // The empty check short-circuits, so null or empty text is rejected before the pattern
        // runs.
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static ResetPasswordFragment newInstance(String mail) {
        Bundle args = new Bundle();
        args.putString("mail", mail);

        ResetPasswordFragment fragment = new ResetPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showResetResult(PasswordResetResult result) {
        // Confirming the dialog calls closeOnConfirm, which finishes the host activity.
        AlertDialogs.show(getContext(),
                result.getTitle(),
                result.getText(),
                this::closeOnConfirm);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = new PasswordResetViews(view);

        // The AuthService comes from the application's component, and the presenter is built here
        // because it needs this fragment as its view.
        final App app = (App) requireActivity().getApplication();
        final AuthService api = app.component.getAuthService();
        presenter = new PasswordResetPresenter(this, api);

        binding.resetButton.setOnClickListener(submitClickListener);
        final Bundle arguments = getArguments();

        if (arguments != null) {
            final String mail = arguments.getString("mail");
            binding.emailField.setText(mail);
            // Places the cursor after the prefilled address so typing continues at its end.
            binding.emailField.setSelection(binding.emailField.getText().length());
        }

        // Runs after the prefill, so the first validation already sees the prefilled address and
        // sets the button state accordingly.
        observeEmailValidity();
    }

    private void closeOnConfirm(DialogInterface dialog, int which) {
        requireActivity().finish();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showError(BackendError error) {
        BackendErrorDialog.showError(requireContext(), error);
    }

    @Override
    public void showConnectionError() {
        AlertDialogs.showConnectionError(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }
}

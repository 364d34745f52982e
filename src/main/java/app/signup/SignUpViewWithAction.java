/*
 * Sign-up view that also accepts an Action. SignUpPresenter hands it the step that emits the
 * registered user.
 */
package app.signup;

import io.reactivex.functions.Action;

public interface SignUpViewWithAction extends SignUpView {
    void runOnComplete(Action action);
}

/*
 * Keeps a button's enabled state in step with a validator, running it again on every text change
 * of the field it listens to.
 */
package app.dialog.input;

import android.widget.Button;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.util.TextChangeListener;

public final class ValidatingTextWatcher extends TextChangeListener {

  final Button button;
  final Function1<String, Boolean> validate;

  ValidatingTextWatcher(Button button, Function1<? super String, Boolean> validate) {
    this.button = button;
    this.validate = (Function1<String, Boolean>) validate;
  }

  @Override
  public void onTextChanged(String text) {
    Intrinsics.checkNotNullParameter(text, "text");
    button.setEnabled((boolean) validate.invoke(text));
  }
}

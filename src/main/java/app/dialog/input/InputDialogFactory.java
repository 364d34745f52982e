/*
 * Asks the user for one line of text in an alert dialog and reports it through an RxJava Maybe.
 * Each subscription inflates the form input layout, fills in the hint, the initial text and the
 * icon from the FormItem.TextInput, sets the keyboard type, and shows the dialog with colored
 * buttons. The validate function decides whether the OK button is enabled, both at first and on
 * every text change through ValidatingTextWatcher, and it also gates the keyboard's Done action.
 * OK or a valid Done emits the text. Cancel or back completes the Maybe with no value.
 */
package app.dialog.input;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.theme.ButtonColorizer;
import app.theme.ProductColors;

import eu.syrelio.forms.FormItem;
import eu.syrelio.forms.FormLayouts;
import eu.syrelio.forms.FormViewIds;

import glide.ext.GlideAccess;

import io.reactivex.Maybe;

import kotlin.NoWhenBranchMatchedException;

public final class InputDialogFactory {

  private final Context context;

  public InputDialogFactory(Context context) {
    this.context = context;
  }

  public final Maybe<String> requestInput(FormItem.TextInput option, ProductColors colors,
      Function1<? super String, Boolean> validate) {
    Intrinsics.checkNotNullParameter(option, "option");
    Intrinsics.checkNotNullParameter(colors, "colors");
    Intrinsics.checkNotNullParameter(validate, "validate");
    Maybe maybe;
    // The dialog is built only when the Maybe is subscribed, and anew for each subscription.
    // Because it creates and shows views, subscription must happen on the UI thread.
    return maybe = Maybe.create(emitter -> {
      LayoutInflater layoutInflater1 = LayoutInflater.from(context);
      int l = FormLayouts.INPUT;
      View view = layoutInflater1.inflate(l, null, false);
      // The resolved hint serves both as the field's hint and as the dialog title.
      CharSequence text = option.getHint().resolve(context);
      int n = FormViewIds.INPUT;
      ((EditText) view.findViewById(n)).setHint(text);
      ((EditText) view.findViewById(n)).setText(option.getText());
      ((EditText) view.findViewById(n)).setSelection(((EditText) view.findViewById(n)).length());
      // The cursor is placed at the end of the prefilled text, so editing continues after it. The
      // keyboard type is applied to the field afterwards.
      applyInputType(option.getType(), (EditText) view.findViewById(n));
      int n2 = FormViewIds.ICON;
      // The icon view is shown only when the option has an icon; 0 and 8 are View.VISIBLE and
      // View.GONE.
      Intrinsics.checkNotNullExpressionValue((ImageView) view.findViewById(n2), "view.icon");
      ((ImageView) view.findViewById(n2)).setVisibility(option.getIcon() != null ? 0 : 8);
      GlideAccess.with((ImageView) view.findViewById(n2))
          .load(option.getIcon())
          .into((ImageView) view.findViewById(n2));

      // Three exits end the Maybe: the cancel listener covers back and outside taps, the negative
      // button completes with no value, and the positive button emits the text as it reads at
      // click time.
      AlertDialog dialog = new AlertDialog.Builder(context)
          .setTitle(text)
          .setView(view)
          .setOnCancelListener(eye -> {
            emitter.onComplete();
          })
          .setNegativeButton(android.R.string.cancel,
              (dialogInterface, i) -> {
                emitter.onComplete();
              })
          .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            emitter.onSuccess(((EditText) view.findViewById(FormViewIds.INPUT)).getText().toString());
          })
          .create();
      Intrinsics.checkNotNullExpressionValue(dialog, "Builder(context)\n       …) }\n            .create()");
      ((EditText) view.findViewById(FormViewIds.INPUT)).requestFocus();
      Window window = dialog.getWindow();
      Intrinsics.checkNotNull(window);
      // show the keyboard together with the dialog
      window.setSoftInputMode(4);
      dialog.show();
      // AlertDialog creates its buttons only once it is shown, so coloring and getButton must come
      // after dialog.show().
      ButtonColorizer.INSTANCE.colorize(dialog, colors);
      // -1 is the positive button
      Button button = dialog.getButton(-1);
      ((EditText) view.findViewById(FormViewIds.INPUT))
          .addTextChangedListener(new ValidatingTextWatcher(button, validate));
      // The watcher fires only on later edits, so the starting enabled state is computed here from
      // the prefilled text.
      button.setEnabled((boolean) validate.invoke(((EditText) view.findViewById(FormViewIds.INPUT))
          .getText().toString()));
      ((EditText) view.findViewById(FormViewIds.INPUT))
          .setOnEditorActionListener((v, actionId, keyEvent) -> {
            boolean handled = false;
            // Done is consumed even when the value is invalid. In that case nothing is emitted and
            // the dialog stays open.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
              String value = v.getText().toString();
              if (validate.invoke(value)) {
                emitter.onSuccess(value);
                // dismiss does not trigger the cancel listener, so no onComplete follows the
                // success.
                dialog.dismiss();
              }
              handled = true;
            }
            return handled;
          });
    });
  }

  /**
   * Maps the option's input type to EditText input-type flags.
   */
  private final void applyInputType(FormItem.TextInput.InputType type, EditText input) {
    int inputType;
    switch (type) {
      case TEXT:
        // text with capitalized sentences
        inputType = 16385;
        break;
      case TEXT_MULTILINE:
        // multi-line text with capitalized sentences
        inputType = 147457;
        break;
      case PHONE:
        inputType = 3;
        break;
      case NUMBER:
        inputType = 2;
        break;
      default:
        // Any enum constant not listed above fails loudly instead of leaving the field's input
        // type unchanged.
        throw new NoWhenBranchMatchedException();
    }
    input.setInputType(inputType);
  }
}

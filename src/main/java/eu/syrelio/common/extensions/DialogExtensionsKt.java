/*
 * Helper that makes a dialog open with a given text field focused and the soft keyboard up.
 */
package eu.syrelio.common.extensions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

import app.util.KeyboardUtils;

public final class DialogExtensionsKt {

  /**
   * Binds an [inputField] to a [Dialog]. The field gets focus and the keyboard is shown
   * when the dialog is shown.
   */
  public static final void bindFocusOnShow(Dialog dialog, EditText inputField) {
    Intrinsics.checkNotNullParameter(dialog, "<this>");
    Intrinsics.checkNotNullParameter(inputField, "inputField");
    Window window = dialog.getWindow();
    if (window != null) {
      // Requesting a visible soft input state lets the window show the keyboard; a dialog without
      // a window skips this step and relies on the show listener alone.
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    // setOnShowListener replaces any listener already set on the dialog.
    dialog.setOnShowListener((DialogInterface.OnShowListener) dialogInterface -> focusAndShowKeyboard(inputField, dialogInterface));
  }

  private static final void focusAndShowKeyboard(EditText inputField, DialogInterface dialogInterface) {
    Intrinsics.checkNotNullParameter(inputField, "$inputField");
    inputField.requestFocus();
    KeyboardUtils.showKeyboard(inputField);
  }
}

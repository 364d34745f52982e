/*
 * Activity result contract that opens the QR scanner screen with no input and returns the scanned
 * text. Any result code other than OK maps to null. An OK result with no intent, or with no string
 * extra under the scanner's result key, throws IllegalStateException.
 */
package payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import app.bundle.ArgKeys;

import eu.syrelio.features.payment.addpaymentmethod.customercard.QrCodeScannerActivity;

import org.jetbrains.annotations.Nullable;

public final class QrCodeScanContract
    extends ActivityResultContract<Void, String> {

  @Override
  public Intent createIntent(Context context, @Nullable Void input) {
    return QrCodeScannerActivity.Companion.createIntent(context);
  }

  @Override
  @Nullable
  public String parseResult(final int resultCode, @Nullable Intent intentData) {
    // Checked before the intent, so a cancelled scan returns null even when no data came back.
    if (resultCode != Activity.RESULT_OK) {
      return null;
    }

    if (intentData == null) {
      throw new IllegalStateException("Intent must not be null".toString());
    }

    QrCodeScannerActivity.Companion companion = QrCodeScannerActivity.Companion;
    String code = intentData.getStringExtra(companion.getResultKey());
    if (code == null) {
      String resultKey = companion.getResultKey();
      final String message =
          "Extra " + ArgKeys.quote(resultKey) + " must not be null";
      throw new IllegalStateException(message.toString());
    }

    return code;
  }
}

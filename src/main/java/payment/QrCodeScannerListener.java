/*
 * Barcode callback bound to the activity given at construction. It passes each decoded result to
 * the activity's static deliverResult and leaves possible result points to the interface's default
 * handling.
 */
package payment;

import eu.syrelio.features.payment.addpaymentmethod.customercard.QrCodeScannerActivity;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

public final class QrCodeScannerListener implements BarcodeCallback {

  public final QrCodeScannerActivity activity;

  public QrCodeScannerListener(QrCodeScannerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void barcodeResult(BarcodeResult barcode) {
    QrCodeScannerActivity.deliverResult(activity, barcode);
  }

  @Override
  public void possibleResultPoints(List list) {
    BarcodeCallback.super.possibleResultPoints(list);
  }
}

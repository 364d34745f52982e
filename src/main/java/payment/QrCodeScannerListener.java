package payment;

import eu.syrelio.features.payment.addpaymentmethod.customercard.QrCodeScannerActivity;

import ge.a_2;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

/**
 * Scanner callback that forwards each detected barcode to the activity.
 */
public final class QrCodeScannerListener implements b_2 {

  public final QrCodeScannerActivity activity;

  public QrCodeScannerListener(QrCodeScannerActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(c_2 barcode) {
    QrCodeScannerActivity.deliverResult(activity, barcode);
  }

  @Override
  public void b(List list) {
    // The list callback is delegated to the library helper and is not handled here.
    a_2.a(this, list);
  }
}

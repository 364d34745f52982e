/*
 * Bridges the barcode scanner to the payment screen. Each scanned result is passed, together with
 * the fragment this callback was built with, to BarcodeScannerFragment.handleScannedBarcode, while
 * possible result points fall through to the interface's default method.
 */
package paymentform;

import eu.syrelio.features.payment.addpaymentmethod.standard.BarcodeScannerFragment;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

public final class BarcodeScannerCallback implements BarcodeCallback {
    public final BarcodeScannerFragment fragment;

    public BarcodeScannerCallback(final BarcodeScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void barcodeResult(BarcodeResult scannedBarcode) {
        BarcodeScannerFragment.handleScannedBarcode(this.fragment, scannedBarcode);
    }

    @Override
    public void possibleResultPoints(List barcodes) {
        BarcodeCallback.super.possibleResultPoints(barcodes);
    }
}

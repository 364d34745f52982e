package paymentform;

import eu.syrelio.features.payment.addpaymentmethod.standard.BarcodeScannerFragment;

import barcode.Barcode;
import barcode.BarcodeListener;
import barcode.BarcodeListeners;

import java.util.List;

/**
 * Barcode listener that passes single scans to the fragment and multi-result callbacks to the
 * shared dispatcher.
 */
public final class BarcodeScannerCallback implements BarcodeListener {
    public final BarcodeScannerFragment fragment;

    public BarcodeScannerCallback(final BarcodeScannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScanResult(Barcode scannedBarcode) {
        BarcodeScannerFragment.handleScannedBarcode(this.fragment, scannedBarcode);
    }

    @Override
    public void onScanResults(List barcodes) {
        BarcodeListeners.dispatchScanResults(this, barcodes);
    }
}

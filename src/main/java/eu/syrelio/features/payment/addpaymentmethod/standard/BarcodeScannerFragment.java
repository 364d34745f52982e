/*
 * Fragment that puts a full camera view into a container and reads one barcode. show stores the
 * callback and adds the fragment to the back stack under TAG. onResume and onPause start and stop
 * the camera. handleScannedBarcode passes on the text and pops the fragment.
 */
package eu.syrelio.features.payment.addpaymentmethod.standard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import paymentform.BarcodeScannerCallback;

/**
 * Covers a container with the camera preview until one barcode is read; its text goes to the
 * callback given to show, and the fragment removes itself. Back closes it without a result.
 */
public class BarcodeScannerFragment extends Fragment {

    private static final String TAG = "barcode_scanner";

    private DecoratedBarcodeView barcodeView;
    /**
     * Held only in memory, not in the fragment's arguments. A fragment the system recreates has it
     * null, so a scan then only closes the fragment.
     */
    private Function1<? super String, Unit> onScanned;

    public void show(int containerId, FragmentManager fragmentManager, Function1<? super String, Unit> onScanned) {
        this.onScanned = onScanned;
        // The TAG on the back stack lets the back button remove the fragment, and lets
        // popBackStack remove it after a scan.
        fragmentManager.beginTransaction()
                .add(containerId, this, TAG)
                .addToBackStack(TAG)
                .commit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        barcodeView = new DecoratedBarcodeView(requireContext());
        barcodeView.setBackgroundColor(0xFF000000);
        // Being clickable keeps touches from reaching the views under the preview.
        barcodeView.setClickable(true);
        // Reads one barcode only; BarcodeScannerCallback receives it.
        barcodeView.decodeSingle(new BarcodeScannerCallback(this));
        return barcodeView;
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }

    /**
     * Static, so BarcodeScannerCallback can call it with the fragment it holds.
     */
    public static void handleScannedBarcode(BarcodeScannerFragment fragment, BarcodeResult barcode) {
        if (fragment.onScanned != null) {
            fragment.onScanned.invoke(barcode.getText());
        }
        // Pops only while the fragment is still attached, so a late result after leaving does not
        // touch the fragment manager.
        if (fragment.isAdded()) {
            fragment.getParentFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}

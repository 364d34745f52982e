/*
 * Looks up the scanner screen's views once from a root view and keeps them in public final fields,
 * so callers avoid repeated findViewById calls.
 */
package scanner;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

public class ScannerViewHolder {
    public final TextView descriptionView, noPermissionView;
    public final FrameLayout scannerView;
    public final FrameLayout formView;
    public final Button scanButton;

    /**
     * Each field is null if the given view has no child with that ID.
     */
    public ScannerViewHolder(View v) {
        descriptionView = v.findViewById(R.id.tvDescriptionText);
        formView = v.findViewById(R.id.vgForm);
        scanButton = v.findViewById(R.id.btScan);
        scannerView = v.findViewById(R.id.vgScanner);
        noPermissionView = v.findViewById(R.id.tvNoPermission);
    }
}

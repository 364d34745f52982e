/*
 * Finds the driver picture and name views once in the inflated root; a field is null when its id
 * is missing, and the picture is a TaxiImageView so it can load from a URL.
 */
package eu.syrelio.customviews.payment.driverinfo;

import android.view.View;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.TaxiImageView;

/**
 * The views of custom_driver_info_view: the driver's picture and name.
 */
final class DriverInfoViewBinding {
    final TaxiImageView driverImage;
    final TextView driverName;

    DriverInfoViewBinding(View root) {
        driverImage = root.findViewById(R.id.ivDriverImage);
        driverName = root.findViewById(R.id.tvDriverName);
    }
}

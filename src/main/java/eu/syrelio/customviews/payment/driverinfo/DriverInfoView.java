/*
 * Shows a driver's name and profile image; setDriverInfo fills both through the binding made at
 * inflation and makes the view visible.
 */
package eu.syrelio.customviews.payment.driverinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import at.austrosoft.t4me.Holl_Inge.R;



public class DriverInfoView extends LinearLayout {
    private DriverInfoViewBinding binding;

    public DriverInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.custom_driver_info_view, this);
        // The binding is built after inflation so that it can find the inflated child views.
        binding = new DriverInfoViewBinding(this);
    }

    public void setDriverInfo(String driverName, String driverImageUrl) {
        binding.driverName.setText(driverName);
        setVisibility(View.VISIBLE);
        binding.driverImage.load(driverImageUrl, R.drawable.icon_profile);
    }
}

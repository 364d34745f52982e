/*
 * Horizontal row showing a driver's license plate, name and extra info, plus favorite, call and
 * message buttons. The constructor inflates the layout and wires the click listeners. bind() fills
 * the views from a DriverInfo and hides any line or button that has nothing to show. Call and
 * message clicks go to an optional Callback.
 */
package eu.syrelio.customviews.order.driverinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.common.extensions.StringExtensionsKt;

public class DriverInfoLayout extends LinearLayout {

    private TextView licensePlateView;
    private TextView nameView;
    private TextView infoView;

    /**
     * Optional. While it is null, call and message clicks are ignored.
     */
    private Callback callback;

    /**
     * Only its selected state is set, in bind(). This class gives it no click listener.
     */
    private View favoriteButton;
    private View callButton;
    private View messageButton;

    public DriverInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        // Passing this as the root attaches the inflated children to this layout, so the
        // findViewById calls below resolve inside it.
        inflate(getContext(), R.layout.custom_driver_info_layout, this);

        licensePlateView = findViewById(R.id.license_plate);
        nameView = findViewById(R.id.name);
        infoView = findViewById(R.id.info);

        callButton = findViewById(R.id.action_call);
        messageButton = findViewById(R.id.action_message);
        favoriteButton = findViewById(R.id.action_favorite);

        // Both buttons route through private handlers that null-check the callback before
        // forwarding.
        callButton.setOnClickListener(this::onCallClicked);
        messageButton.setOnClickListener(this::onMessageClicked);
    }

    private void onCallClicked(View v) {
        if (callback != null) {
            callback.onCallClicked();
        }
    }

    private void onMessageClicked(View v) {
        if (callback != null) {
            callback.onMessageClicked();
        }
    }

    /**
     * Each text line is hidden with GONE when its combined text is null or empty, so empty rows
     * take no space. The call and message buttons follow the availability flags.
     */
    public void bind(DriverInfo driverInfo) {
        licensePlateView.setText(driverInfo.getLicensePlate());
        licensePlateView.setVisibility(StringExtensionsKt.isNotNullOrEmpty(driverInfo.getLicensePlate()) ? VISIBLE : GONE);

        // First and last name are combined with joinNonBlank, and the result decides whether the
        // name row is shown.
        String name = StringExtensionsKt.joinNonBlank(driverInfo.getFirstName(), driverInfo.getLastName());
        nameView.setText(name);
        nameView.setVisibility(StringExtensionsKt.isNotNullOrEmpty(name) ? VISIBLE : GONE);

        // getDetails() is dereferenced without a check, so a DriverInfo passed here must carry
        // non-null details.
        DriverInfoDetails details = driverInfo.getDetails();
        String info = StringExtensionsKt.joinNonBlank(details.getPrimaryInfo(), details.getSecondaryInfo());
        infoView.setText(info);
        infoView.setVisibility(StringExtensionsKt.isNotNullOrEmpty(info) ? VISIBLE : GONE);

        favoriteButton.setSelected(driverInfo.isFavorite());

        callButton.setVisibility(driverInfo.isCallAvailable() ? VISIBLE : GONE);
        messageButton.setVisibility(driverInfo.isMessageAvailable() ? VISIBLE : GONE);
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host to react to the call and message buttons. Set it with setCallback.
     */
    public interface Callback {
        void onCallClicked();
        void onMessageClicked();
    }
}

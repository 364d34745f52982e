/*
 * Vertical two-line address widget inflated from view_address. It stores the address in the
 * display model and converts to and from the API Address type in setAddress and getAddress.
 * setDisplayAddress writes the first two display lines into its text views.
 */
package eu.syrelio.features.menu.history;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.features.maps.address.AddressConversionsKt;

import app.core.ResourceIds;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import kotlin.collections.CollectionsKt;

public final class AddressView extends LinearLayout {
    public Map<Integer, View> viewCache;
    private @Nullable Address displayAddress;

    public final @Nullable eu.syrelio.api.model.Address getAddress() {
        // Converted again from the stored display address on every call.
        return displayAddress != null
                ? AddressConversionsKt.toApiAddress(displayAddress)
                : null;
    }

    public final void setAddress(@Nullable eu.syrelio.api.model.Address address) {
        setDisplayAddress(address != null ? AddressConversionsKt.fromApiAddress(address) : null);
    }

    public final @Nullable Address getDisplayAddress() {
        return displayAddress;
    }

    public final void setDisplayAddress(@Nullable Address address) {
        displayAddress = address;

        List<String> lines = address != null ? address.getDisplayLines() : null;
        if (lines == null) {
            lines = CollectionsKt.emptyList();
        }
        TextView line1View = (TextView) this.findViewCached(R.id.addressLine1);
        line1View.setText(CollectionsKt.getLastIndex(lines) >= 0 ? lines.get(0) : "");
        TextView line2View = (TextView) this.findViewCached(R.id.addressLine2);
        line2View.setText(1 <= CollectionsKt.getLastIndex(lines) ? lines.get(1) : "");
    }

    public AddressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        viewCache = new LinkedHashMap<>();
        this.setOrientation(VERTICAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_address, this);
    }

    public static void getAddress$annotations() {
    }

    /**
     * Ids that were found are kept in viewCache; a miss is not cached, so a missing id is searched
     * again on the next call.
     */
    public @Nullable View findViewCached(int id) {
        Map<Integer, View> this_ = this.viewCache;
        View result = this_.get(id);
        if (result == null) {
            View view = this.findViewById(id);
            if (view != null) {
                this_.put(id, view);
                result = view;
            } else {
                result = null;
            }
        }
        return result;
    }
}

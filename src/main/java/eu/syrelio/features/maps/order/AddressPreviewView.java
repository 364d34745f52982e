/*
 * Shows an address in up to three text rows: the first two display lines of an Address fill the
 * address and city rows, and its text fills a description row shown only when showDescription is
 * on and the text is non-empty. A Loading resource calls showLoading(false), and any other
 * resource calls hide(). XML attributes give the hint and the starting state, and views found by
 * id are kept in viewCache3.
 */
package eu.syrelio.features.maps.order;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import app.core.ResourceIds;
import app.core.StyleableIds;

import eu.syrelio.api.model.order.Address;

import org.jetbrains.annotations.Nullable;

import app.resource.Resource;

import kotlin.collections.CollectionsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AddressPreviewView extends ContentLoadingFrameLayout {

    public Map<Integer, View> viewCache3;
    private Resource<Address> address;
    private boolean showDescription;

    public AddressPreviewView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        // Created before any findCachedView call, because that method reads this map.
        this.viewCache3 = new LinkedHashMap<>();
        this.address = new Resource.Loading<>(null);
        View.inflate(context, R.layout.view_address_preview, this);
        TypedArray typedAttrs = context.obtainStyledAttributes(attrs, StyleableIds.SWITCH_ATTRS, 0, 0);
        ((TextView) this.findCachedView(R.id.address)).setHint(typedAttrs.getString(0));
        // the second attribute selects the initial state: 0 starts empty, anything else starts loading
        boolean startsEmpty = typedAttrs.getInt(1, 0) == 0;
        // Runs while showDescription is still false, so the description starts hidden; in the
        // loading case, showLoading(true) below follows the showLoading(false) that setAddress
        // already made.
        this.setAddress(startsEmpty ? new Resource.EmptyResource<>() : new Resource.Loading<>(null));
        if (!startsEmpty) {
            this.showLoading(true);
        }

        typedAttrs.recycle();
    }


    @Nullable
    public View findCachedView(int resId) {
        Map<Integer, View> cache = this.viewCache3;
        View view = cache.get(resId);
        if (view == null) {
            view = this.findViewById(resId);
            if (view != null) {
                cache.put(resId, view);
            }
        }

        return view;
    }


    public final Resource<Address> getAddress()
    {
        return this.address;
    }

    public final void setAddress(Resource<Address> value)
    {
        this.address = value;
        if (value instanceof Resource.Loading) {
            this.showLoading(false);
        } else {
            this.hide();
        }

        Address data = value.getData();
        List lines;
        // Missing data or missing lines become an empty list, so getOrNull yields null for absent
        // rows: lines ["Main St 1"] put that text in the address row and null in the city row,
        // which is then hidden (8 is gone, 0 is visible).
        if (data == null || (lines = data.getDisplayLines()) == null) {
            lines = CollectionsKt.emptyList();
        }

        ((TextView) this.findCachedView(R.id.address)).setText((CharSequence) CollectionsKt.getOrNull(lines, 0));
        TextView city = (TextView) this.findCachedView(R.id.city);
        city.setText((CharSequence) CollectionsKt.getOrNull(lines, 1));
        city.setVisibility(city.length() > 0 ? 0 : 8);

        TextView description = (TextView) this.findCachedView(R.id.description);
        boolean descriptionVisible = false;
        if (this.showDescription) {
            Address current = this.address.getData();
            CharSequence text = current != null ? current.getText() : null;
            descriptionVisible = text != null && text.length() != 0;
        }

        description.setVisibility(descriptionVisible ? 0 : 8);
        // The text is set even while the row is hidden, so setShowDescription can later reveal it
        // without a new address.
        Address current = this.address.getData();
        description.setText(current != null ? current.getText() : null);
    }


    public final boolean getShowDescription() {
        return this.showDescription;
    }

    public final void setShowDescription(boolean value)
    {
        // Only a real change is applied, and only visibility is updated.
        if (this.showDescription != value) {
            this.showDescription = value;
            TextView description = (TextView) this.findCachedView(R.id.description);
            boolean descriptionVisible = false;
            if (value) {
                Address current = this.address.getData();
                CharSequence text = current != null ? current.getText() : null;
                descriptionVisible = text != null && text.length() != 0;
            }

            description.setVisibility(descriptionVisible ? 0 : 8);
        }

    }


}

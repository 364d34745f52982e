/*
 * Shows a product's phone numbers as a vertical list and opens the dialer for the number the user
 * taps. Callers pass a product to setProduct, which turns its phone entries into formatted inputs
 * and hands them to a PhoneNumberController whose adapter feeds the inflated RecyclerView. A tap
 * goes from the controller's click callback through NumberClickForwarder to the static dialNumber,
 * which calls startDialer with the tapped number's string. The product field is only stored by
 * setProduct and read back by getProduct.
 */
package eu.syrelio.features.maps.order.callonly;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.austrosoft.t4me.Holl_Inge.R;

import app.common.IntentFactory;
import app.common.PhoneNumber;


import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.PhoneData;
import eu.syrelio.api.model.order.Product;
import eu.syrelio.forms.DividerItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import phone.PhoneNumberInput;

import kotlin.collections.CollectionsKt;

import app.common.Text;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CallOnlyView extends LinearLayout {
    private final PhoneNumberController phoneNumberController;
    private final RecyclerView recyclerView;
    /**
     * Views found by findCachedViewById, keyed by resource id; nothing is ever removed, so entries
     * live as long as this view.
     */
    public Map<Integer, View> viewCache;
    public CallOnlyView(final Context context, @org.jetbrains.annotations.Nullable final AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.viewCache = new LinkedHashMap<>();
        // The forwarder holds this view as its receiver, so each tapped row ends in startDialer on
        // this instance.
        this.phoneNumberController = new PhoneNumberController(new NumberClickForwarder(this));
        // 1 is LinearLayout.VERTICAL.
        this.setOrientation(1);
        // Inflating into this view must come before the lookup below; without it rv_numbers is not
        // found, the lookup returns null and the null check throws.
        inflate(context, R.layout.view_call_only, this);
        final RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(R.id.rv_numbers);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_numbers");
        (this.recyclerView = recyclerView).addItemDecoration(new SeparatorDecoration(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The list shows nothing until setProduct runs, because the controller starts with an
        // empty phone list.
        recyclerView.setAdapter(this.phoneNumberController.getAdapter());
    }

    private final void startDialer(final String number) {
        final IntentFactory instance = IntentFactory.INSTANCE;

        final Intent intent = instance.dialIntent(number);
        this.getContext().startActivity(intent);
    }

    // Looks up a view by id and remembers the ones that were found.
    @org.jetbrains.annotations.Nullable
    public View findCachedViewById(final int i) {
        final Map<Integer, View> viewCache = this.viewCache;
        View value = viewCache.get(i);
        // Misses are not stored, so an id that is absent now is searched again on every call.
        if (value == null) {
            final View viewById = this.findViewById(i);
            value = null;
            if (viewById != null) {
                viewCache.put(i, viewById);
                value = viewById;
            }
        }
        return value;
    }

    @org.jetbrains.annotations.Nullable
    public final Product getProduct() {
        return this.product;
    }

    @org.jetbrains.annotations.Nullable
    private Product product;
    /**
     * Replaces the whole list on each call, and a null product and null phone data both give an
     * empty list. Example: three entries where one number is blank give two rows and one logged
     * exception.
     */
    public final void setProduct(@org.jetbrains.annotations.Nullable final Product product) {
        this.product = product;
        final PhoneNumberController phoneNumberController = this.phoneNumberController;
        List<PhoneNumberInput> list = null;
        if (product != null) {
            final List<PhoneData> phoneData;
            if ((phoneData = product.getPhoneData()) != null) {
                final List<PhoneNumberInput> inputs = new ArrayList<>();
                final Iterator<PhoneData> iterator = phoneData.iterator();
                while (iterator.hasNext()) {
                    final PhoneData item = iterator.next();
                    // A null result is treated as a blank number, and such an entry is skipped
                    // rather than shown.
                    final String formatOrNull = PhoneNumber.Companion.formatOrNull(item.getNumber(), "");
                    PhoneNumberInput input;
                    if (formatOrNull == null) {
                        // Recorded as a non-fatal report, so the list still builds from the
                        // remaining entries.
                        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Backend sent a blank phone number! Ignoring it, but this shouldn't happen!"));
                        input = null;
                    }
                    else {
                        // The title is shown as given, and the formatted string, not the raw
                        // number, becomes the row's number.
                        input = new PhoneNumberInput(new Text.Literal(item.getTitle()), formatOrNull, null);
                    }
                    if (input != null) {
                        inputs.add(input);
                    }
                }
                list = inputs;
            }
        }
        if (list == null) {
            list = CollectionsKt.emptyList();
        }
        phoneNumberController.setPhoneNumbers(list);
    }

    // Called by the click callback of the number list.
    public static final void dialNumber(final CallOnlyView view, final String s) {
        view.startDialer(s);
    }

    // Draws a divider below every item except the last one.
    public static final class SeparatorDecoration extends DividerItemDecoration
    {
        @Override
        protected boolean shouldDrawDivider(final RecyclerView recyclerView, final View view, @org.jetbrains.annotations.Nullable final View view2) {
            Intrinsics.checkNotNullParameter(recyclerView, "parent");
            Intrinsics.checkNotNullParameter(view, "child");
            final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            final int itemCount = adapter != null ? adapter.getItemCount() : 0;
            // Compares the 0-based position with the item count: with 3 items, positions 0 and 1
            // get a divider and position 2 does not. With no adapter the count is 0 and no divider
            // is drawn.
            return recyclerView.getChildViewHolder(view).getAdapterPosition() + 1 < itemCount;
        }

        public SeparatorDecoration(final Context context) {
            super(context);
            Intrinsics.checkNotNullParameter(context, "context");
        }
    }
}

/*
 * Renders a PreOrderHeader as one Epoxy list row showing the product name, info, icon, wait and
 * arrival times, the start and destination addresses, and a row of duration, distance, price and
 * info fields. The holder looks up every child view once in bindView and keeps each in a field
 * whose getter throws if read earlier. bind then pushes the header's values into those views each
 * time the row is shown. Optional click callbacks are set by chaining setters, and equality uses
 * only the header and the pickup-hint flag.
 */
package eu.syrelio.features.menu.history.preorder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.Address;
import eu.syrelio.api.model.order.DistanceInfo;
import eu.syrelio.customviews.Divider;
import eu.syrelio.features.maps.order.AddressPreviewView;
import eu.syrelio.features.maps.order.StopPoint;

import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import org.jetbrains.annotations.Nullable;

import app.common.DotsDrawable;

import com.bumptech.glide.Glide;

import app.resource.Resource;

import kotlin.Unit;

import app.order2.DistanceFormatter;

public final class PreOrderHeaderModel extends EpoxyModelWithHolder<PreOrderHeaderModel.PreOrderHeaderHolder> {
    /**
     * Source of every value shown; the constructor rejects null.
     */
    private final PreOrderHeader header;
    /**
     * Passed to the start address view as its show-description flag on each bind.
     */
    private final boolean showPickupHint;

    /**
     * Integer formatter for the default locale, used for the duration minutes; it is created once
     * per model rather than on every bind.
     */
    private final NumberFormat numberFormat;
    /**
     * Null means the destination view, when shown, gets no click listener; see bindAddress.
     */
    @Nullable
    private Function0<Unit> onDestinationClick;
    @Nullable
    private Function0<Unit> onStartClick;

    /**
     * Caches the row's child views. Each field stays null until bindView runs, and the matching
     * getter throws UninitializedPropertyAccessException if read before that.
     */
    public static final class PreOrderHeaderHolder extends EpoxyHolder {
        
        public TextView productName;
        
        public TextView productInfo;
        
        public TextView duration;
        
        public TextView distance;
        
        public TextView price;
        
        public TextView info;
        
        public AddressPreviewView start;
        
        public AddressPreviewView destination;
        
        public TextView productWaitTime;
        
        public TextView productArrivalTime;
        
        public ImageView icon;
        
        public View[] destinationViews;
        
        public View[] infoViews;

        /**
         * Receives the inflated row and looks up each view by id. Each view is stored through a
         * setter that rejects null, so an id missing from the layout fails at once at its not-null
         * check.
         */
        @Override
        protected void bindView(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            TextView productNameView = (TextView) itemView.findViewById(app.core.R.id.product_name);
            Intrinsics.checkNotNullExpressionValue(productNameView, "itemView.product_name");
            setProductName(productNameView);
            TextView productInfoView = (TextView) itemView.findViewById(app.core.R.id.product_info);
            Intrinsics.checkNotNullExpressionValue(productInfoView, "itemView.product_info");
            setProductInfo(productInfoView);
            TextView durationView = (TextView) itemView.findViewById(app.core.R.id.tvDuration);
            Intrinsics.checkNotNullExpressionValue(durationView, "itemView.tvDuration");
            setDuration(durationView);
            TextView priceView = (TextView) itemView.findViewById(app.core.R.id.tvPrice);
            Intrinsics.checkNotNullExpressionValue(priceView, "itemView.tvPrice");
            setPrice(priceView);
            TextView distanceView = (TextView) itemView.findViewById(app.core.R.id.tvDistance);
            Intrinsics.checkNotNullExpressionValue(distanceView, "itemView.tvDistance");
            setDistance(distanceView);
            TextView infoView = (TextView) itemView.findViewById(app.core.R.id.tvInformation);
            Intrinsics.checkNotNullExpressionValue(infoView, "itemView.tvInformation");
            setInfo(infoView);
            AddressPreviewView startView = (AddressPreviewView) itemView.findViewById(app.core.R.id.start_address);
            Intrinsics.checkNotNullExpressionValue(startView, "itemView.start_address");
            setStart(startView);
            AddressPreviewView destinationView = (AddressPreviewView) itemView.findViewById(app.core.R.id.destination_address);
            Intrinsics.checkNotNullExpressionValue(destinationView, "itemView.destination_address");
            setDestination(destinationView);
            // The dots connector and the destination icon are grouped so bind can dim both
            // together when there is no destination address.
            View[] destinationViews = new View[2];
            ImageView dotsView = (ImageView) itemView.findViewById(app.core.R.id.dots);
            Intrinsics.checkNotNullExpressionValue(dotsView, "itemView.dots");
            destinationViews[0] = dotsView;
            ImageView destinationIconView = (ImageView) itemView.findViewById(app.core.R.id.destination_icon);
            Intrinsics.checkNotNullExpressionValue(destinationIconView, "itemView.destination_icon");
            destinationViews[1] = destinationIconView;
            setDestinationViews(destinationViews);
            TextView productWaitTimeView = (TextView) itemView.findViewById(app.core.R.id.product_wait_time);
            Intrinsics.checkNotNullExpressionValue(productWaitTimeView, "itemView.product_wait_time");
            setProductWaitTime(productWaitTimeView);
            TextView productArrivalTimeView = (TextView) itemView.findViewById(app.core.R.id.product_arrival_time);
            Intrinsics.checkNotNullExpressionValue(productArrivalTimeView, "itemView.product_arrival_time");
            setProductArrivalTime(productArrivalTimeView);
            ImageView iconView = (ImageView) itemView.findViewById(app.core.R.id.icon);
            Intrinsics.checkNotNullExpressionValue(iconView, "itemView.icon");
            setIcon(iconView);
            // Must be built after setDuration, setDistance, setPrice and setInfo above, because
            // the getters used here throw while their fields are still null.
            View[] infoViews = new View[5];
            // The separator sits at index 0, so it shows or hides together with the four route
            // summary views.
            Divider divider = (Divider) itemView.findViewById(app.core.R.id.separator);
            Intrinsics.checkNotNullExpressionValue(divider, "itemView.separator");
            infoViews[0] = divider;
            infoViews[1] = getDuration();
            infoViews[2] = getDistance();
            infoViews[3] = getPrice();
            infoViews[4] = getInfo();
            setInfoViews(infoViews);
            // Replaces the dots image with a DotsDrawable built from that view's own resources;
            // this happens once per holder, not on every bind.
            ImageView imageView = (ImageView) itemView.findViewById(app.core.R.id.dots);
            Resources resources = ((ImageView) itemView.findViewById(app.core.R.id.dots)).getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "itemView.dots.resources");
            imageView.setImageDrawable(new DotsDrawable(resources));
        }

        
        /**
         * Returns the cached view or throws UninitializedPropertyAccessException, so the trailing
         * return null is never reached. The other getters below follow the same pattern.
         */
        public final AddressPreviewView getDestination() {
            AddressPreviewView addressPreviewView = this.destination;
            if (addressPreviewView != null) {
                return addressPreviewView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("destination");
            return null;
        }

        
        public final View[] getDestinationViews() {
            View[] viewArr = this.destinationViews;
            if (viewArr != null) {
                return viewArr;
            }
            Intrinsics.throwUninitializedPropertyAccessException("destinationViews");
            return null;
        }

        
        public final TextView getDistance() {
            TextView textView = this.distance;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("distance");
            return null;
        }

        
        public final TextView getDuration() {
            TextView textView = this.duration;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("duration");
            return null;
        }

        
        public final ImageView getIcon() {
            ImageView imageView = this.icon;
            if (imageView != null) {
                return imageView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("icon");
            return null;
        }

        
        public final TextView getInfo() {
            TextView textView = this.info;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("info");
            return null;
        }

        
        public final View[] getInfoViews() {
            View[] viewArr = this.infoViews;
            if (viewArr != null) {
                return viewArr;
            }
            Intrinsics.throwUninitializedPropertyAccessException("infoViews");
            return null;
        }

        
        public final TextView getPrice() {
            TextView textView = this.price;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("price");
            return null;
        }

        
        public final TextView getProductArrivalTime() {
            TextView textView = this.productArrivalTime;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("productArrivalTime");
            return null;
        }

        
        public final TextView getProductInfo() {
            TextView textView = this.productInfo;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("productInfo");
            return null;
        }

        
        public final TextView getProductName() {
            TextView textView = this.productName;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("productName");
            return null;
        }

        
        public final TextView getProductWaitTime() {
            TextView textView = this.productWaitTime;
            if (textView != null) {
                return textView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("productWaitTime");
            return null;
        }

        
        public final AddressPreviewView getStart() {
            AddressPreviewView addressPreviewView = this.start;
            if (addressPreviewView != null) {
                return addressPreviewView;
            }
            Intrinsics.throwUninitializedPropertyAccessException("start");
            return null;
        }

        /**
         * Setters reject null, so a cached field, once set, cannot become null again.
         */
        public final void setDestination(AddressPreviewView addressPreviewView) {
            Intrinsics.checkNotNullParameter(addressPreviewView, "<set-?>");
            this.destination = addressPreviewView;
        }

        public final void setDestinationViews(View[] viewArr) {
            Intrinsics.checkNotNullParameter(viewArr, "<set-?>");
            this.destinationViews = viewArr;
        }

        public final void setDistance(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.distance = textView;
        }

        public final void setDuration(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.duration = textView;
        }

        public final void setIcon(ImageView imageView) {
            Intrinsics.checkNotNullParameter(imageView, "<set-?>");
            this.icon = imageView;
        }

        public final void setInfo(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.info = textView;
        }

        public final void setInfoViews(View[] viewArr) {
            Intrinsics.checkNotNullParameter(viewArr, "<set-?>");
            this.infoViews = viewArr;
        }

        public final void setPrice(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.price = textView;
        }

        public final void setProductArrivalTime(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.productArrivalTime = textView;
        }

        public final void setProductInfo(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.productInfo = textView;
        }

        public final void setProductName(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.productName = textView;
        }

        public final void setProductWaitTime(TextView textView) {
            Intrinsics.checkNotNullParameter(textView, "<set-?>");
            this.productWaitTime = textView;
        }

        
        public final void setStart(AddressPreviewView addressPreviewView) {
            Intrinsics.checkNotNullParameter(addressPreviewView, "<set-?>");
            this.start = addressPreviewView;
        }
    }

    /**
     * The header must be non-null; click callbacks start as null and are added later through the
     * chained setters.
     */
    public PreOrderHeaderModel(PreOrderHeader header, boolean showPickupHint) {
        Intrinsics.checkNotNullParameter(header, "header");
        this.header = header;
        this.showPickupHint = showPickupHint;
        this.numberFormat = NumberFormat.getIntegerInstance();
    }

    /**
     * Only a VariableStop is shown and made clickable, and any other StopPoint hides the view.
     * bind calls this after setAddress, so an address is filled in even when the view ends up
     * hidden.
     */
    private final void bindAddress(StopPoint stopPoint, AddressPreviewView view, Function0<Unit> function0) {
        if (stopPoint instanceof StopPoint.VariableStop) {
            view.setVisibility(View.VISIBLE);
            // A null callback clears any listener left on the view from an earlier bind; otherwise
            // the lambda invokes the callback and ignores the clicked view.
            view.setOnClickListener(function0 != null ? v -> function0.invoke() : null);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the cached views from the header. Visibility is set along with text, so values from an
     * earlier bind end up hidden rather than shown out of date.
     */
    @Override
    public void bind(PreOrderHeaderHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.bind(holder);
        holder.getProductName().setText(this.header.getProduct().getName());
        holder.getProductInfo().setText(this.header.getProduct().getInfo());
        TextView productInfo = holder.getProductInfo();
        CharSequence info = this.header.getProduct().getInfo();
        // Info that is null or empty hides the line (8 is View.GONE, 0 is View.VISIBLE). The text
        // is set first, so an empty string also clears any earlier value.
        boolean infoEmpty = info == null || info.length() == 0;
        productInfo.setVisibility(!infoEmpty ? 0 : 8);
        // Glide loads the product icon asynchronously into the icon view.
        Glide.with(holder.getIcon()).load(this.header.getProduct().getIcon()).into(holder.getIcon());
        // A destination counts as present only when its StopPoint has an address. This flag drives
        // the dimming, the summary row and which destination address is shown.
        boolean hasDestination = this.header.getDestination().getAddress() != null;
        View[] destinationViews = holder.getDestinationViews();
        for (View view : destinationViews) {
            // Without a destination, the dots and destination icon stay visible but drop to 40%
            // opacity.
            view.setAlpha(hasDestination ? 1.0F : 0.4F);
        }
        // The summary row needs both a destination and distance info. For example, a known
        // destination with null distanceInfo hides the separator, duration, distance, price and
        // info views.
        boolean showInfo = hasDestination && this.header.getDistanceInfo() != null;
        View[] infoViews = holder.getInfoViews();
        for (View view2 : infoViews) {
            view2.setVisibility(showInfo ? 0 : 8);
        }
        holder.getStart().setShowDescription(this.showPickupHint);
        AddressPreviewView start = holder.getStart();
        Address address = this.header.getStart().getAddress();
        // A missing start address is shown as an empty resource instead of a value.
        start.setAddress(address != null ? new Resource.Success<>(address) : new Resource.EmptyResource<>());
        if (hasDestination) {
            AddressPreviewView destination = holder.getDestination();
            Address address2 = this.header.getDestination().getAddress();
            // Cannot fail here, because hasDestination already established that the address is
            // non-null.
            Intrinsics.checkNotNull(address2);
            destination.setAddress(new Resource.Success<>(address2));
        } else {
            holder.getDestination().setAddress(new Resource.EmptyResource<>());
        }
        // Minimum pickup time in minutes, or null when the product does not give one.
        Long pickupMinutes = this.header.getProduct().getMinPickupTimeMinutes();
        if (pickupMinutes != null) {
            // Text is set only when a value exists; visibility is decided further down.
            holder.getProductWaitTime().setText(holder.getProductWaitTime().getContext().getString(R.string.order_header_wait_time, new Object[]{pickupMinutes}));
        }
        LocalDateTime departureTime = this.header.getProduct().getDepartureTime();
        DistanceInfo distanceInfo = this.header.getDistanceInfo();
        Integer durationMinutes;
        if (distanceInfo != null) {
            durationMinutes = distanceInfo.getDurationMinutes();
        } else {
            durationMinutes = null;
        }
        // An arrival time needs a route duration plus either a fixed departure time or a pickup
        // delay to count from.
        boolean showArrivalTime = (pickupMinutes != null || departureTime != null) && durationMinutes != null;
        if (showArrivalTime) {
            // With no fixed departure, departure is taken as now plus the pickup delay.
            // pickupMinutes is non-null here because of the condition above.
            if (departureTime == null) {
                LocalDateTime now = LocalDateTime.now();
                Intrinsics.checkNotNull(pickupMinutes);
                departureTime = now.plusMinutes(pickupMinutes);
            }
            Intrinsics.checkNotNull(durationMinutes);
            // Example: at 10:00 with a 10-minute pickup and a 25-minute duration, departure is
            // 10:10 and arrival 10:35, shown in the locale's short time style.
            String format = departureTime.plusMinutes(durationMinutes.intValue()).format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT));
            holder.getProductArrivalTime().setText(holder.getProductArrivalTime().getContext().getString(R.string.order_header_arrival_time, new Object[]{format}));
        }
        holder.getProductArrivalTime().setVisibility(showArrivalTime ? 0 : 8);
        // Wait time is visible when known. If it is unknown but an arrival time is shown, it
        // becomes INVISIBLE (4) and keeps its space in the layout; otherwise it is GONE (8).
        holder.getProductWaitTime().setVisibility(pickupMinutes != null ? 0 : showArrivalTime ? 4 : 8);
        bindAddress(this.header.getStart(), holder.getStart(), this.onStartClick);
        bindAddress(this.header.getDestination(), holder.getDestination(), this.onDestinationClick);
        // Runs only when distance info exists. Its visibility calls for the duration, distance,
        // price and info views override what the infoViews loop set above.
        DistanceInfo distanceInfo2 = this.header.getDistanceInfo();
        if (distanceInfo2 != null) {
            Context context = holder.getDuration().getContext();
            int durationMinutes2 = distanceInfo2.getDurationMinutes();
            // A zero or negative duration hides the duration view even when the rest of the
            // summary row is shown.
            holder.getDuration().setVisibility(durationMinutes2 > 0 ? 0 : 8);
            if (durationMinutes2 > 0) {
                holder.getDuration().setText(context.getString(R.string.order_duration, this.numberFormat.format(Integer.valueOf(durationMinutes2))));
            }
            // Distance text is set only for a positive number of kilometres; otherwise the view is
            // hidden and keeps whatever text it had.
            if (distanceInfo2.getDistanceKm() > 0.0d) {
                holder.getDistance().setText(context.getString(R.string.station_selection__caption_distance_km, Double.valueOf(distanceInfo2.getDistanceKm())));
            }
            holder.getDistance().setVisibility(distanceInfo2.getDistanceKm() > 0.0d ? 0 : 8);
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The formatter's output fills the price view, and a null or empty result hides that
            // view below.
            CharSequence formatDistance = DistanceFormatter.formatDistanceDefault(DistanceFormatter.INSTANCE, context, distanceInfo2, null, 4, null);
            holder.getPrice().setText(formatDistance);
            // Price also requires showInfo, so it stays hidden when there is no destination even
            // though this block ran.
            boolean showPrice = showInfo && formatDistance != null && formatDistance.length() != 0;
            holder.getPrice().setVisibility(showPrice ? 0 : 8);
            // Info text may be null; in that case the view is hidden and setText receives null.
            holder.getInfo().setVisibility(distanceInfo2.getInfo() != null ? 0 : 8);
            holder.getInfo().setText(distanceInfo2.getInfo());
        }
    }

    /**
     * The holder is created empty, and Epoxy then calls bindView on it with the inflated layout.
     */
    @Override
    protected PreOrderHeaderHolder createNewHolder(android.view.ViewParent parent) {
        return new PreOrderHeaderHolder();
    }

    
    /**
     * Returns this for chaining; the callback is read on the next bind.
     */
    public final PreOrderHeaderModel setOnDestinationClick(@Nullable Function0<Unit> function0) {
        this.onDestinationClick = function0;
        return this;
    }

    
    public final PreOrderHeaderModel setOnStartClick(@Nullable Function0<Unit> function0) {
        this.onStartClick = function0;
        return this;
    }

    /**
     * Click callbacks and numberFormat are not compared, so two models with the same header and
     * flag are equal even if their callbacks differ.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreOrderHeaderModel)) {
            return false;
        }
        PreOrderHeaderModel otherModel = (PreOrderHeaderModel) other;
        if (!Intrinsics.areEqual(this.header, otherModel.header)) {
            return false;
        }
        return this.showPickupHint == otherModel.showPickupHint;
    }

    @Override
    public int getDefaultLayout() {
        return R.layout.item_pre_order_header;
    }

    /**
     * Matches equals: the header's hash times 31, plus 1 when the pickup hint is shown and 0
     * otherwise.
     */
    @Override
    public int hashCode() {
        return (this.header.hashCode() * 31) + (this.showPickupHint ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PreOrderHeaderModel(header=" + this.header + ", showPickupHint=" + this.showPickupHint + ")";
    }
}

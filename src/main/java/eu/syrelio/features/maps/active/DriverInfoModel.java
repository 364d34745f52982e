/*
 * An Epoxy model that shows one driver's license plate and details, plus call and message buttons.
 * bind fills the views held by DriverInfoHolder, which finds them in the item layout. Each button
 * is shown only when DriverInfo says that action is available. A click runs whichever callback is
 * stored at that moment. Holder getters throw if the views were never bound.
 */
package eu.syrelio.features.maps.active;

import eu.syrelio.customviews.order.driverinfo.DriverInfo;
import eu.syrelio.customviews.order.driverinfo.DriverInfoDetails;

import android.view.View;
import android.widget.TextView;

import org.jetbrains.annotations.Nullable;

import at.austrosoft.t4me.Holl_Inge.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.common.extensions.StringExtensionsKt;

import kotlin.Unit;

public final class DriverInfoModel extends EpoxyModelWithHolder<DriverInfoModel.DriverInfoHolder> {
    private final DriverInfo driverInfo;
    /**
     * Optional. When it is null, a click on the call button does nothing.
     */
    @Nullable
    private Function0<Unit> onCallClick;
    @Nullable
    private Function0<Unit> onMessageClick;

    public DriverInfoModel(DriverInfo driverInfo) {
        super();
        Intrinsics.checkNotNullParameter(driverInfo, "driverInfo");
        this.driverInfo = driverInfo;
    }

    /**
     * Runs after Epoxy has called bindView on the holder, so all four getters return views here.
     */
    @Override
    public void bind(DriverInfoModel.DriverInfoHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        super.bind(holder);

        holder.getLicensePlate().setText(this.driverInfo.getLicensePlate());
        DriverInfoDetails details = this.driverInfo.getDetails();
        // joinNonBlank combines the primary and secondary detail lines into the one info text.
        holder.getInfo().setText(StringExtensionsKt.joinNonBlank(
                details.getPrimaryInfo(),
                details.getSecondaryInfo()));
        // 0 is View.VISIBLE and 8 is View.GONE, so a missing action takes up no space.
        holder.getActionCall().setVisibility(this.driverInfo.isCallAvailable() ? 0 : 8);
        // The listener reads the callback field at click time, not at bind time, so a callback set
        // after bind still fires.
        holder.getActionCall().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DriverInfoModel.invokeCallClick(DriverInfoModel.this, view);
            }
        });
        holder.getActionMessage().setVisibility(this.driverInfo.isMessageAvailable() ? 0 : 8);
        holder.getActionMessage().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DriverInfoModel.invokeMessageClick(DriverInfoModel.this, view);
            }
        });
    }

    /**
     * Does nothing when no callback is set. The clicked view is ignored.
     */
    private static final void invokeCallClick(DriverInfoModel self, View view) {
        Intrinsics.checkNotNullParameter(self, "this$0");
        Function0<Unit> onCallClick = self.onCallClick;
        if (onCallClick != null) {
            onCallClick.invoke();
        }

    }

    private static final void invokeMessageClick(DriverInfoModel self, View view) {
        Intrinsics.checkNotNullParameter(self, "this$0");
        Function0<Unit> onMessageClick = self.onMessageClick;
        if (onMessageClick != null) {
            onMessageClick.invoke();
        }

    }

    /**
     * Returns an empty holder. Epoxy then calls bindView on it with the inflated item view.
     */
    @Override
    protected DriverInfoModel.DriverInfoHolder createNewHolder(android.view.ViewParent parent) {
        return new DriverInfoHolder();
    }

    /**
     * Returns this so the setter can be chained while the model is built.
     */
    public final DriverInfoModel setOnCallClick(@Nullable Function0<Unit> onCallClick) {
        this.onCallClick = onCallClick;
        return this;
    }

    public final DriverInfoModel setOnMessageClick(@Nullable Function0<Unit> onMessageClick) {
        this.onMessageClick = onMessageClick;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_driver_info_contact;
    }

    /**
     * Holds the views found in item_driver_info_contact. The fields stay null until bindView runs.
     */
    public static final class DriverInfoHolder extends EpoxyHolder {
        public TextView licensePlate;
        public TextView info;
        public View actionMessage;
        public View actionCall;

        /**
         * checkNotNullExpressionValue fails at once if any id is missing from the layout.
         */
        @Override
        protected void bindView(View itemView) {
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(R.id.license_plate);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.license_plate");
            this.setLicensePlate((TextView)view);
            view = itemView.findViewById(R.id.info);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.info");
            this.setInfo((TextView)view);
            view = itemView.findViewById(R.id.action_message);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.action_message");
            this.setActionMessage(view);
            view = itemView.findViewById(R.id.action_call);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.action_call");
            this.setActionCall(view);
        }

        /**
         * Throws UninitializedPropertyAccessException when read before bindView. The other three
         * getters work the same way.
         */
        public final View getActionCall() {
            View view = this.actionCall;
            if (view != null) {
                return view;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("actionCall");
                return null;
            }
        }

        public final View getActionMessage() {
            View view = this.actionMessage;
            if (view != null) {
                return view;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("actionMessage");
                return null;
            }
        }

        public final TextView getInfo() {
            TextView view = this.info;
            if (view != null) {
                return view;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("info");
                return null;
            }
        }

        public final TextView getLicensePlate() {
            TextView view = this.licensePlate;
            if (view != null) {
                return view;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("license");
                return null;
            }
        }

        public final void setActionCall(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.actionCall = view;
        }

        public final void setActionMessage(View view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.actionMessage = view;
        }

        public final void setInfo(TextView view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.info = view;
        }

        public final void setLicensePlate(TextView view) {
            Intrinsics.checkNotNullParameter(view, "<set-?>");
            this.licensePlate = view;
        }
    }
}

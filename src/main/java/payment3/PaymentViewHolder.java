/*
 * Looks up the payment layout's views once from an Activity and keeps them in final fields, so
 * callers reach each view without repeating findViewById. Construct it only after the Activity's
 * layout is set. An id missing from that layout leaves its field null, and a view whose class
 * differs from the field type throws ClassCastException here.
 */
package payment3;

import android.app.Activity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.austrosoft.t4me.Holl_Inge.R;

import eu.syrelio.customviews.imageview.CircleTaxiImageView;
import eu.syrelio.customviews.maxheightlayout.MaxHeightLinearLayout;
import eu.syrelio.customviews.payment.checkout.CheckoutView;
import eu.syrelio.customviews.payment.codeinput.CodeInputLayout;
import eu.syrelio.customviews.payment.driverinfo.DriverInfoView;
import eu.syrelio.customviews.payment.restamount.RestAmountView;
import eu.syrelio.customviews.payment.transactiondetails.TransactionDetailsView;

public class PaymentViewHolder {
    public final ImageView cancelPaymentButton;
    /**
     * Views of the search state: the container, the image, the circle, the title and the
     * description.
     */
    public final LinearLayout searchPaymentLayout;
    public final CircleTaxiImageView searchImage;
    public final ImageView searchCircle;
    public final TextView searchTitle;
    public final TextView searchDescription;
    /**
     * Custom views for transaction details, driver info and the remaining amount, each looked up
     * by its own id.
     */
    public final TransactionDetailsView transactionDetails;
    public final DriverInfoView driverInfo;
    public final RestAmountView restAmount;
    /**
     * Rating area: the outer height-limited layout plus an inner FrameLayout.
     */
    public final MaxHeightLinearLayout ratingLayout;
    public final FrameLayout ratingFragmentContainer;
    /**
     * Data layout, then the cancel and next buttons and the payment title. cancelButton is a
     * Button distinct from the cancelPaymentButton ImageView.
     */
    public final LinearLayout dataLayout;
    public final Button cancelButton;
    public final TextView paymentTitle;
    public final Button nextButton;
    public final CodeInputLayout codeInput;
    public final CheckoutView checkout;

    public PaymentViewHolder(Activity activity) {
        // The generic findViewById infers each target type from the field, so no explicit casts
        // appear.
        cancelPaymentButton = activity.findViewById(R.id.btCancelPayment);
        searchPaymentLayout = activity.findViewById(R.id.vgSearchPayment);
        searchImage = activity.findViewById(R.id.ivSearchImage);
        searchCircle = activity.findViewById(R.id.ivSearchCircle);
        searchTitle = activity.findViewById(R.id.tvSearchTitle);
        searchDescription = activity.findViewById(R.id.tvSearchDescription);
        transactionDetails = activity.findViewById(R.id.vgTransactionDetails);
        driverInfo = activity.findViewById(R.id.vgDriverInfo);
        restAmount = activity.findViewById(R.id.vgRestAmount);
        ratingLayout = activity.findViewById(R.id.vgRating);
        ratingFragmentContainer = activity.findViewById(R.id.vgRatingFragmentContainer);
        dataLayout = activity.findViewById(R.id.vgData);
        cancelButton = activity.findViewById(R.id.btCancel);
        paymentTitle = activity.findViewById(R.id.tvPaymentTitle);
        nextButton = activity.findViewById(R.id.btNext);
        codeInput = activity.findViewById(R.id.vgCodeInput);
        checkout = activity.findViewById(R.id.vgCheckout);
    }
}

/*
 * Removes cash payment methods from the payment options of products and orders, returning rebuilt
 * copies. replacePaymentOptions walks an option list and keeps most option kinds as they are. It
 * recurses into OptionMore and filters the method list of each OptionPayment. cleanProduct applies
 * it to a product's normal and advanced options, and cleanOrder to an order's options.
 */
package app.payment4;

import kotlin.jvm.internal.Intrinsics;

import eu.syrelio.api.model.order.OptionAddress;
import eu.syrelio.api.model.order.OptionAppRating;
import eu.syrelio.api.model.order.OptionBill;
import eu.syrelio.api.model.order.OptionCheckbox;
import eu.syrelio.api.model.order.OptionContact;
import eu.syrelio.api.model.order.OptionCostCenter;
import eu.syrelio.api.model.order.OptionDate;
import eu.syrelio.api.model.order.OptionFavoriteDriver;
import eu.syrelio.api.model.order.OptionHelp;
import eu.syrelio.api.model.order.OptionInfoBox;
import eu.syrelio.api.model.order.OptionList;
import eu.syrelio.api.model.order.OptionListWithInput;
import eu.syrelio.api.model.order.OptionMore;
import eu.syrelio.api.model.order.OptionNotification;
import eu.syrelio.api.model.order.OptionPayNow;
import eu.syrelio.api.model.order.OptionPayment;
import eu.syrelio.api.model.order.OptionPriceInfo;
import eu.syrelio.api.model.order.OptionRating;
import eu.syrelio.api.model.order.OptionShare;
import eu.syrelio.api.model.order.OptionStation;
import eu.syrelio.api.model.order.OptionStationSchedule;
import eu.syrelio.api.model.order.OptionStorno;
import eu.syrelio.api.model.order.OptionTextField;
import eu.syrelio.api.model.order.Order;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.order.Product;
import eu.syrelio.api.model.order.ProductOption;
import eu.syrelio.api.model.order.ProductOptionDummy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;

public final class PaymentOptionCleaner {
    /**
     * Returns a new list of the non-cash methods in their original order. An empty input gives an
     * empty list.
     */
    public static final List<PaymentMethod> filterVisiblePaymentMethods(Iterable<PaymentMethod> iterable) {
            Intrinsics.checkNotNullParameter(iterable, "<this>");
            ArrayList arrayList = new ArrayList();
            for (Object obj : iterable) {
                if (!((PaymentMethod)obj).isCashType()) {
                    arrayList.add(obj);
                }
            }
            return arrayList;
        }

        /**
         * The output has the same length and order as the input, with each element either the same
         * option or a rebuilt copy.
         */
        private static final List<ProductOption<?>> replacePaymentOptions(List<? extends ProductOption<?>> list) {
            Iterable<? extends ProductOption<?>> options = list;
            // collectionSizeOrDefault presizes the list to the input size when it is a Collection,
            // and to 10 otherwise.
            Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(options, 10));
            Iterator iterator = options.iterator();
            while (iterator.hasNext()) {
                ProductOption option = (ProductOption)iterator.next();
                ProductOption current = option;
                boolean keepAsIs = true;
                // keepAsIs stays true for every listed type and for OptionTextField. Otherwise it
                // becomes true only for ProductOptionDummy. OptionMore and OptionPayment are left
                // out on purpose so that they reach the branches below.
                if ( !((current instanceof OptionAddress)
                        || (current instanceof OptionAppRating)
                        || (current instanceof OptionBill)
                        || (current instanceof OptionCheckbox)
                        || (current instanceof OptionContact)
                        || (current instanceof OptionCostCenter)
                        || (current instanceof OptionDate)
                        || (current instanceof OptionFavoriteDriver)
                        || (current instanceof OptionHelp)
                        || (current instanceof OptionInfoBox)
                        || (current instanceof OptionList)
                        || (current instanceof OptionListWithInput)
                        || (current instanceof OptionNotification)
                        || (current instanceof OptionPayNow)
                        || (current instanceof OptionPriceInfo)
                        || (current instanceof OptionRating)
                        || (current instanceof OptionShare)
                        || (current instanceof OptionStation)
                        || (current instanceof OptionStationSchedule)
                        || (current instanceof OptionStorno)) && !(current instanceof OptionTextField)) {
                    keepAsIs = current instanceof ProductOptionDummy;
                }
                if (keepAsIs) {
                    option = current;
                } else if (current instanceof OptionMore) {
                    // The nested list goes through this same method, so payment options at any
                    // nesting depth are cleaned. The recursion depth equals the nesting depth.
                    OptionMore more = (OptionMore)current;
                    List moreOptions = more.getMoreOptions();
                    // The copy replaces only the nested option list and keeps every other
                    // field.
                    option = more.copy(replacePaymentOptions(moreOptions), more.getId(), more.getChangeRequiresReload(), more.isReadonly(), more.isMandatory(), more.getTitle(), more.getView(), more.getIcon());
                } else {
                    // Any other ProductOption subtype throws NoWhenBranchMatchedException. A new
                    // option type must be added to the keep list or given its own branch.
                    if (!(current instanceof OptionPayment)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Only the method list is filtered; the option's selected value is copied as
                    // it was.
                    OptionPayment payment = (OptionPayment)current;
                    // The copy replaces only the payment method list.
                    option = payment.copy(payment.getText(), PaymentOptionCleaner.filterVisiblePaymentMethods(payment.getPaymentMethodList()), payment.getValue(), payment.getId(), payment.getChangeRequiresReload(), payment.isReadonly(), payment.isMandatory(), payment.getTitle(), payment.getView(), payment.getIcon());
                }
                result.add(option);
            }
            return (List)result;
        }

        /**
         * Returns a new Product built by copy; the one passed in is not modified here.
         */
        public static final Product cleanProduct(Product product) {
            Intrinsics.checkNotNullParameter(product, "<this>");
            List options = product.getOptions();
            // A null options list makes this throw, since the list is iterated.
            List optionList = PaymentOptionCleaner.replacePaymentOptions(options);
            List advancedOptions = product.getAdvancedOptions();
            // Both the normal and the advanced options are cleaned. The copy keeps every other
            // product field.
            return product.copy(product.getId(), product.getMode(), product.getSupportId(), product.getTitle(), product.getSliderTitle(), product.getMapIcons(), product.getIcon(), product.getSliderIcon(), product.getProductColor(), product.getHasDescription(), product.getShouldShowDescription(), product.getAdditionalInfo(), product.getStationRequired(), product.getPriceEstimateAvailable(), product.getCanShowVehicles(), product.getMinPickupTimeMinutes(), product.getOneClickOrderAvailable(), product.getMoreOptionsCaption(), product.getServicePhoneNumber(), product.getPersonInfo(), product.getPhoneData(), product.getButtonCaptions(), optionList, PaymentOptionCleaner.replacePaymentOptions(advancedOptions), product.getConditions(), product.getBackgroundImage(), product.getIconHighRes());
        }

        /**
         * Only the options list is cleaned. Other lists on the order, such as
         * getZahlungsmittelliste, are passed through unchanged.
         */
        public static final Order cleanOrder(Order order) {
            Intrinsics.checkNotNullParameter(order, "<this>");
            List options = order.getOptions();
            // Only the order options are replaced; every other field is kept.
            return order.copy(order.getId(), order.getStartAddress(), order.getDestinationAddress(), order.getOrderCompletedAt(), order.getDisplayText(), order.getOrderName(), order.getCustomerName(), order.getAppointmentTime(), order.getTimeOfArrival(), order.getAppointmentType(), order.getSupportId(), order.getJourneyTimeMinutes(), order.getJourneyDistanceKm(), order.getOpCenterName(), order.getCustomerSupportNumber(), order.getProductColor(), order.getProductTextColor(), order.getRoute(), PaymentOptionCleaner.replacePaymentOptions(options), order.getShowRoute(), order.getAnimationStyle(), order.getProductIcon(), order.getOrderStatus(), order.getShowPrepay(), order.getStatus(), order.getStatusDescription(), order.getShowCheckout(), order.getShowRating(), order.getPollIntervalSeconds(), order.getPollIntervalJourneyTimeSeconds(), order.getTimeToArrivalMinutes(), order.getDialogId(), order.getCarPosition(), order.getDriverName(), order.getDriverImage(), order.getLicensePlate(), order.getCarImage(), order.getMakeModel(), order.getCarColor(), order.getPriceTotal(), order.getCurrency(), order.getInvoices(), order.getMehrwertsteuerliste(), order.getZahlungsmittelliste(), order.getGutschein(), order.getMapIcons(), order.getUseDevicePosition());
        }
}

/*
 * Picks the Braintree Google Pay type to add for a user. It first looks through the user's payment
 * methods; if any of them is already of that type, the result is empty. Otherwise it returns the
 * first matching entry among the available types, or empty if none is offered. Example: a user
 * with [card] and types [card, Google Pay] gets the Google Pay type, while a user who already has
 * Google Pay gets nothing.
 */
package app.payment4;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.payment.PaymentMethodTypes;
import eu.syrelio.api.model.payment.PaymentMethodTypesResult;
import eu.syrelio.api.model.payment.PaymentMethodsResult;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;

final class ReadyPaymentMethodFinder extends Lambda<MaybeSource<? extends PaymentMethodType>> implements Function1<Pair<? extends PaymentMethodsResult, ? extends PaymentMethodTypesResult>, MaybeSource<? extends PaymentMethodType>> {
    /**
     * One shared instance, since the finder holds no state.
     */
    public static final ReadyPaymentMethodFinder INSTANCE = new ReadyPaymentMethodFinder();

    ReadyPaymentMethodFinder() {
        super(1);
    }

    @Override
    public final MaybeSource<? extends PaymentMethodType> invoke(Pair<? extends PaymentMethodsResult, ? extends PaymentMethodTypesResult> pair) {
        // The pair must be non-null. Its first value is the user's payment methods and its second
        // the available types, as built by the zip in GooglePayIntroducer.
        Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
        PaymentMethodsResult methodsResult = pair.getFirst();
        PaymentMethodTypesResult typesResult = pair.getSecond();
        List paymentMethods = methodsResult.getPaymentMethods();
        boolean isCollection = paymentMethods instanceof Collection;
        boolean alreadyAdded = false;
        // An empty list skips the scan and leaves alreadyAdded false.
        if (!isCollection || !paymentMethods.isEmpty()) {
            Iterator iterator = paymentMethods.iterator();
            while (iterator.hasNext()) {
                // Stops at the first method of the Google Pay type; duplicates do not change the
                // outcome.
                if (PaymentMethodTypes.INSTANCE.isGooglepayBraintree(((PaymentMethod) iterator.next()).getType())) {
                    alreadyAdded = true;
                    break;
                }
            }
        }
        if (alreadyAdded) {
            // The user already has Google Pay, so nothing is posted.
            return Maybe.empty();
        }
        Iterable<PaymentMethodType> paymentMethodTypes = typesResult.getPaymentMethodTypes();
        PaymentMethodType found = null;
        // A null types list is treated like an empty one, so the result becomes empty.
        if (paymentMethodTypes != null) {
            Iterator<PaymentMethodType> typeIterator = paymentMethodTypes.iterator();
            while (true) {
                if (!typeIterator.hasNext()) {
                    break;
                }
                PaymentMethodType type = typeIterator.next();
                // Only the first matching type is used, even if the list has several.
                if (PaymentMethodTypes.INSTANCE.isGooglepayBraintree(type.getType())) {
                    found = type;
                    break;
                }
            }
        }
        // Wraps the found type for flatMap; no match completes the lookup empty.
        return found != null ? Maybe.just(found) : Maybe.empty();
    }
}

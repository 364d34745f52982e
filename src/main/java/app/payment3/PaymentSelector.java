/*
 * Holds the state of one payment step and turns it into a PaymentRequest. The already given
 * methods in availableMethods, the one selected method, and the amount and description fields of
 * the stored request are set from outside. buildRequest then adds entries for the given methods
 * and one entry for the selected method covering whatever remains of the full amount. Each build
 * replaces the request's method list instead of appending to it, so repeated calls do not pile up
 * entries. resetAll empties the request and the selection but keeps availableMethods.
 */
package app.payment3;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.Nullable;

import eu.syrelio.api.model.InputFieldValue;
import eu.syrelio.api.model.order.InputField;
import eu.syrelio.api.model.order.PaymentInput;
import eu.syrelio.api.model.order.PaymentMethod;
import eu.syrelio.api.model.payment.process.PaymentRequest;
import eu.syrelio.api.model.payment.process.PaymentRequestPaymentMethod;
import eu.syrelio.features.business.SelectedCostCenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import form.FormModel;

import kotlin.collections.CollectionsKt;

public final class PaymentSelector {

    private PaymentRequest paymentRequest = PaymentRequest.Companion.getEmpty();

    private List<PaymentMethod> availableMethods = CollectionsKt.emptyList();
    @Nullable
    private PaymentMethod selectedMethod = null;

    private List<PaymentMethod> selectedMethods = CollectionsKt.emptyList();
    private List<PaymentMethod> pendingMethods = CollectionsKt.emptyList();

    /**
     * Builds at most one entry. There is none without a selection; otherwise the entry is the
     * selected method with the pending amount and the values its form model holds for the method's
     * input fields, in field order.
     */
    private List<PaymentRequestPaymentMethod> createRequestMethods(Map<String, ? extends FormModel> models, double pendingAmount) {

        PaymentMethod selected = this.selectedMethod;
        if (selected == null) {
            return CollectionsKt.emptyList();
        }

        // The model is looked up by the selected method's ID. It may be absent only when the
        // method has no input fields, because otherwise the null check inside the loop fails on
        // the first field. The payment input itself must be non-null.
        FormModel model = models.get(selected.getId());
        PaymentInput paymentInput = selected.getPaymentInput();
        Intrinsics.checkNotNull(paymentInput);
        Iterable<InputField> inputFields = paymentInput.getFieldList();

        // Erzeuge Liste von InputFieldValue.
        List<InputFieldValue> values = new ArrayList<>();
        Iterator<InputField> inputFieldValue = inputFields.iterator();
        while (true) {  // Schleife über alle Felder eines Bezahlmittels.

            if (!inputFieldValue.hasNext())
                break;
            InputField item = inputFieldValue.next();

            // Hole den gespeicherten Wert f. dieses InputField.
            Intrinsics.checkNotNull(model);
            Object value = model.getValue(item.getId());
            if (value == null)
                continue;       // kein Wert im Model f. dieses InputField
            Intrinsics.checkNotNullExpressionValue(value, "model!!.getValue(field.i\u2026?: return@mapNotNull null");

            // Erzeuge aus dem Wert ein InputFieldValue-Objekt.
            InputFieldValue fieldValue;
            // A cost-center field stores a SelectedCostCenter in the model, so its ID is sent
            // instead of the object.
            if (item.isCostCenter()) {
                // Für eine Kostenstelle wird deren String-Wert verwendet.
                value = ((SelectedCostCenter)value).getId();
                fieldValue = new InputFieldValue(item.getId(), (String)value);
            } else {
                // Alle anderen Werte sind bereits Strings.
                fieldValue = new InputFieldValue(item.getId(), (String) value);
            }

            // Nehme den erzeugten InputFieldValue-Wert in die Liste der InputFieldValue auf.
            values.add(fieldValue);
        }

        // Erzeuge die Liste mit dem PaymentRequestPaymentMethod des selektierten Zahlungsmittels.
        var method = new PaymentRequestPaymentMethod(selected.getId(), pendingAmount, null, values, null);

        return CollectionsKt.listOf(method);
    }

    /*
        Create payment request from table of payment methods. With payments already given.
    */
    public PaymentRequest buildRequest(Map<String, ? extends FormModel> models) {
        Intrinsics.checkNotNullParameter(models, "models");

        // Die bereits gegebenen Zahlungsmittel werden nur mit ID und Betrag übertragen, ohne InputFields.
        final Iterable<PaymentMethod> methods = availableMethods;
        // Sized like the source list, using 10 when its size cannot be known.
        final Collection destination = new ArrayList<Object>(CollectionsKt.collectionSizeOrDefault(methods, 10));
        for (PaymentMethod paymentMethod : methods) {
            destination.add(new PaymentRequestPaymentMethod(paymentMethod.getId(), paymentMethod.getAmount(), null, null, null));
        }
        List<PaymentRequestPaymentMethod> paymentMethods1 = (List<PaymentRequestPaymentMethod>)destination;

        // Sums the amounts of the given methods; the rest of the full amount is what the selected
        // method must cover. Example: full amount 50.0 and given amounts 20.0 and 10.0 give a
        // pending amount of 20.0.
        double pendingAmount = 0.0;
        Iterator iterator = paymentMethods1.iterator();
        while (iterator.hasNext()) {
            double paidAmount = ((PaymentRequestPaymentMethod) iterator.next()).getAmount();

            pendingAmount += paidAmount;
        }

        pendingAmount = paymentRequest.getFullAmount() - pendingAmount;

        // With no selected method this list is empty and the request carries only the given
        // methods.
        List<PaymentRequestPaymentMethod> pendingMethods = createRequestMethods(models, pendingAmount);

        // Füge die zwei Payment-Listen des payment request zusammen.
        paymentRequest = paymentRequest.copy(paymentRequest.getProcessID(), paymentRequest.getTipAmount(), paymentRequest.getFullAmount(), CollectionsKt.plus(paymentMethods1, pendingMethods), paymentRequest.getBrowserInfo());

        // The stored request is replaced by the copy and returned, so later getters and setters
        // work on the built request.
        return paymentRequest;
    }

    public void resetAll() {

        // availableMethods is left as it is; only the request and the selection state are cleared.
        paymentRequest = PaymentRequest.Companion.getEmpty();
        clearSelection();
    }

    private void clearSelection() {
        selectedMethod = null;
        pendingMethods = CollectionsKt.emptyList();
        selectedMethods = CollectionsKt.emptyList();
    }

    /**
     * Replaces the selected method with a copy that has 3-D Secure set; in selectedMethods, the
     * entry with the same ID is replaced by that copy. With no selection nothing changes.
     */
    public void selectMethod() {

        var methodSelected = selectedMethod;
        if (methodSelected == null)
            return;

        // Kopie des selektierten PaymentMethod mit gesetztem Flag.
        selectedMethod = methodSelected.copy(methodSelected.getId(), methodSelected.isActive(), methodSelected.getIcon(), methodSelected.getTitle(), methodSelected.getText(), methodSelected.getChargingMethod(), methodSelected.getType(), methodSelected.getAmount(), methodSelected.getCurrency(), methodSelected.getPaymentInput(), methodSelected.isShowSettlement(), methodSelected.getClientId(), methodSelected.getSecret(), true, methodSelected.getInactiveReasonText(), methodSelected.isSelected(), methodSelected.getCountryCode(), methodSelected.getMerchantId(), methodSelected.getTransactionDisplayName(), methodSelected.getBalanceQueryable());

        // Erzeuge eine neue Liste der ausgewählten Zahlungsmittel, in der der Eintrag mit
        // gleicher ID durch das selektierte Zahlungsmittel ersetzt ist.
        final Iterable<PaymentMethod> collection = selectedMethods;
        Collection destination = new ArrayList<Object>(CollectionsKt.collectionSizeOrDefault(collection, 10));
        for (PaymentMethod paymentMethod : collection) {

            // IDs are compared with a null-safe equality; when no entry matches, the new list
            // holds the same elements and the flagged copy lives only in selectedMethod.
            boolean add = Intrinsics.areEqual(paymentMethod.getId(), methodSelected.getId());
            PaymentMethod element;
            if (add)
                element = selectedMethod;
            else
                element = paymentMethod;

            destination.add(element);
        }
        selectedMethods = (List) destination;
    }

    /**
     * The getters return the stored lists themselves, not copies.
     */
    public List<PaymentMethod> getPendingMethods() {
        return pendingMethods;
    }

    public List<PaymentMethod> getSelectedMethods() {
        return selectedMethods;
    }

    public double getFullAmount() {
        return paymentRequest.getFullAmount();
    }

    @Nullable
    public String getDescription() {
        // The description is kept as the request's process ID, which setDescription writes.
        return paymentRequest.getProcessID();
    }

    public List<PaymentMethod> getAvailableMethods() {
        return availableMethods;
    }

    @Nullable
    public PaymentMethod getSelectedMethod() {
        return selectedMethod;
    }

    public void setPendingMethods(List<PaymentMethod> pendingMethods) {
        Intrinsics.checkNotNullParameter(pendingMethods, "<set-?>");
        this.pendingMethods = pendingMethods;
    }

    public void setSelectedMethods(List<PaymentMethod> selectedMethods) {
        Intrinsics.checkNotNullParameter(selectedMethods, "<set-?>");
        this.selectedMethods = selectedMethods;
    }

    public void updateAmount(double amount) {
        // Unlike the other setters, this changes the current request object through setFullAmount
        // instead of swapping in a copy, so whoever holds that object sees the new amount.
        paymentRequest.setFullAmount(amount);
    }

    public void setDescription(@Nullable String description) {
        paymentRequest = paymentRequest.copy(description, paymentRequest.getTipAmount(), paymentRequest.getFullAmount(), paymentRequest.getPaymentMethods(), paymentRequest.getBrowserInfo());
    }

    public void setAvailableMethods(List<PaymentMethod> availableMethods) {
        Intrinsics.checkNotNullParameter(availableMethods, "<set-?>");
        this.availableMethods = availableMethods;
    }

    public void setSelectedMethod(@Nullable PaymentMethod selectedMethod) {
        this.selectedMethod = selectedMethod;
    }

    public void setRequestAmount(double amount) {
        // The amount goes into the second copy argument, the slot the other copies fill from
        // getTipAmount, so this sets the tip amount and leaves the full amount alone.
        paymentRequest = paymentRequest.copy(paymentRequest.getProcessID(), amount, paymentRequest.getFullAmount(), paymentRequest.getPaymentMethods(), paymentRequest.getBrowserInfo());
    }
}

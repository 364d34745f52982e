package app.payment3;

import kotlin.jvm.internal.Intrinsics;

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

import l5.FieldModel;

import kotlin.collections.CollectionsKt;

/**
 * Holds the state of one payment dialog: the request being built, the methods offered, and the one
 * method the user is filling in.
 */
public final class PaymentSelector {

    private PaymentRequest paymentRequest = PaymentRequest.Companion.getEmpty();

    private List<PaymentMethod> availableMethods = k_2.g();
    @ln.a_2
    private PaymentMethod selectedMethod = null;

    private List<PaymentMethod> selectedMethods = k_2.g();
    private List<PaymentMethod> pendingMethods = k_2.g();

    /**
     * Builds the single request entry for the selected method, carrying the remaining amount and
     * its input values. With no selection it returns an empty list, so the request then holds only
     * the given payments.
     */
    private List<PaymentRequestPaymentMethod> createRequestMethods(Map<String, ? extends FieldModel> models, double pendingAmount) {

        PaymentMethod selected = this.selectedMethod;
        if (selected == null) {
            return k_2.g();
        }

        FieldModel model = models.get(selected.getId());
        PaymentInput paymentInput = selected.getPaymentInput();
        // The selected method must have a payment input, otherwise this check fails before any
        // field is read.
        l_2.c(paymentInput);
        Iterable<InputField> inputFields = paymentInput.getFieldList();

        // Erzeuge Liste von InputFieldValue.
        List<InputFieldValue> values = new ArrayList<>();
        Iterator<InputField> inputFieldValue = inputFields.iterator();
        while (true) {  // Schleife über alle Felder eines Bezahlmittels.

            if (!inputFieldValue.hasNext())
                break;
            InputField item = inputFieldValue.next();

            // Hole den gespeicherten Wert f. dieses InputField.
            l_2.c(model);
            Object value = model.getValue(item.getId());
            // Fields without a stored value are left out, so the list can be shorter than the
            // field list or even empty.
            if (value == null)
                continue;       // kein Wert im Model f. dieses InputField
            l_2.e(value, "model!!.getValue(field.i\u2026?: return@mapNotNull null");

            // Erzeuge aus dem Wert ein InputFieldValue-Objekt.
            InputFieldValue fieldValue;
            if (item.isCostCenter()) {
                // Für eine Kostenstelle wird deren String-Wert verwendet.
                value = ((SelectedCostCenter)value).getValue();
                fieldValue = new InputFieldValue(item.getId(), (String)value);
            } else {
                // Alle anderen Werte sind bereits Strings.
                fieldValue = new InputFieldValue(item.getId(), (String) value);
            }

            // Nehme den erzeugten InputFieldValue-Wert in die Liste der InputFieldValue auf.
            values.add(fieldValue);
        }

        // Erzeuge die Liste mit dem PaymentRequestPaymentMethod des selektierten Zahlungsmittels.
        var method = new PaymentRequestPaymentMethod(selected.getId(), pendingAmount, null, values, null, 20, null);

        return k_2.b(method);
    }

    /*
        Create payment request from table of payment methods. With payments already given.
    */
    public PaymentRequest buildRequest(Map<String, ? extends FieldModel> models) {
        l_2.f(models, "models");

        // Die bereits gegebenen Zahlungsmittel werden nur mit ID und Betrag übertragen, ohne InputFields.
        final Iterable<PaymentMethod> methods = availableMethods;
        final Collection destination = new ArrayList<Object>(k_2.r(methods, 10));
        for (PaymentMethod paymentMethod : methods) {
            destination.add(new PaymentRequestPaymentMethod(paymentMethod.getId(), paymentMethod.getAmount(), null, null, null, 28, null));
        }
        List<PaymentRequestPaymentMethod> paymentMethods1 = (List<PaymentRequestPaymentMethod>)destination;

        double pendingAmount = 0.0;
        Iterator iterator = paymentMethods1.iterator();
        while (iterator.hasNext()) {
            double paidAmount = ((PaymentRequestPaymentMethod) iterator.next()).getAmount();

            pendingAmount += paidAmount;
        }

        // The result goes negative if the given payments exceed the full amount. It is not
        // clamped.
        pendingAmount = paymentRequest.getFullAmount() - pendingAmount;

        List<PaymentRequestPaymentMethod> pendingMethods = createRequestMethods(models, pendingAmount);

        // Füge die zwei Payment-Listen des payment request zusammen.
        paymentRequest = PaymentRequest.copy$default(paymentRequest, null, 0.0, 0.0, k_2.a0(paymentMethods1, pendingMethods), null, 23, null);

        return paymentRequest;
    }

    /**
     * Empties the request as well as the selection. Available methods stay as they are.
     */
    public void resetAll() {

        paymentRequest = PaymentRequest.Companion.getEmpty();
        clearSelection();
    }

    private void clearSelection() {
        selectedMethod = null;
        pendingMethods = k_2.g();
        selectedMethods = k_2.g();
    }

    /**
     * Replaces the selected method with a copy that has a flag set. In selectedMethods, the entry
     * with the same ID receives the original without the flag, because methodSelected still holds
     * the old object. With no selection nothing changes.
     */
    public void selectMethod() {

        var methodSelected = selectedMethod;
        if (methodSelected == null)
            return;

        // Kopie des selektierten PaymentMethod mit gesetztem Flag.
        selectedMethod = PaymentMethod.copy$default(methodSelected, null, false, null, null, null, null, null, 0.0, null, null, false, null, null, true, null, null, null, null, null, null, 1040383, null);

        // Erzeuge eine neue Liste der ausgewählten Zahlungsmittel, in der der Eintrag mit
        // gleicher ID durch das selektierte Zahlungsmittel ersetzt ist.
        final Iterable<PaymentMethod> collection = selectedMethods;
        Collection destination = new ArrayList<Object>(k_2.r(collection, 10));
        for (PaymentMethod paymentMethod : collection) {

            boolean add = l_2.a(paymentMethod.getId(), methodSelected.getId());
            PaymentMethod element;
            if (add)
                element = methodSelected;
            else
                element = paymentMethod;

            destination.add(element);
        }
        selectedMethods = (List) destination;
    }

    public List<PaymentMethod> getPendingMethods() {
        return pendingMethods;
    }

    public List<PaymentMethod> getSelectedMethods() {
        return selectedMethods;
    }

    public double getFullAmount() {
        return paymentRequest.getFullAmount();
    }

    @ln.a_2
    public String getDescription() {
        return paymentRequest.getDescription();
    }

    public List<PaymentMethod> getAvailableMethods() {
        return availableMethods;
    }

    @ln.a_2
    public PaymentMethod getSelectedMethod() {
        return selectedMethod;
    }

    public void setPendingMethods(List<PaymentMethod> pendingMethods) {
        l_2.f(pendingMethods, "<set-?>");
        this.pendingMethods = pendingMethods;
    }

    public void setSelectedMethods(List<PaymentMethod> selectedMethods) {
        l_2.f(selectedMethods, "<set-?>");
        this.selectedMethods = selectedMethods;
    }

    /**
     * This changes the current request object directly, while setRequestAmount swaps in a new
     * copy.
     */
    public void updateAmount(double amount) {
        paymentRequest.setAmount(amount);
    }

    public void setDescription(@ln.a_2 String description) {
        paymentRequest = PaymentRequest.copy$default(paymentRequest, description, 0.0, 0.0, null, null, 30, null);
    }

    public void setAvailableMethods(List<PaymentMethod> availableMethods) {
        l_2.f(availableMethods, "<set-?>");
        this.availableMethods = availableMethods;
    }

    public void setSelectedMethod(@ln.a_2 PaymentMethod selectedMethod) {
        this.selectedMethod = selectedMethod;
    }

    public void setRequestAmount(double amount) {
        paymentRequest = PaymentRequest.copy$default(paymentRequest, null, amount, 0.0, null, null, 29, null);
    }
}

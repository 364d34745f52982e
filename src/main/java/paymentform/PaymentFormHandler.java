package paymentform;

import android.content.Context;

import eu.syrelio.api.model.order.InputField;

import java.util.List;

/**
 *Describes the Payment form and its methods.
 */
public interface PaymentFormHandler {

    /**
     *Fills the form fields.
     */
    void prepareForm(Context context, List<InputField> fields);

    /**
     *Finishes form and posts required fields to the backend.
     */
    void submit();

    /**
     *@return true when there are no errors in form fields.
     */
    boolean isValid();

}

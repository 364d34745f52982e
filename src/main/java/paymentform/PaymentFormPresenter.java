/*
 * Turns the backend's InputField list into a sectioned FormController, seeds each field's initial
 * value, and later reads the values back as InputFieldValue strings to post a new payment method.
 * prepareForm must run first, because it creates the form and keeps the field list that isValid
 * and submit use. Values sit in the form's value store in type-specific shapes (strings, dates,
 * 1-based choice indexes, checkbox sets, SelectedCostCenter): storeFieldValue writes them and
 * readFieldValue converts them back.
 */
package paymentform;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import eu.syrelio.api.model.BackendError;
import eu.syrelio.api.model.InputFieldValue;
import eu.syrelio.api.model.PaymentRequestInput;
import eu.syrelio.api.model.order.InputField;
import eu.syrelio.api.model.order.InputFieldChoice;
import eu.syrelio.api.model.payment.PaymentMethodType;
import eu.syrelio.api.model.request.PaymentMethodCreation;
import eu.syrelio.api.model.request.PaymentMethodRequest;
import eu.syrelio.features.business.SelectedCostCenter;

import app.api.ApiService;
import app.api.ErrorMapper;
import app.common.DateFormatter;

import form.SimpleValidator;
import form.ValueValidator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;

import form.FormController;
import form.FormField;
import form.FormOptions;

import formfield.BasicFormField;
import formfield.ChoiceFormField;
import formfield.DateFormField;
import formfield.ActionFormField;
import formfield.DropdownFormField;
import formfield.FormSection;
import formfield.TimeFormField;

import form.FieldValidator;
import form.RequiredValidator;

import kotlin.Unit;

import app.logging.Logger;

/**
 * Handles formBuilder field conversion to {@link FormController}, posting fields that are required by the backend
 * and handling costcenter dialog.
 */
public class PaymentFormPresenter implements PaymentFormHandler {

    /**
     * Chooses between CustomFormField and BasicFormField for free-input fields, and supplies the
     * id that submit sends.
     */
    private PaymentMethodType paymentType;
    private ApiService api;
    private PaymentFormView view;
    private FormController form;
    /**
     * The list passed to prepareForm, headers included; buildFieldValues walks it, so submit needs
     * prepareForm to have run.
     */
    private List<InputField> fields;

    public PaymentFormPresenter(PaymentFormView view, ApiService api, PaymentMethodType paymentType) {
        this.view = view;
        this.api = api;
        this.paymentType = paymentType;
    }

    /**
     * Builds the payload in field order and leaves out any field for which readFieldValue yields
     * null.
     */
    private List<InputFieldValue> buildFieldValues() {
        List<InputFieldValue> inputFieldValues = new ArrayList<>();
        for (InputField field : fields) {

            InputFieldValue inputFieldValue = readFieldValue(field);
            Logger.debug("%1$s - %2$s", field.getId(), inputFieldValue == null ? null : inputFieldValue.getValue());

            if (inputFieldValue != null) {
                inputFieldValues.add(inputFieldValue);
            }
        }
        return inputFieldValues;
    }

    /**
     * Builds the free-input widget for types that createFieldView did not match. The checks run in
     * the order numeric, phone, text, so a field flagged both numeric and phone gets the number
     * keyboard and a ValueValidator; any other type gets multi-line text input.
     */
    private FormField createFormField(Context context, InputField field) {

        String id = field.getId();
        String labelText = field.getTitle();
        Set<FieldValidator> validators = new HashSet<>();
        int inputType;

        // Mandatory fields get a RequiredValidator in addition to the type's own validator.
        if (field.isMandatory()) {
            validators.add(new RequiredValidator());
        }

        if (field.isNumeric()) {
            validators.add(new ValueValidator(field));
            inputType = InputType.TYPE_CLASS_NUMBER;
        } else if (field.isPhoneNumber()) {
            validators.add(new SimpleValidator(field));
            inputType = InputType.TYPE_CLASS_PHONE;
        } else if (field.isText()) {
            validators.add(new SimpleValidator(field));
            inputType = InputType.TYPE_CLASS_TEXT;
        } else {
            validators.add(new SimpleValidator(field));
            inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
        }
        return !paymentType.isStandard() ?
                new CustomFormField(context, id, labelText, field.getDescription(), validators, inputType) :
                new BasicFormField(context, id, labelText, field.getDescription(), validators, inputType);
    }

    /**
     * Picks the widget by field type, where the first matching check wins, then seeds its initial
     * value. The form argument is used only for that seeding.
     */
    private FormField createFieldView(FormController form, Context context, InputField field) {

        String fieldId = field.getId();
        String title = field.getTitle();
        boolean isMandatory = field.isMandatory();
        FormField formField;

        if (field.isCheckbox()) {
            // A checkbox is a one-option choice field whose option has an empty label; its
            // selection set holds index 0 when it is checked.
            List<String> values = new ArrayList<>();
            values.add("");
            formField = new ChoiceFormField(context, fieldId, title, isMandatory, values, false);
        } else if (field.isList() || field.isRadioGroup()) {
            formField = new DropdownFormField(context, fieldId, title, isMandatory, field.getTitle(),
                    field.getChoiceValues(), false);
        } else if (field.isDate()) {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
            formField = new DateFormField(context, fieldId, title, isMandatory, (SimpleDateFormat) dateFormat);
        } else if (field.isTime()) {
            DateFormat timeFormat =
                    DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());
            formField = new TimeFormField(context, fieldId, title, isMandatory, (SimpleDateFormat) timeFormat, true);
        } else if (field.isCostCenter()) {
            formField = new CostCenterField(context, fieldId, title, (CostCenterField costCenterField) -> onCostCenterSelected(costCenterField));
        } else if (field.isListWithInput()) {
            formField = new ActionFormField(context, fieldId, title, isMandatory, field.getTitle(),
                    () -> field.getChoiceValues());
        } else {
            formField = createFormField(context, field);
        }

        storeFieldValue(form, field);
        return formField;
    }

    /**
     * Converts the stored value to the string the backend expects, or returns null to leave the
     * field out. Text input is checked first, so for it the raw value must be a String.
     */
    private InputFieldValue readFieldValue(InputField field) {
        Object rawValue = form.getValueStore().get(field.getId());

        if (rawValue == null) {
            return null;
        }
        String value;
        if (field.isTextInput()) {
            value = (String) rawValue;
        } else if (field.isCheckbox()) {
            HashSet<Integer> htmlText = (HashSet<Integer>) rawValue;
            // A checked box stores {0}, so a set with one element sends "1" and an empty set sends
            // "0".
            value = (htmlText.size() == 1) ? "1" : "0";
        } else if (field.isDate() || field.isTime()) {
            Date date = (Date) rawValue;
            value = DateFormatter.format(date, field.isDate());
        } else if (field.isList() || field.isListWithInput() || field.isRadioGroup()) {
            // Lists store a 1-based index, with 0 meaning no selection: a stored 3 sends the id of
            // choices[2], while 0 gives -1 and the field is left out.
            int selected = (Integer) rawValue;
            int selectedIndex = selected - 1;

            if (selectedIndex < 0)
                return null;

            InputFieldChoice choice = field.getChoices().get(selectedIndex);
            value = choice.getId();

            if (TextUtils.isEmpty(value))
                return null;


        } else if (field.isCostCenter()) {
            SelectedCostCenter costCenter = (SelectedCostCenter) rawValue;
            value = costCenter.getId();
        } else {
            return null;
        }

        return new InputFieldValue(field.getId(), value);
    }

    /**
     * Shows the backend's message only when ErrorMapper can map the throwable; progress is hidden
     * in either case.
     */
    private void handleError(Throwable throwable) {
        BackendError backendError = ErrorMapper.fromThrowable(throwable);
        if (backendError != null) {
            view.showError(backendError);
        }
        view.hideProgress();
    }

    /**
     * Writes the field's initial backend value into the store in the shape readFieldValue expects.
     * When no value applies, nothing is written and the key stays unset.
     */
    private void storeFieldValue(FormController form, InputField field) {
        Object valueObject = null;

        if (field.isRadioGroup() ||
                field.isList() || field.isListWithInput()) {
            // The loop does not stop at the first default, so with several defaults the last one
            // wins; a default at position 1 stores 2.
            for (int i = 0; i < field.getChoices().size(); i++) {
                if (field.getChoices().get(i).isDefault()) {
                    valueObject = i + 1;
                }
            }

        } else if (field.isCostCenter()) {
            // A cost center is always seeded, even when the backend value is empty; the value
            // becomes its id and the display name its name.
            valueObject = new SelectedCostCenter(field.getValue(), field.getDisplayName());
        } else if (!TextUtils.isEmpty(field.getValue())) {
            if (field.isDate()) {
                valueObject = DateFormatter.parseDate(field.getValue()).getTime();
            } else if (field.isTime()) {
                valueObject = DateFormatter.parseTime(field.getValue()).getTime();
            } else if (field.isTextInput()) {
                valueObject = field.getValue();
            } else if (field.isCheckbox()) {
                valueObject = new HashSet<Integer>();
                // Only the exact string "1" checks the box; any other non-empty value stores an
                // empty set.
                if (field.getValue().equals("1")) {
                    ((HashSet<Integer>) valueObject).add(0);
                }
            }
        }

        if (valueObject != null) {
            form.getValueStore().set(field.getId(), valueObject);
        }
    }

    private Unit onCostCenterSelected(CostCenterField field) {
        // Each tap starts a new subscription to the view's picker: a picked cost center goes to
        // the field through setCostCenter, and errors are only logged. The method returns Unit to
        // fit CostCenterField's Function1 callback.
        view.getSelectedCostCenter().subscribe(field::setCostCenter, Logger::logThrowable);
        return Unit.INSTANCE;
    }

    /**
     * Groups the fields into sections. Each header starts a section named by its title, and fields
     * before the first header go into a section whose id and title are random numbers from 0 to
     * 999. A section is added when the next header arrives and again at the end. So [A, H1, B, C]
     * yields {A} and then H1 {B, C}, and two headers in a row add an empty section.
     */
    @Override
    public void prepareForm(Context context, List<InputField> fields) {
        form = new FormController(context, new FormOptions());
        this.fields = fields;

        FormSection formSection = null;

        for (InputField field : fields) {
            if (formSection == null || field.isHeader()) {

                if (formSection != null) {
                    form.addSection(formSection);
                }

                if (field.isHeader()) {
                    formSection = new FormSection(context, field.getTitle(), field.getTitle());
                } else {
                    formSection = new FormSection(context, "" + new Random().nextInt(1000),
                            "" + new Random().nextInt(1000));
                }
            }

            if (!field.isHeader()) {
                try {
                    FormField formField = createFieldView(form, context, field);
                    formSection.addField(formField);
                } catch (IllegalArgumentException ex) {
                    Logger.warn("inputfield with id " + field.getId() + " is not unique");
                }
            }
        }

        if (formSection != null) {
            form.addSection(formSection);
        }

        view.showForm(form);
    }

    /**
     * Runs validation; on failure it makes the form display its errors and returns false. It
     * throws if prepareForm has not run.
     */
    @Override
    public boolean isValid() {
        if (form == null) {
            throw new RuntimeException("Please use handleFieldList first to prepareConfig form");
        }
        form.validate();
        if (!form.isValid()) {
            form.showErrors();
            return false;
        }
        return true;
    }

    /**
     * Posts the collected values as a manually created payment method of this type. The progress
     * shown here is hidden by onRequestFinished on completion or by handleError on failure.
     * Callbacks run on the main thread because they update the view.
     */
    @Override
    public void submit() {
        view.showProgress();
        PaymentRequestInput requestInput = new PaymentRequestInput(buildFieldValues());
        PaymentMethodRequest paymentMethodRequest =
                new PaymentMethodRequest(paymentType.getId(), null, null, requestInput, null, PaymentMethodCreation.MANUAL);
        api.addPaymentMethod(paymentMethodRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onPaymentMethodAdded, this::handleError, this::onRequestFinished);
    }

    private void onRequestFinished() {
        view.hideProgress();
    }
}

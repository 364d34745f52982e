/*
 * Immutable record of one validation failure, created by FormField.validate with the label, or the
 * id when there is no label, as the name; FormController matches it back to its field by id.
 */
package form;

/**
 * One failed check of a form field: which field, its label, and the message to show.
 */
public class FieldError {

    private final String fieldId;
    private final String fieldName;
    private final String message;

    public FieldError(String fieldId, String fieldName, String message) {
        this.fieldId = fieldId;
        this.fieldName = fieldName;
        this.message = message;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getMessage() {
        return message;
    }
}

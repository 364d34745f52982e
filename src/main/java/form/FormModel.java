package form;

import org.jetbrains.annotations.Nullable;

/**
 * Read side of a form's values, keyed by field id. A payment form hands its model over so the
 * entered values can be turned into the payment request.
 */
public interface FormModel {

    /**
     * The value stored for the field with this id, or null when nothing is stored.
     */
    @Nullable
    Object getValue(String id);
}

/*
 * Holds a payment input form made of an optional display text and a required list of input fields,
 * mapped from the JSON keys "anzeigetext" and "feldliste". Because the class is Serializable, Java
 * serialization of a PaymentInput succeeds only if the list and its InputField elements are
 * serializable too. equals and hashCode cover both fields.
 */
package eu.syrelio.api.model.order;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class PaymentInput implements Serializable {
    private final List<InputField> fieldList;
    @Nullable
    private final String text;

    public PaymentInput(@Json(name = "anzeigetext") @Nullable String text, @Json(name = "feldliste") List<InputField> fieldList) {
        // Only fieldList is null-checked, and text may be null; note that the parameter order is
        // text first, then fieldList.
        Intrinsics.checkNotNullParameter(fieldList, "fieldList");
        this.text = text;
        this.fieldList = fieldList;
    }

    public final List<InputField> getFieldList() {
        return this.fieldList;
    }

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final PaymentInput copy(@Json(name = "anzeigetext") @Nullable String text, @Json(name = "feldliste") List<InputField> fieldList) {
        Intrinsics.checkNotNullParameter(fieldList, "fieldList");
        return new PaymentInput(text, fieldList);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaymentInput)) {
            return false;
        }
        PaymentInput paymentInput = (PaymentInput) obj;
        if (!Intrinsics.areEqual(this.text, paymentInput.text)) {
            return false;
        }
        return Intrinsics.areEqual(this.fieldList, paymentInput.fieldList);
    }

    @Override
    public int hashCode() {
        String text = this.text;
        // A null text contributes 0, so a null text with an empty list (List hash 1) gives 0*31 +
        // 1 = 1.
        return ((text == null ? 0 : text.hashCode()) * 31) + this.fieldList.hashCode();
    }

    @Override
    public String toString() {
        return "PaymentInput(text=" + this.text + ", fieldList=" + this.fieldList + ')';
    }
}

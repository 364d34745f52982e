/*
 * Immutable value that pairs a TransactionDetailStatus with a text, both read from "status" and
 * "text". Neither part may be null. Equality and hashing use both parts, and the is* helpers each
 * compare the status with a single constant.
 */
package eu.syrelio.api.model.payment.process;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class TransactionDetail {
    private final TransactionDetailStatus status;
    private final String statusText;

    public TransactionDetail(@Json(name = "status") TransactionDetailStatus status, @Json(name = "text") String statusText) {
        // Intrinsics throws for a null in either argument, naming that argument, so an instance
        // never holds null.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(statusText, "statusText");
        this.status = status;
        this.statusText = statusText;
    }

    public final TransactionDetailStatus getStatus() {
        return this.status;
    }

    public final String getStatusText() {
        return this.statusText;
    }

    public final boolean isFinished() {
        return this.status == TransactionDetailStatus.FINISHED;
    }

    /**
     * Has no defaults, so both values must be passed again even to change only one of them.
     */
    public final TransactionDetail copy(@Json(name = "status") TransactionDetailStatus status, @Json(name = "text") String statusText) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(statusText, "statusText");
        return new TransactionDetail(status, statusText);
    }

    public final boolean isProcessing() {
        return this.status == TransactionDetailStatus.PROCESSING;
    }

    public final boolean isOpen() {
        return this.status == TransactionDetailStatus.OPEN;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        boolean equal;
        if (this == other) {
            equal = true;
        } else if (other instanceof TransactionDetail) {
            TransactionDetail detail = (TransactionDetail)other;
            // Enum constants are singletons, so == is enough for the status; the text is then
            // compared by value.
            if (this.status == detail.status) {
                if (Intrinsics.areEqual(this.statusText, detail.statusText)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                equal = false;
            }
        } else {
            equal = false;
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Enum.hashCode is identity-based, so this value can differ between JVM runs; equal
        // details hash alike within one run only.
        return this.status.hashCode() * 31 + this.statusText.hashCode();
    }

    @Override
    public String toString() {
        return "TransactionDetail(status=" + this.status + ", statusText=" + this.statusText + ")";
    }
}

/*
 * Immutable, serializable holder of three values with a parenthesised toString and value-based
 * equals and hashCode that accept null fields.
 */
package app.util;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Triple<A, B, C> implements Serializable {
    private final A first;
    private final B second;
    private final C third;

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    public final C getThird() {
        return this.third;
    }

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }

    @Override
    public int hashCode() {
        // Combines the field hashes as (h1 * 31 + h2) * 31 + h3, with null counting as 0. Example:
        // hashes 1, 2 and null give (31 + 2) * 31 = 1023.
        int firstHash = this.first != null ? this.first.hashCode() : 0;
        int result = firstHash * 31;
        result = result + (this.second != null ? this.second.hashCode() : 0);
        result = result * 31 + (this.third != null ? this.third.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference is equal at once; otherwise the other object must be a Triple whose
        // fields match one by one under a null-tolerant comparison.
        if (this != other) {
            if (other instanceof Triple) {
                Triple triple = (Triple)other;
                return Intrinsics.areEqual(this.first, triple.first) && Intrinsics.areEqual(this.second, triple.second) && Intrinsics.areEqual(this.third, triple.third);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}

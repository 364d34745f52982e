/*
 * Immutable, serializable pair of values. It supports Kotlin-style destructuring through
 * component1 and component2 and a copy that keeps any field left out. Its equals and hashCode
 * compare by value and accept null fields.
 */
package app.util;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Pair2<F, S> implements Serializable {
    private final F first;
    private final S second;

    public final Pair2<F, S> copy(F first, S second) {
        return new Pair2<>(first, second);
    }

    public final F getFirst() {
        return this.first;
    }

    public final S getSecond() {
        return this.second;
    }

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Default-argument bridge for copy: bit 1 of mask keeps this pair's first, bit 2 keeps its
     * second, and marker is not read. Example: mask 2 on (a, b) with first x gives (x, b).
     */
    public static Pair2 copy$default(Pair2 pair, Object first, Object second, int mask, Object marker) {
        return pair.copy((mask & 1) != 0 ? pair.first : first, (mask & 2) != 0 ? pair.second : second);
    }

    public final F component1() {
        return this.first;
    }

    public final S component2() {
        return this.second;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ')';
    }

    @Override
    public int hashCode() {
        // A null field hashes as 0, and the result is 31 times the first hash plus the second, so
        // (null, null) hashes to 0, matching the null-tolerant equals.
        int result = this.first != null ? this.first.hashCode() : 0;
        return result * 31 + (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Pair2)) {
            return false;
        }
        Pair2 pair = (Pair2) other;
        if (!Intrinsics.areEqual(this.first, pair.first)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.second, pair.second)) {
            return false;
        }
        return true;
    }

}

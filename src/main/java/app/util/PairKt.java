/*
 * Infix-style helper that pairs two values into a new Pair2.
 */
package app.util;

public final class PairKt {

    public static final <A, B> Pair2<A, B> to(A $this$to, B that) {
        return new Pair2<>($this$to, that);
    }
}

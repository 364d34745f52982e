/*
 * Value object of a start bound, an end bound, an index and an inverted flag, where a null end
 * marks an endless range.
 */
package app.range;

import bounds.RangeBound;
import bounds.RangeIndex;

/**
 * A {@code Range} consists of start and end {@link RangeBound} and a {@link RangeIndex} {@link Range#index}
 */
final class Range {

    private final RangeBound start;
    private final RangeBound end;
    private final RangeIndex index;
    private final boolean inverted;

    Range(RangeBound start, RangeBound end, RangeIndex index, boolean inverted) {
        this.start = start;
        this.end = end;
        this.index = index;
        this.inverted = inverted;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Range)) {
            return false;
        }

        Range r = (Range) o;
        // Compares start, end and index null-safely; inverted is not compared, so ranges differing
        // only in it are equal.
        return equalsNullSafe(start, r.start)
                && equalsNullSafe(end, r.end)
                && equalsNullSafe(index, r.index);

    }

    @Override
    public String toString() {
        // Prints the index's value, or null when there is no index.
        return "[ " + start + " , " + end + " : " + (index == null ? "null" : index.getValue()) + " ]";
    }

    private static boolean equalsNullSafe(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null;
        }
        return o1.equals(o2);
    }

    private static int hashOrZero(Object o) {
        return o == null ? 0 : o.hashCode();
    }

    RangeIndex getIndex() {
        return index;
    }

    RangeBound getStart() {
        return start;
    }

    RangeBound getEnd() {
        return end;
    }

    public boolean isEndless() {
        return end == null;
    }

    @Override
    public int hashCode() {
        // XORs the null-safe hashes of the same three fields that equals uses, keeping the two
        // consistent; a missing field contributes 0.
        return hashOrZero(start) ^ hashOrZero(end) ^ hashOrZero(index);
    }
}

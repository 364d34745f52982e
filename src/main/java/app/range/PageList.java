/*
 * Holds a copied list of Range items with a limit and a reversed flag; equality and hashing use
 * only the items and the flag, so two lists differing only in limit compare equal.
 */
package app.range;

import java.util.ArrayList;
import java.util.List;

/**
 * List of {@link Range} items with a limit, compared together
 * with whether it is reversed or not
 */
final class PageList {

    private final List<Range> items;
    private final int limit;
    private final boolean reversed;

    PageList(List<Range> ranges, int limit, boolean reversed) {
        // Copies the input so later changes to the caller's list do not alter this one.
        this.items = new ArrayList<>(ranges);
        this.limit = limit;
        this.reversed = reversed;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PageList)) {
            return false;
        }
        PageList pl = (PageList) o;
        return items.equals(pl.getItems())
                && reversed == pl.reversed;
    }

    List<Range> getItems() {
        return items;
    }

    int getLimit() {
        return limit;
    }

    boolean hasItems(List<Range> ranges) {
        return items.equals(ranges);
    }

    @Override
    public int hashCode() {
        return items.hashCode() ^ Boolean.valueOf(reversed).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + items + " }";
    }

}

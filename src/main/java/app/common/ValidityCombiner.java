/*
 * Folds the latest values of several sources into one Boolean that is TRUE only when every element
 * equals Boolean.TRUE; an empty array gives TRUE.
 */
package app.common;

/**
 * Combines the validity flags of several form parts: valid only when every part is.
 */
public final class ValidityCombiner {
    private ValidityCombiner() {
    }

    /** Used as the combiner of Observable.combineLatest over Boolean sources. */
    public static Boolean combine(Object[] values) {
        for (Object value : values) {
            if (!Boolean.TRUE.equals(value)) {
                return Boolean.FALSE;
            }
        }
        return Boolean.TRUE;
    }
}

/*
 * Mutable holder that adds one int value to the first and second ints inherited from
 * PairIntValueHolder. All of them start at 0.
 */
package app.model;

public class ExtendedIntHolder extends PairIntValueHolder {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

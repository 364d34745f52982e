/*
 * Mutable DataModel holding one int value, which is 0 until set.
 */
package app.model;

import app.data.DataModel;

public class IntValueHolder implements DataModel {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

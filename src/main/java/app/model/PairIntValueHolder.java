/*
 * Base mutable DataModel holding first and second ints, each 0 until set. ExtendedIntHolder,
 * PairIntHolder and QuadIntHolder add their own fields on top.
 */
package app.model;

import app.data.DataModel;

public class PairIntValueHolder implements DataModel {
    private int first;
    private int second;

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }


    public void setSecond(int second) {
        this.second = second;
    }

    public void setFirst(int first) {
        this.first = first;
    }


}

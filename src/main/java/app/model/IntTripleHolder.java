/*
 * Mutable DataModel holding three independent ints, first, second and third, each 0 until set. The
 * setters do no checking, so any int value, including a negative one, is accepted.
 */
package app.model;

import app.data.DataModel;

public class IntTripleHolder implements DataModel {
    private int first;
    private int second;
    private int third;

    public int getSecond() {
        return second;
    }

    public int getThird() {
        return third;
    }

    public int getFirst() {
        return first;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFirst(int first) {
        this.first = first;
    }
}

/*
 * Mutable holder that extends PairIntValueHolder with third and fourth ints, giving four in all,
 * each 0 until set.
 */
package app.model;

public class PairIntHolder extends PairIntValueHolder {
    private int third;
    private int fourth;

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFourth(int fourth) {
        this.fourth = fourth;
    }
}

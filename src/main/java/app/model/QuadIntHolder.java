/*
 * Mutable holder that extends PairIntValueHolder with third through sixth ints, so one object
 * carries six ints. The names continue from the base's first and second, and every field is 0
 * until set.
 */
package app.model;

public class QuadIntHolder extends PairIntValueHolder {
    private int third;
    private int fourth;
    private int fifth;
    private int sixth;

    public int getThird() {
        return third;
    }

    public int getFourth() {
        return fourth;
    }

    public int getFifth() {
        return fifth;
    }

    public int getSixth() {
        return sixth;
    }

    public void setThird(int third) {
        this.third = third;
    }

    public void setFourth(int fourth) {
        this.fourth = fourth;
    }

    public void setFifth(int fifth) {
        this.fifth = fifth;
    }

    public void setSixth(int sixth) {
        this.sixth = sixth;
    }
}

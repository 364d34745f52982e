/*
 * A fixed-size window of floats. add drops the oldest value once the window is full, and average
 * divides the sum by the current count.
 */
package app.orientation;

import java.util.ArrayList;

public class MovingAverage extends ArrayList<Float> {

	private final int windowSize;

	public MovingAverage(int windowSize) {
		this.windowSize = windowSize;
	}

	@Override
	public boolean add(Float aFloat) {
		// Example with windowSize 3: [1, 2, 3] plus 4 becomes [2, 3, 4], which averages to 3.
		if (size() >= windowSize)
			remove(0);

		return super.add(aFloat);
	}

	public Float addAndGetAverage(Float aFloat) {
		add(aFloat);
		return average();
	}

	public Float average() {
		Float sum = 0f;

		for (Float aFloat : this)
			sum += aFloat;

		return sum / size();
	}

}

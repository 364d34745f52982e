/*
 * Combines accelerometer and magnetometer readings into a compass azimuth in degrees. Each sensor
 * event pushes it to listeners twice: first raw, then smoothed over the last ten values. start and
 * stop register and unregister with SensorManager, and stop also resets all readings and the
 * averager so that a restart begins fresh. Sensor events update the stored vectors, and nothing is
 * computed until at least one accelerometer reading has arrived.
 */
package app.orientation;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Sensor that teaches us about the direction in which the device is
 * pointing.  It delivers both raw and smoothed compass azimuth.
 */
public class OrientationSensor implements SensorEventListener {

	private SensorManager sensorManager;

	private Sensor accelerometer;
	private Sensor magnetometer;

	/**
	 * The latest raw vectors, overwritten in place by each matching event.
	 */
	private float[] gravity = new float[3];
	private float[] geomagnetic = new float[3];
	private boolean hasGravity = false;

	private float[] rotationMatrix = new float[9];
	private float[] orientationAngles = new float[3];

	private float azimuth = 0;
	private float smoothedAzimuth = 0;

	@SuppressWarnings("unused")
	private int accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;

	/**
	 * Holds unwrapped azimuths, which may lie outside -180..180, so that their mean does not jump
	 * at the wrap point.
	 */
	private MovingAverage averager = new MovingAverage(10);

	private List<Listener> listeners = new ArrayList<Listener>();

	public OrientationSensor(Context context) {

		sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);

		accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer  = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

	}

	public interface Listener {
		void onHeadingChanged(float heading);
		void onSmoothedHeadingChanged(float heading);
	}

	private void notifyHeading(float azimuth) {
		for (Listener listener : listeners)
			listener.onHeadingChanged(azimuth);
	}

	private void notifySmoothedHeading(float azimuth) {
		for (Listener listener : listeners)
			listener.onSmoothedHeadingChanged(azimuth);
	}

	public void start() {
		sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		sensorManager.registerListener(this, magnetometer,  SensorManager.SENSOR_DELAY_NORMAL);
	}

	public void stop() {
		sensorManager.unregisterListener(this, accelerometer);
		sensorManager.unregisterListener(this, magnetometer);

		gravity = new float[3];
		geomagnetic = new float[3];

		hasGravity = false;

		accuracy = SensorManager.SENSOR_STATUS_UNRELIABLE;

		azimuth = 0;
		smoothedAzimuth = 0;

		averager = new MovingAverage(10);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

		// Only the magnetometer's accuracy is recorded.
		if (sensor == magnetometer)
			this.accuracy = accuracy;

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		Sensor sensor = event.sensor;

		if (sensor == accelerometer) {
			System.arraycopy(event.values, 0, gravity, 0, event.values.length);
			hasGravity = true;
		} else if (sensor == magnetometer) {
			System.arraycopy(event.values, 0, geomagnetic, 0, event.values.length);
		}

		if (!hasGravity)
			return;

		if (hasGravity) {
			SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
			SensorManager.getOrientation(rotationMatrix, orientationAngles);
			// getOrientation gives radians, with index 0 as the azimuth, so after conversion the
			// value lies between -180 and 180.
			azimuth = (float)Math.toDegrees(orientationAngles[0]);

			notifyHeading(azimuth);

			// Shifts the new reading by whole turns so that it lies within 180 degrees of the
			// previous smoothed value. Example: with smoothed 170 and raw -175, the reading
			// becomes -175 + 360 = 185.
			float unwrapped = azimuth;
			while (unwrapped - smoothedAzimuth > 180)
				unwrapped -= 360;
			while (unwrapped - smoothedAzimuth < -180)
				unwrapped += 360;

			smoothedAzimuth = averager.addAndGetAverage(unwrapped);

			// Folds the average back into -180..180. Example: 185 % 360 is 185, and minus 360
			// gives -175; -190 % 360 stays -190, and plus 360 gives 170.
			float smoothedHeading = smoothedAzimuth % 360;
			if (smoothedHeading > 180)
				smoothedHeading -= 360;
			else if (smoothedHeading < -180)
				smoothedHeading += 360;
			notifySmoothedHeading(smoothedHeading);
		}

	}

	/**
	 * Listeners are notified in the order they were added.
	 */
	public void addListener(Listener listener) {
		this.listeners.add(listener);
	}

}

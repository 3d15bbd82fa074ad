/*
 * Tracks three readings through one SensorEventListener: barometric altitude from pressure,
 * compass azimuth from the rotation vector, and a shake level from accelerometer motion with
 * gravity filtered out. The constructor only looks up the SensorManager and the three default
 * sensors. onSensorChanged routes each event by sensor type and stores its result in public fields
 * that callers read. unregisterSensors acts only while listening is true and clears it.
 */
package app.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

/**
 * Listens to various sensors (pressure, rotation, accelerometer) and calculates altitude, azimuth, and shake level.
 */
public final class SensorHelper implements SensorEventListener{
    private static short[] stringTable = { 3662, 3672, 3667, 3662, 3666, 
                                           3663, 8804, 8808, 8772, 8789, 
                                           8822, 8768, 8779, 8790, 8778, 
                                           8791, 8808, 8772, 8779, 8772, 
                                           8770, 8768, 8791, 3570, 3495, 
                                           3488, 3495, 3514, 3568};
    public SensorManager sensorManager = null;
    public Sensor pressureSensor = null;
    public Sensor default2 = null;
    public Sensor accelerometer = null;
    /**
     * shakeLevel is 0 by field default and afterwards holds the mean motion over the last 30
     * counted samples.
     */
    public double shakeLevel, altitude = 0;
    public float azimuth = 0;
    public boolean listening = false;
    /**
     * Per-axis gravity estimate starting at zero, so early readings count mostly as motion until
     * the filter settles.
     */
    public final double[] gravity = new double[3];
    /**
     * Sum of motion magnitudes since the last average, reset together with sampleCount.
     */
    public volatile double accumulator = 0;
    public long lastSampleTime = 0;
    public long sampleCount = 0;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so construction must
     * happen on a thread that has one.
     */
    public final Handler handler = new Handler();
    public double deltaX, deltaY, deltaZ = 0;
    /**
     * Constructor.
     * @param context the context
     */
    public SensorHelper(final Context context){
        // If the lookup fails, the error is logged and the constructor returns, leaving every
        // sensor null so that event handling and unregisterSensors do nothing.
        try{
            if(sensorManager == null){
                sensorManager = (SensorManager) context.getSystemService(decode(0, 6, 3645));
            }
        }catch(Throwable e){
            Logger2.logError(decode(6, 23, 8741), decode(23, 29, 3534), e);
            return;
        }
        // Each lookup is guarded on its own, so an absent or failing sensor leaves only its own
        // field null.
        try{ pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
            } catch (Throwable e) {}
        try{ default2 = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            } catch (Throwable e) {}
        try{ accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            } catch (Throwable e) {}
    }

    /**
     * Processes accelerometer data to calculate shake level.
     * @param values the sensor values (length 3)
     */
    public final void processAccelerometer(float[] values){
        // Each axis keeps 80% of its gravity estimate and takes 20% of the new reading; with
        // gravity[2] at 0 and values[2] at 9.8, gravity[2] becomes 1.96 and deltaZ becomes 7.84.
        final float alpha = 0.8F;
        gravity[0] = alpha * gravity[0] + ((1 - alpha) * values[0]);
        gravity[1] = alpha * gravity[1] + ((1 - alpha) * values[1]);
        gravity[2] = alpha * gravity[2] + ((1 - alpha) * values[2]);
        deltaX = values[0] - gravity[0];
        deltaY = values[1] - gravity[1];
        deltaZ = values[2] - gravity[2];
        // Filtering runs on every event, but a sample arriving within 100 ms of the last counted
        // one is not counted, which caps counting at about 10 per second.
        long time = System.currentTimeMillis();
        if ((time - lastSampleTime) < 100) {
            return;
        }

        double deltaTotal = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

        sampleCount++;

        lastSampleTime = time;
        accumulator += deltaTotal;
        // After 30 counted samples (about 3 s at the cap), their mean becomes shakeLevel;
        // magnitudes summing to 15 give 0.5. Between averages shakeLevel keeps its previous value.
        if (sampleCount >= 30) {
            shakeLevel = accumulator / sampleCount;
            accumulator = 0;
            sampleCount = 0;
        }
    }

    /**
     * Unregisters all sensor listeners and stops listening.
     */
    public final void unregisterSensors(){
        // listening is cleared before unregistering, so a second call returns at once.
        if(this.sensorManager == null || !this.listening) return;
        this.listening = false;
        try{
            if(this.pressureSensor != null){
                this.sensorManager.unregisterListener(this, this.pressureSensor);
            }
        }catch(Throwable d){ }
        try{
            if(this.default2 != null){
                this.sensorManager.unregisterListener(this, this.default2);
            }
        }catch(Throwable d){ }
        try{
            if(this.accelerometer != null){
                this.sensorManager.unregisterListener(this, this.accelerometer);
            }
        }catch(Throwable d){  }
    }

    /**
     * Called when sensor accuracy changes. No-op.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {}

    /**
     * Called when sensor values change. Processes pressure, rotation, and accelerometer data.
     */
    @Override
    public final void onSensorChanged(SensorEvent event){
        if(event == null) return;
        try {
            switch (event.sensor.getType()) {
                case Sensor.TYPE_PRESSURE:
                    if (pressureSensor == null) {
                        break;
                    }
                    try {
                        // Altitude in metres against standard-atmosphere pressure, cut toward zero
                        // to two decimals by the long cast, so 123.456 becomes 123.45, then
                        // narrowed to float.
                        this.altitude = (float) (((long) (SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE,
                                ((event.values.clone())[0])) * 100.0)) / 100.0);
                    } catch (Throwable t) { }
                    break;
                case Sensor.TYPE_ROTATION_VECTOR:
                    if (default2 == null) {
                        break;
                    }
                    try {
                        float[] values = event.values.clone();
                        float[] rotationMtrx = new float[9];
                        SensorManager.getRotationMatrixFromVector(rotationMtrx, values);
                        float[] orientation = new float[3];
                        SensorManager.getOrientation(rotationMtrx, orientation);
                        // orientation[0] is the azimuth in radians within [-π, π]. Values that are
                        // not positive are shifted by 360 and the result floored, so -30.5 becomes
                        // 329 and 0 becomes 360.
                        float degree = (float) Math.toDegrees(orientation[0]);
                        azimuth = degree;
                        azimuth = (float) Math.floor(azimuth > 0.0f ? azimuth : 360f + azimuth);
                    } catch (Throwable t) { }
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    if (accelerometer == null)
                        break;
                    // processAccelerometer receives a copy and reads the first three entries.
                    processAccelerometer(event.values.clone());
                    break;
            }

        } catch (Throwable e) {}
    }
    /**
     * Same XOR scheme as elsewhere: each call reads the half-open slice [start, end) of
     * stringTable and XORs it with its own key.
     */
    private static String decode(int start, int end, int key) {
            char[] result = new char[end - start];
            for (int i = 0; i < end - start; i++) {
                result[i] = (char)(stringTable[start + i] ^ key);
            }
            return new String(result);
        }
}

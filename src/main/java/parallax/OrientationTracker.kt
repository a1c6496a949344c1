/*
 * Turns accelerometer and magnetometer readings into a smoothed device orientation and pushes it
 * to an OrientationCallback. Both sensors are registered as soon as the object is built. Each
 * event overwrites that sensor's latest copy, and then the rotation matrix and the azimuth, pitch
 * and roll are recomputed from whichever copies are current. Each angle passes through its own
 * moving average before the three are handed to the callback in one array. Calling stop()
 * unregisters both sensors and ends the updates.
 */
package parallax

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import wallpaper.ParallaxWallpaper.OrientationCallback

class OrientationTracker(private val appContext: Context, private val callback: OrientationCallback) :
    SensorEventListener {
    private val sensorManager: SensorManager =
        appContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * Latest raw readings, overwritten in place by each event and read together in
     * updateOrientation; they stay zero until the matching sensor first reports.
     */
    private val accelerometerValues = FloatArray(3)
    private val magnetometerValues = FloatArray(3)
    private val rotationMatrix = FloatArray(9)
    private val orientationAngles = FloatArray(3)
    private val azimuthHistory = mutableListOf<Float>()
    private val pitchHistory = mutableListOf<Float>()
    private val rollHistory = mutableListOf<Float>()

    init {
        // A device without one of these sensors simply skips its registration, so only the other
        // sensor's events arrive.
        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.also { accelerometer ->
            sensorManager.registerListener(
                this,
                accelerometer,
                SensorManager.SENSOR_DELAY_GAME,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
        sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)?.also { magnetometer ->
            sensorManager.registerListener(
                this,
                magnetometer,
                SensorManager.SENSOR_DELAY_GAME,
                SensorManager.SENSOR_DELAY_GAME
            )
        }
    }

    private val windowSize = 12

    /**
     * Running mean: trimming happens only when the list already holds more than windowSize
     * entries, so it grows to 13 values and then drops the oldest on each call; e.g. a first call
     * with 0.4 returns 0.4, and a second with 0.6 returns 0.5.
     */
    private fun smoothAzimuth(newAzimuth: Float): Float {
        val currentSize = azimuthHistory.size
        if (currentSize > windowSize) {
            azimuthHistory.removeAt(0)
        }
        azimuthHistory.add(newAzimuth)

        var sum = 0.toFloat()
        for (azimuth in azimuthHistory) sum += azimuth

        return sum / azimuthHistory.size
    }

    private fun smoothPitch(newPitch: Float): Float {
        val currentSize = pitchHistory.size
        if (currentSize > windowSize) {
            pitchHistory.removeAt(0)
        }
        pitchHistory.add(newPitch)

        var sum = 0.toFloat()
        for (pitch in pitchHistory) sum += pitch

        return sum / pitchHistory.size
    }

    private fun smoothRoll(newRoll: Float): Float {
        val currentSize = rollHistory.size
        if (currentSize > windowSize) {
            rollHistory.removeAt(0)
        }
        rollHistory.add(newRoll)

        var sum = 0.toFloat()
        for (roll in rollHistory) sum += roll

        return sum / rollHistory.size
    }

    // update yaw, pitch and roll values
    private fun updateOrientation() {
        SensorManager.getRotationMatrix(
            rotationMatrix,
            null,
            accelerometerValues,
            magnetometerValues
        )
        SensorManager.getOrientation(rotationMatrix, orientationAngles)

        // smooth the values
        val az = smoothAzimuth(orientationAngles[0]) // [-PI, PI]
        val pt = smoothPitch(
            orientationAngles[1]
        ) // [-PI/2, PI/2]
        val rl = smoothRoll(orientationAngles[2]) // [-PI, PI]

        val values = floatArrayOf(az, pt, rl)
        callback.onOrientationChanged(values)
    }

    // do nothing
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    /**
     * An event from either sensor triggers a full recompute, so the callback fires about once per
     * event of each sensor.
     */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event?.sensor?.type == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, accelerometerValues, 0, accelerometerValues.size)
        } else if (event?.sensor?.type == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, magnetometerValues, 0, magnetometerValues.size)
        }

        updateOrientation()
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }
}

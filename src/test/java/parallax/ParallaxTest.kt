package parallax

import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorManager
import android.opengl.GLSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.util.ReflectionHelpers
import wallpaper.ParallaxWallpaper.OrientationCallback
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ParallaxTest {
    private val context = RuntimeEnvironment.getApplication()
    private val sensorManager = context.getSystemService(SensorManager::class.java)!!

    @Before
    fun addSensors() {
        for (type in listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD)) {
            shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(type))
        }
    }

    private fun image(name: String, width: Int, height: Int): String {
        val file = File(context.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    @Test
    fun rendererLoadsOneLayerPerImageFittedToTheViewAndEasesTowardsTheTilt() {
        var frames = 0
        val renderer = ParallaxRenderer(object : ParallaxCallbacks {
            override fun onUpdate() {
                frames++
            }
        })
        // a view of aspect 1:2; a square image is scaled to 1.1 times the view's height,
        // a narrower one is cropped to the view's aspect
        ParallaxRenderer.setWallPaperPaths(listOf(image("back.png", 400, 400), image("front.png", 100, 800)))
        renderer.onSurfaceCreated(null, null)
        renderer.onSurfaceChanged(null, 100, 200)
        val layers = ReflectionHelpers.getField<List<IndexedBitmap>>(renderer, "wallPapersList")
        val sizes = layers.map { ReflectionHelpers.getField<Bitmap>(it, "bitmap").let { b -> b.width to b.height } }
        assertEquals(listOf(220 to 220, 100 to 200), sizes)
        assertEquals(listOf(0, 1), layers.map { it.index })

        renderer.setMaxOffset(10)
        renderer.setTilt(0.5f, 0f)
        val target = ReflectionHelpers.getField<Float>(renderer, "targetX")
        val before = frames
        renderer.startTransition()
        Thread.sleep(200)
        renderer.release()
        val current = ReflectionHelpers.getField<Float>(renderer, "currentX")
        assertTrue(current > 0f && current <= target)
        assertTrue(frames > before)
        assertTrue(layers.all { ReflectionHelpers.getField<Bitmap>(it, "bitmap").isRecycled })
    }

    @Test
    fun trackerPassesSmoothedAnglesToItsCallback() {
        val received = mutableListOf<FloatArray>()
        val tracker = OrientationTracker(context, OrientationCallback { received.add(it) })
        val gravity = floatArrayOf(0f, 4.9f, 8.5f)
        val magnetic = floatArrayOf(10f, 20f, -30f)
        for ((type, values) in listOf(Sensor.TYPE_ACCELEROMETER to gravity, Sensor.TYPE_MAGNETIC_FIELD to magnetic)) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensorManager.getDefaultSensor(type)!!).setValues(values).build()
            )
        }
        // the first reading has no magnetic field yet and counts as level; the second is averaged with it
        val rotation = FloatArray(9)
        SensorManager.getRotationMatrix(rotation, null, gravity, magnetic)
        val angles = SensorManager.getOrientation(rotation, FloatArray(3))
        assertEquals(2, received.size)
        for (i in 0..2) assertEquals(angles[i] / 2, received[1][i], 1e-5f)

        tracker.stop()
        assertFalse(shadowOf(sensorManager).hasListener(tracker))
    }

    @Test
    fun platformViewGivesOneGlViewAndDisposeStopsTheSensors() {
        val platformView = ParallaxPlatformView(context, 1, mapOf("list" to listOf(image("layer.png", 50, 100))))
        val view = platformView.view
        assertTrue(view is GLSurfaceView)
        assertSame(view, platformView.view)
        val tracker = ReflectionHelpers.getField<OrientationTracker>(ReflectionHelpers.getField(platformView, "view"), "tracker")
        assertTrue(shadowOf(sensorManager).hasListener(tracker))
        platformView.dispose()
        assertFalse(shadowOf(sensorManager).hasListener(tracker))
    }
}

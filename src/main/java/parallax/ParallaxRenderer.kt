/*
 * Draws a stack of image layers with OpenGL ES 2.0 and moves the camera with device tilt to give a
 * parallax effect. Image paths come from a companion list shared by every instance.
 * onSurfaceChanged records the view size, builds the projection and then decodes each path into a
 * layer cropped and scaled to fit. setTilt sets target offsets, and a coroutine started by
 * startTransition eases the current offsets toward them about 60 times a second, requesting a
 * redraw through callbacks.onUpdate when anything moved. onDrawFrame turns those offsets into a
 * look-at camera and draws every layer in list order.
 */
package parallax

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.abs
import kotlin.math.sin

class ParallaxRenderer(private val callbacks: ParallaxCallbacks) : GLSurfaceView.Renderer {
    companion object {
        /**
         * Must be set before the surface is sized, since loadWallPapers reads it there.
         */
        private var wallPaperPaths: List<String> = listOf()

        fun setWallPaperPaths(paths: List<String>) {
            wallPaperPaths = paths
        }
    }

    private val tag = "MAIN_R_TEST"

    // animation
    private val fps = 60

    private var scope = CoroutineScope(Dispatchers.Default)
    private val executor: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
    private val sensitivity: Float = 0.003f

    private var scrollMode: Boolean = true
    private var scrollProgress: Float = 0.5f
    private val refreshRate: Float = 60.0f
    /**
     * With both values at 60 this is 1, so smoothing alone sets the easing rate.
     */
    private val stepFactor: Float = fps / refreshRate
    private var smoothing = 1
    private var baseScale: Float = 1.0f
    private var scrollTarget: Float = 0.5f
    /**
     * Carries the scroll position set by setScrollMode to the animation loop, which copies it into
     * scrollProgress.
     */
    private val scrollFlow = MutableStateFlow<Float>(0.5f)

    private val projectionMatrix = FloatArray(16)
    private var imageScale = 1.0f
    private lateinit var wallPapersList: List<WallPaperLayer>
    private var aspectRatio = 0.0f
    private var viewHeight = 0
    private var imageAspect = 0.0f
    private var scrollOffset: Float = 0.0f
    private var scrollRange: Float = 0.0f
    private var maxOffset: Float = 0.0f
    private var targetX: Float = 0.0f
    private var targetY: Float = 0.0f
    private var currentX: Float = 0.0f
    private var currentY: Float = 0.0f

    private val viewMatrix = FloatArray(16)
    private val modelMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16)

    /**
     * Needs aspectRatio and viewHeight from onSurfaceChanged. Images narrower than the view are
     * center-cropped to the view's aspect: for a 0.45 view and a 900x3000 image, the crop is
     * 900x2000 starting at y=500. Either branch then caps the height at 1.1 times viewHeight and
     * keeps the aspect.
     */
    private fun decodeScaledBitmap(stream: InputStream): Bitmap {
        var bmp = BitmapFactory.decodeStream(stream)

        val bitmapWidth = bmp.width.toFloat()
        val bitmapHeight = bmp.height.toFloat()

        imageAspect = bitmapWidth / bitmapHeight

        if (imageAspect < aspectRatio) {
            imageScale = 1.0f
            val trimmedHeight = (bitmapWidth / aspectRatio).toInt()
            val yOffset = ((bitmapHeight - bitmapWidth / aspectRatio).toInt()) / 2

            val croppedBitmap = Bitmap.createBitmap(
                bmp,
                0,
                yOffset,
                bitmapWidth.toInt(),
                trimmedHeight
            )

            bmp.recycle()
            bmp = croppedBitmap

            // downscale when taller than 1.1 times the view height
            if (bmp.height > viewHeight * 1.1) {
                val scaledWidth = viewHeight * 1.1 * aspectRatio
                val scaledBitmap = Bitmap.createScaledBitmap(
                    bmp,
                    scaledWidth.toInt(),
                    (viewHeight * 1.1).toInt(),
                    true
                )
                croppedBitmap.recycle()
                bmp = scaledBitmap
            }
        } else {
            // downscale when taller than 1.1 times the view height
            if (bmp.height > viewHeight * 1.1) {
                val scaledWidth = viewHeight * 1.1 * imageAspect
                val scaledBitmap = Bitmap.createScaledBitmap(
                    bmp,
                    scaledWidth.toInt(),
                    (viewHeight * 1.1).toInt(),
                    true
                )
                bmp.recycle()
                bmp = scaledBitmap
            }
        }

        return bmp
    }

    /**
     * Opens one file per path and keeps the resulting layers in the same order, which is also the
     * draw order.
     */
    private fun loadWallPapers() {
        val bitmaps = wallPaperPaths.mapIndexed { index, path ->
            val stream = FileInputStream(File(path))
            val bitmap = decodeScaledBitmap(stream)
            return@mapIndexed IndexedBitmap(bitmap, index)
        }
        wallPapersList = bitmaps.toList()
    }

    private fun updateScrollRange() {
        imageScale = 1.0f
        scrollOffset = ((imageScale - 1) * aspectRatio)
        // For example, maxOffset 0.06 on a 0.45 view gives -1 + 0.06/0.45, about -0.867.
        scrollRange = -1.0f + (if (aspectRatio < 1.0f) (maxOffset / aspectRatio) else (maxOffset * aspectRatio))
    }

    fun setMaxOffset(offset: Int) {
        // Maps the offset setting linearly with a 0.03 floor: 10 gives 0.03 + 0.003*10 = 0.06.
        maxOffset = (0.03f + (sensitivity * offset))
        updateScrollRange()
        callbacks.onUpdate()
    }

    private fun animateOffset() {
        var needUpdate = false
        if (abs(currentX - targetX) > 0.0001 || abs(currentY - targetY) > 0.0001) {
            // Each tick moves a fraction 1/(stepFactor*smoothing) of the remaining gap; with
            // smoothing 4, a gap of 0.04 shrinks to 0.03 after one tick. Movement stops once both
            // gaps are within 0.0001.
            currentX += (targetX - currentX) / (stepFactor * smoothing)
            currentY += (targetY - currentY) / (stepFactor * smoothing)
            needUpdate = true
        }
        if (scrollProgress != scrollFlow.value) {
            scrollProgress = scrollFlow.value
            needUpdate = true
        }
        if (needUpdate) {
            callbacks.onUpdate()
        }
    }

    fun release() {
        if (::wallPapersList.isInitialized) {
            wallPapersList.forEach { it.release() }
        }
        stopTransition()
        executor.shutdown()
    }

    fun setSmoothing(value: Int) {
        smoothing = value
    }

    fun requestRender() {
        callbacks.onUpdate()
    }

    fun setTilt(tiltX: Float, tiltY: Float) {
        // The sine keeps targets within ±maxOffset; a tilt of 0.5 rad with maxOffset 0.06 gives
        // about 0.029.
        targetX = (maxOffset * sin(tiltX.toDouble())).toFloat()
        targetY = (maxOffset * sin(tiltY.toDouble())).toFloat()
    }

    fun setScrollMode(value: Boolean) {
        scrollMode = value
        scope.launch {
            if (value) {
                scrollFlow.emit(scrollTarget)
            } else {
                scrollFlow.emit(0.5f)
            }
        }
    }

    fun startTransition() {
        // Cancelling first keeps only one loop alive, and a fresh scope is needed because a
        // cancelled scope cannot launch again.
        stopTransition()
        // Integer division: 1000/60 gives a 16 ms pause per tick.
        val frameDuration: Long = (1000 / fps).toLong()
        scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            while (true) {
                animateOffset()
                delay(frameDuration)
            }
        }
    }

    fun stopTransition() {
        scope.cancel()
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        val finalX = currentX * -1
        val finalY = currentY * 1.2f

        // At scrollProgress 0.5 the scroll term is zero; at 0 it subtracts scrollOffset and at 1
        // it adds it.
        val currentScrollOffset: Float =
            finalX - ((-2 * scrollProgress + 1) * scrollOffset)

        // The eye and the look-at point sit mirrored about the center, so the camera swings around
        // the layers instead of panning flat.
        Matrix.setLookAtM(
            viewMatrix,
            0,
            currentScrollOffset * 1.3f,
            finalY * 1.3f,
            1.2f,
            -currentScrollOffset * 1.3f,
            -finalY * 1.3f,
            0.3f,
            0.0f,
            1.0f,
            0.0f
        )

        wallPapersList.forEach { wallPaper ->
            Matrix.setIdentityM(modelMatrix, 0)
            Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0)
            Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0)
            wallPaper.draw(mvpMatrix, currentScrollOffset, finalY)
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        Log.d(tag, "onSurfaceChanged")
        // The also block runs on the height value only to store viewHeight; aspectRatio is still
        // width/height.
        aspectRatio = width.toFloat() / height.toFloat().also {
            viewHeight = height
        }
        GLES20.glViewport(0, 0, width, height)
        // A near plane of 0.1 and a half-height of 0.1 give about a 90° vertical field of view.
        Matrix.frustumM(projectionMatrix, 0, -0.1f * aspectRatio, 0.1f * aspectRatio, -0.1f, 0.1f, 0.1f, 2f)
        // Loaded here rather than in onSurfaceCreated because the cropping depends on the size
        // just stored.
        loadWallPapers()
        callbacks.onUpdate()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        Log.d(tag, "onSurfaceCreated")
        // Source-alpha blending lets each layer drawn later show the earlier ones through its
        // transparent parts.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
        GlSetup.setup()
    }
}

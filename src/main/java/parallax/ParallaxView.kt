package parallax

import android.content.Context
import android.opengl.GLSurfaceView
import wallpaper.ParallaxWallpaper.OrientationCallback

// The parallax layers in one GL view, moved by the device's tilt.
class ParallaxView(private val context: Context, paths: List<String>) : ParallaxCallbacks {
    private val renderer = ParallaxRenderer(this)
    private var view: GLSurfaceView? = null
    private var tracker: OrientationTracker? = null

    init {
        ParallaxRenderer.setWallPaperPaths(paths)
        renderer.setMaxOffset(MAX_OFFSET)
    }

    fun createView(): GLSurfaceView {
        view?.let { return it }
        val glView = GLSurfaceView(context)
        glView.setEGLContextClientVersion(2)
        glView.setRenderer(renderer)
        glView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        view = glView
        tracker = OrientationTracker(context, OrientationCallback { values ->
            renderer.setTilt(values[2], values[1])
        })
        renderer.startTransition()
        return glView
    }

    override fun onUpdate() {
        view?.requestRender()
    }

    fun dispose() {
        tracker?.stop()
        tracker = null
        renderer.release()
    }

    private companion object {
        const val MAX_OFFSET = 10
    }
}

package parallax

interface ParallaxCallbacks {
    // The renderer has a new frame to draw.
    fun onUpdate()
}

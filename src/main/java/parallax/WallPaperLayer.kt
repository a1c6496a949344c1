package parallax

interface WallPaperLayer {
    fun draw(mvpMatrix: FloatArray, offsetX: Float, offsetY: Float)

    fun release()
}

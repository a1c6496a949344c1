package parallax

import android.opengl.GLES20

// The GLES 2 program that draws the layers: a textured quad moved by the MVP matrix and the layer's offset.
object GlSetup {
    private const val VERTEX_SHADER = """
        uniform mat4 uMvpMatrix;
        uniform vec2 uOffset;
        attribute vec4 aPosition;
        attribute vec2 aTexCoord;
        varying vec2 vTexCoord;
        void main() {
            gl_Position = uMvpMatrix * (aPosition + vec4(uOffset, 0.0, 0.0));
            vTexCoord = aTexCoord;
        }
    """
    private const val FRAGMENT_SHADER = """
        precision mediump float;
        uniform sampler2D uTexture;
        varying vec2 vTexCoord;
        void main() {
            gl_FragColor = texture2D(uTexture, vTexCoord);
        }
    """

    var program = 0
        private set

    fun setup() {
        program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER))
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER))
        GLES20.glLinkProgram(program)
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }
}

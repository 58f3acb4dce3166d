/*
 * Draws the ARCore camera image as a full-screen background from an external OES texture.
 * createOnGlThread must run first, on the GL thread, to create the texture behind textureId and
 * link the shader program. After that, draw rebuilds the texture coordinates only when needed and
 * fills the screen with a four-vertex triangle strip while depth writes are off. releaseOnGlThread
 * deletes the program and the texture and resets the cached state, so createOnGlThread can run
 * again.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

import android.opengl.GLES11Ext
import android.opengl.GLES20
import com.google.ar.core.Coordinates2d
import com.google.ar.core.Frame
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

internal class ArCameraBackgroundRenderer {
  /**
   * Full-screen corners in normalized device coordinates, ordered bottom-left, bottom-right,
   * top-left, top-right, so a four-vertex triangle strip covers the screen; the same array is the
   * input to the texture-coordinate transform.
   */
  private val quadCoordinates = floatArrayOf(
    -1f,
    -1f,
    1f,
    -1f,
    -1f,
    1f,
    1f,
    1f
  )
  /**
   * Receives two texture coordinates for each of the four corners from
   * Frame.transformCoordinates2d, which accounts for display rotation and aspect.
   */
  private val transformedTextureCoordinates = FloatArray(8)
  private val quadBuffer = createFloatBuffer(quadCoordinates)
  /**
   * Holds zeros until the first draw; hasTransformedTextureCoordinates starts false, so draw fills
   * it before it is ever read.
   */
  private val textureBuffer = createFloatBuffer(FloatArray(8))
  private var program = 0
  private var positionAttribute = 0
  private var textureCoordinateAttribute = 0
  private var cameraTextureUniform = 0
  private var hasTransformedTextureCoordinates = false
  /**
   * -1 means no texture exists; draw does nothing while it holds that value.
   */
  var textureId: Int = -1
    private set

  fun createOnGlThread() {
    val textures = IntArray(1)
    GLES20.glGenTextures(1, textures, 0)
    textureId = textures[0]
    // Camera frames arrive as external images, so the texture uses the OES external target and the
    // fragment shader samples it with samplerExternalOES.
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
    GLES20.glTexParameteri(
      GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
      GLES20.GL_TEXTURE_MIN_FILTER,
      GLES20.GL_LINEAR
    )
    GLES20.glTexParameteri(
      GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
      GLES20.GL_TEXTURE_MAG_FILTER,
      GLES20.GL_LINEAR
    )
    // External OES textures accept only CLAMP_TO_EDGE wrapping.
    GLES20.glTexParameteri(
      GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
      GLES20.GL_TEXTURE_WRAP_S,
      GLES20.GL_CLAMP_TO_EDGE
    )
    GLES20.glTexParameteri(
      GLES11Ext.GL_TEXTURE_EXTERNAL_OES,
      GLES20.GL_TEXTURE_WRAP_T,
      GLES20.GL_CLAMP_TO_EDGE
    )
    // Throws IllegalStateException on a compile or link failure; by then textureId already refers
    // to the new texture.
    program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
    positionAttribute = GLES20.glGetAttribLocation(program, "a_Position")
    textureCoordinateAttribute = GLES20.glGetAttribLocation(program, "a_TexCoord")
    cameraTextureUniform = GLES20.glGetUniformLocation(program, "u_CameraTexture")
  }

  fun draw(frame: Frame) {
    // Nothing is drawn until both GL objects exist and the frame carries a camera image; a zero
    // timestamp is treated as no image yet.
    if (textureId == -1 || program == 0 || frame.timestamp == 0L) return

    // The coordinates are recomputed on the first draw and whenever display geometry changes, such
    // as a rotation or resize; other frames reuse the cached values.
    if (!hasTransformedTextureCoordinates || frame.hasDisplayGeometryChanged()) {
      frame.transformCoordinates2d(
        Coordinates2d.OPENGL_NORMALIZED_DEVICE_COORDINATES,
        quadCoordinates,
        Coordinates2d.TEXTURE_NORMALIZED,
        transformedTextureCoordinates
      )
      // clear sets position 0 and limit to capacity so all eight floats are written from the
      // start; position(0) then rewinds the buffer for GL to read.
      textureBuffer.clear()
      textureBuffer.put(transformedTextureCoordinates)
      textureBuffer.position(0)
      hasTransformedTextureCoordinates = true
    }

    // The background must not hide later geometry, so depth testing and depth writes are turned
    // off; only the depth mask is restored at the end.
    GLES20.glDisable(GLES20.GL_DEPTH_TEST)
    GLES20.glDepthMask(false)
    GLES20.glUseProgram(program)

    // glVertexAttribPointer reads from the buffer's current position, so it is rewound first.
    quadBuffer.position(0)
    GLES20.glVertexAttribPointer(
      positionAttribute,
      2,
      GLES20.GL_FLOAT,
      false,
      0,
      quadBuffer
    )
    GLES20.glEnableVertexAttribArray(positionAttribute)

    textureBuffer.position(0)
    GLES20.glVertexAttribPointer(
      textureCoordinateAttribute,
      2,
      GLES20.GL_FLOAT,
      false,
      0,
      textureBuffer
    )
    GLES20.glEnableVertexAttribArray(textureCoordinateAttribute)

    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
    // Points the sampler at texture unit 0, the unit activated above.
    GLES20.glUniform1i(cameraTextureUniform, 0)

    // Four strip vertices give two triangles covering the screen.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

    GLES20.glDisableVertexAttribArray(positionAttribute)
    GLES20.glDisableVertexAttribArray(textureCoordinateAttribute)
    GLES20.glDepthMask(true)
  }

  fun releaseOnGlThread() {
    if (program != 0) {
      GLES20.glDeleteProgram(program)
      // Zeroing makes draw's guard skip and makes a second release do nothing.
      program = 0
    }
    if (textureId != -1) {
      GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
      textureId = -1
    }
    hasTransformedTextureCoordinates = false
  }

  /**
   * Compiles both shaders and links them; the shaders are deleted after linking because the
   * program keeps them. On link failure the program is deleted and IllegalStateException carries
   * the info log.
   */
  private fun createProgram(vertexSource: String, fragmentSource: String): Int {
    val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource)
    val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
    val createdProgram = GLES20.glCreateProgram()
    GLES20.glAttachShader(createdProgram, vertexShader)
    GLES20.glAttachShader(createdProgram, fragmentShader)
    GLES20.glLinkProgram(createdProgram)
    val status = IntArray(1)
    GLES20.glGetProgramiv(createdProgram, GLES20.GL_LINK_STATUS, status, 0)
    GLES20.glDeleteShader(vertexShader)
    GLES20.glDeleteShader(fragmentShader)
    if (status[0] == 0) {
      val error = GLES20.glGetProgramInfoLog(createdProgram)
      GLES20.glDeleteProgram(createdProgram)
      throw IllegalStateException("Unable to link AR camera shader: $error")
    }
    return createdProgram
  }

  private fun compileShader(type: Int, source: String): Int {
    val shader = GLES20.glCreateShader(type)
    GLES20.glShaderSource(shader, source)
    GLES20.glCompileShader(shader)
    val status = IntArray(1)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
    if (status[0] == 0) {
      val error = GLES20.glGetShaderInfoLog(shader)
      GLES20.glDeleteShader(shader)
      throw IllegalStateException("Unable to compile AR camera shader: $error")
    }
    return shader
  }

  /**
   * GL reads vertex data from native memory, so the buffer is direct and in native byte order; it
   * is rewound after filling.
   */
  private fun createFloatBuffer(values: FloatArray): FloatBuffer {
    val byteBuffer = ByteBuffer.allocateDirect(values.size * FLOAT_BYTES)
      .order(ByteOrder.nativeOrder())
    val buffer = byteBuffer.asFloatBuffer()
    buffer.put(values)
    buffer.position(0)
    return buffer
  }

  companion object {
    private const val FLOAT_BYTES = 4

    private const val VERTEX_SHADER = """
            attribute vec4 a_Position;
            attribute vec2 a_TexCoord;
            varying vec2 v_TexCoord;

            void main() {
                gl_Position = a_Position;
                v_TexCoord = a_TexCoord;
            }
        """

    private const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES u_CameraTexture;
            varying vec2 v_TexCoord;

            void main() {
                gl_FragColor = texture2D(u_CameraTexture, v_TexCoord);
            }
        """
  }
}

/*
 * Turns each saved world point into a camera-facing quad, rebuilt every frame, and draws the quads
 * as alpha-blended triangles. createOnGlThread links the program; draw then needs the
 * view-projection matrix, the view matrix and the points. draw takes the camera's right and up
 * axes from the view matrix, expands each point into two triangles and copies the data into direct
 * buffers that persist across frames and grow to powers of two. releaseOnGlThread deletes only the
 * program, and the buffers stay for reuse.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import kotlin.math.sqrt

/**
 * Draws saved AR points as small camera-facing quads that the fragment shader turns into
 * soft-edged white circles.
 */
internal class ArPointMarkerRenderer {
  private var program = 0
  private var positionAttribute = 0
  private var pointCoordinateAttribute = 0
  private var matrixUniform = 0
  /**
   * Starting sizes: 512 position floats hold 28 points at 18 floats each (504), and 384 coordinate
   * floats hold exactly 32 points at 12 floats each.
   */
  private var positionBuffer = createFloatBuffer(INITIAL_POSITION_CAPACITY)
  private var pointCoordinateBuffer = createFloatBuffer(INITIAL_COORDINATE_CAPACITY)

  fun createOnGlThread() {
    program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
    positionAttribute = GLES20.glGetAttribLocation(program, "a_Position")
    pointCoordinateAttribute = GLES20.glGetAttribLocation(program, "a_PointCoordinate")
    matrixUniform = GLES20.glGetUniformLocation(program, "u_ViewProjection")
  }

  fun draw(
    viewProjectionMatrix: FloatArray,
    viewMatrix: FloatArray,
    worldPoints: List<FloatArray>
  ) {
    // With no program or no points the method returns before touching any GL state.
    if (program == 0 || worldPoints.isEmpty()) return

    // In the column-major view matrix, elements 0, 4, 8 form the camera's right axis in world
    // space and 1, 5, 9 its up axis. Normalizing removes scale, and a degenerate axis falls back
    // to world X or world Y.
    val right = normalizedAxis(
      x = viewMatrix[0],
      y = viewMatrix[4],
      z = viewMatrix[8],
      fallbackX = 1f,
      fallbackY = 0f,
      fallbackZ = 0f
    )
    val up = normalizedAxis(
      x = viewMatrix[1],
      y = viewMatrix[5],
      z = viewMatrix[9],
      fallbackX = 0f,
      fallbackY = 1f,
      fallbackZ = 0f
    )

    // Each point gets six vertices, two triangles without an index buffer, at three position
    // floats and two coordinate floats each, giving 18 and 12 floats per point.
    val positions = FloatArray(worldPoints.size * POSITION_FLOATS_PER_POINT)
    val pointCoordinates = FloatArray(worldPoints.size * COORDINATE_FLOATS_PER_POINT)
    var positionOffset = 0
    var pointCoordinateOffset = 0

    // Each world point must hold at least x, y and z; a shorter array throws.
    worldPoints.forEach { worldPoint ->
      val centerX = worldPoint[0]
      // Raises the marker center 0.025 along world Y above the stored point.
      val centerY = worldPoint[1] + POINT_CENTER_HEIGHT_METERS
      val centerZ = worldPoint[2]

      // Corners lie at center ± right ± up, scaled by 0.11, so each quad is 0.22 wide and 0.22
      // tall in world units.
      val rightX = right[0] * POINT_RADIUS_METERS
      val rightY = right[1] * POINT_RADIUS_METERS
      val rightZ = right[2] * POINT_RADIUS_METERS
      val upX = up[0] * POINT_RADIUS_METERS
      val upY = up[1] * POINT_RADIUS_METERS
      val upZ = up[2] * POINT_RADIUS_METERS

      val bottomLeftX = centerX - rightX - upX
      val bottomLeftY = centerY - rightY - upY
      val bottomLeftZ = centerZ - rightZ - upZ
      val bottomRightX = centerX + rightX - upX
      val bottomRightY = centerY + rightY - upY
      val bottomRightZ = centerZ + rightZ - upZ
      val topRightX = centerX + rightX + upX
      val topRightY = centerY + rightY + upY
      val topRightZ = centerZ + rightZ + upZ
      val topLeftX = centerX - rightX + upX
      val topLeftY = centerY - rightY + upY
      val topLeftZ = centerZ - rightZ + upZ

      // The first triangle is bottom-left, bottom-right, top-right and the second is bottom-left,
      // top-right, top-left; together they cover the quad.
      positionOffset = putVertex(
        positions,
        positionOffset,
        bottomLeftX,
        bottomLeftY,
        bottomLeftZ
      )
      positionOffset = putVertex(
        positions,
        positionOffset,
        bottomRightX,
        bottomRightY,
        bottomRightZ
      )
      positionOffset = putVertex(
        positions,
        positionOffset,
        topRightX,
        topRightY,
        topRightZ
      )

      positionOffset = putVertex(positions, positionOffset, bottomLeftX, bottomLeftY, bottomLeftZ)
      positionOffset = putVertex(
        positions,
        positionOffset,
        topRightX,
        topRightY,
        topRightZ
      )
      positionOffset = putVertex(positions, positionOffset, topLeftX, topLeftY, topLeftZ)

      // Coordinates follow the same six-vertex order, with v flipped (bottom-left is (0,1)). The
      // fragment shader uses only the distance from (0.5, 0.5), so the flip does not change the
      // result.
      pointCoordinateOffset = putCoordinate(pointCoordinates, pointCoordinateOffset, 0f, 1f)
      pointCoordinateOffset = putCoordinate(pointCoordinates, pointCoordinateOffset, 1f, 1f)
      pointCoordinateOffset = putCoordinate(pointCoordinates, pointCoordinateOffset, 1f, 0f)

      pointCoordinateOffset = putCoordinate(pointCoordinates, pointCoordinateOffset, 0f, 1f)
      pointCoordinateOffset = putCoordinate(pointCoordinates, pointCoordinateOffset, 1f, 0f)
      pointCoordinateOffset = putCoordinate(pointCoordinates, pointCoordinateOffset, 0f, 0f)
    }

    val preparedPositions = preparePositionBuffer(positions)
    val preparedCoordinates = prepareCoordinateBuffer(pointCoordinates)

    // Depth testing is off, so markers draw over everything already drawn, and blending uses the
    // fragment alpha for soft edges. This method leaves depth writes off and blending on when it
    // returns.
    GLES20.glDisable(GLES20.GL_DEPTH_TEST)
    GLES20.glDepthMask(false)
    GLES20.glEnable(GLES20.GL_BLEND)
    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
    GLES20.glUseProgram(program)
    // transpose is false because the matrix is already column-major.
    GLES20.glUniformMatrix4fv(matrixUniform, 1, false, viewProjectionMatrix, 0)

    GLES20.glVertexAttribPointer(
      positionAttribute,
      3,
      GLES20.GL_FLOAT,
      false,
      0,
      preparedPositions
    )
    GLES20.glEnableVertexAttribArray(positionAttribute)
    GLES20.glVertexAttribPointer(
      pointCoordinateAttribute,
      2,
      GLES20.GL_FLOAT,
      false,
      0,
      preparedCoordinates
    )
    GLES20.glEnableVertexAttribArray(pointCoordinateAttribute)
    // Draws six vertices per point; for example, 3 points give 18 vertices.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, worldPoints.size * VERTICES_PER_POINT)
    GLES20.glDisableVertexAttribArray(positionAttribute)
    GLES20.glDisableVertexAttribArray(pointCoordinateAttribute)
  }

  fun releaseOnGlThread() {
    if (program != 0) {
      GLES20.glDeleteProgram(program)
      program = 0
    }
  }

  /**
   * Returns the unit vector, or the fallback when the length is 0.0001 or less; for example, (0,
   * 0, 2) becomes (0, 0, 1).
   */
  private fun normalizedAxis(
    x: Float,
    y: Float,
    z: Float,
    fallbackX: Float,
    fallbackY: Float,
    fallbackZ: Float
  ): FloatArray {
    val length = sqrt(x * x + y * y + z * z)
    if (length > MINIMUM_VECTOR_LENGTH) return floatArrayOf(x / length, y / length, z / length)
    return floatArrayOf(fallbackX, fallbackY, fallbackZ)
  }

  /**
   * Replaces the buffer only when it is too small, then writes from index 0 and rewinds so GL
   * reads from the start.
   */
  private fun preparePositionBuffer(values: FloatArray): FloatBuffer {
    if (positionBuffer.capacity() < values.size) {
      positionBuffer = createFloatBuffer(nextCapacity(values.size))
    }
    positionBuffer.clear()
    positionBuffer.put(values)
    positionBuffer.position(0)
    return positionBuffer
  }

  private fun prepareCoordinateBuffer(values: FloatArray): FloatBuffer {
    if (pointCoordinateBuffer.capacity() < values.size) {
      pointCoordinateBuffer = createFloatBuffer(nextCapacity(values.size))
    }
    pointCoordinateBuffer.clear()
    pointCoordinateBuffer.put(values)
    pointCoordinateBuffer.position(0)
    return pointCoordinateBuffer
  }

  private fun putVertex(
    target: FloatArray,
    startOffset: Int,
    x: Float,
    y: Float,
    z: Float
  ): Int {
    target[startOffset] = x
    target[startOffset + 1] = y
    target[startOffset + 2] = z
    return startOffset + 3
  }

  private fun putCoordinate(
    target: FloatArray,
    startOffset: Int,
    x: Float,
    y: Float
  ): Int {
    target[startOffset] = x
    target[startOffset + 1] = y
    return startOffset + 2
  }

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
      throw IllegalStateException("Unable to link AR point marker shader: $error")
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
      throw IllegalStateException("Unable to compile AR point marker shader: $error")
    }
    return shader
  }

  private fun createFloatBuffer(capacity: Int): FloatBuffer {
    return ByteBuffer.allocateDirect(capacity * FLOAT_BYTES)
      .order(ByteOrder.nativeOrder())
      .asFloatBuffer()
  }

  /**
   * Returns the smallest power of two at or above required. For example, 30 points need 540
   * position floats, which rounds up to 1024; zero or negative input returns 1.
   */
  private fun nextCapacity(required: Int): Int {
    var capacity = 1
    while (capacity < required) capacity *= 2
    return capacity
  }

  companion object {
    private const val FLOAT_BYTES = 4
    private const val VERTICES_PER_POINT = 6
    private const val POSITION_FLOATS_PER_POINT = VERTICES_PER_POINT * 3
    private const val COORDINATE_FLOATS_PER_POINT = VERTICES_PER_POINT * 2
    private const val INITIAL_POSITION_CAPACITY = 512
    private const val INITIAL_COORDINATE_CAPACITY = 384
    private const val POINT_RADIUS_METERS = 0.11f
    private const val POINT_CENTER_HEIGHT_METERS = 0.025f
    private const val MINIMUM_VECTOR_LENGTH = 0.0001f

    /* ktlint-disable indent, max-line-length */
    private const val VERTEX_SHADER = """
            uniform mat4 u_ViewProjection;
            attribute vec4 a_Position;
            attribute vec2 a_PointCoordinate;
            varying vec2 v_PointCoordinate;

            void main() {
                gl_Position = u_ViewProjection * a_Position;
                v_PointCoordinate = a_PointCoordinate;
            }
        """

    /**
     * v_PointCoordinate spans 0 to 1 across the quad, so alpha is 1 within a distance of 0.43 from
     * the center and fades to 0 at 0.50, giving a circle that touches the quad's edges. Corners,
     * and any fragment with alpha at or below 0.01, are discarded.
     */
    private const val FRAGMENT_SHADER = """
            precision mediump float;
            varying vec2 v_PointCoordinate;

            void main() {
                float radius = distance(v_PointCoordinate, vec2(0.5));
                float alpha = 1.0 - smoothstep(0.43, 0.50, radius);
                if (alpha <= 0.01) {
                    discard;
                }
                gl_FragColor = vec4(1.0, 1.0, 1.0, alpha);
            }
        """
    /* ktlint-enable indent, max-line-length */
  }
}

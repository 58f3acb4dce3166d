/*
 * Draws a measured AR boundary with OpenGL ES 2.0. Closed shapes get a translucent fill, and each
 * segment gets a thick box-shaped edge; point markers and distance and area labels are handed to
 * two helper renderers. Fill and edge vertices are cached and rebuilt only when the point list
 * instance, the segment count or the quantized visual scale changes. createOnGlThread must run on
 * the GL thread before draw does anything, because draw returns early while program is 0. draw
 * changes depth, blend and depth-mask state, then restores depth test, depth writes and blend-off
 * at the end; releaseOnGlThread deletes the program and resets the cache.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.nio.ShortBuffer
import kotlin.math.abs
import kotlin.math.round
import kotlin.math.sqrt

class ArBoundaryRenderer {
    private val pointMarkerRenderer = ArPointMarkerRenderer()
    private val distanceLabelRenderer = ArDistanceLabelRenderer()
    /**
     * Zero means not yet created or already released, and draw skips all work in that state.
     */
    private var program = 0
    private var positionAttribute = 0
    private var matrixUniform = 0
    private var colorUniform = 0
    private var pointSizeUniform = 0
    private var roundPointUniform = 0
    /**
     * Direct native-order buffer shared by the fill and edge draws. It is replaced by a larger
     * power-of-two buffer when an array does not fit and is overwritten on every draw call.
     */
    private var vertexBuffer: FloatBuffer = createFloatBuffer(INITIAL_FLOAT_CAPACITY)
    private var indexBuffer: ShortBuffer = createShortBuffer(INITIAL_INDEX_CAPACITY)
    /**
     * Cache key compared by reference, not content, so passing a new list instance always triggers
     * a rebuild.
     */
    private var cachedWorldPoints: List<FloatArray>? = null
    /**
     * NaN never equals any value, so the first draw, and the first draw after a release, always
     * rebuilds geometry.
     */
    private var cachedVisualScale = Float.NaN
    private var cachedSegmentCount = -1
    private var cachedFillVertices = FloatArray(0)
    private var cachedGroundEdgeVertices = FloatArray(0)

    fun setSegmentLabels(labels: List<String>) {
        distanceLabelRenderer.setLabels(labels)
    }

    fun setAreaLabel(label: String?) {
        distanceLabelRenderer.setAreaLabel(label)
    }

    /**
     * Needs a current GL context; throws IllegalStateException carrying the GL info log if a
     * shader fails to compile or the program fails to link.
     */
    fun createOnGlThread() {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        positionAttribute = GLES20.glGetAttribLocation(program, "a_Position")
        matrixUniform = GLES20.glGetUniformLocation(program, "u_ViewProjection")
        colorUniform = GLES20.glGetUniformLocation(program, "u_Color")
        pointSizeUniform = GLES20.glGetUniformLocation(program, "u_PointSize")
        roundPointUniform = GLES20.glGetUniformLocation(program, "u_RoundPoint")
        pointMarkerRenderer.createOnGlThread()
        distanceLabelRenderer.createOnGlThread()
    }

    fun draw(
        viewProjectionMatrix: FloatArray,
        worldPoints: List<FloatArray>,
        isClosed: Boolean,
        showFill: Boolean,
        triangleIndices: IntArray,
        distanceMeters: Double,
        viewMatrix: FloatArray,
        showSegmentDistances: Boolean,
        showAreaSize: Boolean,
    ) {
        // At least two points are needed to form a segment, and nothing is drawn before the
        // program exists.
        if (program == 0 || worldPoints.size < 2) return

        // Closed shapes add a wrap-around segment from the last point to the first. For example, 4
        // points give 4 segments when closed and 3 when open; 2 points stay at 1 segment even when
        // closed.
        val segmentCount = if (isClosed && worldPoints.size >= 3) worldPoints.size else worldPoints.size - 1

        if (segmentCount <= 0) return

        // Quantizing to tenths lets small camera movements keep the same scale, so the geometry
        // cache stays valid.
        val visualScale = quantizedVisualScale(distanceMeters)
        updateGeometryCache(worldPoints, segmentCount, visualScale)

        GLES20.glEnable(GLES20.GL_DEPTH_TEST)
        GLES20.glDepthFunc(GLES20.GL_LEQUAL)
        GLES20.glDisable(GLES20.GL_CULL_FACE)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glUseProgram(program)
        GLES20.glUniformMatrix4fv(matrixUniform, 1, false, viewProjectionMatrix, 0)

        // The fill keeps the depth test but writes no depth, so the translucent area does not hide
        // the edges drawn after it. triangleIndices index into the points, which are the same
        // order as cachedFillVertices.
        if (isClosed && showFill && triangleIndices.isNotEmpty()) {
            GLES20.glDepthMask(false)
            drawElements(cachedFillVertices, triangleIndices, AREA_FILL_COLOR, false)
        }
        // Edges, markers and labels are drawn without a depth test, so scene geometry never hides
        // them.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDepthMask(false)
        drawArrays(cachedGroundEdgeVertices, GLES20.GL_TRIANGLES, EDGE_COLOR, 1f, false)

        pointMarkerRenderer.draw(viewProjectionMatrix, viewMatrix, worldPoints)
        distanceLabelRenderer.draw(
            viewProjectionMatrix,
            viewMatrix,
            worldPoints,
            segmentCount,
            visualScale,
            triangleIndices,
            showSegmentDistances,
            showAreaSize,
        )
        // Restores the GL state that later renderers on the same context expect.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST)
        GLES20.glDepthMask(true)
        GLES20.glDisable(GLES20.GL_BLEND)
    }

    /**
     * Resetting cachedVisualScale to NaN makes the next draw after re-creation rebuild the
     * geometry.
     */
    fun releaseOnGlThread() {
        if (program != 0) {
            GLES20.glDeleteProgram(program)
            program = 0
        }
        cachedWorldPoints = null
        cachedVisualScale = Float.NaN
        pointMarkerRenderer.releaseOnGlThread()
        distanceLabelRenderer.releaseOnGlThread()
    }

    private fun updateGeometryCache(worldPoints: List<FloatArray>, segmentCount: Int, visualScale: Float) {
        if (cachedWorldPoints === worldPoints && cachedVisualScale == visualScale && cachedSegmentCount == segmentCount) return
        cachedWorldPoints = worldPoints
        cachedSegmentCount = segmentCount
        cachedVisualScale = visualScale
        cachedFillVertices = createFillVertices(worldPoints)
        // Edge thickness follows the camera scale. For example, a scale of 1.5 gives a half width
        // of 0.0975 m, which is about 19.5 cm across.
        cachedGroundEdgeVertices = createGroundEdgeVertices(worldPoints, segmentCount, visualScale * EDGE_HALF_WIDTH_METERS)
    }

    /**
     * Lifts each point 1.8 cm, which is slightly below the 2.5 cm edge centreline, so the edges
     * sit on top of the fill.
     */
    private fun createFillVertices(points: List<FloatArray>): FloatArray {
        val vertices = FloatArray(points.size * 3)
        var offset = 0
        points.forEach { point ->
            vertices[offset++] = point[0]
            vertices[offset++] = point[1] + FILL_OFFSET_METERS
            vertices[offset++] = point[2]
        }
        return vertices
    }

    private fun createGroundEdgeVertices(
        points: List<FloatArray>,
        segmentCount: Int,
        halfWidthMeters: Float,
    ): FloatArray {
        // Each segment takes exactly BOX_FLOAT_COUNT (108) floats, which is 36 triangle vertices.
        val vertices = FloatArray(segmentCount * BOX_FLOAT_COUNT)
        var offset = 0
        repeat(segmentCount) { segmentIndex ->
            val start = points[segmentIndex]
            // The modulo only wraps for the closing segment of a closed shape; open shapes never
            // reach index points.size.
            val end = points[(segmentIndex + 1) % points.size]
            offset = appendBox(
                vertices,
                offset,
                start,
                end,
                GROUND_EDGE_OFFSET_METERS,
                halfWidthMeters,
            )
        }
        return vertices
    }

    /**
     * Writes one rectangular prism around the segment from start to end into target at startOffset
     * and returns the offset just past the 108 floats it wrote. When verticalEndHeight is given,
     * it replaces heightOffset at the end point only.
     */
    private fun appendBox(
        target: FloatArray,
        startOffset: Int,
        start: FloatArray,
        end: FloatArray,
        heightOffset: Float,
        halfWidth: Float,
        verticalEndHeight: Float? = null,
    ): Int {
        var offset = startOffset
        val p0x = start[0]
        val p0y = start[1] + heightOffset
        val p0z = start[2]
        val p1x = end[0]
        val p1y = end[1] + (verticalEndHeight ?: heightOffset)
        val p1z = end[2]

        val deltaX = p1x - p0x
        var deltaY = p1y - p0y
        val deltaZ = p1z - p0z
        var length = sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
        // Degenerate segment: fall back to a vertical extent
        if (length < MINIMUM_VECTOR_LENGTH) {
            // deltaX and deltaZ stay near zero here, so the direction becomes nearly straight up
            // or down, with length equal to the vertical extent (0.025 m by default).
            deltaY = verticalEndHeight ?: GROUND_EDGE_OFFSET_METERS
            length = abs(deltaY)
        }
        val dirX = deltaX / length
        val dirY = deltaY / length
        val dirZ = deltaZ / length

        // Horizontal side vector perpendicular to the segment, or a fallback when the segment is vertical
        var sideX = -dirZ
        var sideY = 0f
        var sideZ = dirX
        var sideLength = sqrt(sideX * sideX + sideY * sideY + sideZ * sideZ)
        // For a vertical direction the horizontal side vector collapses to zero, so (0, dirZ,
        // -dirY) is used instead. For example, dir (0,1,0) gives side (0,0,-1).
        if (sideLength < MINIMUM_VECTOR_LENGTH) {
            sideX = 0f
            sideY = dirZ
            sideZ = -dirY
            sideLength = sqrt(sideX * sideX + sideY * sideY + sideZ * sideZ)
        }
        sideX = sideX / sideLength * halfWidth
        sideY = sideY / sideLength * halfWidth
        sideZ = sideZ / sideLength * halfWidth

        // The cross product of dir and side is perpendicular to both, so side and up span a square
        // cross-section of halfWidth each way. For example, dir (1,0,0) with side (0,0,hw) gives
        // up (0,-hw,0).
        var upX = dirY * sideZ - dirZ * sideY
        var upY = dirZ * sideX - dirX * sideZ
        var upZ = dirX * sideY - dirY * sideX
        val upLength = sqrt(upX * upX + upY * upY + upZ * upZ)
        upX = upX / upLength * halfWidth
        upY = upY / upLength * halfWidth
        upZ = upZ / upLength * halfWidth

        // Corners 0 to 3 ring the start point and corners 4 to 7 ring the end point in the same
        // order, so index i and i+4 are matching corners.
        val vertices = floatArrayOf(
            p0x - sideX - upX, p0y - sideY - upY, p0z - sideZ - upZ,
            p0x + sideX - upX, p0y + sideY - upY, p0z + sideZ - upZ,
            p0x + sideX + upX, p0y + sideY + upY, p0z + sideZ + upZ,
            p0x - sideX + upX, p0y - sideY + upY, p0z - sideZ + upZ,
            p1x - sideX - upX, p1y - sideY - upY, p1z - sideZ - upZ,
            p1x + sideX - upX, p1y + sideY - upY, p1z + sideZ - upZ,
            p1x + sideX + upX, p1y + sideY + upY, p1z + sideZ + upZ,
            p1x - sideX + upX, p1y - sideY + upY, p1z - sideZ + upZ,
        )
        // Expands the 8 corners into 36 triangle vertices for the two end caps and four sides;
        // winding does not matter because draw disables face culling.
        BOX_FACE_INDICES.forEach { vertexIndex ->
            target[offset++] = vertices[vertexIndex * 3]
            target[offset++] = vertices[vertexIndex * 3 + 1]
            target[offset++] = vertices[vertexIndex * 3 + 2]
        }
        return offset
    }

    /**
     * Camera distance is divided by 60 m, clamped to 0.65 to 2.0 and rounded to one decimal. For
     * example, 90 m gives 1.5, 100 m gives 1.67 and then 1.7, and 200 m gives 3.33, which is
     * clamped to 2.0.
     */
    private fun quantizedVisualScale(cameraDistanceMeters: Double): Float {
        val rawScale = (cameraDistanceMeters / VISUAL_SCALE_DISTANCE_METERS)
            .toFloat()
            .coerceIn(MINIMUM_VISUAL_SCALE, MAXIMUM_VISUAL_SCALE)
        return round(rawScale * 10f) / 10f
    }

    /**
     * Writes one point, lifted by heightOffset, at offset and returns the offset of the next
     * vertex.
     */
    private fun putVertex(target: FloatArray, offset: Int, point: FloatArray, heightOffset: Float): Int {
        target[offset] = point[0]
        target[offset + 1] = point[1] + heightOffset
        target[offset + 2] = point[2]
        return offset + 3
    }

    private fun drawArrays(
        vertices: FloatArray,
        mode: Int,
        color: FloatArray,
        pointSize: Float,
        roundPoint: Boolean,
    ) {
        val buffer = prepareVertexBuffer(vertices)
        GLES20.glVertexAttribPointer(positionAttribute, 3, GLES20.GL_FLOAT, false, 0, buffer)
        GLES20.glEnableVertexAttribArray(positionAttribute)
        GLES20.glUniform4fv(colorUniform, 1, color, 0)
        GLES20.glUniform1f(pointSizeUniform, pointSize)
        GLES20.glUniform1i(roundPointUniform, if (roundPoint) 1 else 0)
        // Each vertex is three floats, so the vertex count is the array length divided by 3.
        GLES20.glDrawArrays(mode, 0, vertices.size / 3)
        GLES20.glDisableVertexAttribArray(positionAttribute)
    }

    private fun drawElements(
        vertices: FloatArray,
        indices: IntArray,
        color: FloatArray,
        roundPoint: Boolean,
    ) {
        // Both buffers are filled before the draw call because GL reads client-side buffers at
        // draw time.
        val vertexData = prepareVertexBuffer(vertices)
        val indexData = prepareIndexBuffer(indices)
        GLES20.glVertexAttribPointer(positionAttribute, 3, GLES20.GL_FLOAT, false, 0, vertexData)
        GLES20.glEnableVertexAttribArray(positionAttribute)
        GLES20.glUniform4fv(colorUniform, 1, color, 0)
        GLES20.glUniform1f(pointSizeUniform, 1f)
        GLES20.glUniform1i(roundPointUniform, if (roundPoint) 1 else 0)
        // Indices are sent as unsigned 16-bit values, so each must be below 65536 and below the
        // number of points.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.size, GLES20.GL_UNSIGNED_SHORT, indexData)
        GLES20.glDisableVertexAttribArray(positionAttribute)
    }

    private fun prepareVertexBuffer(values: FloatArray): FloatBuffer {
        // Grows to the next power of two, for example 3000 floats gives 4096. Old contents are
        // cleared and overwritten, so a returned buffer is only valid until the next prepare call.
        if (vertexBuffer.capacity() < values.size) {
            vertexBuffer = createFloatBuffer(nextCapacity(values.size))
        }
        vertexBuffer.clear()
        vertexBuffer.put(values)
        // put advances the position, and GL reads from the current position, so it is reset to the
        // start.
        vertexBuffer.position(0)
        return vertexBuffer
    }

    private fun prepareIndexBuffer(values: IntArray): ShortBuffer {
        if (indexBuffer.capacity() < values.size) {
            indexBuffer = createShortBuffer(nextCapacity(values.size))
        }
        indexBuffer.clear()
        values.forEach { indexBuffer.put(it.toShort()) }
        indexBuffer.position(0)
        return indexBuffer
    }

    private fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        // The shaders are deleted right after linking; the linked program keeps working without
        // them.
        return GLES20.glCreateProgram().also { shaderProgram ->
            GLES20.glAttachShader(shaderProgram, vertexShader)
            GLES20.glAttachShader(shaderProgram, fragmentShader)
            GLES20.glLinkProgram(shaderProgram)
            val linkStatus = IntArray(1)
            GLES20.glGetProgramiv(shaderProgram, GLES20.GL_LINK_STATUS, linkStatus, 0)
            GLES20.glDeleteShader(vertexShader)
            GLES20.glDeleteShader(fragmentShader)
            if (linkStatus[0] == 0) {
                val log = GLES20.glGetProgramInfoLog(shaderProgram)
                GLES20.glDeleteProgram(shaderProgram)
                throw IllegalStateException("Unable to link AR boundary shader: $log")
            }
        }
    }

    private fun compileShader(type: Int, source: String): Int {
        return GLES20.glCreateShader(type).also { shader ->
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            if (compileStatus[0] == 0) {
                val log = GLES20.glGetShaderInfoLog(shader)
                GLES20.glDeleteShader(shader)
                throw IllegalStateException("Unable to compile AR boundary shader: $log")
            }
        }
    }

    private fun createFloatBuffer(capacity: Int): FloatBuffer =
        ByteBuffer.allocateDirect(capacity * FLOAT_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()

    private fun createShortBuffer(capacity: Int): ShortBuffer =
        ByteBuffer.allocateDirect(capacity * SHORT_BYTES)
            .order(ByteOrder.nativeOrder())
            .asShortBuffer()

    /**
     * Smallest power of two at or above required. For example, 1500 gives 2048, and any required
     * of 1 or less gives 1.
     */
    private fun nextCapacity(required: Int): Int {
        var capacity = 1
        while (capacity < required) capacity *= 2
        return capacity
    }

    companion object {
        private const val FLOAT_BYTES = 4
        private const val SHORT_BYTES = 2
        private const val INITIAL_FLOAT_CAPACITY = 2048
        private const val INITIAL_INDEX_CAPACITY = 1024
        private const val FILL_OFFSET_METERS = 0.018f
        private const val GROUND_EDGE_OFFSET_METERS = 0.025f
        private const val EDGE_HALF_WIDTH_METERS = 0.065f
        private const val VISUAL_SCALE_DISTANCE_METERS = 60.0
        private const val MINIMUM_VISUAL_SCALE = 0.65f
        private const val MAXIMUM_VISUAL_SCALE = 2.0f
        private const val MINIMUM_VECTOR_LENGTH = 0.0001f
        /**
         * 6 faces × 2 triangles × 3 vertices × 3 floats = 108 floats per segment box.
         */
        private const val BOX_FLOAT_COUNT = 6 * 2 * 3 * 3
        /**
         * Rows are the start cap, end cap, and then the four sides, each side joining corner i to
         * corner i+4.
         */
        private val BOX_FACE_INDICES = intArrayOf(
            0, 2, 1, 0, 3, 2,
            4, 5, 6, 4, 6, 7,
            0, 1, 5, 0, 5, 4,
            1, 2, 6, 1, 6, 5,
            2, 3, 7, 2, 7, 6,
            3, 0, 4, 3, 4, 7,
        )
        /**
         * RGBA; the 0.25 alpha is applied through the SRC_ALPHA blending enabled in draw.
         */
        private val AREA_FILL_COLOR = floatArrayOf(1f, 0.53f, 0f, 0.25f)
        private val EDGE_COLOR = floatArrayOf(1f, 0.53f, 0f, 1f)

        /**
         * a_Position receives three components per vertex, and GL supplies w = 1 for the vec4.
         */
        private const val VERTEX_SHADER = """
            uniform mat4 u_ViewProjection;
            uniform float u_PointSize;
            attribute vec4 a_Position;

            void main() {
                gl_Position = u_ViewProjection * a_Position;
                gl_PointSize = u_PointSize;
            }
        """

        /**
         * When u_RoundPoint is 1, fragments outside a radius of 0.5 in point coordinates are
         * discarded to make round points. Both draw helpers in this class are called with
         * roundPoint false.
         */
        private const val FRAGMENT_SHADER = """
            precision mediump float;
            uniform vec4 u_Color;
            uniform int u_RoundPoint;

            void main() {
                if (u_RoundPoint == 1) {
                    vec2 point = gl_PointCoord - vec2(0.5);
                    if (dot(point, point) > 0.25) {
                        discard;
                    }
                }
                gl_FragColor = u_Color;
            }
        """
    }
}

/*
 * Draws text labels in the 3D scene: one label at the midpoint of each polygon edge, plus an
 * optional area label placed inside the polygon. setLabels and setAreaLabel store the requested
 * text in volatile fields. On the GL thread, draw compares that text with the copies behind the
 * current texture and, when they differ, renders every label into one Bitmap grid and uploads it
 * as an atlas texture. Each frame, every label becomes two triangles forming an upright quad
 * turned toward the camera's horizontal right axis, with texture coordinates from its atlas cell,
 * and all labels go out in a single draw call. createOnGlThread must run before draw, and
 * releaseOnGlThread frees the GL objects.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.opengl.GLES20
import android.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * Renders segment distance labels and an optional area label as camera-facing billboards
 * textured from a single label atlas.
 */
class ArDistanceLabelRenderer {

    /**
     * Shader program handle; zero means none exists, and draw returns early in that case.
     */
    private var program = 0
    /**
     * Direct buffers reused across frames and replaced by a larger power-of-two buffer when
     * needed; 1024 position floats hold 56 labels at 18 floats each, and 768 texture floats hold
     * 64 labels at 12 each.
     */
    private var positionBuffer = createFloatBuffer(INITIAL_POSITION_CAPACITY)
    private var textureCoordinateBuffer = createFloatBuffer(INITIAL_TEXTURE_CAPACITY)
    private var positionAttribute = 0
    private var textureCoordinateAttribute = 0
    private var matrixUniform = 0
    private var textureUniform = 0
    /**
     * Atlas texture handle; zero means no atlas is uploaded, which forces a rebuild whenever there
     * is text to show.
     */
    private var textureId = 0

    /**
     * Written by setLabels and read on the GL thread; volatile so draw sees the latest list, which
     * is a private copy unaffected by later changes to the caller's list.
     */
    @Volatile
    private var requestedLabels: List<String> = emptyList()

    /**
     * The label list the current atlas was built from, compared by content with requestedLabels to
     * decide whether a rebuild is needed.
     */
    private var uploadedLabels: List<String> = emptyList()
    @Volatile
    private var requestedAreaLabel: String? = null
    private var uploadedAreaLabel: String? = null
    /**
     * Atlas cells in order: the area label first when present, then segment labels; may be shorter
     * than the requested list when the atlas ran out of room.
     */
    private var atlasEntries: List<AtlasEntry> = emptyList()
    // Area label center, reused while the same point list and triangle indices are passed in.
    private var cachedAreaWorldPoints: List<FloatArray>? = null
    private var cachedAreaTriangleIndices: IntArray? = null
    private var cachedAreaCenter: FloatArray? = null

    /**
     * Entry i labels the edge from point i to point i + 1, with the last entry labelling the
     * closing edge.
     */
    fun setLabels(labels: List<String>) {
        requestedLabels = labels.toList()
    }

    /**
     * Blank text is stored as null, so it removes the area label just as null does.
     */
    fun setAreaLabel(label: String?) {
        requestedAreaLabel = label?.takeIf { it.isNotBlank() }
    }

    /** Creates the shader program; must be called on the GL thread. */
    fun createOnGlThread() {
        // Throws IllegalStateException when a shader fails to compile or link.
        program =
            createProgram(
                VERTEX_SHADER,
                FRAGMENT_SHADER,
            )
        positionAttribute = GLES20.glGetAttribLocation(program, "a_Position")
        textureCoordinateAttribute = GLES20.glGetAttribLocation(program, "a_TexCoord")
        matrixUniform = GLES20.glGetUniformLocation(program, "u_ViewProjection")
        textureUniform = GLES20.glGetUniformLocation(program, "u_Texture")
        // The handle is zeroed without calling glDeleteTextures, and the uploaded copies are
        // cleared, so the next draw rebuilds the atlas even if the label text is unchanged.
        textureId = 0
        uploadedLabels = emptyList()
        uploadedAreaLabel = null
        atlasEntries = emptyList()
        cachedAreaWorldPoints = null
        cachedAreaTriangleIndices = null
        cachedAreaCenter = null
    }

    /** Draws the segment and area labels as billboards facing the camera. */
    fun draw(
        viewProjectionMatrix: FloatArray,
        viewMatrix: FloatArray,
        worldPoints: List<FloatArray>,
        segmentCount: Int,
        visualScale: Float,
        triangleIndices: IntArray,
        showSegmentLabels: Boolean,
        showAreaLabel: Boolean,
    ) {
        // When both kinds of label are hidden, the atlas is not rebuilt either.
        if (!showSegmentLabels && !showAreaLabel) {
            return
        }
        // Must run before uploadedAreaLabel and atlasEntries are read below, because it may
        // replace both.
        rebuildAtlasIfNeeded()
        val areaLabel = uploadedAreaLabel
        // Atlas slot 0 holds the area label when one exists, which shifts every segment label's
        // slot up by one.
        val areaLabelOffset = if (areaLabel == null) 0 else 1
        // Limited by edges, requested text and atlas cells; for example, 5 segments, 4 labels and
        // 3 atlas entries with an area label give min(5, 4, 2) = 2.
        val segmentLabelCount =
            if (showSegmentLabels) {
                minOf(
                    segmentCount,
                    requestedLabels.size,
                    (atlasEntries.size - areaLabelOffset).coerceAtLeast(0),
                )
            } else {
                0
            }
        val areaLabelCount = if (showAreaLabel && areaLabel != null && atlasEntries.isNotEmpty()) 1 else 0
        val renderedLabelCount = segmentLabelCount + areaLabelCount
        if (program == 0 || textureId == 0 || renderedLabelCount == 0) {
            return
        }

        // In android.opengl column-major order, elements 0, 4 and 8 form the camera's right axis
        // in world space. Only X and Z are used, so the quads stay vertical; if the axis points
        // almost straight up or down, the code falls back to world +X.
        val cameraRightX = viewMatrix[0]
        val cameraRightZ = viewMatrix[8]
        val horizontalLength = sqrt((cameraRightX * cameraRightX + cameraRightZ * cameraRightZ).toDouble()).toFloat()
        val normalizedRightX =
            if (horizontalLength > MINIMUM_VECTOR_LENGTH) {
                cameraRightX / horizontalLength
            } else {
                1.0f
            }
        val normalizedRightZ =
            if (horizontalLength > MINIMUM_VECTOR_LENGTH) {
                cameraRightZ / horizontalLength
            } else {
                0.0f
            }

        // Six vertices per label, with three position floats and two texture floats each.
        val positions =
            FloatArray(renderedLabelCount * POSITION_FLOATS_PER_LABEL)
        val textureCoordinates =
            FloatArray(renderedLabelCount * TEXTURE_FLOATS_PER_LABEL)
        var positionOffset = 0
        var textureOffset = 0
        // Edge index runs from worldPoints[index] to the next point, wrapping with modulo; with 4
        // points, index 3 ends at worldPoints[0]. Each point needs at least three floats (x, y,
        // z).
        for (index in 0 until segmentLabelCount) {
            val start = worldPoints[index]
            val end = worldPoints[(index + 1) % worldPoints.size]
            val centerX = (start[0] + end[0]) * 0.5f
            val centerY = (start[1] + end[1]) * 0.5f
            val centerZ = (start[2] + end[2]) * 0.5f
            // Segment label i uses atlas slot i + 1 when an area label occupies slot 0.
            val atlasEntry = atlasEntries[index + areaLabelOffset]
            positionOffset =
                putBillboardVertices(
                    target = positions,
                    startOffset = positionOffset,
                    centerX = centerX,
                    groundY = centerY,
                    centerZ = centerZ,
                    height = LABEL_HEIGHT_METERS * visualScale,
                    bottomOffset = LABEL_BOTTOM_OFFSET_METERS,
                    aspectRatio = atlasEntry.aspectRatio,
                    cameraRightX = normalizedRightX,
                    cameraRightZ = normalizedRightZ,
                )
            textureOffset = putAtlasTextureCoordinates(textureCoordinates, textureOffset, atlasEntry)
        }
        // The area label is written after all segment labels, in the last six vertices, and always
        // uses atlas slot 0.
        if (areaLabelCount == 1) {
            val atlasEntry = atlasEntries[0]
            // The result comes from the cache unless a different points list or index array object
            // is passed in.
            val areaCenter = calculateAreaLabelCenter(worldPoints, triangleIndices)
            positionOffset =
                putBillboardVertices(
                    target = positions,
                    startOffset = positionOffset,
                    centerX = areaCenter[0],
                    groundY = areaCenter[1],
                    centerZ = areaCenter[2],
                    height = AREA_LABEL_HEIGHT_METERS * visualScale,
                    bottomOffset = AREA_LABEL_BOTTOM_OFFSET_METERS,
                    aspectRatio = atlasEntry.aspectRatio,
                    cameraRightX = normalizedRightX,
                    cameraRightZ = normalizedRightZ,
                )
            putAtlasTextureCoordinates(textureCoordinates, textureOffset, atlasEntry)
        }
        val positionFloatBuffer = preparePositionBuffer(positions)
        val textureCoordinatesBuffer = prepareTextureBuffer(textureCoordinates)

        // With depth testing and depth writes off, labels draw over the scene regardless of
        // distance and leave the depth buffer untouched; standard alpha blending lets the rounded
        // corners and transparent pixels show the scene behind them.
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glDepthMask(false)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        GLES20.glUseProgram(program)
        GLES20.glUniformMatrix4fv(matrixUniform, 1, false, viewProjectionMatrix, 0)
        GLES20.glVertexAttribPointer(
            positionAttribute,
            3,
            GLES20.GL_FLOAT,
            false,
            0,
            positionFloatBuffer,
        )
        GLES20.glEnableVertexAttribArray(positionAttribute)
        GLES20.glVertexAttribPointer(
            textureCoordinateAttribute,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            textureCoordinatesBuffer,
        )
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(textureUniform, 0)
        // renderedLabelCount × 6 vertices, matching the number of floats written into both arrays
        // above.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, renderedLabelCount * VERTICES_PER_LABEL)
        GLES20.glDisableVertexAttribArray(positionAttribute)
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute)
    }

    /**
     * Each handle is checked for zero before deletion, so a second call issues no GL deletes.
     */
    fun releaseOnGlThread() {
        if (program != 0) {
            GLES20.glDeleteProgram(program)
            program = 0
        }
        deleteTexture()
        uploadedLabels = emptyList()
        uploadedAreaLabel = null
        atlasEntries = emptyList()
        cachedAreaWorldPoints = null
        cachedAreaTriangleIndices = null
        cachedAreaCenter = null
    }

    /**
     * Returns early only when the text matches the uploaded copies and either there is nothing to
     * show or a texture already exists; a zero texture with pending text always triggers a
     * rebuild.
     */
    private fun rebuildAtlasIfNeeded() {
        val labels = requestedLabels
        val areaLabel = requestedAreaLabel
        val hasAtlasContent = labels.isNotEmpty() || areaLabel != null
        if (labels == uploadedLabels && areaLabel == uploadedAreaLabel &&
            (!hasAtlasContent || textureId != 0)
        ) {
            return
        }
        // The old texture is deleted and the uploaded copies are updated before any early return
        // below, so an empty or unrenderable set leaves atlasEntries empty until the text changes.
        deleteTexture()
        uploadedLabels = labels
        uploadedAreaLabel = areaLabel
        atlasEntries = emptyList()
        // The area label goes first so it lands in slot 0 and survives any truncation at the end
        // of the list.
        val atlasLabels = if (areaLabel == null) labels else listOf(areaLabel) + labels
        if (atlasLabels.isEmpty()) {
            return
        }

        // The atlas side length is the driver's maximum texture size capped at 2048, with 2048
        // used if the query returns zero or less.
        val maximumTextureSize = IntArray(1)
        GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maximumTextureSize, 0)
        val atlasLimit =
            minOf(
                maximumTextureSize[0].takeIf { it > 0 } ?: DEFAULT_ATLAS_LIMIT,
                MAXIMUM_ATLAS_LIMIT,
            )
        val textPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.CENTER
            }
        // Tries text sizes 28, 26, … 18 and stops at the first that fits; textSize ends 2 lower
        // than the size used, but textPaint keeps the size that was actually applied.
        var atlasDimensions: AtlasDimensions
        var textSize = LABEL_TEXT_SIZE_PX
        do {
            textPaint.textSize = textSize
            atlasDimensions = calculateAtlasDimensions(atlasLabels, textPaint, atlasLimit)
            textSize -= 2.0f
        } while (!atlasDimensions.fits && textSize >= MINIMUM_LABEL_TEXT_SIZE_PX)
        // If even 18 px does not fit, only the first `capacity` labels are drawn, so trailing
        // segment labels drop out first.
        val renderableLabelCount = minOf(atlasLabels.size, atlasDimensions.capacity)
        if (renderableLabelCount <= 0) {
            return
        }

        // The bitmap is only as large as needed; for example, 5 labels in 3 columns give 2 rows
        // and a width of 3 cells, while 2 labels give a width of 2 cells.
        val rows = ceil(renderableLabelCount.toDouble() / atlasDimensions.columnCount).toInt()
        val atlasWidth =
            atlasDimensions.cellWidth *
                minOf(
                    atlasDimensions.columnCount,
                    renderableLabelCount,
                )
        val atlasHeight = atlasDimensions.cellHeight * rows
        // A new ARGB_8888 bitmap starts fully transparent, so unused cells and the areas around
        // labels have zero alpha.
        val atlasBitmap = Bitmap.createBitmap(atlasWidth, atlasHeight, Bitmap.Config.ARGB_8888)
        val atlasCanvas = Canvas(atlasBitmap)
        val backgroundPaint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
            }
        val entries = ArrayList<AtlasEntry>(renderableLabelCount)
        // Moves the baseline so the text is centered vertically; since ascent is negative, ascent
        // −26 and descent 7 give +9.5 below the cell middle.
        val textVerticalCenter = -(textPaint.ascent() + textPaint.descent()) * 0.5f
        for (index in 0 until renderableLabelCount) {
            val column = index % atlasDimensions.columnCount
            val row = index / atlasDimensions.columnCount
            val left = column * atlasDimensions.cellWidth
            val top = row * atlasDimensions.cellHeight
            // Same width rule as in calculateAtlasDimensions, but clamped to the cell, so each
            // label keeps its own width and sits at the left edge of its cell.
            val labelWidth =
                ceil(textPaint.measureText(atlasLabels[index]).toDouble()).toInt()
                    .let { it + LABEL_HORIZONTAL_PADDING_PX * 2 }
                    .coerceIn(MINIMUM_LABEL_WIDTH_PX, atlasDimensions.cellWidth)
            val right = left + labelWidth
            val isAreaLabel = areaLabel != null && index == 0
            backgroundPaint.color = if (isAreaLabel) {
                AREA_LABEL_BACKGROUND_COLOR
            } else {
                LABEL_BACKGROUND_COLOR
            }
            textPaint.color = if (isAreaLabel) {
                AREA_LABEL_TEXT_COLOR
            } else {
                Color.WHITE
            }

            // The 2 px inset keeps the rounded backgrounds of neighbouring cells from touching.
            atlasCanvas.drawRoundRect(
                RectF(
                    left + ATLAS_CELL_INSET_PX,
                    top + ATLAS_CELL_INSET_PX,
                    right - ATLAS_CELL_INSET_PX,
                    top + atlasDimensions.cellHeight - ATLAS_CELL_INSET_PX,
                ),
                LABEL_CORNER_RADIUS_PX,
                LABEL_CORNER_RADIUS_PX,
                backgroundPaint,
            )
            atlasCanvas.drawText(
                atlasLabels[index],
                left + labelWidth * 0.5f,
                top + atlasDimensions.cellHeight * 0.5f + textVerticalCenter,
                textPaint,
            )
            // The UV rectangle is inset half a pixel so linear filtering does not blend in texels
            // from the next cell; v0 is the bitmap's top row, and the aspect ratio uses the full
            // label width over the cell height.
            entries += AtlasEntry(
                u0 = (left + TEXTURE_SAMPLE_INSET_PX) / atlasWidth,
                v0 = (top + TEXTURE_SAMPLE_INSET_PX) / atlasHeight,
                u1 = (right - TEXTURE_SAMPLE_INSET_PX) / atlasWidth,
                v1 = (top + atlasDimensions.cellHeight - TEXTURE_SAMPLE_INSET_PX) / atlasHeight,
                aspectRatio = labelWidth.toFloat() / atlasDimensions.cellHeight,
            )
        }

        val textures = IntArray(1)
        // Linear filtering without mipmaps and CLAMP_TO_EDGE wrapping let an OpenGL ES 2.0 texture
        // have width and height that are not powers of two.
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER,
            GLES20.GL_LINEAR,
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER,
            GLES20.GL_LINEAR,
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_S,
            GLES20.GL_CLAMP_TO_EDGE,
        )
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_WRAP_T,
            GLES20.GL_CLAMP_TO_EDGE,
        )
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, atlasBitmap, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        // texImage2D has already copied the pixels into the GL texture, so the bitmap memory can
        // be freed.
        atlasBitmap.recycle()
        // Assigned only after a successful upload, so draw never sees entries without their
        // texture.
        atlasEntries = entries
    }

    /**
     * Lays out a grid of equal cells sized by the widest label; labels must not be empty because
     * maxOf throws on an empty list, and the caller checks for that first.
     */
    private fun calculateAtlasDimensions(
        labels: List<String>,
        textPaint: Paint,
        atlasLimit: Int,
    ): AtlasDimensions {
        val maximumLabelWidth =
            labels.maxOf { label ->
                ceil(textPaint.measureText(label).toDouble()).toInt()
                    .let { it + LABEL_HORIZONTAL_PADDING_PX * 2 }
                    .coerceIn(MINIMUM_LABEL_WIDTH_PX, atlasLimit)
            }
        // For example, with a limit of 2048, cell width 200 and cell height 50 give 10 columns, 40
        // rows and room for 400 labels.
        val cellWidth = maximumLabelWidth
        val cellHeight =
            (ceil((textPaint.descent() - textPaint.ascent()).toDouble()).toInt() +
                LABEL_VERTICAL_PADDING_PX * 2)
                .coerceAtMost(atlasLimit)
        // Each label width is clamped to the limit, so at least one column and one row always
        // exist and capacity is never zero.
        val columnCount = (atlasLimit / cellWidth).coerceAtLeast(1)
        val rowCount = (atlasLimit / cellHeight).coerceAtLeast(1)
        val capacity = columnCount * rowCount
        return AtlasDimensions(
            cellWidth = cellWidth,
            cellHeight = cellHeight,
            columnCount = columnCount,
            capacity = capacity,
            fits = capacity >= labels.size,
        )
    }

    private fun deleteTexture() {
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
    }

    /**
     * The cache is matched by reference (===), so callers must pass a new list or index array when
     * the points change for the center to be recomputed.
     */
    private fun calculateAreaLabelCenter(
        worldPoints: List<FloatArray>,
        triangleIndices: IntArray,
    ): FloatArray {
        val cachedCenter = cachedAreaCenter
        if (cachedCenter != null &&
            cachedAreaWorldPoints === worldPoints &&
            cachedAreaTriangleIndices === triangleIndices
        ) {
            return cachedCenter
        }

        var weightedX = 0.0f
        var weightedY = 0.0f
        var weightedZ = 0.0f
        var totalWeight = 0.0f
        var largestTriangleCenterX = 0.0f
        var largestTriangleCenterY = 0.0f
        var largestTriangleCenterZ = 0.0f
        var largestTriangleWeight = 0.0f

        // Indices are read in groups of three; one or two leftover indices are ignored, and
        // triangles referring to missing points are skipped.
        var index = 0
        while (index + 2 < triangleIndices.size) {
            val firstIndex = triangleIndices[index]
            val secondIndex = triangleIndices[index + 1]
            val thirdIndex = triangleIndices[index + 2]
            index += 3
            if (
                firstIndex !in worldPoints.indices ||
                secondIndex !in worldPoints.indices ||
                thirdIndex !in worldPoints.indices
            ) {
                continue
            }

            val first = worldPoints[firstIndex]
            val second = worldPoints[secondIndex]
            val third = worldPoints[thirdIndex]
            // The absolute cross product on the XZ plane is twice the triangle's ground area, and
            // that factor cancels in the weighted mean; (0,0), (2,0), (0,2) gives 4 for an area of
            // 2.
            val horizontalArea =
                kotlin.math.abs(
                    (second[0] - first[0]) * (third[2] - first[2]) -
                        (second[2] - first[2]) * (third[0] - first[0])
                )
            // Skips flat or near-flat triangles so they neither add weight nor become the largest
            // triangle.
            if (horizontalArea <= MINIMUM_TRIANGLE_WEIGHT) {
                continue
            }

            val triangleCenterX = (first[0] + second[0] + third[0]) / 3.0f
            val triangleCenterY = (first[1] + second[1] + third[1]) / 3.0f
            val triangleCenterZ = (first[2] + second[2] + third[2]) / 3.0f
            weightedX += triangleCenterX * horizontalArea
            weightedY += triangleCenterY * horizontalArea
            weightedZ += triangleCenterZ * horizontalArea
            totalWeight += horizontalArea
            // Keeps the centroid of the largest triangle as the fallback position used by the
            // outside-polygon case below.
            if (horizontalArea > largestTriangleWeight) {
                largestTriangleWeight = horizontalArea
                largestTriangleCenterX = triangleCenterX
                largestTriangleCenterY = triangleCenterY
                largestTriangleCenterZ = triangleCenterZ
            }
        }

        // On concave polygons the area centroid can fall outside the polygon; in that case
        // the center of the largest triangle is used instead.
        val center =
            if (totalWeight > MINIMUM_TRIANGLE_WEIGHT) {
                val centerX = weightedX / totalWeight
                val centerY = weightedY / totalWeight
                val centerZ = weightedZ / totalWeight
                if (isInsidePolygon(centerX, centerZ, worldPoints)) {
                    floatArrayOf(centerX, centerY, centerZ)
                } else {
                    floatArrayOf(
                        largestTriangleCenterX,
                        largestTriangleCenterY,
                        largestTriangleCenterZ,
                    )
                }
            } else {
                // With no usable triangle, the label goes at the plain average of all vertices.
                floatArrayOf(
                    worldPoints.map { it[0] }.average().toFloat(),
                    worldPoints.map { it[1] }.average().toFloat(),
                    worldPoints.map { it[2] }.average().toFloat(),
                )
            }
        // Whichever branch produced the center, it is cached along with the exact list and array
        // objects.
        cachedAreaWorldPoints = worldPoints
        cachedAreaTriangleIndices = triangleIndices
        cachedAreaCenter = center
        return center
    }

    /**
     * With fewer than three vertices this returns false, which makes the caller use the largest
     * triangle's center.
     */
    private fun isInsidePolygon(x: Float, z: Float, vertices: List<FloatArray>): Boolean {
        if (vertices.size < 3) {
            return false
        }
        var inside = false
        var previous = vertices.last()
        // Ray casting on the XZ plane: count edge crossings of a ray towards +X.
        for (current in vertices) {
            val currentZ = current[2]
            val previousZ = previous[2]
            // The strict comparison counts a vertex lying exactly on the ray's height only once,
            // and it guarantees previousZ ≠ currentZ in the division below.
            val crossesZ = (currentZ > z) != (previousZ > z)
            if (crossesZ) {
                val intersectionX =
                    current[0] +
                        (z - currentZ) * (previous[0] - current[0]) / (previousZ - currentZ)
                if (x < intersectionX) {
                    inside = !inside
                }
            }
            previous = current
        }
        return inside
    }

    /**
     * Builds an upright quad whose bottom edge sits bottomOffset above groundY and whose width is
     * height × aspectRatio; height 0.32 with aspect 3 gives a half-width of 0.48 and spans Y from
     * 0.07 to 0.39 above the ground. The offset is not scaled by visualScale. Returns the offset
     * just past the 18 floats written.
     */
    private fun putBillboardVertices(
        target: FloatArray,
        startOffset: Int,
        centerX: Float,
        groundY: Float,
        centerZ: Float,
        height: Float,
        bottomOffset: Float,
        aspectRatio: Float,
        cameraRightX: Float,
        cameraRightZ: Float,
    ): Int {
        val labelHeightHalf = height * 0.5f
        val labelWidthHalf = labelHeightHalf * aspectRatio
        val labelCenterY = groundY + bottomOffset + labelHeightHalf
        val rightTerm = cameraRightX * labelWidthHalf
        val rightZ = cameraRightZ * labelWidthHalf
        val leftX = centerX - rightTerm
        val leftZ = centerZ - rightZ
        val rightX = centerX + rightTerm
        val rightPointZ = centerZ + rightZ
        val bottomY = labelCenterY - labelHeightHalf
        val topY = labelCenterY + labelHeightHalf
        var offset = startOffset
        // Vertex order is bottom-left, bottom-right, top-right, then bottom-left, top-right,
        // top-left, and putAtlasTextureCoordinates follows the same order.
        offset = putVertex(target, offset, leftX, bottomY, leftZ)
        offset = putVertex(target, offset, rightX, bottomY, rightPointZ)
        offset = putVertex(target, offset, rightX, topY, rightPointZ)
        offset = putVertex(target, offset, leftX, bottomY, leftZ)
        offset = putVertex(target, offset, rightX, topY, rightPointZ)
        return putVertex(target, offset, leftX, topY, leftZ)
    }

    /**
     * Bottom vertices use v1, the lower edge of the cell in the bitmap, and top vertices use v0,
     * so the text appears upright.
     */
    private fun putAtlasTextureCoordinates(
        target: FloatArray,
        startOffset: Int,
        entry: AtlasEntry,
    ): Int {
        var offset = startOffset
        offset = putTextureCoordinate(target, offset, entry.u0, entry.v1)
        offset = putTextureCoordinate(target, offset, entry.u1, entry.v1)
        offset = putTextureCoordinate(target, offset, entry.u1, entry.v0)
        offset = putTextureCoordinate(target, offset, entry.u0, entry.v1)
        offset = putTextureCoordinate(target, offset, entry.u1, entry.v0)
        return putTextureCoordinate(target, offset, entry.u0, entry.v0)
    }

    /**
     * clear resets position and limit, put fills the buffer from the start, and position(0)
     * rewinds it so glVertexAttribPointer reads from the first float.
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

    private fun prepareTextureBuffer(values: FloatArray): FloatBuffer {
        if (textureCoordinateBuffer.capacity() < values.size) {
            textureCoordinateBuffer = createFloatBuffer(nextCapacity(values.size))
        }
        textureCoordinateBuffer.clear()
        textureCoordinateBuffer.put(values)
        textureCoordinateBuffer.position(0)
        return textureCoordinateBuffer
    }

    private fun putVertex(
        target: FloatArray,
        startOffset: Int,
        x: Float,
        y: Float,
        z: Float,
    ): Int {
        target[startOffset] = x
        target[startOffset + 1] = y
        target[startOffset + 2] = z
        return startOffset + 3
    }

    private fun putTextureCoordinate(
        target: FloatArray,
        startOffset: Int,
        u: Float,
        v: Float,
    ): Int {
        target[startOffset] = u
        target[startOffset + 1] = v
        return startOffset + 2
    }

    /**
     * The shaders are marked for deletion right after linking, and GL frees them once the program
     * no longer uses them; a link failure deletes the program and throws with the driver's log.
     */
    private fun createProgram(
        vertexSource: String,
        fragmentSource: String,
    ): Int {
        val vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        val fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        val linkedProgram = GLES20.glCreateProgram()
        GLES20.glAttachShader(linkedProgram, vertexShader)
        GLES20.glAttachShader(linkedProgram, fragmentShader)
        GLES20.glLinkProgram(linkedProgram)
        val linkStatus = IntArray(1)
        GLES20.glGetProgramiv(linkedProgram, GLES20.GL_LINK_STATUS, linkStatus, 0)
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        if (linkStatus[0] == 0) {
            val message = GLES20.glGetProgramInfoLog(linkedProgram)
            GLES20.glDeleteProgram(linkedProgram)
            throw IllegalStateException("Unable to link AR distance label shader: $message")
        }
        return linkedProgram
    }

    private fun compileShader(
        type: Int,
        source: String,
    ): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val compileStatus = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
        if (compileStatus[0] == 0) {
            val message = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            throw IllegalStateException("Unable to compile AR distance label shader: $message")
        }
        return shader
    }

    /**
     * Client-side vertex arrays in GLES20 require a direct buffer in native byte order.
     */
    private fun createFloatBuffer(capacity: Int): FloatBuffer =
        ByteBuffer.allocateDirect(capacity * FLOAT_BYTES)
            .order(ByteOrder.nativeOrder())
            .asFloatBuffer()

    /**
     * Returns the smallest power of two not below required; 1100 gives 2048, and zero or negative
     * input gives 1.
     */
    private fun nextCapacity(required: Int): Int {
        var capacity = 1
        while (capacity < required) {
            capacity *= 2
        }
        return capacity
    }

    /**
     * capacity is columns × rows of cells at the atlas limit, and fits tells whether every label
     * got a cell.
     */
    private data class AtlasDimensions(
        val cellWidth: Int,
        val cellHeight: Int,
        val columnCount: Int,
        val capacity: Int,
        val fits: Boolean,
    )

    /**
     * Texture rectangle of one label in [0, 1] coordinates, plus its width-to-height ratio used to
     * size the quad.
     */
    private data class AtlasEntry(
        val u0: Float,
        val v0: Float,
        val u1: Float,
        val v1: Float,
        val aspectRatio: Float,
    )

    companion object {
        private const val INITIAL_POSITION_CAPACITY = 1024
        private const val INITIAL_TEXTURE_CAPACITY = 768
        /**
         * Six vertices per label: 6 × 3 position floats and 6 × 2 texture floats.
         */
        private const val POSITION_FLOATS_PER_LABEL = 18
        private const val TEXTURE_FLOATS_PER_LABEL = 12
        private const val FLOAT_BYTES = 4
        private const val VERTICES_PER_LABEL = 6
        private const val LABEL_HEIGHT_METERS = 0.32f
        private const val AREA_LABEL_HEIGHT_METERS = 0.4f
        private const val LABEL_BOTTOM_OFFSET_METERS = 0.07f
        private const val AREA_LABEL_BOTTOM_OFFSET_METERS = 0.1f
        private const val MINIMUM_VECTOR_LENGTH = 0.0001f
        private const val LABEL_TEXT_SIZE_PX = 28.0f
        private const val MINIMUM_LABEL_TEXT_SIZE_PX = 18.0f
        private const val LABEL_HORIZONTAL_PADDING_PX = 14
        private const val LABEL_VERTICAL_PADDING_PX = 8
        private const val MINIMUM_LABEL_WIDTH_PX = 58
        private const val DEFAULT_ATLAS_LIMIT = 2048
        private const val MAXIMUM_ATLAS_LIMIT = 2048
        private const val ATLAS_CELL_INSET_PX = 2.0f
        private const val TEXTURE_SAMPLE_INSET_PX = 0.5f
        private const val LABEL_CORNER_RADIUS_PX = 10.0f
        private const val MINIMUM_TRIANGLE_WEIGHT = 0.000001f

        // Orange segment labels; the area label is white with orange text.
        private val LABEL_BACKGROUND_COLOR = Color.argb(238, 255, 136, 0)
        private val AREA_LABEL_BACKGROUND_COLOR = Color.argb(245, 255, 255, 255)
        private val AREA_LABEL_TEXT_COLOR = Color.rgb(224, 103, 0)

        /**
         * Positions are already in world space, so only the view-projection matrix is applied; the
         * three-component attribute gets w = 1 by GL default.
         */
        private const val VERTEX_SHADER =
            """
            uniform mat4 u_ViewProjection;
            attribute vec4 a_Position;
            attribute vec2 a_TexCoord;
            varying vec2 v_TexCoord;

            void main() {
                gl_Position = u_ViewProjection * a_Position;
                v_TexCoord = a_TexCoord;
            }
        """

        /**
         * Outputs the texture color unchanged, including the alpha that the blend function uses.
         */
        private const val FRAGMENT_SHADER =
            """
            precision mediump float;
            uniform sampler2D u_Texture;
            varying vec2 v_TexCoord;

            void main() {
                gl_FragColor = texture2D(u_Texture, v_TexCoord);
            }
        """
    }
}

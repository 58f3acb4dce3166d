/*
 * Prepares a boundary given as latitude/longitude points for display in AR and measures a position
 * against it. preparePoints removes near-duplicate points and caps the point count, triangulate
 * turns a ring into triangle indices for filling the area, and segmentDistancesMeters gives
 * per-edge lengths. The distance and bearing methods flatten the points into a plane in meters
 * with the queried position at the origin, x east and y north, and then work with plain 2D
 * segments. No other public method removes repeated points. The object holds no state, so calls
 * are independent and may come in any order.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

import com.google.android.gms.maps.model.LatLng
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal object ArBoundaryGeometry {
    /**
     * Mean Earth radius in meters, shared by the haversine distance and every plane projection so
     * both give the same scale.
     */
    private const val EARTH_RADIUS_METERS = 6_371_008.8
    private const val DEGREES_TO_RADIANS = PI / 180.0
    /**
     * In the projected plane this is in square meters: it bounds cross products and squared
     * segment lengths.
     */
    private const val EPSILON = 1.0e-7

    /**
     * For a closed ring, a final point repeating the first is dropped. When more than
     * maximumPoints remain, Douglas-Peucker simplification is retried with tolerances of 0.15 m,
     * about 0.25, 0.41, 0.67 and so on, growing by 1.65 per pass until the count fits or the
     * tolerance passes 50 m. The result is a new list in the source order.
     */
    fun preparePoints(source: List<LatLng>, isClosed: Boolean, maximumPoints: Int = 400): ArrayList<LatLng> {
        val points = ArrayList<LatLng>()
        for (point in source) {
            // Each point is compared with the last kept point, not its raw neighbour, so slowly
            // drifting points are skipped until the drift exceeds 2 cm.
            if (points.isEmpty() || distanceMeters(points.last(), point) > 0.02) points.add(point)
        }
        // Segment and triangle code wrap from the last index back to 0 on their own, so a closed
        // ring is kept without a repeated closing point.
        if (isClosed && points.size > 1 && distanceMeters(points.first(), points.last()) < 0.02) {
            points.removeAt(points.lastIndex)
        }
        if (points.size <= maximumPoints) return points

        val projected = project(points)
        var kept = points.indices.toList()
        var tolerance = 0.15
        while (kept.size > maximumPoints && tolerance <= 50.0) {
            // Each pass simplifies from all projected points, not from the previous pass's result.
            kept = if (isClosed) simplifyRing(projected, tolerance) else simplifyLine(projected.indices.toList(), projected, tolerance)
            tolerance *= 1.65
        }
        // Sample i maps to index floor(i / (max - 1) * (n - 1)); with 1000 points and a maximum of
        // 400, sample 0 maps to 0 and sample 399 maps to 999. coerceAtLeast(1) avoids division by
        // zero when the maximum is 1.
        if (kept.size > maximumPoints) {
            // Fall back to evenly spaced samples when simplification is not enough.
            kept = (0 until maximumPoints)
                .map { ((it.toDouble() / (maximumPoints - 1).coerceAtLeast(1)) * (points.size - 1)).toInt() }
                .distinct()
        }
        // Only the choice of surviving points changes; their geographic coordinates are copied
        // from the deduplicated list.
        return ArrayList(kept.map { points[it] })
    }

    // Ear-clipping triangulation; returns an empty array when the polygon cannot be triangulated.
    fun triangulate(points: List<LatLng>): IntArray {
        // The result is a flat list of index triples into the input, n - 2 triangles for n points,
        // or an empty array.
        if (points.size < 3) return IntArray(0)
        val projected = project(points)
        // Orders the vertices counterclockwise so that a positive cross product marks a convex
        // corner; a clockwise input is walked in reverse. Example: (0,0),(1,0),(1,1),(0,1) has
        // area +1 and keeps its order.
        val indices = if (signedArea(projected) >= 0.0) projected.indices.toMutableList() else projected.indices.reversed().toMutableList()
        val triangles = ArrayList<Int>((points.size - 2) * 3)
        // Each successful pass removes one vertex, so n - 3 passes suffice; guard limits the loop
        // to n squared passes.
        var guard = 0
        while (indices.size > 3 && guard++ < points.size * points.size) {
            var earFound = false
            for (position in indices.indices) {
                val previous = indices[(position - 1 + indices.size) % indices.size]
                val current = indices[position]
                val next = indices[(position + 1) % indices.size]
                val a = projected[previous]
                val b = projected[current]
                val c = projected[next]
                // A cross product at or below EPSILON means the turn at b is not strictly to the
                // left, so the corner is reflex or collinear and cannot be an ear.
                if (cross(a, b, c) <= EPSILON) continue
                // Because of the -EPSILON margin in the triangle test, a vertex lying on the
                // candidate's edge also blocks it.
                val containsAnotherPoint = indices.any { index ->
                    index != previous && index != current && index != next &&
                        isPointInsideTriangle(projected[index], a, b, c)
                }
                if (containsAnotherPoint) continue

                triangles.add(previous)
                triangles.add(current)
                triangles.add(next)
                indices.removeAt(position)
                earFound = true
                break
            }
            if (!earFound) return IntArray(0)
        }
        if (indices.size == 3) {
            triangles.add(indices[0])
            triangles.add(indices[1])
            triangles.add(indices[2])
        }
        // Comparing against the full triangle count also rejects a run cut short by guard, so a
        // partial mesh is never returned.
        return if (triangles.size == (points.size - 2) * 3) triangles.toIntArray() else IntArray(0)
    }

    /**
     * Edge i runs from point i to point i + 1. A closed ring with at least three points adds an
     * edge from the last point back to point 0. Example: four points give 3 lengths when open and
     * 4 when closed; an empty list gives none.
     */
    fun segmentDistancesMeters(points: List<LatLng>, isClosed: Boolean): DoubleArray {
        val count = if (isClosed && points.size >= 3) points.size else (points.size - 1).coerceAtLeast(0)
        val distances = DoubleArray(count)
        for (index in 0 until count) {
            distances[index] = distanceMeters(points[index], points[(index + 1) % points.size])
        }
        return distances
    }

    /**
     * Returns 0 when the position lies inside a closed ring. Otherwise it returns the planar
     * distance in meters to the nearest edge, or to the only point when one is given.
     */
    fun distanceToBoundaryMeters(
        latitude: Double,
        longitude: Double,
        points: List<LatLng>,
        isClosed: Boolean,
    ): Double {
        if (points.isEmpty()) return Double.POSITIVE_INFINITY
        // East offsets are scaled by the cosine of the mean of the point's latitude and the
        // position's latitude, so each point gets its own scale factor.
        val localPoints = points.map { point ->
            val meanLatitude = Math.toRadians((point.latitude + latitude) / 2.0)
            Point2(
                x = normalizeLongitude(point.longitude - longitude) * DEGREES_TO_RADIANS * EARTH_RADIUS_METERS * cos(meanLatitude),
                y = (point.latitude - latitude) * DEGREES_TO_RADIANS * EARTH_RADIUS_METERS,
            )
        }
        // The inside test needs three points; with fewer, a closed flag still falls through to the
        // edge distance.
        if (isClosed && localPoints.size >= 3 && containsOrigin(localPoints)) return 0.0
        return distanceToEdges(localPoints, isClosed)
    }

    /**
     * Unlike distanceToBoundaryMeters, a position inside a closed ring gets its distance to the
     * nearest edge, not 0.
     */
    fun distanceToBoundaryEdgeMeters(
        latitude: Double,
        longitude: Double,
        points: List<LatLng>,
        isClosed: Boolean,
    ): Double {
        if (points.isEmpty()) return Double.POSITIVE_INFINITY
        val localPoints = points.map { point ->
            val meanLatitude = Math.toRadians((point.latitude + latitude) / 2.0)
            Point2(
                normalizeLongitude(point.longitude - longitude) * DEGREES_TO_RADIANS * EARTH_RADIUS_METERS * cos(meanLatitude),
                (point.latitude - latitude) * DEGREES_TO_RADIANS * EARTH_RADIUS_METERS,
            )
        }
        return distanceToEdges(localPoints, isClosed)
    }

    /**
     * Returns the compass bearing from the position to the nearest point on the boundary, from 0
     * up to but not including 360, measured clockwise from north. It returns null for an empty
     * list.
     */
    fun bearingToBoundaryDegrees(
        latitude: Double,
        longitude: Double,
        points: List<LatLng>,
        isClosed: Boolean,
    ): Double? {
        if (points.isEmpty()) return null
        val localPoints = points.map { point ->
            val meanLatitude = Math.toRadians((point.latitude + latitude) / 2.0)
            Point2(
                normalizeLongitude(point.longitude - longitude) * DEGREES_TO_RADIANS * EARTH_RADIUS_METERS * cos(meanLatitude),
                (point.latitude - latitude) * DEGREES_TO_RADIANS * EARTH_RADIUS_METERS,
            )
        }
        if (localPoints.size == 1) return bearingDegrees(localPoints[0])

        var nearest: Point2? = null
        var nearestDistance = Double.POSITIVE_INFINITY
        val segmentCount = if (isClosed) localPoints.size else localPoints.size - 1
        for (index in 0 until segmentCount) {
            val candidate = nearestPointOnSegment(
                point = Point2(0.0, 0.0),
                start = localPoints[index],
                end = localPoints[(index + 1) % localPoints.size],
            )
            // Squared distances are compared, which picks the same nearest point as true distances
            // without taking square roots.
            val distance = squaredDistance(Point2(0.0, 0.0), candidate)
            if (distance < nearestDistance) {
                nearestDistance = distance
                nearest = candidate
            }
        }
        // With two or more points at least one segment is scanned, so nearest is normally set by
        // the first one.
        return nearest?.let(::bearingDegrees)
    }

    /**
     * Both callers pass a non-empty list. A single point forms no segment, so its distance from
     * the origin is returned directly.
     */
    private fun distanceToEdges(localPoints: List<Point2>, isClosed: Boolean): Double {
        if (localPoints.size == 1) {
            return sqrt(localPoints[0].x.pow(2.0) + localPoints[0].y.pow(2.0))
        }

        var minimum = Double.POSITIVE_INFINITY
        val segmentCount = if (isClosed) localPoints.size else localPoints.size - 1
        for (index in 0 until segmentCount) {
            minimum = min(
                minimum,
                distanceFromOriginToSegment(
                    localPoints[index],
                    localPoints[(index + 1) % localPoints.size],
                ),
            )
        }
        return minimum
    }

    // Splits the ring at the point farthest from the first one and simplifies both halves.
    private fun simplifyRing(points: List<Point2>, toleranceMeters: Double): List<Int> {
        if (points.size < 4) return points.indices.toList()
        val farthest = (1 until points.size).maxBy { index -> squaredDistance(points[0], points[index]) }
        val first = (0..farthest).toList()
        val second = (farthest until points.size).toMutableList().apply { add(0) }
        val left = simplifyLine(first, points, toleranceMeters)
        val right = simplifyLine(second, points, toleranceMeters)
        return (left + right.drop(1).dropLast(1)).distinct()
    }

    /**
     * The returned indices keep the input order; the two endpoints are always among them.
     */
    private fun simplifyLine(indices: List<Int>, points: List<Point2>, toleranceMeters: Double): List<Int> {
        if (indices.size <= 2) return indices
        val keep = BooleanArray(indices.size)
        keep[0] = true
        keep[keep.lastIndex] = true
        simplifySection(indices, points, 0, indices.lastIndex, toleranceMeters, keep)
        return indices.filterIndexed { position, _ -> keep[position] }
    }

    // Recursive Douglas-Peucker step marking positions to keep.
    private fun simplifySection(
        indices: List<Int>,
        points: List<Point2>,
        startPosition: Int,
        endPosition: Int,
        toleranceMeters: Double,
        keep: BooleanArray,
    ) {
        if (endPosition <= startPosition + 1) return
        val start = points[indices[startPosition]]
        val end = points[indices[endPosition]]
        var splitPosition = -1
        var splitDistance = -1.0
        // Finds the inner point farthest from the chord from start to end; on a tie the earlier
        // position wins.
        for (position in startPosition + 1 until endPosition) {
            val distance = distanceToSegment(points[indices[position]], start, end)
            if (distance > splitDistance) {
                splitDistance = distance
                splitPosition = position
            }
        }
        // Example: with a tolerance of 0.15 m, a farthest point 0.10 m off the chord leaves the
        // whole section unmarked. A point 0.20 m off is kept and becomes an endpoint of both
        // halves.
        if (splitDistance > toleranceMeters && splitPosition != -1) {
            keep[splitPosition] = true
            simplifySection(indices, points, startPosition, splitPosition, toleranceMeters, keep)
            simplifySection(indices, points, splitPosition, endPosition, toleranceMeters, keep)
        }
    }

    // Equirectangular projection to local meters around the mean latitude.
    private fun project(points: List<LatLng>): List<Point2> {
        val meanLatitude = points.map { it.latitude }.average()
        val longitudeReference = points.first().longitude
        val cosine = cos(Math.toRadians(meanLatitude))
        return points.map { point ->
            Point2(
                x = normalizeLongitude(point.longitude - longitudeReference) * DEGREES_TO_RADIANS * EARTH_RADIUS_METERS * cosine,
                y = (point.latitude - meanLatitude) * DEGREES_TO_RADIANS * EARTH_RADIUS_METERS,
            )
        }
    }

    /**
     * Shoelace formula including the wrap from the last point to the first. A positive result
     * means counterclockwise, with x east and y north.
     */
    private fun signedArea(points: List<Point2>): Double {
        var area = 0.0
        for (index in points.indices) {
            val current = points[index]
            val next = points[(index + 1) % points.size]
            area += current.x * next.y - next.x * current.y
        }
        return area / 2.0
    }

    /**
     * Gives twice the signed area of the triangle. It is positive when third lies left of the line
     * from first to second: (0,0),(1,0),(0,1) gives 1.
     */
    private fun cross(first: Point2, second: Point2, third: Point2): Double =
        (second.x - first.x) * (third.y - first.y) - (second.y - first.y) * (third.x - first.x)

    /**
     * Assumes a counterclockwise triangle. A point is inside when it lies left of, or within
     * EPSILON of, all three edges.
     */
    private fun isPointInsideTriangle(point: Point2, first: Point2, second: Point2, third: Point2): Boolean {
        val crossA = cross(first, second, point)
        val crossB = cross(second, third, point)
        val crossC = cross(third, first, point)
        return crossA >= -EPSILON && crossB >= -EPSILON && crossC >= -EPSILON
    }

    // Ray casting along the positive x axis from the origin.
    private fun containsOrigin(points: List<Point2>): Boolean {
        var inside = false
        var previous = points.last()
        for (current in points) {
            // An edge counts only when its endpoints lie on opposite sides of y = 0, with y
            // exactly 0 treated as below. This way a vertex on the ray is not counted twice.
            val crosses = (current.y > 0.0) != (previous.y > 0.0)
            if (crosses) {
                val intersectionX = (previous.x - current.x) * (0.0 - current.y) /
                    (previous.y - current.y) + current.x
                if (0.0 < intersectionX) inside = !inside
            }
            previous = current
        }
        return inside
    }

    /**
     * Planar coordinates in meters, x east and y north.
     */
    private data class Point2(val x: Double, val y: Double)

    private fun distanceFromOriginToSegment(start: Point2, end: Point2): Double =
        distanceToSegment(Point2(0.0, 0.0), start, end)

    private fun distanceToSegment(point: Point2, start: Point2, end: Point2): Double {
        val nearest = nearestPointOnSegment(point, start, end)
        return sqrt(squaredDistance(point, nearest))
    }

    /**
     * Projects point onto the line through start and end, then clamps t to 0..1. Example: for
     * segment (0,0)-(10,0), point (4,3) gives t = 0.4 and (4,0), and point (-2,5) clamps to (0,0).
     * Segments shorter than about 0.3 mm collapse to start.
     */
    private fun nearestPointOnSegment(point: Point2, start: Point2, end: Point2): Point2 {
        val dx = end.x - start.x
        val dy = end.y - start.y
        val lengthSquared = dx * dx + dy * dy
        if (lengthSquared <= EPSILON) return start
        val t = (((point.x - start.x) * dx + (point.y - start.y) * dy) / lengthSquared)
            .coerceIn(0.0, 1.0)
        return Point2(start.x + t * dx, start.y + t * dy)
    }

    /**
     * atan2 takes the east part first, so north gives 0 and east gives 90. Example: (-1, 0) gives
     * -90, which is returned as 270.
     */
    private fun bearingDegrees(point: Point2): Double =
        Math.toDegrees(atan2(point.x, point.y)).let { if (it < 0.0) it + 360.0 else it }

    private fun squaredDistance(first: Point2, second: Point2): Double =
        (first.x - second.x).pow(2.0) + (first.y - second.y).pow(2.0)

    // Haversine distance.
    private fun distanceMeters(first: LatLng, second: LatLng): Double {
        val latitudeDelta = Math.toRadians(second.latitude - first.latitude)
        // Wrapping the difference lets points on either side of the antimeridian measure across it
        // rather than around the globe.
        val longitudeDelta = Math.toRadians(normalizeLongitude(second.longitude - first.longitude))
        val firstLatitude = Math.toRadians(first.latitude)
        val secondLatitude = Math.toRadians(second.latitude)
        // Rounding can push the haversine term just past 1, where asin would return NaN, so it is
        // clamped.
        val angularDistance = 2.0 * Math.asin(
            sqrt(
                (sin(latitudeDelta / 2.0).pow(2.0) +
                    cos(firstLatitude) * cos(secondLatitude) *
                    sin(longitudeDelta / 2.0).pow(2.0)).coerceIn(0.0, 1.0)
            )
        )
        return angularDistance * EARTH_RADIUS_METERS
    }

    /**
     * Each loop pass shifts the value by 360 until it falls in -180..180. Example: 190 becomes
     * -170 and -350 becomes 10.
     */
    private fun normalizeLongitude(longitude: Double): Double {
        var result = longitude
        while (result > 180.0) result -= 360.0
        while (result < -180.0) result += 360.0
        return result
    }
}

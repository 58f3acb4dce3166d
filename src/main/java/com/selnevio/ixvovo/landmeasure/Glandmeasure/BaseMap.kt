/*
 * Supplies map screens with shared helpers for a Google Map: fitting the camera, converting shape
 * vertices to and from a pipe-separated text form, drawing stored shapes as polygons, polylines or
 * marker sets, and rendering inflated layouts into bitmaps for marker icons and labels. Stored
 * ModelData coordinates pass through convertStringToLatLngOfRemem before any drawing. A group
 * colour looked up through functionGroup overrides the default colour. Drawing and compass methods
 * all work on mMap, which subclasses must assign before calling them. Other helpers
 * reverse-geocode a point, open directions in the Maps app, and check the location provider before
 * tracking.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.firebase.geofire.core.GeoHash
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.collections.MarkerManager

import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * Open base activity for map screens; subclasses inherit the drawing and conversion helpers and
 * may override any open method.
 */
open class BaseMap : BaseActivity() {
    val MARK_TYPE_AREA = "area"
    val MARK_TYPE_LENGTH = "length"
    val MARK_TYPE_POINT = "point"
    var isMapReady = false
    /**
     * Must be assigned before drawPolygon, drawPolyLine, setCompassMove or refreshCompass run;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mMap: GoogleMap

    /**
     * Moves the camera without animation. Two or more points are framed by their bounding box with
     * 50 px padding, and a single point is centred at zoom 15. An empty list leaves the camera
     * alone. Any exception from the camera update is swallowed, so the camera simply stays where
     * it was.
     */
    open fun centerCamera(mMap: GoogleMap, latLngs: ArrayList<LatLng>) {
        try {
            if (latLngs.isNotEmpty() && latLngs.size > 1) {
                val builder = LatLngBounds.Builder()
                for (point in latLngs) {
                    builder.include(point)
                }
                mMap.moveCamera(
                    CameraUpdateFactory.newLatLngBounds(
                        builder.build(), 50
                    )
                )
            } else {
                if (latLngs.isNotEmpty()) {
                    mMap.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            latLngs[0], 15f
                        )
                    )
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Animated counterpart of centerCamera with 200 px padding around the bounds; unlike
     * centerCamera it catches nothing, so a failing camera update reaches the caller.
     */
    open fun centerCameraAnim(mMap: GoogleMap, latLngs: ArrayList<LatLng>) {
        if (latLngs.isNotEmpty() && latLngs.size > 1) {
            val builder = LatLngBounds.Builder()
            for (point in latLngs) {
                builder.include(point)
            }
            mMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    builder.build(), 200
                )
            )
        } else {
            if (latLngs.isNotEmpty()) {
                mMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        latLngs[0], 15f
                    )
                )
            }
        }
    }

    /**
     * Returns the centre of the points' bounding box, not the area centroid, so for an L-shaped
     * polygon the result can fall outside the shape. An empty list makes
     * LatLngBounds.Builder.build throw IllegalStateException.
     */
    open fun getPolygonCenterPoint(polygonPointsList: ArrayList<LatLng>): LatLng {
        val centerBuilder = LatLngBounds.Builder()
        for (i in polygonPointsList.indices)
            centerBuilder.include(polygonPointsList.get(i))
        val bounds = centerBuilder.build()
        return bounds.center
    }

    /**
     * Serialises vertices as lat,lng pairs, each followed by a pipe, so [(1.5, 2.0), (3.0, 4.5)]
     * becomes "1.5,2.0|3.0,4.5|". An empty list gives an empty string.
     * convertStringToLatLngOfRemem reads this format back.
     */
    open fun convertLatLngToStringOfRemem(latLngArrayList: ArrayList<LatLng>): String {
        var textOfRomem = ""
        for (i in latLngArrayList.indices) {
            textOfRomem += "${latLngArrayList[i].latitude}${","}${latLngArrayList[i].longitude}${"|"}"
        }
        return textOfRomem
    }

    /**
     * Parses the pipe-separated form back into points. Splitting "1.5,2.0|3.0,4.5|" yields a
     * trailing empty piece that the blank filter drops, so an empty or pipe-only string returns an
     * empty list.
     */
    open fun convertStringToLatLngOfRemem(text: String): ArrayList<LatLng> {
        var latLngArrayList: ArrayList<LatLng> = ArrayList()
        var textRomem = text.split("|").filter { it.isNotBlank() }
        for (i in textRomem.indices) {
            // A piece without a comma throws IndexOutOfBoundsException and a non-numeric part
            // throws NumberFormatException; neither is caught here.
            var latlongString = textRomem[i].split(",")
            val lat: Double = latlongString[0].toDouble()
            val lng: Double = latlongString[1].toDouble()
            latLngArrayList.add(LatLng(lat, lng))
        }
        return latLngArrayList
    }

    /**
     * Adds the stored shape as a clickable polygon at z-index 10, above overlays with a lower
     * z-index. The stroke uses the colorLine property, while the fill takes its RGB from the local
     * colour (the group colour or colorFill) with alpha colorFillAlpha.
     */
    fun drawPolygon(m: ModelData): Polygon {
        val area = convertStringToLatLngOfRemem(m.dataLatLng)

        val g: ModelGroup? = functionGroup.getdataModelByGroupId(m.groupId)
        var colorLine = colorFill
        // The group's colour wins only when the group exists and its colour text is non-empty;
        // otherwise the default stays.
        if (g != null && !g?.groupColor.isNullOrEmpty()) {
            colorLine = g.groupColor
        }

        // The colour channels are taken from the parsed ARGB int by shifting. "#FF8800" parses to
        // 0xFFFF8800, giving red 0xFF, green 0x88 and blue 0x00, which Color.argb recombines with
        // colorFillAlpha. Color.parseColor throws IllegalArgumentException on an unrecognised
        // colour string.
        return mMap
            .addPolygon(
                PolygonOptions().addAll(area)
                    .clickable(true)
                    .strokeWidth(widthLine)
                    .strokeColor(
                        Color.parseColor(this.colorLine)
                    ).zIndex(10f)
                    .fillColor(
                        Color.argb(
                            colorFillAlpha,
                            ((Color.parseColor(colorLine!!) shr 16) and 0xff),
                            ((Color.parseColor(colorLine) shr 8) and 0xff),
                            ((Color.parseColor(colorLine) shr 0) and 0xff)
                        )
                    )
            )
    }

    /**
     * Draws the stored points as a clickable polyline of width widthLine at z-index 10. It is
     * coloured by the group colour when set, or by the colorLine property otherwise.
     */
    fun drawPolyLine(m: ModelData): Polyline {
        val area = convertStringToLatLngOfRemem(m.dataLatLng)

        val g: ModelGroup? = functionGroup.getdataModelByGroupId(m.groupId)
        var colorLine = colorLine
        if (g != null && !g?.groupColor.isNullOrEmpty()) {
            colorLine = g.groupColor
        }

        // Alpha is forced to 255, so any alpha channel in the colour string is dropped:
        // "#80FF0000" is drawn as opaque red.
        return mMap
            .addPolyline(
                PolylineOptions().addAll(area)
                    .clickable(true)
                    .width(widthLine)
                    .zIndex(10f)
                    .color(
                        Color.argb(
                            255,
                            ((Color.parseColor(colorLine!!) shr 16) and 0xff),
                            ((Color.parseColor(colorLine) shr 8) and 0xff),
                            ((Color.parseColor(colorLine) shr 0) and 0xff)
                        )
                    )
            )
    }

    /**
     * Adds one draggable marker per stored vertex to the given collection, each centred on its
     * point and given an icon built from m.symbol. Markers are hidden unless showMarkNumber is
     * true. The same collection is returned to the caller.
     */
    fun drawMarker(m: ModelData, markerCollectionPoint: MarkerManager.Collection): MarkerManager.Collection {
        val area = convertStringToLatLngOfRemem(m.dataLatLng)

        val g: ModelGroup? = functionGroup.getdataModelByGroupId(m.groupId)
        var colorLine = colorLine
        if (g != null && !g?.groupColor.isNullOrEmpty()) {
            colorLine = g.groupColor
        }

        // Each vertex renders its own icon bitmap, so a shape with n points inflates and draws the
        // icon layout n times.
        area.forEach {
            markerCollectionPoint.addMarker(
                MarkerOptions()
                    .position(it)
                    .visible(showMarkNumber)
                    .draggable(true)
                    .anchor(0.5f, 0.5f)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            createStoreMarkerIcon(
                                this,
                                m.symbol
                            )
                        )
                    )
            )
        }
        return markerCollectionPoint
    }

    /**
     * Reverse-geocodes one point into a single string of all its address lines, joined by spaces
     * and ending with a trailing space. With no network, or on any geocoder failure, it returns
     * the unknown_location text instead.
     */
    open fun getCompleteAddressString(activity: Activity, LATITUDE: Double, LONGITUDE: Double): String {
        var strAdd = ""
        if (!isNetworkAvailable(activity)) {
            return activity.getString(R.string.unknown_location)
        }
        val geocoder = Geocoder(activity, Locale.getDefault())
        try {
            // An empty result list makes addresses[0] throw, and the catch below turns that into
            // the unknown_location text. Geocoder.getFromLocation blocks while it works, so the
            // caller's thread waits for it.
            val addresses = geocoder.getFromLocation(LATITUDE, LONGITUDE, 1)!!
            if (addresses != null) {
                val returnedAddress = addresses[0]
                val strReturnedAddress = StringBuilder("")
                // maxAddressLineIndex is inclusive, so 0..max visits every line; it is -1 when
                // there are no lines, which leaves an empty string.
                for (i in 0..returnedAddress.maxAddressLineIndex) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ")
                }
                strAdd = strReturnedAddress.toString()
            } else {
                strAdd = activity.getString(R.string.unknown_location)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            strAdd = activity.getString(R.string.unknown_location)
        }
        return strAdd
    }


    /**
     * Renders an info panel for a point as an off-screen bitmap, showing UTM zone, easting and
     * northing, raw latitude and longitude, and the point's geohash.
     */
    open fun createStoreMarkerInfoWindow(latLng: LatLng): Bitmap {
        val marker =
            (layoutInflater).inflate(R.layout.store_marker_view_infowindow_layout, null)
        var zoneTV: TextView = marker.findViewById(R.id.zoneTV)
        var xTV: TextView = marker.findViewById(R.id.xTV)
        var yTV: TextView = marker.findViewById(R.id.yTV)
        var latTV: TextView = marker.findViewById(R.id.latTV)
        var lngTV: TextView = marker.findViewById(R.id.lngTV)
        var geohashTV: TextView = marker.findViewById(R.id.geohashTV)

        // The UTM conversion may return null; every UTM field then shows "-", while latitude,
        // longitude and geohash still display.
        val utm = UTMCoordinateFormatter.convert(latLng.latitude, latLng.longitude)
        var zoneDesignator: String? = null
        if (utm != null) {
            zoneDesignator = UTMCoordinateFormatter.zoneDesignator(this, latLng.latitude, utm.zone)
        }

        zoneTV.text = "${zoneDesignator ?: "-"}"
        xTV.text = "${utm?.easting ?: "-"}"
        yTV.text = "${utm?.northing ?: "-"}"
        latTV.text = "${latLng.latitude}"
        lngTV.text = "${latLng.longitude}"
        geohashTV.text = GeoHash(latLng.latitude, latLng.longitude).geoHashString.toString()
        // The inflated view has no parent, so it is measured with UNSPECIFIED specs and laid out
        // at its natural size before drawing. Skipping this leaves width and height at zero, and
        // Bitmap.createBitmap then throws IllegalArgumentException. The same measure, layout and
        // draw sequence ends every bitmap builder below.
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            marker.measuredWidth,
            marker.measuredHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        marker.draw(canvas)
        return bitmap
    }

    /**
     * Builds a circular marker bitmap that shows the given text in NumberTV over the
     * bg_radius_white_transparent_50 background.
     */
    open fun createStoreMarker(size: String): Bitmap {
        var marker = getLayoutInflater().inflate(R.layout.store_marker_circle_layout, null)
        var marker_image = marker.findViewById(R.id.marker_image) as ImageView
        var NumberTV = marker.findViewById(R.id.NumberTV) as TextView
        NumberTV.text = "" + size
        marker_image.setBackgroundResource(R.drawable.bg_radius_white_transparent_50)
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            marker.measuredWidth,
            marker.measuredHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        marker.draw(canvas)
        return bitmap
    }

    /**
     * Renders the centre-marker layout as it is, with no data bound, through the shared measure,
     * layout and draw steps.
     */
    open fun createStoreMarkerCenter(activity: Activity): Bitmap {
        var marker =
            activity.getLayoutInflater().inflate(R.layout.store_marker_circle_center_layout, null)
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            marker.measuredWidth,
            marker.measuredHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        marker.draw(canvas)
        return bitmap
    }

    /**
     * Same as createStoreMarkerCenter but for the tree layout; nothing is bound to the view before
     * drawing.
     */
    open fun createStoreMarkerTree(activity: Activity): Bitmap {
        var marker =
            activity.getLayoutInflater().inflate(R.layout.store_marker_circle_tree_layout, null)
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            marker.measuredWidth,
            marker.measuredHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        marker.draw(canvas)
        return bitmap
    }

    /**
     * Builds a marker icon from encoded image bytes, such as a shape's symbol; null bytes fall
     * back to the ic_point_red drawable.
     */
    open fun createStoreMarkerIcon(activity: Activity, image: ByteArray?): Bitmap {
        var marker =
            activity.getLayoutInflater().inflate(R.layout.store_marker_circle_icon_layout, null)
        var marker_image = marker.findViewById(R.id.marker_image) as ImageView
        var imageBit: Bitmap
        if (image != null) {
            // BitmapFactory decodes supported encoded formats such as PNG or JPEG and yields null
            // for bytes it cannot decode.
            var bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
            imageBit = bitmap
        } else {
            var bitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.ic_point_red)
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            imageBit = bitmap
        }
        marker_image.setImageBitmap(imageBit)
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            marker.measuredWidth,
            marker.measuredHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        marker.draw(canvas)
        return bitmap
    }

    /**
     * Renders a text label marker. stork selects the stroke layout, which keeps its own text size,
     * while the plain layout takes lengthFontSize.
     */
    open fun createStoreMarkerCenterLabel(
        activity: Activity,
        stork: Boolean,
        label: String,
    ): Bitmap {
        var marker: View
        if (stork) {
            marker =
                activity.getLayoutInflater()
                    .inflate(R.layout.store_marker_center_label_layout_stroke, null)
        } else {
            marker =
                activity.getLayoutInflater().inflate(R.layout.store_marker_center_label_layout, null)
        }
        var labelTV = marker.findViewById(R.id.labelTV) as TextView
        labelTV.text = label
        if (!stork) {
            labelTV.textSize = lengthFontSize
        }
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            marker.measuredWidth,
            marker.measuredHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        marker.draw(canvas)
        return bitmap
    }

    /**
     * Draws the current-location marker with accuracy and altitude in whole metres. showAccuracy
     * shows or hides the accuracy row; GONE hides it so it takes no space.
     */
    open fun createStoreMarkerLocation(location: Location, showAccuracy: Boolean): Bitmap {
        var marker = getLayoutInflater().inflate(R.layout.store_marker_my_location_layout, null)
        var layoutAccuracyLL = marker.findViewById(R.id.layoutAccuracyLL) as LinearLayout
        var accuracyTV = marker.findViewById(R.id.accuracyTV) as TextView
        var heightTV = marker.findViewById(R.id.heightTV) as TextView
        if (showAccuracy) {
            layoutAccuracyLL.visibility = View.VISIBLE
        } else {
            layoutAccuracyLL.visibility = View.GONE
        }
        // toInt truncates, so an accuracy of 4.9 reads as 4, while its colour still comes from the
        // unrounded 4.9 below (yellow).
        accuracyTV.text = "${location.accuracy.toInt()}${resources.getString(R.string.meters)}"

        heightTV.text = "${location.altitude.toInt()}${resources.getString(R.string.meters)}"

        // Thresholds are checked from the largest down: 12 m is red, 7 m orange, 3 m yellow, and
        // anything from 0 up to 2 m green. A negative accuracy matches no branch and keeps the
        // layout's colour.
        if (location.accuracy >= 10) {
            accuracyTV.setTextColor(resources.getColor(R.color.colorRed))
        } else if (location.accuracy >= 5) {
            accuracyTV.setTextColor(resources.getColor(R.color.colorOrange))
        } else if (location.accuracy >= 2) {
            accuracyTV.setTextColor(resources.getColor(R.color.colorYellow))
        } else if (location.accuracy >= 1) {
            accuracyTV.setTextColor(resources.getColor(R.color.colorGreen))
        } else if (location.accuracy >= 0) {
            accuracyTV.setTextColor(resources.getColor(R.color.colorGreen))
        }

        marker.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            marker.measuredWidth,
            marker.measuredHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        marker.draw(canvas)
        return bitmap
    }

    /**
     * Converts degrees to radians: 180 gives π and 90 gives about 1.5708.
     */
    open fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }

    /**
     * Opens directions from the GPS fix to the bounding-box centre of the shape, sent straight to
     * the Google Maps app activity. An empty list does nothing. A null latLngGPS or a missing Maps
     * app throws inside the try, and the alert_not_find_loaction toast is shown instead.
     */
    open fun directionLocation(activity: Activity, latLngs: ArrayList<LatLng>, latLngGPS: LatLng?) {
        try {
            if (latLngs.size > 0) {
                val pPoint = getPolygonCenterPoint(latLngs)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + latLngGPS!!.latitude + "," + latLngGPS.longitude + "&daddr=" + pPoint.latitude + "," + pPoint.longitude),
                )
                intent?.setClassName(
                    "com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity"
                )
                activity.startActivity(intent)
            }
        } catch (e: Exception) {
            ToastUtil.show(activity, activity.getString(R.string.alert_not_find_loaction))
        }
    }

    /**
     * Renders plain text as a bitmap with the given size in sp and colour. textColor must be a
     * string that Color.parseColor accepts, such as "#RRGGBB", or the call throws
     * IllegalArgumentException.
     */
    open fun createBitmapCenterLabel(
        activity: Activity,
        label: String,
        textSize: Float,
        textColor: String
    ): Bitmap {
        var marker = activity.getLayoutInflater().inflate(R.layout.text_center_label_layout, null)
        var labelTV = marker.findViewById(R.id.labelTV) as TextView
        labelTV.text = label
        labelTV.textSize = textSize
        labelTV.setTextColor(Color.parseColor(textColor))
        marker.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        marker.layout(0, 0, marker.measuredWidth, marker.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            marker.measuredWidth,
            marker.measuredHeight,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bitmap)
        marker.draw(canvas)
        return bitmap
    }

    // Map Tools method
    open fun convertLatLngToText(latLngArrayList: ArrayList<LatLng>): String {
        // Produces exactly the same pipe-separated lat,lng text as convertLatLngToStringOfRemem,
        // so its output can be read back with convertStringToLatLngOfRemem.
        var textOfRomem = ""
        for (i in latLngArrayList.indices) {
            textOfRomem += "${latLngArrayList[i].latitude}${","}${latLngArrayList[i].longitude}${"|"}"
        }
        return textOfRomem
    }

    /**
     * This overload, taking a MapView, does nothing here; subclasses may override it.
     */
    open fun setCompassMove(mapView: MapView) {}

    /**
     * Replaces the built-in compass with the given view. Tapping it animates the camera back to
     * north while keeping target, zoom and tilt. The view's rotation is synced once right away.
     */
    open fun setCompassMove(view: View) {
        mMap.uiSettings.isCompassEnabled = false
        view.setOnClickListener {
            val cp = mMap.cameraPosition
            val newPos = CameraPosition.Builder(cp).bearing(0f).build()
            mMap.animateCamera(CameraUpdateFactory.newCameraPosition(newPos))
        }
        refreshCompass(view)
    }

    /**
     * Sets the view's rotation from the camera bearing at call time, so it has to be called again
     * after camera moves to keep the bezel in step. With animate set to true, the turn runs over
     * 120 ms.
     */
    fun refreshCompass(view: View, animate: Boolean = false) {
        val bearing = mMap.cameraPosition.bearing
        // A bearing of -30 normalises to 330, so the view rotates to -330, which looks the same as
        // +30.
        val rotation = -normalize(bearing)   // rotate bezel opposite to bearing
        if (animate) view.animate().rotation(rotation).setDuration(120).start()
        else view.rotation = rotation
    }

    /**
     * Folds any angle into [0, 360). Kotlin's % keeps the sign of the dividend, so -30 % 360 is
     * -30 and needs the added 360; 725 becomes 5.
     */
    private fun normalize(deg: Float): Float {
        var d = deg % 360f
        if (d < 0) d += 360f
        return d
    }

    /**
     * Starts a location permission request, then checks that the network location provider is on.
     * If it is off, a non-cancellable dialog offers the system location settings and false is
     * returned; otherwise true is returned.
     */
    open fun turnLocationTrackingOn(context: Context, mLocation: LocationManager?): Boolean {

        // The return value comes from the provider check alone; the permission result only reaches
        // this listener, where a denial shows the alert_permission toast.
        Permission.location(this, object : Permission.SelectListener {
            override fun onListener(isAllow: Boolean) {
                if (!isAllow) {
                    ToastUtil.show(context, context.getString(R.string.alert_permission))
                }
            }

        })
        // mLocation must be non-null, or the !! throws NullPointerException. Only NETWORK_PROVIDER
        // is tested, so a device with GPS on but network location off still gets the dialog.
        if (!mLocation!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {

            val alertDialog = AlertDialog.Builder(context)
            alertDialog.setCancelable(false)
            alertDialog.setTitle(getString(R.string.alert))
            alertDialog.setMessage(getString(R.string.alert_enable_gps))

            alertDialog.setPositiveButton(getString(R.string.action_settings)) { dialog, which ->
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                context.startActivity(intent)
            }

            // Cancel just dismisses the dialog; the method has already returned false by then.
            alertDialog.setNegativeButton(getString(R.string.cancel)) { dialog, which -> }

            alertDialog.show()
            return false
        } else {
            return true
        }

    }


}

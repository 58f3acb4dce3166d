/*
 * Gives map fragments shared helpers on top of BaseFragment: it draws measured areas as polygons
 * and lengths as polylines on mMap, tints each one with its group's color, fits the camera to a
 * set of points and renders inflated layouts into marker bitmaps. Coordinates travel as text in
 * the form 'lat,lng|lat,lng|', which convertLatLngToStringOfRemem writes and
 * convertStringToLatLngOfRemem reads back for the ModelData drawing methods. Other helpers
 * reverse-geocode a point, hand an outline to another app or to a navigation app, move a map
 * control and check the GPS provider. mMap must be assigned before any draw call.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil

import java.util.Locale

open class BaseMapFragment : BaseFragment() {
    /**
     * Every draw method here uses this map. Reading it before a subclass assigns it throws
     * UninitializedPropertyAccessException, so drawing must wait until the map has been handed
     * over.
     */
    lateinit var mMap: GoogleMap
    var isMapReady = false

    /**
     * Parses the stored coordinate text into points, so dataLatLng must be non-null and well
     * formed. The fill takes its red, green and blue from the group's color and its alpha from
     * colorFillAlpha, while the outline always uses colorLine.
     */
    fun drawPolygon(m: ModelData): Polygon {
        val mLatLngList: MutableList<LatLng> = convertStringToLatLngOfRemem(m.dataLatLng!!)
        //---------------------------------------------------------------------------------------------------
        //func change color
        var groupColor: String
        // With no group for groupId the default fill color stays. When a group is found, its
        // groupColor must be non-null, or the !! throws.
        val group = functionGroup.getdataModelByGroupId(m.groupId)
        groupColor = colorFill
        if (group != null) {
            groupColor = group.groupColor!!
        }

        // zIndex 10 draws the shape above overlays left at the default z-index of 0. Worked
        // example for the fill: parseColor of #3366CC gives 0xFF3366CC. Shifting right 16 and
        // masking gives 0x33, shifting 8 gives 0x66 and masking alone gives 0xCC, and argb joins
        // these with colorFillAlpha in place of the parsed alpha.
        return mMap.addPolygon(
            PolygonOptions().addAll(mLatLngList).clickable(true)
                .strokeWidth(widthLine)
                .strokeColor(Color.parseColor(colorLine)).zIndex(10f)
                .fillColor(
                    Color.argb(
                        colorFillAlpha,  // 0 - 255
                        Color.parseColor(groupColor).shr(16).and(0xFF),
                        Color.parseColor(groupColor).shr(8).and(0xFF),
                        Color.parseColor(groupColor).and(0xFF)
                    )
                )
        )
    }

    /**
     * Draws the same way as the ModelData version, but the points come straight from
     * coordinateArea, and a null list gives a polygon with no points. The group is looked up in
     * the list passed in rather than through functionGroup.
     */
    fun drawPolygon(m: DataMeasure, mGroupList: ArrayList<DataGroup>): Polygon {
        val mLatLngList: MutableList<LatLng> = mutableListOf()
        m.coordinateArea?.let {
            it.forEach {
                mLatLngList.add(LatLng(it.latitude, it.longitude))
            }
        }
        //---------------------------------------------------------------------------------------------------
        //func change color
        var groupColor: String
        // singleOrNull yields null both when no group has this keyRef and when more than one does,
        // so duplicates also fall back to the default fill color.
        val group = mGroupList.singleOrNull { m.groupId == it.keyRef }
        groupColor = colorFill
        if (group != null) {
            groupColor = group.groupColor!!
        }

        return mMap.addPolygon(
            PolygonOptions().addAll(mLatLngList).clickable(true)
                .strokeWidth(widthLine)
                .strokeColor(Color.parseColor(colorLine)).zIndex(10f)
                .fillColor(
                    Color.argb(
                        colorFillAlpha,  // 0 - 255
                        Color.parseColor(groupColor).shr(16).and(0xFF),
                        Color.parseColor(groupColor).shr(8).and(0xFF),
                        Color.parseColor(groupColor).and(0xFF)
                    )
                )
        )
    }

    /**
     * Draws a length measurement. The default color here is colorLine rather than colorFill, and
     * the alpha is forced to 255, so the line is always opaque whatever alpha the group color
     * string carries.
     */
    fun drawPolyLine(m: ModelData): Polyline {
        val mLatLngList: MutableList<LatLng> = convertStringToLatLngOfRemem(m.dataLatLng!!)
        //---------------------------------------------------------------------------------------------------
        //func change color
        var groupColor: String
        val group = functionGroup.getdataModelByGroupId(m.groupId)
        groupColor = colorLine
        if (group != null) {
            groupColor = group.groupColor!!
        }

        return mMap.addPolyline(
            PolylineOptions().addAll(mLatLngList).clickable(true)
                .width(widthLine).zIndex(10f)
                .color(
                    Color.argb(
                        255,
                        Color.parseColor(groupColor).shr(16).and(0xFF),
                        Color.parseColor(groupColor).shr(8).and(0xFF),
                        Color.parseColor(groupColor).and(0xFF)
                    )
                )
        )
    }

    /**
     * Points come from coordinateLength, and a null list leaves the polyline empty.
     */
    fun drawPolyLine(m: DataMeasure, mGroupList: ArrayList<DataGroup>): Polyline {
        val mLatLngList: MutableList<LatLng> = mutableListOf()
        m.coordinateLength?.let { mList ->
            mList.forEach {
                mLatLngList.add(LatLng(it.latitude, it.longitude))
            }
        }
        //---------------------------------------------------------------------------------------------------
        //func change color
        var groupColor: String
        val group = mGroupList.singleOrNull { m.groupId == it.keyRef }
        groupColor = colorLine
        if (group != null) {
            groupColor = group.groupColor!!
        }

        return mMap.addPolyline(
            PolylineOptions().addAll(mLatLngList).clickable(true)
                .width(widthLine).zIndex(10f)
                .color(
                    Color.argb(
                        255,
                        Color.parseColor(groupColor).shr(16).and(0xFF),
                        Color.parseColor(groupColor).shr(8).and(0xFF),
                        Color.parseColor(groupColor).and(0xFF)
                    )
                )
        )
    }

    /**
     * Fits the camera instantly to the bounding box of the points with 50 px of padding, and an
     * empty list leaves the camera where it is. newLatLngBounds with only a padding needs the map
     * view to have been laid out already.
     */
    open fun centerCamera(mMap: GoogleMap, latLngs: ArrayList<LatLng>) {
        if (latLngs.isNotEmpty()) {
            val builder = LatLngBounds.Builder()
            for (latLng in latLngs) {
                builder.include(latLng)
            }
            val bounds = builder.build()
            val cu = CameraUpdateFactory.newLatLngBounds(bounds, 50)
            mMap.moveCamera(cu) // สามารถใช้ mMap.animateCamera(cu);
        }
    }

    /**
     * The animated variant uses a wider 200 px margin. It returns early on an empty list because
     * building bounds from no points throws.
     */
    open fun centerCameraAnim(mMap: GoogleMap, latLngs: ArrayList<LatLng>) {
        if (latLngs.isEmpty()) {
            return
        }
        val builder = LatLngBounds.Builder()
        for (latLng in latLngs) {
            builder.include(latLng)
        }
        val bounds = builder.build()
        val cu = CameraUpdateFactory.newLatLngBounds(bounds, 200)
        mMap.animateCamera(cu)
    }

    /**
     * Returns the middle of the points' bounding box, not the area-weighted centroid, so for an
     * L-shaped plot the result can lie outside the shape. An empty list makes build() throw
     * IllegalStateException.
     */
    open fun getPolygonCenterPoint(polygonPointsList: ArrayList<LatLng>): LatLng {
        val centerBuilder = LatLngBounds.builder()
        for (i in polygonPointsList.indices) {
            centerBuilder.include(polygonPointsList[i])
        }
        return centerBuilder.build().center
    }

    /**
     * Each point becomes 'lat,lng|', so two points give '13.7,100.5|13.8,100.6|' with a trailing
     * separator, and an empty list gives an empty string. The result is never null even though the
     * return type allows it.
     */
    open fun convertLatLngToStringOfRemem(latLngArrayList: ArrayList<LatLng>): String? {
        var lat_lng = ""
        for (i in latLngArrayList.indices) {
            lat_lng += latLngArrayList[i].latitude.toString() + "," + latLngArrayList[i]
                .longitude + "|" // add Latitude //add longtitutde
        }
        return lat_lng
    }
    /**
     * Reverses the text format. Splitting '13.7,100.5|13.8,100.6|' on '|' yields a blank last
     * piece, which the filter drops, leaving two points. A piece without a comma throws
     * IndexOutOfBoundsException and a non-numeric part throws NumberFormatException, and neither
     * is caught here.
     */
    open fun convertStringToLatLngOfRemem(text: String): ArrayList<LatLng> {
        val mLatLngList: MutableList<LatLng> = java.util.ArrayList()
        val mTexts = text.split("|").filter { it.isNotBlank() }
        for (i in mTexts.indices) {
            //get only longitude and latitude of one point
            val mLatLon =  mTexts[i].split(",")
            //split longtitude and latitude then add to mLatLngList
            val lat = java.lang.Double.parseDouble(mLatLon[0])
            val lng = java.lang.Double.parseDouble(mLatLon[1])
           mLatLngList.add(LatLng(lat,lng))
        }
        // The cast holds because the list was created as a java.util.ArrayList.
        return mLatLngList as ArrayList<LatLng>
    }
    /**
     * Produces exactly the same 'lat,lng|' text as convertLatLngToStringOfRemem.
     */
    open fun convertLatLngToText(latLngArrayList: ArrayList<LatLng>): String? {
        var lat_lng = ""
        for (i in latLngArrayList.indices) {
            lat_lng += latLngArrayList[i].latitude.toString() + "," + latLngArrayList[i]
                .longitude + "|" // add Latitude //add longtitutde
        }
        return lat_lng
    }
    // Builds an address string from latitude/longitude
    open fun getCompleteAddressString(lat: Double, lng: Double): String? {
        // Without a network the lookup is skipped, and the unknown-location string is returned at
        // once.
        return if (!isNetworkAvailable(requireActivity())) {
            getString(R.string.unknown_location)
        } else {
                // Geocoder results follow the device's default locale. getFromLocation blocks the
                // calling thread until the lookup finishes.
                val geocoder = Geocoder(requireActivity(), Locale.getDefault())
                var strAdd = ""
                try {
                    // At most one result is requested. An empty result makes addresses[0] throw;
                    // the catch then prints the stack trace and strAdd gets the unknown-location text.
                    val addresses: List<Address> = geocoder.getFromLocation(lat, lng, 1)!!
                    if (addresses == null) {
                        strAdd = getString(R.string.unknown_location)
                    } else {
                        val returnedAddress: Address = addresses[0]
                        val strReturnedAddress = StringBuilder("")
                        for (i in 0..returnedAddress.maxAddressLineIndex) {
                            strReturnedAddress.append(returnedAddress.getAddressLine(i)).append(" ")
                        }
                        strAdd = strReturnedAddress.toString()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    strAdd = getString(R.string.unknown_location)
                }
                strAdd
            }
    }

    /**
     * Renders an info-window layout that shows the point's UTM zone, easting and northing next to
     * its raw latitude and longitude. When UTMCoordinateFormatter.convert returns null, the zone,
     * X and Y fields show '-'.
     */
    open fun createStoreMarkerInfoWindow(latLng: LatLng): Bitmap? {
        val markerLay: View =this.layoutInflater.inflate(R.layout.store_marker_view_infowindow_layout, null)
        val zoneTV: TextView = markerLay.findViewById(R.id.zoneTV)
        val xTV: TextView = markerLay.findViewById(R.id.xTV)
        val yTV: TextView = markerLay.findViewById(R.id.yTV)
        val latTV: TextView = markerLay.findViewById(R.id.latTV)
        val lngTV: TextView = markerLay.findViewById(R.id.lngTV)
        val coordinate = UTMCoordinateFormatter.convert(latLng.latitude,latLng.longitude)
        zoneTV.text = "zone : ${ coordinate?.let { UTMCoordinateFormatter.zoneDesignator(requireContext(), latLng.latitude, it.zone) } ?: "-"}"
        xTV.text = "${getString(R.string.value)}X(East) : ${coordinate?.easting ?: "-"}"
        yTV.text = "${getString(R.string.value)}Y(North) : ${coordinate?.northing ?: "-"}"
        latTV.text = "Lat : ${latLng.latitude}"
        lngTV.text = "Long : ${latLng.longitude}"
        /** Using custom layout XML in the Marker Window */
        markerLay.measure(
            View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // Measuring with UNSPECIFIED specs lets the view take its natural wrap size. Layout must
        // follow before draw, or the children have no positions and the bitmap comes out blank. A
        // measured width or height of 0 would make createBitmap throw.
        markerLay.layout(0, 0, markerLay.measuredWidth, markerLay.measuredHeight)

        // ARGB_8888 keeps transparency, so the transparent parts of the layout stay see-through on
        // the map.
        val bmpWithBorder =
            Bitmap.createBitmap( markerLay.measuredWidth, markerLay.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpWithBorder)

        /** Drawing the Custom Image into the Canvas */
        markerLay.draw(canvas)
        /** Return the Marker Bitmap  */
        return bmpWithBorder
    }

    /**
     * Draws the given text, such as a count like '3', inside the circle layout and sets a fixed
     * drawable as the image's background. Measuring and rendering follow the same steps as
     * createStoreMarkerInfoWindow.
     */
    open fun createStoreMarker(size: String): Bitmap? {
        val markerLay: View =this.layoutInflater.inflate(R.layout.store_marker_circle_layout, null)
        val markerImg: ImageView = markerLay.findViewById(R.id.marker_image)
        val numberTv: TextView = markerLay.findViewById(R.id.NumberTV)
        numberTv.text = ""+size
        markerImg.setBackgroundResource(R.drawable.bg_radius_white_transparent_50)

        /** Using custom layout XML in the Marker Window */
        markerLay.measure(
                View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        markerLay.layout(0, 0, markerLay.measuredWidth, markerLay.measuredHeight)

        val bmpWithBorder =
                Bitmap.createBitmap( markerLay.measuredWidth, markerLay.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpWithBorder)

        /** Drawing the Custom Image into the Canvas */
        markerLay.draw(canvas)
        /** Return the Marker Bitmap  */
        return bmpWithBorder
    }
    /**
     * stork picks the stroked or the plain label layout. Both must contain labelTV, or
     * findViewById returns null and setting the text fails.
     */
    open fun createStoreMarkerCenterLabel(stork : Boolean,label:String): Bitmap? {
         val markerLay: View =
             if (stork) this.layoutInflater.inflate(R.layout.store_marker_center_label_layout_stroke, null)!!
               else this.layoutInflater.inflate(R.layout.store_marker_center_label_layout, null)!!
        val labelTV: TextView = markerLay.findViewById(R.id.labelTV)
        labelTV.text = "$label"

        /** Using custom layout XML in the Marker Window */
        markerLay.measure(
            View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        markerLay.layout(0, 0, markerLay.measuredWidth, markerLay.measuredHeight)
        val bmpWithBorder =
            Bitmap.createBitmap(markerLay.measuredWidth, markerLay.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpWithBorder)
        /** Drawing the Custom Image into the Canvas */
        markerLay.draw(canvas)
        /** Return the Marker Bitmap  */
        return bmpWithBorder
    }
    /**
     * Renders the center-point layout as it is, with no data bound to it.
     */
    open fun createStoreMarkerCenter(): Bitmap? {
        val markerLay: View =
            this.layoutInflater.inflate(R.layout.store_marker_circle_center_layout, null)

        /** Using custom layout XML in the Marker Window */
        markerLay.measure(
                View.MeasureSpec.makeMeasureSpec(
                        0, View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        markerLay.layout(0, 0, markerLay.measuredWidth, markerLay.measuredHeight)

        val bmpWithBorder =
            Bitmap.createBitmap( markerLay.measuredWidth, markerLay.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpWithBorder)

        /** Drawing the Custom Image into the Canvas */
        markerLay.draw(canvas)
        /** Return the Marker Bitmap  */
        return bmpWithBorder
    }

    /**
     * The accuracy row is shown only when followLocation is true, though its text is always
     * filled. Accuracy is truncated to whole meters, so 12.8 becomes '12' followed by the meters
     * string.
     */
    open fun createStoreMarkerLocation(location: Location,followLocation : Boolean): Bitmap? {
        val markerLay: View =
            this.layoutInflater.inflate(R.layout.store_marker_my_location_layout, null)!!
        var layoutAccuracy = markerLay.findViewById<LinearLayout>(R.id.layoutAccuracyLL)
        var _accuracy = markerLay.findViewById<TextView>(R.id.accuracyTV)
        if (followLocation == true){
            layoutAccuracy.visibility = View.VISIBLE
        }else{ layoutAccuracy.visibility = View.GONE}
        _accuracy.text = "${location.accuracy.toInt()}${resources.getString(R.string.meters)}"

        /** Using custom layout XML in the Marker Window */
        markerLay.measure(
            View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        markerLay.layout(0, 0, markerLay.measuredWidth, markerLay.measuredHeight)

        val bmpWithBorder =
            Bitmap.createBitmap( markerLay.measuredWidth, markerLay.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmpWithBorder)

        /** Drawing the Custom Image into the Canvas */
        markerLay.draw(canvas)
        /** Return the Marker Bitmap  */
        return bmpWithBorder
    }
    /**
     * Builds the coordinate text first and needs at least three points, the minimum for an area.
     * The points, the area label and the result of SphericalUtil.computeArea in square meters go
     * as extras to the Add activity of a separately installed package.
     */
    open fun publish(latLngs: ArrayList<LatLng>, area : String) {
        val latLngsText = convertLatLngToStringOfRemem(latLngs)

        try {
            if (latLngs.size > 2) {
                val intent_toplandarea = Intent()
                intent_toplandarea.setClassName(
                        "com.ixvovo.toplandarea",
                        "com.ixvovo.toplandarea.Add"
                )
                intent_toplandarea.putExtra("PlantData", latLngsText)
                intent_toplandarea.putExtra("Area", area)
                intent_toplandarea.putExtra("AreaCurrent", SphericalUtil.computeArea(latLngs).toString())
                startActivity(intent_toplandarea)
            } else {
                // With two points or fewer, a toast is shown and nothing is launched.
                ToastUtil.show(
                    requireActivity(),"กรุณาจุดมากกว่า 2 จุด จึงสามารถลงประกาศได้"
                )
                return
            }
        } catch (e: java.lang.Exception) {
            // startActivity throws ActivityNotFoundException when that package is not installed.
            // The dialog then offers to open its store listing.
            val alertDialog = AlertDialog.Builder(requireActivity())
            alertDialog.setTitle(getString(R.string.alert))
            alertDialog.setMessage(getString(R.string.notify_instal_app_toplandarea))
            alertDialog.setPositiveButton(getString(R.string.install),
                    DialogInterface.OnClickListener { dialog, which ->
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixvovo.toplandarea")))

                    })
            alertDialog.setNegativeButton(getString(R.string.cancel), null)
            alertDialog.show()
        }
    }

    /**
     * Opens directions from the GPS position to the bounding-box center of the area through the
     * maps app's activity. A null latLngGPS throws at the !!, and a missing maps app makes
     * startActivity throw; both land in the catch, which shows a toast. An empty list does
     * nothing.
     */
    open fun directionLocation(latLngs: ArrayList<LatLng>,latLngGPS : LatLng?){
        try {
            if (latLngs.size > 0){
                //Redirect to google map
                val latLngEnd = getPolygonCenterPoint(latLngs)
                val intent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(
                        "http://maps.google.com/maps?saddr=" + latLngGPS!!.latitude + "," + latLngGPS
                            .longitude + "&daddr=" + latLngEnd.latitude + "," + latLngEnd.longitude)
                )
                intent.setClassName(
                    "com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity"
                )
                startActivity(intent)

            }
        }catch (e: java.lang.Exception) {
            ToastUtil.show(
                requireActivity(),requireActivity().getString(R.string.alert_not_find_loaction)
            )
        }
    }

    /**
     * Looks up the view tagged 'GoogleMapMyLocationButton' inside the MapView and moves the child
     * at index 4 of that view's parent to the bottom-left corner.
     */
    open fun setCompassMove(mapView: MapView){
        /**** Move Compass Map*/
        val parent: ViewParent? = mapView.findViewWithTag<View>("GoogleMapMyLocationButton").parent

        if (parent != null) {
            // and next place it, for exemple, on bottom left (as Google Maps app)
            (parent as ViewGroup).post(Runnable {
                val zoomControls: View = parent.getChildAt(4)
                // The view becomes a square of its own height. addRule with 0 clears the top and
                // right rules, so only left and bottom alignment remain, with a 10 px left margin
                // and a 150 px bottom margin.
                val lp = RelativeLayout.LayoutParams(zoomControls.height, zoomControls.height)
                lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                lp.setMargins(10, 0, 0, 150)
                zoomControls.layoutParams = lp //  causes layout update
            })
        }
    }

    /**
     * Reads the allowed-providers list from secure settings and checks it for the GPS provider
     * name. If the name is missing, it shows a non-cancelable dialog whose positive button opens
     * location settings, then returns false at once without waiting for the user. A return of true
     * means GPS is already on.
     */
    open fun turnLocationTrackingOn(context: Context): Boolean {
        val locationProviders = Settings.Secure.getString(context.contentResolver, Settings.Secure.LOCATION_PROVIDERS_ALLOWED)
        if (!locationProviders!!.contains(LocationManager.GPS_PROVIDER)) {
            val alertDialogBuilder = AlertDialog.Builder(context)
            alertDialogBuilder.setCancelable(false).setTitle(getString(R.string.alert))
            alertDialogBuilder.setMessage(getString(R.string.alert_enable_gps))
                .setPositiveButton(getString(R.string.action_settings)) { dialog, id ->
                    context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                .setNegativeButton(getString(R.string.cancel)) { dialog, i -> }.show()
            return false
        }
        return true
    }
    /**
     * Converts degrees to radians, so 180 gives π and 90 gives about 1.5708.
     */
    open fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0
    }
}

/*
 * Shows a settings screen that previews map display options on a fixed, non-interactive sample
 * shape and saves those options when the activity is destroyed. onCreate inflates the layout and
 * fills the widgets with the current values before it attaches listeners, then starts the MapView
 * asynchronously. Once the map has loaded, refreshMap draws the preview. Colour, switch and slider
 * listeners write the chosen value into a setting field and call refreshMap. refreshMap redraws
 * the shape, numbered markers, segment length labels and the dotted draft line with its overlay
 * labels from those fields. The MapView receives each activity lifecycle call, and saveData writes
 * all settings to the shared settings editor in onDestroy.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.config

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityConfigDisplayBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogColors
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogConfigTarget
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil

/**
 * Keeps the preview overlays between redraws so each refresh can remove the previous ones before
 * it draws new ones.
 */
class ConfigDisplay : BaseMap(),OnMapReadyCallback {

    lateinit var binding: ActivityConfigDisplayBinding
    private lateinit var mapView: MapView
    /**
     * Overlays from the last refresh. addPolygon and addLineLastDash remove them before drawing,
     * so only one copy of each stays on the map.
     */
    var polygonMeasure: Polygon? = null
    var polylineMeasure: Polyline? = null
    var polylineMeasureDraft: Polyline? = null

    /**
     * Layer choices passed to DialogMapType. The same list instance goes to every map type dialog
     * opened from this screen.
     */
    val modelLayerSelectList = ArrayList<DialogMapType.ModelLayerSelect>()

    /**
     * Sample points drawn in the preview. They are filled once in onMapReady and read by every
     * drawing step.
     */
    var latLngs = ArrayList<LatLng>()

    /**
     * Selects the shape drawn. "area" gives a closed polygon with a closing segment from the last
     * point back to the first, and any other value gives an open polyline.
     */
    var markType = "area"

    /**
     * Markers added by addMarker and addMarkerCenterLine, kept so the next refresh can remove
     * them.
     */
    var markerMeasure = ArrayList<Marker>()
    var markerMeasureBetween = ArrayList<Marker>()
    /**
     * Base rotation of each along-line length label, kept in the same order as
     * markerMeasureBetween. It is filled only when showDistanceByLine is on.
     */
    private var rotationBaseList = ArrayList<Float>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityConfigDisplayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        innitSetting(this)

        database()

        // setWidget runs before setEvent, so setting the switches to their stored values does not
        // fire the change listeners.
        setWidget()

        setEvent()

        initAdsBanner(binding.layoutAdsBannerLL)
        initAdsInterstitial(false)

        // The map is started last. Drawing waits for onMapReady and the map-loaded callback.
        initMap(savedInstanceState)
    }

    private fun setWidget() {

        setMapTypeView()

        setCompassTarget()

        // Colours are stored as strings and parsed here. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        binding.colorFillIV.setBackgroundColor(Color.parseColor(colorFill))

        binding.colorLineIV.setBackgroundColor(Color.parseColor(colorLine))

        binding.showMarkNumberSW.isChecked = showMarkNumber

        binding.showBetweenLengthSW.isChecked = showBetweenLength

        binding.showDistanceByLineSW.isChecked = showDistanceByLine

        binding.showBetweenLengthDraftSW.isChecked = showBetweenLengthDraft

        binding.showDegreesSW.isChecked = showDegrees

    }

    private fun setEvent() {

        // con names the activity inside the anonymous listeners, where this would mean the
        // listener object.
        val con = this

        binding.backLL.setOnClickListener {
            con.finish()
        }

        binding.mapTypeCV.setOnClickListener {
            // Opens the map type dialog with the map's current type. A chosen base type is applied
            // to the map at once, and the preview image is updated.
            DialogMapType(con, mMap.mapType, modelLayerSelectList, object : DialogMapType.SelectListener {
                override fun onSelectBaseMap(type: Int, modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                    con.mapType = type
                    con.mMap.mapType = con.mapType
                    con.setMapTypeView()
                }

                override fun onAddLayer(layerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                    DialogMapType.MapLayer.addLayer(con.applicationContext, con.mMap, layerSelectList)
                }

                override fun onConfigLayer(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                    DialogMapType.MapLayer.configLayer(modelLayerSelect)
                }

                override fun onZoom(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                    // Zooms only when the layer has a bounding box.
                    if (modelLayerSelect.boundingBox != null) {
                        con.centerCameraAnim(con.mMap, modelLayerSelect.boundingBox!!)
                    }
                }

            })
        }

        binding.targetCV.setOnClickListener {
            // The dialog returns drawable resource ids for the target and compass, which
            // setCompassTarget then shows.
            DialogConfigTarget(con, con.targetType, con.compassType, object : DialogConfigTarget.SelectListener {
                override fun onSelect(targetTypeSelect:Int, compassTypeSelect:Int) {
                    con.targetType = targetTypeSelect
                    con.compassType = compassTypeSelect
                    con.setCompassTarget()
                }

            })
        }

        // Fill and line colours update their swatch, then redraw the preview with the new colour
        // string.
        binding.colorFillIV.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    con.colorFill = color
                    con.binding.colorFillIV.setBackgroundColor(Color.parseColor(con.colorFill))
                    con.refreshMap()
                }
            })
        }

        binding.colorLineIV.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    con.colorLine = color
                    con.binding.colorLineIV.setBackgroundColor(Color.parseColor(con.colorLine))
                    con.refreshMap()
                }
            })
        }

        // Each switch stores its flag and redraws. refreshMap does nothing until the map is ready.
        binding.showMarkNumberSW.setOnCheckedChangeListener { buttonView, isChecked ->
            con.showMarkNumber = isChecked
            con.refreshMap()
        }

        binding.showBetweenLengthSW.setOnCheckedChangeListener { buttonView, isChecked ->
            con.showBetweenLength = isChecked
            con.refreshMap()
        }

        binding.showDistanceByLineSW.setOnCheckedChangeListener { buttonView, isChecked ->
            con.showDistanceByLine = isChecked
            con.refreshMap()
        }

        binding.showBetweenLengthDraftSW.setOnCheckedChangeListener { buttonView, isChecked ->
            con.showBetweenLengthDraft = isChecked
            con.refreshMap()
        }

        binding.showDegreesSW.setOnCheckedChangeListener { buttonView, isChecked ->
            con.showDegrees = isChecked
            con.refreshMap()
        }

        // Alpha is stored as 0–255 but shown as a 0–100 percentage, and both conversions truncate.
        // A stored 128 shows as 50 (from 50.19), and moving the bar to 50 stores 127 (from 127.5).
        // The progress is set before the listener is attached, so this initial value triggers no
        // redraw.
        binding.colorFillAlphaSB.progress = (colorFillAlpha / 255.0 * 100.0).toInt()
        binding.colorFillAlphaTV.text = binding.colorFillAlphaSB.progress.toString()
        binding.colorFillAlphaSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.colorFillAlphaTV.setText(progress.toString())
                con.colorFillAlpha = (progress / 100.0 * 255.0).toInt()
                con.refreshMap()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        // Progress 0 is raised to 1 for both the label and the stored width, so a slider move
        // never stores a width of 0, though the bar itself may rest at 0.
        binding.widthLineSB.progress = widthLine.toInt()
        binding.widthLineTV.text = binding.widthLineSB.progress.toString()
        binding.widthLineSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                var progressNew = progress
                if (progressNew == 0) {
                    progressNew = 1
                }
                binding.widthLineTV.setText(progressNew.toString())
                con.widthLine = progressNew.toFloat()
                con.refreshMap()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        // Uses the same clamp to a minimum of 1 as the line width.
        binding.lengthFontSizeSB.progress = lengthFontSize.toInt()
        binding.lengthFontSizeTV.text = binding.lengthFontSizeSB.progress.toString()
        binding.lengthFontSizeSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                var progressNew = progress
                if (progressNew == 0) {
                    progressNew = 1
                }
                binding.lengthFontSizeTV.setText(progressNew.toString())
                con.lengthFontSize = progressNew.toFloat()
                con.refreshMap()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })

        // lengthDraftFontSize is applied to the two draft distance texts in addLineLastDash.
        binding.lengthDraftFontSizeSB.progress = lengthDraftFontSize.toInt()
        binding.lengthDraftFontSizeTV.text = binding.lengthDraftFontSizeSB.progress.toString()
        binding.lengthDraftFontSizeSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                var progressNew = progress
                if (progressNew == 0) {
                    progressNew = 1
                }
                binding.lengthDraftFontSizeTV.setText(progressNew.toString())
                con.lengthDraftFontSize = progressNew.toFloat()
                con.refreshMap()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }

        })
    }

    /**
     * Chooses the preview image for the current mapType. An unknown type falls back to the same
     * image as MAP_TYPE_NORMAL.
     */
    fun setMapTypeView() {
        val mapTypeImage: Drawable = when (mapType) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                this.resources.getDrawable(R.drawable.bg_non)
            }
            GoogleMap.MAP_TYPE_SATELLITE -> {
                this.resources.getDrawable(R.drawable.bg_satellite)
            }
            GoogleMap.MAP_TYPE_TERRAIN -> {
                this.resources.getDrawable(R.drawable.bg_terrain)
            }
            GoogleMap.MAP_TYPE_HYBRID -> {
                this.resources.getDrawable(R.drawable.bg_hybrid)
            }
            else -> {
                this.resources.getDrawable(R.drawable.bg_non)
            }
        }
        binding.mapTypeIV.setImageDrawable(mapTypeImage)
    }

    /**
     * targetType and compassType are used directly as drawable resource ids. A compassType of 0
     * means no compass and hides its view.
     */
    fun setCompassTarget() {

        binding.targetIV.setBackground(resources.getDrawable(targetType))

        binding.targetTypeIV.setBackground(resources.getDrawable(targetType))

        //compass

        if (compassType == 0) {
            binding.compassTypeIV.visibility = View.GONE
        } else {
            // Glide loads the compass image with both disk and memory caching turned off.
            Glide.with(this)
                .load(compassType)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(binding.compassTypeIV)

            binding.compassTypeIV.visibility = View.VISIBLE
        }

    }

    /**
     * The MapView is made non-clickable and fetched asynchronously, and onMapReady receives the
     * map.
     */
    private fun initMap(savedInstanceState: Bundle?) {

        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.setClickable(false)
        mapView.getMapAsync(this)

    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        // Gestures are off, so only the code moves the preview's camera.
        mMap.getUiSettings().setAllGesturesEnabled(false)

        mMap.getUiSettings().setMapToolbarEnabled(false)

        mMap.mapType = mapType

        // From here on, refreshMap is allowed to draw.
        isMapReady = true

        // Four fixed sample corners, in drawing order. With markType "area" they form a closed
        // four-sided shape with four labelled edges.
        latLngs.add(LatLng(13.704844884135712, 102.14409627020359))
        latLngs.add(LatLng(13.704835763681238, 102.14434571564199))
        latLngs.add(LatLng(13.704488534687181, 102.14432124048471))
        latLngs.add(LatLng(13.704493094921204, 102.14407179504633))

        val con = this

        // The first draw waits until the map has loaded, so the screen-to-map projection used by
        // addLineLastDash works on the laid-out map.
        mMap.setOnMapLoadedCallback(object : GoogleMap.OnMapLoadedCallback {
            override fun onMapLoaded() {
                con.refreshMap()
            }
        })

    }

    /**
     * Redraws every preview layer from the current settings. Each step removes what it drew last
     * time, so repeated calls leave one copy of each overlay.
     */
    fun refreshMap() {
        if (isMapReady) {
            addPolygon()

            addMarker()

            addMarkerCenterLine()

            addLineLastDash()
        }
    }

    /**
     * Removes both the last polygon and the last polyline whatever markType is, then draws one of
     * them.
     */
    private fun addPolygon() {

        if (polygonMeasure != null) {
            polygonMeasure!!.remove()
        }
        if (polylineMeasure != null) {
            polylineMeasure!!.remove()
        }

        if (markType == "area") {
            if (latLngs.isNotEmpty()) {
                // The fill keeps the red, green and blue bytes of colorFill and replaces its alpha
                // with colorFillAlpha. For example, "#FF336699" with alpha 127 gives argb(127,
                // 0x33, 0x66, 0x99).
                polygonMeasure = mMap.addPolygon(
                    PolygonOptions()
                        .addAll(latLngs)
                        .strokeWidth(widthLine)
                        .strokeColor(Color.parseColor(colorLine))
                        .fillColor(Color.argb(colorFillAlpha, (android.graphics.Color.parseColor(colorFill) shr 16) and 0xff, (android.graphics.Color.parseColor(colorFill) shr 8) and 0xff, android.graphics.Color.parseColor(colorFill) and 0xff))
                )
            }
        } else {
            if (latLngs.isNotEmpty()) {
                polylineMeasure = mMap.addPolyline(
                    PolylineOptions()
                        .addAll(latLngs)
                        .width(widthLine)
                        .color(Color.parseColor(colorLine))
                )
            }
        }

        // The points are handed to centerCamera after every redraw, including when the list is
        // empty.
        centerCamera(mMap, latLngs)

    }

    /**
     * Numbers the markers from 1 in point order, each icon drawn by createStoreMarker and centred
     * on its point. With showMarkNumber off, the old markers are only removed.
     */
    private fun addMarker() {
        for (i in markerMeasure.indices) {
            markerMeasure[i].remove()
        }
        markerMeasure.clear()
        if (showMarkNumber) {
            var number = 0
            for (lng in latLngs) {
                number += 1

                markerMeasure.add(
                    mMap.addMarker(
                        MarkerOptions()
                            .position(lng)
                            .draggable(true)
                            .anchor(0.5f,0.5f)
                            .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(number.toString())))
                    )
                )
            }
        }
    }

    /**
     * Places one length label per segment, from point i to point i+1, plus the closing segment
     * from the last point to the first only for "area". The four sample points give four labels
     * for an area and three otherwise.
     */
    private fun addMarkerCenterLine() {

        rotationBaseList.clear()

        for (i in markerMeasureBetween.indices) {
            markerMeasureBetween[i].remove()
        }
        markerMeasureBetween.clear()

        // Fewer than two points form no segment, so nothing is drawn.
        if (showBetweenLength && latLngs.size >= 2) {

            var heading = 0.0

            for (i in latLngs.indices) {
                val latLngList = ArrayList<LatLng>()

                // For the last point of a non-area shape, latLngList stays empty and the label is
                // skipped.
                if (i == latLngs.size - 1) {
                    if (markType == "area") {
                        latLngList.add(latLngs.get(i))
                        latLngList.add(latLngs.get(0))

                        heading = SphericalUtil.computeHeading(latLngs.get(i), latLngs.get(0))
                    }
                } else {

                    latLngList.add(latLngs.get(i))
                    latLngList.add(latLngs.get(i + 1))

                    heading = SphericalUtil.computeHeading(latLngs.get(i), latLngs.get(i + 1))
                }

                if (latLngList.isNotEmpty()) {

                    // Length is rounded to whole metres with grouping separators, so 1234.6 m
                    // becomes "1,235" followed by the metre string.
                    val bitmap = createStoreMarkerCenterLabel(this, false, String.format("%,.0f", SphericalUtil.computeLength(latLngList)) + " " + getString(R.string.metre))

                    // Along-line labels rotate to the segment heading minus 90 degrees.
                    // computeHeading is measured clockwise from north in -180..180, so an eastward
                    // segment (90) gives rotation 0 and a northward one (0) gives -90.
                    if (showDistanceByLine) {
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(computeCentroid(latLngList))
                                    .rotation(heading.toFloat() - 90)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            )
                        )

                        // The base rotation is stored at the same index as its marker so
                        // setBalanceViewDistance can offset it by the camera bearing.
                        rotationBaseList.add(heading.toFloat() - 90)

                        // This is called after each addition, so every label placed so far is
                        // re-rotated against the current bearing.
                        setBalanceViewDistance()
                    } else {
                        // Otherwise the label is centred on the segment midpoint and not rotated.
                        markerMeasureBetween.add(
                            mMap.addMarker(
                                MarkerOptions()
                                    .position(computeCentroid(latLngList))
                                    .anchor(0.5f,0.5f)
                                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Subtracts the camera bearing from each stored base rotation; base 0 with bearing 30 gives
     * -30. rotationBaseList must hold an entry for every marker in markerMeasureBetween.
     */
    private fun setBalanceViewDistance() {
        var i = 0
        for (marker in markerMeasureBetween) {
            marker.rotation = rotationBaseList.get(i) - mMap.getCameraPosition().bearing
            i += 1
        }
    }

    /**
     * Draws the dotted draft line from the last point to the map position under the target and,
     * for "area", on to the first point. It then places the distance and bearing labels for those
     * two legs.
     */
    private fun addLineLastDash() {

        if (polylineMeasureDraft != null) {
            polylineMeasureDraft!!.remove()
        }

        // With no points there is nothing to measure, so all four labels are hidden and the method
        // returns.
        if (latLngs.isEmpty()) {
            binding.viewDistanceDraft1LL.visibility = View.GONE
            binding.viewDistanceDraft2LL.visibility = View.GONE

            binding.viewDegreeDraft1RL.visibility = View.GONE
            binding.viewDegreeDraft2RL.visibility = View.GONE

            return
        }

        // Visibility follows the switches first. The non-area branch below may hide the first-leg
        // labels again.
        if (showBetweenLengthDraft) {
            binding.viewDistanceDraft1LL.visibility = View.VISIBLE
            binding.viewDistanceDraft2LL.visibility = View.VISIBLE
        } else {
            binding.viewDistanceDraft1LL.visibility = View.GONE
            binding.viewDistanceDraft2LL.visibility = View.GONE
        }

        if (!showDegrees) {
            binding.viewDegreeDraft1RL.visibility = View.GONE
            binding.viewDegreeDraft2RL.visibility = View.GONE
        } else {
            binding.viewDegreeDraft1RL.visibility = View.VISIBLE
            binding.viewDegreeDraft2RL.visibility = View.VISIBLE
        }

        // map position under the centre of the target view
        val findLatLngCenterX = binding.targetIV.x + binding.targetIV.width / 2
        val findLatLngCenterY = binding.targetIV.y + binding.targetIV.height / 2

        // Converts the target's screen centre into a map position. Both draft legs and all their
        // labels measure to this point.
        val findLatLngCenter = mMap.projection.fromScreenLocation(Point(findLatLngCenterX.toInt(), findLatLngCenterY.toInt()))

        val latLngList = ArrayList<LatLng>()
        latLngList.add(LatLng(latLngs.get(latLngs.size - 1).latitude, latLngs.get(latLngs.size - 1).longitude))
        latLngList.add(LatLng(findLatLngCenter.latitude, findLatLngCenter.longitude))
        if (markType == "area") {
            latLngList.add(LatLng(latLngs.get(0).latitude, latLngs.get(0).longitude))
        }

        // A dot followed by a 5-pixel gap gives the dotted look.
        val dash: List<PatternItem> = listOf<PatternItem>(
            Dot(), Gap(5f)
        )

        polylineMeasureDraft = mMap.addPolyline(
            PolylineOptions()
                .addAll(latLngList)
                .color(this.getResources().getColor(R.color.colorWhite))
                .pattern(dash)
                .width(7f)
        )

        // latLngStart and latLngCenter both hold the target position. The first leg pairs it with
        // the first point, and the second leg pairs it with the last point.
        val latLngStart = LatLng(findLatLngCenter.latitude, findLatLngCenter.longitude)
        val latLngStartFirst = LatLng(latLngs.get(0).latitude, latLngs.get(0).longitude)
        val latLngCenter = LatLng(findLatLngCenter.latitude, findLatLngCenter.longitude)
        val latLngLast = LatLng(latLngs.get(latLngs.size - 1).latitude, latLngs.get(latLngs.size - 1).longitude)

        // Distances are shown in metres to two decimals, so 12.347 becomes "12.35".
        binding.distanceDraft1TV.text = String.format("%,.2f", SphericalUtil.computeDistanceBetween(latLngStart, latLngStartFirst)) + " " + getString(R.string.metre)

        binding.distanceDraft2TV.text = String.format("%,.2f", SphericalUtil.computeDistanceBetween(latLngCenter, latLngLast)) + " " + getString(R.string.metre)

        binding.distanceDraft1TV.setTextSize(lengthDraftFontSize)
        binding.distanceDraft2TV.setTextSize(lengthDraftFontSize)

        val locationA = Location("starting point")
        locationA.setLatitude(latLngStartFirst.latitude)
        locationA.setLongitude(latLngStartFirst.longitude)

        val locationB = Location("ending point")
        locationB.setLatitude(latLngStart.latitude)
        locationB.setLongitude(latLngStart.longitude)

        // bearingTo gives degrees east of true north in -180..180, and negatives are moved into
        // 0..360, so -45 becomes 315. This bearing runs from the first point towards the target.
        var bearing = locationA.bearingTo(locationB).toDouble()

        if (bearing < 0) {
            bearing += 360.0
        }

        binding.degreeDraft1TV.text = String.format("%,.0f", bearing) + "°"

        val locationA2 = Location("starting point")
        locationA2.setLatitude(latLngLast.latitude)
        locationA2.setLongitude(latLngLast.longitude)

        val locationB2 = Location("ending point")
        locationB2.setLatitude(latLngCenter.latitude)
        locationB2.setLongitude(latLngCenter.longitude)

        // The second bearing runs from the last point towards the target.
        var bearing2 = locationA2.bearingTo(locationB2).toDouble()

        if (bearing2 < 0) {
            bearing2 += 360.0
        }

        binding.degreeDraft2TV.text = String.format("%,.0f", bearing2) + "°"

        val latLngsCenter1 = ArrayList<LatLng>()
        latLngsCenter1.add(latLngStart)
        latLngsCenter1.add(latLngStartFirst)

        val latLngsCenter2 = ArrayList<LatLng>()
        latLngsCenter2.add(latLngCenter)
        latLngsCenter2.add(latLngLast)

        // The midpoints of the two legs position the distance labels.
        val findCenterPoint1 = computeCentroid(latLngsCenter1)

        val findCenterPoint2 = computeCentroid(latLngsCenter2)

        // previous positions, restored when a label would leave the map
        val viewDistanceDraft1LLPosX = binding.viewDistanceDraft1LL.x
        val viewDistanceDraft1LLPosY = binding.viewDistanceDraft1LL.y
        val viewDistanceDraft2LLPosX = binding.viewDistanceDraft2LL.x
        val viewDistanceDraft2LLPosY = binding.viewDistanceDraft2LL.y
        val viewDegreeDraft1RLPosX = binding.viewDegreeDraft1RL.x
        val viewDegreeDraft1RLPosY = binding.viewDegreeDraft1RL.y
        val viewDegreeDraft2RLPosX = binding.viewDegreeDraft2RL.x
        val viewDegreeDraft2RLPosY = binding.viewDegreeDraft2RL.y

        // Only an area has a leg to the first point, so the first-leg labels are placed for "area"
        // and hidden otherwise. Distance labels are centred on the leg midpoint, and degree labels
        // sit 30 pixels right of and below the point's centre.
        if (markType == "area") {
            val centerLocation = mMap.projection.toScreenLocation(findCenterPoint1)
            binding.viewDistanceDraft1LL.animate().x(centerLocation.x.toFloat()- binding.viewDistanceDraft1LL.width / 2).y(centerLocation.y.toFloat()- binding.viewDistanceDraft1LL.height / 2).setDuration(0).start()

            val firstLocation = mMap.projection.toScreenLocation(latLngStartFirst)
            binding.viewDegreeDraft1RL.animate().x(firstLocation.x.toFloat() - binding.viewDegreeDraft1RL.width / 2 + 30).y(firstLocation.y.toFloat() - binding.viewDegreeDraft1RL.height / 2 + 30).setDuration(0).start()
        } else {
            binding.viewDistanceDraft1LL.visibility = View.GONE
            binding.viewDegreeDraft1RL.visibility = View.GONE
        }

        // The last-point leg exists for every markType, so its labels are always placed.
        val centerLocation2 = mMap.projection.toScreenLocation(findCenterPoint2)
        binding.viewDistanceDraft2LL.animate().x(centerLocation2.x.toFloat()- binding.viewDistanceDraft2LL.width / 2).y(centerLocation2.y.toFloat()- binding.viewDistanceDraft2LL.height / 2).setDuration(0).start()

        val lastLocation = mMap.projection.toScreenLocation(latLngLast)
        binding.viewDegreeDraft2RL.animate().x(lastLocation.x.toFloat() - binding.viewDegreeDraft2RL.width / 2 + 30).y(lastLocation.y.toFloat() - binding.viewDegreeDraft2RL.height / 2 + 30).setDuration(0).start()

        // A label that touches or crosses the map's edge is moved back to where it was before this
        // refresh. For example, with a 1080-wide map and a 200-wide label, any x of 880 or more
        // counts as outside.
        if (binding.viewDistanceDraft1LL.x <= 0 || binding.viewDistanceDraft1LL.x >= mapView.width - binding.viewDistanceDraft1LL.width || binding.viewDistanceDraft1LL.y <= 0 || binding.viewDistanceDraft1LL.y >= mapView.height - binding.viewDistanceDraft1LL.height) {
            binding.viewDistanceDraft1LL.animate().x(viewDistanceDraft1LLPosX).y(viewDistanceDraft1LLPosY).setDuration(0).start()
        }

        if (binding.viewDistanceDraft2LL.x <= 0 || binding.viewDistanceDraft2LL.x >= mapView.width - binding.viewDistanceDraft2LL.width || binding.viewDistanceDraft2LL.y <= 0 || binding.viewDistanceDraft2LL.y >= mapView.height - binding.viewDistanceDraft2LL.height) {
            binding.viewDistanceDraft2LL.animate().x(viewDistanceDraft2LLPosX).y(viewDistanceDraft2LLPosY).setDuration(0).start()
        }

        if (binding.viewDegreeDraft1RL.x <= 0 || binding.viewDegreeDraft1RL.x >= mapView.width - binding.viewDegreeDraft1RL.width || binding.viewDegreeDraft1RL.y <= 0 || binding.viewDegreeDraft1RL.y >= mapView.height - binding.viewDegreeDraft1RL.height) {
            binding.viewDegreeDraft1RL.animate().x(viewDegreeDraft1RLPosX).y(viewDegreeDraft1RLPosY).setDuration(0).start()
        }

        if (binding.viewDegreeDraft2RL.x <= 0 || binding.viewDegreeDraft2RL.x >= mapView.width - binding.viewDegreeDraft2RL.width || binding.viewDegreeDraft2RL.y <= 0 || binding.viewDegreeDraft2RL.y >= mapView.height - binding.viewDegreeDraft2RL.height) {
            binding.viewDegreeDraft2RL.animate().x(viewDegreeDraft2RLPosX).y(viewDegreeDraft2RLPosY).setDuration(0).start()
        }
    }

    /**
     * Plain average of latitudes and longitudes, so (0,0) and (2,4) give (1,2). Callers here
     * always pass two points, for which the result is the segment midpoint in degrees.
     */
    private fun computeCentroid(points: List<LatLng>):LatLng {
        var latitude = 0.0
        var longitude = 0.0
        val n = points.size

        for (point in points) {
            latitude += point.latitude
            longitude += point.longitude
        }

        return LatLng(latitude / n, longitude / n)
    }

    /**
     * Each lifecycle callback is forwarded to the MapView, which needs them to manage its map.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * Settings are saved before the activity and the MapView are torn down.
     */
    override fun onDestroy() {
        saveData()
        super.onDestroy()
        mapView.onDestroy()
    }

    /**
     * Writes every display setting under its key and saves with commit, which writes
     * synchronously. mapType is read from the map, which holds the latest choice from the dialog.
     */
    private fun saveData() {

        editorSetting = spSetting.edit()

        editorSetting.putInt("mapType",mMap.mapType)

        editorSetting.putInt("targetType",targetType)

        editorSetting.putInt("compassType",compassType)

        editorSetting.putString("colorFill",colorFill)

        editorSetting.putFloat("widthLine",widthLine)

        editorSetting.putInt("colorFillAlpha",colorFillAlpha)

        editorSetting.putString("colorLine",colorLine)

        editorSetting.putBoolean("showMarkNumber",showMarkNumber)

        editorSetting.putBoolean("showBetweenLength",showBetweenLength)

        editorSetting.putBoolean("showDistanceByLine",showDistanceByLine)

        editorSetting.putBoolean("showBetweenLengthDraft",showBetweenLengthDraft)

        editorSetting.putBoolean("showDegrees",showDegrees)

        editorSetting.putFloat("lengthFontSize",lengthFontSize)

        editorSetting.putFloat("lengthDraftFontSize",lengthDraftFontSize)

        editorSetting.commit()
    }

    private fun database() {

    }
}

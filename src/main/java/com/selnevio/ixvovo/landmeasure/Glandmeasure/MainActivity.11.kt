package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.util.Log
import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.marker.ClusterRenderer
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.marker.MarkerItem
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager
import kotlin.math.abs

class MainActivity : BaseMapMain(),  View.OnTouchListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private lateinit var binding: ActivityMainBinding
    lateinit var contentMain: ContentMainBinding
    private var centerPoint: LatLng? =null
    private var isClickMark: Boolean = false

    private var clickMark: Marker? = null

    private var measureMode: String? = null

    private var markerView: Marker? =null

    private var latLngs = ArrayList<LatLng>()

    private var markerMeasureDetail= ArrayList<Marker>()
    private var markerMeasureBetweenDetail = ArrayList<Marker>()

    private var status: String? = null

    private val MEASURE_TYPE_TOUCH: String

    override fun onMapReady(googleMap: GoogleMap) {
        // The map can become ready after the activity has started finishing, so no map state or
        // listeners are set up in that case.
        if (!isFinishing() && !isDestroyed()){
            initAlert()
            setMMap(googleMap)
            getMMap().setMapType(getMapType())
            setCompassMove(contentMain.imageCompassMapRL)
            setMarkerManager(MarkerManager(getMMap()))
            setClusterManager(ClusterManager(this@MainActivity, getMMap(), getMarkerManager()))
            ClusterRenderer(this@MainActivity, getMMap(), getClusterManager()!!).setAnimation(true)

            getClusterManager()!!.setOnClusterItemClickListener { item: MarkerItem ->
                if(getMMap().cameraPosition.zoom < 15f){
                    getMMap().animateCamera(CameraUpdateFactory.newLatLngZoom(item.getPosition(), 15f))
                }else{
                    if(getFunctionData().getdataModelById(item.id.toString())!=null){
                        val data = getFunctionData().getdataModelById(item.id.toString())
                        setModelOnClick(data)
                        if (getModelOnClick().markType == getMARK_TYPE_AREA()){
                            // The previous highlight goes back to the base width of 5 before the
                            // new shape is chosen, and the chosen shape is then doubled, e.g. 5
                            // becomes 10.
                            getPolygonClick()?.strokeWidth = 5f
                            // The match is by tag against the model id; with no match or more than
                            // one, nothing is highlighted.
                            setPolygonClick(getPolygonListOld().singleOrNull { it.tag.toString() == getModelOnClick().id.toString() })
                            getPolygonClick()?.let{ it.strokeWidth = it.strokeWidth * 2 }
                        }else if (getModelOnClick().markType == getMARK_TYPE_LENGTH()){
                            getPolylineClick()?.width = 5f
                            setPolylineClick(getPolylineListOld().singleOrNull { it.tag.toString() == getModelOnClick().id.toString() })
                            getPolylineClick()?.let{ it.width = it.width * 2 }
                        }else if (getModelOnClick().markType == getMARK_TYPE_POINT()){
                        }
                        showDetailData(null)
                        resetFocusView()
                    }
                }
                true
            }
            // A cluster tap frames the camera around every item in that cluster instead of opening
            // any one of them.
            getClusterManager()!!.setOnClusterClickListener {
                val listMarkerCluster = ArrayList<LatLng>()
                for(itm in it.items){
                    listMarkerCluster.add(itm.getPosition())
                }
                centerCameraAnim(getMMap(), listMarkerCluster)
                true
            }
            // Each collection must exist before its listeners are attached below.
            setMarkerCollectionPoint(getMarkerManager().newCollection())
            setMarkerCollectionMeasureCenter(getMarkerManager().newCollection())
            setMarkerCollectionMeasure(getMarkerManager().newCollection())
            setMarkerCollectionMeasureBetween(getMarkerManager().newCollection())
            setMarkerCollectionMyLocation(getMarkerManager().newCollection())
            setMarkerCollectionPlace(getMarkerManager().newCollection())
            setMarkerCollectionSaved(getMarkerManager().newCollection())

            getMarkerCollectionSaved()?.setOnMarkerClickListener {
                getMMap().animateCamera(CameraUpdateFactory.newLatLng(it.position))
                true
            }
            getMarkerCollectionMeasureCenter()?.setOnMarkerClickListener {
                getMMap().animateCamera(CameraUpdateFactory.newLatLng(it.position))
                true
            }

            // A measure marker is tied to a saved shape only when the shape's stored center equals
            // the marker position exactly, with no tolerance.
            getMarkerCollectionMeasure().setOnMarkerClickListener {
                clearClickMarker()
                clickMark = it
                it.tag = "measure_main"
                isClickMark = true
                contentMain.contentTools.targetIV.visibility =View.VISIBLE
                if(getMMap().cameraPosition.zoom < 15f){
                    getMMap().moveCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))
                }else{
                    if (getMDataPolygon().singleOrNull { item ->
                            item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                        } != null){
                        getPolygonClick()?.strokeWidth = 5f
                        getMDataPolygon().singleOrNull { item ->
                            item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                        }?.also {
                            val pointList = it.getDataLatLng()
                            val latLngList = convertStringToLatLngOfRemem(pointList)
                            // single throws unless exactly one polygon has a first vertex equal to
                            // the first stored point; an empty point list also throws on get(0).
                            setPolygonClick(getPolygonListOld().single { polygon ->
                                polygon.points[0].latitude == latLngList.get(0).latitude && polygon.points[0].longitude == latLngList.get(0).longitude
                            })
                            getPolygonClick()?.let{ pass ->
                                pass.strokeWidth = pass.strokeWidth*2
                            }
                            setModelOnClick(it)
                        }
                        showDetailData(null)
                    }else{
                        if (getMDataPolyline().singleOrNull { item ->
                                item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                            } != null){
                            getPolylineClick()?.width = 5f
                            getMDataPolyline().singleOrNull { item ->
                                item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                            }?.also {
                                val pointList = it.getDataLatLng()
                                val latLngList = convertStringToLatLngOfRemem(pointList)
                                // As with polygons, this throws unless exactly one polyline starts
                                // at the first stored point.
                                setPolylineClick(getPolylineListOld().single { polyline ->
                                    polyline.points[0].latitude == latLngList.get(0).latitude && polyline.points[0].longitude == latLngList.get(0).longitude
                                })
                                getPolylineClick()?.let{ pass ->
                                    pass.width = pass.width*2
                                }
                                setModelOnClick(it)
                            }
                            showDetailData(null)
                        } else {
                            getMMap().moveCamera(CameraUpdateFactory.newLatLng(it.position))
                        }
                    }

                }
                resetFocusView()
                true
            }
            // Midpoint markers behave like measure markers on a tap; only the tag differs.
            getMarkerCollectionMeasureBetween().setOnMarkerClickListener {
                clearClickMarker()
                clickMark = it
                it.tag = "measure_between"
                isClickMark = true
                contentMain.contentTools.targetIV.visibility =View.VISIBLE
                if(getMMap().cameraPosition.zoom < 15f){
                    getMMap().moveCamera(CameraUpdateFactory.newLatLngZoom(it.position, 15f))
                }else{
                    if (getMDataPolygon().singleOrNull { item ->
                            item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                        } != null){
                        getPolygonClick()?.strokeWidth = 5f
                        getMDataPolygon().singleOrNull { item ->
                            item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                        }?.also {
                            val pointList = it.getDataLatLng()
                            val latLngList = convertStringToLatLngOfRemem(pointList)

                            setPolygonClick(getPolygonListOld().single { polygon ->
                                polygon.points[0].latitude == latLngList.get(0).latitude && polygon.points[0].longitude == latLngList.get(0).longitude
                            })
                            getPolygonClick()?.let{ pass ->
                                pass.strokeWidth = pass.strokeWidth*2
                            }
                            setModelOnClick(it)
                        }
                        showDetailData(null)
                    }else{
                        if (getMDataPolyline().singleOrNull { item ->
                                item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                            } != null){
                            getPolylineClick()?.width = 5f
                            getMDataPolyline().singleOrNull { item ->
                                item.getLatitudeCenter() == it.position.latitude && item.getLongitudeCenter() == it.position.longitude
                            }?.also {
                                val pointList = it.getDataLatLng()
                                val latLngList = convertStringToLatLngOfRemem(pointList)

                                setPolylineClick(getPolylineListOld().single { polyline ->
                                    polyline.points[0].latitude == latLngList.get(0).latitude && polyline.points[0].longitude == latLngList.get(0).longitude
                                })
                                getPolylineClick()?.let{ pass ->
                                    pass.width = pass.width*2
                                }
                                setModelOnClick(it)
                            }
                            showDetailData(null)
                        } else {
                            getMMap().moveCamera(CameraUpdateFactory.newLatLng(it.position))
                        }
                    }

                }
                resetFocusView()
                true
            }
            getMarkerCollectionMyLocation().setOnMarkerClickListener {
                getMMap().animateCamera(CameraUpdateFactory.newLatLng(it.position))
                true
            }
            getMarkerCollectionPlace().setOnMarkerClickListener {
                getMMap().animateCamera((CameraUpdateFactory.newLatLng(it.position)))
                // The place name comes back through PlaceSelectListener, not through the return
                // value.
                MyLocation.getPlaceName(this@MainActivity, it.position.latitude, it.position.longitude, PlaceSelectListener(this@MainActivity))
                true
            }
            // The flag is set only after every collection and listener above is in place.
            isMapReady = true

            // The camera starts at the last saved location at zoom 15 before the first reload and
            // marker drawing.
            getMMap().moveCamera(CameraUpdateFactory.newLatLngZoom(getSettingLocationLast(), 15f))
            reload("")

            drawMarker(contentMain.layoutLoadingRL, contentMain.loadingPercentTV,contentMain.showLabelNameCh.isChecked)
            handleIntent()
            getMMap().setOnMapLoadedCallback {

            }
            // Data, markers and the UTM layer are refreshed only when the camera stops, not on
            // every move.
            getMMap().setOnCameraIdleListener {
                setMarkDetail()
                reload("")
                refreshMarker()
                getUTMLandMaps()
            }
            getMMap().setOnCameraMoveListener {
                refreshCompass(contentMain.imageCompassMapRL, false)
                setViewCurrentLatLng()
                val centerMap = getMMap().cameraPosition.target
                val centerTarget = clickMark?.position
                if (centerTarget != null){
                    val latDiff = abs(centerMap.latitude - centerTarget.latitude)
                    val lonDiff = abs(centerMap.longitude - centerTarget.longitude)
                    // 1e-5 degrees is about 1.1 m of latitude. A move larger than that on either
                    // axis drops the selected marker.
                    val tolerance = 1e-5 // ค่าความคลาดเคลื่อนที่อ
                    if (latDiff > tolerance || lonDiff > tolerance) {
                        clearClickMarker()
                    }
                }
                addLineLastDash()
                setCompassView()
                if (getShowDistanceByLine()){
                    setBalanceViewDistance()
                    setBalanceViewDistanceDetail()
                }
            }
            getMMap().setOnMapClickListener {
                // A tap clears one thing at a time: first the open marker view, then the selected
                // marker. Only a tap with neither of these clears the details and can add a point.
                if(markerView != null){
                    markerView!!.remove()
                    markerView =null
                }else {
                    if (clickMark != null) {
                        clearClickMarker()
                    } else {
                        markerMeasureDetail.forEach {
                            it.remove()
                        }
                        markerMeasureDetail.clear()
                        markerMeasureBetweenDetail.forEach {
                            it.remove()
                        }
                        markerMeasureBetweenDetail.clear()
                        getPolylineClick()?.width = 5f
                        getPolygonClick()?.strokeWidth = 5f
                        getMBottomMenu().setState(BottomSheetBehavior.STATE_HIDDEN)
                        getMBottomDetail().setState(BottomSheetBehavior.STATE_HIDDEN)
                        // A tap adds a vertex only in touch measure mode and while status is not
                        // "normal". Any other tap just resets the tools.
                        if (status != "normal" && measureMode == MEASURE_TYPE_TOUCH) {
                            vibratePhone()
                            // The point is added before the history entry so that the snapshot
                            // includes it.
                            latLngs.add(it)
                            addHistory()
                            refreshMap()
                        } else {
                            setViewTools()
                        }
                    }
                }
            }
            getMMap().setOnCameraMoveCanceledListener {

            }

            getMarkerCollectionPoint()?.setOnMarkerClickListener {
                // single throws unless exactly one saved marker has an id equal to the marker tag.
                setModelOnClick(getMDataMarker().single { data -> data.getId().toString() == it.tag.toString() })
                showDetailData(it.position)
                true
            }
            getMarkerCollectionMeasureCenter()?.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDrag(marker : Marker) {
                    // Each drag event moves every vertex by the change since the previous event,
                    // e.g. a center moving from 10.000 to 10.001 latitude shifts each vertex by
                    // +0.001. The center is reset right after, so the deltas never add up twice.
                    // This throws if no center point is set.
                    val diffLat = marker.position.latitude - getCenterPoint()!!.latitude
                    val diffLng = marker.position.longitude - getCenterPoint()!!.longitude
                    for((idx,itm) in getLatLngs().withIndex()) {
                        getLatLngs()[idx] = LatLng(itm.latitude + diffLat, itm.longitude + diffLng)
                    }
                    // อัปเดตตำแหน่งของ centerPoint
                    setCenterPoint(marker.position)
                    // During a drag only the shape, dash line and distances are redrawn. The full
                    // refresh waits for the drag end.
                    addPolygon()
                    addLineLastDash()
                    if (getShowDistanceByLine())
                        setBalanceViewDistance()

                }
                override fun onMarkerDragEnd(marker: Marker) {
                    refreshMap()

                }
                override fun onMarkerDragStart(marker: Marker) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(getTargetType())))
                }
            })
            getMarkerCollectionMeasure().setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDrag(marker : Marker) {
                    // A marker's index in the measure markers is also its vertex index in
                    // getLatLngs(), so both lists are bounds-checked.
                    val index = getMarkerMeasure().indexOf(marker)
                    if(index >= 0 && index < getMarkerMeasure().size) {
                        if(index>=0 && index < getLatLngs().size){
                            getMarkerMeasure()[index].setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(getTargetType())))
                            getLatLngs()[index] = marker.position
                            addPolygon()
                            // Only the midpoint markers next to the dragged vertex are moved here;
                            // the rest follow on refreshMap.
                            addMarkerCenterLineDrag(index)
                            addLineLastDash()

                            if (getShowDistanceByLine())
                                setBalanceViewDistance()
                        }

                    }
                }
                override fun onMarkerDragEnd(marker: Marker) {
                    val index = getMarkerMeasure().indexOf(marker)
                    if(index >= 0 && index < getMarkerMeasure().size) {
                        if(index>=0 && index < getLatLngs().size){
                            // The numbered label replaces the drag icon, and the number is the
                            // vertex index.
                            getMarkerMeasure()[index].setIcon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(index.toString())))
                            getLatLngs()[index] = marker.position
                            // History is recorded once per finished drag, not for each
                            // intermediate move.
                            addHistory()
                            refreshMap()
                        }else{
                            // A marker that cannot be matched to a vertex still forces a full
                            // redraw, so the map matches the data again.
                            refreshMap()
                        }
                    }else{
                        refreshMap()
                    }

                }
                override fun onMarkerDragStart(marker : Marker) {
                    val index = getMarkerMeasure().indexOf(marker)
                    if(index >= 0 && index < getMarkerMeasure().size) {
                        getMarkerMeasure()[index].setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(getTargetType())))
                    }
                }
            })
            getMarkerCollectionMeasureBetween().setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
                override fun onMarkerDrag(marker : Marker) {
                    // This lookup finds the midpoint marker because onMarkerDragStart has already
                    // inserted it into the measure markers.
                    val index = getMarkerMeasure().indexOf(marker)
                    if(index >= 0 && index < getMarkerMeasure().size) {
                        if(index>=0 && index < getLatLngs().size){
                            getMarkerMeasure()[index].setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(getTargetType())))
                            getLatLngs()[index] = marker.position
                            addPolygon()
                            addLineLastDash()
                            if (getShowDistanceByLine())
                                setBalanceViewDistance()
                        }

                    }
                }
                override fun onMarkerDragEnd(marker: Marker) {
                    val index = getMarkerMeasure().indexOf(marker)
                    if(index >= 0 && index < getMarkerMeasure().size) {
                        if(index>=0 && index < getLatLngs().size){
                            getMarkerMeasure()[index].setIcon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(index.toString())))
                            getLatLngs()[index] = marker.position
                            addHistory()
                            refreshMap()
                        }else{
                            refreshMap()
                        }
                    }else{
                        refreshMap()
                    }

                }
                override fun onMarkerDragStart(marker : Marker) {
                    // A dragged midpoint marker becomes a new vertex right after its segment's start point
                    val index = getMarkerMeasureBetween().indexOf(marker) + 1
                    if(index - 1 >= 0 && index - 1 < getMarkerMeasureBetween().size) {
                        // The index may equal the list size, since insertion at the end is valid.
                        // For example, midpoint 0 lies between vertices 0 and 1 and becomes vertex
                        // 1.
                        if (index<= getLatLngs().size  && index <= getMarkerMeasure().size){
                            getMarkerMeasureBetween()[index-1].setIcon(BitmapDescriptorFactory.fromBitmap(getBitmap(getTargetType())))
                            // The marker and its position are inserted at the same index, so the
                            // two lists stay aligned for the drag and drag-end handlers.
                            getMarkerMeasure().add(index, marker)
                            getLatLngs().add(index, marker.position )
                        }else{
                            refreshMap()
                        }
                    }else{
                        refreshMap()
                    }
                }
            })
            getMMap().setOnPolygonClickListener {
                getPolygonClick()?.strokeWidth = 5f
                setPolygonClick(it)
                getPolygonClick()?.let{ it.strokeWidth = it.strokeWidth*2 }
                // Polygons on the map and their data models are paired by position, so the index
                // in polygonListOld selects the model.
                val index = getPolygonListOld().indexOf(getPolygonClick()!!)
                if (index != -1){
                    setModelOnClick(getMDataPolygon()[index])
                    showDetailData(null)
                } else{
                    Log.e("PolygonClick","Polygon not found in polygonListOld")
                }
            }
            getMMap().setOnPolylineClickListener {
                getPolylineClick()?.width = 5f
                setPolylineClick(it)
                getPolylineClick()?.let{ it.width = it.width*2 }
                // Polylines and their data models are paired by position in the same way.
                val index = getPolylineListOld().indexOf(getPolylineClick()!!)
                if (index != -1){
                    setModelOnClick(getMDataPolyline()[index])
                    showDetailData(null)
                } else{
                    Log.e("polylineClick","Polyline not found in polylineListOld")
                }
            }

            // Any measurement waiting for the map starts only after all of the setup above is
            // done.
            startPendingMeasurementIfReady()

        }

    }
}

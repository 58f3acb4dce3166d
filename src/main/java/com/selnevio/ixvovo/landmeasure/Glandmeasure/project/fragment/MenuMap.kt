/*
 * Shows a project's saved measures on a Google map, with areas as polygons and lengths as
 * polylines, and lets the user draw a new measure or reshape an existing one. Measures, groups and
 * the project arrive through activity-scoped view models; drawPoly redraws the saved shapes that
 * pass the filters, and refreshMap redraws the draft held in latLngs. The string in status
 * ("normal", "new" or "edit") decides what map taps, the main button and back do. New measures are
 * handed to InputDataMeasure for their details, while edits are written straight to Firestore.
 * Because the map arrives asynchronously, every map call waits for isMapReady.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.SearchLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentMenuMapBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputDataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.MainProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.adap.ExtendedDataAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.MainProjectEventViewModel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager
import java.util.Calendar
import kotlin.reflect.KMutableProperty0

/**
 * As a location listener it receives fused location fixes through onLocationChanged once the API
 * client connects.
 */
class MenuMap : BaseMapFragment(), LocationListener {
    lateinit var binding: FragmentMenuMapBinding


    /**
     * Four collections from one MarkerManager can be cleared on their own and carry their own
     * click and drag listeners.
     */
    lateinit var markerCollectionMeasure: MarkerManager.Collection
    lateinit var markerCollectionPlace: MarkerManager.Collection
    lateinit var markerCollectionMyLocation: MarkerManager.Collection
    lateinit var markerCollectionMeasureCenter: MarkerManager.Collection

    var mProject: InputProject.Project? = null
    /**
     * Only passed to the marker drawing for the user's position.
     */
    var isFollowLocation = false
    var compassType: Int = 0

    private lateinit var mainActivityEventViewModel: MainProjectEventViewModel
    private lateinit var eventViewModelMap: EventViewModelMap

    private lateinit var mLocationRequest: LocationRequest
    private lateinit var mGoogleApiClient: GoogleApiClient
    private lateinit var locationManager: LocationManager

    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>


    /**
     * Points of the draft shape in tap order; a point's index is the tag on its marker, which the
     * drag listener uses to write the point back.
     */
    var latLngs = ArrayList<LatLng>()
    var latLngHistorys = ArrayList<MainActivity.ModelHistory>()



    /**
     * Either "area" or "length"; this picks the polygon or polyline draft and the minimum point
     * count.
     */
    var markType: String = "area"
    var status = "normal"
    var targetType = R.drawable.ic_target_white
    /**
     * Both filters start wide open: "-" shows every mark type and "" shows every group.
     */
    var markTypeId = "-"
    var groupId = ""

    var polygonClick: Polygon? = null
    var polylineClick: Polyline? = null

    /** The shape being measured or edited, drawn over the saved ones. */
    var polygonMeasure: Polygon? = null
    var polylineMeasure: Polyline? = null
    var modelLayerSelectList = ArrayList<DialogMapType.ModelLayerSelect>()


    /**
     * Kept in step with mDataPolygon by index, so a clicked polygon finds its measure; both are
     * rebuilt together in drawPoly.
     */
    var polygonListOld: ArrayList<Polygon> = ArrayList()
    var polylineListOld: ArrayList<Polyline> = ArrayList()
    var mDataPolygon: List<DataMeasure> = emptyList()
    var mDataPolyline: List<DataMeasure> = emptyList()

    /**
     * Set by showDetailData or editMeasureMap; edit() only runs in edit mode, which editMeasureMap
     * enters after setting it.
     */
    lateinit var modelOnClick: DataMeasure

    var modelDataGroupList = ArrayList<DataGroup>()
    var modelDataMeasureList = ArrayList<DataMeasure>()


    /**
     * Latest fix, null until the first one arrives.
     */
    private var mLocation: Location? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentMenuMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered before the map exists; drawPoly returns early until onMapReady
        // redraws.
        innitSetting(requireActivity())
        mainActivityEventViewModel = ViewModelProvider(requireActivity()).get(MainProjectEventViewModel::class.java)
        // Back on the map tab first leaves a measurement; with nothing being measured it leaves
        // the project.
        mainActivityEventViewModel.onBackEvent.observe(viewLifecycleOwner) {
            if (status == "normal") requireActivity().finish() else closeMeasure()
        }
        mainActivityEventViewModel.viewDataMeasureToFragEvent.observe(viewLifecycleOwner) { showDetailData(it) }
        mainActivityEventViewModel.editDataMeasureToFragEvent.observe(viewLifecycleOwner) { editMeasureMap(it) }

        eventViewModelMap = ViewModelProvider(requireActivity()).get(EventViewModelMap::class.java)
        eventViewModelMap.updateProjectEvent.observe(viewLifecycleOwner) { mProject = it }
        // A new measure list replaces the old one and the saved shapes are redrawn.
        eventViewModelMap.updateDataMeasureEvent.observe(viewLifecycleOwner) {
            modelDataMeasureList = it
            drawPoly()
        }
        // The group filter dialog is rebuilt so it lists the new groups, then shapes are redrawn
        // with the new group list.
        eventViewModelMap.updateDataGroupEvent.observe(viewLifecycleOwner) {
            modelDataGroupList = it
            setFilter()
            drawPoly()
        }

        // Must be set before setViewLayout below, which sets the sheet's state.
        mBottomDetail = BottomSheetBehavior.from(binding.contentData.detailBSh)
        mBottomDetail.isHideable = true
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        binding.viewFilterCV.visibility = View.GONE
        setFilter()
        setEvent()
        setViewLayout()
        // The API client must exist before onStart connects it.
        initGPS()
        // MapView needs onCreate before the map is requested.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync { onMapReady(it) }
    }

    private fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = mapType
        val markerManager = MarkerManager(mMap)
        markerCollectionMeasureCenter = markerManager.newCollection()
        markerCollectionMeasure = markerManager.newCollection()
        markerCollectionMyLocation = markerManager.newCollection()
        markerCollectionPlace = markerManager.newCollection()

        // Returning true consumes the click, so the map's default marker handling does not run.
        markerCollectionMeasureCenter.setOnMarkerClickListener {
            if (status == "normal") showDetailData(it.tag as DataMeasure)
            true
        }
        // A point of the shape being measured is moved by dragging its numbered marker.
        markerCollectionMeasure.setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
            override fun onMarkerDragStart(marker: Marker) {}
            override fun onMarkerDrag(marker: Marker) {}
            override fun onMarkerDragEnd(marker: Marker) {
                // Replaces the dragged point and redraws, so the shape follows the marker.
                latLngs[marker.tag as Int] = marker.position
                refreshMap()
            }
        })
        // Saved shapes and their data are paired by position in their lists.
        mMap.setOnPolygonClickListener {
            // indexOf gives -1 for an unknown polygon, and getOrNull then yields null, so nothing
            // opens.
            if (status == "normal") mDataPolygon.getOrNull(polygonListOld.indexOf(it))?.let { m -> showDetailData(m) }
        }
        mMap.setOnPolylineClickListener {
            if (status == "normal") mDataPolyline.getOrNull(polylineListOld.indexOf(it))?.let { m -> showDetailData(m) }
        }
        // While measuring or editing, a tap adds a point; otherwise it closes the detail sheet.
        mMap.setOnMapClickListener {
            if (status == "normal") {
                mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                latLngs.add(it)
                refreshMap()
            }
        }
        // Set only after the collections exist, since drawPoly, refreshMap and onLocationChanged
        // use them.
        isMapReady = true
        // Starts at the stored last location at zoom 15.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(getSettingLocationLast(), 15f))
        drawPoly()
        refreshMap()
    }

    private fun setEvent() {
        binding.addLandMeasureFAB.setOnClickListener {
            if (!isMapReady) return@setOnClickListener
            // From normal it starts a new area measure; in "new" it passes the points to save(),
            // and in "edit" it writes them with edit(), both only with enough points.
            when (status) {
                "normal" -> {
                    status = "new"
                    markType = "area"
                    latLngs.clear()
                    setViewLayout()
                }
                "new" -> if (hasEnoughPoints()) save()
                else -> if (hasEnoughPoints()) edit()
            }
        }
        binding.myLocationFAB.setOnClickListener {
            try {
                turnLocationTrackingOn(requireActivity())
                val zoom = mMap.cameraPosition.zoom
                // With no fix yet, mLocation!! throws and the toast is shown instead. A zoom of 12
                // becomes 16; a zoom of 18 is kept.
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLocation!!.latitude, mLocation!!.longitude), if (zoom < 15f) 16f else zoom))
            } catch (e: Exception) {
                ToastUtil.show(requireActivity(), getString(R.string.alert_not_find_loaction))
            }
        }
        binding.compassFAB.setOnClickListener {
            // Keeps target, zoom and tilt and only turns the bearing back to north.
            if (isMapReady) mMap.animateCamera(CameraUpdateFactory.newCameraPosition(CameraPosition.Builder(mMap.cameraPosition).bearing(0f).build()))
        }
        binding.typeMapFAB.setOnClickListener {
            if (isMapReady) {
                // Stores the current camera target before the map type dialog opens.
                setSettingLocationLast(mMap.cameraPosition.target)
                dialogMapType()
            }
        }
        binding.searchLL.setOnClickListener {
            val intent = Intent(requireActivity(), SearchLocation::class.java)
            intent.putExtra("lat", mLocation?.latitude)
            intent.putExtra("lng", mLocation?.longitude)
            startActivityForResult(intent, LOCATION_FIND_CUSTOM)
        }
        binding.filterLL.setOnClickListener {
            binding.viewFilterCV.visibility = if (binding.viewFilterCV.visibility == View.GONE) View.VISIBLE else View.GONE
        }
        binding.contentData.closeDetailBottomLL.setOnClickListener {
            mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /** The mark type and group filters: "-" is every type or no group, "" every group. */
    private fun setFilter() {
        // Names and ids are parallel lists; the "all" entry maps to "-".
        choose(binding.markTypeRL, binding.markTypeTV, listOf(getString(R.string.area), getString(R.string.length), getString(R.string.all)),
            listOf("area", "length", "-"), ::markTypeId)
        // With two groups, names are [not specified, g1, g2, all groups] and ids are ["-", key1,
        // key2, ""], so "-" picks measures whose groupId is "-".
        choose(binding.groupRL, binding.groupTV,
            listOf(getString(R.string.not_specified)) + modelDataGroupList.map { it.groupName ?: "" } + getString(R.string.all_group),
            listOf("-") + modelDataGroupList.map { it.keyRef ?: "" } + "", ::groupId)
    }

    /**
     * Binds one filter row: label, choice dialog and the property that holds the chosen id.
     */
    private fun choose(view: View, label: TextView, names: List<String>, ids: List<String>, selected: KMutableProperty0<String>) {
        // An id not in the list gives index -1, and the label falls back to the last name, the
        // "all" entry.
        label.text = names.getOrElse(ids.indexOf(selected.get())) { names.last() }
        view.setOnClickListener {
            // A checked index of -1 leaves no item checked in the dialog.
            AlertDialog.Builder(requireActivity()).setSingleChoiceItems(names.toTypedArray(), ids.indexOf(selected.get())) { dialog, which ->
                dialog.dismiss()
                // Writing through the property reference lets one function serve both filters.
                selected.set(ids[which])
                label.text = names[which]
                drawPoly()
            }.show()
        }
    }

    /** Draws the project's measures that pass the filters: areas, lengths and a name label at each centre. */
    private fun drawPoly() {
        if (!isMapReady) return
        // Old shapes and labels are removed first so a redraw never leaves duplicates.
        polygonListOld.forEach { it.remove() }
        polylineListOld.forEach { it.remove() }
        markerCollectionMeasureCenter.clear()
        val list = modelDataMeasureList.filter {
            (markTypeId == "-" || it.markType == markTypeId) && (groupId == "" || it.groupId == groupId)
        }
        mDataPolygon = list.filter { it.markType == "area" }
        mDataPolyline = list.filter { it.markType == "length" }
        // Saved shapes are clickable only in normal mode, so while measuring a tap on them reaches
        // the map click listener and adds a point.
        polygonListOld = ArrayList(mDataPolygon.map { drawPolygon(it, modelDataGroupList).apply { setClickable(status == "normal") } })
        polylineListOld = ArrayList(mDataPolyline.map { drawPolyLine(it, modelDataGroupList).apply { setClickable(status == "normal") } })
        list.forEach { m ->
            m.coordinateCenter?.let {
                // The marker's tag carries its measure, which the centre marker click listener
                // reads.
                markerCollectionMeasureCenter.addMarker(MarkerOptions().position(LatLng(it.latitude, it.longitude))
                    .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerCenterLabel(false, m.name ?: "")))).tag = m
            }
        }
    }

    /** Draws the shape being measured with a numbered marker at each point. */
    private fun refreshMap() {
        if (!isMapReady) return
        polygonMeasure?.remove()
        polylineMeasure?.remove()
        markerCollectionMeasure.clear()
        // With no points, the draft is only cleared.
        if (latLngs.isEmpty()) return
        // Both coordinate fields get the same points, so either drawing helper finds them.
        val draft = DataMeasure(coordinateArea = geoPoints(), coordinateLength = geoPoints())
        if (markType == "area") {
            polygonMeasure = drawPolygon(draft, modelDataGroupList).apply { setClickable(false) }
        } else {
            polylineMeasure = drawPolyLine(draft, modelDataGroupList).apply { setClickable(false) }
        }
        // Labels are 1-based while tags are 0-based: the third point shows "3" and has tag 2.
        latLngs.forEachIndexed { i, latLng ->
            markerCollectionMeasure.addMarker(MarkerOptions().position(latLng).draggable(true).anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker("${i + 1}")))).tag = i
        }
    }

    private fun setViewLayout() {
        binding.layoutEditAlertLL.visibility = if (status == "edit") View.VISIBLE else View.GONE
        binding.addLandMeasureFAB.text = getString(if (status == "normal") R.string.add else R.string.save)
        // Clickability follows the mode, as in drawPoly.
        polygonListOld.forEach { it.setClickable(status == "normal") }
        polylineListOld.forEach { it.setClickable(status == "normal") }
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN
        refreshMap()
    }

    /**
     * Leaves drawing or editing and drops the draft points.
     */
    private fun closeMeasure() {
        status = "normal"
        latLngs.clear()
        setViewLayout()
    }

    private fun geoPoints() = ArrayList(latLngs.map { GeoPoint(it.latitude, it.longitude) })

    private fun points(m: DataMeasure) =
        ArrayList((if (m.markType == "length") m.coordinateLength else m.coordinateArea).orEmpty().map { LatLng(it.latitude, it.longitude) })

    /** An area needs three points, a length two. */
    private fun hasEnoughPoints(): Boolean {
        // An area with two points fails: the rule alert is shown and false returned.
        if (latLngs.size >= if (markType == "area") 3 else 2) return true
        alertBase(requireActivity(), getString(R.string.alert),
            getString(if (markType == "area") R.string.alert_rule_add_coordinate_area else R.string.alert_rule_add_coordinate_length))
        return false
    }

    private fun showDetailData(m: DataMeasure) {
        modelOnClick = m
        val points = points(m)
        centerCamera(mMap, points)
        binding.contentData.apply {
            nameTV.text = m.name
            // With no group, or more than one, matching the measure's groupId, the no-group text
            // is shown.
            groupNameTV.text = modelDataGroupList.singleOrNull { it.keyRef == m.groupId }?.groupName ?: getString(R.string.no_group)
            codeTV.text = m.code
            descTV.text = m.detail
            latLngTV.text = m.coordinateCenter?.let { "${it.latitude}, ${it.longitude}" }
            locationTV.text = m.locationName
            areaSizeDetailTV.text = calculateArea(SphericalUtil.computeArea(points))
            // A null markType is measured as a length.
            lengthDetailTV.text = calculateLength(m.markType ?: "length", points)
            layoutAreaCalDetailLL.visibility = if (m.markType == "area") View.VISIBLE else View.GONE
            extendedDataRCV.layoutManager = LinearLayoutManager(requireActivity())
            extendedDataRCV.adapter = ExtendedDataAdapter(requireActivity(), requireActivity(), m.extendedData ?: arrayListOf(), false, null)
        }
        // Collapsed shows the sheet at its peek height.
        mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /** Edit mode: the measure's points become the shape being measured. */
    private fun editMeasureMap(m: DataMeasure) {
        modelOnClick = m
        markType = m.markType ?: "area"
        // A fresh list of new LatLngs, so drags change only the draft until edit() writes it.
        latLngs = points(m)
        status = "edit"
        // setViewLayout redraws the draft from the new points.
        setViewLayout()
        centerCamera(mMap, latLngs)
    }

    /** Stores the edited points, their centre and the update date in the measure's document. */
    private fun edit() {
        val points = geoPoints()
        val center = getPolygonCenterPoint(latLngs)
        // Only the coordinate list that matches the mark type is replaced.
        if (markType == "area") modelOnClick.coordinateArea = points else modelOnClick.coordinateLength = points
        modelOnClick.coordinateCenter = GeoPoint(center.latitude, center.longitude)
        modelOnClick.updateDate = Timestamp(Calendar.getInstance().time)
        // Updates only the three changed fields of the measure document. A missing project or
        // measure key throws here. The toast and reset below happen right after the update is
        // started, not after its result arrives.
        FirebaseFirestore.getInstance().collection("project").document("version200").collection("project")
            .document(mProject!!.keyRef!!).collection("dataMeasure").document(modelOnClick.keyRef!!)
            .update(mapOf((if (markType == "area") "coordinateArea" else "coordinateLength") to points,
                "coordinateCenter" to modelOnClick.coordinateCenter, "updateDate" to modelOnClick.updateDate))
        ToastUtil.show(requireActivity(), getString(R.string.alert_edit_complete))
        closeMeasure()
        // Redraws the saved shapes once edit mode is closed.
        drawPoly()
    }

    private fun save() {
        val intent = Intent(requireActivity(), InputDataMeasure::class.java)
        intent.putExtra("status", "save")
        intent.putExtra("projectId", mProject?.keyRef)
        intent.putExtra("markType", markType)
        // The points go as a string; the reply comes back in onActivityResult with INSERT_DATA.
        intent.putExtra("data", convertLatLngToStringOfRemem(latLngs))
        startActivityForResult(intent, INSERT_DATA)
    }

    private fun dialogMapType() {
        DialogMapType(requireActivity(), mMap.mapType, modelLayerSelectList, object : DialogMapType.SelectListener {
            override fun onSelectBaseMap(mapType: Int, modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                mMap.mapType = mapType
            }

            override fun onAddLayer(modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                DialogMapType.MapLayer.addLayer(requireContext(), mMap, modelLayerSelectList)
            }

            override fun onConfigLayer(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                DialogMapType.MapLayer.configLayer(modelLayerSelect)
            }

            override fun onZoom(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                modelLayerSelect.boundingBox?.let { centerCameraAnim(mMap, it) }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data, or any result before the map is ready, is ignored.
        if (data == null || !isMapReady) return
        // On success the measure mode closes and the host, cast to MainProject, is asked to reload
        // its measures.
        if (requestCode == INSERT_DATA && data.getBooleanExtra("isSuccess", false)) {
            closeMeasure()
            (requireActivity() as MainProject).getDataMeasure()
        } else if (requestCode == LOCATION_FIND_CUSTOM) {
            // Missing extras fall back to 0.0.
            val latLng = LatLng(data.getDoubleExtra("lat", 0.0), data.getDoubleExtra("lng", 0.0))
            // Only one search marker is kept at a time.
            markerCollectionPlace.clear()
            markerCollectionPlace.addMarker(MarkerOptions().position(latLng))
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f))
        }
    }

    private fun initGPS() {
        // High accuracy fixes asked for every second.
        mLocationRequest = LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(1000).setFastestInterval(1000)
        mGoogleApiClient = GoogleApiClient.Builder(requireActivity()).addApi(LocationServices.API)
            .addConnectionCallbacks(object : GoogleApiClient.ConnectionCallbacks {
                override fun onConnected(bundle: Bundle?) {
                    // Updates are requested only if fine location is granted; otherwise mLocation
                    // stays null.
                    if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this@MenuMap)
                    }
                }

                override fun onConnectionSuspended(i: Int) {}
            }).build()
    }

    override fun onLocationChanged(location: Location) {
        // The fix is stored even before the map is ready; the marker waits for it.
        mLocation = location
        if (!isMapReady) return
        // Only one position marker is kept.
        markerCollectionMyLocation.clear()
        markerCollectionMyLocation.addMarker(MarkerOptions().position(LatLng(location.latitude, location.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerLocation(location, isFollowLocation))))
    }

    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
        // Connect and disconnect are paired with start and stop, so updates run only while the
        // fragment is started.
        mGoogleApiClient.connect()
    }

    override fun onResume() {
        super.onResume()
        // MapView needs each lifecycle call forwarded to it.
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
        mGoogleApiClient.disconnect()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The map view is destroyed with the fragment's view.
        binding.mapView.onDestroy()
    }
}

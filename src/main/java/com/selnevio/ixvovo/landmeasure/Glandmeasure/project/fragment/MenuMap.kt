package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment

import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentMenuMapBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.MainProjectEventViewModel
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.collections.MarkerManager

class MenuMap : BaseMapFragment() {
    /**
     * Assigned in onCreateView; touching it before the view exists throws.
     */
    lateinit var binding: FragmentMenuMapBinding


    /**
     * Markers live in separate MarkerManager collections so each group can be shown, hidden or
     * cleared without touching the others. Each is lateinit and must be created from a marker
     * manager before first use.
     */
    lateinit var markerCollectionMeasure: MarkerManager.Collection
    lateinit var markerCollectionPlace: MarkerManager.Collection
    lateinit var markerCollectionMyLocation: MarkerManager.Collection
    lateinit var markerCollectionMeasureCenter: MarkerManager.Collection

    var mProject: InputProject.Project? = null
    var isFollowLocation = false
    var compassType: Int = 0

    private lateinit var mainActivityEventViewModel: MainProjectEventViewModel
    private lateinit var eventViewModelMap: EventViewModelMap

    private lateinit var mLocationRequest: LocationRequest
    private lateinit var mGoogleApiClient: GoogleApiClient
    private lateinit var locationManager: LocationManager

    lateinit var mBottomDetail: BottomSheetBehavior<LinearLayout>


    var latLngs = ArrayList<LatLng>()
    var latLngHistorys = ArrayList<MainActivity.ModelHistory>()



    var markType: String = "area"
    var status = "normal"
    /**
     * Holds a drawable resource id.
     */
    var targetType = R.drawable.ic_target_white
    var markTypeId = "-"
    var groupId = ""

    var polygonClick: Polygon? = null
    var polylineClick: Polyline? = null


    var polygonListOld: ArrayList<Polygon> = ArrayList()
    var polylineListOld: ArrayList<Polyline> = ArrayList()
    var mDataPolygon: List<DataMeasure> = emptyList()
    var mDataPolyline: List<DataMeasure> = emptyList()

    /**
     * Lateinit: reading it before a value is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var modelOnClick: DataMeasure

    var modelDataGroupList = ArrayList<DataGroup>()
    var modelDataMeasureList = ArrayList<DataMeasure>()


    /**
     * Null means no location is held yet, so every read needs a null check.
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
        mainActivityEventViewModel = ViewModelProvider(requireActivity()).get(MainProjectEventViewModel::class.java)
        // Back on the map tab, with nothing being measured, leaves the project.
        mainActivityEventViewModel.onBackEvent.observe(viewLifecycleOwner) { requireActivity().finish() }
    }

}

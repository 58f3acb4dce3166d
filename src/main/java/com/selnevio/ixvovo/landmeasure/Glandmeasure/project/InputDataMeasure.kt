/*
 * Saves a new land measurement or edits a stored one, writing it to the project's Firestore
 * "dataMeasure" collection. In save mode the shape's points and kind come from intent extras. In
 * edit mode the document is read by id, and that read starts only after the project's groups have
 * loaded, so the group spinner can preselect the stored group. A gesture-free map previews the
 * shape as a polygon or a polyline. modelExtendedDataList is shared by the adapter, the edit
 * dialogs and the write methods, and becomes Firestore ExtendedData records only when the
 * measurement is written.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.CustomSpinnerAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.ExtendedDataAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityInputDataMeasureBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.ExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.maps.android.SphericalUtil

import java.util.Calendar
import java.util.Date

class InputDataMeasure : BaseMap(), OnMapReadyCallback {

    private lateinit var mapView: MapView
    lateinit var binding: ActivityInputDataMeasureBinding
    /**
     * Only "save" creates a new document; onCreate and the save button treat every other value as
     * editing, but group loading and setGroup test for the exact value "edit".
     */
    var status: String? = null


    /**
     * In save mode this serialized coordinate string is parsed once in onCreate into latLngs and
     * is not read again.
     */
    var data: String? = null // for add
    var markType: String? = null // for add
    var id: String? = null // for update
    lateinit var modelDataMeasure: DataMeasure
    /**
     * Ordered shape vertices. In save mode they come from the intent; in edit mode from the stored
     * GeoPoints. Drawing, centering and writing all read this list.
     */
    var latLngs = ArrayList<LatLng>()
    /**
     * The ExtendedDataAdapter receives this same list, so every add, replace or remove here must
     * be followed by notifyDataSetChanged to refresh the RecyclerView.
     */
    var modelExtendedDataList = ArrayList<ModelExtendedData>()

    var projectId: String = ""
    var modelDataGroupList = ArrayList<DataGroup>()
    /**
     * Set only by the spinner listener, to a group keyRef or to "-" for the "not specified" entry;
     * both write methods copy it into groupId unchanged.
     */
    var groupId: String? = null
    /**
     * Stays null until the profile callback runs; addValue then writes null creator fields.
     */
    var mUser: ProfileEdit.User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputDataMeasureBinding.inflate(layoutInflater)
        setContentView(binding.root)

        status = intent.getStringExtra("status")
        // The !! throws if the extra is missing; every Firestore path below is built under this
        // project id.
        projectId = intent.getStringExtra("projectId")!!

        if (status == "save") {
            binding.titleTV.text = getString(R.string.save_data)
            markType = intent.getStringExtra("markType")
            data = intent.getStringExtra("data")
            // The data extra is also required in save mode, because the !! throws on null.
            latLngs = convertStringToLatLngOfRemem(data!!)
        } else {
            binding.titleTV.text = getString(R.string.edit_data)
            id = intent.getStringExtra("id")
        }


        // setEvent attaches the adapter to the still-empty extended data list, and getDataGroup
        // starts the asynchronous chain that later fills the spinner and, in edit mode, the form.
        innitSetting(this)
        database()
        setWidget()
        setEvent()
        getProfile()
        getDataGroup()

        initAdsBanner(binding.layoutAdsBannerLL)
        initAdsInterstitial(false)
        // create map view
        initMap(savedInstanceState)
    }

    /**
     * UserProfile reports the app profile and the Firebase user through a callback; they are
     * stored here for use when a new document is written.
     */
    private fun getProfile() {
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                user = userFirebase
            }
        })
    }

    private fun getDataGroup() {
        //1.Connect Firebase
        val db = FirebaseFirestore.getInstance()
        // Project documents live under project/version200/project/{projectId}; getDataMeasure,
        // addValue and updateValue use the same path.
        val document = db.collection("project")
            .document("version200")
            .collection("project")
            .document(projectId)

        val collection = document.collection("dataGroup")
        //2.query groups, newest first
        val query = collection.orderBy("createDate", Query.Direction.DESCENDING)
        val task = query.get()
        //3. get data from firestore
        task.addOnSuccessListener { value: QuerySnapshot? ->
                for (snapshot in value!!) {
                    val model = snapshot.toObject(DataGroup::class.java)
                    modelDataGroupList.add(model)
                }
                // Edit mode builds the spinner only after the stored measure has loaded, because
                // setGroup reads modelDataMeasure.groupId. That field is lateinit and throws if
                // read earlier. Both branches also run when the project has no group yet.
                if (status == "edit") {
                    getDataMeasure()
                } else {
                    setGroup()
                }
        }.addOnFailureListener { e: Exception ->
            Log.i(
                "error",
                e.message.toString()
            )
            // A failed group query still continues the flow with whatever groups were collected,
            // so the spinner then holds only "not specified" and edit mode still loads the
            // measurement.
            if (status == "edit") {
                getDataMeasure()
            } else {
                setGroup()
            }
        }
    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setEvent() {
        setExtendedDataAdap()
        binding.backCV.setOnClickListener { finish() }
        // Passing null for the model and the position opens the dialog for a new entry, which
        // comes back through onSave and is appended to the list.
        binding.addItemExtendedDataCV.setOnClickListener {
            DialogExtendedData(this@InputDataMeasure, null, null, object :
                DialogExtendedData.SelectListener {
                override fun onSave(m: ModelExtendedData) {
                    modelExtendedDataList.add(m)
                    binding.extendedDataRCV.adapter?.notifyDataSetChanged()
                }

                override fun onUpdate(m: ModelExtendedData, position: Int) {
                    modelExtendedDataList[position] = m
                    binding.extendedDataRCV.adapter?.notifyDataSetChanged()

                }
            })
        }
        // In save mode the interstitial is shown before save runs; every other mode goes through
        // editData.
        binding.saveLL.setOnClickListener {
            if (status == "save") {
                showInterstitialAd()
                save()
            } else {
                editData()
            }
        }
    }

    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.isClickable = false // disable click event on map
        mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {

        this.mMap = googleMap
        // With gestures and the toolbar off, the map serves only as a fixed preview of the shape.
        mMap.uiSettings.setAllGesturesEnabled(false)
        mMap.uiSettings.isMapToolbarEnabled = false
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        // Drawing and the camera move wait until the map has loaded, because centerCameraAnim
        // moves the camera to fit latLngs.
        mMap.setOnMapLoadedCallback {
            addPolygon()
        }
    }

    private fun addPolygon() {
        // In edit mode markType is still null until the document arrives, so this call takes the
        // polyline branch with an empty list and draws nothing; getDataMeasure calls addPolygon
        // again once the points are present.
        if (markType == "area") {
            if (latLngs.isNotEmpty()) {
                mMap.addPolygon(
                    PolygonOptions()
                        .addAll(latLngs)
                        .strokeWidth(5f)
                        .strokeColor(Color.parseColor(colorLine))
                        .fillColor(
                            Color.argb(
                                150,
                                Color.parseColor(colorFill) shr 16 and 0xFF,
                                Color.parseColor(colorFill) shr 8 and 0xFF,
                                Color.parseColor(colorFill) and 0xFF
                            )
                        )
                )
            }

        } else {
            if (latLngs.isNotEmpty()) {
                //convert line to polyline for draw line
                mMap.addPolyline(
                    PolylineOptions()
                        .addAll(latLngs)
                        .width(5f)
                        .color(Color.parseColor(colorLine))
                )
            }
        }

        centerCameraAnim(mMap, latLngs)

    }




    /**
     * Empty names are rejected with an inline error on the name field. Otherwise updateValue
     * overwrites the loaded document.
     */
    private fun editData() {
        if (binding.nameEdt.text.toString().isEmpty()) {
            InputError.show(
                binding.nameEdt,
                getString(R.string.please_enter)
            )
            return
        }
        updateValue()
        Toast.makeText(
            applicationContext,
            getString(R.string.notify_save_complete),
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }

    private fun save() {
        // The same name check as editing; the write happens in addValue.
        if (binding.nameEdt.text.toString().isEmpty()) {
            InputError.show(
                binding.nameEdt,
                getString(R.string.please_enter)
            )
            return
        }
        var area = ""
        var length = ""
        if (markType == "area") {
            area = SphericalUtil.computeArea(latLngs).toString()
            latLngs.add(latLngs[0])
            length = SphericalUtil.computeLength(latLngs).toString()
            latLngs.removeAt(latLngs.size - 1)
        } else {
            length = SphericalUtil.computeLength(latLngs).toString()
        }

        addValue()

    }

    /**
     * Spinner index 0 is "not specified" with key "-", and index k maps to group k-1. For example,
     * with groups A and B, editing a measurement whose groupId equals B's keyRef gives selection
     * 2. A groupId that matches no group leaves the selection at 0.
     */
    private fun setGroup() {
        val keyIds = ArrayList<String>()
        val listName = ArrayList<String>()
        var i = 0
        var selection = 0
        keyIds.add("-")
        listName.add(getString(R.string.not_specified))
        while (i < modelDataGroupList.size) {
            keyIds.add(modelDataGroupList[i].keyRef.toString())
            // The !! throws if any loaded group has a null groupName.
            listName.add(modelDataGroupList[i].groupName!!)
            if (status == "edit") {
                // position 0 is the "not specified" entry
                if (modelDataMeasure.groupId == modelDataGroupList[i].keyRef.toString()) selection = i + 1
            }
            i += 1
        }

        val adapter = CustomSpinnerAdapter(
            this,
            R.layout.custom_spinner,
            listName
        )

        binding.groupSP.adapter = adapter
        // keyIds and listName are filled in the same order, so the selected position indexes both
        // lists.
        binding.groupSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                groupId = keyIds[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Setting the selection fires onItemSelected, which gives groupId its initial value even
        // if the user never touches the spinner.
        binding.groupSP.setSelection(selection)

    }

    private fun setExtendedDataAdap() {
        val selectListener: ExtendedDataAdapter.SelectListener =
            object : ExtendedDataAdapter.SelectListener {

                override fun onMyClick(m: ModelExtendedData, position: Int) {}
                // remove deletes the first element equal to m; the position argument is not used.
                override fun onMyClickRemove(m: ModelExtendedData, position: Int) {
                    modelExtendedDataList.remove(m)
                    binding.extendedDataRCV.adapter?.notifyDataSetChanged()
                }

                override fun onMyClickEdit(m: ModelExtendedData, position: Int) {
                    // Passing the entry and its position makes the dialog report back through
                    // onUpdate, which replaces the element at that index.
                    DialogExtendedData(
                        this@InputDataMeasure,
                        m,
                        position,
                        object : DialogExtendedData.SelectListener {
                            override fun onSave(m: ModelExtendedData) {

                                modelExtendedDataList.add(m)
                                binding.extendedDataRCV.adapter?.notifyDataSetChanged()
                            }

                            override fun onUpdate(m: ModelExtendedData, position: Int) {

                                modelExtendedDataList[position] = m
                                binding.extendedDataRCV.adapter?.notifyDataSetChanged()
                            }
                        })
                }


            }
        val adapter = ExtendedDataAdapter(
            applicationContext,
            this,
            modelExtendedDataList,
            true,
            selectListener
        )
        binding.extendedDataRCV.adapter = adapter
        val layoutManager =
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL, false
            )
        binding.extendedDataRCV.layoutManager = layoutManager
        binding.extendedDataRCV.layoutManager = GridLayoutManager(this, 1)
    }

    /**
     * Runs only after the group query has finished. It fills modelDataMeasure, markType, the text
     * fields, latLngs and the extended data list, then builds the spinner and redraws the map.
     */
    private fun getDataMeasure() {

        //1.Connect Firebase
        val db = FirebaseFirestore.getInstance()
        val documentProject = db.collection("project")
            .document("version200")
            .collection("project")
            .document(projectId)
        val collection = documentProject.collection("dataMeasure")
        // 2.get from database
        val document = collection.document(id!!)
        val task = document.get()
        //3. get data from firestore
        task.addOnSuccessListener { documentSnapshot: DocumentSnapshot? ->

            modelDataMeasure = documentSnapshot!!.toObject(DataMeasure::class.java)!!
            // markType is copied so that addPolygon picks the polygon or polyline branch for the
            // loaded shape.
            markType = modelDataMeasure.markType
            binding.nameEdt.setText(modelDataMeasure.name)
            binding.detailEdt.setText(modelDataMeasure.detail)
            binding.codeEdt.setText(modelDataMeasure.code)
            //area
            if (modelDataMeasure.markType == "area") {
                // Area shapes read coordinateArea and length shapes read coordinateLength; any
                // other markType leaves latLngs empty.
                modelDataMeasure.coordinateArea?.let { list ->
                    for (geoPoint in list) {
                        latLngs.add(
                            LatLng(
                                geoPoint.latitude,
                                geoPoint.longitude
                            )
                        ) // Chuyển đổi GeoPoint thành LatLng và thêm vào danh sách
                    }
                }
            } else if (modelDataMeasure.markType == "length") {
                modelDataMeasure.coordinateLength?.let { list ->
                    for (geoPoint in list) {
                        latLngs.add(
                            LatLng(
                                geoPoint.latitude,
                                geoPoint.longitude
                            )
                        ) // Chuyển đổi GeoPoint thành LatLng và thêm vào danh sách
                    }
                }
            }


            // extendedData
            modelDataMeasure.extendedData?.let { list ->
                for (extendedData in list) {
                    val model = ModelExtendedData()
                    // Stored Timestamps become millisecond strings in ModelExtendedData. For
                    // example, a Timestamp 1,000 seconds after the epoch becomes "1000000", and
                    // the write methods parse it back with toLong.
                    val createDateInMills = extendedData.createDate?.toDate()?.time
                    model.createDate = createDateInMills.toString()
                    val updateDateInMills = extendedData.updateDate?.toDate()?.time
                    model.updateDate = updateDateInMills.toString()
                    model.name = extendedData.name
                    model.value = extendedData.value

                    modelExtendedDataList.add(model)
                }
            }
            // setGroup can run only now, because it reads modelDataMeasure.groupId.
            setGroup()
            addPolygon()

        }.addOnFailureListener { e: Exception ->
            Log.i(
                "error",
                e.message.toString()
            )
        }
    }

    /**
     * Builds a new DataMeasure from the form, latLngs, the spinner group and the extended data,
     * then writes it. On success the result is returned to the caller.
     */
    private fun addValue() {
        val db = FirebaseFirestore.getInstance()
        val documentProject = db.collection("project")
            .document("version200")
            .collection("project")
            .document(projectId)
        val collection = documentProject.collection("dataMeasure")

        // document() generates a new id on the client, and the id is stored in keyRef so the
        // document carries its own key.
        val document = collection.document()
        val now: Calendar = Calendar.getInstance()
        val model = DataMeasure()
        model.keyRef = document.id
        model.createDate = Timestamp(now.time)
        model.updateDate = Timestamp(now.time)
        model.createBy = mUser?.uid
        model.createName = mUser?.name
        model.createImageUrl = mUser?.imageUrl


        // Both coordinate lists are created, but only the one matching markType is filled; the
        // other is written as an empty list.
        model.coordinateLength = ArrayList()
        model.coordinateArea = ArrayList()
        for (latLng in latLngs) {
            if (markType == "length") model.coordinateLength!!.add(
                GeoPoint(
                    latLng.latitude, latLng.longitude
                )
            )
            else if (markType == "area") model.coordinateArea!!.add(
                GeoPoint(
                    latLng.latitude, latLng.longitude
                )
            )
        }

        // The shape's center is stored as coordinateCenter and is also reverse-geocoded by
        // MyLocation.getPlaceName into locationName.
        val centerLatLng = getPolygonCenterPoint(latLngs)
        model.coordinateCenter =
            GeoPoint(centerLatLng.latitude, centerLatLng.longitude)


        model.name = binding.nameEdt.text.toString()
        model.detail = binding.detailEdt.text.toString()
        model.code = binding.codeEdt.text.toString()
        model.locationName = MyLocation.getPlaceName(
            this,
            centerLatLng.latitude,
            centerLatLng.longitude
        )
        model.groupId = groupId
        model.markType = markType


        model.extendedData = ArrayList()
        // Each entry's millisecond strings are parsed back with toLong into Timestamps, reversing
        // the conversion in getDataMeasure.
        for (m in modelExtendedDataList) {
            val mExtendedData = ExtendedData()
            mExtendedData.createDate = Timestamp(Date(m.createDate.toLong()))
            mExtendedData.updateDate = Timestamp(Date(m.updateDate.toLong()))
            mExtendedData.name = m.name
            mExtendedData.value = m.value
            model.extendedData?.add(mExtendedData)
        }

        //6. save to firestore
        val task = document.set(model)
        task.addOnSuccessListener {
            hideProgressDialog()
            Toast.makeText(
                applicationContext,
                getString(R.string.notify_save_complete),
                Toast.LENGTH_SHORT
            ).show()
            val intent = Intent()
            intent.putExtra("isSuccess", true)
            // The caller receives INSERT_DATA with isSuccess=true once the write has completed.
            setResult(INSERT_DATA, intent)
            finish()

        }.addOnFailureListener { e: Exception ->
            hideProgressDialog()
            Log.i(
                "error",
                e.message.toString()
            )
            Toast.makeText(
                applicationContext,
                e.message.toString(),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * set replaces the whole document with modelDataMeasure. Fields not assigned here, such as the
     * coordinates, markType, keyRef and createDate, are written back with the values loaded in
     * getDataMeasure.
     */
    private fun updateValue() {
        val db = FirebaseFirestore.getInstance()
        val documentProject = db.collection("project")
            .document("version200")
            .collection("project")
            .document(projectId)
        val collection = documentProject.collection("dataMeasure")
        val document = collection.document(id!!)
        val now = Calendar.getInstance()
        if (modelDataMeasure != null) modelDataMeasure.updateDate = Timestamp(now.time)
        // On edit, the creator fields keep their stored values.
        if (modelDataMeasure != null) modelDataMeasure.name = binding.nameEdt.text.toString()
        if (modelDataMeasure != null) modelDataMeasure.detail = binding.detailEdt.text.toString()
        if (modelDataMeasure != null) modelDataMeasure.code = binding.codeEdt.text.toString()


        // The center is recomputed from latLngs, which were filled from the stored coordinates, so
        // locationName is looked up again on every edit.
        val centerLatLng = getPolygonCenterPoint(latLngs)
        modelDataMeasure.locationName = MyLocation.getPlaceName(
            this,
            centerLatLng.latitude,
            centerLatLng.longitude
        )

        modelDataMeasure.groupId = groupId

        // The extended data is rebuilt from the in-memory list, so edits and removals made in the
        // dialogs replace the stored entries.
        modelDataMeasure.extendedData = ArrayList()
        for (m in modelExtendedDataList) {
            val mExtendedData = ExtendedData()
            mExtendedData.createDate = Timestamp(Date(m.createDate.toLong()))
            mExtendedData.updateDate = Timestamp(Date(m.updateDate.toLong()))
            mExtendedData.name = m.name
            mExtendedData.value = m.value
            modelDataMeasure.extendedData?.add(mExtendedData)
        }


        //6. save to firestore
        val task = document.set(modelDataMeasure)
        task.addOnSuccessListener {
            hideProgressDialog()
            Toast.makeText(
                applicationContext,
                getString(R.string.notify_save_complete),
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }


    }

    /**
     * MapView needs each activity lifecycle event forwarded to it. The onCreate call is in
     * initMap, and these overrides forward the remaining events.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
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

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    private fun setWidget() {


    }
}

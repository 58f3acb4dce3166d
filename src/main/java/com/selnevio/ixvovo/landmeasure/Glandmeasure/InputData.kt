/*
 * Screen for entering the name, detail, code, group, symbol and extra key-value properties of a
 * measured shape. It handles either a new shape ("save"), whose points arrive as an intent string,
 * or an existing record, which is loaded by id. onCreate reads the intent, then runs database(),
 * setWidget() and setEvent() in that order, so an edited record's markType and property list are
 * loaded before the symbol card, group spinner and property list are built. A non-interactive
 * MapView preview is driven through runPreviewStep, which hides the preview card and releases the
 * map on any RuntimeException. Drawing waits for the map to finish loading and repeats whenever
 * the symbol changes. Saving computes area and perimeter with SphericalUtil, inserts or updates
 * the record, then rewrites its extended-data rows.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.CustomSpinnerAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.ExtendedDataAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityInputDataBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogColors
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogProjectDataLimit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.SphericalUtil

import java.util.ArrayList
import java.util.Date
import kotlin.math.cos
import kotlin.math.sin

class InputData : BaseMap(), OnMapReadyCallback{

    lateinit var binding: ActivityInputDataBinding
    /**
     * True only between mapView.onCreate and releasePreview; every map callback checks it, so a
     * released preview is neither drawn on nor destroyed a second time.
     */
    private var previewCreated = false
    /**
     * Set only inside the map-loaded callback; until then redrawPreview does nothing.
     */
    private var loadedPreview: GoogleMap? = null
    /**
     * Shape points; in save mode they are parsed from the "data" extra, in edit mode from the
     * stored record's dataLatLng.
     */
    var latLngs = ArrayList<LatLng>()
    /**
     * Any value other than "save" takes the edit branch in onCreate, but setWidget and setGroup
     * load or match the record only when it equals "edit".
     */
    var status: String? = null
    var markType: String? = null
    var data: String? = null
    var name: String? = null
    var id: String? = null
    /**
     * Group id as text, taken from the spinner's id list; position 0 gives "-".
     */
    var groupId: String? = null
    /**
     * Symbol bytes, from SelectSymbol's result or the stored record; used for the point-marker
     * icon and saved with the record.
     */
    var dataImage: ByteArray? = null
    /**
     * Holds the loaded record in edit mode; in save mode it stays a default instance.
     */
    var modelPlant = ModelData()
    /**
     * The adapter is given this same list, so add, edit and remove callbacks mutate it and then
     * notify; insertExtendedData writes it out on save.
     */
    var modelExtendedDataList = ArrayList<ModelExtendedData>()
    /**
     * Assigned only when showAddDialog opens, so it must not be read before that.
     */
    lateinit var changeColorLL: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

//    getIntentData ------------------------------------------------------
        status = intent.getStringExtra("status")
        // In save mode the "data" extra is required; the !! throws if it is missing.
        if (status == "save") {
            binding.titleTV.text = getString(R.string.save_data)
            markType = intent.getStringExtra("markType")
            name = intent.getStringExtra("name")
            data = intent.getStringExtra("data")!!
            latLngs = convertStringToLatLngOfRemem(data!!)

            // Each KML property becomes an extended-data row. A "Name" property fills the name
            // only when no "name" extra was given, and a "Detail" property is written into the
            // detail field, so the last one wins.
            intent.getParcelableArrayListExtra<DataMapViewImportKML.ModelProperties>("propertiesKml")?.forEach {
                val modelExtendedData = ModelExtendedData()
                modelExtendedData.name = it.name
                modelExtendedData.value = it.value
                modelExtendedDataList.add(modelExtendedData)
                if (name.isNullOrEmpty() && it.name == "Name") {
                    name = it.value
                }
                if (it.name == "Detail") {
                    binding.detailEdt.setText(it.value)
                }
            }
            // GeoJSON properties are handled the same way after KML, so a name already taken from
            // KML is kept.
            intent.getParcelableArrayListExtra<DataMapViewImportGeoJson.ModelProperties>("propertiesGeoJson")?.forEach {
                val modelExtendedData = ModelExtendedData()
                modelExtendedData.name = it.name
                modelExtendedData.value = it.value
                modelExtendedDataList.add(modelExtendedData)
                if (name.isNullOrEmpty() && it.name == "Name") {
                    name = it.value
                }
                if (it.name == "Detail") {
                    binding.detailEdt.setText(it.value)
                }
            }
            // Builds the property list for the intent's properties; setEvent builds it again later
            // over the same list.
            setExtendedDataAdap()
            binding.nameEdt.setText(name)
        } else {
            binding.titleTV.text = getString(R.string.edit_data)
            // Only the id is read here; setWidget loads the record itself.
            id = intent.getStringExtra("id")
        }
//    Variable ------------------------------------------------------
        innitSetting(this)
        database()
        // Must run before setEvent, because initViewInput and setExtendedDataAdap read markType
        // and modelExtendedDataList, which setWidget replaces in edit mode.
        setWidget()
        setEvent()
        initAdsBanner(binding.layoutAdsBannerLL)
        initAdsInterstitial(false)
        initMap()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reacts only to the SELECT_SYMBOL request with extras present; the result code is not
        // checked.
        if (data != null && requestCode == SELECT_SYMBOL) {
            if (data.extras != null) {
                dataImage = data.getByteArrayExtra("Symbol")
                // Updates the thumbnail, then redraws so the markers use the new icon; the redraw
                // does nothing if the map has not loaded yet.
                setIcon()
                redrawPreview()
            }
        }
    }

    private fun setIcon(){
        // Caching is turned off on disk and in memory, so each new byte array is decoded afresh
        // rather than served from an earlier load.
        Glide.with(this)
            .asBitmap()
            .apply(RequestOptions.centerCropTransform())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .load(dataImage)
            .into(binding.symbolIV)
    }

//    Database & Variable ------------------------------------------------------
    private fun database() {
//        Database ------------------------------------------------------
        databaseInnit(this)
    }

//    WidgetConfig -----------------------------------------------------------
    private fun setWidget() {
// set data --------------------------------------------------------
        if (status == "edit") {
//            Get data by Id ------------------------------------------------------
            modelPlant = functionData.getdataModelById(id)
            // Extended rows are keyed by the record id as text.
            modelExtendedDataList = functionExtendedData.getModelListByDataId(modelPlant.id.toString())
            markType = modelPlant.markType
            dataImage = modelPlant.symbol
            binding.nameEdt.setText(modelPlant.name)
            binding.detailEdt.setText(modelPlant.detail)
            binding.codeEdt.setText(modelPlant.code)
            setIcon()

            // Replaces the points before initMap runs, so the preview draws the stored shape.
            latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng)
        }
//        end set data ------------------------------------------
    }

//    Widget Control -----------------------------------------------------------
    private fun setEvent() {

        initViewInput()
        setGroup()
        setExtendedDataAdap()

        binding.backLL.setOnClickListener { finish() }
        binding.symbolCV.setOnClickListener {
            // The chosen symbol comes back through onActivityResult.
            startActivityForResult(
                Intent(
                    applicationContext,
                    SelectSymbol::class.java
                ), SELECT_SYMBOL
            )
        }

        binding.addItemExtendedDataCV.setOnClickListener {
            // Null model and position open the dialog for a new row; onSave appends it, while
            // onUpdate replaces the row at the given position.
            DialogExtendedData(this, null, null, object : DialogExtendedData.SelectListener {
                override fun onUpdate(m: ModelExtendedData, position: Int) {
                    modelExtendedDataList.set(position, m)
                    binding.extendedDataRCV.adapter?.notifyDataSetChanged()
                }
                override fun onSave(m: ModelExtendedData) {
                    modelExtendedDataList.add(m)
                    binding.extendedDataRCV.adapter?.notifyDataSetChanged()
                }
            })
        }
        binding.saveLL.setOnClickListener {
            // A new record is saved only if the project's data limit allows it; editing an
            // existing record skips the check.
            if (status == "save") {
                if (canSaveNewData()) {
                    showInterstitialAd()
                    save()
                } else {
                    showProjectDataLimitDialog()
                }
            } else editData()
        }

    }

    private fun canSaveNewData(): Boolean {
        // Counts the records in the current project (settingProjectLast) and lets
        // ProjectDataLimitPolicy decide together with the purchase state.
        val dataCount = functionData.getDataCountByProjectId(settingProjectLast)
        return ProjectDataLimitPolicy.canAddData(isPurchases(this@InputData), dataCount)
    }

    private fun showProjectDataLimitDialog() {
        DialogProjectDataLimit(this, 10, object : DialogProjectDataLimit.SelectListener {
            override fun onUpgrade() {
                // The upgrade choice opens UpgradePremium.
                startActivity(Intent(this@InputData, UpgradePremium::class.java))
            }
        })
    }

    /**
     * Creates a group in the current project; once saved, the spinner is rebuilt so the new group
     * appears.
     */
    internal fun showAddDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_input_group)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

//    View -------------------------------------------
        val groupNameEdt = dialog.findViewById<EditText>(R.id.groupNameEdt)
        changeColorLL = dialog.findViewById<LinearLayout>(R.id.changeColorLL)
        val saveLL = dialog.findViewById<LinearLayout>(R.id.saveLL)

        // The click closures capture this var, so a colour picked in DialogColors is the one
        // stored when saving.
        var colorSelect = getColorRandomDefault()
        changeColorLL.setBackgroundColor(Color.parseColor(colorSelect))
        changeColorLL.setOnClickListener {
            DialogColors(this, object : DialogColors.SelectListener {
                override fun onSelect(color: String) {
                    colorSelect = color!!
                    changeColorLL.setBackgroundColor(Color.parseColor(colorSelect))
                }
            })
        }

        saveLL.setOnClickListener {
            // An empty name shows an error and leaves the dialog open.
            if (groupNameEdt.getText().toString().length == 0) {
                InputError.show(groupNameEdt, getString(R.string.please_enter))
            } else {
//    Set save --------------------------------------------
                val m = ModelGroup()
                // Both dates are stored as epoch milliseconds in text form.
                m.createDate = Date().time.toString()
                m.updateDate = Date().time.toString()
                m.projectId = settingProjectLast
                m.groupName = groupNameEdt.getText().toString()
                m.groupColor = colorSelect
                functionGroup.insert(m)


                Toast.makeText(applicationContext, getString(R.string.notify_save_complete), Toast.LENGTH_SHORT).show()
                dialog.dismiss()

    //    set Adap ---------------------------------------------
                setGroup()
            }
        }
        dialog.show()
    }

    private fun initViewInput() {
        // Only point marks draw an icon, so the symbol card is hidden for area and length shapes.
        if (markType == MARK_TYPE_AREA) {
            binding.symbolCV.visibility = View.GONE
        } else if (markType == MARK_TYPE_LENGTH) {
            binding.symbolCV.visibility = View.GONE
        } else {
            binding.symbolCV.visibility = View.VISIBLE
        }
    }

    private fun initMap() {
        runPreviewStep {
            // previewCreated is set only after onCreate returns; if onCreate throws, the flag
            // stays false and releasePreview skips mapView.onDestroy.
            binding.mapView.onCreate(null)
            previewCreated = true
            binding.mapView.isClickable = false
            binding.mapView.getMapAsync(this)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Ignores a map that arrives after the preview was released or while the activity is
        // closing.
        if (!previewCreated || isFinishing || isDestroyed) return
        runPreviewStep {
            googleMap.uiSettings.setAllGesturesEnabled(false)
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            // Drawing waits until the map has loaded; storing loadedPreview is what allows later
            // redraws, such as after a symbol change.
            googleMap.setOnMapLoadedCallback {
                if (!previewCreated || isFinishing || isDestroyed) return@setOnMapLoadedCallback
                loadedPreview = googleMap
                redrawPreview()
            }
        }
    }

    private fun redrawPreview() {
        // Copied into a local val so the nullable var can be smart-cast.
        val map = loadedPreview
        if (map != null) runPreviewStep { drawMeasure(map) }
    }

    /**
     * Inline, so the step runs in the caller. Any RuntimeException hides the preview card and
     * releases the map, and from then on redrawPreview and onLowMemory do nothing.
     */
    private inline fun runPreviewStep(step: () -> Unit) {
        try {
            step()
        } catch (e: RuntimeException) {
            Log.w("InputData", "Measurement map preview unavailable", e)
            binding.mapPreviewCard.visibility = View.GONE
            releasePreview()
        }
    }

    private fun releasePreview() {
        // Cleared first, so redraws stop even when the MapView was never created; the flag check
        // below makes onDestroy run at most once.
        loadedPreview = null
        if (!previewCreated) return
        previewCreated = false
        try {
            binding.mapView.onDestroy()
        } catch (e: RuntimeException) {
            Log.w("InputData", "Could not release map preview", e)
        }
    }

    private fun drawMeasure(mMap: GoogleMap) {
//    Paint -----------------------------------------------
        mMap.clear()
        if (markType == MARK_TYPE_AREA) {
            if (latLngs.isNotEmpty()) {
                mMap.addPolygon(
                    PolygonOptions().addAll(latLngs)
                        .strokeWidth(5f)
                        .strokeColor(Color.parseColor(colorLine))
                        .fillColor(
                            Color.argb(150,
                                Color.parseColor(colorFill).shr(16) and 0xFF,
                                Color.parseColor(colorFill).shr(8) and 0xFF,
                                Color.parseColor(colorFill) and 0xFF
                            )
                        )
                )
            }
        } else if (markType == MARK_TYPE_LENGTH) {
            if (latLngs.isNotEmpty()) {
                mMap.addPolyline(
                    PolylineOptions()
                        .addAll(latLngs)
                        .width(5f)
                        .color(Color.parseColor(colorLine))
                )
            }
        } else {
            // Point marks get one marker per point with the symbol icon; the !! on showMarkNumber
            // throws if that setting is null.
            for (i in latLngs) {
                mMap.addMarker(
                    MarkerOptions()
                        .position(i)
                        .visible(showMarkNumber!!)
                        .draggable(true)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerIcon(this, dataImage)))
                )
            }
        }
        // The camera is fitted to the points for every mark type.
        centerCameraAnim(mMap, latLngs)
    }

    private fun editData() {
//    Check empty --------------------
        if (binding.nameEdt.text.toString().length == 0) {
            InputError.show(binding.nameEdt, getString(R.string.please_enter))
        } else {
//    set save --------------------------------------------
            val m = ModelData()
            m.updateDate = Date().time.toString()
            m.name = binding.nameEdt.getText().toString()
            m.detail = binding.detailEdt.text.toString()
            m.groupId = groupId
            m.code = binding.codeEdt.text.toString()
            m.locationName = ""
            m.symbol = dataImage
            functionData.updateDetail(m, id)

            // Edit mode needs the id; the !! throws without it.
            insertExtendedData(id!!)

//    message --------------------------------------------
            Toast.makeText(applicationContext, getString(R.string.notify_save_complete), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    private fun save() {
//    Check empty --------------------
        if (binding.nameEdt.text.toString().length == 0) {
            InputError.show(binding.nameEdt, getString(R.string.please_enter))
        } else {
            // Point marks keep empty strings for area and length.
            var area = ""
            var length = ""
            if (markType == MARK_TYPE_AREA) {
//            Area --------------------------------------------
                area = SphericalUtil.computeArea(latLngs).toString()
//            Perimeter ----------------------------------------
                latLngs.add(latLngs[0])
                length = SphericalUtil.computeLength(latLngs).toString()
                latLngs.removeAt(latLngs.size - 1)
            } else if (markType == MARK_TYPE_LENGTH) {
//            Perimeter ----------------------------------------
                length = SphericalUtil.computeLength(latLngs).toString()
            }
//    set save --------------------------------------------
            val m = ModelData()
            m.createDate = Date().time.toString()
            m.updateDate = Date().time.toString()
            m.projectId = settingProjectLast
            m.dataLatLng = convertLatLngToText(latLngs)
            m.name = binding.nameEdt.getText().toString()
            m.detail = binding.detailEdt.text.toString()
            m.area = area
            m.length = length

            m.locationName = ""
            m.groupId = groupId
            m.markType = markType
            m.code = binding.codeEdt.getText().toString()
            val latLngCenter = getPolygonCenterPoint(latLngs)
            m.latitudeCenter = latLngCenter.latitude
            m.longitudeCenter = latLngCenter.longitude
            // The center's latitude and longitude are also stored as cosine and sine of their
            // radian values.
            m.radCosLat = cos(deg2rad(latLngCenter.latitude))
            m.radSinLat = sin(deg2rad(latLngCenter.latitude))
            m.radCosLng = cos(deg2rad(latLngCenter.longitude))
            m.radSinLng = sin(deg2rad(latLngCenter.longitude))
            m.symbol = dataImage
            // The new row id becomes the dataId of the extended rows.
            val dataId = functionData.insert(m)
            insertExtendedData(dataId.toString())

//    message --------------------------------------------
            Toast.makeText(applicationContext, getString(R.string.notify_save_complete), Toast.LENGTH_SHORT).show()

//    Change data --------------------------------------------
            val returnIntent = Intent()
            returnIntent.putExtra("isSuccess", true)
            // Returns the INSERT_DATA result code with isSuccess set to true.
            setResult(INSERT_DATA, returnIntent)
            finish()
        }
    }

    private fun insertExtendedData(dataId: String) {
        // Delete-then-insert replaces every row for the record. Each row object in the list is
        // stamped in place with the record id, the current groupId and the project.
        functionExtendedData.deleteByDataId(dataId.toLong())
        modelExtendedDataList.forEach { modelPro ->
            modelPro.dataId = dataId
            modelPro.groupId = groupId
            modelPro.projectId = settingProjectLast
            functionExtendedData.insert(modelPro)
        }
    }

    private fun setGroup() {
        // The two lists run in parallel: index 0 is "-" for "not specified", then one entry per
        // group, and last "" for "add group". With two groups the size is 4 and "add group" sits
        // at index 3.
        var dataIdList = ArrayList<String>()
        var dataNameList = ArrayList<String>()
        var index = 0

        val groupModelList = functionGroup.getModelByProjectIdList(settingProjectLast)
        dataIdList.add("-")
        dataNameList.add(getString(R.string.not_specified))
        groupModelList.forEachIndexed { i, groupModel ->
            dataIdList.add("" + groupModel.id)
            dataNameList.add(groupModel.groupName)
            if (status == "edit" && modelPlant.groupId == "" + groupModel.id) {
                // The offset of 1 skips the leading "not specified" entry.
                index = i + 1
            }
        }
        dataIdList.add("")
        dataNameList.add(getString(R.string.add_group))
        binding.groupSP.adapter = CustomSpinnerAdapter(this, R.layout.custom_spinner, dataNameList)
        binding.groupSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // The last entry acts as a button. Premium users open the dialog directly; others
                // need at least 5 keys, which are spent; otherwise DialogAlertNoKey's onSuccess
                // opens it.
                if (i == dataNameList.size - 1) {
                    if (isPurchases(this@InputData)) {
                        showAddDialog()
                    } else {
                        if (getKeyAmount() >= 5) {
                            showAddDialog()
                            Toast.makeText(applicationContext, getString(R.string.remaining_keys) + " x" + useKeyAmount(5), Toast.LENGTH_SHORT).show()
                        } else {
                            DialogAlertNoKey(this@InputData,
                                getString(R.string.add_group),
                                R.drawable.ic_group_green,
                                object : DialogAlertNoKey.SelectListener {
                                    override fun onSuccess() {
                                        showAddDialog()
                                    }

                                })

                        }
                    }
                    // Moves the spinner back to position 0 after the "add group" entry is chosen.
                    binding.groupSP.setSelection(0)
                } else {
                    // Any other position takes that entry's id, which is "-" for position 0.
                    groupId = dataIdList[i]
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        // The initial position is the edited record's group, or 0 when there is none.
        binding.groupSP.setSelection(index)
    }

    private fun setExtendedDataAdap() {
        // Given the same list instance, so the callbacks below change exactly what the adapter
        // shows.
        val adapter = ExtendedDataAdapter(applicationContext, this, modelExtendedDataList, true, object : ExtendedDataAdapter.SelectListener {
            override fun onMyClick(m: ModelExtendedData, position: Int) {
            }

            override fun onMyClickRemove(m: ModelExtendedData, position: Int) {
                // Removes by equality with the clicked model, not by position.
                modelExtendedDataList.remove(m)
                binding.extendedDataRCV.adapter?.notifyDataSetChanged()
            }

            override fun onMyClickEdit(m: ModelExtendedData, position: Int) {
                // Passing the model and its position opens the dialog in update mode, and onUpdate
                // replaces that slot.
                DialogExtendedData(this@InputData, m, position, object : DialogExtendedData.SelectListener {
                    override fun onUpdate(m: ModelExtendedData, position: Int) {
                        modelExtendedDataList.set(position, m)
                        binding.extendedDataRCV.adapter?.notifyDataSetChanged()
                    }
                    override fun onSave(m: ModelExtendedData) {
                        modelExtendedDataList.add(m)
                        binding.extendedDataRCV.adapter?.notifyDataSetChanged()
                    }
                })
            }
        })
        binding.extendedDataRCV.adapter = adapter
        binding.extendedDataRCV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.extendedDataRCV.layoutManager = GridLayoutManager(this, 1)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwarded only while the MapView is alive.
        if (previewCreated) runPreviewStep { binding.mapView.onLowMemory() }
    }

    override fun onDestroy() {
        // The preview is released before the activity's own teardown.
        releasePreview()
        super.onDestroy()
    }

}

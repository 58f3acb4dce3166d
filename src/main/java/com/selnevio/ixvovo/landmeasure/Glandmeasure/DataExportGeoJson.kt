/*
 * Lets the user export one or more land measurements as a GeoJSON FeatureCollection file in the
 * public Downloads folder, under a GLandMeasure subfolder. onCreate reads the intent to pick the
 * source: every record of the last project, a list of selected record ids, one saved record, or an
 * unsaved shape passed as text. database() then turns that source into modelDataList. The export
 * button checks storage permission and then a purchase or key balance before calling export().
 * export() asks for a file extension, and exportGeoJson builds and writes the file, using the
 * checkboxes to choose which properties go into it. A dialog then offers to open the file through
 * a FileProvider. Data moves one way between these methods, from the intent to modelDataList, then
 * to the GeoJSON classes, then to the file.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataExportGeoJsonBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.module.ExportExcel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.maps.android.SphericalUtil

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

class DataExportGeoJson : BaseMap() {

    lateinit var binding: ActivityDataExportGeoJsonBinding
    /**
     * Holds the records that are exported, one entry per stored measurement. exportGeoJson reads
     * it and database() fills it, so it must be complete before the export button is used.
     */
    var modelDataList = ArrayList<ModelData>()

    var modelConfig = ExportExcel.ModelConfig()

    /**
     * Shared working list of points. onCreate and database() use it for an unsaved shape, and
     * exportGeoJson reassigns it for each record it converts. After an export it therefore holds
     * the points of the last record in modelDataList.
     */
    var latLngs = ArrayList<LatLng>()
    /**
     * Only used for the single-id and unsaved cases. The same object is added to modelDataList, so
     * changes made to it later also reach the export.
     */
    var modelPlant = ModelData()

    var id: String? = null
    var markType: String? = null
    var data: String? = null
    var groupId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataExportGeoJsonBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // exportAll takes priority over every other extra. When it is set, id, markType and data
        // are never read, and database() loads the whole project instead.
        if (!intent.getBooleanExtra("exportAll", false)) {
            id = intent.getStringExtra("id")

            // markType and data are read only when there is neither an id nor a selection list. In
            // that case the intent must carry "data", or the `!!` throws before the screen is
            // built.
            if (id == null && intent.getStringArrayListExtra("dataSelectId") == null) {

                markType = intent.getStringExtra("markType")
                data = intent.getStringExtra("data")

                latLngs = convertStringToLatLngOfRemem(data!!)
            }
        }

        // database() has to run after the intent fields above are set, because its last branch
        // relies on markType and latLngs already being filled in.
        database()
        setWidget()
        setEvent()
    }

    private fun database() {
        databaseInnit(this)

        if (intent.getBooleanExtra("exportAll", false)) {
            modelDataList = functionData.getModelByProjectIdList(settingProjectLast!!)
        } else if (intent.getStringArrayListExtra("dataSelectId") != null && !intent.getStringArrayListExtra(
                "dataSelectId"
            )!!.isEmpty()
        ) {
            // Each selected id is looked up one at a time, so the output keeps the order of the
            // intent's list, and a duplicate id adds the same record twice.
            for (d in intent.getStringArrayListExtra("dataSelectId")!!) {
                modelDataList.add(functionData.getdataModelById(d.toString()))
            }
        } else if (id != null && id!!.isNotEmpty()) {
            modelPlant = functionData.getdataModelById(id!!)

            // Loads the saved shape into the shared fields so that markType matches the stored
            // record. exportGeoJson reads markType on its own for the length label of area
            // features.
            latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng!!)

            markType = modelPlant.markType
            modelDataList.add(modelPlant)

        } else {

            var areaText = ""
            var lengthText = ""

            // This branch builds a record in memory for a shape that has not been saved yet. Only
            // area and length types get measurements; any other type keeps both texts empty.
            if (markType == MARK_TYPE_AREA) {
                areaText = SphericalUtil.computeArea(latLngs).toString()
                // perimeter: temporarily close the ring with the first point
                latLngs.add(latLngs[0])
                lengthText = SphericalUtil.computeLength(latLngs).toString()
                // The closing point is removed again so that dataLatLng stores the open ring.
                // exportGeoJson appends the first point itself, so keeping it here would repeat
                // it. For a 100 m square, the open path measures 300 m and the closed one 400 m,
                // which is the perimeter stored here.
                latLngs.removeAt(latLngs.size - 1)

            } else if (markType == MARK_TYPE_LENGTH) {
                lengthText = SphericalUtil.computeLength(latLngs).toString()
            }


            // The creation time is stored as epoch milliseconds in text form. exportGeoJson parses
            // it back with toLong() when the create-date label is checked.
            modelPlant.createDate = Date().time.toString()
            modelPlant.dataLatLng = convertLatLngToText(latLngs)
            modelPlant.name = ""
            modelPlant.detail = ""

            modelPlant.area = areaText
            modelPlant.length = lengthText


            // The `!!` requires getPolygonCenterPoint to return a point for this list, so the
            // unsaved shape must contain points.
            val center = getPolygonCenterPoint(latLngs)!!
            // The place name starts empty, so the field has a value even if onFinish never runs.
            // The listener writes into the same modelPlant that is already in modelDataList, so a
            // name delivered before the export is included.
            modelPlant.locationName = ""
            MyLocation.getPlaceName(
                this, center.latitude, center.longitude,
                object : MyLocation.SelectListener {
                    override fun onFinish(name: String) {
                        modelPlant.locationName = name
                    }
                }
            )

            modelPlant.groupId = ""
            modelPlant.markType = markType
            modelPlant.code = ""

            modelDataList.add(modelPlant)

        }
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { this.finish() }

        binding.exportLL.setOnClickListener {
            Permission.storage(this, object : Permission.SelectListener {
                override fun onListener(isAllow: Boolean) {
                    if (isAllow) {
                        if (isPurchases(this@DataExportGeoJson)) {
                            export()
                        } else {
                            // Without a purchase, one export costs 5 keys. It runs only when at
                            // least 5 keys are held, and the toast shows the result of
                            // useKeyAmount(5) after the remaining-keys text. With fewer keys,
                            // DialogAlertNoKey calls export() only through onSuccess.
                            if (getKeyAmount() >= 5) {
                                export()
                                Toast.makeText(
                                    applicationContext,
                                    getString(R.string.remaining_keys) + " x" + useKeyAmount(5),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                DialogAlertNoKey(
                                    this@DataExportGeoJson,
                                    getString(R.string.export_geo_json),
                                    R.drawable.ic_geo_json,
                                    object : DialogAlertNoKey.SelectListener {
                                        override fun onSuccess() {
                                            export()
                                        }
                                    }
                                )
                            }
                        }
                    } else {
                        Toast.makeText(
                            this@DataExportGeoJson,
                            resources.getString(R.string.alert_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                }
            })
        }
    }

    /**
     * Export happens in two steps: the bottom sheet asks for the extension, and the file is
     * written only once an item is tapped. Closing the sheet without a choice writes nothing.
     */
    internal fun export() {
        val menuList = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
        menuList.add(
            BottomSheetMenu.ModelMenuBottomSheet(
                ".json",
                "",
                R.drawable.ic_edit_black
            )
        )
        menuList.add(
            BottomSheetMenu.ModelMenuBottomSheet(
                ".geojson",
                "",
                R.drawable.ic_edit_black
            )
        )
        BottomSheetMenu(
            this,
            menuList,
            null,
            object : BottomSheetMenu.SelectListener {
                override fun onMyClick(
                    m: BottomSheetMenu.ModelMenuBottomSheet,
                    position: Int
                ) {
                    // The extension comes from the tapped position, not from m, so it relies on
                    // the menu order built above: index 0 is .json and index 1 is .geojson.
                    val extension =
                        when (position) {
                            0 -> {
                                ".json"
                            }
                            1 -> {
                                ".geojson"
                            }
                            else -> {
                                ""
                            }
                        }

                    val filePath = exportGeoJson(extension)

                    // The dialog shows the full path that exportGeoJson returns, and openFile
                    // receives that same path.
                    AlertDialog.Builder(this@DataExportGeoJson)
                        .setTitle(resources.getString(R.string.alert))
                        .setMessage(getString(R.string.alert_export_complete_in_path) + " " + filePath)
                        .setPositiveButton(getString(R.string.open_file)) { _, _ ->
                            openFile(filePath)
                        }
                        .setNegativeButton(getString(R.string.cancel), null)
                        .show()
                }
            }
        )
    }

    /**
     * Builds the whole FeatureCollection in memory, serializes it with Gson and writes it to a new
     * file. It returns the absolute file name. Each area record becomes one Polygon, each length
     * record one LineString, and any other type one Point feature per stored point.
     */
    private fun exportGeoJson(nameType: String): String {
        Log.i("jdfkjfkdfdf", "exportGeoJson")

        // The timestamp has a resolution of one second. Two exports of the same extension within
        // the same second get the same name, and FileWriter replaces the earlier file.
        val df = SimpleDateFormat("yyyy_MM_dd_HHmmss")

        val downloadPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).toString() + "/GLandMeasure/"
        val pathF = File(downloadPath)

        if (!pathF.exists()) pathF.mkdirs()

        val fileName = downloadPath + "GLandMeasure_GeoJson_" + df.format(Date()) + nameType
        val file = File(fileName)

        val json = GeoJSON()
        json.type = "FeatureCollection"
        // mArr refers to the same list as json.features, so adding a feature here fills the
        // collection that gets serialized.
        val mArr = json.features

        for (data in modelDataList) {

            // Group and extended data are looked up once per record, before the branch by type.
            // The Point branch reuses them for every point of that record.
            val modelGroup = functionGroup.getdataModelByGroupId(data.groupId)
            val modelExD = functionExtendedData.getModelListByDataId(
                data.id.toString()
            )

            if (data.markType == MARK_TYPE_AREA) {
                val mData = Features()
                mData.type = "Feature"
                mData.geometry.type = "Polygon"

                val mProperties = JSONObject()

                when {
                    binding.showLabelCreateDateCB.isChecked -> {
                        // The text date uses this pattern in the device's default locale, so month
                        // names depend on the phone language. A createDate that is not numeric
                        // makes toLong() throw.
                        val format = SimpleDateFormat("d MMM yyyy HH:mm:ss")
                        val date1 = format.format(Date(data.createDate.toLong()))
                        mProperties.put("Create Date", date1)
                    }
                }

                if (binding.showLabelCodeCB.isChecked) {
                    mProperties.put("Code", data.code.toString())
                }

                if (binding.showLabelTitleCB.isChecked) {
                    mProperties.put("name", data.name.toString())
                }

                if (binding.showLabelDescCB.isChecked) {
                    mProperties.put("Detail", data.detail.toString())
                }

                if (binding.showLabelAreaSizeCB.isChecked) {
                    if (data.markType == MARK_TYPE_AREA) {
                        mProperties.put("Area(m²)", data.area.toString())
                    }
                }

                if (binding.showLabelLengthSizeCB.isChecked) {
                    // This test reads the activity's markType field, not data.markType, so whether
                    // the length label appears here depends on how the screen was opened.
                    if (markType == MARK_TYPE_LENGTH) {
                        mProperties.put("Length(m)", data.length.toString())
                    }
                }

                if (binding.showLabelGroupCB.isChecked) {
                    // A record with no matching group gets the localized no-group text, so the
                    // Group key is always present when its box is checked.
                    val groupName = if (modelGroup == null) getString(R.string.no_group)
                    else modelGroup!!.groupName
                    mProperties.put("Group", groupName.toString())
                }

                if (binding.showLabelLocationCB.isChecked) {
                    mProperties.put("Place", data.locationName.toString())
                }

                // Type is written for every feature whatever the checkboxes say, so readers can
                // always tell the three shape kinds apart.
                mProperties.put("Type", data.markType.toString())

                if (binding.showExtendedDataCB.isChecked) {
                    for (d in modelExD!!) {
                        // Extended fields go into the same object as the built-in keys.
                        // JSONObject.put replaces earlier values, so a repeated name keeps its
                        // last value, and a name such as "Type" overwrites the built-in one.
                        mProperties.put(d.name, d.value.toString())
                    }
                }

                latLngs = convertStringToLatLngOfRemem(data.dataLatLng!!)

                val listLatLng = ArrayList<Any>()
                // GeoJSON positions are ordered longitude first. A point at lat 13.75, lng 100.5
                // is written as [100.5, 13.75].
                for (latLng in latLngs) {
                    val polygonPointArrayList = arrayListOf<Double>()
                    polygonPointArrayList.add(latLng.longitude)
                    polygonPointArrayList.add(latLng.latitude)
                    listLatLng.add(polygonPointArrayList)
                }

                // a GeoJSON polygon ring ends with its first point
                val polygonPointArrayList = arrayListOf<Double>()
                // Accessing latLngs[0] needs at least one stored point, otherwise it throws. Three
                // stored points give a ring of four positions.
                polygonPointArrayList.add(latLngs[0].longitude)
                polygonPointArrayList.add(latLngs[0].latitude)
                listLatLng.add(polygonPointArrayList)

                // The ring is added as one element, so Polygon coordinates are nested three levels
                // deep, [[[lng,lat],...]], as GeoJSON requires for an outer ring.
                mData.geometry?.coordinates?.add(listLatLng)

                // Round-tripping through Gson turns the org.json object into a plain map. Gson
                // then writes it as a nested JSON object, not as JSONObject's internal fields.
                mData.properties = Gson().fromJson(mProperties.toString(), Any::class.java)

                mArr.add(mData)

            } else if (data.markType == MARK_TYPE_LENGTH) {
                val mData = Features()
                mData.type = "Feature"
                mData.geometry.type = "LineString"
                val mProperties = JSONObject()

                when {
                    binding.showLabelCreateDateCB.isChecked -> {
                        val format = SimpleDateFormat("d MMM yyyy HH:mm:ss")
                        val date1 = format.format(Date(data.createDate.toLong()))
                        mProperties.put("Create Date", date1)
                    }
                }

                if (binding.showLabelCodeCB.isChecked) {
                    mProperties.put("Code", data.code.toString())
                }

                if (binding.showLabelTitleCB.isChecked) {
                    mProperties.put("name", data.name.toString())
                }

                if (binding.showLabelDescCB.isChecked) {
                    mProperties.put("Detail", data.detail.toString())
                }

                if (binding.showLabelLengthSizeCB.isChecked) {
                    // Unlike the area branch, this branch writes the length only on the checkbox,
                    // with no type test, because every record here is a length record.
                    mProperties.put("Length(m)", data.length.toString())
                }

                if (binding.showLabelGroupCB.isChecked) {
                    val groupName = if (modelGroup == null) getString(R.string.no_group)
                    else modelGroup!!.groupName
                    mProperties.put("Group", groupName.toString())
                }

                if (binding.showLabelLocationCB.isChecked) {
                    mProperties.put("Place", data.locationName.toString())
                }

                mProperties.put("Type", data.markType.toString())

                if (binding.showExtendedDataCB.isChecked) {
                    for (d in modelExD!!) {
                        mProperties.put(d.name, d.value.toString())
                    }
                }

                latLngs = convertStringToLatLngOfRemem(data.dataLatLng!!)

                for (latLng in latLngs) {
                    val polygonPointArrayList = arrayListOf<Double>()
                    polygonPointArrayList.add(latLng.longitude)
                    polygonPointArrayList.add(latLng.latitude)
                    // A LineString's coordinates are a flat list of positions with no closing
                    // point, one [lng, lat] pair per stored point, in stored order.
                    mData.geometry?.coordinates?.add(polygonPointArrayList)
                }

                mData.properties = Gson().fromJson(mProperties.toString(), Any::class.java)

                mArr.add(mData)

            } else {
                latLngs = convertStringToLatLngOfRemem(data.dataLatLng!!)
                // Each point becomes its own feature carrying a full copy of the record's
                // properties. A record with four points gives four features with identical
                // properties.
                for (latLng in latLngs) {

                    val mData = Features()
                    mData.type = "Feature"
                    mData.geometry.type = "Point"
                    val mProperties = JSONObject()

                    when {
                        binding.showLabelCreateDateCB.isChecked -> {
                            val format = SimpleDateFormat("d MMM yyyy HH:mm:ss")
                            val date1 = format.format(Date(data.createDate.toLong()))
                            mProperties.put("Create Date", date1)
                        }
                    }

                    if (binding.showLabelCodeCB.isChecked) {
                        mProperties.put("Code", data.code.toString())
                    }

                    if (binding.showLabelTitleCB.isChecked) {
                        mProperties.put("name", data.name.toString())
                    }

                    if (binding.showLabelDescCB.isChecked) {
                        mProperties.put("Detail", data.detail.toString())
                    }

                    if (binding.showLabelGroupCB.isChecked) {
                        val groupName = if (modelGroup == null) getString(R.string.no_group)
                        else modelGroup!!.groupName
                        mProperties.put("Group", groupName.toString())
                    }

                    if (binding.showLabelLocationCB.isChecked) {
                        mProperties.put("Place", data.locationName.toString())
                    }

                    mProperties.put("Type", data.markType.toString())

                    if (binding.showExtendedDataCB.isChecked) {
                        for (d in modelExD!!) {
                            mProperties.put(d.name, d.value.toString())
                        }
                    }

                    // A Point's coordinates are a single [lng, lat] pair, not a list of pairs, so
                    // the numbers are added directly.
                    mData.geometry.coordinates = arrayListOf()
                    mData.geometry.coordinates.add(latLng.longitude)
                    mData.geometry.coordinates.add(latLng.latitude)

                    mData.properties = Gson().fromJson(mProperties.toString(), Any::class.java)

                    mArr.add(mData)
                }
            }
        }

        // Gson skips null fields by default, so the unused style and any unset type are left out
        // of the output.
        val content = Gson().toJson(json)

        val writer = FileWriter(file)
        val bufferedWriter = BufferedWriter(writer)
        bufferedWriter.write(content)
        bufferedWriter.close()

        return fileName

    }

    /**
     * The authority has to match a FileProvider declared for "$packageName.provider", and the file
     * must lie under a path that provider exposes, otherwise getUriForFile throws.
     */
    fun openFile(filename: String) {

        val newFile = File(filename)
        val uri = FileProvider.getUriForFile(
            this, "$packageName.provider",
            newFile
        )

        // The MIME type is whatever the provider reports for this URI. The `!!` throws if it
        // reports none.
        val mime: String = contentResolver.getType(uri)!!

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(uri, mime)
        // The read grant lets the receiving app open the content URI without storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    private fun setWidget() {
    }

    /**
     * Root object of the exported file. Gson serializes it field by field into {"type": ...,
     * "features": [...]}.
     */
    data class GeoJSON(
        var type: String? = null,
        var features: ArrayList<Features> = arrayListOf()
    )

    /**
     * One GeoJSON feature. properties holds the Gson map built from the checked labels, and style
     * is never set here.
     */
    class Features(
        var type: String? = null,
        var geometry: Geometry = Geometry(),
        var properties: Any? = null,
        var style: Any? = null
    )

    /**
     * coordinates is untyped because its shape depends on type: a pair of numbers for Point, a
     * list of pairs for LineString, and a list of rings for Polygon.
     */
    class Geometry(
        var type: String? = null,
        var coordinates: ArrayList<Any> = arrayListOf()
    )

}

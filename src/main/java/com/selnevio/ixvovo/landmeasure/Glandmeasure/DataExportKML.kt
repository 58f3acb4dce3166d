/*
 * Builds a KML file from one or more land-measurement records and lets the user open it
 * afterwards. onCreate reads intent extras to pick the source of the records. database() turns
 * that choice into modelDataList: a whole project, a passed list, records looked up by id, one
 * stored record, or one record assembled from raw coordinates. The export button checks storage
 * permission and then purchase status or key balance before calling export(). exportKML() writes
 * every record in modelDataList to Downloads/GLandMeasure, with the binding's checkboxes deciding
 * which ExtendedData rows appear, and export() shows the path with an option to open the file
 * through a FileProvider URI.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Xml
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataExportKmlBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.module.ExportExcel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

import org.xmlpull.v1.XmlSerializer

/**
 * Activity that gathers the records to export in modelDataList; the fields below are filled in
 * onCreate and database() and then read by the export path.
 */
class DataExportKML : BaseMap() {
    /**
     * Set in onCreate; exportKML reads its checkboxes when the export runs, so the rows written
     * follow the checkbox state at that moment, not when the screen opened.
     */
    lateinit var binding: ActivityDataExportKmlBinding
    /**
     * Records written by exportKML, in list order; an empty list still produces a valid kml root
     * with an empty Document.
     */
    var modelDataList = ArrayList<ModelData>()
    var modelConfig = ExportExcel.ModelConfig()
    /**
     * Coordinates of the single record in the raw-data and single-id paths; exportKML reassigns it
     * from each record's stored text as it loops, so after an export it holds the last record's
     * points.
     */
    var latLngs: ArrayList<LatLng> = ArrayList()
    /**
     * Record built or loaded by database() for the single-record paths; this same object is what
     * gets added to modelDataList, so later writes to it, such as the place name, reach the
     * export.
     */
    var modelPlant: ModelData = ModelData()
    /**
     * id, markType and data are read from intent extras in onCreate; groupId is never assigned
     * here.
     */
    var id: String? = null
    var markType: String? = null
    var data: String? = null
    var groupId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataExportKmlBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Extras are checked in a fixed precedence: exportAll first, then id, then the selection
        // lists, and only when none of these is present are markType and the raw data string read.
        val exportAll = intent.getBooleanExtra("exportAll", false)
        if (!exportAll) {
            id = intent.getStringExtra("id")
            if (id == null) {
                val dataSelectId = intent.getStringArrayListExtra("dataSelectId")
                // The raw-coordinate path is taken only when neither dataSelectId nor dataSelect
                // is present; the data extra must then exist, because the !! below throws on null.
                if (dataSelectId == null && !intent.hasExtra("dataSelect")) {
                    markType = intent.getStringExtra("markType")
                    data = intent.getStringExtra("data")
                    latLngs = convertStringToLatLngOfRemem(data!!)
                }
            }
        }
        // database() reads id, markType and latLngs set above, so it has to run after them and
        // before setEvent makes export reachable.
        database()
        setWidget()
        setEvent()
    }

    /**
     * Fills modelDataList using the same precedence as onCreate; for raw coordinates it computes
     * area and length with SphericalUtil, which returns square metres and metres, and stores them
     * as text.
     */
    private fun database() {
        val activity = this
        databaseInnit(activity)
        val exportAll = intent.getBooleanExtra("exportAll", false)
        if (exportAll) {
            // exportAll replaces the list with every record of the project in settingProjectLast.
            modelDataList = functionData.getModelByProjectIdList(settingProjectLast)
        } else if (intent.hasExtra("dataSelect")) { modelDataList.addAll(intent.getParcelableArrayListExtra<ModelData>("dataSelect")!!)
        } else {
            val dataSelectId = intent.getStringArrayListExtra("dataSelectId")
            // An empty dataSelectId list falls through to the single-record branches instead of
            // exporting nothing.
            if (dataSelectId != null && !dataSelectId.isEmpty()) {
                for (id in intent.getStringArrayListExtra("dataSelectId")!!) {
                    // Each id is looked up on its own, so an id listed twice produces two
                    // identical placemarks.
                    modelDataList.add(functionData.getdataModelById(id.toString()))
                }
            } else {
                // An empty id string is treated like a missing one, so a new record is assembled
                // from latLngs instead of being loaded.
                if (id == null || id!!.isEmpty()) {
                    var area = ""
                    var length = ""
                    // Only area and length types get measurements; any other markType leaves both
                    // area and length as empty strings.
                    if (markType == MARK_TYPE_AREA) {
                        area = SphericalUtil.computeArea(latLngs).toString() + ""
                        // For points A, B, C the area uses A, B, C directly; the perimeter needs
                        // the closing edge, so A is appended to give A, B, C, A for computeLength
                        // and then removed, leaving three points for the centre and text
                        // conversion below.
                        latLngs.add(latLngs[0])
                        length = SphericalUtil.computeLength(latLngs).toString() + ""
                        latLngs.removeAt(latLngs.size - 1)
                    } else if (markType == MARK_TYPE_LENGTH) {
                        length = SphericalUtil.computeLength(latLngs).toString() + ""
                    }
                    // createDate is the current time in epoch milliseconds as text; exportKML
                    // parses it back with toLong() for the Create Date row.
                    modelPlant.createDate = Date().time.toString() + ""
                    modelPlant.dataLatLng = convertLatLngToText(latLngs)
                    modelPlant.name = ""
                    modelPlant.detail = ""
                    modelPlant.area = area
                    modelPlant.length = length
                    // The centre of the shape is only used to look up a place name.
                    val center = getPolygonCenterPoint(latLngs)
                    modelPlant.locationName = ""
                    // The name comes back through a listener, so locationName stays empty until
                    // onFinish runs; since modelPlant is already in modelDataList, a name
                    // delivered before export is written to the file.
                    MyLocation.getPlaceName(
                        activity,
                        center.latitude,
                        center.longitude,
                        object : MyLocation.SelectListener {
                            override fun onFinish(name: String) {
                                modelPlant.locationName = name
                            }
                        })
                    modelPlant.groupId = ""
                    modelPlant.markType = markType
                    modelPlant.code = ""
                    modelDataList.add(modelPlant)
                } else {
                    // Stored-record path: latLngs and markType are refreshed from the loaded
                    // record so the fields describe what is exported.
                    modelPlant = functionData.getdataModelById(id)
                    this.latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng)
                    markType = modelPlant.markType
                    modelDataList.add(modelPlant)
                }
            }
        }
    }

    /**
     * Export is guarded in order: storage permission, then purchase status, then a balance of at
     * least 5 keys, and otherwise the no-key dialog, whose onSuccess callback exports.
     */
    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }
        binding.exportLL.setOnClickListener {
            Permission.storage(this@DataExportKML, object : Permission.SelectListener {
                override fun onListener(isAllow: Boolean) {
                    if (isAllow) {
                        if (isPurchases(this@DataExportKML)) {
                            export()
                        } else if (getKeyAmount() >= 5) {
                            export()
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.remaining_keys) + " x" + useKeyAmount(5),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // Below 5 keys the dialog decides; the file is written only if it
                            // calls onSuccess.
                            DialogAlertNoKey(
                                this@DataExportKML,
                                getString(R.string.export_kml),
                                R.drawable.ic_kml_white,
                                object : DialogAlertNoKey.SelectListener {
                                    override fun onSuccess() {
                                        export()
                                    }
                                })
                        }
                    } else {
                        // A denied permission only shows a toast; nothing is written.
                        Toast.makeText(
                            this@DataExportKML,
                            resources.getString(R.string.alert_permission), Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }
    }

    /**
     * Writes the file synchronously before building the dialog, then shows the full path with an
     * Open File button; Cancel only dismisses.
     */
    internal fun export() {
        val path = exportKML()
        val dialog = AlertDialog.Builder(this@DataExportKML)
        dialog.setTitle(resources.getString(R.string.alert))
        dialog.setMessage(getString(R.string.alert_export_complete_in_path) + " " + path)
        dialog.setPositiveButton(getString(R.string.open_file),
            DialogInterface.OnClickListener { dialog, whichButton -> openFile(path) })
        dialog.setNegativeButton(getString(R.string.cancel), null).show()
    }

    /**
     * Returns the absolute path of the written file. The name carries a timestamp to the second,
     * so two exports in the same second use the same name and FileOutputStream replaces the
     * earlier content.
     */
    private fun exportKML(): String {
        val sdf = SimpleDateFormat("yyyy_MM_dd_HHmmss")
        val currentDateandTime = sdf.format(Date())
        // Target is Downloads/GLandMeasure on shared storage; mkdirs creates missing parents and
        // its result is not checked, so a failure shows up when the stream is opened.
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .toString() + "/GLandMeasure/"
        )
        if (!dir.exists()) {
            dir.mkdirs()
        }
        val kmlFileName = "GLandMeasure_$currentDateandTime.kml"
        val kmlFile =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/GLandMeasure/" + kmlFileName)

        // Opened before the try, so a failure to open propagates as it is, while errors during
        // writing are wrapped in RuntimeException below.
        val out = FileOutputStream(kmlFile)
        val xml: XmlSerializer = Xml.newSerializer()
        try {

            xml.setOutput(out, "UTF-8")
            xml.startDocument(null, null)
            xml.startTag("", "kml")
            // The KML 2.2 namespace on the root element is what marks the output as KML.
            xml.attribute("", "xmlns", "http://www.opengis.net/kml/2.2")
            xml.startTag("", "Document")
            // Area and length records each become one Placemark; any other markType, including
            // null, becomes a Folder holding one Point Placemark per coordinate.
            for (data in modelDataList) {
                // Group and extended data are looked up per record; a null group is written as the
                // no_group text in the Group row.
                val modelGroup = functionGroup.getdataModelByGroupId(data.groupId)
                val extendedDataList = functionExtendedData.getModelListByDataId(
                    data.id.toString()
                )
                if (data.markType == MARK_TYPE_AREA) {
                    xml.startTag("", "Placemark")
                    xml.startTag("", "name")
                    xml.text(data.name.toString())
                    xml.endTag("", "name")
                    xml.startTag("", "ExtendedData")
                    // Each optional row has the same Data name and value shape and is written only
                    // when its checkbox is ticked.
                    if (binding.showLabelCreateDateCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Create Date")
                        xml.startTag("", "value")
                        val df: SimpleDateFormat = SimpleDateFormat("d MMM yyyy HH:mm:ss")
                        // createDate must parse as a Long; SimpleDateFormat built from a pattern
                        // alone uses the device's default locale and time zone.
                        xml.text(df.format(Date(data.createDate.toLong())))
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    if (binding.showLabelCodeCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Code")
                        xml.startTag("", "value")
                        xml.text(data.code.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    if (binding.showLabelTitleCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Name")
                        xml.startTag("", "value")
                        xml.text(data.name.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    if (binding.showLabelDescCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Detail")
                        xml.startTag("", "value")
                        xml.text(data.detail.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    // Inside the area branch this inner type check always passes.
                    if (binding.showLabelAreaSizeCB.isChecked()) {
                        if (data.markType == MARK_TYPE_AREA) {
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Area(m²)")
                            xml.startTag("", "value")
                            xml.text(data.area.toString())
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                    }
                    if (binding.showLabelLengthSizeCB.isChecked()) {
                        if (data.markType == MARK_TYPE_LENGTH) {
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Length(m)")
                            xml.startTag("", "value")
                            xml.text(data.length.toString())
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                    }
                    if (binding.showLabelGroupCB.isChecked()) {
                        // groupName is used when the record belongs to a group that the lookup
                        // found.
                        val group = if (modelGroup == null) getString(R.string.no_group) else modelGroup.groupName
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Group")
                        xml.startTag("", "value")
                        xml.text(group.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    if (binding.showLabelLocationCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Place")
                        xml.startTag("", "value")
                        xml.text(data.locationName.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    // The Type row is written for every record regardless of the checkboxes and
                    // holds the markType text.
                    xml.startTag("", "Data")
                    xml.attribute("", "name", "Type")
                    xml.startTag("", "value")
                    xml.text(data.markType.toString())
                    xml.endTag("", "value")
                    xml.endTag("", "Data")
                    // Extended rows named exactly name, Name or Detail are skipped, matching the
                    // names the Name and Detail label rows already use; the comparison is
                    // case-sensitive, so NAME or detail still pass. extendedDataList!! throws if
                    // the lookup returned null while this box is ticked.
                    if (binding.showExtendedDataCB.isChecked()) {
                        for (modelExtendedData in extendedDataList!!) {
                            if (isNoForbiddenName(modelExtendedData.getName()) && !isDescription(
                                    modelExtendedData.getName()
                                )
                            ) {
                                xml.startTag("", "Data")
                                xml.attribute("", "name", modelExtendedData.getName())
                                xml.startTag("", "value")
                                xml.text(modelExtendedData.getValue().toString())
                                xml.endTag("", "value")
                                xml.endTag("", "Data")
                            }
                        }
                    }
                    xml.endTag("", "ExtendedData")
                    var LingStyleColor = "FFFFFF"
                    var PolygonStyleColor = "FFFFFF"
                    val Opacity = "70"
                    val Color = Integer.toHexString(resources.getColor(R.color.colorGray))
                    if (modelGroup != null) {
                        PolygonStyleColor = modelGroup.groupColor
                    }
                    // The fill colour text is Opacity followed by LingStyleColor, giving 70FFFFFF;
                    // KML reads the first two hex digits of a colour as alpha.
                    if (data.markType == MARK_TYPE_AREA) {
                        xml.startTag("", "Style")
                        xml.startTag("", "LineStyle")
                        xml.startTag("", "color")
                        xml.text("FFFFFFFF")
                        xml.endTag("", "color")
                        xml.endTag("", "LineStyle")
                        xml.startTag("", "PolyStyle")
                        xml.startTag("", "color")
                        xml.text(Opacity + LingStyleColor)
                        xml.endTag("", "color")
                        xml.endTag("", "PolyStyle")
                        xml.endTag("", "Style")
                    } else if (data.markType == MARK_TYPE_LENGTH) {
                        xml.startTag("", "Style")
                        xml.startTag("", "LineStyle")
                        xml.startTag("", "color")
                        xml.text("FFFFFFFF")
                        xml.endTag("", "color")
                        xml.startTag("", "width")
                        xml.text("5")
                        xml.endTag("", "width")
                        xml.endTag("", "LineStyle")
                        xml.endTag("", "Style")
                    }
                    xml.startTag("", "Polygon")
                    xml.startTag("", "outerBoundaryIs")
                    xml.startTag("", "LinearRing")
                    xml.startTag("", "coordinates")
                    // latLngs is reassigned from the record's stored text, replacing whatever
                    // database() put there.
                    latLngs = convertStringToLatLngOfRemem(data.dataLatLng)
                    // KML coordinates are longitude,latitude pairs separated by spaces; points
                    // (lat 10, lng 20) and (lat 11, lng 21) of an area record give 20.0,10.0
                    // 21.0,11.0 20.0,10.0.
                    for (i in latLngs.indices) {
                        val latLng = latLngs[i]
                        if (i == 0) {
                            xml.text("${latLng.longitude},${latLng.latitude}")
                        } else {
                            xml.text(" ${latLng.longitude},${latLng.latitude}")
                        }
                        if (i == latLngs.size - 1) {
                            // Repeats the first point after the last because a KML LinearRing must
                            // end where it starts; it runs only when markType equals the text
                            // area, and an empty point list writes no coordinates at all.
                            if (data.markType == "area") {
                                xml.text(" ${latLngs[0].longitude},${latLngs[0].latitude}")
                            }
                        }
                    }
                    xml.endTag("", "coordinates")
                    xml.endTag("", "LinearRing")
                    xml.endTag("", "outerBoundaryIs")
                    xml.endTag("", "Polygon")
                    xml.endTag("", "Placemark")
                } else if (data.markType == MARK_TYPE_LENGTH) {
                    xml.startTag("", "Placemark")
                    xml.startTag("", "name")
                    xml.text(data.name.toString())
                    xml.endTag("", "name")
                    xml.startTag("", "ExtendedData")
                    if (binding.showLabelCreateDateCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Create Date")
                        xml.startTag("", "value")
                        val df: SimpleDateFormat = SimpleDateFormat("d MMM yyyy HH:mm:ss")
                        xml.text(df.format(Date(data.createDate.toLong())))
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    if (binding.showLabelCodeCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Code")
                        xml.startTag("", "value")
                        xml.text(data.code.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    if (binding.showLabelTitleCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Name")
                        xml.startTag("", "value")
                        xml.text(data.name.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    if (binding.showLabelDescCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Detail")
                        xml.startTag("", "value")
                        xml.text(data.detail.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    if (binding.showLabelAreaSizeCB.isChecked()) {
                        if (data.markType == MARK_TYPE_AREA) {
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Area(m²)")
                            xml.startTag("", "value")
                            xml.text(data.area.toString())
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                    }
                    if (binding.showLabelLengthSizeCB.isChecked()) {
                        if (data.markType == MARK_TYPE_LENGTH) {
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Length(m)")
                            xml.startTag("", "value")
                            xml.text(data.length.toString())
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                    }
                    if (binding.showLabelGroupCB.isChecked()) {
                        val group = if (modelGroup == null) getString(R.string.no_group) else modelGroup.groupName
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Group")
                        xml.startTag("", "value")
                        xml.text(group.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    if (binding.showLabelLocationCB.isChecked()) {
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Place")
                        xml.startTag("", "value")
                        xml.text(data.locationName.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                    }
                    xml.startTag("", "Data")
                    xml.attribute("", "name", "Type")
                    xml.startTag("", "value")
                    xml.text(data.markType.toString())
                    xml.endTag("", "value")
                    xml.endTag("", "Data")
                    if (binding.showExtendedDataCB.isChecked()) {
                        for (modelExtendedData in extendedDataList!!) {
                            if (isNoForbiddenName(modelExtendedData.getName()) && !isDescription(
                                    modelExtendedData.getName()
                                )
                            ) {
                                xml.startTag("", "Data")
                                xml.attribute("", "name", modelExtendedData.getName())
                                xml.startTag("", "value")
                                xml.text(modelExtendedData.getValue().toString())
                                xml.endTag("", "value")
                                xml.endTag("", "Data")
                            }
                        }
                    }
                    xml.endTag("", "ExtendedData")
                    var LingStyleColor = "FFFFFF"
                    var PolygonStyleColor = "FFFFFF"
                    val Opacity = "70"
                    val Color = Integer.toHexString(resources.getColor(R.color.colorGray))
                    if (modelGroup != null) {
                        PolygonStyleColor = modelGroup.groupColor
                    }
                    // Unlike the area branch, this style has no PolyStyle, since a LineString has
                    // no fill.
                    xml.startTag("", "Style")
                    xml.startTag("", "LineStyle")
                    xml.startTag("", "color")
                    xml.text("FFFFFFFF")
                    xml.endTag("", "color")
                    xml.startTag("", "width")
                    xml.text("5")
                    xml.endTag("", "width")
                    xml.endTag("", "LineStyle")
                    xml.endTag("", "Style")
                    xml.startTag("", "LineString")
                    xml.startTag("", "coordinates")
                    // Same reassignment as in the area branch; the loop never repeats the first
                    // point, so (lat 10, lng 20) and (lat 11, lng 21) give 20.0,10.0 21.0,11.0.
                    latLngs = convertStringToLatLngOfRemem(data.dataLatLng)
                    for (i in latLngs.indices) {
                        val latLng = latLngs[i]
                        if (i == 0) {
                            xml.text("${latLng.longitude},${latLng.latitude}")
                        } else {
                            xml.text(" ${latLng.longitude},${latLng.latitude}")
                        }
                    }
                    xml.endTag("", "coordinates")
                    xml.endTag("", "LineString")
                    xml.endTag("", "Placemark")
                } else {
                    // Any other type is treated as a set of separate points grouped in a Folder
                    // named after the record.
                    latLngs = convertStringToLatLngOfRemem(data.dataLatLng)
                    xml.startTag("", "Folder")
                    xml.startTag("", "name")
                    xml.text(data.name)
                    xml.endTag("", "name")
                    // Point placemarks are named by position in coordinate order; three points
                    // give the names 0, 1 and 2.
                    var pointIndex = 0
                    for (point in latLngs) {
                        xml.startTag("", "Placemark")
                        xml.startTag("", "name")
                        xml.text(pointIndex.toString())
                        xml.endTag("", "name")
                        xml.startTag("", "ExtendedData")
                        // Each point placemark repeats all the record-level rows; area and length
                        // rows are never written here.
                        if (binding.showLabelCreateDateCB.isChecked()) {
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Create Date")
                            xml.startTag("", "value")
                            val df: SimpleDateFormat = SimpleDateFormat("d MMM yyyy HH:mm:ss")
                            xml.text(df.format(Date(data.createDate.toLong())))
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                        if (binding.showLabelCodeCB.isChecked()) {
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Code")
                            xml.startTag("", "value")
                            xml.text(data.code.toString())
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                        if (binding.showLabelTitleCB.isChecked()) {
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Name")
                            xml.startTag("", "value")
                            xml.text(data.name.toString())
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                        if (binding.showLabelDescCB.isChecked()) {
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Detail")
                            xml.startTag("", "value")
                            xml.text(data.detail.toString())
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                        if (binding.showLabelGroupCB.isChecked()) {
                            val group = if (modelGroup == null) getString(R.string.no_group) else modelGroup.groupName
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Group")
                            xml.startTag("", "value")
                            xml.text(group.toString())
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                        if (binding.showLabelLocationCB.isChecked()) {
                            xml.startTag("", "Data")
                            xml.attribute("", "name", "Place")
                            xml.startTag("", "value")
                            xml.text(data.locationName.toString())
                            xml.endTag("", "value")
                            xml.endTag("", "Data")
                        }
                        xml.startTag("", "Data")
                        xml.attribute("", "name", "Type")
                        xml.startTag("", "value")
                        xml.text(data.markType.toString())
                        xml.endTag("", "value")
                        xml.endTag("", "Data")
                        if (binding.showExtendedDataCB.isChecked()) {
                            for (modelExtendedData in extendedDataList!!) {
                                if (isNoForbiddenName(modelExtendedData.getName()) && !isDescription(
                                        modelExtendedData.getName()
                                    )
                                ) {
                                    xml.startTag("", "Data")
                                    xml.attribute("", "name", modelExtendedData.getName())
                                    xml.startTag("", "value")
                                    xml.text(modelExtendedData.getValue().toString())
                                    xml.endTag("", "value")
                                    xml.endTag("", "Data")
                                }
                            }
                        }
                        xml.endTag("", "ExtendedData")
                        var LingStyleColor = "FFFFFF"
                        var PolygonStyleColor = "FFFFFF"
                        val Opacity = "70"
                        val Color = Integer.toHexString(resources.getColor(R.color.colorGray))
                        if (modelGroup != null) {
                            PolygonStyleColor = modelGroup.groupColor
                        }
                        xml.startTag("", "Point")
                        xml.startTag("", "coordinates")
                        // Also longitude first; a point at lat 11, lng 21 gives 21.0,11.0.
                        xml.text(point.longitude.toString() + "," + point.latitude)
                        xml.endTag("", "coordinates")
                        xml.endTag("", "Point")
                        xml.endTag("", "Placemark")
                        pointIndex++
                    }
                    xml.endTag("", "Folder")
                }
            }
            // Tags must close in reverse order of opening, and flush pushes any buffered output
            // into the stream before it is closed.
            xml.endTag("", "Document")
            xml.endTag("", "kml")
            xml.endDocument()
            xml.flush()
            out.close()
        } catch (e: Exception) {
            // Any failure while writing becomes a RuntimeException, which export() does not catch.
            throw RuntimeException(e)
        }
        return kmlFile.toString()
    }

    /**
     * Returns false only for the exact strings name and Name.
     */
    private fun isNoForbiddenName(name: String): Boolean {
        return name != "name" && name != "Name"
    }

    /**
     * Case-sensitive exact match; on a String equals compares content, the same as ==.
     */
    private fun isDescription(name: String): Boolean {
        return name.equals("Detail")
    }

    /**
     * Turns the exported path into a content URI from the FileProvider whose authority is
     * packageName + ".provider"; getUriForFile throws IllegalArgumentException if that provider's
     * configured paths do not cover the file.
     */
    fun openFile(filename: String) {
        val myFile = File(filename)
        val uri: Uri = FileProvider.getUriForFile(
            this@DataExportKML,
            packageName + ".provider",
            myFile
        )
        // The MIME type comes from the provider, and the !! throws if it returns null.
        val type: String = contentResolver.getType(uri)!!

        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(uri, type)
        // The read grant lets the viewing app open the content URI without any storage permission
        // of its own; startActivity throws ActivityNotFoundException if no app handles the type.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button closes the screen; the item is still passed on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setWidget() {
    }
}

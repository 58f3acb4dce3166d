/*
 * Exports measurement records to an .xls file in the public Downloads folder. onCreate reads
 * intent extras, then database() fills modelDataList from one of five sources: the whole last
 * project, parcelled records, a list of ids, a single id, or raw points turned into an unsaved
 * record. The export button checks storage permission, then purchase status or key balance. After
 * that, exportSQLiteToExcel copies the checkbox choices into modelConfig and passes everything to
 * ExportExcel, whose listener drives the progress dialog and the result alert.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataExportExcelBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.module.ExportExcel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class DataExportExcel : BaseMap() {
    lateinit var binding: ActivityDataExportExcelBinding
    /**
     * Rows passed to ExportExcel; database() appends to it, except for exportAll, where the list
     * is replaced outright.
     */
    var modelDataList: ArrayList<ModelData> = ArrayList()
    var id: String? = null
    var markType: String? = null
    var groupId: String? = null
    var data: String? = null
    var modelConfig = ExportExcel.ModelConfig()
    /**
     * Points of the shape being exported, parsed from the data extra or from the stored record's
     * dataLatLng.
     */
    var latLngs = ArrayList<LatLng>()
    /**
     * Record used in the id and raw-points cases; in the raw-points case it is built in database()
     * and never saved here.
     */
    var modelPlant = ModelData()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataExportExcelBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Raw extras are read only when no other source is given, so markType and data stay null
        // for exportAll, id and selection launches; in the raw case the data extra is required,
        // and the !! throws without it.
        if (!intent.getBooleanExtra("exportAll", false)) {
            id = intent.getStringExtra("id")

            if (id == null && intent.getStringArrayListExtra("dataSelectId") == null && !intent.hasExtra("dataSelect")) {
                markType = intent.getStringExtra("markType")
                data = intent.getStringExtra("data")
                latLngs = convertStringToLatLngOfRemem(data!!)
            }
        }

        database()
        setWidget()
        setEvent()
    }

    private fun database() {
        databaseInnit(this)
        // Branch order sets priority: exportAll beats dataSelect, which beats a non-empty
        // dataSelectId, then a non-empty id, and only then the raw points.
        if (intent.getBooleanExtra("exportAll",false)) {
            modelDataList = functionData.getModelByProjectIdList(settingProjectLast)
        } else if (intent.hasExtra("dataSelect")) { modelDataList.addAll(intent.getParcelableArrayListExtra<ModelData>("dataSelect")!!)
        } else if (intent.getStringArrayListExtra("dataSelectId") != null && !intent.getStringArrayListExtra("dataSelectId")!!.isEmpty()) {
            val dataSelectId =
                intent.getStringArrayListExtra("dataSelectId")

            dataSelectId?.forEach { item ->
                modelDataList.add(functionData.getdataModelById(item.toString()))
            }
        } else if(id!=null && !id!!.isEmpty()){
            modelPlant = functionData.getdataModelById(id)
            latLngs = convertStringToLatLngOfRemem(modelPlant.dataLatLng)
            markType = modelPlant.markType
            modelDataList.add(modelPlant)
        } else{
            var areaText = ""
            var lengthText = ""
            // For area shapes both area and perimeter are stored; for length shapes only length;
            // any other markType leaves both as empty strings.
            if (markType == MARK_TYPE_AREA) {
                areaText = SphericalUtil.computeArea(latLngs).toString()
                // Appending the first point closes the ring so computeLength counts the closing
                // edge: for a 100 m square the open path is 300 m and the closed one 400 m. The
                // point is removed again so dataLatLng and the centre point use the original list.
                latLngs.add(latLngs[0])
                lengthText = SphericalUtil.computeLength(latLngs).toString()
                latLngs.removeAt(latLngs.size - 1)
            } else if (markType == MARK_TYPE_LENGTH) {
                lengthText = SphericalUtil.computeLength(latLngs).toString()
            }

            // createDate is stored as epoch milliseconds in text form.
            modelPlant.createDate = Date().time.toString()
            modelPlant.dataLatLng = convertLatLngToText(latLngs)
            modelPlant.name = ""
            modelPlant.detail = ""
            modelPlant.area = areaText
            modelPlant.length = lengthText
            val point = getPolygonCenterPoint(latLngs!!)
            modelPlant.locationName = ""
            // locationName starts empty and changes only when onFinish delivers a name for the
            // polygon's centre point.
            MyLocation.getPlaceName(this, point.latitude, point.longitude,object :
                MyLocation.SelectListener{
                override fun onFinish(name: String) {
                    modelPlant.locationName =  name
                }
            })
            modelPlant.groupId = ""
            modelPlant.markType = markType
            modelPlant.code = ""
            modelDataList.add(modelPlant)
        }


    }

    private fun setWidget() {
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }
        binding.exportLL.setOnClickListener {
            Permission.storage(this, object : Permission.SelectListener {
                override fun onListener(isAllow: Boolean) {
                    if (isAllow) {
                        // Purchased users export without cost; others need at least 5 keys, which
                        // are spent after the export is started, and the toast shows the value
                        // useKeyAmount returns.
                        if (isPurchases(this@DataExportExcel)) {
                            exportSQLiteToExcel()
                        }
                        else if (getKeyAmount() >= 5) {
                            exportSQLiteToExcel()
                            Toast.makeText(
                                applicationContext,
                                getString(R.string.remaining_keys) + " x" + useKeyAmount(5),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        else {
                            // With fewer than 5 keys the dialog decides, and the export runs only
                            // if it calls onSuccess.
                            DialogAlertNoKey(this@DataExportExcel,getString(R.string.export_xls),R.drawable.ic_file_xls,object : DialogAlertNoKey.SelectListener{
                                override fun onSuccess() {
                                    exportSQLiteToExcel()
                                }
                            })
                        }
                    } else {
                        Toast.makeText(
                            this@DataExportExcel,
                            resources.getString(R.string.alert_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })

        }
    }

    fun exportSQLiteToExcel() {
        // Stops before the exporter is created whenever validateFolder reports false.
        if (!validateFolder()) {
            alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
            return
        }

        // Export database to Excel
        val myExportExcel = ExportExcel(
            this, "BookGLandMeasure.db", Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).toString() + "/GLandMeasure/"
        )

        //  Array For Config
        val configArray = arrayListOf("data")

        // Setting
        val sdf = SimpleDateFormat("yyyy_MM_dd_HHmmss")
        // Checkbox states are read at the moment of export, so the boxes ticked when the button is
        // tapped decide the columns.
        modelConfig.showLabelCode = binding.showLabelCodeCB.isChecked
        modelConfig.showLabelGroup = binding.showLabelGroupCB.isChecked
        modelConfig.showLabelTitle = binding.showLabelTitleCB.isChecked
        modelConfig.showLabelDesc = binding.showLabelDescCB.isChecked
        modelConfig.showExtendedData = binding.showExtendedDataCB.isChecked
        modelConfig.showLabelAreaSize = binding.showLabelAreaSizeCB.isChecked
        modelConfig.showLabelLengthSize = binding.showLabelLengthSizeCB.isChecked
        modelConfig.showLabelCreateDate = binding.showLabelCreateDateCB.isChecked
        modelConfig.showLabelLocation = binding.showLabelLocationCB.isChecked
        modelConfig.showLabelUTM = binding.showLabelUTMCB.isChecked
        modelConfig.showLabelLatLng = binding.showLabelLatLngCB.isChecked
        modelConfig.showLabelCoordinateGEO = binding.showLabelCoordinateGEOCB.isChecked
        modelConfig.showLabelCoordinateUTM = binding.showLabelCoordinateUTMCB.isChecked
        modelConfig.showLabelCoordinateMGRS = binding.showLabelCoordinateMGRSCB.isChecked
        // The pattern gives a zero-padded year, month, day and 24-hour time down to seconds, so
        // names sort by time; two exports within the same second get the same file name.
        myExportExcel.exportCustomTable(configArray,
            modelDataList,
            modelConfig,
            "GLandMeasure_" + sdf.format(Date()) + ".xls",
            object : ExportExcel.ExportListener {
                override fun onStart() {
                    showProgressDialog(this@DataExportExcel)
                }
                // Each outcome hides the progress dialog that onStart opened; on success the alert
                // shows the saved path and offers to open the file.
                override fun onCompleted(filePath: String?) {
                    hideProgressDialog()
                    val alertDialog = AlertDialog.Builder(this@DataExportExcel)
                    alertDialog.setTitle(resources.getString(R.string.alert))
                    alertDialog.setMessage(getString(R.string.alert_export_complete_in_path) + " " + filePath)
                    alertDialog.setPositiveButton(getString(R.string.open_file)
                    ) { _, _ ->
                        openFile(filePath)
                    }
                    alertDialog.setNegativeButton(
                        getString(R.string.cancel),
                        null
                    )
                    alertDialog.show()
                }
                // On failure the exception's toString text is shown as it is.
                override fun onError(e: Exception?) {
                    hideProgressDialog()
                    alertBase(this@DataExportExcel, getString(R.string.alert), e.toString())
                }
            })
    }

    fun openFile(filename: String?) {
        try {
            val file = File(filename)
            // The authority, packageName plus .provider, must match a FileProvider declared in the
            // manifest, or getUriForFile throws.
            val path = FileProvider.getUriForFile(
                this,
                this.packageName + ".provider", file
            )
            // A null MIME type, a null filename or a failed URI lookup all end in the catch, which
            // shows the exception instead of opening a viewer.
            val fileExtension = contentResolver.getType(path)!!
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(path, fileExtension)
            // The read grant lets the chosen viewer open the content URI without storage
            // permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)
        }
        catch (e: java.lang.Exception) {
            alertBase(this, getString(R.string.alert), e.toString())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Home closes the screen but still passes the event on to super.
        return super.onOptionsItemSelected(item)
    }
}

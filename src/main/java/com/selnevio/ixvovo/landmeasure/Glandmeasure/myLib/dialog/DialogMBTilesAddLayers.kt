/*
 * Builds a dialog that lists the .mbtiles files found in one fixed external-storage folder, lets
 * the user tick layers, and hands the ticked ones to a SelectListener. It can also launch a system
 * file picker instead. Construction shows the dialog at once: dialogAddMBTiles binds the views,
 * then listFilesInDirectory scans the folder and reads each file's name and bounds through
 * MapBoxOfflineTileProvider. Both the row checkboxes and the select-all checkbox write isSelect on
 * the same model objects. Each of them shows confirmLayersRL only while something is selected. The
 * row listener detaches the select-all listener before changing that box and reattaches it
 * afterwards, so the two listeners do not trigger each other.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.mapbox.MapBoxOfflineTileProvider
import com.google.android.gms.maps.model.LatLng

import java.io.File
import java.text.DecimalFormat

class DialogMBTilesAddLayers : BaseActivity {

    /**
     * Host used to build the dialog and resolve strings; it also receives the picker result under
     * ADD_LAYER_OPEN_FILE_MBTiles.
     */
    val activity: Activity
    val selectListener: SelectListener
    lateinit var layoutNoFindRL: RelativeLayout
    lateinit var listCountTV: TextView
    lateinit var selectAllCB: CheckBox
    lateinit var confirmLayersRL: RelativeLayout
    lateinit var layersRCV: RecyclerView

    /**
     * Master list of scanned layers; the confirm button filters it by isSelect, and the adapter's
     * ChangeListener may reassign it.
     */
    var modelMBTilesLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>


    /**
     * Both fields are assigned before dialogAddMBTiles runs because its listeners and the folder
     * scan read them; creating the object also shows the dialog.
     */
    constructor(activity: Activity, selectListener: SelectListener) : super() {
        this.activity = activity
        this.selectListener = selectListener
        modelMBTilesLayerSelectList = arrayListOf()
        dialogAddMBTiles()
    }

    fun dialogAddMBTiles() {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)  //ไม่มีชื่อ
        dialog.setContentView(R.layout.dialog_add_layers_mb_tiles)
        // The window spans the full width and its height wraps the content; the transparent
        // background leaves only the layout's own drawing visible.
        dialog.getWindow()!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)

        val closeRL: RelativeLayout = dialog.findViewById(R.id.closeRL)
        val importFileRL = dialog.findViewById<RelativeLayout>(R.id.importFileRL)
        // These lateinit views must be bound before listFilesInDirectory and the checkbox
        // listeners touch them.
        layoutNoFindRL = dialog.findViewById(R.id.layoutNoFindRL)
        listCountTV = dialog.findViewById(R.id.listCountTV)
        confirmLayersRL = dialog.findViewById(R.id.confirmLayersRL)
        selectAllCB = dialog.findViewById(R.id.selectAllCB)
        layersRCV = dialog.findViewById(R.id.layersRCV)

        // Stays hidden until a row or the select-all box checks something.
        confirmLayersRL.visibility = View.GONE

        closeRL.setOnClickListener {
            dialog.dismiss()
        }

        // The chosen file comes back through the host activity's result callback, not through this
        // dialog, so the dialog can close right away.
        importFileRL.setOnClickListener{
            openFilePicker(activity)
            dialog.dismiss()
        }

        confirmLayersRL.setOnClickListener{
            // The cast relies on the standard filter building an ArrayList; only the selected
            // models reach the listener.
            selectListener.onSelect(modelMBTilesLayerSelectList.filter { it.isSelect } as ArrayList<DialogMapType.ModelLayerSelect>)
            dialog.dismiss()
        }


        listFilesInDirectory()



        dialog.show()
    }


    private fun openFilePicker(activity: Activity) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*" // Any type, narrowed by EXTRA_MIME_TYPES
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    arrayOf("application/octet-stream")
            )
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION //อ่านไฟล์ออกลบได้
        }
        activity.startActivityForResult(intent, ADD_LAYER_OPEN_FILE_MBTiles)
    }

    /**
     * Rebuilds the list on every call; if the folder is missing, the views, count text and
     * empty-state layout are left untouched.
     */
    private fun listFilesInDirectory() {
        val path: String =
                Environment.getExternalStorageDirectory().absolutePath +
                        "/Android/media/com.selnevio.ixvovo.landmeasure.Glandmeasure/files/mbtiles"

        val directory: File = File(path)
        modelMBTilesLayerSelectList = ArrayList()

        if (directory.exists() && directory.isDirectory) {

            val df = DecimalFormat("#,##0.00")

            if (directory.exists() && directory.isDirectory) {
                // listFiles returns null on an I/O error; the safe call then skips the loop, so
                // the list stays empty and the empty-state layout shows.
                val files = directory.listFiles { dir, name -> name.endsWith(".mbtiles") }

                files?.forEach { file ->
                    val fileSizeInBytes = file.length()
                    // Units use steps of 1024. For example, 1,572,864 bytes gives 1536 KB and 1.5
                    // MB; the GB value is below 1, so the text is "1.50 MB". A 500-byte file falls
                    // through to "500 bytes". The grouping and decimal symbols follow the default
                    // locale.
                    val fileSizeInKB = fileSizeInBytes / 1024.0
                    val fileSizeInMB = fileSizeInKB / 1024.0
                    val fileSizeInGB = fileSizeInMB / 1024.0

                    val fileSize =
                            if (fileSizeInGB >= 1)
                                df.format(fileSizeInGB).toString() + " GB"
                            else if (fileSizeInMB >= 1)
                                df.format(fileSizeInMB).toString() + " MB"
                            else if (fileSizeInKB >= 1)
                                df.format(fileSizeInKB).toString() + " KB"
                            else
                                fileSizeInBytes.toString() + " bytes"

                    // A provider is opened for each file; the name comes from the provider rather
                    // than the file name.
                    val mbtileProvider = MapBoxOfflineTileProvider(file)
                    val bounds = mbtileProvider.bounds

                    val northeastLatLng = bounds.northeast
                    val southwestLatLng = bounds.southwest
                    // The bounding box always holds two points in the order northeast, southwest.
                    val listBounds = arrayListOf<LatLng>().apply {
                        add(northeastLatLng)
                        add(southwestLatLng)
                    }
                    val name = mbtileProvider.name

                    // Every scanned layer starts unselected.
                    var model = DialogMapType.ModelLayerSelect(
                            name = name,
                            desc = fileSize,
                            latLngNorth = northeastLatLng,
                            latLngSouth = southwestLatLng,
                            imageFile = file,
                            layerTransparency = 0F,
                            boundingBox = listBounds,
                            type = "MBTiles",
                            isSelect = false,
                    )

                    modelMBTilesLayerSelectList.add(model)
                }
            } else {
                println("Directory does not exist or is not a directory")
            }
            //CHECK LIST
            if (modelMBTilesLayerSelectList.isEmpty()) {
                layoutNoFindRL.visibility = View.VISIBLE
            } else {
                layoutNoFindRL.visibility = View.GONE
            }
            // The select-all listener is bound before the adapter exists; the row listeners rebind
            // it later.
            setEventCheckBox(modelMBTilesLayerSelectList)
            setAdapter(modelMBTilesLayerSelectList)
            // For example, three files give "3 " followed by the list string resource.
            listCountTV.text = "${modelMBTilesLayerSelectList.size} ${activity.getString(R.string.list)}"

        } else {
            println("Directory does not exist or is not a directory")
        }

    }


    /**
     * Called with modelMBTilesLayerSelectList itself, so both sorts order the same list by name
     * before the adapter takes positions from it.
     */
    private fun setAdapter(layers: ArrayList<DialogMapType.ModelLayerSelect>?) {
        if (modelMBTilesLayerSelectList.size > 1) {
            modelMBTilesLayerSelectList.sortBy { it.name }
        }

        if (layers != null) {
            if (layers.size > 1) {
                layers.sortBy { it.name }
            }
        }

        // Points the master list at the adapter's list; here that is the same object, so the
        // confirm button sees row changes either way.
        val changeListener: ChangeListener = object : ChangeListener {
            override fun onChange(layers: ArrayList<DialogMapType.ModelLayerSelect>) {
                modelMBTilesLayerSelectList = layers
            }
        }

        var mMyAdapter: RecyclerView.Adapter<*> =
            DataAdapter(
                layers!!,
                changeListener
            )

        layersRCV.setAdapter(mMyAdapter)

        val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)


        layersRCV.setLayoutManager(mLayoutManager)
    }

    /**
     * Edits the model objects in place, and its positions index straight into layers.
     */
    inner class DataAdapter(
        var layers: ArrayList<DialogMapType.ModelLayerSelect>,
        var changListener: ChangeListener
    ) :
        RecyclerView.Adapter<DataAdapter.ViewHolder>() {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.custom_listview_mbtiles_add_layers, parent, false)
            return ViewHolder(view)

        }


        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val select = layers[position]

            holder.nameTV.text = select.name
            holder.descTV.text = select.desc


            // The tag must be set before isChecked, because the listener set once in init reads
            // the tag to find the row; this holds when a holder is reused.
            holder.selectCB.tag = position

            // Setting this fires the init listener, which writes the same value back and refreshes
            // the select-all and confirm states.
            holder.selectCB.isChecked = select.isSelect

            // Tapping the card toggles the checkbox, so the change goes through the same listener.
            holder.itemCV.setOnClickListener {
                holder.selectCB.isChecked = !holder.selectCB.isChecked
            }

        }


        override fun getItemCount(): Int {
            return layers.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var descTV: TextView = itemView.findViewById(R.id.descTV)
            var selectCB: CheckBox = itemView.findViewById(R.id.selectCB)

            init {
                // Installed once for each holder; the current row comes from the tag, not from a
                // captured position.
                selectCB.setOnCheckedChangeListener { _, isChecked: Boolean ->

                    val position = selectCB.tag as Int
                    layers[position].isSelect = isChecked
                    if (layers.any { it.isSelect }) {
                        confirmLayersRL.visibility = View.VISIBLE
                    } else {
                        confirmLayersRL.visibility = View.GONE
                    }

                    // With 3 rows and 2 checked, the count is 2, not 3, so select-all is
                    // unchecked. The box is changed while its listener is detached, so the models
                    // are not rewritten and notifyDataSetChanged is not called from inside a bind.
                    if (layers.count { it.isSelect } == layers.size) {
                        selectAllCB.setOnCheckedChangeListener(null)
                        selectAllCB.isChecked = true
                        setEventCheckBox(layers)

                        changListener.onChange(layers)

                    } else {
                        //เลือกไม่ครบ
                        selectAllCB.setOnCheckedChangeListener(null)
                        selectAllCB.isChecked = false
                        setEventCheckBox(layers)

                        changListener.onChange(layers)
                    }

                }
            }
        }
    }

    /**
     * Receives the adapter's list after each row toggle.
     */
    interface ChangeListener {
        fun onChange(layers: ArrayList<DialogMapType.ModelLayerSelect>)
    }

    /**
     * Select-all sets isSelect on every model, then redraws the rows; the rebinding fires the row
     * listeners, which only write the same values back.
     */
    private fun setEventCheckBox(layers: ArrayList<DialogMapType.ModelLayerSelect>) {

        selectAllCB.setOnCheckedChangeListener { compoundButton, isCheck ->
            for (select in layers) {
                select.isSelect = isCheck
            }

            if (isCheck) {
                confirmLayersRL.visibility = View.VISIBLE
            } else {
                confirmLayersRL.visibility = View.GONE
            }

            // Does nothing while no adapter is set or the adapter is not a DataAdapter.
            when (val adapter = layersRCV.adapter) {
                is DataAdapter -> {
                    adapter.notifyDataSetChanged()
                }
            }

        }

    }

    /**
     * Gets only the selected layers, and only when confirm is pressed.
     */
    interface SelectListener {
        fun onSelect(layers: ArrayList<DialogMapType.ModelLayerSelect>)
    }

}

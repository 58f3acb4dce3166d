/*
 * Shows the measurements saved in the current project as a list in which each row has a small
 * hybrid map preview, and lets the user pick one. The list can be filtered by mark type, by group
 * and by a search text. Every filter change calls reload, which queries the data again, reverses
 * it, applies the text filter and installs a new DataAdapter. Each bound row draws its shape
 * through the shared mMap field, and every MapView that has been created is kept in mapViews so
 * onDestroy can release it. Tapping a row returns its id with result code FIND_DATA and closes the
 * screen.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivitySelectMeasureDataBinding
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager
import java.text.SimpleDateFormat
import java.util.Date

class SelectMeasureData : BaseMap() {
    lateinit var binding: ActivitySelectMeasureDataBinding
    var modelList = arrayListOf<ModelData>()
    //---filter
    var markTypeId = "-"
    /**
     * The empty string equals the last entry of the group dialog, labelled "all group", which is
     * the label shown at start.
     */
    var groupId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectMeasureDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //---init setting
        innitSetting(this)
        // Runs before setWidget(), which at once queries groups and data through setGroup() and
        // reload("").
        database()
        setWidget()
        setEvent()

        //---ads
        val layoutAdsBanner: LinearLayout = binding.layoutAdsBannerLL
        this.initAdsBanner(layoutAdsBanner)
        this.initAdsInterstitial(false)
    }

    /**
     * Holds every MapView that has been given onCreate, so a recycled row view is created only
     * once and each one is destroyed exactly once in onDestroy.
     */
    private val mapViews = HashSet<MapView>()

    override fun onDestroy() {
        // The row maps are destroyed before super.onDestroy(), while the activity is still in a
        // valid state.
        for (mv in mapViews) {
            mv.onDestroy()
        }
        mapViews.clear()
        super.onDestroy()
    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setWidget() {
        // The search panel starts hidden; searchLL shows it and searchCloseRL hides and clears it.
        binding.viewSearchCV.visibility = View.GONE
        setTypeMark()
        setGroup()
        reload("")
    }

    private fun setTypeMark() {
        // Recomputed on each click from markTypeId, so the dialog opens on the current choice; if
        // nothing matches it keeps its last value.
        var indexSelect = 0
        val mylist = java.util.ArrayList<String>()
        mylist.add(getString(R.string.area))
        mylist.add(getString(R.string.length))
        mylist.add(getString(R.string.point))
        mylist.add(getString(R.string.all))
        // Parallel to mylist, so dialog index i selects idlist[i]; for example, picking index 1
        // ("length") sets markTypeId to MARK_TYPE_LENGTH.
        val idlist = java.util.ArrayList<String>()
        idlist.add(MARK_TYPE_AREA)
        idlist.add(MARK_TYPE_LENGTH)
        idlist.add(MARK_TYPE_POINT)
        idlist.add("-")
        val ss = mylist.toTypedArray()
        binding.markTypeRL.setOnClickListener {
            for (i in idlist.indices) {
                if (markTypeId == idlist[i]) {
                    indexSelect = i
                }
            }
            val alertDialogBuilder = AlertDialog.Builder(this)
            // A pick dismisses the dialog, stores the id, updates the label and reloads with the
            // current search text, so the search and both filters all apply together.
            alertDialogBuilder.setSingleChoiceItems(ss, indexSelect) { dialog, idx ->
                dialog.dismiss()
                markTypeId = idlist[idx]
                binding.markTypeTV.text = ss[idx]
                reload(binding.searchEdt.text.toString())
            }
            alertDialogBuilder.show()
        }
        binding.markTypeTV.text = mylist.last()
    }

    private fun setGroup() {
        var indexSelect = 0
        // Groups are read once when the screen is set up. A group created afterwards does not
        // appear in the dialog until the activity is created again.
        val dataModelList = functionGroup.getModelByProjectIdList(settingProjectLast)
        val idlist = java.util.ArrayList<String>()
        val mylist = java.util.ArrayList<String>()
        // The list is built as "-" (not specified), then one entry per group id, then "" (all).
        // With groups 4 and 7, idlist is ["-","4","7",""].
        idlist.add("-")
        mylist.add(getString(R.string.not_specified))
        for (i in dataModelList.indices) {
            idlist.add(dataModelList[i].id.toString())
            // Every group needs a non-null groupName, because !! throws for a null one.
            mylist.add(dataModelList[i].groupName!!)
        }
        idlist.add("")
        mylist.add(getString(R.string.all_group))
        for (i in idlist.indices) {
            if (groupId == idlist[i]) {
                indexSelect = i
            }
        }
        val ss = mylist.toTypedArray()
        binding.groupRL.setOnClickListener {
            for (i in idlist.indices) {
                if (groupId == idlist[i]) {
                    indexSelect = i
                }
            }
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setSingleChoiceItems(ss, indexSelect) { dialog, idx ->
                dialog.dismiss()
                groupId = idlist[idx]
                binding.groupTV.text = ss[idx]
                reload(binding.searchEdt.text.toString())
            }
            alertDialogBuilder.show()
        }
        binding.groupTV.text = mylist.last()
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            this.finish()
        }
        //----search
        binding.searchCloseRL.setOnClickListener {
            // Closing the search hides the panel, clears the text and reloads with an empty query,
            // which brings back the full filtered list.
            binding.viewSearchCV.visibility = View.GONE
            binding.searchEdt.setText(null)
            reload("")
        }
        binding.searchLL.setOnClickListener {
            binding.viewSearchCV.visibility = View.VISIBLE
        }
        // Only the IME search action triggers a reload. Other actions return false so the default
        // editor handling still runs.
        binding.searchEdt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                reload(v?.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        //---filter
        binding.filterLL.setOnClickListener {
            if (binding.viewFilterCV.visibility == View.GONE) {
                binding.viewFilterCV.visibility = View.VISIBLE
            } else {
                binding.viewFilterCV.visibility = View.GONE
            }
        }
    }

    private fun setTextCountData() {
        // A missing adapter counts as zero items and shows the "no data found" message.
        if ((binding.dataRCV.adapter?.itemCount ?: 0) > 0) {
            binding.checkDataTV.text = ""
        } else {
            binding.checkDataTV.text = getString(R.string.no_find_data)
        }
    }


    //---reload
    private fun reload(query: String) {
        // The list is fetched again on each call with the project setting and both filter ids, and
        // the field is replaced. The filtered list built from it is what the adapter shows.
        this.modelList =
            functionData.getModelListByProjectIdByTypeMarkIdByGroupId(
                settingProjectLast,
                markTypeId,
                groupId
            )
        this.modelList.reverse()
        //---filter
        val modelFilterList: List<ModelData> = modelList.filter { item ->
            (item?.code == query) || (item?.name!!.contains(query))
        }
        this.setAdap(modelFilterList)
        this.setTextCountData()
    }


    private fun setAdap(moFilter: List<ModelData>) {
        // A new adapter and layout manager are installed on each reload rather than the old
        // adapter being updated.
        val adap = DataAdapter(this.applicationContext, this, moFilter)
        binding.dataRCV.adapter = adap
        binding.dataRCV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * Binds the filtered ModelData list to rows that show text details and a map preview of each
     * measurement.
     */
    inner class DataAdapter(
        private val mContext: Context,
        private val activity: Activity,
        val modelList: List<ModelData>
    ) : RecyclerView.Adapter<DataAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.custom_list_select_measure_data, parent, false)
            return ViewHolder(view)
        }

        @SuppressLint("SetTextI18n", "PotentialBehaviorOverride", "SimpleDateFormat")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The formatter is built on each bind with the default locale: day without padding,
            // abbreviated month, four-digit year and 24-hour time.
            val dateFormat = SimpleDateFormat("d MMM yyyy HH:mm:ss")
            val m = modelList[position]
            // The group is looked up per row; a null result shows the "no group" label.
            val g: ModelGroup? = functionGroup.getdataModelByGroupId(m.groupId)
            val latLngList = convertStringToLatLngOfRemem(m.dataLatLng)
            holder.codeTV.text = m.code
            holder.nameTV.text = m.name
            if (m.markType == MARK_TYPE_AREA) {
                holder.valueTV.visibility = View.VISIBLE
                // SphericalUtil.computeArea returns square meters on the sphere, which
                // calculateArea then turns into the displayed text.
                holder.valueTV.text =
                    calculateArea(this@SelectMeasureData, SphericalUtil.computeArea(latLngList))
            } else if (m.markType == MARK_TYPE_LENGTH) {
                holder.valueTV.visibility = View.VISIBLE
                holder.valueTV.text = calculateLength(
                    this@SelectMeasureData,
                    m.markType,
                    latLngList
                )
            } else {
                holder.valueTV.visibility = View.GONE
            }
            if (g == null) {
                holder.groupNameTV.text = getString(R.string.no_group)
            } else {
                holder.groupNameTV.text = g.groupName
            }
            // createDate is read as epoch milliseconds.
            holder.createDateTV.text = dateFormat.format(Date(m.createDate.toLong()))
            //--event
            holder.itemCV.setOnClickListener {
                // The caller receives status "normal" and the row's id in the extras under result
                // code FIND_DATA.
                val intent = Intent()
                intent.putExtra("status", "normal")
                intent.putExtra("id", m.id)
                this@SelectMeasureData.setResult(FIND_DATA, intent)
                this@SelectMeasureData.finish()
            }
            //--view map style
            holder.mapView.tag = position
            // MapView needs its lifecycle forwarded by hand, so onCreate is called once per view
            // and onResume on every bind. Without them the row map does not render.
            if (mapViews.add(holder.mapView)) holder.mapView.onCreate(null)
            // The activity-wide mMap is pointed at this row's map before clear() and the draw
            // helpers run. clear() removes shapes left from an earlier row when a view is reused,
            // and mMap ends up referring to whichever row map became ready last.
            holder.mapView.getMapAsync { googleMap ->
                this@SelectMeasureData.mMap = googleMap
                this@SelectMeasureData.mMap!!.uiSettings.setMapToolbarEnabled(false) // ทำปุ่มนำทางหาย(hide navigation buttons)
                this@SelectMeasureData.mMap!!.mapType =
                    GoogleMap.MAP_TYPE_HYBRID
                this@SelectMeasureData.mMap!!.clear()
                // A length draws a polyline and an area draws a polygon, and the camera centres on
                // the drawn points. Any other type draws markers into a new MarkerManager
                // collection and centres on their positions.
                if (m?.markType == MARK_TYPE_LENGTH) {
                    centerCamera(
                        this@SelectMeasureData.mMap!!,
                        drawPolyLine(m).points as ArrayList<LatLng>
                    )
                } else if (m?.markType == MARK_TYPE_AREA) {
                    centerCamera(
                        this@SelectMeasureData.mMap!!,
                        drawPolygon(m).points as ArrayList<LatLng>
                    )
                } else {
                    val boundZoom = arrayListOf<LatLng>()
                    val markerManager = MarkerManager(mMap)
                    val collection: MarkerManager.Collection = markerManager.newCollection()
                    val collectionMarker = drawMarker(m, collection)
                    collectionMarker?.markers?.forEach {
                        boundZoom.add(it.position)
                    }
                    centerCamera(this@SelectMeasureData.mMap!!, boundZoom)
                }
            }
            holder.mapView.onResume()
            holder.mapView.isClickable = false
        }

        /**
         * Looks up the row's views once per inflated layout and reuses them on each later bind.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var mapView: MapView = itemView.findViewById(R.id.mapView)
            var codeTV: TextView = itemView.findViewById(R.id.codeTV)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var valueTV: TextView = itemView.findViewById(R.id.valueTV)
            var groupNameTV: TextView = itemView.findViewById(R.id.groupNameTV)
            var createDateTV: TextView = itemView.findViewById(R.id.createDateTV)

            override fun onMapReady(googleMap: GoogleMap) {
                this@SelectMeasureData.mMap = googleMap
                this@SelectMeasureData.mMap!!.uiSettings.setMapToolbarEnabled(false) // ทำปุ่มนำทางหาย(hide navigation buttons)
                this@SelectMeasureData.mMap!!.mapType =
                    GoogleMap.MAP_TYPE_HYBRID
                this@SelectMeasureData.mMap!!.clear()
                // Unlike the bind callback, this reads the row from the activity's modelList field
                // at adapterPosition rather than from the adapter's own list.
                val m = this@SelectMeasureData.modelList[this.adapterPosition]!!
                if (m?.markType == MARK_TYPE_LENGTH) {
                    centerCamera(
                        this@SelectMeasureData.mMap!!,
                        drawPolyLine(m).points as ArrayList<LatLng>
                    )
                } else if (m?.markType == MARK_TYPE_AREA) {
                    centerCamera(
                        this@SelectMeasureData.mMap!!,
                        drawPolygon(m).points as ArrayList<LatLng>
                    )
                } else {
                    val boundZoom = arrayListOf<LatLng>()
                    val markerManager = MarkerManager(mMap)
                    val collection: MarkerManager.Collection = markerManager.newCollection()
                    val collectionMarker = drawMarker(m, collection)
                    collectionMarker?.markers?.forEach {
                        boundZoom.add(it.position)
                    }
                    centerCamera(this@SelectMeasureData.mMap!!, boundZoom)
                }
            }
        }

        /**
         * Pairs with the onResume() in onBindViewHolder, so a row that scrolls out of use pauses
         * its map; onDestroy is left to the activity.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            super.onViewRecycled(holder)
            holder.mapView.onPause()
        }

        /**
         * Counts the filtered list given to the adapter, not the activity's full modelList.
         */
        override fun getItemCount(): Int {
            return modelList.size
        }
    }
}

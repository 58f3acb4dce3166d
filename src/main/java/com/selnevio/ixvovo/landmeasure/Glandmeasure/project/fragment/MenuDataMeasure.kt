/*
 * Shows a project's saved measurements as a filterable list with a map preview in each row, and
 * exports the visible or selected rows. Measurements and groups arrive through activity-scoped
 * view models. Each update feeds reload, which filters modelDataMeasureList by mark type, group
 * and search text into modelShowList, rebuilds the adapter and recomputes the area total. The
 * fields markTypeId, groupId and displayUnitArea hold the current filters and unit; reload,
 * calculate and the adapter all read them, so they must be set before reload runs. Selection mode
 * is tracked by isSelectItems plus a per-row isSelect flag, and showMenu converts the chosen rows
 * to ModelData for the export screens.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportExcel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportKML
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapExportPDF
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentMenuDataMeasureBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.HandleData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.MainProjectEventViewModel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.firestore.GeoPoint
import com.google.maps.android.SphericalUtil
import java.text.SimpleDateFormat

class MenuDataMeasure : BaseMapFragment() {
    lateinit var binding: FragmentMenuDataMeasureBinding
    private lateinit var eventViewModelMeasure: EventViewModelMeasure
    internal lateinit var mainActivityEventViewModel: MainProjectEventViewModel
    /**
     * Filled by onActivityResult with the points of a looked-up record: length records go here,
     * all others into postArea.
     */
    var postLength: ArrayList<GeoPoint>? = null
    /**
     * True while the list is in multi-select mode. A long press sets it, and an item tap clears it
     * again once no row is checked.
     */
    var isSelectItems = false
    var postArea: ArrayList<GeoPoint>? = null
    var postPoint: GeoPoint? = null
    var modelDataGroupList: ArrayList<DataGroup> = ArrayList()
    var modelDataMeasureList: ArrayList<DataMeasure> = ArrayList()
    var projectId: String = ""
    /**
     * Mark type filter: "area", "length", or "-" for all types.
     */
    var markTypeId: String = "-"
    /**
     * Group filter: a group keyRef, "-" to match records whose groupId is "-" (listed as not
     * specified), or "" for all groups.
     */
    var groupId: String = ""
    /**
     * Area unit name passed to the area formatter. onActivityCreated restores it, and
     * onSaveInstanceState keeps it across recreation.
     */
    private var displayUnitArea: String = ""

    companion object {
        private const val STATE_DISPLAY_UNIT_AREA = "state_display_unit_area"
        /**
         * Payload sent with notifyItemRangeChanged so that rows refresh only their area text after
         * a unit change.
         */
        private const val PAYLOAD_DISPLAY_UNIT_AREA = "payload_display_unit_area"
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMenuDataMeasureBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The unit comes from the saved state first, then the stored setting, then
        // R.string.rai_ngan_square_wah as the last default.
        displayUnitArea = savedInstanceState?.getString(STATE_DISPLAY_UNIT_AREA)
            ?: getSettingUnitArea()
            ?: getString(R.string.rai_ngan_square_wah)

        initObserve()
        // setWidget hides the panels. Then the group and type pickers get their listeners, and
        // their labels are taken from the current groupId and markTypeId.
        setWidget()
        setEvent()
        setGroup()
        setTypeMark()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Without this, a configuration change would reset the chosen unit to the setting or
        // default.
        outState.putString(STATE_DISPLAY_UNIT_AREA, displayUnitArea)
        super.onSaveInstanceState(outState)
    }




    private fun initObserve() {
        if (activity != null) {
            // Both view models come from the activity's ViewModelProvider, so they are shared with
            // the activity and with any other fragment that asks for the same class.
            mainActivityEventViewModel =
                ViewModelProvider(requireActivity()).get(MainProjectEventViewModel::class.java)
            mainActivityEventViewModel.changeFragment()
            eventViewModelMeasure =
                ViewModelProvider(requireActivity()).get(EventViewModelMeasure::class.java)
            eventViewModelMeasure.updateUserProfileEvent.observe(viewLifecycleOwner) { }

            // keyRef is force-unwrapped, so a project event with a null value or a null keyRef
            // throws here. projectId is later handed to HandleData.
            eventViewModelMeasure.updateProjectEvent.observe(viewLifecycleOwner) { modelDataProject ->
                projectId = modelDataProject?.keyRef!!
            }
            // Each update replaces the whole list and re-filters with an empty query. No search
            // text is applied even if the search box still holds some, and rows are rebuilt with
            // selection cleared.
            eventViewModelMeasure.updateDataMeasureEvent.observe(viewLifecycleOwner) { measureList ->
                modelDataMeasureList = measureList
                reload("")
            }
            // Rebuilds the group picker so that added or removed groups appear. The label follows
            // the current groupId.
            eventViewModelMeasure.updateDataGroupEvent.observe(viewLifecycleOwner){
                modelDataGroupList = it
                setGroup()
            }

            databaseInnit(requireActivity())
        }

    }

    private fun setWidget() {
        // The search box, detail panel and selection bar start hidden; the filter panel keeps the
        // visibility set in its layout.
        binding.viewSearchCV.visibility = View.GONE
        binding.layoutDetailLL.visibility = View.GONE
        binding.viewSelectListLL.visibility = View.GONE
    }

    private fun setEvent() {
        // Closing search clears the text and shows the list with no query again.
        binding.searchCloseRL.setOnClickListener {
            binding.viewSearchCV.visibility = View.GONE
            binding.searchEdt.text = null
            reload("")
        }
        binding.searchLL.setOnClickListener {
            // The search button toggles the box, and a second press behaves like the close button.
            if (binding.viewSearchCV.visibility == View.GONE) {
                binding.viewSearchCV.visibility = View.VISIBLE
            } else {
                binding.viewSearchCV.visibility = View.GONE
                binding.searchEdt.text = null
                reload("")
            }
        }
        // Only the keyboard's search action runs the query. Returning true consumes that action,
        // and other actions fall through to the default handling.
        binding.searchEdt.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                reload(v?.text.toString())
                return@setOnEditorActionListener true
            }
            false
        }
        binding.filterLL.setOnClickListener {
            if (binding.viewFilterCV.visibility == View.GONE) {
                binding.viewFilterCV.visibility = View.VISIBLE
            } else {
                binding.viewFilterCV.visibility = View.GONE
            }
        }
        binding.detailLL.setOnClickListener {
            if (binding.layoutDetailLL.visibility == View.GONE) {
                binding.layoutDetailLL.visibility = View.VISIBLE
            } else {
                binding.layoutDetailLL.visibility = View.GONE
            }
        }
        binding.menuLL.setOnClickListener {
            showMenu()
        }
        // Marks every visible row and rebuilds the adapter. setAdap calls setSize, which shows the
        // selection bar with the new count.
        binding.allSelectRL.setOnClickListener {
            for (data in modelShowList) {
                data.isSelect = true
            }
            setAdap()
        }
        // Leaves selection mode. reload rebuilds every row with isSelect false, so no check marks
        // remain.
        binding.closeSelectRL.setOnClickListener {
            binding.viewSelectListLL.visibility = View.GONE
            isSelectItems = false
            reload("")
        }
    }

    private fun showMenu() {
        // Builds the export list first, so an empty result can stop before any menu appears.
        val modelData = ArrayList<ModelData>()
        // In selection mode only checked rows are exported; otherwise every row that currently
        // passes the filters is exported.
        if (isSelectItems) {
            modelShowList.filter { it.isSelect }.forEach {
                modelData.add(convertModelData(it))
            }
        } else {
            modelShowList.forEach {
                // Same conversion as convertModelData, written out inline for each row.
                val model = ModelData()
                model.createDate = it.createDate?.toDate()?.time.toString()
                model.updateDate =  it.updateDate?.toDate()?.time.toString()
                val listLatLng: ArrayList<LatLng> = ArrayList()
                if (it.markType == "area") {
                    it.coordinateArea?.forEach { place ->
                        listLatLng.add(LatLng(place.latitude, place.longitude))
                    }
                } else if (it.markType == "length") {
                    it.coordinateLength?.forEach { place ->
                        listLatLng.add(LatLng(place.latitude, place.longitude))
                    }
                }
                val polygonCentroid = getPolygonCenterPoint(listLatLng)
                model.dataLatLng = convertLatLngToText(listLatLng)
                model.name = it.name
                model.locationName = it.locationName
                model.detail = it.detail
                model.groupId = it.groupId
                model.markType = it.markType
                model.code = it.code
                model.latitudeCenter = polygonCentroid.latitude
                model.longitudeCenter = polygonCentroid.longitude
                modelData.add(model)
            }
        }
        // When nothing is visible or nothing is checked, an alert is shown and no menu opens.
        if (modelData.isEmpty()) {
            alertBase(
                requireActivity(),
                getString(R.string.alert),
                getString(R.string.no_find_data)
            )
            return
        }
        val menuBottomSheet: ArrayList<BottomSheetMenu.ModelMenuBottomSheet> =
            ArrayList()

        menuBottomSheet.add(BottomSheetMenu.ModelMenuBottomSheet(requireActivity().getString(R.string.export_kml), "",
            R.drawable.ic_file_kml))

        menuBottomSheet.add(BottomSheetMenu.ModelMenuBottomSheet(requireActivity().getString(R.string.export_excel_xls), "",
            R.drawable.ic_file_xls))

        menuBottomSheet.add(BottomSheetMenu.ModelMenuBottomSheet(requireActivity().getString(R.string.export_pdf), "",
            R.drawable.ic_file_pdf))


        BottomSheetMenu(
            requireActivity(),
            menuBottomSheet,
            null,
            object : BottomSheetMenu.SelectListener {
                override fun onMyClick(
                    mModel: BottomSheetMenu.ModelMenuBottomSheet,
                    position: Int
                ) {
                    // Positions follow the order the entries were added above: 0 is KML, 1 is
                    // Excel, 2 is PDF. Each screen gets exportAll false and the list under
                    // "dataSelect", which putParcelableArrayListExtra requires to hold Parcelable
                    // items.
                    when (position) {
                        0 -> {
                            val intent = Intent(requireActivity(), DataExportKML::class.java)
                            intent.putExtra("exportAll", false)
                            intent.putParcelableArrayListExtra("dataSelect", modelData)
                            startActivity(intent)
                        }
                        1 -> {
                            val intent = Intent(requireActivity(), DataExportExcel::class.java)
                            intent.putExtra("exportAll", false)
                            intent.putParcelableArrayListExtra("dataSelect", modelData)
                            startActivity(intent)
                        }
                        2 -> {
                            val intent = Intent(requireActivity(), DataMapExportPDF::class.java)
                            intent.putExtra("exportAll", false)
                            intent.putParcelableArrayListExtra("dataSelect", modelData)
                            startActivity(intent)
                        }
                        else -> {}
                    }
                }
            })
    }
    /**
     * Turns one row into the export model. Dates become epoch milliseconds as text, and a null
     * date gives the string "null" because toString is called on a null Long. Area rows use
     * coordinateArea, length rows use coordinateLength, and any other markType gets an empty point
     * list. The centre comes from getPolygonCenterPoint on that list, and the points are stored as
     * text through convertLatLngToText.
     */
    private  fun convertModelData(data: ModelDataForm): ModelData {
        val model = ModelData()
        model.createDate = data.createDate?.toDate()?.time.toString()
        model.updateDate =  data.updateDate?.toDate()?.time.toString()
        val listLatLng: ArrayList<LatLng> = ArrayList()
        if (data.markType == "area") {
            data.coordinateArea?.forEach { place ->
                listLatLng.add(LatLng(place.latitude, place.longitude))
            }
        } else if (data.markType == "length") {
            data.coordinateLength?.forEach { place ->
                listLatLng.add(LatLng(place.latitude, place.longitude))
            }
        }
        val polygonCentroid = getPolygonCenterPoint(listLatLng)
        model.dataLatLng = convertLatLngToText(listLatLng)
        model.name = data.name
        model.locationName = data.locationName
        model.detail = data.detail
        model.groupId = data.groupId
        model.markType = data.markType
        model.code = data.code
        model.latitudeCenter = polygonCentroid.latitude
        model.longitudeCenter = polygonCentroid.longitude
        return model
    }

    private fun setTypeMark() {
        // Labels and ids are parallel lists: index 0 is area, 1 is length, and 2 is all, with the
        // id "-".
        val markType: MutableList<String> = ArrayList()
        markType.add(getString(R.string.area))
        markType.add(getString(R.string.length))
        markType.add(getString(R.string.all))
        val markTypeId: MutableList<String> = ArrayList()
        markTypeId.add("area")
        markTypeId.add("length")
        markTypeId.add("-")
        var indexSelect = 0
        val items = markType.toTypedArray<CharSequence>()
        // The checked index is looked up on each click so the dialog marks the current filter.
        // Picking an entry updates markTypeId and the label, then reloads with no query.
        binding.markTypeRL.setOnClickListener {
            for (a in markTypeId.indices) {
                if (this@MenuDataMeasure.markTypeId == markTypeId[a]) {
                    indexSelect = a
                }
            }
            val builder = AlertDialog.Builder(requireActivity()).apply {
                setSingleChoiceItems(items, indexSelect) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    this@MenuDataMeasure.markTypeId = markTypeId[which]
                    binding.markTypeTV.text = items[which]
                    reload("")
                }
            }
            builder.show()
        }
        // The label starts at the last entry, the "all" text, which matches the initial "-" of
        // markTypeId.
        binding.markTypeTV.text = markType[markType.lastIndex]
    }

    private fun setGroup() {
        // Builds parallel id and name lists: "-" with the not-specified name first, then each
        // group's keyRef and groupName, then "" for all groups. With groups A and B the ids are
        // ["-", A, B, ""], so the default groupId "" selects index 3. keyRef and groupName are
        // force-unwrapped, so a group missing either one throws.
        val groupId: MutableList<String> = ArrayList()
        val group: MutableList<String> = ArrayList()
        groupId.add("-")
        group.add(getString(R.string.not_specified))
        for (i in modelDataGroupList.indices) {
            groupId.add(modelDataGroupList[i].keyRef!!)
            group.add(modelDataGroupList[i].groupName!!)
        }
        groupId.add("")
        group.add(getString(R.string.all_group))
        var indexSelect = 0

        for (a in groupId.indices) {
            if (this.groupId == groupId[a]) {
                indexSelect = a
            }
        }
        val items = group.toTypedArray<CharSequence>()
        // The listener captures this call's lists. A later setGroup installs a new listener that
        // holds the updated groups.
        binding.groupRL.setOnClickListener {
            for (a in groupId.indices) {
                if (this@MenuDataMeasure.groupId == groupId[a]) {
                    indexSelect = a
                }
            }
            val builder = AlertDialog.Builder(requireActivity()).apply {
                setSingleChoiceItems(items, indexSelect) { dialog: DialogInterface, which: Int ->
                    dialog.dismiss()
                    this@MenuDataMeasure.groupId = groupId[which]
                    binding.groupTV.text = items[which]
                    reload("")
                }
            }
            builder.show()
        }
        // The label shows the entry that matches the current groupId.
        binding.groupTV.text = items[indexSelect]
    }


    private fun setTextCountData(list: List<DataMeasure>) {
        // Shows the empty-state view only when nothing passes the filters.
        if (list.isNotEmpty()) {
            binding.noValueLL.visibility = View.GONE
        } else binding.noValueLL.visibility = View.VISIBLE

    }
    /**
     * Filters by mark type and group, then by query: a row passes if its code equals the query or
     * its name contains it. An empty query keeps every row with a non-null name, since every
     * string contains "", and a null name throws. The result is copied into modelShowList with
     * isSelect false, dropping any selection, and then the adapter and the area total are rebuilt.
     */
    fun reload(query: String) {
        val moFilter: List<DataMeasure> = (if (markTypeId === "-" && groupId === "") {
            modelDataMeasureList
        } else if (groupId === "") {
            modelDataMeasureList.filter { it.markType == markTypeId }
        } else if (markTypeId === "-") {
            modelDataMeasureList.filter { it.groupId == groupId }
        } else {
            modelDataMeasureList.filter { it.markType == markTypeId && it.groupId == groupId }
        }).filter { it.code == query || it.name!!.contains(query) }
        setTextCountData(moFilter)
        // %,d groups thousands in the default locale, so 1234 rows show as "1,234" followed by the
        // items string.
        binding.dataTotalNumberTV.text =
            String.format("%,d", moFilter.size) + " " + getString(R.string.items)
        modelShowList.clear()
        for (data in moFilter) {
            // keyRef and both dates are force-unwrapped, so a record missing any of them throws
            // here.
            modelShowList.add(  ModelDataForm(
                data.keyRef!!,
                data.createDate!!,
                data.updateDate!!,
                data.createBy,
                data.createName,
                data.createImageUrl,
                data.coordinatePoint,
                data.coordinateArea,
                data.coordinateLength,
                data.coordinateCenter,
                data.name,
                data.detail,
                data.code,
                data.locationName,
                data.groupId,
                data.markType,
                false
            ))
        }
        setAdap()
        calculate()
        // The area panel's listener is set again on every reload, and each new one replaces the
        // earlier.
        binding.areaSelectDetailRL.setOnClickListener {
            dialogChangeUnitArea()
        }
    }

    /**
     * Opens the unit picker with the current unit. A null or empty choice changes nothing.
     * Otherwise the total is recomputed and every row is notified with the unit payload, so
     * onBindViewHolder redraws only the area text and leaves the map previews alone.
     */
    private fun dialogChangeUnitArea() {
        DialogChangeUnitArea(
            requireActivity(),
            displayUnitArea,
            null,
            object : DialogChangeUnitArea.ButtonClickListener {
                override fun onClick(areaUnitName: String?) {
                    if (areaUnitName.isNullOrEmpty()) {
                        return
                    }
                    displayUnitArea = areaUnitName
                    calculate()
                    binding.dataRCV.adapter?.notifyItemRangeChanged(
                        0,
                        modelShowList.size,
                        PAYLOAD_DISPLAY_UNIT_AREA
                    )
                }
            }
        )
    }

    private fun calculateDisplayArea(area: Double): String {
        // Uses the host BaseActivity's formatter with the chosen unit. If the host is not a
        // BaseActivity, it falls back to calculateArea, which is given no unit.
        val baseActivity = requireActivity() as? BaseActivity
        return baseActivity
            ?.calculateArea(requireActivity(), area, displayUnitArea)
            ?: calculateArea(area)
    }

    private fun calculate() {
        // Sums SphericalUtil.computeArea, in square metres, over the visible area rows only;
        // length rows add nothing. For example, plots of 400 m² and 1,200 m² pass 1,600 m² to the
        // formatter.
        var area = 0.0
        modelShowList.forEach {
            if (it.markType == "area") {
                val listLatLng: ArrayList<LatLng> = ArrayList()
                it.coordinateArea?.forEach { place ->
                    listLatLng.add(LatLng(place.latitude, place.longitude))
                }
                val squareMetres = SphericalUtil.computeArea(listLatLng)
                area += squareMetres
            }
        }

        binding.areaTotalTV.text = calculateDisplayArea(area)

        // The total card shows only when the type filter can include area rows, that is, area or
        // all.
        if (markTypeId == "area" || markTypeId == "-") {
            binding.layoutAreaCV.visibility = View.VISIBLE
        } else {
            binding.layoutAreaCV.visibility = View.GONE
        }
    }


    private fun setAdap() {
        // A new adapter is made on each call instead of notifying the old one, so every visible
        // row is bound again and gets a new map preview.
        val adapter = DataAdapter(requireActivity(), requireActivity())
        binding.dataRCV.adapter = adapter
        binding.dataRCV.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.VERTICAL,
            false
        )
        setSize()
    }

    private fun setSize() {
        // Counts the checked rows for the selection bar, which stays visible only while at least
        // one row is checked.
        val selectType = modelShowList.filter { it.isSelect }
        binding.selectSizeListTV.text = getString(R.string.select ) + " "+ selectType.size.toString()+ " " + getString(R.string.items)
        if (selectType.isNotEmpty()) {
            binding.viewSelectListLL.visibility = View.VISIBLE
        } else {
            binding.viewSelectListLL.visibility = View.GONE
        }
    }
    /**
     * Row model made of the DataMeasure fields plus isSelect. Selection therefore lives only in
     * modelShowList and is lost whenever reload rebuilds it.
     */
    class ModelDataForm(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var createBy: String? = null,
        var createName: String? = null,
        var createImageUrl: String? = null,
        var coordinatePoint: GeoPoint? = null,
        var coordinateArea: ArrayList<GeoPoint>? = null,
        var coordinateLength: ArrayList<GeoPoint>? = null,
        var coordinateCenter: GeoPoint? = null,
        var name: String? = null,
        var detail: String? = null,
        var code: String? = null,
        var locationName: String? = null,
        var groupId: String? = null,
        var markType: String? = null,
        var isSelect :Boolean = false,
    )

    /**
     * Rows currently shown. The adapter, export menu, area total and selection count all read this
     * list. Only reload replaces its contents, while clicks flip isSelect in place.
     */
    val modelShowList: ArrayList<ModelDataForm> = ArrayList()

    /**
     * As an inner class, the adapter reads modelShowList, the filters and the fragment's helpers
     * directly, and it holds a reference to the fragment. onDestroyView detaches it.
     */
    inner class DataAdapter(
        private val mContext: Context,
        private val activity: Activity,
    ) :
        RecyclerView.Adapter<DataAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_list_data, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: List<Any>) {
            // A unit change only needs the area text refreshed
            if (payloads.contains(PAYLOAD_DISPLAY_UNIT_AREA)) {
                val item = modelShowList[position]
                // Length rows are skipped because their text does not depend on the area unit.
                if (item.markType == "area") {
                    val listLatLng: ArrayList<LatLng> = ArrayList()
                    item.coordinateArea?.forEach { place ->
                        listLatLng.add(LatLng(place.latitude, place.longitude))
                    }
                    val squareMetres = SphericalUtil.computeArea(listLatLng)
                    holder.valueTV.text = calculateDisplayArea(squareMetres)
                }
                return
            }
            // Any other payload, or none, goes on to the full bind below.
            super.onBindViewHolder(holder, position, payloads)
        }

        /**
         * Fills one row with its code, name, measured value, group name, creation date, selection
         * colour, click handlers and a map preview.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {

            // Created on each bind, using the device's default locale for month names.
            val dateFormat = SimpleDateFormat("d MMM yyyy HH:mm:ss")

            val data = modelShowList[position]
            // singleOrNull yields null when no group, or more than one group, has this keyRef;
            // both cases show the no-group text.
            val group = modelDataGroupList.singleOrNull { it.keyRef == data.groupId }

            holder.codeTV.text = data.code
            holder.nameTV.text = data.name

            if (data.markType == "area") {
                val listLatLng: ArrayList<LatLng> = ArrayList()
                data.coordinateArea?.forEach { place ->
                    listLatLng.add(LatLng(place.latitude, place.longitude))
                }
                val squareMetres = SphericalUtil.computeArea(listLatLng)
                holder.valueTV.text = calculateDisplayArea(squareMetres)
            } else {
                val listLatLng: ArrayList<LatLng> = ArrayList()
                data.coordinateLength?.forEach { place ->
                    listLatLng.add(LatLng(place.latitude, place.longitude))
                }
                // Non-area rows are shown as a length built from coordinateLength. markType is
                // force-unwrapped here, so a null type throws.
                holder.valueTV.text = calculateLength(data.markType!!, listLatLng)
            }
            if (group == null) {
                holder.groupNameTV.text = getString(R.string.no_group)
            } else {
                holder.groupNameTV.text = group.groupName
            }
            holder.createDateTV.text = dateFormat.format(data.createDate?.toDate())

            if (data.isSelect) {
                // Grey marks a checked row and white an unchecked one.
                holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorGray))
            } else {
                holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorWhite))
            }
            holder.menuLL.setOnClickListener {
                // Opens HandleData for the stored DataMeasure with the same keyRef; single throws
                // if there is none or more than one. Delete drops the record from the local list
                // and reloads, and edit goes to the map through the activity view model.
                HandleData(requireActivity(), modelDataMeasureList.single { it.keyRef ==  data.keyRef}, projectId, object : HandleData.ButtonClickListener{
                    override fun editMeasure(m: DataMeasure) {
                        mainActivityEventViewModel.editMeasureOnMap(m)
                    }

                    override fun delete() {
                        modelDataMeasureList.removeAll { it.keyRef == data.keyRef }
                        reload("")
                    }

                    override fun editDetail(m: DataMeasure) {

                    }

                })
                notifyDataSetChanged()
            }

            holder.itemCV.setOnClickListener {
                // In selection mode a tap flips this row's flag and redraws the list; otherwise it
                // shows the record on the map.
                if (isSelectItems) {
                    modelShowList[position].isSelect = !data.isSelect
                    setSize()
                    notifyDataSetChanged()
                } else {
                    val model = modelDataMeasureList.single { it.keyRef ==  data.keyRef}
                    mainActivityEventViewModel.viewMeasureOnMap(model)
                }
                // Unchecking the last row ends selection mode, so the next tap opens the map
                // again.
                if (!modelShowList.any { it.isSelect }) {
                    this@MenuDataMeasure.isSelectItems = false
                }
            }
            holder.itemCV.setOnLongClickListener {
                // A long press enters selection mode with only this row checked. All flags are
                // cleared first, so data, the same object as this row, reads false and its flag
                // becomes true.
                this@MenuDataMeasure.isSelectItems = true
                for (model in modelShowList) {
                    model.isSelect = false
                }
                modelShowList[position].isSelect = !data.isSelect
                setSize()
                notifyDataSetChanged()
                true
            }

            // The preview map is created and resumed during the bind because it has no lifecycle
            // of its own; onViewRecycled pauses and destroys it.
            holder.mapView.tag = position
            holder.mapView.onCreate(null)
            holder.mapView.getMapAsync {
                // Each ready map is stored in the shared mMap field before drawing, so mMap refers
                // to whichever preview became ready last.
                this@MenuDataMeasure.mMap = it
                mMap!!.uiSettings.isMapToolbarEnabled = false
                mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID

                mMap!!.clear()
                // The row is copied back into a DataMeasure for the drawing helpers. Length rows
                // are drawn as a polyline and all others as a polygon, and centerCamera receives
                // the drawn points.
                modelShowList[position].let { item ->
                    val dataMeasure = DataMeasure(keyRef = item.keyRef, createDate = item.createDate, updateDate = item.updateDate,
                        createBy = item.createBy, createName = item.createName, createImageUrl = item.createImageUrl, coordinatePoint = item.coordinatePoint,
                        coordinateArea = item.coordinateArea, coordinateLength = item.coordinateLength, coordinateCenter = item.coordinateCenter,
                        name = item.name, detail = item.detail, code = item.code, locationName = item.locationName, groupId = item.groupId, markType = item.markType)
                    if (item.markType == "length") {
                        centerCamera(mMap!!, drawPolyLine(dataMeasure, modelDataGroupList).points as ArrayList<LatLng>)
                    } else {
                        centerCamera(mMap!!, drawPolygon(dataMeasure, modelDataGroupList).points as ArrayList<LatLng>)
                    }
                }
            }
            holder.mapView.onResume()
            holder.mapView.isClickable = false
        }

        override fun getItemCount(): Int {
            return modelShowList.size
        }

        /**
         * Releases the preview map when the row is recycled, pairing with the onCreate and
         * onResume calls made in onBindViewHolder.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            holder.mapView.onPause()
            holder.mapView.onDestroy()
            super.onViewRecycled(holder)
        }

        inner class ViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
            /**
             * Looks up the row's views once, when the holder is created.
             */
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var mapView: MapView = itemView.findViewById(R.id.mapView)
            var codeTV: TextView = itemView.findViewById(R.id.codeTV)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var valueTV: TextView = itemView.findViewById(R.id.valueTV)
            var groupNameTV: TextView = itemView.findViewById(R.id.groupNameTV)
            var createDateTV: TextView = itemView.findViewById(R.id.createDateTV)
            var menuLL: LinearLayout = itemView.findViewById(R.id.menuLL)
            /**
             * Draws the same shape as the getMapAsync callback in onBindViewHolder, but takes the
             * row from adapterPosition.
             */
            override fun onMapReady(googleMap: GoogleMap) {
                this@MenuDataMeasure.mMap = googleMap
                mMap!!.uiSettings.isMapToolbarEnabled = false
                mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID

                mMap!!.clear()
                modelShowList[adapterPosition].let { item ->
                    val dataMeasure = DataMeasure(keyRef = item.keyRef, createDate = item.createDate, updateDate = item.updateDate,
                        createBy = item.createBy, createName = item.createName, createImageUrl = item.createImageUrl, coordinatePoint = item.coordinatePoint,
                        coordinateArea = item.coordinateArea, coordinateLength = item.coordinateLength, coordinateCenter = item.coordinateCenter,
                        name = item.name, detail = item.detail, code = item.code, locationName = item.locationName, groupId = item.groupId, markType = item.markType)
                    if (item.markType == "length") {
                        centerCamera(mMap!!, drawPolyLine(dataMeasure, modelDataGroupList).points as ArrayList<LatLng>)
                    } else {
                        centerCamera(mMap!!, drawPolygon(dataMeasure, modelDataGroupList).points as ArrayList<LatLng>)
                    }

                }
            }
        }
    }

    /**
     * For FIND_DATA results, loads the record whose id came back as a long extra, with 0 when
     * absent. It then parses the record's stored point text and fills postLength for length
     * records or postArea for all others. Both lists are replaced with new empty ones first, so
     * afterwards only one of them holds points. A null intent changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FIND_DATA) {
            if (data != null) {
                val result = data.getLongExtra("id", 0)
                val modelSearch = functionData.getdataModelById(result.toString())
                val listLatLng = convertStringToLatLngOfRemem(modelSearch.dataLatLng!!)
                postLength = ArrayList()
                postArea = ArrayList()
                listLatLng.forEach { place ->
                    if (modelSearch.markType == "length") {
                        postLength!!.add(GeoPoint(place.latitude, place.longitude))
                    } else {
                        postArea!!.add(GeoPoint(place.latitude, place.longitude))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // The adapter is detached before the view goes, so the RecyclerView no longer refers to
        // the adapter or, through it, to the fragment.
        binding.dataRCV.adapter = null
        super.onDestroyView()
    }
}

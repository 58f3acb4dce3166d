/*
 * Shows the current project's saved measurements as a list that can be filtered, sorted and
 * searched, with a small map preview on each row, and hands a chosen item back to the activity
 * that started it. Every change of mark type, group, sort or search goes through reload. It
 * queries functionData, applies the local search, rebuilds modelShowList with no row selected,
 * sorts it, installs a fresh DataAdapter and recomputes the total area. Selection lives in
 * isSelectItems for the mode and in each ModelDataForm.isSelect for a row: a long press starts the
 * mode, taps toggle rows, and any reload ends it. The popup menu removes or exports the selected
 * rows in that mode, and otherwise opens the export screens for the whole project.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityListDataBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.MultipleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.HandleDataMulti
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.google.maps.android.collections.MarkerManager

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Screen that lists, filters and selects the project's data. It takes shared helpers such as
 * functionData, functionGroup, mMap, the draw functions and the MARK_TYPE constants from BaseMap.
 */
class ListData : BaseMap() {

    /**
     * Set first thing in onCreate, before setWidget and setEvent use it; any earlier access
     * throws.
     */
    lateinit var binding: ActivityListDataBinding
    /**
     * True from a long press until no row is selected or reload runs. The export handlers read it
     * to choose between exporting the selected rows and opening the export-all screen.
     */
    var isSelectItems = false
    /**
     * Rows returned for the current project, mark type and group, before the search is applied.
     * calculate and setTextCountData read this list, not the searched one, so the total area and
     * the "no data" text ignore the search term.
     */
    var modelList = ArrayList<ModelData>()
    /**
     * "-" selects every mark type; it is the id paired with the "all" label in setTypeMark and is
     * also tested by calculate.
     */
    var markTypeId = "-"
    /**
     * "" selects all groups and "-" selects rows with no group; setGroup pairs these ids with the
     * last and first labels of the group dialog.
     */
    var groupId = ""
    /**
     * Starts as "", which matches no SORT_ constant, so reload keeps the reversed query order
     * until the user picks a sort.
     */
    var sortId = ""
    /**
     * Unit used for every area text: the total in calculate, the full row bind and the payload
     * rebind.
     */
    private var displayUnitArea = ""
    /**
     * Rows the adapter shows, indexed by adapter position; it is cleared and refilled in place,
     * and holds the per-row selection flags.
     */
    val modelShowList = ArrayList<ModelDataForm>()

    companion object {
        // Bundle key for displayUnitArea, written in onSaveInstanceState and read first in
        // onCreate.
        private const val STATE_DISPLAY_UNIT_AREA = "state_display_unit_area"
        // Payload that asks onBindViewHolder to rewrite only the area text, so changing the unit
        // does not rebuild each row's map.
        private const val PAYLOAD_DISPLAY_UNIT_AREA = "payload_display_unit_area"
        // Sort ids compared with sortId in reload; setSort lists them in this order, so index 0 of
        // the sort dialog is newest first.
        const val SORT_NEWEST_FIRST = "sort_newest_first"
        const val SORT_OLDEST_FIRST = "sort_oldest_first"
        const val SORT_RECENTLY_EDITED = "sort_recently_edited"
        const val SORT_LEAST_RECENTLY_EDITED = "sort_least_recently_edited"
        const val SORT_LARGEST_AREA = "sort_largest_area"
        const val SORT_SMALLEST_AREA = "sort_smallest_area"
    }

    /**
     * Order matters: the binding must exist before setWidget, and the setup calls before
     * database() and setWidget run first because setGroup and reload read settingProjectLast,
     * functionGroup and functionData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityListDataBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init
        innitSetting(this)
        // init unit: saved state, then setting, then default
        displayUnitArea = savedInstanceState?.getString(STATE_DISPLAY_UNIT_AREA)
            ?: getSettingUnitArea(this)
            ?: getString(R.string.rai_ngan_square_wah)


        // Runs before setWidget, which builds the group list and calls reload, and both read the
        // database helpers.
        database()
        // Builds the filter dialogs and loads the list once; setEvent then wires the remaining
        // buttons.
        setWidget()
        setEvent()
        initAdsBanner(binding.layoutAdsBannerLL)
        initAdsInterstitial(false)
    }

    /**
     * Stores the unit picked in the unit dialog, so a recreated activity keeps it instead of
     * falling back to the setting.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STATE_DISPLAY_UNIT_AREA, displayUnitArea)
        super.onSaveInstanceState(outState)
    }

    private fun database() {
        databaseInnit(this)
    }

    /**
     * Hides the search bar, detail panel and selection bar, then builds the three pickers and
     * loads the list. reload shows layoutDetailLL again at its end, so the detail panel is visible
     * once this returns.
     */
    private fun setWidget() {
        binding.viewSearchCV.visibility = View.GONE
        binding.layoutDetailLL.visibility = View.GONE
        binding.viewSelectListLL.visibility = View.GONE

        // set type mark
        setTypeMark()
        // set group
        setGroup()
        // set sort
        setSort()
        // set list data
        reload("")
    }

    /**
     * Builds two parallel lists where the label and id at the same index belong together. For
     * example, index 1 pairs the length label with MARK_TYPE_LENGTH.
     */
    private fun setTypeMark() {
        // set type mark choices
        var ItemStrType = ArrayList<String>()
        // Must stay the same length and order as ItemStrType; the dialog returns an index into
        // both.
        var ItemIdType = ArrayList<String>()
        ItemStrType.add(getString(R.string.area))
        ItemStrType.add(getString(R.string.length))
        ItemStrType.add(getString(R.string.point))
        ItemStrType.add(getString(R.string.all))
        ItemIdType.add(MARK_TYPE_AREA)
        ItemIdType.add(MARK_TYPE_LENGTH)
        ItemIdType.add(MARK_TYPE_POINT)
        // "-" is the id of the "all" entry and matches the default markTypeId.
        ItemIdType.add("-")
        val itemsType = ItemStrType.toTypedArray()

        // Recomputed on each click from markTypeId. If markTypeId matched none of the ids, the
        // last computed index (0 at first) would stay checked.
        var indexSelected = 0
        binding.markTypeRL.setOnClickListener {
            for (i in ItemIdType.indices) {
                if (markTypeId == ItemIdType[i]) {
                    indexSelected = i
                }
            }
            val builder = AlertDialog.Builder(this@ListData)
            builder.setSingleChoiceItems(itemsType, indexSelected) { dialog, item ->
                // filter data by type mark
                markTypeId = ItemIdType[item]
                binding.markTypeTV.text = itemsType[item]
                dialog.dismiss()
                // Reloads with no search term even if searchEdt still holds text; reload also
                // clears any selection.
                reload("")
            }
            builder.show()
        }

        // The initial label is "all", which fits the starting markTypeId of "-".
        binding.markTypeTV.text = ItemStrType.last()

    }

    /**
     * Group ids follow a fixed layout: "-" first for not specified, then each group of the project
     * as its id string, then "" last for all groups. The labels follow the same layout, and the
     * group dialog returns an index into both lists.
     */
    private fun setGroup() {
        // set group choices
        val dataList = functionGroup.getModelByProjectIdList(settingProjectLast)
        var ItemStrGroup = ArrayList<String>()
        var ItemIdGroup = ArrayList<String>()
        ItemIdGroup.add("-")
        ItemStrGroup.add(getString(R.string.not_specified))
        for (i in dataList.indices) {
            ItemIdGroup.add(dataList[i].id.toString())
            // groupName!! throws if a stored group of this project has no name.
            ItemStrGroup.add(dataList[i].groupName!!)
        }

        ItemIdGroup.add("")
        ItemStrGroup.add(getString(R.string.all_group))


        // This first pass only seeds the index; the click listener recomputes it from groupId each
        // time.
        var indexSelected = 0
        for (i in ItemIdGroup.indices) {
            if (groupId == ItemIdGroup[i]) {
                indexSelected = i
            }
        }

        // names for the dialog
        val itemsGroup = ItemStrGroup.toTypedArray()

        // Each choice stores the id, shows its label and reloads with an empty search.
        binding.groupRL.setOnClickListener {
            for (i in ItemIdGroup.indices) {
                if (groupId == ItemIdGroup[i]) {
                    indexSelected = i
                }
            }
            val builder = AlertDialog.Builder(this@ListData)
            builder.setSingleChoiceItems(itemsGroup, indexSelected) { dialog, item ->
                groupId = ItemIdGroup[item]
                binding.groupTV.text = itemsGroup[item]
                dialog.dismiss()
                reload("")
            }
            builder.show()
        }

        // The last label is "all groups", matching the initial groupId of "".
        binding.groupTV.text = ItemStrGroup.last()

    }

    /**
     * Sort choices are shown only in the dialog; no view displays the current sort.
     */
    private fun setSort() {
        // set sort choices
        val sortListID = ArrayList<String>()
        val sortListName = ArrayList<String>()
        sortListID.add(SORT_NEWEST_FIRST)
        sortListName.add(getString(R.string.sort_newest_first))
        sortListID.add(SORT_OLDEST_FIRST)
        sortListName.add(getString(R.string.sort_oldest_first))
        sortListID.add(SORT_RECENTLY_EDITED)
        sortListName.add(getString(R.string.sort_recently_edited))
        sortListID.add(SORT_LEAST_RECENTLY_EDITED)
        sortListName.add(getString(R.string.sort_least_recently_edited))
        sortListID.add(SORT_LARGEST_AREA)
        sortListName.add(getString(R.string.sort_largest_area))
        sortListID.add(SORT_SMALLEST_AREA)
        sortListName.add(getString(R.string.sort_smallest_area))

        // With the initial sortId of "" no id matches, so the dialog checks entry 0 (newest first)
        // although reload has not sorted the list yet.
        var indexSelected = 0
        for (i in sortListID.indices) {
            if (sortId == sortListID[i]) {
                indexSelected = i
            }
        }

        val itemsSort = sortListName.toTypedArray()

        // Picking an entry stores its id and reloads; the reload rebuilds and re-sorts the whole
        // list.
        binding.sortRL.setOnClickListener {
            for (i in sortListID.indices) {
                if (sortId == sortListID[i]) {
                    indexSelected = i
                }
            }
            val builder = AlertDialog.Builder(this@ListData)
            builder.setTitle(getString(R.string.sort))
            builder.setSingleChoiceItems(itemsSort, indexSelected) { dialog, item ->
                // sort data
                sortId = sortListID[item]
                dialog.dismiss()
                reload("")
            }
            builder.show()
        }
    }

    private fun setEvent() {
        // Finishes without setResult, so no item is handed back.
        binding.backLL.setOnClickListener {
            finish()
        }
        // cancel search
        binding.searchCloseRL.setOnClickListener {
            binding.viewSearchCV.visibility = View.GONE
            // Clears the text so the next search starts empty; the reload that follows drops the
            // search term.
            binding.searchEdt.setText(null)
            reload("")
        }
        // show search
        binding.searchLL.setOnClickListener {
            // Only shows the bar; searching starts from the keyboard's search action.
            binding.viewSearchCV.visibility = View.VISIBLE
        }
        // event search
        binding.searchEdt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action runs a search. Returning true consumes it; any other
                // action returns false and is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reload(v?.getText().toString())
                    return true
                }
                return false
            }

        })
        // filter show
        binding.filterLL.setOnClickListener {
            // Toggles the filter panel; the filters themselves are wired in setWidget.
            if (binding.viewFilterCV.visibility == View.GONE) {
                binding.viewFilterCV.visibility = View.VISIBLE
            } else {
                binding.viewFilterCV.visibility = View.GONE
            }
        }
        // detail show
        binding.detailLL.setOnClickListener {
            // Manual toggle of the detail panel; the next reload makes it visible again.
            if (binding.layoutDetailLL.visibility == View.GONE) {
                binding.layoutDetailLL.visibility = View.VISIBLE
            } else {
                binding.layoutDetailLL.visibility = View.GONE
            }
        }
        // menu
        binding.menuLL.setOnClickListener {
            // Builds a new popup each time, so its contents reflect the selection at the moment of
            // the tap.
            showPopup(binding.menuLL)
        }

        // select all items
        binding.allSelectRL.setOnClickListener {
            // Marks every shown row, then setAdap rebinds them all grey and setSize shows the
            // count. isSelectItems is left as it was, and the export handlers read that flag.
            for (i in 0 until modelShowList.size) {
                modelShowList[i].isSelect = true
            }
            setAdap()
        }

        // close selection
        binding.closeSelectRL.setOnClickListener {
            // Hides the bar, and the reload resets every isSelect and isSelectItems.
            binding.viewSelectListLL.visibility = View.GONE
            reload("")
        }


    }

    /**
     * The edit section, which holds remove, appears only while some row is selected. Each export
     * entry checks that the project has data, then exports the selected rows in selection mode, or
     * opens an export screen with "exportAll" otherwise.
     */
    private fun showPopup(v: View) {
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent; the popup below sizes the view with WRAP_CONTENT.
        val view = inflater.inflate(R.layout.popup_menu_list_data, null)
        // init popup
        val popup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // setup ui
        val editLayoutLL = view.findViewById<LinearLayout>(R.id.editLayoutLL)
        val removeLL = view.findViewById<LinearLayout>(R.id.removeLL)
        val removeTV = view.findViewById<TextView>(R.id.removeTV)
        val importKMLLL = view.findViewById<LinearLayout>(R.id.importKMLLL)
        val importGeoJsonLL = view.findViewById<LinearLayout>(R.id.importGeoJsonLL)
        val exportKMLLL = view.findViewById<LinearLayout>(R.id.exportKMLLL)
        val exportGeoJsonLL = view.findViewById<LinearLayout>(R.id.exportGeoJsonLL)
        val exportExcelLL = view.findViewById<LinearLayout>(R.id.exportExcelLL)
        val exportPDFLL = view.findViewById<LinearLayout>(R.id.exportPDFLL)

        // show data on ui
        if (modelShowList.any { it.isSelect }) {
            // Counts the selected rows for the label; for example, three selected rows give
            // "Remove 3 items" in an English locale.
            removeTV.text = "${getString(R.string.remove)} ${modelShowList.filter { it.isSelect == true }.size} items"
            editLayoutLL.visibility = View.VISIBLE
        } else {
            editLayoutLL.visibility = View.GONE
        }

        // event click
        removeLL.setOnClickListener {
            popup.dismiss()
            val selectedData = ArrayList<ModelData>()
            // Collects the stored ModelData of each selected row, in list order.
            val selectedRows = modelShowList.filter { it.isSelect == true }
            for (i in selectedRows.indices) {
                selectedData.add(selectedRows[i].modelData)
            }

            // The listener's delete callback reloads the list, which also ends selection mode.
            HandleDataMulti(this@ListData, selectedData, object : HandleDataMulti.ButtonClickListener {
                override fun delete() {
                    reload("")
                }
            })

        }
        // open import screen
        importKMLLL.setOnClickListener {
            // Opens the KML import screen and closes the popup.
            val i = Intent(application, DataMapViewImportKML::class.java)
            startActivity(i)
            popup.dismiss()
        }

        importGeoJsonLL.setOnClickListener {
            val i = Intent(application, DataMapViewImportGeoJson::class.java)
            startActivity(i)
        }
        // export selected items, or open export screen for all
        exportKMLLL.setOnClickListener {
            // Checks the whole project, not the filtered list. So the export-all screen still
            // opens when the current filters show nothing, and the alert appears only for an empty
            // project.
            val mListData = functionData.getModelByProjectIdList(settingProjectLast)
            if (mListData.size > 0) {
                // In selection mode only rows with isSelect are exported. With none selected,
                // dataSelect is empty and is still passed on.
                if (isSelectItems) {
                    val dataSelect = ArrayList<ModelData>()
                    // filter find data select
                    for(i in modelShowList){
                        if (i.isSelect){
                            // Builds a new ModelData from the row's copied fields instead of
                            // passing i.modelData. In the code here only isSelect is ever written
                            // after reload, so the values match the stored record.
                            val m = ModelData()
                            m.setId(i.id)
                            m.setCreateDate(i.createDate)
                            m.setUpdateDate(i.updateDate)
                            m.setDataLatLng(i.dataLatLng)
                            m.setName(i.name)
                            m.setArea(i.area)
                            m.setLength(i.length)
                            m.setLocationName(i.locationName)
                            m.setDetail(i.detail)
                            m.setGroupId(i.groupId)
                            m.setMarkType(i.markType)
                            m.setCode(i.code)
                            m.setRadCosLat(i.radCosLat)
                            m.setRadSinLat(i.radSinLat)
                            m.setRadCosLng(i.radCosLng)
                            m.setRadSinLng(i.radSinLng)
                            m.setSymbol(i.symbol)
                            m.setLatitudeCenter(i.latitudeCenter)
                            m.setLongitudeCenter(i.longitudeCenter)

                            dataSelect.add(m)
                        }
                    }
                    // `this` here is the activity, because a setOnClickListener lambda has no
                    // receiver of its own.
                    MultipleDataMenu.exportKML(this,dataSelect)
                } else {
                    val i = Intent(application, DataExportKML::class.java)
                    // "exportAll" set to true tells the export screen to take every item rather
                    // than a chosen one.
                    i.putExtra("exportAll", true)
                    startActivity(i)
                }
            } else {
                // Shown only when the project has no data at all.
                alertBase(this, getString(R.string.alert), getString(R.string.no_find_data))
            }
            // Dismissed on every branch, after the export or screen launch has started.
            popup.dismiss()
        }
        // export selected items, or open export screen for all
        exportGeoJsonLL.setOnClickListener {
            // Same flow as the KML entry, using the GeoJSON exporter and screen.
            val mListData = functionData.getModelByProjectIdList(settingProjectLast)
            if (mListData.size > 0) {
                if (isSelectItems) {
                    val dataSelect = ArrayList<ModelData>()
                    // filter find data select
                    for(i in modelShowList){
                        if (i.isSelect){
                            val m = ModelData()
                            m.setId(i.id)
                            m.setCreateDate(i.createDate)
                            m.setUpdateDate(i.updateDate)
                            m.setDataLatLng(i.dataLatLng)
                            m.setName(i.name)
                            m.setArea(i.area)
                            m.setLength(i.length)
                            m.setLocationName(i.locationName)
                            m.setDetail(i.detail)
                            m.setGroupId(i.groupId)
                            m.setMarkType(i.markType)
                            m.setCode(i.code)
                            m.setRadCosLat(i.radCosLat)
                            m.setRadSinLat(i.radSinLat)
                            m.setRadCosLng(i.radCosLng)
                            m.setRadSinLng(i.radSinLng)
                            m.setSymbol(i.symbol)
                            m.setLatitudeCenter(i.latitudeCenter)
                            m.setLongitudeCenter(i.longitudeCenter)

                            dataSelect.add(m)
                        }
                    }
                    MultipleDataMenu.exportGeoJson(this,dataSelect)
                } else {
                    val i = Intent(application, DataExportGeoJson::class.java)
                    i.putExtra("exportAll", true)
                    startActivity(i)
                }
            } else {
                alertBase(this, getString(R.string.alert), getString(R.string.no_find_data))
            }
            popup.dismiss()
        }
        // export selected items, or open export screen for all
        exportExcelLL.setOnClickListener {
            // Same flow as the KML entry, using the spreadsheet exporter and screen.
            val mListData = functionData.getModelByProjectIdList(settingProjectLast)
            if (mListData.size > 0) {
                if (isSelectItems) {
                    val dataSelect = ArrayList<ModelData>()
                    // filter find data select
                    for(i in modelShowList){
                        if (i.isSelect){
                            val m = ModelData()
                            m.setId(i.id)
                            m.setCreateDate(i.createDate)
                            m.setUpdateDate(i.updateDate)
                            m.setDataLatLng(i.dataLatLng)
                            m.setName(i.name)
                            m.setArea(i.area)
                            m.setLength(i.length)
                            m.setLocationName(i.locationName)
                            m.setDetail(i.detail)
                            m.setGroupId(i.groupId)
                            m.setMarkType(i.markType)
                            m.setCode(i.code)
                            m.setRadCosLat(i.radCosLat)
                            m.setRadSinLat(i.radSinLat)
                            m.setRadCosLng(i.radCosLng)
                            m.setRadSinLng(i.radSinLng)
                            m.setSymbol(i.symbol)
                            m.setLatitudeCenter(i.latitudeCenter)
                            m.setLongitudeCenter(i.longitudeCenter)

                            dataSelect.add(m)
                        }
                    }
                    MultipleDataMenu.exportXLS(this,dataSelect)
                } else {
                    val i = Intent(application, DataExportExcel::class.java)
                    i.putExtra("exportAll", true)
                    startActivity(i)
                }
            } else {
                alertBase(this, getString(R.string.alert), getString(R.string.no_find_data))
            }
            popup.dismiss()

        }
        // export selected items, or open export screen for all
        exportPDFLL.setOnClickListener {
            // Same flow as the KML entry, using the PDF exporter and the PDF map screen.
            val mListData = functionData.getModelByProjectIdList(settingProjectLast)
            if (mListData.size > 0) {
                if (isSelectItems) {
                    val dataSelect = ArrayList<ModelData>()
                    // filter find data select
                    for(i in modelShowList){
                        if (i.isSelect){
                            val m = ModelData()
                            m.setId(i.id)
                            m.setCreateDate(i.createDate)
                            m.setUpdateDate(i.updateDate)
                            m.setDataLatLng(i.dataLatLng)
                            m.setName(i.name)
                            m.setArea(i.area)
                            m.setLength(i.length)
                            m.setLocationName(i.locationName)
                            m.setDetail(i.detail)
                            m.setGroupId(i.groupId)
                            m.setMarkType(i.markType)
                            m.setCode(i.code)
                            m.setRadCosLat(i.radCosLat)
                            m.setRadSinLat(i.radSinLat)
                            m.setRadCosLng(i.radCosLng)
                            m.setRadSinLng(i.radSinLng)
                            m.setSymbol(i.symbol)
                            m.setLatitudeCenter(i.latitudeCenter)
                            m.setLongitudeCenter(i.longitudeCenter)

                            dataSelect.add(m)
                        }
                    }
                    MultipleDataMenu.exportPDF(this,dataSelect)
                } else {
                    val i = Intent(application, DataMapExportPDF::class.java)
                    i.putExtra("exportAll", true)
                    startActivity(i)
                }
            } else {
                alertBase(this, getString(R.string.alert), getString(R.string.no_find_data))
            }
            popup.dismiss()
        }



        // show the popup window
        popup.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        // Elevation and the white background give the popup its shadow and fill.
        popup.elevation = 20F
        popup.animationStyle = android.R.style.Animation_Dialog
        // Together with the focusable flag passed to the constructor, a touch outside the popup
        // dismisses it.
        popup.isOutsideTouchable = true
        popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {

            }
        })
        // Anchored just below the menu button.
        popup.showAsDropDown(v)
    }


    /**
     * Judges emptiness by modelList, the list before the search. A search with no match therefore
     * leaves this text empty, while dataTotalNumberTV reads "0 items".
     */
    private fun setTextCountData() {
        // data empty
        if (modelList.size > 0) {
            binding.checkDataTV.text = ""
        } else {
            binding.checkDataTV.text = getString(R.string.no_find_data)
        }
    }


    /**
     * Central refresh, called after every filter, sort, search or delete. It replaces modelList,
     * rebuilds modelShowList, replaces the adapter, recomputes the total and shows the detail
     * panel. The search matches a row when its code equals the term exactly or its name contains
     * it. For example, "12" matches a row with code "12" or name "Lot 12", but not code "A12"
     * unless the name also contains "12".
     */
    fun reload(search: String) {
        // get list data
        modelList = functionData.getModelListByProjectIdByTypeMarkIdByGroupId(settingProjectLast, markTypeId, groupId)
        // Reverses the order the query returns; when sortId matches no SORT_ constant, this
        // reversed order is what the list shows.
        modelList.reverse()

        // local search
        val listSearch = modelList.filter { it.code == search || it.name!!.contains(search) }

        setTextCountData()
        // "%,d" groups digits by the default locale; for example, 1234 results show as "1,234
        // items" in English.
        binding.dataTotalNumberTV.text = "${String.format("%,d", listSearch.size)} ${getString(R.string.items)}"

        // build items to show
        modelShowList.clear()
        isSelectItems = false
        listSearch.forEach {
            // Every reload rebuilds the rows with isSelect false, so any reload clears the current
            // selection and ends selection mode.
            modelShowList.add(ModelDataForm(it, it.id, it.createDate, it.updateDate, it.dataLatLng, it.name!!,
                    it.area, it.length, it.locationName, it.detail, it.groupId,
                    it.markType, it.code, it.radCosLat, it.radSinLat, it.radCosLng,
                    it.radSinLng, it.symbol, it.latitudeCenter, it.longitudeCenter, false))
        }

        // sort the data
        when (sortId) {
            // The size > 1 guard in each branch only skips sorting lists of zero or one row.
            SORT_NEWEST_FIRST -> {
                if (modelShowList.size > 1) {
                    // createDate is parsed as a Long, the same value onBindViewHolder turns into a
                    // Date as milliseconds; a non-numeric value throws NumberFormatException here.
                    modelShowList.sortByDescending { it.createDate.toLong() }
                }
            }
            SORT_OLDEST_FIRST -> {
                if (modelShowList.size > 1) {
                    modelShowList.sortBy { it.createDate.toLong() }
                }
            }
            SORT_RECENTLY_EDITED -> {
                if (modelShowList.size > 1) {
                    // Null or non-numeric updateDate becomes a null key. Kotlin orders null before
                    // any number, so such rows come last in this descending sort and first in the
                    // ascending one below.
                    modelShowList.sortByDescending { it.updateDate?.toLongOrNull() }
                }
            }
            SORT_LEAST_RECENTLY_EDITED -> {
                if (modelShowList.size > 1) {
                    modelShowList.sortBy { it.updateDate?.toLongOrNull() }
                }

            }
            SORT_LARGEST_AREA -> {
                if (modelShowList.size > 1) {
                    // Ranks every row, whatever its mark type, by the spherical area of its stored
                    // path in square meters. The key is recomputed from the string each time the
                    // sort compares two rows.
                    modelShowList.sortByDescending { SphericalUtil.computeArea(convertStringToLatLngOfRemem(it.dataLatLng)) }
                }
            }
            SORT_SMALLEST_AREA -> {
                if (modelShowList.size > 1) {
                    modelShowList.sortBy { SphericalUtil.computeArea(convertStringToLatLngOfRemem(it.dataLatLng)) }
                }
            }
        }

        // set adapter
        setAdap()


        // function calculate data
        calculate()

        // Set again on every reload; setOnClickListener replaces the earlier listener, so only one
        // stays.
        binding.areaSelectDetailRL.setOnClickListener {
            dialogChangeUnitArea()
        }


        // Makes the detail panel visible after every reload, whatever state the detail toggle left
        // it in.
        binding.layoutDetailLL.visibility = View.VISIBLE

    }

    /**
     * Opens the unit picker with the current unit. An empty or null answer changes nothing.
     */
    private fun dialogChangeUnitArea() {
        DialogChangeUnitArea(this, displayUnitArea, null, object : DialogChangeUnitArea.ButtonClickListener {
            override fun onClick(unit: String?) {
                if (!unit.isNullOrEmpty()) {
                    this@ListData.displayUnitArea = unit
                    // Area value is recalculated when area unit changed by user
                    calculate()
                    // The payload makes RecyclerView call the three-argument onBindViewHolder,
                    // which only rewrites area texts. A full rebind would run the map setup again
                    // for every visible row.
                    binding.dataRCV.adapter?.notifyItemRangeChanged(0, modelShowList.size, PAYLOAD_DISPLAY_UNIT_AREA)
                }
            }
        })
    }

    /**
     * Sums, in square meters, the spherical area of every MARK_TYPE_AREA row in modelList,
     * including rows the search hides. For example, area rows of 1000 m² and 600 m² plus a length
     * row pass 1600 to calculateArea with displayUnitArea.
     */
    private fun calculate() {
        var area = 0.0
        for (i in modelList.indices) {

            if (modelList[i].markType == MARK_TYPE_AREA) {
                val latlngstr = modelList[i].dataLatLng
                val convertStrToLatLngResults = convertStringToLatLngOfRemem(latlngstr)
                area += SphericalUtil.computeArea(convertStrToLatLngResults)

            }
        }

        // Area total
        binding.areaTotalTV.text = calculateArea(this,area, displayUnitArea)

        // The total area card appears only when the filter is area or all; with length or point
        // selected it is hidden, though the total is still computed.
        if (markTypeId == MARK_TYPE_AREA || markTypeId == "-") {
            binding.layoutAreaCV.visibility = View.VISIBLE
        } else {
            binding.layoutAreaCV.visibility = View.GONE
        }

    }


    /**
     * Set adapter
     */
    private fun setAdap() {
        // A new adapter and a new layout manager on every call, so all rows bind again from the
        // start and the list scrolls back to the top.
        val adapter = DataAdapter(applicationContext, this)
        binding.dataRCV.adapter = adapter
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.dataRCV.layoutManager = manager
        // Refreshes the selection count and bar to match the flags in modelShowList.
        setSize()
    }

    /**
     * Shows the selection bar only while at least one row is selected. For example, 2 flags set
     * give "Select 2 items" in English, and 0 hides the bar.
     */
    private fun setSize() {

        // Counts flags in modelShowList only, so it always agrees with what the rows show.
        val sizeItems = modelShowList.filter { it.isSelect == true }.size
        binding.selectSizeListTV.text = "${getString(R.string.select)} $sizeItems ${getString(R.string.items)}"

        if (sizeItems > 0) {
            binding.viewSelectListLL.visibility = View.VISIBLE
        } else {
            binding.viewSelectListLL.visibility = View.GONE
        }
    }

    /**
     * Inner class, so it reads modelShowList, displayUnitArea, mMap and the draw and format
     * helpers of the activity directly. activity supplies the resources for the row colours.
     */
    inner class DataAdapter(private val mContext: Context, val activity: Activity) : RecyclerView.Adapter<DataAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
            var itemCV: CardView
            var mapView: MapView
            var codeTV: TextView
            var nameTV: TextView
            var valueTV: TextView
            var groupNameTV: TextView
            var createDateTV: TextView
            var menuLL: LinearLayout

            /**
             * Looks up each view of custom_list_data once per holder; binds reuse these
             * references.
             */
            init {
                itemCV = itemView.findViewById(R.id.itemCV)
                mapView = itemView.findViewById(R.id.mapView)

                codeTV = itemView.findViewById(R.id.codeTV)
                nameTV = itemView.findViewById(R.id.nameTV)
                valueTV = itemView.findViewById(R.id.valueTV)
                groupNameTV = itemView.findViewById(R.id.groupNameTV)
                createDateTV = itemView.findViewById(R.id.createDateTV)
                menuLL = itemView.findViewById(R.id.menuLL)
            }


            override fun onMapReady(googleMap: GoogleMap) {
                mMap = googleMap


                mMap!!.uiSettings.isMapToolbarEnabled = false
                mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID


                mMap!!.clear()
                val m = modelShowList[adapterPosition]

                val m2 = ModelData()
                m2.setId(m.id)
                m2.setCreateDate(m.createDate)
                m2.setUpdateDate(m.updateDate)
                m2.setDataLatLng(m.dataLatLng)
                m2.setName(m.name)
                m2.setArea(m.area)
                m2.setLength(m.length)
                m2.setLocationName(m.locationName)
                m2.setDetail(m.detail)
                m2.setGroupId(m.groupId)
                m2.setMarkType(m.markType)
                m2.setCode(m.code)
                m2.setRadCosLat(m.radCosLat)
                m2.setRadSinLat(m.radSinLat)
                m2.setRadCosLng(m.radCosLng)
                m2.setRadSinLng(m.radSinLng)
                m2.setLatitudeCenter(m.latitudeCenter)
                m2.setLongitudeCenter(m.longitudeCenter)
                m2.setSymbol(m.symbol)


                if (m.markType == MARK_TYPE_LENGTH) {
                    // draw a polyline
                    val polylineOptions = drawPolyLine(m2)
                    centerCamera(mMap!!, polylineOptions.getPoints() as ArrayList<LatLng>)
                } else if (m.markType == MARK_TYPE_AREA) {
                    // draw a polygon
                    val polygonOptions = drawPolygon(m2)
                    centerCamera(mMap!!, polygonOptions.getPoints() as ArrayList<LatLng>)
                } else {
                    val listLatLng = ArrayList<LatLng>()
                    // draw a marker
                    val markerManager = MarkerManager(mMap)
                    val markerCollection = markerManager.newCollection()
                    val markerCollection2 = drawMarker(m2, markerCollection)
                    if (markerCollection2 != null) {
                        val list = markerCollection2.getMarkers()
                        if (list != null) {
                            for (lis in list) {
                                listLatLng.add(lis.getPosition())

                            }
                        }
                    }
                    centerCamera(mMap!!, listLatLng)
                }
            }
        }

        /**
         * Inflated against the parent with attach set to false, so the row gets the parent's
         * layout params and RecyclerView adds it itself.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_data, parent, false)
            return ViewHolder(view)
        }

        /**
         * With the unit payload, only area rows get new text and the map is not touched. Length
         * text stays as it was, since calculateLength takes no displayUnitArea. Without the
         * payload, super falls through to the full two-argument bind.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            if (payloads.contains(PAYLOAD_DISPLAY_UNIT_AREA)) {
                val m = modelShowList[position]
                if (m.markType == MARK_TYPE_AREA) {
                    val latLngs = convertStringToLatLngOfRemem(m.dataLatLng)
                    holder.valueTV.text = calculateArea(this@ListData, SphericalUtil.computeArea(latLngs), displayUnitArea)
                }
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }

        /**
         * Full bind: fills the texts, sets the colour from isSelect, wires the menu, tap and long
         * press, then starts this row's MapView and draws its shape when the map is ready.
         */
        override fun onBindViewHolder(holder: ViewHolder, i: Int) {
            // Pattern with month abbreviation in the default locale; a new formatter is built for
            // each bind.
            val sdf = SimpleDateFormat("d MMM yyyy HH:mm:ss")
            val m = modelShowList[i]

            // get group
            val group = functionGroup.getdataModelByGroupId(m.groupId)

            // The path is parsed once and used for both the area and the length text.
            val latLngs = convertStringToLatLngOfRemem(m.dataLatLng)

            holder.codeTV.text = m.code
            holder.nameTV.text = m.name

            // Area rows show the area in displayUnitArea, length rows show their length, and any
            // other type hides the value view.
            if (m.markType == MARK_TYPE_AREA) {
                holder.valueTV.visibility = View.VISIBLE
                holder.valueTV.text = calculateArea(this@ListData, SphericalUtil.computeArea(latLngs), displayUnitArea)
            } else if (m.markType == MARK_TYPE_LENGTH) {
                holder.valueTV.visibility = View.VISIBLE
                holder.valueTV.text = calculateLength(this@ListData, m.markType, latLngs)
            } else {
                holder.valueTV.visibility = View.GONE
            }


            // A null lookup shows the no-group label; otherwise the group's stored name is shown.
            if (group == null) {
                holder.groupNameTV.text = getString(R.string.no_group)
            } else {
                holder.groupNameTV.text = group.groupName
            }

            // createDate is read as epoch milliseconds; a non-numeric value throws
            // NumberFormatException here.
            holder.createDateTV.text = sdf.format(Date(m.createDate.toLong()))

            // Both branches set a colour because holders are reused; leaving one out would carry
            // the grey of a previously selected row onto another row.
            if (m.isSelect) {
                holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorGray))
            } else {
                holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorWhite))
            }

            // The bottom sheet has two entries: index 0 edits, and any other index removes this
            // one row.
            holder.menuLL.setOnClickListener {
                // action bottom sheet
                val bottomSheetList = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
                bottomSheetList.add(BottomSheetMenu.ModelMenuBottomSheet(getString(R.string.edit_information), "", R.drawable.ic_edit_black))
                bottomSheetList.add(BottomSheetMenu.ModelMenuBottomSheet(getString(R.string.remove), "", R.drawable.ic_menu_black))

                BottomSheetMenu(this@ListData, bottomSheetList, null, object : BottomSheetMenu.SelectListener {
                    override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, index: Int) {
                        if (index == 0) {
                            // back to the map to edit this item
                            val intent = Intent()
                            // Hands back status "edit" and the row id with result code FIND_DATA,
                            // then closes, so the caller decides what editing means.
                            intent.putExtra("status", "edit")
                            intent.putExtra("id", m.id)
                            setResult(FIND_DATA, intent)
                            finish()
                        } else {
                            val list = ArrayList<ModelData>()
                            list.add(m.modelData)
                            // Removes only this row's ModelData; the delete callback reloads,
                            // which also ends any selection.
                            HandleDataMulti(this@ListData, list, object : HandleDataMulti.ButtonClickListener {
                                override fun delete() {
                                    reload("")
                                }
                            })
                        }
                    }
                })


            }

            // In selection mode a tap toggles the row. Otherwise it returns status "normal" with
            // the id and closes the screen.
            holder.itemCV.setOnClickListener {
                if (isSelectItems) {
                    // i is the position at bind time. It stays valid because every change to
                    // modelShowList's order goes through reload, which installs a new adapter.
                    modelShowList[i].isSelect = !m.isSelect
                    // Updates the count bar right after the flag changes.
                    setSize()
                    if (modelShowList[i].isSelect) {
                        holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorGray))
                    } else {
                        holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorWhite))
                    }

                } else {
                    // Same result shape as the edit action, with status "normal" instead of
                    // "edit".
                    val intent = Intent()
                    intent.putExtra("status", "normal")
                    intent.putExtra("id", m.id)
                    setResult(FIND_DATA, intent)
                    finish()
                }

                // leave selection mode when nothing is selected
                for (form in modelShowList) {
                    // If any row is still selected the mode stays on. For example, with two rows
                    // selected, clearing one keeps the mode, and clearing the last sets
                    // isSelectItems false, so the next tap opens that item.
                    if (form.isSelect) {
                        return@setOnClickListener
                    }
                }

                isSelectItems = false
            }

            // Starts a fresh selection holding only this row. After the loop clears every flag, m,
            // the same object as modelShowList[i], is false, so the toggle always ends selected.
            holder.itemCV.setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(p0: View?): Boolean {
                    isSelectItems = true
                    // set all items no selected
                    for (form in modelShowList) {
                        form.isSelect = false
                    }
                    modelShowList[i].isSelect = !m.isSelect
                    setSize()
                    if (modelShowList[i].isSelect) {
                        holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorGray))
                    } else {
                        holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorWhite))
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // run and toggle the row back.
                    return true
                }
            })


            // set tag
            holder.mapView.tag = i

            // init load map
            holder.mapView.onCreate(null)
            // The map loads asynchronously, so drawing happens in this callback, possibly after
            // the holder has been bound again.
            holder.mapView.getMapAsync(object : OnMapReadyCallback {
                override fun onMapReady(googleMap: GoogleMap) {
                    // mMap is one field outside the adapter; each row's callback assigns its own
                    // map to it before clearing and drawing.
                    mMap = googleMap
                    mMap!!.uiSettings.isMapToolbarEnabled = false
                    mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
                    // Starts from an empty map so only this row's shape is drawn.
                    mMap!!.clear()

                    // Uses the row's ModelData taken at bind time: the list may be reloaded
                    // (shorter) before the map is ready.
                    val m2 = m.modelData
                    if (m2.markType == MARK_TYPE_LENGTH) {
                        // draw a polyline
                        centerCamera(mMap!!, drawPolyLine(m2).getPoints() as ArrayList<LatLng>)
                    } else if (m2.markType == MARK_TYPE_AREA) {
                        // draw a polygon
                        centerCamera(mMap!!, drawPolygon(m2).getPoints() as ArrayList<LatLng>)
                    } else {
                        val listLatLng = ArrayList<LatLng>()
                        // draw a marker
                        val markerCollection = drawMarker(m2, MarkerManager(mMap).newCollection())
                        // The marker collection and its marker list may be null; either case
                        // leaves listLatLng empty before centerCamera.
                        markerCollection?.getMarkers()?.forEach { listLatLng.add(it.getPosition()) }
                        centerCamera(mMap!!, listLatLng)
                    }
                }
            })
            // MapView lifecycle must be forwarded by hand. onCreate and onResume on each bind are
            // matched by onPause and onDestroy in onViewRecycled.
            holder.mapView.onResume()

            holder.mapView.isClickable = false
        }

        override fun getItemCount(): Int {
            // Reads the live list, so it always matches what the last reload and setAdap produced.
            return modelShowList.size
        }

        /**
         * Pauses and destroys the row's MapView before reuse; the next bind calls onCreate and
         * onResume on it again.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            holder.mapView.onPause()
            holder.mapView.onDestroy()
            super.onViewRecycled(holder)
        }
    }


    /**
     * One shown row: the fields copied from modelData at reload, the original ModelData kept for
     * removing and map drawing, and the isSelect flag, which starts false. name is non-null here,
     * so reload's name!! throws for stored rows without a name.
     */
    class ModelDataForm(
            var modelData: ModelData, var id: Long, var createDate: String, var updateDate: String?, var dataLatLng: String,
            var name: String, var area: String, var length: String, var locationName: String, var detail: String, var groupId: String, var markType: String,
            var code: String, var radCosLat: Double, var radSinLat: Double, var radCosLng: Double, var radSinLng: Double,
            var symbol: ByteArray?, var latitudeCenter: Double, var longitudeCenter: Double, var isSelect: Boolean = false)

}

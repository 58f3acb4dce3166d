package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Map screen with project, mark-type and group filters, a compass image and three bottom sheets;
 * it receives touch, map-ready, Play services connection and location callbacks.
 */
class MainActivity :
    BaseMapMain(), View.OnTouchListener, OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    lateinit var contentMain: ContentMainBinding


    /**
     * Null until setProject runs, and stays null if neither the stored id nor the fallback yields
     * a project.
     */
    private var modelProject: ModelProject? = null


    /**
     * Sets up the bottom sheets first, then hides the draft distance and degree views and the
     * filter card before loading the project.
     */
    private fun setWidget() {
        initBottomSheet()
        contentMain.contentTools.viewDistanceDraft1LL.visibility = View.GONE
        contentMain.contentTools.viewDistanceDraft2LL.visibility = View.GONE
        contentMain.contentTools.viewDegreeDraft1RL.visibility = View.GONE
        contentMain.contentTools.viewDegreeDraft2RL.visibility = View.GONE

        calculate()
        setViewLayout()

        contentMain.viewFilterCV.visibility = View.GONE

        setProject()

        // With both caches off, the compass drawable is decoded again on every call.
        val glideLoader = Glide.with(this)
            .load(R.drawable.ic_compass_feng_shui)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
        glideLoader.into(contentMain.contentTools.imageCompassIV)
    }

    fun setProject() {
        // When the stored last-project id no longer resolves, falls back to getdataModel() and
        // stores that project's id, so the next lookup by id finds it.
        if(getFunctionProject().getdataModelById(getSettingProjectLast()) == null) {
            modelProject = getFunctionProject().getdataModel()
            setSettingProjectLast(modelProject?.id.toString())
        }else{
            modelProject = getFunctionProject().getdataModelById(getSettingProjectLast())
        }

        // Caching is off, so the circle-cropped project image is reloaded on every call.
        val projectLoader = Glide.with(this)
            .asBitmap()
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .load(modelProject?.projectImage)
        projectLoader.into(contentMain.imageProjectIV)
        contentMain.projectNameTV.text = modelProject?.projectName

        setTypeMark()
        setGroup()

        // Markers are redrawn only once the map is ready. Before that, only the labels and filter
        // lists are set.
        if (isMapReady()) {
            reload("")
            drawMarker(contentMain.layoutLoadingRL, contentMain.loadingPercentTV, contentMain.showLabelNameCh.isChecked)
        }
    }

    private fun setTypeMark() {
        val arrText = ArrayList<String>()
        arrText.add(getString(R.string.area))
        arrText.add(getString(R.string.length))
        arrText.add(getString(R.string.point))
        arrText.add(getString(R.string.all))

        // Kept index-aligned with arrText: the item picked at index i stores arrTypeID[i]. "-"
        // pairs with the "all" label.
        val arrTypeID = ArrayList<String>()
        arrTypeID.add(getMARK_TYPE_AREA())
        arrTypeID.add(getMARK_TYPE_LENGTH())
        arrTypeID.add(getMARK_TYPE_POINT())
        arrTypeID.add("-")

        val listItem = arrayOfNulls<CharSequence>(arrText.size)
        for (i in arrText.indices) listItem[i] = arrText[i]

        // Kept across clicks: an unmatched type keeps the last selection
        var pos = 0
        contentMain.markTypeRL.setOnClickListener { v: View? ->
            for (i in arrTypeID.indices) {
                // Recomputed on each click, so the dialog preselects whatever type is stored when
                // it opens.
                if (getMarkTypeId() == arrTypeID[i]) {
                    pos = i
                }
            }
            val mBuilder = AlertDialog.Builder(this@MainActivity)
            mBuilder.setSingleChoiceItems(listItem, pos) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                // Store the choice before reloading, so reload and drawMarker filter by the new
                // type.
                setMarkTypeId(arrTypeID[i])
                contentMain.markTypeTV.text = listItem[i]

                reload("")
                drawMarker(contentMain.layoutLoadingRL, contentMain.loadingPercentTV, contentMain.showLabelNameCh.isChecked)
            }
            val mDialog = mBuilder.create()
            mDialog.show()
        }
        contentMain.markTypeTV.text = arrText[arrText.size-1]
    }

    private fun setGroup() {
        val arrGroup = getFunctionGroup().getModelByProjectIdList(getSettingProjectLast())
        var arrGroupText = ArrayList<String>()
        var arrGroupID = ArrayList<String>()

        // "-" stands for no group, "" for all groups
        arrGroupID.add("-")
        arrGroupText.add(getString(R.string.not_specified))

        for (i in arrGroup.indices) {
            arrGroupID.add(arrGroup.get(i).id.toString())
            // Throws if any group in this project has a null name.
            arrGroupText.add(arrGroup.get(i).groupName!!)
        }

        arrGroupID.add("")
        arrGroupText.add(getString(R.string.all_group))

        // Computed once here and recomputed on each click. The click listener captures and updates
        // this same variable.
        var pos = 0
        for (i in arrGroupID.indices) {
            if (getGroupId() == arrGroupID.get(i)) {
                pos = i
            }
        }

        val listItem = arrayOfNulls<CharSequence>(arrGroupText.size)
        for (i in arrGroupText.indices) listItem[i] = arrGroupText.get(i)

        contentMain.groupRL.setOnClickListener { v: View? ->
            for (i in arrGroupID.indices) {
                if (getGroupId() == arrGroupID.get(i)) {
                    pos = i
                }
            }
            val mBuilder = AlertDialog.Builder(this@MainActivity)
            mBuilder.setSingleChoiceItems(listItem, pos) { dialogInterface: DialogInterface, i: Int ->
                dialogInterface.dismiss()
                // Store the choice before reloading, so the redraw uses the new group filter.
                setGroupId(arrGroupID[i])
                contentMain.groupTV.text = listItem[i]

                reload("")
                drawMarker(contentMain.layoutLoadingRL, contentMain.loadingPercentTV, contentMain.showLabelNameCh.isChecked)
            }
            val mDialog = mBuilder.create()
            mDialog.show()
        }
        contentMain.groupTV.text = arrGroupText[arrGroupText.size-1]
    }

    private fun initBottomSheet() {
        mBottomMenu = BottomSheetBehavior.from(contentMain.contentMenuBottomSheet.menuBSh)
        // Hideable must be true before the state is set to hidden. Otherwise the hidden state is
        // not applied.
        mBottomMenu.isHideable = true
        mBottomMenu.state = BottomSheetBehavior.STATE_HIDDEN

        mBottomDetail = BottomSheetBehavior.from(contentMain.contentDataDetailBottomSheet.detailBSh)
        mBottomDetail.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // Hiding the detail sheet clears the selection with an empty ModelData.
                        setModelOnClick(ModelData())
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }

        })
        mBottomDetail.isHideable = true
        mBottomDetail.state = BottomSheetBehavior.STATE_HIDDEN

        mBottomDetailDraft = BottomSheetBehavior.from(contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh)
        mBottomDetailDraft.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        setMeasureInfoBottom()

                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        // Scroll the draft sheet back to the top before recording history and
                        // redrawing the map.
                        contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh.fullScroll(View.FOCUS_UP)
                        contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh.scrollTo(0, 0)

                        addHistory()
                        refreshMap()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // An offset of 1.0 means fully expanded, so the tools row is hidden only then.
                if (slideOffset == 1.0f) {
                    if (measureMode == MEASURE_TYPE_TOUCH) {
                        contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.visibility = View.GONE
                    }else{
                        contentMain.contentDataDetailDraftBottomSheet.baseToolsLL.visibility = View.GONE
                    }
                }else{
                    if (measureMode == MEASURE_TYPE_TOUCH) {
                        contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.visibility = View.VISIBLE
                    }else{
                        contentMain.contentDataDetailDraftBottomSheet.baseToolsLL.visibility = View.VISIBLE
                    }
                }
                // The tools fade as the sheet rises. For example, an offset of 0.25 gives an alpha
                // of 0.75. Touch mode fades baseToolsTouchLL, and the other modes fade toolsCDL.
                if (measureMode == MEASURE_TYPE_TOUCH) {
                    contentMain.contentDataDetailDraftBottomSheet.baseToolsTouchLL.alpha = 1 - slideOffset
                } else {
                    contentMain.contentDataDetailDraftBottomSheet.toolsCDL.alpha = 1 - slideOffset
                }
            }

        })
        mBottomDetailDraft.isHideable = true
        mBottomDetailDraft.state = BottomSheetBehavior.STATE_HIDDEN
    }

}

package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.webkit.URLUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.ExtendedDataAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.NoteAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.HandleData
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.maps.android.SphericalUtil

class MainActivity : BaseMapMain(), View.OnTouchListener, OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    lateinit var contentMain: ContentMainBinding

    private var latLngs: ArrayList<LatLng> = ArrayList()

    var markerMeasureDetail: ArrayList<Marker> = ArrayList()
    var markerMeasureBetweenDetail: ArrayList<Marker> = ArrayList()
    private var rotationBaseDetailList: ArrayList<Float> = ArrayList()

    var viewType: String = "all"

    /**
     * Redraws the numbered vertex markers and the per-segment length labels from scratch. Old
     * markers are removed from the map before the lists are cleared, so repeated calls never leave
     * stale markers behind.
     */
    private fun drawDetail(latLngs: ArrayList<LatLng>) {
        for (marker in markerMeasureDetail) {
            marker.remove()
        }
        markerMeasureDetail.clear()

        var index = 0
        // The index is incremented before use, so the vertex labels start at 1, not 0.
        for (lng in latLngs) {
            index++

            markerMeasureDetail.add(
                markerCollectionMeasure.addMarker(
                    MarkerOptions()
                        .position(lng)
                        .visible(showMarkNumber)
                        .draggable(false)
                        .zIndex(500f)
                        .anchor(.5f, .5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarker(index.toString())))
                )
            )
        }

        // The base rotations are cleared together with the segment labels so that entry i of each
        // list keeps referring to the same segment.
        rotationBaseDetailList.clear()
        for (marker in markerMeasureBetweenDetail) {
            marker.remove()
        }
        markerMeasureBetweenDetail.clear()
        // Point marks have no segments, and fewer than two points give nothing to measure.
        if (showBetweenLength
            && modelOnClick.markType != MARK_TYPE_POINT
            && latLngs.size >= 2
        ) {

            val size = latLngs.size
            for (i in 0 until size) {

                val tempLatLngs = ArrayList<LatLng>()

                // The closing segment back to the first point only exists for areas
                var Heading = 0.0
                // For the last vertex, only an area gets a segment back to vertex 0. For other
                // types tempLatLngs stays empty and the step is skipped, so a line of n points
                // gets n - 1 labels and an area gets n.
                if (i == latLngs.size - 1) {
                    if (modelOnClick.markType == MARK_TYPE_AREA) {
                        tempLatLngs.add(latLngs[i])
                        tempLatLngs.add(latLngs[0])
                        Heading = SphericalUtil.computeHeading(latLngs[i], latLngs[0])
                    }
                } else {
                    tempLatLngs.add(latLngs[i])
                    tempLatLngs.add(latLngs[i + 1])
                    Heading = SphericalUtil.computeHeading(latLngs[i], latLngs[i + 1])
                }

                if (tempLatLngs.isNotEmpty()) {
                    // The label sits at the centroid of the segment's two endpoints.
                    val centroid = computeCentroid(tempLatLngs)!!

                    val labelMeasure = createStoreMarkerCenterLabel(
                        this,
                        false,
                        calculateLength(
                            this,
                            true,
                            tempLatLngs[0],
                            tempLatLngs[1]
                        ).toString()
                    )

                    // Only labels drawn along the line get a base rotation recorded. Within one
                    // call every label takes the same branch, so the rotation list either matches
                    // the label list in length or is empty.
                    if (showDistanceByLine) {
                        markerMeasureBetweenDetail.add(
                            markerCollectionMeasure.addMarker(
                                MarkerOptions()
                                    .position(centroid)
                                    .draggable(false)
                                    .zIndex(500f)
                                    .rotation(Heading.toFloat() - 180)
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            labelMeasure
                                        )
                                    )
                            )
                        )

                        // The stored base is the heading minus 90. For example, a heading of 30°
                        // gives a base of -60°.
                        rotationBaseDetailList.add(Heading.toFloat() - 90)
                        // Called after each label is added, so both lists have the same length at
                        // this point and the index lookup stays in range.
                        setBalanceViewDistanceDetail()
                    } else {
                        markerMeasureBetweenDetail.add(
                            markerCollectionMeasure.addMarker(
                                MarkerOptions()
                                    .position(centroid)
                                    .draggable(false)
                                    .zIndex(500f)
                                    .anchor(.5f, .5f)
                                    .icon(
                                        BitmapDescriptorFactory.fromBitmap(
                                            labelMeasure
                                        )
                                    )
                            )
                        )
                    }
                }
            }

        }
    }

    // Keeps the distance labels aligned with their lines as the camera bearing changes
    private fun setBalanceViewDistanceDetail() {
        // This relies on markerMeasureBetweenDetail and rotationBaseDetailList being filled in the
        // same order. For example, a base of 60° with a camera bearing of 45° gives a rotation of
        // 15°.
        if (rotationBaseDetailList != null && rotationBaseDetailList.isNotEmpty()) {
            var index = 0
            for (markerMeasureBetweenDetail_ in markerMeasureBetweenDetail) {
                markerMeasureBetweenDetail_.rotation =
                    rotationBaseDetailList[index] - mMap.cameraPosition.bearing
                index++
            }
        }

    }

    /**
     * Wires the detail bottom sheet for the selected item. The service menu is shown only when the
     * current language is Thai.
     */
    private fun setEventBottomDetail(markType: String, latLngs: ArrayList<LatLng>) {
        val currentLocale = getCurrentLanguage()
        val areEqual = currentLocale.language == "th"
        if (areEqual) {
            contentMain.contentDataDetailBottomSheet.layoutMenuServiceLL.visibility = View.VISIBLE
            val menuServiceRCV = contentMain.contentDataDetailBottomSheet.menuServiceRCV
            setMenuServiceAdap(menuServiceRCV, markType, latLngs)
        } else {
            contentMain.contentDataDetailBottomSheet.layoutMenuServiceLL.visibility = View.GONE
        }
        val menuRCV = contentMain.contentDataDetailBottomSheet.menuRCV
        setMenuAdap(menuRCV, markType, latLngs)
        contentMain.contentDataDetailBottomSheet.menuMoreLL.setOnClickListener {

            HandleData(
                this@MainActivity,
                modelOnClick,
                object : HandleData.ButtonClickListener {
                    override fun clickButton(tag: String, m: ModelOnClick) {
                        when (tag) {
                            "edit" -> {
                                editMarker(m)
                            }
                            "delete" -> {
                                deleteMarker(m)
                            }
                        }
                    }
                }
            )
        }

        contentMain.contentDataDetailBottomSheet.closeDetailBottomLL.setOnClickListener {
            getMBottomDetail().state = BottomSheetBehavior.STATE_HIDDEN
        }

        contentMain.contentDataDetailBottomSheet.lengthSelectDetailRL.setOnClickListener {
            // This works on a copy, so adding the closing point never changes the caller's list.
            val tempLatLngs = ArrayList<LatLng>()
            for (temp in latLngs) {
                tempLatLngs.add(temp)
            }
            // An area's perimeter includes the segment back to the first point
            if (markType == MARK_TYPE_AREA && latLngs.isNotEmpty()) {
                tempLatLngs.add(latLngs[0])
            }
            val result = SphericalUtil.computeLength(tempLatLngs)
            val settingUnitLength = getSettingUnitLength(this@MainActivity)!!
            DialogChangeUnitLength(this@MainActivity,
                settingUnitLength,
                result,
                object : DialogChangeUnitLength.ButtonClickListener {
                    override fun cancelButton(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    // After a new length unit is chosen, the sheet and the segment labels are
                    // redrawn. The third argument follows showDistanceByLine.
                    override fun okButton(
                        selectMenuNumber: Int,
                        unitLengthList_Depen: ArrayList<Unit_length>,
                        dialog: Dialog
                    ) {
                        setContentDataDetailBottomSheet(markType, latLngs)

                        if (showDistanceByLine) {
                            balanceBetweenMeasure(
                                latLngs,
                                false,
                                true,
                                true,
                                markType
                            )
                        } else {
                            balanceBetweenMeasure(
                                latLngs,
                                false,
                                false,
                                true,
                                markType
                            )
                        }

                        dialog.dismiss()
                    }

                })
        }

        contentMain.contentDataDetailBottomSheet.areaSelectDetailRL.setOnClickListener {
            DialogChangeUnitArea(this@MainActivity,
                getSettingUnitArea(this@MainActivity)!!,
                SphericalUtil.computeArea(latLngs),
                object : DialogChangeUnitArea.ButtonClickListener {
                    override fun cancelButton(dialog: Dialog) {
                        dialog.dismiss()
                    }

                    override fun okButton(
                        selectMenuNumber: Int,
                        unitAreaList_Depen: ArrayList<Unit_area>,
                        dialog: Dialog
                    ) {
                        setContentDataDetailBottomSheet(modelOnClick.markType, latLngs)
                        dialog.dismiss()
                    }

                })
        }

        contentMain.contentDataDetailBottomSheet.moreNoteActivityRL.setOnClickListener {
            val i =
                Intent(application, NoteActivity::class.java)
            i.putExtra("id", modelOnClick.id.toString())
            startActivity(i)
        }

        // Fills the note list once with the current viewType before any tab is selected.
        reload()

        contentMain.contentDataDetailBottomSheet.tabTL.setOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab positions map to the filters used by reload(). Any position past 2 falls
                // back to "text".
                viewType = when (tab.position) {
                    0 -> {
                        "all"
                    }
                    1 -> {
                        "image"
                    }
                    2 -> {
                        "link"
                    }
                    else -> "text"
                }
                reload()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })


    }

    // Shows the notes of the selected item, filtered by the current tab
    private fun reload() {
        // Filters: "link" keeps notes whose value is a valid URL. "image" keeps notes that have at
        // least one image. "text" keeps notes that are neither. A URL note that has images shows
        // under both "link" and "image". A viewType outside these four leaves the adapter
        // unchanged.
        val list = functionNote.getModelListByDataId(modelOnClick.id.toString())
        when (viewType) {
            "all" -> {
                setAdap(list!!)
            }
            "link" -> {
                val list_ = ArrayList<ModelNote>()
                for (note in list!!) {
                    if (URLUtil.isValidUrl(note!!.value)) {
                        list_.add(note)
                    }
                }
                setAdap(list_)
            }
            "text" -> {
                val list_ = ArrayList<ModelNote>()
                for (note in list!!) {
                    if (!URLUtil.isValidUrl(note!!.value)
                        && functionImage.getModelListByNoteId(note.id.toString()).size == 0
                    ) {
                        list_.add(note)
                    }
                }
                setAdap(list_)
            }
            "image" -> {
                val list_ = ArrayList<ModelNote>()
                for (note in list!!) {
                    if (functionImage.getModelListByNoteId(note!!.id.toString()).size > 0) {
                        list_.add(note)
                    }
                }
                setAdap(list_)
            }
        }
    }

    private fun setExtendedDataAdap() {
        // The extended data card is hidden when the item has no entries.
        val list = functionExtendedData.getModelListByDataId(modelOnClick.id.toString())
        if (list.isEmpty()) {
            contentMain.contentDataDetailBottomSheet.layoutExtendedDataCV.visibility = View.GONE
        } else {
            contentMain.contentDataDetailBottomSheet.layoutExtendedDataCV.visibility = View.VISIBLE
        }
        val adapter =
            ExtendedDataAdapter(applicationContext, this@MainActivity, list!!, false,
                null)
        contentMain.contentDataDetailBottomSheet.extendedDataRCV.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
        contentMain.contentDataDetailBottomSheet.extendedDataRCV.layoutManager = linearLayoutManager

        // This replaces the linear layout manager set just above. The one-span grid is the layout
        // that stays in effect.
        val layoutManager = GridLayoutManager(this@MainActivity, 1)
        contentMain.contentDataDetailBottomSheet.extendedDataRCV.layoutManager = layoutManager

    }

    private fun setAdap(moFilter: List<ModelNote>) {
        // The "not found" view is shown exactly when the filtered list is empty.
        if (moFilter.isEmpty()) {
            contentMain.contentDataDetailBottomSheet.viewNoFindLL.visibility = View.VISIBLE
        } else {
            contentMain.contentDataDetailBottomSheet.viewNoFindLL.visibility = View.GONE
        }
        val adapter = NoteAdapter(applicationContext, this@MainActivity, moFilter, object :
            NoteAdapter.SelectListener {
            override fun onMyClick(m: ModelNote, position: Int) {
                val i =
                    Intent(this@MainActivity, InputNote::class.java)
                // InputNote gets "view" or "edit" as its status. The dataId extra ties the note to
                // the selected item.
                i.putExtra("status", "view")
                i.putExtra("id", m.id.toString())
                i.putExtra("dataId", modelOnClick.id.toString())
                startActivity(i)
            }

            override fun onMyClickRemove(m: ModelNote, position: Int) {
               remove(m)
            }

            override fun onMyClickEdit(m: ModelNote, position: Int) {
                val i =
                    Intent(this@MainActivity, InputNote::class.java)
                i.putExtra("status", "edit")
                i.putExtra("id", m.id.toString())
                i.putExtra("dataId", modelOnClick.id.toString())
                startActivity(i)
            }
        })
        contentMain.contentDataDetailBottomSheet.noteRCV.adapter = adapter
        val linearLayoutManager = LinearLayoutManager(this@MainActivity, RecyclerView.VERTICAL, false)
        contentMain.contentDataDetailBottomSheet.noteRCV.layoutManager = linearLayoutManager

        // This replaces the linear layout manager set just above. The one-span grid lays the notes
        // out in a single column.
        val layoutManager = GridLayoutManager(this@MainActivity, 1)
        contentMain.contentDataDetailBottomSheet.noteRCV.layoutManager = layoutManager

    }

}

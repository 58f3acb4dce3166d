/*
 * Shows a dialog that imports the selected KML items as stored data records under a chosen project
 * and optional group. The constructor builds the view and opens the database through databaseInnit
 * before the first functionProject query. It preselects a project and wires the controls: the
 * project and group cards open bottom-sheet pickers that rewrite mProject and mGroup and refresh
 * their labels. OK turns each item into a ModelData with measured area or length and center
 * trigonometry, inserts it, and can copy its extended fields. Picking a project always clears the
 * group, so a group from another project is never kept.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapViewImportKML
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil

import java.util.Date
import kotlin.math.cos
import kotlin.math.sin

class DialogConfirmImportKML(activity: Activity, mSelects: List<DataMapViewImportKML.ModelKML>) :BaseMap(){

    /**
     * Owned by this object; every view is looked up in it, and it is shown only at the end of
     * init, after all listeners are attached.
     */
    private val dialog :  Dialog = Dialog(activity)
    var mProject:ModelProject? = null
    var mGroup:ModelGroup? = null
    init {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_confirm_import_kml)
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val closeLL = dialog.findViewById(R.id.closeLL) as LinearLayout
        val okLL = dialog.findViewById(R.id.okLL) as LinearLayout

        val selectCountTV = dialog.findViewById(R.id.selectCountTV) as TextView
        val selectExtendedCB = dialog.findViewById(R.id.selectExtendedCB) as CheckBox

        val projectCV = dialog.findViewById(R.id.projectCV) as CardView
        val imageProjectIV = dialog.findViewById(R.id.imageProjectIV) as ImageView
        val projectNameTV = dialog.findViewById(R.id.projectNameTV) as TextView
        val projectDescTV = dialog.findViewById(R.id.projectDescTV) as TextView

        val groupCV = dialog.findViewById(R.id.groupCV) as CardView
        val groupNameTV = dialog.findViewById(R.id.groupNameTV) as TextView

        // For example, three selected items give "3 " followed by the items string.
        selectCountTV.text = mSelects.size.toString() + " " +  activity.getString(R.string.items)
        // Starts checked; the OK handler reads its state when clicked, not here.
        selectExtendedCB.isChecked = true

        databaseInnit(activity)

        // Uses the project id saved in settings and falls back to getdataModel() when that lookup
        // gives null; the result can still be null, in which case OK inserts nothing.
        mProject = functionProject.getdataModelById(getSettingProjectLast(activity))?:functionProject.getdataModel()

        mGroup = null
        setProjectView(activity, imageProjectIV, projectNameTV, projectDescTV)
        setGroupView(activity, groupNameTV)

        projectCV.setOnClickListener {
            val mMenuList = functionProject.getModelList()
            val mMenuLL : ArrayList<BottomSheetMenu.ModelMenuBottomSheet> = ArrayList()
            for (i in 0 until mMenuList.size) {
                // The !! on the name and description throws if any stored project lacks either
                // one.
                var title = mMenuList[i].projectName!!
                var description = mMenuList[i].projectDescription!!
                val images = R.drawable.ic_note_black
                mMenuLL.add(BottomSheetMenu.ModelMenuBottomSheet(title, description, images))
            }

            BottomSheetMenu(activity, mMenuLL, activity.getString(R.string.project), object : BottomSheetMenu.SelectListener {
                override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                    // Groups are listed per project id (see the group picker), so the old group is
                    // cleared before the new project is set.
                    mGroup = null
                    setGroupView(activity, groupNameTV)
                    mProject = mMenuList[position]
                    setProjectView(activity, imageProjectIV, projectNameTV, projectDescTV)
                }
            })
        }
        groupCV.setOnClickListener {
            // Returns without opening a menu when no project is selected.
            val mMenuList = functionGroup.getModelByProjectIdList((mProject ?: return@setOnClickListener).id.toString())
            val mMenuLL : ArrayList<BottomSheetMenu.ModelMenuBottomSheet> = ArrayList()
            // Entry 0 stands for no group, so menu positions are one ahead of mMenuList; position
            // 2 maps to mMenuList[1].
            mMenuLL.add(BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.not_specified), "",  R.drawable.ic_group_black))
            for (i in 0 until mMenuList.size) {
                var title = mMenuList[i].groupName!!
                val images = R.drawable.ic_group_black
                mMenuLL.add(BottomSheetMenu.ModelMenuBottomSheet(title, "", images))
            }

            BottomSheetMenu(activity, mMenuLL, activity.getString(R.string.project), object : BottomSheetMenu.SelectListener {
                override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                    if(position == 0){
                        mGroup = null
                        setGroupView(activity, groupNameTV)
                    }else{
                        mGroup = mMenuList[position - 1]
                        setGroupView(activity, groupNameTV)
                    }

                }
            })
        }
        closeLL.setOnClickListener {
            dialog.dismiss()
        }
        okLL.setOnClickListener {
            // With no project, the loop is skipped but the completion alert below is still shown.
            if(mProject != null){
                for(mKML in mSelects){
                    val points : ArrayList<LatLng> = ArrayList()
                    // Null coordinates leave points empty.
                    if(mKML.coordinates != null){
                        mKML.coordinates!!.forEach {  points.add(
                            LatLng(it.getLatitude(), it.getLongitude()))}
                    }
                    val markType = mKML.markType
                    val areaCalculate: String
                    val lengthCalculate: String
                    // Areas get their surface from the open ring. The first point is appended only
                    // for the perimeter, so for A,B,C,D the length covers A-B-C-D-A. It is then
                    // removed, so the stored text holds the ring without the duplicate.
                    if(markType == MARK_TYPE_AREA){
                        areaCalculate = SphericalUtil.computeArea(points).toString()
                        // close the ring temporarily to measure the perimeter
                        points.add(points[0])
                        lengthCalculate = SphericalUtil.computeLength(points).toString()
                        points.removeAt(points.size-1)
                    }else if(markType == MARK_TYPE_LENGTH){
                        lengthCalculate = SphericalUtil.computeLength(points).toString()
                        areaCalculate = ""
                    }else{
                        lengthCalculate = ""
                        areaCalculate = ""
                    }
                    //------------------------------------------------------------
                    val modelNewData = ModelData()
                    // Both dates are epoch milliseconds as text, taken from two Date() calls, so
                    // they can differ by a millisecond.
                    modelNewData.createDate = Date().time.toString()
                    modelNewData.updateDate = Date().time.toString()
                    modelNewData.projectId = mProject!!.id.toString()
                    modelNewData.dataLatLng = convertLatLngToText(points)
                    modelNewData.name = mKML.name
                    modelNewData.detail = mKML.description
                    modelNewData.area = areaCalculate
                    modelNewData.length = lengthCalculate
                    modelNewData.locationName = ""
                    // "-" is the no-group marker; the same string is passed on to the extended
                    // rows.
                    modelNewData.groupId = if(mGroup == null){"-"}else{mGroup!!.id.toString()}
                    modelNewData.markType = mKML.markType
                    modelNewData.code = ""
                    val mLatLng = getPolygonCenterPoint(points)
                    modelNewData.latitudeCenter = mLatLng.latitude
                    modelNewData.longitudeCenter = mLatLng.longitude
                    // The sine and cosine of the center's latitude and longitude, converted to
                    // radians by deg2rad, are stored alongside the center itself.
                    modelNewData.radCosLat = cos(deg2rad(mLatLng.latitude))
                    modelNewData.radSinLat= sin(deg2rad(mLatLng.latitude))
                    modelNewData.radCosLng= cos(deg2rad(mLatLng.longitude))
                    modelNewData.radSinLng= sin(deg2rad(mLatLng.longitude))
                    modelNewData.symbol = null
                    // The returned id links the extended rows inserted below to this record.
                    val id = functionData.insert(modelNewData)

                    if(selectExtendedCB.isChecked){
                        insertExtendedData(mKML, id.toString(), mProject!!, modelNewData.groupId!!)
                    }
                }
            }
            // Runs after the loop whether or not anything was inserted, then closes the dialog.
            alertBase(activity, activity.getString(R.string.alert), activity.getString(R.string.notify_save_complete))
            dialog.dismiss()
        }
        dialog.show()
    }
    /**
     * Deletes any extended rows already tied to this data id before inserting, so repeated calls
     * for one id do not duplicate them. Each inserted row copies the given project and group, gets
     * its own timestamp and takes its name and value from the KML entry.
     */
    private fun insertExtendedData(mKML: DataMapViewImportKML.ModelKML, id:String, mProject: ModelProject, groupId:String){
        functionExtendedData.deleteByDataId(id.toLong())
        mKML.extendedDatas.forEach {
            val currentDate = Date()
            val modelNew = ModelExtendedData()
            modelNew.createDate = currentDate.time.toString()
            modelNew.updateDate = currentDate.time.toString()
            modelNew.dataId = id
            modelNew.groupId = groupId
            modelNew.projectId = mProject.id.toString()
            modelNew.name = it.name
            modelNew.value = it.value
            functionExtendedData.insert(modelNew)
        }
    }
    /**
     * Fills the project card from mProject; with no project the name falls back to the
     * not_specified string and the description to an empty string. Glide loads projectImage with
     * both disk and memory caching turned off, center-cropped with a corner radius of 20.
     */
    fun setProjectView(activity: Activity, imageProjectIV: ImageView, projectNameTV: TextView, projectDescTV: TextView){
        val projectName = mProject?.projectName ?: activity.getString(R.string.not_specified)
        projectNameTV.text = projectName

        val projectDescription = mProject?.projectDescription ?: ""
        projectDescTV.text = projectDescription

        val bs = mProject?.projectImage
        Glide.with(activity)
            .asBitmap()
            .transform(CenterCrop(), RoundedCorners(20))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .load(bs)
            .into(imageProjectIV)
    }
    /**
     * Shows the group name, or the not_specified string while mGroup is null, which is also the
     * case after any project change.
     */
    fun setGroupView(activity: Activity, groupNameTV: TextView){
        val groupName = mGroup?.groupName ?: activity.getString(R.string.not_specified)
        groupNameTV.text = groupName
    }
}

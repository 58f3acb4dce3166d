/*
 * Builds and shows a dialog in which the user picks a target image and a compass style from two
 * two-column grids, then reports both picks through a callback. Construction runs
 * dialogConfigTarget at once: it fills two model lists, attaches one adapter per grid and shows
 * the dialog. The picks live in targetTypeSelect and compassTypeSelect, which start from the
 * constructor values and change when an item is tapped. Confirm dismisses the dialog and passes
 * both values to SelectListener.onSelect, while close dismisses it without calling the listener.
 * The values are drawable resource ids, and a compass value of 0 means disabled.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.DataCompassAdapter

/**
 * Each instance shows its dialog once, from init, and the two selection fields keep the latest
 * picks for as long as the instance lives.
 */
class DialogConfigTarget(val activity: Activity, var targetTypeSelect: Int,
                         var compassTypeSelect: Int,
                         val selectListener: SelectListener) : BaseActivity() {

    /**
     * Filled in dialogConfigTarget() before the adapters are attached; reading them earlier
     * throws.
     */
    lateinit var modelTargetList: ArrayList<ModelTargetType>
    lateinit var modelCompassList: ArrayList<DataCompassAdapter.ModelCompassType>

    init {
        dialogConfigTarget()
    }

    fun dialogConfigTarget() {
        //dialog
        val dialog=Dialog(activity)
        // This must come before setContentView, because Android throws if a window feature is
        // requested after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_config_target)
        // The window layout is set after the content, so the dialog spans the full width and its
        // height wraps the layout.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        //findId
        val closeRL=dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val targetRCV=dialog.findViewById<RecyclerView>(R.id.targetRCV)
        val compassRCV=dialog.findViewById<RecyclerView>(R.id.compassRCV)
        val confirmLL=dialog.findViewById<LinearLayout>(R.id.confirmLL)


        //Data
        modelTargetList=ArrayList()
        // An item starts selected only when its id equals the incoming value. If targetTypeSelect
        // matches neither id, no border is highlighted, yet confirming still returns that
        // unmatched value.
        modelTargetList.add(ModelTargetType(activity.getString(R.string.white),R.drawable.ic_target_white,R.drawable.ic_target_white, targetTypeSelect==R.drawable.ic_target_white))
        modelTargetList.add(ModelTargetType(activity.getString(R.string.black),R.drawable.ic_target_black,R.drawable.ic_target_black, targetTypeSelect==R.drawable.ic_target_black))

        modelCompassList=ArrayList()
        // The disabled entry uses 0 for both ids, so a starting compassTypeSelect of 0 highlights
        // it, and picking it reports 0.
        modelCompassList.add(DataCompassAdapter.ModelCompassType(activity.getString(R.string.disabled),0,0, compassTypeSelect==0))
        modelCompassList.add(DataCompassAdapter.ModelCompassType(activity.getString(R.string.black),R.drawable.ic_compass_black,R.drawable.ic_compass_black, compassTypeSelect==R.drawable.ic_compass_black))
        modelCompassList.add(DataCompassAdapter.ModelCompassType(activity.getString(R.string.white),R.drawable.ic_compass_white,R.drawable.ic_compass_white, compassTypeSelect==R.drawable.ic_compass_white))
        modelCompassList.add(DataCompassAdapter.ModelCompassType(activity.getString(R.string.feng_shui),R.drawable.ic_compass_feng_shui,R.drawable.ic_compass_feng_shui, compassTypeSelect==R.drawable.ic_compass_feng_shui))

        // adapter
        setTargetTypeAdapter(targetRCV)
        setCompassTypeAdapter(compassRCV)


        // setOnClickListener
        closeRL.setOnClickListener {
            dialog.dismiss()
        }


        // The listener receives the current field values, which are the constructor values if
        // nothing was tapped.
        confirmLL.setOnClickListener {//Confirm
            dialog.dismiss()
            selectListener.onSelect(targetTypeSelect,compassTypeSelect)
        }


        dialog.show()
    }

    interface SelectListener {
        fun onSelect(target:Int,compassType:Int)
    }


    private fun setTargetTypeAdapter(targetRCV: RecyclerView) {
        targetRCV.adapter=DataTargetTypeAdapter()
        targetRCV.layoutManager=GridLayoutManager(activity,2,RecyclerView.VERTICAL,false)
    }

    /**
     * targetType is the value reported on a tap, and image is the drawable shown. In this dialog
     * both hold the same id.
     */
    data class ModelTargetType(var name: String ?= null, var targetType: Int ?= null,
                               var image: Int ?= null, var isSelect: Boolean=false)

    inner class DataTargetTypeAdapter : RecyclerView.Adapter<DataTargetTypeAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v=LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_target_type,parent,false)
            return ViewHolder(v)
        }

        override fun getItemCount(): Int {
            return modelTargetList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val m=modelTargetList[position]
            holder.nameTV.text=m.name
            // The !! assertion throws if image is null; every entry built in this dialog sets it.
            setImageMapBaseType(holder.imageIV,m.image!!)
            // set Border
            if (m.isSelect){
               holder.borderLL.setBackgroundResource(R.drawable.bg_radius_normal_accent)
            }
            else {
                holder.borderLL.setBackgroundResource(R.drawable.bg_radius_normal_white_dark)
            }


            //setOnClickListener
            holder.itemRL.setOnClickListener {
                targetTypeSelect=m.targetType!!
                for (i in modelTargetList){
                   i.isSelect =false
                }
                modelTargetList[position].isSelect=true
                notifyDataSetChanged()
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemRL=itemView.findViewById<RelativeLayout>(R.id.itemRL)
            var borderLL=itemView.findViewById<LinearLayout>(R.id.borderLL)
            var imageIV=itemView.findViewById<ImageView>(R.id.imageIV)
            var nameTV=itemView.findViewById<TextView>(R.id.nameTV)

        }

        private fun setImageMapBaseType(imageIV: ImageView, image:Int ){
            // FitCenter scales the drawable first, and RoundedCorners then rounds the result with
            // a radius of 25 pixels.
            Glide.with(activity).load(image).transform(FitCenter(), RoundedCorners(25)).into(imageIV)

        }


    }

    private fun setCompassTypeAdapter(compassRCV: RecyclerView) {
        val adapter=DataCompassAdapter(activity,activity,modelCompassList,object : DataCompassAdapter.SelectListener{
            override fun onMyClick(m: DataCompassAdapter.ModelCompassType, position: Int) {
                // The tapped item's compassType is stored, which is 0 for the disabled entry; the
                // position argument is not used here.
                compassTypeSelect=m.compassType!!
            }


        })
        compassRCV.adapter=adapter
        compassRCV.layoutManager=GridLayoutManager(activity,2,RecyclerView.VERTICAL,false)
    }


}

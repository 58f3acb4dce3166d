/*
 * Shows compass-type choices as image tiles and keeps exactly one of them highlighted after a tap.
 * Binding reads each model's name and image and picks an accent or neutral border from its
 * isSelect flag. A tap first reports the model to the listener, then moves the selection flag and
 * redraws every row.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

class DataCompassAdapter(
    private val mContext: Context,
    private val activity: Activity,
    val modelList: ArrayList<ModelCompassType>,
    val itemClick: SelectListener
): RecyclerView.Adapter<DataCompassAdapter.ViewHolder>(){

    inner class ViewHolder(itemView:View): RecyclerView.ViewHolder(itemView) {
        var itemRL: RelativeLayout = itemView.findViewById(R.id.itemRL)
        var borderLL: LinearLayout = itemView.findViewById(R.id.borderLL)
        var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
        var nameTV: TextView = itemView.findViewById(R.id.nameTV)
    }

    interface SelectListener {
        fun onMyClick(m: ModelCompassType, position: Int)
    }

    data class ModelCompassType(
        var name: String? = null,
        var compassType: Int? = null,
        var image: Int? = null,
        var isSelect:Boolean = false
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_compass_type, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val model = modelList[position]

        holder.nameTV.text = model.name
        // The image must be a non-null drawable id, since the !! throws on null.
        setImageMapBaseType(holder.imageIV, model.image!!)
        if (model.isSelect) {
            holder.borderLL.setBackgroundResource(R.drawable.bg_radius_normal_accent)
        }else{
            holder.borderLL.setBackgroundResource(R.drawable.bg_radius_normal_white_dark)
        }

        // The listener runs before the flags change, so it still sees the model's earlier isSelect
        // value. The loop then clears every flag and sets only the tapped row, and the full-list
        // refresh removes the old highlight from any row on screen. For example, tapping row 2
        // while row 0 is selected leaves only row 2 marked.
        holder.itemRL.setOnClickListener {
            itemClick.onMyClick(model, position)
            for (i in modelList) {
                i.isSelect = false
            }
            modelList[position].isSelect = true
            notifyDataSetChanged()
        }
    }

    /**
     * FitCenter scales the image first, and RoundedCorners(25) then rounds the corners of the
     * scaled bitmap by 25 pixels.
     */
    private fun setImageMapBaseType(imageIV: ImageView, image:Int) {
        Glide.with(activity)
            .load(image)
            .transform(FitCenter(), RoundedCorners(25))
            .into(imageIV)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }


}

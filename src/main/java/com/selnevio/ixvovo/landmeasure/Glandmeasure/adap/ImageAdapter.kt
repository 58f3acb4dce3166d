/*
 * Shows a list of ModelImage items as center-cropped pictures loaded through Glide, and reports a
 * tap on a row to the SelectListener handed in by the caller. The adapter keeps the caller's
 * modelList reference and reads it by position on every bind, so the caller must notify the
 * adapter after changing that list.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage

class ImageAdapter(
    private val mContext: Context, private val activity: Activity, val modelList: List<ModelImage>, val itemClick: SelectListener
) : RecyclerView.Adapter<ImageAdapter.ViewHolder>() {

    var functionImage = FunctionImage(activity)

    /**
     * open() is called once here, during construction, so the FunctionImage helper is opened
     * before the first bind.
     */
    init {
        functionImage.open()
    }

    /**
     * Views are looked up once per holder; the casts throw if custom_list_image lacks either id or
     * holds another view type.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageIV = itemView.findViewById(R.id.imageIV) as ImageView
        var itemRL = itemView.findViewById(R.id.itemRL) as RelativeLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_list_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var m = modelList.get(position)

        Glide.with(mContext).load(m.image)
            .centerCrop().into(holder.imageIV)

        // The lambda captures m and position from this bind and is replaced on each rebind, so a
        // recycled holder reports its current item.
        holder.itemRL.setOnClickListener {
            itemClick.onMyClick(m,position)
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    interface SelectListener {
        fun onMyClick(m: ModelImage, position: Int)
        fun onMyClickEdit(m: ModelImage, position: Int)
        fun onMyClickRemove(m: ModelImage, position: Int)
    }
}

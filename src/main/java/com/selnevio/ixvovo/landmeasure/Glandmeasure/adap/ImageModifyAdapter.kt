/*
 * Displays ModelImage pictures with a center crop and rounded corners, and forwards a tap on a
 * row's remove control to the caller's SelectListener. It binds straight from modelList by
 * position and does not remove anything itself. The listener has to update the list and notify the
 * adapter.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage

class ImageModifyAdapter(
    private val mContext: Context, private val activity: Activity, val modelList: List<ModelImage>, val itemClick: SelectListener
) : RecyclerView.Adapter<ImageModifyAdapter.ViewHolder>() {

    var functionImage = FunctionImage(activity)

    /**
     * Opens the FunctionImage helper once, when the adapter is built.
     */
    init {
        functionImage.open()
    }

    /**
     * The casts fail at holder creation if custom_list_image_modify has no imageIV or removeRL of
     * the expected type.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageIV = itemView.findViewById(R.id.imageIV) as ImageView
        var removeRL = itemView.findViewById(R.id.removeRL) as RelativeLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_list_image_modify, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var m = modelList.get(position)

        // CenterCrop runs before RoundedCorners, so the corners are cut on the already cropped
        // bitmap. The radius of 90 is in pixels, so a 180-pixel-wide square thumbnail comes out as
        // a circle.
        Glide.with(mContext).load(m.image).transform(CenterCrop(), RoundedCorners(90)).into(holder.imageIV)

        // Only the remove control is wired here; its handler receives the item and position
        // captured at this bind.
        holder.removeRL.setOnClickListener {
            itemClick.onMyClickRemove(m,position)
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

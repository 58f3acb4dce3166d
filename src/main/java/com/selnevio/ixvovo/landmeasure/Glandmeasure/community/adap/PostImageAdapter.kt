/*
 * Shows a post's images in a RecyclerView, loading each URL with Glide into a rounded image view
 * and passing row taps to a SelectListener. A list with one image stretches the row to fill its
 * parent and fits the whole picture. With two or more images, each row keeps the sizes from its
 * inflated layout and the picture is center-cropped. Holders are recycled, so each ViewHolder
 * records its layout's starting sizes when it is built, and onBindViewHolder can put them back
 * after a single-image bind changed them.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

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
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity

class PostImageAdapter(private val mContext: Context, private val activity : Activity, val modelList: ArrayList<InputPostCommunity.PostImage>, val itemClick: SelectListener) : RecyclerView.Adapter<PostImageAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        // Variable
        var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
        var itemRL: RelativeLayout = itemView.findViewById(R.id.itemRL)
        /**
         * Read once at construction, before any bind touches them, so restoreSizes can undo the
         * MATCH_PARENT sizes set for a single-image list.
         */
        private val itemRLWidth = itemRL.layoutParams.width
        private val itemRLHeight = itemRL.layoutParams.height
        private val imageIVWidth = imageIV.layoutParams.width
        private val imageIVHeight = imageIV.layoutParams.height

        /**
         * Changing layoutParams fields in place does not re-measure a view, so each view needs
         * requestLayout after its sizes are put back.
         */
        fun restoreSizes() {
            itemRL.layoutParams.width = itemRLWidth
            itemRL.layoutParams.height = itemRLHeight
            itemRL.requestLayout()
            imageIV.layoutParams.width = imageIVWidth
            imageIV.layoutParams.height = imageIVHeight
            imageIV.requestLayout()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val v = LayoutInflater.from(parent.context).inflate(R.layout.custom_listiview_social_image, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val m = modelList[position]

        // The choice depends on the list size, not the position: with a size of 1 the only row
        // gets the full-size layout, and any larger list uses the fixed row sizes.
        if (modelList.size == 1) {

            // Image
            Glide.with(mContext)
                .load(m.postImageUrl)
                .transform(FitCenter(), RoundedCorners(20))
                .into(holder.imageIV)

            // The row fills its parent, and the image takes the full width with its height from
            // the loaded content.
            holder.itemRL.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemRL.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            holder.itemRL.requestLayout()

            holder.imageIV.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.imageIV.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.imageIV.requestLayout()

        } else {

            // Image
            Glide.with(mContext)
                .load(m.postImageUrl)
                .transform(CenterCrop(), RoundedCorners(20))
                .into(holder.imageIV)

            // Runs on every multi-image bind because a recycled holder may still carry the
            // MATCH_PARENT sizes from an earlier single-image bind.
            holder.restoreSizes()
        }

        // The lambda captures m and the position it was bound at, and that index can go stale if
        // the list changes without a rebind.
        holder.itemRL.setOnClickListener {
            itemClick.onMyClick(m, position)
        }
    }

    /**
     * This adapter only ever calls onMyClick; the edit and remove methods are declared for
     * implementers but are not invoked here.
     */
    interface SelectListener {
        fun onMyClick(m: InputPostCommunity.PostImage, position: Int)
        fun onMyClickEdit(m: InputPostCommunity.PostImage, position: Int)
        fun onMyClickRemove(m: InputPostCommunity.PostImage, position: Int)
    }
}

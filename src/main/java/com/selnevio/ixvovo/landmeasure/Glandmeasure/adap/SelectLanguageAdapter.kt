/*
 * Shows a list of languages in a RecyclerView, each row a card with the language name and a
 * circular image loaded through Glide. Rows whose item is active get white text on the accent
 * color, and all other rows get black text on white. Tapping a card passes that row's position to
 * the ItemClickListener and then redraws every row, so any change the listener makes to mList
 * shows at once.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.ConfigLanguage.ModelLanguage

import java.util.ArrayList

class SelectLanguageAdapter(
    private val mContext: Context,
    private val activity: Activity,
    var mList: ArrayList<ModelLanguage>,
    private val itemClickListener: ItemClickListener
) :
    RecyclerView.Adapter<SelectLanguageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_list_language, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val language = mList[position]
        holder.nameTV.text = language.name
        // Disk and memory caching are both turned off, so each bind loads the image again.
        Glide.with(activity)
            .asBitmap()
            .load(language.image)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(object : BitmapImageViewTarget(holder.imageIV) {
                // Overrides the default bitmap handling to wrap the loaded bitmap in a circular
                // RoundedBitmapDrawable before showing it.
                override fun setResource(resource: Bitmap?) {
                    // Show the flag image cropped to a circle
                    val circularBitmapDrawable = RoundedBitmapDrawableFactory.create(
                        activity.resources,
                        resource
                    )
                    circularBitmapDrawable.isCircular = true
                    holder.imageIV.setImageDrawable(circularBitmapDrawable)
                }
            })
        // Both branches set both colors, because a recycled holder keeps the colors from its
        // previous bind.
        if (language.active) {
            holder.nameTV.setTextColor(activity.resources.getColor(R.color.colorWhite))
            holder.itemCV.setCardBackgroundColor(
                activity.resources.getColor(R.color.colorAccent)
            )
        } else {
            holder.nameTV.setTextColor(activity.resources.getColor(R.color.colorBlack))
            holder.itemCV.setCardBackgroundColor(
                activity.resources.getColor(R.color.colorWhite)
            )
        }
        holder.itemCV.setOnClickListener {
            itemClickListener.onMyClick(position)
            // Runs after the listener, so the rebind picks up any edits it made to mList.
            this.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows.
        return mList.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
        var nameTV: TextView = itemView.findViewById(R.id.nameTV)
    }

    interface ItemClickListener {
        fun onMyClick(position: Int)
    }

}

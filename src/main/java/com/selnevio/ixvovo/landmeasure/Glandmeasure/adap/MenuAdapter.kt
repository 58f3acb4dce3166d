/*
 * Renders a menu of entries, each with a main label, an optional second label and a drawable
 * loaded by Glide, and reports a card tap to the SelectListener. Entries are ModelMenu values
 * defined inside the adapter, read by position at bind time.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionImage

class MenuAdapter(
    private val mContext: Context, private val activity: Activity, val modelList: List<ModelMenu>, val itemClick: SelectListener
) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {

    var functionImage = FunctionImage(activity)

    init {
        // Opens the FunctionImage helper once, at construction.
        functionImage.open()
    }

    /**
     * Each lookup casts directly, so a missing or differently typed view in custom_list_menu
     * throws when the holder is created.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemCV = itemView.findViewById(R.id.itemCV) as CardView
        var imageIV = itemView.findViewById(R.id.imageIV) as ImageView
        var name1TV = itemView.findViewById(R.id.name1TV) as TextView
        var name2TV = itemView.findViewById(R.id.name2TV) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.custom_list_menu, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var m = modelList.get(position)

        holder.name1TV.text = m.name1
        holder.name2TV.text = m.name2
        // Visibility is set in both branches because holders are recycled. A row whose name2 is ""
        // hides the second label with GONE, freeing its space, and a later row with name2
        // "Hectares" on the same holder must show it again.
        if (m.name2.isNotEmpty()) {
            holder.name2TV.visibility = View.VISIBLE
        } else {
            holder.name2TV.visibility = View.GONE
        }

        // image is an Int?, so Glide takes it as a drawable resource id.
        Glide.with(mContext).load(m.image)
            .centerCrop().into(holder.imageIV)

        holder.itemCV.setOnClickListener {
            itemClick.onMyClick(m,position)
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * All fields have defaults, so ModelMenu() is an entry with empty labels and no image; leaving
     * name2 empty hides the second line.
     */
    data class ModelMenu(
        var name1: String = "",
        var name2: String = "",
        var image: Int? = null,
    )

    /**
     * Called with the tapped entry and the position it had when the row was bound.
     */
    interface SelectListener {
        fun onMyClick(m: ModelMenu, position: Int)
    }
}

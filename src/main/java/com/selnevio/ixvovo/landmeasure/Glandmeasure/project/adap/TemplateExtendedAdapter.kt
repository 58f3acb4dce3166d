/*
 * Shows a list of TemplateExtendedData in a RecyclerView. Each row is inflated from
 * custom_list_template_extended and filled with the item's name, description and number of
 * extended entries, and a tap on its card is passed to the SelectListener supplied by the caller.
 * The adapter reads modelDataList directly whenever it binds, so the caller owns that list and
 * must notify the adapter after changing it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.adap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.TemplateExtendedData
import java.util.ArrayList

class TemplateExtendedAdapter(private val mContext: Context , private val activity: Activity, private val modelDataList: ArrayList<TemplateExtendedData>, val itemClick: SelectListener):RecyclerView.Adapter<TemplateExtendedAdapter.ViewHolder>() {

    /**
     * Row callbacks; each receives the tapped item and the adapter position at which it was bound.
     */
    interface SelectListener {
        fun onMyClick(m:TemplateExtendedData,position: Int)
        fun onMyClickEdit(m:TemplateExtendedData,position: Int)
        fun onMyClickRemove(m:TemplateExtendedData,position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params resolve against it.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_template_extended, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        return modelDataList.size
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val m = modelDataList[position]
        holder.nameTV.text = m.name
        holder.descriptionTV.text = m.description

        // The count comes from extendedData; if that list is null, the count shown is zero.
        holder.itemSizeTV.text = "${m.extendedData?.size ?: 0} ${activity.getString(R.string.items)}"

        // The listener is set again on every bind, so a recycled card reports the item it now
        // shows rather than the one it showed before.
        holder.itemCV.setOnClickListener { itemClick.onMyClick(m,position) }
    }

    /**
     * Looks up the row's views once per inflated row, so binding does not repeat findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        var nameTV: TextView = itemView.findViewById(R.id.nameTV)
        var descriptionTV: TextView = itemView.findViewById(R.id.descriptionTV)
        var itemSizeTV: TextView = itemView.findViewById(R.id.itemSizeTV)
    }


}

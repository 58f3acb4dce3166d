/*
 * Displays a list of name/value ExtendedData entries in a RecyclerView, one row per entry.
 * onCreateViewHolder inflates the row layout, and the ViewHolder caches its child views.
 * onBindViewHolder fills a row from modelList by position, hides the divider under the last row,
 * and shows the menu button only when isModify is true. Tapping that button passes an edit and a
 * remove entry to BottomSheetMenu, and the chosen entry is reported to itemClick with the row's
 * data and position.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.adap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.ExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu

import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * isModify is a constructor value, so switching between read-only and editable rows needs a new
 * adapter.
 */
class ExtendedDataAdapter(private val mContext: Context, private val activity: Activity, val modelList: ArrayList<ExtendedData>, private val isModify: Boolean ,val itemClick:SelectListener?)  :

RecyclerView.Adapter<ExtendedDataAdapter.ViewHolder>() {


    /**
     * Each child view is looked up once when the row is created, so rebinding a recycled row skips
     * findViewById; a cast throws if the layout lacks the id or uses another view type.
     */
    inner class ViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        var itemLL = itemView.findViewById(R.id.itemLL) as LinearLayout
        var viewLineBottom = itemView.findViewById(R.id.viewLineBottom) as View

        var nameTV = itemView.findViewById(R.id.nameTV) as TextView
        var valueTV = itemView.findViewById(R.id.valueTV)  as TextView

        var menuLL = itemView.findViewById(R.id.menuLL) as LinearLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_extended_data,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val sdf = SimpleDateFormat("d MMM yyyy HH:mm:ss")

        // The last row has no bottom divider
        if (position == (modelList.size-1)){
            holder.viewLineBottom.visibility = View.GONE
        }else{
            // Both branches set visibility because a recycled holder keeps what its previous
            // position left, so a former last row reused mid-list would otherwise have no divider.
            holder.viewLineBottom.visibility = View.VISIBLE
        }

        val m = modelList[position]

        holder.nameTV.text = m.name
        holder.valueTV.text = m.value

        if (isModify){
            holder.menuLL.visibility = View.VISIBLE
        }else{
            // A GONE view takes no taps, so the listener attached below has no effect in read-only
            // mode.
            holder.menuLL.visibility = View.GONE
        }

        // The lambda captures this bind's entry and index, and each rebind replaces the previous
        // listener.
        holder.menuLL.setOnClickListener{menu(m,position)}
    }

    override fun getItemCount():Int {
        return modelList.size
    }

    /**
     * The menu in this adapter calls onMyClickEdit and onMyClickRemove.
     */
    interface SelectListener {
        fun onMyClick(m: ExtendedData,position : Int)
        fun onMyClickEdit(m: ExtendedData,position : Int)
        fun onMyClickRemove(m: ExtendedData,position : Int)
    }

    private fun menu(m: ExtendedData,position : Int){
        val arraySHList = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
        arraySHList.add(BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.edit_information),"",R.drawable.ic_edit_black))
        arraySHList.add(BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.remove),"",R.drawable.ic_delete_black))

        BottomSheetMenu(activity, arraySHList, null, object : BottomSheetMenu.SelectListener {
            override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, menuPosition: Int) {
                // menuPosition follows the order the entries were added above (0 edit, 1 remove),
                // so reordering that list means changing these branches too.
                when(menuPosition){
                    0 -> {
                        itemClick!!.onMyClickEdit(m,position)
                    }
                    1 -> {
                        itemClick!!.onMyClickRemove(m,position)
                    }
                }
            }
        })
    }

}

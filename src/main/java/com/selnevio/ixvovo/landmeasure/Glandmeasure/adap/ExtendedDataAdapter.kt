/*
 * Lists name/value pairs of extended data and, when editing is allowed, offers an edit or remove
 * menu for each row. Binding hides the separator under the last row and shows the menu area only
 * when isModify is true. Tapping the menu area builds a two-entry bottom sheet. The chosen entry
 * is forwarded to the listener with the row's model and position. The adapter never changes
 * modelList itself, so any edit or removal and the refresh that follows are left to the listener.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet

import java.text.SimpleDateFormat

class ExtendedDataAdapter(
    private val mContext: Context,
    private val activity: Activity,
    val modelList: ArrayList<ModelExtendedData>,
    private val isModify: Boolean,
    val itemClick: SelectListener?
): RecyclerView.Adapter<ExtendedDataAdapter.ViewHolder>(){

    inner class ViewHolder(itemView:View): RecyclerView.ViewHolder(itemView) {
        var itemLL: LinearLayout = itemView.findViewById(R.id.itemLL)
        var viewLineBottom: View = itemView.findViewById(R.id.viewLineBottom)
        var nameTV: TextView = itemView.findViewById(R.id.nameTV)
        var valueTV: TextView = itemView.findViewById(R.id.valueTV)
        var menuLL: LinearLayout = itemView.findViewById(R.id.menuLL)
    }

    interface SelectListener {
        fun onMyClickEdit(m: ModelExtendedData, position: Int)
        fun onMyClickRemove(m: ModelExtendedData, position: Int)
        fun onMyClick(m: ModelExtendedData, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_list_extended_data, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val formatter = SimpleDateFormat("d MMM yyyy HH:mm:ss")

        // Only the final row loses its bottom line. With three items, position 2 hides it and
        // positions 0 and 1 show it.
        if (position == modelList.size-1) {
            holder.viewLineBottom.visibility = View.GONE
        } else {
            holder.viewLineBottom.visibility = View.VISIBLE
        }

        val model = modelList[position]

        holder.nameTV.text = model.name
        holder.valueTV.text = model.value

        // The click handler below is still attached when isModify is false, but a GONE view takes
        // no taps, so the menu can only open in modify mode.
        if (isModify) {
            holder.menuLL.visibility = View.VISIBLE
        } else {
            holder.menuLL.visibility = View.GONE
        }



        holder.menuLL.setOnClickListener {
            menu(model, position)
        }
    }

    /**
     * A fresh menu list is built on every tap, with edit added first and remove second.
     */
    private fun menu(m: ModelExtendedData, position: Int) {
        val list: ArrayList<ModelMenuBottomSheet> = ArrayList()
        list.add(ModelMenuBottomSheet(activity.getString(R.string.edit_information), "", R.drawable.ic_edit_black))
        list.add(ModelMenuBottomSheet(activity.getString(R.string.remove), "", R.drawable.ic_delete_black))
        BottomSheetMenu(
            activity,
            list,
            null,
            object : BottomSheetMenu.SelectListener {
                override fun onMyClick(mMenu: ModelMenuBottomSheet, i: Int) {
                    // Index 0 is handled as edit and 1 as remove, in the order the entries were
                    // added; any other index does nothing. itemClick must be non-null by this
                    // point, or the !! throws.
                    when (i) {
                        0 -> {
                            itemClick!!.onMyClickEdit(m, position)
                        }
                        1 -> {
                            itemClick!!.onMyClickRemove(m, position)
                        }
                    }
                }
            })
    }

    override fun getItemCount(): Int {
        return modelList.size
    }


}

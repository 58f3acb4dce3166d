/*
 * Shows a full-width, untitled dialog holding a seven-column grid of color swatches and reports
 * the picked color as a "#"-prefixed string through SelectListener. The dialog is created and
 * shown from init, and its reference is kept in the dialog field so the inner adapter can dismiss
 * it after a pick. Each swatch's fill and the value it reports come from the same colorList entry,
 * so what is shown matches what is sent.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

class DialogColors(val activity: Activity, val selectListener: SelectListener) : BaseActivity() {
    /**
     * Assigned in setDialogColors before any swatch can be tapped; ColorsAdapter relies on it
     * being non-null when it dismisses.
     */
    var dialog : Dialog ?= null
    init {
        setDialogColors()
    }

    /**
     * Sizes the window to full width and content height, then binds the grid and the close button
     * before showing.
     */
    private fun setDialogColors() {
        dialog = Dialog(activity)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.setContentView(R.layout.dialog_color_select)
        val window: Window? = dialog!!.getWindow()
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val closeRL = dialog!!.findViewById<RelativeLayout>(R.id.closeRL)
        val dataRCV = dialog!!.findViewById<RecyclerView>(R.id.dataRCV)
        dataRCV.adapter = ColorsAdapter(activity,this)
        dataRCV.layoutManager = GridLayoutManager(this, 7)
        closeRL.setOnClickListener {
            dialog!!.dismiss()
        }
        // Back press or an outside tap closes the dialog without calling onSelect, just as closeRL
        // does.
        dialog!!.setCancelable(true)
        dialog!!.show()

    }

    interface SelectListener{
        fun onSelect(color: String)
    }

    /**
     * Declared inner so it can reach colorList, selectListener and the outer dialog field.
     */
    inner class ColorsAdapter(private val mContext: Context, private val activity: Activity) : RecyclerView.Adapter<ColorsAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.ItemCV)
            var colorIV: ImageView = itemView.findViewById(R.id.colorIV)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_colors, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The "#" is prepended here, so colorList entries are stored without it, e.g. "FF0000"
            // becomes "#FF0000"; Color.parseColor throws IllegalArgumentException for an entry
            // that is not a valid hex color.
            holder.colorIV.setBackgroundColor (Color.parseColor("#" + colorList[position]))
            // A tap reports the color string first and then dismisses, so the listener runs while
            // the dialog is still open.
            holder.itemCV.setOnClickListener {
                val color = "#"+colorList[position]
                selectListener.onSelect(color)
                selectListener
                this@DialogColors.dialog!!.dismiss()
            }
        }

        override fun getItemCount(): Int {
            return colorList.size
        }
    }
}

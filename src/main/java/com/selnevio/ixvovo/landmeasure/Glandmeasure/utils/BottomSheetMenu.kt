/*
 * Constructing a BottomSheetMenu immediately inflates a bottom sheet dialog, sets its heading and
 * shows it, so callers only need to create the object. The given list of ModelMenuBottomSheet
 * entries feeds a vertical RecyclerView through the inner DataAdapter, which reads the list by
 * position on each bind. Tapping an entry passes that entry and its index to the SelectListener,
 * then dismisses the sheet. The list is stored by reference, so changes made to it after
 * construction affect what later binds show.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetMenu(
    private val activity: Activity,
    private val modelMenu: ArrayList<ModelMenuBottomSheet>,
    val title: String?, val itemClick: SelectListener
) {
    /**
     * Kotlin assigns constructor properties before init blocks run, so activity, modelMenu, title
     * and itemClick are all set before the dialog is built.
     */
    init {
        showBottomSheetDialog()
    }

    private fun showBottomSheetDialog() {
        val view = this.activity.layoutInflater.inflate(R.layout.bottom_sheet_menu, null)
        val bottomSheetDialog = BottomSheetDialog(this.activity, R.style.SheetDialog)
        bottomSheetDialog.setContentView(view)
        // The views are looked up on the dialog after setContentView. The !! uses below throw if
        // the layout lacks titleNameTV or dataRCV.
        val titleNameTV = bottomSheetDialog.findViewById<View>(R.id.titleNameTV) as TextView?
        val dataRCV = bottomSheetDialog.findViewById<View>(R.id.dataRCV) as RecyclerView?
        // Fall back to the default menu title when none is given
        if (this.title == null || this.title.isEmpty()) {
            titleNameTV!!.text = this.activity.resources.getString(R.string.more_menu)
        } else {
            titleNameTV!!.text = this.title
        }
        setDataMenuAdapter(dataRCV!!, bottomSheetDialog)
        bottomSheetDialog.show()
    }

    private fun setDataMenuAdapter(dataRCV: RecyclerView, bottomSheetDialog: BottomSheetDialog) {
        // The adapter receives the dialog so that each row's click handler can dismiss it.
        dataRCV.adapter = DataAdapter(bottomSheetDialog)
        dataRCV.layoutManager = LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false)
    }

    inner class DataAdapter(private val bottomSheetDialog: BottomSheetDialog) :
        RecyclerView.Adapter<DataAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView
            var imageRL: RelativeLayout
            var imageIV: ImageView
            var titleTV: TextView
            var descriptionTV: TextView

            init {
                itemCV = itemView.findViewById(R.id.itemCV)
                imageRL = itemView.findViewById(R.id.imageRL)
                imageIV = itemView.findViewById(R.id.imageIV)
                titleTV = itemView.findViewById(R.id.titleTV)
                descriptionTV = itemView.findViewById(R.id.descriptionTV)
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.custom_listview_bottomsheet_menu,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int
        ) {
            // Rows are recycled, so each bind sets visibility in both branches. Otherwise a view
            // hidden for one entry would stay hidden when reused for another.
            val mmodel = modelMenu[position]
            holder.titleTV.text = mmodel.title

            holder.descriptionTV.text = if (mmodel.description != null && mmodel.description.isNotEmpty()) {
                holder.descriptionTV.visibility = View.VISIBLE
                mmodel.description
            } else {
                holder.descriptionTV.visibility = View.GONE
                ""
            }
            // A null icon hides the whole image container. For example, an entry with a null icon
            // and description "" shows only its title.
            if (mmodel.icon == null){
                holder.imageRL.visibility = View.GONE
            }else{
                holder.imageRL.visibility = View.VISIBLE
                holder.imageIV.setImageResource(mmodel.icon)
            }
            // The listener runs before dismiss, while the sheet is still showing. It receives the
            // position captured when this row was bound.
            holder.itemCV.setOnClickListener {
                itemClick.onMyClick(mmodel, position)
               bottomSheetDialog.dismiss()
            }
        }

        override fun getItemCount(): Int {
            return modelMenu.size
        }
    }

    /**
     * icon is a drawable resource id passed to setImageResource, and null means the row shows no
     * image.
     */
    data class ModelMenuBottomSheet(
        val title : String,
        val description : String,
        val icon: Int?,
    )
    interface SelectListener {
        fun onMyClick(m: ModelMenuBottomSheet, position: Int)
    }
}

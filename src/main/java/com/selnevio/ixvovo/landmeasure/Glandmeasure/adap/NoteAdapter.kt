/*
 * Shows notes in a RecyclerView as cards with name, value, formatted creation time and an optional
 * thumbnail. The thumbnail is the first entry that functionImage returns for the note's id, and
 * functionImage is opened once when the adapter is built, before any binding. Each bind queries it
 * again. Taps on a card and choices in the per-item menu dialog go to the SelectListener, along
 * with the note and its position at bind time.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelNote

import java.text.SimpleDateFormat
import java.util.Date

class NoteAdapter(private val mContext: Context, private val activity: Activity, val modelList: List<ModelNote>, val itemClick: SelectListener): RecyclerView.Adapter<NoteAdapter.ViewHolder>() {
    /**
     * Opened in init and used by every onBindViewHolder call, so it must be ready before the first
     * bind.
     */
    lateinit var functionImage: FunctionImage

    init {
        functionImage = FunctionImage(activity)
        functionImage.open()
    }

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        var nameTV: TextView = itemView.findViewById(R.id.nameTV)
        var valueTV: TextView = itemView.findViewById(R.id.valueTV)
        var createDateTV: TextView = itemView.findViewById(R.id.createDateTV)
        var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
        var menuLL: LinearLayout = itemView.findViewById(R.id.menuLL)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_note, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Date(long) reads createDate as epoch milliseconds, so a value of 0 comes out as 1 Jan
        // 1970 in the device time zone.
        val sdf = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        val m = modelList[position]
        holder.nameTV.text = m.name
        holder.valueTV.text = m.value
        holder.createDateTV.text = sdf.format(Date(m.createDate.toLong()))

        val imageList = functionImage.getModelListByNoteId(m.id.toString())
        // Both branches set visibility because holders are recycled: without the GONE branch, a
        // note with no images could keep the image view visible from the note it was previously
        // bound to.
        if(imageList.size>0){
            holder.imageIV.visibility = View.VISIBLE
            Glide.with(mContext).load(imageList[0].image).centerCrop().into(holder.imageIV)
        }else{
            holder.imageIV.visibility = View.GONE
        }

        // Both listeners are replaced on each bind, so they capture this note and this position
        // rather than those of an earlier binding of the holder.
        holder.menuLL.setOnClickListener { menu(m, position) }
        holder.itemCV.setOnClickListener { itemClick.onMyClick(m, position) }

    }

    private fun menu(m: ModelNote, position: Int){
        val list = arrayOf<String>(activity.getString(R.string.edit_data),
            activity.resources.getString(R.string.remove))

        val builder = AlertDialog.Builder(activity)
        builder.setItems(list) { _, i ->
            when (i){
                0 -> itemClick.onMyClickEdit(m, position)
                1 -> itemClick.onMyClickRemove(m, position)
            }
        }
        builder.show()
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    interface SelectListener{
        fun onMyClick(m: ModelNote, position: Int)
        fun onMyClickRemove(m: ModelNote, position: Int)
        fun onMyClickEdit(m: ModelNote, position: Int)
    }
}

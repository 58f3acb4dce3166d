/*
 * Shows projects as cards in a RecyclerView, each with a name, a description, member, measure and
 * group counts, and a rounded cover image. Binding reads each Project from modelDataList by
 * position. A tap on the card calls itemClick.onMyClick with that project and its index.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.adap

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject

import java.util.ArrayList

/**
 * The list is read directly on every bind and count, so edits to it appear only after the adapter
 * is notified.
 */
class ProjectAdapter(private val mContext: Context, private val activity: Activity, private val modelDataList: ArrayList<InputProject.Project>, val itemClick:SelectListener)  :

RecyclerView.Adapter<ProjectAdapter.ViewHolder>() {


    inner class ViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        var itemCV = itemView.findViewById(R.id.itemCV) as CardView

        var imageIV = itemView.findViewById(R.id.imageIV)  as ImageView

        var nameTV = itemView.findViewById(R.id.nameTV) as TextView
        var descriptionTV = itemView.findViewById(R.id.descriptionTV) as TextView
        var memberCountTV = itemView.findViewById(R.id.memberCountTV) as TextView
        var measureCountTV = itemView.findViewById(R.id.measureCountTV) as TextView
        var groupCountTV = itemView.findViewById(R.id.groupCountTV) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_project,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val m = modelDataList[position]

        holder.nameTV.text = m.projectName
        holder.descriptionTV.text = m.projectDescription
        // The member count is the list's size, and a null list shows "0"; three members show "3".
        holder.memberCountTV.text = "${m.member?.size ?: 0}"
        holder.measureCountTV.text = "${m.measureCount}"
        holder.groupCountTV.text = "${m.groupCount}"


        // Every project must have a projectImage, since the !! throws while binding otherwise.
        // CenterCrop runs before RoundedCorners, so the 20-pixel corner radius is applied to the
        // cropped image.
        Glide.with(activity).load(m.projectImage!!.projectImageUrl).transform(CenterCrop(), RoundedCorners(20)).into(holder.imageIV)

        holder.itemCV.setOnClickListener{itemClick.onMyClick(m,position)}
    }


    override fun getItemCount():Int {
        return modelDataList.size
    }

    /**
     * This adapter calls only onMyClick; the edit and remove callbacks are not triggered from
     * these rows.
     */
    interface SelectListener {
        fun onMyClick(m: InputProject.Project, position: Int)
        fun onMyClickEdit(m: InputProject.Project, position: Int)
        fun onMyClickRemove(m: InputProject.Project, position: Int)
    }

}

/*
 * Lists project members in a RecyclerView, showing name, email, a role label and a circular
 * profile image on each row. The caller supplies the preset UserPermission values, and setViewRole
 * compares each member's permission against them to pick the label. A tap on a row's card reports
 * the member and its position to itemClick.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject

import java.util.ArrayList

/**
 * The presets are matched with ==, so whether a member's permission counts as a preset depends on
 * how UserPermission defines equals.
 */
class MemberPermissionAdapter(private val mContext: Context, private val activity: Activity,private val OWNER : InputProject.UserPermission,private val EDITOR : InputProject.UserPermission,private val VIEWER : InputProject.UserPermission,private val CUSTOM : InputProject.UserPermission, private val modelDataList: ArrayList<InputProject.Member>, val itemClick:SelectListener)  :

RecyclerView.Adapter<MemberPermissionAdapter.ViewHolder>() {


    inner class ViewHolder(itemView: View) :RecyclerView.ViewHolder(itemView){
        var itemCV = itemView.findViewById(R.id.itemCV) as CardView

        var imageIV = itemView.findViewById(R.id.imageIV)  as ImageView

        var nameTV = itemView.findViewById(R.id.nameTV) as TextView
        var emailTV = itemView.findViewById(R.id.emailTV)  as TextView
        var roleTypeTV = itemView.findViewById(R.id.roleTypeTV)  as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup,viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_member_permission,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val m = modelDataList[position]

        holder.nameTV.text = m.profileName
        holder.emailTV.text = m.profileEmail
        holder.roleTypeTV.text = setViewRole(m.userPermission)

        // CenterCrop first fills the view's bounds, then CircleCrop cuts that result to a circle;
        // Glide.with(activity) ties the load to the activity's lifecycle.
        Glide.with(activity).load(m.profileImageUrl).transform(CenterCrop(), CircleCrop()).into(holder.imageIV)

        // The listener captures the member and the index from this bind.
        holder.itemCV.setOnClickListener{itemClick.onMyClick(m,position)}
    }


    override fun getItemCount():Int {
        return modelDataList.size
    }

    /**
     * This adapter calls only onMyClick; the edit and remove callbacks are part of the contract
     * but are not triggered here.
     */
    interface SelectListener {
        fun onMyClick(m: InputProject.Member, position: Int)
        fun onMyClickEdit(m: InputProject.Member, position: Int)
        fun onMyClickRemove(m: InputProject.Member, position: Int)
    }

    // Any permission that is not one of the preset roles is shown as custom
    private fun setViewRole(userPermission : InputProject.UserPermission?):String{
        // Checks run in the order OWNER, EDITOR, VIEWER, so the first match wins. For example, a
        // value equal to EDITOR yields "Editor". A null permission matches none of the non-null
        // presets and falls through to "Custom".
        return if (userPermission == OWNER){
            "Owner"
        }else if (userPermission == EDITOR){
            "Editor"
        }else if (userPermission == VIEWER){
            "Viewer"
        }else{
            "Custom"
        }
    }

}

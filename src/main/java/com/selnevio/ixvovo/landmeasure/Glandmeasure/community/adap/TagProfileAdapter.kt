/*
 * Lists tagged user profiles as RecyclerView cards, each with a name and a round avatar. The
 * ViewHolder looks up the card's views once when it is created. onBindViewHolder takes the user at
 * each position from modelProfileList and hands it to setProfile, which fills the name and starts
 * the Glide image load.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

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
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit.User

class TagProfileAdapter(
    private val mContext: Context,
    private val activity: Activity,
    private val modelProfileList: ArrayList<User>,
    val itemClick: SelectListener) : RecyclerView.Adapter<TagProfileAdapter.ViewHolder>(){

    /**
     * Callbacks for a row's user and its position in modelProfileList.
     */
    interface SelectListener{
        fun onMyClick(m: User,position: Int)
        fun onMyClickRemove(m: User,position: Int)
        fun onMyClickEdit(m: User,position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemCV: CardView
        var userIV: ImageView
        var profileNameTV: TextView

        init {
            itemCV = itemView.findViewById(R.id.itemCV)
            userIV = itemView.findViewById(R.id.userIV)
            profileNameTV = itemView.findViewById(R.id.profileNameTV)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_listview_social_tag_profile, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position maps straight to modelProfileList, with no trimming or offset.
        val m: User = modelProfileList[position]
        setProfile(m,holder)
        holder.itemCV.setOnClickListener {

        }
    }

    private fun setProfile(m: User, holder: ViewHolder) {
        holder.profileNameTV.text = m.name
        // The load follows the activity's lifecycle; the image is decoded as a bitmap and cropped
        // to a circle.
        Glide.with(activity)
            .asBitmap()
            .circleCrop()
            .load(m.imageUrl)
            .into(holder.userIV)
    }

    override fun getItemCount(): Int {
        // The count tracks the list's current size, so the list must not change without the
        // adapter being notified.
        return modelProfileList.size
    }

}

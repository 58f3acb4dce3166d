/*
 * Shows a post's replies as RecyclerView rows, keeping at most the last three and letting the
 * first row link to the hidden ones. The init block trims the list and records the full size;
 * setViewMore later uses that size to show the hidden count on row 0. Each bind fills the name and
 * round avatar, sets the reply text (or a fixed label for map-mark and image replies) and sends
 * both the row tap and the "more" tap to onMyClick.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostReplyShort
import com.google.firebase.auth.FirebaseUser

class PostReplyShortAdapter(
    private val mContext: Context,
    private val activity: Activity,
    private var modelReplyList: ArrayList<PostReplyShort>,
    val itemClick: SelectListener) : RecyclerView.Adapter<PostReplyShortAdapter.ViewHolder>(){

    var user: FirebaseUser? = null
    /**
     * True only when the list passed in had more than three replies; replyOldSize stays 0
     * otherwise.
     */
    var isShowMore: Boolean = false
    var replyOldSize: Int = 0

    init {
        // Only the last 3 replies are shown; the rest sit behind "show more"
        isShowMore = modelReplyList.size > 3
        if(isShowMore) {
            replyOldSize = modelReplyList.size
            // takeLast keeps order, so 5 replies leave the items at indices 2, 3 and 4 with
            // replyOldSize 5.
            modelReplyList = modelReplyList.takeLast(3) as ArrayList<PostReplyShort>
        }
    }

    /**
     * Of these callbacks, only onMyClick is called by this adapter.
     */
    interface SelectListener{
        fun onMyClick(m: PostReplyShort,position: Int)
        fun onMyClickRemove(m: PostReplyShort,position: Int)
        fun onUpdateLike(m: PostReplyShort,position: Int)
        fun onMyClickEdit(m: PostReplyShort,position: Int)

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var listSizeTV: TextView
        var itemLL: LinearLayout
        var userIV: ImageView
        var profileNameTV: TextView
        var textTV: TextView
        var layoutMoreReplyLL: LinearLayout

        init {
            listSizeTV = itemView.findViewById(R.id.listSizeTV)
            itemLL = itemView.findViewById(R.id.itemLL)
            userIV = itemView.findViewById(R.id.userIV)
            profileNameTV = itemView.findViewById(R.id.profileNameTV)
            textTV = itemView.findViewById(R.id.textTV)
            layoutMoreReplyLL = itemView.findViewById(R.id.layoutMoreReplyLL)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_listview_social_post_reply_short, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position indexes the trimmed list, so it runs from 0 to 2 when replies were cut.
        val m: PostReplyShort = modelReplyList[position]
        setProfile(m,holder)
        setTextShort(m,holder)
        holder.itemLL.setOnClickListener {
            itemClick.onMyClick(m,position)
        }

        setViewMore(holder ,m, position)
    }

    private fun setViewMore(holder: ViewHolder, m: PostReplyShort, position: Int) {
        // Only row 0 gets the strip, above the kept replies; with replyOldSize 7 the label counts
        // 7 - 3 = 4 hidden replies.
        if(position == 0 && isShowMore) {
            holder.listSizeTV.text = "ดูการตอบกลับ ${replyOldSize - 3} รายการเพิ่มเติม"
            holder.layoutMoreReplyLL.visibility = View.VISIBLE
        } else {
            // Recycled holders may still carry VISIBLE from row 0, so every other row must hide
            // the strip again.
            holder.layoutMoreReplyLL.visibility = View.GONE
        }

        // Set on every row, hidden or not; it reports the same reply and position as a row tap.
        holder.layoutMoreReplyLL.setOnClickListener{
            itemClick.onMyClick(m,position)
        }
    }

    private fun setTextShort(m: PostReplyShort, holder: ViewHolder) {
        // The short text is the default; any type matched below overwrites it, and a null type
        // matches nothing and keeps it.
        holder.textTV.text = m.replyTextShort
        val type: String? = m.replyType
        if (type.equals(BaseMap().MARK_TYPE_AREA)) {
            holder.textTV.text = "ตอบกลับด้วยพื้นที่"
        } else if (type.equals(BaseMap().MARK_TYPE_LENGTH)) {
            holder.textTV.text = "ตอบกลับด้วยระยะความยาว"
        } else if (type.equals(BaseMap().MARK_TYPE_POINT)) {
            holder.textTV.text = "ตอบกลับด้วยสถานที่"
        } else if (type.equals("image")) {
            holder.textTV.text = "ตอบกลับด้วยภาพ"
        }
    }

    private fun setProfile(m: PostReplyShort, holder: ViewHolder) {
        holder.profileNameTV.text = m.profileName
        // Glide ties the load to the activity's lifecycle, crops the bitmap to a circle and drops
        // it into the recycled ImageView.
        Glide.with(activity)
            .asBitmap()
            .circleCrop()
            .load(m.profileImageUrl)
            .into(holder.userIV)
    }

    override fun getItemCount(): Int {
        return modelReplyList.size
    }

}

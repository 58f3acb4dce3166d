/*
 * Shows a fixed ArrayList of PostHashtag as RecyclerView rows, with no diffing. Whoever changes
 * hashtagList must also call the adapter's notify methods, or rows and getItemCount drift apart.
 * Taps go to the SelectListener passed in.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.CustomListviewSocialHashtagBinding

/** Row of hashtag suggestions; a tap hands the hashtag and its position to the listener. */
class HashtagAdapter(
    private val mContext: Context,
    private val hashtagList: ArrayList<PostHashtag>,
    private val itemClick: SelectListener
) : RecyclerView.Adapter<HashtagAdapter.ViewHolder>() {

    class ViewHolder(val binding: CustomListviewSocialHashtagBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Rows are inflated with the constructor's mContext rather than parent.context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(CustomListviewSocialHashtagBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val m = hashtagList[position]
        holder.binding.hashtagTV.text = m.hashtag
        /**
         * m is captured at bind time, but the position is read at tap time, so it reflects later
         * moves and can be RecyclerView.NO_POSITION (-1) for a row being removed.
         */
        holder.binding.itemCV.setOnClickListener { itemClick.onMyClick(m, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = hashtagList.size

    /**
     * Callers get both the hashtag object and its current adapter position.
     */
    interface SelectListener {
        fun onMyClick(m: PostHashtag, position: Int)
    }
}

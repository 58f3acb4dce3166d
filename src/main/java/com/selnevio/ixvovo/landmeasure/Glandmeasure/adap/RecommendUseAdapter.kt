/*
 * Lists recommended videos, each card holding an embedded YouTube player view with a title and
 * description. The player becomes ready asynchronously, so each holder keeps both the player and
 * the current video id. Whichever comes second, the bind or the player's onReady, cues the video.
 * Tapping a card opens the same video outside the list through the YouTube app or a web URL.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.RecommendUse
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class RecommendUseAdapter(private val mContext: Context, private val activity: Activity, val modelList: List<RecommendUse.ModelRecommend>, val itemClick: SelectListener): RecyclerView.Adapter<RecommendUseAdapter.ViewHolder>(){

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        var titleTV: TextView = itemView.findViewById(R.id.titleTV)
        var descTV: TextView = itemView.findViewById(R.id.descTV)
        var recommendYPV: YouTubePlayerView = itemView.findViewById(R.id.recommendYPV)
        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        /**
         * Null until onReady fires for this holder's view, which can happen after the first bind.
         */
        var player: YouTubePlayer? = null
        /**
         * Written on every bind so that a later onReady cues the video of the item currently
         * bound.
         */
        var videoId: String? = null

        init {
            recommendYPV.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    super.onReady(youTubePlayer)
                    player = youTubePlayer
                    // Covers the case where the bind came before the player was ready: the stored
                    // id is cued at 0 seconds without starting playback.
                    videoId?.let { youTubePlayer.cueVideo(it, 0f) }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_recommend_use, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val m = modelList[position]

        holder.videoId = m.videoId
        // Only acts once the player exists; before that, onReady picks up the videoId set just
        // above.
        holder.player?.cueVideo(m.videoId, 0f)
        holder.titleTV.text = m.title
        holder.descTV.text = m.desc
        // Passes the activity rather than a plain context, so startActivity runs from an Activity
        // context.
        holder.itemCV.setOnClickListener { watchYoutubeVideo(activity, m.videoId) }
    }

    // Opens the video in the YouTube app, falling back to the browser if the app is missing
    private fun watchYoutubeVideo(context: Context, id: String) {
        val applicationIntent = Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:$id"))
        val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + id))
        try {
            context.startActivity(applicationIntent)
        } catch (ex: ActivityNotFoundException) {
            context.startActivity(webIntent)
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    interface SelectListener{
        fun onMyClick(m: RecommendUse.ModelRecommend, position: Int)
        fun onMyClickRemove(m: RecommendUse.ModelRecommend, position: Int)
        fun onMyClickEdit(m: RecommendUse.ModelRecommend, position: Int)
    }
}

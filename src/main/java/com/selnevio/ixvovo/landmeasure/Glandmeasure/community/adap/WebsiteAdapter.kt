/*
 * Lists website address strings in a RecyclerView, one card per entry. Binding shows the string
 * and makes its row open the address in another app when URLUtil accepts it. Otherwise the row
 * shows a failure toast. The list is read in place, so callers that change it must notify the
 * adapter.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity

class WebsiteAdapter(
    private val mContext: Context,
    private val activity: Activity,
    private val modelWebsiteList: ArrayList<String>,
    val itemClick : SelectListener
) :
    RecyclerView.Adapter<WebsiteAdapter.ViewHolder>() {

    interface SelectListener {
        fun onMyClick(m: InputPostCommunity.Notification, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.custom_listview_social_website, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val m = modelWebsiteList[position]
        holder.websiteTV.text = m
        // The listener captures this position's string, so a recycled holder gets a new listener
        // for its new entry.
        holder.openWebsiteRL.setOnClickListener {
            if (URLUtil.isValidUrl(m)) {
                // ACTION_VIEW with the parsed URI lets the system choose which app opens the
                // address.
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(m))
                activity.startActivity(browserIntent)
            } else {
                Toast.makeText(activity, activity.resources.getString(R.string.alert_fail_please_try_again), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getItemCount(): Int {
        return modelWebsiteList.size
    }

    /**
     * Finds the row's views once per holder, so binding does not search the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        var websiteTV: TextView = itemView.findViewById(R.id.websiteTV)
        var openWebsiteRL: RelativeLayout = itemView.findViewById(R.id.openWebsiteRL)
    }
}

/*
 * Binds RecommendedApp items into RecyclerView rows from resource ids. Text comes through
 * setText(resId) and the icon through setImageResource. Each list given to the adapter is compared
 * with the current one using DIFF. Rows whose packageName matches are kept in place, and only rows
 * that equals finds changed are bound again.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ItemOurAppBinding

/**
 * Lists the recommended apps; the button reads "open" for an installed app and "view on Google
 * Play" otherwise, and a tap on the card or the button goes to onClick.
 */
class OurAppsAdapter(private val onClick: (RecommendedApp) -> Unit) :
    ListAdapter<RecommendedApp, OurAppsAdapter.ViewHolder>(DIFF) {

    class ViewHolder(val binding: ItemOurAppBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The row is inflated with attachToRoot false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemOurAppBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = getItem(position)
        with(holder.binding) {
            appIconImageView.setImageResource(app.iconRes)
            appNameTextView.setText(app.nameRes)
            appDescriptionTextView.setText(app.descriptionRes)
            // isInstalled alone chooses the label, so a change to it only shows after the row is
            // bound again.
            appActionButton.setText(if (app.isInstalled) R.string.our_apps_open else R.string.our_apps_view_google_play)
            // Both listeners capture the app from this bind, so a recycled row always reports the
            // item it was last bound to.
            appActionButton.setOnClickListener { onClick(app) }
            root.setOnClickListener { onClick(app) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<RecommendedApp>() {
            // packageName is the row identity: an item that keeps its packageName but changes
            // other fields is rebound in place, not removed and inserted.
            override fun areItemsTheSame(oldItem: RecommendedApp, newItem: RecommendedApp) = oldItem.packageName == newItem.packageName
            override fun areContentsTheSame(oldItem: RecommendedApp, newItem: RecommendedApp) = oldItem == newItem
        }
    }
}

/*
 * Runs a community search screen with two lists: past searches, and live suggestions built from
 * the text being typed. searchHistoryList is loaded once in onCreate and saved again through
 * setCommunitySearchHistory after every add, removal or clear. Each keystroke rebuilds
 * searchingList with a post entry, a user entry when isValidEmail accepts the text, and one
 * hashtag entry per tag found. The two inner adapters read these lists directly. Tapping any row
 * records it through addHistory and opens ViewSearchResult, ViewSearchHashtag or
 * ViewSearchProfile, depending on its search type.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewSearchHistoryBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import java.text.SimpleDateFormat
import java.util.Date

class ViewSearchHistory : BaseMap() {

    lateinit var binding: ActivityViewSearchHistoryBinding

    /**
     * A saved search. createDate holds epoch milliseconds from Date().time and is the sort key,
     * newest first. valueName is the key addHistory uses to drop duplicates.
     */
    data class ModelSearchHistory(
        var createDate: Long,
        var searchType: String,
        var valueName: String
    )

    /**
     * A suggestion row built from the current text. It reaches searchHistoryList only when the
     * user taps it.
     */
    data class ModelSearching(
        var searchType: String,
        var valueName: String
    )

    /**
     * These strings are stored with each history entry and matched in both adapters' when blocks.
     * An entry saved with any other string matches no branch, so tapping it opens nothing.
     */
    val SEARCH_USER = "user"
    val SEARCH_HASHTAG = "hashtag"
    val SEARCH_POST = "post"

    /**
     * Replaced in onCreate with the stored history; every change (add, remove, clear) is saved
     * again.
     */
    var searchHistoryList = arrayListOf<ModelSearchHistory>()
    /**
     * Cleared and refilled on every non-empty text change, so it only ever describes the latest
     * text.
     */
    var searchingList = arrayListOf<ModelSearching>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewSearchHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Loaded before any adapter exists. The history adapter is first built in onResume.
        searchHistoryList = getCommunitySearchHistory()

        database()
        setWidget()
        setEvent()
    }

    override fun onResume() {
        super.onResume()

        binding.swipeContainer.apply {
            // post defers the work until the view is attached, so the refresh spinner is visible.
            // The adapter is rebuilt on every resume, so entries added before leaving this screen
            // come back re-sorted.
            post {
                isRefreshing = true
                setAdapSearchHistory()
            }
            setOnRefreshListener {
                setAdapSearchHistory()
            }
        }
    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setWidget() {
        // Hidden while the field is empty. The text watcher shows it again once text appears.
        binding.removeTextIV.visibility = View.GONE
    }

    private fun setEvent() {
        binding.backRL.setOnClickListener {
            finish()
        }
        binding.clearHistoryRL.setOnClickListener {
            // Confirmation dialog. The positive button empties the same list object the adapter
            // reads, so notifyDataSetChanged is enough, and then the empty list is saved.
            MyDialog(
                this,
                getString(R.string.alert),
                "ล้างการค้นหา",
                getString(R.string.cancel),
                getString(R.string.ok),
                true,
                object : MyDialog.ButtonClickListener {
                    override fun onPButtonClick() {
                        searchHistoryList.clear()
                        binding.searchHistoryRCV.adapter?.notifyDataSetChanged()
                        setCommunitySearchHistory(searchHistoryList)
                    }

                    override fun onNButtonClick() {

                    }
                }
            )
        }
        binding.removeTextIV.setOnClickListener {
            // Clearing the field fires onTextChanged with empty text, which switches the screen
            // back to the history layout.
            binding.searchEdt.setText(null)
        }
        // Only the IME search action is handled. Returning false for other actions lets the
        // default handling run. Typed text is always saved as a post search, even if it looks like
        // an email or a hashtag.
        binding.searchEdt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val value = v?.text.toString()

                addHistory(value, SEARCH_POST)
                // addHistory appends to the end and does not sort, so the new entry sits last
                // until onResume re-sorts the list on return.
                binding.searchHistoryRCV.adapter?.notifyDataSetChanged()

                val intent = Intent(this, ViewSearchResult::class.java)
                intent.putExtra("valueSearch", value)
                startActivity(intent)
                true
            } else false
        }
        binding.searchEdt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (!p0.isNullOrEmpty()) {
                    binding.removeTextIV.visibility = View.VISIBLE
                    binding.layoutSearchHistoryLL.visibility = View.GONE
                    binding.layoutSearchingLL.visibility = View.VISIBLE

                    searchingList.clear()
                    searchingList.add(ModelSearching(searchType = SEARCH_POST, valueName = p0.toString()))
                    if (SmartTextViewHelper.isValidEmail(p0)) {
                        searchingList.add(ModelSearching(searchType = SEARCH_USER, valueName = p0.toString()))
                    }
                    val searchTextHashtag = SmartTextViewHelper.getHashtags(p0.toString())
                    searchTextHashtag.forEach {
                        searchingList.add(ModelSearching(searchType = SEARCH_HASHTAG, valueName = it))
                    }
                    // A new adapter is set on each keystroke rather than notifying the old one.
                    setAdapSearching()
                } else {
                    binding.removeTextIV.visibility = View.GONE
                    binding.layoutSearchHistoryLL.visibility = View.VISIBLE
                    binding.layoutSearchingLL.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
    }

    /**
     * Deduplicates by valueName regardless of type, then appends the new entry and saves the whole
     * list. Example: history holds "park" as post at time 100; searching "park" as hashtag at time
     * 200 leaves a single "park"/hashtag/200 entry. Matches are collected first and removed in a
     * second pass, because removing inside forEach would break the iteration. Callers must notify
     * the adapter themselves.
     */
    private fun addHistory(searchText: String, searchType: String) {
        val time = Date().time
        val modelSearchHistory = ModelSearchHistory(
            createDate = time,
            searchType = searchType,
            valueName = searchText
        )

        val searchTextList = arrayListOf<ModelSearchHistory>()
        searchHistoryList.forEach {
            if (it.valueName == searchText) {
                searchTextList.add(it)
            }
        }
        searchTextList.forEach {
            searchHistoryList.remove(it)
        }

        searchHistoryList.add(modelSearchHistory)
        setCommunitySearchHistory(searchHistoryList)
    }

    private fun setAdapSearchHistory() {
        // Sorts the shared list in place, so positions in DataAdapter follow this order, with the
        // newest at 0.
        if (searchHistoryList.size > 1)
            searchHistoryList.sortByDescending { it.createDate }

        binding.searchHistoryRCV.adapter = DataAdapter(this, this)
        binding.searchHistoryRCV.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )

        // Stops the spinner that onResume started.
        binding.swipeContainer.isRefreshing = false
    }

    private fun setAdapSearching() {
        binding.searchingRCV.adapter = DataSearchingAdapter(this, this)
        binding.searchingRCV.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
    }

    /**
     * Inner class, so it reads searchHistoryList from the activity directly. Any change to that
     * list must be followed by a notify call or a new adapter.
     */
    inner class DataAdapter(private val mContext: Context, private val activity: Activity) :
        RecyclerView.Adapter<DataAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.custom_listview_social_search_history, parent, false
                    )
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val sdf = SimpleDateFormat("d MMM yyyy HH:mm:ss")
            val modelSearchHistory = searchHistoryList[position]

            holder.nameTV.text = modelSearchHistory.valueName

            // remove uses data class equality, so it drops the first entry equal in all three
            // fields. Because addHistory deduplicates by valueName, there is normally just one.
            holder.closeRL.setOnClickListener {
                searchHistoryList.remove(modelSearchHistory)
                notifyDataSetChanged()
                setCommunitySearchHistory(searchHistoryList)
            }
            holder.itemCV.setOnClickListener {
                // Re-adding refreshes createDate, so this entry moves to the top after the re-sort
                // on resume. The bound object leaves the list, but its values still feed the
                // Intent below.
                addHistory(modelSearchHistory.valueName, modelSearchHistory.searchType)

                // The hashtag screen takes the extra "hashtag"; the other two take "valueSearch".
                when (modelSearchHistory.searchType) {
                    SEARCH_HASHTAG -> {
                        val intent = Intent(activity, ViewSearchHashtag::class.java)
                        intent.putExtra("hashtag", modelSearchHistory.valueName)
                        activity.startActivity(intent)
                    }
                    SEARCH_POST -> {
                        val intent = Intent(activity, ViewSearchResult::class.java)
                        intent.putExtra("valueSearch", modelSearchHistory.valueName)
                        activity.startActivity(intent)
                    }
                    SEARCH_USER -> {
                        val intent = Intent(activity, ViewSearchProfile::class.java)
                        intent.putExtra("valueSearch", modelSearchHistory.valueName)
                        activity.startActivity(intent)
                    }
                }
            }
        }

        override fun getItemCount(): Int {
            return searchHistoryList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var closeRL: RelativeLayout = itemView.findViewById(R.id.closeRL)
        }
    }

    /**
     * Same pattern as DataAdapter, but it reads searchingList, which the text watcher rebuilds.
     */
    inner class DataSearchingAdapter(private val mContext: Context, private val activity: Activity) :
        RecyclerView.Adapter<DataSearchingAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.custom_listview_social_searching, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val sdf = SimpleDateFormat("d MMM yyyy HH:mm:ss")
            val modelSearching = searchingList[position]
            // Only these three types are built in the text watcher, so every row matches one
            // branch.
            when (modelSearching.searchType) {
                SEARCH_HASHTAG -> holder.searchTypeTV.text = "Hashtag"
                SEARCH_POST -> holder.searchTypeTV.text = "Post"
                SEARCH_USER -> holder.searchTypeTV.text = "User"
            }
            holder.nameTV.text = modelSearching.valueName

            holder.itemCV.setOnClickListener {
                when (modelSearching.searchType) {
                    SEARCH_HASHTAG -> {
                        val intent = Intent(activity, ViewSearchHashtag::class.java)
                        // Reads the row's text, which was set from valueName above, so it carries
                        // the same value as modelSearching.valueName.
                        intent.putExtra("hashtag", holder.nameTV.text.toString())
                        activity.startActivity(intent)
                    }
                    SEARCH_POST -> {
                        val intent = Intent(activity, ViewSearchResult::class.java)
                        intent.putExtra("valueSearch", modelSearching.valueName)
                        activity.startActivity(intent)
                    }
                    SEARCH_USER -> {
                        val intent = Intent(activity, ViewSearchProfile::class.java)
                        intent.putExtra("valueSearch", modelSearching.valueName)
                        activity.startActivity(intent)
                    }
                }

                // Runs in the same click handler as startActivity, so the entry is saved before
                // the next screen appears. The history list is not notified here; it is rebuilt in
                // onResume.
                addHistory(modelSearching.valueName, modelSearching.searchType)
            }
        }

        override fun getItemCount(): Int {
            return searchingList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var searchTypeTV: TextView = itemView.findViewById(R.id.searchTypeTV)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
        }
    }
}

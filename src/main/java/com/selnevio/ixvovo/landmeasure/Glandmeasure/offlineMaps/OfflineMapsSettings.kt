/*
 * Shows the group records stored under the last-used project as a scrolling list, and opens
 * DataMapOfflineSelect when the user asks to add an offline map. onCreate runs database setup,
 * view lookup, click wiring and list loading in that order, then sets up the banner and
 * interstitial ads. Adding is free for users who have purchased; otherwise it costs five keys, or
 * the no-key dialog offers another way through. The inner adapter reads modelOfflineMapsList
 * straight from the activity, so that list is shared state between them.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.offlineMaps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityOfflineMapsSettingsBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey

class OfflineMapsSettings : BaseActivity() {

    private lateinit var binding: ActivityOfflineMapsSettingsBinding

    var modelOfflineMapsList = ArrayList<ModelGroup>()
    var checkDataTV: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOfflineMapsSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        database()
        // setWidget must run before setAap, because setTextCountData dereferences checkDataTV with
        // !! and would throw if the view had not been looked up yet.
        setWidget()
        setEvent()
        setAap()

        initAdsBanner(binding.layoutAdsBannerLL)
        //Full Ads
        initAdsInterstitial(false)
    }


    private fun database() {
        databaseInnit(this)
    }

    private fun setWidget() {
        checkDataTV = findViewById(R.id.checkDataTV)
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            finish()
        }
        binding.addItemOfflineMapsCV.setOnClickListener {
            // A purchase skips the key check entirely, so no keys are spent.
            if (isPurchases(this)) {
                addOfflineMaps()
            } else {
                val keyCost = 5
                // For example, with 7 keys, 7 >= 5 opens the map selector and the toast shows
                // whatever useKeyAmount(5) returns. With 4 keys, the no-key dialog is shown
                // instead and no keys are used.
                if (getKeyAmount() >= keyCost) {
                    addOfflineMaps()
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.remaining_keys) + " x" + useKeyAmount(keyCost),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The map selector opens only through onSuccess, so the key count is not
                    // checked or reduced on this path.
                    DialogAlertNoKey(
                        this,
                        getString(R.string.add_group),
                        R.drawable.ic_group_green,
                        object : DialogAlertNoKey.SelectListener {
                            override fun onSuccess() {
                                addOfflineMaps()
                            }

                        })

                }
            }
        }
    }

    internal fun addOfflineMaps() {
        val intent = Intent(this@OfflineMapsSettings, DataMapOfflineSelect::class.java)
        startActivity(intent)
    }

    private fun setAap() {
        // The list is loaded only here, once per onCreate, so coming back from the map selector
        // does not refresh it.
        modelOfflineMapsList =
            functionGroup.getModelByProjectIdList(settingProjectLast)
        val adapter = OfflineMapsAdapter(applicationContext, this)
        binding.offlineMapsRCV.adapter = adapter
        binding.offlineMapsRCV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        setTextCountData()
    }

    private fun setTextCountData() {
        // An empty list shows the no-data message, while any rows clear it, so the message and the
        // list are never shown together.
        if (modelOfflineMapsList.size > 0) {
           checkDataTV!!.text = ""

        } else {
            checkDataTV!!.text = getString(R.string.no_find_data)

        }
    }

    /**
     * The adapter is an inner class so that it can read the activity's modelOfflineMapsList on
     * each bind rather than keeping its own copy.
     */
    inner class OfflineMapsAdapter
        (private val mContext: Context, private val activity: Activity) :
        RecyclerView.Adapter<OfflineMapsAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView
            var moreMenuRL: RelativeLayout
            var nameTV: TextView
            var detailTV: TextView
            init {
                itemCV = itemView.findViewById(R.id.itemCV)
                moreMenuRL = itemView.findViewById(R.id.moreMenuRL)
                nameTV = itemView.findViewById(R.id.nameTV)
                detailTV = itemView.findViewById(R.id.detailTV)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.custom_list_offline_maps,parent, false)
            return ViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The RecyclerView asks only for positions below getItemCount, so this index stays
            // inside the list.
            val currentItem = modelOfflineMapsList[position]
            holder.nameTV.text = currentItem.groupName


            // Holders are reused for other rows, so the detail text is reset on every bind to keep
            // an earlier row's text from showing.
            holder.detailTV.text = ""

            holder.moreMenuRL.setOnClickListener {



            }


            holder.itemCV.setOnClickListener {


            }
        }

        // The count comes from the same list onBindViewHolder indexes, so the two stay consistent.
        override fun getItemCount(): Int {
            return modelOfflineMapsList.size
        }
    }
}

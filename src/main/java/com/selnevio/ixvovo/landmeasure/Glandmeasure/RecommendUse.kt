/*
 * Shows a read-only list of recommendations fetched once from the Realtime Database path
 * version200/recommendUse. onCreate wires the back button and starts the read. The result callback
 * hides the loading view, maps each child into ModelRecommend and appends it to mRecommendList. It
 * then builds the RecyclerView adapter over that list. A cancelled read hides the loading view and
 * shows the error message in a toast, and the adapter's click callbacks do nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.RecommendUseAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityRecommendUseBinding
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class RecommendUse : BaseActivity() {
    lateinit var binding: ActivityRecommendUseBinding

    /**
     * Filled only by onDataChange and handed to the adapter by reference, so it must be complete
     * before setAdap runs.
     */
    var mRecommendList = arrayListOf<ModelRecommend>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRecommendUseBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        setEvent()

        getRecommend()
    }

    private fun setEvent() {

        binding.backLL.setOnClickListener {
            finish()
        }
    }

    private fun getRecommend() {
        val dbRecommend = FirebaseDatabase.getInstance().reference.child("version200").child("recommendUse")
        val eventListener = object : ValueEventListener {
            override fun onDataChange(postSnapshot: DataSnapshot) {
                // The loading view is hidden before parsing, so it disappears even when the node
                // has no children and the list stays empty.
                binding.layoutLoadingLL.visibility = View.GONE

                // The loop variable shadows the callback parameter, so inside the loop
                // postSnapshot is one child record.
                for (postSnapshot in postSnapshot.children) {
                    val dataRecommend = postSnapshot.getValue(ModelRecommend::class.java)

                    mRecommendList.add(dataRecommend!!)
                }

                // Because the listener fires once, the adapter and layout manager are attached
                // only one time.
                setAdap()
            }

            override fun onCancelled(databaseError: DatabaseError) {
                binding.layoutLoadingLL.visibility = View.GONE
                Toast.makeText(this@RecommendUse, databaseError.message, Toast.LENGTH_SHORT).show()
            }
        }
        // This is a single read, so later database changes are not reflected until the screen is
        // reopened.
        dbRecommend.addListenerForSingleValueEvent(eventListener)
    }

    private fun setAdap() {
        val adapter =
            RecommendUseAdapter(applicationContext,
                this,
                mRecommendList,
                object : RecommendUseAdapter.SelectListener {
                    override fun onMyClick(m: ModelRecommend, intPosition: Int) {

                    }

                    override fun onMyClickEdit(m: ModelRecommend, intPosition: Int) {

                    }

                    override fun onMyClickRemove(m: ModelRecommend, intPosition: Int) {

                    }
                })
        binding.recommendRCV.adapter = adapter

        // Gives a top-to-bottom list in the same order as mRecommendList.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recommendRCV.layoutManager = layoutManager
    }

    /**
     * Every property has a default, which gives the no-argument constructor Firebase's getValue
     * needs. Fields are matched by name: title, desc, url and videoId.
     */
    data class ModelRecommend(

        var title: String = "",
        var desc: String = "",
        var url: String = "",
        var videoId: String = "",

        ) {
    }
}

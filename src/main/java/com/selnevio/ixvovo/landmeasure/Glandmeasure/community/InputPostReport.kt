/*
 * Lets a user report a community post: it reads the post key from the launching intent, loads the
 * user profile, fetches the report reasons from the Realtime Database master node and shows them
 * as a single-choice list, then writes one report document to Firestore. The profile callback
 * triggers the reason fetch, and the list adapter is attached only after that fetch finishes.
 * postReportList is the shared state: adapter clicks set its isSelect flags, and validateForm
 * reads them to decide whether the submit button is enabled. A reason with code "0" also needs
 * comment text before it can be submitted.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityInputPostReportBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import java.util.Calendar

class InputPostReport : BaseActivity() {
    lateinit var binding: ActivityInputPostReportBinding

    var mUser: ProfileEdit.User? = null
    /**
     * Filled by getMasterPostReport and sorted by priority in setAdap. The adapter and
     * validateForm both read it; after any click, exactly one entry has isSelect set.
     */
    var postReportList: ArrayList<ModelMasterPostReport> = arrayListOf()
    var postKeyRef = ""

    /**
     * One reason row, mapped from a child of the master postReport node. isSelect is screen-only
     * state and is not part of the saved report.
     */
    data class ModelMasterPostReport(
        var code: String = "",
        var name: String = "",
        var priority: Long = 0,

        var isSelect: Boolean = false,
    )

    // ============================================== Model
    data class ModelPostReport(
        var keyRef : String? = null,

        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,

        var code: String = "",
        var name: String = "",
        var moreComments: String = "",

        var reportKeyRef: String = "",
        var reportPath: String = ""
    )
    // ============================================== Model

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputPostReportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /**
         * The extra must be present; its value becomes reportKeyRef and part of reportPath in the
         * saved report.
         */
        postKeyRef = intent.getStringExtra("postKeyRef")!!

        database()
        setWidget()
        setEvent()

        setProfile()

        /**
         * Runs before any reasons load, so the list is empty and the submit button starts gray and
         * not clickable.
         */
        validateForm()
    }

    private fun setProfile() {
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                // Reasons are fetched only when the loaded profile is non-null; otherwise the list
                // stays empty.
                mUserProfile?.let {
                    mUser = mUserProfile
                    user = userFirebase
                    getMasterPostReport()
                }
            }
        })
    }

    private fun getMasterPostReport() {
        val database = FirebaseUtils.getFirebaseMaster(this)!!
        val masterRef = database.child("version200").child("master").child("postReport")

        // Every child is mapped and appended before setAdap runs, so the adapter is built once
        // with the full list.
        masterRef.get().addOnSuccessListener { itDataSnapshot ->
            itDataSnapshot.children.forEach {
                val data = it.getValue(ModelMasterPostReport::class.java)!!
                postReportList.add(data)
            }
            setAdap()
        }

    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            finish()
        }

        binding.moreCommentsEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Re-validating on each edit lets the comment requirement for reason "0" enable or
            // disable the button as the user types.
            override fun afterTextChanged(p0: Editable?) {
                validateForm()
            }

        })

        binding.addReportRL.setOnClickListener {
            addPostReport()
        }
    }

    private fun validateForm() {
        // เมื่อ isSelect เป็น true จะเป็นอันเดียว



        val select = postReportList.lastOrNull {
            it.isSelect
        }

        if (select == null) {
            binding.addReportRL.apply {
                setBackgroundResource(R.drawable.bg_radius_gray)
                isClickable = false
            }
            return
        }

        // Reason "0" needs comment text. For example, "0" with an empty box leaves the button
        // gray, while "0" with "spam" turns it accent and clickable. Any other code enables the
        // button whatever the text.
        if (select.code == "0") {
            val moreComments = binding.moreCommentsEdt.text.toString()

            if (moreComments.isEmpty()) {
                binding.addReportRL.apply {
                    setBackgroundResource(R.drawable.bg_radius_gray)
                    isClickable = false
                }
                return
            }
        }

        binding.addReportRL.apply {
            setBackgroundResource(R.drawable.bg_radius_accent)
            isClickable = true
        }

    }

    private fun addPostReport() {
        val database = FirebaseUtils.getFirebaseFireStoreMaster(this@InputPostReport)
        val fireStoreRef = database
            .collection("community")
            .document("version200")
            .collection("postReports")

        // document() with no path generates a new id on the client. The same id is stored in the
        // body and used as the document id below.
        val keyRef = fireStoreRef.document().id


        val select = postReportList.lastOrNull {
            it.isSelect
        }

        val data = ModelPostReport()
        val calendar = Calendar.getInstance()
        data.apply {
            createDate = Timestamp(calendar.time)
            updateDate = Timestamp(calendar.time)

            this.keyRef = keyRef
            // Depends on the button being clickable only while a selection exists.
            code = select?.code!!
            name = select.name
            moreComments = binding.moreCommentsEdt.text.toString()

            reportKeyRef = postKeyRef
            // Points back at the reported post. For example, postKeyRef "abc" gives
            // "community/version200/post/abc".
            reportPath = "community/version200/post/${postKeyRef}"

        }

        // On success the screen closes. On failure a toast shows the error message and the screen
        // stays open so the user can submit again.
        fireStoreRef.document(keyRef)
            .set(data)
            .addOnSuccessListener {
                finish()
            }
            .addOnFailureListener {
                Toast.makeText(this@InputPostReport, it.localizedMessage ?: it.toString(), Toast.LENGTH_SHORT).show()
            }
    }

    inner class PostReportAdapter : RecyclerView.Adapter<PostReportAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var selectRB: RadioButton = itemView.findViewById(R.id.selectRB)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostReportAdapter.ViewHolder {
            return ViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.custom_listview_social_post_report, parent, false)
            )
        }

        override fun onBindViewHolder(holder: PostReportAdapter.ViewHolder, position: Int) {
            val data = postReportList[position]

            holder.apply {
                nameTV.text = data.name
                selectRB.isChecked = data.isSelect

                // Clearing every flag before setting the tapped one keeps the selection single.
                // notifyDataSetChanged redraws all radio buttons, and validateForm refreshes the
                // button.
                itemCV.setOnClickListener {
                    postReportList.forEach {
                        it.isSelect = false
                    }

                    postReportList[position].isSelect = true
                    notifyDataSetChanged()
                    validateForm()
                }
            }
        }

        override fun getItemCount(): Int {
            return postReportList.size
        }


    }

    private fun setAdap() {
        // sortBy orders by ascending priority and keeps ties in their original order; for example,
        // priorities 3, 1, 2 become 1, 2, 3. Lists of zero or one item skip the sort.
        if (postReportList.size > 1) {
            postReportList.sortBy { it.priority }
        }

        val adap = PostReportAdapter()
        binding.postReportRCV.adapter = adap
        binding.postReportRCV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    private fun setWidget() {

    }

    private fun database() {

    }
}

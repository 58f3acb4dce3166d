/*
 * Shows a paged list of community user profiles whose email starts with the search text passed in
 * the launching intent, read from Firestore. onCreate reads that text, then both the first posted
 * load and each pull-to-refresh call setProfile. setProfile loads the signed-in user and their
 * stored profile, then calls getProfile(false) to clear the list and fetch the first page.
 * Scrolling to the bottom calls getProfile(true), which continues after lastVisible, the last
 * document of the previous page. The activity and its inner ProfileAdapter share modelProfileList,
 * and each row offers email, dial and open-profile actions.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit.User
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewSearchProfileBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

import java.text.SimpleDateFormat

class ViewSearchProfile : BaseMap() {

    lateinit var binding: ActivityViewSearchProfileBinding

    /**
     * Profile of the signed-in user, set in setProfile's loadSuccess callback; its uid selects the
     * stored profile document.
     */
    var mUser: User? = null

    /**
     * Stored profile document of the signed-in user; getProfile is only started after it has been
     * assigned.
     */
    lateinit var mUserView: User

    /**
     * Search prefix from the "valueSearch" intent extra; shown in the header and used as the email
     * lower bound in both queries.
     */
    var valueSearch: String = ""

    /**
     * Rows shown by ProfileAdapter; cleared on a fresh search and appended to on each page.
     */
    var modelProfileList = ArrayList<User>()

    /**
     * Last document of the most recent non-empty page, used as the startAfter cursor for the next
     * page; it stays unassigned until a page returns results.
     */
    lateinit var lastVisible : DocumentSnapshot

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewSearchProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The launching intent must carry a "valueSearch" string; the !! assertion throws if it is
        // absent.
        valueSearch = intent.getStringExtra("valueSearch")!!

        database()

        setWidget()

        setEvent()

        // Posting defers the work until the layout is attached, so the refresh spinner is visible
        // during the first load.
        binding.swipeContainer.post {
            binding.swipeContainer.isRefreshing = true
            setProfile()
        }

        binding.swipeContainer.setOnRefreshListener {
            setProfile()
        }

    }

    /**
     * Passes this activity to databaseInnit from BaseMap before any query is started.
     */
    private fun database(){
        databaseInnit(this)
    }

    private fun setWidget(){
        binding.searchNameTV.text = valueSearch
    }

    private fun setEvent(){
        binding.backRL.setOnClickListener {
            finish()
        }
        binding.searchLL.setOnClickListener {
            startActivity(Intent(this, ViewSearchHistory::class.java))
        }
    }

    /**
     * Resolves the signed-in user through UserProfile, copies the results into mUser and the
     * inherited user field, then reads that user's document under community/version200/user before
     * starting the first page.
     */
    private fun setProfile(){
        UserProfile(this@ViewSearchProfile,
            object : UserProfile.Listener {
                override fun loadSuccess(mUserProfile: User?, userFirebase: FirebaseUser?) {
                    mUser = mUserProfile
                    user = userFirebase

                    val db = FirebaseFirestore.getInstance()
                    // The document id is the signed-in user's uid, so mUser must be non-null with
                    // a uid here.
                    val docRefUser = db.collection("community").document("version200").collection("user").document( mUser?.uid!!)
                    docRefUser.get().addOnSuccessListener { document ->

                        mUserView = document.toObject(User::class.java)!!
                        getProfile(false)
                    }
                }
            }
        )
    }

    /**
     * Fetches one page of up to 5 matching profiles; isLoadNext false starts a new search, true
     * appends the page after lastVisible.
     */
    fun getProfile(isLoadNext : Boolean){
        val db = FirebaseFirestore.getInstance()
        // Pages of 5 in ascending email order, from valueSearch to valueSearch+'\uf8ff', so only
        // emails starting with valueSearch match. Firestore requires the first orderBy to be on
        // the field of the inequality filter, so both use "email".
        val docRef = if(isLoadNext){
            // continue after the last loaded profile
            db.collection("community").document("version200").collection("user")
                .whereGreaterThanOrEqualTo("email", valueSearch).orderBy("email", Query.Direction.ASCENDING).startAfter(lastVisible).endAt(valueSearch + '\uf8ff').limit(5)
        }else{
            // Clearing and notifying before the query runs keeps the adapter from binding
            // positions of the previous search.
            modelProfileList.clear()
            binding.profileRCV.adapter?.notifyDataSetChanged()
            db.collection("community").document("version200").collection("user")
                .whereGreaterThanOrEqualTo("email", valueSearch).orderBy("email", Query.Direction.ASCENDING).endAt(valueSearch + '\uf8ff').limit(5)
        }
        docRef.get()
            .addOnFailureListener {
                // On failure the error text goes to the clipboard and both indicators are hidden,
                // so a later scroll can trigger another load.
                copyToClipboard(this@ViewSearchProfile, it.toString())
                binding.swipeContainer.isRefreshing = false
                binding.progressBar.visibility = View.GONE
            }
            .addOnSuccessListener { snapshots ->
                if (snapshots.size()>0) {
                    // Rows are appended one by one and the UI work runs only on the last document
                    // of the page. Example: a page of 5 appends indices 0 to 4 and finishes on
                    // index 4, where index+1 == 5.
                    for ((index, value) in snapshots.withIndex()) {
                        val profile = value.toObject(User::class.java)
                        modelProfileList.add(profile)
                        if (index+1 == snapshots.size()){
                            binding.swipeContainer.isRefreshing = false
                            binding.progressBar.visibility = View.GONE

                            // Stores the page's last document as the cursor, so the next call
                            // starts after it.
                            lastVisible = snapshots.documents[snapshots.size() -1]

                            // Appending reuses the existing adapter; a fresh search builds a new
                            // adapter and scroll listener through setAdap.
                            if (isLoadNext){
                                //สั่ง ตัว RCV ใหม่
                                binding.profileRCV.adapter?.notifyDataSetChanged()
                            }else {
                                setAdap()
                            }

                        }
                    }
                }else{
                    // An empty page leaves lastVisible unchanged; it only refreshes the list and
                    // hides both indicators.
                    binding.profileRCV.adapter?.notifyDataSetChanged()
                    binding.swipeContainer.isRefreshing = false
                    binding.progressBar.visibility = View.GONE
                }
            }.addOnFailureListener {
                Log.i("error", it.message.toString())
            }
    }

    /**
     * Installs a new ProfileAdapter and vertical layout manager, and toggles the empty-state view
     * from the list size.
     */
    private fun setAdap() {
        val adapQuickAssess = ProfileAdapter(this, this)
        binding.profileRCV.adapter = adapQuickAssess
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.profileRCV.layoutManager = manager

        // Removing earlier listeners first means only one listener triggers paging after repeated
        // refreshes.
        binding.profileRCV.clearOnScrollListeners()
        binding.profileRCV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Loads the next page only when the list cannot scroll further down and no load is
                // running; the progress bar's visibility acts as the in-flight flag, reset to GONE
                // by getProfile's callbacks.
                if (!recyclerView.canScrollVertically(1) && binding.progressBar.visibility == View.GONE) {
                    binding.progressBar.visibility = View.VISIBLE
                    // สั่งโหลดข้อมูล
                    getProfile(true)
                }
            }
        })

        if (modelProfileList.isEmpty()) {
            binding.noFindImageLL.visibility = View.VISIBLE
        } else {
            binding.noFindImageLL.visibility = View.GONE
        }
    }

    /**
     * Binds entries of the outer modelProfileList; it holds no list of its own, so each change to
     * that list needs a notify call.
     */
    inner class ProfileAdapter(
        private val mContext: Context,
        private val activity: Activity,
    ) : RecyclerView.Adapter<ProfileAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_listview_social_profile, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val outputFmt = SimpleDateFormat("d MMM yyyy HH:mm:ss")

            val m = modelProfileList.get(position)

            holder.profileNameTV.text = m.name
            holder.emailTV.text = m.email

            // A null or empty description hides the text view; the text is also cleared because a
            // recycled holder may still show the previous row's description.
            if (m.description?.isNotEmpty() == true){
                holder.descriptionTV.visibility = View.VISIBLE
                holder.descriptionTV.text = m.description
            }else{
                holder.descriptionTV.visibility = View.GONE
                holder.descriptionTV.text = ""
            }

            // Loads the avatar from imageUrl as a circle-cropped bitmap, with the request tied to
            // the activity's lifecycle.
            Glide.with(activity)
                .asBitmap()
                .circleCrop()
                .load(m.imageUrl)
                .into(holder.userIV)

            // Opens a bottom sheet with two entries; the chosen index decides the action: 0 writes
            // an email to this row's address, 1 opens the dialer with its phone number.
            holder.menuRL.setOnClickListener {
                val listMenu = ArrayList<ModelMenuBottomSheet>()
                listMenu.add(ModelMenuBottomSheet("\u0e04\u0e31\u0e14\u0e25\u0e2d\u0e01\u0e17\u0e35\u0e48\u0e2d\u0e22\u0e39\u0e48\u0e2d\u0e35\u0e40\u0e21\u0e25\u0e25\u0e4c", "", R.drawable.ic_mailing_black))
                listMenu.add(ModelMenuBottomSheet("\u0e40\u0e1a\u0e2d\u0e23\u0e4c\u0e42\u0e17\u0e23\u0e15\u0e34\u0e14\u0e15\u0e48\u0e2d", "", R.drawable.ic_phone_black))

                val dialog = BottomSheetMenu(activity, listMenu, null, object :
                    BottomSheetMenu.SelectListener {
                    override fun onMyClick(
                        mBottomMenu: ModelMenuBottomSheet,
                        position: Int
                    ) {
                        when(position){
                            0 -> {
                                val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", m.email, null))
                                // The subject joins two string resources, the second in
                                // parentheses; the body is empty.
                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_from_app)+" ("+resources.getString(R.string.app_name_version)+")")
                                emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                                startActivity(Intent.createChooser(emailIntent, getString(R.string.contact_us)))
                            }
                            1 -> {
                                call(m)
                            }
                        }
                    }
                })
            }

            // Tapping the card opens ViewProfile with this row's uid in the "userId" extra.
            holder.itemCV.setOnClickListener {
                val intent = Intent(activity, ViewProfile::class.java)
                intent.putExtra("userId", m.uid)
                activity.startActivity(intent)
            }
        }

        /**
         * ACTION_DIAL opens the dialer prefilled with phoneNumber and does not place the call
         * itself.
         */
        fun call(m: User?){
            val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", m?.phoneNumber, null))
            startActivity(intent)
        }

        override fun getItemCount(): Int {
            return modelProfileList.size
        }

        /**
         * Looks up each row's views once when the holder is created, so binding does not repeat
         * findViewById.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var menuRL: RelativeLayout = itemView.findViewById(R.id.menuRL)
            var userIV: ImageView = itemView.findViewById(R.id.userIV)
            var profileNameTV: TextView = itemView.findViewById(R.id.profileNameTV)
            var emailTV: TextView = itemView.findViewById(R.id.emailTV)
            var descriptionTV: TextView = itemView.findViewById(R.id.descriptionTV)
        }
    }

}

/*
 * Shows community posts whose text starts with a search term passed in by intent, in a
 * pull-to-refresh list fed from Firestore five posts at a time. onCreate reads the term, then
 * setProfile loads the signed-in profile and calls getPost(false), which clears the list and
 * fetches the first page; reaching the bottom of the list calls getPost(true), which continues
 * after lastVisible. Each fetched post gets a per-user like lookup before it is added, and a page
 * is shown only once every lookup for it has finished. Like taps go through updateLike, which
 * writes the like document and counter and updates the tapped row in place.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.Like
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostTemplate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit.User
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostFeedAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostFeedAdapter.SelectListener
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseRealtimeDatabase
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewSearchResultBinding
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QueryDocumentSnapshot
import java.util.ArrayList
import java.util.Calendar
import android.content.Intent

class ViewSearchResult : BaseMap() {
    /**
     * Last document of the most recent non-empty page; getPost(true) starts after it, so a first
     * page must have loaded before any load-next call.
     */
    lateinit var lastVisible: DocumentSnapshot
    /**
     * Filled from the user's Firestore document in setProfile just before the first getPost call.
     */
    lateinit var mUserView: User

    /**
     * Backing list shared with the adapter; getPost appends to this same list and notifies, and
     * setAdap hands it to a new adapter only for the first page.
     */
    var modelPostList: ArrayList<PostTemplate> = arrayListOf<PostTemplate>()
    /**
     * Read from the "valueSearch" intent extra; a missing extra makes onCreate throw.
     */
    var valueSearch: String = ""
    /**
     * Profile from UserProfile; updateLike and addNotificationLike take its uid, name and image
     * for the like and notification.
     */
    var mUser: User? = null
    lateinit var binding: ActivityViewSearchResultBinding
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewSearchResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        valueSearch = intent.getStringExtra("valueSearch")!!
        database()
        setWidget()
        setEvent()
        // Posting to the view sets the spinner once the container is attached, so it shows during
        // the first load; both this and a pull-to-refresh go through setProfile, so each refresh
        // reloads the profile before reloading page one.
        binding.swipeContainer.post {
            binding.swipeContainer.isRefreshing = true
            setProfile()
        }
        binding.swipeContainer.setOnRefreshListener {
            setProfile()
        }
    }
    private fun database(){
        super.databaseInnit(this)
    }
    @SuppressLint("SetTextI18n")
    private fun setWidget(){
        binding.searchNameTV.text = valueSearch
    }
    private fun setEvent(){
        binding.backRL.setOnClickListener {
            finish()
        }
        binding.searchLL.setOnClickListener {
            startActivity(Intent(this,ViewSearchHistory::class.java))
        }
    }
    private fun setProfile(){
        UserProfile(this,object : UserProfile.Listener{
            override fun loadSuccess(mUserProfile: User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                // getPost reads user?.uid!! for its like lookups, so this must be set before
                // getPost runs.
                super@ViewSearchResult.user = userFirebase
                val db = FirebaseFirestore.getInstance()
                // The page load starts only after this user document is read successfully.
                db.collection("community").document("version200").collection("user").document(mUser?.uid!!).get().addOnSuccessListener {
                    mUserView = it.toObject(User::class.java)!!
                    getPost(false)
                }
            }
        })
    }
    /**
     * Runs a prefix range query on postText, then for each result looks up the current user's like
     * before adding it to modelPostList.
     */
    fun getPost(isLoadNext: Boolean) {
        val db = FirebaseFirestore.getInstance()
        val ref = db.collection("community").document("version200").collection("post")
        // '\uf8ff' closes the range so only post texts starting with valueSearch match
        val data = if (isLoadNext) {
            ref.whereGreaterThanOrEqualTo("postText", valueSearch).orderBy("postText", Query.Direction.ASCENDING).startAfter(lastVisible).endAt(valueSearch+'\uf8ff').limit(5)
        } else {
            // Page one empties the shared list and notifies first, so old rows vanish before new
            // results arrive.
            modelPostList.clear()
            binding.postRCV.adapter?.notifyDataSetChanged()
            ref.whereGreaterThanOrEqualTo("postText", valueSearch).orderBy("postText", Query.Direction.ASCENDING).startAt(valueSearch).endAt(valueSearch + '\uf8ff').limit(5)
        }
        data.get().addOnFailureListener {
            binding.swipeContainer.isRefreshing = false
            binding.progressBar.visibility = GONE
            // On query failure the spinners stop and the error text is passed to copyToClipboard.
            copyToClipboard(this, it.toString())
        }.addOnSuccessListener { result ->
            if (result.size() > 0) {
                // Counts finished like lookups; only when it reaches the page size, e.g. 5 of 5,
                // is the page published, so rows within a page are added in the order their
                // lookups complete.
                var count = 0
                for (document: QueryDocumentSnapshot in result) {
                    val m = document.toObject<PostTemplate>(PostTemplate::class.java)
                    ref.document(m.keyRef!!).collection("likePost").document(user?.uid!!).get().addOnCompleteListener {
                        // A failed lookup or missing like document leaves likePost untouched, but
                        // the post is still added and counted, so the page still completes.
                        val like = if (it.isSuccessful) it.result?.toObject(Like::class.java) else null
                        if (like != null) {
                            m.likePost.add(like)
                        }
                        modelPostList.add(m)
                        count += 1
                        if (count == result.size()) {
                            binding.swipeContainer.isRefreshing = false
                            binding.progressBar.visibility = GONE
                            // The last document of this page becomes the cursor for the next
                            // getPost(true).
                            lastVisible = result.documents[result.size() - 1]
                            // Later pages reuse the existing adapter; the first page builds a new
                            // one through setAdap.
                            if (isLoadNext) {
                                binding.postRCV.adapter?.notifyDataSetChanged()
                            } else {
                                setAdap()
                            }
                        }
                    }
                }
            } else {
                // An empty page only stops the spinners; lastVisible keeps its previous value, so
                // the next bottom hit queries after the same cursor.
                binding.postRCV.adapter?.notifyDataSetChanged()
                binding.swipeContainer.isRefreshing = false
                binding.progressBar.visibility = GONE
            }
        }.addOnFailureListener {
            Log.i("error",it.message.toString())
        }
    }
    /**
     * Builds the adapter over modelPostList, wires row clicks, sets a vertical layout and installs
     * the scroll listener that drives paging and reach counting.
     */
    fun setAdap(){
        val adapter = PostFeedAdapter(this, this, modelPostList, object : SelectListener {
            override fun onMyClick(m: PostTemplate, position: Int) {
                TODO("Not yet implemented")
            }
            override fun onMyClickRemove(m: PostTemplate, position: Int) {
                TODO("Not yet implemented")
            }
            override fun onMyClickEdit(m: PostTemplate, position: Int) {
                TODO("Not yet implemented")
            }
            // Liking needs a signed-in user; otherwise the sign-in screen opens instead.
            override fun onUpdateLike(m: PostTemplate, position: Int,vh:PostFeedAdapter.ViewHolder) {
                if (user != null) {
                    updateLike(m,vh)
                } else {
                    startActivity(Intent(this@ViewSearchResult,ViewAuthen::class.java))
                }
            }
            override fun onMyClickMap(m: PostTemplate, position: Int) {
                // Opens the map view with the post's creation date, its text as the name and an
                // empty description; shape data is added only when the post has coordinates.
                val intent = Intent(this@ViewSearchResult, DataMapViewSocial::class.java)
                intent.putExtra("createDate", m.createDate)
                intent.putExtra("name", m.postText)
                intent.putExtra("description", "")
                if (m.postCoordinates != null) {
                    val arrayLatLng = arrayListOf<LatLng>()
                    intent.putExtra("markType", m.postCoordinatesType)
                    m.postCoordinates?.forEach {
                        arrayLatLng.add(LatLng(it.latitude, it.longitude))
                    }
                    // Coordinates are copied into LatLng objects and serialized by
                    // convertLatLngToStringOfRemem into the "measureData" extra.
                    intent.putExtra("measureData", convertLatLngToStringOfRemem(arrayLatLng))
                }
                startActivity(intent)
            }
        })
        binding.postRCV.adapter = adapter
        val mLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.postRCV.layoutManager = mLayoutManager
        var visiblePosition: Int? = null
        // setAdap runs on every refresh, so old listeners are removed first to keep one bottom hit
        // from starting several loads.
        binding.postRCV.clearOnScrollListeners()
        binding.postRCV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the bottom of the list is reached
                if (!recyclerView.canScrollVertically(1)) {
                    // The progress bar's visibility works as an in-flight flag: getPost hides it
                    // only after a page finishes, so repeated bottom hits during a load start
                    // nothing.
                    if (binding.progressBar.visibility == GONE) {
                        binding.progressBar.visibility = VISIBLE
                        getPost(true)
                    }
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reach is reported only when the first visible position changes, e.g. scrolling
                // from row 2 to row 3 reports post 3 once; -1 means no row is visible.
                if (visiblePosition == null || visiblePosition != mLayoutManager.findFirstVisibleItemPosition()) {
                    visiblePosition = mLayoutManager.findFirstVisibleItemPosition()
                    if (visiblePosition!! > -1) {
                        val database =
                            DatabaseFirebaseRealtimeDatabase(this@ViewSearchResult)
                        database.updatePeopleReached(modelPostList[visiblePosition!!])
                    }
                }
            }
        })
        // The empty-result image shows only when the first page brought no posts.
        if (modelPostList.isEmpty()) {
            binding.noFindImageLL.visibility = VISIBLE
        } else {
            binding.noFindImageLL.visibility = GONE
        }
    }
    /**
     * Reads the user's like document to choose the direction: an existing one is removed and the
     * counter decremented, otherwise a like is written, the counter incremented and the author
     * notified.
     */
    private fun updateLike(m: PostTemplate, vh: PostFeedAdapter.ViewHolder) {
        val db = FirebaseFirestore.getInstance()
        val ref = db.collection("community").document("version200").collection("post").document(m.keyRef!!)
        if (user != null) {
            ref.collection("likePost").document(user?.uid!!).get().addOnSuccessListener {
                // The locally held like by this user, if any; the local count moves only when this
                // local copy disagrees with the new state.
                val filter = m.likePost?.filter {
                    it.createBy == user?.uid
                }?.singleOrNull()
                if (it.exists()) {
                    if (filter != null) {
                        m.likePost.remove(filter)
                        m.postLikeCount = m.postLikeCount!! - 1
                    }
                    ref.collection("likePost").document(user?.uid!!).delete()
                    // FieldValue.increment applies the change on the server, so likes from several
                    // users at once do not overwrite each other's counts.
                    ref.update("postLikeCount", FieldValue.increment(-1))
                    vh.likeCountTV.text = m.postLikeCount.toString()
                    vh.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
                } else {
                    val c = Calendar.getInstance()
                    val like = Like()
                    like.createDate = Timestamp(c.time)
                    like.updateDate = Timestamp(c.time)
                    like.createBy = mUser?.uid
                    like.profileName = mUser?.name
                    like.profileImageUrl = mUser?.imageUrl
                    if (filter == null) {
                        m.likePost?.add(like)
                        m.postLikeCount = m.postLikeCount!! + 1
                    }
                    ref.collection("likePost").document(user?.uid!!).set(like)
                    ref.update("postLikeCount", FieldValue.increment(1))
                    vh.likeCountTV.text = m.postLikeCount.toString()
                    vh.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
                    // A notification is sent only when a like is added, never on removal.
                    addNotificationLike(m, ref, "likePost")
                }
                // The like control is made clickable again once the lookup returns.
                vh.postLikeLL.isClickable = true
            }.addOnFailureListener { vh.postLikeLL.isClickable = true }
        }
    }
    /**
     * Sends a notification of the given type from the current profile to the post's author,
     * referencing docGen; mUser and the post's createBy, profileName and profileImageUrl must all
     * be non-null.
     */
    fun addNotificationLike(m:PostTemplate,docGen:DocumentReference,type:String){
        val dbFirestore = DatabaseFirebaseFirestore(this)
        dbFirestore.addNotification(type,mUser!!,m.createBy!!,m.profileName!!,m.profileImageUrl!!,docGen,null,null)
    }
    override fun onResume() {
        super.onResume()
    }
}

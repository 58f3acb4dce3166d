/*
 * Shows a paged feed of published community posts tagged with the hashtag passed in the "hashtag"
 * intent extra. On start and on pull-to-refresh, setProfile loads the signed-in profile through
 * UserProfile, reads that user's Firestore document, and then calls getPost(false), which clears
 * the list and fetches the five newest matching posts. For each post it also reads the current
 * user's likePost document, and only after every one of those reads has completed does it record
 * the paging cursor, sort the list and either build the adapter or refresh it. setAdap installs a
 * scroll listener that requests the next page at the bottom and records reach for the first
 * visible post, while updateLike toggles the user's like in Firestore and updates the tapped row
 * in place.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.Like
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostTemplate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit.User
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostFeedAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseRealtimeDatabase
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewSearchHashtagBinding
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.util.Calendar

class ViewSearchHashtag: BaseMap() {
    lateinit var binding: ActivityViewSearchHashtagBinding

    /**
     * Profile from UserProfile; its uid, name and image URL are written into new likes and passed
     * to the like notification.
     */
    var mUser: User? = null
    /**
     * Filled from the user's Firestore document before the first page is requested.
     */
    lateinit var mUserView: User
    var hashtag = ""
    /**
     * Backing list handed to PostFeedAdapter; getPost clears or appends to it, then notifies the
     * adapter or rebuilds it.
     */
    var modelPostList = ArrayList<PostTemplate>()

    /**
     * Cursor for the next page, set from the last document of each non-empty page; setAdap, which
     * installs the only caller of getPost(true), runs only after it has been assigned.
     */
    lateinit var lastVisible: DocumentSnapshot

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewSearchHashtagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extra is required; a missing one throws here because of the non-null assertion.
        hashtag = intent.getStringExtra("hashtag")!!

        database()
        setWidget()
        setEvent()
        // Posted so it runs after layout, letting the refresh spinner show during the first load.
        binding.swipeContainer.post {
            binding.swipeContainer.isRefreshing = true
            setProfile()
        }
        // A refresh repeats the whole chain, profile lookup included, and getPost(false) resets
        // the list.
        binding.swipeContainer.setOnRefreshListener {
            setProfile()
        }
    }
    private fun database() {
        databaseInnit(this)
    }
    private fun setWidget() {
        binding.hashtagSearchNameTV.text = hashtag
        binding.hashtagNameTV.text = hashtag
    }
    private fun setEvent() {
        binding.backRL.setOnClickListener {
            finish()
        }
    }

    private fun setProfile()
    {
        val myListener = object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                user = userFirebase
                val db : FirebaseFirestore = FirebaseFirestore.getInstance()
                val documentReference = db
                    .collection("community")
                    .document("version200")
                    .collection("user")
                    .document(mUser?.uid!!)

                val task = documentReference.get()

                // Only success is handled; if this read fails, the spinner keeps spinning and no
                // posts load.
                task.addOnSuccessListener { documentSnapshot ->
                    mUserView = documentSnapshot.toObject(User::class.java)!!
                    getPost(false)
                }
            }
        }
        UserProfile(this, myListener)
    }

    fun getPost(isLoadNext: Boolean) {

        val db : FirebaseFirestore = FirebaseFirestore.getInstance()

        val collectionReference = db
            .collection("community")
            .document("version200")
            .collection("post")

        lateinit var query :  Query

        // The next-page query must repeat the same filters and ordering as the first page, or
        // startAfter(lastVisible) would not continue the same sequence.
        if (isLoadNext)
        {
            query =  collectionReference
                .whereEqualTo("status","pub")
                .whereArrayContains("hashtags", hashtag)
                .orderBy("createDate", Query.Direction.DESCENDING)
                .startAfter(lastVisible)
                .limit(5)
        }
        else
        {
            modelPostList.clear()
            // Notifying after the clear removes stale rows before the new page arrives.
            binding.postRCV.adapter?.notifyDataSetChanged()
            query =  collectionReference
                .whereEqualTo("status","pub")
                .whereArrayContains("hashtags", hashtag)
                .orderBy("createDate", Query.Direction.DESCENDING)
                .limit(5)
        }

        query.get()
            .addOnSuccessListener {
                if (it.size() >0) {
                    var countWhileLoop = 0
                    for (postTemplate in it.documents) {
                        val dataToPush = postTemplate.toObject(PostTemplate::class.java)!!

                        // Throws if no Firebase user is signed in, because the like lookup needs
                        // the user's uid as the document id.
                        val documentReference = collectionReference.document(dataToPush.keyRef!!).collection("likePost").document(user?.uid!!)

                        val task = documentReference.get()

                        // A complete listener, not a success listener, so a failed like read still
                        // counts toward the page total and the page still finishes.
                        task.addOnCompleteListener { t ->
                            val dataLikePost = if (t.isSuccessful) t.result?.toObject(Like::class.java) else null
                            if (dataLikePost != null)
                                // The user's own like is attached to the post so its liked state
                                // is known locally.
                                dataToPush.likePost!!.add(dataLikePost)

                            modelPostList.add(dataToPush)
                            countWhileLoop++
                            if (countWhileLoop == it.size()) {
                                binding.swipeContainer.isRefreshing = false
                                binding.progressBar.visibility = View.GONE
                                // Taken from the query result order, which is what startAfter
                                // needs, not from the locally sorted list.
                                lastVisible = it.documents[it.size()-1]

                                // Sort descending (New is first)
                                if (modelPostList.size>1)
                                    // Callbacks can finish in any order, so posts arrive out of
                                    // sequence; sorting the whole list by createDate puts newest
                                    // first again, e.g. dates 3, 1, 2 become 3, 2, 1.
                                    modelPostList.sortByDescending { l->l.createDate}

                                // The first page builds a new adapter; later pages only notify the
                                // existing one.
                                if (isLoadNext)
                                    binding.postRCV.adapter?.notifyDataSetChanged()
                                else
                                    setAdap()

                            }
                        }
                    }

                }
                else
                {
                    // An empty page adds nothing; hiding progressBar lets the scroll listener ask
                    // again later.
                    binding.postRCV.adapter?.notifyDataSetChanged()
                    binding.swipeContainer.isRefreshing = false
                    binding.progressBar.visibility = View.GONE
                }
            }
            .addOnFailureListener {
                Log.i("error", it.message.toString())
                binding.swipeContainer.isRefreshing = false
                binding.progressBar.visibility = View.GONE
            }


    }
    fun setAdap()
    {

        val selectListener = object : PostFeedAdapter.SelectListener {
            override fun onMyClick(m: PostTemplate, position: Int) {
            }
            override fun onMyClickMap(m: PostTemplate, position: Int) {
                val intent = Intent(this@ViewSearchHashtag, DataMapViewSocial::class.java)
                // createDate is passed as a Parcelable extra, so its runtime type must implement
                // Parcelable or the cast throws.
                intent.putExtra("createDate", m.createDate as Parcelable?)
                intent.putExtra("name", m.postText)
                intent.putExtra("description", "")
                if (m.postCoordinates != null){
                    intent.putExtra("markType", m.postCoordinatesType)

                    var dataMap = arrayListOf<LatLng>()
                    m.postCoordinates?.forEach {
                        dataMap.add(LatLng(it.latitude, it.longitude))
                    }
                    // Coordinates are copied into LatLng values and then converted to one string
                    // for the map screen.
                    intent.putExtra("measureData", convertLatLngToStringOfRemem(dataMap))
                }
                startActivity(intent)
            }
            override fun onMyClickEdit(m: PostTemplate, position: Int) {
            }
            override fun onMyClickRemove(m: PostTemplate, position: Int) {
            }
            override fun onUpdateLike(m: PostTemplate, position: Int, holder: PostFeedAdapter.ViewHolder) {
                // Signed-out users are sent to ViewAuthen instead of liking.
                if (user != null) {
                    updateLike(m, holder)
                } else {
                    val intent = Intent(this@ViewSearchHashtag, ViewAuthen::class.java)
                    startActivity(intent)
                }
            }
        }

        val adap = PostFeedAdapter(this,this, modelPostList, selectListener)


        var recyclerView  = binding.postRCV
        //set adapter
        recyclerView.adapter = adap
        //set layout
        val llm = LinearLayoutManager(this)
        llm.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = llm
        var visiblePosition:Int? = null

        // Load the next page at the bottom and count reach for the first visible post
        binding.postRCV.clearOnScrollListeners()
        binding.postRCV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // progressBar visibility doubles as an in-flight flag: a page is requested only at
                // the bottom and only when no request is showing progress.
                if (!recyclerView.canScrollVertically(1) && binding.progressBar.visibility == View.GONE){
                    binding.progressBar.visibility = View.VISIBLE
                    getPost(true)
                }
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Reach is recorded once per change of the first visible position, not on every
                // scroll pixel; -1 means no item is visible, so nothing is recorded.
                if (visiblePosition == null || visiblePosition != llm.findFirstVisibleItemPosition()) {
                    visiblePosition = llm.findFirstVisibleItemPosition()
                    if (visiblePosition!! > -1) DatabaseFirebaseRealtimeDatabase(this@ViewSearchHashtag).updatePeopleReached(modelPostList[visiblePosition!!])
                }
            }
        })

        if (modelPostList.isEmpty()) binding.noFindImageLL.visibility = View.VISIBLE
        else binding.noFindImageLL.visibility = View.GONE
    }

    /**
     * The like direction is decided by whether the user's likePost document exists on the server,
     * not by local state.
     */
    private fun updateLike(m: PostTemplate, holder: PostFeedAdapter.ViewHolder) {
        val db = FirebaseFirestore.getInstance()
        val collectionSnapshot = db.collection("community").document("version200").collection("post")

        val postCommunityRef = collectionSnapshot.document(m.keyRef!!)

        if (user != null) {
            val collectionReference = postCommunityRef
                .collection("likePost")
                .document(user?.uid!!)

            val task = collectionReference.get()

            task.addOnSuccessListener{
                // singleOrNull gives null when the list holds none or more than one like by this
                // user.
                var data = m.likePost?.singleOrNull { it.createBy == user?.uid }

                val dataLikePost = data

                if (it.exists()) {
                    // The local count drops only when the local list held the like, so the shown
                    // count is not lowered twice.
                    if (dataLikePost != null) {
                        m.likePost!!.remove(data)
                        m.postLikeCount = m.postLikeCount!! - 1
                    }
                    postCommunityRef
                        .collection("likePost")
                        .document(user?.uid!!)
                        .delete()

                    // The server counter is decremented whenever the document existed,
                    // independently of the local adjustment.
                    postCommunityRef
                        .update("postLikeCount", FieldValue.increment(-1))
                    holder.likeCountTV.text = m.postLikeCount.toString()
                    holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
                } else {
                    val calV = Calendar.getInstance()
                    val model = Like()
                    model.createDate = Timestamp(calV.time)
                    model.updateDate = Timestamp(calV.time)
                    model.createBy = mUser?.uid
                    model.profileName = mUser?.name
                    model.profileImageUrl = mUser?.imageUrl
                    // The local list and count change only if no local like was present, mirroring
                    // the unlike branch.
                    if (data == null)  {
                        m.likePost?.add(model)
                        m.postLikeCount = m.postLikeCount!! + 1
                    }

                    postCommunityRef
                        .collection("likePost")
                        .document(user?.uid!!)
                        .set(model)

                    postCommunityRef
                        .update("postLikeCount", FieldValue.increment(1))

                    holder.likeCountTV.text = m.postLikeCount.toString()
                    holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)

                    // A notification is sent only on liking, never on unliking.
                    addNotificationLike(m, postCommunityRef, "likePost")
                }

                // The row becomes clickable again after success; the failure listener does the
                // same.
                holder.postLikeLL.isClickable = true
            }.addOnFailureListener { holder.postLikeLL.isClickable = true }
        }
    }
    /**
     * Throws if the signed-in profile or any of the post's author fields is null.
     */
    fun addNotificationLike(
        m: PostTemplate,
        docGen: DocumentReference,
        type: String
    ) {
        DatabaseFirebaseFirestore(this).addNotification(type, mUser!!, m.createBy!!, m.profileName!!, m.profileImageUrl!!, docGen, null, null)
    }
    override fun onResume() {
        super.onResume()
    }
}

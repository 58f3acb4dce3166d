/*
 * Shows a paged feed of published community posts from Firestore, filtered by post type and
 * ordered by last interaction or creation date, with likes, a hashtag menu and links to search,
 * map and market screens. Start-up wires observers, filters and the sort menu, then getProfile
 * loads the user and calls reload. reload calls getPost(false), which fetches a first page of 5;
 * scrolling to the bottom calls getPost(true), which fetches 10 more after lastVisible. For each
 * page, the current user's like is fetched per post before the whole page joins modelPostList,
 * which is re-sorted and shown through setAdap. postGeneration makes results from superseded
 * first-page requests be dropped.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.DataMapViewSocial
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.Like
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostTemplate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHistory
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.TemplatePostFeedAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.markets.GLandMarkets
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseRealtimeDatabase
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.EventViewModelFeed
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentFeedBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

import java.io.Serializable
import java.util.Calendar

class Feed : BaseMapFragment() {

    /**
     * Set in onCreateView; being lateinit, any use before that throws.
     */
    lateinit var binding: FragmentFeedBinding
    private lateinit var eventViewModelFeed: EventViewModelFeed

    /**
     * Profile loaded by getProfile. It stays null if no profile was returned, and
     * addNotificationLike dereferences it with !!.
     */
    var mUser: ProfileEdit.User? = null

    /**
     * Posts accumulated across pages. It is cleared at the start of each first-page request, and
     * setAdap may replace it with a new instance that the adapter then holds.
     */
    var modelPostList: ArrayList<PostTemplate>  = arrayListOf()

    /**
     * Keys of posts already counted as reached by this fragment instance. It is never cleared, so
     * reloads do not recount a post.
     */
    var historyPeopleReachedPostKeyRefList : ArrayList<String> = arrayListOf()

    /**
     * Sort choices. In setEvent, position 0 selects INTERACTION_DATE and position 1 selects
     * CREATE_DATE.
     */
    var modelMenuSortList: ArrayList<ModelMenuBottomSheet> = arrayListOf(
        ModelMenuBottomSheet("กิจกรรมล่าสุด", "แสดงโพสต์ที่มีความคิดเห็นล่าสุดก่อน", null),
        ModelMenuBottomSheet("โพสใหม่", "แสดงโพสต์ล่าสุดก่อน", null),
    )

    /**
     * These values serve both as the Firestore orderBy field and as the key for the local re-sort
     * in getPost.
     */
    val INTERACTION_DATE =  "interactionDate"
    val CREATE_DATE =  "createDate"

    /**
     * An empty value means all post types; any other value adds a whereEqualTo on postType.
     */
    var filterPostType = ""
    var selectSort = INTERACTION_DATE

    var layoutTopic1Y: Float = 0f
    var layoutTopic2Y: Float = 0f

    /**
     * The last document of the most recent non-empty page, used as the startAfter cursor for the
     * next page. getPost(true) only runs from the scroll listener while modelPostList is
     * non-empty, which implies a non-empty page already set this.
     */
    lateinit var lastVisible: DocumentSnapshot

    // Raised by every first-page request; page results carrying an earlier value are dropped.
    private var postGeneration = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentFeedBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * getProfile runs last because its callback triggers reload, which needs the binding, filters
     * and listeners already set up.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initObserve()
        database()
        setWidget()
        setEvent()
        getProfile()
    }

    /**
     * The ViewModel is scoped to the activity, so other screens sharing it can post
     * changeFragmentEvent. Each event re-runs getProfile and so reloads the feed.
     */
    private fun initObserve() {
        eventViewModelFeed = ViewModelProvider(requireActivity()).get(EventViewModelFeed::class.java)

        eventViewModelFeed.changeFragmentEvent.observe(viewLifecycleOwner) {
            getProfile()
        }

    }

    /**
     * mUser and user are only overwritten when a profile comes back, but reload runs either way,
     * so the feed loads even without a profile. Each call also re-installs the pull-to-refresh
     * listener, which requests a first page without showing the full-screen loader.
     */
    private fun getProfile() {
        UserProfile(requireActivity(), object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                if (mUserProfile != null) {
                    mUser = mUserProfile
                    user = userFirebase
                }
                // reload is posted to the view's message queue instead of being called directly
                // inside the callback.
                binding.swipeContainer.post {
                    reload()
                }
                binding.swipeContainer.setOnRefreshListener {
                    getPost(false)
                }
            }
        })
    }

     /**
      * Shows the full-screen loading layout and requests a fresh first page.
      */
     internal fun reload() {
        binding.initLoadingLL.visibility = View.VISIBLE
        getPost(false)
    }

    /**
     * The default state has only the all box checked, matching the empty filterPostType.
     */
    private fun setWidget() {
        binding.allCh.isChecked = true
        binding.marketCh.isChecked = false
        binding.questionCh.isChecked = false
        binding.newsCh.isChecked = false
        binding.shareCh.isChecked = false
        binding.buyAndSellCh.isChecked = false
        binding.otherCh.isChecked = false
    }

    private fun setEvent() {

        binding.selectTopicsRL.setOnClickListener {
            getHashtag()
        }

        // After the user picks a sort, the label shows the chosen title and the feed reloads with
        // the new order field.
        binding.selectSortRL.setOnClickListener {
            BottomSheetMenu(requireActivity(), modelMenuSortList, "เรียงลำดับ", object : BottomSheetMenu.SelectListener {
                override fun onMyClick(mMenu: ModelMenuBottomSheet, position: Int) {
                    binding.selectSortTV.text = modelMenuSortList[position].title
                    when (position) {
                        0 -> {
                            selectSort=INTERACTION_DATE
                        }
                        1 -> {
                            selectSort=CREATE_DATE
                        }
                    }
                    reload()
                }
            })
        }

        // Toggles the two topic filter containers together.
        binding.menuFilterLL.setOnClickListener {
            if (binding.layoutTopicHSV.visibility == View.GONE){
                binding.layoutTopicHSV.visibility = View.VISIBLE
                binding.layoutTopicCV.visibility = View.VISIBLE
            }else{
                binding.layoutTopicHSV.visibility = View.GONE
                binding.layoutTopicCV.visibility = View.GONE
            }
        }

        // The type boxes act as a radio group: each handler unchecks the rest, sets filterPostType
        // and reloads. For example, tapping newsCh sets "news", so the next query filters on
        // postType == "news".
        binding.allCh.setOnClickListener {
            binding.allCh.isChecked = true
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = false
            filterPostType = ""
            reload()
        }

        // Opens the market screen without changing filterPostType or the other boxes.
        binding.marketCh.setOnClickListener {
            startActivity(Intent(requireContext(),GLandMarkets::class.java))

        }

        binding.questionCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = true
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = false
            filterPostType = "question"
            reload()
        }

        binding.newsCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = true
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = false
            filterPostType = "news"
            reload()
        }

        binding.shareCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = true
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = false
            filterPostType = "share"
            reload()
        }

        binding.buyAndSellCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = true
            binding.otherCh.isChecked = false
            filterPostType = "buyAndSell"
            reload()
        }

        binding.otherCh.setOnClickListener {
            binding.allCh.isChecked = false
            binding.marketCh.isChecked = false
            binding.questionCh.isChecked = false
            binding.newsCh.isChecked = false
            binding.shareCh.isChecked = false
            binding.buyAndSellCh.isChecked = false
            binding.otherCh.isChecked = true
            filterPostType = "other"
            reload()
        }

        binding.searchLL.setOnClickListener {
            startActivity(Intent(requireActivity(),ViewSearchHistory::class.java))
        }

        binding.viewOnMapRL.setOnClickListener {
            startActivity(Intent(requireActivity(),DataMapViewSocial::class.java))
        }

    }

    //hashtag

    private fun getHashtag() {
        // Reads the 10 hashtags with the highest count, using the master Firestore instance from
        // FirebaseUtils rather than the default instance used for posts.
        val docRef = FirebaseUtils.getFirebaseFireStoreMaster(requireActivity())
            .collection("community").document("version200")
            .collection("hashtags")
            .orderBy("count", Query.Direction.DESCENDING).limit(10)

        docRef.get()
            .addOnSuccessListener { p0 ->
                val list = arrayListOf<ModelMenuBottomSheet>()
                // Each hashtag becomes a menu entry with the tag as title and its count in the
                // subtitle. There is no failure listener, so a failed read shows no menu.
                for (doc in p0) {
                    val data = doc.toObject(PostHashtag::class.java)
                    list.add(ModelMenuBottomSheet("${data.hashtag}", "${data.count} รายการ", null))
                }

                BottomSheetMenu(
                    requireActivity(),
                    list,
                    "หัวข้อ Hashtag",
                    object : BottomSheetMenu.SelectListener {
                        // Opens the hashtag search with the chosen title passed as the "hashtag"
                        // extra.
                        override fun onMyClick(mMenu: ModelMenuBottomSheet, position: Int) {
                            var intent = Intent(requireContext(), ViewSearchHashtag::class.java)
                            intent.putExtra("hashtag", list[position].title)
                            startActivity(intent)
                        }
                    })

            }

    }

    /**
     * With isLoadNext false it starts a new generation, empties the list and fetches 5 posts; with
     * true it fetches 10 posts after lastVisible. For example, the first page shows posts 1–5, and
     * the first scroll to the end adds posts 6–15.
     */
    private fun getPost(isLoadNext: Boolean) {

        // Only first-page requests advance the generation. A refresh therefore also invalidates
        // any next-page request still in flight.
        if (!isLoadNext) postGeneration++
        val generation = postGeneration

        val firebase = FirebaseFirestore.getInstance()
            .collection("community").document("version200")
            .collection("post")

        // Every query requires status "pub" and orders descending by selectSort, so the server
        // order matches the local re-sort done after loading.
        val docRef =
            if (filterPostType != "") {
                if (isLoadNext) {
                        firebase
                            .whereEqualTo("status", "pub")
                            .whereEqualTo("postType", filterPostType)
                            .orderBy(selectSort, Query.Direction.DESCENDING)
                            .startAfter(lastVisible)
                            .limit(10)
                }else{
                    // The list is emptied immediately, before the new page arrives.
                    modelPostList.clear()
                        firebase
                            .whereEqualTo("status", "pub")
                            .whereEqualTo("postType", filterPostType)
                            .orderBy(selectSort, Query.Direction.DESCENDING)
                            .limit(5)
                }

            } else {
                if (isLoadNext) {
                    firebase
                        .whereEqualTo("status", "pub")
                        .orderBy(selectSort, Query.Direction.DESCENDING)
                        .startAfter(lastVisible)
                        .limit(10)
                }else{
                    modelPostList.clear()
                    firebase
                        .whereEqualTo("status", "pub")
                        .orderBy(selectSort, Query.Direction.DESCENDING)
                        .limit(5)
                }

            }


        // On a first-page request this tells the current adapter that the list it holds was just
        // emptied.
        binding.postRCV.adapter?.notifyDataSetChanged()
        Log.i("Jfkdjfkjdkfdf", "loading")
        docRef.get()
            .addOnFailureListener {
                // A failure from a superseded request leaves the loading indicators to the newer
                // request.
                if (generation != postGeneration) return@addOnFailureListener
                binding.swipeContainer.isRefreshing = false
                binding.initLoadingLL.visibility = View.GONE
                binding.progressBar.visibility = View.GONE
            }
            .addOnSuccessListener { p0 ->
                if (generation != postGeneration) return@addOnSuccessListener
                if (p0.size() > 0) {
                    var loadCount = 0
                    val pagePosts = arrayListOf<PostTemplate>()
                    // The cursor comes from the server's order, before any like lookups, so the
                    // next page continues after the last document the server returned.
                    lastVisible = p0.documents[p0.size() - 1]
                    for (doc in p0) {
                        val post = doc.toObject(PostTemplate::class.java)
                        // Looks up the current user's like at post/<keyRef>/likePost/<uid>;
                        // keyRef!! throws if a post lacks it.
                        val reference = firebase
                            .document(post.keyRef!!)
                            .collection("likePost")
                        reference.document(user?.uid.toString())
                            .get()
                            .addOnCompleteListener { task ->
                                if (generation != postGeneration) return@addOnCompleteListener
                                // A failed lookup is treated as not liked, and the post is still
                                // counted, so the page can complete.
                                val liked = if (task.isSuccessful) task.result?.toObject(Like::class.java) else null
                                if (liked != null) {
                                    post.likePost.add(liked)
                                }

                                // Posts are collected as their like lookups finish, which can be in
                                // any order, and join the list once all of this page has arrived,
                                // where it is re-sorted.
                                pagePosts.add(post)

                                // Callbacks arrive in any order, so completion is detected by
                                // count. With a page of 5, the fifth callback, whichever post it
                                // belongs to, publishes the page.
                                loadCount +=1

                                if (binding.swipeContainer != null) {
                                    if (loadCount==p0.size()){
                                        // The whole page is appended at once, then the entire list
                                        // is re-sorted by the same field the query ordered on.
                                        modelPostList.addAll(pagePosts)
                                        binding.swipeContainer.isRefreshing = false
                                        binding.initLoadingLL.visibility = View.GONE
                                        binding.progressBar.visibility = View.GONE
                                        if (selectSort == INTERACTION_DATE) {
                                            modelPostList.sortByDescending { it.interactionDate }
                                        }else if (selectSort==CREATE_DATE){
                                            modelPostList.sortByDescending { it.createDate }
                                        }
                                        // A next page reuses the existing adapter; a first page
                                        // builds a new one through setAdap.
                                        if (isLoadNext) {
                                            binding.postRCV.adapter?.notifyDataSetChanged()
                                        } else {

                                            setAdap()
                                        }
                                    }
                                }
                            }
                    }
                } else {
                    // For an empty first page, the adapter is still built so the empty placeholder
                    // appears. For an empty next page, hiding progressBar lets a later scroll try
                    // again.
                    binding.postRCV.adapter?.notifyDataSetChanged()
                    if (!isLoadNext) setAdap()
                    binding.swipeContainer.isRefreshing = false
                    binding.initLoadingLL.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                }

            }

    }

    /**
     * Replaces the adapter, the layout manager and the scroll listener on each call.
     */
    internal fun setAdap() {

        // Records the current Y positions of the two topic containers.
        layoutTopic1Y = binding.layoutTopicHSV.y
        layoutTopic2Y = binding.layoutTopicCV.y

        // Posts from a filtered query already match postType, so the filter mainly gives a new
        // list instance. That instance is what the adapter and later pages share.
        modelPostList = if (filterPostType.isNotEmpty()) {
            ArrayList(modelPostList.filter { it.postType == filterPostType })
        } else {
            modelPostList
        }

        binding.postRCV.adapter =
            TemplatePostFeedAdapter(
                requireActivity(),
                requireActivity(),
                modelPostList,
                object : TemplatePostFeedAdapter.SelectListener {
                    override fun onMyClickEdit(m: PostTemplate, position: Int) {

                    }

                    override fun onMyClickRemove(m: PostTemplate, position: Int) {
                    }

                    override fun onMyClick(m: PostTemplate, position: Int) {

                    }

                    // Delegates to updateLike, which restores likeLL's clickability when the
                    // server read returns or fails.
                    override fun onUpdateLike(
                        m: PostTemplate,
                        position: Int,
                        likeCountTV: TextView,
                        likeIV: ImageView,
                        likeLL: LinearLayout
                    ) {
                        updateLike(m, likeCountTV, likeIV, likeLL)

                    }

                    // Passes the post's date, topic, text and images to the map screen.
                    // Coordinates are added only when present: they are copied into LatLng values
                    // and passed as a string under "measureData". The cast of postImage to
                    // Serializable throws if the value does not implement it.
                    override fun onMyClickMap(m: PostTemplate, position: Int) {
                        val intent = Intent(activity, DataMapViewSocial::class.java)
                        intent.putExtra("createDate", m.createDate)
                        intent.putExtra("name", m.postTopic)
                        intent.putExtra("description", m.postText)
                        intent.putExtra("postImage", m.postImage as Serializable)

                        if (m.postCoordinates != null) {
                            intent.putExtra("markType", m.postCoordinatesType)
                            val listLatLng: ArrayList<LatLng> = arrayListOf()
                            m.postCoordinates?.forEach {
                                listLatLng.add(
                                    LatLng(
                                        it.latitude,
                                        it.longitude
                                    )
                                )
                            }

                            intent.putExtra(
                                "measureData",
                                convertLatLngToStringOfRemem(listLatLng)
                            )

                        }
                        startActivity(intent)
                    }
                })

        // A new layout manager is made on each call; the scroll listener below captures this
        // instance.
        var layoutManager = LinearLayoutManager(activity,
            RecyclerView.VERTICAL, false)
        binding.postRCV.layoutManager = layoutManager
        // The first visible position from the last handled scroll, so repeated scroll events on
        // the same top item return early.
        var currentPosition : Int? = null
        // Removes the listener from earlier setAdap calls, so only one paging and reach listener
        // is active.
        binding.postRCV.clearOnScrollListeners()
        binding.postRCV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Requests the next page when the list cannot scroll further down, no page load is
                // running and the list is non-empty. progressBar visibility serves as the
                // in-progress flag, and it is made visible before the request to block repeated
                // triggers.
                if (!recyclerView.canScrollVertically(1) && binding.progressBar.visibility == View.GONE && modelPostList.isNotEmpty()) {
                    binding.progressBar.visibility = View.VISIBLE
                    getPost(true)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (currentPosition != null){
                    if (currentPosition == layoutManager.findFirstVisibleItemPosition()){
                        return
                    }
                }
                currentPosition = layoutManager.findFirstVisibleItemPosition()
                // Count a reach once per post when it becomes the first visible item
                if (currentPosition!! > -1){
                    for (keyRef in historyPeopleReachedPostKeyRefList){
                        if (keyRef == modelPostList[currentPosition!!].keyRef!!){
                            return
                        }
                    }
                    // Records the reach, then stores the key so the same post is counted at most
                    // once per fragment instance.
                    DatabaseFirebaseRealtimeDatabase(requireActivity()).updatePeopleReached(modelPostList[currentPosition!!])
                    historyPeopleReachedPostKeyRefList.add(modelPostList[currentPosition!!].keyRef!!)
                }
            }
        })

        // Shows the no-results layout when the list handed to the adapter is empty.
        if (modelPostList.isEmpty()) {
            binding.noFindImageLL.visibility = View.VISIBLE
        } else {
            binding.noFindImageLL.visibility = View.GONE
        }



    }

    /**
     * Toggles the current user's like based on the server, not on local state. If the like
     * document exists, it is deleted and the heart turns black; otherwise one is written, the
     * heart turns red and a notification is sent. The local count changes only when the local list
     * agrees with the server. For example, with postLikeCount 3, no server like and no local like,
     * the count becomes 4.
     */
    private fun updateLike(
        m: PostTemplate,
        likeCountTV: TextView,
        likeIV: ImageView,
        likeLL: LinearLayout
    ) {
        val firebase = FirebaseFirestore.getInstance()
            .collection("community").document("version200")
            .collection("post")

        val docRef = firebase.document(m.keyRef!!)
        val reference = docRef.collection("likePost")

        // Does nothing without a Firebase user, because the like document is keyed by the user's uid.
        val uid = user?.uid
        if (uid == null) {
            likeLL.isClickable = true
            return
        }
        reference.document(uid).get()
            .addOnSuccessListener { p0 ->
                val like = m.likePost?.singleOrNull { it.createBy == user?.uid }
                if (p0.exists()) {

                    if (like != null) {
                        m.likePost.remove(like)
                        m.postLikeCount = m.postLikeCount!! - 1
                    }
                    // The delete and the set below are not awaited; the button state and count
                    // update right away.
                    docRef.collection("likePost").document(user?.uid!!).delete()
                    likeCountTV.text = "${m.postLikeCount}"
                    likeIV.setBackgroundResource(R.drawable.ic_heart_black)
                } else {
                    // The new like gets the current time as both dates, and its author fields come
                    // from mUser, while its document id is the Firebase uid.
                    val cal = Calendar.getInstance()
                    val itemLike = Like()
                    itemLike.createDate = Timestamp(cal.time)
                    itemLike.updateDate = Timestamp(cal.time)
                    itemLike.createBy = mUser?.uid
                    itemLike.profileName = mUser?.name
                    itemLike.profileImageUrl = mUser?.imageUrl

                    if (like == null) {
                        m.likePost?.add(itemLike)
                        m.postLikeCount = m.postLikeCount!! + 1
                    }
                    docRef.collection("likePost").document(user?.uid!!).set(itemLike)
                    likeCountTV.text = "${m.postLikeCount}"
                    likeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)

                    // A notification is sent only for a new like, not for an unlike.
                    addNotificationLike(m, docRef, "likePost")

                }
                // The interaction date is updated for both like and unlike, which can move the
                // post under the INTERACTION_DATE sort.
                FirebaseUtils.updateInteractionDatePost(requireActivity(), m.keyRef!!)
                // Makes the like button clickable again once the server read returns.
                likeLL.isClickable = true
            }
            .addOnFailureListener { likeLL.isClickable = true }

    }

    /**
     * Sends a notification of the given type from the current profile to the post's author,
     * identified by their id, name and image, and refers to docGen. Each !! throws if mUser or any
     * of those post fields is null.
     */
    internal fun addNotificationLike(m: PostTemplate, docGen: DocumentReference, type: String) {
        DatabaseFirebaseFirestore(requireActivity()).addNotification(
            type,
            mUser!!,
            m.createBy!!,
            m.profileName!!,
            m.profileImageUrl!!,
            docGen,
            null,
            null
        )
    }

    override fun onResume() {
        super.onResume()

    }

    private fun database() {
    }
}

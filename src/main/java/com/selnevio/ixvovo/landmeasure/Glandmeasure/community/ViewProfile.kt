/*
 * Shows one community member's profile, chosen by the "userId" intent extra, and pages through
 * that member's published posts from Firestore. onCreate starts the refresh spinner and calls
 * setProfile, which loads the signed-in user's profile, then the viewed user's document, fills the
 * profile card and only then calls getPost(false). getPost fetches five posts at a time, looks up
 * the current user's like for each, and merges a page into modelPostList only once every lookup
 * has answered. The loadGen counter makes callbacks from a superseded fresh load return early, and
 * lastVisible is the cursor that scrolling to the bottom passes to getPost(true). The contact,
 * call and jobs actions read mUserView, so they depend on the profile document having loaded.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostFeedAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.WebsiteAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewProfileBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.util.Calendar

class ViewProfile : BaseMap() {
    lateinit var binding: ActivityViewProfileBinding
    /**
     * Cursor for paging: the last snapshot of the most recent non-empty page. It is assigned only
     * when a page has fully completed, and getPost(true) passes it to startAfter.
     */
    lateinit var lastVisible: DocumentSnapshot
    /**
     * The same list instance is handed to PostFeedAdapter in setAdap, so changing it and then
     * calling notifyDataSetChanged updates the feed without a new adapter.
     */
    var modelPostList = arrayListOf<InputPostCommunity.PostTemplate>()
    /**
     * Generation of the current fresh load. Each request captures it, and its callbacks drop out
     * if it has since changed. Example: a swipe refresh while page one's like lookups are pending
     * moves it from 1 to 2, so the late callbacks holding 1 do nothing.
     */
    private var loadGen = 0

    /**
     * The profile being viewed. It is assigned only after its Firestore document loads, and
     * getPost, call, the contact menu and the jobs link all read it.
     */
    lateinit var mUserView: ProfileEdit.User
    /**
     * The signed-in user's own profile from UserProfile; updateLike copies its uid, name and image
     * into new likes, and notifications are sent on its behalf.
     */
    var mUser: ProfileEdit.User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewProfileBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        database()
        setWidget()
        setEvent()

        // Posting defers the work until the layout is attached, so the spinner shows for the first
        // load; swipe refresh then runs the same setProfile chain.
        binding.swipeContainer.post {
            binding.swipeContainer.isRefreshing = true
            setProfile()
        }

        binding.swipeContainer.setOnRefreshListener {

            setProfile()
        }

    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setEvent() {
        binding.backRL.setOnClickListener {
            finish()
        }
        binding.profileRL.setOnClickListener {
            startActivity(Intent(this, ProfileEdit::class.java))
        }
        binding.callRL.setOnClickListener {
            call()
        }
        // The handler below picks the action by position, so the entries must stay in this order:
        // 0 is the e-mail entry and 1 is the phone entry.
        binding.contractRL.setOnClickListener {
            val ml = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            ml.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    "คัดลอกที่อยู่อีเมลล์",
                    "",
                    R.drawable.ic_mailing_black
                )
            )
            ml.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    "เบอร์โทรติดต่อ",
                    "",
                    R.drawable.ic_phone_black
                )
            )

            BottomSheetMenu(this@ViewProfile, ml, null, object : BottomSheetMenu.SelectListener {
                override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                    when (position) {
                        0 -> { // E-mail
                            // A mailto Uri with ACTION_SENDTO targets e-mail apps, and the chooser
                            // lets the user pick one; the subject combines the contact string and
                            // the app name/version string.
                            val emailIntent = Intent(
                                Intent.ACTION_SENDTO, Uri.fromParts(
                                    "mailto", mUserView.email, null
                                )
                            )
                            emailIntent.putExtra(
                                Intent.EXTRA_SUBJECT,
                                getString(R.string.contact_from_app) + " (" + resources.getString(
                                    R.string.app_name_version
                                ) + ")"
                            )
                            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
                            startActivity(
                                Intent.createChooser(
                                    emailIntent,
                                    getString(R.string.contact_us)
                                )
                            )
                        }
                        1 -> {
                            call()
                        }
                    }
                }
            })
        }
        // Opens the viewed member's profile page in a browser, passing their uid and tabType=2 as
        // query parameters.
        binding.viewJobsRL.setOnClickListener {
            val url =  "https://fieldmap.example/community/profile?id=" + mUserView.uid + "&tabType=2"
            val browserIntent = Intent(Intent.ACTION_VIEW)
            browserIntent.data = Uri.parse(url)
            startActivity(browserIntent)
        }
    }

    /**
     * ACTION_DIAL only fills in the dialer with the number, so no call permission is needed; a
     * null number shows an alert instead.
     */
    fun call() {
        if (mUserView.phoneNumber != null) {
            startActivity(
                Intent(
                    Intent.ACTION_DIAL, Uri.fromParts(
                        "tel", mUserView.phoneNumber, null
                    )
                )
            )
        } else {
            alertBase(this, getString(R.string.alert), getString(R.string.no_find_data))
        }
    }

    private fun setProfile() {
        // The card is hidden until the new document arrives, so a refresh never shows the previous
        // data as if current.
        binding.layoutProfileCV.visibility = View.GONE
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                user = userFirebase

                // The own-profile check compares the signed-in uid with the requested one: a match
                // shows the edit button, anything else shows the contact button.
                val userId = intent.getStringExtra("userId")
                if (user?.uid == userId) {
                    binding.profileRL.visibility = View.VISIBLE
                    binding.contractRL.visibility = View.GONE
                } else {
                    binding.profileRL.visibility = View.GONE
                    binding.contractRL.visibility = View.VISIBLE
                }
                val database = FirebaseFirestore.getInstance()
                // Reads community/version200/user/{userId}; the member's fields are mapped onto
                // ProfileEdit.User.
                val docRef = database.collection("community").document("version200")
                    .collection("user").document(userId!!).get()
                docRef.addOnSuccessListener {
                    // A missing user document makes toObject return null, and the card stays hidden.
                    val userView = it.toObject(ProfileEdit.User::class.java)
                    if (userView == null) {
                        binding.swipeContainer.isRefreshing = false
                        return@addOnSuccessListener
                    }
                    binding.layoutProfileCV.visibility = View.VISIBLE
                    mUserView = userView

                    // Empty or missing email and name fall back to "?", while an empty phone
                    // number hides its whole row.
                    val email = mUserView.email
                    if (!email.isNullOrEmpty()) {
                        binding.emailTV.text = email
                    } else {
                        binding.emailTV.text = "?"
                    }

                    val name = mUserView.name
                    if (!name.isNullOrEmpty()) {
                        binding.profileNameTV.text = name
                    } else {
                        binding.profileNameTV.text = "?"
                    }

                    val phoneNumber = mUserView.phoneNumber
                    if (!phoneNumber.isNullOrEmpty()) {
                        binding.layoutPhoneNumberLL.visibility = View.VISIBLE
                        binding.phoneNumberTV.text = phoneNumber
                    } else {
                        binding.layoutPhoneNumberLL.visibility = View.GONE
                        binding.phoneNumberTV.text = "-"
                    }

                    // setWebsiteAdap reads mUserView.websites, so it works here only because
                    // mUserView was assigned above.
                    val website = mUserView.websites
                    if (!website.isNullOrEmpty()) {
                        binding.layoutWebLL.visibility = View.VISIBLE
                        setWebsiteAdap()
                    } else {
                        binding.layoutWebLL.visibility = View.GONE
                    }

                    val description = mUserView.description
                    if (!description.isNullOrEmpty()) {
                        binding.descriptionTV.text = description
                    } else {
                        binding.descriptionTV.text = "ไม่พบคำอธิบาย"

                    }
                    // Of the link types the helper reports, only hashtag taps do anything; they
                    // open ViewSearchHashtag with the tapped tag.
                    binding.descriptionTV.setSmartTextCallback(object :
                        SmartTextViewHelper.SmartTextCallback {
                        override fun emailClick(email: String) {
                        }

                        override fun webUrlClick(webUrl: String) {
                        }

                        override fun phoneNumberClick(phoneNumber: String) {
                        }

                        override fun hashTagClick(hashTag: String) {
                            val intent =
                                Intent(this@ViewProfile, ViewSearchHashtag::class.java)
                            intent.putExtra("hashtag", hashTag)
                            startActivity(intent)
                        }

                        override fun mentionClick(mention: String) {
                        }

                        override fun viewMoreClick() {
                        }
                    })


                    // circleCrop gives the avatar a round crop before it is shown in userIV.
                    val requestBuilder = Glide.with(this@ViewProfile)
                        .asBitmap()
                        .circleCrop()
                    // Load the image
                    requestBuilder.load(mUserView.imageUrl).into(binding.userIV)


                    // Posts are loaded only after the profile succeeds because the query filters
                    // on mUserView.uid.
                    getPost(false)

                }

            }
        })


    }

    /**
     * Loads one page of up to five published posts by the viewed member, newest first. false
     * starts over and replaces the list; true continues after lastVisible and appends.
     */
    fun getPost(isLoadNext: Boolean) {

        val database = FirebaseFirestore.getInstance()
        val docGen = database.collection("community").document("version200")
            .collection("post")
        // Both branches use the same filters and order; paging only adds startAfter so the page
        // begins right after the last post already shown.
        val docRef = if (isLoadNext) {
            docGen.whereEqualTo("status", "pub")
                .whereEqualTo("createBy", mUserView.uid)
                .orderBy("createDate", Query.Direction.DESCENDING)
                .startAfter(lastVisible)
                .limit(5).get()
        } else {
            // Only a fresh load replaces the list. Paging appends to it.
            loadGen++
            docGen.whereEqualTo("status", "pub")
                .whereEqualTo("createBy", mUserView.uid)
                .orderBy("createDate", Query.Direction.DESCENDING).limit(5).get()
        }
        // Captured after a fresh load's increment, so that load's own callbacks match it while
        // older ones do not.
        val gen = loadGen
        docRef.addOnSuccessListener { documentSnapshots ->
            if (gen != loadGen) return@addOnSuccessListener
            if (documentSnapshots.size() > 0) {
                if (!isLoadNext) binding.noFindImageLL.visibility = View.GONE


                var i = 0
                // The page is gathered here first, so a partly answered page never reaches the
                // adapter.
                val pagePosts = arrayListOf<InputPostCommunity.PostTemplate>()
                // variable to count number of data looped and added in modelPostList
                // Loop through each document
                for (document in documentSnapshots) {
                    // Access document data here
                    val postTemplate = document.toObject(InputPostCommunity.PostTemplate::class.java)

                    val docGen = database.collection("community").document("version200")
                        .collection("post").document(postTemplate.keyRef!!)
                    // The like document's id is the current user's uid, so this lookup tells
                    // whether that user has liked the post.
                    docGen.collection("likePost").document(user?.uid.toString()).get()
                        .addOnCompleteListener { task ->
                            if (gen != loadGen) return@addOnCompleteListener
                            // i counts answered lookups, successful or not, so a failed lookup
                            // still lets the page finish. Example: with five documents, the merge
                            // runs on the fifth answer.
                            i++
                            val like = if (task.isSuccessful) task.result?.toObject(InputPostCommunity.Like::class.java) else null
                            if (like != null) {
                                postTemplate.likePost?.add(like)
                            }

                            pagePosts.add(postTemplate)
                            if (i == documentSnapshots.size()) {
                                // Clearing here, not when the request starts, keeps the old feed
                                // visible until the replacement is ready.
                                if (!isLoadNext) modelPostList.clear()
                                modelPostList.addAll(pagePosts)
                                binding.swipeContainer.isRefreshing = false
                                binding.progressBar.visibility = View.GONE
                                // The lastVisible field is used so that only the next 5 results are loaded and not all results are loaded again
                                lastVisible =
                                    documentSnapshots.documents[documentSnapshots.size() - 1]


                                //sortByDescending
                                modelPostList.sortByDescending {
                                    it.createDate
                                }

                                // A fresh load builds a new adapter and scroll listener; paging
                                // only tells the existing adapter the list grew.
                                if (isLoadNext) {
                                    binding.postRCV.adapter?.notifyDataSetChanged()
                                } else {
                                    setAdap()
                                }

                            }

                        }
                }
            } else {
                // An empty result leaves lastVisible unchanged. Hiding the progress bar lets a
                // later scroll to the bottom try again. Only an empty first load shows the empty-state
                // image.
                binding.swipeContainer.isRefreshing = false
                if (!isLoadNext) {
                    binding.noFindImageLL.visibility = View.VISIBLE
                    modelPostList.clear()
                    binding.postRCV.adapter?.notifyDataSetChanged()
                }
                binding.progressBar.visibility = View.GONE
            }

        }.addOnFailureListener { exception ->
            Log.i("error", exception.message.toString())
            // The error is logged even for a superseded request, but UI state is reset only by the
            // current one.
            if (gen != loadGen) return@addOnFailureListener
            binding.swipeContainer.isRefreshing = false
            binding.progressBar.visibility = View.GONE

        }
    }

    /**
     * Builds the feed adapter over modelPostList and installs the scroll listener that triggers
     * paging.
     */
    private fun setAdap() {
        // Adapter
        val adapt = PostFeedAdapter(
            this@ViewProfile, this@ViewProfile, modelPostList,
            object : PostFeedAdapter.SelectListener {
                override fun onMyClick(m: InputPostCommunity.PostTemplate, position: Int) {
                    TODO("Not yet implemented")
                }

                override fun onMyClickRemove(m: InputPostCommunity.PostTemplate, position: Int) {
                    TODO("Not yet implemented")
                }

                override fun onMyClickEdit(m: InputPostCommunity.PostTemplate, position: Int) {
                    TODO("Not yet implemented")
                }

                // Liking needs a signed-in user; otherwise the login screen opens instead.
                override fun onUpdateLike(
                    m: InputPostCommunity.PostTemplate,
                    position: Int,
                    _holder: PostFeedAdapter.ViewHolder
                ) {
                    if (user != null) {
                        updateLike(m, _holder)
                    } else {
                        val intent = Intent(this@ViewProfile, ViewAuthen::class.java)
                        startActivity(intent)
                    }
                }

                // Opens DataMapViewSocial with the post's date, topic and text; coordinates and
                // their mark type are added only when the post has them, converted to LatLng and
                // then to a string.
                override fun onMyClickMap(m: InputPostCommunity.PostTemplate, position: Int) {
                    val intent = Intent(this@ViewProfile, DataMapViewSocial::class.java)
                    intent.putExtra("createDate", m.createDate)
                    intent.putExtra("name", m.postTopic)
                    intent.putExtra(
                        "description",
                        m.postText
                    )

                    if (m.postCoordinates != null) {
                        //ตำแหน่ง
                        intent.putExtra("markType", m.postCoordinatesType)
                        val listLatLng = ArrayList<LatLng>()
                        m.postCoordinates?.forEachIndexed { _, points ->
                            listLatLng.add(LatLng(points.latitude, points.longitude))
                        }
                        intent.putExtra(
                            "measureData",
                            convertLatLngToStringOfRemem(listLatLng)
                        )
                    }

                    startActivity(intent)
                }
            }
        )
        // Setting the listener again on each fresh load replaces the previous one, so only one
        // listener pages the feed.
        binding.postRCV.adapter = adapt

        // Layout Manager
        val llm = LinearLayoutManager(this@ViewProfile, LinearLayoutManager.VERTICAL, false)
        binding.postRCV.layoutManager = llm

        binding.scrollNSV.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY == (v.getChildAt(0).measuredHeight - v.measuredHeight)) {
                // The progress bar acts as the in-flight flag: it is shown before a page request
                // and getPost hides it on success, empty result or failure, so only one page loads
                // at a time.
                if (binding.progressBar.visibility == View.GONE && binding.progressBar.visibility == View.GONE) {
                    binding.progressBar.visibility = View.VISIBLE
                    getPost(true)
                }
            }
        })

    }

    /**
     * Toggles the current user's like on a post. The server like document decides the direction;
     * the local list and count change only when they agree with it, so the shown count is not
     * moved twice for one like.
     */
    private fun updateLike(
        m: InputPostCommunity.PostTemplate,
        _holder: PostFeedAdapter.ViewHolder
    ) {
        // Initialize Firestore
        val database = FirebaseFirestore.getInstance()
        val docGen = database.collection("community").document("version200")
            .collection("post")

        val docRef = docGen.document(m.keyRef!!)
        if (user != null) {
            docRef.collection("likePost").document(user?.uid!!).get()
                .addOnSuccessListener { snapshot ->

                    val likePost = m.likePost?.singleOrNull { it.createBy == user?.uid }
                    // Like exists: remove the local entry, decrement, delete the document and show
                    // the empty heart. The delete is not awaited, so the UI changes at once.
                    if (snapshot.exists()) {
                        //มีการ Like
                        if (likePost != null) {
                            m.likePost?.remove(likePost)
                            m.postLikeCount = (m.postLikeCount!! - 1)
                        }

                        docRef.collection("likePost").document(user?.uid!!).delete()

                        _holder.likeCountTV.text = m.postLikeCount.toString()
                        _holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)


                    } else {
                        //ยังไม่มีการ Like
                        val c = Calendar.getInstance()
                        // No like yet: build one stamped with the current time and the signed-in
                        // profile, add it locally, increment, write it under the user's uid, show
                        // the filled heart and notify the post's author.
                        val like = InputPostCommunity.Like()
                        like.createDate = Timestamp(c.time)
                        like.updateDate = Timestamp(c.time)
                        like.createBy = mUser?.uid
                        like.profileName = mUser?.name
                        like.profileImageUrl = mUser?.imageUrl

                        if (likePost == null) {
                            m.likePost?.add(like)
                            m.postLikeCount = (m.postLikeCount!! + 1)
                        }

                        docRef.collection("likePost").document(user?.uid!!).set(like)
                        _holder.likeCountTV.text = m.postLikeCount.toString()
                        _holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)

                        // create notification data
                        addNotificationLike(m, docRef, "likePost")
                    }

                    // Clickable is set again once the lookup returns.
                    _holder.postLikeLL.isClickable = true
                }.addOnFailureListener { _holder.postLikeLL.isClickable = true }

        }
    }

    /**
     * Sends a notification of the given type to the post's author, pointing at the post; comment
     * and reply paths are null because the action is on the post itself.
     */
    private fun addNotificationLike(
        m: InputPostCommunity.PostTemplate,
        docGen: DocumentReference,
        type: String,
    ) {
        DatabaseFirebaseFirestore(this).addNotification(
            type = type,
            mUser = mUser!!,
            uidTo = m.createBy!!,
            profileNameTo = m.profileName!!,
            profileImageUrlTo = m.profileImageUrl!!,
            postKeyPath = docGen,
            commentKeyPath = null,
            replyKeyPath = null
        )
    }

    /**
     * Lists the member's websites; tapping an item does nothing.
     */
    private fun setWebsiteAdap() {
        val adp = WebsiteAdapter(
            this@ViewProfile,
            this@ViewProfile,
            mUserView.websites!!,
            object : WebsiteAdapter.SelectListener {
                override fun onMyClick(m: InputPostCommunity.Notification, position: Int) {}
            }
        )
        binding.websiteRCV.adapter = adp

        // Layout Manager
        val llm = LinearLayoutManager(this@ViewProfile, LinearLayoutManager.VERTICAL, false)
        binding.websiteRCV.layoutManager = llm
    }


    private fun setWidget() {
    }


    /**
     * Nothing reloads on resume, so changes made elsewhere, such as in ProfileEdit, appear only
     * after a swipe refresh.
     */
    override fun onResume() {
        super.onResume()
    }
}

/*
 * Shows one community post loaded from Firestore and lets the viewer like it or move on to its
 * comments, likes, author profile, map, images or a post menu. onCreate inflates the binding and
 * sets up ads, and onResume loads the profile through UserProfile. Its callback stores mUser and
 * user, then runs getPost once and again on each pull-to-refresh. getPost reads the post, adds the
 * viewer's like, updates engagements and calls getPostInfo, which reads reach and engagement
 * counters and passes the filled PostTemplate to setCommentView. setCommentView binds every view
 * and sets up the click handlers. modelPost and keyRefPost are set along this path, and closing
 * the screen goes through showInterstitialAd before finish.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup

import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.Like
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostCommentTemplate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostTemplate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit.User
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostImageAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseRealtimeDatabase
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewPostBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.Ads
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.TimeAgo
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.ListenerRegistration
import com.google.maps.android.collections.MarkerManager

import io.github.ponnamkarthik.richlinkpreview.ViewListener

import java.io.Serializable
import java.util.ArrayList
import java.util.Calendar

/**
 * Screen for a single post. It needs the intent extra keyRefPost and accepts an optional
 * documentPathPost, which, when not empty, replaces the default Firestore path.
 */
class ViewPost:BaseMap() {

    lateinit var binding: ActivityViewPostBinding
    /**
     * Starts as the intent extra and is overwritten with the loaded post's keyRef, so goToViewLike
     * sends the key of the post actually shown.
     */
    var keyRefPost: String = ""
    /**
     * lateinit and assigned only in getPost's success callback, so any handler that reads it
     * before the first successful load throws UninitializedPropertyAccessException.
     */
    lateinit var modelPost:PostTemplate
    /**
     * Profile from UserProfile; supplies the author fields of a new Like and the sender of the
     * like notification.
     */
    var mUser: User? = null
    /**
     * Reference returned by getPost; addNotificationLikePost passes it on as the post's location.
     */
    var postKeyPath: DocumentReference?=null
    var status: String? = null
    /**
     * Removed before each new registration in getPost and again in onDestroy, so at most one
     * snapshot listener stays attached.
     */
    private var postListener: ListenerRegistration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewPostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws NullPointerException when the extra is absent, so every caller must put
        // keyRefPost.
        keyRefPost = intent.getStringExtra("keyRefPost")!!

        // Only setup happens here; the post itself is loaded from onResume once the profile
        // callback arrives.
        database()
        setWidget()
        setEvent()

        // Ads are set up only when isPurchases returns false for this activity.
        if (!this.isPurchases(this)) {
            //Interstitial Ad
            initAdsInterstitial(false,getString(R.string.My_Interstitial_Social))
            //Native Ad social
            Ads(this).refreshAd(binding.adFrame,binding.layoutAdsNativeCV,getString(R.string.My_Native_Social_Post))
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so coming back from ViewAuthen after signing in
        // loads the post again with the new user.
        getProfile()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        postListener?.remove()
        super.onDestroy()
    }

    private fun getProfile(){
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                user = userFirebase
                // post queues the first load to run after the current layout pass, not inline
                // inside the callback.
                binding.swipeContainer.post {
                    postKeyPath = getPost()
                }
                // Pull-to-refresh repeats the full load, including the like lookup and the counter
                // read.
                binding.swipeContainer.setOnRefreshListener {
                    postKeyPath = getPost()
                }
            }
        })
    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setWidget() {
        // Both stay hidden until setCommentView makes them visible, so an empty layout is not
        // shown while data loads.
        binding.layoutPostLL.visibility = View.GONE
        binding.postTypeLL.visibility = View.GONE
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            closeWithInterstitial()
        }
        // Opening comments needs a signed-in user; it reads modelPost.keyRef, so it depends on a
        // finished load.
        binding.postCommentLL.setOnClickListener{
            if (user?.uid != null){
                val intent = Intent(this, ViewComment::class.java)
                intent.putExtra("keyRefPost", modelPost.keyRef)
                startActivity(intent)
            }else{
                startActivity(Intent(this, ViewAuthen::class.java))
                Toast.makeText(this, getString(R.string.Sign_in), Toast.LENGTH_LONG).show()
            }
        }

        // Same behaviour as the comment button, so both areas lead to the same screen.
        binding.layoutLikeCommentLL.setOnClickListener{
            if (user?.uid != null){
                val intent = Intent(this, ViewComment::class.java)
                intent.putExtra("keyRefPost", modelPost.keyRef)
                startActivity(intent)
            }else{
                startActivity(Intent(this, ViewAuthen::class.java))
                Toast.makeText(this, getString(R.string.Sign_in), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onBackPressed() {
        closeWithInterstitial()
    }

    /**
     * finish is passed as the callback, so the activity closes only when the interstitial step
     * calls it.
     */
    private fun closeWithInterstitial(){
        //check interstitial ads before close
        showInterstitialAd{
            this@ViewPost.finish()
        }
    }

    /**
     * Starts the async read and returns the reference at once; the views are filled later from the
     * callbacks, and the spinner set here is stopped in both the success and failure paths.
     */
    private fun getPost(): DocumentReference{

        binding.swipeContainer.isRefreshing = true
        val database = FirebaseFirestore.getInstance()

        // A non-empty documentPathPost is used as a full document path; otherwise the path is
        // community/version200/post/keyRefPost.
        val postRef: DocumentReference = if(intent.getStringExtra("documentPathPost").isNullOrEmpty()){
            database.collection("community").document("version200").collection("post").document(keyRefPost)
        }else{
            database.document(intent.getStringExtra("documentPathPost")!!)
        }
        // Drops the registration from an earlier refresh before adding a new one.
        postListener?.remove()
        postListener = postRef.addSnapshotListener { value, error ->
        }

        postRef.get().addOnSuccessListener { document ->

            binding.swipeContainer.isRefreshing = false
            // A missing document gives the same not-found alert as a failed read.
            if (document.exists()){

                // The !! throws if toObject returns null; keyRefPost then takes the key stored in
                // the document.
                modelPost = document.toObject(PostTemplate::class.java)!!
                keyRefPost = modelPost.keyRef!!
                // Only posts whose status is exactly "pub" are rendered; any other status shows
                // the not-found alert and leaves the layout hidden.
                if (modelPost == null
                    || modelPost.status != "pub"
                ){
                    alertBase(this,
                        getString(R.string.alert),
                        getString(R.string.no_find_data))
                }else{
                    val docGen = postRef.collection("likePost")
                    // Looks up the current user's like document. With no signed-in user, the id
                    // becomes the string "null". The post renders only after this read returns,
                    // because engagements and getPostInfo run inside its callbacks.
                    docGen.document(user?.uid.toString()).get().addOnSuccessListener { document ->
                        val mLike = document.toObject(Like::class.java)
                        // Adding the viewer's like to likePost lets setCommentView find it and
                        // draw the filled heart; likePost must already be non-null here.
                        if (mLike!=null){
                            modelPost.likePost!!.add(mLike)
                        }

                        //update engagements
                        DatabaseFirebaseRealtimeDatabase(this).updateEngagements(modelPost)
                        //update posts info
                        getPostInfo()

                    }.addOnFailureListener {
                        // When the like lookup fails, the post still renders, just without the
                        // viewer's like merged in.
                        DatabaseFirebaseRealtimeDatabase(this).updateEngagements(modelPost)
                        getPostInfo()
                    }
                }
            }else{
                alertBase(this,
                    getString(R.string.alert),
                    getString(R.string.no_find_data))
            }
        }.addOnFailureListener {
            // A failed read stops the spinner and shows the same alert as a missing post.
            binding.swipeContainer.isRefreshing = false
            alertBase(this,
                getString(R.string.alert),
                getString(R.string.no_find_data))
        }

        return postRef
    }

    internal fun getPostInfo(){
        // Counters come from Realtime Database, keyed by the post's keyRef; setCommentView runs
        // only on success.
        DatabaseFirebaseRealtimeDatabase(this).getPostInfo(modelPost.keyRef!!, object : DatabaseFirebaseRealtimeDatabase.LoadListener {
            override fun onSuccessListener(dataSnapshot: DataSnapshot) {
                // A missing child reads as null and becomes 0; a stored 42 is read as Long 42. The
                // same rule applies to engagements on the next line.
                modelPost.peopleReached = if (dataSnapshot.child("peopleReached").getValue<Int>(Int::class.java) == null) 0.toLong() else dataSnapshot.child("peopleReached").getValue<Long>(Long::class.java)
                modelPost.engagements = if (dataSnapshot.child("engagements").getValue<Int>(Int::class.java) == null) 0.toLong() else dataSnapshot.child("engagements").getValue<Long>(Long::class.java)

                setCommentView(modelPost)
            }

            // On failure setCommentView is never called, so the post layout stays hidden.
            override fun onFailureListener(error: Exception) {}
        })
    }

    /**
     * Returns every match of Android's WEB_URL pattern in text order, and an empty list when
     * nothing matches.
     */
    private fun findAllUrls(text: String):List<String>{
        val regex = Patterns.WEB_URL.pattern().toRegex()
        return regex.findAll(text).map{
            it.value
        }.toList()
    }

    /**
     * Binds every view from the post and sets up all click handlers. It runs again on each
     * refresh, replacing the earlier listeners and the adapter.
     */
    private fun setCommentView(masterPost: PostTemplate) {
        binding.layoutPostLL.visibility = View.VISIBLE
        binding.postTypeLL.visibility = View.VISIBLE
        // Unknown or null post types get the same icon and label as "other".
        when (masterPost.postType) {
            "question" -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_question)
                binding.postTypeNameTV.text = "คำถาม"
            }
            "news" -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_news)
                binding.postTypeNameTV.text = "ข่าวสาร"
            }
            "other" -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_more)
                binding.postTypeNameTV.text = "ทั่วไป"
            }
            "share" -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_share)
                binding.postTypeNameTV.text = "แบ่งปัน"
            }
            else -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_more)
                binding.postTypeNameTV.text = "ทั่วไป"
            }
        }

        // createDate must be set; the !! throws otherwise.
        binding.createDateTV.text = TimeAgo(this).getTimeAgo(masterPost.createDate?.toDate()!!)
        binding.profileNameTV.text = masterPost.profileName
        Glide.with(this).asBitmap().circleCrop().load(masterPost.profileImageUrl).into(binding.userIV)

        // Topic and text are joined so a URL in either is found.
        val urlList = findAllUrls(masterPost.postTopic + " " + masterPost.postText)
        if (urlList != null && !urlList.isEmpty()){
            if (URLUtil.isValidUrl(urlList[0])){
                binding.previewUrlRL.visibility = View.VISIBLE
                binding.richLinkView.setLink(urlList[0], object : ViewListener{
                    override fun onSuccess(status: Boolean) {
                    }

                    override fun onError(e: Exception) {
                    }

                })
            }else{
                binding.previewUrlRL.visibility = View.GONE
            }
        }else{
            binding.previewUrlRL.visibility = View.GONE
        }

        /// location
        binding.locationTV.text = masterPost.locationPlace

        // Empty or null topic and text hide their views, so no blank rows show.
        if (masterPost.postTopic.isNullOrEmpty()){
            binding.topicTV.visibility = View.GONE
        }else {
            binding.topicTV.visibility = View.VISIBLE
        }

        if (masterPost.postText.isNullOrEmpty()){
            binding.textTV.visibility = View.GONE
        }else {
            binding.textTV.visibility = View.VISIBLE
        }

        binding.topicTV.text = masterPost.postTopic
        binding.topicTV.setSmartTextCallback(object : SmartTextViewHelper.SmartTextCallback{
            override fun hashTagClick(hashTag: String?) {
                val intent = Intent(this@ViewPost, ViewSearchHashtag::class.java)
                intent.putExtra("hashtag",hashTag)
                startActivity(intent)
            }

            override fun emailClick(email: String?) {

            }

            override fun mentionClick(mention: String?) {

            }

            override fun phoneNumberClick(phoneNumber: String?) {

            }

            override fun viewMoreClick() {

            }

            override fun webUrlClick(webUrl: String?) {

            }
        })

        binding.textTV.text = masterPost.postText
        binding.textTV.setSmartTextCallback(object : SmartTextViewHelper.SmartTextCallback{
            override fun hashTagClick(hashTag: String?) {
                val intent = Intent(this@ViewPost, ViewSearchHashtag::class.java)
                intent.putExtra("hashtag",hashTag)
                startActivity(intent)
            }

            override fun emailClick(email: String?) {

            }

            override fun mentionClick(mention: String?) {

            }

            override fun phoneNumberClick(phoneNumber: String?) {

            }

            override fun viewMoreClick() {

            }

            override fun webUrlClick(webUrl: String?) {

            }
        })

        // "%,.0f" drops decimals and groups thousands, so 1234 shows as "1,234" in a
        // comma-grouping locale.
        binding.likeCountTV.text = String.format("%,.0f", masterPost.postLikeCount?.toDouble())
        binding.commentCountTV.text = "ความคิดเห็น " + String.format("%,.0f", masterPost.postCommentCount?.toDouble()) + " รายการ"

        // The map area is shown only when the post carries coordinates.
        if (masterPost.postCoordinates == null) {
            binding.layoutMapLL.visibility = View.GONE
        } else {
            binding.layoutMapLL.visibility = View.VISIBLE
        }

        binding.peopleReachedTV.text = String.format("%,.0f", masterPost.peopleReached?.toDouble())
        binding.engagementsTV.text = String.format("%,.0f", masterPost.engagements?.toDouble())

        // Reach and engagement counts are visible only when the viewer is the post's author.
        if (masterPost.createBy == user?.uid) {
            binding.peopleReachedLL.visibility = View.VISIBLE
            binding.engagementsLL.visibility = View.VISIBLE
        } else {
            binding.peopleReachedLL.visibility = View.GONE
            binding.engagementsLL.visibility = View.GONE
        }

        // Collects the viewer's likes from likePost; any match draws the filled heart, while a
        // null list or no match draws the outline.
        var yourLike: ArrayList<Like>? = null
        if (masterPost.likePost != null) {
            yourLike = ArrayList()
            for (m in masterPost.likePost!!) {
                if (m.createBy == user?.uid) {
                    yourLike.add(m)
                }
            }
        }

        if (yourLike != null && !yourLike.isEmpty()) {
            binding.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
        } else {
            binding.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
        }

        setImageAdap(masterPost)

        // MapView is created with a fresh empty Bundle on every bind.
        binding.mapView.onCreate(Bundle())
        binding.mapView.isClickable = false

        // The shape depends on postCoordinatesType: MARK_TYPE_LENGTH draws a polyline,
        // MARK_TYPE_AREA a polygon, and any other value markers. The camera is then centred on the
        // resulting points.
        binding.mapView.getMapAsync { mMap ->

            mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            mMap.uiSettings.isMapToolbarEnabled = false
            mMap.setOnMapLoadedCallback { }
            // Returning true consumes marker taps, so the map's default marker behaviour does not
            // run.
            mMap.setOnMarkerClickListener { true }

            if (masterPost.postCoordinates != null) {
                if (masterPost.postCoordinatesType == MARK_TYPE_LENGTH){
                    val points: ArrayList<LatLng> = drawPolyLineMap(mMap, masterPost.postCoordinates!!).points as ArrayList<LatLng>
                    centerCamera(mMap, points)
                }else if (masterPost.postCoordinatesType == MARK_TYPE_AREA){
                    val points: ArrayList<LatLng> = drawPolygonMap(mMap, masterPost.postCoordinates!!).points as ArrayList<LatLng>
                    centerCamera(mMap, points)
                }else{
                    // Marker positions are gathered from the collection that drawMarker fills,
                    // then used to centre the camera.
                    val centerPoint = ArrayList<LatLng>()
                    val markerManager = MarkerManager(mMap)
                    val markerCollection: MarkerManager.Collection
                    val markerCollectionPoint: MarkerManager.Collection = markerManager.newCollection()
                    markerCollection = drawMarker(mMap, masterPost.postCoordinates!!, markerCollectionPoint)
                    if (markerCollection != null && markerCollection.markers != null) {
                        for (marker in markerCollection.markers) {
                            centerPoint.add(marker.position)
                        }
                    }
                    centerCamera(mMap, centerPoint)
                }
            }
        }

        binding.userIV.setOnClickListener{
            goToProfile(masterPost)
        }

        binding.profileNameTV.setOnClickListener{
            goToProfile(masterPost)
        }

        // Tapping the like count lists the post's likers.
        binding.likeCountLL.setOnClickListener{
            goToViewLike(null)
        }

        binding.postLikeLL.setOnClickListener{

            // Disabled until the like lookup returns, so a second tap cannot start a second toggle
            // from the same state. It is re-enabled when the lookup returns.
            binding.postLikeLL.isClickable = false

            if (user != null) {
                // The toggle always builds the path community/version200/post/keyRef, whatever
                // documentPathPost was.
                val docRef: DocumentReference = FirebaseUtils.getFirebaseFireStoreMaster(this).collection("community")
                    .document("version200").collection("post").document(masterPost.keyRef!!)
                val docGen = docRef.collection("likePost")

                // The server decides the direction: an existing like document for this uid means
                // unlike, and its absence means like.
                docGen.document(user?.uid!!).get().addOnSuccessListener { document ->

                    // the user's own like, only when there is exactly one
                    var removeLike: Like? = null
                    // With two local entries by the viewer, removeLike ends up null and nothing is
                    // removed from the local list.
                    if (masterPost.likePost != null) {
                        var select = false
                        for (m in masterPost.likePost!!) {
                            if (m.createBy == user?.uid) {
                                if (!select) {
                                    select = true
                                    removeLike = m
                                } else {
                                    removeLike = null
                                    break
                                }
                            }
                        }
                    }

                    if (document.exists()) {
                        (masterPost.likePost as MutableCollection<Like?>).remove(removeLike)
                        // The count changes locally, for example 5 becomes 4, and is shown without
                        // the grouping format used on first bind.
                        masterPost.postLikeCount = masterPost.postLikeCount!!.minus(1L)
                        // The delete is not awaited; the heart and count change right away.
                        docRef.collection("likePost").document(user?.uid!!).delete()

                        binding.likeCountTV.text = masterPost.postLikeCount.toString()
                        binding.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
                    } else {
                        // A new Like is stamped with device time for both create and update dates.
                        val cal = Calendar.getInstance()
                        val addLike = Like()
                        addLike.createDate = Timestamp(cal.time)
                        addLike.updateDate = Timestamp(cal.time)
                        addLike.createBy = mUser?.uid
                        addLike.profileName = mUser?.name
                        addLike.profileImageUrl = mUser?.imageUrl

                        // With a null likePost nothing is added locally, but the count still goes
                        // up.
                        masterPost.likePost?.add(addLike)
                        masterPost.postLikeCount = masterPost.postLikeCount!!.plus(1L)
                        docRef.collection("likePost").document(user?.uid!!).set(addLike)

                        // Sends a like notification to the post's author.
                        addNotificationLikePost(masterPost,docRef,"likePost")

                        binding.likeCountTV.text = masterPost.postLikeCount.toString()
                        binding.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
                    }

                    // The interaction date is updated after both the like and the unlike branch.
                    FirebaseUtils.updateInteractionDatePost(this,masterPost.keyRef!!)

                    binding.postLikeLL.isClickable = true
                }.addOnFailureListener {
                    // A failed lookup only re-enables the button; the count and heart keep their
                    // state.
                    binding.postLikeLL.isClickable = true
                }
            } else {
                // A signed-out viewer is sent to the sign-in screen.
                startActivity(Intent(this, ViewAuthen::class.java))
            }
        }

        // Passes text, images, the mark type and the coordinates as LatLng. The coordinates are
        // converted to a string by convertLatLngToStringOfRemem for the map screen.
        binding.layoutMapLL.setOnClickListener{
            val intent = Intent(this, DataMapViewSocial::class.java)
            intent.putExtra("createDate", masterPost.createDate)
            intent.putExtra("name",masterPost.postTopic)
            intent.putExtra("description",masterPost.postText)
            intent.putExtra("postImage", masterPost.postImage as Serializable?)
            if (masterPost.postCoordinates != null){
                intent.putExtra("markType", modelPost.postCoordinatesType)
                val points = arrayListOf<LatLng>()
                masterPost.postCoordinates?.forEach { geoPoint ->
                    points.add(LatLng(geoPoint.latitude,geoPoint.longitude))
                }
                intent.putExtra("measureData", convertLatLngToStringOfRemem(points))
            }
            startActivity(intent)
        }

        binding.menuRL.setOnClickListener{
            selectMenu(masterPost)
        }
    }

    /**
     * Opens the author's profile by the post's createBy uid.
     */
    private fun goToProfile(m: PostTemplate){
        val intent = Intent(this, ViewProfile::class.java)
        intent.putExtra("userId", m.createBy)
        startActivity(intent)
    }

    /**
     * null selects post mode and a comment selects comment mode; the reply key is always empty.
     */
    private fun goToViewLike(m: PostCommentTemplate?) {
        val intent = Intent(this, ViewLike::class.java)
        if (m == null) {
            intent.putExtra("viewType", "post")
            intent.putExtra("keyRefPost", keyRefPost)
            intent.putExtra("keyRefComment", "")
            intent.putExtra("keyRefReply", "")
        } else {
            intent.putExtra("viewType", "comment")
            intent.putExtra("keyRefPost", keyRefPost)
            intent.putExtra("keyRefComment", m.keyRef)
            intent.putExtra("keyRefReply", "")
        }

        startActivity(intent)
    }

    /**
     * The author gets delete and copy, and other viewers get copy, contact and report. Branches
     * switch on list position, so reordering the added items means updating the when cases.
     */
    private fun selectMenu(mPost:PostTemplate){
        if (user?.uid == mPost.createBy){
            val m: ArrayList<ModelMenuBottomSheet> = arrayListOf()
            m.add(ModelMenuBottomSheet(
                "ลบโพส",
                "ลบโพสของคุณแบบถาวร",
                R.drawable.ic_delete_black
            ))

            m.add(ModelMenuBottomSheet(
                "คัดลอกข้อความ",
                "",
                R.drawable.ic_content_copy_black
            ))

            BottomSheetMenu(
                this,
                m,
                null,
                object : BottomSheetMenu.SelectListener{
                    override fun onMyClick(m: ModelMenuBottomSheet, position: Int) {
                        when(position){
                            0 -> {
                                MyDialog(this@ViewPost,
                                    getString(R.string.alert),
                                    getString(R.string.alert_remove_data),
                                    getString(R.string.cancel),
                                    getString(R.string.remove),true,
                                    object : MyDialog.ButtonClickListener{
                                        // Deletion is started without waiting for a result; the
                                        // toast and finish follow right away.
                                        override fun onPButtonClick() {

                                            val firestore = DatabaseFirebaseFirestore(this@ViewPost)
                                            firestore.deletePost(mPost.keyRef!!)

                                            Toast.makeText(this@ViewPost, resources.getString(
                                                R.string.alert_delete_complete), Toast.LENGTH_SHORT).show()
                                            this@ViewPost.finish()

                                        }

                                        override fun onNButtonClick() {

                                        }
                                    })
                            }
                            1 -> {
                                // Copies only non-empty post text.
                                if (!mPost.postText.isNullOrEmpty()){
                                    copyToClipboard(this@ViewPost,mPost.postText!!)
                                }
                            }
                        }
                    }
                })

        }else{
            val m: ArrayList<ModelMenuBottomSheet> = arrayListOf()

            m.add(ModelMenuBottomSheet(
                "คัดลอกข้อความ",
                "",
                R.drawable.ic_content_copy_black
            ))

            m.add(ModelMenuBottomSheet(
                "ติดต่อเจ้าของโพส",
                "ช่องทางการติดต่อสื่อสาร",
                R.drawable.ic_contact_us
            ))

            m.add(ModelMenuBottomSheet(
                "รายงานโพสต์",
                "",
                R.drawable.ic_baseline_feedback_black
            ))

            BottomSheetMenu(
                this,
                m,
                null,
                object : BottomSheetMenu.SelectListener{
                    override fun onMyClick(m: ModelMenuBottomSheet, position: Int) {
                        when(position){
                            0 -> {
                                if (!mPost.postText.isNullOrEmpty()){
                                    copyToClipboard(this@ViewPost,mPost.postText!!)
                                }
                            }
                            // Position 2 in the viewer's menu opens the report form for this post.
                            2 -> {
                                val intent = Intent(this@ViewPost, InputPostReport::class.java)
                                intent.putExtra("postKeyRef", mPost.keyRef)
                                startActivity(intent)
                            }
                        }
                    }
                })

        }
    }

    /**
     * Converts GeoPoints to LatLng and takes its style from the fields of a new BaseActivity
     * instance. The fill alpha comes from colorFillAlpha and the RGB is taken from colorFill by
     * shifting: "#FF8800" gives red 0xFF, green 0x88 and blue 0x00.
     */
    internal fun drawPolygonMap(mMap: GoogleMap, m: ArrayList<GeoPoint>): Polygon {
        val point = ArrayList<LatLng>()
        for (mMarkCoordinate in m) {
            point.add(LatLng(mMarkCoordinate.latitude, mMarkCoordinate.longitude))
        }

        //Create polygon
        val base = BaseActivity()
        val polygon: Polygon = mMap.addPolygon(
            PolygonOptions()
                .addAll(point)
                .clickable(true)
                .strokeWidth(base.widthLine)
                .strokeColor(Color.parseColor(base.colorLine))
                .fillColor(
                    Color.argb(
                        base.colorFillAlpha,
                        Color.parseColor(base.colorFill).shr(16) and 0xFF,
                        Color.parseColor(base.colorFill).shr(8) and 0xFF,
                        Color.parseColor(base.colorFill) and 0xFF
                    )
                )
        )

        return polygon
    }

    /**
     * The line uses colorFill's RGB at full alpha 255 and the width widthLine.
     */
    internal fun drawPolyLineMap(mMap: GoogleMap, m: ArrayList<GeoPoint>): Polyline {
        val point = ArrayList<LatLng>()
        for (mMarkCoordinate in m) {
            point.add(LatLng(mMarkCoordinate.latitude, mMarkCoordinate.longitude))
        }

        //Create path line
        val base = BaseActivity()
        val polyline = mMap.addPolyline(
            PolylineOptions()
                .addAll(point)
                .clickable(true)
                .width(base.widthLine)
                .color(
                    Color.argb(
                        255,
                        Color.parseColor(base.colorFill).shr(16) and 0xFF,
                        Color.parseColor(base.colorFill).shr(8) and 0xFF,
                        Color.parseColor(base.colorFill) and 0xFF
                    )
                )
        )

        return polyline
    }

    /**
     * Adds one centre-anchored marker per point to the given collection, with visibility following
     * showMarkNumber. It returns that same collection.
     */
    internal fun drawMarker(mMap: GoogleMap, m: ArrayList<GeoPoint>, markerCollectionPoint: MarkerManager.Collection): MarkerManager.Collection {
        val point = ArrayList<LatLng>()
        for (mMarkCoordinate in m) {
            point.add(LatLng(mMarkCoordinate.latitude, mMarkCoordinate.longitude))
        }

        for (mPoint in point) {
            markerCollectionPoint.addMarker(MarkerOptions()
                .position(mPoint)
                .visible(showMarkNumber)
                .draggable(true)
                .anchor(0.5f,0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerIcon(this, null)))
            )
        }

        return markerCollectionPoint
    }

    /**
     * postImage must be non-null. Tapping an image opens PhotoPreview with the whole list and the
     * tapped index.
     */
    private fun setImageAdap(m: PostTemplate) {
        binding.postImageRCV.adapter = PostImageAdapter(
            this,
            this,
            m.postImage!!,
            object : PostImageAdapter.SelectListener {
                override fun onMyClick(mSingle: PostImage, position: Int) {
                    val intent = Intent(this@ViewPost, PhotoPreview::class.java)
                    intent.putExtra("model", m.postImage as Serializable?)
                    intent.putExtra("index", position)
                    startActivity(intent)
                }

                override fun onMyClickEdit(mEdit: PostImage, position: Int) {

                }

                override fun onMyClickRemove(mRemove: PostImage, position: Int) {

                }
            })

        // The span count is the image count minus 2 when there are three or more images. The first
        // and last items span the full row: 5 images give 3 spans and rows [0], [1,2,3], [4]; 4
        // images give [0], [1,2], [3]; with 1 or 2 images each row holds a single image.
        var gridSize = 1
        if (m.postImage!!.size >= 3){
            gridSize = m.postImage!!.size-2
        }

        val manager= GridLayoutManager(this, gridSize,GridLayoutManager.VERTICAL,false)
        manager.spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    0 -> gridSize
                    m.postImage!!.size - 1 -> gridSize
                    else -> 1
                }
            }
        }

        binding.postImageRCV.layoutManager = manager
    }

    /**
     * mUser, createBy, profileName and profileImageUrl must all be non-null or the !! throws. The
     * post location sent is postKeyPath.
     */
    internal fun addNotificationLikePost(m: PostTemplate, docGen: DocumentReference, type: String) {
        DatabaseFirebaseFirestore(this).addNotification(type,
            mUser!!, m.createBy!!, m.profileName!!, m.profileImageUrl!!, postKeyPath,
            null,null)
    }

}

/*
 * Shows the signed-in user's community profile and pages through that user's published posts from
 * Firestore. Pull-to-refresh, the first posted run and events from the activity-scoped view model
 * all call setProfile. When UserProfile loads a profile, setProfile fills the header and calls
 * getPost(false); without one it shows the login row and opens ViewAuthen. getPost fetches five
 * posts at a time, looks up the current user's like on each, then builds or refreshes the adapter,
 * and scrolling to the end asks for the next page. mUser, the inherited user field, modelPostList,
 * lastVisible, loading and postGeneration are the state these steps share.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.DataMapViewSocial
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostFeedAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.WebsiteAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.EventViewModelProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentProfileBinding
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

import java.io.Serializable
import java.util.Calendar

class Profile : BaseMapFragment(){

    /**
     * The adapter is given this same list, so getPost mutates it in place (clear on a fresh load,
     * append per post) and the adapter only reflects it after setAdap or notifyDataSetChanged.
     */
    var modelPostList = ArrayList<InputPostCommunity.PostTemplate>()
    /**
     * Cursor for the next page, assigned only after every like lookup of a page has returned;
     * getPost(true) passes it to startAfter, so it must be set before the bottom-of-list listener
     * can fire.
     */
    lateinit var lastVisible : DocumentSnapshot
    var loading: Boolean = false
    /**
     * Bumped on each fresh load and captured by the like callbacks of that request; a callback
     * whose captured value no longer matches returns without touching the list. Example: the first
     * load captures 1, a refresh raises it to 2, and late callbacks still carrying 1 are dropped
     * instead of adding posts to the newly cleared list.
     */
    private var postGeneration = 0
    /**
     * Assigned only in loadSuccess with a non-null profile; the jobs link, the new-like fields and
     * addNotificationLike all read it, so they rely on a profile having loaded first.
     */
    lateinit var mUser: ProfileEdit.User

    lateinit var binding: FragmentProfileBinding

    private lateinit var eventViewModelProfile: EventViewModelProfile

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without attaching to the container, since the fragment framework adds the
        // returned root itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The observer is registered before the first load, and setWidget hides the profile card
        // until loadSuccess makes it visible.
        initObserve()
        database()
        setWidget()
        setEvent()

        // Posting defers the first load until the swipe layout is attached, so setting
        // isRefreshing shows the spinner while setProfile runs.
        binding.swipeContainer.post(Runnable {
            binding.swipeContainer.isRefreshing = true
            setProfile()
        })

        binding.swipeContainer.setOnRefreshListener {
            setProfile()
        }
    }

    private fun initObserve(){
        // Scoped to the activity, so any component sharing that activity can post
        // changeFragmentEvent to force a reload; observing with viewLifecycleOwner stops delivery
        // once this view is destroyed.
        eventViewModelProfile = ViewModelProvider(requireActivity()).get(EventViewModelProfile::class.java)
        eventViewModelProfile.changeFragmentEvent.observe(viewLifecycleOwner, Observer {

            binding.swipeContainer.isRefreshing = true
            setProfile()

        })
    }

    private fun setWidget(){
        binding.layoutProfileCV.visibility = View.GONE
    }

    private fun setEvent(){

        binding.profileRL.setOnClickListener {
            startActivity(Intent(requireContext(), ProfileEdit::class.java))
        }

        binding.viewDetailRL.setOnClickListener {
            // Only GONE switches to VISIBLE; VISIBLE or INVISIBLE both switch to GONE.
            if(binding.layoutDetailProfileLL.visibility == View.GONE){
                binding.layoutDetailProfileLL.visibility = View.VISIBLE
            } else{
                binding.layoutDetailProfileLL.visibility = View.GONE
            }
        }

        binding.layoutLoginLL.setOnClickListener {
            startActivity(Intent(requireActivity(), ViewAuthen::class.java))
        }

        binding.viewJobsRL.setOnClickListener {
            // The URL carries mUser.uid, so this tap assumes a profile has loaded; ACTION_VIEW
            // hands the link to whatever app handles it.
            val url = "https://mapcommunity.example/community/profile?id=${mUser.uid}&tabType=2"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }

    }

    private fun setProfile() {
        // loadSuccess receives a null profile when there is no signed-in user, and the code below
        // splits on that.
        UserProfile(requireActivity(), object : UserProfile.Listener {
            @SuppressLint("SetTextI18n")
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {

                // Shown in both branches, so the card appears after the first answer whether or
                // not the user is signed in.
                binding.layoutProfileCV.visibility = View.VISIBLE

                if(mUserProfile != null){
                    binding.layoutProfileABL.visibility = View.VISIBLE
                    binding.layoutPostLL.visibility = View.VISIBLE
                    binding.layoutLoginLL.visibility = View.GONE

                    mUser = mUserProfile

                    // The inherited user field supplies the uid for the post queries and like
                    // documents in getPost and updateLike.
                    user = userFirebase

                    // Null or empty values fall back to "?" so the labels never keep stale or
                    // blank text.
                    binding.emailTV.text = if(mUser.email.isNullOrEmpty()) "?" else mUser.email

                    binding.profileNameTV.text = if(mUser.name.isNullOrEmpty()) "?" else mUser.name

                    // The phone row is hidden when there is no number, but the label still gets
                    // "-" so it never shows a previous user's number.
                    var tel = ""
                    if(mUser.phoneNumber.isNullOrEmpty()){
                        binding.layoutPhoneNumberLL.visibility = View.GONE
                        tel = "-"
                    } else{
                        binding.layoutPhoneNumberLL.visibility = View.VISIBLE
                        tel = mUser.phoneNumber!!
                    }

                    binding.phoneNumberTV.text = tel

                    // setWebsiteAdap dereferences websites with !!, and it is only reached here
                    // after the null-or-empty check.
                    if(mUser.websites.isNullOrEmpty()){
                        binding.layoutWebLL.visibility = View.GONE
                    } else{
                        binding.layoutWebLL.visibility = View.VISIBLE
                        setWebsiteAdap()
                    }

                    // The fallback text keeps des non-null, which the !! on the next line depends
                    // on.
                    val des = if(mUser.description.isNullOrEmpty()) "ไม่พบคำอธิบาย" else mUser.description
                    binding.descriptionTV.text = des!!

                    // Of the smart-text callbacks only hashtag taps act, opening ViewSearchHashtag
                    // with the tag in the "hashtag" extra; the others are left empty.
                    binding.descriptionTV.setSmartTextCallback(object : SmartTextViewHelper.SmartTextCallback {
                        override fun viewMoreClick() {

                        }

                        override fun hashTagClick(hashTag: String) {
                            val intent = Intent(requireActivity(), ViewSearchHashtag::class.java)
                            intent.putExtra("hashtag", hashTag)
                            startActivity(intent)
                        }

                        override fun mentionClick(mention: String) {

                        }

                        override fun webUrlClick(webUrl: String) {

                        }

                        override fun emailClick(email: String) {

                        }

                        override fun phoneNumberClick(phoneNumber: String) {

                        }
                    })

                    // Glide is tied to this fragment's lifecycle, so the request is dropped if the
                    // fragment goes away; circleCrop renders the avatar as a circle.
                    Glide.with(this@Profile)
                        .asBitmap()
                        .circleCrop()
                        .load(mUser.imageUrl)
                        .into(binding.userIV)

                    // Starts a fresh first page; the return below keeps the signed-out branch from
                    // running.
                    getPost(false)

                    return
                }

                // Signed-out path: hides the header and post area, shows the login row, opens
                // ViewAuthen and shows a sign-in toast.
                binding.layoutProfileABL.visibility = View.GONE
                binding.layoutPostLL.visibility = View.GONE
                binding.layoutLoginLL.visibility = View.VISIBLE

                val intent = Intent(requireActivity(), ViewAuthen::class.java)
                startActivity(intent)

                Toast.makeText(
                    requireActivity(),
                    getString(R.string.Sign_in),
                    Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    private fun getPost(isLoadNext: Boolean) {
        // Stops a second query from starting while one is in flight. The flag is cleared when the
        // page query ends, before the like lookups finish.
        if (loading) {
            return
        }

        loading = true

        val db = FirebaseFirestore.getInstance()
        val ref = db.collection("community")
            .document("version200")
            .collection("post")

        // Both queries keep only this user's published posts, newest first, five per page; the
        // next-page query also starts after the last snapshot of the previous page.
        val task = if (isLoadNext) {
            ref.whereEqualTo("status", "pub")
                .whereEqualTo("createBy", user!!.uid)
                .orderBy("createDate", Query.Direction.DESCENDING)
                .startAfter(lastVisible)
                .limit(5).get()
        } else {
            // A fresh load empties the list and bumps the generation before the request goes out,
            // so callbacks from an earlier request are ignored.
            modelPostList.clear()
            postGeneration++

            ref.whereEqualTo("status", "pub")
                .whereEqualTo("createBy", user!!.uid)
                .orderBy("createDate", Query.Direction.DESCENDING)
                .limit(5).get()
        }

        // Read after any increment above, so this request's callbacks carry its own generation.
        val generation = postGeneration
        task.addOnSuccessListener { document ->

            loading = false

            if (document.size() > 0) {
                var loadCount = 0
                for (snap in document) {
                    val mModel = snap.toObject(InputPostCommunity.PostTemplate::class.java)
                    // The like document's id is the current user's uid inside the post's likePost
                    // subcollection; if it exists, this user has liked the post.
                    val taskLike = ref.document(mModel.keyRef!!).collection("likePost").document(user?.uid!!).get()
                    taskLike.addOnCompleteListener { t ->
                        if (generation != postGeneration) return@addOnCompleteListener
                        // A failed lookup is treated as not liked, but the post is still added and
                        // counted so loadCount can reach the page size.
                        val like = if (t.isSuccessful) t.result?.toObject(InputPostCommunity.Like::class.java) else null
                        if(like != null){
                            mModel.likePost?.add(like)
                        }
                        // Posts are appended in the order their lookups finish, not in query
                        // order, which is why the list is sorted once the page is complete.
                        modelPostList.add(mModel)
                        loadCount++
                        // Once every post of this page has its like state, show the list
                        if (binding.swipeContainer != null && loadCount == document.size()) {
                            binding.swipeContainer.isRefreshing = false
                            binding.progressBar.visibility = View.GONE
                            // Taken from the query result's last document, not from the sorted
                            // list, so the cursor follows Firestore's own ordering.
                            lastVisible = document.documents[document.size() - 1]
                            if(modelPostList.size > 1){
                                modelPostList.sortByDescending { it.createDate }
                            }
                            // A next page only notifies the existing adapter; a fresh load builds
                            // a new one in setAdap, which also resets the scroll listener.
                            if (isLoadNext) {
                                (binding.postRCV.adapter)?.notifyDataSetChanged()
                            } else {
                                setAdap()
                            }
                        }
                    }
                }
            } else {
                binding.swipeContainer.isRefreshing = false
                // An empty first page shows the no-results view; an empty later page just ends the
                // list. Hiding the progress bar lets a later scroll to the bottom try again.
                if (!isLoadNext) {
                    binding.noFindImageLL.visibility = View.VISIBLE
                    binding.postRCV.adapter?.notifyDataSetChanged()
                }
                binding.progressBar.visibility = View.GONE
            }
        }.addOnFailureListener {
            // Clearing loading and hiding both indicators allows a pull-to-refresh or scroll to
            // retry after a failed query.
            Log.i("error", it.message.toString())
            loading = false
            binding.swipeContainer.isRefreshing = false
            binding.progressBar.visibility = View.GONE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    internal fun setAdap() {
        // Each call builds a new adapter over the same modelPostList instance.
        val myAdap =
            PostFeedAdapter(
                requireActivity(),
                requireActivity(),
                modelPostList,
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

                    // Signed-in users toggle the like through updateLike; otherwise the sign-in
                    // screen opens.
                    override fun onUpdateLike(
                        m: InputPostCommunity.PostTemplate,
                        position: Int,
                        holder: PostFeedAdapter.ViewHolder
                    ) {
                        if (user != null) {
                            updateLike(m, holder)
                        } else {
                            val intent = Intent(requireContext(), ViewAuthen::class.java)
                            startActivity(intent)
                        }
                    }

                    override fun onMyClickMap(m: InputPostCommunity.PostTemplate, position: Int) {

                        // Passes the post's date, title, text and images to the map screen as
                        // extras.
                        val intent = Intent(activity, DataMapViewSocial::class.java)
                        intent.putExtra("createDate", m.createDate)


                        intent.putExtra("name", m.postTopic) // title
                        intent.putExtra(
                            "description",
                            m.postText
                        ) // description
                        intent.putExtra("postImage", m.postImage as Serializable) // images

                        // Coordinates are sent only when present: each point becomes a LatLng, and
                        // the list is turned into one string by the inherited
                        // convertLatLngToStringOfRemem.
                        if (m.postCoordinates != null) {
                            intent.putExtra("markType", m.postCoordinatesType) //markType
                            val list = arrayListOf<LatLng>()
                            m.postCoordinates?.forEach { p ->
                                list.add(
                                    LatLng(
                                        p.latitude, p.longitude
                                    )
                                )
                            }
                            intent.putExtra(
                                "measureData",
                                convertLatLngToStringOfRemem(list)
                            ) // list marker
                        }

                        startActivity(intent)
                    }
                })
        binding.postRCV.adapter = myAdap
        val mLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.postRCV.layoutManager = mLayoutManager
        binding.noFindImageLL.visibility = View.GONE
        // setAdap runs on every fresh load; clearing first keeps listeners from piling up, which
        // would make one scroll to the bottom start several loads.
        binding.postRCV.clearOnScrollListeners()
        binding.postRCV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false at the bottom. Progress bar visibility is the
                // gate: it turns VISIBLE here and goes back to GONE when the page finishes or
                // fails, so a second scroll-end before then does nothing.
                if (!recyclerView.canScrollVertically(1)) {
                    if (binding.progressBar.visibility == View.GONE) {
                        binding.progressBar.visibility = View.VISIBLE
                        getPost(true)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })
    }

    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    private fun updateLike(m: InputPostCommunity.PostTemplate, holder: PostFeedAdapter.ViewHolder) {

        val db = FirebaseFirestore.getInstance()
        val refPost = db.collection("community")
            .document("version200")
            .collection("post")
            .document(m.keyRef!!)

        if (user != null) {

            // The server copy of the like document decides whether this tap likes or unlikes,
            // rather than the local likePost list.
            refPost.collection("likePost").document(user?.uid!!).get()
                .addOnSuccessListener { document ->

                    val like = m.likePost?.singleOrNull { i ->
                        i.createBy == user?.uid
                    }

                    // If the like exists, the tap unlikes. The local list and count change only
                    // when a local entry was found, while the server document is deleted and
                    // postLikeCount is decremented atomically with FieldValue.increment.
                    if (document.exists()) {

                        if (like != null) {
                            m.likePost?.remove(like)
                            m.postLikeCount = m.postLikeCount!! - 1
                        }

                        refPost.collection("likePost").document(user?.uid!!).delete()
                        refPost.update("postLikeCount", FieldValue.increment(-1))

                        holder.likeCountTV.text = m.postLikeCount.toString()

                        holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)

                    } else {

                        // The new like is stamped with the current time and takes the user's id,
                        // name and image from mUser.
                        val calendarCurrent = Calendar.getInstance()
                        val newLike = InputPostCommunity.Like()
                        newLike.createDate = Timestamp(calendarCurrent.time)
                        newLike.updateDate = Timestamp(calendarCurrent.time)
                        newLike.createBy = mUser.uid
                        newLike.profileName = mUser.name
                        newLike.profileImageUrl = mUser.imageUrl

                        // The local count rises only when no local entry exists, so a stale local
                        // like is not counted twice.
                        if (like == null) {
                            m.likePost?.add(newLike)
                            m.postLikeCount = m.postLikeCount!! + 1
                        }

                        // The document id is again the user's uid, so each user can hold at most
                        // one like document per post.
                        refPost.collection("likePost").document(user?.uid!!)
                            .set(newLike)

                        refPost.update("postLikeCount", FieldValue.increment(1))

                        holder.likeCountTV.text = m.postLikeCount.toString()

                        holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)

                        // A notification is sent only when a like is added, not when one is
                        // removed.
                        addNotificationLike(m, refPost, "likePost")
                    }

                    // The like row becomes clickable again once the server read returns.
                    holder.postLikeLL.isClickable = true

                }.addOnFailureListener { holder.postLikeLL.isClickable = true }
        }

    }

    /**
     * Sends a notification of the given type from the current mUser to the post's author, using
     * the author's id, name and image stored on the post and the post's document reference. All of
     * those post fields are dereferenced with !!.
     */
    internal fun addNotificationLike(
        m: InputPostCommunity.PostTemplate,
        docGen: DocumentReference,
        type: String
    ) {
        val createBy = m.createBy
        DatabaseFirebaseFirestore(requireActivity()).addNotification(
            type,
            this.mUser,
            createBy!!,
            m.profileName!!,
            m.profileImageUrl!!,
            docGen,
            null,
            null
        )

    }

    private fun setWebsiteAdap() {
        // Website entries are listed vertically from mUser.websites, and taps on them do nothing.
        val myAdap = WebsiteAdapter(requireActivity(), requireActivity(), this.mUser.websites!!,
            object : WebsiteAdapter.SelectListener {
                override fun onMyClick(m: InputPostCommunity.Notification, position: Int) {
                }
            }
        )

        binding.websiteRCV.adapter = myAdap
        val mLayoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        binding.websiteRCV.layoutManager = mLayoutManager

    }

    override fun onResume() {
        super.onResume()

    }

    private fun database() {
    }

    private fun setSetting() {
    }
}

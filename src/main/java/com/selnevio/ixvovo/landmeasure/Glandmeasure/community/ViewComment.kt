/*
 * Shows a community post's comments and lets the user compose a new one from text, a photo from
 * the camera or gallery, and a measured shape picked from saved data. onCreate reads keyRefPost,
 * wires the listeners and the map preview, then getProfile; once the profile arrives, getPost and
 * getComment fetch the post and its comments from Firestore, and pull-to-refresh repeats both.
 * getComment waits for a like read and a reply read per comment before setAdap builds the list,
 * and likes on rows go through updateLike. Sending runs uploadFileImage, then uploadFromFile when
 * there is an image, then post, which writes the comment, clears the draft and appends it to the
 * list. The draft fields dataImage, commentCoordinates, commentCoordinatesCenter and markType are
 * shared by the pickers, validateForm, post and clear.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.Like
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostComment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostCommentTemplate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostReply
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostReplyShort
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostTemplate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit.User
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostCommentAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewCommentBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.Query
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import com.google.maps.android.collections.MarkerManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Calendar

class ViewComment : BaseMap() {
    lateinit var binding: ActivityViewCommentBinding

    /**
     * Shape type of the draft, copied from the chosen measurement in the FIND_DATA result and
     * written as commentCoordinatesType by post; clear resets it, but the remove-map button leaves
     * it as is.
     */
    var markType: String? = null
    /**
     * Points of the draft shape. Non-null shows layoutMapLL and is enough on its own for
     * validateForm to show the send button.
     */
    var commentCoordinates: ArrayList<GeoPoint>? = null
    /**
     * Centre of the draft shape from getPolygonCenterPoint; post stores it and derives the
     * comment's geohash from it.
     */
    var commentCoordinatesCenter: GeoPoint? = null
    /**
     * Draft image bytes, from camera JPEG compression or a gallery read. Null means no image, and
     * uploadFileImage then skips Storage and writes the comment directly.
     */
    var dataImage: ByteArray? = null
    /**
     * Temporary file the camera app writes into; takePicture sets it and the RC_UPLOAD_CAMERA
     * result reads it back.
     */
    var imageFile: File? = null
    /**
     * Post key from the intent, later replaced by the stored keyRef once getPost succeeds. It
     * builds Storage paths, the default Firestore paths, ViewLike/ViewReply/ViewPost extras and
     * the deletion call.
     */
    var keyRefPost = ""
    /**
     * Reference returned by getPost. post and updateLike prefer it over the community/version200
     * path built from keyRefPost; it stays null until the profile load has run getPost.
     */
    var postKeyPath: DocumentReference? = null

    /*reply*/
    var modelCommentList = ArrayList<PostCommentTemplate>()
    /**
     * Profile of the signed-in user from UserProfile; its name and image go into new comments,
     * likes and notifications.
     */
    var mUser: User? = null
    /**
     * Status extra returned with the FIND_DATA result.
     */
    var status: String? = null

    /*upload*/
    private var mUploadTask: UploadTask? = null
    private var storageRef: StorageReference? = null
    private var folderRef: StorageReference? = null
    /**
     * Post document as loaded by getPost; it is assigned only in that read's success callback, and
     * addNotification reads the author fields from it.
     */
    lateinit var modelPost: PostTemplate

    /*map*/
    private var mapView: MapView? = null

    /**
     * Builds the screen in an order that matters: the binding must exist before setEvent, initMap
     * and validateForm touch views, and keyRefPost must be read before any load starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewCommentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWidget()
        // A missing keyRefPost extra throws here, since every default Firestore and Storage path
        // is built from this key.
        keyRefPost = intent.getStringExtra("keyRefPost")!!
        database()
        setEvent()
        dataImage = null
        initMap(savedInstanceState)
        // With an empty draft this hides the send button and both attachment panels.
        validateForm()
        // Runs last because the post and comment loads start only from the profile callback.
        getProfile()
    }

    override fun onStart() {
        super.onStart()
        // MapView needs each host lifecycle call forwarded to it; stop, pause and destroy are
        // forwarded before super, start and resume after.
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapView?.onDestroy()
        super.onDestroy()
    }


    /**
     * Loads the profile, stores it with the Firebase user, then starts the first post and comment
     * loads and arms pull-to-refresh to repeat them.
     */
    private fun getProfile() {
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(
                mUserProfile: User?,
                userFirebase: FirebaseUser?
            ) {
                mUser = mUserProfile
                user = userFirebase

                // Posting to swipeContainer defers the first load until the view has been laid
                // out, so the refresh spinner can show.
                binding.swipeContainer.post {
                    // Both loads start together. getComment reads keyRefPost before this
                    // post read can replace it, unless documentPathPost is given.
                    postKeyPath = getPost()
                    getComment()
                }
                // Each refresh builds a fresh post reference and reloads the whole comment list.
                binding.swipeContainer.setOnRefreshListener {
                    postKeyPath = getPost()
                    getComment()
                }
            }
        })
    }

    private fun database() {
        databaseInnit(this)
    }


    private fun setEvent() {
        binding.apply {
            backRL.setOnClickListener {
                finish()
            }
            /*Add File Image*/
            imageCameraRL.setOnClickListener { takePicture() }
            // Gallery pick comes back as RC_UPLOAD_FILE and is resized and read into dataImage in
            // onActivityResult.
            imageGalleryRL.setOnClickListener {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                startActivityForResult(intent, RC_UPLOAD_FILE)
            }
            addLandMeasureRL.setOnClickListener {
                addLandMeasure()
            }

            /*remove*/
            removeMapRL.setOnClickListener {
                commentCoordinates = null
                commentCoordinatesCenter = null
                validateForm()
            }
            // Only the bytes are dropped; validateForm then hides layoutImageLL, so the old
            // preview is no longer visible.
            removeImageRL.setOnClickListener {
                dataImage = null
                validateForm()
            }

            // Revalidates on every keystroke so the send button appears as soon as text is typed
            // and disappears when the box is emptied.
            textEdt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    validateForm()
                }

                override fun afterTextChanged(s: Editable) {}
            })
            // Uses keyRefPost as it is now, which after getPost is the stored key rather than the
            // one from the intent.
            goToPostRL.setOnClickListener {
                val intent = Intent(this@ViewComment, ViewPost::class.java)
                intent.putExtra("keyRefPost", keyRefPost)
                startActivity(intent)
            }

            // Signed-out users are sent to ViewAuthen instead of starting an upload.
            addPostRL.setOnClickListener {
                if (user != null) {
                    uploadFileImage()
                } else {
                    startActivity(Intent(this@ViewComment, ViewAuthen::class.java))
                }
            }
        }
    }

    /**
     * Creates the temporary file and passes its content URI as EXTRA_OUTPUT, so the camera app
     * writes the full image there and the result branch reads the file instead of the returned
     * intent.
     */
    private fun takePicture() {
        imageFile = createTempFile(imageFile)
        val uri: Uri?
        val intent = Intent("android.media.action.IMAGE_CAPTURE")
        // The authority packageName + ".provider" has to match a FileProvider declared for this
        // app, or getUriForFile throws.
        uri = FileProvider.getUriForFile(this, packageName + ".provider", imageFile!!)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri as Parcelable?)
        startActivityForResult(
            Intent.createChooser(intent, "Take a picture with"),
            RC_UPLOAD_CAMERA
        )
    }

    /**
     * Opens SelectMeasureData; its result carries "id" and "status" and is handled in the
     * FIND_DATA branch.
     */
    private fun addLandMeasure() {
        startActivityForResult(
            Intent(
                application as Context, SelectMeasureData::class.java
            ), FIND_DATA
        )
    }

    /**
     * MapView.onCreate must get the saved state before the forwarded start/resume calls; the map
     * is made non-clickable so it acts as a preview only.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        //MapView
        mapView = findViewById<MapView>(R.id.mapView)
        mapView!!.onCreate(savedInstanceState)
        mapView!!.isClickable = false
    }

    // Get a Post
    /**
     * Every call starts a new Firestore fetch and returns the reference at
     * once. modelPost is assigned only inside the success callback, so anything reading
     * modelPost before that read finishes meets an uninitialised lateinit.
     */
    private fun getPost(): DocumentReference {
        val db = FirebaseFirestore.getInstance()
        // A non-empty documentPathPost extra takes precedence; otherwise the path is
        // community/version200/post/keyRefPost.
        val docRef = if (!intent.getStringExtra("documentPathPost").isNullOrEmpty()) {
            db.document(intent.getStringExtra("documentPathPost")!!)
        } else {
            db.collection("community").document("version200")
                .collection("post").document(keyRefPost)
        }
        docRef.get()
            .addOnSuccessListener { documentSnapshot ->
                modelPost = documentSnapshot.toObject(
                    PostTemplate::class.java
                )!!
                // Replaces the key taken from the intent with the stored key. Paths built
                // from keyRefPost use community/version200/post/keyRefPost, even when the
                // post was opened through documentPathPost.
                keyRefPost = modelPost.keyRef!!

                // The like document id is the user's uid; with no user, user?.uid.toString() gives
                // the text "null", so the lookup targets a document with that id.
                docRef.collection("likePost").document(user?.uid.toString()).get()
                    .addOnSuccessListener { o ->
                        val like = o.toObject(Like::class.java)
                        // A found like is added to the post's likePost list before the like count
                        // is shown.
                        if (like != null) {
                            modelPost.likePost.add(like)
                        }
                        setCommentView(modelPost)
                    }
            }
        // Returned at once while both reads are still pending.
        return docRef
    }




    // Shows the like count of the post
    internal fun setCommentView(masterPost: PostTemplate) {
        binding.apply {
            // Uses grouping and no decimals in the default locale, so a postLikeCount of 12345
            // shows as 12,345 in an English locale, followed by the label.
            likeCountTV.text = String.format("%,.0f", masterPost.postLikeCount?.toDouble()) + " ถูกใจ"

            likeCountLL.setOnClickListener {
                goToViewLike(null)
            }
        }
    }

    /**
     * A null m asks ViewLike for the post's likes; a comment asks for that comment's likes. Unused
     * keys are passed as empty strings.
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

    /*======================================COMMENT=================================================================*/
    //GetComment ว่ามี Commentอะไรบ้าง
    /**
     * Starts the comment load. Each comment then needs two more
     * reads, one for the current user's like and one for its replies, so the list is shown
     * only after all 2N callbacks have arrived.
     */
    private fun getComment() {
        binding.swipeContainer.isRefreshing = true

        val db = FirebaseFirestore.getInstance()
        // Same path choice as getPost, but the fallback uses keyRefPost as it stands when this
        // call starts.
        val docRef = if (!intent.getStringExtra("documentPathPost").isNullOrEmpty()) {
            db.document(intent.getStringExtra("documentPathPost")!!).collection("comment")
        } else {
            db.collection("community").document("version200").collection("post").document(keyRefPost).collection("comment")
        }
        // Comments come back ordered by createDate, though the like callbacks below add them in
        // arrival order.
        docRef.orderBy("createDate", Query.Direction.ASCENDING).get()
            .addOnSuccessListener { documentSnapshots ->
                binding.swipeContainer.isRefreshing = false

                // Clearing and notifying first removes rows from an earlier load before the new
                // results arrive.
                modelCommentList.clear()
                binding.commentRCV.adapter?.notifyDataSetChanged()
                // Per-load counters; setAdap runs only when both equal the number of comments.
                // With 3 comments, the last of the 6 callbacks sees 3 and 3 and builds the list.
                var loadLikeCount = 0
                var loadReplyCount = 0
                if (documentSnapshots?.documents!!.size > 0) {
                    for (doc in documentSnapshots) {
                        val model = doc.toObject(
                            PostCommentTemplate::class.java
                        )!!
                        docRef.document(model.keyRef!!).collection("likeComment")
                            .document(user?.uid.toString()).get()
                            .addOnSuccessListener { o ->
                                val like = o.toObject(Like::class.java)
                                if (like != null) {
                                    model.likeComment.add(like)
                                }
                                // A comment joins the list only once its like read succeeds, so
                                // list order follows callback order until setAdap sorts it.
                                modelCommentList.add(model)
                                binding.commentRCV.adapter?.notifyDataSetChanged()
                                loadLikeCount++
                                if (loadLikeCount == documentSnapshots.size() && loadReplyCount == documentSnapshots.size()) {
                                    binding.swipeContainer.isRefreshing = false
                                    setAdap()
                                }
                            }

                        // Each reply is reduced to a short summary for the row, without its full
                        // content.
                        docRef.document(model.keyRef!!).collection("reply").get()
                            .addOnSuccessListener { querySnapshot ->
                                for (doc in querySnapshot) {
                                    val data = doc.toObject(
                                        PostReply::class.java
                                    )
                                    val reply = PostReplyShort()

                                    reply.createDate = data.createDate
                                    reply.updateDate = data.updateDate
                                    reply.createBy = data.createBy
                                    reply.profileName = data.profileName
                                    reply.profileImageUrl = data.profileImageUrl

                                    // Type priority: coordinates give their stored type, else an
                                    // image URL gives "image", else text gives "text". Only the
                                    // text case copies replyTextShort, so a reply with both a
                                    // shape and text shows as the shape type.
                                    if (data.replyCoordinates != null) {
                                        reply.replyType = data.replyCoordinatesType
                                    } else if (!data.replyImage?.postImageUrl.isNullOrEmpty()) {
                                        reply.replyType = "image"
                                    } else if (!data.replyText.isNullOrEmpty()) {
                                        reply.replyTextShort = data.replyText
                                        reply.replyType = "text"
                                    }

                                    model.replyShort.add(reply)
                                }
                                val replyShort = model.replyShort
                                // Replies can arrive in any order, so they are sorted by
                                // createDate.
                                if (replyShort.size > 1) {
                                    replyShort.sortBy { it.createDate }
                                }
                                loadReplyCount++
                                if (loadLikeCount == documentSnapshots.size() && loadReplyCount == documentSnapshots.size()) {
                                    binding.swipeContainer.isRefreshing = false
                                    setAdap()
                                }
                            }
                    }
                } else {
                    // With no comments the cleared list stays and setAdap is not called.
                    binding.swipeContainer.isRefreshing = false
                }
            }
    }

    //setAdap
    internal fun setAdap() {
        if (modelCommentList.size > 1) {
            modelCommentList.sortBy { it.createDate }
        }

        val adap = PostCommentAdapter(
            this,
            this,
            modelCommentList,
            object :
                PostCommentAdapter.SelectListener {
                override fun onMyClick(m: PostCommentTemplate, position: Int) {

                }

                override fun onMyClickEdit(m: PostCommentTemplate, position: Int) {

                }

                // Asks for confirmation, then deletes through DatabaseFirebaseFirestore using
                // keyRefPost and the comment key.
                override fun onMyClickRemove(m: PostCommentTemplate, position: Int) {
                    MyDialog(
                        this@ViewComment,
                        getString(R.string.alert),
                        getString(R.string.alert_remove_data),
                        getString(R.string.cancel),
                        getString(R.string.remove),
                        true,
                        object :
                            MyDialog.ButtonClickListener {
                            override fun onPButtonClick() {
                                DatabaseFirebaseFirestore(this@ViewComment).deleteComment(
                                    keyRefPost,
                                    m.keyRef!!
                                )
                                // The row is removed at once without waiting for the delete;
                                // position must still index the same comment in modelCommentList.
                                modelCommentList.removeAt(position)
                                binding.commentRCV.adapter?.notifyDataSetChanged()
                                Toast.makeText(
                                    this@ViewComment,
                                    resources.getString(R.string.alert_delete_complete),
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }

                            override fun onNButtonClick() {}
                        })
                }

                // Opens ViewReply for this comment under the current keyRefPost.
                override fun onReply(m: PostCommentTemplate, position: Int) {
                    val intent = Intent(this@ViewComment, ViewReply::class.java)
                    intent.putExtra("keyRefPost", keyRefPost)
                    intent.putExtra("keyRefComment", m.keyRef)
                    startActivity(intent)
                }

                // Liking needs a signed-in user; otherwise ViewAuthen is opened.
                override fun onUpdateLike(
                    m: PostCommentTemplate,
                    position: Int,
                    holder: PostCommentAdapter.ViewHolder
                ) {
                    if (user != null) {
                        updateLike(m, holder)
                    } else {
                        val intent = Intent(this@ViewComment, ViewAuthen::class.java)
                        startActivity(intent)
                    }

                }

                override fun onViewLike(m: PostCommentTemplate, position: Int) {
                    goToViewLike(m)
                }

                // Opens the comment in DataMapViewSocial with its text as the name; shape type and
                // points are added only when the comment has coordinates.
                override fun onMyClickMap(m: PostCommentTemplate, position: Int) {
                    val intent = Intent(this@ViewComment, DataMapViewSocial::class.java)
                    intent.putExtra("createDate", m.createDate as Parcelable?)
                    intent.putExtra("name", m.commentText)
                    intent.putExtra("description", "")
                    if (m.commentCoordinates != null) {
                        intent.putExtra(
                            "markType",
                            m.commentCoordinatesType
                        )
                        val latLngList = ArrayList<LatLng>()
                        if (m.commentCoordinates != null) for (i in m.commentCoordinates!!) {
                            latLngList.add(
                                LatLng(
                                    i.latitude,
                                    i.longitude
                                )
                            )
                        }
                        // GeoPoints are turned into LatLngs and then into the string form
                        // convertLatLngToStringOfRemem produces.
                        intent.putExtra("measureData", convertLatLngToStringOfRemem(latLngList))
                    }

                    this@ViewComment.startActivity(intent)
                }
            }
        )
        binding.commentRCV.adapter = adap
        val layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.VERTICAL,
            false
        )
        binding.commentRCV.layoutManager = layoutManager

    }

    /**
     * Toggles the current user's like on a comment. The like document in Firestore, not the local
     * list, decides whether this tap adds or removes a like.
     */
    private fun updateLike(
        m: PostCommentTemplate,
        holder: PostCommentAdapter.ViewHolder
    ) {
        val db = FirebaseFirestore.getInstance()
        val docRef = (postKeyPath ?: db.collection("community").document("version200")
            .collection("post")
            .document(keyRefPost)).collection("comment")
            .document(m.keyRef!!)

        if (user != null) {
            docRef.collection("likeComment").document(user?.uid!!.toString()).get()
                .addOnSuccessListener { o ->
                    val like = m.likeComment.singleOrNull { model -> model.createBy == user?.uid }

                    // Document exists, so the like is removed. The local count drops only if a
                    // local entry was found; for example 5 becomes 4, and the count stays if the
                    // local list did not have the like.
                    if (o.exists()) {//เอาออก Like Post
                        if (like != null) {
                            m.likeComment.remove(like)
                            m.commentLikeCount = m.commentLikeCount!! - 1
                        }
                        // The delete is not awaited; the row is updated right away.
                        docRef.collection("likeComment").document(user?.uid!!.toString())
                            .delete()
                        holder.likeCountTV.text = m.commentLikeCount.toString()
                        holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
                        //like
                        if (holder.likeCountTV.text.toString().toLong() == 0L) {
                            holder.likeCountLL.visibility = View.GONE
                        } else {
                            holder.likeCountLL.visibility = View.VISIBLE
                        }
                    } else {//เพิ่ม Like Post
                        // No document, so a like is built with the current time and the profile's
                        // uid, name and image, then stored under the user's uid.
                        val c = Calendar.getInstance()
                        val likePost = Like()
                        likePost.createDate = Timestamp(c.time)
                        likePost.updateDate = Timestamp(c.time)
                        likePost.createBy = mUser?.uid
                        likePost.profileName = mUser?.name
                        likePost.profileImageUrl = mUser?.imageUrl
                        // The local count goes up only when the local list did not already hold
                        // this user's like, which keeps the row from counting it twice.
                        if (like == null) {
                            m.likeComment.add(likePost)
                            m.commentLikeCount = m.commentLikeCount!! + 1
                        }

                        docRef.collection("likeComment").document(user?.uid!!.toString())
                            .set(likePost)
                        holder.likeCountTV.text = m.commentLikeCount.toString()
                        holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
                        //like
                        if (holder.likeCountTV.text.toString().toLong() == 0L) {
                            holder.likeCountLL.visibility = View.GONE
                        } else {
                            holder.likeCountLL.visibility = View.VISIBLE
                        }
                        // Notifies the comment's author; only adding a like sends a notification.
                        addNotificationLike(m, docRef, "likeComment")
                    }
                    // Runs after both adding and removing a like.
                    FirebaseUtils.updateInteractionDatePost(
                        this@ViewComment,
                        keyRefPost
                    )
                    // postLikeLL is made clickable again after success and after failure.
                    holder.postLikeLL.isClickable = true
                }.addOnFailureListener {
                    holder.postLikeLL.isClickable = true
                }
        }
    }


    /*======================================ACTIVITY GET DATA=================================================================*/
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Appends the first speech recognition match to the text box.
        if (requestCode == REQUEST_SPEECH) {
            if (data != null && resultCode == RESULT_OK) {
                val match = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val word = match!![0]
                binding.textEdt.append(word)
            }
        } else if (requestCode == RC_UPLOAD_CAMERA) {
            // The camera wrote to imageFile, so the image is resized from that file, compressed to
            // JPEG at quality 80, previewed and validated.
            if (resultCode == RESULT_OK) {
                val bitmap = reSize(imageFile)
                val baos = ByteArrayOutputStream()
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, baos)
                dataImage = baos.toByteArray()
                Glide.with(this).load(dataImage).centerCrop().into(binding.imageDraftIV)
                validateForm()
            }
        } else if (requestCode == RC_UPLOAD_FILE) {
            // The picked image is resized into a file and its bytes read through the content
            // resolver; if resizing gives null the result is ignored.
            if (data != null) {
                val uri: Uri?
                uri = Uri.fromFile(reSize(data.data) ?: return)

                var inputStream: InputStream? = null
                try {
                    // If opening or reading fails, the error is only printed and dataImage keeps
                    // its earlier value.
                    inputStream = contentResolver.openInputStream(uri!!)
                    dataImage = getBytes(inputStream!!)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    inputStream?.close()
                }
                Glide.with(this).load(dataImage).centerCrop().into(binding.imageDraftIV)
                validateForm()
            }
        } else if (requestCode == FIND_DATA && data != null) {
            // The chosen measurement is looked up by its "id" extra; a missing extra gives 0,
            // looked up as "0".
            status = data.getStringExtra("status")
            val key = data.getLongExtra("id", 0).toString()
            val modelData = functionData.getdataModelById(key)

            //**Convert String To LatList
            val list = convertStringToLatLngOfRemem(modelData!!.dataLatLng)
            commentCoordinates = ArrayList()
            for (latLng in list) {
                commentCoordinates!!.add(
                    GeoPoint(
                        latLng.latitude,
                        latLng.longitude
                    )
                )
            }
            val centerPoint = getPolygonCenterPoint(list)
            commentCoordinatesCenter = GeoPoint(
                centerPoint!!.latitude,
                centerPoint.longitude
            )
            markType = modelData.markType
            validateForm()

            //**Load Map
            mapView!!.getMapAsync { googleMap: GoogleMap ->
                mMap = googleMap
                mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
                mMap!!.uiSettings.isMapToolbarEnabled = false

                //**move Camera
                mMap!!.setOnMapLoadedCallback {
                    // The map is cleared first so a newly chosen measurement replaces the earlier
                    // drawing.
                    mMap!!.clear()
                    //**Add Marker on map
                    if (modelData!!.markType == MARK_TYPE_LENGTH) {
                        centerCamera(
                            mMap!!,
                            drawPolyLine(modelData).points as ArrayList<LatLng>
                        )
                    } else if (modelData.markType == MARK_TYPE_AREA) { //**Load LatLng ที่มี
                        centerCamera(
                            mMap!!,
                            drawPolygon(modelData).points as ArrayList<LatLng>
                        )
                    } else {
                        val latLngList = ArrayList<LatLng>()
                        val markerManager = MarkerManager(mMap)
                        val markerCollection = markerManager.newCollection()
                        val markerCollection1 =
                            drawMarker(modelData, markerCollection)
                        if (markerCollection1 != null && markerCollection1.markers != null) {
                            for (marker in markerCollection1.markers) {
                                latLngList.add(marker.position)
                            }
                        }
                        centerCamera(mMap!!, latLngList)
                    }
                }
                // Returning true consumes marker taps, so the map's default marker reaction does
                // not run.
                mMap!!.setOnMarkerClickListener { true }
            }
        }
    }


    /*======================================ADD COMMENT=================================================================*/
    private fun validateForm() {
        // Any of non-empty text, an image or a shape shows the send button. The check is for
        // emptiness only, so text made only of spaces also counts.
        if (!binding.textEdt.text.toString().isNullOrEmpty() || dataImage != null || commentCoordinates != null) {
            binding.addPostRL.visibility = View.VISIBLE
            binding.addPostRL.isClickable = true
        } else {
            binding.addPostRL.visibility = View.GONE
            binding.addPostRL.isClickable = false
        }
        if (commentCoordinates == null) {
            binding.layoutMapLL.visibility = View.GONE
        } else {
            binding.layoutMapLL.visibility = View.VISIBLE
        }
        if (dataImage == null) {
            binding.layoutImageLL.visibility = View.GONE
        } else {
            binding.layoutImageLL.visibility = View.VISIBLE
        }
    }

    //uploadFileImage
    private fun uploadFileImage() {
        // Only reserves a new auto-id under the default post path to use as the comment key;
        // nothing is written there yet.
        showProgressDialog(this)
        val db = FirebaseFirestore.getInstance()
        val docRef = db.collection("community").document("version200").collection("post").document(keyRefPost).collection("comment").document()
        val keyRef = docRef.id
        // One image is supported, stored under the name "image0".
        if (dataImage != null) {
            uploadFromFile(0, dataImage!!, "image" + 0, keyRef)
        } else {
            post(keyRef, null)
        }
    }

    //**uploadFromFile
    private fun uploadFromFile(index: Int, data: ByteArray, keyName: String, keyRef: String) {
        // Stores the bytes at version200/community/post/keyRefPost/comment/keyRef/keyName in
        // Firebase Storage, then fetches the download URL and hands both to post.
        storageRef = FirebaseStorage.getInstance().reference
        folderRef = storageRef!!.child("version200")
            .child("community").child("post").child(keyRefPost).child("comment").child(keyRef)
        val pickRef = folderRef!!.child(keyName)
        pickRef.delete() // Upload Data
        mUploadTask = pickRef.putBytes(data)
        showProgressDialog(this)
        // The Storage path is kept with the URL so the comment records where its image lives.
        val path = pickRef.path
        // Upload failure, a failed download-URL fetch and a pause each hide the progress dialog;
        // in those cases no comment document is written.
        mUploadTask!!.addOnFailureListener { hideProgressDialog() }
            .addOnSuccessListener { taskSnapshot ->
                taskSnapshot.metadata!!.reference!!.downloadUrl.addOnCompleteListener { task: Task<Uri?> ->
                    if (!task.isSuccessful) {
                        hideProgressDialog()
                        return@addOnCompleteListener
                    }
                    val postImage = PostImage()
                    postImage.postImagePath = path
                    postImage.postImageUrl = task.result.toString()
                    post(keyRef, postImage)
                }
            }.addOnProgressListener { snapshot: UploadTask.TaskSnapshot? -> }
            .addOnPausedListener {
                hideProgressDialog()
            }
    }

    /**
     * Writes the comment under postKeyPath when set, else under the default path built from
     * keyRefPost, using the key reserved by uploadFileImage.
     */
    internal fun post(keyRef: String, commentImage: PostImage?) {
        val db = FirebaseFirestore.getInstance()
        val docRef = (postKeyPath ?: db.collection("community").document("version200").collection("post").document(keyRefPost)).collection("comment").document(keyRef)

        val c = Calendar.getInstance()
        val model = PostComment()
        model.keyRef = keyRef
        model.createDate = Timestamp(c.time)
        model.updateDate = Timestamp(c.time)
        // The current user is read again here, so createBy is the uid of whoever is signed in at
        // the time of sending.
        mAuth = FirebaseAuth.getInstance() //Init Firebase Auth
        user = mAuth.currentUser
        model.createBy = user?.uid
        model.profileName = mUser?.name
        model.profileImageUrl = mUser?.imageUrl
        model.commentLikeCount = 0L
        model.commentReplyCount = 0L
        model.commentCoordinates = commentCoordinates
        model.commentCoordinatesCenter = commentCoordinatesCenter
        // A geohash is computed from the shape centre only when there is a shape.
        if (commentCoordinatesCenter != null) {
            val hash = GeoFireUtils.getGeoHashForLocation(
                GeoLocation(
                    commentCoordinatesCenter!!.latitude,
                    commentCoordinatesCenter!!.longitude
                )
            )
            model.geohash = hash
        }
        model.commentCoordinatesType = markType
        model.commentImage = commentImage
        model.commentText = binding.textEdt.text.toString()
        model.language = currentLanguage.language
        // After the write succeeds: hide the dialog, notify the post author, update the post's
        // interaction date, clear the draft and append the comment locally instead of reloading.
        docRef.set(model).addOnSuccessListener { aVoid: Void? ->
            hideProgressDialog()
            addNotification(docRef, "comment")
            FirebaseUtils.updateInteractionDatePost(
                this@ViewComment,
                keyRefPost
            )
            //**Clear Information
            clear()
            addDataChange(model)
        }
    }


    /**
     * Copies the saved comment into the template type the adapter shows; geohash and language are
     * not copied.
     */
    private fun addDataChange(model: PostComment) {
        val c = PostCommentTemplate()
        c.keyRef = model.keyRef
        c.createDate = model.createDate
        c.updateDate = model.updateDate
        c.createBy = model.createBy
        c.profileName = model.profileName
        c.profileImageUrl = model.profileImageUrl
        c.commentLikeCount = model.commentLikeCount
        c.commentReplyCount = model.commentReplyCount
        c.commentCoordinates = model.commentCoordinates
        c.commentCoordinatesCenter = model.commentCoordinatesCenter
        c.commentCoordinatesType = model.commentCoordinatesType
        c.commentImage = model.commentImage
        c.commentText = model.commentText

        modelCommentList.add(c)
        // For the first comment setAdap builds the adapter, since an empty load never creates one;
        // otherwise the list is refreshed and scrolled to the new last row.
        if (modelCommentList.size == 1) {
            setAdap()
        } else {
            binding.commentRCV.adapter?.notifyDataSetChanged()
            binding.commentRCV.smoothScrollToPosition(
                modelCommentList.lastIndex
            )
        }
    }

    /**
     * Notifies the post's author, taken from modelPost, about a new comment.
     */
    private fun addNotification(docGen: DocumentReference, type: String) {
        DatabaseFirebaseFirestore(this).addNotification(
            type,
            mUser!!,
            modelPost.createBy!!,
            modelPost.profileName!!,
            modelPost.profileImageUrl!!,
            postKeyPath,
            docGen,
            null
        )
    }

    /**
     * Notifies the comment's author, taken from m, about the like.
     */
    internal fun addNotificationLike(
        m: PostCommentTemplate,
        docGen: DocumentReference,
        type: String
    ) {
        DatabaseFirebaseFirestore(this).addNotification(
            type,
            mUser!!,
            m.createBy!!,
            m.profileName!!,
            m.profileImageUrl!!,
            postKeyPath,
            docGen,
            null
        )
    }

    /**
     * Empties the whole draft; setting the text also fires the text watcher, and validateForm then
     * hides the button and panels.
     */
    private fun clear() {
        binding.textEdt.setText(null)
        commentCoordinates = null
        commentCoordinatesCenter = null
        markType = null
        dataImage = null
        validateForm()
    }

    private fun setWidget() {}
}

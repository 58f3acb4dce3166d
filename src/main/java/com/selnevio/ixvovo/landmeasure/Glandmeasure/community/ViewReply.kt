/*
 * Shows one comment of a community post with its replies, lets the reader like either, and
 * composes a new reply that may carry text, a photo and a land-measure shape. onCreate reads the
 * post and comment keys and then loads the profile. The profile callback resolves the post and
 * comment references, and getComment loads the comment before calling getReply, which fills
 * modelList with the comment at index 0 followed by the replies. Camera, gallery, speech and
 * measure picks come back through onActivityResult, fill dataImage or replyCoordinates, and end in
 * validateForm, which shows the send button and draft previews. Sending reserves a reply id,
 * uploads any image first, then post writes the reply, sends a notification, clears the draft and
 * appends the reply to the list without a reload.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.*
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit.User
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.PostReplyAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.TagProfileAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewReplyBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.Query
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import kotlin.jvm.internal.Ref
import com.google.firebase.storage.UploadTask
import com.google.maps.android.collections.MarkerManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Calendar

/**
 * Members such as user, mAuth, mMap, functionData, currentLanguage and the request codes are used
 * here but declared elsewhere, so their lifetimes are governed outside this class.
 */
class ViewReply : BaseMap() {
    /**
     * Inflated first in onCreate, and every view access below goes through it, so nothing may
     * touch views before that assignment.
     */
    lateinit var binding: ActivityViewReplyBinding

    /**
     * Assigned only in getComment's success callback. getReply, goToViewLike and addNotification
     * all read it, which is why getReply is only started from inside that callback, after the
     * assignment.
     */
    lateinit var modelComment:PostCommentTemplate
    /**
     * The reply being answered. It is non-null only between showReply and hideReply, and post uses
     * it both to embed a snapshot of the answered reply and to decide who gets the notification.
     */
    var modelReply:PostReplyTemplate?=null
    /**
     * Set in getProfile once the profile has loaded and null before that. updateLikeComment,
     * updateLikeReply and post fall back to building the default path from keyRefComment while it
     * is null.
     */
    var commentKeyPath: DocumentReference?=null
    /**
     * Set alongside commentKeyPath and forwarded to every notification, so a notification sent
     * before the profile loads carries null here.
     */
    var postKeyPath: DocumentReference?=null

    /**
     * Points of the attached shape, in drawing order. null means no shape is attached, and
     * validateForm keys the map preview and part of the send-button rule off that.
     */
    var replyCoordinates: ArrayList<GeoPoint>? = null
    /**
     * Centre of the attached shape. post turns it into a geohash, and only when it is non-null.
     */
    var replyCoordinatesCenter: GeoPoint? = null
    /**
     * Kind of measure picked in FIND_DATA. post copies it into replyCoordinatesType.
     */
    var markType: String? = null

    /**
     * Profile returned by UserProfile. The notification helpers dereference it with !!, so they
     * throw if it is still null.
     */
    var mUser: User? = null
    private var storageRef: StorageReference? = null
    private var folderRef: StorageReference? = null
    /**
     * Temp file the camera writes into. createTempFile receives the previous value, and the camera
     * branch of onActivityResult reads the photo back from this file.
     */
    var imageFile: File? = null
    /**
     * Bytes of the attached image. Non-null means an image is attached, which shows the image
     * preview and routes sending through the upload.
     */
    var dataImage: ByteArray? = null
    private var mUploadTask: UploadTask? = null

    /**
     * Required intent extra; onCreate's !! throws if it is missing. getPost can overwrite it later
     * with the loaded post's keyRef.
     */
    var keyRefPost:String=""
    /**
     * Required intent extra, overwritten by the loaded comment's keyRef in getComment.
     */
    var keyRefComment:String=""
    var status: String? = null
    /**
     * Mixed list shared with PostReplyAdapter. Index 0 is always the PostCommentTemplate and the
     * rest are PostReplyTemplate, which every adapter callback relies on when it casts by
     * position.
     */
    var modelList = arrayListOf<Any>()


    /**
     * The order matters: binding must exist before any view call, the keys must be read before
     * getProfile builds paths, and setEvent wires the TextWatcher before validateForm sets the
     * initial button state.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewReplyBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Both extras are dereferenced unconditionally, so they are needed even when
        // documentPathPost or documentPathComment supplies a full path.
        keyRefPost = intent.getStringExtra("keyRefPost")!!
        keyRefComment = intent.getStringExtra("keyRefComment")!!
        database()
        setWidget()
        setEvent()
        dataImage = null
        // MapView.onCreate must receive the saved state before the lifecycle forwarding below
        // runs.
        initMap(savedInstanceState)
        validateForm()
        getProfile()

    }

    /**
     * A MapView needs its host's lifecycle forwarded. start and resume are forwarded after super,
     * while pause, stop and destroy are forwarded before super.
     */
    override fun onStart() {
        super.onStart()
        binding.mapViewDraft.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapViewDraft.onResume()
    }

    override fun onPause() {
        binding.mapViewDraft.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.mapViewDraft.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        binding.mapViewDraft.onDestroy()
        super.onDestroy()
    }

    /**
     * Everything that needs the signed-in user waits for this callback, because getComment and
     * getReply choose their like lookups by whether user is null.
     */
    private  fun getProfile(){
        UserProfile(this, object :UserProfile.Listener{
            override fun loadSuccess(mUserProfile: User?, userFirebase: FirebaseUser?) {
               mUser = mUserProfile
                user = userFirebase
                // post defers the first load to the view's message queue, so it runs after the
                // current layout pass rather than inside the callback.
                binding.swipeContainer.post {
                    // getPost runs first and both calls return their references at once while the
                    // fetches continue asynchronously. getComment therefore builds its default
                    // path from whatever keyRefPost holds at that moment.
                    postKeyPath =getPost()
                    commentKeyPath = getComment()
                    Log.i("jfkdjfkjdkjfkdjfkdf",postKeyPath!!.path)
                    Log.i("jfkdjfkjdkjfkdjfkdf",commentKeyPath!!.path)
                }
                // A pull-to-refresh rebuilds both references and reloads the comment, its like
                // state and all replies. The listener is only attached once the profile has
                // loaded.
                binding.swipeContainer.setOnRefreshListener {
                    postKeyPath =getPost()
                    commentKeyPath =getComment()
                }
            }
        })
    }

    private fun database() {
        databaseInnit(this)
    }

    /**
     * The "replying to" banner starts hidden; only showReply makes it visible.
     */
    private fun setWidget() {
        binding.layoutReplyLL.visibility = View.GONE
    }

    private fun setEvent() {
        binding.backRL.setOnClickListener {
            finish()
        }
        // Hides the banner but leaves modelReply set, so the next post still nests the reply that
        // was being answered.
        binding.closeReplyRL.setOnClickListener {
            binding.layoutReplyLL.visibility = View.GONE
        }
        binding.imageCameraRL.setOnClickListener {
            takePicture()
        }
        // The picked image returns through the RC_UPLOAD_FILE branch of onActivityResult.
        binding.imageGalleryRL.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(intent, RC_UPLOAD_FILE)
        }
        binding.addLandMeasureRL.setOnClickListener {
            addLandMeasure()
        }
        // Dropping the shape clears both the points and the centre. validateForm then hides the
        // map preview, and hides the send button too if no text or image is left.
        binding.removeMapRL.setOnClickListener {
            replyCoordinates = null
            replyCoordinatesCenter = null
            validateForm()
        }
        binding.removeImageRL.setOnClickListener {
            dataImage = null
            validateForm()
        }
        // Each keystroke re-checks whether there is anything to send.
        binding.textEdt.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                validateForm()
            }
            override fun afterTextChanged(p0: Editable?) {}
        })
        // keyRefPost may already have been replaced by the loaded post's own keyRef at this point.
        binding.goToPostRL.setOnClickListener {
            val intent = Intent(this, ViewPost::class.java)
            intent.putExtra("keyRefPost", keyRefPost)
            startActivity(intent)
        }
        // user is read at click time, so a signed-out reader is sent to sign in instead of
        // posting.
        binding.addPostRL.setOnClickListener {
            if (user != null) {
                uploadFileImage()
            } else {
                val intent = Intent(this, ViewAuthen::class.java)
                startActivity(intent)
            }
        }
    }



    /**
     * The camera writes the full-size photo into imageFile through a FileProvider URI. The
     * authority packageName + ".provider" must match a provider declared for the app, and the
     * result is read from the file, not from the returned intent.
     */
    private fun takePicture() {
        imageFile = createTempFile(imageFile)
        val takePictrureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val authoriesse = packageName + ".provider"
        val imageUri = FileProvider.getUriForFile(
            this,
            authoriesse, imageFile!!
        )
        takePictrureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(
            Intent.createChooser(
                takePictrureIntent,
                "Take a picture with"
            ), RC_UPLOAD_CAMERA
        )
    }

    /**
     * The picker answers under FIND_DATA with an "id" and a "status" extra.
     */
    private fun addLandMeasure() {
        val intent = Intent(application, SelectMeasureData::class.java)
        startActivityForResult(intent, FIND_DATA)
    }

    private fun initMap(savedInstanceState: Bundle?) {
        binding.mapViewDraft.onCreate(savedInstanceState)
        // The draft map is a preview only. Its GoogleMap is fetched later, when a measure is
        // picked.
        binding.mapViewDraft.isClickable = false
    }

    /**
     * A non-empty documentPathPost extra takes priority over the fixed
     * community/version200/post/{keyRefPost} path. The reference is returned at once, and the
     * fetch then replaces keyRefPost with the stored keyRef, or leaves it unchanged when the
     * document is missing.
     */
    private fun getPost():DocumentReference {
        val postPath: DocumentReference?
        val db = FirebaseFirestore.getInstance()

        if(!intent.getStringExtra("documentPathPost").isNullOrEmpty()) {
            postPath = db.document(intent.getStringExtra("documentPathPost")!!)
        }else{
            postPath = db.collection("community").document("version200").collection("post").document(keyRefPost)
        }
        postPath.get().addOnSuccessListener { document ->
        val model = document.toObject(PostTemplate::class.java) ?: return@addOnSuccessListener
            // Throws if the stored post has no keyRef field.
            keyRefPost = model.keyRef!!
        }
        return postPath
    }

    /**
     * Resolves the comment the same way getPost resolves the post, turns the refresh spinner on,
     * and on success stores modelComment, sets the like icon, and only then calls getReply. When
     * the document does not exist the spinner stops and no replies are loaded.
     */
    private fun getComment(): DocumentReference{
        binding.swipeContainer.isRefreshing = true

        val commentPath :DocumentReference?
        val db = FirebaseFirestore.getInstance()
        if(!intent.getStringExtra("documentPathComment").isNullOrEmpty()) {
            commentPath = db.document(intent.getStringExtra("documentPathComment")!!)
        }else{
            commentPath = db.collection("community").document("version200").collection("post").document(keyRefPost)
                .collection("comment").document(keyRefComment)
        }
        commentPath!!.get().addOnSuccessListener { document ->
            binding.swipeContainer.isRefreshing = false
            if(document!=null && document.exists()) {
                // Both !! calls throw if the document cannot be mapped or has no keyRef.
                modelComment = document.toObject(PostCommentTemplate::class.java)!!
                keyRefComment = modelComment.keyRef!!

                // A signed-out user sees the unliked icon. The like icon depends only on
                // whether likeComment/{uid} exists.
                val currentUser = user
                if (currentUser == null) {
                    binding.addLikeCommentTV.text = modelComment.commentLikeCount.toString()
                    Glide.with(this).load(R.drawable.ic_heart)
                        .into(binding.addLikeCommentIV)
                    getReply()
                } else {
                // A like is stored as a document keyed by the reader's uid, so its existence alone
                // decides between ic_like and ic_heart.
                commentPath.collection("likeComment").document(currentUser.uid).get()
                    .addOnSuccessListener { document ->
                        if (document != null && document.exists() && document.data != null) {
                            binding.addLikeCommentTV.text = modelComment.commentLikeCount.toString()
                            Glide.with(this).load(R.drawable.ic_like)
                                .into(binding.addLikeCommentIV)
                        } else {
                            binding.addLikeCommentTV.text = modelComment.commentLikeCount.toString()
                            Glide.with(this).load(R.drawable.ic_heart)
                                .into(binding.addLikeCommentIV)
                        }
                        getReply()
                    }
                }
            }
        }
        return commentPath
    }
    /**
     * Position 0 is the comment, so viewType is "comment" and keyRefReply is an empty string. Any
     * other position is a reply and passes that reply's keyRef.
     */
    private fun goToViewLike(m:Any,position: Int){
        val intent = Intent(this, ViewLike::class.java)
        if (position==0) {
            val model = m as PostCommentTemplate
            intent.putExtra("viewType","comment")
            intent.putExtra("keyRefPost",keyRefPost)
            intent.putExtra("keyRefComment",modelComment.keyRef)
            intent.putExtra("keyRefReply","")
        }else{
            val model = m as PostReplyTemplate
            intent.putExtra("viewType","reply")
            intent.putExtra("keyRefPost",keyRefPost)
            intent.putExtra("keyRefComment",modelComment.keyRef)
            intent.putExtra("keyRefReply",model.keyRef)
        }
        startActivity(intent)
    }
    /**
     * Converts the GeoPoints to LatLng in order and reads the stroke and fill style from a fresh
     * BaseActivity instance. The fill keeps only the RGB of colorFill and takes its alpha from
     * colorFillAlpha: for a colorFill of "#FF3366", the shifts give 255, 51 and 102, so the fill
     * becomes argb(colorFillAlpha, 255, 51, 102).
     */
    fun drawPolygon(mMap: GoogleMap, m: ArrayList<GeoPoint>): Polygon {
        val latLngPoints = arrayListOf<LatLng>()
        for (i in 0 until m.size) {
            val position = LatLng(
                m[i].latitude,
                m[i].longitude,
            )
            latLngPoints.add(position)
        }
        val base = BaseActivity()
        val polygon1 = mMap.addPolygon(
            PolygonOptions().addAll(latLngPoints)
                .clickable(true)
                .strokeWidth(base.widthLine)
                .strokeColor(Color.parseColor(base.colorLine))
                .fillColor(
                    Color.argb(
                        base.colorFillAlpha,
                        Color.parseColor(base.colorFill).shr(16) and 0xff,
                        Color.parseColor(base.colorFill).shr(8) and 0xff,
                        Color.parseColor(base.colorFill).shr(0) and 0xff,
                    )
                )
        )
        return polygon1
    }

    /**
     * Same conversion as drawPolygon, but the line is coloured with colorFill's RGB at full alpha
     * (255) rather than with colorLine.
     */
    fun drawPolyLine(mMap: GoogleMap, m: ArrayList<GeoPoint>): Polyline {
        val latLngLine = arrayListOf<LatLng>()
        for (j in 0 until m.size) {
            val position = LatLng(
                m[j].latitude,
                m[j].longitude,
            )
            latLngLine.add(position)
        }

        val base = BaseActivity()
        val polyline1 = mMap.addPolyline(
            PolylineOptions().addAll(latLngLine)
                .clickable(true)
                .width(base.widthLine)
                .color(
                    Color.argb(
                        255,
                        Color.parseColor(base.colorFill).shr(16) and 0xff,
                        Color.parseColor(base.colorFill).shr(8) and 0xff,
                        Color.parseColor(base.colorFill).shr(0) and 0xff,

                        )
                )
        )
        return polyline1
    }
    /**
     * Reloads the replies under the comment, oldest first by createDate, and rebuilds modelList
     * with the comment at index 0. With a reader signed in, each reply waits for its own
     * likeReply/{uid} lookup before it is added.
     */
    internal fun getReply(){
        binding.swipeContainer.isRefreshing = true

        val commentPath :CollectionReference?
        val db = FirebaseFirestore.getInstance()
        // The same documentPathComment extra that getComment honours decides where the replies are
        // read from.
        if(!intent.getStringExtra("documentPathComment").isNullOrEmpty()) {
            commentPath = db.document(intent.getStringExtra("documentPathComment")!!).collection("reply")
        }else{
            commentPath = db.collection("community").document("version200").collection("post").document(keyRefPost)
                .collection("comment").document(keyRefComment).collection("reply")
        }
        commentPath.orderBy("createDate", Query.Direction.ASCENDING)
            .get().addOnSuccessListener { documents ->
                binding.swipeContainer.isRefreshing = false
                modelList.clear()
                modelList.add(modelComment)
                // With no replies, the list holds only the comment, which the setAdap call after
                // this branch displays.
                if (documents.size() > 0) {
                    for (data in documents) {

                        val model = data.toObject(PostReplyTemplate::class.java)
                        // A signed-out reader has no like to look up.
                        if (user == null) {
                            modelList.add(model)
                            // modelList.size - 1 excludes the comment, so for 3 replies the check
                            // passes when the list reaches 4 items.
                            if (documents.size() == modelList.size - 1) setAdap()
                            continue
                        }

                        // The like lookup is keyed by the reply's keyRef, which must be present or
                        // the !! throws.
                        commentPath.document(model.keyRef!!).collection("likeReply")
                            .document(user!!.uid).get()
                            .addOnSuccessListener { document ->
                                if (document != null && document.exists()) {
                                    val model = data.toObject(PostReplyTemplate::class.java)
                                    modelList.add(model)
                                    // Each lookup's callback adds its reply and re-checks the
                                    // count, so the adapter is rebuilt once every lookup has
                                    // reported.
                                    if (documents.size() == modelList.size - 1) {
                                        setAdap()
                                    }
                                } else {
                                    modelList.add(model)
                                    if (documents.size() == modelList.size - 1){
                                        setAdap()
                                    }
                                }
                            }
                    }
                }else{
                    binding.swipeContainer.isRefreshing = false
                }
                // Runs straight after the loop, so the comment, and any replies already added
                // synchronously, appear before the like lookups return.
                setAdap()
            }
    }
    /**
     * Builds a new adapter over the shared modelList and resets the layout manager. addDataChange
     * later relies on this adapter seeing the same list object when it appends and notifies.
     */
    internal fun setAdap() {
        val adapter = PostReplyAdapter (this,this,modelList,
            object : PostReplyAdapter.SelectListener {
                override fun onMyClick(m: Any, position: Int) {

                }
                // Tapping reply on the comment clears the target, so the new reply answers the
                // comment. Tapping reply on a reply makes that reply the target.
                override fun onReply(m: Any, position: Int) {
                    if (user != null) {
                        if (position==0) {
                            val model = m as PostCommentTemplate
                            hideReply()
                        }else{
                            val model = m as PostReplyTemplate
                            showReply(model)
                        }
                    }else{
                        val intent = Intent(this@ViewReply, ViewAuthen::class.java)
                        startActivity(intent)
                    }
                }
                override fun onViewLike(m: Any, position: Int) {
                    goToViewLike(m,position)
                }
                override fun onReplyFocus(m: Any, position: Int) {
                    // Scrolls so the item whose reply field got focus is brought into view.
                    binding.replyRCV.smoothScrollToPosition(position)
                }
                // The holder is cast to the view-holder type that matches the position, so a
                // comment holder at a non-zero position would throw ClassCastException.
                override fun onUpdateLike(m: Any, position: Int,holder:Any) {
                    if (user != null) {
                        if (position==0) {
                            val model = m as PostCommentTemplate
                            updateLikeComment(model,holder as PostReplyAdapter.ViewHolderComment)
                        } else{
                            val model = m as PostReplyTemplate
                            updateLikeReply(model,holder as PostReplyAdapter.ViewHolderReply)
                        }
                    }else{
                        val intent = Intent(this@ViewReply, ViewAuthen::class.java)
                        startActivity(intent)
                    }
                }
                override fun onMyClickEdit(m: Any, position: Int) {

                }
                // Both branches only open a confirmation dialog; the delete happens in the confirm
                // object passed as its last argument. The comment version prefixes the word
                // "comment" to the message.
                override fun onMyClickRemove(m: Any, removePosition: Int) {
                    val mDatabaseFirebaseFirestore = DatabaseFirebaseFirestore(this@ViewReply)
                    if (removePosition==0) {
                        val model = m as PostCommentTemplate
                        MyDialog(this@ViewReply
                            ,getString(R.string.alert)
                            ,"comment"+getString(R.string.alert_remove_data)
                            ,getString(R.string.cancel)
                            ,getString(R.string.remove),true
                            ,ViewReplyDeleteCommentConfirm(this@ViewReply,Ref.ObjectRef<PostCommentTemplate?>().apply { element = model }))
                    }else{
                        MyDialog(this@ViewReply
                            ,getString(R.string.alert)
                            ,getString(R.string.alert_remove_data)
                            ,getString(R.string.cancel)
                            ,getString(R.string.remove),true
                            ,ViewReplyDeleteReplyConfirm(m,Ref.ObjectRef<DatabaseFirebaseFirestore?>().apply { element = mDatabaseFirebaseFirestore },this@ViewReply,removePosition))
                    }
                }
                // Opens the item on a full map, using its text as the name and an empty
                // description. markType and measureData are only added when the item has
                // coordinates, which are converted to LatLng and serialised with
                // convertLatLngToStringOfRemem.
                override fun onMyClickMap(m: Any, position: Int) {
                    if (position==0) {
                        val model = m as PostCommentTemplate
                        val intent = Intent(this@ViewReply, DataMapViewSocial::class.java)

                        intent.putExtra("createDate", model.createDate)
                        intent.putExtra("name", model.commentText)
                        intent.putExtra("description", "")
                        if (model.commentCoordinates != null) {
                            intent.putExtra("markType", model.commentCoordinatesType)
                            val dataLatLng = arrayListOf<LatLng>()
                            for (i in 0 until model.commentCoordinates!!.size) {
                                val position = LatLng(
                                    model.commentCoordinates!![i].latitude,
                                    model.commentCoordinates!![i].longitude,
                                )
                                dataLatLng.add(position)
                            }
                            intent.putExtra("measureData",convertLatLngToStringOfRemem(dataLatLng))
                        }
                        startActivity(intent)
                    }else{
                        val model = m as PostReplyTemplate
                        val intent = Intent(this@ViewReply, DataMapViewSocial::class.java)

                        intent.putExtra("createDate", model.createDate)
                        intent.putExtra("name", model.replyText)
                        intent.putExtra("description", "")
                        if (model.replyCoordinates != null) {
                            intent.putExtra("markType", model.replyCoordinatesType)
                            val dataLatLng = arrayListOf<LatLng>()
                            for (i in 0 until model.replyCoordinates!!.size) {
                                val position = LatLng(
                                    model.replyCoordinates!![i].latitude,
                                    model.replyCoordinates!![i].longitude,
                                )
                                dataLatLng.add(position)
                            }
                            intent.putExtra("measureData",convertLatLngToStringOfRemem(dataLatLng))
                        }
                        startActivity(intent)
                    }
                }
            })
        binding.replyRCV.adapter = adapter
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.replyRCV.layoutManager = manager
    }
    /**
     * Shows the quoted author and text, focuses the input with the keyboard open, and records the
     * target that post will nest and notify.
     */
    private fun showReply(mReply: PostReplyTemplate) {
        binding.layoutReplyLL.visibility = View.VISIBLE
        binding.profileNameReplyTV.text = mReply.profileName
        binding.replyTextFromTV.text = mReply.replyText
        binding.textEdt.requestFocus()
        binding.textEdt.showKeyboard()
        modelReply = mReply
    }
    /**
     * Also focuses the input and opens the keyboard, because it serves as "reply to the comment".
     * clear() calls it after every post as well.
     */
    private fun hideReply() {
        binding.layoutReplyLL.visibility = View.GONE
        binding.profileNameReplyTV.text = null
        binding.replyTextFromTV.text = null
        binding.textEdt.requestFocus()
        binding.textEdt.showKeyboard()
        modelReply = null
    }

    /**
     * Prefers the resolved commentKeyPath and falls back to the default path with m's keyRef. The
     * existing like snapshot goes to ViewReplyCommentLikeUpdate, and a failed read makes the like
     * row clickable again so the reader can retry.
     */
    private fun updateLikeComment(m:PostCommentTemplate, holder:PostReplyAdapter.ViewHolderComment){
        val db = FirebaseFirestore.getInstance()
        val refComment= commentKeyPath ?: db
            .collection("community")
            .document("version200")
            .collection("post").document(keyRefPost)
            .collection("comment").document(m.keyRef!!)

        if (user != null){
            refComment
                .collection("likeComment").document(user!!.uid).get().addOnSuccessListener(ViewReplyCommentLikeUpdate(m, refComment, this, holder))
                .addOnFailureListener { holder.postLikeLL.isClickable = true }
        }
    }

    /**
     * The liked reply lives under the comment reference in reply/{keyRef}, and its like is
     * likeReply/{uid}. A failure restores the row's clickability, as for comments.
     */
    private fun updateLikeReply(
        m: PostReplyTemplate,
        holder: PostReplyAdapter.ViewHolderReply
    ) {
        val db = FirebaseFirestore.getInstance()
        val refComment= (commentKeyPath ?: db
            .collection("community")
            .document("version200")
            .collection("post").document(keyRefPost)
            .collection("comment").document(keyRefComment))
            .collection("reply").document(m.keyRef!!)

        if (user != null){

            refComment
                .collection("likeReply").document(user!!.uid).get().addOnSuccessListener(ViewReplyReplyLikeUpdate(m, refComment, this, holder))
                .addOnFailureListener { holder.postLikeLL.isClickable = true }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Takes the top recognition result and appends it to the current text. The append fires
        // the TextWatcher, so validateForm runs.
        if (requestCode == REQUEST_SPEECH){
            if (data != null && resultCode == RESULT_OK) {
                val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val spokenText = results!![0]
                binding.textEdt.append(spokenText)
            }
        }else if (requestCode == RC_UPLOAD_CAMERA) {
            // Reads the photo back from imageFile, resizes it and re-encodes it as JPEG at quality
            // 80. The bytes are stored for both the preview and the upload.
            if (resultCode == Activity.RESULT_OK) {
                val originalSizeBitmap = reSize(imageFile)
                val stream = ByteArrayOutputStream()
                originalSizeBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                dataImage = stream.toByteArray()
                Glide.with(this).load(dataImage).centerCrop().into(binding.imageDraftIV)
                validateForm()
            }
        }
        else if (requestCode == RC_UPLOAD_FILE) {
            // Only null data is checked here; a cancelled picker normally returns none. This
            // reSize call yields a File whose bytes are read back through the content resolver. On
            // an I/O error dataImage keeps its previous value.
            if (data != null) {
                val fileUri = data.data
                val originalSizeBitmap = reSize(fileUri)
                val uri2 = Uri.fromFile(originalSizeBitmap)
                try {
                    val iStream: InputStream = contentResolver.openInputStream(uri2!!)!!
                    dataImage = iStream.use { getBytes(it) }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                Glide.with(this).load(dataImage).centerCrop().into(binding.imageDraftIV)
                validateForm()
            }
        }
        else if (requestCode == FIND_DATA) {
            // The record id comes back as a long (0 when absent) and is looked up as a string. Its
            // stored coordinate string is turned into LatLng points, copied as GeoPoints, and
            // reduced to a centre point for the geohash.
            if (data != null) {
                val status: String? = data.getStringExtra("status")
                val selectedFolderId = data.getLongExtra("id", 0).toString()
                val modelLandMeasure = functionData.getdataModelById(selectedFolderId)
                val dataLatLng = convertStringToLatLngOfRemem(modelLandMeasure.dataLatLng)
                this.status = status

                replyCoordinates = arrayListOf()
                for (i in 0 until dataLatLng.size) {
                    replyCoordinates!!.add(GeoPoint(dataLatLng[i].latitude,dataLatLng[i].longitude))
                }
                val centroid = getPolygonCenterPoint(dataLatLng)
                replyCoordinatesCenter = GeoPoint(centroid.latitude,centroid.longitude)
                markType = modelLandMeasure.markType

                validateForm()
                // The map arrives asynchronously and drawing waits for the map to finish loading.
                // clear() removes the previous draft before the new shape is drawn.
                binding.mapViewDraft.getMapAsync { map ->
                    mMap = map
                    mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                    mMap.getUiSettings().isMapToolbarEnabled = false

                    mMap.setOnMapLoadedCallback {
                        mMap.clear()

                        // Length measures draw as a polyline and area measures as a polygon;
                        // anything else is drawn as markers. In every case the camera is fitted to
                        // the drawn points.
                        if (modelLandMeasure.markType == MARK_TYPE_LENGTH) {
                            val polyLine = drawPolyLine(modelLandMeasure)
                            centerCamera(mMap,polyLine.points as ArrayList<LatLng>)

                        } else if (modelLandMeasure.markType == MARK_TYPE_AREA) {

                            val polygon = drawPolygon(modelLandMeasure)
                            centerCamera(mMap,polygon.points as ArrayList<LatLng>)

                        }else {

                            val aalLatLng = arrayListOf<LatLng>()
                            val markerManager = MarkerManager(mMap)
                            val markerCollection = drawMarker(modelLandMeasure, markerManager.newCollection())

                            val markerList = markerCollection?.markers
                            if (markerList != null) {
                                for (marker in markerList) {
                                    val position = LatLng(
                                        marker.position.latitude,
                                        marker.position.longitude,
                                    )
                                    aalLatLng.add(position)
                                }
                            }
                            centerCamera(mMap,aalLatLng)

                        }
                    }

                    // Returning true consumes marker taps, so the map's default info window and
                    // camera move do not happen on this preview.
                    mMap.setOnMarkerClickListener(GoogleMap.OnMarkerClickListener { marker ->
                        true
                    })
                }
            }
        }
    }

    /**
     * The send button shows when any of text, image or shape is present. For example, empty text,
     * no image and a picked shape gives a visible button, a visible map preview and a hidden image
     * preview.
     */
    private fun validateForm() {

        if(binding.textEdt.text.toString().isNotEmpty() || dataImage != null || replyCoordinates !=null) {
            binding.addPostRL.visibility = View.VISIBLE
            binding.addPostRL.isClickable = true
        }else{
            binding.addPostRL.visibility = View.GONE
            binding.addPostRL.isClickable = false
        }

        if (replyCoordinates == null){
            binding.layoutMapDraftLL.visibility = View.GONE
        }else{
            binding.layoutMapDraftLL.visibility = View.VISIBLE
        }
        if (dataImage == null) {
            binding.layoutImageDraftLL.visibility = View.GONE
        }else{
            binding.layoutImageDraftLL.visibility = View.VISIBLE
        }
    }

    /**
     * Empty text produces an empty suggestion list. Otherwise users are queried with the whole
     * field as both bounds, so only names equal to the full text match.
     */
    private fun checkTagProfile() {
        val profileList = arrayListOf<User>()
        if (binding.textEdt.text == null || binding.textEdt.text?.length == 0) {
            setAdapterTagProfile(profileList)
        } else {
            binding.textEdt.text.last().toString()
            val db = FirebaseFirestore.getInstance()
            db.collection("community").document("version200").collection("user")
                .whereGreaterThanOrEqualTo("name", binding.textEdt.text.toString())
                .whereLessThanOrEqualTo("name", binding.textEdt.text.toString()).get()
                .addOnSuccessListener { documents ->
                    Log.i("fjdkjfkdjfkdf", binding.textEdt.text.toString())
                    for (data in documents) {
                        val model = data.toObject(User::class.java)
                        profileList.add(model)
                    }
                    setAdapterTagProfile(profileList)
                }
                .addOnFailureListener { e ->
                    Log.i("fjdkjfkdjfkdf", e.toString())
                }
        }
    }

    /**
     * Binds the suggestions with a new adapter each time, like setAdap does for the reply list.
     */
    private fun setAdapterTagProfile(mProfileList: ArrayList<User>) {
        val adapter = TagProfileAdapter (this,this,mProfileList,
            ViewReplyTagProfileSelectListener())
        binding.tagProfileRCV.adapter = adapter
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.tagProfileRCV.layoutManager = manager
    }

    /**
     * document().id only generates a random id locally and writes nothing, so the path used here
     * does not decide where post writes. The same id names both the storage folder and the reply
     * document.
     */
    private fun uploadFileImage() {
        showProgressDialog(this)
        val keyRefReply= FirebaseFirestore.getInstance()
            .collection("community")
            .document("version200")
            .collection("post").document(keyRefPost)
            .collection("comment").document(keyRefComment)
            .collection("reply").document().id
        // With an image the upload runs first and posting continues from its success handler;
        // without one the reply is written at once with no image.
        if(dataImage!=null) uploadFromFile(imgPost = 0,dataImage!!,"image${0}",keyRefReply)
        else post(keyRefReply, imgPost = null)
    }

    /**
     * Stores the image at
     * version200/community/post/{post}/comment/{comment}/reply/{reply}/{fileName}. A failed or
     * paused upload hides the progress dialog.
     */
    private fun uploadFromFile(imgPost:Int,dataImage:ByteArray,fileName:String,keyRefReply:String) {

        storageRef = FirebaseStorage.getInstance().reference
        folderRef = storageRef!!
            .child("version200")
            .child("community")
            .child("post").child(keyRefPost)
            .child("comment").child(keyRefComment)
            .child("reply").child(keyRefReply)
        val documentPath = folderRef!!.child(fileName)

        documentPath.delete()
        mUploadTask = documentPath.putBytes(dataImage!!)

        showProgressDialog(this)
        val path = documentPath.path

        mUploadTask!!
            .addOnFailureListener {
                hideProgressDialog()}
            .addOnSuccessListener {
                // On success the storage path string and the reply key go to
                // ViewReplyUploadFromFileSuccess, which is applied to the task snapshot; an empty
                // path shows a retry toast instead.
                if (path.isNullOrEmpty()==false) {
                    ViewReplyUploadFromFileSuccess(path, this, keyRefReply)(it)
                } else {
                    hideProgressDialog()
                    toastLong("Please try again.")
                }
            }
            .addOnProgressListener { }
            .addOnPausedListener { hideProgressDialog() }
    }

    /**
     * Writes the reply document with set at the resolved comment reference. The author uid is
     * re-read from FirebaseAuth at send time, and the name and picture come from mUser.
     */
    internal fun post(keyRefReply:String,imgPost:PostImage?){
        val db = FirebaseFirestore.getInstance()
        val refReply= (commentKeyPath ?: db
            .collection("community")
            .document("version200")
            .collection("post").document(keyRefPost)
            .collection("comment").document(keyRefComment))
            .collection("reply").document(keyRefReply)

        // One timestamp is used for both createDate and updateDate, so a new reply starts out
        // unedited.
        val date = Calendar.getInstance()
        val m = PostReply()
        m?.keyRef = keyRefReply
        m?.createDate = Timestamp(date.time)
        m?.updateDate = Timestamp(date.time)

        mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser
        m?.createBy = user?.uid
        m?.profileName = mUser?.name
        m?.profileImageUrl = mUser?.imageUrl
        m?.replyCoordinates = replyCoordinates
        m?.replyCoordinatesCenter = replyCoordinatesCenter

        // The geohash is derived from the shape's centre with GeoFireUtils, so it is only stored
        // when a shape is attached.
        if (replyCoordinatesCenter!=null){
            val location = GeoLocation(replyCoordinatesCenter!!.latitude, replyCoordinatesCenter!!.longitude)
            val hash = GeoFireUtils.getGeoHashForLocation(location)
            m?.geohash = hash
        }


        m?.replyCoordinatesType = markType

        m?.replyImage = imgPost
        m?.replyText = binding.textEdt.text.toString()
        m?.language = currentLanguage.language
            m?.replyLikeCount = 0
        // When answering a reply, a copy of that reply's fields is embedded, so the new document
        // keeps a snapshot of what it answers rather than only its key.
        if (modelReply!=null) {
            m?.reply =PostReply(modelReply!!.keyRef,modelReply!!.createDate,modelReply!!.updateDate,modelReply!!.profileName,modelReply!!.profileImageUrl,modelReply!!.createBy,modelReply!!.replyText,modelReply!!.replyImage,modelReply!!.replyCoordinates,modelReply!!.replyCoordinatesCenter,null,modelReply!!.replyCoordinatesType)
        }
        refReply
            .set(m!!)
            .addOnSuccessListener {
                hideProgressDialog()

                // The reply's author is notified when a reply was answered; otherwise the
                // comment's author is. This has to run before clear(), because clear() sets
                // modelReply to null and addNotificationReply dereferences it.
                if (modelReply != null) {
                    addNotificationReply(refReply,"reply")
                }else{
                    addNotification(refReply,"reply")
                }
                clear()
                // m was built before clear(), so clearing the draft does not change what is
                // appended.
                addDataChange(m)
                FirebaseUtils.updateInteractionDatePost(this,keyRefPost)
        }

    }
    /**
     * Converts the written PostReply into the PostReplyTemplate type the list holds, appends it,
     * refreshes the adapter and scrolls to it, so the thread updates without a reload. Its like
     * count is the 0 that post wrote.
     */
    private fun addDataChange(m:PostReply){
        val newModel = PostReplyTemplate()
        newModel.keyRef = m.keyRef
        newModel.createBy = m.createBy
        newModel.createDate = m.createDate
        newModel.updateDate = m.updateDate
        newModel.profileName = m.profileName
        newModel.profileImageUrl = m.profileImageUrl
        newModel.replyText = m.replyText
        newModel.replyImage = m.replyImage
        newModel.replyCoordinates = m.replyCoordinates
        newModel.replyCoordinatesCenter = m.replyCoordinatesCenter
        newModel.replyCoordinatesType = m.replyCoordinatesType
        newModel.replyLikeCount = m.replyLikeCount
        if (m.reply!=null) {
            newModel.reply =PostReplyTemplate(m.reply!!.keyRef,m.reply!!.createDate,m.reply!!.updateDate,m.reply!!.profileName,m.reply!!.profileImageUrl,m.reply!!.createBy,m.reply!!.replyText,m.reply!!.replyImage,m.reply!!.replyCoordinates,m.reply!!.replyCoordinatesCenter,null,m.reply!!.replyCoordinatesType)
        }

        modelList.add(newModel)
        binding.replyRCV.adapter?.notifyDataSetChanged()
        binding.replyRCV.smoothScrollToPosition(modelList.lastIndex)

    }
    /**
     * Notifies the comment's author. Every !! throws if the profile or the comment's author fields
     * are missing.
     */
    private fun addNotification(docGen:DocumentReference,type:String){
        val mNDatabaseFirebaseFirestore = DatabaseFirebaseFirestore(this)
        val mUserFrom = mUser!!

        val uidTo = modelComment.createBy!!
        val nameTo = modelComment.profileName!!
        val imageTo = modelComment.profileImageUrl!!

        mNDatabaseFirebaseFirestore.addNotification(
            type,
            mUserFrom, uidTo, nameTo, imageTo,postKeyPath,commentKeyPath,docGen)
    }

    /**
     * Notifies the author of the reply being answered; it requires modelReply to still be set.
     */
    private fun addNotificationReply(docGen:DocumentReference,type:String){
        val mNDatabaseFirebaseFirestore = DatabaseFirebaseFirestore(this)
        val mUserFrom = mUser!!

        val uidTo = modelReply?.createBy!!
        val nameTo = modelReply?.profileName!!
        val imageTo = modelReply?.profileImageUrl!!

        mNDatabaseFirebaseFirestore.addNotification(
            type,
            mUserFrom, uidTo, nameTo, imageTo,postKeyPath,commentKeyPath,docGen)
    }

    /**
     * Notifies the author of the liked comment m, with the same non-null requirements as
     * addNotification.
     */
    internal fun addNotificationLikeComment(m:PostCommentTemplate,docGen:DocumentReference,type:String){
        val mNDatabaseFirebaseFirestore = DatabaseFirebaseFirestore(this)
        val mUserFrom = mUser!!

        val uidTo = m.createBy!!
        val nameTo = m.profileName!!
        val imageTo = m.profileImageUrl!!

        mNDatabaseFirebaseFirestore.addNotification(
            type,
            mUserFrom, uidTo, nameTo, imageTo,postKeyPath,commentKeyPath,docGen)
    }

    /**
     * Notifies the author of the liked reply m, with the same non-null requirements.
     */
    internal fun addNotificationLikeReply(m:PostReplyTemplate,docGen:DocumentReference,type:String){
        val mNDatabaseFirebaseFirestore = DatabaseFirebaseFirestore(this)
        val mUserFrom = mUser!!

        val uidTo = m.createBy!!
        val nameTo = m.profileName!!
        val imageTo = m.profileImageUrl!!

        mNDatabaseFirebaseFirestore.addNotification(
            type,
            mUserFrom, uidTo, nameTo, imageTo,postKeyPath,commentKeyPath,docGen)
    }

    /**
     * Resets the whole draft after a successful post. Both setText(null) and the final
     * validateForm leave the send button and both previews hidden, since text, image and shape are
     * now all empty.
     */
    private fun clear() {
        hideReply()
        binding.textEdt.setText(null)
        replyCoordinates = null
        replyCoordinatesCenter = null
        markType = null
        dataImage = null
        validateForm()
    }
}

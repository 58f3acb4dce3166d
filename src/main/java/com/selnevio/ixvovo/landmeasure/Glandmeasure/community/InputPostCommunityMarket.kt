/*
 * Lets a user compose a market post for the community feed from a topic, body text, photos and an
 * optional measured land shape, then writes it to Cloud Firestore. Text watchers highlight
 * hashtags and call validateForm, which enables the post button and shows or hides the
 * add-measurement control. Image and measurement picks come back through onActivityResult, which
 * updates mImageList or postCoordinates and redraws the map preview. Posting first uploads each
 * image in mImageList to Firebase Storage under a fresh document id and collects the download URLs
 * in postImageDaft. Only when the count of finished uploads equals the count started does it build
 * the Post and set it under that same id. The nested data classes are the document shapes for
 * posts, comments, replies, likes and notifications.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.ImageModifyAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityInputPostCommunityMarketBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import java.io.File
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.speech.RecognizerIntent
import android.view.MenuItem
import android.widget.Toast
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.maps.android.collections.MarkerManager
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Date
import com.google.firebase.firestore.DocumentReference
import java.util.ArrayList
import java.io.Serializable

/**
 * Activity that composes a market post (text, hashtags, images and a map location).
 */
class InputPostCommunityMarket : BaseMap(), OnMapReadyCallback {
    lateinit var binding: ActivityInputPostCommunityMarketBinding

    /**
     * Created in initMap; every lifecycle override below forwards to it, so it must be assigned in
     * onCreate before onStart runs.
     */
    private lateinit var mapView: MapView


    /**
     * Holds the bytes of the most recently captured or picked image until they are assigned into a
     * new ModelImage.
     */
    var dataImage: ByteArray? = null
    /**
     * Target file for the camera app's output; it must still point at the same file when the
     * RC_UPLOAD_CAMERA result arrives, because reSize reads from it there.
     */
    var imageFile: File? = null

    /**
     * These are the live Editables of the two EditTexts cast to Spannable, so spans set on them by
     * changeTheColorText show up directly in the fields.
     */
    var mspanable: Spannable? = null
    var mspanableText: Spannable? = null
    var hashTagIsComing = 0
    var hashTagText: String = ""

    /**
     * Mark type of the attached measurement, written to the post as postCoordinatesType; null when
     * no measurement is attached.
     */
    var markType: String? = null

    /**
     * Filled asynchronously by getProfile; post reads it with safe calls, so the author fields
     * stay null if the profile has not loaded yet.
     */
    var mUser: ProfileEdit.User? = null
    /**
     * Read from the launching intent; "new" shows the add button, and any other value, including
     * null, shows the update button.
     */
    var status: String? = null
    /**
     * Collects one PostImage per finished upload, in the order the download URLs resolve, which
     * may differ from the order of mImageList.
     */
    var postImageDaft: ArrayList<PostImage> = ArrayList()
    var postType: String? = "market"

    /**
     * A null value means no measurement is attached; checkBack, validateForm and post all treat
     * null this way.
     */
    var postCoordinates: ArrayList<GeoPoint>? = null
    var postCoordinatesCenter: GeoPoint? = null
    /**
     * Images chosen for the post, still held as bytes; the adapter shows them and uploadFileImage
     * sends each one.
     */
    var mImageList: ArrayList<ModelImage> = ArrayList()

    /**
     * Reassigned on every uploadFromFile call, so after a post they refer to the last image
     * started.
     */
    private lateinit var storageRef : StorageReference
    private lateinit var folderRef : StorageReference
    private lateinit var mUploadTask: UploadTask
    /**
     * imageSize counts uploads started and imageSent counts download URLs received; post runs when
     * the two are equal.
     */
    private var imageSent = 0
    private var imageSize = 0


    /**
     * setWidget depends on status being read first, and validateForm runs last so the post button
     * starts in the right enabled state for empty fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInputPostCommunityMarketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        status = intent.getStringExtra("status")


        database()
        setWidget()
        setEvent()
        getProfile()
        initMap(savedInstanceState)
        validateForm()

    }

    /**
     * Sends the system back button through the same confirmation as the on-screen back control.
     */
    override fun onBackPressed() {
        checkBack()
    }

    /**
     * The listener only stores the loaded profile and Firebase user; nothing here waits for it
     * before posting is allowed.
     */
    private fun getProfile() {
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                user = userFirebase
            }
        })
    }

    private fun database() {
        databaseInnit(this)
    }

    /**
     * Only runs from onCreate, so a later change to status in onActivityResult does not swap the
     * visible button.
     */
    private fun setWidget() {
        if (status == "new") {
            binding.addPostRL.visibility = View.VISIBLE
            binding.updatePostRL.visibility = View.GONE
        } else {
            binding.addPostRL.visibility = View.GONE
            binding.updatePostRL.visibility = View.VISIBLE
        }
    }

    /**
     * Wires all click and text listeners; the map-related handlers use mMap, which is assigned
     * only in onMapReady.
     */
    private fun setEvent() {
        binding.backLL.setOnClickListener {
            checkBack()
        }

        binding.addImageRL.setOnClickListener {
            Permission.storage(this, InputPostCommunityMarketPermissionListener(this))
        }

        binding.addMeasureRL.setOnClickListener {
            addLandMeasure()
        }

        binding.layoutMapRL.setOnClickListener {
            addLandMeasure()
        }

        // Detaches the measurement by resetting all three measurement fields to null, then clears
        // the map and re-checks the form so the add-measurement control reappears.
        binding.removeMapRL.setOnClickListener {
            postCoordinates = null
            postCoordinatesCenter = null
            markType = null
            mMap.clear()
            validateForm()
        }

        // The counter starts at 100 and drops by the topic length, e.g. a 37-character topic shows
        // "63".
        mspanable = binding.topicEdt.text as Spannable
        binding.remainingLabelTV.text = "100"
        // Each change re-highlights hashtags over the whole topic and re-evaluates the form.
        binding.topicEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.remainingLabelTV.text =
                    (100 - binding.topicEdt.text.length).toString()
                changeTheColorText(binding.topicEdt.text.toString(), mspanable)

                validateForm()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // Same hashtag highlighting for the body text, without a character counter.
        mspanableText = binding.textEdt.text as Spannable
        binding.textEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeTheColorText(binding.textEdt.text.toString(), mspanableText)

                validateForm()
            }

            override fun afterTextChanged(s: Editable) {}
        })


        // Starts the upload-then-post sequence; validateForm makes this view unclickable while the
        // form is empty.
        binding.addPostRL.setOnClickListener {
            uploadFileImage()
        }

        binding.updatePostRL.setOnClickListener {
        }

    }

    /**
     * Leaves at once only when there is no measurement, no body text and no images; a typed topic
     * alone does not trigger the dialog. Otherwise a dialog asks first, its positive button
     * finishes and its negative button only dismisses.
     */
    private fun checkBack() {
        if (postCoordinates == null && (binding.textEdt.text.isNullOrEmpty()) && mImageList.size <= 0) {
            finish()
        } else {
            MyDialog(
                this,
                getString(R.string.alert),
                "ออกจากหน้านี้",
                getString(R.string.cancel),
                "ออก",
                true,
                object : MyDialog.ButtonClickListener {
                    override fun onPButtonClick() {
                        finish()
                    }

                    override fun onNButtonClick() {

                    }
                })

        }
    }

    /** Highlights every hashtag found in the text with a background color. */
    private fun changeTheColorText(s: String, spanableText: Spannable?) {
        // The returned tags are located in s by text search below, so each must appear literally
        // in s.
        val HashTags: ArrayList<String> = SmartTextViewHelper.getHashtags(s)

        // Removes earlier highlight spans first so that spans from tags that were edited away do
        // not pile up on each keystroke.
        spanableText?.let { sp ->
            sp.getSpans(0, sp.length, BackgroundColorSpan::class.java).forEach { sp.removeSpan(it) }
        }
        // Covers the whole text with a transparent background before the tag spans are laid on
        // top.
        val backgroundColorSpan = BackgroundColorSpan(Color.TRANSPARENT)
        spanableText?.setSpan(backgroundColorSpan, 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        var startIndex: Int
        var endIndex = 0
        // Each search starts where the previous match ended, so a tag listed twice lands on its
        // second occurrence rather than the first one again.
        for (hash in HashTags) {
            startIndex = s.indexOf(hash, endIndex)
            endIndex = startIndex + hash.length

            // Semi-transparent green background applied to each tag's start-to-end range.
            val backgroundColorSpan = BackgroundColorSpan(Color.parseColor("#7035b14a"))
            spanableText?.setSpan(
                backgroundColorSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }
    }


    /**
     * The result returns to onActivityResult under FIND_DATA with the chosen record's id.
     */
    private fun addLandMeasure() {
        val i = Intent(application, SelectMeasureData::class.java)
        startActivityForResult(i, FIND_DATA)
    }

    /**
     * The preview map is not clickable; taps reach it through layoutMapRL, which opens the
     * measurement picker.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.isClickable = false
        mapView.getMapAsync(this)
    }

    /**
     * Stores the map in mMap for drawing; later handlers that clear or draw on the map depend on
     * this having run.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        mMap.getUiSettings().setMapToolbarEnabled(false)
        mMap.setOnMapLoadedCallback {

        }
        // Returning true consumes marker taps, so the map does not move its camera or open an info
        // window.
        mMap.setOnMarkerClickListener { true }
    }


    /**
     * Makes a temp file and passes its FileProvider URI, built from the package name plus
     * ".provider", as EXTRA_OUTPUT so the camera writes the full image there. The result is
     * handled in the RC_UPLOAD_CAMERA branch.
     */
    private fun takePicture() {
        imageFile = createTempFile(imageFile)
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            FileProvider.getUriForFile(
                this, packageName + ".provider", imageFile!!
            )
        )
        startActivityForResult(
            Intent.createChooser(cameraIntent, "Take a picture with"),
            RC_UPLOAD_CAMERA
        )

    }

    /**
     * Builds a new adapter over mImageList each time the list changes instead of notifying an
     * existing one, then re-validates the form.
     */
    private fun setImageAdap() {
        val adapter = ImageModifyAdapter(
            applicationContext, this,
            mImageList,
            object : ImageModifyAdapter.SelectListener {
                override fun onMyClick(m: ModelImage, position: Int) {

                }

                override fun onMyClickEdit(m: ModelImage, position: Int) {

                }

                // Removal edits the shared list and rebuilds the adapter, so the form state and
                // upload set follow at once.
                override fun onMyClickRemove(m: ModelImage, position: Int) {
                    mImageList.remove(m)
                    setImageAdap()
                }
            })
        binding.imageRCV.adapter = adapter

        // Horizontal strip of thumbnails.
        val linearLayoutManager1 = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.imageRCV.layoutManager = linearLayoutManager1

        validateForm()
    }



    /**
     * Dispatches results from speech input, camera, file picking and the measurement picker. Each
     * branch that changes post content ends by refreshing the adapter or the form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the first recognition candidate is appended to the body text, and the text
            // watcher then re-highlights it.
            REQUEST_SPEECH -> if (resultCode == RESULT_OK) {
                if (null != data) {
                    val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    val s = results!![0]

                    binding.textEdt.append(s)
                }
            }

            // Depends on imageFile having been set by takePicture before the camera was launched.
            RC_UPLOAD_CAMERA -> if (resultCode == Activity.RESULT_OK) {
                val bitmap = reSize(imageFile)
                val bao = ByteArrayOutputStream()
                // Re-encodes the resized bitmap as JPEG at quality 80 before it is stored in
                // memory.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, bao) //JPEG,100=Max
                dataImage = bao.toByteArray()

                val image = ModelImage()
                // Both dates are epoch milliseconds as text, and the ids stay empty because the
                // image is not linked to any stored record.
                image.createDate = Date().time.toString()
                image.updateDate = Date().time.toString()
                image.dataId = ""
                image.groupId = ""
                image.noteId = ""
                image.image = dataImage

                mImageList.add(image)

                setImageAdap()
            }

            // reSize turns the picked content URI into a file; if it gives null, the branch
            // returns without adding anything.
            RC_UPLOAD_FILE -> if (data != null) {
                val sourceUri = Uri.fromFile(reSize(data.data) ?: return)

                val iStream: InputStream
                try {
                    // Reads the resized file fully into memory; a missing file or a read error
                    // logs the trace and adds no image.
                    iStream = contentResolver.openInputStream(sourceUri)!!
                    dataImage = iStream.use { getBytes(it) }
                } catch (e1: FileNotFoundException) {
                    e1.printStackTrace()
                    return
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }

                val image = ModelImage()
                image.createDate = Date().time.toString()
                image.updateDate = Date().time.toString()
                image.dataId = ""
                image.groupId = ""
                image.noteId = ""
                image.image = dataImage

                mImageList.add(image)

                setImageAdap()
            }

            // Attaches a saved measurement: it loads the record by id, stores its points and
            // centre for the post, and redraws the shape on the preview map.
            FIND_DATA -> if (data != null) {
                // Overwrites status from the picker's result; setWidget is not run again, so the
                // buttons shown do not change.
                status = data.getStringExtra("status")

                // The id comes back as a Long and is looked up as its decimal string, e.g. 42
                // becomes "42".
                val idLong = data.getLongExtra("id", 0)
                val idString = idLong.toString()

                val dataModel = functionData.getdataModelById(idString)
                val datas = dataModel.dataLatLng
                // Turns the stored coordinate text into LatLng points; the camera first animates
                // to them and then re-centres after drawing.
                val latLng = convertStringToLatLngOfRemem(datas)

                centerCameraAnim(mMap,latLng)

                // A non-null list marks the measurement as attached; Firestore stores each point
                // as a GeoPoint.
                postCoordinates = arrayListOf()
                for (a in latLng) {
                    postCoordinates!!.add(
                        GeoPoint(a.latitude, a.longitude)
                    )
                }

                // The centre point is later turned into the post's geohash.
                val getCenterPoint: LatLng = getPolygonCenterPoint(latLng) // latitude,longitude

                postCoordinatesCenter = GeoPoint(getCenterPoint.latitude, getCenterPoint.longitude)

                markType = dataModel.markType

                // Clears any earlier shape so that only the newly chosen one is shown.
                mMap.clear()
                // Length records are drawn as a polyline and area records as a polygon, and the
                // camera fits their points; any other type is drawn as markers.
                when (dataModel.markType) {
                    MARK_TYPE_LENGTH -> centerCamera(mMap!!, drawPolyLine(dataModel!!).points as ArrayList<LatLng>)
                    MARK_TYPE_AREA -> centerCamera(mMap!!, drawPolygon(dataModel!!).points as ArrayList<LatLng>)
                    else -> {
                        // Gathers the positions of the drawn markers for fitting the camera; if
                        // none were drawn the list stays empty.
                        val list: ArrayList<LatLng> = ArrayList()
                        val markerManager = MarkerManager(mMap)
                        val markerCollection = markerManager.newCollection()
                        val markerCluster = drawMarker(dataModel!!, markerCollection)
                        if (markerCluster != null) {
                            val markers = markerCluster.markers
                            if (markers != null) {
                                for (marker in markers) {
                                    list.add(LatLng(marker.position.latitude, marker.position.longitude))
                                }
                            }
                        }

                        centerCamera(mMap!!, list)
                    }
                }

                validateForm()
            }
        }
    }

    /**
     * The post button is enabled when the topic has text, or else when any of body text, images or
     * a measurement is present. It is greyed and unclickable only when all four are empty.
     */
    private fun validateForm() {
        if (binding.topicEdt.text.toString().isEmpty()) {
            if (binding.textEdt.text.toString().isEmpty()
                && mImageList.isEmpty()
                && postCoordinates == null) {
                binding.addPostRL.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_radius_gray))
                binding.addPostRL.isClickable = false
            } else {
                binding.addPostRL.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_radius_accent))
                binding.addPostRL.isClickable = true
            }

        } else {
            binding.addPostRL.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_radius_accent))
            binding.addPostRL.isClickable = true
        }

        // The add-measurement control shows only while no measurement is attached, so a post can
        // hold at most one.
        if (postCoordinates == null) {
            binding.addMeasureRL.visibility = View.VISIBLE
        } else {
            binding.addMeasureRL.visibility = View.GONE
        }

    }



    /**
     * Document ids and Storage folder names come from a new Firestore id made before any upload,
     * so the images and the post share the same key.
     */
    private fun uploadFileImage() {

        showProgressDialog(this)

        val firebaseFirestore = FirebaseFirestore.getInstance()
        // The Firestore path here is community/version200/post, while the Storage folder in
        // uploadFromFile is version200/community/post.
        val postRef = firebaseFirestore.collection("community").document("version200").collection("post")
        // Counters and collected URLs are reset so that a second press starts from zero.
        imageSize = 0
        imageSent = 0
        postImageDaft.clear()
        val keyRef = postRef.document().id

        // Names the files image0, image1 and so on in list order.
        var i = 0
        mImageList.forEach { modelImage ->
            uploadFromFile(i, modelImage.image, "image" + i, keyRef)
            i++
        }

        // All uploads are started before this check, and Firebase Task listeners run on the main
        // thread after this method returns, so this is true only when mImageList is empty. In that
        // case the post is written right away with an empty image list.
        if (imageSize == imageSent) {
            post(keyRef)
        }
    }

    /**
     * Uploads one image and, once its download URL resolves, records it and writes the post if it
     * is the last one outstanding.
     */
    private fun uploadFromFile(sort: Int, byteArray: ByteArray?, nameFile: String, keyRef: String) {

        // Counted before the upload starts, so with 3 images imageSize reaches 3 before any
        // success callback can raise imageSent.
        imageSize++

        val firebaseStorage = FirebaseStorage.getInstance()
        storageRef = firebaseStorage.reference
        // Storage path is version200/community/post/<keyRef>/<nameFile>.
        folderRef = storageRef.child("version200").child("community").child("post").child(keyRef) // Create a storage reference from our app
        var fileRef = folderRef.child(nameFile)

        // Requests deletion of any object already at this path before putting the new bytes; the
        // delete task is not awaited.
        fileRef.delete()

        // Throws if the image has no bytes.
        mUploadTask = fileRef.putBytes(byteArray!!)

        showProgressDialog(this)

        // Saved now so the success callback can store the object's Storage path next to its URL.
        val path = fileRef.path

        // Failure, success and pause each hide the progress dialog; after a failure imageSent
        // never reaches imageSize, so post is not called from here.
        mUploadTask.addOnFailureListener {
            hideProgressDialog()
        }.addOnSuccessListener { taskSnapshot ->
            hideProgressDialog()

            // A second async step fetches the public download URL; an unsuccessful result returns
            // without counting the image.
            taskSnapshot.metadata!!.reference!!.downloadUrl.addOnCompleteListener {
                if (!it.isSuccessful) {
                    hideProgressDialog()
                    return@addOnCompleteListener
                }


                val image = PostImage()
                image.postImagePath = path
                image.postImageUrl = it.result.toString()

                postImageDaft.add(image)

                // With 3 images, the third URL to resolve raises imageSent to 3, which matches
                // imageSize and writes the post once.
                imageSent++
                if (imageSize == imageSent) {
                    post(keyRef)
                }
            }
        }.addOnProgressListener { }
            .addOnPausedListener {
                hideProgressDialog()
            }
    }


    /**
     * Builds the Post from the screen state and sets it at the document whose id was reserved in
     * uploadFileImage.
     */
    private fun post(keyRef: String) {
        val firebaseFirestore = FirebaseFirestore.getInstance()

        val postRef = firebaseFirestore.collection("community")
            .document("version200").collection("post").document(keyRef)

        val c = Calendar.getInstance()

        val post = Post()
        post.keyRef = keyRef
        // Creation and update times are the same instant when the post is first written.
        post.createDate = Timestamp(c.time)
        post.updateDate = Timestamp(c.time)
        post.createBy = mUser?.uid
        post.profileName = mUser?.name
        post.profileImageUrl = mUser?.imageUrl

        post.postType = postType
        post.postLikeCount = 0
        post.postCommentCount = 0
        post.postCoordinates = postCoordinates

        post.postCoordinatesCenter = postCoordinatesCenter

        // The geohash is set only when a measurement is attached, computed from its centre point;
        // posts without one have no geohash.
        if (this.postCoordinatesCenter != null) {
            val hash =
                GeoFireUtils.getGeoHashForLocation(GeoLocation( postCoordinatesCenter!!.latitude,  postCoordinatesCenter!!.longitude))
            post.geohash = hash
        }

        post.postCoordinatesType = markType

        post.postImage = postImageDaft

        post.postTopic = binding.topicEdt.text.toString()
        post.postText = binding.textEdt.text.toString()

        post.engagements = 0
        post.peopleReached = 0
        // Hashtags are gathered from the body text and topic joined by a space, so a tag in either
        // field is stored.
        post.hashtags = SmartTextViewHelper.getHashtags(binding.textEdt.text.toString() + " " + binding.topicEdt.text)
        post.language = currentLanguage.language

        // Every post written here is published directly with status "pub".
        post.status = "pub"

        // On success the screen closes after a toast; on failure the error message is shown and
        // the screen stays open with its content so the user can try again.
        postRef.set(post).addOnSuccessListener {
            hideProgressDialog()

            Toast.makeText(applicationContext, getString(R.string.notify_save_complete), Toast.LENGTH_SHORT).show()

            finish()
        }.addOnFailureListener {
            hideProgressDialog()
            Toast.makeText(applicationContext, it.localizedMessage, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * MapView needs each activity lifecycle event forwarded to it; on the way down the map is told
     * before calling super.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * Does nothing with the item and returns the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId
        return super.onOptionsItemSelected(item)
    }

    /**
     * One like on a post, comment or reply; every property has a default, so Firestore can build
     * it through the no-argument constructor.
     */
    data class Like(
        var createDate: Timestamp?=null,
        var updateDate: Timestamp?=null,
        var profileName: String?=null,
        var profileImageUrl: String?=null,
        var createBy: String?=null) {
    }

    /**
     * A notification from one user to another, pointing at the post, comment or reply it concerns
     * through Firestore document references; visit defaults to false.
     */
    data class Notification(
        var keyRef:String? = null,
        var createDate:Timestamp?=null,
        var updateDate:Timestamp?=null,
        var postKeyPath:DocumentReference?=null,
        var commentKeyPath:DocumentReference?=null,
        var replyKeyPath:DocumentReference?=null,
        var profileNameFrom:String?=null,
        var profileImageUrlFrom:String?=null,
        var uidFrom:String?=null,
        var profileNameTo:String?=null,
        var profileImageUrlTo:String?=null,
        var uidTo:String?=null,
        var type:String?=null,
        var visit:Boolean = false,
        var language:String?=null
    )

    /**
     * Firestore document written by post; property names become field names, and the counters
     * default to 0 so a new post starts with zero likes, comments, reach and engagements.
     */
    data class Post (
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        //VALUE OF USER
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null,
        var locationPlace: String? = null,
        //POST CONTENT
        var postTopic: String? = null,
        var postText: String? = null,
        var postType: String? = null,
        var postImage: ArrayList<PostImage>? = null,
        //POST SORTING
        var postCoordinates: ArrayList<GeoPoint>? = null,
        var postCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var postCoordinatesType: String? = null,
        //VALUE OF POST MANAGEMENT
        var postCommentCount: Long? = 0,
        var postLikeCount: Long? = 0,
        var peopleReached: Long? = 0,
        var engagements: Long? = 0,
        //SUPPORTING VALUE & ANALYTICS
        var hashtags: ArrayList<String>? = null,
        var language: String? = null,
        //OPTIONS
        var status: String? = null,
    )

    /**
     * Stored form of a comment, with an optional single image and an optional attached measurement
     * with its own geohash.
     */
    data class PostComment(
        var keyRef : String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName  : String? = null,
        var profileImageUrl  : String? = null,
        var createBy  : String? = null,
        var commentText: String? = null,
        var commentImage: PostImage? = null,
        var commentCoordinates: ArrayList<GeoPoint>? = null,
        var commentCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var commentCoordinatesType: String? = null,
        var commentReplyCount: Long? = null,
        var commentLikeCount: Long? = null,
        var language: String? = null,
    )

    /**
     * Same fields as PostComment plus in-memory lists of likes and short replies, both defaulting
     * to empty lists rather than null.
     */
    data class PostCommentTemplate(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String?  = null ,
        var commentText: String?  = null,
        var commentImage: PostImage?  = null,
        var commentCoordinates: ArrayList<GeoPoint>? = null,
        var commentCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var commentCoordinatesType: String? =null,
        var commentReplyCount: Long? = null,
        var commentLikeCount: Long? = null,
        var likeComment: ArrayList<Like> =  ArrayList(),
        var replyShort: ArrayList<PostReplyShort> = ArrayList(),
        var language: String? = null

    ){
    }


    /**
     * Serializable so it can be put into an Intent or Bundle; it holds the download URL together
     * with the Storage path.
     */
    data class PostImage(
        var postImageUrl : String? = null,
        var postImagePath : String? = null
    ):Serializable

    /**
     * A reply can hold another PostReply through reply, so replies can nest.
     */
    data class PostReply(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null,
        var replyText: String? = null,
        var replyImage: PostImage? = null,
        var replyCoordinates: ArrayList<GeoPoint>? = null,
        var replyCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var replyCoordinatesType: String? = null,
        var reply: PostReply? = null,
        var replyLikeCount: Long? = null,
        var language: String? = null
    )

    /**
     * A reduced reply holding only a short text and a type, matching the replyShort list in
     * PostCommentTemplate.
     */
    data class PostReplyShort(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null,
        var replyTextShort: String? = null,
        var replyType: String? = null,
        var language: String? = null
    )

    // Holds the fields of a reply to a community post.
    data class PostReplyTemplate(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null,
        var replyText: String? = null,
        var replyImage: PostImage? = null,
        var replyCoordinates: ArrayList<GeoPoint>? = null,
        var replyCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var replyCoordinatesType: String? = null,

        var reply: PostReplyTemplate? = null,
        var replyLikeCount: Long? = null,
        var likeReply: ArrayList<Like> = ArrayList(),
        var language: String? = null
    )

    /**
     * Same fields as Post plus a likePost list that defaults to empty.
     */
    data class PostTemplate (
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,

        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy : String? = null,

        var locationPlace : String? = null,

        var postTopic: String? = null,
        var postText: String? = null,

        var postType: String? = null,

        var postImage : ArrayList<PostImage>? = null,
        var postCoordinates : ArrayList<GeoPoint>? = null, //geolocation
        var postCoordinatesCenter : GeoPoint? = null, //geolocation
        var geohash : String? = null,

        var postCoordinatesType : String? = null,

        var postCommentCount : Long? = 0,
        var postLikeCount : Long? = 0,

        var peopleReached : Long? = 0,
        var engagements : Long? = 0,

        var likePost : ArrayList<Like> = ArrayList(),

        var hashtags : ArrayList<String>? = null,
        var language: String? = null,
        var status: String? = null
    )
}

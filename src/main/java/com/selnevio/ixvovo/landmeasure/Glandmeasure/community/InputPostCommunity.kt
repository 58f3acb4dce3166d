/*
 * Runs a screen for writing a community post and publishing it to Firestore and Firebase Storage.
 * onCreate reads the status and post type extras, sets up the widgets and listeners, and loads the
 * user profile; the ten most used hashtags load only after that. The map starts asynchronously,
 * and once it is ready any land passed in the intent is drawn. The form state lives in shared
 * fields: the image list, the land coordinates with their center and mark type, and the two text
 * fields. validateForm reads all of these after every change to enable or grey out the post
 * button. Images are uploaded to Storage under a folder named by a new post document id, and post
 * writes the Post document under that same id.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityInputPostCommunityBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.firestore.Query
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.speech.RecognizerIntent
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.ImageModifyAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.HashtagAdapter
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Date
import android.view.MenuItem
import com.google.firebase.firestore.DocumentReference

// Form for writing a community post: topic and text with hashtags, images,
// post type and an optional measured land shown on a map.
class InputPostCommunity : BaseMap(), OnMapReadyCallback {


    /**
     * Inflated in onCreate, and every widget access goes through it, so no method that touches
     * views may run before onCreate has assigned it.
     */
    lateinit var binding: ActivityInputPostCommunityBinding

    /**
     * Taken from the layout in initMap. The lifecycle overrides below forward to it, and since
     * onCreate runs before onStart, it is set by the time they fire.
     */
    private lateinit var mapView: MapView
    /**
     * Read from the "status" extra. "new" shows the add button, and any other value, null
     * included, shows the update button. A land picked on the selection screen replaces it with
     * that screen's returned "status" extra.
     */
    var status: String? = null

    //menu Bottomsheet
    var postType: String? = null
    /**
     * drawMeasure compares it with MARK_TYPE_AREA and MARK_TYPE_LENGTH, and any other value, null
     * included, draws the points as markers. It is saved in the post as postCoordinatesType.
     */
    var markType: String? = null


    /**
     * Profile of the signed-in user, set when UserProfile reports success. post copies uid, name
     * and image URL from it, and writes nulls for them if it is still null.
     */
    var mUser: ProfileEdit.User? = null
    /**
     * Spannable view of the topic field's text, captured once in setEvent; hashtag highlights for
     * the topic are set on this object.
     */
    var mspanable: Spannable? = null
    /**
     * Spannable view of the body field's text, captured once in setEvent and highlighted the same
     * way as the topic.
     */
    var mspanableText: Spannable? = null
    /**
     * Images chosen for the post, held as compressed bytes. The camera button refuses to add more
     * once it holds five, and each entry is uploaded as image0, image1 and so on, in list order.
     */
    var mImageList = ArrayList<ModelImage>()
    var hashTagText: String = ""
    /**
     * Storage folder for the current post's images. It is reassigned on every uploadFromFile call
     * to version200/community/post/<keyRef>.
     */
    private lateinit var folderRef: StorageReference

    private lateinit var storageRef: StorageReference
    /**
     * Temporary file the camera app writes into. It is kept as a field because the picture is only
     * read back later, in onActivityResult.
     */
    private var imageFile: File? = null
    /**
     * Reassigned for each image, so it refers only to the most recent upload; listeners are
     * attached to each task as soon as it starts.
     */
    private lateinit var mUploadTask: UploadTask
    /**
     * Bytes of the most recently captured or picked image. Besides going into the image list,
     * drawMeasure passes them to createStoreMarkerIcon for point markers.
     */
    private  var  dataImage:ByteArray?=null
    /**
     * Reset to zero together with imageSize at each publish. uploadFileImage calls post right away
     * only when the two counts are equal.
     */
    var imageSent = 0
    /**
     * Incremented once for each upload started in uploadFromFile, so after the loop in
     * uploadFileImage it equals the number of images.
     */
    var imageSize = 0
    /**
     * Cleared at the start of each publish. Whatever it holds when post runs becomes the post's
     * postImage list.
     */
    var postImageDaft: ArrayList<PostImage> = ArrayList()


    // Post Lands
    var postCoordinates: ArrayList<GeoPoint>? = null
    /**
     * Center of the attached land, computed with getPolygonCenterPoint. When it is non-null, post
     * also derives a geohash from it. It is null together with postCoordinates when no land is
     * attached.
     */
    var postCoordinatesCenter: GeoPoint? = null

    //hashTag
    var hashTagIsComing = 0
    /**
     * Most used hashtags read from Firestore. Each getHashtag call appends to this list, which
     * backs the tappable hashtag chips.
     */
    private var hashtagList = ArrayList<PostHashtag>()


    /**
     * The order of calls matters. The binding must exist before setWidget and setEvent touch
     * views, and setEvent captures the Spannables the text watchers use. validateForm runs last to
     * set the initial button state. The map is created asynchronously, so land from the intent is
     * drawn later, in onMapReady.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputPostCommunityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        status = intent.getStringExtra("status")
        postType = intent.getStringExtra("postType")

        database()
        setWidget()
        setEvent()
        getProfile()

        initMap(savedInstanceState)

        validateForm()
    }


    /**
     * Sends the system back press through the same confirmation as the toolbar back button,
     * instead of finishing directly.
     */
    override fun onBackPressed() {
        checkBack()
    }

    /**
     * The profile load and the hashtag load are chained: getHashtag runs only from loadSuccess, so
     * no hashtag chips appear unless the profile loads. user is the inherited Firebase user field.
     */
    private fun getProfile() {

        UserProfile(
            this,
            object : UserProfile.Listener {
                override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                    mUser = mUserProfile
                    user = userFirebase
                    getHashtag()
                }
            })
    }

    /**
     * Queries the hashtags collection for the ten documents with the highest count, in descending
     * order. Each document is mapped with toObject, and the adapter is bound once after the loop.
     * If the query fails, nothing is added and the chip row is not bound.
     */
    private fun getHashtag() {


        val ref= FirebaseUtils.getFirebaseFireStoreMaster(this)
            .collection("community")
            .document("version200")
            .collection("hashtags")

        ref.orderBy("count", Query.Direction.DESCENDING).limit(10)
            .get()
            .addOnSuccessListener { documents ->
                for (document in documents) {

                    // toObject needs a no-argument constructor. PostHashtag has one because every
                    // one of its parameters has a default.
                    val hashtag = document.toObject(PostHashtag::class.java)!!
                    hashtagList.add(hashtag)

                }
                setHashtagAdap()
            }

    }


    private fun database() {
        databaseInnit(this)

    }

    /**
     * Uses status to choose which of the two action buttons is visible, then sets the icon for the
     * current post type.
     */
    private fun setWidget() {

        if (status == "new") {
            binding.addPostRL.visibility = View.VISIBLE
            binding.updatePostRL.visibility = View.GONE
        } else {

            binding.addPostRL.visibility = View.GONE
            binding.updatePostRL.visibility = View.VISIBLE
        }

        setViewPostType()
    }


    /*
      question, news ,share ,other
       */
    fun setViewPostType() {
        // Maps the post type to its icon. A null or unrecognised value falls back to the same icon
        // as "other"; for example, a postType of "poll" shows ic_more.
        when (postType) {
            "question" -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_question)
            }
            "news" -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_news)
            }
            "other" -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_more)
            }
            "share" -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_share)
            }

            else -> {
                binding.imagePostTypeIV.setBackgroundResource(R.drawable.ic_more)
            }
        }

    }


    /**
     * Wires every click handler and the two text watchers. The watchers keep the highlights, the
     * topic counter and the post button in step with each keystroke.
     */
    private fun setEvent() {

        // Captured so the lambdas below can pass the activity wherever a Context is needed.
        val context = this

        //toolbar
        binding.backLL.setOnClickListener { checkBack() }


        //insert post
        binding.imageCameraRL.setOnClickListener {

            // The five-image limit is checked on the camera button. At five or more images a toast
            // appears and no picture is taken.
            if (mImageList.size>=5){
                Toast.makeText(context,getString(R.string.alert_add_image_limit),Toast.LENGTH_SHORT).show()
            }else{
                takePicture()
            }


        }

        binding.imageGalleryRL.setOnClickListener {
            // Requests storage permission with a listener that holds this activity, so picking
            // from the gallery continues in that listener.
            Permission.storage(context!!, InputPostCommunityPermissionListener(context))
        }

        //menu
        binding.postTypeRL.setOnClickListener {

            // Builds the four post-type entries in the order question, news, share, other, each
            // with the icon setViewPostType uses for it. InputPostCommunityPostTypeListener
            // handles the entry the user chooses.
            val postTypeList: ArrayList<BottomSheetMenu.ModelMenuBottomSheet> =
                ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()

            val question = BottomSheetMenu.ModelMenuBottomSheet("คำถาม", "", R.drawable.ic_question)
            val news = BottomSheetMenu.ModelMenuBottomSheet("ข่าวสาร", "", R.drawable.ic_news)
            val share = BottomSheetMenu.ModelMenuBottomSheet("แบ่งปัน", "", R.drawable.ic_share)
            val other = BottomSheetMenu.ModelMenuBottomSheet("ทั่วไป", "", R.drawable.ic_more)
            postTypeList.add(question)
            postTypeList.add(news)
            postTypeList.add(share)
            postTypeList.add(other)

            BottomSheetMenu(
                context!!, postTypeList,
                "+ สร้างโพสของคุณ", InputPostCommunityPostTypeListener(context)
            )

        }

        //add
        binding.addLandMeasureRL.setOnClickListener {addLandMeasure() }
        // All three land controls open the same selection screen, and its result comes back in
        // onActivityResult under FIND_DATA.
        binding.addMeasureRL.setOnClickListener { addLandMeasure() }

        binding.layoutMapRL.setOnClickListener { addLandMeasure() }

        //clear LandMeasure
        binding.removeMapRL.setOnClickListener {
            // Detaching the land resets the coordinates, center and mark type together and clears
            // the map. validateForm then shows the add-land control again and rechecks the post
            // button.
            postCoordinates = null
            postCoordinatesCenter = null
            markType = null
            mMap?.clear()
            validateForm()
        }


        //edittext listener
        mspanable = binding.topicEdt.text as Spannable
        // The topic counter starts at 100, and each change shows 100 minus the current length. For
        // example, a 37-character topic shows "63". The length itself is not capped here.
        binding.remainingLabelTV.text = "100"
        binding.topicEdt.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                binding.remainingLabelTV.text =
                    (100 - binding.topicEdt.text.length).toString()
                // The whole topic is rescanned on every keystroke, not only the changed range.
                changeTheColorText(binding.topicEdt.text.toString(), mspanable)
                validateForm()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


        mspanableText = binding.textEdt.text as Spannable
        binding.textEdt.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {


                // Body hashtags are highlighted the same way. When posting, the tags saved with
                // the post are taken from both fields.
                changeTheColorText(binding.textEdt.text.toString(), mspanableText)

                validateForm()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })



        //post
        binding.addPostRL.setOnClickListener {uploadFileImage()
        }

        binding.updatePostRL.setOnClickListener {

        }
    }

    /**
     * Asks for confirmation only when land, body text or images are present; a topic on its own
     * finishes the screen at once. The negative button leaves the screen open.
     */
    private fun checkBack(){
        if (postCoordinates!=null || binding.textEdt.text?.isNotEmpty() == true || mImageList.size>0){

            MyDialog(
                this,
                getString(R.string.alert),
                "ออกจากหน้านี้",
                getString(R.string.cancel),
                "ออก", true, object : MyDialog.ButtonClickListener {
                    override fun onNButtonClick() {

                    }

                    override fun onPButtonClick() {
                        finish()
                    }

                }
            )
        }else{
            finish()
        }

    }


    // Highlights every hashtag in the text with a background color.
    private fun changeTheColorText(full_text: String, mspanable: Spannable?) {


        // Tags come from SmartTextViewHelper and are located in order, with each search starting
        // after the previous match. Repeated tags therefore mark successive occurrences. For
        // example, in "a #x b #x" with two "#x" results, the first search finds 2 and spans 2 to
        // 4, and the second starts at 4 and spans 7 to 9.
        val someHashtags = SmartTextViewHelper.getHashtags(full_text)
        var start = 0
        // Every existing background span is removed first, so highlights from earlier text do not
        // linger on characters that no longer form a tag.
        mspanable?.let { sp ->
            sp.getSpans(0, sp.length, BackgroundColorSpan::class.java).forEach { sp.removeSpan(it) }
        }
        // Lays one transparent span over the whole text, then one tinted span for each tag.
        val mBackgroundColorSpan1 = BackgroundColorSpan(Color.TRANSPARENT)
        mspanable?.setSpan(mBackgroundColorSpan1, 0, full_text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        for (h in someHashtags) {
            start = full_text.indexOf(h, start)
            val next = start + h!!.length
            val mBackgroundColorSpan =
                BackgroundColorSpan(Color.parseColor("#7035b14a"))//alpha 70
            mspanable?.setSpan(mBackgroundColorSpan, start, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = next
        }
    }


    private fun addLandMeasure() {//เลือกที่ดินเพื่อทำโพส
        startActivityForResult(Intent(application, SelectMeasureData::class.java), FIND_DATA)
    }

    /**
     * The MapView receives the saved state in onCreate, as the MapView API requires. getMapAsync
     * later calls onMapReady on this activity.
     */
    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapView.isClickable = false


        mapView.getMapAsync(this)


    }

    /**
     * Stores the map in the inherited mMap, sets hybrid imagery and hides the map toolbar. Only
     * then does it call initValue, because drawing land from the intent needs the map.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap



        mMap!!.setMapType(GoogleMap.MAP_TYPE_HYBRID)
        mMap!!.uiSettings.isMapToolbarEnabled = false
        initValue()

        // Consume marker clicks so nothing happens on tap.
        mMap!!.setOnMarkerClickListener { marker ->
            true
        }

    }

    private fun initValue() {
        // Runs only when the screen was opened with a "data" extra. The string is converted with
        // convertStringToLatLngOfRemem, stored as GeoPoints together with its center, drawn, and
        // the form is rechecked. markType comes from the "markType" extra.
        if (intent.getStringExtra("data") != null) {
            markType = intent.getStringExtra("markType")
            val data = intent.getStringExtra("data")
            val latlngs = data?.let { convertStringToLatLngOfRemem(it) }
            postCoordinates = ArrayList()
            for (latLng in latlngs!!) {
                postCoordinates!!.add(GeoPoint(latLng.latitude, latLng.longitude))
            }

            val centerPoint = getPolygonCenterPoint(latlngs)
            postCoordinatesCenter = GeoPoint(centerPoint.latitude, centerPoint.longitude)

            drawMeasure(latlngs)
            validateForm()
        }
    }

    /**
     * Clears the map first so only one land shape shows. An area becomes a filled polygon, a
     * length becomes a polyline, and anything else becomes one marker per point. An empty list
     * draws no area or length, but the camera call still runs.
     */
    private fun drawMeasure(latlngs: ArrayList<LatLng>) {
        mMap!!.clear()
        if (markType == MARK_TYPE_AREA) {
            if (latlngs.isNotEmpty()) {
                // The fill keeps the RGB of colorFill and replaces its alpha with 150. For
                // example, 0xFF336699 gives shr 16 and 0xFF = 0x33, shr 8 and 0xFF = 0x66, and and
                // 0xFF = 0x99, so the fill is argb(150, 0x33, 0x66, 0x99).
                mMap!!.addPolygon(
                    PolygonOptions()
                        .addAll(latlngs)
                        .strokeWidth(5f)
                        .strokeColor(Color.parseColor(colorLine))
                        .fillColor(
                            Color.argb(
                                150, Color.parseColor(colorFill).shr(16) and 0xFF, Color.parseColor(colorFill).shr(8) and 0xFF,
                                Color.parseColor(colorFill) and 0xFF
                            )
                        ))
            }

        } else if (markType == MARK_TYPE_LENGTH) {
            if (latlngs.isNotEmpty()) {
                mMap!!
                    .addPolyline(
                        PolylineOptions()
                            .addAll(latlngs)
                            .width(5f)
                            .color(Color.parseColor(colorLine))
                    )
            }
        } else {
            // Marker visibility follows showMarkNumber. The icon is built from dataImage, the
            // latest image bytes, so the markers' look depends on the last picture taken or
            // picked.
            for (mark in latlngs){
                //marker
                mMap!!.addMarker(
                    MarkerOptions()
                        .position(mark)
                        .visible(showMarkNumber)
                        .draggable(true)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerIcon(this,dataImage)))
                )
            }



        }

        // Centers the camera on the drawn points after every draw.
        centerCameraAnim(mMap!!, latlngs) //animate Center

    }

    /**
     * Asks for camera permission. If granted, it creates the temp file and passes the camera app a
     * FileProvider URI under the authority "<package>.provider". getUriForFile needs a provider
     * declared with that authority. The result returns under RC_UPLOAD_CAMERA.
     */
    private fun takePicture() {
        Permission.camera(this@InputPostCommunity, object :
            Permission.SelectListener {
            override fun onListener(isAllow: Boolean) {
                if (isAllow) {
                    imageFile = createTempFile(imageFile)
                    val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // tell the camera app where to save the picture
                    i.putExtra(
                        MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                            this@InputPostCommunity,
                            "$packageName.provider",
                            imageFile!!
                        )
                    )
                    startActivityForResult(
                        Intent.createChooser(i, "Take a picture with"),
                        RC_UPLOAD_CAMERA
                    )
                } else {
                    Toast.makeText(
                        this@InputPostCommunity,
                        resources.getString(R.string.alert_permission),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        })
    }

    /**
     * Builds a new adapter and layout manager on every change instead of notifying the old
     * adapter. The remove callback deletes the first element equal to m and rebuilds.
     */
    private fun setImageAdap() {

        val imageAdapter = ImageModifyAdapter(
            applicationContext,
            this@InputPostCommunity,
            mImageList,
            object : ImageModifyAdapter.SelectListener {
                override fun onMyClickRemove(m: ModelImage, position: Int) {
                    mImageList.remove(m)
                    setImageAdap()
                }

                override fun onMyClickEdit(m: ModelImage, position: Int) {

                }

                override fun onMyClick(m: ModelImage, position: Int) {

                }

            })
        binding.imageRCV.adapter = imageAdapter
        val layoutManager =
            LinearLayoutManager(this@InputPostCommunity, LinearLayoutManager.HORIZONTAL, false)
        binding.imageRCV.layoutManager = layoutManager
        // Rechecks the post button, because an image on its own is enough to enable it.
        validateForm()
    }

    private fun setHashtagAdap() {
        val adapter = HashtagAdapter(
            this@InputPostCommunity,
            hashtagList, object : HashtagAdapter.SelectListener {
                override fun onMyClick(m: PostHashtag, position: Int) {

                    // The tapped hashtag, with a leading space, is appended one character at a
                    // time to whichever field has focus. Each append fires that field's watcher,
                    // so highlighting and validation rerun for every character. If neither field
                    // has focus, nothing is added.
                    if (binding.topicEdt.isFocused) {
                        " ${m.hashtag}".forEach { w ->
                            binding.topicEdt.append("$w")
                        }
                    } else if (binding.textEdt.isFocused) {
                        " ${m.hashtag}".forEach { w ->
                            binding.textEdt.append("$w")
                        }
                    }

                }

            })
        binding.hashtagRCV.adapter = adapter
        val layoutManager =
            LinearLayoutManager(
                this@InputPostCommunity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        binding.hashtagRCV.layoutManager = layoutManager
    }

    /**
     * Dispatches on the request code: speech input, camera picture, gallery file, or selected
     * land.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SPEECH) {
            // Appends the first recognition result to the body field.
            if (data != null && resultCode === RESULT_OK) {
                val thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val txt = thingsYouSaid!![0]
                binding.textEdt!!.append(txt)
            }
        } else if (requestCode === RC_UPLOAD_CAMERA) {
            if (resultCode === RESULT_OK) {
                // Shrinks the camera picture from the temp file with reSize, compresses it to JPEG
                // at quality 80, and keeps the bytes in dataImage and in a new ModelImage. Both
                // dates are the current epoch milliseconds as strings, and the ids are left empty.
                val bitmap: Bitmap? = reSize(imageFile)
                val baos = ByteArrayOutputStream()
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, baos)
                dataImage = baos.toByteArray()
                var modelImage = ModelImage()
                modelImage.createDate = Date().time.toString()
                modelImage.updateDate = Date().time.toString()
                modelImage.dataId = ""
                modelImage.groupId = ""
                modelImage.noteId = ""
                modelImage.image = dataImage
                mImageList.add(modelImage)
                setImageAdap()
            }

        } else if (requestCode == RC_UPLOAD_FILE) {
            if (data != null) {
                // reSize returns a file whose bytes are read back through the content resolver,
                // and use closes the stream. If the file is missing or cannot be read, the method
                // returns without adding an image.
                val file: File? = reSize(data.data)
                val uri = Uri.fromFile(file)
                try {
                    val iStream: InputStream = contentResolver.openInputStream(uri)!!
                    dataImage = iStream.use { getBytes(it) }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    return
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
                var modelImage = ModelImage()
                modelImage.createDate = Date().time.toString()
                modelImage.updateDate = Date().time.toString()
                modelImage.dataId = ""
                modelImage.groupId = ""
                modelImage.noteId = ""
                modelImage.image = dataImage
                mImageList.add(modelImage)
                setImageAdap()

            }
        } else if (requestCode == FIND_DATA && data != null) {

            // status is replaced by the returned "status" extra. The record is loaded by the "id"
            // extra, which defaults to 0 when absent, and its coordinates, center and mark type
            // replace any land already attached.
            status = data.getStringExtra("status")
            val loadData = functionData.getdataModelById(data.getLongExtra("id", 0).toString())
            val dataCoordinates = convertStringToLatLngOfRemem(loadData.dataLatLng)
            // Centers the camera here; drawMeasure centers it again after drawing.
            centerCameraAnim(mMap, dataCoordinates)

            postCoordinates = ArrayList()
            dataCoordinates.forEach {
                postCoordinates!!.add(GeoPoint(it.latitude, it.longitude))
            }
            val centerPointLatLng = getPolygonCenterPoint(dataCoordinates)
            postCoordinatesCenter = GeoPoint(centerPointLatLng.latitude, centerPointLatLng.longitude)
            markType = loadData.markType
            drawMeasure(dataCoordinates)
            validateForm()
        }
    }

    /**
     * The post button is enabled when any of topic, body, images or land is present, checked in
     * that order. The last branch is reached only when all four are absent, so its condition
     * always holds there. The add-land control is hidden once land is attached.
     */
    private fun validateForm() {
        if (binding.topicEdt.text.toString().isNotEmpty()) {
            binding.addPostRL.background = resources.getDrawable(R.drawable.bg_radius_accent)
            binding.addPostRL.isClickable = true

        } else if (binding.textEdt.text.toString().isNotEmpty()) {
            binding.addPostRL.background = resources.getDrawable(R.drawable.bg_radius_accent)
            binding.addPostRL.isClickable = true
        } else if (mImageList.isNotEmpty()) {
            binding.addPostRL.background = resources.getDrawable(R.drawable.bg_radius_accent)
            binding.addPostRL.isClickable = true
        } else if (postCoordinates != null) {
            binding.addPostRL.background = resources.getDrawable(R.drawable.bg_radius_accent)
            binding.addPostRL.isClickable = true
        } else if (binding.textEdt.text.toString().isEmpty() && mImageList.isEmpty() && postCoordinates == null) {
            binding.addPostRL.background = resources.getDrawable(R.drawable.bg_radius_gray)
            binding.addPostRL.isClickable = false
        }
        if (postCoordinates == null) {
            binding.addMeasureRL.visibility = View.VISIBLE
        } else {
            binding.addMeasureRL.visibility = View.GONE
        }
    }

    /**
     * Shows progress, resets the counters and the image draft list, and reserves a new post id
     * with document().id, which writes nothing. Every image is uploaded under that id. Success
     * listeners run later, so with an empty list both counts are 0 and post runs immediately. With
     * images, post is left to the upload success path, which is handed keyRef.
     */
    private fun uploadFileImage() {
        showProgressDialog(this@InputPostCommunity)
        imageSize = 0
        imageSent = 0
        postImageDaft.clear()
        val firebaseFirestore = FirebaseFirestore.getInstance()
        val postRef = firebaseFirestore.collection("community").document("version200")
            .collection("post")
        val keyRef = postRef.document().id
        mImageList.forEachIndexed { i, file ->
            uploadFromFile(i, file.image, "image$i", keyRef)
        }
        if (imageSize == imageSent) {
            post(keyRef)
        }
    }

    private fun uploadFromFile(index: Int, file: ByteArray?, fileName: String, keyRef: String) {

        // Counted before the upload starts, so imageSize reflects every upload begun, whether it
        // succeeds or fails.
        imageSize++

        storageRef = FirebaseStorage.getInstance().reference
        folderRef = storageRef.child("version200").child("community")
            .child("post").child(keyRef)
        // For keyRef K and index 2, the path is version200/community/post/K/image2.
        val fileRef = folderRef.child(fileName)
        // Issues a delete for any object already at this path before the new bytes are put.
        fileRef.delete()

        mUploadTask = fileRef.putBytes(file!!)
        // A progress dialog is shown for each upload and hidden on failure, on success or when
        // paused. On success, InputPostCommunityUploadListener receives the file's storage path,
        // this activity and keyRef.
        showProgressDialog(this@InputPostCommunity)
        val path = fileRef.path
        mUploadTask.addOnFailureListener {
            hideProgressDialog()
        }.addOnSuccessListener {
            hideProgressDialog()
            InputPostCommunityUploadListener(path, this@InputPostCommunity, keyRef).invoke(it)
        }.addOnProgressListener {
        }.addOnPausedListener {
            hideProgressDialog()
        }
    }

    /**
     * Writes the Post document under the same id as the image folder. One Calendar read gives
     * identical create, update and interaction timestamps, and the counters start at zero.
     * Hashtags are taken from body plus a space plus topic; the space keeps the body's last word
     * apart from the topic's first, so body "rice" and topic "#farm" scan as "rice #farm", not
     * "rice#farm". status is always "pub".
     */
    fun post(keyRef: String) {
        val firebaseFirestore = FirebaseFirestore.getInstance()
        val postRef = firebaseFirestore.collection("community").document("version200")
            .collection("post").document(keyRef)
        val c = Calendar.getInstance()
        val modelPost = Post()
        modelPost.keyRef = keyRef
        modelPost.createDate = Timestamp(c.time)
        modelPost.updateDate = Timestamp(c.time)
        modelPost.createBy = mUser?.uid
        modelPost.profileName = mUser?.name
        modelPost.profileImageUrl = mUser?.imageUrl


        modelPost.postType = postType
        modelPost.postLikeCount = 0
        modelPost.postCommentCount = 0

        // GeoFire Data
        modelPost.postCoordinates = postCoordinates
        modelPost.postCoordinatesCenter = postCoordinatesCenter

        postCoordinatesCenter?.let {
            // Compute the geohash of the post's center point
            val postLocation = GeoLocation(postCoordinatesCenter!!.latitude, postCoordinatesCenter!!.longitude)
            // The GeoFire geohash of the center point supports geohash range queries. Posts
            // without land get no geohash.
            val geohash = GeoFireUtils.getGeoHashForLocation(postLocation)
            modelPost.geohash = geohash
        }

        modelPost.postCoordinatesType = markType
        modelPost.postImage = postImageDaft
        modelPost.postTopic = binding.topicEdt.text.toString()
        modelPost.postText = binding.textEdt.text.toString()
        modelPost.interactionDate = Timestamp(c.time)
        modelPost.engagements = 0
        modelPost.peopleReached = 0
        modelPost.hashtags = SmartTextViewHelper.getHashtags(binding.textEdt.text.toString() + " " + binding.topicEdt.text.toString())
        modelPost.language = currentLanguage.getLanguage()
        modelPost.status = "pub"
        // The screen is finished only when the write succeeds; the progress dialog is hidden either way.
        // Hashtags are registered after that.
        postRef.set(modelPost).addOnSuccessListener {
            hideProgressDialog()
            modelPost.hashtags?.forEach{
                FirebaseUtils.addHashtag(this,it)
            }
            Toast.makeText(applicationContext, "โพสเรียบร้อย", Toast.LENGTH_SHORT).show()
            finish()
        }.addOnFailureListener {
            hideProgressDialog()
            Toast.makeText(applicationContext, it.localizedMessage ?: getString(R.string.alert), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * MapView requires the host to forward its lifecycle callbacks. Start and resume are forwarded
     * after super; pause, stop and destroy are forwarded before super.
     */
    protected override fun onStart() {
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
     * Forwarded so the MapView can release memory along with the activity.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }

    /**
     * No menu item is handled here; every selection goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.getItemId()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Snapshot of one liker's profile with timestamps. It is embedded in the like lists of
     * PostTemplate, PostCommentTemplate and PostReplyTemplate.
     */
    data class Like(
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null
    )

    /**
     * Points at a post, comment and reply by DocumentReference and carries both the sender's and
     * the recipient's profile fields. visit defaults to false.
     */
    data class Notification(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var postKeyPath: DocumentReference? = null,
        var commentKeyPath: DocumentReference? = null,
        var replyKeyPath: DocumentReference? = null,
        var profileNameFrom: String? = null,
        var profileImageUrlFrom: String? = null,
        var uidFrom: String? = null,
        var profileNameTo: String? = null,
        var profileImageUrlTo: String? = null,
        var uidTo: String? = null,
        var type: String? = null,
        var visit: Boolean = false,
        var language: String? = null
    )

    // Community post document; counters start at zero, all other fields unset.
    data class Post(
        var keyRef:String? = null,
        var createDate:Timestamp? = null,
        var updateDate:Timestamp? = null,
        var profileName:String? = null,
        var profileImageUrl:String? = null,
        var createBy:String? = null,
        var locationPlace:String? = null,
        var postTopic:String? = null,
        var postText:String? = null,
        var postType: String? = null,
        var postImage: ArrayList<PostImage>? = null,
        var postCoordinates: ArrayList<GeoPoint>? = null,
        var postCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var postCoordinatesType:String? = null,
        var interactionDate:Timestamp? = null,
        var postCommentCount: Long? = 0,
        var postLikeCount: Long? = 0,
        var peopleReached: Long? = 0,
        var engagements: Long? = 0,
        var hashtags: ArrayList<String>? = null,
        var language:String? = null,
        var status:String? = null
    )

    // Holds the fields of one community comment.
    data class PostComment (
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null,
        var commentText: String? = null,
        var commentImage: PostImage? = null,
        var commentCoordinates: ArrayList<GeoPoint>? = null,
        var commentCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var commentCoordinatesType: String? = null,
        var commentReplyCount: Long? = null,
        var commentLikeCount: Long? = null,
        var language: String? = null
    ) {

    }

    // Data held for one comment on a community post.
    data class PostCommentTemplate(
        var keyRef: String? = null,

        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,

        var profileName: String? = null,
        var profileImageUrl: String? = null,

        var createBy: String? = null,

        var commentText: String? = null,
        var commentImage: PostImage? = null,

        var commentCoordinates: ArrayList<GeoPoint>? = null,
        var commentCoordinatesCenter: GeoPoint? = null,
        var geohash: String? = null,
        var commentCoordinatesType: String? = null,

        var commentReplyCount: Long? = null,

        var commentLikeCount: Long? = null,
        var likeComment: ArrayList<Like> = arrayListOf(),
        var replyShort: ArrayList<PostReplyShort> = arrayListOf(),

        var language: String? = null
    )

    /**
     * Shape of a document in the hashtags collection, which getHashtag orders by count. The
     * hashtag field is the text appended into the form when its chip is tapped.
     */
    data class PostHashtag(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var count: Long = 0,
        var text: String? = null,
        var hashtag: String? = null
    )

    /**
     * URL and storage path of one uploaded image. It is Serializable, so it can be passed in
     * Intent extras or Bundles.
     */
    data class PostImage(
        var postImageUrl: String? = null,
        var postImagePath: String? = null
    ) : Serializable

    /**
     * The reply field holds another PostReply, so one reply can nest another. Every field
     * defaults, giving the no-argument constructor Firestore mapping needs.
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
        var language: String? = null,
    )


    /**
     * data class for user reply
     */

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

            var likeReply: ArrayList<Like> = ArrayList<Like>(),

            var language: String? = null
    )

    /**
     * data class for user reply short post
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


    // Data holder for one community post
    data class PostTemplate(
        //==============Profile DATA==============
        // ID of the post
        var keyRef: String? = null,

        // Created date and time
        var createDate: Timestamp? = null,

        // Updated date and time
        var updateDate: Timestamp? = null,

        // Profile Name
        var profileName: String? = null,

        // Profile Image URL
        var profileImageUrl: String? = null,

        // User ID
        var createBy: String? = null,

        // Place Location that user select
        var locationPlace: String? = null,

        //==============Post DATA==============

        // Post topic or Title
        var postTopic: String? = null,

        // Post Message or Description
        var postText: String? = null,

        // Post Type
        var postType: String? = null,

        // List of post images
        var postImage: ArrayList<PostImage>? = null,

        // List of coordinates
        var postCoordinates: ArrayList<GeoPoint>? = null,

        // Center point of the coordinates
        var postCoordinatesCenter: GeoPoint? = null,

        // Geohash
        var geohash: String? = null,

        // Coordinates type
        var postCoordinatesType: String? = null,

        //==============Summary DATA==============

        // Interaction date
        var interactionDate: Timestamp? = null,

        // Comment count
        var postCommentCount: Long? = 0,

        // Like count
        var postLikeCount: Long? = 0,

        // People reached
        var peopleReached: Long? = 0,

        // Engagements
        var engagements: Long? = 0,

        //Like
        var likePost: ArrayList<Like> = arrayListOf(),

        // Hashtags
        var hashtags: ArrayList<String>? = null,

        var language: String? = null,

        var status: String? = null
    )
}

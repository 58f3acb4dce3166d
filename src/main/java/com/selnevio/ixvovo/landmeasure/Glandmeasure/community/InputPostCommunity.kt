package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.app.Activity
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

// Form for writing a community post: topic and text with hashtags, images,
// post type and an optional measured land shown on a map.
class InputPostCommunity : BaseMap(), OnMapReadyCallback {


    lateinit var binding: ActivityInputPostCommunityBinding

    private lateinit var mapView: MapView
    var status: String? = null

    //menu Bottomsheet
    var postType: String? = null
    var markType: String? = null


    var mUser: ProfileEdit.User? = null
    var mspanable: Spannable? = null
    var mspanableText: Spannable? = null
    private var mImageList = ArrayList<ModelImage>()
    var hashTagText: String = ""


    private var folderRef: StorageReference?=null
    private var storageRef: StorageReference?=null
    private var imageFile: File? = null
    private  var mUploadTask: UploadTask?=null
    private  var  dataImage:ByteArray?=null
    var imageSent = 0
    var imageSize = 0
    var postImageDaft: ArrayList<PostImage> = ArrayList()


    // Post Lands
    var postCoordinates: ArrayList<GeoPoint>? = null
    var postCoordinatesCenter: GeoPoint? = null

    //hashTag
    var hashTagIsComing = 0
    private var hashtagList = ArrayList<PostHashtag>()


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

        // Sets the starting state of the form. It runs again after every text change, land change
        // or map load.
        validateForm()
    }


    override fun onBackPressed() {
        checkBack()
    }

    private fun getProfile() {

        UserProfile(
            this,
            object : UserProfile.Listener {
                override fun loadSuccess(mUserProfile: ProfileEdit.User, userFirebase: FirebaseUser) {
                    mUser = mUserProfile
                    setUser(userFirebase)
                    // Hashtags are fetched only after the profile has loaded.
                    getHashtag()
                }
            })
    }

    private fun getHashtag() {


        val ref= FirebaseUtils.getFirebaseFireStoreMaster(this)
            .collection("community")
            .document("version200")
            .collection("hashtags")

        // Loads only the 10 hashtags with the highest count. They are appended to hashtagList, and
        // the adapter is set once all of them are in.
        ref.orderBy("count", Query.Direction.DESCENDING).limit(10)
            .get()
            .addOnSuccessListener { documents ->
                for (document in documents) {

                    val obj = document.toObject(PostHashtag::class.java)!!
                    hashtagList.add(obj)

                }
                setHashtagAdap()
            }

    }


    private fun database() {
        databaseInnit(this)

    }

    private fun setWidget() {

        // Only "new" shows the add button. Any other status, including a missing one, shows the
        // update button.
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
        // A missing or unknown postType gets the same icon as "other".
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


    private fun setEvent() {

        val context = this

        //toolbar
        binding.backLL.setOnClickListener { checkBack() }


        //insert post
        binding.imageCameraRL.setOnClickListener {

            // The camera is blocked once 5 images are held.
            if (mImageList.size>=5){
                Toast.makeText(context,getString(R.string.alert_add_image_limit),Toast.LENGTH_SHORT).show()
            }else{
                takePicture()
            }


        }

        binding.imageGalleryRL.setOnClickListener {
            Permission.storage(context!!, GalleryListener(context))
        }

        //menu
        binding.postTypeRL.setOnClickListener {

            val postTypeList: ArrayList<BottomSheetMenu.ModelMenuBottomSheet> =
                ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()

            // Menu order is question, news, share, other.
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
                "+ สร้างโพสของคุณ", PostTypeMenuListener(context)
            )

        }

        //add
        binding.addLandMeasureRL.setOnClickListener {addLandMeasure() }
        binding.addMeasureRL.setOnClickListener { addLandMeasure() }

        binding.layoutMapRL.setOnClickListener { addLandMeasure() }

        //clear LandMeasure
        binding.removeMapRL.setOnClickListener {
            // Dropping the coordinates and re-validating makes the form treat the post as having
            // no land.
            postCoordinates = null
            validateForm()
        }


        //edittext listener
        mspanable = binding.topicEdt.text as Spannable
        // The topic allows 100 characters. The label shows what is left, so 30 typed characters
        // gives "70".
        binding.remainingLabelTV.text = "100"
        binding.topicEdt.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                binding.remainingLabelTV.text =
                    (100 - binding.topicEdt.text.length).toString()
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

    private fun checkBack(){
        // Confirmation is asked only when land, body text or images would be lost. A topic alone
        // exits straight away.
        if (postCoordinates!=null || binding.textEdt.text?.isNotEmpty() == true || mImageList.size>0){

            MyDialog(
                this as Activity,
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


        val someHashtags = SmartTextViewHelper.getHashtags(full_text.toString())
        var start = 0
        val mBackgroundColorSpan1 = BackgroundColorSpan(Color.TRANSPARENT)
        // Covers the whole text with a transparent background before the hashtag spans are laid
        // over it.
        mspanable?.setSpan(mBackgroundColorSpan1, 0, full_text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        for (h in someHashtags) {
            // Searching from the end of the previous match means a repeated tag gets its next
            // occurrence. In "#a x #a" the second "#a" is found at index 5, not 0 again.
            start = full_text.indexOf(h, start)
            val next = start + h!!.length
            val mBackgroundColorSpan =
                BackgroundColorSpan(Color.parseColor("#7035b14a"))//alpha 70
            mspanable?.setSpan(mBackgroundColorSpan, start, next, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            start = next
        }
    }


    /**
     * Opens the land picker with request code FIND_DATA; the chosen measure is expected back
     * through onActivityResult under that code.
     */
    private fun addLandMeasure() {//เลือกที่ดินเพื่อทำโพส
        startActivityForResult(Intent(application, SelectMeasureData::class.java), FIND_DATA)
    }

    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        // MapView must receive onCreate with the saved state before getMapAsync.
        mapView.onCreate(savedInstanceState)
        // The map is a preview only; tapping its layout opens the land picker instead.
        mapView.isClickable = false


        mapView.getMapAsync(this)


    }

    override fun onMapReady(googleMap: GoogleMap) {
        setMMap(googleMap)



        getMMap()!!.setMapType(GoogleMap.MAP_TYPE_HYBRID)
        getMMap()!!.uiSettings.isMapToolbarEnabled = false
        initValue()

        // Consume marker clicks so nothing happens on tap.
        getMMap()!!.setOnMarkerClickListener { marker ->
            true
        }

    }

    /**
     * Runs from onMapReady rather than onCreate because drawMeasure needs the map. Until then
     * postCoordinates stays null even when a "data" extra was passed.
     */
    private fun initValue() {
        if (intent.getStringExtra("data") != null) {
            markType = intent.getStringExtra("markType")
            val data = intent.getStringExtra("data")
            val latlngs = data?.let { convertStringToLatLngOfRemem(it) }
            postCoordinates = ArrayList()
            for (latLng in latlngs!!) {
                postCoordinates!!.add(GeoPoint(latLng.latitude, latLng.longitude))
            }

            // The centre is kept as its own GeoPoint alongside the outline points.
            val centerPoint = getPolygonCenterPoint(latlngs)
            postCoordinatesCenter = GeoPoint(centerPoint.latitude, centerPoint.longitude)

            drawMeasure(latlngs)
            validateForm()
        }
    }

    private fun drawMeasure(latlngs: ArrayList<LatLng>) {
        // The map is cleared first so redrawing a measure never stacks on an earlier drawing.
        getMMap()!!.clear()
        if (markType == MARK_TYPE_AREA) {
            if (latlngs.isNotEmpty()) {
                getMMap()!!.addPolygon(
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
                getMMap()!!
                    .addPolyline(
                        PolylineOptions()
                            .addAll(latlngs)
                            .width(5f)
                            .color(Color.parseColor(colorLine))
                    )
            }
        } else {
            // Any markType other than area or length draws one marker per point instead of a
            // shape.
            for (mark in latlngs){
                //marker
                getMMap()!!.addMarker(
                    MarkerOptions()
                        .position(mark)
                        .visible(showMarkNumber)
                        .draggable(true)
                        .anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromBitmap(createStoreMarkerIcon(this as Activity,dataImage)))
                )
            }



        }

        centerCameraAnim(getMMap()!!, latlngs) //animate Center

    }


    /**
     * Serializable so lists of these can travel in Intent or Bundle extras.
     */
    class PostImage : Serializable {
        var imageBigUrl: String? = null
        var imageBigPath: String? = null
        var imageSmallPath: String? = null
        var imageSmallUrl: String? = null
    }


    /**
     * The no-argument constructor and mutable fields are what document.toObject needs to build
     * this class from Firestore.
     */
    class PostHashtag(){

        var hashtag: String? = null
        var count: Int? = null
        var follower: Int? = null
        var used: Int? = null
        constructor(hashtag: String, count :Int,follower: Int,used: Int) : this() {
            this.hashtag = hashtag
            this.count = count
            this.follower = follower
            this.used = used
        }


    }
}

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

/**
 * Activity that composes a market post (text, hashtags, images and a map location).
 */
class InputPostCommunityMarket : BaseMap(), OnMapReadyCallback {
    lateinit var binding: ActivityInputPostCommunityMarketBinding

    private lateinit var mapView: MapView


    var dataImage: ByteArray? = null
    var imageFile: File? = null

    var mspanable: Spannable? = null
    var mspanableText: Spannable? = null
    var hashTagIsComing = 0
    var hashTagText: String = ""

    var markType: String? = null

    var mUser: ProfileEdit.User? = null
    var status: String? = null
    var postImageDaft: ArrayList<PostImage> = ArrayList()
    var postType: String? = "market"

    var postCoordinates: ArrayList<GeoPoint>? = null
    var postCoordinatesCenter: GeoPoint? = null
    var mImageList: ArrayList<ModelImage> = ArrayList()

    private var storageRef: StorageReference? = null
    private var folderRef: StorageReference? = null
    private var mUploadTask: UploadTask? = null
    private var imageSent = 0
    private var imageSize = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityInputPostCommunityMarketBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be read before setWidget, which picks the add or update button from it.
        status = intent.getStringExtra("status")


        database()
        setWidget()
        setEvent()
        getProfile()
        initMap(savedInstanceState)
        // Runs last so the form state reflects the widgets, profile and map set up above.
        validateForm()

    }

    /**
     * System back goes through the same unsaved-content check as the on-screen back button.
     */
    override fun onBackPressed() {
        checkBack()
    }

    private fun getProfile() {
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                setUser(userFirebase)
            }
        })
    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setWidget() {
        // Any other status, including a missing extra (null), shows the update button instead of
        // the add button.
        if (status == "new") {
            binding.addPostRL.visibility = View.VISIBLE
            binding.updatePostRL.visibility = View.GONE
        } else {
            binding.addPostRL.visibility = View.GONE
            binding.updatePostRL.visibility = View.VISIBLE
        }
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            checkBack()
        }

        binding.addImageRL.setOnClickListener {
            Permission.storage(this, MyPermMultiResul(this))
        }

        binding.addMeasureRL.setOnClickListener {
            addLandMeasure()
        }

        binding.layoutMapRL.setOnClickListener {
            addLandMeasure()
        }

        binding.removeMapRL.setOnClickListener {
            // Dropping the coordinates changes what the form holds, so validation runs again.
            postCoordinates = null
            validateForm()
        }

        mspanable = binding.topicEdt.text as Spannable
        // Matches the count for the still-empty topic before any text change fires.
        binding.remainingLabelTV.text = "100"
        binding.topicEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Counts down from 100 per character, e.g. a 30-character topic shows "70".
                binding.remainingLabelTV.text =
                    (100 - binding.topicEdt.text.length).toString()
                changeTheColorText(binding.topicEdt.text.toString(), mspanable)

                validateForm()
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        mspanableText = binding.textEdt.text as Spannable
        binding.textEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                changeTheColorText(binding.textEdt.text.toString(), mspanableText)

                validateForm()
            }

            override fun afterTextChanged(s: Editable) {}
        })


        binding.addPostRL.setOnClickListener {
            uploadFileImage()
        }

        binding.updatePostRL.setOnClickListener {
        }

    }

    private fun checkBack() {
        // Leaving skips the dialog only with no map coordinates, an empty body text and no images;
        // the topic text is not checked.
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
        val HashTags: ArrayList<String> = SmartTextViewHelper.getHashtags(s)

        val backgroundColorSpan = BackgroundColorSpan(Color.TRANSPARENT)
        // The spans go straight onto the field's own text, which works because an EditText's text
        // is an Editable and so Spannable.
        spanableText?.setSpan(backgroundColorSpan, 0, s.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        var startIndex: Int
        var endIndex = 0
        for (hash in HashTags) {
            // Searching from the end of the previous match maps repeated hashtags to successive
            // occurrences, not all to the first one.
            startIndex = s.indexOf(hash, endIndex)
            endIndex = startIndex + hash.length

            // The color is in #AARRGGBB form, so the leading 0x70 (112 of 255) makes the highlight
            // partly transparent over the text.
            val backgroundColorSpan = BackgroundColorSpan(Color.parseColor("#7035b14a"))
            spanableText?.setSpan(
                backgroundColorSpan,
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }
    }


    private fun addLandMeasure() {
        val i = Intent(application, SelectMeasureData::class.java)
        // The chosen measurement comes back through the FIND_DATA request code.
        startActivityForResult(i, FIND_DATA)
    }

    private fun initMap(savedInstanceState: Bundle?) {
        mapView = findViewById(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        // The preview map takes no taps; layoutMapRL opens the measurement picker instead.
        mapView.isClickable = false
        mapView.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID
        mMap.getUiSettings().setMapToolbarEnabled(false)
        mMap.setOnMapLoadedCallback {

        }
        // Returning true consumes marker taps, so the map neither recenters nor opens an info
        // window.
        mMap.setOnMarkerClickListener { true }
    }


    private fun takePicture() {
        imageFile = createTempFile(imageFile)
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera writes the full image into imageFile through a content URI; the authority
        // packageName + ".provider" must match the FileProvider declared for the app.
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

    private fun setImageAdap() {
        val adapter = ImageModifyAdapter(
            applicationContext, this,
            mImageList,
            object : ImageModifyAdapter.SelectListener {
                override fun onMyClick(m: ModelImage, position: Int) {

                }

                override fun onMyClickEdit(m: ModelImage, position: Int) {

                }

                override fun onMyClickRemove(m: ModelImage, position: Int) {
                    // The list is shared with the adapter; rebuilding it redraws the strip and
                    // reruns validation.
                    mImageList.remove(m)
                    setImageAdap()
                }
            })
        binding.imageRCV.adapter = adapter

        val linearLayoutManager1 = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.imageRCV.layoutManager = linearLayoutManager1

        validateForm()
    }

}

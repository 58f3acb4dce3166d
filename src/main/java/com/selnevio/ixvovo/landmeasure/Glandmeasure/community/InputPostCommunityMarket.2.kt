package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.speech.RecognizerIntent
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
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
import java.util.Date

// This file is part 2 of 9 of the class InputPostCommunityMarket. It holds the
// activity result handling, the form validation, the image upload and the post
// submission. Members declared in other parts that this part uses:
//   val binding: ActivityInputPostCommunityMarketBinding
//   fun setImageAdap()
//   class Post
//   class PostImage : Serializable
class InputPostCommunityMarket : BaseMap(), OnMapReadyCallback {

    var status: String? = null

    private var markType: String? = null
    var postCoordinates: ArrayList<GeoPoint>? = null

    private var mImageList: ArrayList<ModelImage> = ArrayList()

    private var mUser: ProfileEdit.User? = null

    var postImageDaft : ArrayList<PostImage> = arrayListOf()
    var postType : String = "market"

    var postCoordinatesCenter: GeoPoint? = null

    private lateinit var storageRef : StorageReference
    private lateinit var folderRef : StorageReference
    private lateinit var mUploadTask: UploadTask

    private var imageFile: File? = null

    private var dataImage: ByteArray? = null

    private var imageSize: Int = 0
    private var imageSent = 0


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SPEECH -> if (resultCode == RESULT_OK) {
                if (null != data) {
                    val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    // The recognizer returns its hypotheses best first, so only the top one is
                    // used, and it is appended to any text already typed.
                    val s = results!![0]

                    binding.textEdt.append(s)
                }
            }

            RC_UPLOAD_CAMERA -> if (resultCode == Activity.RESULT_OK) {
                val bitmap = reSize(imageFile)
                val bao = ByteArrayOutputStream()
                // Stores the resized camera image as JPEG at quality 80 before it is added to the
                // list.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, bao) //JPEG,100=Max
                dataImage = bao.toByteArray()

                val image = ModelImage()
                // Dates are kept as epoch milliseconds in string form, with create and update set
                // to the same moment.
                image.createDate = Date().time.toString()
                image.updateDate = Date().time.toString()
                image.dataId = ""
                image.groupId = ""
                image.noteId = ""
                image.image = dataImage

                mImageList.add(image)

                setImageAdap()
            }

            RC_UPLOAD_FILE -> if (data != null) {
                // The picked image is resized first, and its bytes are then read back through a
                // file URI.
                val sourceUri = Uri.fromFile(reSize(data.data))

                val iStream: InputStream
                try {
                    iStream = contentResolver.openInputStream(sourceUri)!!
                    dataImage = getBytes(iStream)
                } catch (e1: FileNotFoundException) {
                    e1.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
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

            FIND_DATA -> if (data != null) {
                status = data.getStringExtra("status")

                // The id arrives as a long (0 when absent) but the lookup takes its string form.
                val idLong = data.getLongExtra("id", 0)
                val idString = idLong.toString()

                val dataModel = functionData.getdataModelById(idString)
                val datas = dataModel.dataLatLng
                val latLng = convertStringToLatLngOfRemem(datas)

                centerCameraAnim(mMap,latLng)

                // Replaces any earlier selection, so only the most recently chosen shape's points
                // are posted.
                postCoordinates = arrayListOf()
                for (a in latLng) {
                    postCoordinates!!.add(
                        GeoPoint(a.latitude, a.longitude)
                    )
                }

                // This centre is the point later turned into the geohash when posting.
                val getCenterPoint: LatLng = getPolygonCenterPoint(latLng) // latitude,longitude

                postCoordinatesCenter = GeoPoint(getCenterPoint.latitude, getCenterPoint.longitude)

                markType = dataModel.markType

                // Clears the previous shape before drawing; each branch then fits the camera to
                // the points just drawn.
                mMap.clear()
                when (dataModel.markType) {
                    MARK_TYPE_LENGTH -> centerCamera(mMap!!, drawPolyLine(dataModel!!).points as ArrayList<LatLng>)
                    MARK_TYPE_AREA -> centerCamera(mMap!!, drawPolygon(dataModel!!).points as ArrayList<LatLng>)
                    else -> {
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

                // Runs after postCoordinates is set, so the post button can enable and the
                // add-measure row is hidden.
                validateForm()
            }
        }
    }

    private fun validateForm() {
        // The post button stays disabled only while topic, text, images and coordinates are all
        // empty; any one of them enables it.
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

        // The add-measure row shows only until a shape has been chosen.
        if (postCoordinates == null) {
            binding.addMeasureRL.visibility = View.VISIBLE
        } else {
            binding.addMeasureRL.visibility = View.GONE
        }

    }



    private fun uploadFileImage() {

        showProgressDialog(this)

        val firebaseFirestore = FirebaseFirestore.getInstance()
        val postRef = firebaseFirestore.collection("community").document("version200").collection("post")
        // This generated id is used both as the storage folder for the images and as the Firestore
        // document id, which ties the images to the post.
        val keyRef = postRef.document().id

        var i = 0
        mImageList.forEach { modelImage ->
            uploadFromFile(i, modelImage.image, "image" + i, keyRef)
            i++
        }

        // imageSize is bumped synchronously in each uploadFromFile call, so with no images both
        // counters are still equal here and the post is written at once. Otherwise the last
        // download-URL callback writes it.
        if (imageSize == imageSent) {
            post(keyRef)
        }
    }

    private fun uploadFromFile(sort: Int, byteArray: ByteArray?, nameFile: String, keyRef: String) {

        imageSize++

        val firebaseStorage = FirebaseStorage.getInstance()
        storageRef = firebaseStorage.reference
        folderRef = storageRef.child("version200").child("community").child("post").child(keyRef) // Create a storage reference from our app
        var riversRef = folderRef.child(nameFile)

        // Removes any object already stored under this name; the upload is started without waiting
        // for that call to finish.
        riversRef.delete()

        mUploadTask = riversRef.putBytes(byteArray!!)

        showProgressDialog(this)

        // The storage path is captured now and saved with the image next to its download URL.
        val path = riversRef.path

        mUploadTask.addOnFailureListener {
            hideProgressDialog()
        }.addOnSuccessListener { taskSnapshot ->
            hideProgressDialog()

            taskSnapshot.metadata!!.reference!!.downloadUrl.addOnCompleteListener {


                val image = PostImage()
                image.postImagePath = path
                image.postImageUrl = it.result.toString()

                // Entries are appended as each download URL arrives, so their order follows
                // completion rather than the index i.
                postImageDaft.add(image)

                // When imageSent reaches imageSize, every upload has its URL, and the post is
                // written exactly at that point.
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


    private fun post(keyRef: String) {
        val firebaseFirestore = FirebaseFirestore.getInstance()

        val postRef = firebaseFirestore.collection("community")
            .document("version200").collection("post").document(keyRef)

        val c = Calendar.getInstance()

        val post = Post()
        post.keyRef = keyRef
        // Create and update times come from the same Calendar instant.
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

        // A geohash is only set when a shape centre exists, so posts with no coordinates carry
        // none.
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
        // Text and topic are joined with a space so a tag ending one cannot run into a word
        // starting the other.
        post.hashtags = SmartTextViewHelper.getHashtags(binding.textEdt.text.toString() + " " + binding.topicEdt.text)
        post.language = getCurrentLanguage().language

        post.status = "pub"

        // The screen closes only after the document write succeeds.
        postRef.set(post).addOnSuccessListener {
            hideProgressDialog()

            Toast.makeText(applicationContext, getString(R.string.notify_save_complete), Toast.LENGTH_SHORT).show()

            finish()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId
        return super.onOptionsItemSelected(item)
    }
}

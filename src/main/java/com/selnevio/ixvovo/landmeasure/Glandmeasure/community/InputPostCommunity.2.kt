package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.ImageModifyAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.HashtagAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Date

class InputPostCommunity : BaseMap(), OnMapReadyCallback {

    private lateinit var storageRef: StorageReference
    private lateinit var folderRef: StorageReference
    private lateinit var mUploadTask: UploadTask
    internal var imageSent = 0
    internal var imageSize = 0
    var dataImage: ByteArray? = null
    var mImageList = ArrayList<ModelImage>()
    private var mUser: ProfileEdit.User? = null
    private var postImageDaft = ArrayList<PostImage>()
    var postCoordinates: ArrayList<GeoPoint>? = null
    var status: String? = null
    private var markType: String? = null
    var postType: String? = null
    var hashtagList = ArrayList<PostHashtag>()
    var postCoordinatesCenter: GeoPoint? = null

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

    var imageFile: File? = null

    private fun setImageAdap() {

        val imageAdapter = ImageModifyAdapter(
            applicationContext,
            this@InputPostCommunity,
            mImageList,
            object : ImageModifyAdapter.SelectListener {
                // The removed image is dropped from the list, and the adapter is rebuilt so
                // positions and the form state refresh.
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
        validateForm()
    }

    private fun setHashtagAdap() {
        val adapter = HashtagAdapter(
            this@InputPostCommunity,
            hashtagList, object : HashtagAdapter.SelectListener {
                override fun onMyClick(m: PostHashtag, position: Int) {

                    // The tag is appended, with a leading space, to whichever field has focus. If
                    // neither is focused, nothing is added.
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

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_SPEECH) {
            if (data != null && resultCode === RESULT_OK) {
                val thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // Recognizer results come ordered by confidence; only the best one is appended.
                val txt = thingsYouSaid!![0]
                binding.textEdt!!.append(txt)
            }
        } else if (requestCode === RC_UPLOAD_CAMERA) {
            if (resultCode === RESULT_OK) {
                // The image is read from imageFile, which takePicture created before launching the
                // camera.
                val bitmap: Bitmap? = reSize(imageFile)
                val baos = ByteArrayOutputStream()
                // Camera images are re-encoded as JPEG at quality 80 before being kept in memory.
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, baos)
                dataImage = baos.toByteArray()
                var modelImage = ModelImage()
                // Dates are epoch milliseconds as strings. The id fields stay empty until the
                // image is tied to a record.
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
                val file: File? = reSize(data.data)
                val uri = Uri.fromFile(file)
                try {
                    val iStream: InputStream = contentResolver.openInputStream(uri)!!
                    dataImage = getBytes(iStream)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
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

            status = data.getStringExtra("status")
            // A missing "id" extra falls back to 0.
            val loadData = functionData.getdataModelById(data.getLongExtra("id", 0).toString())
            val dataCoordinates = convertStringToLatLngOfRemem(loadData.dataLatLng)
            centerCameraAnim(mMap, dataCoordinates)

            postCoordinates = ArrayList()
            dataCoordinates.forEach {
                postCoordinates!!.add(GeoPoint(it.latitude, it.longitude))
            }
            // The polygon center becomes the single point used for the geohash.
            val centerPointLatLng = getPolygonCenterPoint(dataCoordinates)
            postCoordinatesCenter = GeoPoint(centerPointLatLng.latitude, centerPointLatLng.longitude)
            markType = loadData.markType
            drawMeasure(dataCoordinates)
            validateForm()
        }
    }

    private fun validateForm() {
        // Any one of topic, text, images or an attached area enables the post button.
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
        // Only one area can be attached; the add-area control hides once coordinates exist.
        if (postCoordinates == null) {
            binding.addMeasureRL.visibility = View.VISIBLE
        } else {
            binding.addMeasureRL.visibility = View.GONE
        }
    }

    private fun uploadFileImage() {
        showProgressDialog(this@InputPostCommunity)
        val firebaseFirestore = FirebaseFirestore.getInstance()
        val postRef = firebaseFirestore.collection("community").document("version200")
            .collection("post")
        // document().id only generates a new id without writing anything. The same key names the
        // Firestore post and the Storage folder of its images.
        val keyRef = postRef.document().id
        mImageList.forEachIndexed { i, file ->
            uploadFromFile(i, file.image, "image$i", keyRef)
        }
        // uploadFromFile raises imageSize at once, but imageSent rises only in async callbacks. So
        // right after the loop the two match only when no image was queued, and the post is
        // written here. Otherwise the last download-URL callback writes it.
        if (imageSize == imageSent) {
            post(keyRef)
        }
    }

    private fun uploadFromFile(index: Int, file: ByteArray?, fileName: String, keyRef: String) {

        imageSize++

        storageRef = FirebaseStorage.getInstance().reference
        // Images go to version200/community/post/<keyRef>/image<i>, matching the Firestore post
        // key.
        folderRef = storageRef.child("version200").child("community")
            .child("post").child(keyRef)
        val fileRef = folderRef.child(fileName)
        // The delete is started without waiting for it, just before the upload to the same name.
        fileRef.delete()

        mUploadTask = fileRef.putBytes(file!!)
        // Each upload shows the dialog; success, failure and pause each hide it.
        showProgressDialog(this@InputPostCommunity)
        val path = fileRef.path
        mUploadTask.addOnFailureListener {
            hideProgressDialog()
        }.addOnSuccessListener {
            hideProgressDialog()
            FirebaseStorage.getInstance().getReference(path).downloadUrl.addOnSuccessListener {
                imageSent++

                var modelPostImage = PostImage()
                // The stored value is the Storage path, not the download URL. The URL request only
                // gates the counter.
                modelPostImage.postImageUrl = path
                // Every image of one post gets keyRef as its id, so postImageId does not tell
                // images apart.
                modelPostImage.postImageId = keyRef
                modelPostImage.postId = keyRef
                postImageDaft.add(modelPostImage)

                // Only the callback that brings imageSent up to imageSize writes the post. A
                // failed upload never increments imageSent, so it never triggers the post.
                if (imageSize == imageSent) {
                    post(keyRef)
                }
            }
        }.addOnProgressListener {
        }.addOnPausedListener {
            hideProgressDialog()
        }
    }

    fun post(keyRef: String) {
        val firebaseFirestore = FirebaseFirestore.getInstance()
        val postRef = firebaseFirestore.collection("community").document("version200")
            .collection("post").document(keyRef)
        val c = Calendar.getInstance()
        val modelPost = Post()
        modelPost.keyRef = keyRef
        // One Calendar instance gives create, update and interaction dates the same instant.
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

        // Without a center point no geohash is set on the post.
        postCoordinatesCenter?.let {
            // Compute the geohash of the post's center point
            val postLocation = GeoLocation(postCoordinatesCenter!!.latitude, postCoordinatesCenter!!.longitude)
            // The geohash of the center lets GeoFire range queries find the post by area.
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
        // Text and topic are joined with a space, so a tag ending one field cannot merge with a
        // word starting the other.
        modelPost.hashtags = SmartTextViewHelper.getHashtags(binding.textEdt.text.toString() + " " + binding.topicEdt.text.toString())
        modelPost.language = currentLanguage.getLanguage()
        modelPost.status = "pub"
        // The progress dialog is hidden and the screen finished only when the write succeeds.
        // Hashtags are registered after that.
        postRef.set(modelPost).addOnSuccessListener {
            hideProgressDialog()
            modelPost.hashtags?.forEach{
                FirebaseUtils.addHashtag(this,it)
            }
            Toast.makeText(applicationContext, "โพสเรียบร้อย", Toast.LENGTH_SHORT).show()
            finish()
        }

    }


}

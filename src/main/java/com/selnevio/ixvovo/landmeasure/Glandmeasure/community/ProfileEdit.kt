/*
 * Lets a signed-in user edit their community profile: name, description, phone number, website
 * links and a profile picture. onCreate loads the stored profile through UserProfile and fills the
 * fields. The picture comes from the camera or the gallery through onActivityResult, which leaves
 * JPEG bytes in dataImage. Saving uploads those bytes to Firebase Storage when present, then
 * writes the text fields, the filtered website list and any new picture URL to the user's
 * Firestore document. websiteList is shared by the RecyclerView adapter and the save step, so rows
 * added or removed show up in what is written.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityProfileEditBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

class ProfileEdit : BaseActivity() {
    /**
     * Temporary file the camera app writes into; set by takePicture and read back when the camera
     * result arrives.
     */
    var imageFile: File? = null
    lateinit var binding : ActivityProfileEditBinding
    var mUser: User? = null
    var websiteList = ArrayList<String>()
    private var folderRef: StorageReference? = null
    private var storageRef: StorageReference? = null
    /**
     * JPEG bytes of a newly chosen picture, or null when none was picked; uploadFileImage uses
     * null to skip the Storage upload.
     */
    var dataImage: ByteArray? = null
    private var mUploadTask: UploadTask? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        database()
        setWidget()
        setEvent()
        setProfile()
        // Clearing dataImage here means a save with no new picture only updates the text fields.
        dataImage = null
    }

    /**
     * Every property has a default, so the class also gets a no-argument constructor, and websites
     * starts as an empty list rather than null.
     */
    data class User(
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var uid: String? = null,
        var name: String? = null,
        var phoneNumber: String? = null,
        var email: String? = null,
        var imageUrl: String? = null,
        var description: String? = null,
        var websites :  ArrayList<String> = ArrayList()
    )

    /**
     * Fields are filled only when the loaded profile is non-null. websiteList is then assigned the
     * same list object as mUser.websites, not a copy, so row edits change both.
     */
    private fun setProfile() {
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(_mUser: User?, _userFirebase: FirebaseUser?) {
                if (_mUser != null) {

                    // get user
                    mUser = _mUser
                    // user must hold the signed-in account, because uploadFromFile and update read
                    // its uid with !! and throw if it is null.
                    user = _userFirebase

                    // set widget
                    Glide.with(this@ProfileEdit).asBitmap().load(mUser!!.imageUrl).circleCrop().into(binding.userIV)
                    binding.nameEdt.setText(mUser?.name)
                    binding.descriptionEdt.setText(mUser?.description)
                    binding.phoneNumberEdt.setText(mUser?.phoneNumber)

                    // get website list
                    websiteList = if (mUser != null) mUser!!.websites else ArrayList()

                    // set listview
                    setWebsiteAdap()
                }
            }
        })
    }

    private fun database() {
        databaseInnit(this)
    }


    /**
     * Tapping the picture opens a bottom sheet with a camera entry and a gallery entry, and
     * MenuSelectListener handles the choice.
     */
    private fun setEvent() {
        binding.backRL.setOnClickListener { finish() }
        binding.userIV.setOnClickListener {
            val menuList = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            menuList.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    "กล้องถ่ายรุป", "",
                    R.drawable.ic_camera_black
                )
            )
            menuList.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    "แกลเลอรี่", "",
                    R.drawable.ic_gallery_black
                )
            )
            BottomSheetMenu(this, menuList, null, MenuSelectListener(this))
        }
        binding.addWebsiteRL.setOnClickListener {
            // A new row starts blank. Blank entries are dropped in update, so a row left unfilled
            // is never saved.
            websiteList.add("")
            setWebsiteAdap()
        }
        binding.saveRL.setOnClickListener {
            uploadFileImage()
        }
    }
    internal fun takePicture() {
        // The camera writes the full-size photo into imageFile through a FileProvider URI with the
        // authority packageName + ".provider"; getUriForFile throws if no provider with that
        // authority is declared.
        imageFile = createTempFile(imageFile)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(
            MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                this,
                packageName + ".provider", imageFile!!
            )
        )
        startActivityForResult(
            Intent.createChooser(intent, "Take a picture with"),
            RC_UPLOAD_CAMERA
        )
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Camera result: the photo is read back from imageFile, resized to a Bitmap and compressed
        // to JPEG at quality 80, and those bytes become dataImage.
        if (requestCode == RC_UPLOAD_CAMERA && resultCode == RESULT_OK) {

            // get resize
            val resize = reSize(imageFile)
            val baos = ByteArrayOutputStream()
            resize!!.compress(Bitmap.CompressFormat.JPEG, 80, baos)
            this.dataImage = baos.toByteArray()

            Glide.with(this@ProfileEdit).load(dataImage).centerCrop().into(binding.userIV)

        } else if (requestCode == RC_UPLOAD_FILE && data != null) {
            // Gallery result: the picked URI is resized into a file, and that file's bytes become
            // dataImage. If reSize gives null the method returns early and the previous picture
            // stays; read errors are only printed, so dataImage keeps its old value.
            var inputStream: InputStream? = null
            val resize = reSize(data.data)
            val uriFile = Uri.fromFile(resize ?: return)

            try {
                inputStream = contentResolver.openInputStream(uriFile)
                this.dataImage = getBytes(inputStream!!)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // The stream is closed on every path, including after a failed read.
                inputStream?.close()
            }
            Glide.with(this@ProfileEdit).asBitmap().load(dataImage).circleCrop().into(binding.userIV)

        }
    }

    /**
     * The dialog is shown once for the whole save; the listeners in uploadFromFile and update hide
     * it when the chain ends.
     */
    private fun uploadFileImage() {
        showProgressDialog(this)
        if (dataImage != null) {
            uploadFromFile(dataImage!!, "image")
        }else{
            update("")
        }
    }

    private fun uploadFromFile(
        byteArray: ByteArray,
        fileName: String,
    ) {
        // Create a reference to the file to upload
        val storage = FirebaseStorage.getInstance()
        storageRef = storage.reference
        // Files go under version200/community/user/<uid>, one folder per user.
        folderRef =
            storageRef?.child("version200")?.child("community")?.child("user")
                ?.child(user?.uid!!)
        // The completion listener below fires whether the delete succeeded or failed, so a first
        // upload with no earlier file still goes ahead.
        val storageReference = folderRef!!.child(fileName)
        // Each user has one picture file at a fixed name. The old file is deleted first, and the
        // new bytes are put at the same path once that delete finishes.
        storageReference.delete().addOnCompleteListener {
            // Upload file to Firebase Storage
            mUploadTask = storageReference.putBytes(byteArray)
            showProgressDialog(this)
            mUploadTask!!.addOnFailureListener {
                hideProgressDialog()
            }.addOnSuccessListener { taskSnapshot ->
                val downloadUrlLastImage = taskSnapshot.metadata!!.reference!!.downloadUrl
                downloadUrlLastImage.addOnCompleteListener { task ->
                    if (!task.isSuccessful) {
                        hideProgressDialog()
                    } else {
                        val downloadUrl = task.result
                        // insert data
                        update(downloadUrl.toString())
                    }
                }
            }.addOnProgressListener {
            }.addOnPausedListener {
                // A paused upload is treated as an end and hides the dialog.
                hideProgressDialog()
            }
        }
    }

    private fun update(imageUrl: String) {
        val firestore = FirebaseFirestore.getInstance()
        // Profile documents live at community/version200/user/<uid>. update() only changes an
        // existing document and fails if it is absent, which reaches the failure listener.
        val mGroupRef = firestore.collection("community").document("version200")
            .collection("user").document(
                user?.uid!!
            )
        // data
        val data = HashMap<String, Any>()
        data["updateDate"] = FieldValue.serverTimestamp()
        data["name"] = binding.nameEdt.text.toString()
        data["description"] = binding.descriptionEdt.text.toString()
        data["phoneNumber"] = binding.phoneNumberEdt.text.toString()

        val verifyWeb = ArrayList<String>()
        for(w in websiteList){
            if(w.isNotEmpty()){
                if(URLUtil.isValidUrl(w)){
                    verifyWeb.add(w)
                }
            }
        }

        data["websites"] = verifyWeb


        // An empty imageUrl, as passed when no picture was picked, leaves the stored imageUrl
        // untouched.
        if (imageUrl.isNotEmpty()) {
            data["imageUrl"] = imageUrl
        }

        mGroupRef.update(data).addOnSuccessListener {
            hideProgressDialog()
            Toast.makeText(
                applicationContext,
                getString(R.string.notify_save_complete),
                Toast.LENGTH_SHORT
            ).show()
            // The screen closes only after the write succeeds; on failure it stays open and shows
            // the error.
            finish()
        }.addOnFailureListener { e ->
            hideProgressDialog()
            Toast.makeText(
                applicationContext,
                e.localizedMessage ?: e.toString(),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * A fresh adapter is set on each call, so every row is rebound from websiteList.
     */
    private fun setWebsiteAdap() {
        binding.websiteRCV.adapter = WebsiteAdapter()
        binding.websiteRCV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    inner class WebsiteAdapter : RecyclerView.Adapter<WebsiteAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_social_website_edit, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return websiteList.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val url = websiteList[position]
            // position is captured when the row is bound. Removal uses it, and
            // notifyDataSetChanged then rebinds all rows with their new indices.
            holder.removeRL.setOnClickListener {
                websiteList.removeAt(position)
                notifyDataSetChanged()
            }
            // The tag is set before setText, so anything reading it during the text change that
            // setText sets off sees this row's index.
            holder.websiteEdt.tag = position
            holder.websiteEdt.setText(url)
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var websiteEdt : EditText = itemView.findViewById(R.id.websiteEdt)
            var removeRL: RelativeLayout = itemView.findViewById(R.id.removeRL)
            init {
                // Each holder gets one watcher for its lifetime, added once here rather than on
                // every bind.
                websiteEdt.addTextChangedListener(WebsiteTextWatcher(this@ProfileEdit, this))
            }
        }
    }



    private fun setWidget() {

    }
    override fun onStart() {
        super.onStart()
    }
}

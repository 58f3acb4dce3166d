/*
 * Lets a user create a new project or edit an existing one: a name, a description and a cover
 * image, kept as a Firestore document with the image in Firebase Storage. The "status" extra picks
 * the mode. "new" loads a bundled default image as bytes; any other value loads the project named
 * by the "projectId" extra into mProject and the form. Tapping the add button checks the name. It
 * then either uploads dataImage to Storage and writes the document once the download URL is known,
 * or, with no new bytes, writes the document directly. dataImage, mProject, projectId and status
 * are shared across these asynchronous callbacks, so each step relies on what an earlier one left.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.util.Log
import android.view.MenuItem
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityInputProjectBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.util.Calendar

class InputProject : BaseActivity() {

    private lateinit var binding: ActivityInputProjectBinding
    /**
     * Both Storage references are assigned only in uploadFromFile and must not be read before a
     * save starts.
     */
    private lateinit var storageRef: StorageReference
    private lateinit var folderRef: StorageReference
    /**
     * Only the exact value "new" selects create mode; every other value is treated as an edit.
     */
    var status = ""
    /**
     * Stays empty in create mode; in edit mode it is the Firestore document id and the fallback
     * key when the loaded project has no keyRef.
     */
    var projectId = ""
    var imageFile: File? = null
    var mProject: Project?= null

    private var mUploadTask: UploadTask? = null
    /**
     * Null in edit mode until the user picks a gallery image, and that null is what makes
     * uploadFileImage skip the Storage upload and keep the stored image.
     */
    var dataImage: ByteArray? = null
    /**
     * Filled asynchronously by getProfile; a save made before it arrives writes the creator and
     * member fields as null.
     */
    var mUser : ProfileEdit.User?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputProjectBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // The !! means a missing "status" extra throws, so every caller must pass it.
        status = intent.getStringExtra("status")!!

        this.database()

        this.setWidget()

        this.setEvent()

        getProfile()
    }

    private fun getProfile(){
        UserProfile(this,object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                user = userFirebase
            }

        })
    }




    private fun database() {

        databaseInnit(this)
    }

    private fun setWidget() {
        this.initValue()

    }

    private fun initValue(){

        if(status == "new"){
            // Create mode starts from the bundled picture, so a new project always has bytes to
            // upload once GetBitmap finishes.
            GetBitmap().execute()
        }else{
            projectId = intent.getStringExtra("projectId")!!
            getProject()
            // Edit mode relabels the button; the form fields are filled later by getProject's
            // success listener.
            binding.textButtonTV.setText(getString(R.string.save_edit))
        }
    }
    private fun setEvent() {

        binding.backRL.setOnClickListener{
            finish()
        }

        binding.imageGalleryRL.setOnClickListener{
            val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            startActivityForResult(galleryIntent, RC_UPLOAD_FILE)
        }

        binding.addProjectLL.setOnClickListener{
            if(validateForm()){
                uploadFileImage()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The first recognition result is appended to the name, not substituted for it, so
        // dictation can add to typed text.
        if(requestCode == REQUEST_SPEECH) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                val res: MutableList<String> =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)!!
                val r = res[0]
                binding.nameEdt.append(r)
            }
        }else if(requestCode == RC_UPLOAD_FILE) {
            if (data != null) {

                val selectedImage: Uri? = data.data
                // The picked image goes through reSize and is read back from the resulting file,
                // so only those bytes are uploaded. An image that can't be resized leaves the current one.
                val fileUri = Uri.fromFile(reSize(selectedImage) ?: return)
                try {
                    val iStream: InputStream = contentResolver.openInputStream(fileUri)!!
                    val inputData = getBytes(iStream)
                    this.dataImage = inputData
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // Previews only when bytes are held; after a failed read, any earlier dataImage
                // stays and is shown again.
                dataImage?.let { setImage(it) }
            }
        }
    }

    private fun getProject(){
        FirebaseFirestore.getInstance()
            .collection("project")
            .document("version200")
            .collection("project")
            .document(projectId)
            .get()
            .addOnSuccessListener {
                mProject = it.toObject(Project::class.java)
                // The stored image URL is required here; a project document without one throws
                // inside this listener.
                setImage(mProject?.projectImage?.projectImageUrl!!)
                binding.nameEdt.setText(mProject?.projectName)
                binding.descriptionEdt.setText(mProject?.projectDescription)

            }.addOnFailureListener {
                Log.i("error",it.message.toString())
            }
    }

    /**
     * Accepts anything Glide can load, here a URL string or a byte array, and crops it to fill the
     * view with corners rounded by 20 pixels.
     */
    private fun setImage(any: Any){
        Glide.with(this)
            .load(any)
            .transform(CenterCrop(), RoundedCorners(20))
            .into(binding.imageIV)
    }


    private fun validateForm(): Boolean {
        // Only the name is required; the description may be saved empty.
        if(binding.nameEdt.text.toString().isEmpty()){
            InputError.show(binding.nameEdt,getString(R.string.please_enter))
            return false
        }
        return true
    }

    private fun uploadFileImage(){
        // In edit mode a tap does nothing until getProject has filled mProject, because
        // updateValue writes that object.
        if(status != "new" && mProject == null){
            return
        }
        showProgressDialog(this)
        val pathCollection =
            FirebaseFirestore.getInstance()
                .collection("project")
                .document("version200")
                .collection("post")

        // Example: create mode with the default image gets a fresh id, then upload, then addValue;
        // edit mode with no new picture calls updateValue with a null image, which keeps the
        // stored one.
        if(dataImage!=null){
            // A new project takes a freshly generated document id as its key; an edit keeps the loaded project's key
            val keyRef = if(status == "new") pathCollection.document().id else projectId
            uploadFromFile(this.dataImage!!,"image",keyRef)
        }else{
            val keyRef = mProject?.keyRef
            updateValue(keyRef ?: projectId,null)
        }
    }

    private fun uploadFromFile(
        byteArray: ByteArray,
        fileName: String,
        keyRef: String
    ) {

        val storage = FirebaseStorage.getInstance()
        storageRef = storage.reference
        // Objects sit under one folder per project key, e.g. key "abc" with fileName "image" gives
        // version200/project/image/abc/image, so re-saving an edit reuses the same object path.
        folderRef = storageRef
            .child("version200")
            .child("project")
            .child("image")
            .child(keyRef)
        val fileRef = folderRef.child(fileName)
        // Deletion is only requested; the upload below starts without waiting for it to finish.
        fileRef.delete()
        mUploadTask = fileRef.putBytes(byteArray)

        showProgressDialog(this)

        // The path is captured before the upload so it can be saved beside the download URL in
        // ProjectImage.
        val filePath = fileRef.path
        mUploadTask!!
            .addOnFailureListener {
                hideProgressDialog()
            }
            .addOnSuccessListener { taskSnapshot ->
                hideProgressDialog()
                // The download URL is requested from the uploaded object's reference; the
                // Firestore write happens only after it succeeds, so a failure here leaves the
                // file uploaded but the document unchanged.
                taskSnapshot.metadata!!.reference!!.downloadUrl.addOnCompleteListener { taskLinks ->
                    if (!taskLinks.isSuccessful) {
                        Log.i("error", taskLinks.exception?.message.toString())
                        return@addOnCompleteListener
                    }
                    // Use the download URL here
                    val projectImageFireBase = ProjectImage()
                    projectImageFireBase.projectImagePath = filePath
                    projectImageFireBase.projectImageUrl = taskLinks.result.toString()
                    // status decides whether a full new document is built or the loaded mProject
                    // is overwritten.
                    if(status == "new"){
                        this.addValue(keyRef,projectImageFireBase)
                    }else{
                        this.updateValue(keyRef,projectImageFireBase)
                    }
                }


            }
            .addOnProgressListener { taskSnapshot ->
            }.addOnPausedListener {
                hideProgressDialog()
            }

    }

    /**
     * Builds the whole document from scratch, so the counters keep their zero defaults and the
     * creator is the only member.
     */
    private fun addValue(keyRef:String,projectImageDaft: ProjectImage?){

        val pathCollection =
            FirebaseFirestore.getInstance()
                .collection("project")
                .document("version200")
                .collection("project")
        // Written to the "project" collection under the same key as the Storage folder, tying the
        // document to its image path.
        val keyRefDocument = pathCollection.document(keyRef)


        val cal = Calendar.getInstance()
        val model = Project()
        model.keyRef = keyRef
        model.createDate = Timestamp(cal.time)
        model.updateDate = Timestamp(cal.time)
        model.createBy = mUser?.uid
        model.createName = mUser?.name
        model.createImageUrl = mUser?.imageUrl
        model.projectName = binding.nameEdt.text.toString()
        model.projectDescription = binding.descriptionEdt.text.toString()
        model.member = arrayListOf()
        val member = Member()
        member.profileId = mUser?.uid
        member.profileName = mUser?.name
        member.profileImageUrl = mUser?.imageUrl
        member.profileEmail = mUser?.email
        member.userPermission = UserPermission()
        // The creator receives all eight permissions set to true.
        member.userPermission!!.canConfigPermission = true
        member.userPermission!!.canDataCreate = true
        member.userPermission!!.canDataUpdate = true
        member.userPermission!!.canViewAllData = true
        member.userPermission!!.canEditAllData = true
        member.userPermission!!.canMeasureDragOnScreenData = true
        member.userPermission!!.canImport = true
        member.userPermission!!.canExport = true
        model.member!!.add(member)
        model.projectImage = projectImageDaft

        keyRefDocument.set(model)
            .addOnSuccessListener {
                hideProgressDialog()
                Toast.makeText(applicationContext,getString(R.string.notify_save_complete),Toast.LENGTH_SHORT).show()
                // The form is finished first, so backing out of MainProject does not return here;
                // the new screen is opened for the saved document's key.
                finish();
                val intent = Intent(application, MainProject::class.java)
                intent.putExtra("projectId", model.keyRef)
                startActivity(intent);
            }
    }

    /**
     * Edits the loaded mProject in place rather than building a new one, so fields this form does
     * not show, such as members and counters, are written back as they were read.
     */
    private fun updateValue(keyRef:String,projectImageDaft: ProjectImage?){

        val pathCollection =
            FirebaseFirestore.getInstance()
                .collection("project")
                .document("version200")
                .collection("project")
        val keyRefDocument = pathCollection.document(keyRef)


        val cal = Calendar.getInstance()
        mProject?.updateDate = Timestamp(cal.time)
        // On edit, the create* fields keep their stored values.
        mProject?.projectName = binding.nameEdt.text.toString()
        mProject?.projectDescription = binding.descriptionEdt.text.toString()
        // A null image means no new picture was uploaded, so the stored URL and path stay.
        if(projectImageDaft!=null) {
            mProject?.projectImage = projectImageDaft
        }

        // set replaces the whole document with mProject.
        keyRefDocument.set(mProject!!)
            .addOnSuccessListener {
                hideProgressDialog()
                Toast.makeText(applicationContext,getString(R.string.notify_save_complete),Toast.LENGTH_SHORT).show()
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

    /**
     * Decodes the bundled drawable off the main thread and converts it to bytes; onPostExecute
     * then stores the bytes, shows them and sets the button to the add label.
     */
    inner class GetBitmap: AsyncTask<String, Void, ByteArray>() {

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String?): ByteArray {
            val imgBitmap: Bitmap =
                BitmapFactory.decodeResource(resources, R.drawable.bg_green_land)
            return bitmapToByteArray(imgBitmap)
        }

        override fun onPostExecute(result: ByteArray?) {
            super.onPostExecute(result)
            dataImage = result
            setImage( dataImage!!)
            binding.textButtonTV.setText(getString(R.string.add))

        }

    }

    /**
     * Every parameter has a default, which gives the no-argument constructor that Firestore's
     * toObject needs to build this class from a document.
     */
    data class Project(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var projectName: String? = null,
        var projectDescription: String? = null,
        var createBy: String? = null,
        var createName: String? = null,
        var createImageUrl: String? = null,
        var projectImage: ProjectImage? = null,
        var measureCount : Long = 0,
        var groupCount : Long = 0,
        var member : ArrayList<Member>? = null
        ) : Serializable


    /**
     * One entry of a project's member list, holding the person's profile details and their
     * permissions.
     */
    data class Member(
        var profileId: String? =null,
        var profileName: String? =null,
        var profileImageUrl: String? =null,
        var profileEmail: String? =null,
        var userPermission: UserPermission?=null
    ) : Serializable

    /**
     * Flags are nullable, so a permission missing from a stored document reads as null rather than
     * false.
     */
    data class UserPermission(
        var canConfigPermission: Boolean?=null,
        var canDataCreate: Boolean?=null,
        var canDataUpdate: Boolean?=null,
        var canViewAllData: Boolean?=null,
        var canEditAllData: Boolean?=null,
        var canMeasureDragOnScreenData: Boolean?=null,
        var canImport: Boolean?=null,
        var canExport: Boolean?=null
    ) : Serializable

    /**
     * The URL is what setImage loads; the path records where the file lives in Storage.
     */
    data class ProjectImage(
        var projectImageUrl: String? = null,
        var projectImagePath: String? = null
    ) : Serializable

}

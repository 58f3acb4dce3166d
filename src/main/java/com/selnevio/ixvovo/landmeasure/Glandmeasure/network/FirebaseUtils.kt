/*
 * Selects a test or default Firebase backend from the "isTest" flag in the private "setting"
 * preferences, which is read again on every call, and hands out Realtime Database, Firestore and
 * Storage handles for it. configDatabase has to run before these instances are otherwise used,
 * because Firebase only accepts cache and persistence settings before first use. The Storage
 * helpers show a progress dialog, run one task, hide the dialog and then report through the
 * listener interfaces. The community helpers write posts and hashtags under community/version200
 * in the selected Firestore root.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import android.app.Activity
import android.content.Context
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyApplication
import com.google.firebase.Timestamp
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import java.io.File
import java.util.Date

object FirebaseUtils {

    /**
     * Gives Firestore an unlimited local cache and turns on Realtime Database disk persistence
     * with a 100 MiB cache (100 * 1024 * 1024 = 104,857,600 bytes) for the database the flag
     * selects.
     */
    fun configDatabase(application: MyApplication) {
        val sharedPreferences = application.getSharedPreferences("setting", Context.MODE_PRIVATE)

        // A missing key reads as false, so the default backend is used unless true has been
        // stored.
        val isTest = sharedPreferences.getBoolean("isTest", false)
        // Enable offline persistence

        val settings = FirebaseFirestoreSettings.Builder()
            .setCacheSizeBytes(FirebaseFirestoreSettings.CACHE_SIZE_UNLIMITED)
            .build()
        val fireStoreInstance = FirebaseFirestore.getInstance()
        fireStoreInstance.firestoreSettings = settings

        // Only the selected database gets persistence, so if the flag changes later the other
        // instance runs without this configuration.
        if (isTest) {
            val database = FirebaseDatabase.getInstance("https://test-database.example/")
            database.setPersistenceEnabled(true)
            database.setPersistenceCacheSizeBytes(100 * 1024 * 1024L)
        }else{
            val database = FirebaseDatabase.getInstance()

            database.setPersistenceEnabled(true)
            database.setPersistenceCacheSizeBytes(100 * 1024 * 1024L)

        }
    }

    /**
     * keepSynced(true) on the root asks the client to keep the whole tree mirrored in its local
     * cache, not just the paths that are listened to.
     */
    fun getFirebaseMaster(activity: Activity): DatabaseReference {
        val sharedPreferences = activity.getSharedPreferences("setting", Context.MODE_PRIVATE)
        val isTest = sharedPreferences.getBoolean("isTest", false)

        if (isTest) {
            val firebaseDatabase =
                FirebaseDatabase.getInstance("https://test-database.example/")
            val databaseReference = firebaseDatabase.reference
            databaseReference.keepSynced(true)
            return databaseReference
        } else {

            val firebaseDatabase = FirebaseDatabase.getInstance()
            val databaseReference = firebaseDatabase.reference
            databaseReference.keepSynced(true)
            return databaseReference
        }
    }

    /**
     * In test mode every community path hangs below the uat/uat document, which keeps test writes
     * apart from the default tree.
     */
    fun getFirebaseFireStoreMaster(activity: Activity): DocumentReference {
        val sharedPreferences = activity.getSharedPreferences("setting", Context.MODE_PRIVATE)
        val isTest = sharedPreferences.getBoolean("isTest", false)

        if (isTest) {
            return FirebaseFirestore.getInstance().collection("uat").document("uat")
        } else {

            return FirebaseFirestore.getInstance().document("")
        }
    }

    /**
     * Chooses the Storage bucket with the same flag, so files follow the same test or default
     * split as the databases.
     */
    fun getFirebaseStorageMaster(activity: Activity):FirebaseStorage {

        val sharedPreferences = activity.getSharedPreferences("setting", Context.MODE_PRIVATE)

        val isTest = sharedPreferences.getBoolean("isTest", false)
        val storage:FirebaseStorage
        if (isTest) {
            storage = FirebaseStorage.getInstance("gs://test-storage.example/")
        } else {
            storage = FirebaseStorage.getInstance()
        }
        return  storage
    }

    /**
     * Result callbacks for downloadFromFile.
     */
    interface LoadDownloadListener{
        fun onSuccessDownloadListener(file:File)
        fun onFailureListener(error: Exception)
    }

    /**
     * Result callbacks for uploadFromFile: url is the download URL and path is the object's path
     * inside the bucket.
     */
    interface LoadListener{
        fun onSuccessListener(url:String, path:String)
        fun onFailureListener(error: Exception)
    }

    /**
     * Writes the bytes to folderRef/fileName and hides the dialog on either outcome. On success it
     * makes a second request for the download URL, and a failure in either step goes to
     * onFailureListener.
     */
    fun uploadFromFile(activity: Activity, folderRef: StorageReference, fileName: String, dataImage: ByteArray,loadListener:LoadListener) {

        val dialog=BaseActivity()
        dialog.showProgressDialog(activity)
        val imageRef = folderRef.child(fileName)
        // The delete is started but not waited for, so it runs alongside the upload that follows.
        imageRef.delete()
        val uploadTask = imageRef.putBytes(dataImage)
        uploadTask.addOnFailureListener {  exception ->
            dialog.hideProgressDialog()
            loadListener.onFailureListener(exception)

        }.addOnSuccessListener { taskSnapshot ->
            dialog.hideProgressDialog()
            // If the snapshot carries no metadata reference, neither listener method is called.
            taskSnapshot.metadata?.reference?.downloadUrl?.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val downloadUri = task.result.toString()
                    loadListener.onSuccessListener(downloadUri,imageRef.path)
                } else {
                    task.exception?.let { loadListener.onFailureListener(it) }
                }
            }
        }.addOnProgressListener { taskSnapshot ->
            val progress = 100 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount


        }.addOnPausedListener {}
    }

    /**
     * Downloads the object at folderRef into localFile and passes that same File back on success.
     */
    fun downloadFromFile(activity: Activity, folderRef: StorageReference, localFile: File, loadListener:LoadDownloadListener) {

        val dialog=BaseActivity()
        dialog.showProgressDialog(activity)
        folderRef.getFile(localFile)
            .addOnSuccessListener {
                dialog.hideProgressDialog()
                loadListener.onSuccessDownloadListener(localFile)
            }
            .addOnFailureListener {
                // Handle any errors
                dialog.hideProgressDialog()
                loadListener.onFailureListener(it)
            }

    }

    /**
     * Sets interactionDate to the device's current time. A Firestore update fails if the post
     * document does not exist.
     */
    fun updateInteractionDatePost(activity: Activity, keyRefPost: String){

        val postRef= FirebaseUtils.getFirebaseFireStoreMaster(activity).collection("community").document("version200").collection("post")
        val postDocRef=postRef.document(keyRefPost)
        postDocRef.update("interactionDate",Timestamp(Date())).addOnSuccessListener{

        }


    }

    /**
     * Reads the hashtag document first. If it exists, it refreshes updateDate and increments
     * count; if not, it creates the document with count 1.
     */
    fun addHashtag(activity: Activity, hashtag:String){
        val hashtagsRef= FirebaseUtils.getFirebaseFireStoreMaster(activity).collection("community").document("version200").collection("hashtags")
        val hashtagDocRef=hashtagsRef.document(hashtag)
        hashtagDocRef.get().addOnSuccessListener { dataSnapshot->
            if(dataSnapshot.exists()){
                val postHashtag=dataSnapshot.toObject(InputPostCommunity.PostHashtag::class.java)!!
                postHashtag.updateDate= Timestamp(Date())
                postHashtag.count=postHashtag.count + 1
                // FieldValue.increment is applied on the server, so a stored count of 4 becomes 5
                // even when other clients increment at the same moment. The local count change is
                // not written.
                hashtagDocRef.update("updateDate", postHashtag.updateDate, "count", FieldValue.increment(1)).addOnSuccessListener {

                }
            }else{
                // The document ID is the hashtag string itself, so repeated uses of one hashtag
                // land on the same document.
                val postHashtag= InputPostCommunity.PostHashtag()
                postHashtag.keyRef=hashtag
                postHashtag.createDate=Timestamp(Date())
                postHashtag.updateDate=Timestamp(Date())
                postHashtag.text=hashtag.removeRange(0,0)
                postHashtag.hashtag=hashtag
                postHashtag.count=1
                hashtagDocRef.set(postHashtag).addOnSuccessListener {

                }

            }
        }
    }
}

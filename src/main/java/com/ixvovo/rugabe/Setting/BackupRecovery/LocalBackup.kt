/*
 * Backs up a SQLite database to Firebase Storage under backup/<uid>/ and restores a chosen backup
 * into a local file that is then imported. performBackup asks the database for its backup file and
 * uploads it under a timestamp name, then prunes older backups; performRestore downloads the named
 * object and hands its path to importDB. Both paths share one progress dialog held in the
 * companion object, which must be created by initProgressDialog before it is shown, updated or
 * dismissed. A signed-in Firebase user is required, and the upload callbacks also dereference
 * loadListener with !!.
 */
package com.ixvovo.rugabe.Setting.BackupRecovery

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.Backup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class LocalBackup(var activity: Activity, val loadListener: LoadListener?) {

    var storage: FirebaseStorage? = null    // FireBase reference
    var storageRef: StorageReference? = null
    private var mUploadTask: UploadTask? = null

    private var folderRef: StorageReference? = null // Reference to the user's backup folder
    var user: FirebaseUser? = null
    var mAuth: FirebaseAuth? = null

    /**
     * list is the backup listing taken before this upload; it is only used after a successful
     * upload to delete the older entries.
     */
    fun performBackup(db: SQLiteData, list: ArrayList<Backup.ModelFileBackupRecovery>) {
        val myDataPath = db.backup()
        uploadFromFile(myDataPath, list)
    }

    fun performRestore(db: SQLiteData, itemSelect: String) {
        // Download the selected backup from Firebase and import it
        downloadInLocalFile(db, itemSelect)
    }

    private fun uploadFromFile(myDateBasePath: File, fileList: ArrayList<Backup.ModelFileBackupRecovery>) {   // Method for upload files
        // The fields run from year down to second, so these names sort in time order.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        mAuth = FirebaseAuth.getInstance()
        user = mAuth!!.currentUser
        storage = FirebaseStorage.getInstance()   // Get the FireBase storage instance
        storageRef = storage!!.reference   // Create a storage reference from our app
        // user!! throws if no one is signed in.
        folderRef = storageRef!!.child("backup").child(user!!.uid)
        val riversRef =
            folderRef!!.child(timeStamp + ".db")    // Create a reference named after the timestamp
        val file = Uri.fromFile(myDateBasePath)
        mUploadTask = riversRef.putFile(file)
        initProgressDialog(activity)
        // Cancel reports onPaused rather than onFailure, and the failure listener below skips
        // onFailure because the task is then cancelled.
        mProgressDialog!!.setButton(
            ProgressDialog.BUTTON_NEGATIVE,
            activity.getString(R.string.cancel)
        ) { dialog: DialogInterface?, which: Int ->
            mUploadTask!!.cancel()
            loadListener!!.onPaused()
        }
        // The listener here is empty because the real handler is set on the button after show();
        // getButton returns null before the dialog is shown.
        mProgressDialog!!.setButton(
            ProgressDialog.BUTTON_NEUTRAL,
            activity.getString(R.string.pause)
        ) { dialog: DialogInterface?, which: Int -> }
        mProgressDialog!!.show()
        // The button's own listener keeps the dialog open, so the same button pauses and resumes the upload.
        val pauseButton = mProgressDialog!!.getButton(ProgressDialog.BUTTON_NEUTRAL)
        pauseButton.setOnClickListener {
            // pause() returns false when the task cannot be paused, for example when it is already
            // paused, so the else branch tries resume() instead.
            if (mUploadTask!!.pause()) {
                pauseButton.setText(R.string.resume)
            } else if (mUploadTask!!.resume()) {
                pauseButton.setText(R.string.pause)
            }
        }

        // Register observers to listen for when the upload is done
        mUploadTask!!.addOnFailureListener { dismissProgressDialog()
            if (!mUploadTask!!.isCanceled) loadListener!!.onFailure()
        }.addOnSuccessListener { taskSnapshot ->
            dismissProgressDialog()
            val downloadUrl = taskSnapshot.metadata!!.reference!!.downloadUrl
            downloadUrl.addOnCompleteListener { task: Task<Uri?>? -> }
            // fileList is the listing taken before this upload, newest first, so the new file is not
            // in it. With 20 entries, indices 15 to 19 are deleted, each by its file name (listed
            // without ".db"). The delete results are not observed.
            for (i in fileList.indices) {   // Keep only the first 15 backups in the list and delete the rest
                if (i >= 15) {
                    storageRef!!.child("backup").child(user!!.uid)
                        .child(fileList[i].fileName + ".db").delete()
                }
            }
            loadListener!!.onUploadComplete()
        }.addOnProgressListener { taskSnapshot ->
            val progress =
                (100 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount).toInt()
            // With 512 of 2048 bytes sent, 100 * 512 / 2048 gives 25; multiplying before dividing
            // keeps the integer result from dropping to 0.
            setProgress(progress)
        }.addOnPausedListener { loadListener!!.onPaused() }
    }

    private fun downloadInLocalFile(db: SQLiteData, itemSelect: String) {
        mAuth = FirebaseAuth.getInstance()
        user = mAuth!!.currentUser
        storage = FirebaseStorage.getInstance()   // Get the FireBase storage instance
        storageRef = storage!!.reference   // Create a storage reference from our app
        folderRef = storageRef!!.child("backup").child(user!!.uid)
        val riversRef = folderRef!!.child(itemSelect)
        // The download goes to filesDir/<app_name>/.
        val myPath = activity.filesDir.path + File.separator +
                activity.resources.getString(R.string.app_name) + File.separator
        val file = File(myPath)
        // The fixed name means each restore overwrites the previous downloaded copy.
        val fileLocal = File(myPath, "GLaneMeasure_Recovery.db")

        try {
            // mkdir creates only the last directory level; filesDir already exists. An IOException
            // is only printed, and the download is still started.
            if (!file.exists()) {
                file.mkdir()
            }
            fileLocal.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        val excuterTask = riversRef.getFile(fileLocal)
        LocalBackup.initProgressDialog(activity)
        // Cancel only stops the download, and the failure listener then shows no toast because
        // isCanceled is true.
        LocalBackup.mProgressDialog?.setButton(ProgressDialog.BUTTON_NEGATIVE, activity.getString(R.string.cancel),
            DialogInterface.OnClickListener { dialog, which -> excuterTask.cancel() })
        LocalBackup.mProgressDialog?.show()
        excuterTask.addOnSuccessListener {
                LocalBackup.dismissProgressDialog()
                // importDB runs only after the whole file has been written to fileLocal.
                db.importDB(fileLocal.path)
            }.addOnFailureListener { // Handle failed download
                LocalBackup.dismissProgressDialog()
                if (!excuterTask.isCanceled) {
                    loadListener?.onFailure()
                    ToastUtil.show(activity, activity.getString(R.string.alert_fail_please_try_again))
                }
            }.addOnProgressListener { taskSnapshot ->
                val progress =
                    (100 * taskSnapshot.bytesTransferred / taskSnapshot.totalByteCount).toInt()
                LocalBackup.setProgress(progress)
            }
    }

    /**
     * onPaused is called both when an upload pauses and when the user cancels it.
     */
    interface LoadListener {
        fun onUploadComplete()
        fun onFailure()
        fun onPaused()
    }

    companion object {
        /**
         * One dialog is shared by every instance, and initProgressDialog replaces it, so an
         * operation started while another runs takes over the reference the first one updates and
         * dismisses.
         */
        var mProgressDialog: ProgressDialog? = null

        fun initProgressDialog(context: Context?) {
            mProgressDialog = ProgressDialog(context)
            mProgressDialog!!.setMessage("loading..")
            // The dialog cannot be cancelled with the back key or an outside touch, so only its
            // buttons or dismissProgressDialog close it.
            mProgressDialog!!.setCancelable(false)
            mProgressDialog!!.max = 100
            mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        }

        fun setProgress(progress: Int) {
            // This throws if initProgressDialog has not been called yet.
            mProgressDialog!!.progress = progress
        }

        fun dismissProgressDialog() {
            // Checking for null and isShowing lets this be called when no dialog exists or it is
            // already closed.
            if (mProgressDialog != null) {
                if (mProgressDialog!!.isShowing) {
                    mProgressDialog!!.dismiss()
                }
            }
        }
    }
}

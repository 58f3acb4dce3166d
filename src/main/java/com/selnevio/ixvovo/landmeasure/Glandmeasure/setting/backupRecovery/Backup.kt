/*
 * Shows the signed-in user's backup files stored in Firebase Storage and lets a user for whom
 * isPurchases is true start a new backup through LocalBackup. Each resume runs loadStore, which
 * lists the user's backup folder, fetches each item's metadata separately, adds a model to the
 * shared list as each answer arrives, and rebuilds the RecyclerView adapter. A generation counter
 * makes callbacks from an older listing return early, so a resume during a pending load cannot mix
 * two result sets. The backup button passes a SQLiteData instance and the current list to
 * LocalBackup.performBackup.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.UpgradePremium
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityBackupBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.ixvovo.rugabe.Setting.BackupRecovery.LocalBackup
import java.text.SimpleDateFormat

class Backup : BaseActivity() {

    private lateinit var binding: ActivityBackupBinding
    lateinit var backupLL: LinearLayout

    /**
     * Shared by loadStore, the adapter and performBackup; it fills one entry per metadata
     * callback, so at any moment it may hold only some of the listed files.
     */
    var list = arrayListOf<ModelFileBackupRecovery>()
    /**
     * Raised by every loadStore call; each callback compares it with the value it captured.
     */
    private var loadGeneration = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        database()
        setWidget()
        setEvent()
    }

    private fun setWidget() {

        backupLL = findViewById(R.id.backupLL)

    }

    private fun setEvent() {

        binding.backLL.setOnClickListener {
            finish()
        }

        backupLL.setOnClickListener {

            // When isPurchases is false, no dialog appears: UpgradePremium is started and a long
            // toast is shown instead.
            if (isPurchases(this)){

                val alert = AlertDialog.Builder(this)
                alert.setTitle(getString(R.string.alert))
                alert.setMessage(getString(R.string.alert_confirm_backup))
                alert.setPositiveButton(getString(R.string.confirm)) { _, _ ->

                    val data = SQLiteData(applicationContext, this)
                    // Only onUploadComplete reacts, with a toast and finish(); onPaused and
                    // onFailure leave the screen open with no message.
                    LocalBackup(this, object : LocalBackup.LoadListener {
                        override fun onUploadComplete() {
                            Toast.makeText(this@Backup,getString(R.string.notify_backup_complete),Toast.LENGTH_SHORT).show()
                            finish()
                        }

                        override fun onPaused() {
                        }

                        override fun onFailure() {
                        }

                    }).performBackup(data, list)

                }
                alert.setNegativeButton(getString(R.string.cancel), null)
                alert.show()

            }else {
                val textMasg = getString(R.string.alert_upgrate_premium_for_function_special)
                val intent = Intent(this, UpgradePremium::class.java)
                startActivity(intent)
                Toast.makeText(this,textMasg,Toast.LENGTH_LONG).show()
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    inner class BackupFile : AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()
            showProgressDialog(this@Backup)
        }

        override fun doInBackground(vararg p0: String?): String {
            var result = ""


            return result
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            hideProgressDialog()
        }

    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume refreshes the list after returning from UpgradePremium or any
        // other screen.
        loadStore()
    }


    private fun loadStore(){

        // Example: the first resume captures 1; a second resume before that listing finishes sets
        // 2, so load 1's callbacks see 1 != 2 and return.
        val generation = ++loadGeneration
        mAuth   = FirebaseAuth.getInstance()
        user   = mAuth!!.currentUser

        var storage = FirebaseStorage.getInstance()
        // If there is no current user, user?.uid.toString() yields the string "null", and the path
        // becomes backup/null.
        var fileRef = storage.reference.child("backup").child(user?.uid.toString())


        val listAll = fileRef.listAll()
        listAll.addOnSuccessListener {
            for (item in it.prefixes){
            }

            // Checked before clear(), so a stale listing cannot wipe entries already added by a
            // newer one.
            if (generation != loadGeneration) return@addOnSuccessListener
            list.clear()
            for (item in it.items){

                 // Keeps only digits and underscores; for example, "data_123_45.zip" becomes
                 // "_123_45".
                 val model = ModelFileBackupRecovery(fileName = item.name.toString().replace("[^0-9_]".toRegex(),""))
                 // Metadata requests finish in any order, so each arrival adds its model and calls
                 // setAdap, which re-sorts the list.
                 item.metadata.addOnSuccessListener {
                     if (generation != loadGeneration) return@addOnSuccessListener

                     model.sizeFile = it.sizeBytes.toString()
                     model.createDate = it.creationTimeMillis.toString()

                     list.add(model)

                     setAdap()

                 }.toString()

            }

        }.addOnFailureListener{
            // A listing failure shows the exception text in the base alert, and the list keeps its
            // earlier contents.
            alertBase(this,getString(R.string.alert),it.toString())

        }
    }

    fun setAdap(){
        if (list.size > 1){
            // Compares the millisecond values as strings, which matches numeric order only while
            // they have the same number of digits.
            list.sortByDescending { it.createDate.toString() }
        }
        // Creates a new adapter and layout manager on every call instead of notifying an existing
        // adapter.
        val backupAdapter = BackupAdapter(applicationContext, this)
        binding.backupRecoveryRCV.adapter = backupAdapter
        val mLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.VERTICAL, false
        )
        binding.backupRecoveryRCV.layoutManager = mLayoutManager
    }

    private fun database() {}

    inner class BackupAdapter(private val mContext: Context, activity: Activity) :
        RecyclerView.Adapter<BackupAdapter.ViewHolder>() {

        private val activity: Activity

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var itemCV: CardView = itemView.findViewById(R.id.itemCV)

            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var dateTimeTV: TextView = itemView.findViewById(R.id.dateTimeTV)
            var sizeFileTV: TextView = itemView.findViewById(R.id.sizeFileTV)

            init {
                // Each row's card is disabled when its holder is built, so the list only displays
                // entries.
                itemCV.isEnabled = false
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
            val v = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.custom_listview_backup_recovery, viewGroup, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, i: Int) {
            val oldPatern = SimpleDateFormat("yyyyMMdd_HHmmss")
            // Formats createDate, parsed back from its decimal string, in the device's default
            // locale and time zone.
            val dateTimeFormat = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss")


            viewHolder.nameTV.text = list[i].fileName
            viewHolder.dateTimeTV.text = dateTimeFormat.format(list[i].createDate.toLong())
            viewHolder.sizeFileTV.text = getSizeShow(list[i].sizeFile.toLong())


        }


        /**
         * Both thresholds use a strict >, and integer division truncates. For example, 1,572,864
         * bytes gives "1 MB", 2,048 gives "2 KB", and exactly 1,024 gives "1,024 Bytes".
         */
        private fun getSizeShow(sizeBytes: Long): String{
            var extension = ""
            var size = if (sizeBytes > 1024*1024){
                extension = " MB"
                String.format("%,2d",sizeBytes/1024/1024)
            }else if (sizeBytes > 1024){
                extension = " KB"
                String.format("%,2d",sizeBytes/1024)
            }else {
                extension = " Bytes"
                String.format("%,2d",sizeBytes)
            }

            return size+extension
        }

        override fun getItemCount(): Int {
            return list.size
        }

        init {
            this.activity = activity
        }
    }

    /**
     * All fields are strings: createDate holds creation milliseconds, sizeFile holds bytes, and
     * both are converted with toLong when a row is bound.
     */
    data class ModelFileBackupRecovery(
        var createDate: String = "",
        var fileName: String = "",
        var sizeFile: String = ""
    )

}

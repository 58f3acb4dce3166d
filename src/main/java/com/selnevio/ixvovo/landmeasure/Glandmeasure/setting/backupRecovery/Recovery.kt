/*
 * Lists the backup files stored in Firebase Storage under the signed-in user's uid folder, lets
 * the user pick one, and restores it into the local SQLite data through LocalBackup. Each onResume
 * runs loadStore, which lists the folder and then fetches each file's metadata asynchronously;
 * each metadata result adds an entry to list and rebuilds the adapter through setAdap.
 * BackupAdapter reads the activity's list and itemSelect directly, and tapping a card changes
 * itemSelect. The recovery button restores list[itemSelect], so the selection must point at an
 * entry that is already loaded.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.UpgradePremium
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityRecoveryBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.ixvovo.rugabe.Setting.BackupRecovery.LocalBackup
import java.text.SimpleDateFormat

class Recovery : BaseActivity() {
    private lateinit var binding: ActivityRecoveryBinding
    /**
     * Filled only from metadata callbacks, so its order follows arrival until setAdap sorts it.
     */
    var list = ArrayList<Backup.ModelFileBackupRecovery>()
    /**
     * Index into list of the highlighted backup; it is reset to 0 on every reload, which after
     * sorting is the entry with the largest creation time.
     */
    var itemSelect = 0
    /**
     * Generation counter: each successful listing increments it, so metadata callbacks from an
     * earlier listing can tell they are out of date.
     */
    private var loadCount = 0
    lateinit var recoveryLL: LinearLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecoveryBinding.inflate(layoutInflater)
        val view: View = binding.root
        setContentView(view)
        database()
        setWidget()
        setEvent()
    }

    private fun setWidget() {
        recoveryLL = findViewById(R.id.recoveryLL)
        binding.layoutAlertLL.visibility = View.GONE
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            finish()
        }
        recoveryLL.setOnClickListener(View.OnClickListener {
            // Non-premium users are sent to the upgrade screen and never reach the confirm dialog.
            if (!isPurchases(this@Recovery)) {
                startActivity(Intent(this@Recovery, UpgradePremium::class.java))
                Toast.makeText(
                    this@Recovery,
                    getString(R.string.alert_upgrate_premium_for_function_special),
                    Toast.LENGTH_LONG
                ).show()
                return@OnClickListener
            }
            // With an empty list, list[itemSelect] would throw, so an alert is shown instead.
            if (list.size > 0) {
                val builder = androidx.appcompat.app.AlertDialog.Builder(this@Recovery)
                builder.setTitle(getString(R.string.alert))
                builder.setMessage(getString(R.string.alert_confirm_recovery))
                builder.setPositiveButton(getString(R.string.confirm)) { dialog, which ->
                    val db = SQLiteData(applicationContext, this@Recovery)
                    val localBackup = LocalBackup(this@Recovery, null)
                    // The file name chosen in the adapter is passed on; LocalBackup receives the
                    // SQLiteData instance to restore into.
                    localBackup.performRestore(db, list[itemSelect].fileName)
                }
                builder.setNegativeButton(getString(R.string.cancel), null)
                builder.show()
            } else {
                alertBase(
                    this@Recovery,
                    getString(R.string.alert),
                    getString(R.string.alert_fail_recovery)
                )
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Reloading on every resume refreshes the list after returning from other screens, such as the
     * upgrade screen.
     */
    override fun onResume() {
        super.onResume()
        loadStore()
    }

    private fun loadStore() {
        showProgressDialog(this@Recovery)
        mAuth = FirebaseAuth.getInstance()
        user = mAuth!!.currentUser
        val storage = FirebaseStorage.getInstance()
        // Folder path is backup/<uid>, so each user sees only the files under their own uid.
        val listRef = storage.reference.child("backup").child(user?.uid.toString())
        val listPageTask = listRef.listAll()
        listPageTask.addOnSuccessListener { listResult ->
            hideProgressDialog()
            // The empty-state layout is shown only when the folder holds no files.
            if (listResult.items.size > 0) {
                binding.layoutAlertLL.visibility = View.GONE
            } else {
                binding.layoutAlertLL.visibility = View.VISIBLE
            }
            for (prefix in listResult.prefixes) {
                // All the prefixes under listRef.
            }
            list.clear()
            itemSelect = 0
            // The generation for this listing is captured by the closures below; if the screen
            // resumes again before metadata arrives, loadCount moves on and the old callbacks
            // return without touching list.
            val load = ++loadCount
            for (item in listResult.items) {
                val modelFileBackupRecovery = Backup.ModelFileBackupRecovery()
                modelFileBackupRecovery.fileName = item.name
                item.metadata.addOnSuccessListener { storageMetadata ->
                    if (load != loadCount) return@addOnSuccessListener
                    // Size and creation time are stored as strings and parsed back to Long in
                    // onBindViewHolder.
                    modelFileBackupRecovery.sizeFile = storageMetadata.sizeBytes.toString()
                    modelFileBackupRecovery.createDate =
                        storageMetadata.creationTimeMillis.toString()
                    // Each file is added only after its metadata succeeds, so the list grows one
                    // entry at a time and setAdap runs once per file.
                    list.add(modelFileBackupRecovery)
                    setAdap()
                }.toString()
            }
            // Runs right after the listing, while list is still empty, so rows from a previous
            // load disappear at once.
            setAdap()
        }.addOnFailureListener { e ->
            hideProgressDialog()
            alertBase(this@Recovery, getString(R.string.alert), e.toString())
        }
    }

    /**
     * Rebuilds the adapter and layout manager on every call instead of notifying an existing
     * adapter.
     */
    fun setAdap() {
        if(list.size > 1) {
            // Sorts by the millisecond creation time held as a string, in descending order, so
            // newer backups come first.
            list.sortByDescending { it.createDate }
        }
        val mAdapter = BackupAdapter(applicationContext, this)
        binding.backupRecoveryRCV.adapter = mAdapter
        val layout = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.backupRecoveryRCV.layoutManager = layout
    }

    private fun database() {}
    /**
     * Inner class so it can read the activity's list and itemSelect without copies of its own.
     */
    inner class BackupAdapter(
        private val mContext: Context,
        private val activity: Activity,
    ) : RecyclerView.Adapter<BackupAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var nameTV: TextView
            var dateTimeTV: TextView
            var sizeFileTV: TextView
            var selectIV: ImageView
            init {
                nameTV = itemView.findViewById(R.id.nameTV)
                dateTimeTV = itemView.findViewById(R.id.dateTimeTV)
                sizeFileTV = itemView.findViewById(R.id.sizeFileTV)
                selectIV = itemView.findViewById(R.id.selectIV)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.custom_listview_backup_recovery, parent, false)
            return ViewHolder(view)
        }

        /**
         * Styles the row at itemSelect with white text on the accent card plus the check icon, and
         * all other rows black on white; the date shown is the creation time in milliseconds
         * formatted in the device time zone.
         */
        @SuppressLint("SimpleDateFormat")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val sdf = SimpleDateFormat("yyyyMMdd_HHmmss")
            val formatter = SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss")
            holder.nameTV.text = list[position].fileName
            holder.dateTimeTV.text = formatter.format(list[position].createDate.toLong())
            holder.sizeFileTV.text= getSizeShow(list[position].sizeFile.toLong())
            if(itemSelect == position){
                holder.nameTV.setTextColor(resources.getColor(R.color.colorWhite))
                holder.dateTimeTV.setTextColor(resources.getColor(R.color.colorWhite))
                holder.sizeFileTV.setTextColor(resources.getColor(R.color.colorWhite))
                holder.itemCV.setCardBackgroundColor(resources.getColor(R.color.colorAccent))
                holder.selectIV.visibility  = View.VISIBLE
            }else{
                holder.nameTV.setTextColor(resources.getColor(R.color.colorBlack))
                holder.dateTimeTV.setTextColor(resources.getColor(R.color.colorBlack))
                holder.sizeFileTV.setTextColor(resources.getColor(R.color.colorBlack))
                holder.itemCV.setCardBackgroundColor(resources.getColor(R.color.colorWhite))
                holder.selectIV.visibility = View.GONE
            }
            // The click handler captures the bound position; notifyDataSetChanged rebinds every
            // row so the old highlight is cleared and the new one drawn.
            holder.itemCV.setOnClickListener {
                itemSelect  = position
                notifyDataSetChanged()
            }
        }

        /**
         * Integer division truncates. Example: 2,097,152 bytes gives " 2 MB" (width 2 pads one
         * digit), and 1,500 bytes gives " 1 KB".
         */
        private fun getSizeShow(size: Long): String? {
            var showSize = ""
            // Strictly greater, so exactly 1,048,576 bytes falls to the KB branch and shows "1,024
            // KB", with the comma from the grouping flag.
            if (size > 1048576) {
                val SHOW_UNIT_SIZE = 1024
                showSize = String.format(
                    "%,2d",
                    size / SHOW_UNIT_SIZE / SHOW_UNIT_SIZE
                ) + " MB"
            } else if (size > 1024) {
                val SHOW_UNIT_SIZE = 1024
                showSize = String.format(
                    "%,2d",
                    size / SHOW_UNIT_SIZE
                ) + " KB"
            } else {
                showSize = String.format(
                    "%,2d",
                    size
                ) + " Bytes"
            }
            return showSize
        }

        override fun getItemCount(): Int {
            return list.size // ระบุจำนวน item
        }
    }
}

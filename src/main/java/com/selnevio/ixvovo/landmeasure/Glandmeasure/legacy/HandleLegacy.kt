/*
 * Copies saved groups, plants and their photos from an older on-device database into the current
 * store when the activity opens, then starts ConfigLanguage. onCreate inflates the layout, calls
 * databaseInnit and runs the transfer at once. Groups are inserted first so that each new group id
 * can be written onto its plants. Each photo gets its own note row and image row, and plants not
 * reached through any group are inserted with group id "-". A separate chain, entered through
 * initTransferDataCopy, reads the Users, Group and Plant nodes from Firebase one user at a time,
 * rebuilds the store from them and copies it into a per-user file on external storage.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapMain
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityHandleLegacyBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Function.FunctionGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Function.FunctionImagePlant
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Function.FunctionPlant
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model.ModelPlant
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.ConfigLanguage
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.ixvovo.rugabe.Setting.BackupRecovery.LocalBackup
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.cos
import kotlin.math.sin

/**
 * The back key is ignored, so the transfer or upload is not interrupted from it. The screen is
 * left through completeHandle, the failure dialog's button or onPaused.
 */
class HandleLegacy : BaseMapMain() {
    lateinit var binding: ActivityHandleLegacyBinding
    /**
     * Shape of one child under Group/<uid> in Firebase. Every field has a default, so Kotlin
     * generates the no-argument constructor that getValue needs. Id is a Long and is matched
     * against MPlant.GroupId as text.
     */
    data class MGroup(var CreateDate: String  = "",
                      var GroupColor : String = "",
                      var GroupName : String = "",
                      var Id : Long = 0
    )
    /**
     * One child under Plant/<uid>. GroupId is a string compared with MGroup.Id.toString().
     * TypeMarkId "0" maps to a length mark and any other value, including empty, maps to an area
     * mark.
     */
    data class MPlant(var CreateDate: String = "",
                      var Area : String = "",
                      var CodePlant : String = "",
                      var DataLatLng : String = "",
                      var DetailPlant : String = "",
                      var Distance : String = "",
                      var GroupId : String = "",
                      var LocationName : String = "",
                      var PlantName : String = "",
                      var TypeMarkId : String = ""
    )
    /**
     * Only Uid is read, to build the Group/<uid> and Plant/<uid> paths.
     */
    data class MUsers(var Email : String = "",
                      var Name : String = "",
                      var Uid : String = "",
                      var UrlImage : String = ""
    )

    /**
     * Turns the stored CreateDate text, in year-month-day hour:minute:second form, into epoch
     * milliseconds. Those are saved as strings. Text that does not fit the pattern makes parse
     * throw ParseException, which ends the enclosing method.
     */
    @SuppressLint("SimpleDateFormat")
    val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Position in users of the account now being converted. convertJsonToSQL (when it finds
     * nothing) and writeDB each increment it before fetching the next account.
     */
    var index: Int = 0
    /**
     * Filled by getUsers in the order the Users children arrive.
     */
    var users: ArrayList<MUsers> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHandleLegacyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Log.i("JFkdjfkdfdf","HandleLegacy")

        // Runs before the transfer, which reads the functionGroup, functionData, functionImage and
        // functionNote handles from the base class.
        this.databaseInnit(this)
        setEvent()

        initTransferDataLegacy()
    }

    // Moves groups, plants and their images from the legacy database into the current one
    private fun initTransferDataLegacy() {
        // All four current handles are cleared before anything is inserted, so the result holds
        // only what this pass writes.
        functionGroup.clear()
        functionData.clear()
        functionImage.clear()
        functionNote.clear()

        val legacyPlant = FunctionPlant(this)
        val legacyGroup = FunctionGroup(this)
        val legacyImage = FunctionImagePlant(this)

        // The three legacy handles stay open until the close calls after both loops, because both
        // loops query them.
        legacyPlant.open()
        legacyGroup.open()
        legacyImage.open()

        // Collects every legacy plant reached through a group, so that the ungrouped pass can skip
        // it by id.
        val modelDataFromPlant = arrayListOf<ModelPlant>()
        // Full legacy plant list, scanned later for plants that no group loop reached.
        var modelDataPlant = legacyPlant.modelList
        var modelGroupPlant = legacyGroup.modelList

        for (value in modelGroupPlant) {
            val modelGroup = com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup()

            // The legacy row has a single timestamp, so createDate and updateDate both receive its
            // parsed millisecond value.
            modelGroup.createDate = df.parse(value.createDate)!!.time.toString()
            modelGroup.updateDate = df.parse(value.createDate)!!.time.toString()
            modelGroup.groupName = value.groupName
            modelGroup.groupColor = value.groupColor
            modelGroup.projectId = settingProjectLast
            // The returned key replaces the legacy group id on every plant, note and image
            // inserted for this group.
            val groupId = functionGroup!!.insert(modelGroup)

            // Legacy plants are looked up by the old group id converted to a string.
            for (data in legacyPlant.getModelListByGroupId(value.id.toString())) {
                val modelData = ModelData()

                modelData.createDate = df.parse(data.createDate)!!.time.toString()
                modelData.updateDate = df.parse(data.createDate)!!.time.toString()

                modelData.dataLatLng = data.dataLatLng

                modelData.name = data.plantName
                modelData.detail = data.detailPlant
                modelData.area = data.area
                modelData.length = data.distance
                modelData.locationName = data.locationName
                modelData.groupId = groupId.toString()
                // "0" becomes "length"; every other value becomes "area".
                modelData.markType = if (data.typeMarkId == "0") {
                    "length"

                } else {
                    "area"

                }
                modelData.code = data.codePlant
                // The center comes from the coordinates parsed out of dataLatLng. Its latitude and
                // longitude are stored together with the sine and cosine of each after deg2rad.
                val center = getPolygonCenterPoint(
                    convertStringToLatLngOfRemem(
                        data.dataLatLng
                    )
                )
                modelData.latitudeCenter = center.latitude
                modelData.longitudeCenter = center.longitude
                modelData.radCosLat = cos(deg2rad(center.latitude))
                modelData.radSinLat = sin(deg2rad(center.latitude))
                modelData.radCosLng = cos(deg2rad(center.longitude))
                modelData.radSinLng = sin(deg2rad(center.longitude))
                modelData.projectId = settingProjectLast


                // dataId is the new row key and links this plant's notes and images.
                val dataId = functionData.insert(modelData)

                // The plant's createDate text, not its id, is the key passed to find its legacy
                // photos.
                legacyImage.getModelListByPlantId(data.createDate)
                    .forEach { imagePlant ->
                        val modelNote = ModelNote()
                        // Note timestamps are the current time, while the image row below keeps
                        // the photo's legacy createDate.
                        modelNote.createDate = Date().time.toString()
                        modelNote.updateDate = Date().time.toString()

                        // Each photo gets a white note with normal text and the same fixed title
                        // and body. The image row then points to that note through noteId.
                        modelNote.color = "#ffffff"
                        modelNote.textType = "normal"

                        modelNote.name = "ภาพถ่าย"
                        modelNote.value = "ภาพที่เกี่ยวข้องของคุณ"
                        modelNote.groupId = groupId.toString()
                        modelNote.dataId = dataId.toString()
                        modelNote.projectId = settingProjectLast

                        // noteId must exist before the image row is built, because the image
                        // stores it.
                        val noteId = functionNote!!.insert(modelNote)

                        val modelImage = ModelImage()

                        modelImage.createDate = df.parse(imagePlant.createDate)!!.time.toString()
                        modelImage.updateDate = df.parse(imagePlant.createDate)!!.time.toString()

                        modelImage.dataId = dataId.toString()
                        modelImage.groupId = groupId.toString()
                        modelImage.noteId = noteId.toString()
                        modelImage.projectId = settingProjectLast
                        modelImage.image = imagePlant.image
                        functionImage.insert(modelImage)
                    }
                // Recorded here so the ungrouped loop below does not insert this plant a second
                // time.
                modelDataFromPlant.add(data)
            }
        }

        // Plants that belong to no group
        for (data in modelDataPlant) {
            // The check compares legacy ids. filter walks the whole collected list once for every
            // plant.
            val existing = modelDataFromPlant.filter {
                it.id == data.id
            }
            if (existing.isEmpty()) {
                val modelData = ModelData()
                modelData.createDate = df.parse(data.createDate)!!.time.toString()
                modelData.updateDate = df.parse(data.createDate)!!.time.toString()

                modelData.dataLatLng = data.dataLatLng

                modelData.name = data.plantName
                modelData.detail = data.detailPlant
                modelData.area = data.area
                modelData.length = data.distance
                modelData.locationName = data.locationName
                // "-" marks a plant with no group. The note and image below copy it through
                // modelData.groupId.
                modelData.groupId = "-"
                modelData.markType = if (data.typeMarkId == "0") {
                    "length"

                } else {
                    "area"

                }
                modelData.code = data.codePlant
                val center = getPolygonCenterPoint(
                    convertStringToLatLngOfRemem(
                        data.dataLatLng
                    )
                )
                modelData.latitudeCenter = center.latitude
                modelData.longitudeCenter = center.longitude
                modelData.radCosLat = cos(deg2rad(center.latitude))
                modelData.radSinLat = sin(deg2rad(center.latitude))
                modelData.radCosLng = cos(deg2rad(center.longitude))
                modelData.radSinLng = sin(deg2rad(center.longitude))
                modelData.projectId = settingProjectLast


                val dataId = functionData.insert(modelData)

                legacyImage.getModelListByPlantId(data.createDate)
                    .forEach { imagePlant ->
                        val modelNote = ModelNote()
                        modelNote.createDate = Date().time.toString()
                        modelNote.updateDate = Date().time.toString()

                        modelNote.color = "#ffffff"
                        modelNote.textType = "normal"

                        modelNote.name = "ภาพถ่าย"
                        modelNote.value = "ภาพที่เกี่ยวข้องของคุณ"
                        modelNote.groupId = modelData.groupId
                        modelNote.dataId = dataId.toString()
                        modelNote.projectId = settingProjectLast

                        val noteId = functionNote!!.insert(modelNote)

                        val modelImage = ModelImage()

                        modelImage.createDate = df.parse(imagePlant.createDate)!!.time.toString()
                        modelImage.updateDate = df.parse(imagePlant.createDate)!!.time.toString()

                        modelImage.dataId = dataId.toString()
                        modelImage.groupId = modelData.groupId
                        modelImage.noteId = noteId.toString()
                        modelImage.projectId = settingProjectLast
                        modelImage.image = imagePlant.image

                        functionImage.insert(modelImage)
                    }

            }

        }

        // Reached only if every parse and insert above completed.
        legacyPlant.close()
        legacyGroup.close()
        legacyImage.close()

        // completeHandle deletes the legacy file and opens ConfigLanguage: at once when signed
        // out, after the upload when signed in. onPaused finishes the activity.
        if (user != null) {
            Log.i("JFkdjfkdfdf","user")

            // When a user is set, the rebuilt store is handed to LocalBackup before completeHandle
            // removes the legacy file. performBackup receives an empty list as its second
            // argument.
            val sqLiteData = SQLiteData(applicationContext, this)
            val localBackup = LocalBackup(this,object : LocalBackup.LoadListener {
                override fun onUploadComplete() {
                    // If showing the Toast throws, the error is logged and completeHandle still
                    // runs.
                    try {
                        Toast.makeText(this@HandleLegacy,"Backup Completed",Toast.LENGTH_SHORT).show()
                    }catch (ex: java.lang.Exception) {
                        Log.i("Jfkdjfkjdkfdf","onUploadComplete")
                    }
                    completeHandle()

                }

                override fun onPaused() {
                    finish()
                }

                // On failure a dialog's positive button finishes the activity. completeHandle is
                // never called on this path, so the legacy file is not deleted here.
                override fun onFailure() {
                    try {
                        val myDialog = MyDialog(
                            this@HandleLegacy,
                            "แจ้งเตือน",
                            "เกิดข้อผิดพลาดในการโหลดข้อมูล",
                            null,
                            "ตกลง",
                            true,
                            object : MyDialog.ButtonClickListener {
                                override fun onPButtonClick() {
                                    finish()
                                }
                                override fun onNButtonClick() {

                                }
                            })
                    }catch (ex: java.lang.Exception) {
                        Log.i("Jfkdjfkjdkfdf","onFailure")
                    }

                }

            })
            localBackup.performBackup(sqLiteData, ArrayList())
        } else {
            Log.i("JFkdjfkdfdf","completeHandle")
            completeHandle()
        }

    }

    private fun completeHandle() {
        // getDatabasePath resolves the legacy file name inside the app's database directory. The
        // result of delete is not checked.
        val file = getDatabasePath("BookMapLandMeasure.db").toString()
        File(file).delete()
        val intent = Intent(applicationContext, ConfigLanguage::class.java)
        // markType and data are forwarded only when this activity received extras. Each one is
        // copied even if it is absent, in which case it arrives as null.
        if (this.intent.extras != null) {
            intent.putExtra("markType", this.intent.getStringExtra("markType"))
            intent.putExtra("data", this.intent.getStringExtra("data"))
        }
        startActivity(intent)
        // finish after startActivity removes this screen from the back stack.
        finish()
    }

    /**
     * Starts the Firebase chain. getUsers leads to getGroup, then getPlant, then convertJsonToSQL,
     * each running inside the previous one's callback.
     */
    private fun initTransferDataCopy() {
        getUsers()
    }

    private fun getUsers() {
        val reference = FirebaseDatabase.getInstance().reference
        val query = reference.child("Users")

        // A single-value listener reads the node once and then detaches.
        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {

                for (snapshot: DataSnapshot in dataSnapshot.children) {
                    val user = snapshot.getValue(MUsers::class.java)
                    // A child that maps to null throws NullPointerException through !!.
                    users.add(user!!)

                }
                // Begins with users[index], which is 0 unless index was already advanced.
                getGroup(users[index].Uid)
            }

            override fun onCancelled(error: DatabaseError) {

            }
        })


    }

    /**
     * Reads Group/<uid> once and passes every group to getPlant for the same uid.
     */
    private fun getGroup(uid: String) {
        val reference = FirebaseDatabase.getInstance().reference
        val query = reference.child("Group").child(uid)

        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val groups = ArrayList<MGroup>()
                for (snapshot: DataSnapshot in dataSnapshot.children) {
                    val mGroup = snapshot.getValue(MGroup::class.java)
                    groups.add(mGroup!!)
                }
                getPlant(uid, groups)
            }

            override fun onCancelled(error: DatabaseError) {

            }
        })
    }

    /**
     * Reads Plant/<uid> once, then hands the plants and the groups already fetched to
     * convertJsonToSQL.
     */
    private fun getPlant(uid: String, groups: ArrayList<MGroup>) {
        val reference = FirebaseDatabase.getInstance().reference
        val query = reference.child("Plant").child(uid)

        query.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                val plants = ArrayList<MPlant>()
                for (snapshot: DataSnapshot in dataSnapshot.children) {
                    val mPlant = snapshot.getValue(MPlant::class.java)
                    plants.add(mPlant!!)
                }
                convertJsonToSQL(uid, plants, groups)
            }

            override fun onCancelled(error: DatabaseError) {
            }
        })

    }

    /**
     * Rebuilds the group and data tables from one user's Firebase records. It uses the same field
     * mapping as the legacy transfer but writes no notes or images.
     */
    private fun convertJsonToSQL(
        uid: String,
        plants: ArrayList<MPlant>,
        groups: ArrayList<MGroup>
    ) {
        // Only the group and data tables are cleared here; notes and images are left as they were.
        functionGroup!!.clear()
        functionData!!.clear()

        val plantsInGroups = arrayListOf<MPlant>()
        for (group in groups) {
            val modelGroup = com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup()
            modelGroup.createDate = df.parse(group.CreateDate)!!.time.toString()
            modelGroup.updateDate = df.parse(group.CreateDate)!!.time.toString()
            modelGroup.groupName = group.GroupName
            modelGroup.groupColor = group.GroupColor
            modelGroup.projectId = settingProjectLast
            val groupId = functionGroup!!.insert(modelGroup)
            // A group with Id 3 takes every plant whose GroupId is exactly "3".
            plants.filter {
                it.GroupId == group.Id.toString()
            }.forEach { data ->
                val modelData = ModelData()

                modelData.createDate = df.parse(data.CreateDate)!!.time.toString()
                modelData.updateDate = df.parse(data.CreateDate)!!.time.toString()

                modelData.dataLatLng = data.DataLatLng
                modelData.name = data.PlantName
                modelData.detail = data.DetailPlant
                modelData.area = data.Area
                modelData.length = data.Distance
                modelData.locationName = data.LocationName
                modelData.groupId = groupId.toString()
                modelData.markType = if (data.TypeMarkId == "0") {
                    "length"
                } else {
                    "area"
                }
                modelData.code = data.CodePlant
                val center = getPolygonCenterPoint(
                    convertStringToLatLngOfRemem(
                        data.DataLatLng
                    )
                )
                modelData.latitudeCenter = center.latitude
                modelData.longitudeCenter = center.longitude
                modelData.radCosLat = cos(deg2rad(center.latitude))
                modelData.radSinLat = sin(deg2rad(center.latitude))
                modelData.radCosLng = cos(deg2rad(center.longitude))
                modelData.radSinLng = sin(deg2rad(center.longitude))
                modelData.projectId = settingProjectLast

                functionData!!.insert(modelData)
                // plantsInGroups holds the MPlant objects themselves, so the later check compares
                // whole records.
                plantsInGroups.add(data)

            }
        }

        for (data in plants) {
            // Data-class equality compares all ten fields. An ungrouped record identical in every
            // field to a grouped one is therefore treated as already inserted and skipped.
            val existing = plantsInGroups.filter {
                it == data
            }
            if (existing.isEmpty()) {
                val modelData = ModelData()
                modelData.createDate = df.parse(data.CreateDate)!!.time.toString()
                modelData.updateDate = df.parse(data.CreateDate)!!.time.toString()

                modelData.dataLatLng = data.DataLatLng
                modelData.name = data.PlantName
                modelData.detail = data.DetailPlant
                modelData.area = data.Area
                modelData.length = data.Distance
                modelData.locationName = data.LocationName
                modelData.groupId = "-"
                modelData.markType = if (data.TypeMarkId == "0") {
                    "length"
                } else {
                    "area"
                }
                modelData.code = data.CodePlant
                val center = getPolygonCenterPoint(
                    convertStringToLatLngOfRemem(
                        data.DataLatLng
                    )
                )
                modelData.latitudeCenter = center.latitude
                modelData.longitudeCenter = center.longitude
                modelData.radCosLat = cos(deg2rad(center.latitude))
                modelData.radSinLat = sin(deg2rad(center.latitude))
                modelData.radCosLng = cos(deg2rad(center.longitude))
                modelData.radSinLng = sin(deg2rad(center.longitude))
                modelData.projectId = settingProjectLast


                functionData!!.insert(modelData)
            }

        }
        Log.i(
            "djfkjdfkjdkjfdf",
            functionData!!.modelList.size.toString()
        )

        // If neither table received a row, this user gets no file and the next user's groups are
        // fetched. Otherwise the store is copied out, and writeDB advances to the next user.
        if (functionData!!.modelList.size == 0 && functionGroup!!.modelList.size == 0) {
            index++
            getGroup(users[index].Uid)
        } else {
            getFileDBFromCatch(uid)
        }
    }

    /**
     * validateFolder runs first. sqLiteData.backup() returns the file whose path writeDB copies
     * from.
     */
    private fun getFileDBFromCatch(uid: String) {
        validateFolder()
        val sqLiteData = SQLiteData(applicationContext, this)
        val file = sqLiteData.backup()
        writeDB(file.path, uid)
    }

    /**
     * The target is <external storage>/<app_name>/<uid>/ with a file named by the current time in
     * yyyyMMdd_HHmmss form plus ".db".
     */
    private fun writeDB(inFileName: String, uid: String) {
        @SuppressLint("SimpleDateFormat")
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")

        val dbPath = Environment.getExternalStorageDirectory().toString() +
                File.separator + resources.getString(R.string.app_name) + File.separator + uid
        val dbFolder = File(dbPath)
        val nameFile = File(dbFolder, simpleDateFormat.format(Date()) + ".db")

        try {
            // mkdir creates only the last directory, the uid folder, and none of its missing
            // parents.
            if (!dbFolder.exists()) {
                dbFolder.mkdir()
            }
            nameFile.createNewFile()

        } catch (e: IOException) {
            // An IOException here is printed and the copy below is still attempted.
            e.printStackTrace()

        }

        try {
            val dbFile = File(inFileName)
            val fis = FileInputStream(dbFile)
            val output: OutputStream = FileOutputStream(nameFile)
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            val buffer = ByteArray(1024)
            var length: Int
            while (fis.read(buffer).also { length = it } > 0) {
                output.write(buffer, 0, length)
            }
            output.flush()
            output.close()
            fis.close()

        } catch (e: Exception) {
            try {
                // Any failure during the copy shows a Toast with the exception text. If the Toast
                // itself throws, the error is only logged.
                Toast.makeText(this, "Unable to import database. Retry $e", Toast.LENGTH_SHORT)
                    .show()
            }catch (ex: java.lang.Exception) {
                Log.i("Jfkdjfkjdkfdf","writeDB")
            }

            e.printStackTrace()
        }
        // Runs whether or not the copy succeeded, so each user is visited once before the next.
        index++
        getGroup(users[index].Uid)

    }

    /**
     * Returning without calling super leaves back presses with no effect.
     */
    override fun onBackPressed() {
        return
    }

    private fun setEvent() {

    }
}

/*
 * Tests the Backup and Recovery screens against Firebase Auth and Storage, and the move of an old
 * database through HandleLegacy. signedInFolder signs in and records backup/{uid} in folder, so
 * cleanUp can delete every file a test left there and then sign out. Premium is switched on by
 * writing isPurchases into the "other" preferences, which the tests flip between the free and the
 * premium cases. Local data is seeded through the Function classes, and results are checked by
 * listing or downloading files from the folder or by reading the tables back. Storage calls finish
 * asynchronously, so settle() runs before any task result is read.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.setting

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CheckPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.UpgradePremium
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.SQLiteData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.HandleLegacy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.misc.signInThroughViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.Backup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.Recovery
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Function.FunctionGroup as LegacyGroups
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Function.FunctionImagePlant as LegacyImages
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model.ModelImagePlant as LegacyImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Function.FunctionPlant as LegacyPlants
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model.ModelGroup as LegacyGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.legacy.Database.Model.ModelPlant as LegacyPlant

/** Cloud backup and restore through the Storage stand-in, and the legacy database move. */
@RunWith(RobolectricTestRunner::class)
class BackupRecoveryTest {
    /**
     * This is null until signedInFolder runs, so tests that never sign in skip the file deletion.
     */
    private var folder: StorageReference? = null

    @After
    fun cleanUp() {
        // The listAll result exists only after the first settle. The second settle lets the
        // deletions finish before signing out, because the delete calls may need the session.
        folder?.listAll()?.also { settle() }?.result?.items?.forEach { it.delete() }
        settle()
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * commit writes synchronously, so the flag is in place before the next screen reads it.
     */
    private fun payAsBillingWould() =
        app.getSharedPreferences("other", Context.MODE_PRIVATE).edit().putBoolean("isPurchases", true).commit()

    private fun signedInFolder(): StorageReference {
        signInThroughViewAuthen()
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        return FirebaseStorage.getInstance().reference.child("backup").child(uid).also { folder = it }
    }

    /**
     * Confirms the latest AlertDialog, so it must follow directly after the click that showed it.
     */
    private fun confirm() = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /**
     * Reading result without the settle between listAll and it would find the task unfinished.
     */
    private fun files(ref: StorageReference) = ref.listAll().also { settle() }.result.items

    private fun addGroup(name: String) =
        FunctionGroup(app).apply { open() }.insert(ModelGroup().apply { groupName = name; projectId = "1" })

    // A signed-in premium user's database goes to backup/{uid}; a free user is sent to UpgradePremium.
    @Test
    fun backupUploadsTheDatabaseForPremiumOnly() {
        val backups = signedInFolder()
        addGroup("Field A")
        val free = TestSupport.start(Backup::class.java)
        free.findViewById<View>(R.id.backupLL).performClick()
        // A free user's tap starts UpgradePremium, and the next line checks that nothing is
        // uploaded.
        assertEquals(UpgradePremium::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(files(backups).isEmpty())

        payAsBillingWould()
        // A new Backup screen is started so it sees the premium flag.
        val screen = TestSupport.start(Backup::class.java)
        screen.findViewById<View>(R.id.backupLL).performClick()
        confirm()
        settle()
        val uploaded = files(backups).single()
        // The uploaded name must be eight digits, an underscore, six digits and .db.
        assertTrue(uploaded.name.matches(Regex("\\d{8}_\\d{6}\\.db")))
        val copy = java.io.File.createTempFile("backup", ".db").also { uploaded.getFile(it); settle() }
        // The downloaded file must match SQLiteData.backup() byte for byte.
        assertArrayEquals(SQLiteData(app, screen).backup().readBytes(), copy.readBytes())
        // The screen finishes once the upload is done.
        assertTrue(screen.isFinishing)
    }

    // Pause keeps the upload dialog open, and the same button resumes the upload to its end.
    @Test
    fun pausedBackupResumesFromTheDialog() {
        val backups = signedInFolder()
        payAsBillingWould()
        addGroup("Field C")
        val screen = TestSupport.start(Backup::class.java)
        screen.findViewById<View>(R.id.backupLL).performClick()
        confirm()
        // Running single main-looper tasks until the progress dialog shows stops before the upload
        // completes, which a full settle would not.
        while (ShadowDialog.getLatestDialog() !is ProgressDialog) shadowOf(Looper.getMainLooper()).runOneTask()
        val dialog = ShadowDialog.getLatestDialog() as ProgressDialog
        // The neutral button pauses the upload; the dialog must stay open with no file stored yet.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        settle()
        assertTrue(dialog.isShowing)
        assertEquals(0, files(backups).size)
        // The same neutral button resumes the upload, which then runs to its end.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        settle()
        assertEquals(1, files(backups).size)
        assertTrue(screen.isFinishing)
    }

    // Rule: a backup keeps the newest 15 earlier backups and deletes the older ones.
    @Test
    fun backupKeepsFifteenEarlierBackups() {
        val backups = signedInFolder()
        payAsBillingWould()
        addGroup("Field B")
        // Sixteen earlier backups are stored with names that sort in order. For example, it = 3
        // gives digit 0 and seconds 03, and it = 15 gives digit 1 and seconds 15. The short sleep
        // keeps upload times apart.
        repeat(16) { backups.child("2026010${it / 10}_1200%02d.db".format(it)).putBytes(byteArrayOf(it.toByte())); settle(); Thread.sleep(3) }
        val screen = TestSupport.start(Backup::class.java)
        screen.findViewById<View>(R.id.backupLL).performClick()
        confirm()
        settle()
        val names = files(backups).map { it.name }
        // The 16 earlier backups plus the new one make 17; one deletion leaves 16, and the names
        // are printed if the count differs.
        assertEquals(names.toString(), 16, names.size)
        // The first name stored (it = 0) is the one deleted.
        assertFalse(names.toString(), "20260100_120000.db" in names)
    }

    // A premium user restores a chosen backup over the local database and the app starts again.
    @Test
    fun recoveryRestoresTheBackupAndRestarts() {
        val backups = signedInFolder()
        payAsBillingWould()
        addGroup("Saved field")
        // Closing the readable database first means the file holds the inserted group before its
        // raw bytes are read and uploaded.
        val saved = SQLiteData(app).let { it.readableDatabase.close(); app.getDatabasePath(SQLiteData.SQLite_Name).readBytes() }
        backups.child("20260101_120000.db").putBytes(saved)
        settle()
        // The groups are cleared so only a successful restore can bring "Saved field" back.
        FunctionGroup(app).apply { open() }.clear()

        val screen = TestSupport.start(Recovery::class.java)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutAlertLL).visibility)
        screen.findViewById<View>(R.id.recoveryLL).performClick()
        confirm()
        settle()
        // After restoring, the app restarts through CheckPermission.
        assertEquals(CheckPermission::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val groups = FunctionGroup(app).apply { open() }.modelList.map { it.groupName }
        assertEquals(listOf("Saved field"), groups)
    }

    // The map reminds a signed-in user whose local data has no cloud backup (the reminder
    // leads a free user to UpgradePremium); a backup newer than the data silences it.
    @Test
    fun backupReminderFollowsTheLatestBackup() {
        val backups = signedInFolder()
        // The time one day back, in milliseconds as a string, is used for both createDate and
        // updateDate.
        val yesterday = (System.currentTimeMillis() - 24 * 3600 * 1000L).toString()
        FunctionData(app).apply { open() }.insert(ModelData().apply {
            // The points are "lat,lng" pairs, each ended by "|", three points here.
            projectId = "1"; name = "plot"; markType = "area"; dataLatLng = "13.7,100.5|13.7,100.501|13.701,100.501|"
            createDate = yesterday; updateDate = yesterday
        })
        val main = TestSupport.start(MainActivity::class.java)
        // There is no backup yet, so the reminder card shows.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.backupReminderCV).visibility)
        main.findViewById<View>(R.id.backupReminderBackupTV).performClick()
        // Every started intent is drained, because the tap may start more than one; UpgradePremium
        // must be among them.
        assertTrue(UpgradePremium::class.java.name in generateSequence { shadowOf(app).nextStartedActivity?.component?.className }.toList())
        assertEquals(View.GONE, main.findViewById<View>(R.id.backupReminderCV).visibility)

        backups.child("20261217_000000.db").putBytes(byteArrayOf(1))
        settle()
        // Once the folder holds a backup, a fresh MainActivity keeps the reminder hidden.
        val again = TestSupport.start(MainActivity::class.java)
        assertEquals(View.GONE, again.findViewById<View>(R.id.backupReminderCV).visibility)
    }

    // At start an old BookMapLandMeasure.db moves its groups and plots into the default
    // project, is deleted, and the start goes on to ConfigLanguage.
    @Test
    fun legacyDatabaseIsMovedAtStart() {
        // The legacy tables get one group, two plants (one with group "1" and type "1", one with
        // no group and type "0") and one image.
        LegacyGroups(app).apply { open() }.insert(LegacyGroup().apply { createDate = "2019-05-01 10:00:00"; groupName = "Rice"; groupColor = "#ff0000" })
        val plants = LegacyPlants(app).apply { open() }
        plants.insert(plant("North plot", "1", "1"))
        plants.insert(plant("Fence", "", "0"))
        LegacyImages(app).apply { open() }.insert(LegacyImage().apply { createDate = "2019-05-02 09:00:00"; plantId = "20190502083000"; image = byteArrayOf(1) })
        // With every permission granted, CheckPermission goes on to detect the legacy database and
        // start HandleLegacy.
        TestSupport.grantAll()
        Robolectric.buildActivity(CheckPermission::class.java).setup()
        settle(12)
        val legacy = shadowOf(app).nextStartedActivity
        assertEquals(HandleLegacy::class.java.name, legacy.component!!.className)
        // HandleLegacy is started with the intent CheckPermission produced.
        Robolectric.buildActivity(HandleLegacy::class.java, legacy).setup()
        settle()
        assertEquals(ConfigLanguage::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertFalse(app.getDatabasePath("BookMapLandMeasure.db").exists())

        // The default project the data moved into is read from projectLast.
        val project = app.getSharedPreferences("setting", Context.MODE_PRIVATE).getString("projectLast", "")!!
        val group = FunctionGroup(app).apply { open() }.modelList.single()
        assertEquals("Rice", group.groupName)
        val rows = FunctionData(app).apply { open() }.getModelByProjectIdList(project).associateBy { it.name }
        assertEquals(setOf("North plot", "Fence"), rows.keys)
        // The plant with legacy group "1" points to the new id of the moved group.
        assertEquals(group.id.toString(), rows["North plot"]!!.groupId)
        // Legacy type "1" becomes area and type "0" becomes length.
        assertEquals("area" to "length", rows["North plot"]!!.markType to rows["Fence"]!!.markType)
        // A plant with an empty legacy group gets "-", meaning no group.
        assertEquals("-", rows["Fence"]!!.groupId)
        // Two notes are created, and both belong to the default project.
        assertEquals(listOf(project, project), FunctionNote(app).apply { open() }.modelList.map { it.projectId })
    }

    // For a signed-in user the moved data is backed up to the cloud at once.
    @Test
    fun legacyMoveBacksUpWhenSignedIn() {
        val backups = signedInFolder()
        LegacyPlants(app).apply { open() }.insert(plant("North plot", "", "1"))
        Robolectric.buildActivity(HandleLegacy::class.java).setup()
        settle()
        // When the user is signed in, exactly one backup file is uploaded after the move.
        assertEquals(1, files(backups).size)
        assertFalse(app.getDatabasePath("BookMapLandMeasure.db").exists())
    }

    // A legacy database still at version 2, which already has the image table, is upgraded and moved too.
    @Test
    fun legacyVersionTwoDatabaseIsMoved() {
        // The helper is closed so that the file can be reopened directly on the next line.
        LegacyPlants(app).apply { open() }.apply { insert(plant("North plot", "", "1")) }.close()
        // Flag 0 opens the file read-write, and setting version 2 makes the move take the upgrade
        // path from that version.
        android.database.sqlite.SQLiteDatabase.openDatabase(app.getDatabasePath("BookMapLandMeasure.db").path, null, 0).apply { version = 2 }.close()
        Robolectric.buildActivity(HandleLegacy::class.java).setup()
        settle()
        assertEquals(ConfigLanguage::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(listOf("North plot"), FunctionData(app).apply { open() }.modelList.map { it.name })
    }

    /**
     * Every plant gets the same createDate and the same three-point shape; only the name, group
     * and type vary.
     */
    private fun plant(name: String, groupId: String, type: String) = LegacyPlant().apply {
        createDate = "2019-05-02 08:30:00"; plantName = name; this.groupId = groupId; typeMarkId = type
        dataLatLng = "13.7,100.5|13.7,100.501|13.701,100.501|"; area = "1"; distance = "2"
    }

    // A backup that is gone when the restore starts is reported to the user.
    @Test
    fun recoveryOfAVanishedBackupIsReported() {
        val backups = signedInFolder()
        payAsBillingWould()
        backups.child("20260101_120000.db").putBytes(byteArrayOf(1))
        settle()
        val screen = TestSupport.start(Recovery::class.java)
        // The backup is deleted after the screen has loaded its list but before the restore
        // starts.
        backups.child("20260101_120000.db").delete()
        settle()
        screen.findViewById<View>(R.id.recoveryLL).performClick()
        confirm()
        settle()
        // The failed download must end in this toast.
        assertEquals(app.getString(R.string.alert_fail_please_try_again), ShadowToast.getTextOfLatestToast())
    }
}

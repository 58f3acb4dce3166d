/*
 * Robolectric tests of member management in cloud projects through two screens, ProjectSetting and
 * MemberPermission. Both screens share the add-member dialog, the member list and the per-member
 * permission dialog. Each test signs in users through Cloud so their accounts exist, signs in the
 * owner last and creates the project. It then drives the dialogs and reads the project document's
 * "member" field: an ordered list of maps, each with a "profileId" and a "userPermission" map of
 * booleans. Role names come from the list rows. Every confirming click is followed by
 * TestSupport.settle, so reads see the written document.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.layout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.project
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu.MemberPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu.ProjectSetting
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Project members and roles: ProjectSetting (menu "settings") and MemberPermission (menu "members"). */
@RunWith(RobolectricTestRunner::class)
class MembersTest {
    @Before fun before() = Cloud.signOut()
    @After fun after() = Cloud.signOut()

    /**
     * Generic over the screen class, since both screens take only a "projectId" extra.
     */
    private fun <T : Activity> open(cls: Class<T>, projectId: String) = TestSupport.start(cls) { putExtra("projectId", projectId) }

    /**
     * Casts the project document's "member" field to a list of maps. Tests index it in the order
     * members were added, owner first.
     */
    private fun members(projectId: String) = (doc(project(projectId))!!["member"] as List<*>).map { it as Map<*, *> }

    private fun permission(member: Map<*, *>) = member["userPermission"] as Map<*, *>

    private fun addDialog(screen: Activity): Dialog {
        screen.findViewById<View>(R.id.addMemberLL).performClick()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * The dialog uses its own view with the same id addMemberLL as its confirm button. settle
     * waits for the email lookup and the document write.
     */
    private fun add(dialog: Dialog, email: String) {
        dialog.findViewById<EditText>(R.id.emailEdt).setText(email)
        dialog.findViewById<View>(R.id.addMemberLL).performClick()
        TestSupport.settle()
    }

    /**
     * Lays the list out so every row is bound, then reads each row's role label in adapter order.
     */
    private fun roles(screen: Activity): List<String> {
        val list = screen.findViewById<RecyclerView>(R.id.memberRCV)
        layout(list)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.roleTypeTV).text.toString() }
    }

    /** Opens the first member's dialog, unticks "can configure permissions" and saves. */
    private fun demoteFirst(screen: Activity) {
        val list = screen.findViewById<RecyclerView>(R.id.memberRCV)
        layout(list)
        // Position 0 is the first member in the list, which is the project's creator in these
        // tests.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.itemCV).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<CheckBox>(R.id.canConfigPermissionCB).isChecked = false
        dialog.findViewById<View>(R.id.updateMemberLL).performClick()
        TestSupport.settle()
    }

    // Add a member by email (ProjectSetting): the user found in `users` joins the project document as an editor
    @Test
    fun settingAddsAMemberByEmail() {
        val worker = Cloud.signIn("Worker")
        // The owner signs in last, so the owner's session creates and edits the project.
        val owner = Cloud.signIn()
        val id = Cloud.newProject(owner)
        val screen = open(ProjectSetting::class.java, id)
        add(addDialog(screen), worker.email!!)
        val added = members(id)[1]
        assertEquals(worker.uid, added["profileId"])
        // An added member gets the editor preset by default: data creation is allowed but
        // permission configuration is not.
        assertEquals(false, permission(added)["canConfigPermission"])
        assertEquals(true, permission(added)["canDataCreate"])
        assertEquals(listOf("Owner", "Editor"), roles(screen))
        // This screen's title text carries the member count, (2) here; MemberPermission shows its
        // own form of the title.
        assertEquals("จัดการสมาชิก(2)", screen.findViewById<TextView>(R.id.titleTV).text.toString())
    }

    // Add a member by email (MemberPermission)
    @Test
    fun memberScreenAddsAMemberByEmail() {
        val worker = Cloud.signIn("Worker")
        val id = Cloud.newProject(Cloud.signIn())
        val screen = open(MemberPermission::class.java, id)
        val dialog = addDialog(screen)
        // The viewer preset is chosen before adding, so the new member cannot create data.
        dialog.findViewById<RadioButton>(R.id.viewerRB).performClick()
        add(dialog, worker.email!!)
        // The value is true only for a member who can both view all data and create data: the
        // owner yes, the viewer no.
        assertEquals(listOf(true, false), members(id).map { permission(it)["canViewAllData"] == true && permission(it)["canDataCreate"] == true })
        assertEquals(listOf("Owner", "Viewer"), roles(screen))
        assertEquals("Members (2)", screen.findViewById<TextView>(R.id.titleTV).text.toString())
    }

    // Rules (ProjectSetting): a changed box makes the role custom without changing the editor preset;
    // an unknown email adds nobody; the last member able to manage permissions can't lose that right, not even by a later save
    @Test
    fun settingRoleRules() {
        val worker = Cloud.signIn("Worker")
        val helper = Cloud.signIn("Helper")
        val id = Cloud.newProject(Cloud.signIn())
        val screen = open(ProjectSetting::class.java, id)
        var dialog = addDialog(screen)
        // Unticking a single box switches the preset radio to custom.
        dialog.findViewById<CheckBox>(R.id.canExportCB).isChecked = false
        assertTrue(dialog.findViewById<RadioButton>(R.id.customRB).isChecked)
        add(dialog, worker.email!!)
        assertEquals(false, permission(members(id)[1])["canExport"])
        // A newly opened dialog starts on the editor preset with canExport ticked, so the earlier
        // change did not alter the preset.
        dialog = addDialog(screen)
        assertTrue(dialog.findViewById<RadioButton>(R.id.editorRB).isChecked)
        assertTrue(dialog.findViewById<CheckBox>(R.id.canExportCB).isChecked)

        // An email that matches no user adds nobody, and the dialog stays open.
        add(dialog, "nobody@example.com")
        assertEquals(2, members(id).size)
        assertTrue(dialog.isShowing)

        // The sole admin tries to drop their own right to configure permissions; the stored value
        // stays true.
        demoteFirst(screen)
        assertEquals(true, permission(members(id)[0])["canConfigPermission"])
        // A later add saves the member list again, and the owner still keeps the right while both
        // added members have it false.
        add(addDialog(screen), helper.email!!)
        assertEquals(listOf(true, false, false), members(id).map { permission(it)["canConfigPermission"] })
    }

    // Rules (MemberPermission): a member's role can be changed, but the last member able to manage permissions keeps that right
    @Test
    fun memberScreenKeepsAnAdmin() {
        val worker = Cloud.signIn("Worker")
        val id = Cloud.newProject(Cloud.signIn())
        val screen = open(MemberPermission::class.java, id)
        // Same rule on this screen: demoting the only admin is refused.
        demoteFirst(screen)
        assertEquals(listOf(true), members(id).map { permission(it)["canConfigPermission"] })
        val dialog = addDialog(screen)
        // The worker is added with the owner preset, so two members can configure permissions.
        dialog.findViewById<RadioButton>(R.id.ownerRB).performClick()
        add(dialog, worker.email!!)
        // With a second admin present, demoting the first member now succeeds, and the roles
        // become Editor and Owner.
        demoteFirst(screen)
        assertEquals(listOf(false, true), members(id).map { permission(it)["canConfigPermission"] })
        assertEquals(listOf("Editor", "Owner"), roles(screen))
    }

    // Rule (MemberPermission): an email that already belongs to a member is not added a second time
    @Test
    fun memberScreenDoesNotAddAMemberTwice() {
        val owner = Cloud.signIn()
        val id = Cloud.newProject(owner)
        val screen = open(MemberPermission::class.java, id)
        // Adding the owner's own email leaves the list with the owner alone.
        add(addDialog(screen), owner.email!!)
        assertEquals(listOf(owner.uid), members(id).map { it["profileId"] })
    }
}

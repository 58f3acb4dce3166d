/*
 * Checks the cloud project list (MenuProject) and the project form (InputProject) against Firebase
 * Auth and Firestore. Each test signs out before and after. It then signs in the users it needs
 * through Cloud.signIn, seeds documents with Cloud.newProject, and reads the saved project back
 * with doc(project(id)) once TestSupport.settle has let the form's writes finish. Cloud.signIn
 * replaces the current user, so the last account signed in is the one the screen sees, which lets
 * a test create a project as one user and view or edit it as another. Navigation is read from the
 * application's started-activity queue.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.Timestamp
import com.google.firebase.messaging.FirebaseMessaging
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService.Companion.waitUntil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.await
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.doc
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.layout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.Cloud.project
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

/** The cloud project list and the create/edit form. */
@RunWith(RobolectricTestRunner::class)
class CloudProjectTest {
    /**
     * Signing out before as well as after stops a user left by another test class from reaching
     * this class's screens.
     */
    @Before fun before() = Cloud.signOut()
    @After fun after() = Cloud.signOut()

    // Cloud project list: the user's own projects, the unread-notification badge, the FCM topics
    @Test
    fun projectListShowsOwnProjectsAndOpensOne() {
        // This first user owns a project that must not be listed; the next signIn makes a
        // different user current.
        Cloud.newProject(Cloud.signIn("Other"), "Not mine")
        val me = Cloud.signIn()
        val mine = Cloud.newProject(me, "Rice farm")
        // Seeds one notification with visit false under
        // project/version200/user/{uid}/notification; the badge is expected to show 1 for it.
        await(Cloud.db.collection("project").document("version200").collection("user").document(me.uid)
            .collection("notification").document().set(mapOf("visit" to false, "createDate" to Timestamp(Date()))))

        val screen = TestSupport.start(MenuProject::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.projectRCV)
        // Without a fixed size the list binds no rows, and the view holder lookup below would
        // return null.
        layout(list)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Rice farm", row.findViewById<TextView>(R.id.nameTV).text.toString())
        // The owner is the only member, so the count is 1.
        assertEquals("1", row.findViewById<TextView>(R.id.memberCountTV).text.toString())
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.layoutNotificationCountRL).visibility)
        assertEquals("1", screen.findViewById<TextView>(R.id.notificationCountTV).text.toString())
        // containsAll allows other topics as long as the user's uid and glandmeasure_social are
        // both subscribed.
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(listOf(me.uid, "glandmeasure_social")))

        row.findViewById<View>(R.id.itemCV).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainProject::class.java.name, next.component!!.className)
        // The opened project is identified by its Firestore document id in the projectId extra.
        assertEquals(mine, next.getStringExtra("projectId"))
    }

    // Rule: a signed-out user gets an empty list, without any query for a user
    @Test
    fun signedOutListIsEmpty() {
        // No one is signed in here because of the @Before sign-out.
        val screen = TestSupport.start(MenuProject::class.java)
        assertFalse(screen.isFinishing)
        // The list has no adapter at all, rather than an empty one.
        assertEquals(null, screen.findViewById<RecyclerView>(R.id.projectRCV).adapter)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.layoutNotificationCountRL).visibility)
    }

    // Create a cloud project: the image goes to Storage, the document (owner as first member) to Firestore, then MainProject opens
    @Test
    fun newCloudProjectIsWrittenWithTheOwnerAsMember() {
        val owner = Cloud.signIn()
        // The add button's intent is captured so its extras can start the form exactly as
        // MenuProject asked.
        TestSupport.start(MenuProject::class.java).findViewById<View>(R.id.addProjectCV).performClick()
        val form = shadowOf(app).nextStartedActivity
        assertEquals("new", form.getStringExtra("status"))
        val screen = TestSupport.start(InputProject::class.java) { putExtras(form) }
        // Waits until the button shows the add label before the fields are filled in.
        waitUntil { screen.findViewById<TextView>(R.id.textButtonTV).text == screen.getString(R.string.add) }
        screen.findViewById<EditText>(R.id.nameEdt).setText("Cassava plots")
        screen.findViewById<EditText>(R.id.descriptionEdt).setText("east side")
        screen.findViewById<View>(R.id.addProjectLL).performClick()
        // settle lets the image upload and the Firestore write finish before the opened
        // MainProject is looked for.
        TestSupport.settle()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainProject::class.java.name, opened.component!!.className)
        val id = opened.getStringExtra("projectId")!!
        // The saved document is read back from Firestore, not from the form's fields.
        val saved = doc(project(id))!!
        assertEquals("Cassava plots", saved["projectName"])
        assertEquals("east side", saved["projectDescription"])
        assertEquals(owner.uid, saved["createBy"])
        val member = (saved["member"] as List<*>).single() as Map<*, *>
        assertEquals(owner.email, member["profileEmail"])
        // The creator's single member entry carries canConfigPermission true.
        assertEquals(true, (member["userPermission"] as Map<*, *>)["canConfigPermission"])
        val image = (saved["projectImage"] as Map<*, *>)["projectImageUrl"] as String
        // The stored image URL is a file URI whose file is non-empty, showing image bytes were
        // written.
        assertTrue(File(Uri.parse(image).path!!).length() > 0)
        assertTrue(screen.isFinishing)
    }

    // Edit a cloud project from its menu: the name changes, the members and image stay
    @Test
    fun editingAProjectKeepsItsMembers() {
        val owner = Cloud.signIn()
        val id = Cloud.newProject(owner, "Old name")
        // Edit mode loads the document by projectId; the old name in nameEdt shows it was read.
        val screen = TestSupport.start(InputProject::class.java) { putExtra("status", "edit"); putExtra("projectId", id) }
        assertEquals("Old name", screen.findViewById<EditText>(R.id.nameEdt).text.toString())
        screen.findViewById<EditText>(R.id.nameEdt).setText("New name")
        screen.findViewById<View>(R.id.addProjectLL).performClick()
        TestSupport.settle()
        val saved = doc(project(id))!!
        assertEquals("New name", saved["projectName"])
        // Saving keeps the single member and the image URL written by Cloud.newProject.
        assertEquals(1, (saved["member"] as List<*>).size)
        assertEquals("file:///none.png", (saved["projectImage"] as Map<*, *>)["projectImageUrl"])
        // The name field still holds text after saving.
        assertFalse(screen.findViewById<EditText>(R.id.nameEdt).text.isEmpty())
    }

    // Rule: a project edited by another member keeps its creator, so it stays in the owner's list
    @Test
    fun editingByAMemberKeepsTheCreator() {
        val owner = Cloud.signIn()
        val id = Cloud.newProject(owner, "Old name")
        // Signing in a second user makes it current, so the edit below comes from someone other
        // than the creator, and that user is not in the member list.
        Cloud.signIn("Worker")
        val screen = TestSupport.start(InputProject::class.java) { putExtra("status", "edit"); putExtra("projectId", id) }
        screen.findViewById<EditText>(R.id.nameEdt).setText("New name")
        screen.findViewById<View>(R.id.addProjectLL).performClick()
        TestSupport.settle()
        val saved = doc(project(id))!!
        assertEquals("New name", saved["projectName"])
        // createBy still names the first user, which keeps the project in that user's list.
        assertEquals(owner.uid, saved["createBy"])
    }

    // A picked gallery image that can't be read leaves the edit form open with the stored image
    @Test
    fun unreadableGalleryImageKeepsTheStoredImage() {
        val owner = Cloud.signIn()
        val id = Cloud.newProject(owner, "Old name")
        val screen = TestSupport.start(InputProject::class.java) { putExtra("status", "edit"); putExtra("projectId", id) }
        screen.findViewById<View>(R.id.imageGalleryRL).performClick()
        // Answers the gallery request with RESULT_OK and a media URI that has no content behind it
        // in this test.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, android.app.Activity.RESULT_OK,
            android.content.Intent().setData(Uri.parse("content://media/external/images/media/7")))
        screen.findViewById<View>(R.id.addProjectLL).performClick()
        TestSupport.settle()
        // The image URL stored by newProject is unchanged after saving.
        assertEquals("file:///none.png", (doc(project(id))!!["projectImage"] as Map<*, *>)["projectImageUrl"])
    }
}

/*
 * Exercises the app's secondary screens under Robolectric: Google sign-in through ViewAuthen, FAQ
 * search, contact by mail, the how-to video list, the other-apps list, the about screen and push
 * notifications. The top-level signInThroughViewAuthen helper runs a full sign-in. It adds a
 * Google account to the shadow AccountManager, clicks the sign-in button, runs Google's sign-in
 * hub with the captured intent and feeds its result back, and MainScreenAccountTest reuses it.
 * Each test starts its screen with TestSupport.start and reads what it launched from the
 * application shadow's started-activity queue. Signing out after every test keeps one test's user
 * out of the next, and tests that seed Realtime Database nodes clear them in a finally block.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.misc

import android.accounts.Account
import android.accounts.AccountManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.messaging.RemoteMessage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.AboutActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CheckPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ContactUs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.FaqActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.LocalService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.OurAppsActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.RecommendUse
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.app
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport.settle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.fcm.MyFirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream

/** Signs the device's Google account in the way every sign-in gate does: ViewAuthen, Google's screen, Firebase Auth. */
internal fun signInThroughViewAuthen(email: String = "tester@example.com", acceptPolicy: Boolean = true): ViewAuthen {
    // Registers a com.google account with the given email on the shadow AccountManager for the
    // sign-in flow below to use.
    shadowOf(AccountManager.get(app)).addAccount(Account(email, "com.google"))
    val auth = TestSupport.start(ViewAuthen::class.java)
    auth.findViewById<View>(R.id.signInGoogleEFAB).performClick()
    // The chain of safe calls lets this pass when there is no dialog or the latest one is no
    // longer showing. Accepting happens before the started-for-result request is read, and with
    // acceptPolicy false the dialog is left untouched.
    if (acceptPolicy) ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.acceptRL)?.performClick()
    // Takes the intent ViewAuthen started for a result; the next line fails if the click started
    // none.
    val request = shadowOf(auth).nextStartedActivityForResult
    // Builds and runs Google's sign-in hub with that exact intent, so it sets its result code and
    // result intent during setup.
    val hub = Robolectric.buildActivity(SignInHubActivity::class.java, request.intent).setup().get()
    // Hands the hub's result back to ViewAuthen as though the hub had finished; settle then lets
    // the asynchronous sign-in and profile write complete.
    shadowOf(auth).receiveResult(request.intent, shadowOf(hub).resultCode, shadowOf(hub).resultIntent)
    settle()
    // Returns the ViewAuthen activity so callers can check whether it finished.
    return auth
}

/** Sign-in, help, contact, about, our apps, how-to videos and push notifications. */
@RunWith(RobolectricTestRunner::class)
class MiscTest {
    /**
     * Signing out after each test keeps a user signed in here from carrying into the next test's
     * screens.
     */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    // Google sign-in after accepting the policy signs in to Firebase, writes users/{uid} and closes.
    @Test
    fun googleSignInWritesTheUserProfile() {
        // Uses the default policy acceptance, which is why the stored isAcceptPolicy flag is
        // expected to be true below.
        val auth = signInThroughViewAuthen("ann@example.com")
        val user: FirebaseUser = FirebaseAuth.getInstance().currentUser!!
        assertEquals("ann@example.com", user.email)
        assertTrue(app.getSharedPreferences("other", Context.MODE_PRIVATE).getBoolean("isAcceptPolicy", false))
        // The Firestore read is asynchronous; settle runs the loopers first, because Task.result
        // throws while the task is still incomplete.
        val doc = FirebaseFirestore.getInstance().collection("users").document(user.uid).get()
        settle()
        assertEquals("ann@example.com", doc.result.getString("email"))
        // ViewAuthen finishing shows the flow ran past the policy dialog to its end.
        assertTrue(auth.isFinishing)
    }

    // The FAQ search filters the questions; with no match the contact button opens ContactUs.
    @Test
    fun faqSearchFiltersAndLeadsToContact() {
        val activity = TestSupport.start(FaqActivity::class.java)
        val search = activity.findViewById<EditText>(R.id.searchEditText)
        // Searching for the full text of the second question in the faq_questions array must keep
        // the list visible, so the check follows whatever that resource holds.
        search.setText(activity.resources.getStringArray(R.array.faq_questions)[1])
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.faqRecyclerView).visibility)
        // Each query is passed as the assertion message, so a failure names the word that matched
        // nothing.
        for (query in listOf("kml", "offline map")) {
            search.setText(query)
            assertEquals(query, View.VISIBLE, activity.findViewById<View>(R.id.faqRecyclerView).visibility)
        }
        // A query no question contains switches to the empty-state layout, whose button is the
        // route to ContactUs.
        search.setText("no such question anywhere")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.emptyStateLayout).visibility)
        activity.findViewById<View>(R.id.emptyContactButton).performClick()
        assertEquals(ContactUs::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    // Contact by e-mail opens a mail chooser addressed to support.
    @Test
    fun contactUsWritesToSupport() {
        val activity = TestSupport.start(ContactUs::class.java)
        activity.findViewById<View>(R.id.contactMailCV).performClick()
        // The mail action arrives wrapped in a chooser, so the real mail intent is read from its
        // EXTRA_INTENT.
        val chooser = shadowOf(app).nextStartedActivity
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Scheme and address are compared as one pair so a failure shows both.
        assertEquals("mailto" to "support@contact.example", mail.data!!.scheme to mail.data!!.schemeSpecificPart)
    }

    // The how-to videos are listed from version200/recommendUse.
    @Test
    fun recommendUseListsTheVideos() {
        // Seeds one video under version200/recommendUse with an empty url and a videoId.
        val node = FirebaseDatabase.getInstance().reference.child("version200").child("recommendUse")
        node.child("a").setValue(mapOf("title" to "Measure a field", "desc" to "walk", "url" to "", "videoId" to "abc"))
        try {
            val activity = TestSupport.start(RecommendUse::class.java)
            // A hidden loading layout, together with exactly one list entry (single() throws
            // otherwise), shows the read of the seeded node finished before these checks.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.layoutLoadingLL).visibility)
            assertEquals("Measure a field", activity.mRecommendList.single().title)
            assertEquals(1, activity.findViewById<RecyclerView>(R.id.recommendRCV).adapter!!.itemCount)
        } finally {
            // Removing the node in finally keeps the seeded video away from other tests even when
            // an assertion fails.
            node.setValue(null)
            settle()
        }
    }

    // An app that is not installed opens its Play Store page.
    @Test
    fun ourAppsOpensTheStorePage() {
        val activity = TestSupport.start(OurAppsActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.appsRecyclerView)
        // findViewHolderForAdapterPosition returns null for a row that is not bound, so the !!
        // fails the test if the list was never laid out.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("market://details?id=com.ixvovo.scangenqrbarcode", intent.data.toString())
        // The store intent is pinned to the Play Store package.
        assertEquals("com.android.vending", intent.`package`)
    }

    // The about screen opens and its back button closes it.
    @Test
    fun aboutScreenCloses() {
        val activity = TestSupport.start(AboutActivity::class.java)
        activity.findViewById<View>(R.id.backLL).performClick()
        // isFinishing is true once finish() has been called from the back button.
        assertTrue(activity.isFinishing)
    }

    // An "app" push message becomes a notification (avatar served from this machine) that opens the app.
    @Test
    fun appPushMessageIsNotified() {
        // Encodes an 8×8 ARGB bitmap as PNG at quality 100, giving real image bytes for the
        // notification's large icon.
        val png = ByteArrayOutputStream().also {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        // The server answers /a.png with those bytes and nothing else. use closes it after the
        // message is handled, so the icon has to be fetched inside onMessageReceived.
        LocalService { path, _ -> if (path == "/a.png") LocalService.Reply(png, type = "image/png") else null }.use { server ->
            val message = RemoteMessage.Builder("app@fcm").setData(mapOf(
                "typeNotification" to "app", "contentTitle" to "New version", "contentText" to "Update now",
                "imageUrl" to server.url + "/a.png")).build()
            // setupService creates the messaging service and runs its start-up before the message
            // is handed to it directly, without going through FCM.
            Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)
        }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also checks that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New version", shadowOf(notification).contentTitle.toString())
        // When a pending intent holds several intents, the last is the activity shown on top; here
        // it must be CheckPermission.
        val next = shadowOf(notification.contentIntent).savedIntents.last()
        assertEquals(CheckPermission::class.java.name, next.component!!.className)
        assertNotNull(notification.getLargeIcon())
    }
}

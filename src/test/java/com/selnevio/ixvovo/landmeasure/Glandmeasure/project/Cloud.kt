/*
 * Shared fixtures for the cloud-project tests: they sign a Google user in to Firebase Auth, write
 * project, measurement and group documents to Firestore, and read them back. Every write and read
 * passes through await, which calls TestSupport.settle(1) up to 20 times until the task completes,
 * so each helper returns a ready value. That lets callers chain them, for example
 * newProject(signIn()) followed by measure or group on the returned id. All project data lives
 * under project/version200/project/{id}, and the dataMeasure and dataGroup subcollections are
 * built from that reference. layout gives a view a fixed size so a RecyclerView binds its rows.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.util.Base64
import android.view.View
import com.google.android.gms.tasks.Task
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.TestSupport
import java.util.Date
import java.util.UUID

/** Cloud-project fixtures: a signed-in account, the project documents, and waiting for the stand-ins' tasks. */
object Cloud {
    /**
     * A getter, so each use asks FirebaseFirestore for its instance instead of holding one.
     */
    val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()

    /** Signs in a Google account the way ViewAuthen hands its ID token to FirebaseAuth, and writes users/{uid} as ViewAuthen does. */
    fun signIn(name: String = "Owner", email: String = "${name.lowercase()}.${UUID.randomUUID().toString().take(8)}@example.com"): FirebaseUser {
        // The default email adds eight characters of a random UUID, so each call signs in a
        // distinct account; the claims put the email in both sub and email.
        val claims = """{"sub":"$email","email":"$email","name":"$name"}"""
        // The token is three dot-separated parts with the claims JSON in the middle, encoded
        // URL-safe Base64 without padding or line breaks.
        val token = "h." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".s"
        val user = await(FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null))).user!!
        // imageUrl holds the literal string "null", not a null value.
        await(db.collection("users").document(user.uid).set(mapOf("uid" to user.uid, "name" to name, "email" to email, "imageUrl" to "null")))
        return user
    }

    fun signOut() = FirebaseAuth.getInstance().signOut()

    fun <T> await(task: Task<T>): T {
        // Completion is checked before each of up to 20 settle(1) calls, so a finished task costs
        // nothing; result throws if the task is still incomplete or has failed.
        repeat(20) { if (!task.isComplete) TestSupport.settle(1) }
        return task.result
    }

    /**
     * Project documents sit two levels down: collection project, document version200, collection
     * project, then the document id.
     */
    fun project(id: String): DocumentReference = db.collection("project").document("version200").collection("project").document(id)

    /**
     * Returns null when the document does not exist.
     */
    fun doc(ref: DocumentReference): Map<String, Any>? = await(ref.get()).data

    /** A project document as InputProject writes it, with [owner] as its only member (every permission). */
    fun newProject(owner: FirebaseUser, name: String = "Field survey"): String {
        // Only the generated id is used here; document() itself writes nothing.
        val id = db.collection("project").document().id
        // All eight permission flags are true, giving the owner every permission.
        val all = InputProject.UserPermission(true, true, true, true, true, true, true, true)
        val member = InputProject.Member(owner.uid, owner.displayName, "null", owner.email, all)
        val now = Timestamp(Date())
        // createDate and updateDate share one timestamp. The image URL is a file URI, the storage
        // path embeds the id, and the two integer arguments are 0.
        await(project(id).set(InputProject.Project(id, now, now, name, "plots", owner.uid, owner.displayName, "null",
            InputProject.ProjectImage("file:///none.png", "/version200/project/image/$id/image"), 0, 0, arrayListOf(member))))
        return id
    }

    /**
     * groupId defaults to "-"; markType decides which coordinate list receives the points.
     */
    fun measure(projectId: String, name: String, groupId: String? = "-", markType: String = "area"): String {
        val ref = project(projectId).collection("dataMeasure").document()
        val now = Timestamp(Date())
        // Three points form a triangle with legs of 0.001 degrees, and the first point is reused
        // as the centre.
        val points = arrayListOf(GeoPoint(13.0, 100.0), GeoPoint(13.001, 100.0),
            GeoPoint(13.001, 100.001))
        // An "area" mark fills coordinateArea and a "length" mark fills coordinateLength; any
        // other markType leaves both empty but still sets the centre.
        await(ref.set(DataMeasure(ref.id, now, now, coordinateArea = if (markType == "area") points else arrayListOf(),
            coordinateLength = if (markType == "length") points else arrayListOf(), coordinateCenter = points[0], name = name, detail = "", code = "C1", groupId = groupId, markType = markType)))
        return ref.id
    }

    /**
     * color defaults to red in #RRGGBB form.
     */
    fun group(projectId: String, name: String, color: String = "#FF0000"): String {
        val ref = project(projectId).collection("dataGroup").document()
        val now = Timestamp(Date())
        await(ref.set(DataGroup(ref.id, now, now, name, color)))
        return ref.id
    }

    /**
     * Measures the view at exactly 1080×1920 pixels and lays it out from the origin, so a
     * RecyclerView creates the view holders that findViewHolderForAdapterPosition returns.
     */
    fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }
}

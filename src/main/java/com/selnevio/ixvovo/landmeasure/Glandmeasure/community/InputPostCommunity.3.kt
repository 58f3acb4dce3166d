package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.view.MenuItem
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentReference

class InputPostCommunity : BaseMap(), OnMapReadyCallback {

    protected override fun onStart() {
        super.onStart()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.getItemId()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every property has a default, so Kotlin generates a no-argument constructor; Firestore's
     * object mapping needs it, plus settable properties, to build this from a document.
     */
    data class Like(
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var profileName: String? = null,
        var profileImageUrl: String? = null,
        var createBy: String? = null
    )

    /**
     * Same no-argument rule as Like; visit starts false rather than null, so a document lacking it
     * maps to false.
     */
    data class Notification(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var updateDate: Timestamp? = null,
        var postKeyPath: DocumentReference? = null,
        var commentKeyPath: DocumentReference? = null,
        var replyKeyPath: DocumentReference? = null,
        var profileNameFrom: String? = null,
        var profileImageUrlFrom: String? = null,
        var uidFrom: String? = null,
        var profileNameTo: String? = null,
        var profileImageUrlTo: String? = null,
        var uidTo: String? = null,
        var type: String? = null,
        var visit: Boolean = false,
        var language: String? = null
    )
}

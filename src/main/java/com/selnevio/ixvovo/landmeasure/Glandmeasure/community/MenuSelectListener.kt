/*
 * Handles taps in the profile editor's bottom-sheet picture menu for ProfileEdit. Each branch
 * first asks Permission for access and acts only in its callback. A granted camera request calls
 * profile.takePicture, and a granted storage request starts an image pick whose result returns to
 * ProfileEdit under RC_UPLOAD_FILE. Either denial shows a toast.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission

/**
 * Picture menu of the profile editor: the first entry takes a photo with the camera, the second
 * picks one from the gallery. Each asks for its permission first.
 */
class MenuSelectListener(private val profile: ProfileEdit) : BottomSheetMenu.SelectListener {
    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
        // Only position 0 uses the camera; every other position, not just 1, goes to the gallery
        // branch.
        if (position == 0) {
            Permission.camera(profile, object : Permission.SelectListener {
                override fun onListener(isAllow: Boolean) {
                    if (isAllow) profile.takePicture() else denied()
                }
            })
        } else {
            Permission.storage(profile, object : Permission.SelectListener {
                override fun onListener(isAllow: Boolean) {
                    if (isAllow) {
                        // ACTION_PICK on the external images content URI lets the user choose one
                        // image from the device's media store.
                        val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        profile.startActivityForResult(photoPickerIntent, profile.RC_UPLOAD_FILE)
                    } else {
                        denied()
                    }
                }
            })
        }
    }

    /**
     * The profile activity serves as the toast's context and resource source, and both denial
     * paths share the same short message.
     */
    private fun denied() {
        Toast.makeText(profile, profile.resources.getString(R.string.alert_permission), Toast.LENGTH_SHORT).show()
    }
}

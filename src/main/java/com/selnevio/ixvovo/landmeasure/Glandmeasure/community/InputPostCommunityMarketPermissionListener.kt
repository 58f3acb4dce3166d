/*
 * Handles a permission result for the market post screen. When permission is granted, it opens the
 * system gallery picker unless the image cap is reached. When it is denied, it shows a permission
 * alert toast.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission

class InputPostCommunityMarketPermissionListener(val market : InputPostCommunityMarket): Permission.SelectListener {

    override fun onListener(isAllow: Boolean) {
        if (isAllow){
            // Five is the cap: with 0 to 4 images attached the picker opens, and at 5 or more only
            // a toast appears.
            if (market.mImageList.size >= 5){
                Toast.makeText(market, market.getString(R.string.alert_add_image_limit), Toast.LENGTH_SHORT).show()

            }else{
                val photoPickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                // The chosen image returns through the activity's result callback with
                // RC_UPLOAD_FILE as the request code.
                market.startActivityForResult(photoPickerIntent, market.RC_UPLOAD_FILE)

            }

        }else{
            Toast.makeText(market, market.resources.getString(R.string.alert_permission), Toast.LENGTH_SHORT).show()
        }
    }
}

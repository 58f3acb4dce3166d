/*
 * Button listener for the image animation dialog; both its positive and negative button handlers
 * do nothing.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialogImageAnim

class ImageAnimClickListener: MyDialogImageAnim.ButtonClickListener {

    override fun onPButtonClick() {

    }
    override fun onNButtonClick() {

    }
    
}

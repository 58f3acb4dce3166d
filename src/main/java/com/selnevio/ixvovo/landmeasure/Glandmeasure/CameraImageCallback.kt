/*
 * Turns a camera capture into a composited photo: the raw frame is decoded, the on-screen overlay
 * layout is drawn on top of it, and the result is stored as a ModelImage in the activity's
 * imageList. The activity then either returns that model to its caller and finishes, or shows it
 * through viewImage, depending on isExtension.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Parcelable
import android.util.Log
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.core.view.drawToBitmap
import com.camerakit.CameraKitView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import java.util.Date

class CameraImageCallback(private val activity: CameraGLandMeasure) : CameraKitView.ImageCallback {
  public override fun onImage(cameraKitView: CameraKitView?, byteArray: ByteArray?) {
    Log.i("jfkdjfkdfdf", "capture image")
    try {
      activity.findViewById<RelativeLayout>(R.id.screenSnapRL).setDrawingCacheEnabled(false)
      val bitmap: Bitmap = activity.findViewById<RelativeLayout>(R.id.screenSnapRL).drawToBitmap()
      // The output takes the overlay layout's width, height and config, and the camera frame is
      // drawn at the origin without scaling, so only its part within those bounds appears.
      val bmOverlay: Bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig())
      val capturedBitmap: Bitmap = BitmapFactory.decodeByteArray(byteArray!!, 0, byteArray.size)
      // draw the camera frame first, then the overlay layout on top of it
      val tmpCanvas: Canvas = Canvas(bmOverlay)
      tmpCanvas.drawBitmap(capturedBitmap, 0f, 0f, null)
      tmpCanvas.drawBitmap(bitmap, 0f, 0f, null)
      // With three or more entries the oldest is dropped before the add, so a list of three
      // becomes two and then three again.
      if (activity.imageList.size > 2) {
        activity.imageList.removeAt(0)
      }
      val modelImage: ModelImage = ModelImage()
      modelImage.createDate = Date().time.toString()
      modelImage.updateDate = Date().time.toString()
      modelImage.image = activity.bitmapToByteArray(bmOverlay)
      activity.imageList.add(modelImage)
      // In extension mode the model goes back in the result Intent under the key "model".
      if (activity.isExtension) {
        val result: Intent = Intent()
        result.putExtra("model", modelImage as Parcelable)
        activity.setResult(activity.RC_UPLOAD_CAMERA_GLANDMEASURE, result)
        activity.finish()
      } else {
        activity.viewImage()
      }
    } catch(e: Exception) {
      // A null byte array or a drawing failure ends here with nothing added and no result set;
      // the user is told that the capture failed.
      e.printStackTrace()
      activity.runOnUiThread {
        Toast.makeText(activity, activity.getString(R.string.alert_fail_please_try_again), Toast.LENGTH_SHORT).show()
      }
    }
  }
}

/*
 * Turns incoming FCM data messages into a single system notification. onMessageReceived hands each
 * message to sendNotification, which branches on the "typeNotification" data key ("notification",
 * "post" or "app"). Each branch builds a TaskStackBuilder back stack for the screen to open, picks
 * a title and text, downloads an image URL and crops it to a circle. setNotification then creates
 * a channel on API 26+, named after the message's type, and posts the notification. Any exception
 * in this chain, such as a missing key hit by `!!` or a failed download, is caught and logged, and
 * no notification is posted.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CheckPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewComment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewPost
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewReply
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.min

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * All work, including the image download, runs synchronously inside this callback.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        sendNotification(remoteMessage)
    }

    private fun sendNotification(remoteMessage: RemoteMessage) {

        Log.i("fjkdjfkdf", "sendNotification")
        try {

            // Values are read from the data payload only; if this key is absent or unknown, no
            // branch matches and nothing is posted.
            val typeNotification = remoteMessage.data["typeNotification"]
            Log.i("fjkdjfkdf", typeNotification.toString())


            if (typeNotification == "notification") {
                val keyRef = remoteMessage.data["keyRef"]
                val createDate = remoteMessage.data["createDate"]
                val updateDate = remoteMessage.data["updateDate"]
                val postKeyPath = remoteMessage.data["postKeyPath"]
                val commentKeyPath = remoteMessage.data["commentKeyPath"]
                val replyKeyPath = remoteMessage.data["replyKeyPath"]
                val profileNameFrom = remoteMessage.data["profileNameFrom"]
                val profileImageUrlFrom = remoteMessage.data["profileImageUrlFrom"]
                val uidFrom = remoteMessage.data["uidFrom"]
                val profileNameTo = remoteMessage.data["profileNameTo"]
                val profileImageUrlTo = remoteMessage.data["profileImageUrlTo"]
                val uidTo = remoteMessage.data["uidTo"]
                val type = remoteMessage.data["type"]

                Log.i("onMessageReceived", keyRef.toString() )


                var contentText = "" ;
                Log.i("onMessageReceived", type.toString())
                Log.i("onMessageReceived", postKeyPath.toString() )
                Log.i("onMessageReceived", commentKeyPath.toString() )
                Log.i("onMessageReceived", replyKeyPath.toString() )

                // Kotlin's nullable String `+` writes a null name as the text "null" instead of
                // failing.
                val contentTitle = profileNameFrom + " กล่าวถึงคุณ " + profileNameTo


                val stackBuilder = TaskStackBuilder.create(this)
                // The type chooses the target screen. "comment" opens ViewComment with the post
                // and comment paths. "reply" opens ViewReply and also passes the reply path. Any
                // other value adds no intent and leaves contentText empty.
                when(type){
                    "comment" -> {
                        stackBuilder.addParentStack(ViewComment::class.java)
                        val resultIntent = Intent(this, ViewComment::class.java)
                        // The key extras are sent empty; the target screen receives document paths
                        // instead.
                        resultIntent.putExtra("keyRefPost", "")
                        resultIntent.putExtra("documentPathPost",postKeyPath)
                        resultIntent.putExtra("documentPathComment",commentKeyPath)
                        stackBuilder.addNextIntent(resultIntent)
                        contentText = "แสดงความเห็นบนโพส"
                    }
                    "reply" -> {
                        stackBuilder.addParentStack(ViewReply::class.java)
                        val resultIntent = Intent(this, ViewReply::class.java)
                        resultIntent.putExtra("keyRefPost", "")
                        resultIntent.putExtra("keyRefComment", "")
                        resultIntent.putExtra("documentPathPost",postKeyPath)
                        resultIntent.putExtra("documentPathComment",commentKeyPath)
                        resultIntent.putExtra("documentPathReply",replyKeyPath)
                        stackBuilder.addNextIntent(resultIntent)
                        contentText = "ตอบกลับความคิดเห็น"
                    }
                }
                // A null return from the download trips `!!`, and the outer catch then drops the
                // notification.
                val bitmapPostImage = getBitmapFromURL(profileImageUrlFrom!!)!!
                val bitmapPostImageCrop = cropCircleFromBitmap(bitmapPostImage)


                // The channel id is the message's type, so "comment" and "reply" notifications go
                // to separate channels.
                setNotification(
                    stackBuilder,
                    bitmapPostImageCrop,
                    contentTitle,
                    contentText,
                    channelId = type!!
                )

            } else if (typeNotification == "post") {
                // A post message opens ViewPost with the post's keyRef; most of the other fields
                // read here are not used.
                val keyRef = remoteMessage.data["keyRef"]
                val createDate = remoteMessage.data["createDate"]
                val updateDate = remoteMessage.data["updateDate"]
                val profileName = remoteMessage.data["profileName"]
                val profileImageUrl = remoteMessage.data["profileImageUrl"]
                val createBy = remoteMessage.data["createBy"]
                val postTopic = remoteMessage.data["postTopic"]
                val postText = remoteMessage.data["postText"]
                val postImageUrl = remoteMessage.data["postImageUrl"]
                val postCoordinatesCenterLat = remoteMessage.data["postCoordinatesCenterLat"]
                val postCoordinatesCenterLng = remoteMessage.data["postCoordinatesCenterLng"]
                val geohash = remoteMessage.data["geohash"]
                val type = remoteMessage.data["type"]

                val stackBuilder = TaskStackBuilder.create(this)
                stackBuilder.addParentStack(ViewPost::class.java)
                val resultIntent = Intent(this, ViewPost::class.java)
                resultIntent.putExtra("keyRefPost", keyRef)
                stackBuilder.addNextIntent(resultIntent)



                var contentText = ""
                val mAuth = FirebaseAuth.getInstance()
                val currentUser = mAuth.currentUser
                val contentTitle =

                    if(createBy==currentUser?.uid){
                    "คุณเพิ่มโพสใหม่"
                }else{
                    "$profileName ได้ทำการโพสข้อมูลใหม่"
                }


                // The text prefers the topic, then the post body, otherwise it stays empty; for
                // example, topic "" and text "abc" gives "abc".
                if (!postTopic.isNullOrEmpty()) {
                    contentText = postTopic

                } else if (!postText.isNullOrEmpty()) {
                    contentText = postText
                }

                // The large icon is the poster's profile image, not postImageUrl.
                val bitmapPostImage = getBitmapFromURL(profileImageUrl!!)!!

                val bitmapPostImageCrop = cropCircleFromBitmap(bitmapPostImage)


                setNotification(
                    stackBuilder,
                    bitmapPostImageCrop,
                    contentTitle,
                    contentText,
                    channelId = type!!
                )

            } else if(typeNotification=="app"){

                // A broadcast "app" message opens CheckPermission. All three keys are required,
                // and a missing one throws at `!!`.
                val stackBuilder = TaskStackBuilder.create(this)
                stackBuilder.addParentStack(ViewPost::class.java)
                val resultIntent = Intent(this, CheckPermission::class.java)
                stackBuilder.addNextIntent(resultIntent)

                val contentTitle = remoteMessage.data["contentTitle"]!!
                val contentText = remoteMessage.data["contentText"]!!
                val imageUrl = remoteMessage.data["imageUrl"]!!


                val bitmapImage: Bitmap = getBitmapFromURL(imageUrl)!!

                // The channel id here is the literal "app".
                setNotification(
                    stackBuilder,
                    cropCircleFromBitmap(bitmapImage),
                    contentTitle,
                    contentText,
                    channelId = typeNotification
                )
            }

        } catch (e : Exception){
            // This catch is where every failure in the branches above ends up; it only logs.
            Log.i("fjkdjfkdf", "eror notify " +e)
        }
    }

    /**
     * Returns a circular copy of the image with transparent corners. A square crop is first drawn
     * as an opaque oval mask. The bitmap is then drawn with SRC_IN, so pixels appear only where
     * the mask already has alpha.
     */
    fun cropCircleFromBitmap(originalBitmap: Bitmap): Bitmap {
        // Use ThumbnailUtils to create a square bitmap
        val size = min(originalBitmap.width, originalBitmap.height)
        // extractThumbnail scales the image and crops it around the center to size×size; for
        // example, 300×200 becomes 200×200 taken from the middle.
        val squareBitmap = ThumbnailUtils.extractThumbnail(originalBitmap, size, size)

        // Create a new bitmap with the same dimensions as the square bitmap
        val output = Bitmap.createBitmap(squareBitmap.width, squareBitmap.height, Bitmap.Config.ARGB_8888)
        // The new ARGB_8888 bitmap starts fully transparent, which is what leaves the corners
        // outside the oval empty.
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(0, 0, squareBitmap.width, squareBitmap.height)
        val rectF = RectF(rect)

        // Paint with anti-aliasing, dithering and bitmap filtering enabled
        paint.isAntiAlias = true
        paint.isDither = true
        paint.isFilterBitmap = true

        // Clear the canvas with transparency
        canvas.drawARGB(0, 0, 0, 0)

        // Draw an oval (circle) on the canvas
        paint.color = Color.RED
        // The red color only serves as an opaque alpha mask; none of it remains after the SRC_IN
        // draw.
        canvas.drawOval(rectF, paint)

        paint.color = Color.BLUE
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 4f

        // SRC_IN keeps source pixels only where the destination already has alpha, which trims the
        // square to the oval.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // Draw the square bitmap onto the circular canvas
        canvas.drawBitmap(squareBitmap, rect, rect, paint)

        return output
    }



    /**
     * Wraps the back stack in a PendingIntent, builds the notification with the circular image as
     * its large icon, ensures the channel exists, and posts it.
     */
    private fun setNotification(
        stackBuilder: TaskStackBuilder,
        bitmapFromURL: Bitmap,
        contentTitle: String,
        contentText: String,
        channelId: String
    ) {


        // FLAG_IMMUTABLE meets the requirement, from API 31, to declare a PendingIntent's
        // mutability.
        val resultPendingIntent =
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_app_round)
            .setLargeIcon(bitmapFromURL)
            .setColor(resources.getColor(R.color.colorPrimary))
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(resultPendingIntent)


        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On API 26+ a notification sent to a channel that does not exist is not shown, so the
        // channel is created first. Creating it again with the same id keeps the existing
        // channel's importance.
        createNotificationChannel(channelId, notificationManager)
        // Because the id is always 0, each new notification replaces the one shown before.
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun createNotificationChannel(
        channelId: String,
        notificationManager: NotificationManager
    ) {
        // Channels exist only from API 26; on older versions the builder's channel id has no
        // effect.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            val channelName: String = channelId
            val channelDescription: String = channelId
            val importance = NotificationManager.IMPORTANCE_MAX
            val notificationChannel = NotificationChannel(channelId, channelName, importance)
            notificationChannel.description = channelDescription
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Bubble permission is set only on API 29+, where this method exists.
                notificationChannel.setAllowBubbles(true)
            }
            notificationChannel.setShowBadge(true)
            notificationChannel.enableVibration(true)
            notificationChannel.enableLights(true)
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

    /**
     * Performs a blocking HTTP GET and decodes the body. It returns null if any exception occurs,
     * including a non-HTTP URL failing the cast, or if BitmapFactory cannot decode the data.
     */
    private fun getBitmapFromURL(src: String): Bitmap? {
        return try {
            val url = URL(src)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                val input: InputStream = connection.inputStream
                // `use` closes the stream; decodeStream's result becomes the value of the try
                // expression.
                input.use { BitmapFactory.decodeStream(it) }
            } finally {
                // Disconnecting in finally releases the connection whether decoding succeeds or
                // throws.
                connection.disconnect()
            }
        } catch (e: java.lang.Exception) {
            // Log exception
            e.printStackTrace()
            null
        }
    }
}

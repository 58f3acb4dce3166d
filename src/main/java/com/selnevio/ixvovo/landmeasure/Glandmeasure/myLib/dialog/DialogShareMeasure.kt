/*
 * Shows a dialog that previews a measured line or area on a hybrid map and publishes it as a
 * shareable short link. The init block builds the dialog, and addPolygon draws the shape once the
 * map has loaded. Pressing share runs a chain: captureScreen snapshots the map into a small JPEG,
 * sentMeasure writes a ModelShare document to the Firestore "share" collection, uploadFromFile
 * stores the image under the same id, and generateLink builds the short link and swaps the form
 * for the link row. mMap and dataImage are set by earlier steps and read by later ones, so the
 * steps must run in that order.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.firebase.geofire.core.GeoHash
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.Timestamp
import com.google.firebase.database.PropertyName
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.GeoPoint
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.UploadTask

import java.io.ByteArrayOutputStream

/**
 * markType picks the drawing: exactly "area" gives a filled polygon, anything else a polyline.
 * distance, area and place are stored in the shared document as given, and place also stands in
 * for an empty description.
 */
class DialogShareMeasure(
    val activity: Activity,
    val latLngs: ArrayList<LatLng>,
    val markType: String,
    val distance: String,
    val area: String,
    val place: String,
    val bitmapCenterLabel: Bitmap,
    val buttonClick: ButtonClickListener
) : BaseMap() {
    /**
     * This MapView is not inside a fragment, so its lifecycle is driven by hand: onCreate and
     * onResume at setup, onPause and onDestroy when the dialog is dismissed.
     */
    private var mMapView: MapView? = null
    /**
     * These views are fields so that generateLink's asynchronous callback can toggle them after
     * the short link arrives.
     */
    private var shareLL: LinearLayout? = null
    private var linkLL: LinearLayout? = null
    private var linkTV: TextView? = null
    private var layoutInputDetailCV: CardView? = null

    private var mUploadTask: UploadTask? = null
    var storageRef: StorageReference? = null
    private var folderRef: StorageReference? = null
    /**
     * Holds the JPEG bytes written by captureScreen and read by uploadFromFile. It must be set
     * before the upload runs, because the upload dereferences it with !!.
     */
    var dataImage: ByteArray? = null

    /**
     * The dialog is built and shown as soon as the object is constructed, so callers need no
     * separate show call.
     */
    init {
        innitSetting(activity)
        dialogShareMeasure()
    }

    fun dialogShareMeasure() {
        val dialog: Dialog? = Dialog(activity)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_shared_measure)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        mMapView = dialog.findViewById<MapView>(R.id.mMapView)
        val moreLL = dialog.findViewById<LinearLayout>(R.id.moreLL)
        val moreIV = dialog.findViewById<ImageView>(R.id.moreIV)
        val layoutMoreLL = dialog.findViewById<LinearLayout>(R.id.layoutMoreLL)
        layoutInputDetailCV = dialog.findViewById<CardView>(R.id.layoutInputDetailCV)
        shareLL = dialog.findViewById<LinearLayout>(R.id.shareLL)
        val closeLL = dialog.findViewById<LinearLayout>(R.id.closeLL)
        val nameEdt = dialog.findViewById<EditText>(R.id.nameEdt)
        val descriptionEdt = dialog.findViewById<EditText>(R.id.descriptionEdt)
        val copyLinkLL = dialog.findViewById<LinearLayout>(R.id.copyLinkLL)
        val shareLinkLL = dialog.findViewById<LinearLayout>(R.id.shareLinkLL)
        linkLL = dialog.findViewById<LinearLayout>(R.id.linkLL)
        // The link row stays hidden until a short link exists. The optional details section also
        // starts collapsed.
        linkLL!!.setVisibility(View.GONE)
        linkTV = dialog.findViewById<TextView>(R.id.linkTV)
        layoutMoreLL!!.setVisibility(View.GONE)

        MapsInitializer.initialize(activity)
        // The dialog's saved-state bundle is passed to onCreate, and onResume follows at once so
        // the map renders inside the dialog.
        mMapView!!.onCreate(dialog.onSaveInstanceState())
        mMapView!!.onResume()
        mMapView!!.getMapAsync { googleMap ->
            mMap = googleMap
            googleMap.uiSettings.isMapToolbarEnabled = false
            googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
            // Making the map view non-clickable turns it into a static preview.
            mMapView!!.isClickable = false

            // The shape is drawn only after the map reports that it has loaded, not as soon as the
            // map object is ready.
            googleMap.setOnMapLoadedCallback {
                addPolygon()
            }
        }

        // Copy and share both read whatever linkTV currently holds. In practice that is the short
        // link, because their row is visible only after generateLink fills it.
        copyLinkLL.setOnClickListener {
            buttonClick.onClickCopy(linkTV!!.text.toString())
        }

        shareLinkLL.setOnClickListener {
            shareLink(linkTV!!.text.toString())
        }

        // Toggles the details section between VISIBLE and GONE and flips the arrow icon to match.
        moreLL.setOnClickListener {
            if (layoutMoreLL!!.getVisibility() == View.VISIBLE) {
                layoutMoreLL!!.setVisibility(View.GONE)
                moreIV!!.setBackground(
                    activity.resources.getDrawable(R.drawable.ic_keyboard_arrow_down_black)
                )
            } else {
                layoutMoreLL!!.setVisibility(View.VISIBLE)
                moreIV!!.setBackground(
                    activity.resources.getDrawable(R.drawable.ic_baseline_keyboard_arrow_up_black)
                )
            }
        }

        // When there is no network, only an alert is shown and nothing is written or uploaded.
        shareLL!!.setOnClickListener {
            val connected = isNetworkAvailable(activity)
            if (!connected) {
                alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.notify_not_enable_network)
                )
            } else {
                captureScreen(nameEdt.text.toString(),descriptionEdt.text.toString())
            }
        }

        closeLL.setOnClickListener {
            dialog.dismiss()
        }

        // Any dismissal, whether by the close row or by the system, releases the map view.
        dialog.setOnDismissListener {
            mMapView!!.onPause()
            mMapView!!.onDestroy()
        }

        dialog.show()
    }

    /**
     * ถ่ายภาพหน้าจอ
     */
    private fun captureScreen(name:String,description:String) {
        // The progress dialog opened here is closed by onShareFailed or by generateLink's
        // completion listener. snapshot returns Unit, so the elvis branch runs only when mMap is
        // null, which closes the progress dialog at once.
        showProgressDialog(activity)
        mMap?.snapshot {
            try {
                // The snapshot is squeezed to 450×450 whatever its aspect ratio, without
                // filtering. JPEG quality 25 keeps the upload small.
                val scaledImage = Bitmap.createScaledBitmap(it, 450, 450, false)
                val fullScreenBaos = ByteArrayOutputStream()
                scaledImage.compress(Bitmap.CompressFormat.JPEG, 25, fullScreenBaos)
                dataImage = fullScreenBaos.toByteArray()

                sentMeasure(markType,name,description)
            } catch (e: Exception) {
                e.printStackTrace()
                // Exceptions thrown synchronously while sentMeasure builds and starts the
                // Firestore write also land here.
                onShareFailed(e)
            }
        } ?: hideProgressDialog()
    }

    private fun onShareFailed(e: Exception) {
        hideProgressDialog()
        alertBase(activity, activity.getString(R.string.alert), e.localizedMessage ?: "")
    }

    private fun addPolygon() {
        // Clearing first keeps a repeated call from stacking duplicate shapes.
        mMap!!.clear()

        // The comparison is exact and case-sensitive. Only "area" gets a fill and a center marker
        // that shows bitmapCenterLabel.
        if (markType.equals("area")){
            mMap!!.addPolygon(
                PolygonOptions()
                    .addAll(latLngs)
                    .strokeWidth(widthLine)
                    .strokeColor(Color.parseColor(colorLine))
                    .fillColor(
                        Color.argb(
                            colorFillAlpha,
                            Color.parseColor(
                                colorFill
                            ).shr(16) and 0xFF,
                            Color.parseColor(
                                colorFill
                            ).shr(8) and 0xFF,
                            Color.parseColor(colorFill) and 0xFF
                        )
                    )
            )

            mMap!!.addMarker(
                MarkerOptions()
                    .position(getPolygonCenterPoint(latLngs))
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmapCenterLabel))
            );
        }else{
            mMap!!.addPolyline(
                PolylineOptions()
                    .addAll(latLngs)
                    .width(widthLine)
                    .color(Color.parseColor(colorLine))
            );
        }

        centerCamera(mMap, latLngs)
    }

    fun sentMeasure(markType: String, name: String, description: String) {
        val modelShare = ModelShare()
        modelShare.createDate = Timestamp(java.util.Date())
        // Falls back to an empty string when there is no signed-in user or no uid.
        modelShare.createBy = if (user?.uid!=null) user?.uid!! else ""
        modelShare.name = name
        modelShare.description = description
        modelShare.distance = distance
        modelShare.area = area
        modelShare.markType = markType
        modelShare.place = place

        modelShare.coordinates = arrayListOf()
        // Each LatLng becomes a GeoPoint in the same order, so the stored outline matches the
        // drawn one.
        for (i in latLngs.indices) {
            val geoPoint = GeoPoint(latLngs[i].latitude!!, latLngs[i].longitude!!)
            modelShare.coordinates!!.add(geoPoint)
        }

        val centerOfPolygon = getPolygonCenterPoint(latLngs)
        modelShare.coordinatesCenter = GeoPoint(centerOfPolygon.latitude!!, centerOfPolygon.longitude!!)
        // The geohash is computed from the same center point that is stored in coordinatesCenter.
        modelShare.geohash = GeoHash(centerOfPolygon.latitude!!,centerOfPolygon.longitude!!).geoHashString
        // shortLink keeps its empty default here and is filled in later by generateLink through
        // doc.update.
        modelShare.visitsNumber = 0

        val firestore = FirebaseFirestore.getInstance()
        val collectionShare = firestore.collection("share")

        // document() only generates a random id and writes nothing. The same id then names the
        // stored image and goes into the link, which ties all three together.
        val keyGen = collectionShare.document().id
        val documentReference = collectionShare.document(keyGen);
        val setShare = documentReference.set(modelShare)
        // The image is uploaded only after the document write succeeds, so a failed write leaves
        // no orphan image.
        setShare.addOnSuccessListener {
            uploadFromFile(name, description, keyGen, documentReference)
        }.addOnFailureListener { onShareFailed(it) }
    }

    private fun uploadFromFile(
        name: String,
        description: String,
        keyGen: String,
        doc: DocumentReference
    ) {
        storageRef = FirebaseStorage.getInstance().reference
        folderRef = storageRef!!.child("version200").child("imageShare")
        val imageRef = folderRef!!.child(keyGen)

        val uploadTask = imageRef.putBytes(dataImage!!)
        mUploadTask = uploadTask
        uploadTask.addOnFailureListener {
            onShareFailed(it)
        }.addOnSuccessListener { taskSnapshot ->
            taskSnapshot.metadata!!.reference!!.downloadUrl.addOnSuccessListener { downloadUri ->
                generateLink(name, description, keyGen, downloadUri.toString(), doc)
            }.addOnFailureListener {
                onShareFailed(it)
            }
        }.addOnProgressListener { taskSnapshot ->

        }.addOnPausedListener {

        }
    }

    internal fun generateLink(
        name: String?,
        description: String?,
        keyGen: String,
        urlImage: String,
        doc: DocumentReference
    ) {
        // An empty or null name falls back to the share string resource, and an empty description
        // falls back to place.
        var nameSet = name
        if (nameSet.isNullOrEmpty()) {
            nameSet = activity.getString(R.string.share)
        }

        var descriptionSet = description
        if (descriptionSet.isNullOrEmpty()) {
            descriptionSet = place
        }

        // The deep link and both fallbacks carry the document id as the id query parameter. The
        // social meta tags give the link preview the uploaded image, title and description.
        FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse("https://share-site.example/?id=$keyGen"))
            .setDomainUriPrefix("https://short-links.example")
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder()
                    .setMinimumVersion(63)
                    .setFallbackUrl(Uri.parse("https://share-site.example/?id=$keyGen"))
                    .build()
            )
            .setIosParameters(
                DynamicLink.IosParameters.Builder("YOUR_IOS_BUNDLE_ID")
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .setMinimumVersion("1.0.0")
                    .setFallbackUrl(Uri.parse("https://share-site.example/?id=$keyGen"))
                    .build()
            )
            .setNavigationInfoParameters(
                DynamicLink.NavigationInfoParameters
                    .Builder().setForcedRedirectEnabled(true).build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setImageUrl(Uri.parse(urlImage))
                    .setTitle(nameSet!!)
                    .setDescription(descriptionSet)
                    .build()
            ).buildShortDynamicLink(
                ShortDynamicLink.Suffix.SHORT
            ).addOnCompleteListener(activity) { task ->
                hideProgressDialog()
                // The progress dialog is already hidden at this point, on both success and
                // failure.
                if (task.isSuccessful) {
                    // Short link created
                    val shortLink: Uri = task.result?.shortLink!!
                    val previewLink = task.result?.previewLink!!

                    // The shortLink update runs without listeners, so its result is not checked.
                    // The UI changes go ahead either way.
                    doc.update("shortLink",shortLink.toString())

                    linkLL!!.setVisibility(View.VISIBLE)
                    layoutInputDetailCV!!.setVisibility(View.GONE)
                    shareLL!!.setVisibility(View.GONE)
                    linkTV!!.setText(shortLink.toString())
                    shareLink(shortLink.toString())

                    Log.i("Jfkdjkfjdkfd", shortLink.toString())
                    Log.i("Jfkdjkfjdkfd", previewLink.toString())
                } else {
                    // When link creation fails, only the exception is logged. The form stays in
                    // place so share can be pressed again.
                    Log.i("Jfkdjkfjdkfd", "${task.exception}")
                }
            }
    }

    /**
     * Sends the text through a system chooser as a plain-text ACTION_SEND.
     */
    private fun shareLink(shortLink: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shortLink)

        }
        activity.startActivity(Intent.createChooser(sendIntent, "Share"))
    }

    /**
     * Every field names its Firestore key on both getter and setter, so the stored names stay
     * fixed. Because all parameters have defaults, Kotlin generates the no-argument constructor
     * that Firestore needs to read documents back.
     */
    data class ModelShare(
        @get:PropertyName("createDate") @set:PropertyName("createDate")
        var createDate: Timestamp? = null,
        @get:PropertyName("createBy") @set:PropertyName("createBy")
        var createBy: String = "",
        @get:PropertyName("name") @set:PropertyName("name")
        var name: String = "",
        @get:PropertyName("description") @set:PropertyName("description")
        var description: String = "",
        @get:PropertyName("distance") @set:PropertyName("distance")
        var distance: String = "",
        @get:PropertyName("area") @set:PropertyName("area")
        var area: String = "",
        @get:PropertyName("markType") @set:PropertyName("markType")
        var markType: String = "",
        @get:PropertyName("place") @set:PropertyName("place")
        var place: String = "",
        @get:PropertyName("shortLink") @set:PropertyName("shortLink")
        var shortLink: String = "",
        @get:PropertyName("visitsNumber") @set:PropertyName("visitsNumber")
        var visitsNumber: Long = 0,
        @get:PropertyName("geohash") @set:PropertyName("geohash")
        var geohash: String? = null,
        @get:PropertyName("coordinates") @set:PropertyName("coordinates")
        var coordinates: ArrayList<GeoPoint>? = null,
        @get:PropertyName("coordinatesCenter") @set:PropertyName("coordinatesCenter")
        var coordinatesCenter: GeoPoint? = null
    )

    interface ButtonClickListener {
        fun onClick(
            uriImage: Uri,
            name: String,
            description: String
        )

        /**
         * Receives linkTV's text when the copy row is tapped. Copying is left entirely to the
         * implementer.
         */
        fun onClickCopy(
            textCopy: String
        )
    }
}

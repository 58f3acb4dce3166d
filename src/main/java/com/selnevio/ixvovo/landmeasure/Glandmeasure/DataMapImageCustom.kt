/*
 * Lets the user pick a gallery image, then move, rotate and fade it over a hybrid map, and returns
 * its map corners and rotation to the calling screen. onCreate sets up the bottom sheet, the
 * controls and the map, then opens the picker. onActivityResult turns the pick into a file and
 * bytes, and Glide shows them in imageIV. onTouch drags that view over the map, and the seek bars
 * set its rotation and alpha. The isSelect flag is shared by the touch handler, the map click
 * listener and the bottom sheet callback, and setViewImageFocus applies it. The done button turns
 * the view's screen corners into coordinates through the map projection.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataMapImageCustomBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Date

class DataMapImageCustom : BaseMap(), View.OnTouchListener, OnMapReadyCallback {

    lateinit var binding: ActivityDataMapImageCustomBinding

    lateinit var mBottomDetail: BottomSheetBehavior<NestedScrollView>

    /**
     * Holds the file that reSize returns for the picked image. Its path is sent back by the done
     * button and read by setOverlay.
     */
    var imageFile: File? = null

    /**
     * Selection flag. Each writer calls setViewImageFocus right after setting it, so the handle,
     * the drag listener and the sheet stay in step with it.
     */
    var isSelect = true
    var groundOverlay: GroundOverlay?= null

    /**
     * Last touch action seen. An ACTION_UP counts as a tap only when no ACTION_MOVE came after the
     * ACTION_DOWN.
     */
    var lastAction = 0
    /**
     * Bytes read from the resized file, which Glide loads. If a read fails, the value from the
     * previous pick is kept.
     */
    var dataImage: ByteArray?= null
    /**
     * setWidget must run before setEvent: setEvent ends with setViewImageFocus, which uses the
     * lateinit mBottomDetail and would throw if it were not yet set. The picker opens only after
     * the map has been started.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataMapImageCustomBinding.inflate(layoutInflater)
        setContentView(binding.root)

        innitSetting(this)

        database()
        setWidget()
        setEvent()

        initMap(savedInstanceState)
        importImage()

    }

    /**
     * Puts the image view back to a 200dp wide, centred box and clears its picture before the
     * gallery picker opens. The result comes back in onActivityResult under RC_UPLOAD_FILE.
     */
    private fun importImage() {
        // Converts 200dp to pixels for this screen. For example, at density 2.0 it becomes 400
        // pixels.
        val pixels = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            200f,
            resources.displayMetrics
        ).toInt()
        val ivParams = RelativeLayout.LayoutParams(pixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        ivParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)

        binding.imageIV.layoutParams = ivParams
        binding.imageIV.setImageDrawable(null)
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(intent, RC_UPLOAD_FILE)
    }

    private fun database(){
        databaseInnit(this)
    }

    private fun setWidget(){
        mBottomDetail = BottomSheetBehavior.from<NestedScrollView>(binding.detailBSh)
        mBottomDetail.isHideable = true
        mBottomDetail.state = STATE_HIDDEN

        // When the user swipes the sheet away, the image is deselected. setViewImageFocus then
        // sets the sheet to hidden again, which leaves it where it already is.
        mBottomDetail.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == STATE_HIDDEN){
                    isSelect = false
                    setViewImageFocus()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }

        })
    }

    private fun setEvent() {
        binding.backRL.setOnClickListener {
            finish()
        }

        binding.changeImageRL.setOnClickListener {
            importImage()
        }

        // View x, y, width and height ignore the view's rotation. The corners sent are those of
        // the unrotated box, and the rotation travels on its own as "bearing".
        binding.doneRL.setOnClickListener {

            // The "north" point is the top-right screen corner and the "south" point is the
            // bottom-left. Because rotate gestures are off, screen up stays north, so these map to
            // the north-east and south-west corners.
            val rightPx = binding.imageIV.x + binding.imageIV.width
            val topPx = binding.imageIV.y
            val leftPx = binding.imageIV.x
            val bottomPx = binding.imageIV.y + binding.imageIV.height

            val latLngNorth = mMap.projection.fromScreenLocation(Point(rightPx.toInt(), topPx.toInt()))
            val latLngSouth = mMap.projection.fromScreenLocation(Point(leftPx.toInt(), bottomPx.toInt()))

            val intent = Intent()
            intent.putExtra("imagePath", imageFile.toString())
            intent.putExtra("latNorth", latLngNorth.latitude)
            intent.putExtra("lngNorth", latLngNorth.longitude)
            intent.putExtra("latSouth", latLngSouth.latitude)
            intent.putExtra("lngSouth", latLngSouth.longitude)
            // The same degrees that onProgressChanged applies as view rotation, so the caller gets
            // exactly what was shown on screen.
            intent.putExtra("bearing", binding.radianSB.progress.toFloat())


            // The result code is ADD_LAYER_IMAGE, not RESULT_OK, so the caller has to check for
            // that value.
            setResult(ADD_LAYER_IMAGE, intent)
            finish()
        }

        binding.radianSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is used directly as degrees. A progress of 45 rotates the view 45°
                // clockwise.
                binding.imageIV.rotation = progress.toFloat()
                binding.radianTV.text = "$progress°"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // The starting rotation is 0.
        binding.radianSB.progress = 0
        binding.transparentPercentSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Maps percent to alpha. 100 gives 1.0, fully opaque, and 50 gives 0.5.
                binding.imageIV.alpha = progress* 0.01f
                binding.transparentPercentTV.text = "$progress%"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // Setting 100 after the listener is attached makes the image start fully opaque, with its
        // label set by the listener.
        binding.transparentPercentSB.progress = 100

        // The plus and minus buttons step by one. SeekBar keeps progress inside its own range, so
        // pressing past either end does nothing.
        binding.radianPlusRL.setOnClickListener {
            binding.radianSB.progress = binding.radianSB.progress + 1
        }
        binding.radianMinusRL.setOnClickListener {
            binding.radianSB.progress = binding.radianSB.progress - 1
        }

        binding.transparentPercentPlusRL.setOnClickListener {
            binding.transparentPercentSB.progress = binding.transparentPercentSB.progress + 1
        }
        binding.transparentPercentMinusRL.setOnClickListener {
            binding.transparentPercentSB.progress = binding.transparentPercentSB.progress - 1
        }

        setViewImageFocus()

    }

    /**
     * Selected: shows the move handle, attaches onTouch to the image and collapses the detail
     * sheet. Deselected: hides the handle, removes the touch listener and hides the sheet.
     */
    private fun setViewImageFocus() {
        if (isSelect) {
            binding.moveRL.visibility = View.VISIBLE
            binding.imageIV.setOnTouchListener(this@DataMapImageCustom)
            mBottomDetail.state = STATE_COLLAPSED
        } else {
            binding.moveRL.visibility = View.GONE
            binding.imageIV.setOnTouchListener(null)
            mBottomDetail.state = STATE_HIDDEN
        }
    }

    private fun initMap(savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this@DataMapImageCustom)
    }

    /**
     * Rotate gestures are turned off, so screen-up always stays north. The corner mapping in the
     * done button, bound and setOverlay depends on this.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        mMap.mapType = GoogleMap.MAP_TYPE_HYBRID

        mMap.uiSettings.apply {
            isRotateGesturesEnabled = false
        }

        setCompassMove(binding.imageCompassMapRL)

        // The camera moves to getSettingLocationLast at zoom 15 only after the map tiles have
        // loaded.
        mMap.setOnMapLoadedCallback {

            isMapReady = true

            mMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    getSettingLocationLast(),
                    15f
                )
            )
        }

        // A map tap selects the image when it lands inside the image's current box, and deselects
        // it otherwise.
        mMap.setOnMapClickListener {
            if (bound.contains(it)){
                isSelect = true
                setViewImageFocus()
            }else{
                isSelect = false
                setViewImageFocus()
            }
        }

        // Returning true consumes marker taps, so the map does not run its default marker click
        // behaviour.
        mMap.setOnMarkerClickListener {
            return@setOnMarkerClickListener true
        }

        mMap.setOnCameraMoveListener {
            refreshCompass(binding.imageCompassMapRL, false)
        }
    }

    /**
     * Takes the plain average of the latitudes and of the longitudes. For example, (10, 20) and
     * (20, 40) give (15, 30). An empty list divides 0.0 by 0 and gives NaN for both values.
     */
    private fun computeCentroid(points: List<LatLng>): LatLng {
        var latitude = 0.0
        var longitude = 0.0
        val n = points.size
        for (point in points) {
            latitude += point.latitude
            longitude += point.longitude
        }
        return LatLng(latitude / n, longitude / n)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A null intent means the picker returned nothing. The screen closes only if no image was
        // ever chosen; otherwise the previous image stays.
        if (requestCode == RC_UPLOAD_FILE) {
            if (data != null) {
                val file = reSize(data.data)
                imageFile = file
                // If reSize returns null, the screen closes, because there is nothing to place.
                if (file == null){
                    finish()
                    return
                }
                val uri = Uri.fromFile(file)
                try {
                    val inputStream: InputStream? = contentResolver.openInputStream(uri)

                    // The stream is closed by use, even when getBytes throws.
                    dataImage = inputStream!!.use { getBytes(it) }

                } catch (ex: FileNotFoundException) {
                    ex.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // Timestamps are milliseconds since the epoch, stored as strings. All the ID
                // fields are set to empty.
                val image = ModelImage()
                image.setCreateDate(Date().time.toString())
                image.setUpdateDate(Date().time.toString())
                image.setDataId("")
                image.setGroupId("")
                image.setNoteId("")
                image.setImage(dataImage)

                Log.i("Jfkjdkfjdfdfd", imageFile.toString())

                setImage()
            } else{
                if (imageFile == null){
                    finish()
                    return
                }
            }
        }
    }

    /**
     * FitCenter scales the picture to fit inside the view without cropping.
     */
    private fun setImage() {
        Glide.with(this)
            .load(dataImage)
            .transform(FitCenter()) // Đảm bảo hình ảnh không bị cắt xén
            .into(binding.imageIV)
    }

    /**
     * MapView needs each activity lifecycle callback passed on to it. The overrides below each
     * call the matching MapView method.
     */
    override fun onStart() {
        super.onStart()
        binding.mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onStop() {
        super.onStop()
        binding.mapView.onStop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }
    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }

    var dX = 0f
    var dY = 0f
    /**
     * v is imageIV, the only view this listener is attached to. The handle is centred on the
     * position v had before this event's move was applied.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        binding.imageIV.x = v.x
        binding.imageIV.y = v.y

        val centerImageX = v.x + (v.width / 2)
        val centerImageY = v.y + (v.height / 2)

        binding.moveRL.x = centerImageX - (binding.moveRL.width / 2)
        binding.moveRL.y = centerImageY - (binding.moveRL.height / 2)

        // moveFocus decides between two modes. When false, touches only detect a tap. When true,
        // they drag the image.
        if (!moveFocus){
            when (event.action) {
                MotionEvent.ACTION_DOWN -> lastAction = event.action
                MotionEvent.ACTION_UP -> if (lastAction == MotionEvent.ACTION_DOWN){
                    isSelect = true
                    setViewImageFocus()
                }
                MotionEvent.ACTION_MOVE -> {
                    lastAction = event.action
                }
            }
            return true
        }else{
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    lastAction = event.action
                    // The offset between the view's corner and the finger is kept so the view does
                    // not jump under the finger. For example, view x 100 with finger rawX 150
                    // gives dX = -50; moving the finger to 200 then puts the view at 150.
                    dX = v.x - event.rawX
                    dY = v.y - event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    lastAction = event.action
                    val newX = event.rawX + dX
                    val newY = event.rawY + dY
                    // Check if the new position is within bounds
                    if (newX <= 0) {
                        // Scroll the camera to the left
                        mMap.moveCamera(CameraUpdateFactory.scrollBy(-10f, 0f))
                        return true
                    } else if (newX >= binding.mapView.width - v.width) {
                        // Scroll the camera to the right
                        mMap.moveCamera(CameraUpdateFactory.scrollBy(10f, 0f))
                        return true
                    }
                    if (newY <= 0) {
                        // Move the camera up
                        mMap.moveCamera(CameraUpdateFactory.scrollBy(0f, -10f))
                        return true
                    } else if (newY >= binding.mapView.height - v.height) {
                        // Move the camera down
                        mMap.moveCamera(CameraUpdateFactory.scrollBy(0f, 10f))
                        return true
                    }
                    // A zero-length animation places the view at once.
                    v.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start()

                }
                // Selects only on a tap. A drag ends with lastAction set to ACTION_MOVE, so it
                // does not reselect.
                MotionEvent.ACTION_UP -> if (lastAction == MotionEvent.ACTION_DOWN){
                    isSelect = true
                    setViewImageFocus()
                }
            }
            return true
        }



    }

    /**
     * Recomputed on each read from the view's current screen box and the current projection, so it
     * follows drags and camera moves.
     */
    private val bound: LatLngBounds get() {
        val rightPx = binding.imageIV.x + binding.imageIV.width
        val topPx = binding.imageIV.y
        val leftPx = binding.imageIV.x
        val bottomPx = binding.imageIV.y + binding.imageIV.height

        val latLngNorth = mMap.projection.fromScreenLocation(Point(rightPx.toInt(), topPx.toInt()))
        val latLngSouth = mMap.projection.fromScreenLocation(Point(leftPx.toInt(), bottomPx.toInt()))

        // LatLngBounds takes the south-west corner first and the north-east corner second.
        return LatLngBounds(latLngSouth, latLngNorth)
    }

    /**
     * Puts the picked file on the map as a ground overlay over the view's current box, with the
     * seek bar's bearing. It also adds markers at the two corners.
     */
    private fun setOverlay(){

        val rightPx = binding.imageIV.x + binding.imageIV.width
        val topPx = binding.imageIV.y
        val leftPx = binding.imageIV.x
        val bottomPx = binding.imageIV.y + binding.imageIV.height

        val latLngNorth = mMap.projection.fromScreenLocation(Point(rightPx.toInt(), topPx.toInt()))
        val latLngSouth = mMap.projection.fromScreenLocation(Point(leftPx.toInt(), bottomPx.toInt()))

        Log.i("Jfkjdkfjdkjfdf", latLngNorth.toString())
        Log.i("Jfkjdkfjdkjfdf", latLngSouth.toString())

        mMap.addMarker(MarkerOptions().position(latLngNorth))
        mMap.addMarker(MarkerOptions().position(latLngSouth))

        // Thiết lập bounds cho ảnh nền
        val imageBounds = LatLngBounds(latLngSouth, latLngNorth)

        // Tạo GroundOverlayOptions để đặt ảnh nền
        val groundOverlayOptions = GroundOverlayOptions()
            .image(BitmapDescriptorFactory.fromPath(imageFile.toString()))
            .positionFromBounds(imageBounds)
            .bearing(binding.radianSB.progress.toFloat())

        // Thêm GroundOverlay vào bản đồ

        if (groundOverlay != null){
            groundOverlay?.remove()
        }
        groundOverlay = mMap.addGroundOverlay(groundOverlayOptions)

        Log.i("JKfjdkjfdfdf", groundOverlay?.bearing.toString())
    }

    /**
     * Places a fixed drawable at the map point under the view's centre. The overlay's width and
     * height arguments are the view's pixel width and height each multiplied by themselves.
     */
    private fun setOverlay2(){
        val centerPx = binding.imageIV.x + (binding.imageIV.width / 2)
        val centerPy = binding.imageIV.y + (binding.imageIV.height / 2)
        val latLngCenter = mMap.projection.fromScreenLocation(Point(centerPx.toInt(), centerPy.toInt()))

        val groundOverlayOptions2 = GroundOverlayOptions()
            .image(BitmapDescriptorFactory.fromResource(R.drawable.bg_green_land))
            .position(latLngCenter, binding.imageIV.width.toFloat() * binding.imageIV.width, binding.imageIV.height.toFloat() * binding.imageIV.height)

        // Shares the groundOverlay field with setOverlay, so either method replaces the other's
        // overlay.
        if (groundOverlay != null){
            groundOverlay?.remove()
        }
        // Thêm GroundOverlay vào bản đồ
        groundOverlay = mMap.addGroundOverlay(groundOverlayOptions2)
    }
}

/*
 * Shows a swipeable full-screen gallery of images and lets the user save, share or delete the one
 * on screen. Images come either from the database for a given noteId or from a parcelable list
 * passed in the intent. The index field tracks the visible page, and download, share and delete
 * all act on it. onCreate must initialise the database and find the pager before setAdapter,
 * because setAdapter reads functionImage and dereferences slideViewPaper with !!. Deleting an
 * image reloads the whole list through setAdapter.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.viewpager.widget.ViewPager
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.SliderPhotoPreviewAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityPhotoPreviewBinding
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class PhotoPreview : BaseActivity() {

    lateinit var binding: ActivityPhotoPreviewBinding

    var slideViewPaper: ViewPager? = null
    var mImageList = ArrayList<ModelImage>()
    var noteId: String? = null
    var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        intent.getStringExtra("noteId").also { noteId = it }
        // This is the page to open first. It defaults to 0 when the extra is missing.
        index =intent.getIntExtra("index", 0)

        database()
        setWidget()
        setEvent()
        setAdapter()
    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setWidget() {
        slideViewPaper = findViewById(R.id.slideViewPaper)
    }

    private fun setEvent() {

        binding.backLL.setOnClickListener {
            finish()
        }
        binding.downloadRL.setOnClickListener {
            // A null bitmap, from an out-of-range index or an item with no image data, means the
            // tap does nothing.
            getPreviewBitmap (index)?.let { bitmap ->
                downloadImage (bitmap, "IMG_" + mImageList[index].createDate + ".jpg")
            }
        }
        binding.sharedRL.setOnClickListener {
            getPreviewBitmap(index)?.let { bitmap ->
                shareImage(bitmap)
            }
        }
        binding.removeRL.setOnClickListener {
            delete()
        }
    }

    private fun setAdapter() {
        // With a noteId the images are loaded from the database, and !! throws if the lookup
        // returns null. Without one, the list comes from the "model" extra and the remove button
        // is hidden.
        mImageList = if (!noteId.isNullOrEmpty()) {
            functionImage.getModelListByNoteId(noteId)!!
        } else {
            binding.removeRL.visibility = View.GONE
            intent.getParcelableArrayListExtra("model") ?: arrayListOf()
        }

        // This also runs after a delete removes the last image. In that case the screen closes
        // with the failure toast.
        if (mImageList.isEmpty()) {
            Toast.makeText(applicationContext, getString(R.string.alert_fail_please_try_again), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val countImg = mImageList.size
        // A new adapter is built on every call, so a reload after a delete replaces the pager's
        // pages entirely.
        val slideAdapter = SliderPhotoPreviewAdapter(this, mImageList, countImg)
        slideViewPaper!!.adapter = slideAdapter
        try {
            // createDate is parsed as epoch milliseconds. A non-numeric value such as "abc" throws
            // NumberFormatException, which is swallowed and leaves the date text unchanged.
            val unixTimeStamp = mImageList[index].createDate.toLong()
            val date = Date(unixTimeStamp)
            val mFormatDate = SimpleDateFormat("d MMM yyyy HH:mm")
            binding.createDateTV.text = ""+mFormatDate.format(date)
        }catch (e: Exception){}

        slideViewPaper!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // The counter is 1-based: position 2 of 5 images shows "3 / 5".
                binding.countTV.text = "${position+1} / ${mImageList.size}"
                try {
                    val unixTimeStamp = mImageList[position].createDate.toLong()
                    val date = Date(unixTimeStamp)
                    val mFormatDate = SimpleDateFormat("d MMM yyyy HH:mm")
                    binding.createDateTV.text = ""+mFormatDate.format(date)
                }catch (e: Exception){}

                // Keeping index in sync is what makes download, share and delete target the image
                // currently on screen.
                index = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Page 0 is already current, so no page-selected event fires for it and the counter is set
        // here by hand. For any other index, setCurrentItem triggers onPageSelected, which fills
        // in the counter and date.
        if (index == 0){
            binding.countTV.text = "1/${mImageList.size}"
        }else
            slideViewPaper!!.setCurrentItem(index)

    }

    private fun getPreviewBitmap(position: Int): Bitmap? {
        if (position !in mImageList.indices) return null

        val item = mImageList[position]
        return when {
            // A stored file path takes priority over embedded bytes. decodeFile returns null when
            // the file cannot be decoded.
            !item.imagePath.isNullOrEmpty() -> BitmapFactory.decodeFile(item.imagePath)
            item.image != null -> BitmapFactory.decodeByteArray(item.image, 0, item.image!!.size)
            else -> null
        }
    }

    /**
     * The delete runs only after the user confirms. The record is removed by the id of the image
     * at the current index.
     */
    fun delete() {
        val mBuilder = AlertDialog.Builder(this)
        mBuilder.setTitle(getString(R.string.alert))
        mBuilder.setMessage(getString(R.string.alert_remove_data))
        mBuilder.setPositiveButton(getString(R.string.remove)) { di, i ->
            functionImage.delete(mImageList[index].id)
            Toast.makeText(applicationContext, getString(R.string.alert_delete_complete), Toast.LENGTH_SHORT).show()
            // Resetting index before reloading makes the refreshed pager start at the first image
            // with the counter at 1.
            index = 0
            setAdapter()

        }
        mBuilder.setNegativeButton(getString(R.string.cancel),null)
        mBuilder.show()
    }

}

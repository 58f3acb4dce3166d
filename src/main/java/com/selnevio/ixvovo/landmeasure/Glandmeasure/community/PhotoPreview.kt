/*
 * Shows a full-screen gallery of post images passed in the launching intent, starting at a given
 * index. A ViewPager displays the images through a slider adapter. Its page listener keeps the
 * counter label and the index field in step with the visible page. The download and share buttons
 * each reload the current index's image URL as a bitmap through Glide and pass it to the base
 * activity's download or share helper.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.SliderPhotoPreviewAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityPhotoPreviewCommunityBinding
import java.util.Date

class PhotoPreview : BaseActivity() {
    lateinit var binding: ActivityPhotoPreviewCommunityBinding
    var slideViewPaper: ViewPager? = null
    /**
     * Holds the position of the image on screen; the download and share buttons read it, so it
     * must follow page changes.
     */
    var index = 0
    var mImageList = ArrayList<InputPostCommunity.PostImage>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoPreviewCommunityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        index = intent.getIntExtra("index", 0)
        // The launching intent must supply this extra as a serializable ArrayList of PostImage, or
        // this unchecked cast throws.
        mImageList = intent.getSerializableExtra("model") as ArrayList<InputPostCommunity.PostImage>


        database()
        // setWidget must run before setAdapter, which dereferences slideViewPaper with !!.
        setWidget()
        setEvent()
        setAdapter()

    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setWidget() {
        slideViewPaper = findViewById<View>(R.id.slideViewPaper) as ViewPager
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            finish()
        }
        binding.downloadRL.setOnClickListener {

            Glide.with(this)
                .asBitmap()
                .load(mImageList[index].postImageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // The file name is built from the current time in milliseconds, with an
                        // IMG_ prefix and a .jpg extension.
                        downloadImage(resource, "IMG_" + Date().time + ".jpg")
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Nothing holds the bitmap, so there is nothing to release
                    }
                })

        }
        binding.sharedRL.setOnClickListener {

            Glide.with(this)
                .asBitmap()
                .load(mImageList[index].postImageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        shareImage(resource)

                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Nothing holds the bitmap, so there is nothing to release
                    }
                })

        }

    }

    private fun setAdapter() {
        val adapter = SliderPhotoPreviewAdapter(this, mImageList, mImageList.size)
        slideViewPaper!!.adapter = adapter
        slideViewPaper!!.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Positions are zero-based, so the second page shows 2 / N.
                binding.countTV.text = "${(position + 1)} / ${mImageList.size}"
                index = position

            }
        })
        // At index 0 the pager is already on the first page and no page change fires, so the
        // counter is set here. For any other index, setting currentItem fires onPageSelected,
        // which writes the counter and index.
        if (index == 0) {
            binding.countTV.text = "${(index + 1)}/${mImageList.size}"

        } else {
            slideViewPaper!!.currentItem = index
        }


    }

}

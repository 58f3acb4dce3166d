/*
 * Builds one zoomable PhotoView page per pager position from mImageList and loads it with Glide.
 * Each page view is added to the container when the pager creates it and removed when the pager
 * destroys it. That same view is the key object the pager checks in isViewFromObject.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import java.io.File

/**
 * Pages through full-size, zoomable note images; a picture file (imagePath) is shown before the
 * stored bytes.
 */
class SliderPhotoPreviewAdapter(
    private val context: Context,
    private val mImageList: ArrayList<ModelImage>,
    private val count: Int
) : PagerAdapter() {

    /**
     * The page count comes from the constructor, not the list, and positions index mImageList
     * directly, so count must not exceed mImageList.size.
     */
    override fun getCount(): Int = count

    /**
     * instantiateItem returns the page view itself as its key, so an identity check is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.slide_layout_photo_preview, container, false)
        val imageIV = view.findViewById<PhotoView>(R.id.imageIV)
        val item = mImageList[position]
        // A null or empty path falls back to the byte array, and Glide accepts either a File or a
        // byte[].
        val path = item.imagePath
        Glide.with(context)
            .load(if (!path.isNullOrEmpty()) File(path) else item.image)
            .into(imageIV!!)
        // The view must be added here because it was inflated with attachToRoot false; destroyItem
        // removes the same view.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}

/*
 * Pages post images in a ViewPager, one zoomable PhotoView per page. instantiateItem inflates a
 * page, has Glide load that image, adds the page to the container and returns it as the page key.
 * destroyItem removes it. The page count comes from Count, not from mImageList, so Count must not
 * exceed the list size.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.PostImage
import com.github.chrisbanes.photoview.PhotoView

class SliderPhotoPreviewAdapter(
    private val context: Context,
    private val mImageList: ArrayList<PostImage>,
    private val Count: Int
) : PagerAdapter() {

    var layoutInflater: LayoutInflater? = null

    override fun getCount(): Int {
        return Count
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The page root is the inflated view itself, so identity against the key decides the
        // match.
        return view === `object` as LinearLayout
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        layoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = layoutInflater!!.inflate(R.layout.slide_layout_photo_preview, container, false)

        val imageIV = view.findViewById<PhotoView>(R.id.imageIV)

        Glide.with(context)
            .load(mImageList[position].postImageUrl)
            .into(imageIV)

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as LinearLayout)
    }
}

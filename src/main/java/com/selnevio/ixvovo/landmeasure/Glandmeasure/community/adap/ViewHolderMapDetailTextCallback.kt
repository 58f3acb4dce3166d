/*
 * Responds to taps on linked text in a post shown with a map. A hashtag opens the hashtag search
 * screen and view-more opens the full post, each started from the adapter's activity. Email, web
 * URL, phone number and mention taps have no effect.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.content.Intent
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewPost
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import kotlin.jvm.internal.Ref

class ViewHolderMapDetailTextCallback(private val adapter : TemplatePostFeedAdapter, private val m : Ref.ObjectRef<InputPostCommunity.PostTemplate>): SmartTextViewHelper.SmartTextCallback {
    override fun emailClick(email: String?) {

    }

    override fun webUrlClick(webUrl: String?) {

    }

    override fun phoneNumberClick(phoneNumber: String?) {

    }

    override fun hashTagClick(hashTag: String?) {
        val c = Intent(adapter.activity, ViewSearchHashtag::class.java)
        // The tapped tag is put under the hashtag extra unchanged, even when null.
        c.putExtra("hashtag", hashTag)
        adapter.activity.startActivity(c)
    }

    override fun mentionClick(mention: String?) {

    }

    override fun viewMoreClick() {
        val c = Intent(adapter.activity, ViewPost::class.java)
        // The post comes from the Ref at tap time, so the one the Ref holds then is opened by its
        // keyRef under keyRefPost.
        c.putExtra("keyRefPost", m.element.keyRef)
        adapter.activity.startActivity(c)
    }
}

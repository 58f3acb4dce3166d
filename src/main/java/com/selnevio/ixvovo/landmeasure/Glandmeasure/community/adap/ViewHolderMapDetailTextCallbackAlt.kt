/*
 * Handles taps on linked text in this variant of the map post view. Tapping a hashtag opens the
 * hashtag search screen and tapping view-more opens the full post, each launched from the
 * adapter's activity. Email, web URL, phone number and mention taps are left unhandled.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.content.Intent
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewPost
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import kotlin.jvm.internal.Ref

class ViewHolderMapDetailTextCallbackAlt(private val adapter: TemplatePostFeedAdapter, private val m : Ref.ObjectRef<InputPostCommunity.PostTemplate>) :
    SmartTextViewHelper.SmartTextCallback {
    override fun emailClick(email: String?) {

    }

    override fun webUrlClick(webUrl: String?) {

    }

    override fun phoneNumberClick(phoneNumber: String?) {

    }

    override fun hashTagClick(hashTag: String?) {
        val c = Intent(adapter.activity, ViewSearchHashtag::class.java)
        // The tag is sent under the hashtag extra as received, null included.
        c.putExtra("hashtag", hashTag)
        adapter.activity.startActivity(c)
    }

    override fun mentionClick(mention: String?) {

    }

    override fun viewMoreClick() {
        val c = Intent(adapter.activity, ViewPost::class.java)
        // The Ref is read on tap, so the post it points to at that time is opened by its keyRef
        // under keyRefPost.
        c.putExtra("keyRefPost", m.element.keyRef)
        adapter.activity.startActivity(c)
    }
}

/*
 * Handles taps on linked parts of a post's text for this variant of the view holder. A hashtag tap
 * opens the hashtag search screen and a view-more tap opens the full post, both started from the
 * adapter's activity. Email, web URL, phone number and mention taps are ignored.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.content.Intent
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewPost
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import kotlin.jvm.internal.Ref

class ViewHolderDetailTextCallbackAlt(private val adapter: TemplatePostFeedAdapter, private val m : Ref.ObjectRef<InputPostCommunity.PostTemplate>) :
    SmartTextViewHelper.SmartTextCallback {
    override fun emailClick(email: String?) {

    }

    override fun webUrlClick(webUrl: String?) {

    }

    override fun phoneNumberClick(phoneNumber: String?) {

    }

    override fun hashTagClick(hashTag: String?) {
        val c = Intent(adapter.activity, ViewSearchHashtag::class.java)
        // The tag goes under the hashtag extra exactly as received, null included.
        c.putExtra("hashtag", hashTag)
        adapter.activity.startActivity(c)
    }

    override fun mentionClick(mention: String?) {

    }

    override fun viewMoreClick() {
        val c = Intent(adapter.activity, ViewPost::class.java)
        // The Ref is read only when tapped, so the post it holds at that moment is opened, by its
        // keyRef under keyRefPost.
        c.putExtra("keyRefPost", m.element.keyRef)
        adapter.activity.startActivity(c)
    }
}

/*
 * Reacts to taps inside a reply's linkified text. A hashtag opens ViewSearchHashtag with the tag,
 * and view more opens ViewPost for the reply's keyRef, both started from the adapter's activity.
 * Taps on emails, web URLs, mentions and phone numbers are ignored.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.content.Intent

import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewPost
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper

class PostReplyReplyDetailTextCallback(private val adapter: PostReplyAdapter, private val m: InputPostCommunity.PostReplyTemplate) : SmartTextViewHelper.SmartTextCallback {

    // SmartTextCallback
    override fun emailClick(email: String?) {
        // do nothing
    }

    override fun webUrlClick(webUrl: String?) {
        // do nothing
    }

    override fun mentionClick(mention: String?) {
        // do nothing
    }

    override fun phoneNumberClick(phoneNumber: String?) {
        // do nothing
    }

    override fun hashTagClick(hashTag: String?) {
        // hashtag
        val intent = Intent(adapter.activity, ViewSearchHashtag::class.java)
        // The tag goes under the "hashtag" extra as it was received, and since the parameter is
        // nullable it may be null.
        intent.putExtra("hashtag", hashTag)
        adapter.activity.startActivity(intent)
    }

    override fun viewMoreClick() {
        // view
        val intent = Intent(adapter.activity, ViewPost::class.java)
        // The reply's own keyRef is sent under the "keyRefPost" extra, so ViewPost is opened with
        // the reply's key as its post key.
        intent.putExtra("keyRefPost", m.keyRef)
        adapter.activity.startActivity(intent)
    }
}

// Stand-in for Firebase Dynamic Links' FirebaseDynamicLinks (its links server and Google Play services aren't here): short links are kept on this machine and resolve back to their long links.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.internal.StandInTasks
import java.security.SecureRandom

class FirebaseDynamicLinks private constructor() {
    /** Short link → long link, for the links made here. */
    private val shortLinks = HashMap<String, Uri>()
    private val random = SecureRandom()

    fun createDynamicLink(): DynamicLink.Builder = DynamicLink.Builder(this)

    fun getDynamicLink(intent: Intent?): Task<PendingDynamicLinkData?> = getDynamicLink(intent?.data)

    /** The deep link that [link] carries: a short link made here is first expanded to its long link. */
    fun getDynamicLink(link: Uri?): Task<PendingDynamicLinkData?> = StandInTasks.later {
        val long = link?.let { synchronized(shortLinks) { shortLinks[it.toString()] } } ?: link
        val deepLink = long?.takeIf { it.isHierarchical }?.getQueryParameter("link")
        deepLink?.let { object : PendingDynamicLinkData(it, long.getQueryParameter("amv")?.toIntOrNull() ?: 0, System.currentTimeMillis(), null) {} }
    }

    internal fun shorten(longLink: Uri, prefix: String, length: Int): Task<ShortDynamicLink> = StandInTasks.later {
        val short = synchronized(shortLinks) {
            shortLinks.entries.firstOrNull { it.value == longLink && it.key.length == prefix.length + 1 + length }?.key
                ?: generateSequence { "$prefix/" + (1..length).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("") }
                    .first { it !in shortLinks }.also { shortLinks[it] = longLink }
        }
        val shortUri = Uri.parse(short)
        object : ShortDynamicLink {
            override fun getShortLink(): Uri = shortUri
            override fun getPreviewLink(): Uri = shortUri.buildUpon().appendQueryParameter("d", "1").build()
            override fun getWarnings(): List<ShortDynamicLink.Warning> = emptyList()
        }
    }

    companion object {
        private const val ALPHABET = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        private val shared by lazy { FirebaseDynamicLinks() }

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = shared
    }
}

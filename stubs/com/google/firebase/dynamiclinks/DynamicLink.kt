// Stand-in for Firebase Dynamic Links' DynamicLink and its parameter builders (the served one needs a FirebaseApp and the links server): builds the long link from the parameters.
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task

/**
 * Long links are built on the device, as in Firebase. Short links go to
 * FirebaseDynamicLinks.shorten on this device instead of to the links server, so they resolve only
 * within this process.
 */
class DynamicLink internal constructor(val uri: Uri) {

    /** Query parameters of the long link, as the link's builders add them. */
    open class Parameters internal constructor() {
        internal val values = LinkedHashMap<String, String>()
        internal fun put(key: String, value: Any?) = apply { if (value != null) values[key] = value.toString() }
    }

    class AndroidParameters private constructor(parameters: Parameters) : Parameters() {
        init { values.putAll(parameters.values) }

        class Builder(packageName: String? = null) : Parameters() {
            /**
             * With no package name, apn is left out, unlike Firebase, whose no-argument builder
             * fills in the calling app's package name.
             */
            init { put("apn", packageName) }
            fun setMinimumVersion(version: Int) = apply { put("amv", version) }
            fun setFallbackUrl(url: Uri?) = apply { put("afl", url) }
            fun build() = AndroidParameters(this)
        }
    }

    class IosParameters private constructor(parameters: Parameters) : Parameters() {
        init { values.putAll(parameters.values) }

        class Builder(bundleId: String) : Parameters() {
            init { put("ibi", bundleId) }
            fun setAppStoreId(id: String?) = apply { put("isi", id) }
            fun setMinimumVersion(version: String?) = apply { put("imv", version) }
            fun setFallbackUrl(url: Uri?) = apply { put("ifl", url) }
            fun build() = IosParameters(this)
        }
    }

    class NavigationInfoParameters private constructor(parameters: Parameters) : Parameters() {
        init { values.putAll(parameters.values) }

        class Builder : Parameters() {
            fun setForcedRedirectEnabled(enabled: Boolean) = apply { put("efr", if (enabled) 1 else 0) }
            fun build() = NavigationInfoParameters(this)
        }
    }

    class SocialMetaTagParameters private constructor(parameters: Parameters) : Parameters() {
        init { values.putAll(parameters.values) }

        class Builder : Parameters() {
            fun setTitle(title: String?) = apply { put("st", title) }
            fun setDescription(description: String?) = apply { put("sd", description) }
            fun setImageUrl(url: Uri?) = apply { put("si", url) }
            fun build() = SocialMetaTagParameters(this)
        }
    }

    class Builder internal constructor(private val links: FirebaseDynamicLinks) {
        private var domainUriPrefix: String? = null
        private val parameters = Parameters()

        fun setLink(link: Uri) = apply { parameters.put("link", link) }
        fun setDomainUriPrefix(prefix: String) = apply { domainUriPrefix = prefix.trimEnd('/') }
        fun setAndroidParameters(p: AndroidParameters) = apply { parameters.values.putAll(p.values) }
        fun setIosParameters(p: IosParameters) = apply { parameters.values.putAll(p.values) }
        fun setNavigationInfoParameters(p: NavigationInfoParameters) = apply { parameters.values.putAll(p.values) }
        fun setSocialMetaTagParameters(p: SocialMetaTagParameters) = apply { parameters.values.putAll(p.values) }

        fun buildDynamicLink(): DynamicLink {
            val prefix = checkNotNull(domainUriPrefix) { "FDL domain is missing. Set with setDomainUriPrefix()." }
            check(parameters.values.containsKey("link")) { "Link must be set" }
            val builder = Uri.parse("$prefix/").buildUpon()
            parameters.values.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
            return DynamicLink(builder.build())
        }

        fun buildShortDynamicLink(): Task<ShortDynamicLink> = buildShortDynamicLink(ShortDynamicLink.Suffix.UNGUESSABLE)

        fun buildShortDynamicLink(suffix: Int): Task<ShortDynamicLink> =
            links.shorten(buildDynamicLink().uri, domainUriPrefix!!, if (suffix == ShortDynamicLink.Suffix.SHORT) 4 else 17)
    }
}

/*
 * Maps raw language tags onto the fixed set of languages the app supports, then turns the result
 * into a Locale or a weather-service language code, falling back to "en" when a tag is null or
 * unsupported. Every public function goes through resolveSupportedLanguage, so all alias rules sit
 * in one place.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import java.util.Locale

object AppLanguageSupport {
    const val DEFAULT_LANGUAGE = "en"

    private val supportedLanguageCodes = setOf(
        "th",
        "en",
        "lo",
        "ko",
        "hi",
        "mr",
        "bn",
        "pa",
        "gu",
        "or",
        "kn",
        "te",
        "ta",
        "ml",
        "my",
        "ru",
        "vi",
        "fil",
        "in",
        "ms",
        "ja",
        "es",
        "ca",
        "fr",
        "pt",
        "ro",
        "ar",
        "ur",
        "zh",
        "zh-Hant",
        "de",
        "it",
        "pl",
        "el",
        "hr",
        "cs",
        "sk",
        "sl",
        "nl",
        "da",
        "sv",
        "nb",
        "fi",
        "hu",
        "he",
        "tr",
        "uk",
        "fa"
    )

    fun resolveSupportedLanguage(languageCode: String?): String? {
        // Underscores become hyphens and case is folded, so "zh_TW" and "zh-tw" are treated alike;
        // null input returns null.
        val normalizedCode = languageCode
            ?.replace('_', '-')
            ?.lowercase(Locale.US)
            ?: return null

        val primaryCode = normalizedCode.substringBefore('-')
        val mappedCode = when (primaryCode) {
            "zh" -> {
                when {
                    normalizedCode.contains("hant") -> "zh-Hant"
                    // Example: "zh_TW" normalizes to "zh-tw", splits into [zh, tw] and resolves to
                    // "zh-Hant", while "zh-CN" resolves to "zh".
                    normalizedCode.split('-').any { it in setOf("tw", "hk", "mo") } -> "zh-Hant"
                    else -> "zh"
                }
            }
            "iw" -> "he"
            "in" -> "in"
            "id" -> "in"
            "nb", "nn", "no" -> "nb"
            "od" -> "or"
            "tl" -> "fil"
            else -> primaryCode
        }

        // A code outside the set yields null rather than the default; each caller picks its own
        // fallback.
        return mappedCode.takeIf { it in supportedLanguageCodes }
    }

    fun localeForAppLanguage(languageCode: String): Locale {
        val resolved = resolveSupportedLanguage(languageCode) ?: DEFAULT_LANGUAGE

        return when (resolved) {
            "zh-Hant" -> Locale("zh", "TW")
            else -> Locale(resolved)
        }
    }

    fun weatherApiLanguage(languageCode: String): String {
        val resolved = resolveSupportedLanguage(languageCode) ?: DEFAULT_LANGUAGE

        return when (resolved) {
            "zh-Hant" -> "zh_tw"
            "in" -> "id"
            else -> resolved
        }
    }

    fun choosePreferredLanguage(languageCodes: Iterable<String>): String {
        // The first entry that resolves wins, so list order sets priority.
        return languageCodes.firstNotNullOfOrNull { resolveSupportedLanguage(it) } ?: DEFAULT_LANGUAGE
    }
}

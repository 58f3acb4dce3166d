/*
 * Gets an OAuth client-credentials access token from the configured token endpoint and caches it
 * with its expiry in this instance. Calls are synchronized, so concurrent callers share one cached
 * token; null comes back when credentials are unset, the request fails or no token is returned.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

import java.io.IOException
import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

internal class SentinelHubAuth(private val client: OkHttpClient) {
    private var token: String? = null
    private var expiresAt = 0L

    @Synchronized
    @Throws(IOException::class, JSONException::class)
    fun accessToken(): String? {
        val now = Date().time
        val cached = token
        // The cached token is reused only while more than two minutes (120000 ms) of validity
        // remain before expiresAt.
        if (cached != null && expiresAt > now + TimeUnit.MINUTES.toMillis(2)) {
            return cached
        }
        if (!SentinelHubConfig.isConfigured) return null

        val body = FormBody.Builder()
            .add("grant_type", "client_credentials")
            .add("client_id", SentinelHubConfig.clientId)
            .add("client_secret", SentinelHubConfig.clientSecret)
            .build()
        val request = Request.Builder()
            .url(SentinelHubConfig.TOKEN_URL)
            .addHeader("content-type", "application/x-www-form-urlencoded")
            .post(body)
            .build()

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) return null
            val json = JSONObject(response.body?.string() ?: return null)
            val accessToken = json.optString("access_token", "")
            if (accessToken.isEmpty()) return null
            token = accessToken
            // Expiry counts from the time read before the request; a missing expires_in means 3600
            // seconds.
            expiresAt = now + TimeUnit.SECONDS.toMillis(json.optLong("expires_in", 3600))
            return accessToken
        }
    }
}

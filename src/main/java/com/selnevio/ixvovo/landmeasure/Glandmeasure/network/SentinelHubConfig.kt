package com.selnevio.ixvovo.landmeasure.Glandmeasure.network

internal object SentinelHubConfig {
    /** Endpoints; settings, so a test can point them at a local server. */
    var TOKEN_URL = "https://identity.dataspace.copernicus.eu/auth/realms/CDSE/protocol/openid-connect/token"
    var PROCESS_URL = "https://sh.dataspace.copernicus.eu/api/v1/process"

    val clientId: String
        get() = "YOUR_SENTINEL_HUB_CLIENT_ID".trim()

    val clientSecret: String
        get() = "YOUR_SENTINEL_HUB_CLIENT_SECRET".trim()

    /**
     * True only when both values are non-empty after trimming.
     */
    val isConfigured: Boolean
        get() = clientId.isNotEmpty() && clientSecret.isNotEmpty()
}

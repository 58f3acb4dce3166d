/*
 * Handles the HTTP reply of a parcel lookup and uses its first result to set the WMS query
 * parameters and layer name on the shared application object. A successful body is read once,
 * logged, and parsed with Gson only when it looks like a JSON object. A null or empty result list
 * leaves the application values as they were. An unsuccessful status only closes the response, and
 * network failures are ignored.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.util.Log
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyApplication
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class UtmLandMapsCallback(private val app: MyApplication): Callback{
    override fun onResponse(call: Call, response: Response) {

        if (response.isSuccessful){
            // The body is read into a string once, because the same text is needed both for the
            // log line and for parsing.
            val resBody: String? = response.body?.string()
            // Log raw response for debugging
            Log.i("utlWms", "Raw response: $resBody")
            try {
                // เช็ค null ก่อน parse JSON
                if (!resBody.isNullOrBlank() && resBody!!.trim().startsWith("{")) {
                    val resData = Gson().fromJson(resBody, DialogMapType.ApiResponse::class.java)
                    if (resData.result != null && resData.result!!.isNotEmpty()) {
                        // The four UTM parts are joined with no separator, so parts 1, 2, 3 and 4
                        // give utmmap:1234.
                        app.paraMore = "&viewparams=utmmap:${resData.result!![0].utm1}${resData.result!![0].utm2}${resData.result!![0].utm3}${resData.result!![0].utm4}"
                        app.layerName = "LANDSMAPS:V_PARCEL${resData.result!![0].parcelzone}"
                    }
                } else {
                    Log.e("utlWms", "Response is not a valid JSON object: $resBody")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("utlWms", "JSON parse error: ${e.message}")
            }
        } else {
            response.close()
        }
    }

    override fun onFailure(call: Call, e: IOException) {

    }

    companion object {
        /** The DOL parcel WMS layer whose selection starts the lookup, and the lookup's address. */
        var dolWmsUrl = "http://110.164.49.68:8081/geoserver/WMSDOL/wms?"
        var lookupUrl = "https://landsmaps.dol.go.th/apiService/LandsMaps/GetParcelByDouleClick/"
    }

}

/*
 * Routes a set of measured map points to the app's feature screens, dialogs and outside handlers.
 * Each public function takes the calling Activity and the points, and most also take a mark type.
 * Most of them check that there are enough points for that mark type and show an alert through
 * BaseActivity().alertBase when there are not. Otherwise they start a screen, passing the points
 * as the "data" extra built by BaseMap().convertLatLngToStringOfRemem together with the "markType"
 * extra. A few functions instead open dialogs, require a signed-in Firebase user, or hand the data
 * to another app or a web page; the object holds no fields, so no call depends on an earlier one.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapMain
import com.selnevio.ixvovo.landmeasure.Glandmeasure.CameraGLandMeasureX
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataAR
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportExcel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportGeoJson
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportKML
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataHistoricalWeather
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataImagePreview
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapCalCubic
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapCalTree
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapContourLine
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapElevation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapElevationInArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapExportPDF
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapPreview
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapSatelliteImagery
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataSoilAnalysis
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataWeather
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.CheckConfig
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.jobs.GLandJobs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogDataInfo
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogShareMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialogImageAnim
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.maps.android.SphericalUtil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogCalculator

/**
 * Holds no fields, so every function works only from its arguments and global platform state, and
 * the functions can be called in any order.
 */
object SingleDataMenu{
    /**
     * Callback used by dialogDataInfo, which passes on the point list that DialogDataInfo reports
     * back, so callers depend only on this interface and not on the dialog's own.
     */
    interface  SelectListener{
        fun onDataDialogChange(m : ArrayList<LatLng>)
    }

    /**
     * Hands the points, the caller's preformatted area text and the raw computed area to another
     * app, chosen by explicit package and class name.
     */
    fun publish(activity : Activity, latLngs : ArrayList<LatLng>, area : String){
        // Converted before the try block, so an exception thrown here is not turned into the
        // install prompt below.
        val list = BaseMap().convertLatLngToStringOfRemem(latLngs)

        try{
            // Strictly more than two points, which means at least three, the same minimum the
            // other functions use for an area; with two points the alert in the else branch is
            // shown and nothing is launched.
            if(latLngs.size > 2){
                val i = Intent()
                // If the target app is not installed, startActivity throws
                // ActivityNotFoundException, which is caught below and turned into an offer to
                // install the app.
                i.setClassName("com.ixvovo.toplandarea", "com.ixvovo.toplandarea.Add")
                i.putExtra("PlantData", list)
                i.putExtra("Area", area)
                // computeArea returns square metres as a Double and is sent as its toString form,
                // for example "1234.5", next to the formatted "Area" string the caller supplied.
                i.putExtra("AreaCurrent", SphericalUtil.computeArea(latLngs).toString())
                activity.startActivity(i)

            }else{
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }

        }catch (e: Exception){
            // Reached for any exception thrown inside the try block; the positive button opens the
            // store listing for the external package through a market URI.
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(R.string.alert))
            builder.setMessage(activity.getString(R.string.notify_instal_app_toplandarea))
            builder.setPositiveButton(activity.getString(R.string.install)) { _, _ ->
                val i = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ixvovo.toplandarea"))
                activity.startActivity(i)
            }
            // A null listener on the negative button means Cancel only dismisses the dialog.
            builder.setNegativeButton(activity.getString(R.string.cancel),null)
            builder.show()

        }
    }

    /**
     * Sharing to the community feature depends on the language code and, for "th", on a signed-in
     * Firebase user.
     */
    fun publishSocial(
        activity : Activity,
        language : String,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        // Only the language code "th" reaches the sign-in check and the CheckConfig screen; any
        // other code gets the animated notice dialog instead.
        if(language == "th") {
            val mAuth = FirebaseAuth.getInstance()
            // Uses the shared FirebaseAuth instance to check sign-in. With no current user, the
            // points are not passed on; the sign-in screen opens and a long toast asks the user to
            // sign in.
            if (mAuth.currentUser != null) {

                val list = BaseMap().convertLatLngToStringOfRemem(latLngs)

                // No minimum point count is checked on this path.
                activity.startActivity(
                    Intent(activity, CheckConfig::class.java).apply {
                        putExtra("data", list)
                        putExtra("markType", markType)
                    }
                )

            } else {
                activity.startActivity(Intent(activity, ViewAuthen::class.java))
                Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG)
                    .show()
            }
        }else{
            // Both button callbacks passed to the dialog are empty, so pressing a button triggers
            // no further action from this code.
            MyDialogImageAnim(
                activity,
                "social_media.json",
                activity.getString(R.string.developing_community),
                activity.getString(R.string.to_connect_passing_data_more_easily),
                null,
                activity.getString(R.string.ok),
                object : MyDialogImageAnim.ButtonClickListener {
                    override fun onPButtonClick() {}
                    override fun onNButtonClick() {}
                }
            )
        }
    }

    /**
     * Unlike publishSocial, the caller passes in the user, and no language check is made.
     */
    fun glandMarkets(
        activity : Activity,
        mUser : FirebaseUser?,
        latLngs : ArrayList<LatLng>
    ){

        // A null user sends the user to the sign-in screen instead, and the URL is never built.
        if (mUser != null) {
            if (latLngs.size >= 1) {
                // Each point becomes "longitude,latitude", with longitude first, and points are
                // joined with ";". For example, (13.7, 100.5) and (13.8, 100.6) give
                // "100.5,13.7;100.6,13.8".
                val latlngsStr = latLngs.joinToString(";") { latLng ->
                    "${latLng.longitude},${latLng.latitude}"
                }
                // The query carries a fixed language "th", the user's uid and the joined points;
                // the string is built by plain concatenation.
                val url = "https://fieldsite.example/community/markets/inputFormMarket" +
                        "?lang=" + "th" +
                        "&userId=${mUser.uid}" +
                        "&latlngs=$latlngsStr"
                // A VIEW intent with an https URI lets the system pick a handler, normally a
                // browser.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(url)
                activity.startActivity(intent)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
            }
        } else {
            activity.startActivity(Intent(activity, ViewAuthen::class.java))
            Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG)
                .show()
        }
    }

    /**
     * Needs at least one point whatever the mark type; otherwise it shows the length alert.
     */
    fun glandJobs(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        if (latLngs.size >= 1) {
            activity.startActivity(
                Intent(activity, GLandJobs::class.java).apply {
                    putExtra("markType", markType)
                    putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
                }
            )
        } else {
            BaseActivity().alertBase(
                activity,
                activity.getString(R.string.alert),
                activity.getString(R.string.alert_rule_add_coordinate_length)
            )
        }
    }

    /**
     * Opens DialogDataInfo on the given map. Because no reference to the dialog is kept, the
     * adapter below is the only path for results back to the caller.
     */
    fun dialogDataInfo(
        activity : Activity,
        mMap : GoogleMap,
        latLngs : ArrayList<LatLng>,
        listener : SelectListener
    ){
        DialogDataInfo(
            activity,
            mMap,
            latLngs,
            object : DialogDataInfo.SelectListener{
                // java.util.ArrayList is the same type that Kotlin's ArrayList aliases, so the
                // list passes through unchanged.
                override fun onMyClick(m: java.util.ArrayList<LatLng>) {
                    listener.onDataDialogChange(m)
                }
            }
        )
    }

    /**
     * Starts DataMapElevation without checking the point count, so even an empty list is converted
     * and sent.
     */
    fun elevation(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        activity.startActivity(
            Intent(activity, DataMapElevation::class.java).apply {
                putExtra("markType", markType)
                putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
            }
        )
    }

    /**
     * Same extras and the same lack of a count check as elevation, but the target is
     * DataMapElevationInArea.
     */
    fun elevationInArea(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        activity.startActivity(
            Intent(activity, DataMapElevationInArea::class.java).apply {
                putExtra("markType", markType)
                putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
            }
        )
    }

    /**
     * Starts DataMapContourLine with the usual two extras and no point count check.
     */
    fun contourLine(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        activity.startActivity(
            Intent(activity, DataMapContourLine::class.java).apply {
                putExtra("markType", markType)
                putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
            }
        )
    }

    /**
     * layerType defaults to "NDVI" when the caller leaves it out and is sent as the third extra;
     * there is no point count check.
     */
    fun satelliteImagery(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>,
        layerType : String = "NDVI"
    ){
        activity.startActivity(
            Intent(activity, DataMapSatelliteImagery::class.java).apply {
                putExtra("markType", markType)
                putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
                putExtra("layerType", layerType)
            }
        )
    }

    /**
     * Validates the point count, then starts DataMapCalCubic; the same area-versus-other rule is
     * repeated in calTree, previewMap, preview2DImage and the export functions.
     */
    fun calCubic(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        // The Intent is built before validation and is simply dropped when the count check fails.
        val i = Intent(activity, DataMapCalCubic::class.java).apply {
            putExtra("markType", markType)
            putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
        }
        // The literal "area" selects the polygon rule of at least three points, and any other mark
        // type needs one point. For example, "area" with 2 points shows the area alert, while
        // another mark type with 1 point launches the screen.
        if (markType == "area") {
            if (latLngs.size >= 3) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }
        } else {
            if (latLngs.size >= 1) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
            }
        }
    }

    /**
     * Same two rules as calCubic, with DataMapCalTree as the target.
     */
    fun calTree(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        val i = Intent(activity, DataMapCalTree::class.java).apply {
            putExtra("markType", markType)
            putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
        }
        if (markType == "area") {
            if (latLngs.size >= 3) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }
        } else {
            if (latLngs.size >= 1) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
            }
        }
    }

    /**
     * Builds the inputs for the share dialog once the point count passes the same area or
     * other-type rule, using early returns instead of nested branches.
     */
    fun sharedData(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        // Three or more points for "area" and one or more otherwise; returning here means none of
        // the map calculations below run on too few points.
        if (markType == "area") {
            if (latLngs.size < 3) {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
                return
            }
        } else {
            if (latLngs.size < 1) {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
                return
            }
        }

        // The centre point is used only for the place-name lookup further down.
        val center = BaseMap().getPolygonCenterPoint(latLngs)
        // Area is computed with computeArea on the raw points for every mark type and formatted by
        // BaseMap().calculateArea before it is drawn into the marker bitmap.
        val bitmapMarker = BaseMap().createStoreMarkerCenterLabel(
            activity,
            true,
            BaseMap().calculateArea(
                activity,
                SphericalUtil.computeArea(latLngs)
            )
        )
        // Length text depends on markType, while the area text below does not.
        val text = BaseMap().calculateLength(activity, markType, latLngs)
        // Recomputes the same area as the marker label, so the dialog text and the bitmap label
        // always match.
        val textArea = BaseMap().calculateArea(activity, SphericalUtil.computeArea(latLngs))
        val provinceName =
            MyLocation.getPlaceName(activity, center.latitude, center.longitude)!!


        val listener: DialogShareMeasure.ButtonClickListener =
            object : DialogShareMeasure.ButtonClickListener {
                override fun onClick(uriImage: Uri, name: String, description: String) {

                }

                // Copies whatever text the dialog supplies to the clipboard through BaseActivity's
                // helper.
                override fun onClickCopy(textCopy: String) {
                    BaseActivity().copyToClipboard(activity, textCopy)
                }
            }

        // No reference to the dialog is kept, so anything that happens after construction reaches
        // this code only through the listener.
        DialogShareMeasure(
            activity,
            latLngs,
            markType,
            text,
            textArea,
            provinceName,
            bitmapMarker,
            listener
        )
    }

    /**
     * Passes the possibly null GPS position on unchanged; how null is handled is up to
     * BaseMap().directionLocation.
     */
    fun searchDirection(
        activity : Activity,
        latLngs : ArrayList<LatLng>,
        latLngGPS : LatLng?
    ){
        BaseMap().directionLocation(activity, latLngs, latLngGPS)
    }

    /**
     * Preview for points that are not yet saved, using the same count rules as calCubic.
     */
    fun previewMap(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        val i = Intent(activity, DataMapPreview::class.java).apply {
            putExtra("markType", markType)
            putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
        }
        if (markType == "area") {
            if (latLngs.size >= 3) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }
        } else {
            if (latLngs.size >= 1) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
            }
        }
    }
    /**
     * Overload for a stored record. It sends only the record's id as a string under "id", with no
     * "data", no "markType" and no count check.
     */
    fun previewMap(
        activity : Activity,
        modelOnClick : ModelData
    ){
        val i = Intent(activity, DataMapPreview::class.java).apply {
            putExtra("id", modelOnClick.id.toString())
        }
        activity.startActivity(i)
    }

    /**
     * Starts DataImagePreview under the area-three or other-one rule.
     */
    fun preview2DImage(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        val i = Intent(activity, DataImagePreview::class.java).apply {
            putExtra("markType", markType)
            putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
        }
        if (markType == "area") {
            if (latLngs.size >= 3) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }
        } else {
            if (latLngs.size >= 1) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
            }
        }
    }

    /**
     * Spreadsheet export; an area needs three points and any other mark type needs one.
     */
    fun exportXLS(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        val i = Intent(activity, DataExportExcel::class.java).apply {
            putExtra("markType", markType)
            putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
        }
        if (markType == "area") {
            if (latLngs.size >= 3) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }
        } else {
            if (latLngs.size >= 1) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
            }
        }
    }

    /**
     * Same gate and extras as exportXLS, but the target is DataExportKML.
     */
    fun exportKML(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        val i = Intent(activity, DataExportKML::class.java).apply {
            putExtra("markType", markType)
            putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
        }
        if (markType == "area") {
            if (latLngs.size >= 3) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }
        } else {
            if (latLngs.size >= 1) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
            }
        }
    }

    /**
     * Same gate and extras, with DataExportGeoJson as the target.
     */
    fun exportGeoJson(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        val i = Intent(activity, DataExportGeoJson::class.java).apply {
            putExtra("markType", markType)
            putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
        }
        if (markType == "area") {
            if (latLngs.size >= 3) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }
        } else {
            if (latLngs.size >= 1) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
            }
        }
    }

    /**
     * Same gate and extras, with DataMapExportPDF as the target.
     */
    fun exportPDF(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        val i = Intent(activity, DataMapExportPDF::class.java).apply {
            putExtra("markType", markType)
            putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
        }
        if (markType == "area") {
            if (latLngs.size >= 3) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }
        } else {
            if (latLngs.size >= 1) {
                activity.startActivity(i)
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_length)
                )
            }
        }
    }

    /**
     * isNotEmpty is the same as size >= 1, and this check ignores markType, so an "area" with a
     * single point still opens the weather screen.
     */
    fun weather(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        if (latLngs.isNotEmpty()){
            activity.startActivity(
                Intent(activity, DataWeather::class.java).apply {
                    putExtra("markType", markType)
                    putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
                }
            )
        }else{
            BaseActivity().alertBase(
                activity,
                activity.getString(R.string.alert),
                activity.getString(R.string.alert_rule_add_coordinate_length)
            )
        }
    }

    /**
     * Same markType-independent check of at least one point as weather, but the target is
     * DataHistoricalWeather.
     */
    fun historicalWeather(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        if (latLngs.isNotEmpty()){
            activity.startActivity(
                Intent(activity, DataHistoricalWeather::class.java).apply {
                    putExtra("markType", markType)
                    putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
                }
            )
        }else{
            BaseActivity().alertBase(
                activity,
                activity.getString(R.string.alert),
                activity.getString(R.string.alert_rule_add_coordinate_length)
            )
        }
    }

    /**
     * Same check of at least one point as weather, with DataSoilAnalysis as the target.
     */
    fun soilAnalysis(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        if (latLngs.isNotEmpty()){
            activity.startActivity(
                Intent(activity, DataSoilAnalysis::class.java).apply {
                    putExtra("markType", markType)
                    putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
                }
            )
        }else{
            BaseActivity().alertBase(
                activity,
                activity.getString(R.string.alert),
                activity.getString(R.string.alert_rule_add_coordinate_length)
            )
        }
    }

    /**
     * name defaults to an empty string and is passed on as the "name" extra.
     */
    fun ar(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>,
        name : String = ""
    ){
        // ตรวจสอบ API Level ก่อน (ต้องเป็น Android 7.0 ขึ้นไป)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // On devices below the required level the alert is shown and the function returns
            // before any point check or launch.
            BaseActivity().alertBase(
                activity,
                activity.getString(R.string.alert),
                activity.getString(R.string.ar_device_not_supported)
            )
            return
        }

        // Compares against BaseMapMain().MARK_TYPE_AREA instead of the literal "area" used
        // elsewhere. An area needs three points, and any other mark type needs two, one more than
        // the other screens need, with its own message. For example, 2 points on a non-area mark
        // type launch the screen, while 1 point shows the minimum-points alert.
        if (markType == BaseMapMain().MARK_TYPE_AREA) {
            if (latLngs.size >= 3) {
                // The two launch branches build identical intents and differ only in the minimum
                // count that lets them through.
                activity.startActivity(
                    Intent(activity, DataAR::class.java).apply {
                        putExtra("markType", markType)
                        putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
                        putExtra("name", name)
                    }
                )
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_rule_add_coordinate_area)
                )
            }
        } else {
            if (latLngs.size >= 2) {
                activity.startActivity(
                    Intent(activity, DataAR::class.java).apply {
                        putExtra("markType", markType)
                        putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
                        putExtra("name", name)
                    }
                )
            } else {
                BaseActivity().alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.ar_minimum_line_points)
                )
            }
        }
    }

    /**
     * Shows a two-item bottom sheet and acts on the chosen position.
     */
    fun dialogCalculatorMenu(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>
    ){
        // The order of the adds fixes the positions handled in onMyClick: position 0 is the number
        // calculator and position 1 is the ratio calculator.
        val list : ArrayList<BottomSheetMenu.ModelMenuBottomSheet> = ArrayList()
        list.add(BottomSheetMenu.ModelMenuBottomSheet(
            activity.getString(R.string.number_calculator),
            "",
            R.drawable.ic_calculator_black
        ))
        list.add(BottomSheetMenu.ModelMenuBottomSheet(
            activity.getString(R.string.ratio_calculator),
            "",
            R.drawable.ic_calculator_black
        ))
        BottomSheetMenu(
            activity,
            list,
            null,
            object : BottomSheetMenu.SelectListener{
                override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                    // There is no else branch, so any position other than 0 or 1 does nothing.
                    when(position){
                        0 -> {
                            val text = if(markType == "area"){
                                // Square metres straight from computeArea. Any unit conversion
                                // happens inside calculate.
                                val currentAreaSquareMeters = SphericalUtil.computeArea(latLngs)
                                BaseActivity().calculate(activity, markType, currentAreaSquareMeters)
                            }else {
                                // For non-area marks the value is the path length in metres from
                                // computeLength; an empty list gives 0.0 without calling it.
                                val lengthInfo : Double = if(latLngs.isNotEmpty()) {
                                    SphericalUtil.computeLength(latLngs)
                                }else{
                                    0.0
                                }
                                BaseActivity().calculate(activity, markType, lengthInfo)
                            }
                            // The value passed on is the toString of whatever calculate returned.
                            // Closing needs no extra work, and copying goes to the clipboard.
                            DialogCalculator(
                                activity,
                                text.toString(),
                                object : DialogCalculator.ButtonClickListener{
                                    override fun onClose() {
                                    }

                                    override fun onCopy(value: String) {
                                        BaseActivity().copyToClipboard(activity, value)
                                    }
                                }
                            )
                        }

                        1 -> {
                            // The ratio calculator receives the raw points and markType instead of
                            // a precomputed number.
                            BaseActivity().dialogCalculator(activity, markType, latLngs)
                        }
                    }
                }
            }
        )
    }

    /**
     * Starts the camera screen with the points, markType and name, and does not check the point
     * count.
     */
    fun camera(
        activity : Activity,
        markType : String,
        latLngs : ArrayList<LatLng>,
        name : String
    ){
        activity.startActivity(
            Intent(activity, CameraGLandMeasureX::class.java).apply {
                putExtra("markType", markType)
                putExtra("name", name)
                putExtra("data", BaseMap().convertLatLngToStringOfRemem(latLngs))
            }
        )
    }
}

/*
 * Shared base for the app's fragments: it opens six database helper objects, reads and writes two
 * preference files ("setting" for display and unit choices, "other" for premium status, key counts
 * and one-time flags), and gates banner and interstitial ads on that premium state. Length and
 * area values go from map coordinates through SphericalUtil, then through CalculateDistance or
 * CalculateArea, and become text labelled with the unit stored in settings. Image helpers
 * compress, save, share and register bitmaps under a "GLandMeasure" folder on external storage,
 * and several helpers build full-width, title-less dialogs. databaseInnit and innitSetting must
 * run before the helper objects or stored settings are used. isPurchases or getKeyAmount must run
 * before addKeyAmount or useKeyAmount, because only they assign spOther.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateDistance
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.maps.android.SphericalUtil
import id.zelory.compressor.Compressor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

/**
 * Most state here lives in lateinit fields that are assigned by the init or getter methods below.
 * Reading one before it is assigned throws UninitializedPropertyAccessException.
 */
open class BaseFragment : Fragment() {
    lateinit var functionProject: FunctionProject
    lateinit var functionGroup: FunctionGroup
    lateinit var functionData: FunctionData
    lateinit var functionImage: FunctionImage
    lateinit var functionNote: FunctionNote
    lateinit var functionExtendedData: FunctionExtendedData
    var REQUEST_SPEECH = 1
    val REQUEST_CODE_AUTOCOMPLETE = 0
    var REQUEST_CAMERA = 0
    /**
     * Created on the first showProgressDialog call and reused after that, so later calls show the
     * same dialog instance.
     */
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Holds the most recently loaded interstitial. It is null until onAdLoaded fires and goes back
     * to null after the ad is dismissed, fails to show or fails to load.
     */
    var iAd: InterstitialAd? = null
    var user: FirebaseUser? = null
    lateinit var mAuth: FirebaseAuth
    val RC_UPLOAD_CAMERA = 101
    val RC_UPLOAD_FILE = 102
    val LOCATION_FIND_CUSTOM = 105
    var FIND_DATA = 99
    var INSERT_DATA = 100
    /**
     * These preference handles are reassigned by each getter or setter that uses them, not at
     * construction.
     */
    lateinit var spOther: SharedPreferences
    lateinit var editorOther: SharedPreferences.Editor
    lateinit var spSetting: SharedPreferences
    lateinit var editorSetting: SharedPreferences.Editor
    lateinit var markTypeCurrent : String
    lateinit var latLngCurrents : ArrayList<LatLng>

    /**
     * These defaults stay in effect until innitSetting replaces them with any stored values. Those
     * stored values also serve as the fallbacks passed to each preference read.
     */
    var mapType = GoogleMap.MAP_TYPE_HYBRID
    var colorFill = "#90D81B60"
    var colorLine = "#FFFFFFFF"
    var widthLine = 5f
    var colorFillAlpha = 120
    var showMarkNumber = true
    var showBetweenLength = true
    var showDistanceByLine = false
    var showBetweenLengthDraft = true
    var showDegrees = true
    var vibrate = true
    var moveFocus = true
    var languageApp = "th"

    /**
     * Builds all six helpers from the given activity and opens each one. The function* fields are
     * lateinit, so this must run before any subclass code touches them.
     */
    open fun databaseInnit(activity : Activity) {
        functionProject = FunctionProject(activity)
        functionGroup = FunctionGroup(activity)
        functionData = FunctionData(activity)
        functionImage = FunctionImage(activity)
        functionNote = FunctionNote(activity)
        functionExtendedData = FunctionExtendedData(activity)

        functionProject.open()
        functionGroup.open()
        functionData.open()
        functionImage.open()
        functionNote.open()
        functionExtendedData.open()
    }

    /**
     * Premium is true in two cases: a stored end date that has not yet passed, or the
     * "isPurchases" flag. It also assigns spOther, which addKeyAmount and useKeyAmount rely on.
     */
    open fun isPurchases(): Boolean {
        spOther = requireContext().getSharedPreferences("other", 0)
        val date = spOther.getLong("premiumEndDate", 0)
        // An end date of 0 means none was stored and skips to the flag. For example, an end date
        // one day in the future returns true even when the flag is false. A past end date falls
        // through to the flag.
        if (Date(date).time != 0L && Date(date) >= Calendar.getInstance().time) {
            return true
        }
        return spOther.getBoolean("isPurchases", false)
    }

    /**
     * Reads the current key count from "other" (0 if absent) and assigns spOther as a side effect.
     */
    open fun getKeyAmount() : Int {
        spOther = requireContext().getSharedPreferences("other", 0)
        return spOther.getInt("keyAmount", 0)
    }

    /**
     * Reads through spOther, so spOther must already be assigned by isPurchases or getKeyAmount.
     * It writes through a fresh editor on the same file. For example, 3 stored keys plus amount 2
     * commits 5 and returns 5.
     */
    open fun addKeyAmount(amount: Int): Int {
        val number = spOther.getInt("keyAmount", 0) + amount
        val editor = requireContext().getSharedPreferences("other", 0).edit()
        editor.putInt("keyAmount", number)
        editor.commit()
        return number
    }
    /**
     * Subtracts without any lower bound, so callers check the count first, as initAdsBanner does
     * with getKeyAmount() >= 1. For example, 1 stored key minus 1 commits and returns 0.
     */
    open fun useKeyAmount(amount: Int): Int {
        val number = spOther.getInt("keyAmount", 0) - amount
        val editor = requireContext().getSharedPreferences("other", 0).edit()
        editor.putInt("keyAmount", number)
        editor.commit()

        return number
    }


    open fun getSettingUnitArea() : String? {
        // The unit names are stored as the localized strings they are compared with in
        // calculateArea.
        spSetting = requireContext().getSharedPreferences("setting", Context.MODE_PRIVATE)
        // When nothing is stored, the localized rai-ngan-square-wah name is returned, which makes
        // calculateArea take its rai/ngan/wah text branch.
        return spSetting.getString("unitArea", getString(R.string.rai_ngan_square_wah))
    }

    /**
     * commit writes synchronously, so a getSettingUnitArea call straight after this sees the new
     * value.
     */
    open fun setSettingUnitArea(unitArea: String) {
        spSetting = requireContext().getSharedPreferences("setting", Context.MODE_PRIVATE)
        editorSetting = spSetting.edit()
        editorSetting.putString("unitArea", unitArea)
        editorSetting.commit()
    }

    /**
     * Falls back to the localized "meters" name, which both calculateLength overloads match
     * against their meters branch.
     */
    open fun getSettingUnitLength() : String? {
        spSetting = requireContext().getSharedPreferences("setting", Context.MODE_PRIVATE)
        return spSetting.getString("unitLength", getString(R.string.meters))
    }

    open fun setSettingUnitLength(unitLength: String) {
        spSetting = requireContext().getSharedPreferences("setting", Context.MODE_PRIVATE)
        editorSetting = spSetting.edit()
        editorSetting.putString("unitLength", unitLength)
        editorSetting.commit()
    }


    /**
     * Copies stored display settings into the fields. languageApp, markTypeCurrent and
     * latLngCurrents are not read here.
     */
    open fun innitSetting(activity: Activity) {
        spSetting = activity.getSharedPreferences("setting", Context.MODE_PRIVATE)
        mapType = spSetting.getInt("mapType", mapType)
        // The current field value is the default, so a missing key leaves colorFill and colorLine
        // as they were. The !! asserts that getString returned a non-null string.
        colorFill = spSetting.getString("colorFill", colorFill)!!
        colorLine = spSetting.getString("colorLine", colorLine)!!
        // These two use literal defaults equal to the fields' initial values, not the current
        // field values.
        widthLine = spSetting.getFloat("widthLine", 5f)
        colorFillAlpha = spSetting.getInt("colorFillAlpha", 120)

        showMarkNumber = spSetting.getBoolean("showMarkNumber", showMarkNumber)
        showBetweenLength = spSetting.getBoolean("showBetweenLength", showBetweenLength)
        showDistanceByLine = spSetting.getBoolean("showDistanceByLine", showDistanceByLine)
        showBetweenLengthDraft = spSetting.getBoolean("showBetweenLengthDraft", showBetweenLengthDraft)
        showDegrees = spSetting.getBoolean("showDegrees", showDegrees)
        vibrate = spSetting.getBoolean("vibrate", vibrate)
        moveFocus = spSetting.getBoolean("moveFocus", moveFocus)
    }

    /**
     * Stores the point as a single "latitude,longitude" string, which getSettingLocationLast
     * splits back apart.
     */
    open fun setSettingLocationLast(locationLast: LatLng) {
        spSetting = requireContext().getSharedPreferences("setting", Context.MODE_PRIVATE)
        editorSetting = spSetting.edit()
        // Kotlin formats Double with a period decimal separator regardless of locale, so the only
        // comma is the one between the two numbers.
        val s = "${locationLast.latitude},${locationLast.longitude}"
        editorSetting.putString("locationLast", s)
        editorSetting.commit()
    }

    open fun getSettingLocationLast(): LatLng {
        spSetting = requireContext().getSharedPreferences("setting", Context.MODE_PRIVATE)
        // This default coordinate pair is returned when no location has been saved yet.
        val s = spSetting.getString("locationLast", "13.736717,100.523186")!!
        val temp = s.split(",")
        // Splitting on the comma gives exactly two parts for strings written by
        // setSettingLocationLast. For example, "10.5,20.25" becomes LatLng(10.5, 20.25).
        return LatLng(temp[0].toDouble(), temp[1].toDouble())
    }

    /**
     * Premium users get no banner request at all. Others load a banner, and the CardView shows
     * only when that load fails. Tapping the card then spends one key to hide it, or offers ways
     * to get keys.
     */
    open fun initAdsBanner(adBottomView: AdView, layoutAdsCV: androidx.cardview.widget.CardView) {
        // Hidden up front so the card appears only after a failed ad load, never while the banner
        // loads normally.
        layoutAdsCV.visibility = View.GONE
        if (!isPurchases()) {
            val adRequest = AdRequest.Builder().build()
            adBottomView.loadAd(adRequest)
            adBottomView.adListener = object : AdListener() {
                override fun onAdLoaded() {
                }

                override fun onAdClosed() {

                }

                // A failed banner load is the only event that reveals the card. The other listener
                // callbacks are empty.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    layoutAdsCV.visibility = View.VISIBLE
                }

                override fun onAdImpression() {

                }

                override fun onAdOpened() {

                }

                override fun onAdClicked() {

                }
            }
            // Premium is checked again on click, since it may have changed after the banner was
            // set up. A premium user just hides the card without spending a key.
            layoutAdsCV.setOnClickListener {
                if (isPurchases()) {
                    layoutAdsCV.visibility = View.GONE
                    adBottomView.removeAllViews()

                } else {
                    // With 3 keys, the card is hidden and useKeyAmount(1) returns 2, so the toast
                    // shows the remaining-keys text followed by " x2". With 0 keys, the no-key
                    // dialog opens, naming the remove-ads function.
                    if (getKeyAmount() >= 1) {
                        layoutAdsCV.visibility = View.GONE
                        adBottomView.removeAllViews()
                        ToastUtil.show(requireContext(), getString(R.string.remaining_keys) + " x" + useKeyAmount(1))
                    } else {
                        alertNoKey(getString(R.string.remove_ads))
                    }
                }
            }
        }
    }

    /**
     * Loads one interstitial into iAd for non-premium users. Nothing here shows it. Whoever shows
     * it must check iAd for null, since it stays null until a load succeeds and is cleared after
     * each show.
     */
    open fun initAdsInterstitial(isMulti: Boolean) {
        if (!isPurchases()) {
            // The initialize completion callback is empty. The interstitial load below does not
            // wait for it.
            MobileAds.initialize(requireContext()) {}
            //AdMob
            //Interstitial
            val adRequest = AdRequest.Builder().build()
            // Declared before the load call but assigned after it. onAdLoaded reads it, so it must
            // already be assigned when the load result is delivered.
            lateinit var fullScreenCallback: FullScreenContentCallback
            InterstitialAd.load(
                requireContext(),
                getString(R.string.My_Interstitial),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        // The iAd reference will be null until
                        // an ad is loaded.
                        iAd = interstitialAd
                        // Attaching the callback here lets dismissal or a failure to show clear
                        // iAd.
                        interstitialAd.fullScreenContentCallback = fullScreenCallback
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d("TAG", adError.toString())
                        iAd = null
                    }
                })

            // Clearing iAd on dismissal or on failure to show means the same ad object is never
            // shown twice. The remaining callbacks only log.
            fullScreenCallback = object: FullScreenContentCallback() {
                override fun onAdClicked() {
                    // Called when a click is recorded for an ad.
                    Log.d("TAG", "Ad was clicked.")
                }

                override fun onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    Log.d("TAG", "Ad dismissed fullscreen content.")
                    iAd = null
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when ad fails to show.
                    Log.e("TAG", "Ad failed to show fullscreen content.")
                    iAd = null
                }

                override fun onAdImpression() {
                    // Called when an impression is recorded for an ad.
                    Log.d("TAG", "Ad recorded an impression.")
                }

                override fun onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d("TAG", "Ad showed fullscreen content.")
                }
            }
            //End AdMob
        }
    }

    /**
     * Shows a simple title-and-message dialog that closes when the ok layout is tapped. The dialog
     * is built from requireContext(), not from the activity argument.
     */
    fun alertBase(activity: Activity, title: String, message: String) {
        val mDialog = Dialog(requireContext())
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_base_alert)
        mDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The transparent window background lets the layout's own card shape show without the
        // default dialog frame. MATCH_PARENT width stretches it across the screen.
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val titleTV = mDialog.findViewById<TextView>(R.id.titleTV)
        val messageTV = mDialog.findViewById<TextView>(R.id.messageTV)
        titleTV.text = title
        messageTV.text = message
        mDialog.findViewById<LinearLayout>(R.id.okLL).setOnClickListener {
            mDialog.dismiss()
        }
        mDialog.show()
    }

    /**
     * Offers two ways forward when the user has no keys: open UpgradePremium or open RewardKey.
     * Each starts its activity and then dismisses the dialog. functionName fills in the feature
     * being asked for.
     */
    open fun alertNoKey(functionName: String) {
        val mDialog = Dialog(requireContext())
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_alert_nokey)
        mDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val functionNameTV = mDialog.findViewById<TextView>(R.id.functionNameTV)
        functionNameTV.text = functionName

        val premiumCV = mDialog.findViewById<androidx.cardview.widget.CardView>(R.id.premiumCV)
        premiumCV.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    UpgradePremium::class.java
                )
            )
            mDialog.dismiss()
        }

        val getKeyCV = mDialog.findViewById<androidx.cardview.widget.CardView>(R.id.getKeyCV)
        getKeyCV.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    RewardKey::class.java
                )
            )
            mDialog.dismiss()
        }
        mDialog.show()
    }

    /**
     * Shown once per install. Either button stores isAlertRecommend as true. Dismissing the dialog
     * any other way leaves the flag false, so the dialog appears again on the next call.
     */
    open fun alertRecommendUse() {
        val sp = requireContext().getSharedPreferences("other", Context.MODE_PRIVATE)
        val alert = sp.getBoolean("isAlertRecommend", false)
        if (!alert) {
            val mDialog = Dialog(requireContext())
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mDialog.setContentView(R.layout.dialog_alert_open_first)
            mDialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            val recommendUseCV = mDialog.findViewById<androidx.cardview.widget.CardView>(R.id.recommendUseCV)
            recommendUseCV.setOnClickListener {
                startActivity(
                    Intent(
                        requireContext(),
                        RecommendUse::class.java
                    )
                )
                mDialog.dismiss()
                // The flag is committed after the RecommendUse activity is started, so the dialog
                // is skipped on later calls.
                val edit = sp.edit()
                edit.putBoolean("isAlertRecommend", true)
                edit.commit()
            }

            val understandCV = mDialog.findViewById<androidx.cardview.widget.CardView>(R.id.understandCV)
            understandCV.setOnClickListener {
                mDialog.dismiss()
                val edit = sp.edit()
                edit.putBoolean("isAlertRecommend", true)
                edit.commit()
            }
            mDialog.show()
        }
    }

    /**
     * Returns the total path length in the stored length unit, labelled with the full unit name.
     * For "area", the first point is repeated at the end so that the closing edge back to the
     * start is counted.
     */
    open fun calculateLength(markType: String, latLngs: ArrayList<LatLng>): String {
        var distance = 0.0
        val list = ArrayList<LatLng>()
        // Points are copied into a new list so that appending the closing point does not change
        // the caller's list.
        for (keys in latLngs) {
            list.add(keys)
        }
        if (markType == "area") {
            if (latLngs.size != 0) {
                // For example, for a square A, B, C, D the list becomes A, B, C, D, A, so four
                // edges are summed instead of three.
                list.add(latLngs[0])//เพื่อคำนวนเส้นสุดท้าย
            }
        }
        // computeLength sums great-circle distances between consecutive points in meters. An empty
        // or single-point list gives 0.
        distance = SphericalUtil.computeLength(list)
        val unit = getSettingUnitLength()
        val cal = CalculateDistance(requireActivity())

        // Picks a CalculateDistance conversion by matching the stored localized unit name. An
        // unmatched name converts to meters but is still labelled with the stored name.
        val res = if (unit == getString(R.string.inch)) {
            cal.convertToInch(distance)
        } else if (unit == getString(R.string.keub)) {
            cal.convertToKuep(distance)
        } else if (unit == getString(R.string.sok)) {
            cal.convertToSok(distance)
        } else if (unit == getString(R.string.wah)) {
            cal.convertToWah(distance)
        } else if (unit == getString(R.string.sen)) {
            cal.convertToSen(distance)
        } else if (unit == getString(R.string.yot)) {
            cal.convertToYot(distance)
        } else if (unit == getString(R.string.feet)) {
            cal.convertToFeet(distance)
        } else if (unit == getString(R.string.yards)) {
            cal.convertToYards(distance)
        } else if (unit == getString(R.string.mile)) {
            cal.convertToMile(distance)
        } else if (unit == getString(R.string.millimeters)) {
            cal.convertToMillimeters(distance)
        } else if (unit == getString(R.string.centimeters)) {
            cal.convertToCentimeters(distance)
        } else if (unit == getString(R.string.meters)) {
            cal.convertToMeters(distance)
        } else if (unit == getString(R.string.kilometers)) {
            cal.convertToKilometers(distance)
        } else {
            cal.convertToMeters(distance)
        }
        // Uses the default locale's grouping and two decimals. For example, 1234.567 in an English
        // locale becomes "1,234.57" followed by the unit name.
        return "${String.format("%,.2f", res)} $unit"
    }

    /**
     * Formats the distance between two points with a short unit label. isDecimal chooses between
     * two decimals and whole numbers.
     */
    open fun calculateLength(
        activity: Activity,
        isDecimal: Boolean,
        latLng1: LatLng,
        latLng2: LatLng
    ): String {
        // computeDistanceBetween returns the great-circle distance in meters, which every branch
        // below converts from.
        var distance = SphericalUtil.computeDistanceBetween(latLng1, latLng2)
        var res: Double
        var unit: String
        val unitLength = getSettingUnitLength()
        val cal = CalculateDistance(activity)
        if (unitLength == getString(R.string.inch)) {
            res = cal.convertToInch(distance)
            unit = getString(R.string.inch_short)
        } else if (unitLength == getString(R.string.keub)) {
            res = cal.convertToKuep(distance)
            unit = getString(R.string.keub_short)
        } else if (unitLength == getString(R.string.sok)) {
            res = cal.convertToSok(distance)
            unit = getString(R.string.sok_short)
        } else if (unitLength == getString(R.string.wah)) {
            res = cal.convertToWah(distance)
            unit = getString(R.string.wah_short)
        } else if (unitLength == getString(R.string.sen)) {
            res = cal.convertToSen(distance)
            unit = getString(R.string.sen_short)
        } else if (unitLength == getString(R.string.yot)) {
            res = cal.convertToYot(distance)
            unit = getString(R.string.yot_short)
        } else if (unitLength == getString(R.string.feet)) {
            res = cal.convertToFeet(distance)
            unit = getString(R.string.feet_short)
        } else if (unitLength == getString(R.string.yards)) {
            res = cal.convertToYards(distance)
            unit = getString(R.string.yards_short)
        } else if (unitLength == getString(R.string.mile)) {
            res = cal.convertToMile(distance)
            unit = getString(R.string.mile_short)
        } else if (unitLength == getString(R.string.millimeters)) {
            res = cal.convertToMillimeters(distance)
            unit = getString(R.string.millimeters_short)
        } else if (unitLength == getString(R.string.centimeters)) {
            res = cal.convertToCentimeters(distance)
            unit = getString(R.string.centimeters_short)
        } else if (unitLength == getString(R.string.meters)) {
            res = cal.convertToMeters(distance)
            // Meters and the fallback share the R.string.metre label, so an unknown unit setting
            // still reads as meters here.
            unit = getString(R.string.metre)
        } else if (unitLength == getString(R.string.kilometers)) {
            res = cal.convertToKilometers(distance)
            unit = getString(R.string.kilometers_short)
        } else {
            res = cal.convertToMeters(distance)
            unit = getString(R.string.metre)
        }
        // For example, 12.6 gives "12.60" with isDecimal and "13" without it, because %.0f rounds
        // rather than truncates.
        if (isDecimal){
            return "${String.format("%,.2f", res)} $unit"
        } else {
            return "${String.format("%,.0f", res)} $unit"
        }
    }

    /**
     * Splits square meters into whole rai, whole ngan and fractional square wah, using 1600 per
     * rai, 4 ngan per rai and 100 wah per ngan as coded. Other units go through CalculateArea.
     */
    open fun calculateArea(meterSquare: Double): String {
        val rai = (meterSquare / 1600).toInt()
        val raiFormat = NumberFormat.getNumberInstance(Locale.US).format(rai)
        // Worked example for 2500 m²: 2500 / 1600 = 1.5625, so rai = 1. Then 0.5625 * 4 = 2.25, so
        // nganInt = 2. The wah part is 0.25 * 100 = 25.00.
        val ngan = ((meterSquare / 1600) - rai) * 4.toDouble()
        val nganInt = ngan.toInt()
        val nganFormat = NumberFormat.getNumberInstance(Locale.US).format(nganInt)
        val wah = (ngan - nganInt) * 100
        var result: String = ""
        // Only the square-wah part keeps decimals. The rai and ngan parts are whole numbers
        // formatted with US grouping, for example "1,234".
        result += "${String.format("%,.2f", wah)}"

        var unitArea = getSettingUnitArea()
        val cal = CalculateArea(requireActivity())

        // The first branch returns from the whole function, so the rai-ngan-wah text never reaches
        // the final format line; convertedArea is only set by the other branches. A unit name that
        // matches no branch falls back to convertToRai.
        val convertedArea = if (unitArea == getString(R.string.rai_ngan_square_wah)) {
            return "$raiFormat ${getString(R.string.rai)} $nganFormat ${getString(R.string.ngan)} $result ${getString(R.string.square_wah)}"
        } else if (unitArea == getString(R.string.square_wah)) {
            cal.convertToSquareWah(meterSquare)
        } else if (unitArea == getString(R.string.ngan)) {
            cal.convertToNgan(meterSquare)
        } else if (unitArea == getString(R.string.rai)) {
            cal.convertToRai(meterSquare)
        } else if (unitArea == getString(R.string.square_inch)) {
            cal.convertToSquareInch(meterSquare)
        } else if (unitArea == getString(R.string.square_feet)) {
            cal.convertToSquareFeet(meterSquare)
        } else if (unitArea == getString(R.string.square_yards)) {
            cal.convertToSquareYards(meterSquare)
        } else if (unitArea == getString(R.string.acre)) {
            cal.convertToAcre(meterSquare)
        } else if (unitArea == getString(R.string.square_mile)) {
            cal.convertToSquareMiles(meterSquare)
        } else if (unitArea == getString(R.string.square_meters)) {
            cal.convertToSquareMeters(meterSquare)
        } else if (unitArea == getString(R.string.hector)) {
            cal.convertToHectare(meterSquare)
        } else {
            cal.convertToRai(meterSquare)
        }

        return "${String.format("%,.2f", convertedArea)} $unitArea"
    }

    open fun hideKeyboard(view : View) {
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Each entry is a six-digit hex color. Entries must be separated by exactly two spaces,
     * because colorList splits on that separator.
     */
    val colors = "FFFFFF  93DAFF  98DFFF  9DE4FF  A2E9FF  A7EEFF  ACF3FF  B0F7FF  B4FBFF  B9FFFF  C0FFFF  87CEFA  91D8FA  A5D8FA  AFDDFA  B9E2FA  C3E7FA  CDECFA  D7F1FA  E1F6FA  EBFBFF  00BFFF  0AC9FF  14D3FF  1EDDFF  28E7FF  32F1FF  3CFBFF  46FFFF  96FFFF  C8FFFF  00A5FF  00AFFF  00B9FF  00C3FF  00CDFF  00D7FF  00E1FF  00EBFF  00F5FF  00FFFF  1EA4FF  28AEFF  32B8FF  3CC2FF  46CCFF  50D6FF  5AE0FF  6EE0FF  6EEAFF  78F3FF  1E90FF  289AFF  32A4FF  3CAEFF  46B8FF  50C2FF  5ACCFF  64D6FF  6EE0FF  78EAFF  96A5FF  A0AFFF  AAB9FF  B4C3FF  BECDFF  C8D7FF  D2E1FF  DCEBFF  E8F5FF  F4FFFF  86A5FF  90AFFF  9AB9FF  A4C3FF  AECDFF  B8D7FF  CCE1FF  E0EBFF  EBF5FF  F9FFFF  6495ED  6E9FED  78A9ED  82B3ED  8CBDED  96C7ED  A0D1F7  AADBFF  B4E5FF  BEEFFF  0078FF  0A82FF  148CFF  1E96FF  28A0FF  32AAFF  3CB4FF  46BEFF  50C8FF  5AD2FF  0064FF  0A6EFF  1478FF  1E82FF  288CFF  3296FF  3CA0FF  46AAFF  50B4FF  5ABEFF  0000FF  3232FF  5050FF  646EFF  6478FF  6482FF  648CFF  6496FF  64A0FF  64AAFF  4169E1  4B73E1  557DE1  5F87E1  6991E1  739BE1  7DA5E1  87AFEB  91B9F5  9BC3FF  0064CD  0A6ECD  1478CD  1E82CD  288CD2  3296D7  3CA0E1  46AAEB  50B4F5  5ABEF5  5A5AFF  6464FF  6E6EFF  7878FF  8282FF  8C8CFF  A0A0FF  B4B4FF  C8C8FF  D2D2FF  7B68EE  8572EE  8F7CEE  9986EE  A390EE  AD9AEE  B7A4EE  C1AEEE  CBB8EE  D5C2EE  6A5ACD  7E6ECD  8878CD  9282CD  9C8CCD  A696CD  B0A0CD  BAAAD7  C4B4E1  CEBEE1  0000CD  2828CD  4646CD  6464CD  6E6ED7  7878E1  8282EB  8C8CF5  9696FF  A0A0FF  00008C  14148C  28288C  3C3C8C  50508C  646496  7878AA  8C8CBE  A0A0C8  B4B4DC  483D8B  52478B  5C518B  665B8B  70658B  7A6F95  84799F  8E83A9  988DB3  A297BD  000069  1E3269  323C73  3C467D  3C5087  3C5A91  46649B  506EA5  5A78AF  6482B9  3DFF92  47FF9C  51FFA6  5BFFB0  65FFBA  6FFFC4  79FFCE  75FFCA  7AFFCF  7FFFD4  55EE94  5FEE9E  69EEA8  73EEB2  7DEEBC  87EEC6  91F8D0  9BFFDA  A5FFE4  AFFFEE  66CDAA  70D2B4  7AD7BE  84DCC8  8EE1D2  98EBDC  9DF0E1  A2F5E6  A7FAEB  ACFFEF  AAEBAA  B4F0B4  BEF5BE  C8FAC8  D2FFD2  DCFFDC  E1FFE1  E6FFE6  EBFFEB  F0FFF0  80E12A  8AE634  94EB3E  9EF048  A8F552  B2FA5C  BCFF66  C1FF6B  C6FF70  CBFF75  52E252  5CE75C  66EC66  70F170  7AF67A  84FB84  89FB89  8EFB8E  93FB93  98FB98  64CD3C  6ED746  78E150  82EB5A  8CF064  96F56E  9BFA73  A0FA78  A5FA7D  AAFA82  13C7A3  18CCA8  1DD1AD  22D6B2  27DBB7  2CE0BC  31E0C1  36E0C6  3BE0CB  40E0D0  46B4B4  50BEBE  5AC8C8  64D2D2  6EDCDC  73E1E1  78E6E6  7DEBEB  82F0F0  87F5F5  20B2AA  2ABCB4  34C6BE  3ED0C8  48DAD2  52E4DC  57E9E1  5CEEE6  61F3EB  66F8F0  5F9EA0  69A8AA  73B2B4  7DBCBE  87C6C8  91D0D2  96D5D7  9BDADC  A0DFE1  A5E3E6  3CB371  46BD7B  50C785  5AD18F  64DB99  6EE5A3  73EAA8  78EFAD  7DF4B2  82F9B7  2E8B57  389561  429F6B  4CA975  56B37F  60BD89  65C28E  6AC793  6FCC98  74D19D  228B22  2C952C  369F36  40A940  4AB34A  54BD54  5EC75E  63CC63  68D168  6DD66D  497649  538053  5D8A5D  679467  719E71  7BA87B  80AD80  85B285  8AB78A  8FBC8F  006400  0A6E0A  147814  1E821E  288C28  329632  3CA03C  41A541  46AA46  4BAF4B  008C8C  0A9696  14A0A0  1EAAAA  28B4B4  32BEBE  37C3C3  3CC8C8  41CDCD  46D2D2  008080  0A8A8A  149494  1E9E9E  28A8A8  32B2B2  37B7B7  3CBCBC  41C1C1  46C6C6  FFB6C1  FFBBC6  FFC0CB  FFC5D0  FFCAD5  FFCFDA  FFD4DF  FFD9E4  FFDEE9  FFE3EE  FFAAAF  FFB4B9  FFBEC3  FFC8CD  FFD2D7  FFDCE1  FFE1E6  FFE6EB  FFEBF0  FFF0F5  FF9E9B  FFA8A5  FFB2AF  FFBCB9  FFC6C3  FFD0CD  FFD5D2  FFDAD7  FFDFDC  FFE4E1  FF7A85  FF848F  FF8E99  FF98A3  FFA2AD  FFACB7  FFB1BC  FFB6C1  FFBBC6  FFC0CB  FF5675  FF607F  FF6A89  FF7493  FF7E9D  FF88A7  FF92B1  FF9CBB  FFA6C5  FFB0CF  FF82FF  FF8CFF  FF96FF  FFA0FF  FFAAFF  FFB4FF  FFBEFF  FFC8FF  FFD2FF  FFDCFF  FF7DB4  FF87BE  FF91C8  FF9BD2  FFA5DC  FFAFE6  FFB4EB  FFB9F0  FFBEF5  FFC3FA  FF69B4  FF73BE  FF7DC8  FF87D2  FF91DC  FF9BE6  FFA5F0  FFAAF5  FFAFFA  FFB4FF  FF1493  FF1E9D  FF28A7  FF32B1  FF3CBB  FF46C5  FF50CF  FF5AD9  FF64E3  FF6EED  DB7093  DB7A9D  DB84A7  E08EB1  E598BB  EAA2C5  EAB1D4  EFACCF  F4BBDE  F4B6D9  D7567F  DC6089  E16A93  E6749D  EB7EA7  F088B1  F592BB  FA9CC5  FFA6CF  FFB0D9  C71585  C71F8F  C73399  C73DA3  CC47AD  D151B7  D65BC1  E065CB  EA6FD5  F479DF  CD1039  CD1F48  CD2E57  CD3861  CD426B  D24C75  D7567F  DC6089  E16A93  E6749D  B9062F  B91A4D  BE2457  C32E61  C8386B  CD4275  D24C7F  D75689  DC6093  E16A9D  FAEB78  FAF082  FAF58C  FAFA96  FAFAA0  FAFAAA  FAFAB4  FAFABE  FAFAD2  FAFAD2  FFDC3C  FFE146  FFE650  FFEB5A  FFF064  FFF56E  FFFA78  FFFA82  FFFF8C  FFFF96  FFC81E  FFD228  FFD732  FFDC3C  FFE146  FFE650  FFEB5A  FFF064  FFF56E  FFF978  FFB400  FFBE0A  FFC314  FFC81E  FFCD28  FFD232  FFD73C  FFDC46  FFE150  FFE65A  FDCD8C  FDD296  FDD7A0  FDDCAA  FDE1B4  FDE6BE  FDEBC8  FDF5D2  FDF5DC  FDF5E6  FAC87D  FACD87  FAD291  FAD79B  FADCA5  FAE1AF  FAE6B9  FAEBC3  FAEBCD  FAEBD7  FFA500  FFAF0A  FFB914  FFC31E  FFCD28  FFD732  FFDC37  FFE13C  FFE641  FFEB46  FF9100  FF9B00  FFA500  FFAF00  FFB900  FFC300  FFC800  FFCD00  FFD200  FFD700  FF8200  FF8C0A  FF9614  FFA01E  FFAA28  FFB432  FFB937  FFBE3C  FFC341  FFC846  FFA98F  FFB399  FFBDA3  FFC7AD  FFD1B7  FFDBC1  FFE0C6  FFE5CB  FFEAD0  FFEFD5  FFA374  FFAD7E  FFB788  FFC192  FFCB9C  FFD0A1  FFD5A6  FFDAAB  FFDFB0  FFE4B5  FF9473  FF9E7D  FFA887  FFB291  FFBC9B  FFC6A5  FFD0AF  FFD0AF  FFD5B4  FFDAB9  FF7F50  FF895A  FF9364  FF9D6E  FFA778  FFB182  FFBB8C  FFC091  FFC596  FFCA9B  CD853F  CD8F49  D29953  D7A35D  DCAD67  E1B771  E6C17B  EBC680  F0CB85  F5D08A  D2691E  D27328  D27D32  D7873C  DC9146  E19B50  E6A55A  EBAA5F  EBAF64  F0B469  AE5E1A  B86824  C2722E  CC7C38  D68642  E0904C  E59551  EA9A56  EF9F5B  F4A460  8B4513  8B4F1D  8B5927  8B6331  906D3B  957745  9F814F  A48654  A98B59  AE905E  FF9696  FFA0A0  FFAAAA  FFB4B4  FFBEBE  FFC8C8  FFD2D2  FFDCDC  FFE6E6  FFF0F0  F08080  F08A8A  F09494  F59E9E  FAA8A8  FAB2B2  FAB7B7  FABCBC  FAC1C1  FAC6C6  F56E6E  F57878  F58282  F58C8C  F59696  F5A0A0  F5AAAA  FAB4B4  FABEBE  FAC8C8  F06464  F06E6E  F07878  F08282  F08C8C  F09696  F4A0A0  F4AAAA  F4B4B4  FEBEBE  FF0000  FF3232  FF4646  FF5050  FF5A5A  FF6464  FF6E6E  FF7878  FF8282  FF8C8C  EB0000  EB3232  EB4646  EB5050  EB5A5A  EB6464  F06E6E  F57878  FA8282  FA8C8C  CD0000  CD3C3C  CD4646  CD5050  D25A5A  D76464  DC6E6E  E17878  E68282  EB8C8C  CD5C5C  CD6666  CD7070  CD7A7A  D28484  D78E8E  DC9898  E6A2A2  EBACAC  F0B6B6  B90000  B93232  B93C3C  B94646  B95050  BE5A5A  C35F5F  C86464  CD6969  D26E6E  B22222  B24040  B24A4A  B25454  B75E5E  BC6868  C17272  CB7776  CB7C7C  D08180  A52A2A  AA3E3E  AF4848  B45252  BE5C5C  C36666  CD7070  CD7A7A  D28484  D78E8E  800000  803232  853C3C  8F4646  945050  9E5A5A  A36464  AD6E6E  B77878  C18282  CD853F  CD8B45  CD904A  D2954F  D29A54  D79F59  D7A45E  E1A963  E1AE68  E6B36D  DB631F  E56D29  E57733  EA813D  EF8B47  EF904C  F49551  F49A56  F49F5B  F4A460  D2691E  D27328  D77D32  D7873C  DC9146  E19B50  E6A055  EBA55A  F0AA5F  F5AF64  A0522D  A05C37  A06641  A5704B  AA7A55  B4845F  B98E69  C39873  CDA27D  D7AC87  8B4513  8B4F1D  8B5927  8B6331  906D3B  9A7745  A4814F  AE8B59  B89563  C29F6D  DA70D6  DF75DB  E47AE0  E97FE5  EE84EA  F389EF  F88EF4  FD93F9  FF98FE  FF9DFF  BA55D3  BF5AD8  C45FDD  C964E2  CE69E7  D36EEC  D873F1  DD78F6  E27DFB  E782FF  9932CC  9E37D1  A33CD6  A841DB  AD46E0  B24BE5  B750EA  BC55EF  C15AF4  C65FF9  9400D3  9905D8  9E0ADD  A30FE2  A814E7  AD19EC  B21EF1  B723F6  BC28FB  C12DFF  942894  9E329E  A83CA8  B246B2  BC50BC  C65AC6  D064D0  DA6EDA  E478E4  EE82EE  8c008c  960a96  a014a0  aa1eaa  b428b4  be32be  c83cc8  d246d2  dc50dc  e65ae6  800080  8a0a8a  941494  9e1e9e  a828a8  b232b2  bc3cbc  c646c6  d050d0  da5ada  834683  8d508d  975a97  a164a1  ab6eab  b578b5  bf82bf  c98cc9  d396d3  dda0dd  828282  8c8c8c  969696  a0a0a0  aaaaaa  b4b4b4  bebebe  c8c8c8  d2d2d2  dcdcdc  000000  282828  323232  3c3c3c  464646  505050  5a5a5a  646464  6e6e6e  787878"

    /**
     * Each element becomes one hex string without a leading "#". Some values occur more than once
     * in the string.
     */
    var colorList = colors.split("  ").toTypedArray()

    /**
     * Picks a uniformly random index in [0, size) and prefixes "#". A repeated value is therefore
     * more likely to be returned than a value that appears once.
     */
    open fun getColorRandomDefault(): String {
        val size = colorList.size
        val random = Random().nextInt(size)
        return  "#${colorList[random]}"
    }



    /**
     * Resolves the content Uri to a file path through getPath, then compresses the image to at
     * most 640x480 at quality 50 into a new file. Any exception, including a null path making File
     * throw, returns null.
     */
    open fun reSize(path : Uri): File? {
        return try {
            Compressor(requireActivity())
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(50)
                    .compressToFile(File(getPath(path)))
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * Decodes the file to a bitmap scaled to fit within 500x500 at quality 100. If compression
     * throws, bmp stays null and the final !! throws NullPointerException to the caller.
     */
    fun reSize(imageFile: File): Bitmap {
        var bmp: Bitmap? = null
        try {
            bmp = Compressor(requireActivity())
                    .setMaxWidth(500)
                    .setMaxHeight(500)
                    .setQuality(100)
                    .compressToBitmap(imageFile)
        } catch (e: java.lang.Exception) {

        }
        return bmp!!
    }

    /**
     * Looks up the file-system path behind a media Uri through the MediaStore DATA column. It
     * returns null when the query yields no cursor.
     */
    open fun getPath(uri: Uri?): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // The !! makes a null uri throw before any query runs.
        val cursor = requireActivity().contentResolver.query(uri!!, projection, null, null, null) ?: return null
        try {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            // The first row's value is read. The cursor is closed in finally whether or not
            // reading succeeds.
            cursor.moveToFirst()
            return cursor.getString(column_index)
        } finally {
            cursor.close()
        }
    }

    /**
     * Makes sure the GLandMeasure folder exists. It returns the given file unchanged, or, when the
     * file is null, a File object for "original.jpg" inside that folder. No file is created on
     * disk.
     */
    open fun createTempFile(file: File?): File {
        val folder = File(Environment.getExternalStorageDirectory().path + "/GLandMeasure")
        if (!folder.exists() || !folder.isDirectory) {
            folder.mkdirs()
        }
        return file ?: File(
                folder, "original.jpg")
    }

    /**
     * Inserts the bitmap into the device's image store, then offers the returned content Uri to
     * any app that accepts ACTION_SEND with the image type.
     */
    fun shareImage(bmOverlay: Bitmap) {
        val path = MediaStore.Images.Media.insertImage(requireActivity()
                .contentResolver, bmOverlay, "title", null)
        val imageUri = Uri.parse(path)

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/png"
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_your_images)))
    }

    /**
     * Reports one of three outcomes in a dialog. If the folder cannot be made, or the save returns
     * an empty path, the user sees a failure message. Otherwise the saved path is shown.
     */
    fun downloadImage(bitmap: Bitmap, name: String) {
        val validateFolder = validateFolder()
        if (validateFolder) {
            val path = saveBitmapToExternalStorage(bitmap, name)
            if (path.isNotEmpty()) {
                alertBase(requireActivity(), getString(R.string.alert), "${getString(R.string.alert_save_complete_in_path)}$path")
            } else {
                alertBase(requireActivity(), getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
            }
        } else {
            alertBase(requireActivity(), getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
        }
    }


    /**
     * The path is built before writing and is returned after the write; when the write throws, the
     * exception is printed and an empty string is returned.
     */
    fun saveBitmapToExternalStorage(bitmap: Bitmap, name: String): String {
        // The name is used as given, so the caller supplies the extension. The bitmap is written
        // as JPEG whatever that extension says.
        val path = "${Environment.getExternalStorageDirectory().path}/GLandMeasure/$name"
        val fos: FileOutputStream
        try {
            fos = FileOutputStream(path)
            // use closes the stream even if compress throws. The exception then reaches the catch
            // below.
            fos.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // Asks the media scanner to index the new file so gallery apps can list it.
            updateImagePath(requireActivity(), Uri.fromFile(File(path)))
        } catch (e : Exception) {
            e.printStackTrace()
            return ""
        }
        return path
    }


    /**
     * Sends a media-scanner broadcast for the given file Uri so the saved image is indexed.
     */
    fun updateImagePath(context: Context, uri: Uri) {
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        mediaScanIntent.data = uri
        context.sendBroadcast(mediaScanIntent)

        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, uri.toString())
    }


    /**
     * Returns true when the folder already exists. Otherwise it returns the result of mkdirs,
     * which is false if the folder could not be created.
     */
    open fun validateFolder(): Boolean {
        val path = "${Environment.getExternalStorageDirectory().path}/GLandMeasure"
        val folder = File(path)
        return if (!folder.exists()) {
            folder.mkdirs()
        } else {
            true
        }
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns everything read. An empty stream
     * gives an empty array. The stream is left open for the caller to close.
     */
    @Throws(IOException::class)
    fun getBytes(inputStream: InputStream): ByteArray {

        val byteBuffer = ByteArrayOutputStream()
        val bufferSize = 1024
        val buffer = ByteArray(bufferSize)

        var i = 0
        while (true) {
            // read returns the number of bytes filled, which may be less than 1024, or -1 at the
            // end. Only the filled part of the buffer is copied.
            i = inputStream.read(buffer)
            if (i == -1) {
                break
            }
            byteBuffer.write(buffer, 0, i)
        }
        return byteBuffer.toByteArray()
    }

    /**
     * False when there is no active network. Otherwise it reports whether that network is
     * connected.
     */
    open fun isNetworkAvailable(activity: Activity):Boolean {
        val systemService = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = systemService.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Does nothing when the vibrate setting loaded by innitSetting is off. Otherwise it gives one
     * 70 ms pulse.
     */
    open fun vibratePhone() {
        if (vibrate) {
            val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 and later need a VibrationEffect. Older versions take the duration
                // directly.
                v.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                v.vibrate(70)
            }
        }
    }

    /**
     * Puts the text on the clipboard as plain text and shows a toast with the copy label followed
     * by the copied text.
     */
    fun copyToClipboard(activity: Activity, text: CharSequence) {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        ToastUtil.show(activity, "${activity.getString(R.string.copy)} $text")
    }

    /**
     * Draws the drawable into a new ARGB_8888 bitmap of its intrinsic size. Drawables with no
     * intrinsic size report -1, and createBitmap rejects that.
     */
    open fun getBitmap(drawableRes: Int):Bitmap{
        val drawable = resources.getDrawable(drawableRes)
        val canvas = Canvas()
        // The bounds must match the bitmap size, or the drawable would draw at its default bounds
        // instead of filling the bitmap.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * The dialog is indeterminate and cannot be cancelled by the user, so hideProgressDialog must
     * be called to close it. It stays tied to the activity passed on the first call.
     */
    open fun showProgressDialog(activity: Activity) {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(activity)
            mProgressDialog!!.setMessage(activity.getString(R.string.loading))
            mProgressDialog!!.isIndeterminate = true
            mProgressDialog!!.setCancelable(false)
        }
        mProgressDialog!!.show()
    }

    /**
     * Dismisses only a dialog that exists and is showing, so calling this with no dialog, or
     * calling it twice, does nothing.
     */
    open fun hideProgressDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
    }
    /**
     * Starts MainActivity, then finishAffinity closes the current activity and the activities
     * below it in the same task, leaving the new MainActivity.
     */
    open fun restart(){
        startActivity(Intent(requireActivity(), MainActivity::class.java))
        requireActivity().finishAffinity()
    }

}

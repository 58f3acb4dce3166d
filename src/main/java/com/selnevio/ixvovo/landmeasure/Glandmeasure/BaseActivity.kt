package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.os.ConfigurationCompat
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.SphericalUtil
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHistory
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateDistance
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAskConsentPolicy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.AppLanguageSupport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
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
import kotlin.jvm.internal.Ref

/**
 * Shared base for the app's activities: database helpers, settings, premium and key checks kept
 * in SharedPreferences ("setting" and "other"), ads, dialogs, unit formatting and image helpers.
 * It mirrors BaseFragment. Several dialogs and adapters make a plain BaseActivity() only to call
 * helpers, so every helper that takes an activity or context works through that one, never
 * through this instance.
 */
open class BaseActivity : AppCompatActivity() {
    lateinit var functionProject: FunctionProject
    lateinit var functionGroup: FunctionGroup
    lateinit var functionData: FunctionData
    lateinit var functionImage: FunctionImage
    lateinit var functionNote: FunctionNote
    lateinit var functionExtendedData: FunctionExtendedData

    // Request and result codes shared by the screens.
    var REQUEST_SPEECH = 1
    val REQUEST_CODE_AUTOCOMPLETE = 0
    var FIND_DATA = 99
    var INSERT_DATA = 100
    val RC_UPLOAD_CAMERA = 101
    val RC_UPLOAD_FILE = 102
    val RC_UPLOAD_CAMERA_GLANDMEASURE = 103
    val LOCATION_FIND_CUSTOM = 105
    val ADD_LAYER_IMAGE = 106
    val ADD_LAYER_OPEN_FILE_MBTiles = 107
    val SELECT_SYMBOL = 108
    val WALKING_MEASURE = 109

    val OTHER_SHARED_PRE = "other"
    val SETTING_SHARED_PRE = "setting"
    var baseIconUrl = "https://openweathermap.org/img/wn/"

    private var mProgressDialog: ProgressDialog? = null
    var iAd: InterstitialAd? = null
    var iAdMeasure: InterstitialAd? = null
    private var isMultiInterstitial = false
    private var interstitialAdUnitId: String? = null
    private var isMultiMeasureInterstitial = false

    var user: FirebaseUser? = FirebaseAuth.getInstance().currentUser
    lateinit var mAuth: FirebaseAuth
    lateinit var spOther: SharedPreferences
    lateinit var editorOther: SharedPreferences.Editor
    lateinit var spSetting: SharedPreferences
    lateinit var editorSetting: SharedPreferences.Editor

    // Display settings; innitSetting loads them, ConfigDisplay and SettingActivity save them.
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
    /** Drawable ids of the measuring target and of the compass (0 = no compass). */
    var targetType = R.drawable.ic_target_white
    var compassType = 0
    var lengthFontSize = 12f
    var lengthDraftFontSize = 14f

    /** The palette is BaseFragment's, entries without "#". */
    val colorList: Array<String> by lazy { BaseFragment().colorList }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A language chosen in the app wins over the device language.
        val saved = getSharedPreferences(SETTING_SHARED_PRE, MODE_PRIVATE).getString("languageApp", "")
        if (!saved.isNullOrEmpty()) applyLocale(saved)
        super.onCreate(savedInstanceState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Permission.onRequestPermissionsResult(requestCode, grantResults)
    }

    //--- Language ---------------------------------------------------------------------------------

    /** The locale the app's resources currently use. */
    val currentLanguage: Locale
        get() = ConfigurationCompat.getLocales(resources.configuration)[0] ?: Locale.getDefault()

    private fun applyLocale(languageCode: String) {
        val locale = AppLanguageSupport.localeForAppLanguage(languageCode)
        Locale.setDefault(locale)
        val config = Configuration(resources.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    /** Switches the resources to the language and lets the screen react (onAfterLocaleChanged). */
    fun setLanguage(languageCode: String) {
        applyLocale(languageCode)
        onAfterLocaleChanged()
    }

    /** Runs after setLanguage has switched the locale; screens override it to refresh their texts. */
    open fun onAfterLocaleChanged() {
    }

    //--- Database and settings --------------------------------------------------------------------

    /**
     * Creates and opens every database helper. It must run before any function* field is used,
     * since they are lateinit.
     */
    open fun databaseInnit(activity: Activity) {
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
     * Loads the drawing and display settings ("setting"), keeping each field's current value as
     * the default for keys never saved. It also sets spSetting for the screens that save.
     */
    open fun innitSetting(activity: Activity) {
        spSetting = activity.getSharedPreferences(SETTING_SHARED_PRE, MODE_PRIVATE)
        mapType = spSetting.getInt("mapType", mapType)
        colorFill = spSetting.getString("colorFill", colorFill)!!
        colorLine = spSetting.getString("colorLine", colorLine)!!
        widthLine = spSetting.getFloat("widthLine", widthLine)
        colorFillAlpha = spSetting.getInt("colorFillAlpha", colorFillAlpha)
        targetType = spSetting.getInt("targetType", targetType)
        compassType = spSetting.getInt("compassType", compassType)
        lengthFontSize = spSetting.getFloat("lengthFontSize", lengthFontSize)
        lengthDraftFontSize = spSetting.getFloat("lengthDraftFontSize", lengthDraftFontSize)

        showMarkNumber = spSetting.getBoolean("showMarkNumber", showMarkNumber)
        showBetweenLength = spSetting.getBoolean("showBetweenLength", showBetweenLength)
        showDistanceByLine = spSetting.getBoolean("showDistanceByLine", showDistanceByLine)
        showBetweenLengthDraft = spSetting.getBoolean("showBetweenLengthDraft", showBetweenLengthDraft)
        showDegrees = spSetting.getBoolean("showDegrees", showDegrees)
        vibrate = spSetting.getBoolean("vibrate", vibrate)
        moveFocus = spSetting.getBoolean("moveFocus", moveFocus)
        languageApp = spSetting.getString("languageApp", languageApp)!!.ifEmpty { languageApp }
    }

    private fun setting(context: Context) = context.getSharedPreferences(SETTING_SHARED_PRE, MODE_PRIVATE)
    private fun other(context: Context) = context.getSharedPreferences(OTHER_SHARED_PRE, 0)

    /** The localized name of the chosen area unit; rai-ngan-square wah until one is chosen. */
    open fun getSettingUnitArea(context: Context): String? =
        setting(context).getString("unitArea", context.getString(R.string.rai_ngan_square_wah))

    open fun setSettingUnitArea(context: Context, unitArea: String?) {
        setting(context).edit().putString("unitArea", unitArea).commit()
    }

    /** The localized name of the chosen length unit; meters until one is chosen. */
    open fun getSettingUnitLength(context: Context): String? =
        setting(context).getString("unitLength", context.getString(R.string.meters))

    open fun setSettingUnitLength(context: Context, unitLength: String?) {
        setting(context).edit().putString("unitLength", unitLength).commit()
    }

    /** Id (as text) of the project the data screens work in; "" before any is chosen. */
    var settingProjectLast: String
        get() = getSettingProjectLast(this)
        set(value) {
            setting(this).edit().putString("projectLast", value).commit()
        }

    fun getSettingProjectLast(context: Context): String = setting(context).getString("projectLast", "")!!

    open fun setSettingLocationLast(locationLast: LatLng) {
        // The comma separator must match the split in getSettingLocationLast.
        setting(this).edit().putString("locationLast", "${locationLast.latitude},${locationLast.longitude}").commit()
    }

    open fun getSettingLocationLast(): LatLng {
        val s = setting(this).getString("locationLast", "13.736717,100.523186")!!.split(",")
        return LatLng(s[0].toDouble(), s[1].toDouble())
    }

    /**
     * The measurement in progress on the main map, kept so it can be restored after the app is
     * closed: mark type, measure mode, the points as text and the project it belongs to.
     */
    fun setSettingMeasureDraft(markType: String?, measureMode: String?, latLngText: String, projectId: String?) {
        setting(this).edit()
            .putString("measureDraftMarkType", markType ?: "")
            .putString("measureDraftMode", measureMode ?: "")
            .putString("measureDraftLatLng", latLngText)
            .putString("measureDraftProjectId", projectId ?: "")
            .commit()
    }

    fun getSettingMeasureDraftMarkType(): String = setting(this).getString("measureDraftMarkType", "")!!
    fun getSettingMeasureDraftMode(): String = setting(this).getString("measureDraftMode", "")!!
    fun getSettingMeasureDraftLatLng(): String = setting(this).getString("measureDraftLatLng", "")!!
    fun getSettingMeasureDraftProjectId(): String = setting(this).getString("measureDraftProjectId", "")!!

    /** Whether the stored draft belongs to the active project or to none. */
    protected fun isDraftOfActiveProject(): Boolean =
        getSettingMeasureDraftProjectId().let { it.isEmpty() || it == settingProjectLast }

    fun clearSettingMeasureDraft() {
        setting(this).edit()
            .remove("measureDraftMarkType").remove("measureDraftMode")
            .remove("measureDraftLatLng").remove("measureDraftProjectId")
            .commit()
    }

    fun isAcceptPolicy(): Boolean = other(this).getBoolean("isAcceptPolicy", false)

    fun setAcceptPolicy() {
        other(this).edit().putBoolean("isAcceptPolicy", true).commit()
    }

    /** Newest last, as ViewSearchHistory stores it; kept as JSON in "other". */
    fun getCommunitySearchHistory(): ArrayList<ViewSearchHistory.ModelSearchHistory> {
        val json = other(this).getString("communitySearchHistory", null) ?: return arrayListOf()
        val type = object : TypeToken<ArrayList<ViewSearchHistory.ModelSearchHistory>>() {}.type
        return Gson().fromJson(json, type) ?: arrayListOf()
    }

    fun setCommunitySearchHistory(list: ArrayList<ViewSearchHistory.ModelSearchHistory>) {
        other(this).edit().putString("communitySearchHistory", Gson().toJson(list)).commit()
    }

    //--- Premium and keys (read from "other"; nothing here grants either) ---------------------------

    open fun isPurchases(context: Context): Boolean {
        val sp = other(context)
        val date = sp.getLong("premiumEndDate", 0)
        // A stored end date that has not passed yet counts as premium; otherwise the one-off
        // purchase flag decides.
        if (date != 0L && Date(date) >= Calendar.getInstance().time) {
            return true
        }
        return sp.getBoolean("isPurchases", false)
    }

    open fun getKeyAmount(): Int {
        spOther = other(this)
        return spOther.getInt("keyAmount", 0)
    }

    /** Adds keys earned by a watched reward ad; returns the new count. */
    open fun addKeyAmount(amount: Int): Int {
        val number = other(this).getInt("keyAmount", 0) + amount
        other(this).edit().putInt("keyAmount", number).commit()
        return number
    }

    /** Spends keys; callers check getKeyAmount() first. Returns the count left. */
    open fun useKeyAmount(amount: Int): Int {
        val number = other(this).getInt("keyAmount", 0) - amount
        other(this).edit().putInt("keyAmount", number).commit()
        return number
    }

    //--- Ads ---------------------------------------------------------------------------------------

    /**
     * Puts a banner into the container (not for premium users). The container stays hidden until
     * an ad loads. A tap on it removes the banner, free for premium users, otherwise for one key;
     * with no key it offers a rewarded ad (DialogAlertNoKey).
     */
    open fun initAdsBanner(adViewContainer: LinearLayout) {
        adViewContainer.visibility = View.GONE
        if (isPurchases(this)) return
        val adBottomView = AdView(this)
        adBottomView.setAdSize(AdSize.BANNER)
        adBottomView.adUnitId = getString(R.string.My_Banner)
        adViewContainer.removeAllViews()
        adViewContainer.addView(adBottomView)
        adBottomView.adListener = BaseActivityLoadBannerAdListener(adViewContainer, adBottomView)
        adBottomView.loadAd(AdRequest.Builder().build())
        adViewContainer.setOnClickListener {
            if (isPurchases(this)) {
                adViewContainer.visibility = View.GONE
                adBottomView.removeAllViews()
            } else if (getKeyAmount() >= 1) {
                adViewContainer.visibility = View.GONE
                adBottomView.removeAllViews()
                // useKeyAmount(1) both spends the key and returns the count left for the message.
                Toast.makeText(this, getString(R.string.remaining_keys) + " x" + useKeyAmount(1), Toast.LENGTH_SHORT).show()
            } else {
                DialogAlertNoKey(this, getString(R.string.remove_ads), R.drawable.ic_blocker_ad,
                    BaseActivityLoadBannerDialogListener(adViewContainer, adBottomView))
            }
        }
    }

    /**
     * Preloads an interstitial (not for premium users). With isMulti the next one is loaded after
     * each show, so the screen can show several.
     */
    open fun initAdsInterstitial(isMulti: Boolean, adUnitId: String = getString(R.string.My_Interstitial)) {
        isMultiInterstitial = isMulti
        interstitialAdUnitId = adUnitId
        if (isPurchases(this)) return
        MobileAds.initialize(this) {}
        InterstitialAd.load(this, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                iAd = interstitialAd
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("Ads", adError.toString())
                iAd = null
            }
        })
    }

    /** The interstitial shown while measuring (at 5 and 10 points). */
    open fun initAdsInterstitialMeasure(isMulti: Boolean) {
        isMultiMeasureInterstitial = isMulti
        if (isPurchases(this)) return
        InterstitialAd.load(this, getString(R.string.My_Interstitial_Measure), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    iAdMeasure = interstitialAd
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    iAdMeasure = null
                }
            })
    }

    /** Shows the preloaded interstitial, then runs onComplete; with none loaded it runs at once. */
    open fun showInterstitialAd(onComplete: () -> Unit = BaseActivityShowInterstitialAdLambda) {
        val ad = iAd
        if (ad == null || isPurchases(this)) {
            onComplete()
            return
        }
        ad.fullScreenContentCallback = BaseActivityShowInterstitialAdCallback(Ref.BooleanRef(), this, onComplete)
        ad.show(this)
    }

    open fun showMeasureInterstitialAd() {
        val ad = iAdMeasure ?: return
        if (isPurchases(this)) return
        ad.fullScreenContentCallback = BaseActivityShowMeasureInterstitialAdCallback(Ref.BooleanRef(), this)
        ad.show(this)
    }

    companion object {
        /** The weather service of the camera screens; a setting, so a test can point it at a local server. */
        var URL_WEATHER = "https://api.openweathermap.org/data/2.5/onecall"

        /**
         * Ends an interstitial (dismissed or failed to show) once: drops the used ad, loads the
         * next when the screen asked for several, and runs the caller's continuation.
         */
        fun showInterstitialAdComplete(isComplete: Ref.BooleanRef, activity: BaseActivity, onComplete: () -> Unit) {
            if (isComplete.element) return
            isComplete.element = true
            activity.iAd = null
            if (activity.isMultiInterstitial) {
                activity.initAdsInterstitial(true, activity.interstitialAdUnitId ?: activity.getString(R.string.My_Interstitial))
            }
            onComplete()
        }

        fun showMeasureInterstitialAdComplete(isComplete: Ref.BooleanRef, activity: BaseActivity) {
            if (isComplete.element) return
            isComplete.element = true
            activity.iAdMeasure = null
            if (activity.isMultiMeasureInterstitial) activity.initAdsInterstitialMeasure(true)
        }
    }

    //--- Dialogs -----------------------------------------------------------------------------------

    fun alertBase(activity: Activity, title: String, message: String) {
        val mDialog = Dialog(activity)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_base_alert)
        mDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        mDialog.findViewById<TextView>(R.id.titleTV)!!.text = title
        mDialog.findViewById<TextView>(R.id.messageTV)!!.text = message
        mDialog.findViewById<LinearLayout>(R.id.okLL)!!.setOnClickListener {
            mDialog.dismiss()
        }
        mDialog.show()
    }

    open fun alertRecommendUse() {
        val sp = other(this)
        // The flag is set only by one of the two buttons, so closing the dialog otherwise shows it
        // again next time.
        if (sp.getBoolean("isAlertRecommend", false)) return
        val mDialog = Dialog(this)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_alert_open_first)
        mDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        mDialog.findViewById<CardView>(R.id.recommendUseCV)!!.setOnClickListener {
            startActivity(Intent(this, RecommendUse::class.java))
            mDialog.dismiss()
            sp.edit().putBoolean("isAlertRecommend", true).commit()
        }
        mDialog.findViewById<CardView>(R.id.understandCV)!!.setOnClickListener {
            mDialog.dismiss()
            sp.edit().putBoolean("isAlertRecommend", true).commit()
        }
        mDialog.show()
    }

    open fun showProgressDialog(activity: Activity) {
        // One non-cancellable dialog per screen, reused; every show needs a hideProgressDialog.
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(activity)
            mProgressDialog!!.setMessage(activity.getString(R.string.loading))
            mProgressDialog!!.isIndeterminate = true
            mProgressDialog!!.setCancelable(false)
        }
        mProgressDialog!!.show()
    }

    open fun hideProgressDialog() {
        if (mProgressDialog?.isShowing == true) {
            mProgressDialog!!.dismiss()
        }
    }

    fun toastLong(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    fun copyToClipboard(activity: Activity, text: CharSequence) = BaseFragment().copyToClipboard(activity, text)

    fun openCustomTab(activity: Activity, url: String) {
        DialogAskConsentPolicy.openCustomTab(activity, url)
    }

    /**
     * Ratio calculator: the measured area or length of the points, in the chosen unit, scaled by
     * the ratio value1 : value2 the user types (result = measured × value2 / value1).
     */
    fun dialogCalculator(activity: Activity, markType: String, latLngs: ArrayList<LatLng>) {
        val isArea = markType == "area"
        val measured = if (isArea) SphericalUtil.computeArea(latLngs) else lengthOf(markType, latLngs)
        val unit = (if (isArea) getSettingUnitArea(activity) else getSettingUnitLength(activity)) ?: ""
        val amount = calculate(activity, markType, measured)
        val shownUnit = if (unit == activity.getString(R.string.rai_ngan_square_wah)) activity.getString(R.string.rai) else unit

        val mDialog = Dialog(activity)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.setContentView(R.layout.dialog_calculator_ratio)
        mDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        mDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val value1Edt = mDialog.findViewById<EditText>(R.id.value1Edt)!!
        val value2Edt = mDialog.findViewById<EditText>(R.id.value2Edt)!!
        val resultUnitTV = mDialog.findViewById<TextView>(R.id.resultUnitTV)!!
        mDialog.findViewById<TextView>(R.id.unit1TV)!!.text = "${String.format("%,.2f", amount)} $shownUnit"
        mDialog.findViewById<TextView>(R.id.unit2TV)!!.text = shownUnit
        mDialog.findViewById<TextView>(R.id.unit1BelowTV)!!.text = shownUnit
        val update = {
            val v1 = value1Edt.text.toString().toDoubleOrNull()
            val v2 = value2Edt.text.toString().toDoubleOrNull()
            resultUnitTV.text = if (v1 == null || v2 == null || v1 == 0.0) "-"
            else "${String.format("%,.2f", amount * v2 / v1)} $shownUnit"
        }
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = update()
        }
        value1Edt.addTextChangedListener(watcher)
        value2Edt.addTextChangedListener(watcher)
        resultUnitTV.setOnClickListener { copyToClipboard(activity, resultUnitTV.text) }
        update()
        mDialog.show()
    }

    //--- Units ---------------------------------------------------------------------------------------

    private fun lengthOf(markType: String, latLngs: ArrayList<LatLng>): Double {
        val list = ArrayList(latLngs)
        // An area's ring is closed by repeating the first point, so its last side is counted too.
        if (markType == "area" && latLngs.isNotEmpty()) list.add(latLngs[0])
        return SphericalUtil.computeLength(list)
    }

    /** One unit of the named length unit in meters (1 for an unknown name, i.e. meters). */
    private fun meterPerUnit(activity: Activity, unit: String?) =
        CalculateDistance(activity).convertAllToM(unit ?: "", 1.0)

    /**
     * The value in the chosen unit as a number: square meters of an area, or meters of a length.
     * An area in rai-ngan-square wah is given in rai.
     */
    fun calculate(activity: Activity, markType: String, value: Double): Double {
        return if (markType == "area") {
            var unit = getSettingUnitArea(activity)
            if (unit == activity.getString(R.string.rai_ngan_square_wah)) unit = activity.getString(R.string.rai)
            value / CalculateArea(activity).convertAllToSquareMeters(unit ?: "", 1.0)
        } else {
            value / meterPerUnit(activity, getSettingUnitLength(activity))
        }
    }

    /**
     * Total length of the marked points in the chosen unit, labelled with the unit's full name.
     * For an area the closing side is included.
     */
    open fun calculateLength(activity: Activity, markType: String, latLngs: ArrayList<LatLng>): String {
        val unit = getSettingUnitLength(activity)
        val res = lengthOf(markType, latLngs) / meterPerUnit(activity, unit)
        return "${String.format("%,.2f", res)} $unit"
    }

    /** The same total length as a bare number in the chosen unit (for an edit field) when isNumberOnly. */
    fun calculateLength(activity: Activity, markType: String, latLngs: ArrayList<LatLng>, isNumberOnly: Boolean): String =
        if (!isNumberOnly) calculateLength(activity, markType, latLngs)
        else String.format(Locale.US, "%.2f", lengthOf(markType, latLngs) / meterPerUnit(activity, getSettingUnitLength(activity)))

    /**
     * Distance between two points in the chosen unit, labelled with the unit's short name;
     * isDecimal picks two decimals or none.
     */
    open fun calculateLength(activity: Activity, isDecimal: Boolean, point1Origin: LatLng, point2Origin: LatLng): String {
        val unitLength = getSettingUnitLength(activity)
        val res = SphericalUtil.computeDistanceBetween(point1Origin, point2Origin) / meterPerUnit(activity, unitLength)
        val shortNames = mapOf(
            R.string.inch to R.string.inch_short, R.string.keub to R.string.keub_short,
            R.string.sok to R.string.sok_short, R.string.wah to R.string.wah_short,
            R.string.sen to R.string.sen_short, R.string.yot to R.string.yot_short,
            R.string.feet to R.string.feet_short, R.string.yards to R.string.yards_short,
            R.string.mile to R.string.mile_short, R.string.millimeters to R.string.millimeters_short,
            R.string.centimeters to R.string.centimeters_short, R.string.meters to R.string.metre,
            R.string.kilometers to R.string.kilometers_short
        )
        val unit = shortNames.entries.firstOrNull { activity.getString(it.key) == unitLength }
            ?.let { activity.getString(it.value) } ?: unitLength
        return if (isDecimal) "${String.format("%,.2f", res)} $unit" else "${String.format("%,.0f", res)} $unit"
    }

    /**
     * Square meters in the given unit (default: the chosen one), labelled with its full name. In
     * rai-ngan-square wah 1 rai = 1600 m² = 4 ngan and 1 ngan = 100 square wah: 1000 m² gives
     * "0 rai 2 ngan 50.00 square wah".
     */
    open fun calculateArea(activity: Activity, meterSquare: Double, unitArea: String? = null): String {
        val unit = unitArea?.takeIf { it.isNotEmpty() } ?: getSettingUnitArea(activity)
        if (unit == activity.getString(R.string.rai_ngan_square_wah)) {
            val rai = (meterSquare / 1600).toInt()
            val ngan = ((meterSquare / 1600) - rai) * 4
            val nganInt = ngan.toInt()
            val wah = (ngan - nganInt) * 100
            val format = NumberFormat.getNumberInstance(Locale.US)
            return "${format.format(rai)} ${activity.getString(R.string.rai)} ${format.format(nganInt)} " +
                    "${activity.getString(R.string.ngan)} ${String.format("%,.2f", wah)} ${activity.getString(R.string.square_wah)}"
        }
        val res = meterSquare / CalculateArea(activity).convertAllToSquareMeters(unit ?: "", 1.0)
        return "${String.format("%,.2f", res)} $unit"
    }

    //--- Images and files ----------------------------------------------------------------------------

    /** A random palette colour as "#RRGGBB". */
    open fun getColorRandomDefault(): String = "#${colorList[Random().nextInt(colorList.size)]}"

    /** Compressed copy (at most 640×480) of the picked image, or null when it can't be read. */
    open fun reSize(path: Uri?): File? {
        return try {
            Compressor(this).setMaxWidth(640).setMaxHeight(480).setQuality(50)
                .compressToFile(File(getPath(path)!!))
        } catch (e: Exception) {
            null
        }
    }

    /** The camera image scaled down to at most 500×500, or null when there is none or it can't be read. */
    fun reSize(imageFile: File?): Bitmap? {
        return try {
            Compressor(this).setMaxWidth(500).setMaxHeight(500).setQuality(100)
                .compressToBitmap(imageFile ?: return null)
        } catch (e: Exception) {
            null
        }
    }

    /** The file the camera writes into: the given one, or original.jpg in the app's folder. */
    open fun createTempFile(file: File?): File {
        val folder = File(Environment.getExternalStorageDirectory().path + "/GLandMeasure")
        if (!folder.exists() || !folder.isDirectory) folder.mkdirs()
        return file ?: File(folder, "original.jpg")
    }

    open fun getPath(uri: Uri?): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(uri!!, projection, null, null, null) ?: return null
        return cursor.use {
            val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            it.moveToFirst()
            it.getString(columnIndex)
        }
    }

    @Throws(IOException::class)
    fun getBytes(inputStream: InputStream): ByteArray = BaseFragment().getBytes(inputStream)

    fun bitmapToByteArray(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        return stream.toByteArray()
    }

    open fun getBitmap(drawableRes: Int): Bitmap {
        val drawable = resources.getDrawable(drawableRes)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        drawable.draw(canvas)
        return bitmap
    }

    fun shareImage(bmOverlay: Bitmap) {
        val path = MediaStore.Images.Media.insertImage(contentResolver, bmOverlay, "title", null)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/png"
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_your_images)))
    }

    fun downloadImage(bitmap: Bitmap, name: String) {
        val path = if (validateFolder()) saveBitmapToExternalStorage(bitmap, name) else ""
        if (path.isNotEmpty()) {
            alertBase(this, getString(R.string.alert), "${getString(R.string.alert_save_complete_in_path)}$path")
        } else {
            alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
        }
    }

    private fun saveBitmapToExternalStorage(bitmap: Bitmap, name: String): String {
        val path = "${Environment.getExternalStorageDirectory().path}/GLandMeasure/$name"
        try {
            FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            // The media scan lets gallery apps index the new file.
            sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(path))))
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
        return path
    }

    /** True when the app folder exists or has just been created. */
    open fun validateFolder(): Boolean {
        val folder = File("${Environment.getExternalStorageDirectory().path}/GLandMeasure")
        return if (!folder.exists()) folder.mkdirs() else true
    }

    //--- Device ----------------------------------------------------------------------------------------

    open fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo
        return info != null && info.isConnected
    }

    /** A 70 ms vibration, when the vibrate setting is on. */
    open fun vibratePhone() {
        if (!vibrate) return
        val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            v.vibrate(VibrationEffect.createOneShot(70, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            v.vibrate(70)
        }
    }

    /** Starts the app over at MainActivity as the only screen. */
    open fun restart() {
        startActivity(Intent(this, MainActivity::class.java))
        finishAffinity()
    }

    //--- Review ----------------------------------------------------------------------------------------

    fun getReview(activity: Activity): Boolean = other(activity).getBoolean("isReview", false)

    fun setReview(activity: Activity) {
        other(activity).edit().putBoolean("isReview", true).commit()
    }

    /** Asks Google Play for its in-app review until the user has been through it once. */
    fun inAppReview(activity: Activity) {
        if (getReview(activity)) return
        val manager = ReviewManagerFactory.create(activity)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                manager.launchReviewFlow(activity, task.result).addOnCompleteListener { setReview(activity) }
            }
        }
    }
}

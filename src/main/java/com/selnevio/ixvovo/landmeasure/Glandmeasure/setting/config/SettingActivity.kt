/*
 * Runs the settings screen: it copies stored preferences into switches, labels and a flag image,
 * then writes user changes back and opens the related screens. onCreate inflates the view binding,
 * lets innitSetting(this) run, fills the widgets and only then attaches the listeners. Each switch
 * toggle and each language pick first updates a field inherited from BaseActivity (vibrate,
 * moveFocus, languageApp) and then calls saveData, which rewrites all three keys in spSetting. The
 * UTM zone format is stored apart through UTMCoordinateFormatter and read back for its label after
 * every change. A locale change reaches onAfterLocaleChanged, which resets the measuring units.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.config

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.selnevio.ixvovo.landmeasure.Glandmeasure.AboutActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.FaqActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivitySettingBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMZoneFormat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAskConsentPolicy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeLanguage
import java.util.Locale

class SettingActivity : BaseActivity() {

    /**
     * Every widget access goes through this binding, so no method that touches it may run before
     * onCreate assigns it; an earlier access throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setWidget reads vibrate, moveFocus and the stored UTM format after innitSetting(this)
        // has run, so whatever that call prepares is in place before the switches and labels are
        // filled.
        innitSetting(this)
        database()
        setWidget()
        // Listeners are attached after setWidget on purpose: the isChecked assignments that fill
        // the switches fire no change listener yet, so opening the screen does not trigger
        // saveData.
        setEvent()

        //Ads---------------------------------------------------------------------------------------
        //Ads Banner
        initAdsBanner((binding.layoutAdsBannerLL))

        //Init Ads Interstitial
        initAdsInterstitial(false)
        //------------------------------------------------------------------------------------------
    }

    private fun database() {

    }

    private fun setWidget() {
        binding.vibrateSW.isChecked = vibrate
        binding.moveFocusSW.isChecked = moveFocus
        setTextLanguage()
        updateUTMFormatText()
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }

        //---------------------------------------------------------------------------------------------------------------------

        binding.changeConfigCV.setOnClickListener {
            // The intent is built on the application context, but startActivity is called on this
            // activity, so the new screen opens in the current task with no extra flags.
            val intent = Intent(application, ConfigDisplay::class.java)
            startActivity(intent)
        }

        //---------------------------------------------------------------------------------------------------------------------

        binding.changeConfigUnitCV.setOnClickListener {
            val intent = Intent(application, ConfigUnit::class.java)
            startActivity(intent)
        }

        //---------------------------------------------------------------------------------------------------------------------

        binding.utmFormatCV.setOnClickListener {
            showUTMFormatDialog()
        }

        //---------------------------------------------------------------------------------------------------------------------

        binding.vibrateSW.setOnCheckedChangeListener { compoundButton, isChecked ->
            vibrate = isChecked
            // saveData writes vibrate, moveFocus and languageApp together, so this toggle also
            // rewrites the other two keys with their current in-memory values.
            saveData()
        }

        //---------------------------------------------------------------------------------------------------------------------

        binding.moveFocusSW.setOnCheckedChangeListener { compoundButton, isChecked ->
            moveFocus = isChecked
            saveData()
        }

        //---------------------------------------------------------------------------------------------------------------------

        binding.languageCV.setOnClickListener {
            // The tag is full BCP 47 text, for example "th-TH" or "en-US", and is passed to the
            // dialog as the current selection; the privacy link further down compares only the
            // bare language part.
            val lang = currentLanguage.toLanguageTag()
            val listener = object : DialogChangeLanguage.ButtonClickListener {
                // The order matters: setTextLanguage reads Locale.getDefault() rather than
                // languageApp, so it must run after setLanguage; updateUTMFormatText then re-reads
                // its strings through getString; saveData goes last so the stored languageApp
                // matches the new choice.
                override fun onSelect(language: String) {
                    languageApp = language
                    setLanguage(languageApp)
                    setTextLanguage()
                    updateUTMFormatText()
                    saveData()
                }
            }
            // Building the dialog is the whole call here; the chosen language comes back only
            // through the listener's onSelect.
            DialogChangeLanguage(this, lang, listener)
        }

        //---------------------------------------------------------------------------------------------------------------------

        binding.aboutCV.setOnClickListener {
            val intent = Intent(application, AboutActivity::class.java)
            startActivity(intent)
        }

        //---------------------------------------------------------------------------------------------------------------------

        binding.faqCV.setOnClickListener {
            val intent = Intent(application, FaqActivity::class.java)
            startActivity(intent)
        }

        //---------------------------------------------------------------------------------------------------------------------

        binding.privacyPolicyCV.setOnClickListener {
            // Only a language of "th" selects the Thai policy page; every other language,
            // including all the others named in setTextLanguage, gets the English URL.
            if (currentLanguage.language == "th")
                openCustomTab(this, DialogAskConsentPolicy.URL_TH)
            else openCustomTab(this, DialogAskConsentPolicy.URL_EN)
        }

        //---------------------------------------------------------------------------------------------------------------------

        binding.goVersionCV.setOnClickListener {
            // The market scheme is handed to whatever app handles it with this app's package name
            // as the id; on a device where no app handles the scheme, startActivity throws
            // ActivityNotFoundException, which is caught below.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // No app on this device handles the market scheme; the tap does nothing.
            }
        }
    }

    //---------------------------------------------------------------------------------------------------------------------
    // UTM coordinate format (Hemisphere / Latitude Band) selector
    private fun showUTMFormatDialog() {
        // Item order is part of the contract: index 0 is HEMISPHERE and index 1 is LATITUDE_BAND,
        // and both the checked index and the value of which depend on it. The "(47N)" and "(47P)"
        // suffixes are fixed sample labels that must stay the same as the ones in
        // updateUTMFormatText.
        val items = arrayOf(
            "${getString(R.string.utm_hemisphere)} (47N)",
            "${getString(R.string.utm_latitude_band)} (47P)"
        )
        // Any stored format other than LATITUDE_BAND pre-selects row 0, so HEMISPHERE is the
        // default highlight.
        val checked = if (UTMCoordinateFormatter.getFormat(this) == UTMZoneFormat.LATITUDE_BAND) 1 else 0
        AlertDialog.Builder(this)
            .setTitle(R.string.utm_format)
            .setSingleChoiceItems(items, checked) { dialog, which ->
                val format = if (which == 1) UTMZoneFormat.LATITUDE_BAND else UTMZoneFormat.HEMISPHERE
                // The format is saved before the label refresh because updateUTMFormatText reads
                // it back from UTMCoordinateFormatter, not from a local variable.
                UTMCoordinateFormatter.setFormat(this, format)
                updateUTMFormatText()
                // A pick closes the dialog at once; Cancel has a null listener and only closes it,
                // leaving the stored format unchanged.
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    //---------------------------------------------------------------------------------------------------------------------
    fun updateUTMFormatText() {
        // This when has no else branch, so it compiles only while these two cases cover every
        // UTMZoneFormat value; a new format must be added here and in showUTMFormatDialog.
        binding.utmFormatTV.text = when (UTMCoordinateFormatter.getFormat(this)) {
            UTMZoneFormat.HEMISPHERE -> "${getString(R.string.utm_hemisphere)} (47N)"
            UTMZoneFormat.LATITUDE_BAND -> "${getString(R.string.utm_latitude_band)} (47P)"
        }
    }

    //---------------------------------------------------------------------------------------------------------------------
    fun setTextLanguage(){
        // The match is on the language code of the default locale, not on languageApp. "iw" sits
        // beside "he" and "in" stands for Indonesian because Java's Locale can report the legacy
        // codes. With no else branch, a language not listed leaves the label text and the flag as
        // they were. Several Indian languages share the India flag.
        when(Locale.getDefault().language){
            "th" -> {binding.languageTV.text = getString(R.string.Thai); setImage(R.drawable.bg_flag_of_thailand) }

            "en" -> {binding.languageTV.text = getString(R.string.English); setImage(R.drawable.bg_flag_of_usd) }

            //Extend new lang***
            "ja" -> {binding.languageTV.text = getString(R.string.Japan); setImage(R.drawable.bg_flag_of_japan) }

            "ar" -> {binding.languageTV.text = getString(R.string.Arabic); setImage(R.drawable.bg_flag_of_united_arab_emirates ) }

            "bn" -> {binding.languageTV.text = getString(R.string.Bengali); setImage(R.drawable.bg_flag_of_bangladesh) }

            "ca" -> {binding.languageTV.text = getString(R.string.Catalan); setImage(R.drawable.bg_flag_of_catalonia) }

            "cs" -> {binding.languageTV.text = getString(R.string.Czech); setImage(R.drawable.bg_flag_of_czechia) }

            "da" -> {binding.languageTV.text = getString(R.string.Danish); setImage(R.drawable.bg_flag_of_denmark) }

            "de" -> {binding.languageTV.text = getString(R.string.German); setImage(R.drawable.bg_flag_of_german) }

            "el" -> {binding.languageTV.text = getString(R.string.Greek); setImage(R.drawable.bg_flag_of_greece) }

            "es" -> {binding.languageTV.text = getString(R.string.Spanish); setImage(R.drawable.bg_flag_of_spanish) }

            "fa" -> {binding.languageTV.text = getString(R.string.Persian); setImage(R.drawable.bg_flag_of_iran) }

            "fi" -> {binding.languageTV.text = getString(R.string.Finnish); setImage(R.drawable.bg_flag_of_finland) }

            "fr" -> {binding.languageTV.text = getString(R.string.French); setImage(R.drawable.bg_flag_of_france) }

            "gu" -> {binding.languageTV.text = getString(R.string.Gujarati); setImage(R.drawable.bg_flag_of_india) }

            "he", "iw" -> {binding.languageTV.text = getString(R.string.Hebrew); setImage(R.drawable.bg_flag_of_israel) }

            "hi" -> {binding.languageTV.text = getString(R.string.Hindi); setImage(R.drawable.bg_flag_of_india) }

            "hr" -> {binding.languageTV.text = getString(R.string.Croatian); setImage(R.drawable.bg_flag_of_croatia) }

            "hu" -> {binding.languageTV.text = getString(R.string.Hungarian); setImage(R.drawable.bg_flag_of_hungary) }

            "in" -> {binding.languageTV.text = getString(R.string.Indonesia); setImage(R.drawable.bg_flag_of_indonesia) }

            "kn" -> {binding.languageTV.text = getString(R.string.Kannada); setImage(R.drawable.bg_flag_of_india) }

            "ko" -> {binding.languageTV.text = getString(R.string.Korea); setImage(R.drawable.bg_flag_of_south_korea) }

            "lo" -> {binding.languageTV.text = getString(R.string.Lao); setImage(R.drawable.bg_flag_of_laos) }

            "ml" -> {binding.languageTV.text = getString(R.string.Malayalam); setImage(R.drawable.bg_flag_of_india) }

            "mr" -> {binding.languageTV.text = getString(R.string.Marathi); setImage(R.drawable.bg_flag_of_india) }

            "ms" -> {binding.languageTV.text = getString(R.string.Malay); setImage(R.drawable.bg_flag_of_malaysia) }

            "my" -> {binding.languageTV.text = getString(R.string.Myanmar); setImage(R.drawable.bg_flag_of_myanmar) }

            "nb" -> {binding.languageTV.text = getString(R.string.Norwegian); setImage(R.drawable.bg_flag_of_norway) }

            "nl" -> {binding.languageTV.text = getString(R.string.Dutch); setImage(R.drawable.bg_flag_of_netherlands) }

            "or" -> {binding.languageTV.text = getString(R.string.Odia); setImage(R.drawable.bg_flag_of_india) }

            "pa" -> {binding.languageTV.text = getString(R.string.Punjabi); setImage(R.drawable.bg_flag_of_india) }

            "pt" -> {binding.languageTV.text = getString(R.string.Portuguese); setImage(R.drawable.bg_flag_of_portuguese) }

            "ro" -> {binding.languageTV.text = getString(R.string.Romanian); setImage(R.drawable.bg_flag_of_romania) }

            "ru" -> {binding.languageTV.text = getString(R.string.Russian); setImage(R.drawable.bg_flag_of_russian) }

            "sk" -> {binding.languageTV.text = getString(R.string.Slovak); setImage(R.drawable.bg_flag_of_slovakia) }

            "sl" -> {binding.languageTV.text = getString(R.string.Slovenian); setImage(R.drawable.bg_flag_of_slovenia) }

            "sv" -> {binding.languageTV.text = getString(R.string.Swedish); setImage(R.drawable.bg_flag_of_sweden) }

            "ta" -> {binding.languageTV.text = getString(R.string.Tamil); setImage(R.drawable.bg_flag_of_india) }

            "te" -> {binding.languageTV.text = getString(R.string.Telugu); setImage(R.drawable.bg_flag_of_india) }

            "tr" -> {binding.languageTV.text = getString(R.string.Turkish); setImage(R.drawable.bg_flag_of_turkey) }

            "uk" -> {binding.languageTV.text = getString(R.string.Ukrainian); setImage(R.drawable.bg_flag_of_ukrainian) }

            "ur" -> {binding.languageTV.text = getString(R.string.Urdu); setImage(R.drawable.bg_flag_of_pakistan) }

            "vi" -> {binding.languageTV.text = getString(R.string.Vietnam); setImage(R.drawable.bg_flag_of_vietnam) }

            "zh" -> {binding.languageTV.text = getString(R. string. SimplifiedChinese); setImage(R.drawable.bg_flag_of_chinese) }

            "fil" -> {binding.languageTV.text = getString(R.string.Pilipino); setImage(R.drawable.bg_flag_of_philippines) }
        }
    }

    //---------------------------------------------------------------------------------------------------------------------
    // Resets the length unit to meters and picks the default area unit for the current locale

    private fun setUnitChangeLanguage() {
        // context is simply this activity, named once so that the resource lookups and the unit
        // setters below share it.
        val context = this@SettingActivity
        // The length unit is reset to meters for every locale before the area unit is chosen,
        // including locales that match no branch below.
        setSettingUnitLength(context, context.getString(R.string.meters))
        // Area defaults come from the new default language: "th" gets rai_ngan_square_wah, "hi"
        // and "lo" get hector, and the other listed codes get square_meters. A code with no branch
        // here, such as "ur", keeps its previous area unit and does not reload the flag.
        when(Locale.getDefault().language){
            "th" -> {setSettingUnitArea(context, context.getString(R.string.rai_ngan_square_wah)); setImage(R.drawable.bg_flag_of_thailand) }
            "en" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_usd) }

            "ja" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_japan) }

            "ar" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_united_arab_emirates ) }

            "bn" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_bangladesh) }

            "ca" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_catalonia) }

            "cs" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_czechia) }

            "da" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_denmark) }

            "de" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_german) }

            "el" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_greece) }

            "es" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_spanish) }

            "fa" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_iran) }

            "fi" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_finland) }

            "fr" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_france) }

            "gu" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_india) }

            "he", "iw" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_israel) }

            "hi" -> {setSettingUnitArea(context, context.getString(R.string.hector)); setImage(R.drawable.bg_flag_of_india) }

            "hr" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_croatia) }

            "hu" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_hungary) }

            "in" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_indonesia) }

            "kn" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_india) }

            "ko" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_south_korea) }

            "lo" -> {setSettingUnitArea(context, context.getString(R.string.hector)); setImage(R.drawable.bg_flag_of_laos) }

            "ml" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_india) }

            "mr" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_india) }

            "ms" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_malaysia) }

            "my" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_myanmar) }

            "nb" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_norway) }

            "nl" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_netherlands) }

            "or" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_india) }

            "pa" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_india) }

            "pt" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_portuguese) }

            "ro" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_romania) }

            "ru" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_russian) }

            "sk" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_slovakia) }

            "sl" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_slovenia) }

            "sv" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_sweden) }

            "ta" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_india) }

            "te" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_india) }

            "tr" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_turkey) }

            "uk" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_ukrainian) }

            "vi" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_vietnam) }

            "zh" -> {setSettingUnitArea(context, context.getString(R. string. square_meters)); setImage(R.drawable.bg_flag_of_chinese) }

            "fil" -> {setSettingUnitArea(context, context.getString(R.string.square_meters)); setImage(R.drawable.bg_flag_of_philippines) }
        }
    }

    //---------------------------------------------------------------------------------------------------------------------
    private fun setImage(image: Int){
        // Glide decodes the drawable resource as a bitmap, center-crops it and skips both disk and
        // memory caching, so every call decodes the flag again. The custom target overrides
        // setResource to show the bitmap as a circle instead of the plain square bitmap.
        Glide.with(this)
            .asBitmap()
            .load(image)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .into(object: BitmapImageViewTarget(binding.imageLanguageIV){
                override fun setResource(resource: Bitmap?) {
                    val circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(resources, resource)
                    // With isCircular set, the drawable uses a corner radius of half the bitmap's
                    // smaller side, so the center-cropped flag appears as a round badge.
                    circularBitmapDrawable.isCircular = true
                    binding.imageLanguageIV.setImageDrawable(circularBitmapDrawable)
                }
            })
    }

    //---------------------------------------------------------------------------------------------------------------------
    fun saveData(){
        // A fresh editor is taken from spSetting on each call and stored in the inherited
        // editorSetting. The apply here is Kotlin's scope function, not SharedPreferences.apply,
        // so the write ends in commit(), which saves on the calling UI thread and returns a
        // Boolean that is ignored.
        editorSetting = spSetting.edit()
        editorSetting!!.apply {
            putBoolean("vibrate", vibrate)
            putBoolean("moveFocus", moveFocus)
            putString("languageApp", languageApp)
            commit()
        }
    }

    //---------------------------------------------------------------------------------------------------------------------

    override fun onAfterLocaleChanged() {
        // super runs first so that BaseActivity's own handling of the locale change finishes
        // before the length and area units are reset to the defaults for the new language.
        super.onAfterLocaleChanged()
        setUnitChangeLanguage()
    }
}

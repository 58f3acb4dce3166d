/*
 * Shows a language picker and stores the chosen code under "languageApp" in the "setting"
 * preferences. If a code is already stored, it skips the picker and goes straight on to
 * MainActivity. onCreate calls checkLanguage before anything else. That call also sets up
 * spSetting and editorSetting, which saveLanguage needs later, so the order must stay. Both the
 * skip path and the Next button pass the "markType" and "data" extras on to MainActivity, then
 * call intentPresentPremium and finish. setViewLanguage builds the list and pre-selects the
 * current language. The adapter's click listener keeps languageApp in step with the user's choice
 * until Next saves it.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.MainActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.PresentPremium
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.UpgradePremiumPromotionValentine
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.SelectLanguageAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityConfigLanguageBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.AppLanguageSupport
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Language-selection screen built on BaseActivity. The inherited members it uses (preferences,
 * editors, languageApp, setLanguage and the unit setters) are not declared here.
 */
class ConfigLanguage : BaseActivity() {

    /**
     * View binding for the layout; it is assigned in onCreate before checkLanguage and before any
     * other use.
     */
    private lateinit var binding: ActivityConfigLanguageBinding

    /**
     * The layout is inflated and set before checkLanguage can redirect, so a finishing activity
     * still has a content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Asks for fullscreen window flags before the content view is attached.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        binding = ActivityConfigLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When a language is already stored, this activity has already started MainActivity and
        // called finish. The setup calls below are skipped, so no adapter or click listener is
        // built for it.
        if (checkLanguage()) {
            return
        }

        database()
        setWidget()
        setEvent()
    }

    /**
     * Returns true when a stored language exists and the activity has already navigated away.
     * Returns false when the picker should be shown. It always sets up spSetting and editorSetting
     * first, because saveLanguage writes through editorSetting afterwards.
     */
    private fun checkLanguage(): Boolean {
        // sp setting
        spSetting = getSharedPreferences("setting", Context.MODE_PRIVATE)
        editorSetting = spSetting.edit()

        val mBundle: Intent = intent
        // This local languageApp shadows the inherited field of the same name. A missing key gives
        // the default "", so a missing key and an empty value both lead to the picker.
        val languageApp: String? = spSetting.getString("languageApp", "")

        if (languageApp != null && languageApp.isNotEmpty()) {
            val intent = Intent(applicationContext, MainActivity::class.java)
            // The extras are copied only when the launching intent has some. A key that is absent
            // comes back from getStringExtra as null and is put under the same name as null.
            if (mBundle.extras != null) {
                intent.putExtra("markType", mBundle.getStringExtra("markType"))
                intent.putExtra("data", mBundle.getStringExtra("data"))
            }
            startActivity(intent)
            // Called before finish, so the PresentPremium screen, when launched, is started from
            // this activity in the same pass as MainActivity.
            intentPresentPremium()
            finish()
            // The promotion check runs only on this already-configured path and only when
            // isPurchases is false. The Next button path never calls it. finish only requests
            // teardown, so the startActivity inside still runs from this activity.
            if(!isPurchases(this)){
                setViewPromotionValentine()
            }
            return true
        }
        return false
    }

    /**
     * Counter that alternates between 0 and 1 in the "presentPremiumCount" preference. Starting
     * from 0: the first pass reads 0, writes 1 and launches PresentPremium for a non-purchaser.
     * The second pass reads 1, writes 0 and launches nothing. The third pass launches again, and
     * so on. Any stored value of 1 or more resets to 0.
     */
    private fun intentPresentPremium(){
        spOther = getSharedPreferences(OTHER_SHARED_PRE, Context.MODE_PRIVATE)
        val countPresent: Int = spOther.getInt("presentPremiumCount", 0)
        editorOther = spOther.edit()
        // Both puts target the same key; when countPresent is 1 or more, the later put of 0
        // overrides this increment before commit.
        editorOther.putInt("presentPremiumCount", (countPresent + 1))
        if(countPresent >= 1){
            editorOther.putInt("presentPremiumCount", 0)
        }
        // commit writes synchronously, so the new count is stored before the launch decision
        // below. Its boolean result is ignored.
        editorOther.commit()

        if(!isPurchases(this)){
            // The decision uses countPresent as read before the write, not the value just stored.
            if(countPresent == 0){
                startActivity(Intent(applicationContext, PresentPremium::class.java))
            }
        }
    }

    /**
     * Starts UpgradePremiumPromotionValentine only when the current time falls inside a fixed
     * window whose bounds are the two literals below. Any parse failure leaves the matching value
     * null.
     */
    private fun setViewPromotionValentine() {
        // Neither format is given a Locale, so both use the device default locale and time zone.
        // outputFormat is built but never read here.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val outputFormat = SimpleDateFormat("d MMM yyyy")
        val dateTimeNow: Date? = try {
            // Formatting the current time with the minute pattern and parsing it back drops
            // seconds and milliseconds. The comparisons below then work at whole-minute precision.
            // For example, 10:05:59 becomes 10:05:00.
            inputFormat.parse(inputFormat.format(Calendar.getInstance().timeInMillis))
        } catch (ex: Exception) {
            null
        }
        // The window's start bound is parsed with the same minute pattern as the current time, so
        // both sides compare at the same precision.
        val startPromotion: Date? = try {
            inputFormat.parse("2021-02-14 00:00")
        } catch (ex: Exception) {
            null
        }
        val endPromotion: Date? = try {
            inputFormat.parse("2021-02-28 23:59")
        } catch (ex: Exception) {
            null
        }

        //when day now in time
        if (startPromotion!!.compareTo(dateTimeNow) <= 0) {
            // Both ends are inclusive. A current minute equal to the end bound makes compareTo
            // return 0, which still passes the >= 0 test and launches the promotion.
            if (endPromotion!!.compareTo(dateTimeNow) >= 0) {
                startActivity(
                        Intent(
                                application,
                                UpgradePremiumPromotionValentine::class.java
                        )
                )
            }
        }
    }

    /**
     * One row of the picker. code is the value compared with the resolved current language and
     * stored under "languageApp". image is a drawable resource id. active marks the selected row.
     * Several rows share the same flag drawable, so code, not image, identifies a row.
     */
    data class ModelLanguage(
        var code: String = "",
        var name: String = "",
        var image: Int,
        var active: Boolean = false
    )

    private fun database() {

    }

    private fun setWidget() {

    }

    /**
     * Builds and binds the language list first, then wires the Next button. It runs only when
     * checkLanguage returned false.
     */
    private fun setEvent() {
        setViewLanguage()

        // next
        binding.nextLL.setOnClickListener {
            // On Next, the current languageApp is saved before MainActivity starts, so a later
            // launch of this activity finds it in checkLanguage and skips the picker. The extras
            // are forwarded the same way as on the skip path.
            val mBundle: Intent = intent
            saveLanguage()
            val intent = Intent(applicationContext, MainActivity::class.java)
            if (mBundle.extras != null) {
                intent.putExtra("markType", mBundle.getStringExtra("markType"))
                intent.putExtra("data", mBundle.getStringExtra("data"))
            }
            startActivity(intent)
            intentPresentPremium()
            finish()
        }
    }

    /**
     * Builds 48 rows in a fixed order; the list order is the display order. Every row starts
     * inactive. The loop below then activates the row whose code equals the resolved current
     * language. If nothing matches, or the resolved value is null, no row is active and
     * languageApp keeps its earlier value.
     */
    private fun setViewLanguage() {
        val modelLanguage: ArrayList<ModelLanguage> = ArrayList()
        modelLanguage.add(
            ModelLanguage(
                "th",
                getString(R.string.Thai),
                R.drawable.bg_flag_of_thailand,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "en",
                getString(R.string.English),
                R.drawable.bg_flag_of_usd,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "lo",
                getString(R.string.Lao),
                R.drawable.bg_flag_of_laos,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ko",
                getString(R.string.Korea),
                R.drawable.bg_flag_of_south_korea,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "hi",
                getString(R.string.Hindi),
                R.drawable.bg_flag_of_india,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "mr",
                getString(R.string.Marathi),
                R.drawable.bg_flag_of_india,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "bn",
                getString(R.string.Bengali),
                R.drawable.bg_flag_of_bangladesh,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "pa",
                getString(R.string.Punjabi),
                R.drawable.bg_flag_of_india,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "gu",
                getString(R.string.Gujarati),
                R.drawable.bg_flag_of_india,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "or",
                getString(R.string.Odia),
                R.drawable.bg_flag_of_india,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "kn",
                getString(R.string.Kannada),
                R.drawable.bg_flag_of_india,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "te",
                getString(R.string.Telugu),
                R.drawable.bg_flag_of_india,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ta",
                getString(R.string.Tamil),
                R.drawable.bg_flag_of_india,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ml",
                getString(R.string.Malayalam),
                R.drawable.bg_flag_of_india,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "my",
                getString(R.string.Myanmar),
                R.drawable.bg_flag_of_myanmar,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ru",
                getString(R.string.Russian),
                R.drawable.bg_flag_of_russian,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "vi",
                getString(R.string.Vietnam),
                R.drawable.bg_flag_of_vietnam,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "fil",
                getString(R.string.Pilipino),
                R.drawable.bg_flag_of_philippines,
                false
            )
        )
        // "in" is the code this list uses for Indonesian. setUnitChangeLanguage also matches "in",
        // so both places must use the same string.
        modelLanguage.add(
            ModelLanguage(
                "in",
                getString(R.string.Indonesia),
                R.drawable.bg_flag_of_indonesia,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ms",
                getString(R.string.Malay),
                R.drawable.bg_flag_of_malaysia,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ja",
                getString(R.string.Japan),
                R.drawable.bg_flag_of_japan,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "es",
                getString(R.string.Spanish),
                R.drawable.bg_flag_of_spanish,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ca",
                getString(R.string.Catalan),
                R.drawable.bg_flag_of_catalonia,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "fr",
                getString(R.string.French),
                R.drawable.bg_flag_of_france,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "pt",
                getString(R.string.Portuguese),
                R.drawable.bg_flag_of_portuguese,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ro",
                getString(R.string.Romanian),
                R.drawable.bg_flag_of_romania,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ar",
                getString(R.string.Arabic),
                R.drawable.bg_flag_of_united_arab_emirates,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "ur",
                getString(R.string.Urdu),
                R.drawable.bg_flag_of_pakistan,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "zh",
                getString(R.string.SimplifiedChinese),
                R.drawable.bg_flag_of_chinese,
                false
            )
        )
        // This is the only code here with a script subtag. Matching is plain string equality, so
        // this row is pre-selected only when resolveSupportedLanguage returns exactly "zh-Hant".
        modelLanguage.add(
            ModelLanguage(
                "zh-Hant",
                getString(R.string.TraditionalChinese),
                R.drawable.bg_flag_of_taiwan,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "de",
                getString(R.string.German),
                R.drawable.bg_flag_of_german,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "it",
                getString(R.string.Italian),
                R.drawable.bg_flag_of_italy,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "pl",
                getString(R.string.Polish),
                R.drawable.bg_flag_of_poland,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "el",
                getString(R.string.Greek),
                R.drawable.bg_flag_of_greece,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "hr",
                getString(R.string.Croatian),
                R.drawable.bg_flag_of_croatia,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "cs",
                getString(R.string.Czech),
                R.drawable.bg_flag_of_czechia,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "sk",
                getString(R.string.Slovak),
                R.drawable.bg_flag_of_slovakia,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "sl",
                getString(R.string.Slovenian),
                R.drawable.bg_flag_of_slovenia,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "nl",
                getString(R.string.Dutch),
                R.drawable.bg_flag_of_netherlands,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "da",
                getString(R.string.Danish),
                R.drawable.bg_flag_of_denmark,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "sv",
                getString(R.string.Swedish),
                R.drawable.bg_flag_of_sweden,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "nb",
                getString(R.string.Norwegian),
                R.drawable.bg_flag_of_norway,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "fi",
                getString(R.string.Finnish),
                R.drawable.bg_flag_of_finland,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "hu",
                getString(R.string.Hungarian),
                R.drawable.bg_flag_of_hungary,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "he",
                getString(R.string.Hebrew),
                R.drawable.bg_flag_of_israel,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "tr",
                getString(R.string.Turkish),
                R.drawable.bg_flag_of_turkey,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "uk",
                getString(R.string.Ukrainian),
                R.drawable.bg_flag_of_ukrainian,
                false
            )
        )
        modelLanguage.add(
            ModelLanguage(
                "fa",
                getString(R.string.Persian),
                R.drawable.bg_flag_of_iran,
                false
            )
        )

        // set language
        // Language
        val localeLanguage: String? =
            AppLanguageSupport.resolveSupportedLanguage(currentLanguage.toLanguageTag())
        // All codes in the list are distinct, so at most one row matches and the loop makes at
        // most one setLanguage call. Unit defaults are set here only when the current language
        // maps to a row in the list.
        for (i: Int in modelLanguage.indices) {
            if (localeLanguage == modelLanguage[i].code) {
                modelLanguage[i].active = true
                languageApp = modelLanguage[i].code
                setLanguage(languageApp)
                setUnitChangeLanguage()
            }
        }

        // set adapter
        setAdapter(modelLanguage)
    }

    /**
     * Binds the list to SelectLanguageAdapter. The same ArrayList instance is shared with the
     * click callback, so changes to active made there are seen by the adapter's data.
     */
    private fun setAdapter(modelLanguageList: ArrayList<ModelLanguage>) {
        binding.languageRCV.adapter =
            SelectLanguageAdapter(
                this, this,
                modelLanguageList,
                object : SelectLanguageAdapter.ItemClickListener {
                    // position indexes the shared list. Because codes are unique, the pass leaves
                    // exactly one row active, the clicked one. The click only updates languageApp
                    // and calls setLanguage. Nothing is saved until Next, and units are refreshed
                    // only through onAfterLocaleChanged.
                    override fun onMyClick(position: Int) {
                        for (data in modelLanguageList) {
                            data.active = data.code == modelLanguageList[position].code
                        }
                        languageApp = modelLanguageList[position].code
                        setLanguage(languageApp)
                    }
                })
        // A GridLayoutManager with a span count of 1 and vertical orientation lays the rows out as
        // a single column.
        binding.languageRCV.layoutManager =
                GridLayoutManager(this, 1, RecyclerView.VERTICAL, false)
    }

    /**
     * Depends on editorSetting having been set up in checkLanguage. commit writes synchronously
     * before the caller starts MainActivity, and its result is ignored.
     */
    private fun saveLanguage() {
        editorSetting.putString("languageApp", languageApp)
        editorSetting.commit()
    }

    /**
     * Always sets the length unit to meters, then picks an area unit from the default locale's
     * language code, not from the languageApp field. The outcome therefore depends on the default
     * locale at the moment of the call.
     */
    private fun setUnitChangeLanguage() {
        setSettingUnitLength(this, getString(R.string.meters))
        val language = Locale.getDefault().language

        // Only three codes differ from the default. "th" selects rai_ngan_square_wah, while "hi"
        // and "lo" select hector. Every other listed code, and any unlisted one through else,
        // selects square_meters. For example, "it", "pl" and "ur" have no branch and reach else.
        when (language) {
            "es" -> { // Spanish
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "ca" -> { // Catalan
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "hi" -> { // Hindi
                setSettingUnitArea(this, getString(R.string.hector))
            }
            "mr" -> { // Marathi
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "bn" -> { // Bengali
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "pa" -> { // Punjabi
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "gu" -> { // Gujarati
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "or" -> { // Odia
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "kn" -> { // Kannada
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "te" -> { // Telugu
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "ta" -> { // Tamil
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "ml" -> { // Malayalam
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "my" -> { // Myanmar
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "ru" -> { // Russian
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "vi" -> { // Vietnam
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "fil" -> { // Pilipino
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "in" -> { // Indonesia
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "ms" -> { // Malay
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "th" -> { // Thailand
                setSettingUnitArea(this, getString(R.string.rai_ngan_square_wah))
            }
            "lo" -> { // Lao
                setSettingUnitArea(this, getString(R.string.hector))
            }
            "ko" -> { // Korea
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "ja" -> { // Japan
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "en" -> { // english
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "ar" -> { // Arabic
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "zh" -> { // Simplified Chinese
                // A locale built from "zh-Hant" reports its language as "zh", so Traditional
                // Chinese would also arrive at this branch.
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "ro" -> { // Romanian
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "pt" -> { // Portuguese
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "fr" -> { // French
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "de" -> { // German
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "el" -> { // Greek
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "cs" -> { // Czech
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "nl" -> { // Dutch
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "sk" -> { // Slovak
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "sl" -> { // Slovenian
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "da" -> { // Danish
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "sv" -> { // Swedish
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "nb" -> { // Norwegian
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "fi" -> { // Finnish
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "hu" -> { // Hungarian
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "he" -> { // Hebrew
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "tr" -> { // Turkish
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "uk" -> { // Ukrainian
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "fa" -> { // Persian
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            "hr" -> { // Croatian
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
            else -> {
                // Fallback for languages without their own branch, including any code not in the
                // picker list. It gives the same unit as most explicit branches.
                setSettingUnitArea(this, getString(R.string.square_meters))
            }
        }
    }

    /**
     * Override hook from BaseActivity. Calling the base implementation first and then recomputing
     * units keeps the area default in step after a locale change, including changes made from the
     * click listener, which does not set units itself.
     */
    override fun onAfterLocaleChanged() {
        super.onAfterLocaleChanged()
        setUnitChangeLanguage()
    }


}

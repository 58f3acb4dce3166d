/*
 * Shows a language picker dialog as soon as an instance is constructed. The init block inflates
 * the dialog layout. It then calls setViewLanguage, which builds a fixed list of entries (code,
 * localized name, flag drawable, active flag) and marks the entry whose code equals the resolved
 * current language. setAdapter hands that list to a SelectLanguageAdapter shown in a one-column
 * RecyclerView. A tap marks only the tapped entry active, stores its code in languageApp, passes
 * the code to the caller's ButtonClickListener and closes the dialog. The passed-in Activity
 * supplies the dialog's context, strings and drawables.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.SelectLanguageAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.ConfigLanguage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.AppLanguageSupport

@Suppress("DEPRECATION")
class DialogChangeLanguage(val activity: Activity, val language: String, val onSelect: ButtonClickListener) : BaseActivity() {

    /**
     * Built from the passed Activity when the object is constructed. Kotlin runs property
     * initializers and init blocks in source order, so this property must stay above the init
     * block that uses it.
     */
    private val dialog = Dialog(activity)

    /**
     * Every entry starts inactive, and the order of the add calls is the order the adapter
     * receives. Matching is exact string equality, so "zh" and "zh-Hant" stay separate: a resolved
     * "zh-Hant" marks only the Traditional Chinese row. If the resolved value matches no code, no
     * entry is active.
     */
    private fun setViewLanguage() {
        val modelLanguageList: ArrayList<ConfigLanguage.ModelLanguage> = ArrayList()
        // Names are read through activity.getString, so each label follows the Activity's current
        // resources rather than this object's.
        modelLanguageList.add(ConfigLanguage.ModelLanguage("th", activity.getString(R.string.Thai), R.drawable.bg_flag_of_thailand, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("en", activity.getString(R.string.English), R.drawable.bg_flag_of_usd, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("lo", activity.getString(R.string.Lao), R.drawable.bg_flag_of_laos, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ko", activity.getString(R.string.Korea), R.drawable.bg_flag_of_south_korea, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("hi", activity.getString(R.string.Hindi), R.drawable.bg_flag_of_india, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("mr", activity.getString(R.string.Marathi), R.drawable.bg_flag_of_india, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("bn", activity.getString(R.string.Bengali), R.drawable.bg_flag_of_bangladesh, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("pa", activity.getString(R.string.Punjabi), R.drawable.bg_flag_of_india, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("gu", activity.getString(R.string.Gujarati), R.drawable.bg_flag_of_india, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("or", activity.getString(R.string.Odia), R.drawable.bg_flag_of_india, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("kn", activity.getString(R.string.Kannada), R.drawable.bg_flag_of_india, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("te", activity.getString(R.string.Telugu), R.drawable.bg_flag_of_india, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ta", activity.getString(R.string.Tamil), R.drawable.bg_flag_of_india, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ml", activity.getString(R.string.Malayalam), R.drawable.bg_flag_of_india, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("my", activity.getString(R.string.Myanmar), R.drawable.bg_flag_of_myanmar, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ru", activity.getString(R.string.Russian), R.drawable.bg_flag_of_russian, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("vi", activity.getString(R.string.Vietnam), R.drawable.bg_flag_of_vietnam, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("fil", activity.getString(R.string.Pilipino), R.drawable.bg_flag_of_philippines, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("in", activity.getString(R.string.Indonesia), R.drawable.bg_flag_of_indonesia, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ms", activity.getString(R.string.Malay), R.drawable.bg_flag_of_malaysia, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ja", activity.getString(R.string.Japan), R.drawable.bg_flag_of_japan, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("es", activity.getString(R.string.Spanish), R.drawable.bg_flag_of_spanish, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ca", activity.getString(R.string.Catalan), R.drawable.bg_flag_of_catalonia, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("fr", activity.getString(R.string.French), R.drawable.bg_flag_of_france, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("pt", activity.getString(R.string.Portuguese), R.drawable.bg_flag_of_portuguese, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ro", activity.getString(R.string.Romanian), R.drawable.bg_flag_of_romania, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ar", activity.getString(R.string.Arabic), R.drawable.bg_flag_of_united_arab_emirates, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("ur", activity.getString(R.string.Urdu), R.drawable.bg_flag_of_pakistan, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("zh", activity.getString(R.string.SimplifiedChinese), R.drawable.bg_flag_of_chinese, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("zh-Hant", activity.getString(R.string.TraditionalChinese), R.drawable.bg_flag_of_taiwan, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("de", activity.getString(R.string.German), R.drawable.bg_flag_of_german, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("it", activity.getString(R.string.Italian), R.drawable.bg_flag_of_italy, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("pl", activity.getString(R.string.Polish), R.drawable.bg_flag_of_poland, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("el", activity.getString(R.string.Greek), R.drawable.bg_flag_of_greece, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("hr", activity.getString(R.string.Croatian), R.drawable.bg_flag_of_croatia, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("cs", activity.getString(R.string.Czech), R.drawable.bg_flag_of_czechia, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("sk", activity.getString(R.string.Slovak), R.drawable.bg_flag_of_slovakia, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("sl", activity.getString(R.string.Slovenian), R.drawable.bg_flag_of_slovenia, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("nl", activity.getString(R.string.Dutch), R.drawable.bg_flag_of_netherlands, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("da", activity.getString(R.string.Danish), R.drawable.bg_flag_of_denmark, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("sv", activity.getString(R.string.Swedish), R.drawable.bg_flag_of_sweden, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("nb", activity.getString(R.string.Norwegian), R.drawable.bg_flag_of_norway, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("fi", activity.getString(R.string.Finnish), R.drawable.bg_flag_of_finland, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("hu", activity.getString(R.string.Hungarian), R.drawable.bg_flag_of_hungary, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("he", activity.getString(R.string.Hebrew), R.drawable.bg_flag_of_israel, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("tr", activity.getString(R.string.Turkish), R.drawable.bg_flag_of_turkey, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("uk", activity.getString(R.string.Ukrainian), R.drawable.bg_flag_of_ukrainian, false))
        modelLanguageList.add(ConfigLanguage.ModelLanguage("fa", activity.getString(R.string.Persian), R.drawable.bg_flag_of_iran, false))

        // Only the result of resolveSupportedLanguage is compared with each code, not the raw
        // language argument.
        val resolvedLanguage = AppLanguageSupport.resolveSupportedLanguage(language)
        for (data in modelLanguageList) {
            if (resolvedLanguage == data.code)
                data.active = true
        }
        // Relies on languageRCV, which the init block assigns before it calls setViewLanguage.
        setAdapter(modelLanguageList)
    }

    /**
     * The click handler closes over modelLanguageList, so the active flags it rewrites belong to
     * the same objects the adapter was given.
     */
    private fun setAdapter(modelLanguageList: ArrayList<ConfigLanguage.ModelLanguage>) {
        languageRCV.adapter = SelectLanguageAdapter(activity, activity, modelLanguageList, object : SelectLanguageAdapter.ItemClickListener {
            override fun onMyClick(position: Int) {
                for (i in modelLanguageList)
                    // Sets the tapped entry true and every other entry false by comparing codes.
                    // For example, tapping position 1 ("en") leaves only "en" active.
                    i.active = i.code == modelLanguageList[position].code
                // Assigned before the callback, so languageApp already holds the new code when
                // onSelect runs.
                languageApp = modelLanguageList[position].code
                onSelect.onSelect(languageApp)
                // Dismissal happens only after onSelect returns, so the caller's handling runs
                // while the dialog is still showing.
                dialog.dismiss()
            }
        })
        // A span count of 1 with vertical orientation gives a single-column scrolling list.
        languageRCV.layoutManager = GridLayoutManager(activity, 1, GridLayoutManager.VERTICAL, false)
    }

    /**
     * Assigned in init from the dialog's inflated layout. Reading it before that point throws
     * UninitializedPropertyAccessException.
     */
    lateinit var languageRCV: RecyclerView

    /**
     * Construction alone shows the dialog, and no other method needs calling. The steps must run
     * in this order: window feature, content view, window layout, view lookup, list setup, then
     * show.
     */
    init {
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_change_language)
        // The window takes full width and a height sized to its content. The transparent
        // background replaces the window's default one.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Must come after setContentView, because findViewById searches the layout that call
        // inflated.
        languageRCV = dialog.findViewById(R.id.languageRCV)
        setViewLanguage()
        dialog.show()
    }

    /**
     * Receives the selected entry's language code, not its display name.
     */
    interface ButtonClickListener {
        fun onSelect(language: String)
    }
}

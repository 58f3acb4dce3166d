/*
 * onCreate fills the widgets from stored values first and attaches listeners after, then sets up
 * the banner and interstitial ads. The switch writes its preference on each toggle, and each unit
 * card opens its dialog, stores the chosen name and relabels the screen from storage.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.config

import android.os.Bundle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityConfigUnitBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitArea
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogChangeUnitLength

/**
 * Unit settings: the area and length units used across the app (getSettingUnitArea/Length), and
 * whether unit names are abbreviated ("isAbbreviation" in the "setting" preferences, read by the
 * unit dialogs).
 */
class ConfigUnit : BaseActivity() {

    private lateinit var binding: ActivityConfigUnitBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfigUnitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setWidget()
        setEvent()

        initAdsBanner(binding.layoutAdsBannerLL)
        initAdsInterstitial(false)
    }

    private fun setWidget() {
        // Set before the listener is attached, so loading the stored value saves nothing.
        binding.abbreviationSW.isChecked =
            getSharedPreferences(SETTING_SHARED_PRE, MODE_PRIVATE).getBoolean("isAbbreviation", false)
        showUnits()
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }

        binding.abbreviationSW.setOnCheckedChangeListener { _, isChecked ->
            getSharedPreferences(SETTING_SHARED_PRE, MODE_PRIVATE).edit().putBoolean("isAbbreviation", isChecked).apply()
        }

        binding.unitAreaCV.setOnClickListener {
            // The current stored unit is handed to the dialog; getSettingUnitArea returns its
            // default when no unit is stored, so the !! holds on first use.
            DialogChangeUnitArea(this, getSettingUnitArea(this)!!, null, object : DialogChangeUnitArea.ButtonClickListener {
                override fun onClick(name: String?) {
                    setSettingUnitArea(this@ConfigUnit, name)
                    showUnits()
                }
            })
        }

        binding.unitLengthCV.setOnClickListener {
            // Same flow as the area card, for length.
            DialogChangeUnitLength(this, getSettingUnitLength(this)!!, null, object : DialogChangeUnitLength.ButtonClickListener {
                override fun onClick(name: String?) {
                    setSettingUnitLength(this@ConfigUnit, name)
                    showUnits()
                }
            })
        }
    }

    /**
     * Reads both units back from storage rather than from the dialog's name, so the labels show
     * exactly what was saved.
     */
    private fun showUnits() {
        binding.unitAreaTV.text = getSettingUnitArea(this)
        binding.unitLengthTV.text = getSettingUnitLength(this)
    }
}

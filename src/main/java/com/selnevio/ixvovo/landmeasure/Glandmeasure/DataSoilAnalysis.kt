/*
 * Shows soil data for the centre of a measured shape. onCreate turns the "data" extra into a
 * centre point with centerOf. If no point can be read, it stops on the failure panel with no
 * retry. Otherwise it shows the coordinate, asks MyLocation for a place name and calls load. load
 * shows the loading panel, runs SoilGridsService.analyzePoint on a background thread and posts the
 * outcome back to the UI thread. There, showResult or showFail decides which of the three panels
 * (loading, result, fail) is visible, and the retry button simply calls load again with the stored
 * centre.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityDataSoilAnalysisBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SoilAnalysisResult
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SoilGridsException
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.SoilGridsService
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import java.util.Locale

/**
 * Soil data of a measure: the SoilGrids properties at its centre (texture shares, pH, organic
 * carbon, nitrogen, CEC) and the crops that suit that soil. The measure comes as the "data" string
 * of points with its "markType".
 */
class DataSoilAnalysis : BaseActivity() {
    private lateinit var binding: ActivityDataSoilAnalysisBinding
    /**
     * Set once in onCreate; load returns at once while it is null, so retry does nothing without a
     * coordinate.
     */
    private var center: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDataSoilAnalysisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleTV.text = getString(R.string.soil_data)
        binding.sourceTV.text = getString(R.string.soil_data_source)
        binding.backLL.setOnClickListener { finish() }
        binding.retryBtn.setOnClickListener { load() }

        center = centerOf(intent.getStringExtra("data").orEmpty())
        val point = center
        if (point == null) {
            showFail(getString(R.string.soil_data_no_coordinate))
            // The coordinate comes from the intent and would be the same on a second try, so
            // retrying could not help.
            binding.retryBtn.visibility = View.GONE
            return
        }
        // Locale.US keeps a dot as the decimal separator in any device language, e.g. "12.345678,
        // 98.765432".
        binding.coordinateTV.text = String.format(Locale.US, "%.6f, %.6f", point.latitude, point.longitude)
        // The place name arrives on its own through the listener and only fills placeNameTV; the
        // soil request does not wait for it.
        MyLocation.getPlaceName(this, point.latitude, point.longitude, object : MyLocation.SelectListener {
            override fun onFinish(name: String) {
                binding.placeNameTV.text = name
            }
        })
        load()
    }

    private fun load() {
        val point = center ?: return
        // Resetting all three panels first means a retry after a failure shows the loading state
        // again.
        binding.layoutLoadingLL.visibility = View.VISIBLE
        binding.layoutResultNSV.visibility = View.GONE
        binding.layoutFailLL.visibility = View.GONE
        // The request runs off the main thread; the outcome is posted back with runOnUiThread
        // because views may only be touched on the UI thread.
        Thread {
            val result = try {
                // Success and any Exception both become a Result, so the UI thread handles the two
                // paths in one place.
                Result.success(SoilGridsService(this).analyzePoint(point.latitude, point.longitude))
            } catch (e: Exception) {
                Result.failure(e)
            }
            runOnUiThread {
                // The activity may have closed while the request ran, and its views must not be
                // updated then.
                if (isFinishing || isDestroyed) return@runOnUiThread
                result.onSuccess { showResult(it) }.onFailure {
                    // A SoilGridsException carries its own message; any other exception gets the
                    // generic load error text.
                    showFail(if (it is SoilGridsException) it.errorMessage else getString(R.string.soil_data_error_load))
                }
            }
        }.start()
    }

    private fun showFail(message: String) {
        binding.layoutLoadingLL.visibility = View.GONE
        binding.layoutResultNSV.visibility = View.GONE
        binding.layoutFailLL.visibility = View.VISIBLE
        binding.failTV.text = message
    }

    private fun showResult(result: SoilAnalysisResult) {
        val profile = result.profile
        binding.layoutLoadingLL.visibility = View.GONE
        binding.layoutFailLL.visibility = View.GONE
        binding.layoutResultNSV.visibility = View.VISIBLE

        // Texture: the three bars take their share of the width; the legend gives the numbers.
        val clay = profile.clay
        val sand = profile.sand
        val silt = profile.silt
        // Each container is cleared before it is filled, so a second showResult after a retry does
        // not duplicate rows.
        binding.textureLegendLL.removeAllViews()
        // The bars need all three shares; if any one is missing, the bar row is hidden and the
        // legend stays empty.
        if (clay == null || sand == null || silt == null) {
            binding.textureBarLL.visibility = View.GONE
            binding.textureLabelTV.text = getString(R.string.soil_data_no_texture)
        } else {
            binding.textureBarLL.visibility = View.VISIBLE
            // Each share becomes a layout weight, so clay 20, sand 50 and silt 30 split the row
            // width 20:50:30.
            setWeight(binding.clayBarView, clay)
            setWeight(binding.sandBarView, sand)
            setWeight(binding.siltBarView, silt)
            binding.textureLabelTV.text = profile.textureLabel
            binding.textureLegendLL.addView(row(getString(R.string.soil_property_clay), percent(clay)))
            binding.textureLegendLL.addView(row(getString(R.string.soil_property_sand), percent(sand)))
            binding.textureLegendLL.addView(row(getString(R.string.soil_property_silt), percent(silt)))
        }

        binding.summaryGridLL.removeAllViews()
        binding.summaryGridLL.addView(row(getString(R.string.soil_data_summary_texture), profile.textureLabel))
        binding.summaryGridLL.addView(row(getString(R.string.soil_data_summary_ph), profile.phLabel))
        binding.summaryGridLL.addView(row(getString(R.string.soil_data_summary_organic),
            profile.properties["soc"]?.displayValue() ?: "-"))
        binding.summaryGridLL.addView(row(getString(R.string.soil_data_summary_overview), profile.fertilityLabel))

        binding.propertiesListLL.removeAllViews()
        // One row per property, in the map's iteration order; the depth line is added only when
        // depthLabels is not empty.
        for (stat in profile.properties.values) {
            val depth = stat.depthLabels.joinToString(", ")
            binding.propertiesListLL.addView(row(stat.label, stat.displayValue() +
                    if (depth.isEmpty()) "" else "\n${getString(R.string.soil_data_depth)} $depth"))
        }

        binding.recommendationListLL.removeAllViews()
        for (crop in result.recommendations) {
            val detail = StringBuilder(crop.summary)
            crop.reasons.forEach { detail.append("\n• ").append(it) }
            crop.cautions.forEach { detail.append("\n! ").append(it) }
            // The title carries the score; the body is the summary, then one "• " line per reason
            // and one "! " line per caution.
            binding.recommendationListLL.addView(row("${crop.cropName} (${crop.score})", detail.toString()))
        }
    }

    private fun setWeight(view: View, value: Double) {
        // Width 0 with a weight lets the LinearLayout share out the space; the existing height is
        // kept, or MATCH_PARENT is used, and negative values are clamped to weight 0.
        view.layoutParams = LinearLayout.LayoutParams(0, view.layoutParams?.height ?: LinearLayout.LayoutParams.MATCH_PARENT,
            value.coerceAtLeast(0.0).toFloat())
    }

    /**
     * Uses the device locale, unlike the coordinate; "%%" prints a literal percent sign, e.g.
     * 37.24 gives "37.2 %".
     */
    private fun percent(value: Double) = String.format(Locale.getDefault(), "%.1f %%", value)

    /** A title line in bold over its value, as one entry of a list. */
    private fun row(title: String, value: String): View {
        // 8 dp converted to pixels; the vertical padding is half of it.
        val pad = (8 * resources.displayMetrics.density).toInt()
        return LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad / 2, pad, pad / 2)
            addView(TextView(this@DataSoilAnalysis).apply { text = title; setTypeface(typeface, Typeface.BOLD) })
            addView(TextView(this@DataSoilAnalysis).apply { text = value })
        }
    }

    companion object {
        /** Middle of the bounding box of the points in the "lat,lng|lat,lng|" text; null without points. */
        fun centerOf(data: String): LatLng? {
            // Entries are split on "|", and blank ones (such as after a trailing "|") are dropped;
            // an entry whose first two comma fields are not both numbers is skipped without error.
            val points = data.split("|").filter { it.isNotBlank() }.mapNotNull {
                val p = it.split(",")
                val lat = p.getOrNull(0)?.trim()?.toDoubleOrNull()
                val lng = p.getOrNull(1)?.trim()?.toDoubleOrNull()
                if (lat == null || lng == null) null else LatLng(lat, lng)
            }
            if (points.isEmpty()) return null
            // This is the middle of the bounding box, not an average: points (10,20), (14,20),
            // (12,30) give lat (10+14)/2 = 12 and lng (20+30)/2 = 25.
            return LatLng((points.minOf { it.latitude } + points.maxOf { it.latitude }) / 2,
                (points.minOf { it.longitude } + points.maxOf { it.longitude }) / 2)
        }
    }
}

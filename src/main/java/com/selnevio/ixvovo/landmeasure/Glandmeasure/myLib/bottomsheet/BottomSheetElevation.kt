/*
 * Shows a bottom sheet that fetches elevations for a list of map points from the Google Elevation
 * API and plots them as a line chart. Construction alone starts the work: the init block inflates
 * the sheet, hides the chart, starts the GetElevation task and shows the dialog. The task builds
 * the request from latLngList off the main thread and returns the raw body. On the main thread,
 * Gson parses that body into ModelElevation. A status of "OK" leads to setLineChart, which turns
 * the results into entries and styles the axes, with setInit styling the one series; an empty
 * body, a body Gson cannot parse or any other status shows an alert instead.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.bottomsheet

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.DashPathEffect
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Every inflater, resource and string lookup goes through the passed activity rather than this
 * object's own context.
 */
class BottomSheetElevation(private val activity: Activity, private val latLngList: ArrayList<LatLng>, val itemClick: SelectListener) : BaseActivity() {

    /**
     * Running here means elevationPlotLC is assigned during construction, before the task can
     * reach onPostExecute.
     */
    init {
        showBottomSheetDialog()
    }

    private fun showBottomSheetDialog() {
        val dialog: BottomSheetDialog
        val view = activity.layoutInflater.inflate(R.layout.bottom_sheet_elevation, null)

        dialog = BottomSheetDialog(activity, R.style.SheetDialog)
        dialog.setContentView(view)

        // This must happen before GetElevation().execute(), since onPostExecute reads this
        // lateinit field; the chart stays hidden until the request finishes.
        elevationPlotLC = dialog.findViewById<View>(R.id.elevationPlotLC) as LineChart
        elevationPlotLC.visibility = View.GONE
        GetElevation().execute()
        dialog.show()
    }

    /**
     * Set in showBottomSheetDialog and read by both the task's onPostExecute and setLineChart.
     */
    lateinit var elevationPlotLC: LineChart

    /**
     * Being inner lets the task read latLngList, activity and the chart of the enclosing sheet.
     */
    @SuppressLint("StaticFieldLeak")
    inner class GetElevation : AsyncTask<String, Void, String>() {
        var url: String? = null
        var client = OkHttpClient()

        override fun onPreExecute() {
            super.onPreExecute()
            // Replaces the default client on the main thread before doInBackground uses it;
            // connect and read may each wait up to 60 seconds, writes 10.
            client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        /**
         * Returns the response body, or an empty string when any step throws; params are not read.
         */
        override fun doInBackground(vararg params: String): String {
            var output = ""
            try {
                // Points are joined as "lat,lng|lat,lng|..."
                var locations = ""
                // Example: points (1.0, 2.0) and (3.0, 4.0) give "1.0,2.0|3.0,4.0"; only the first
                // point goes in without a leading bar.
                for (loc in latLngList) {
                    locations = if (locations.isEmpty()) {
                        locations + "${loc.latitude},${loc.longitude}"
                    } else {
                        locations + "|${loc.latitude},${loc.longitude}"
                    }
                }

                // clearQuery drops any query already on baseUrl before locations and key are
                // appended, and appendQueryParameter encodes the commas and bars.
                url = Uri.parse(baseUrl).buildUpon()
                    .clearQuery()
                    .appendQueryParameter("locations", locations)
                    .appendQueryParameter("key", activity.getString(R.string.elevation_maps_key))
                    .build()
                    .toString()
                val request = Request.Builder().url(url!!).get().build()

                val call = client.newCall(request)
                // execute blocks this background thread until a response or a timeout; a timeout
                // or IO error lands in the catch, and the task yields an empty string.
                val response = call.execute()
                output = response.body!!.string()
            } catch (e: Exception) {
                Log.i("CallWebAPI", "ERROR")
            }
            return output
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // The chart becomes visible even on failure, behind the alert.
            elevationPlotLC.visibility = View.VISIBLE
            if (result.isNullOrEmpty()) {
                alertBase(activity, activity.getString(R.string.alert), activity.getString(R.string.alert_fail_please_try_again))
            } else {
                // A body that is not valid JSON gives a null model, which shows the failure alert.
                val model = try {
                    Gson().fromJson(result, ModelElevation::class.java)
                } catch (e: Exception) {
                    null
                }
                // The safe call sends a null model to the alert branch as well.
                if (model?.status == "OK") {
                    setLineChart(model)
                } else {
                    alertBase(activity, activity.getString(R.string.alert), activity.getString(R.string.alert_fail_please_try_again))
                }
            }
        }
    }

    /**
     * Example: three results give entries at x 0, 1 and 2, and labels "1", "2" and "3", which
     * IndexAxisValueFormatter shows at those x positions.
     */
    private fun setLineChart(elevationModel: ModelElevation) {
        val label: MutableList<String> = arrayListOf()
        val value = ArrayList<Entry>()

        var i = 0
        for (data in elevationModel.results) {
            value.add(Entry(i.toFloat(), data.elevation!!.toFloat()))
            // The index is bumped before the label is added, so each label is one more than its
            // entry's x.
            i += 1
            label.add(i.toString())
        }

        var dataSets = mutableListOf<ILineDataSet>()
        // Only one series is drawn.
        dataSets.add(setInit(value, "ev"))

        val lineData = LineData(dataSets)

        val description = Description()
        description.text = ""
        val legend = elevationPlotLC.legend
        legend.isEnabled = false

        elevationPlotLC.data = lineData
        elevationPlotLC.description = description
        elevationPlotLC.setTouchEnabled(true)
        elevationPlotLC.animateXY(2000, 2000)
        elevationPlotLC.setDrawMarkers(true)


        val x = elevationPlotLC.xAxis
        x.position = XAxis.XAxisPosition.BOTTOM
        x.textColor = activity.resources.getColor(R.color.colorBlack)
        x.enableGridDashedLine(16f, 12f, 0f)
        x.setDrawLabels(true)
        x.setDrawAxisLine(false)
        x.setDrawGridLines(false)
        x.axisLineColor = activity.resources.getColor(R.color.colorBlack)
        x.valueFormatter = IndexAxisValueFormatter(label)
        // Forcing the count places four evenly spaced labels across the x range, whatever the
        // number of points.
        x.setLabelCount(4, true)

        val right = elevationPlotLC.axisRight
        right.setStartAtZero(false)
        right.setDrawLabels(false)
        right.setDrawAxisLine(false)
        right.setDrawGridLines(false)
        right.textColor = activity.resources.getColor(R.color.colorWhite)

        val left = elevationPlotLC.axisLeft
        left.setStartAtZero(false)
        left.setDrawLabels(true)
        left.setDrawAxisLine(false)
        left.setDrawGridLines(true)
        left.gridColor = activity.resources.getColor(R.color.colorWhiteDark)
        left.textColor = activity.resources.getColor(R.color.colorBlack)

        elevationPlotLC.setPinchZoom(true)
        elevationPlotLC.isDragEnabled = true
        // A visible range equal to the point count lets the whole profile fit at once, and
        // moveViewToX then scrolls to its end.
        elevationPlotLC.setVisibleXRangeMaximum(label.size.toFloat())
        elevationPlotLC.moveViewToX(label.size.toFloat())
        elevationPlotLC.setScaleEnabled(false)
        elevationPlotLC.setDrawGridBackground(false)

        elevationPlotLC.invalidate()
    }

    /**
     * Builds the styled series: circles, fill and horizontal bezier smoothing are on, and value
     * labels are off, so the formatter below only shows if setDrawValues is turned on.
     */
    private fun setInit(yVals: List<Entry>, enType: String): LineDataSet {
        val lineDataSet = LineDataSet(yVals, null)
        lineDataSet.circleRadius = 2f
        lineDataSet.lineWidth = 2f
        lineDataSet.color = activity.resources.getColor(R.color.colorAccent)
        lineDataSet.setCircleColor(activity.resources.getColor(R.color.colorBlack))
        lineDataSet.fillColor = activity.resources.getColor(R.color.colorBlack)
        lineDataSet.setDrawCircles(true)
        lineDataSet.setDrawFilled(true)
        lineDataSet.valueTextColor = activity.resources.getColor(R.color.colorBlack)
        lineDataSet.valueTextSize = 10f
        lineDataSet.setCircleColorHole(activity.resources.getColor(R.color.colorWhite))
        lineDataSet.setDrawCircleHole(false)
        lineDataSet.setDrawValues(false)
        // Rounds to no decimals with grouping, so 1234.56 becomes "1,235" in an English locale.
        lineDataSet.valueFormatter = IValueFormatter { value, entry, dataSetIndex, viewPortHandler ->
            var amount = value.toString()
            amount = String.format("%,.0f", amount.toDouble())
            "" + amount
        }

        lineDataSet.setDrawHorizontalHighlightIndicator(false)
        lineDataSet.setDrawHighlightIndicators(false)
        lineDataSet.isHighlightEnabled = true
        lineDataSet.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        lineDataSet.formLineWidth = 1f
        lineDataSet.formLineDashEffect = DashPathEffect(floatArrayOf(10f, 5f), 0f)
        lineDataSet.highLightColor = Color.RED
        return lineDataSet
    }

    /**
     * Gson fills these by field name from the response body; elevation is held as a string and
     * converted to a float in setLineChart.
     */
    data class ModelElevation(
        var results: ArrayList<Results> = ArrayList(),
        var status: String? = null
    )

    data class Results(
        var elevation: String? = null,
        var location: Location? = null,
        var resolution: String? = null
    )

    data class Location(
        var lat: String? = null,
        var lng: String? = null
    )

    /**
     * Callback that takes a LatLng; the class keeps it as itemClick.
     */
    interface SelectListener {
        fun onMyClick(position: LatLng)
    }

    companion object {
        /** The Elevation API endpoint; a setting, so a test can point it at a local server. */
        var baseUrl = "https://maps.googleapis.com/maps/api/elevation/json"
    }
}

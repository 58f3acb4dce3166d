/*
 * Extends BaseMap with the map's record layer, which loads the ModelData records of the current
 * project, mark type and group and shows them as point markers, polygons, polylines, clustered
 * labels and saved-name labels. reload starts ChooseShowPoly, which reads the camera target on the
 * UI thread, queries nearby records in the background, keeps those matching the query, splits them
 * by mark type, and then calls drawPoly. drawMarker cancels any running InitMarker and starts a
 * new one, which builds one bitmap per record in the background and hands all of them to the
 * cluster manager when it finishes. drawMarker then redraws the saved-name labels at once.
 * markerCollectionPoint and clusterManager must be set before these methods run, because they are
 * read without null checks.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.marker.MarkerItem
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.MarkerManager

open class BaseMapMain : BaseMap() {

    var polygonClick: Polygon? = null
    var polylineClick: Polyline? = null
    var modelOnClick = ModelData()

    var clusterManager: ClusterManager<MarkerItem>? = null

    /**
     * These two values are passed, together with settingProjectLast, as the filters of every
     * record query in this class.
     */
    var markTypeId = "-"
    var groupId = ""

    /**
     * Holds the most recently started label task, so that drawMarker can cancel it before starting
     * another.
     */
    var initMarker: InitMarker? = null

    lateinit var markerManager: MarkerManager

    lateinit var markerCollectionPoint: MarkerManager.Collection

    /**
     * Calls on the two nullable collections use ?., so they do nothing while the collection is
     * unset.
     */
    var markerCollectionMeasureCenter: MarkerManager.Collection? = null

    lateinit var markerCollectionMeasure: MarkerManager.Collection

    lateinit var markerCollectionMeasureBetween: MarkerManager.Collection

    lateinit var markerCollectionPlace: MarkerManager.Collection

    var markerCollectionSaved: MarkerManager.Collection? = null
    lateinit var markerCollectionMyLocation: MarkerManager.Collection

    /**
     * These lists hold the shapes drawn by the last drawPoly, and the next drawPoly removes them
     * from the map.
     */
    var polygonListOld = ArrayList<Polygon>()
    var polylineListOld = ArrayList<Polyline>()
    /**
     * These lists are assigned by ChooseShowPoly on the background thread and read by drawPoly in
     * onPostExecute on the UI thread.
     */
    var mDataMarker = listOf<ModelData>()
    var mDataPolygon = listOf<ModelData>()
    var mDataPolyline = listOf<ModelData>()

    var bitmapList = ArrayList<Bitmap>()
    var latLngZoomList = ArrayList<LatLng>()

    var modelDataList = ArrayList<ModelData>()

    /**
     * The search runs asynchronously, so the map changes later, when onPostExecute calls drawPoly.
     * The query must not be null, because doInBackground reads it with !!.
     */
    fun reload(query: String) {
        ChooseShowPoly().execute(query)
    }

    inner class ChooseShowPoly : AsyncTask<String, Void, String>() {
        lateinit var latLngFocus: LatLng

        override fun onPreExecute() {
            super.onPreExecute()
            // The camera target is read here on the UI thread, and the background step only uses
            // the stored copy.
            latLngFocus = mMap.cameraPosition.target

        }

        override fun doInBackground(vararg p0: String?): String? {
            val query = p0[0]!!
            // This query returns only records near the captured target, with 900.0 passed as its
            // distance argument.
            val list = functionData.getModelListByProjectIdByTypeMarkIdByGroupIdDistance(
                    latLngFocus, settingProjectLast, markTypeId, groupId, 900.0)
            // reverse works in place, so the records are filtered and drawn in the opposite order
            // to the query result.
            list.reverse()
            val matchedList = list.filter {
                // A record matches when its code equals the query or its name contains the query,
                // and both tests are case-sensitive.
                it.code == query || it.name.contains(query)
            }

            // Records whose markType is none of the three types are dropped.
            mDataPolygon = matchedList.filter {
                it.markType == MARK_TYPE_AREA
            }

            mDataPolyline = matchedList.filter {
                it.markType == MARK_TYPE_LENGTH
            }

            mDataMarker = matchedList.filter {
                it.markType == MARK_TYPE_POINT
            }
            // The result is not used, because onPostExecute only calls drawPoly.
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            drawPoly()
        }
    }

    /**
     * Clears all point markers, polygons and polylines from the previous call, then draws each
     * record of the three data lists and tags every shape with its record id as a string.
     */
    open fun drawPoly() {

        markerCollectionPoint.markers.forEach {
            it.remove()
        }

        polygonListOld.forEach {
            it.remove()
        }

        polylineListOld.forEach {
            it.remove()
        }

        markerCollectionPoint.clear()
        polygonListOld.clear()
        polylineListOld.clear()

        mDataMarker.forEach { data ->
            drawMarker(data, markerCollectionPoint)
            // Markers from earlier records already carry a tag, so only the markers added for this
            // record receive its id.
            markerCollectionPoint.markers?.forEach {
                if (it.tag == null)
                    it.tag = "${data.id}"

            }
        }

        mDataPolygon.forEach { data ->
            polygonListOld.add(
                    drawPolygon(data).apply {
                        tag = "${data.id}"
                    }
            )
        }

        mDataPolyline.forEach { data ->
            polylineListOld.add(
                    drawPolyLine(data).apply {
                        tag = "${data.id}"
                    }
            )
        }

    }

    /**
     * Subclasses override this to return false, which stops InitMarker from fitting the camera to
     * the labels after loading.
     */
    protected open val shouldFocusSavedMarkers: Boolean
        get() = true

    /**
     * Draws the text twice at the same spot, first as a white 5 px stroke and then as a green
     * fill, which outlines the label. The bitmap is the text width plus 20 px on each side and the
     * line height plus 10 px above and below, so text 100 px wide gives a bitmap 140 px wide.
     */
    private fun createTextMarker(string: String): Bitmap {
        val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        backgroundPaint.textSize = 35f
        backgroundPaint.textAlign = Paint.Align.LEFT
        backgroundPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        backgroundPaint.style = Paint.Style.STROKE
        backgroundPaint.strokeWidth = 5f
        backgroundPaint.color = Color.WHITE
        backgroundPaint.strokeJoin = Paint.Join.ROUND
        backgroundPaint.strokeCap = Paint.Cap.ROUND

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textSize = 35f
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        textPaint.style = Paint.Style.FILL
        textPaint.color = ContextCompat.getColor(this@BaseMapMain, R.color.colorGreen)

        // ascent() is negative, so its negation is the distance from the top of the text to its
        // baseline.
        val baseline = -backgroundPaint.ascent()
        val width = (backgroundPaint.measureText(string) + 40f).toInt()
        val height = (baseline + backgroundPaint.descent() + 20f).toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawText(string, 20f, baseline + 10f, backgroundPaint)

        canvas.drawText(string, 20f, baseline + 10f, textPaint)


        return bitmap
    }

    private fun drawSavedDataMarkers(listData: List<ModelData>) {
        markerCollectionSaved?.clear()
        for (data in listData) {
            val latLng = LatLng(data.latitudeCenter, data.longitudeCenter)
            var name = if (data.name.isNullOrEmpty()) {
                getString(R.string.not_specified)
            } else {
                data.name
            }

            // Longer names are cut to 20 characters plus "...", so a 25-character name becomes 23
            // characters.
            if (name.length > 20) {
                name = "${name.substring(0, 20)}..."
            }

            // anchor(0.5f, 0f) puts the top-centre of the label on the point, so the text hangs
            // below it.
            markerCollectionSaved?.addMarker(
                    MarkerOptions()
                            .position(latLng)
                            .anchor(0.5f, 0f)
                            .icon(BitmapDescriptorFactory.fromBitmap(createTextMarker(name)))
            )
        }
    }

    /**
     * Passing false, or a query that returns no records, only clears the labels. Otherwise a label
     * is drawn for every record of the project, type and group, with no distance limit.
     */
    fun loadSavedMarkers(isShowLabel: Boolean) {
        if (!isShowLabel) {
            markerCollectionSaved?.clear()
            return
        }

        val listData = functionData.getModelListByProjectIdByTypeMarkIdByGroupId(settingProjectLast, markTypeId, groupId)
        if (listData.isNullOrEmpty()) {
            markerCollectionSaved?.clear()
            return
        }
        drawSavedDataMarkers(listData)
    }

    /**
     * cancel(true) stops the old task, so its onPostExecute does not run. The saved labels are
     * drawn right away on the calling thread while the new task loads.
     */
    open fun drawMarker(layoutLoadingRL: View, loadingPercentTV: TextView, isShowLabel: Boolean) {
        Log.i("jfkdjkfdfdf", "Marker")
        initMarker?.cancel(true)
        initMarker = InitMarker(layoutLoadingRL, loadingPercentTV)
        initMarker!!.execute()
        loadSavedMarkers(isShowLabel)
    }

    inner class InitMarker(private val layoutLoadingRL: View,
                           private val loadingPercentTV: TextView
    ) : AsyncTask<String, Double, String>() {
        /**
         * Each task owns its own lists, so the background writes of a cancelled task never reach a
         * newer task's lists.
         */
        private val taskModelDataList = ArrayList<ModelData>()
        private val taskBitmapList = ArrayList<Bitmap>()
        private val taskLatLngZoomList = ArrayList<LatLng>()


        override fun onPreExecute() {
            super.onPreExecute()
            layoutLoadingRL.visibility = View.VISIBLE

            // The three lists are index-aligned: entry i of each belongs to the same item. They
            // are replaced here on the UI thread by empty lists of this task before the background fills them.
            clusterManager!!.clearItems()
            clusterManager!!.cluster()
            modelDataList = taskModelDataList
            bitmapList = taskBitmapList
            latLngZoomList = taskLatLngZoomList
        }

        override fun doInBackground(vararg p0: String?): String? {
            // These locals shadow the outer fields, so doInBackground writes only to this task's
            // lists even if a newer task has replaced the fields.
            val bitmapList = taskBitmapList
            val latLngZoomList = taskLatLngZoomList
            val modelDataList = taskModelDataList
            val list = functionData.getModelListByProjectIdByTypeMarkIdByGroupId(
                    settingProjectLast,
                    markTypeId,
                    groupId
            )

            val listA = list.filter {
                it.markType == MARK_TYPE_AREA
            }

            val listL = list.filter {
                it.markType == MARK_TYPE_LENGTH
            }

            val listM = list.filter {
                it.markType == MARK_TYPE_POINT
            }

            // i is a Double so that the percentage keeps its fraction. Progress is published
            // before i is increased, so 4 records report 0, 25, 50 and 75, and 100 is never
            // published. With no records nothing is published.
            var i = 0.0
            val totalMarker = listA.size + listL.size + listM.size

            listA.forEach {
                val latLngCenter = LatLng(it.latitudeCenter, it.longitudeCenter)
                val dataLatLng = it.dataLatLng
                val latLngList = convertStringToLatLngOfRemem(dataLatLng)
                // computeArea returns square metres, and calculateArea turns that value into the
                // label text.
                val area = SphericalUtil.computeArea(latLngList)
                val units = calculateArea(this@BaseMapMain, area)
                val bitmap = createStoreMarkerCenterLabel(this@BaseMapMain, true, units)

                bitmapList.add(bitmap)
                latLngZoomList.add(latLngCenter)
                modelDataList.add(it)
                publishProgress(i / totalMarker * 100)
                i++
            }

            listL.forEach {
                val dataLatLng = it.dataLatLng
                val latLngList = convertStringToLatLngOfRemem(dataLatLng)
                // The label of a line sits on its middle vertex
                val latLngCenter = latLngList[latLngList.size / 2]
                val units = calculateLength(this@BaseMapMain, MARK_TYPE_LENGTH, latLngList)
                val bitmap = createStoreMarkerCenterLabel(this@BaseMapMain, true, units)

                bitmapList.add(bitmap)
                latLngZoomList.add(latLngCenter)
                modelDataList.add(it)
                publishProgress(i / totalMarker * 100)
                i++
            }


            listM.forEach {
                val latLngCenter = LatLng(it.latitudeCenter, it.longitudeCenter)
                val bitmap = createStoreMarkerIcon(this@BaseMapMain, it.symbol)

                bitmapList.add(bitmap)
                latLngZoomList.add(latLngCenter)
                modelDataList.add(it)
                publishProgress(i / totalMarker * 100)
                i++
            }

            return null
        }

        override fun onProgressUpdate(vararg values: Double?) {
            super.onProgressUpdate(*values)
            // The percentage is truncated to an integer, and "%,d" adds digit grouping.
            loadingPercentTV.text = String.format("%,d", values[0]!!.toInt()) + "%"
        }

        override fun onCancelled() {
            super.onCancelled()
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // Emptying the clusters first lets this task's items replace whatever is currently
            // shown.
            clusterManager!!.clearItems()
            clusterManager!!.cluster()
            // An exception stops the loop but keeps the items already added, and the task still
            // refreshes the markers and hides the loading view.
            try {
                var i = 0
                for (latLng in latLngZoomList) {
                    // Item i pairs record i with bitmap i at position i, and the bitmap is centred
                    // on that point.
                    val offsetItem = MarkerItem(modelDataList[i], MarkerOptions().position(latLng).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.fromBitmap(bitmapList[i])))
                    clusterManager!!.addItem(offsetItem)
                    i++
                }

            } catch (ignore: Exception) {

            }

            refreshMarker()
            if (shouldFocusSavedMarkers) {
                // This task's onPreExecute pointed the fields at its own lists, so the camera is
                // fitted to this task's label positions.
                centerCamera(mMap, latLngZoomList)
            }

            layoutLoadingRL.visibility = View.GONE
        }
    }

    /**
     * Reclusters the items and sets the visibility of each cluster marker from the current zoom.
     * When the algorithm holds no items, it clears and reclusters first.
     */
    open fun refreshMarker() {
        if (clusterManager!!.algorithm.items.isEmpty()) {
            clusterManager!!.clearItems()
            clusterManager!!.clearItems()
            clusterManager!!.cluster()
        }
        clusterManager!!.cluster()
        // Cluster markers are shown only up to zoom level 14
        clusterManager?.markerCollection?.markers?.forEach {
            // Each marker is checked against the current zoom, so at zoom 15 every marker is
            // hidden.
            it.isVisible = mMap.cameraPosition.zoom <= 14f
        }
    }
}

/*
 * Builds and shows a dialog listing recommended map layers that the user can pick and hand back
 * through SelectListener. Construction opens the dialog with a loading row and starts GetRain,
 * which fetches the RainViewer radar index off the main thread. When it finishes, the shared list
 * is rebuilt with one weather tile layer per radar frame, newest first, and Firestore
 * "layersRecommend" documents are then appended asynchronously. Chip taps rebuild the adapter, and
 * onBindViewHolder hides rows whose contentType no checked chip covers. Confirming turns the
 * selected entries into DialogMapType.ModelLayerSelect objects, bumps each one's Firestore visit
 * count, and passes them to the listener.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.TimeAgo
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.material.chip.Chip
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot

import java.util.Date
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

/**
 * The dialog, resources and Glide loads all use the passed activity as their context.
 */
class DialogRecommendAddLayers (val activity: Activity, val selectListener: SelectListener) : BaseActivity() {

    interface SelectListener{
        fun onSelect(layers: ArrayList<DialogMapType.ModelLayerSelect>)
    }

    lateinit var layersRCV: RecyclerView
    lateinit var confirmLayersRL: RelativeLayout
    lateinit var layoutLayersLL: LinearLayout
    lateinit var loadingLL: LinearLayout
    /**
     * Shared by the adapter, the confirm handler, the Firestore callback and GetRain;
     * onPostExecute replaces it with a new list, so code must read the property each time rather
     * than keep an old reference.
     */
    var modelLayerSelectList: ArrayList<ModelLayerRecommend>

    lateinit var allCh: Chip
    lateinit var weatherCh: Chip
    lateinit var naturalDisasterCh: Chip
    lateinit var boundaryCh: Chip
    lateinit var agricultureCh: Chip
    lateinit var otherCh: Chip

    init {
        dialogAdd()
        modelLayerSelectList = ArrayList()
    }
    /**
     * Used both for Firestore documents and for rain frames built locally; toObject needs the
     * no-argument constructor that all-default parameters give. keyRef holds the document id,
     * isSelect is UI state only, and a contentType of "" is what the "other" chip matches.
     */
    data class ModelLayerRecommend(
        var keyRef: String? = null,
        var imageUrl: String? = null,
        var name: String? = null,
        var desc: String? = null,
        var tileOverlay: TileOverlay? = null,
        var baseApi: String? = null,
        var layerName: String? = null,
        var isSelect: Boolean = false,
        var type: String = "wms",
        var contentType: String = "",
        var token: String = "",
        var visitCount: Long = 0L
    )

    @SuppressLint("NotifyDataSetChanged")
    fun dialogAdd(){
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_layers_recommend)
        /**
         * Full screen width and height that fits the content; the default window background is
         * replaced with a transparent one.
         */
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        layersRCV = dialog.findViewById(R.id.layersRCV)
        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        layoutLayersLL = dialog.findViewById(R.id.layoutLayersLL)
        confirmLayersRL = dialog.findViewById(R.id.confirmLayersRL)
        allCh = dialog.findViewById(R.id.allCh)
        weatherCh = dialog.findViewById(R.id.weatherCh)
        naturalDisasterCh = dialog.findViewById(R.id.naturalDisasterCh)
        boundaryCh = dialog.findViewById(R.id.boundaryCh)
        agricultureCh = dialog.findViewById(R.id.agricultureCh)
        otherCh = dialog.findViewById(R.id.otherCh)

        /**
         * "All" copies its own checked state to every category chip, so unchecking it also clears
         * them all and every row is then hidden.
         */
        allCh.setOnClickListener {
            weatherCh.isChecked = allCh.isChecked
            naturalDisasterCh.isChecked = allCh.isChecked
            boundaryCh.isChecked = allCh.isChecked
            agricultureCh.isChecked = allCh.isChecked
            otherCh.isChecked = allCh.isChecked

            setAdapter()
        }
        /**
         * Picking a single category clears "all", which makes onBindViewHolder fall through to the
         * per-category checks.
         */
        weatherCh.setOnClickListener {
            allCh.isChecked = false
            setAdapter()
        }
        naturalDisasterCh.setOnClickListener {
            allCh.isChecked = false
            setAdapter()
        }
        boundaryCh.setOnClickListener {
            allCh.isChecked = false
            setAdapter()
        }
        agricultureCh.setOnClickListener {
            allCh.isChecked = false
            setAdapter()
        }
        otherCh.setOnClickListener {
            allCh.isChecked = false
            setAdapter()
        }

        /**
         * The confirm button stays hidden until at least one row is selected; the item click
         * handler toggles it.
         */
        confirmLayersRL.visibility = View.GONE
        loadingLL = dialog.findViewById(R.id.loadingLL)
        loadingLL.visibility = View.VISIBLE

        /**
         * Runs asynchronously; the list and adapter are filled later in onPostExecute.
         */
        GetRain().execute()

        closeRL.setOnClickListener {
            dialog.dismiss()
        }
        confirmLayersRL.setOnClickListener {
            // Only entries whose isSelect flag is set are passed on, whether they came from
            // RainViewer or Firestore.
            val select = modelLayerSelectList.filter { it.isSelect==true}
            val arr = ArrayList<DialogMapType.ModelLayerSelect>()
            for( item in select){
                // Only name, desc, baseApi, layerName and type are carried over; every other
                // argument is left null, empty or zero.
                arr.add(DialogMapType.ModelLayerSelect(
                    item.name,
                    item.desc,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    item.baseApi,
                    item.layerName,
                    "",
                    0f,
                    0f,
                    null,
                    item.type
                ))

                // Rain layers have no keyRef, so only Firestore entries get counted.
                updateVisitCount(item)
            }
            selectListener.onSelect(arr)
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun updateVisitCount(model: ModelLayerRecommend) {
        val db = FirebaseFirestore.getInstance()
        val layersRef = db.collection("layersRecommend")

        // The update runs only for a non-null, non-empty document id and has no success or failure
        // listener.
        model.keyRef?.let {
            if (it.isNotEmpty()) {
                // FieldValue.increment makes Firestore add 1 on the server, so concurrent taps
                // don't overwrite each other.
                layersRef.document(it)
                    .update("visitCount", FieldValue.increment(1L))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun getLayersRecommend() {
        val db = FirebaseFirestore.getInstance()
        val layersRef = db.collection("layersRecommend")

        // Documents come sorted by their "name" field and are appended after the rain layers
        // already in the list.
        val query = layersRef.orderBy("name").get()

        query.addOnSuccessListener { querySnapshot: QuerySnapshot ->
            for (documentSnapshot in querySnapshot) {
                val model =documentSnapshot.toObject(ModelLayerRecommend::class.java)
                model.keyRef = documentSnapshot.id
                modelLayerSelectList.add(model)
            }
            // Rebuilds the adapter once all documents are added; if the query fails, nothing is
            // appended and the list shows only rain layers.
            setAdapter()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setAdapter() {
        // A fresh adapter and layout manager are set on every call, which redraws every row from
        // the current list and chip states.
        loadingLL.visibility = View.GONE
        val adapter = DataAdapter()
        layersRCV.adapter = adapter
        val mLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        layersRCV.layoutManager = mLayoutManager
    }

    inner class DataAdapter: RecyclerView.Adapter<DataAdapter.ViewHolder>() {

        @SuppressLint("WrongConstant")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataAdapter.ViewHolder {
            val itemLayoutView = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_map_layers_recommend, parent, false)
            return ViewHolder(itemLayoutView)
        }

        @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
        override fun onBindViewHolder(mHolder: ViewHolder, position: Int) {
            val layer = modelLayerSelectList[position]

            // Example: "all" unchecked and only weather checked shows rain frames (contentType
            // "weather") and hides Firestore rows with contentType "" unless the other chip is
            // also checked.
            if (allCh.isChecked) {
                mHolder.itemCV.visibility = View.VISIBLE
            } else {
                if (weatherCh.isChecked && layer.contentType == "weather") {
                    mHolder.itemCV.visibility = View.VISIBLE
                } else if (naturalDisasterCh.isChecked && layer.contentType == "naturalDisaster") {
                    mHolder.itemCV.visibility = View.VISIBLE
                } else if (boundaryCh.isChecked && layer.contentType == "boundary") {
                    mHolder.itemCV.visibility = View.VISIBLE
                } else if (agricultureCh.isChecked && layer.contentType == "agriculture") {
                    mHolder.itemCV.visibility = View.VISIBLE
                } else if (otherCh.isChecked && layer.contentType == "") {
                    mHolder.itemCV.visibility = View.VISIBLE
                } else {
                    // Hidden rows keep their position and still count in getItemCount; they are
                    // only collapsed.
                    mHolder.itemCV.visibility = View.GONE
                }
            }

            // A selected row gets a green card with white text, and an unselected row a white card
            // with black text.
            if(layer.isSelect==true){
                mHolder.itemCV.setCardBackgroundColor( ContextCompat.getColor(activity, R.color.colorGreen))
                mHolder.nameTV.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
                mHolder.descTV.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite))
            }else{
                mHolder.itemCV.setCardBackgroundColor( ContextCompat.getColor(activity, R.color.colorWhite))
                mHolder.nameTV.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack))
                mHolder.descTV.setTextColor(ContextCompat.getColor(activity, R.color.colorBlack))
            }

            Glide.with(activity)
                .load(layer.imageUrl)
                .transform(CenterCrop(), RoundedCorners(20)) // รูปโค้ง
                .into(mHolder.layerIV)

            mHolder.nameTV.text = layer.name
            // The count shown is the value loaded with the document; the increments made on
            // confirm don't update it in this dialog.
            mHolder.visitCountTV.text = "view ${layer.visitCount}"
            mHolder.descTV.text = layer.desc

            mHolder.itemCV.setOnClickListener {

                // Flips the flag on the list entry at this position, then checks the whole list so
                // the confirm button shows while any entry is selected.
                modelLayerSelectList[position].isSelect = !layer.isSelect
                if(modelLayerSelectList.any { it.isSelect==true}){
                    confirmLayersRL.visibility = View.VISIBLE
                }else{
                    confirmLayersRL.visibility = View.GONE
                }

                // Rebinds every row so colours match the new flag.
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int {
            return modelLayerSelectList.size
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView
            var nameTV: TextView
            var visitCountTV: TextView
            var descTV: TextView
            var layerIV: ImageView

            init {
                itemCV = itemView.findViewById(R.id.itemCV)
                nameTV = itemView.findViewById(R.id.nameTV)
                visitCountTV = itemView.findViewById(R.id.visitCountTV)
                descTV = itemView.findViewById(R.id.descTV)
                layerIV = itemView.findViewById(R.id.layerIV)
            }
        }
    }

    /**
     * Downloads the RainViewer index on a background thread and turns its radar frames into tile
     * URLs; results go only into rainLayerList until onPostExecute runs on the main thread.
     */
    inner class GetRain: AsyncTask<String, Double, String>() {

        var url: String? = null
        var client = OkHttpClient()
        /**
         * Starts true and is cleared on a non-2xx response or any exception; onPostExecute adds
         * rain layers only while it stays true.
         */
        var isSuccess: Boolean = true
        var rainLayerList: ArrayList<RainViewerLayer> = ArrayList()

        override fun onPreExecute() {
            super.onPreExecute()

            // Runs before doInBackground and replaces the default client with 10-second connect
            // and write timeouts and a 30-second read timeout.
            client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
        }

        override fun doInBackground(vararg params: String?): String? {
            try {
                // Read from the companion at run time, so a new value set before execute() is
                // used.
                url = rainViewerUrl

                val request: Request = Request.Builder()
                    .url(url!!)
                    .get()
                    .build()


                // use closes the response on every path, including the early returns.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        isSuccess = false
                        return null
                    }

                    val body = response.body?.string().orEmpty()
                    Log.i("jfkdjkfdjkfdfdf","call back $body")
                    val root = JSONObject(body)
                    // Falls back to the built-in host when the index has no "host" field.
                    val host = root.optString("host", "https://tilecache.rainviewer.com")
                    // A missing "radar" object ends the task with isSuccess still true and no rain
                    // layers added.
                    val radar = root.optJSONObject("radar") ?: return null

                    // Past frames are added before nowcast frames; onPostExecute sorts them all by
                    // time anyway.
                    addRainViewerLayers(host, radar, "past")

                    addRainViewerLayers(host, radar, "nowcast")
                }
            } catch (ex: Exception) {
                Log.e("Error", "Parsing error: " + ex.message)
                isSuccess = false
            }

            return null
        }


        private fun addRainViewerLayers(host: String, radarObject: JSONObject?, key: String) {
            val arr = radarObject?.optJSONArray(key) ?: return

            for (i in 0 until arr.length()) {
                val frame = arr.optJSONObject(i) ?: continue
                val time = frame.optLong("time", 0L)
                val path = frame.optString("path", "")
                // Frames with a non-positive time or an empty path are skipped, not treated as
                // errors.
                if (time <= 0 || path.isEmpty()) continue

                rainLayerList.add(
                    RainViewerLayer(
                        time = time,
                        tileUrl = getRainViewerTileUrl(host, path)
                    )
                )
            }
        }

        private fun getRainViewerTileUrl(host: String, path: String): String {
            val fixedPath = if (path.startsWith("/")) path else "/$path"
            return "${host.trimEnd('/')}$fixedPath/512/{z}/{x}/{y}/1/1_1.png"
        }

        override fun onCancelled() {
            super.onCancelled()
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            modelLayerSelectList = ArrayList()
            if (isSuccess==true) {
                // Newest frame first; time is in seconds, so it is multiplied by 1000 to get the
                // milliseconds Date expects.
                for (layer in rainLayerList.sortedByDescending { it.time }) {
                    modelLayerSelectList.add(
                        ModelLayerRecommend(
                            imageUrl = "https://firebasestorage.googleapis.com/v0/b/sample-project.example/o/utils%2Fbg_rain_fall.jpg?alt=media&token=STORAGE_TOKEN_PLACEHOLDER",
                            name = "${activity.getString(R.string.rain_information)} ${TimeAgo(activity).getTimeAgo(Date(layer.time * 1000))}",
                            desc = "${activity.getString(R.string.desc_layers_rain)} ${TimeAgo(activity).getTimeAgo(Date(layer.time * 1000))}",
                            baseApi = layer.tileUrl,
                            type = "tile",
                            contentType = "weather"
                        )
                    )
                }
            }
                // Starts the Firestore query first, then shows the rain layers at once; the query
                // callback appends to the same list and rebuilds the adapter again.
                getLayersRecommend()
                setAdapter()
        }
    }

    companion object {
        /** The RainViewer radar index; a setting, so a test can point it at a local server. */
        var rainViewerUrl = "https://api.rainviewer.com/public/weather-maps.json"
    }

    /**
     * A radar frame's time in Unix seconds and its fully built tile URL template.
     */
    data class RainViewerLayer(
        var time: Long,
        var tileUrl: String
    )
}

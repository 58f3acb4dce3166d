/*
 * Builds a dialog where the user types a WMS server address, fetches that server's GetCapabilities
 * document and lists the named layers it finds, so the user can tick some and pass them back
 * through SelectListener. The dialog opens when the object is constructed. The fetch button runs
 * GetWMS, whose onPostExecute parses the XML into the Gson models at the bottom, flattens the
 * layer tree and fills both modelWMSLayerSelectList and the adapter, which are matched by index.
 * Confirming hands the ticked layers to the listener and stores a record in Firestore.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

import fr.arnaudguyon.xmltojsonlib.XmlToJson

import java.util.Calendar
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

/**
 * activity is the context for every view, string and alert built here, and selectListener receives
 * the confirmed layers.
 */
class DialogWMSAddLayers(val activity: Activity, val selectListener: SelectListener) :
    BaseActivity() {
    /**
     * Inflates the dialog and stores the views that later steps change in the class fields. The
     * layer list and the confirm button stay hidden until a fetch has found layers.
     */
    fun dialogAddWMS() {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_layers_wms)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val urlEdt = dialog.findViewById<EditText>(R.id.urlEdt)
        val getLayersRL = dialog.findViewById<RelativeLayout>(R.id.getLayersRL)
        selectAllCB = dialog.findViewById<CheckBox>(R.id.selectAllCB)
        layersRCV = dialog.findViewById<RecyclerView>(R.id.layersRCV)
        serviceTitleTV = dialog.findViewById<TextView>(R.id.serviceTitleTV)
        serviceDesTV = dialog.findViewById<TextView>(R.id.serviceDesTV)
        layoutLayersLL = dialog.findViewById<LinearLayout>(R.id.layoutLayersLL)
        confirmLayersRL = dialog.findViewById<RelativeLayout>(R.id.confirmLayersRL)
        layoutLayersLL.visibility = View.GONE
        confirmLayersRL.visibility = View.GONE
        getLayersRL.setOnClickListener {
            // Null or empty text shows the please-enter alert instead of a request; any other
            // text, even whitespace, goes to GetWMS.
            if (urlEdt.text?.isNotEmpty() == true) {
                GetWMS().execute(urlEdt.text.toString())
            } else {
                alertBase(
                    activity, activity.getString(R.string.alert),
                    activity.getString(R.string.please_enter)
                )
            }
        }
        closeRL.setOnClickListener {
            dialog.dismiss()
        }
        confirmLayersRL.setOnClickListener {
            val modelLayerSelect = arrayListOf<DialogMapType.ModelLayerSelect>()
            // Only ticked entries are passed on. The confirm button is visible only while at least
            // one entry is ticked or select-all is on.
            modelWMSLayerSelectList.forEach { item ->

                if (item.isSelect) {
                    modelLayerSelect.add(item)
                }
            }
            selectListener.onSelect(modelLayerSelect)
            // Records the text exactly as the user typed it, not the query-free urlBase, together
            // with the names of the ticked layers.
            wmsRecording(urlEdt.text.toString(), modelLayerSelect)
            dialog.dismiss()
        }
        dialog.show()
    }
//กดบันทึกลง firebase ด้วยเด้อ


    private fun wmsRecording(url: String, listItem: ArrayList<DialogMapType.ModelLayerSelect>) {
        // A fresh document id is taken first, so the same id is both the document key and the
        // keyRef field inside it.
        val firestore = FirebaseFirestore.getInstance()
        val firebaseFile = firestore.collection("wmsRecord")
        val id = firebaseFile.document().id
        val c = Calendar.getInstance()
        val newItem = WMSRecord(keyRef = id, createDate = Timestamp(c.time), url = url)
        newItem.layerName = arrayListOf()
        listItem.forEach {
            // layerName is non-null here because only layers whose Name was non-null are ever
            // added to layer.Layer, the source of every model.
            newItem.layerName!!.add(it.layerName!!)
        }
        // No success or failure listener is attached, and the dialog closes straight after this
        // call.
        firebaseFile.document(id).set(newItem)
    }


    /**
     * Receives the ticked layers on confirm, before the Firestore write and the dismiss.
     */
    interface SelectListener {
        fun onSelect(layers: ArrayList<DialogMapType.ModelLayerSelect>)
    }

    /**
     * Rebuilds modelWMSLayerSelectList from scratch, one entry per child layer in list order, so
     * the indexes match the adapter. Each entry starts in the select-all checkbox's current state,
     * so any per-row choices are reset. A null argument leaves the list empty.
     */
    private fun initModelSelect(wmsCapabilities: Layer?) {
        modelWMSLayerSelectList.clear()
        if (wmsCapabilities != null) {
            wmsCapabilities.Layer?.forEach {

                // The box is stored as two corners, south-west first, then north-east.
                val ex = arrayListOf<LatLng>()
                if (it.EX_GeographicBoundingBox != null) {

                    val latFirst = it.EX_GeographicBoundingBox!!.southBoundLatitude!!.toDouble()
                    val lngFirst = it.EX_GeographicBoundingBox!!.westBoundLongitude!!.toDouble()
                    ex.add(LatLng(latFirst, lngFirst))

                    val latSecond = it.EX_GeographicBoundingBox!!.northBoundLatitude!!.toDouble()
                    val lngSecond = it.EX_GeographicBoundingBox!!.eastBoundLongitude!!.toDouble()
                    ex.add(LatLng(latSecond, lngSecond))
                } else {
                    // In LatLonBoundingBox, y is latitude and x is longitude, so miny=5, minx=100,
                    // maxy=21, maxx=106 gives the corners (5, 100) and (21, 106).
                    val latFirst = it.LatLonBoundingBox!!.miny!!.toDouble()
                    val lngFirst = it.LatLonBoundingBox!!.minx!!.toDouble()
                    ex.add(LatLng(latFirst, lngFirst))

                    val latSecond = it.LatLonBoundingBox!!.maxy!!.toDouble()
                    val lngSecond = it.LatLonBoundingBox!!.maxx!!.toDouble()
                    ex.add(LatLng(latSecond, lngSecond))
                }

                // baseApi is the server address without its query, set by the last fetch.
                // Transparency starts at 0.
                modelWMSLayerSelectList.add(
                    DialogMapType.ModelLayerSelect(
                        name = it.Title,
                        desc = it.Abstract,
                        baseApi = urlBase,
                        layerName = it.Name,
                        layerTransparency = 0F,
                        boundingBox = ex,
                        type = "wms",
                        isSelect = selectAllCB.isChecked,
                    )
                )
            }
        }
    }

    /**
     * Parallel to the adapter's list: entry i holds the ticked state of row i. Any reorder of one
     * list must be applied the same way to the other.
     */
    var modelWMSLayerSelectList = arrayListOf<DialogMapType.ModelLayerSelect>()

    /**
     * Assigned in dialogAddWMS, which runs from the init block before anything else can touch
     * these fields.
     */
    lateinit var confirmLayersRL: RelativeLayout
    lateinit var layersRCV: RecyclerView
    lateinit var serviceDesTV: TextView
    lateinit var serviceTitleTV: TextView
    lateinit var layoutLayersLL: LinearLayout
    lateinit var selectAllCB: CheckBox
    /**
     * Holds the named layers, plus the service title and abstract, from the latest fetch. The
     * select-all listener rebuilds from it.
     */
    var layer = Layer()
    /**
     * Written on GetWMS's background thread and read when models are built in onPostExecute.
     */
    var urlBase = ""

    /**
     * Builds and shows the dialog during construction, so creating an instance is enough to open
     * it.
     */
    init {
        dialogAddWMS()
    }

    /**
     * Creates a new adapter on every call. Both lists are sorted by the same value, since each
     * model's name is its layer's Title. sortBy is stable and both lists start in the same order,
     * so row i and modelWMSLayerSelectList[i] still describe the same layer. layers is the same
     * list object as layer.Layer, so it is sorted in place.
     */
    private fun setAdapter(layers: ArrayList<LayerWMSCapabilities>?) {
        val adapter = DataAdapter(layers!!)
        modelWMSLayerSelectList.sortBy { it.name }
        layers.sortBy { it.Title }

        layersRCV.adapter = adapter
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        layersRCV.layoutManager = layoutManager
    }

    /**
     * Rows show title and abstract. The ticked state lives in modelWMSLayerSelectList rather than
     * in the views, because holders are recycled.
     */
    inner class DataAdapter(val layers: ArrayList<LayerWMSCapabilities>) :
        RecyclerView.Adapter<DataAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val id = R.layout.custom_listview_wms_add_layers
            val view = inflater.inflate(id, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val data = layers[position]
            holder.nameTV.text = data.Title
            holder.descTV.text = data.Abstract
            // The tag must be set before isChecked. Setting isChecked fires the holder's listener
            // whenever the value changes, and that listener writes to the index held in the tag.
            // With a stale tag, a recycled holder would write this row's state into another row.
            holder.selectCB.tag = position
            holder.selectCB.isChecked = modelWMSLayerSelectList[position].isSelect

            // Tapping the card toggles the checkbox, which runs the same listener as tapping the
            // checkbox directly.
            holder.itemCV.setOnClickListener {
                holder.selectCB.isChecked = !holder.selectCB.isChecked
            }
        }

        override fun getItemCount(): Int {
            return layers.size
        }

        /**
         * Looks up the row views once and attaches one checkbox listener for the holder's whole
         * life; the listener finds its row through the tag.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var itemCV: CardView
            var nameTV: TextView
            var descTV: TextView
            var selectCB: CheckBox
            init {

                itemCV = itemView.findViewById<CardView>(R.id.itemCV)
                nameTV = itemView.findViewById<TextView>(R.id.nameTV)
                descTV = itemView.findViewById<TextView>(R.id.descTV)
                selectCB = itemView.findViewById<CheckBox>(R.id.selectCB)

                selectCB.setOnCheckedChangeListener { buttonView, isChecked ->
                    modelWMSLayerSelectList[selectCB.tag as Int].isSelect = isChecked
                    if (modelWMSLayerSelectList.any { it.isSelect }) {
                        confirmLayersRL.visibility = View.VISIBLE
                    } else {
                        confirmLayersRL.visibility = View.GONE
                    }
                    // Select-all mirrors whether every row is ticked. Its listener is removed
                    // before the change and re-added afterwards, because that listener rebuilds
                    // every model from the checkbox state. Left attached, unticking one row would
                    // untick all rows. Example: with three rows ticked, unticking row 1 clears
                    // select-all quietly, and rows 0 and 2 stay ticked.
                    if (!modelWMSLayerSelectList.all { it.isSelect }) {
                        selectAllCB.setOnCheckedChangeListener(null)
                        selectAllCB.isChecked = false
                        setEventCheckBox(layer)
                    } else {
                        selectAllCB.setOnCheckedChangeListener(null)
                        selectAllCB.isChecked = true
                        setEventCheckBox(layer)
                    }
                }
            }
        }
    }

    /**
     * Toggling select-all ticks or unticks every layer. It rebuilds the models with the new state
     * and replaces the adapter so all rows redraw, and the confirm button follows the same state.
     */
    private fun setEventCheckBox(wmsCapabilities: Layer) {
        selectAllCB.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                confirmLayersRL.visibility = View.VISIBLE
            } else {
                confirmLayersRL.visibility = View.GONE
            }
            initModelSelect(wmsCapabilities)
            setAdapter(wmsCapabilities.Layer)
        }

    }

    /**
     * A layer with neither box form takes both forms from its parent, while a layer with either
     * form keeps its own. The walk in onPostExecute calls this level by level, so a box can pass
     * down from master to group to layer.
     */
    private fun inheritBox(child: LayerWMSCapabilities, parent: LayerWMSCapabilities) {
        if (child.EX_GeographicBoundingBox == null && child.LatLonBoundingBox == null) {
            child.EX_GeographicBoundingBox = parent.EX_GeographicBoundingBox
            child.LatLonBoundingBox = parent.LatLonBoundingBox
        }
    }

    /**
     * Fetches the capabilities document off the main thread, then parses it and fills the dialog
     * on the main thread. The result is the response body, or an empty string if the request
     * threw.
     */
    inner class GetWMS : AsyncTask<String, Void, String>() {
        var exception: Exception? = null
        var url: String? = null
        var client = OkHttpClient()

        override fun onPreExecute() {
            super.onPreExecute()

            showProgressDialog(activity)
            // Replaces the default client with one that allows 60 s to connect, 60 s to read and
            // 10 s to write.
            client = OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        override fun doInBackground(vararg params: String): String {
            try {
                val path = Uri.parse(params[0]).buildUpon()
                path.clearQuery()
                path.appendQueryParameter("SERVICE", "WMS")
                path.appendQueryParameter("REQUEST", "GetCapabilities")
                url = path.build().toString()
                urlBase = path.clearQuery().toString()
                Log.i("Jfkdjkfdfdfdfd", url!!)
                Log.i("Jfkdjkfdfdfdfd", urlBase)
                val request: Request = Request.Builder().url(url!!).get().build()
                val response = client.newCall(request).execute()
                // OkHttp returns non-2xx responses rather than throwing, so an error page's body
                // goes on to parsing instead of to the empty-result alert.
                return response.body!!.string()
            } catch (e: Exception) {
                exception = e
                Log.i("CallWebAPI", "ERROR")
            }
            // Reached only after an exception: the empty string signals failure, and exception
            // keeps the cause for the alert text.
            return ""
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            hideProgressDialog()
            // A successful but empty body also lands here, with exception still null.
            if (result.isEmpty()) {
                alertBase(
                    activity,
                    activity.getString(R.string.alert),
                    activity.getString(R.string.alert_fail_please_try_again) + ": " + exception
                )
            } else {
                try {
                    // The branches below tell a lone child Layer, which comes out as a JSON
                    // object, apart from repeated ones.
                    val parser = XmlToJson.Builder(result)
                    val jsonObject: JSONObject = parser.build().toJson()!!
                    Log.i("Fjkdjkfjdfdfd", result)
                    Log.i("Fjkdjkfjdfdfd", jsonObject.toString())
                    var LayerForJsonMaster = ""
                    try {
                        // The first root name is tried here, and a missing root makes
                        // getJSONObject throw into the catch, which tries the other name. When the
                        // top Layer wraps exactly one child Layer object, that child becomes the
                        // master; otherwise the top Layer itself does.
                        if (jsonObject.getJSONObject("WMT_MS_Capabilities")
                                .getJSONObject("Capability").getJSONObject("Layer")
                                ?.optJSONObject("Layer") != null
                        ) {
                            LayerForJsonMaster = jsonObject.getJSONObject("WMT_MS_Capabilities")
                                .getJSONObject("Capability").getJSONObject("Layer")
                                .getString("Layer")
                        } else {
                            LayerForJsonMaster = jsonObject.getJSONObject("WMT_MS_Capabilities")
                                .getJSONObject("Capability").getString("Layer")
                        }
                    } catch (e: Exception) {
                        // Same choice under the other root name. If this root is missing too, the
                        // exception reaches the outer catch.
                        if (jsonObject.getJSONObject("WMS_Capabilities")
                                .getJSONObject("Capability").getJSONObject("Layer")
                                ?.optJSONObject("Layer") != null
                        ) {
                            LayerForJsonMaster = jsonObject.getJSONObject("WMS_Capabilities")
                                .getJSONObject("Capability").getJSONObject("Layer")
                                .getString("Layer")
                        } else {
                            LayerForJsonMaster = jsonObject.getJSONObject("WMS_Capabilities")
                                .getJSONObject("Capability").getString("Layer")
                        }
                    }

                    // Drops the previous fetch's layers before collecting this one's.
                    layer.Layer = arrayListOf()
                    // The dialog's title and abstract are the service's own, from its Service
                    // element under either root.
                    val layerMaster: LayerMaster? = Gson().fromJson((jsonObject.optJSONObject("WMT_MS_Capabilities")
                        ?: jsonObject.optJSONObject("WMS_Capabilities"))?.optJSONObject("Service")?.toString(), LayerMaster::class.java)
                    layer.Title = layerMaster?.Title
                    layer.Abstract = layerMaster?.Abstract

                    // The master's children are walked down to grandchildren. A layer with a Name
                    // is collected, and one without is treated as a group whose children are
                    // checked. Named layers deeper than grandchildren are skipped. A master with
                    // no child array yields nothing, even if it is named itself. Each layer first
                    // inherits its parent's box if it has none.
                    val layerWMSCapabilities: LayerWMSCapabilities =
                        Gson().fromJson(LayerForJsonMaster, LayerWMSCapabilities::class.java)
                    layerWMSCapabilities.Layer?.forEach {
                        inheritBox(it, layerWMSCapabilities)
                        if (it.Name != null) {
                            layer.Layer?.add(it)
                        } else {
                            val parent = it


                            it.Layer?.forEach {

                                inheritBox(it, parent)
                                if (it.Name != null) {
                                    layer.Layer?.add(it)
                                } else {
                                    val grand = it

                                    it.Layer?.forEach {
                                        inheritBox(it, grand)
                                        if (it.Name != null) {
                                            layer.Layer?.add(it)
                                        }
                                    }
                                }


                            }
                        }
                    }

                    // With no named layers, the list area stays hidden and no alert appears.
                    // Otherwise the models are built before the adapter, because binding reads
                    // modelWMSLayerSelectList by position.
                    if (layer.Layer!!.isEmpty()) {
                        layoutLayersLL.visibility = View.GONE
                    } else {
                        initModelSelect(layer)
                        // initModelSelect has just ticked every layer if select-all is on, so the
                        // confirm button is shown only in that case.
                        confirmLayersRL.visibility = if (selectAllCB.isChecked) View.VISIBLE else View.GONE
                        layoutLayersLL.visibility = View.VISIBLE
                        serviceTitleTV.text = layer.Title
                        serviceDesTV.text = layer.Abstract
                        // Re-wired with this fetch's layer so later select-all taps rebuild from
                        // it.
                        setEventCheckBox(layer)
                        setAdapter(layer.Layer)
                    }
                } catch (e: Exception) {
                    // Catches XML, JSON, Gson and bounding-box conversion failures alike.
                    alertBase(
                        activity, activity.getString(R.string.alert),
                        "The form is not valid. , $e"
                    )
                }
            }
        }
    }

    /**
     * The Firestore document written on confirm. Every field has a default, so the class also gets
     * a no-argument constructor.
     */
    data class WMSRecord(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var url: String = "",
        var layerName: ArrayList<String>? = null
    )

    /**
     * Holds text stored under a "content" key, used here for keyword entries.
     */
    data class Content(
        @SerializedName("content") var content: String? = null
    )

    data class Keyword(
        @SerializedName("Keyword") var Keyword: ArrayList<Content>? = null,
    )

    data class Style(
        @SerializedName("LegendURL") var LegendURL: LegendURL? = null,
        @SerializedName("Abstract") var Abstract: String? = null,
        @SerializedName("Title") var Title: String? = null,
        @SerializedName("Name") var Name: String? = null,
    )

    data class LegendURL(
        @SerializedName("height") var height: String? = null,
        @SerializedName("width") var width: String? = null,
        @SerializedName("OnlineResource") var OnlineResource: OnlineResource? = null,
        @SerializedName("Format") var Format: String? = null,
    )

    /**
     * The JSON keys keep the XML namespace prefix, such as "xlink:href".
     */
    data class OnlineResource(
        @SerializedName("xlink:href") var xlinkhref: String? = null,
        @SerializedName("xlink:type") var xlinktype: String? = null,
        @SerializedName("xmlns:xlink") var xmlnsxlink: String? = null,
    )

    data class EXGeographicBoundingBox(
        @SerializedName("eastBoundLongitude") var eastBoundLongitude: String? = null,
        @SerializedName("southBoundLatitude") var southBoundLatitude: String? = null,
        @SerializedName("westBoundLongitude") var westBoundLongitude: String? = null,
        @SerializedName("northBoundLatitude") var northBoundLatitude: String? = null,
    )

    data class LatLonBoundingBox(
        @SerializedName("maxx") var maxx: String? = null,
        @SerializedName("miny") var miny: String? = null,
        @SerializedName("minx") var minx: String? = null,
        @SerializedName("maxy") var maxy: String? = null,
    )

    data class BoundingBox(
        @SerializedName("miny") var miny: String? = null,
        @SerializedName("maxy") var maxy: String? = null,
        @SerializedName("maxx") var maxx: String? = null,
        @SerializedName("minx") var minx: String? = null,
        @SerializedName("CRS") var CRS: String? = null,
    )

    /**
     * Filled in onPostExecute rather than parsed: it holds the collected named layers and the
     * Title and Abstract copied from the Service element.
     */
    data class Layer(
        @SerializedName("Title") var Title: String? = null,
        @SerializedName("Abstract") var Abstract: String? = null,
        @SerializedName("EX_GeographicBoundingBox") var EX_GeographicBoundingBox: EXGeographicBoundingBox? = null,
        @SerializedName("Layer") var Layer: ArrayList<LayerWMSCapabilities>? = null,
    )

    /**
     * One Layer element. Its Layer field holds child elements of the same shape, so the tree can
     * nest to any depth, and a null Name marks a group.
     */
    data class LayerWMSCapabilities(
        @SerializedName("queryable") var queryable: String? = null,
        @SerializedName("Title") var Title: String? = null,
        @SerializedName("EX_GeographicBoundingBox") var EX_GeographicBoundingBox: EXGeographicBoundingBox? = null,
        @SerializedName("LatLonBoundingBox") var LatLonBoundingBox: LatLonBoundingBox? = null,
        @SerializedName("Abstract") var Abstract: String? = null,
        @SerializedName("opaque") var opaque: String? = null,
        @SerializedName("Name") var Name: String? = null,
        @SerializedName("Layer") var Layer: ArrayList<LayerWMSCapabilities>? = null,
    )


    /**
     * Parsed from the Service element, of which only Title and Abstract are read.
     */
    data class LayerMaster(
        @SerializedName("Title") var Title: String? = null,
        @SerializedName("Abstract") var Abstract: String? = null,
        @SerializedName("EX_GeographicBoundingBox") var EX_GeographicBoundingBox: EXGeographicBoundingBox? = null,
    )
}

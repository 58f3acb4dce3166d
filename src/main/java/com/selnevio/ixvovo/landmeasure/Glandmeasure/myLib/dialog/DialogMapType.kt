/*
 * Shows a dialog where the user picks the Google Maps base type and one historical imagery layer,
 * and reorders, shows or hides, fades, renames or removes extra data layers. Each action edits the
 * caller's modelLayerSelectList in place and reports back through SelectListener. MapLayer turns
 * those list entries into map overlays. addLayer draws every entry and stores the overlay handle
 * back on it, and configLayer later changes that stored handle, so configLayer has no effect on an
 * entry until addLayer has drawn it. The companion object builds the history tile URL templates
 * from the mutable mapHistoryUrl.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.mapbox.MapBoxOfflineTileProvider
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.wms.CanvasTileProvider
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.wms.TileProviderFactory
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.MapHistoryTileProvider
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.FileUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Collections
import java.util.WeakHashMap

import unnamed.ResamplingTileProvider

/**
 * Building an instance opens the dialog at once through init. mapTypeSelect is overwritten on each
 * base-map tap, and modelLayerSelectList is the caller's own list, so every reorder, add or
 * removal made here is visible to the caller.
 */
class DialogMapType(
    val activity: Activity,
    var mapTypeSelect: Int,
    val modelLayerSelectList: ArrayList<ModelLayerSelect>,
    val selectListener: SelectListener
) : BaseActivity() {
    /**
     * Assigned inside dialogMapType before setLayerAdapter reads it. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var layersRCV: RecyclerView
    lateinit var modelBaseMapLayerList: ArrayList<ModelBaseMapLayer>
    lateinit var modelHistoryMapLayerList: ArrayList<ModelHistoryMapLayer>
    /**
     * The drag helper for layersRCV. setLayerAdapter replaces it on each call and detaches the
     * previous one first.
     */
    var helper: ItemTouchHelper? = null

    init {
        dialogMapType()
    }

    /**
     * The two lists must be filled before the adapters are set, because every adapter reads its
     * list when it binds rows. show() comes last, once all views are wired.
     */
    fun dialogMapType() {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_map_type)
        // setLayout must follow setContentView to make the dialog full width. The transparent
        // window background lets the layout's own drawable show at the corners.
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val mapBaseLayersRCV = dialog.findViewById<RecyclerView>(R.id.mapBaseLayersRCV)
        val mapHistoryLayersRCV = dialog.findViewById<RecyclerView>(R.id.mapHistoryLayersRCV)
        val addLayerRL = dialog.findViewById<RelativeLayout>(R.id.addLayerRL)
        layersRCV = dialog.findViewById<RecyclerView>(R.id.layersRCV)

        modelBaseMapLayerList = ArrayList()
        // Five fixed base types. A tile is highlighted only when its map type equals
        // mapTypeSelect, so a value matching none of them leaves no tile highlighted.
        modelBaseMapLayerList.add(ModelBaseMapLayer("", GoogleMap.MAP_TYPE_NONE, R.drawable.bg_radius_black_transparent_10, mapTypeSelect == GoogleMap.MAP_TYPE_NONE))
        modelBaseMapLayerList.add(ModelBaseMapLayer("", GoogleMap.MAP_TYPE_HYBRID, R.drawable.bg_hybrid, mapTypeSelect == GoogleMap.MAP_TYPE_HYBRID))
        modelBaseMapLayerList.add(ModelBaseMapLayer("", GoogleMap.MAP_TYPE_SATELLITE, R.drawable.bg_satellite, mapTypeSelect == GoogleMap.MAP_TYPE_SATELLITE))
        modelBaseMapLayerList.add(ModelBaseMapLayer("", GoogleMap.MAP_TYPE_TERRAIN, R.drawable.bg_terrain, mapTypeSelect == GoogleMap.MAP_TYPE_TERRAIN))
        modelBaseMapLayerList.add(ModelBaseMapLayer("", GoogleMap.MAP_TYPE_NORMAL, R.drawable.bg_non, mapTypeSelect == GoogleMap.MAP_TYPE_NORMAL))

        // Which history tile starts highlighted is taken from the history entries already in
        // modelLayerSelectList.
        modelHistoryMapLayerList = getMapHistoryLayerList()

        setBaseMapAdapter(mapBaseLayersRCV)
        setHistoryMapAdapter(mapHistoryLayersRCV)
        setLayerAdapter()

        closeRL.setOnClickListener { dialog.dismiss() }
        // The add-layer menu has five entries. MapTypeMenuListener receives this dialog object and
        // the Dialog itself.
        addLayerRL.setOnClickListener {
            BottomSheetMenu(
                activity,
                arrayListOf(
                    BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.add_from_recommend), "", R.drawable.ic_layers_black),
                    BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.add_from_wms), "", R.drawable.ic_layers_black),
                    BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.add_from_xyz_tiles), "", R.drawable.ic_layers_black),
                    BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.image), "", R.drawable.ic_layers_black),
                    BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.MBTiles), "", R.drawable.ic_layers_black)
                ),
                null,
                MapTypeMenuListener(this, dialog)
            )
        }
        dialog.show()
    }

    /**
     * Binds rows straight from modelLayerSelectList. Swaps, toggles and renames in that list
     * appear once the adapter is notified.
     */
    inner class DataLayersAdapter : RecyclerView.Adapter<DataLayersAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_map_layers, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val m: ModelLayerSelect = modelLayerSelectList[position]
            holder.nameTV.text = m.name
            holder.descTV.text = m.desc
            // The slider and label show opacity, which is one minus layerTransparency. For
            // example, a layerTransparency of 0.25 gives progress 75 and the label "75%".
            holder.percentTransparencySB.progress = ((1 - m.layerTransparency) * 100).toInt()
            holder.percentTransparencyTV.text = String.format("%.0f", ((1 - m.layerTransparency) * 100)) + "%"

            // The accent icon marks a visible layer and the black icon a hidden one.
            if (m.isSelect) holder.layerIV.setBackgroundResource(R.drawable.ic_layers_accent)
            else holder.layerIV.setBackgroundResource(R.drawable.ic_layers_black)

            holder.layerIV.setOnClickListener {
                // Toggling isSelect flips visibility once onConfigLayer applies it. The row's
                // position is read at the tap, since a drag moves rows without binding them again.
                val rowPosition = holder.adapterPosition
                modelLayerSelectList[rowPosition].isSelect = !modelLayerSelectList[rowPosition].isSelect
                notifyDataSetChanged()
                selectListener.onConfigLayer(modelLayerSelectList[rowPosition])
            }

            holder.itemCV.setOnClickListener { }

            // Touching the handle starts a drag at once, with no long press, but only when no
            // modifier keys are held. Returning true consumes the touch.
            holder.moveRL.setOnTouchListener { _, event ->
                if (event.metaState == 0) { helper?.startDrag(holder) }
                true
            }

            // The row menu's listener receives the row position at the moment of the tap, this
            // adapter, and the entry bound to the row wrapped in an ObjectRef.
            holder.menuRL.setOnClickListener {
                BottomSheetMenu(
                    activity,
                    arrayListOf(
                        BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.enable), "", R.drawable.ic_eyes_black),
                        BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.disabled), "", R.drawable.ic_hide_black),
                        BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.zoom), "", R.drawable.ic_filter_center_focus_black),
                        BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.edit_information), "", R.drawable.ic_edit_black),
                        BottomSheetMenu.ModelMenuBottomSheet(activity.getString(R.string.remove), "", R.drawable.ic_delete_black)
                    ),
                    null,
                    DataLayerMenuListener(this@DialogMapType, holder.adapterPosition, this@DataLayersAdapter, kotlin.jvm.internal.Ref.ObjectRef<ModelLayerSelect>().also { it.element = m })
                )
            }
        }

        /**
         * A rename dialog pre-filled with the layer's current name. The confirmed name is written
         * into the list by position and not through m, and the rows are then refreshed.
         */
        fun dialogChangeInfo(m: ModelLayerSelect, position: Int) {
            val dialog = Dialog(activity)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_layers_change_name)
            dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val nameEdt = dialog.findViewById<EditText>(R.id.nameEdt)
            val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
            val confirmLayersRL = dialog.findViewById<RelativeLayout>(R.id.confirmLayersRL)
            nameEdt.setText(m.name)
            closeRL.setOnClickListener { dialog.dismiss() }
            confirmLayersRL.setOnClickListener {
                modelLayerSelectList[position].name = nameEdt.text.toString()
                dialog.dismiss()
                notifyDataSetChanged()
            }
            dialog.show()
        }

        /**
         * The row count follows the shared list, so an empty list shows no rows.
         */
        override fun getItemCount(): Int = modelLayerSelectList.size

        /**
         * The slider listener is attached once per holder in init, not on each bind, so a recycled
         * holder never collects extra listeners. The listener receives this holder, the dialog and
         * the adapter.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var nameTV: TextView = itemView.findViewById(R.id.nameTV)
            var descTV: TextView = itemView.findViewById(R.id.descTV)
            var moveRL: RelativeLayout = itemView.findViewById(R.id.moveRL)
            var menuRL: RelativeLayout = itemView.findViewById(R.id.menuRL)

            var layerIV: ImageView = itemView.findViewById(R.id.layerIV)
            var percentTransparencySB: SeekBar = itemView.findViewById(R.id.percentTransparencySB)
            var percentTransparencyTV: TextView = itemView.findViewById(R.id.percentTransparencyTV)
            init {
                percentTransparencySB.setOnSeekBarChangeListener(DataLayerTransparencyListener(this, this@DialogMapType, this@DataLayersAdapter))
            }
        }
    }

    /**
     * Three columns, so the five base types fill one row of three and one of two.
     */
    private fun setBaseMapAdapter(mapBaseLayersRCV: RecyclerView) {
        mapBaseLayersRCV.adapter = DataMapBaseAdapter()
        mapBaseLayersRCV.layoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
    }

    /**
     * The first visible history entry in modelLayerSelectList decides the highlight. "Current map"
     * is highlighted only when there is no such entry. Each year is highlighted when that entry's
     * baseApi equals that year's template. The templates are rebuilt from mapHistoryUrl on every
     * call, so if mapHistoryUrl changed after a layer was added, no tile is highlighted.
     */
    private fun getMapHistoryLayerList(): ArrayList<ModelHistoryMapLayer> {
        val selectedHistoryLayer = modelLayerSelectList.firstOrNull {
            it.type == TYPE_MAP_HISTORY && it.isSelect
        }

        // Year 0 marks the current-map entry. The history adapter hides its badge, and its empty
        // url makes selectHistoryMap add no layer for it. Each maxZoom here matches what
        // getMapHistoryMaxZoom returns for the same year.
        return arrayListOf(
            ModelHistoryMapLayer(
                id = LAYER_CURRENT,
                name = activity.getString(R.string.current_map),
                detail = "",
                url = "",
                image = R.drawable.bg_hybrid,
                previewUrl = "",
                year = 0,
                maxZoom = 0,
                isSelect = selectedHistoryLayer == null
            ),
            ModelHistoryMapLayer(
                id = LAYER_2023,
                name = activity.getString(R.string.map_history_past, 1),
                detail = activity.getString(R.string.satellite_history),
                url = TILE_LAYER_2023_URL,
                image = R.drawable.bg_satellite_streets,
                previewUrl = getHistoryPreviewUrl(TILE_LAYER_2023_URL),
                year = 2023,
                maxZoom = 18,
                isSelect = selectedHistoryLayer?.baseApi == TILE_LAYER_2023_URL
            ),
            ModelHistoryMapLayer(
                id = LAYER_2022,
                name = activity.getString(R.string.map_history_past, 2),
                detail = activity.getString(R.string.satellite_history),
                url = TILE_LAYER_2022_URL,
                image = R.drawable.bg_satellite,
                previewUrl = getHistoryPreviewUrl(TILE_LAYER_2022_URL),
                year = 2022,
                maxZoom = 18,
                isSelect = selectedHistoryLayer?.baseApi == TILE_LAYER_2022_URL
            ),
            ModelHistoryMapLayer(
                id = LAYER_2017,
                name = activity.getString(R.string.map_history_past, 3),
                detail = activity.getString(R.string.satellite_history),
                url = TILE_LAYER_2017_URL,
                image = R.drawable.bg_satellite_streets,
                previewUrl = getHistoryPreviewUrl(TILE_LAYER_2017_URL),
                year = 2017,
                maxZoom = 17,
                isSelect = selectedHistoryLayer?.baseApi == TILE_LAYER_2017_URL
            ),
            ModelHistoryMapLayer(
                id = LAYER_2014,
                name = activity.getString(R.string.map_history_past, 4),
                detail = activity.getString(R.string.satellite_history),
                url = TILE_LAYER_2014_URL,
                image = R.drawable.bg_satellite,
                previewUrl = getHistoryPreviewUrl(TILE_LAYER_2014_URL),
                year = 2014,
                maxZoom = 16,
                isSelect = selectedHistoryLayer?.baseApi == TILE_LAYER_2014_URL
            )
        )
    }

    /**
     * The history tiles scroll sideways in a single row.
     */
    private fun setHistoryMapAdapter(mapHistoryLayersRCV: RecyclerView) {
        mapHistoryLayersRCV.adapter = DataMapHistoryAdapter()
        mapHistoryLayersRCV.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    }

    /**
     * Shows the five base types as image tiles, with a border that marks the selected one.
     */
    inner class DataMapBaseAdapter : RecyclerView.Adapter<DataMapBaseAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_map_base_layers, parent, false)
            return ViewHolder(v)
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val m = modelBaseMapLayerList[position]
            // Every base entry is built with an image, so the non-null assertion holds for this
            // list.
            setImageMapBaseType(holder.imageIV, m.image!!)
            if (m.isSelect) holder.borderLL.setBackgroundResource(R.drawable.bg_radius_normal_accent)
            else holder.borderLL.setBackgroundResource(R.drawable.bg_radius_white)
            // The listener learns the new map type before the highlight moves. Then every tile is
            // cleared and only the tapped one is marked, which keeps exactly one selected.
            // Capturing position at bind time works because this list never changes order.
            holder.itemRL.setOnClickListener {
                mapTypeSelect = m.mapType!!
                selectListener.onSelectBaseMap(mapTypeSelect, modelLayerSelectList)
                for (i in modelBaseMapLayerList) { i.isSelect = false }
                modelBaseMapLayerList[position].isSelect = true
                notifyDataSetChanged()
            }
        }
        override fun getItemCount(): Int = modelBaseMapLayerList.size
        private fun setImageMapBaseType(imageIV: ImageView, image: Int) {
            Glide.with(activity).load(image).transform(FitCenter(), RoundedCorners(25)).into(imageIV)
        }
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemRL: RelativeLayout = itemView.findViewById(R.id.itemRL)
            var borderLL: LinearLayout = itemView.findViewById(R.id.borderLL)
            var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
        }
    }

    /**
     * Shows the history choices. A tap replaces any history layer with the chosen one and redraws
     * the highlight.
     */
    inner class DataMapHistoryAdapter : RecyclerView.Adapter<DataMapHistoryAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_map_history, parent, false)
            return ViewHolder(v)
        }
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val m = modelHistoryMapLayerList[position]
            setImageMapHistoryType(holder.previewIV, m)
            // The current-map entry (year 0) shows no badge. The other entries show their name as
            // the badge.
            holder.badgeTV.text = if (m.year == 0) "" else m.name
            holder.badgeTV.visibility = if (m.year == 0) View.GONE else View.VISIBLE
            if (m.isSelect) holder.borderLL.setBackgroundResource(R.drawable.bg_radius_normal_accent)
            else holder.borderLL.setBackgroundResource(R.drawable.bg_radius_white)
            holder.itemRL.setOnClickListener {
                selectHistoryMap(m)
                notifyDataSetChanged()
            }
        }
        override fun getItemCount(): Int = modelHistoryMapLayerList.size
        /**
         * A non-blank previewUrl is loaded from the network, and otherwise the bundled drawable is
         * used. The drawable is also the placeholder while loading and the error fallback, with
         * the same rounded transform. The current-map entry has an empty previewUrl, so it loads
         * R.drawable.bg_hybrid directly.
         */
        private fun setImageMapHistoryType(imageIV: ImageView, model: ModelHistoryMapLayer) {
            val request = if (model.previewUrl.isNotBlank()) model.previewUrl else model.image
            val options = RequestOptions()
                .transform(FitCenter(), RoundedCorners(25))
            Glide.with(activity)
                .load(request)
                .apply(options)
                .placeholder(model.image)
                .error(Glide.with(activity).load(model.image).apply(options))
                .into(imageIV)
        }
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemRL: RelativeLayout = itemView.findViewById(R.id.itemRL)
            var borderLL: LinearLayout = itemView.findViewById(R.id.borderLL)
            var previewIV: ImageView = itemView.findViewById(R.id.previewIV)
            var badgeTV: TextView = itemView.findViewById(R.id.badgeTV)
        }
    }

    /**
     * Rebuilds the layer list with a new adapter and a new drag helper. It is called again after
     * selectHistoryMap changes the list.
     */
    internal fun setLayerAdapter() {
        val adapter = DataLayersAdapter()
        layersRCV.adapter = adapter
        layersRCV.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // Detaching the previous helper keeps two helpers from both handling drags on the same
        // list.
        helper?.attachToRecyclerView(null)
        helper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(rv: RecyclerView, src: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Every step of a drag swaps two neighbouring entries in the shared list, so the
                // list order matches the rows throughout the drag.
                val from = src.adapterPosition
                val to = target.adapterPosition
                Collections.swap(modelLayerSelectList, from, to)
                adapter.notifyItemMoved(from, to)
                return true
            }
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                adapter.notifyItemChanged(viewHolder.adapterPosition)
            }
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
            }
            // When the drag ends (idle state), every entry gets layerIndex = size minus its
            // position, the same rule addLayer uses. Each entry is then pushed through
            // onConfigLayer so the map restacks. With 3 layers, the entries get 3, 2 and 1.
            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
                    var i = 0F
                    modelLayerSelectList.forEach { m ->
                        m.layerIndex = (modelLayerSelectList.size - i)
                        selectListener.onConfigLayer(m)
                        i++
                    }
                }
            }
        })
        helper?.attachToRecyclerView(layersRCV)
    }

    /**
     * Marks only the tapped history tile, then removes every history layer from both the map and
     * the list. A non-blank url adds one new history entry at the end of the list, which gives it
     * the lowest zIndex once it is drawn. Choosing the current map therefore just removes the
     * history layer. The entry is fully opaque (transparency 0) and visible (isSelect defaults to
     * true).
     */
    private fun selectHistoryMap(model: ModelHistoryMapLayer) {
        modelHistoryMapLayerList.forEach { it.isSelect = it.id == model.id }
        removeHistoryMapLayer()

        if (model.url.isNotBlank()) {
            modelLayerSelectList.add(
                ModelLayerSelect(
                    name = model.name,
                    desc = activity.getString(R.string.map_history_description),
                    baseApi = model.url,
                    layerName = "",
                    style = "",
                    layerTransparency = 0F,
                    type = TYPE_MAP_HISTORY
                )
            )
        }

        setLayerAdapter()
        selectListener.onAddLayer(modelLayerSelectList)
    }

    /**
     * Removing through the iterator avoids ConcurrentModificationException. Each overlay is taken
     * off the map before its entry is dropped, since nothing else refers to it once the entry is
     * gone.
     */
    private fun removeHistoryMapLayer() {
        val iterator = modelLayerSelectList.iterator()
        while (iterator.hasNext()) {
            val layer = iterator.next()
            if (layer.type == TYPE_MAP_HISTORY) {
                layer.tileOverlay?.remove()
                layer.groundOverlay?.remove()
                iterator.remove()
            }
        }
    }

    /**
     * One base-map tile: a GoogleMap map type, its thumbnail drawable and whether it is
     * highlighted.
     */
    data class ModelBaseMapLayer(
        var name: String? = null, var mapType: Int? = null,
        var image: Int? = null, var isSelect: Boolean = false
    )

    /**
     * One data layer of any kind, where type decides which fields matter. "image" uses imagePath,
     * the two corners, bearing and groundOverlay. "MBTiles" uses imageFile and tileOverlay. Every
     * other type uses baseApi, and the wms type also uses layerName and style. isSelect is
     * visibility. layerTransparency follows Google Maps, where 0 is opaque and 1 is invisible, so
     * the default of 1F draws nothing visible.
     */
    data class ModelLayerSelect(
        var name: String? = null, var desc: String? = null,
        var tileOverlay: TileOverlay? = null,
        var groundOverlay: GroundOverlay? = null,
        var latLngNorth: LatLng? = null, var latLngSouth: LatLng? = null,
        var imagePath: String? = null, var imageFile: File? = null, var bearing: Float? = null,
        var baseApi: String? = null, var layerName: String? = null, var style: String? = null,
        var layerIndex: Float = 0F, var layerTransparency: Float = 1F,
        var boundingBox: ArrayList<LatLng>? = null, var type: String? = null,
        var isSelect: Boolean = true
    )

    /**
     * Draws and updates overlays for ModelLayerSelect entries on a GoogleMap, and tracks the open
     * offline tile providers.
     */
    object MapLayer {
        // Offline tile providers currently backing an overlay, so each can be closed when its
        // overlay is replaced. Weak keys, so the overlays of a closed screen's map are not kept.
        private val mbTilesProviders = WeakHashMap<TileOverlay, MapBoxOfflineTileProvider>()

        /**
         * Redraws every entry on each call. The new overlay is added before the entry's old one is
         * removed, so calling this again after appending an entry replaces the overlays instead of
         * duplicating them.
         */
        fun addLayer(context: Context?, mMap: GoogleMap, layerSelectList: ArrayList<ModelLayerSelect>) {
            for ((i, m: ModelLayerSelect) in layerSelectList.withIndex()) {
                // zIndex is size minus position, so the first list entry draws on top. With 4
                // layers, index 0 gets 4 and index 3 gets 1. It is kept in layerIndex for configLayer.
                m.layerIndex = layerSelectList.size.toFloat() - i
                // LatLngBounds takes the southwest corner first, so latLngSouth must be that
                // corner and latLngNorth the northeast one. Image entries must carry a bearing, or
                // the non-null assertion throws.
                if (m.type == "image") {
                    val groundOverlay = mMap.addGroundOverlay(GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromPath(m.imagePath.toString()))
                        .positionFromBounds(LatLngBounds(m.latLngSouth, m.latLngNorth))
                        .bearing(m.bearing!!)
                        .zIndex(m.layerIndex)
                        .transparency(m.layerTransparency)
                        .visible(m.isSelect))
                    // The old overlay is removed only after the new one exists.
                    m.groundOverlay?.remove()
                    m.groundOverlay = groundOverlay
                } else if (m.type == "MBTiles") {
                    // Each call opens a new provider on the entry's file.
                    val tileProvider = MapBoxOfflineTileProvider(m.imageFile)
                    val tileOverlay = mMap.addTileOverlay(TileOverlayOptions()
                        .zIndex(m.layerIndex)
                        .transparency(m.layerTransparency)
                        .visible(m.isSelect)
                        .tileProvider(tileProvider))
                    m.tileOverlay?.remove()
                    // The old overlay's provider is found through the map entry for that overlay
                    // and closed, so only the provider of the new overlay stays open.
                    m.tileOverlay?.let { mbTilesProviders.remove(it)?.close() }
                    m.tileOverlay = tileOverlay
                    if (tileOverlay != null) mbTilesProviders[tileOverlay] = tileProvider
                } else {
                    // wms layers are built from baseApi, layerName and style and wrapped in
                    // CanvasTileProvider. History layers get MapHistoryTileProvider with the zoom
                    // limit taken from their URL. Every other type is treated as an {x}/{y}/{z}
                    // tile template in baseApi.
                    val tileProvider: TileProvider = if (m.type == "wms") {
                        CanvasTileProvider(TileProviderFactory().getTileProviderWMS(m.baseApi, m.layerName, m.style, context))
                    } else if (m.type == TYPE_MAP_HISTORY) {
                        MapHistoryTileProvider(m.baseApi!!, getMapHistoryMaxZoom(m.baseApi))
                    } else {
                        TileProviderFactory().getTileProviderTile(m.baseApi!!)
                    }
                    // Every entry reaching this point needs a baseApi, or the non-null assertion
                    // throws. URLs containing "rainviewer.com" are wrapped in
                    // ResamplingTileProvider. So is a history URL entered under another type,
                    // which is wrapped with that URL's zoom limit. History entries and all other
                    // URLs use the provider unchanged.
                    val finalTileProvider: TileProvider = if (m.baseApi!!.contains("rainviewer.com")) {
                        ResamplingTileProvider(tileProvider, 7, 512)
                    } else if (m.baseApi!!.contains(TYPE_MAP_HISTORY) && m.type != TYPE_MAP_HISTORY) {
                        ResamplingTileProvider(tileProvider, getMapHistoryMaxZoom(m.baseApi), 256)
                    } else {
                        tileProvider
                    }
                    val tileOverlay = mMap.addTileOverlay(TileOverlayOptions()
                        .zIndex(m.layerIndex)
                        .transparency(m.layerTransparency)
                        .visible(m.isSelect)
                        .tileProvider(finalTileProvider))
                    // This follows the same add-then-remove order as the other branches.
                    m.tileOverlay?.remove()
                    m.tileOverlay = tileOverlay
                }
            }
        }

        /**
         * Changes the entry's existing overlay in place, with no redraw. If the entry has not been
         * drawn, its overlay is null and nothing happens.
         */
        fun configLayer(modelLayerSelect: ModelLayerSelect) {
            if (modelLayerSelect.type == "image") {
                modelLayerSelect.groundOverlay?.isVisible = modelLayerSelect.isSelect
                modelLayerSelect.groundOverlay?.zIndex = modelLayerSelect.layerIndex
                modelLayerSelect.groundOverlay?.transparency = modelLayerSelect.layerTransparency
            } else {
                modelLayerSelect.tileOverlay?.isVisible = modelLayerSelect.isSelect
                modelLayerSelect.tileOverlay?.zIndex = modelLayerSelect.layerIndex
                modelLayerSelect.tileOverlay?.transparency = modelLayerSelect.layerTransparency
            }
        }

        /**
         * Reads the picked image and its corners from the Intent extras. A missing coordinate
         * defaults to 0.0 and a missing bearing to 0. The name counts the image entries already in
         * the list, so with two present the new one is "image 2". The positional arguments leave
         * layerIndex 0 and transparency 0 (opaque), and addLayer then sets the real index.
         */
        fun getIntentImageOverlay(mMap: GoogleMap, data: Intent, modelLayerSelectList: ArrayList<ModelLayerSelect>): ModelLayerSelect {
            val imagePath = data.getStringExtra("imagePath")
            val latLngNorth = LatLng(data.getDoubleExtra("latNorth", 0.0), data.getDoubleExtra("lngNorth", 0.0))
            val latLngSouth = LatLng(data.getDoubleExtra("latSouth", 0.0), data.getDoubleExtra("lngSouth", 0.0))
            val bearing = data.getFloatExtra("bearing", 0.toFloat())
            val bb = arrayListOf(latLngNorth, latLngSouth)
            val model = ModelLayerSelect(
                "image ${modelLayerSelectList.filter { it.type == "image" }.size}",
                null, null, null, latLngNorth,
                latLngSouth, imagePath, null, bearing, null, null, "", 0F, 0F,
                bb, "image"
            )
            modelLayerSelectList.add(model)
            // The context is only used for wms entries, so null is passed here.
            addLayer(null, mMap, modelLayerSelectList)
            return model
        }

        /**
         * Returns null if the Intent has no Uri or the file cannot be opened. The content is
         * copied into a local folder under the picked file's name. A provider is opened only to
         * read the bounds and name, and addLayer then opens its own provider on the copied file.
         */
        fun getIntentMBTilesOverlay(activity: Activity, mMap: GoogleMap, data: Intent, modelLayerSelectList: ArrayList<ModelLayerSelect>): ModelLayerSelect? {
            val uri = data.data ?: return null
            val fileName = File(FileUtils.getPath(uri)).name
            val outputFolder = "/sdcard/Android/media/com.selnevio.ixvovo.landmeasure.Glandmeasure/files/mbtiles"
            val file = getFileFromUri(activity, uri, outputFolder, fileName) ?: return null
            val tileProvider = MapBoxOfflineTileProvider(file)
            val latLngNorth = tileProvider.bounds.northeast
            val latLngSouth = tileProvider.bounds.southwest
            val bb = arrayListOf(latLngNorth, latLngSouth)
            val model = ModelLayerSelect(
                tileProvider.name, null, null, null,
                latLngNorth, latLngSouth, null, file, null, null,
                null, "", 0F, 0F, bb, "MBTiles"
            )
            modelLayerSelectList.add(model)
            addLayer(null, mMap, modelLayerSelectList)
            // Closing this temporary provider does not affect the overlay, which uses the provider
            // that addLayer created.
            tileProvider.close()
            return model
        }

        /**
         * Copies the stream in 4 KB chunks and creates the target folder if needed. An existing
         * file with the same name is overwritten. use closes both streams even when a read or
         * write throws, and the exception then propagates. Null is returned only when the resolver
         * gives no stream.
         */
        private fun getFileFromUri(context: Context, uri: Uri, targetDir: String, nameFile: String): File? {
            val inputStream: InputStream = context.contentResolver.openInputStream(uri) ?: return null
            inputStream.use { input ->
                val directory = File(targetDir)
                if (!directory.exists()) { directory.mkdirs() }
                val file = File(directory, nameFile)
                val output = FileOutputStream(file)
                output.use { output ->
                    val buffer = ByteArray(4 * 1024)
                    var read: Int
                    while (input.read(buffer).also { read = it } != -1) {
                        output.write(buffer, 0, read)
                    }
                }
                return file
            }
        }
    }

    /**
     * One history tile choice. url is the tile template, previewUrl is that template filled for
     * the thumbnail, and maxZoom is the zoom limit for that year.
     */
    data class ModelHistoryMapLayer(
        var id: String, var name: String, var detail: String,
        var url: String, var image: Int, var previewUrl: String,
        var year: Int, var maxZoom: Int, var isSelect: Boolean = false
    )

    /**
     * Holds a status code and a list of Result rows.
     */
    data class ApiResponse(
        val status: Int,
        val result: List<Result>
    )

    data class Result(
        val utm: String,
        val landno: String,
        val utm1: String,
        val utm2: String,
        val utm3: String,
        val utm4: String,
        val parcelzone: String
    )

    /**
     * onSelectBaseMap fires on a base tile tap with the layer list. onAddLayer fires after a
     * history choice changes the list. onConfigLayer fires on a visibility toggle and, for every
     * entry, when a drag ends.
     */
    interface SelectListener {
        fun onSelectBaseMap(mapType: Int, modelLayerSelectList: ArrayList<ModelLayerSelect>)
        fun onAddLayer(modelLayerSelectList: ArrayList<ModelLayerSelect>)
        fun onConfigLayer(modelLayerSelect: ModelLayerSelect)
        fun onZoom(modelLayerSelect: ModelLayerSelect)
    }

    companion object {
        /**
         * Besides tagging history entries, addLayer looks for this text inside baseApi. The
         * default mapHistoryUrl path contains it, so every history template matches.
         */
        const val TYPE_MAP_HISTORY = "mapHistory"
        private const val LAYER_CURRENT = "CURRENT"
        private const val LAYER_2023 = "2023"
        private const val LAYER_2022 = "2022"
        private const val LAYER_2017 = "2017"
        private const val LAYER_2014 = "2014"
        /** The historical imagery tile address; each year's template adds its query to it. */
        var mapHistoryUrl = "https://maps.example/api/api/mapHistory"
        /**
         * A getter builds the template from mapHistoryUrl each time it is read, so a new
         * mapHistoryUrl applies to lists built afterwards. Entries already added keep their old
         * baseApi.
         */
        private val TILE_LAYER_2023_URL get() = "$mapHistoryUrl?year=2023&x={x}&y={y}&z={z}"
        private val TILE_LAYER_2022_URL get() = "$mapHistoryUrl?year=2022&x={x}&y={y}&z={z}"
        private val TILE_LAYER_2017_URL get() = "$mapHistoryUrl?year=2017&x={x}&y={y}&z={z}"
        private val TILE_LAYER_2014_URL get() = "$mapHistoryUrl?year=2014&x={x}&y={y}&z={z}"

        // Fills the tile template with one fixed tile used as the thumbnail
        fun getHistoryPreviewUrl(url: String): String {
            // replace swaps every occurrence of each placeholder. A URL without placeholders comes
            // back unchanged.
            return url
                .replace("{x}", "6385")
                .replace("{y}", "3778")
                .replace("{z}", "13")
        }

        /**
         * Matches the year query in the URL. For example, "year=2017" gives 17, while null or an
         * unknown year gives 16.
         */
        fun getMapHistoryMaxZoom(url: String?): Int {
            return when {
                url?.contains("year=2014") == true -> 16
                url?.contains("year=2017") == true -> 17
                url?.contains("year=2022") == true -> 18
                url?.contains("year=2023") == true -> 18
                else -> 16
            }
        }
    }
}

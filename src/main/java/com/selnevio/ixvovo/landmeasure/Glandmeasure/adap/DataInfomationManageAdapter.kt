/*
 * Shows a list of LatLng points in a RecyclerView and renders every row in one coordinate format
 * chosen by typeHolder: MGRS, UTM, plain latitude/longitude, or a geohash for any other value.
 * onCreateViewHolder and getItemViewType both switch on typeHolder, and onBindViewHolder casts the
 * holder to the matching class before calling its setDetail. Each setDetail fills the row text
 * from latLngList and wires the card, remove, edit and copy controls to SelectListener callbacks,
 * with removal behind a confirmation dialog. The move handle passes its holder to the shared
 * ItemTouchHelper to start a drag.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.model.ModelMGRS
import com.google.android.gms.maps.model.LatLng

/**
 * latLngList is both the data source and the lookup table for every click callback, so any change
 * to its contents or order must be followed by the matching notify call. mContext is used only for
 * the UTM zone text, and activity is used to build the removal dialogs.
 */
class DataInfomationManageAdapter(
    private val mContext: Context,
    private val activity: Activity,
    var latLngList: ArrayList<LatLng>,
    var typeHolder: String,
    val helper: ItemTouchHelper,
    val itemClick: SelectListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Row that shows a point as a UTM zone, easting and northing.
     */
    inner class ViewHolderUTM(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each of these lookups runs once, when the holder is built, so the inflated layout must
         * contain every id. A missing id makes the assignment to a non-null property fail at
         * construction.
         */
        var ItemCV: CardView = itemView.findViewById(R.id.ItemCV)
        var removeLL: LinearLayout = itemView.findViewById(R.id.removeLL)
        var editLL: LinearLayout = itemView.findViewById(R.id.editLL)
        var copyLL: LinearLayout = itemView.findViewById(R.id.copyLL)
        var moveLL: LinearLayout = itemView.findViewById(R.id.moveLL)

        var numberTV: TextView = itemView.findViewById(R.id.numberTV)
        var zoneTV: TextView = itemView.findViewById(R.id.zoneTV)
        var xTV: TextView = itemView.findViewById(R.id.xTV)
        var yTV: TextView = itemView.findViewById(R.id.yTV)

        /**
         * Runs on every bind and sets the listeners again each time. This replaces those left on a
         * recycled holder, so no row keeps callbacks from its previous point.
         */
        fun setDetail(position: Int) {
            // The shown number is 1-based: position 0 is displayed as "1".
            numberTV.text = (position + 1).toString()
            val latLng = latLngList[position]
            // convert can return null. In that case the zone, x and y fields all show "-" rather
            // than keeping text from an earlier bind.
            val parts = UTMCoordinateFormatter.convert(latLng.latitude, latLng.longitude)
            zoneTV.text = parts?.let { UTMCoordinateFormatter.zoneDesignator(mContext, latLng.latitude, it.zone) } ?: "-"
            xTV.text = parts?.easting ?: "-"
            yTV.text = parts?.northing ?: "-"

            // The click reads adapterPosition at click time instead of using the bound position. A
            // drag or a removal can shift rows without rebinding this holder, which would make the
            // bound position stale.
            ItemCV.setOnClickListener {
                val p = adapterPosition
                // NO_POSITION is returned while the holder is being removed or a layout update is
                // pending. The click is then dropped, because indexing latLngList with it would
                // throw.
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClick(m, p)
            }

            removeLL.setOnClickListener {
                // Removal does not happen on the first tap. SelectListener.onMyClickRemove is
                // called only if the user confirms the dialog.
                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setTitle(activity.resources.getString(R.string.alert))
                alertDialog.setMessage(activity.resources.getString(R.string.alert_remove_data))
                alertDialog.setPositiveButton(activity.resources.getString(R.string.remove)) { dialog, which ->
                    val p = adapterPosition
                    if (p == RecyclerView.NO_POSITION) return@setPositiveButton
                    val m = latLngList[p]
                    itemClick.onMyClickRemove(m, p)
                }
                // A null listener means Cancel only dismisses the dialog, and no callback is made.
                alertDialog.setNegativeButton(activity.resources.getString(R.string.cancel), null)

                // show alert
                alertDialog.show()
            }
            editLL.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClickEdit(m, p)
            }
            copyLL.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClickCopy(m, p)
            }
            // A drag starts from this handle alone, and only while no modifier key is held
            // (metaState 0). The rest of the card stays free for plain clicks.
            moveLL.setOnTouchListener { _, event ->
                if (event.metaState == 0) {
                    helper.startDrag(this)
                }
                // Returning false leaves the touch unconsumed, so the handle's own touch handling
                // still runs.
                false
            }
        }
    }

    /**
     * Row that shows the raw latitude and longitude with no rounding or formatting.
     */
    inner class ViewHolderGEO(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ItemCV: CardView = itemView.findViewById(R.id.ItemCV)
        var removeLL: LinearLayout = itemView.findViewById(R.id.removeLL)
        var editLL: LinearLayout = itemView.findViewById(R.id.editLL)
        var copyLL: LinearLayout = itemView.findViewById(R.id.copyLL)
        var moveLL: LinearLayout = itemView.findViewById(R.id.moveLL)

        var numberTV: TextView = itemView.findViewById(R.id.numberTV)
        var latTV: TextView = itemView.findViewById(R.id.latTV)
        var lngTV: TextView = itemView.findViewById(R.id.lngTV)

        fun setDetail(position: Int) {
            numberTV.text = (position + 1).toString()
            // Double.toString prints the shortest exact form. For example, 13.75 shows as "13.75",
            // but a magnitude below 0.001, such as 0.0001, shows as "1.0E-4".
            latTV.text = latLngList[position].latitude.toString()
            lngTV.text = latLngList[position].longitude.toString()

            ItemCV.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClick(m, p)
            }
            removeLL.setOnClickListener {
                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setTitle(activity.resources.getString(R.string.alert))
                alertDialog.setMessage(activity.resources.getString(R.string.alert_remove_data))
                alertDialog.setPositiveButton(activity.getString(R.string.remove)) { dialog, which ->
                    val m = latLngList[position]
                    itemClick.onMyClickRemove(m, position)
                }
                alertDialog.setNegativeButton(activity.resources.getString(R.string.cancel), null)

                // show alert
                alertDialog.show()
            }
            editLL.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClickEdit(m, p)
            }
            copyLL.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClickCopy(m, p)
            }
            moveLL.setOnTouchListener { _, event ->
                if (event.metaState == 0) {
                    helper.startDrag(this)
                }
                false
            }
        }
    }

    /**
     * Row that shows the point in MGRS form, split into a zone/square label and separate easting
     * and northing values.
     */
    inner class ViewHolderMGRS(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ItemCV: CardView = itemView.findViewById(R.id.ItemCV)
        var removeLL: LinearLayout = itemView.findViewById(R.id.removeLL)
        var editLL: LinearLayout = itemView.findViewById(R.id.editLL)
        var copyLL: LinearLayout = itemView.findViewById(R.id.copyLL)
        var moveLL: LinearLayout = itemView.findViewById(R.id.moveLL)

        var numberTV: TextView = itemView.findViewById(R.id.numberTV)
        var zoneTV: TextView = itemView.findViewById(R.id.zoneTV)
        var xTV: TextView = itemView.findViewById(R.id.xTV)
        var yTV: TextView = itemView.findViewById(R.id.yTV)

        fun setDetail(position: Int) {
            numberTV.text = (position + 1).toString()
            // A new converter is created for each bind, so no converter state carries over between
            // rows.
            val gc = GeoCoordinateConverter()
            val mgrsPM: ModelMGRS = gc
                .latLon2MGRSModel(
                    latLngList[position].latitude,
                    latLngList[position].longitude
                )
            // The zone label joins longitudeZoneValue and digraphN with no separator, then adds a
            // space and digraph.
            zoneTV.text = mgrsPM.longitudeZoneValue.toString() + mgrsPM.digraphN + " " + mgrsPM.digraph
            xTV.text = mgrsPM.eastingValue.toString()
            yTV.text = mgrsPM.northingValue.toString()

            ItemCV.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClick(m, p)
            }

            removeLL.setOnClickListener {
                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setTitle(activity.resources.getString(R.string.alert))
                alertDialog.setMessage(activity.resources.getString(R.string.alert_remove_data))
                alertDialog.setPositiveButton(activity.resources.getString(R.string.remove)) { dialog, which ->
                    val m = latLngList[position]
                    itemClick.onMyClickRemove(m, position)
                }
                alertDialog.setNegativeButton(activity.resources.getString(R.string.cancel), null)

                // show alert
                alertDialog.show()
            }
            editLL.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClickEdit(m, p)
            }
            copyLL.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClickCopy(m, p)
            }
            moveLL.setOnTouchListener { _, event ->
                if (event.metaState == 0) {
                    helper.startDrag(this)
                }
                false
            }
        }
    }

    /**
     * Row that shows the point as a single geohash string.
     */
    inner class ViewHolderGeoHash(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var ItemCV: CardView = itemView.findViewById(R.id.ItemCV)
        var removeLL: LinearLayout = itemView.findViewById(R.id.removeLL)
        var editLL: LinearLayout = itemView.findViewById(R.id.editLL)
        var copyLL: LinearLayout = itemView.findViewById(R.id.copyLL)
        var moveLL: LinearLayout = itemView.findViewById(R.id.moveLL)

        var numberTV: TextView = itemView.findViewById(R.id.numberTV)
        var geoHashTV: TextView = itemView.findViewById(R.id.geoHashTV)

        fun setDetail(position: Int) {
            numberTV.text = (position + 1).toString()
            val g = GeoLocation(
                latLngList[position].latitude,
                latLngList[position].longitude
            )
            // The hash is computed from the current latitude and longitude on every bind and is
            // not cached, so an edited point shows its new hash after the next rebind.
            val geoHash = GeoFireUtils.getGeoHashForLocation(g)
            geoHashTV.text = geoHash

            ItemCV.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClick(m, p)
            }

            removeLL.setOnClickListener {
                val alertDialog = AlertDialog.Builder(activity)
                alertDialog.setTitle(activity.resources.getString(R.string.alert))
                alertDialog.setMessage(activity.resources.getString(R.string.alert_remove_data))
                alertDialog.setPositiveButton(activity.resources.getString(R.string.remove)) { dialog, which ->
                    val m = latLngList[position]
                    itemClick.onMyClickRemove(m, position)
                }
                alertDialog.setNegativeButton(activity.resources.getString(R.string.cancel), null)
                // show alert
                alertDialog.show()
            }
            editLL.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClickEdit(m, p)
            }
            copyLL.setOnClickListener {
                val p = adapterPosition
                if (p == RecyclerView.NO_POSITION) return@setOnClickListener
                val m = latLngList[p]
                itemClick.onMyClickCopy(m, p)
            }
            moveLL.setOnTouchListener { _, event ->
                if (event.metaState == 0) {
                    helper.startDrag(this)
                }
                false
            }
        }
    }

    /**
     * The layout is chosen from typeHolder, not from the viewType argument. This when block must
     * list the same cases as getItemViewType so the holder class matches the view type
     * RecyclerView files it under.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (typeHolder) {
            "MGRS" -> ViewHolderMGRS(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.custom_listview_data_infomation_manage_mgrs,
                    parent,
                    false
                )
            )
            "UTM" -> ViewHolderUTM(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.custom_listview_data_infomation_manage_utm,
                    parent,
                    false
                )
            )
            "GEO" -> ViewHolderGEO(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.custom_listview_data_infomation_manage_geo,
                    parent,
                    false
                )
            )
            else -> ViewHolderGeoHash(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.custom_listview_data_infomation_manage_geohash,
                    parent,
                    false
                )
            )
        }

    }

    /**
     * Each cast holds because getItemViewType gives each typeHolder value its own view type, so
     * RecyclerView only hands back a holder made for the current typeHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // Each format maps to a distinct view type, with geohash as 0 for any unrecognised
        // typeHolder. Because the types differ, RecyclerView does not reuse a holder built for one
        // format when typeHolder changes and the list is refreshed.
        return when (typeHolder) {
            "MGRS" -> 1
            "UTM" -> 2
            "GEO" -> 3
            else -> 0
        }
    }

    /**
     * The cast for each case depends on onCreateViewHolder having built the holder class for the
     * same typeHolder. If typeHolder changes without a refresh, the cast can throw
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (typeHolder) {
            "MGRS" -> (holder as ViewHolderMGRS).setDetail(position)
            "UTM" -> (holder as ViewHolderUTM).setDetail(position)
            "GEO" -> (holder as ViewHolderGEO).setDetail(position)
            else -> (holder as ViewHolderGeoHash).setDetail(position)
        }
    }

    /**
     * Row count is the live size of latLngList, so an empty list shows no rows and no holders are
     * created.
     */
    override fun getItemCount(): Int {
        return latLngList.size
    }

    /**
     * Callbacks to the hosting screen. Each receives the point and its position in latLngList at
     * the time of the action, and the implementer is responsible for changing the list and
     * notifying the adapter.
     */
    interface SelectListener {
        fun onMyClickRemove(m: LatLng, position: Int)
        fun onMyClickEdit(m: LatLng, position: Int)
        fun onMyClickCopy(m: LatLng, position: Int)
        fun onMyClick(m: LatLng, position: Int)
        fun onMove(m: LatLng, position: Int)
    }

}

/*
 * Four dialogs let the user add a point to, or edit one point in, a caller-owned list of LatLng,
 * entered as latitude/longitude, UTM, MGRS or Geohash. A null index means add and a non-null index
 * means edit that element. Each dialog fills its fields when editing, checks input on OK, converts
 * it back to a LatLng and changes the list in place. It then passes that same list to
 * SelectListener.onMyClick and dismisses itself. The UTM and MGRS dialogs call setZone to fill a
 * zone spinner, whose choice goes into the shared zoneSelect field that their OK handlers read.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.firebase.geofire.core.GeoHash
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.CustomSpinnerAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.google.android.gms.maps.model.LatLng

object DialogAddEditCoordinate {


    /**
     * Written only by the spinner listener built in setZone and read only when the UTM and MGRS OK
     * handlers build their conversion string. Because it lives on the singleton, it keeps the last
     * label any zone spinner reported, even across separate dialogs.
     */
    var zoneSelect = ""

    /**
     * Lat/lng entry dialog. When index is non-null it must be a valid position in latLngs, because
     * latLngs[index] is read right away to fill the fields.
     */
    fun dialogAddEditDataGEO(
        activity: Activity,
        latLngs: ArrayList<LatLng>,
        index: Int?,
        listener: SelectListener
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.dialog_add_edit_data_geo)
        // Called after setContentView so the dialog spans the screen width while its height
        // follows the content. The transparent window background lets the layout's own background
        // show.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
        val okTV = dialog.findViewById<TextView>(R.id.okTV)
        val closeLL = dialog.findViewById<LinearLayout>(R.id.closeLL)
        val latEdt = dialog.findViewById<EditText>(R.id.latEdt)
        val lngEdt = dialog.findViewById<EditText>(R.id.lngEdt)
        val okLL = dialog.findViewById<LinearLayout>(R.id.okLL)
        if (index == null) {
            titleTV.text = activity.getString(R.string.add_coordinates)
            okTV.text = activity.getString(R.string.add)
        } else {
            titleTV.text = activity.getString(R.string.edit_data)
            okTV.text = activity.getString(R.string.save_edit)
            latEdt.setText(latLngs[index].latitude.toString())
            lngEdt.setText(latLngs[index].longitude.toString())
        }
        okLL.setOnClickListener {

            // The checks run in order and stop at the first failure. The error is shown on that
            // field, the handler returns, the dialog stays open and the list is unchanged.
            if (latEdt.text.toString().isEmpty()) {
                InputError.show(latEdt, "${activity.getString(R.string.please_enter)} latitude")
                return@setOnClickListener
            }
            if (lngEdt.text.toString().isEmpty()) {
                InputError.show(lngEdt, "${activity.getString(R.string.please_enter)} longitude")
                return@setOnClickListener
            }
            val newLat = try {
                latEdt.text.toString().toDouble()
            } catch (e: Exception) {
                InputError.show(latEdt, activity.getString(R.string.alert_fail_please_try_again))
                return@setOnClickListener
            }
            val newLng = try {
                lngEdt.text.toString().toDouble()
            } catch (e: Exception) {
                InputError.show(lngEdt, activity.getString(R.string.alert_fail_please_try_again))
                return@setOnClickListener
            }

            // Both bounds are inclusive, so 90 and -180 are accepted while 90.0001 or -180.5 are
            // rejected.
            if (newLat > 90 || newLat < -90) {
                InputError.show(latEdt, activity.getString(R.string.latitude_must_be))
                return@setOnClickListener
            }
            if (newLng > 180 || newLng < -180) {
                InputError.show(lngEdt, activity.getString(R.string.longitude_must_be))
                return@setOnClickListener
            }

            // The caller's list is changed directly. Nothing is copied, and the same instance goes
            // to the listener.
            if (index == null) {
                latLngs.add(LatLng(newLat, newLng))
            } else {
                latLngs[index] = LatLng(newLat, newLng)
            }

            listener.onMyClick(latLngs)
            dialog.dismiss()
        }
        closeLL.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }


    /**
     * UTM entry dialog. The zone is picked from the spinner and X/Y are typed in as easting and
     * northing.
     */
    fun dialogAddEditDataUTM(
        activity: Activity,
        latLngs: ArrayList<LatLng>,
        index: Int?,
        listener: SelectListener
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.dialog_add_edit_data_utm)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
        val okTV = dialog.findViewById<TextView>(R.id.okTV)
        val closeLL = dialog.findViewById<LinearLayout>(R.id.closeLL)
        val zoneSP = dialog.findViewById<Spinner>(R.id.zoneSP)
        val xEdt = dialog.findViewById<EditText>(R.id.xEdt)
        val yEdt = dialog.findViewById<EditText>(R.id.yEdt)
        val okLL = dialog.findViewById<LinearLayout>(R.id.okLL)
        if (index == null) {
            titleTV.text = activity.getString(R.string.add_coordinates)
            okTV.text = activity.getString(R.string.add)
            // Passing null gives indexOf a result of -1, so no zone label is matched for
            // preselection.
            setZone(activity, zoneSP, null)
        } else {
            titleTV.text = activity.getString(R.string.edit_data)
            okTV.text = activity.getString(R.string.save_edit)
            // The stored point is converted to UTM to fill X and Y. The zone label is built as
            // longitudeZoneValue followed by digraph, and it must equal one of the setZone labels,
            // such as "33T", to be preselected.
            val m = GeoCoordinateConverter().latLon2UTMModel(
                latLngs[index].latitude,
                latLngs[index].longitude
            )
            xEdt.setText(m.eastingValue.toString())
            yEdt.setText(m.northingValue.toString())
            setZone(activity, zoneSP, m.longitudeZoneValue.toString() + m.digraph)
        }
        okLL.setOnClickListener {
            // X and Y are only checked for emptiness here. Any other bad content is left for the
            // converter to reject.
            if (xEdt.text.toString().isEmpty()) {
                InputError.show(xEdt, "${activity.getString(R.string.please_enter)} X")
                return@setOnClickListener
            }
            if (yEdt.text.toString().isEmpty()) {
                InputError.show(yEdt, "${activity.getString(R.string.please_enter)} Y")
                return@setOnClickListener
            }
            val newLatLng = try {
                // The converter receives "zone X Y" separated by spaces, for example "33T 500000
                // 4649776". Any exception it throws is shown as a toast with the exception text,
                // and the dialog stays open.
                GeoCoordinateConverter().utm2LatLon("$zoneSelect ${xEdt.text} ${yEdt.text}")
            } catch (e: Exception) {
                Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (index == null) {
                latLngs.add(LatLng(newLatLng[0], newLatLng[1]))
            } else {
                latLngs[index] = LatLng(newLatLng[0], newLatLng[1])
            }

            listener.onMyClick(latLngs)
            dialog.dismiss()

        }
        closeLL.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }


    /**
     * MGRS entry dialog. It adds a grid-square field between the zone and X/Y.
     */
    fun dialogAddEditDataMGRS(
        activity: Activity,
        latLngs: ArrayList<LatLng>,
        index: Int?,
        listener: SelectListener
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.dialog_add_edit_data_mgrs)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)


        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
        val okTV = dialog.findViewById<TextView>(R.id.okTV)
        val closeLL = dialog.findViewById<LinearLayout>(R.id.closeLL)
        val zoneSP = dialog.findViewById<Spinner>(R.id.zoneSP)
        val gridSQEdt = dialog.findViewById<EditText>(R.id.gridSQEdt)
        val xEdt = dialog.findViewById<EditText>(R.id.xEdt)
        val yEdt = dialog.findViewById<EditText>(R.id.yEdt)
        val okLL = dialog.findViewById<LinearLayout>(R.id.okLL)
        if (index == null) {
            titleTV.text = activity.getString(R.string.add_coordinates)
            okTV.text = activity.getString(R.string.add)
            setZone(activity, zoneSP, "")
        } else {
            titleTV.text = activity.getString(R.string.edit_data)
            okTV.text = activity.getString(R.string.save_edit)
            // In edit mode the grid square comes from m.digraph, while the zone label is built
            // from longitudeZoneValue and digraphN.
            val m = GeoCoordinateConverter().latLon2MGRSModel(
                latLngs[index].latitude,
                latLngs[index].longitude
            )
            gridSQEdt.setText(m.digraph.toString())
            xEdt.setText(m.eastingValue.toString())
            yEdt.setText(m.northingValue.toString())
            setZone(activity, zoneSP, m.longitudeZoneValue.toString() + m.digraphN)
        }
        okLL.setOnClickListener {
            if (xEdt.text.toString().isEmpty()) {
                InputError.show(xEdt, "${activity.getString(R.string.please_enter)} X")
                return@setOnClickListener
            }
            if (yEdt.text.toString().isEmpty()) {
                InputError.show(yEdt, "${activity.getString(R.string.please_enter)} Y")
                return@setOnClickListener
            }


            // Conversion, the list update, the callback and dismiss all sit inside one try block.
            // A failed conversion therefore leaves the list unchanged and the dialog open.
            try {
                // The converter receives "zone gridSquare X Y" separated by single spaces.
                val newLatLng = GeoCoordinateConverter().mgrs2LatLon(
                    "${zoneSelect} ${gridSQEdt.text} ${xEdt.text} ${yEdt.text}"
                )
                if (index == null) {
                    latLngs.add(LatLng(newLatLng[0], newLatLng[1]))
                } else {
                    latLngs[index] = LatLng(newLatLng[0], newLatLng[1])
                }

                listener.onMyClick(latLngs)
                dialog.dismiss()
            } catch (e: Exception) {

                Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show()
            }

        }
        closeLL.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Fills the spinner with zone labels, wires selection into zoneSelect and preselects zoneOld
     * when it is present.
     */
    fun setZone(activity: Activity, zoneSP: Spinner, zoneOld: String?) {
        val bandLetters = arrayListOf(
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "J",
            "K",
            "L",
            "M",
            "N",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X"
        )
        // This builds 20 bands × 60 numbers = 1200 labels, grouped by band: "1C".."60C", then
        // "1D".., ending at "60X". A label sits at bandIndex*60 + number-1. For example "33T" has
        // T at band index 15, giving 15*60 + 32 = 932.
        val zoneLeter = arrayListOf<String>()
        for (bandLetter in bandLetters) {
            for (number in 1..60) {
                zoneLeter.add("${number}${bandLetter}")
            }
        }
        // This is -1 for null, an empty string or any label not built above. -1 is then passed to
        // setSelection unchanged.
        val selectPos = zoneLeter.indexOf(zoneOld)

        zoneSP.adapter =
            CustomSpinnerAdapter(activity, R.layout.custom_spinner, zoneLeter)
        // Each selection the spinner reports overwrites zoneSelect with the matching label. This
        // is the only way the OK handlers learn the chosen zone.
        zoneSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, view: View?,
                position: Int, id: Long
            ) {
                zoneSelect = zoneLeter[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // This runs after the adapter and listener are set, so the index refers to the new label
        // list.
        zoneSP.setSelection(selectPos)
    }


    /**
     * Geohash entry dialog. It encodes the stored point for editing and decodes the typed hash on
     * OK.
     */
    fun dialogAddEditDataGeoHash(
        activity: Activity,
        latLngs: ArrayList<LatLng>,
        index: Int?,
        listener: SelectListener
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.dialog_add_edit_data_geohash)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
        val okTV = dialog.findViewById<TextView>(R.id.okTV)
        val closeLL = dialog.findViewById<LinearLayout>(R.id.closeLL)
        val geoHashEdt = dialog.findViewById<EditText>(R.id.geoHashEdt)
        val okLL = dialog.findViewById<LinearLayout>(R.id.okLL)
        if (index == null) {
            titleTV.text = activity.getString(R.string.add_coordinates)
            okTV.text = activity.getString(R.string.add)
        } else {
            titleTV.text = activity.getString(R.string.edit_data)
            okTV.text = activity.getString(R.string.save_edit)
            // The hash comes from GeoFireUtils with its default precision. Decoding it later gives
            // back a nearby point, not necessarily the exact stored coordinates.
            val hash = GeoFireUtils.getGeoHashForLocation(
                GeoLocation(
                    latLngs[index].latitude,
                    latLngs[index].longitude
                )
            )
            geoHashEdt.setText(hash)
        }
        okLL.setOnClickListener {
            if (geoHashEdt.text.toString().isEmpty()) {
                InputError.show(geoHashEdt, "${activity.getString(R.string.please_enter)} Geohash")
                return@setOnClickListener
            }
            try {
                // locationFromHash is called on the text exactly as typed. Any exception it
                // throws, together with the list update, falls into the catch, so the list stays
                // unchanged and a toast shows the error.
                val location = GeoHash.locationFromHash(geoHashEdt.text.toString())
                if (index == null) {
                    latLngs.add(LatLng(location.latitude, location.longitude))
                } else {
                    latLngs[index] = LatLng(location.latitude, location.longitude)
                }
                listener.onMyClick(latLngs)
                dialog.dismiss()
            } catch (e: Exception) {
                Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show()
            }
        }
        closeLL.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }


    /**
     * Callback fired after a successful add or edit. It receives the same list instance the dialog
     * was given, already changed.
     */
    interface SelectListener {
        fun onMyClick(m: ArrayList<LatLng>)
    }

}

package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.DialogDataInfomationBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.COORDINATE_TYPES
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.addCoordinate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.bindCoordinateTabs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.bindCoordinateList
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.coordinatesText
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.copyText

/**
 * Dialog that lists the points of a saved measure in GEO, UTM, MGRS or GeoHash form (one tab
 * each). Points can be added, edited, removed and reordered on a copy of the list; OK hands the
 * edited copy to the listener, close drops it.
 */
class DialogDataInfo(
    activity: Activity,
    mMap: GoogleMap,
    latLngs: ArrayList<LatLng>,
    listener: SelectListener
) {
    interface SelectListener {
        fun onMyClick(m: ArrayList<LatLng>)
    }

    init {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DialogDataInfomationBinding.inflate(activity.layoutInflater)
        dialog.setContentView(binding.root)
        dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val list = ArrayList(latLngs)
        val adapter = bindCoordinateList(activity, mMap, binding.dataRCV, list, COORDINATE_TYPES[0]) {}
        bindCoordinateTabs(binding.tabTL, binding.dataRCV, adapter)
        binding.addItemCV.setOnClickListener { addCoordinate(activity, list, adapter) {} }
        binding.copyLL.setOnClickListener { copyText(activity, coordinatesText(activity, list, adapter.typeHolder)) }
        binding.okLL.setOnClickListener {
            listener.onMyClick(list)
            dialog.dismiss()
        }
        binding.closeLL.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}

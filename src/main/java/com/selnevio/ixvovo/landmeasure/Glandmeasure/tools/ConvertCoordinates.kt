/*
 * One latLngs list backs the adapter, the add action and the copy and share text, while
 * adapter.typeHolder holds the format of the selected tab. Copy and share both build their text
 * with coordinatesText from that list and type, so they match what the list shows.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.tools

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityConvertCoordinatesBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.COORDINATE_TYPES
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.addCoordinate
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.bindCoordinateList
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.bindCoordinateTabs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.coordinatesText
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.copyText

/**
 * Coordinate converter: points are entered in one format (GEO, UTM, MGRS or Geohash) and the list
 * is shown, copied or shared in the format of the chosen tab.
 */
class ConvertCoordinates : BaseActivity() {
    private lateinit var binding: ActivityConvertCoordinatesBinding
    private val latLngs = ArrayList<LatLng>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConvertCoordinatesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The list starts in the first of COORDINATE_TYPES; the trailing lambdas here are empty,
        // so nothing else reacts to list changes on this screen.
        val adapter = bindCoordinateList(this, null, binding.dataRCV, latLngs, COORDINATE_TYPES[0]) {}
        // The tabs are bound to the same adapter whose typeHolder the copy and share text read.
        bindCoordinateTabs(binding.tabTL, binding.dataRCV, adapter)
        binding.addItemCV.setOnClickListener { addCoordinate(this, latLngs, adapter) {} }
        binding.copyCV.setOnClickListener { copyText(this, coordinatesText(this, latLngs, adapter.typeHolder)) }
        binding.shareCV.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, coordinatesText(this, latLngs, adapter.typeHolder))
            // A null title leaves the chooser's heading to the system.
            startActivity(Intent.createChooser(intent, null))
        }
        // Both back controls close the screen.
        binding.backLL.setOnClickListener { finish() }
        binding.backCV.setOnClickListener { finish() }
    }
}

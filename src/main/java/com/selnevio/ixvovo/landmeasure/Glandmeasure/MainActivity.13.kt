package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.maps.android.SphericalUtil
import com.google.openlocationcode.OpenLocationCode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class MainActivity : BaseMapMain(), OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener , LocationListener , View.OnTouchListener {

    lateinit var contentMain: ContentMainBinding

    /**
     * Fills the detail bottom sheet for the item returned by getModelOnClick(). latLng is the
     * tapped coordinate; when it is null, the coordinate row falls back to the centre of the
     * item's points.
     */
    private fun showDetailData(latLng: LatLng?) {
        mBottomDetail.state = BottomSheetBehavior.STATE_COLLAPSED
        mBottomMenu.state = BottomSheetBehavior.STATE_HIDDEN
        // Both calls reset the scroll, so each newly opened item starts at the top instead of
        // where the previous one was left.
        contentMain.contentDataDetailBottomSheet.detailBSh.fullScroll(View.FOCUS_UP)
        contentMain.contentDataDetailBottomSheet.detailBSh.scrollTo(0, 0)
        val latLngs: ArrayList<LatLng> =
                convertStringToLatLngOfRemem(getModelOnClick().dataLatLng)

        contentMain.contentDataDetailBottomSheet.nameTV.text = getModelOnClick().name

        val modelGroup = getFunctionGroup().getdataModelByGroupId(getModelOnClick().groupId)

        contentMain.contentDataDetailBottomSheet.groupNameTV.apply {
            // An empty or null group colour shows the gray icon and the "no group" text. Any other
            // value must be a format Color.parseColor accepts, such as "#RRGGBB", or parseColor
            // throws.
            text = if (modelGroup?.groupColor == null || modelGroup.groupColor.isNullOrEmpty()) {
                contentMain.contentDataDetailBottomSheet.iconGroupIV.setColorFilter(
                        resources.getColor(R.color.colorGray))
                getString(R.string.no_group)
            } else {
                contentMain.contentDataDetailBottomSheet.iconGroupIV.setColorFilter(
                        Color.parseColor(modelGroup.groupColor))
                modelGroup.groupName
            }
        }

        if (getModelOnClick().detail.isNullOrEmpty()) {
            contentMain.contentDataDetailBottomSheet.descTV.visibility = View.GONE
        } else {
            contentMain.contentDataDetailBottomSheet.descTV.visibility = View.VISIBLE
            contentMain.contentDataDetailBottomSheet.descTV.text = getModelOnClick().detail
        }
        contentMain.contentDataDetailBottomSheet.codeTV.apply {
            text = if (getModelOnClick().code.isNullOrEmpty()) {
                getString(R.string.no_code)
            } else {
                getModelOnClick().code
            }
        }

        // Every coordinate format below (decimal, DMS, UTM, MGRS, geohash, plus code) is derived
        // from this one centre point.
        val centerPoint = getPolygonCenterPoint(latLngs)
        val latLon2MGRSModel = GeoCoordinateConverter().latLon2MGRSModel(centerPoint.latitude,
                centerPoint.longitude
        )

        contentMain.contentDataDetailBottomSheet.latLngTV.text =
                centerPoint.latitude.toString() + ", " + centerPoint.longitude

        val latLngDMS = GeoCoordinateConverter.getInstance().convertToDMS(centerPoint.latitude, centerPoint.longitude)

        contentMain.contentDataDetailBottomSheet.latLngDMSTV.text = latLngDMS.toString()

        contentMain.contentDataDetailBottomSheet.utmTV.text = UTMCoordinateFormatter.format(this ,centerPoint.latitude, centerPoint.longitude)

        // The MGRS text is built as zone plus band, then digraph, easting and northing, separated
        // by spaces.
        contentMain.contentDataDetailBottomSheet.mgrsTV.text = latLon2MGRSModel.longitudeZoneValue + latLon2MGRSModel.digraphN + " " +
                 latLon2MGRSModel.digraph + " " + latLon2MGRSModel.eastingValue + " " + latLon2MGRSModel.northingValue

        val hash: String = GeoFireUtils.getGeoHashForLocation(
                GeoLocation(centerPoint?.latitude!!, centerPoint?.longitude!!))

        contentMain.contentDataDetailBottomSheet.geohashTV.text = hash

        contentMain.contentDataDetailBottomSheet.plusCodesTV.text = OpenLocationCode.encode(centerPoint?.latitude!!, centerPoint.longitude).toString()

        // A stored location name is used as is. Otherwise a placeholder is shown and the lookup
        // callback replaces it whenever it finishes.
        if (getModelOnClick().locationName.isNullOrEmpty()) {
            contentMain.contentDataDetailBottomSheet.locationTV.text = getString(R.string.loading)
            MyLocation.getPlaceName(this, centerPoint.latitude, centerPoint.longitude, object : MyLocation.SelectListener {
                override fun onFinish(name: String) {
                    contentMain.contentDataDetailBottomSheet.locationTV.text = name
                }
            })
        } else {
            contentMain.contentDataDetailBottomSheet.locationTV.text = getModelOnClick().locationName
        }

        // createDate is read as epoch milliseconds, so toLong throws on a non-numeric value. The
        // pattern is formatted in the device's default locale and time zone.
        val simpleDate = SimpleDateFormat("d MMM yyyy HH:mm:ss")
        contentMain.contentDataDetailBottomSheet.createDateBottomTV.text =
                simpleDate.format(Date(getModelOnClick().createDate.toLong()))

        // Area items show the area and length rows, length items show only length, and all other
        // types show the GEO row with the item's own symbol.
        if (getModelOnClick().markType == getMARK_TYPE_AREA()) {
            val myOptions = RequestOptions()
                    .centerCrop()

            // Disk and memory caching are both off, so the drawable is decoded again each time the
            // sheet opens.
            Glide.with(this)
                    .asBitmap()
                    .apply(myOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(R.drawable.ic_polygon_black)
                    .into(contentMain.contentDataDetailBottomSheet.symbolIV)

            contentMain.contentDataDetailBottomSheet.layoutAreaCalDetailLL.visibility = View.VISIBLE
            contentMain.contentDataDetailBottomSheet.layoutLengthCalDetailLL.visibility = View.VISIBLE
            contentMain.contentDataDetailBottomSheet.layoutGEODetailLL.visibility = View.GONE
        } else if (getModelOnClick().markType == getMARK_TYPE_LENGTH()) {
            val myOptions = RequestOptions()
                    .centerCrop()

            Glide.with(this)
                    .asBitmap()
                    .apply(myOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .load(R.drawable.ic_polyline_black)
                    .into(contentMain.contentDataDetailBottomSheet.symbolIV)


            contentMain.contentDataDetailBottomSheet.layoutAreaCalDetailLL.visibility = View.GONE
            contentMain.contentDataDetailBottomSheet.layoutLengthCalDetailLL.visibility = View.VISIBLE
            contentMain.contentDataDetailBottomSheet.layoutGEODetailLL.visibility = View.GONE
        } else {
            contentMain.contentDataDetailBottomSheet.apply {
                val myOptions = RequestOptions()
                        .centerCrop()

                // Inside apply, this is the binding, so the Glide context is qualified as the
                // activity. A symbol that fails to load shows the red point icon.
                Glide.with(this@MainActivity)
                        .asBitmap()
                        .apply(myOptions)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .error(R.drawable.ic_point_red)
                        .load(getModelOnClick().symbol)
                        .into(symbolIV)

                layoutAreaCalDetailLL.visibility = View.GONE
                layoutLengthCalDetailLL.visibility = View.GONE
                layoutGEODetailLL.visibility = View.VISIBLE
            }
        }

        contentMain.contentDataDetailBottomSheet.lengthDetailTV.text =
                calculateLength(this, markType, latLngs)


        // The area is computed for every type. SphericalUtil.computeArea gives square metres and
        // returns 0 for fewer than three points, e.g. for a single point.
        contentMain.contentDataDetailBottomSheet.areaSizeDetailTV.text =
                calculateArea(this, SphericalUtil.computeArea(latLngs))

        // The tapped coordinate takes priority over the centre point for the switchable coordinate
        // row.
        var latLngDetail: LatLng? = latLng ?: centerPoint

        if (latLngDetail != null) {
            contentMain.contentDataDetailBottomSheet.coordinateTitleTV.text = "GEO"
            contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                    latLngDetail?.latitude.toString() + " " + latLngDetail?.longitude

            // onSelect matches these titles by exact string, so a renamed title here needs the
            // same change there.
            contentMain.contentDataDetailBottomSheet.coordinateSelectDetailRL.setOnClickListener {
                val arrData = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
                arrData.add(BottomSheetMenu.ModelMenuBottomSheet("GEO", "", R.drawable.ic_point_black))
                arrData.add(BottomSheetMenu.ModelMenuBottomSheet("UTM", "", R.drawable.ic_point_black))
                arrData.add(BottomSheetMenu.ModelMenuBottomSheet("MGRS", "", R.drawable.ic_point_black))
                arrData.add(BottomSheetMenu.ModelMenuBottomSheet("Geohash", "", R.drawable.ic_point_black))

                // this is the activity here, because a Kotlin lambda does not rebind this.
                BottomSheetMenu(this, arrData, null,
                        object : BottomSheetMenu.SelectListener {
                            override fun onCoordinateAreaClick(typeCoord: Int) {

                            }

                            override fun onSelect(data: BottomSheetMenu.ModelMenuBottomSheet) {
                                if (data.title.equals("GEO")) {
                                    contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                                            latLngDetail?.latitude.toString() + " " + latLngDetail?.longitude
                                } else if (data.title.equals("UTM")) {
                                    contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                                             UTMCoordinateFormatter.format(this@MainActivity ,latLngDetail!!.latitude, latLngDetail!!.longitude)
                                } else if (data.title.equals("MGRS")) {
                                    val latLon2MGRSModel = latLngDetail?.latitude?.let {
                                        latLngDetail?.longitude?.let { it1 ->
                                            GeoCoordinateConverter().latLon2MGRSModel(it,
                                                    it1
                                            )
                                        }
                                    }

                                    contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                                            latLon2MGRSModel?.longitudeZoneValue + latLon2MGRSModel?.digraphN + " " +
                                                     latLon2MGRSModel?.digraph + latLon2MGRSModel?.eastingValue + " " + latLon2MGRSModel?.northingValue
                                } else if (data.title.equals("Geohash")) {
                                    val hash = latLngDetail?.latitude?.let {
                                        latLngDetail?.longitude?.let { it1 ->
                                            GeoFireUtils.getGeoHashForLocation(GeoLocation(
                                                    it,
                                                    it1
                                            ))
                                        }
                                    } as String

                                    contentMain.contentDataDetailBottomSheet.coordinateDetailTV.text =
                                            hash
                                }
                            }
                        })
            }
        }

        // Uses the model's own mark type and the same point list that the text fields were built
        // from.
        setEventBottomDetail(getModelOnClick().markType, latLngs)

        // Each row copies the text currently displayed. While the place lookup is pending, that is
        // the loading placeholder.
        contentMain.contentDataDetailBottomSheet.layoutLocationLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.locationTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutGEOLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.latLngTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutGEODMSLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.latLngDMSTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutUTMLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.utmTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutMGRSLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.mgrsTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutGeohashLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.geohashTV.text.toString())
        }

        contentMain.contentDataDetailBottomSheet.layoutPlusCodesLL.setOnClickListener {
            copyToClipboard(this, contentMain.contentDataDetailBottomSheet.plusCodesTV.text.toString())
        }

        // The extended data list is set before the shape is drawn from the same points.
        setExtendedDataAdap()
        drawDetail(latLngs)

        // The native ad is loaded only for users without a purchase.
        if (!isPurchases(this)) {
            refreshAd(contentMain.contentDataDetailBottomSheet.layoutAdsNativeCV)
        }
    }
}

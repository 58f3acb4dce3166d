package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.firebase.geofire.GeoFireUtils
import com.firebase.geofire.GeoLocation
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.MenuAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.DataInfo
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.GeoCoordinateConverter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.convert.UTMCoordinateFormatter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.SphericalUtil
import com.google.openlocationcode.OpenLocationCode

/**
 * Screen that shows a map with the current shape and a draft bottom sheet describing it. It
 * receives map, touch, Google API client and location callbacks.
 */
class MainActivity : BaseMapMain(), View.OnTouchListener, OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {

    private lateinit var contentMain: ContentMainBinding
    /**
     * Points of the current shape. The info sheet and both menus read it directly.
     */
    private var latLngs = ArrayList<LatLng>()
    /**
     * Mark type handed unchanged to the menus and may stay null.
     */
    private var markType: String? = null

    // Fills the coordinate info sheet for the center of the current shape and wires its copy buttons and menus.
    private fun setMeasureInfoBottom() {
        // With no points the coordinate card is hidden, but the toggle, copy buttons and menus
        // below are still wired.
        if (latLngs.isEmpty()) {
            contentMain.contentDataDetailDraftBottomSheet.layoutInfoCoordinateCV.visibility =
                View.GONE
        } else {
            contentMain.contentDataDetailDraftBottomSheet.layoutInfoCoordinateCV.visibility =
                View.VISIBLE
            // The !! below throws if no center point is returned, so this branch relies on latLngs
            // being non-empty.
            val polygonPointCenter = getPolygonCenterPoint(latLngs)
            val myMgr = GeoCoordinateConverter().latLon2MGRSModel(
                polygonPointCenter!!.latitude,
                polygonPointCenter!!.longitude
            )
            val hash = GeoFireUtils.getGeoHashForLocation(
                GeoLocation(
                    polygonPointCenter!!.latitude,
                    polygonPointCenter!!.longitude
                )
            )
            // The loading text stays until onFinish replaces it with the place name. Copying the
            // place before then copies the loading text.
            contentMain.contentDataDetailDraftBottomSheet.locationDraftTV.text =
                getString(R.string.loading)
            MyLocation.getPlaceName(
                this, polygonPointCenter.latitude,
                polygonPointCenter.longitude, object : MyLocation.SelectListener {
                    override fun onFinish(name: String) {
                        contentMain.contentDataDetailDraftBottomSheet.locationDraftTV.text =
                            name
                    }
                }
            )

            contentMain.contentDataDetailDraftBottomSheet.latLngDraftTV.text =
                "${polygonPointCenter.latitude} ,${polygonPointCenter.longitude}"
            contentMain.contentDataDetailDraftBottomSheet.latLngDMSDraftTV.text =
                GeoCoordinateConverter.getInstance()
                    .convertToDMS(polygonPointCenter.latitude, polygonPointCenter.longitude)
                    .toString()
            // The MGRS text is the zone number joined to digraphN, then digraph, easting and
            // northing, separated by spaces.
            contentMain.contentDataDetailDraftBottomSheet.mgrsDraftTV.text =
                "${myMgr.longitudeZoneValue}${myMgr.digraphN} ${myMgr.digraph} ${myMgr.eastingValue} ${myMgr.northingValue}"
            contentMain.contentDataDetailDraftBottomSheet.utmDraftTV.text =
                UTMCoordinateFormatter.format(
                    this,
                    polygonPointCenter.latitude,
                    polygonPointCenter.longitude
                )
            contentMain.contentDataDetailDraftBottomSheet.geohashDraftTV.text =
                hash.toString()
            // The Plus Code is encoded at the library's default code length.
            contentMain.contentDataDetailDraftBottomSheet.plusCodesDraftTV.text =
                OpenLocationCode.encode(
                    polygonPointCenter.latitude,
                    polygonPointCenter.longitude
                ).toString()
        }
        // Every call resets the details section to collapsed with the down arrow, because the
        // toggle below decides what to do by reading the current visibility.
        contentMain.contentDataDetailDraftBottomSheet.hideCoordinateInfoIV.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black)
        contentMain.contentDataDetailDraftBottomSheet.layoutCoordinatesInfoLL.visibility = View.GONE
        contentMain.contentDataDetailDraftBottomSheet.hideCoordinateInfoLL.setOnClickListener {
            if (contentMain.contentDataDetailDraftBottomSheet.layoutCoordinatesInfoLL.visibility == View.GONE) {
                contentMain.contentDataDetailDraftBottomSheet.hideCoordinateInfoIV.setBackgroundResource(
                    R.drawable.ic_baseline_keyboard_arrow_up_black
                )
                contentMain.contentDataDetailDraftBottomSheet.layoutCoordinatesInfoLL.visibility =
                    View.VISIBLE
                    // A new DataInfo is built each time the section is expanded. Its onDraw clears
                    // the current drawing and draws the given points as a marker, a line or a
                    // polygon.
                    DataInfo(
                        this,
                        mMap,
                        latLngs,
                        contentMain.contentDataDetailDraftBottomSheet,
                        object : DataInfo.SelectListener {
                            override fun onDraw(
                                latLngs: ArrayList<LatLng>,
                                mapDataInfo: com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.MssDataInfoBinding
                            ) {
                                // recordId is read before reClick() runs and is handed to
                                // confirmFormDraw at the end, so the form gets the id as it was
                                // before this redraw.
                                val oldRecord = recordId
                                reClick()
                                imgOVMapDraww.setImageResource(R.drawable.cover_bg)
                                selectDraw(latLngs.size)
                                // The fill is ARGB: alpha 0x55 is about 33% opaque, over pure
                                // green.
                                polyDraw = PolygonOptions().strokeColor(Color.RED)
                                    .fillColor(0x5500ff00).addAll(latLngs)
                                // A single point gets only a marker, with no length, area or QR
                                // code.
                                if (latLngs.size == 1) {
                                    markerDraw =
                                        MarkerOptions().position(latLngs[0]).title(getString(R.string.area))
                                            .icon(
                                                bitmapDescriptorFromVector(
                                                    this@MainActivity,
                                                    R.drawable.ic_blue_marker
                                                )
                                            )
                                } else {
                                    customMarkerDraw(latLngs)
                                    // line holds the same points as latLngs, and the length or
                                    // area below is computed from it.
                                    line = polyDraw.points

                                    for (item in latLngs) {
                                        // Vertex markers are added only while count3 is below 100.
                                        // count3 is not reset in this method, so that cap carries
                                        // over from earlier draws, not per shape.
                                        if (count3 < 100) {
                                            // Exactly two points are always a line. Their vertex
                                            // markers carry the line title and do not advance
                                            // line2.
                                            if (latLngs.size == 2) {
                                                markerDraw =
                                                    MarkerOptions().position(item)
                                                        .title(getString(R.string.line))
                                                        .icon(
                                                            bitmapDescriptorFromVector(
                                                                this@MainActivity,
                                                                R.drawable.ic_ari_mark,
                                                                resources.getColor(R.color.red)
                                                            )
                                                        )
                                                info = markerDraw
                                                count3 += 1
                                                count += 1
                                                myMarker =
                                                    mMap!!.addMarker(info)
                                            } else {
                                                markerDraw =
                                                    MarkerOptions().position(item)
                                                        .icon(
                                                            bitmapDescriptorFromVector(
                                                                this@MainActivity,
                                                                R.drawable.ic_ari_mark,
                                                                resources.getColor(R.color.red)
                                                            )
                                                        )
                                                info = markerDraw
                                                count3 += 1
                                                count += 1
                                                myMarker =
                                                    mMap!!.addMarker(info)
                                                // Only shapes with three or more points add to
                                                // line2, one per vertex marker placed.
                                                line2 = line2 + 1f
                                            }
                                        }
                                    }
                                    // The polygon path is taken only while line2 is above 200.
                                    // line2 grows by one per vertex marker in the loop above, is
                                    // never reset on the polygon path, and the line path below
                                    // sets it back to 0. Any other count is measured and exported
                                    // as a line.
                                    if (line2 > 200f) {
                                        temp = polyDraw.points[0].latitude
                                        temp2 = polyDraw.points[0].longitude
                                        if (temp == temp2) {
                                            // computeArea returns the spherical area enclosed by
                                            // the points in square metres. The conversions below
                                            // each start again from that metre value.
                                            setAreaM2Draw = SphericalUtil.computeArea(line)
                                            setAreaM2dDraw =
                                                SphericalUtil.computeArea(line) * 0.0002
                                                    .roundToHundredths()
                                            setAreaM2NgangDraw =
                                                (SphericalUtil.computeArea(line) * 0.0002).roundToHundredths() * 0.25
                                                    .roundToHundredths()
                                            setAreaM2HaDraw =
                                                (SphericalUtil.computeArea(line) * 0.0002).roundToHundredths() * 0.0625
                                                    .roundToHundredths()
                                            setAreaM2KmDraw =
                                                SphericalUtil.computeArea(line) * 0.000001
                                                    .roundToHundredths()
                                            setAreaM2MileDraw =
                                                SphericalUtil.computeArea(line) * 0.0000003861
                                                    .roundToHundredths()
                                            // The summary marker sits on the first vertex. The
                                            // nested LatLng values are just latLngs[0].
                                            markerDraw =
                                                MarkerOptions().position(
                                                    LatLng(
                                                        LatLng(
                                                            latLngs[0].latitude,
                                                            latLngs[0].longitude
                                                        ).latitude,
                                                        LatLng(
                                                            latLngs[0].latitude,
                                                            latLngs[0].longitude
                                                        ).longitude
                                                    )
                                                )
                                                    .title(getString(R.string.area)).icon(
                                                        bitmapDescriptorFromVector(
                                                            this@MainActivity,
                                                            R.drawable.ic_polygon_24,
                                                            resources.getColor(R.color.green)
                                                        )
                                                    )
                                            info = markerDraw
                                            myMarker =
                                                mMap!!.addMarker(info)
                                            // The last argument tags the QR payload with the shape
                                            // kind, "polygon" here and "line" on the other paths.
                                            setQRCode(latLngs, null, "polygon")
                                        } else {
                                            line2 = 0f
                                            markerDraw =
                                                MarkerOptions().position(
                                                    LatLng(
                                                        LatLng(
                                                            latLngs[0].latitude,
                                                            latLngs[0].longitude
                                                        ).latitude,
                                                        LatLng(
                                                            latLngs[0].latitude,
                                                            latLngs[0].longitude
                                                        ).longitude
                                                    )
                                                )
                                                    .title(getString(R.string.line)).icon(
                                                        bitmapDescriptorFromVector(
                                                            this@MainActivity,
                                                            R.drawable.ic_line_24,
                                                            resources.getColor(R.color.green)
                                                        )
                                                    )
                                            info = markerDraw
                                            myMarker =
                                                mMap!!.addMarker(info)
                                            // computeLength sums the great-circle lengths of the
                                            // segments in metres, without closing the ring. For
                                            // example, 2500 m gives 2.5 km and about 1.55 mi.
                                            setLengthMDraw =
                                                SphericalUtil.computeLength(line)
                                            setLengthKmDraw =
                                                SphericalUtil.computeLength(line) * 0.001
                                            setLengthMileDraw =
                                                SphericalUtil.computeLength(line) * 0.0006214
                                            tvAriMeterDraw.text =
                                                setLengthMDraw.formatLength()
                                            tvAriKiloMeterDraw.text =
                                                setLengthKmDraw.formatLength()
                                            tvAriMiledraw.text =
                                                setLengthMileDraw.formatLength()
                                            setQRCode(latLngs, null, "line")
                                        }
                                    } else {
                                        markerDraw =
                                            MarkerOptions().position(
                                                LatLng(
                                                    LatLng(
                                                        latLngs[0].latitude,
                                                        latLngs[0].longitude
                                                    ).latitude,
                                                    LatLng(
                                                        latLngs[0].latitude,
                                                        latLngs[0].longitude
                                                    ).longitude
                                                )
                                            ).title(
                                                getString(R.string.line)
                                            ).icon(
                                                bitmapDescriptorFromVector(
                                                    this@MainActivity,
                                                    R.drawable.ic_line_24,
                                                    resources.getColor(R.color.green)
                                                )
                                            )
                                        info = markerDraw
                                        myMarker =
                                            mMap!!.addMarker(info)
                                        setLengthMDraw =
                                            SphericalUtil.computeLength(line)
                                        setLengthKmDraw =
                                            SphericalUtil.computeLength(line) * 0.001
                                        setLengthMileDraw =
                                            SphericalUtil.computeLength(line) * 0.0006214
                                        tvAriMeterDraw.text =
                                            setLengthMDraw.formatLength()
                                        tvAriKiloMeterDraw.text =
                                            setLengthKmDraw.formatLength()
                                        tvAriMiledraw.text =
                                            setLengthMileDraw.formatLength()
                                        setQRCode(latLngs, null, "line")
                                    }
                                }
                                // This runs after every redraw, whatever the point count.
                                confirmFormDraw(oldRecord)

                            }
                        }
                    )
            } else {
                contentMain.contentDataDetailDraftBottomSheet.hideCoordinateInfoIV.setBackgroundResource(
                    R.drawable.ic_keyboard_arrow_down_black
                )
                contentMain.contentDataDetailDraftBottomSheet.layoutCoordinatesInfoLL.visibility =
                    View.GONE
            }
        }
        // Each copy button copies whatever its text view shows at the moment of the tap, not a
        // fresh value.
        contentMain.contentDataDetailDraftBottomSheet.copyPlaceDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.locationDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyGEODraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.latLngDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyGEODMSDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.latLngDMSDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyUTMDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.utmDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyMGRSDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.mgrsDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyGeohashDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.geohashDraftTV.text.toString()
            )
        }
        contentMain.contentDataDetailDraftBottomSheet.copyPlusCodesDraftIV.setOnClickListener {
            copyToClipboard(
                this,
                contentMain.contentDataDetailDraftBottomSheet.plusCodesDraftTV.text.toString()
            )
        }

        // The service menu is shown only when the current language is Thai, since its label and
        // description are fixed Thai strings.
        if (getCurrentLanguage().language == "th") {
            contentMain.contentDataDetailDraftBottomSheet.layoutMenuServiceDraftLL.visibility =
                View.VISIBLE
            setMenuServiceAdap(
                contentMain.contentDataDetailDraftBottomSheet.menuServiceDraftRCV,
                markType,
                latLngs
            )
        } else {
            contentMain.contentDataDetailDraftBottomSheet.layoutMenuServiceDraftLL.visibility =
                View.GONE
        }
        // The general menu is set up in every language and even when there are no points, with
        // markType passed through as it is, possibly null.
        setMenuAdap(
            contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV,
            markType,
            latLngs
        )
    }

    /**
     * Builds the one-entry service menu. Tapping it opens the job screen for the current mark type
     * and points.
     */
    private fun setMenuServiceAdap(
        menuRCV: RecyclerView,
        markType: String?,
        latLngs: ArrayList<LatLng>
    ) {
        val model = ArrayList<MenuAdapter.ModelMenu>()
        model.add(
            MenuAdapter.ModelMenu(
                "จ้างงาน",
                "จ้างงานตรงจุด รับงานตรงใจ",
                R.drawable.ic_business
            )
        )
        menuRCV.adapter =
            MenuAdapter(
                this,
                this,
                model,
                object : MenuAdapter.SelectListener {
                    override fun onMyClick(m: MenuAdapter.ModelMenu, position: Int) {
                        // The click is matched on the visible label, so this string must stay
                        // identical to the first field of the entry built above, or the tap does
                        // nothing.
                        if (m.name1 == "จ้างงาน") {
                            SingleDataMenu.glandJobs(this@MainActivity, markType, latLngs)
                        }
                    }

                })
        // A one-column vertical grid lays the entries out as a plain list.
        menuRCV.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false)
    }
}

package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.MenuAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.MultipleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Map screen that builds the per-shape action grid and routes each tapped action to SingleDataMenu
 * or MultipleDataMenu.
 */
class MainActivity : BaseMapMain(), View.OnTouchListener,
        OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private lateinit var binding: ActivityMainBinding
    lateinit var contentMain: ContentMainBinding
    /**
     * Fills menuRCV with the actions for one shape. markType picks the action set. latLngs are the
     * shape's vertices. Both are captured by the click listener below, so calling this again is
     * the way to give the grid a new shape. Calling it again also replaces the adapter.
     */
    private fun setMenuAdap(menuRCV: RecyclerView, markType: String, latLngs: ArrayList<LatLng>) {
        val menu = ArrayList<MenuAdapter.ModelMenu>()

        // The area menu is the largest set, with 22 entries. The volume, tree, in-area elevation,
        // contour, NDVI and 2D image actions appear only here.
        if (markType == getMARK_TYPE_AREA()) {
            menu.add(MenuAdapter.ModelMenu(getString(R.string.publish), getString(R.string.sell_rent), R.drawable.ic_commercial))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.share), "", R.drawable.ic_connect))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.sample_picture), "", R.drawable.ic_file_preview))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.ar_boundary), "", R.drawable.ic_ar_boundary))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_xls),
                    "",
                    R.drawable.ic_file_xls
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_pdf), "", R.drawable.ic_file_pdf))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_kml), "", R.drawable.ic_file_kml))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_geo_json),
                    "",
                    R.drawable.ic_geo_json
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.route), "", R.drawable.ic_directions_blue))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.coordinate_data),
                    "",
                    R.drawable.ic_info_outline_black
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.elevation), "", R.drawable.ic_wave_graph))
            val s1 = getString(R.string.elevation_in_area).toString()
            menu.add(MenuAdapter.ModelMenu(s1, "", R.drawable.ic_wave_graph))
            val s2 = getString(R.string.contour_line).toString()
            menu.add(MenuAdapter.ModelMenu(s2, "", R.drawable.ic_contour_map))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.calculate_cubic_meters), "", R.drawable.ic_cubic))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.calculate_trees), "", R.drawable.ic_view_grid))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.weather), "", R.drawable.ic_weather))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.rain_history),
                    "",
                    R.drawable.ic_rain_history
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.soil_data), "", R.drawable.ic_soil_data))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.calculate), "", R.drawable.ic_calculator_black))
            // "Camera" and "2D image" are literal labels rather than string resources, so they
            // read the same in every locale. The click dispatch below matches them by the same
            // literals, so both places must change together.
            menu.add(MenuAdapter.ModelMenu("Camera", "", R.drawable.ic_camera))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.ndvi), "", R.drawable.ic_ndvi_leaf))
            menu.add(MenuAdapter.ModelMenu("2D image", "", R.drawable.ic_rhomboid_shape))
        } else if (markType == getMARK_TYPE_LENGTH()) {
            menu.add(MenuAdapter.ModelMenu(getString(R.string.publish), getString(R.string.sell_rent), R.drawable.ic_commercial))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.share), "", R.drawable.ic_connect))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.sample_picture), "", R.drawable.ic_file_preview))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.ar_boundary), "", R.drawable.ic_ar_boundary))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_xls),
                    "",
                    R.drawable.ic_file_xls
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_pdf), "", R.drawable.ic_file_pdf))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_kml), "", R.drawable.ic_file_kml))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_geo_json),
                    "",
                    R.drawable.ic_geo_json
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.route), "", R.drawable.ic_directions_blue))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.coordinate_data),
                    "",
                    R.drawable.ic_info_outline_black
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.elevation), "", R.drawable.ic_wave_graph))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.weather), "", R.drawable.ic_weather))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.rain_history),
                    "",
                    R.drawable.ic_rain_history
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.soil_data), "", R.drawable.ic_soil_data))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.calculate), "", R.drawable.ic_calculator_black))
            menu.add(MenuAdapter.ModelMenu("Camera", "", R.drawable.ic_camera))
        } else {
            menu.add(MenuAdapter.ModelMenu(getString(R.string.publish), getString(R.string.sell_rent), R.drawable.ic_commercial))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.sample_picture), "", R.drawable.ic_file_preview))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_xls),
                    "",
                    R.drawable.ic_file_xls
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_pdf), "", R.drawable.ic_file_pdf))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.export_kml), "", R.drawable.ic_file_kml))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.export_geo_json),
                    "",
                    R.drawable.ic_geo_json
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.route), "", R.drawable.ic_directions_blue))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.coordinate_data),
                    "",
                    R.drawable.ic_info_outline_black
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.elevation), "", R.drawable.ic_wave_graph))
            menu.add(MenuAdapter.ModelMenu(getString(R.string.weather), "", R.drawable.ic_weather))
            menu.add(
                MenuAdapter.ModelMenu(
                    getString(R.string.rain_history),
                    "",
                    R.drawable.ic_rain_history
                )
            )
            menu.add(MenuAdapter.ModelMenu(getString(R.string.soil_data), "", R.drawable.ic_soil_data))
            menu.add(MenuAdapter.ModelMenu("Camera", "", R.drawable.ic_camera))
        }

        // Dispatch is keyed on each entry's label, not on its position or icon. Reordering the
        // lists above is therefore harmless. Renaming a label, or a string resource it comes from,
        // silently disconnects that action.
        menuRCV.adapter = MenuAdapter(
            this,
            this,
            menu,
            object : MenuAdapter.SelectListener {
                override fun onMyClick(m: MenuAdapter.ModelMenu, position: Int) {
                    // Branches are tried top to bottom, and the first label that matches wins. If
                    // two resources ever translate to the same text, the later action becomes
                    // unreachable. A label with no branch does nothing when tapped.
                    when (m.name1) {
                        getString(R.string.publish) -> {
                            val menuBottomSheet = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
                            menuBottomSheet.add(
                                BottomSheetMenu.ModelMenuBottomSheet(
                                    getString(R.string.sell_rent), "", R.drawable.ic_commercial
                                )
                            )
                            menuBottomSheet.add(
                                BottomSheetMenu.ModelMenuBottomSheet(
                                    getString(R.string.post), "", R.drawable.ic_commercial
                                )
                            )
                            // Publish does not act directly. It opens a second sheet with two
                            // choices, and PublishSelectListener handles the pick using the
                            // latLngs and markType captured when this menu was built.
                            BottomSheetMenu(
                                this@MainActivity, menuBottomSheet, null, PublishSelectListener(
                                    this@MainActivity,
                                    latLngs,
                                    markType
                                )
                            )
                        }

                        getString(R.string.share) -> {
                            SingleDataMenu.sharedData(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.sample_picture) -> {
                            // This same check recurs in several branches below. It tells the draft
                            // sheet's grid apart from any other grid. For a draft, the raw
                            // markType and latLngs passed to setMenuAdap are used. Otherwise the
                            // action works on the stored model from getModelOnClick(), so that
                            // model must already be set when a non-draft grid is tapped.
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.previewMap(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                SingleDataMenu.previewMap(
                                    this@MainActivity,
                                    getModelOnClick()
                                )
                            }
                        }

                        getString(R.string.ar_boundary) -> {
                            // A draft has no stored model, so the AR view gets an empty name. A
                            // saved shape passes its model name, with a null name also becoming
                            // empty.
                            SingleDataMenu.ar(
                                this@MainActivity,
                                markType, latLngs,
                                if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) "" else getModelOnClick().name.orEmpty()
                            )
                        }

                        getString(R.string.export_xls) -> {
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.exportXLS(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                // The multi-item exporters take a list. A single saved shape is
                                // wrapped in a one-element list, so the same export code serves
                                // both single and multiple selections.
                                MultipleDataMenu.exportXLS(
                                    this@MainActivity,
                                    arrayListOf(getModelOnClick())
                                )
                            }
                        }

                        getString(R.string.export_pdf) -> {
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.exportPDF(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                MultipleDataMenu.exportPDF(
                                    this@MainActivity,
                                    arrayListOf(getModelOnClick())
                                )
                            }
                        }

                        getString(R.string.export_kml) -> {
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.exportKML(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                MultipleDataMenu.exportKML(
                                    this@MainActivity,
                                    arrayListOf(getModelOnClick())
                                )
                            }
                        }

                        getString(R.string.export_geo_json) -> {
                            if (menuRCV == contentMain.contentDataDetailDraftBottomSheet.menuDraftRCV) {
                                SingleDataMenu.exportGeoJson(
                                    this@MainActivity,
                                    markType, latLngs
                                )
                            } else {
                                MultipleDataMenu.exportGeoJson(
                                    this@MainActivity,
                                    arrayListOf(getModelOnClick())
                                )
                            }
                        }

                        getString(R.string.route) -> {
                            // latLngGPS is read at tap time, not when the menu was built. The
                            // route therefore starts from the latest known device position.
                            SingleDataMenu.searchDirection(this@MainActivity, latLngs, latLngGPS)
                        }

                        getString(R.string.coordinate_data) -> {
                            // The bottom menu is set to hidden before the coordinate dialog opens.
                            // CoordinateDataSelectListener receives the same latLngs so that picks
                            // made in the dialog refer back to this shape's vertices.
                            mBottomMenu.state = (BottomSheetBehavior.STATE_HIDDEN)
                            SingleDataMenu.dialogDataInfo(this@MainActivity, getMMap(), latLngs,
                                CoordinateDataSelectListener(latLngs, this@MainActivity))
                        }

                        getString(R.string.elevation) -> {
                            SingleDataMenu.elevation(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.elevation_in_area).toString() -> {
                            SingleDataMenu.elevationInArea(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.contour_line).toString() -> {
                            SingleDataMenu.contourLine(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.ndvi) -> {
                            // "NDVI" is passed as a literal to select the index. It does not come
                            // from the localized label used for matching.
                            SingleDataMenu.satelliteImagery(
                                this@MainActivity,
                                markType,
                                latLngs,
                                "NDVI"
                            )
                        }

                        "2D image" -> {
                            SingleDataMenu.preview2DImage(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.calculate_cubic_meters) -> {
                            SingleDataMenu.calCubic(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.calculate_trees) -> {
                            SingleDataMenu.calTree(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.weather) -> {
                            SingleDataMenu.weather(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.rain_history) -> {
                            SingleDataMenu.historicalWeather(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.soil_data) -> {
                            SingleDataMenu.soilAnalysis(this@MainActivity, markType, latLngs)
                        }

                        getString(R.string.calculate) -> {
                            SingleDataMenu.dialogCalculatorMenu(
                                this@MainActivity,
                                markType,
                                latLngs
                            )
                        }

                        "Camera" -> {
                            // The photo is tagged with getModelOnClick().name. A null name is
                            // passed as an empty string.
                            SingleDataMenu.camera(
                                this@MainActivity, markType, latLngs,
                                getModelOnClick().name.orEmpty()
                            )
                        }
                    }

                }
            })

        // The grid uses three columns and scrolls vertically. The 22 area entries fill 8 rows,
        // with one item on the last row. The 16 length entries fill 6 rows, and the other 13
        // entries fill 5 rows.
        menuRCV.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
    }

}

/*
 * Shows a bottom-sheet grid of actions for one saved measurement and runs the chosen action on
 * that measurement's data. Constructing BottomSheetMenuFeature opens the sheet at once from its
 * init block. The sheet builds a list of menu entries whose contents depend on the measurement's
 * markType: area, length, or anything else. Each tap goes to a listener that matches the tapped
 * entry's title against the same string resources. It then calls a SingleDataMenu helper with the
 * mark type and points, or a MultipleDataMenu exporter with a one-element list holding the whole
 * ModelData. The publish entry opens a second, two-item BottomSheetMenu.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapMain
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.MenuAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.MenuAdapter.ModelMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.MultipleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.auth.FirebaseUser

/**
 * Holds the activity, the optional signed-in user, the measurement record, its points and a
 * language value for the lifetime of the sheet. These are captured by the click listener, so every
 * action runs against the values passed at construction. The language value is only forwarded to
 * the social publishing action, and the user is only forwarded to the market action.
 */
class BottomSheetMenuFeature(
    private val activity: Activity,
    private val mUser: FirebaseUser?,
    private val model: ModelData,
    private val latLngs: ArrayList<LatLng>,
    val language: String,
) {

    /**
     * The sheet is shown as a side effect of construction, so callers need no further call, and
     * each new instance opens another sheet.
     */
    init {
        showBottomSheetDialog()
    }

    /**
     * Inflates the sheet layout, wires the close button, fills the grid and then shows the dialog;
     * the grid is filled before show() so the first frame already has its items.
     */
    private fun showBottomSheetDialog() {
        // Inflated with a null parent because the BottomSheetDialog supplies its own container
        // once setContentView is called.
        val view = activity.layoutInflater.inflate(R.layout.content_menu_bottom_sheet, null)
        val bottomSheetDialog = BottomSheetDialog(activity, R.style.SheetDialog)
        bottomSheetDialog.setContentView(view)

        // The close button is looked up as nullable and only wired if present, while the
        // RecyclerView below is required and fails with a NullPointerException if the layout lacks
        // it.
        val close = bottomSheetDialog.findViewById<RelativeLayout>(R.id.closeMenuBottomLL)
        val menuRCV = bottomSheetDialog.findViewById<RecyclerView>(R.id.menuRCV)!!
        // Only this button dismisses the sheet; tapping a menu item runs its action but leaves the
        // sheet open.
        close?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        // The mark type comes from the record, while the points come from the constructor
        // argument, so both must describe the same measurement.
        setMenuAdap(menuRCV, bottomSheetDialog, model.markType, latLngs)
        bottomSheetDialog.show()
    }

    /**
     * Builds the entry list for the mark type, attaches a click dispatcher keyed on entry titles,
     * and lays the entries out in a three-column grid. The bottomSheetDialog parameter is accepted
     * but not used in the body.
     */
    private fun setMenuAdap(
        menuRCV: RecyclerView,
        bottomSheetDialog: BottomSheetDialog,
        markType: String,
        latLngs: ArrayList<LatLng>
    ) {
        // The order of additions here is the on-screen order, filled left to right and then row by
        // row.
        val modelMenuList: ArrayList<ModelMenu> = ArrayList()
        // The type is compared with a constant read from a fresh BaseMapMain instance. An area
        // mark gets 19 entries, which fill six full rows of three plus one row holding only "2D
        // image".
        if (markType == BaseMapMain().MARK_TYPE_AREA) {
            // Publish is the only entry with a second text, the sell/rent label; the rest pass an
            // empty string.
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.publish),
                    activity.getString(R.string.sell_rent),
                    R.drawable.ic_commercial
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.share),
                    "",
                    R.drawable.ic_connect
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.sample_picture),
                    "",
                    R.drawable.ic_file_preview
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.ar_boundary),
                    "",
                    R.drawable.ic_ar_boundary
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_xls),
                    "",
                    R.drawable.ic_file_xls
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_pdf),
                    "",
                    R.drawable.ic_file_pdf
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_kml),
                    "",
                    R.drawable.ic_file_kml
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_geo_json),
                    "",
                    R.drawable.ic_geo_json
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.elevation),
                    "",
                    R.drawable.ic_wave_graph
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.elevation_in_area),
                    "",
                    R.drawable.ic_wave_graph
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.contour_line),
                    "",
                    R.drawable.ic_contour_map
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.calculate_cubic_meters),
                    "",
                    R.drawable.ic_cubic
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.calculate_trees),
                    "",
                    R.drawable.ic_view_grid
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.weather),
                    "",
                    R.drawable.ic_weather
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.rain_history),
                    "",
                    R.drawable.ic_rain_history
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.soil_data),
                    "",
                    R.drawable.ic_soil_data
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.calculate),
                    "",
                    R.drawable.ic_calculator_black
                )
            )
            // Camera uses a literal title rather than a resource, so its text stays the same in
            // every language. The dispatcher below matches this exact literal, so the two must be
            // changed together.
            modelMenuList.add(
                ModelMenu(
                    "Camera",
                    "",
                    R.drawable.ic_camera
                )
            )
            // "2D image" appears only for area marks, which is the only path to preview2DImage.
            modelMenuList.add(
                ModelMenu(
                    "2D image",
                    "",
                    R.drawable.ic_rhomboid_shape
                )
            )
        } else if (markType == BaseMapMain().MARK_TYPE_LENGTH) {
            // A length mark gets 13 entries, so the three-column grid shows four full rows and a
            // fifth row with only Camera. It drops publish and the area-only tools: elevation in
            // area, contour line, cubic meters, trees and 2D image.
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.share),
                    "",
                    R.drawable.ic_connect
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.sample_picture),
                    "",
                    R.drawable.ic_file_preview
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.ar_boundary),
                    "",
                    R.drawable.ic_ar_boundary
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_xls),
                    "",
                    R.drawable.ic_file_xls
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_pdf),
                    "",
                    R.drawable.ic_file_pdf
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_kml),
                    "",
                    R.drawable.ic_file_kml
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_geo_json),
                    "",
                    R.drawable.ic_geo_json
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.elevation),
                    "",
                    R.drawable.ic_wave_graph
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.weather),
                    "",
                    R.drawable.ic_weather
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.rain_history),
                    "",
                    R.drawable.ic_rain_history
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.soil_data),
                    "",
                    R.drawable.ic_soil_data
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.calculate),
                    "",
                    R.drawable.ic_calculator_black
                )
            )
            modelMenuList.add(
                ModelMenu(
                    "Camera",
                    "",
                    R.drawable.ic_camera
                )
            )
        } else {
            // Any other mark type gets 10 entries: no publish, share, AR boundary or calculator.
            // In three columns that gives three full rows plus Camera alone on a fourth row.
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.sample_picture),
                    "",
                    R.drawable.ic_file_preview
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_xls),
                    "",
                    R.drawable.ic_file_xls
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_pdf),
                    "",
                    R.drawable.ic_file_pdf
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_kml),
                    "",
                    R.drawable.ic_file_kml
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.export_geo_json),
                    "",
                    R.drawable.ic_geo_json
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.elevation),
                    "",
                    R.drawable.ic_wave_graph
                )
            )

            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.weather),
                    "",
                    R.drawable.ic_weather
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.rain_history),
                    "",
                    R.drawable.ic_rain_history
                )
            )
            modelMenuList.add(
                ModelMenu(
                    activity.getString(R.string.soil_data),
                    "",
                    R.drawable.ic_soil_data
                )
            )
            modelMenuList.add(
                ModelMenu(
                    "Camera",
                    "",
                    R.drawable.ic_camera
                )
            )

        }
        // Dispatches by comparing the tapped entry's first title with freshly resolved strings,
        // not by position. Branches are tested top to bottom, so if two resources resolve to the
        // same text in some locale, the earlier branch always wins. An entry whose title matches
        // no branch does nothing.
        val selectListener: MenuAdapter.SelectListener = object : MenuAdapter.SelectListener {
            override fun onMyClick(m: ModelMenu, position: Int) {
                // Publish does not act directly; it opens a nested sheet offering sell/rent and
                // post.
                if (m.name1 == activity.getString(R.string.publish)) {
                    // The nested entries use empty second texts and share the commercial icon, so
                    // only their titles tell them apart.
                    val modelMenuBottomSheetList: ArrayList<BottomSheetMenu.ModelMenuBottomSheet> =
                        ArrayList()
                    modelMenuBottomSheetList.add(
                        BottomSheetMenu.ModelMenuBottomSheet(
                            activity.getString(R.string.sell_rent),
                            "",
                            R.drawable.ic_commercial
                        )
                    )
                    modelMenuBottomSheetList.add(
                        BottomSheetMenu.ModelMenuBottomSheet(
                            activity.getString(R.string.post),
                            "",
                            R.drawable.ic_commercial
                        )
                    )


                    // Unlike the outer dispatcher, this one selects by position, so index 0 must
                    // stay the sell/rent entry and index 1 the post entry. Reordering the two
                    // additions above would swap the actions.
                    val selectListener: BottomSheetMenu.SelectListener =
                        object : BottomSheetMenu.SelectListener {
                            override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                                if (position == 0) {
                                    // The market action is the only one that receives the
                                    // FirebaseUser, which may be null if no one is signed in.
                                    SingleDataMenu.glandMarkets(
                                        activity,
                                        mUser,
                                        latLngs
                                    )
                                } else if (position == 1) {
                                    // Social publishing is the only action that receives the
                                    // language value.
                                    SingleDataMenu.publishSocial(
                                        activity,
                                        language,
                                        markType,
                                        latLngs
                                    )
                                }
                            }
                        }

                    // The nested sheet is built with the two-item list and the position-based
                    // listener, with null as its third argument; the object itself is not kept.
                    BottomSheetMenu(activity, (modelMenuBottomSheetList), null, selectListener)
                } else if (m.name1 == activity.getString(R.string.share)) {
                    // Share, preview, AR and GeoJSON pass only the mark type and points, not the
                    // full record.
                    SingleDataMenu.sharedData(
                        activity,
                        markType,
                        latLngs
                    )
                } else if (m.name1 == activity.getString(R.string.sample_picture)) {
                    SingleDataMenu.previewMap(
                        activity,
                        markType,
                        latLngs
                    )
                } else if (m.name1 == activity.getString(R.string.ar_boundary)) {
                    // The AR action needs a non-null name, so a missing record name becomes an
                    // empty string.
                    SingleDataMenu.ar(
                        activity,
                        markType,
                        latLngs, model.name ?: ""
                    )
                } else if (m.name1 == activity.getString(R.string.export_xls)) {
                    // The XLS, PDF and KML exporters take a list of records, so the single record
                    // is wrapped in a one-element list and exports on its own.
                    MultipleDataMenu.exportXLS(
                        activity,
                        arrayListOf(model)
                    )
                } else if (m.name1 == activity.getString(R.string.export_pdf)) {
                    MultipleDataMenu.exportPDF(
                        activity,
                        arrayListOf(model)
                    )
                } else if (m.name1 == activity.getString(R.string.export_kml)) {
                    MultipleDataMenu.exportKML(
                        activity,
                        arrayListOf(model)
                    )
                } else if (m.name1 == activity.getString(R.string.export_geo_json)) {
                    // GeoJSON export goes through SingleDataMenu with the points rather than
                    // through the list-based exporters used for XLS, PDF and KML.
                    SingleDataMenu.exportGeoJson(
                        activity,
                        markType,
                        latLngs
                    )
                } else {
                    // None of the lists above adds route or coordinate-data entries, so this
                    // branch only catches titles that happen to equal those strings.
                    if (m.name1 == activity.getString(R.string.route) ||
                        m.name1 == activity.getString(R.string.coordinate_data)
                    ) {
                        // Route and coordinate data have no action here.
                    } else if (m.name1 == activity.getString(R.string.elevation)) {
                        // Elevation is offered for every mark type, while elevation in area,
                        // contour line, cubic meters and trees are only reachable from the area
                        // list.
                        SingleDataMenu.elevation(
                            activity,
                            markType,
                            latLngs
                        )
                    } else if (m.name1 == activity.getString(R.string.elevation_in_area)) {
                        SingleDataMenu.elevationInArea(
                            activity,
                            markType,
                            latLngs
                        )
                    } else if (m.name1 == activity.getString(R.string.contour_line)) {
                        SingleDataMenu.contourLine(
                            activity,
                            markType,
                            latLngs
                        )
                    } else if (m.name1 == activity.getString(R.string.calculate_cubic_meters)) {
                        SingleDataMenu.calCubic(
                            activity,
                            markType,
                            latLngs
                        )
                    } else if (m.name1 == activity.getString(R.string.calculate_trees)) {
                        SingleDataMenu.calTree(
                            activity,
                            markType,
                            latLngs
                        )
                    } else if (m.name1 == activity.getString(R.string.weather)) {
                        SingleDataMenu.weather(
                            activity,
                            markType,
                            latLngs
                        )
                    } else if (m.name1 == activity.getString(R.string.rain_history)) {
                        SingleDataMenu.historicalWeather(
                            activity,
                            markType,
                            latLngs
                        )
                    } else if (m.name1 == activity.getString(R.string.soil_data)) {
                        // Weather, rain history and soil data are in all three lists and take the
                        // same mark type and points.
                        SingleDataMenu.soilAnalysis(activity, markType, latLngs )
                    } else if (m.name1 == activity.getString(R.string.calculate)) {
                        // The calculator is only listed for area and length marks.
                        SingleDataMenu.dialogCalculatorMenu(
                            activity,
                            markType,
                            latLngs
                        )
                    } else if (m.name1 == "Camera") {
                        // Camera, unlike AR, passes the record name as is, so it may be null here.
                        SingleDataMenu.camera(
                            activity,
                            markType,
                            latLngs,
                            model.name
                        )
                    } else if (m.name1 == "2D image") {
                        // Reachable only from an area mark, since no other list adds this title.
                        SingleDataMenu.preview2DImage(
                            activity,
                            markType,
                            latLngs
                        )
                    }
                }
            }
        }
        // The activity is passed twice because the MenuAdapter constructor takes two arguments
        // here, and the listener built above handles its item taps.
        val menuAdapter = MenuAdapter(activity, activity, modelMenuList, selectListener)
        menuRCV.adapter = menuAdapter
        // A vertical grid with three columns that is not reversed, so the first entry sits at the
        // top left.
        val layoutManager = GridLayoutManager(
            activity, 3,
            RecyclerView.VERTICAL, false
        )
        menuRCV.layoutManager = layoutManager
    }

}

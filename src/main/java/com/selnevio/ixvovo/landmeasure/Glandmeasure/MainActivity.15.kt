package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.CalculateDistance
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.SphericalUtil
import kotlin.math.abs

class MainActivity : BaseMapMain(), View.OnTouchListener, OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    //Binding
    private lateinit var binding: ActivityMainBinding

    lateinit var contentMain: ContentMainBinding

    //Var
    private var isClickMark: Boolean = false

    private var markType = ""

    /**
     * The measured vertices, in drawing order. Segment i runs from latLngs[i] to latLngs[i + 1].
     */
    private var latLngs = ArrayList<LatLng>()

    private var clickMark: Marker? = null

    /**
     * One marker per segment. The marker at index i belongs to the segment starting at latLngs[i].
     * In area mode the last marker belongs to the closing segment back to latLngs[0].
     */
    private var markerMeasureBetween:ArrayList<Marker> = ArrayList()

    /**
     * Asks for confirmation first. The note and its images are deleted only when the positive
     * button is pressed.
     */
    private fun remove(note: ModelNote) {
        MyDialog(
            this,
            getString(R.string.alert),
            getString(R.string.alert_remove_data),
            getString(R.string.cancel),
            getString(R.string.remove),
            true,
            object : MyDialog.ButtonClickListener {
                override fun onPButtonClick() {
                    // Images and the note are both removed by the same note id, then the list is
                    // reloaded.
                    functionImage.delete(note.id)
                    functionNote.delete(note.id)
                    reload()
                    ToastUtil.show(this@MainActivity, getString(R.string.alert_delete_complete))
                }

                override fun onNButtonClick() {}
            }
        )
    }

    @SuppressLint("SetTextI18n")
    private fun setMarkDetail() {
        if (isClickMark && clickMark != null) {
            contentMain.contentTools.layoutDetailCV.visibility =
                View.VISIBLE
            // Cleared so the card is filled only once per click. Calling this again without a new
            // click hides the card.
            isClickMark = false
            val point = clickMark?.position
            contentMain.contentTools.latTV.text = "Lat:${point?.latitude}"
            contentMain.contentTools.lngTV.text = "Long:${point?.longitude}"
            // singleOrNull gives null both for no match and for more than one match. A vertex
            // placed twice at the same spot is therefore handled as a non-vertex marker.
            val findMark = latLngs.singleOrNull {
                it == point
            }
            if (findMark != null) {
                contentMain.contentTools.deleteLL.visibility =
                    View.VISIBLE
                contentMain.contentTools.editLL.visibility =
                    View.VISIBLE
                contentMain.contentTools.copyLL.visibility =
                    View.VISIBLE
                contentMain.contentTools.layoutDistanceLL.visibility =
                    View.GONE
                contentMain.contentTools.editDistanceLL.visibility =
                    View.GONE
            } else {
                // The clicked marker is compared against the segment markers, not against vertex
                // positions.
                val markIndex = markerMeasureBetween.singleOrNull {
                    it == clickMark
                }
                if (markIndex != null) {
                    contentMain.contentTools.deleteLL.visibility =
                        View.GONE
                    contentMain.contentTools.editLL.visibility =
                        View.GONE
                    contentMain.contentTools.copyLL.visibility =
                        View.VISIBLE
                    contentMain.contentTools.layoutDistanceLL.visibility =
                        View.VISIBLE
                    contentMain.contentTools.editDistanceLL.visibility =
                        View.VISIBLE
                    // This index is both the segment index and the index of the segment's start
                    // vertex.
                    val markIndx = markerMeasureBetween.indexOf(clickMark!!)
                    // The last segment of an area closes the polygon, so it ends at the first
                    // vertex.
                    if (markIndx == markerMeasureBetween.lastIndex && markType == MARK_TYPE_AREA) {
                        var heading =
                            SphericalUtil.computeHeading(latLngs[markIndx], latLngs[0])
                        // computeHeading returns degrees in [-180, 180). Adding 360 to negatives
                        // gives a 0–360 bearing, e.g. -90 becomes 270.
                        if (heading < 0) {
                            heading += 360
                        }
                        heading = abs(heading)
                        contentMain.contentTools.headingTV.text =
                            "${getString(R.string.bearings)}:${String.format(
                                "%.2f",
                                heading
                            )}°"

                        contentMain.contentTools.distanceTV.text =
                            "${getString(R.string.distance)}:${
                                calculateLength(
                                    this,
                                    true,
                                    latLngs[markIndx],
                                    latLngs[0]
                                )
                            }"
                    } else {
                        // Needs a vertex at markIndx + 1, so every non-closing segment marker must
                        // have a following vertex.
                        var heading =
                            SphericalUtil.computeHeading(
                                latLngs[markIndx],
                                latLngs[markIndx + 1]
                            )
                        if (heading < 0) {
                            heading += 360
                        }
                        heading = abs(heading)
                        contentMain.contentTools.headingTV.text =
                            "${getString(R.string.bearings)}:${String.format(
                                "%.2f",
                                heading
                            )}°"

                        contentMain.contentTools.distanceTV.text =
                            "${getString(R.string.distance)}:${
                                calculateLength(
                                    this,
                                    true,
                                    latLngs[markIndx],
                                    latLngs[markIndx + 1]
                                )
                            }"
                    }
                } else {
                    // A marker that is neither a vertex nor a segment marker only offers copying.
                    contentMain.contentTools.deleteLL.visibility =
                        View.GONE
                    contentMain.contentTools.editLL.visibility =
                        View.GONE
                    contentMain.contentTools.copyLL.visibility =
                        View.VISIBLE
                    contentMain.contentTools.layoutDistanceLL.visibility =
                        View.GONE
                    contentMain.contentTools.editDistanceLL.visibility =
                        View.GONE
                }
            }
            // Listeners are replaced on every call. Each one captures the point from this click.
            contentMain.contentTools.deleteLL.setOnClickListener {
                contentMain.contentTools.layoutDetailCV.visibility =
                    View.GONE
                // Removes the first vertex equal to the clicked position, then redraws.
                latLngs.remove(point)
                refreshMap()
            }
            contentMain.contentTools.editLL.setOnClickListener {
                // The order of these entries gives the position passed to editMarkPosition: 0 GEO,
                // 1 UTM, 2 MGRS, 3 Geohash.
                val listData = ArrayList<ModelMenuBottomSheet>()
                    listData.add(
                        ModelMenuBottomSheet(
                            getString(R.string.edit_data)+" GEO",
                            "",
                            R.drawable.ic_marker_black
                        )
                    )
                    listData.add(
                        ModelMenuBottomSheet(
                            getString(R.string.edit_data)+" UTM",
                            "",
                            R.drawable.ic_marker_black
                        )
                    )
                    listData.add(
                        ModelMenuBottomSheet(
                            getString(R.string.edit_data)+" MGRS",
                            "",
                            R.drawable.ic_marker_black
                        )
                    )
                    listData.add(
                        ModelMenuBottomSheet(
                            getString(R.string.edit_data)+" Geohash",
                            "",
                            R.drawable.ic_marker_black
                        )
                    )
                //BottomSheet
                val markIndx = latLngs.indexOf(point)
                BottomSheetMenu(
                    this,
                    listData,
                    null,
                    object : BottomSheetMenu.SelectListener {
                        override fun onMyClick(m: ModelMenuBottomSheet, position: Int) {
                            editMarkPosition(position, markIndx)
                        }
                    }
                )
            }
            contentMain.contentTools.editDistanceLL.setOnClickListener {
                // Any exception while preparing the dialog is swallowed, and the dialog is then
                // not shown.
                try {
                    val indx = markerMeasureBetween.indexOf(clickMark!!)
                    var heading: Double
                    if (indx == markerMeasureBetween.lastIndex && markType == MARK_TYPE_AREA) {
                        heading =
                            (if (SphericalUtil.computeHeading(
                                    latLngs[indx],
                                    latLngs[0]
                                ) < 0
                            ) SphericalUtil.computeHeading(
                                latLngs[indx],
                                latLngs[0]
                            ) + 360 else SphericalUtil.computeHeading(
                                latLngs[indx],
                                latLngs[0]
                            ))
                    } else {
                        heading =
                            (if (SphericalUtil.computeHeading(
                                    latLngs[indx],
                                    latLngs[indx + 1]
                                ) < 0
                            ) SphericalUtil.computeHeading(
                                latLngs[indx],
                                latLngs[indx + 1]
                            ) + 360 else SphericalUtil.computeHeading(
                                latLngs[indx],
                                latLngs[indx + 1]
                            ))
                    }
                    // The length is always taken between indx and indx + 1.
                    val distance =
                        calculateLength(
                            this,
                            MARK_TYPE_LENGTH,
                            arrayListOf(latLngs[indx], latLngs[indx + 1]), true
                        )
                    heading = abs(heading)
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setContentView(R.layout.dialog_add_edit_data_distance)
                    dialog.window!!.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

                    val titleTV = dialog.findViewById<TextView>(R.id.titleTV)
                    val okTV = dialog.findViewById<TextView>(R.id.okTV)
                    val closeLL = dialog.findViewById<LinearLayout>(R.id.closeLL)
                    val distanceEdt = dialog.findViewById<EditText>(R.id.distanceEdt)
                    val unitNameTV = dialog.findViewById<TextView>(R.id.unitNameTV)
                    val headingEdt = dialog.findViewById<EditText>(R.id.headingEdt)
                    val okLL = dialog.findViewById<LinearLayout>(R.id.okLL)

                    //Show data
                    titleTV.text = getString(R.string.edit_data)
                    okTV.text = getString(R.string.save_edit)
                    distanceEdt.setText(distance)
                    unitNameTV.text = getSettingUnitLength(this)
                    // Shown with a degree sign. The save handler strips it again.
                    headingEdt.setText("${heading}°")

                    okLL.setOnClickListener {
                        // Empty input shows an error and keeps the dialog open.
                        if (distanceEdt.text.toString() == null || distanceEdt.text.toString().isEmpty()) {
                            InputError.show(
                                distanceEdt,
                                "${getString(R.string.please_enter)} ${getString(
                                    R.string.distance
                                )}"
                            )
                            return@setOnClickListener
                        }
                        if (headingEdt.text.toString() == null || headingEdt.text.toString().isEmpty()) {
                            InputError.show(
                                headingEdt,
                                "${getString(R.string.alert)} ${getString(
                                    R.string.bearings
                                )}"
                            )
                            return@setOnClickListener
                        }
                        try {
                            // Keeps only digits and dots, so "123.5°" parses as 123.5. A minus
                            // sign is dropped too, so "-10" becomes 10. Input with two dots fails
                            // to parse and lands in the alert below.
                            val bearingD = headingEdt.text.toString().filter {
                                it.isDigit() || it == '.'
                            }.toDouble()
                            val distanceD = distanceEdt.text.toString().filter {
                                it.isDigit() || it == '.'
                            }.toDouble()

                            // computeOffset works in metres, so the value is converted from the
                            // unit selected in settings.
                            val d =
                                CalculateDistance(this).convertAllToM(
                                    getSettingUnitLength(this)!!,
                                    distanceD
                                )
                            // The start vertex stays fixed. The segment's end vertex is moved to
                            // the point at distance d along bearingD from it.
                            val latLng = SphericalUtil.computeOffset(
                                latLngs[indx],
                                d,
                                bearingD
                            )
                            // For the closing segment of an area, the end vertex is the first
                            // vertex.
                            if (indx == markerMeasureBetween.lastIndex && markType == MARK_TYPE_AREA) {
                                latLngs[0] = latLng
                            } else {
                                latLngs[indx + 1] = latLng
                            }
                            // The history entry is recorded before the map is redrawn from the
                            // changed list.
                            addHistory()
                            refreshMap()
                            dialog.dismiss()
                        } catch (e: Exception) {
                            alertBase(this, getString(R.string.alert), getString(R.string.alert_fail_please_try_again))
                        }
                    }

                    //CloseDialog
                    closeLL.setOnClickListener {
                        dialog.dismiss()
                    }
                    dialog.show()

                } catch (e: java.lang.Exception) {

                }
            }
            //copy
            contentMain.contentTools.copyLL.setOnClickListener {
                // The copied text keeps the labels, e.g. "Lat:13.7,Long:100.5".
                copyToClipboard(this, "${contentMain.contentTools.latTV.text},${contentMain.contentTools.lngTV.text}")
            }
        } else {
            // No pending click, so the detail card is hidden.
            contentMain.contentTools.layoutDetailCV.visibility =
                View.GONE
        }
    }
}

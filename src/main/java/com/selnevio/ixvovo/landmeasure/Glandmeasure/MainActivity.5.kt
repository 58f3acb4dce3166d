package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.location.LocationManager
import android.view.View
import androidx.core.content.ContextCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.SingleDataMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

class MainActivity : BaseMapMain(),
    View.OnTouchListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
    LocationListener {
    lateinit var contentMain: ContentMainBinding
    private var markType: String? = null
    private var status: String? = null
    private var latLngs = ArrayList<LatLng>()
    private var measureMode: String? = null
    private val MEASURE_TYPE_GPS: String
    private val MEASURE_TYPE_TOUCH: String
    private val MEASURE_TYPE_TARGET: String
    private var isFollowLocation = false
    private var pendingMeasureStartProject: String? = null
    private var locationManager: LocationManager? = null

    private fun setEvent() {
        setBackupReminderEvent()
        contentMain.contentDataDetailDraftBottomSheet.menuMoreRL.setOnClickListener {
            mBottomDetailDraft.state = BottomSheetBehavior.STATE_EXPANDED
        }
        contentMain.contentDataDetailDraftBottomSheet.menuMoreTouchRL.setOnClickListener {
            mBottomDetailDraft.state = BottomSheetBehavior.STATE_EXPANDED
        }
        contentMain.contentTools.toolsFAB.setOnClickListener {
            setViewTools()
        }
        contentMain.contentTools.targetIV.setOnTouchListener(this)
        contentMain.addLandMeasureFAB.setOnClickListener {
            // The last project is kept as pending, so the measurement starts only once
            // startPendingMeasurementIfReady finds its conditions met.
            pendingMeasureStartProject = getSettingProjectLast()
            startPendingMeasurementIfReady()
        }
        contentMain.contentTools.calculatorFAB.setOnClickListener {
            SingleDataMenu.dialogCalculatorMenu(this@MainActivity, markType, latLngs)
        }
        contentMain.contentTools.methodLandFAB.setOnClickListener {
            // Each tap advances the mode in a fixed cycle: target to touch, touch to GPS, and GPS
            // or unset back to target.
            when (measureMode) {
                MEASURE_TYPE_TARGET -> {
                    measureMode = MEASURE_TYPE_TOUCH
                    // measureMode is already set here, so an early return leaves the new mode with
                    // no icon, setMeasureMode or saveMeasureDraft.
                    if (!turnLocationTrackingOn(this, locationManager)) return@setOnClickListener
                    contentMain.contentTools.methodLandFAB.setImageDrawable(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.ic_clicking_black
                        )
                    )
                    setMeasureMode()
                    ToastUtil.show(baseContext, getString(R.string.touch_screen))
                    isFollowLocation = false
                }
                MEASURE_TYPE_TOUCH -> {
                    measureMode = MEASURE_TYPE_GPS
                    if (!turnLocationTrackingOn(this, locationManager)) return@setOnClickListener
                    contentMain.contentTools.methodLandFAB.setImageDrawable(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.ic_walking_black
                        )
                    )
                    setMeasureMode()
                    ToastUtil.show(baseContext, getString(R.string.measurement_walk))
                    // Only the GPS (walking) mode makes the camera follow the location.
                    isFollowLocation = true
                }
                else -> {
                    measureMode = MEASURE_TYPE_TARGET
                    contentMain.contentTools.methodLandFAB.setImageDrawable(
                        ContextCompat.getDrawable(
                            applicationContext,
                            R.drawable.ic_measure_target
                        )
                    )
                    setMeasureMode()
                    ToastUtil.show(this, getString(R.string.moving_targets))
                    isFollowLocation = false
                }
            }
            // Every completed mode change is persisted with the draft.
            saveMeasureDraft()
        }
        contentMain.contentTools.viewMarkerFAB.setOnClickListener {
            addViewMarker()
        }
        contentMain.contentTools.landTypeFAB.setOnClickListener {
            changeLandType()
        }
        contentMain.myLocationFAB.setOnClickListener {
            turnLocationTrackingOn(this, locationManager)
            try {
                // Any failure to place the camera becomes a toast instead of a crash. The tracking
                // result above is not checked here.
                cameraLocation()
            } catch (e: Exception) {
                ToastUtil.show(
                    applicationContext,
                    getString(R.string.alert_not_find_loaction)
                )
            }
        }
        contentMain.contentTools.lengthSelectRL.setOnClickListener {
            dialogChangeUnitLength()
        }
        contentMain.contentTools.areaSelectRL.setOnClickListener {
            dialogChangeUnitArea()
        }
        contentMain.contentTools.professionalLL.setOnClickListener {
            var i = Intent(
                this@MainActivity,
                WalkingMeasure::class.java
            )
            i.putExtra("markType", markType)
            // The points travel as one string. The result comes back under WALKING_MEASURE.
            i.putExtra("data", convertLatLngToStringOfRemem(latLngs))
            startActivityForResult(i, WALKING_MEASURE)
        }
        contentMain.typeMapFAB.setOnClickListener {
            // The camera target is stored before the map type dialog opens. Nothing happens until
            // the map is ready.
            if (isMapReady()) {
                val cameraPosition: CameraPosition? = mMap.getCameraPosition()
                var lat1: LatLng = cameraPosition!!.target
                setSettingLocationLast(lat1)
                dialogMapType()
            }
        }
        contentMain.contentDataDetailDraftBottomSheet.moreMenuLL.setOnClickListener {
            // Scrolling to the bottom and then to 0,0 leaves the sheet at the top.
            contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh.fullScroll(View.FOCUS_DOWN)
            contentMain.contentDataDetailDraftBottomSheet.detailDraftBSh.scrollTo(0, 0)
        }

        contentMain.contentDataDetailDraftBottomSheet.clearLL.setOnClickListener {
            onClear()
        }
        contentMain.contentDataDetailDraftBottomSheet.clearTouchRL.setOnClickListener {
            onClear()
        }
        contentMain.contentDataDetailDraftBottomSheet.clearRL.setOnClickListener {
            onClear()
        }

        contentMain.contentDataDetailDraftBottomSheet.undoLL.setOnClickListener {
            undoArea()
        }
        contentMain.contentDataDetailDraftBottomSheet.undoTouchRL.setOnClickListener {
            undoArea()
        }
        contentMain.contentDataDetailDraftBottomSheet.undoRL.setOnClickListener {
            undoArea()
        }

        contentMain.contentDataDetailDraftBottomSheet.focusTouchRL.setOnClickListener {
            // The focus buttons in the three layouts share this handler and fit the camera to the
            // current points.
            centerCameraAnim(mMap, latLngs)
        }
        contentMain.contentDataDetailDraftBottomSheet.focusRL.setOnClickListener {
            centerCameraAnim(mMap, latLngs)
        }
        contentMain.contentDataDetailDraftBottomSheet.focusLL.setOnClickListener {
            centerCameraAnim(mMap, latLngs)
        }

        contentMain.contentDataDetailDraftBottomSheet.saveLL.setOnClickListener {
            onSave()
        }
        contentMain.contentDataDetailDraftBottomSheet.addMarkerFAB.setOnClickListener {
            addMarkerMeasure()
            // The count is checked right after the point is added, so the ad shows when the draft
            // reaches exactly 5 or 10 points. Undoing and adding again reaches those counts again.
            if (latLngs.size == 5) {
                showMeasureInterstitialAd()
            } else if (latLngs.size == 10) {
                showMeasureInterstitialAd()
            }
        }
        // Markers are reloaded whenever the checkbox changes, with labels shown only while it is
        // checked.
        contentMain.showLabelNameCh.setOnCheckedChangeListener { compoundButton, b ->
            loadSavedMarkers(contentMain.showLabelNameCh.isChecked)
        }
    }

    private fun onSave() {
        // Only status "edit" updates an existing record. Null or any other value saves a new one.
        if (status == "edit") {
            edit()
        } else {
            this.save()
        }
        // The ad follows both the edit and the save path.
        showInterstitialAd()
    }

    private fun onClear() {
        // Clearing needs confirmation. The negative button leaves the map unchanged.
        MyDialog(
            this@MainActivity,
            getString(R.string.alert),
            getString(R.string.alert_reset),
            getString(R.string.cancel),
            getString(R.string.confirm),
            true,
            object : MyDialog.ButtonClickListener {
                override fun onPButtonClick() {
                    clearMap()
                }

                override fun onNButtonClick() {}
            }
        )
    }

}

package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.graphics.Point
import android.location.Location
import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

class MainActivity : BaseMapMain(), View.OnTouchListener, OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    private lateinit var contentMain: ContentMainBinding

    // List toạ độ các điểm được đánh dấu
    private var latLngs: ArrayList<LatLng> = ArrayList()

    // Đường Polyline nối cuối cùng v.s. điểm trỏ hiện tại ( polyline tạm thời )
    private var polylineMeasureDraft: Polyline? = null
    
    private var markType: String? = null // Loại markers đang đánh dấu
    private var measureMode: String? = null // Dạng đo
    private val MEASURE_TYPE_TOUCH: String
    
    /**
     * Redraws the dotted draft from the last marked point to the crosshair, and updates and places
     * the draft distance and bearing labels.
     */
    private fun addLineLastDash() {
        // Removes the previous draft line on every call, before the guard, so at most one draft
        // exists and it disappears once the guard below fails.
        polylineMeasureDraft?.remove()
        // A non-empty list keeps the indices 0 and size - 1 below valid. Point marking and the
        // touch measure mode show no draft.
        if (latLngs.isNotEmpty() && markType != MARK_TYPE_POINT && measureMode != MEASURE_TYPE_TOUCH) {

            // Show/hide những view kết quả đo khác
            if (showBetweenLengthDraft) {
                contentMain.contentTools.viewDistanceDraft1LL.visibility = View.VISIBLE
                contentMain.contentTools.viewDistanceDraft2LL.visibility = View.VISIBLE
            } else {
                contentMain.contentTools.viewDistanceDraft1LL.visibility = View.GONE
                contentMain.contentTools.viewDistanceDraft2LL.visibility = View.GONE
            }

            if (!showDegrees) {
                contentMain.contentTools.viewDegreeDraft1RL.visibility = View.GONE
                contentMain.contentTools.viewDegreeDraft2RL.visibility = View.GONE
            } else {
                contentMain.contentTools.viewDegreeDraft1RL.visibility = View.VISIBLE
                contentMain.contentTools.viewDegreeDraft2RL.visibility = View.VISIBLE
            }

            // Toạ độ của điểm trung tâm con trỏ hiện tại
            val xTarget = contentMain.contentTools.targetIV.x
            // Centre of the crosshair image in pixels. Width and height are Ints, so the half is
            // truncated: a width of 49 adds 24.
            val x = xTarget + contentMain.contentTools.targetIV.width / 2
            val yTarget = contentMain.contentTools.targetIV.y
            val y = yTarget + contentMain.contentTools.targetIV.height / 2
            // The map coordinate currently under the crosshair centre.
            val touch = mMap.projection.fromScreenLocation(Point(x.toInt(), y.toInt()))

            run {
                // Đường Polyline nối cuối cùng v.s. điểm trỏ hiện tại ( polyline tạm thời )
                val lineLastDashPoints = ArrayList<LatLng>()
                lineLastDashPoints.add(LatLng(latLngs[latLngs.size -1].latitude, latLngs[latLngs.size -1].longitude))
                lineLastDashPoints.add(LatLng(touch.latitude, touch.longitude))
                // In area mode the draft also runs on to the first point, giving the path last
                // point, then crosshair, then first point, which previews the closed shape.
                if (markType == MARK_TYPE_AREA) lineLastDashPoints.add(LatLng(latLngs[0].latitude, latLngs[0].longitude))
                val pattern = listOf(Dot(), Gap(5F)) // tạo ra kiểu hiển thị sau đó thêm vào được hiện thị per android Dev
                // The draft is drawn dotted, 40% wider than widthLine, and above other shapes
                // through its zIndex.
                polylineMeasureDraft = mMap.addPolyline(PolylineOptions()
                        .addAll(lineLastDashPoints)
                        .color(resources.getColor(R.color.colorWhite))
                        .pattern(pattern)
                        .zIndex(10F) // Hiển thị trên cùng
                        .width((widthLine * 1.4).toFloat())
                )

                // Draft 1: điểm trỏ -> điểm đầu tiên, Draft 2: điểm trỏ -> điểm cuối cùng
                run {
                    val touchDraft = LatLng(touch.latitude,touch.longitude)

                    val start1 = LatLng(touchDraft.latitude,touchDraft.longitude)
                    val end1 = LatLng(latLngs[0].latitude,latLngs[0].longitude)

                    val start2 = LatLng(touchDraft.latitude,touchDraft.longitude)
                    val end2 = LatLng(latLngs[latLngs.size -1].latitude,latLngs[latLngs.size -1].longitude)

                    // Draft 1
                    contentMain.contentTools.distanceDraft1TV.text = calculateLength(this, true, start1, end1).toString()
                    // Draft 2
                    contentMain.contentTools.distanceDraft2TV.text = calculateLength(this, true, start2, end2).toString()
                }

                // The font size is reapplied on every call, so changes to lengthDraftFontSize take
                // effect on the next update.
                contentMain.contentTools.distanceDraft1TV.textSize = lengthDraftFontSize
                contentMain.contentTools.distanceDraft2TV.textSize = lengthDraftFontSize

                val angle1 = run {

                    val touchDraft = LatLng(touch.latitude, touch.longitude)
                    // The bearing is measured from the first point toward the crosshair, not the
                    // reverse.
                    val start = LatLng(latLngs[0].latitude, latLngs[0].longitude)
                    val end = LatLng(touchDraft.latitude, touchDraft.longitude)
                    val startLoc = Location("starting point")
                    startLoc.latitude = start.latitude
                    startLoc.longitude = start.longitude

                    val endLoc = Location("ending point")
                    endLoc.latitude = end.latitude
                    endLoc.longitude = end.longitude

                    // bearingTo returns degrees in -180..180. Adding 360 to negatives maps it to
                    // 0..360, so -90 becomes 270.
                    var angle = startLoc.bearingTo(endLoc).toDouble()
                    if (angle < 0) angle += 360.0; //makes a full circle rotation
                    // Rounds to whole degrees, so 359.6 is shown as "360°".
                    contentMain.contentTools.degreeDraft1TV.text = String.format("%,.0f", angle) + "°"
                    angle
                }

                val angle2 = run {
                    val touchDraft = LatLng(touch.latitude, touch.longitude)
                    val start: LatLng
                    val end: LatLng
                    // The bearing is measured from the last point toward the crosshair.
                    start = LatLng(latLngs[latLngs.size -1].latitude, latLngs[latLngs.size -1].longitude)
                    end = LatLng(touchDraft.latitude, touchDraft.longitude)
                    val startLoc = Location("starting point")
                    startLoc.latitude = start.latitude
                    startLoc.longitude = start.longitude

                    val endLoc = Location("ending point")
                    endLoc.latitude = end.latitude
                    endLoc.longitude = end.longitude

                    var angle = startLoc.bearingTo(endLoc).toDouble()
                    if (angle < 0) angle += 360.0; //makes a full circle rotation
                    contentMain.contentTools.degreeDraft2TV.text = String.format("%,.0f", angle) + "°"
                    angle
                }


                val centroid1 = ArrayList<LatLng>()
                centroid1.add(LatLng(touch.latitude,touch.longitude))
                centroid1.add(LatLng(latLngs[0].latitude, latLngs[0].longitude))
                // Midpoint of the crosshair and the first point, used to centre distance label 1
                // on its segment. The !! throws if computeCentroid returns null.
                val tvDistanceDraft1Centroid = computeCentroid(centroid1)!!
                val centroid2 = ArrayList<LatLng>()
                centroid2.add(LatLng(touch.latitude,touch.longitude))
                centroid2.add(LatLng(latLngs[latLngs.size -1].latitude,latLngs[latLngs.size -1].longitude))
                val tvDistanceDraft2Centroid = computeCentroid(centroid2)!!


                // layout độ dài (tạm thời) 1
                val oldXDraft1 = contentMain.contentTools.viewDistanceDraft1LL.x
                // Positions are captured before moving the labels, so a label pushed off the map
                // can be put back where it last was.
                val oldYDraft1 = contentMain.contentTools.viewDistanceDraft1LL.y
                // layout độ dài (tạm thời) 2
                val oldXDraft2 = contentMain.contentTools.viewDistanceDraft2LL.x
                val oldYDraft2 = contentMain.contentTools.viewDistanceDraft2LL.y

                // layout độ (tạm thời) 1
                val oldXDegreeDraft1 = contentMain.contentTools.viewDegreeDraft1RL.x
                val oldYDegreeDraft1 = contentMain.contentTools.viewDegreeDraft1RL.y
                // layout độ (tạm thời) 2
                val oldXDegreeDraft2 = contentMain.contentTools.viewDegreeDraft2RL.x
                val oldYDegreeDraft2 = contentMain.contentTools.viewDegreeDraft2RL.y

                val marginDraft12Pixel = 35 // Khoảng cách đẩy Độ so với layout điểm số của nó

                var tamGiacBet: Double // Cạnh tạm giác vuông của tam giác góc 90 độ
                var tamGiacCao: Double // Chiều cao tam giác góc 90 độ
                val tileAmplifier = Math.PI/180.0 // Hệ số pi/180 để quy đổi từ độ về radian

                // layout draft 1 (Độ dài)
                if (markType == MARK_TYPE_AREA) {

                    // Draft 1 refers to the closing segment toward the first point, so it is
                    // positioned only in area mode.
                    val debugViewDraft1 = mMap.projection.toScreenLocation(tvDistanceDraft1Centroid)
                    // Subtracting half the view size centres the label on the projected point. A
                    // duration of 0 moves it without visible animation.
                    contentMain.contentTools.viewDistanceDraft1LL.animate()
                            .x(debugViewDraft1.x.toFloat() - contentMain.contentTools.viewDistanceDraft1LL.width / 2 )
                            .y(debugViewDraft1.y.toFloat() - contentMain.contentTools.viewDistanceDraft1LL.height / 2 )
                            .setDuration(0)
                            .start()

                    // Offsets the degree label 35 px along the bearing plus 90°, perpendicular to
                    // the segment. For angle1 = 0: cos 90° * 35 = 0 and sin 90° * 35 = 35, so x is
                    // unchanged and y gains 35. For angle1 = 90: x gains -35 and y gains 0.
                    tamGiacBet = Math.cos(tileAmplifier * ((angle1 + 90))) * marginDraft12Pixel
                    tamGiacCao = Math.sin(tileAmplifier * ((angle1 + 90))) * marginDraft12Pixel

                    // Degree label 1 is anchored at the first marked point.
                    val debugViewDraft1Degree = mMap.projection.toScreenLocation(LatLng(latLngs[0].latitude, latLngs[0].longitude))
                    contentMain.contentTools.viewDegreeDraft1RL.animate()
                            .x(debugViewDraft1Degree.x.toFloat() - contentMain.contentTools.viewDegreeDraft1RL.width / 2 + tamGiacBet.toFloat())
                            .y(debugViewDraft1Degree.y.toFloat() - contentMain.contentTools.viewDegreeDraft1RL.height / 2 + tamGiacCao.toFloat())
                            .setDuration(0)
                            .start()
                } else {
                    // In non-area modes this overrides the visibility set above, so draft 1 stays
                    // hidden even when the settings flags are on.
                    contentMain.contentTools.viewDistanceDraft1LL.visibility = View.GONE
                    contentMain.contentTools.viewDegreeDraft1RL.visibility = View.GONE
                }

                // layout draft 2 (Độ dài)
                tamGiacBet = Math.cos(tileAmplifier * ((angle2 + 90))) * marginDraft12Pixel
                // tamGiacBet and tamGiacCao are reused here, recomputed from angle2 for draft 2.
                tamGiacCao = Math.sin(tileAmplifier * ((angle2 + 90))) * marginDraft12Pixel

                val debugViewDraft2 = mMap.projection.toScreenLocation(tvDistanceDraft2Centroid)
                contentMain.contentTools.viewDistanceDraft2LL.animate()
                        .x(debugViewDraft2.x.toFloat() - contentMain.contentTools.viewDistanceDraft2LL.width / 2)
                        .y(debugViewDraft2.y.toFloat() - contentMain.contentTools.viewDistanceDraft2LL.height / 2 )
                        .setDuration(0)
                        .start()

                // Degree label 2 is anchored at the last marked point, offset perpendicular to the
                // bearing from the last point to the crosshair.
                val debugViewDraft1Degree = mMap.projection.toScreenLocation(LatLng(latLngs[latLngs.size -1].latitude, latLngs[latLngs.size -1].longitude))
                contentMain.contentTools.viewDegreeDraft2RL.animate()
                        .x(debugViewDraft1Degree.x.toFloat() - contentMain.contentTools.viewDegreeDraft2RL.width / 2 + tamGiacBet.toFloat())
                        .y(debugViewDraft1Degree.y.toFloat() - contentMain.contentTools.viewDegreeDraft2RL.height / 2 + tamGiacCao.toFloat())
                        .setDuration(0)
                        .start()


                // Nếu view distance draft 1, 2 đang nằm ngoài tầm màn hình thì trả lại vị trí cũ
                if (contentMain.contentTools.viewDistanceDraft1LL.x <= 0 ||
                        contentMain.contentTools.viewDistanceDraft1LL.x >= contentMain.mapView.width - contentMain.contentTools.viewDistanceDraft1LL.width ||
                        contentMain.contentTools.viewDistanceDraft1LL.y <= 0 ||
                        contentMain.contentTools.viewDistanceDraft1LL.y >= contentMain.mapView.height - contentMain.contentTools.viewDistanceDraft1LL.height) {
                    // A label at or past any map edge, including exactly 0, reverts to its
                    // position before this call.
                    contentMain.contentTools.viewDistanceDraft1LL.animate().x(oldXDraft1).y(oldYDraft1).setDuration(0).start()
                }
                if (contentMain.contentTools.viewDistanceDraft2LL.x <= 0 ||
                        contentMain.contentTools.viewDistanceDraft2LL.x >= contentMain.mapView.width - contentMain.contentTools.viewDistanceDraft2LL.width ||
                        contentMain.contentTools.viewDistanceDraft2LL.y <= 0 ||
                        contentMain.contentTools.viewDistanceDraft2LL.y >= contentMain.mapView.height - contentMain.contentTools.viewDistanceDraft2LL.height) {
                    contentMain.contentTools.viewDistanceDraft2LL.animate().x(oldXDraft2).y(oldYDraft2).setDuration(0).start()
                }

                // Nếu view degree draft 1, 2 đang nằm ngoài tầm màn hình thì trả lại vị trí cũ
                if (contentMain.contentTools.viewDegreeDraft1RL.x <= 0 ||
                        contentMain.contentTools.viewDegreeDraft1RL.x >= contentMain.mapView.width - contentMain.contentTools.viewDegreeDraft1RL.width ||
                        contentMain.contentTools.viewDegreeDraft1RL.y <= 0 ||
                        contentMain.contentTools.viewDegreeDraft1RL.y >= contentMain.mapView.height - contentMain.contentTools.viewDegreeDraft1RL.height) {
                    contentMain.contentTools.viewDegreeDraft1RL.animate().x(oldXDegreeDraft1).y(oldYDegreeDraft1).setDuration(0).start()
                }
                if (contentMain.contentTools.viewDegreeDraft2RL.x <= 0 ||
                        contentMain.contentTools.viewDegreeDraft2RL.x >= contentMain.mapView.width - contentMain.contentTools.viewDegreeDraft2RL.width ||
                        contentMain.contentTools.viewDegreeDraft2RL.y <= 0 ||
                        contentMain.contentTools.viewDegreeDraft2RL.y >= contentMain.mapView.height - contentMain.contentTools.viewDegreeDraft2RL.height) {
                    contentMain.contentTools.viewDegreeDraft2RL.animate().x(oldXDegreeDraft2).y(oldYDegreeDraft2).setDuration(0).start()
                }
            }
        } else {
            // With no points, point marking or touch mode, all four draft labels are hidden.
            contentMain.contentTools.viewDistanceDraft1LL.visibility = View.GONE
            contentMain.contentTools.viewDistanceDraft2LL.visibility = View.GONE
            contentMain.contentTools.viewDegreeDraft1RL.visibility = View.GONE
            contentMain.contentTools.viewDegreeDraft2RL.visibility = View.GONE
        }
    }
}

/*
 * Shows a dialog for adding one XYZ tile layer as soon as the object is built, because init calls
 * dialogAddXYZTiles. The user enters a name, which starts filled from the current time, and a URL.
 * On confirm, when both fields are non-empty, the layer goes to selectListener, the URL is saved
 * to the Firestore collection "xyzTilesRecord" with a new key and a timestamp, and the dialog
 * closes. If a field is empty, an input error shows on it and the dialog stays open.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.RelativeLayout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class DialogXYZTilesAddLayers(
    val activity: Activity,
    val selectListener: SelectListener,
) : BaseActivity() {

    interface SelectListener {
        fun onSelect(layers: ArrayList<DialogMapType.ModelLayerSelect>)
    }

    /**
     * Set inside dialogAddXYZTiles, which init runs, so it is assigned once construction finishes.
     */
    lateinit var confirmLayersRL: RelativeLayout

    init {
        dialogAddXYZTiles()
    }

    fun dialogAddXYZTiles() {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_add_layers_xyz_tiles)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val nameEdt = dialog.findViewById<EditText>(R.id.nameEdt)
        val urlEdt = dialog.findViewById<EditText>(R.id.urlEdt)
        confirmLayersRL = dialog.findViewById<RelativeLayout>(R.id.confirmLayersRL)

        // Uses the device's default locale; at 14:05:09 the name becomes "Tile140509", so two
        // dialogs opened in the same second start with the same name.
        val currentDateTimeString = SimpleDateFormat("HHmmss").format(Date())
        nameEdt.setText("Tile$currentDateTimeString")

        closeRL.setOnClickListener {
            dialog.dismiss()
        }

        confirmLayersRL.setOnClickListener {
            // The URL is checked before the name, so with both empty only the URL field shows an
            // error; text made only of spaces counts as non-empty.
            if (urlEdt.text.toString().isNotEmpty()) {
                if (nameEdt.text.toString().isNotEmpty()) {
                    // The list always holds exactly one layer, typed "tile" with transparency 0.
                    val layersList: ArrayList<DialogMapType.ModelLayerSelect> = arrayListOf()
                    layersList.add(
                        DialogMapType.ModelLayerSelect(
                            name = nameEdt.text.toString(),
                            "",
                            baseApi = urlEdt.text.toString(),
                            layerTransparency = 0.0F,
                            type = "tile"
                        )
                    )
                    selectListener.onSelect(layersList)

                    // Called after the listener, so the layer is handed over whether or not this
                    // write succeeds; the write is started here and not awaited.
                    xyzTilesRecord(urlEdt.text.toString())

                    dialog.dismiss()
                } else {
                    InputError.show(nameEdt, activity.getString(R.string.please_enter))
                }
            } else {
                InputError.show(urlEdt, activity.getString(R.string.please_enter))
            }
        }

        dialog.show()
    }

    /**
     * keyRef holds the same id as the Firestore document it is stored in, and createDate comes
     * from the device clock.
     */
    data class XYZTilesRecord(
        var keyRef: String? = null,
        var createDate: Timestamp? = null,
        var url: String = "",
    )

    private fun xyzTilesRecord(url: String) {
        val fm = FirebaseFirestore.getInstance()
        val reference = fm.collection("xyzTilesRecord")

        val key = reference.document().id
        val newData = XYZTilesRecord()
        newData.keyRef = key
        val cal = Calendar.getInstance()
        newData.createDate = Timestamp(cal.time)
        newData.url = url

        reference.document(key).set(newData)
    }

}

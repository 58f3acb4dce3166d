/*
 * Handles the picks from a bottom sheet menu for one list entry. selectedData and latLngs are
 * Ref.ObjectRef holders, so each click reads whatever entry and points they hold at that moment,
 * not at construction. Action 0 fetches the stored record and hands it to HandleData, whose
 * ListDataHandleDataListener sends edits and deletes back to listData. Action 1 builds a ModelData
 * copy and opens the feature sheet. Any other action returns with no effect.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenuFeature
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.HandleData
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import kotlin.jvm.internal.Ref

// Menu item 0 opens the data handler for the stored item.
// Menu item 1 opens the feature bottom sheet for the item and its points.
internal class ListDataAdapterSelectListener(
    private val listData: ListData,
    private val selectedData: Ref.ObjectRef<ListData.ModelDataForm>,
    private val adapter: ListData.DataAdapter,
    private val latLngs: Ref.ObjectRef<ArrayList<LatLng>>,
) : BottomSheetMenu.SelectListener {

    override fun onMyClick(menu: BottomSheetMenu.ModelMenuBottomSheet, action: Int) {
        when (action) {
            0 -> {
                // Looks up the stored record by the selected entry's id converted to a string.
                HandleData(
                    listData,
                    listData.functionData.getdataModelById(selectedData.element.id.toString()),
                    ListDataHandleDataListener(listData)
                )
                adapter.notifyDataSetChanged()
            }
            1 -> {
                // Copies the form field by field into a ModelData, the type the feature sheet
                // takes; a field added to both types must be added here too, or it keeps whatever
                // ModelData() sets.
                val model = ModelData().apply {
                    id = selectedData.element.id
                    createDate = selectedData.element.createDate
                    updateDate = selectedData.element.updateDate
                    dataLatLng = selectedData.element.dataLatLng

                    name = selectedData.element.name
                    area = selectedData.element.area
                    length = selectedData.element.length
                    locationName = selectedData.element.locationName
                    detail = selectedData.element.detail
                    groupId = selectedData.element.groupId
                    markType = selectedData.element.markType
                    code = selectedData.element.code

                    radCosLat = selectedData.element.radCosLat
                    radSinLat = selectedData.element.radSinLat
                    radCosLng = selectedData.element.radCosLng
                    radSinLng = selectedData.element.radSinLng
                    latitudeCenter = selectedData.element.latitudeCenter
                    longitudeCenter = selectedData.element.longitudeCenter
                    symbol = selectedData.element.symbol
                }
                // Auth and user are read again just before the sheet opens, so it gets whoever is
                // signed in now; currentUser is null when nobody is.
                listData.mAuth = FirebaseAuth.getInstance()
                listData.user = listData.mAuth.currentUser
                BottomSheetMenuFeature(
                    adapter.activity,
                    listData.user,
                    model,
                    latLngs.element,
                    listData.currentLanguage.language
                )
            }
            else -> return
        }
    }
}

/*
 * Opens one of four export screens for a user-chosen set of ModelData records. Each export method
 * builds an explicit Intent to its target activity, sets "exportAll" to false, puts the selection
 * under "dataSelectId" as a list of id strings from getIds, and starts it from the caller's
 * activity. The four methods differ only in the target class; the extra keys and values are the
 * same in each. SelectListener is a nested callback type that receives a list of LatLng points.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib

import android.app.Activity
import android.content.Intent
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportExcel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportGeoJson
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataExportKML
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapExportPDF
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.google.android.gms.maps.model.LatLng

object MultipleDataMenu {

    fun exportXLS( activity: Activity,modelSelectList: ArrayList<ModelData>) {
        val intent = Intent(activity, DataExportExcel::class.java)
        intent.putExtra("exportAll",false)
        intent.putExtra("dataSelectId", getIds(modelSelectList))
        activity.startActivity(intent)
    }
    fun exportKML( activity: Activity,modelSelectList: ArrayList<ModelData>) {
        val intent = Intent(activity, DataExportKML::class.java)
        intent.putExtra("exportAll",false)
        intent.putExtra("dataSelectId", getIds(modelSelectList))
        activity.startActivity(intent)
    }

    fun exportGeoJson( activity: Activity,modelSelectList: ArrayList<ModelData>){
        val intent = Intent(activity, DataExportGeoJson::class.java)
        intent.putExtra("exportAll",false)
        intent.putExtra("dataSelectId", getIds(modelSelectList))
        activity.startActivity(intent)
    }

    fun exportPDF( activity: Activity,modelSelectList: ArrayList<ModelData>) {
        val intent = Intent(activity, DataMapExportPDF::class.java)
        intent.putExtra("exportAll",false)
        intent.putExtra("dataSelectId", getIds(modelSelectList))
        activity.startActivity(intent)
    }


    /**
     * Converts each record's id with toString, keeping list order and any duplicates; an empty
     * selection yields an empty list, which is still sent.
     */
    private fun getIds(modelSelectList: ArrayList<ModelData>): ArrayList<String> {
        val list = ArrayList<String>()
        for (i in modelSelectList) {
            list.add(i.id.toString())
        }
        return list
    }


    interface SelectListener {
        fun onDataDialogChange(m:ArrayList<LatLng>)
    }


}

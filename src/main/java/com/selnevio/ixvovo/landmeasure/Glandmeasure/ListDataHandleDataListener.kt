package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.HandleData

// Returns the chosen item to the caller for editing, or reloads the list after a delete.
internal class ListDataHandleDataListener(private val listData: ListData) : HandleData.ButtonClickListener {
    /**
     * Sends the id, an "edit" status and the markType back under FIND_DATA, then closes the list.
     */
    override fun editMeasure(m: ModelData) {
        val intent = Intent()
        intent.putExtra("id", m.id)
        intent.putExtra("status", "edit")
        intent.putExtra("markType", m.markType)
        listData.setResult(listData.FIND_DATA, intent)
        listData.finish()
    }

    override fun delete() {
        // After a delete, reloads with an empty argument so the removed item leaves the list.
        listData.reload("")
    }

    override fun editDetail() {
    }
}

/*
 * Reloads the list, passing an empty string, whenever HandleDataMulti reports that entries were
 * deleted.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.HandleDataMulti

internal class ListDataDeleteListener(private val listData: ListData) : HandleDataMulti.ButtonClickListener {
    override fun delete() {
        listData.reload("")
    }
}

/*
 * Removes one measurement record and everything filed under its id: the main data row first, then
 * its images, notes and extended data, each through its own database helper.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData

fun delete(
    functionData: FunctionData,
    functionImage: FunctionImage,
    functionNote: FunctionNote,
    functionExtendedData: FunctionExtendedData,
    modelData: ModelData
) {
    // The same modelData.id keys all four deletes, which run one after another with no shared
    // transaction, so if one throws the ones after it do not run.
    functionData.delete(modelData.id)
    functionImage.deleteByDataId(modelData.id)
    functionNote.deleteByDataId(modelData.id)
    functionExtendedData.deleteByDataId(modelData.id)
}

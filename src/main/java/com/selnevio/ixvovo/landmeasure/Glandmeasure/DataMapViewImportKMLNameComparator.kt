/*
 * Sorts KML properties by name, and compareValues puts a null name ahead of every non-null one.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import java.util.Comparator

internal class DataMapViewImportKMLNameComparator: Comparator<DataMapViewImportKML.ModelProperties> {

    override fun compare(
        o1: DataMapViewImportKML.ModelProperties,
        o2: DataMapViewImportKML.ModelProperties
    ): Int = compareValues(o1.name, o2.name)

}

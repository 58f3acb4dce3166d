/*
 * Orders GeoJSON properties by name with compareValues, which puts a null name before any non-null
 * one.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import java.util.Comparator

internal class DataMapViewImportGeoJsonNameComparator: Comparator<DataMapViewImportGeoJson.ModelProperties> {

    override fun compare(
        o1: DataMapViewImportGeoJson.ModelProperties,
        o2: DataMapViewImportGeoJson.ModelProperties
    ): Int = compareValues(o1.name, o2.name)

}

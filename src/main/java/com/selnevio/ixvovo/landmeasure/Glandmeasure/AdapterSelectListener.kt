/*
 * Selection listener for WalkingMeasure's adapter whose onMyClick ignores the clicked item.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

class AdapterSelectListener() :
        WalkingMeasure.MeasureAdapter.SelectListener {
        override fun onMyClick(m: WalkingMeasure.ModelMeasure, position: Int) {

        }

        }

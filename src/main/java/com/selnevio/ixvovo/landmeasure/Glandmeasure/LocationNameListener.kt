/*
 * When a location lookup finishes, it shows the returned name in an activity alert titled with the
 * description string.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyLocation

class LocationNameListener(private val activity: MainActivity): MyLocation.SelectListener {
    override fun onFinish(name: String) {
        activity.alertBase(activity, activity.getString(R.string.description), name)
    }

}

/*
 * Ties the KML screen's drawer to its action bar and reloads the data list whenever the drawer has
 * fully opened. With a null toolbar, the activity's own action bar is used.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout

internal class DataMapViewImportKMLDrawerToggle(private val kml: DataMapViewImportKML, layout: DrawerLayout, openRes: Int, closeRes: Int): ActionBarDrawerToggle(kml, layout, null, openRes, closeRes) {

    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        kml.showDataList()
    }

    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)
    }

}

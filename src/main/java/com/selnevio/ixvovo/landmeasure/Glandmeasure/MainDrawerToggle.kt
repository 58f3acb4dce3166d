/*
 * Drawer toggle for the main activity that refreshes the navigation menu each time the drawer
 * opens. On open it reloads the profile and the menu events. It then counts the records and groups
 * of the last selected project for the two count labels and shows or hides menu cards by app state
 * and language. Closing and sliding only defer to the base toggle.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout

class MainDrawerToggle(private val activity: MainActivity, layout: DrawerLayout?, openRes: Int, closeRes: Int): ActionBarDrawerToggle(activity, layout, null, openRes, closeRes) {
    override fun onDrawerOpened(drawerView: View) {
        super.onDrawerOpened(drawerView)
        activity.setProfile()
        activity.setEventNavigation()
        activity.contentMenu.coordinateCountTV.text = activity.functionData.getModelByProjectIdList(activity.settingProjectLast).size.toString()+" "+activity.getString(
            R.string.items)
        activity.contentMenu.groupCountTV.text = activity.functionGroup.getModelByProjectIdList(activity.settingProjectLast).size.toString()+" "+activity.getString(
            R.string.items)
        if (activity.isVisitAppGMaps) {
            activity.contentMenu.gmapsCV.visibility = View.VISIBLE
        }else{
            activity.contentMenu.gmapsCV.visibility = View.GONE
        }
        // Only a Thai language setting shows the new-feature section; any other language hides it.
        if (activity.currentLanguage.language == "th") {
            activity.contentMenu.layoutFeatureNewRL.visibility = View.VISIBLE
        }else{
            activity.contentMenu.layoutFeatureNewRL.visibility = View.GONE
        }
    }
    override fun onDrawerClosed(drawerView: View) {
        super.onDrawerClosed(drawerView)
    }
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        super.onDrawerSlide(drawerView, slideOffset)
    }
}

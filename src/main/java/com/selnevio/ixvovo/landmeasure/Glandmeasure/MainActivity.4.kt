package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogReviewApp
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.navigation.NavigationView

class MainActivity : BaseMapMain(),
        View.OnTouchListener,
        OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener
 {

    lateinit var contentMain: ContentMainBinding

     private var modelProject: ModelProject? = null

     @SuppressLint("RestrictedApi")
    private fun setEventMenu() {
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        // The toolbar argument is null, so opening the drawer relies on the menuLL click below.
        val toggle = ActionBarDrawerToggle(
                this, drawer,null, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer.addDrawerListener(toggle)
        toggle.syncState()
        val navigationView: NavigationView = findViewById(R.id.nav_view)
        // Disable nested scrolling of NavigationView
        ViewCompat.setNestedScrollingEnabled(navigationView.getChildAt(0), false)
        val toggle2 = object : ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {}
        drawer.setDrawerListener(toggle2)
        toggle2.syncState()
        contentMain.menuLL.setOnClickListener {
            drawer.openDrawer(GravityCompat.START)
        }
        contentMain.closeMeasureLL.setOnClickListener {
            checkClose()
            // Runs after checkClose, and shows the review dialog on every close tap until
            // getReview returns true.
            if (!getReview(this)){
                DialogReviewApp(this)
            }
        }
        contentMain.selectProjectLL.setOnClickListener {
            // Both !! need modelProject and the project list to be set before this tap; if either
            // is null, the tap throws a NullPointerException.
            DialogProject(this, modelProject!!, getFunctionProject().modelList!!, SelectProjectListener(this))
        }
        contentMain.filterLL.setOnClickListener {
            // Only GONE opens the panel, so a panel left INVISIBLE is set to GONE by the first
            // tap.
            if (contentMain.viewFilterCV.visibility == View.GONE) contentMain.viewFilterCV.visibility = View.VISIBLE
            else contentMain.viewFilterCV.visibility = View.GONE
        }
        contentMain.searchLL.setOnClickListener {
            initSearch()
        }
    }
}

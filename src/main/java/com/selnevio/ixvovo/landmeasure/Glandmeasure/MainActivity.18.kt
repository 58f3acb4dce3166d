package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.CheckConfig
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMainBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMenuBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogMapType
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.offlineMaps.OfflineMapsSettings
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.MenuProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery.BackUpRecovery
import com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.config.SettingActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.tools.MenuTools
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.MyApplication
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.ToastUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.firebase.auth.FirebaseAuth
import com.google.maps.android.SphericalUtil

class MainActivity : BaseMapMain(), View.OnTouchListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private var markerPlace: Marker? = null
    internal lateinit var contentMain: ContentMainBinding
    internal lateinit var contentMenu: ContentMenuBinding
    private var latLngs: ArrayList<LatLng> = ArrayList()
    private var markType: String? = null
    private lateinit var modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>
    private lateinit var idSelect: String




    // Moves the camera so that all saved shapes of the last project are in view.
    private fun drawPolygonHistory() {
        val groupIdSelected = settingProjectLast
        val dataList = getFunctionData().getModelByProjectIdList(groupIdSelected)
        val latLngList = java.util.ArrayList<LatLng>()
        // Every point of every saved shape in the project is collected, so the camera fit covers
        // the whole project rather than a single shape.
        for (data in dataList) {
            val modelGroup = getFunctionGroup().getdataModelByGroupId(data.groupId)
            Integer.toHexString(resources.getColor(R.color.colorPrimary))
            val colorId =  modelGroup?.groupColor
            val dataLatLng = data.dataLatLng
            val oldArrayLatLng = convertStringToLatLngOfRemem(dataLatLng)
                val newArrayLatLng = java.util.ArrayList<LatLng>()
                for (latlng in oldArrayLatLng) {
                    newArrayLatLng.add(LatLng(latlng.latitude, latlng.longitude))
                    // Points are copied into a fresh LatLng list that only feeds the camera fit
                    // below.
                    latLngList.add(LatLng(latlng.latitude, latlng.longitude))
                }
            if (markType == MARK_TYPE_AREA) {
            }
        }
        centerCameraAnim(mMap, latLngList)
    }
    /**
     * Plain arithmetic mean of the vertices, not an area-weighted centroid: (0,0) and (2,4) give
     * (1,2). An empty list divides 0.0 by 0.0 and yields NaN coordinates.
     */
    private fun computeCentroid(vertices: List<LatLng>): LatLng{
        var latitude = 0.0
        var longitude = 0.0
        val n = vertices.size
        for (vertex in vertices) {
            latitude += vertex.latitude
            longitude += vertex.longitude
        }

        return LatLng(latitude / n.toDouble(), longitude / n.toDouble())
    }
    /**
     * Both labels are recomputed from the current latLngs. The length text depends on markType,
     * and the area comes from SphericalUtil.computeArea in square metres on the spherical earth
     * model.
     */
    private fun calculate() {
        contentMain.contentTools.lengthTV!!.text = this@MainActivity.calculateLength(this@MainActivity , markType , latLngs)
        contentMain.contentTools.areaSizeTV!!.text = this@MainActivity.calculateArea(this , SphericalUtil.computeArea(latLngs))
    }





    fun getModelLayerSelectList(): ArrayList<DialogMapType.ModelLayerSelect> {
        return modelLayerSelectList
    }

    fun setModelLayerSelectList(modelLayerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
        this.modelLayerSelectList = modelLayerSelectList
    }

    /**
     * Opens the layer dialog with the current base map type and layer list. Selecting a base map
     * applies only the map type; the returned layer list is not stored here.
     */
    private fun dialogMapType() {
        DialogMapType(this , mMap.mapType , modelLayerSelectList , object : DialogMapType.SelectListener{
            override fun onSelectBaseMap(mapType: Int, layerSelectList: ArrayList<DialogMapType.ModelLayerSelect>) {
                mMap.mapType = mapType
            }

            override fun onAddLayer(layerSelectList: java.util.ArrayList<DialogMapType.ModelLayerSelect>) {
                val application = applicationContext as MyApplication
                DialogMapType.MapLayer.addLayer(applicationContext , mMap , layerSelectList)

            }

            override fun onConfigLayer(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                DialogMapType.MapLayer.configLayer(modelLayerSelect)
            }

            // Zooming needs a known bounding box; layers without one leave the camera where it is.
            override fun onZoom(modelLayerSelect: DialogMapType.ModelLayerSelect) {
                if (modelLayerSelect.boundingBox != null){
                    centerCameraAnim(mMap , modelLayerSelect.boundingBox!!)
                }
            }
        })
    }

    /**
     * The argument is the clicked view, matched by identity against the menu views; a view with no
     * match only closes the drawer.
     */
    private fun onNavigationItemSelected(id: View) {
        if (id == contentMenu.layoutLoginRL ) {
            startActivity(Intent(application , ViewAuthen::class.java))
        } else if (id == contentMenu.communityLL ) {
            startActivity(Intent(application , CheckConfig::class.java))

        } else if (id == contentMenu.projectLL ) {
            startActivity(Intent(application , MenuProject::class.java))
        } else if (id == contentMenu.toolsLL ) {
            startActivity(Intent(application , MenuTools::class.java))
        }
         else if (id == contentMenu.listDataCV ) {
            // Started for a result so the chosen item comes back under the FIND_DATA request code.
            startActivityForResult(Intent(application, ListData::class.java) , FIND_DATA)
        } else if (id == contentMenu.groupCV ) {
            startActivity(Intent(application, ListGroup::class.java))

        } else if (id == contentMenu.versionPremiumCV ) {
            startActivity(Intent(application, UpgradePremium::class.java))
        } else if (id == contentMenu.faqCV ) {
            startActivity(Intent(application, FaqActivity::class.java))
        } else if (id == contentMenu.contactUsCV ) {
            startActivity(Intent(application, ContactUs::class.java))
        } else if (id == contentMenu.backupRecoveryCV ) {
            // Backup needs a purchase first and a signed-in Firebase user second; non-premium
            // users are sent to the upgrade screen without any sign-in check.
            if (isPurchases(this)){
                // The current user is re-read at click time, so a sign-in or sign-out made
                // elsewhere is seen here.
                mAuth = FirebaseAuth.getInstance()
                user = mAuth.currentUser
                if (user != null) {
                    startActivity(Intent(this, BackUpRecovery::class.java))
                }else{
                    startActivity(Intent(this, ViewAuthen::class.java))
                    ToastUtil.show(this,getString(R.string.Sign_in))
                }
            }else{
                startActivity(Intent(application, UpgradePremium::class.java))
                ToastUtil.show(this, getString(R.string.alert_function_for_premium))
            }
        } else if (id == contentMenu.offlineMapsCV ) {
            startActivity(Intent(application, OfflineMapsSettings::class.java))
        }
        else if (id == contentMenu.settingCV ) {
            startActivity(Intent(application, SettingActivity::class.java))
        }
        else if (id == contentMenu.recommendUseCV ) {
            startActivity(Intent(application, RecommendUse::class.java))
        }
        else if (id == contentMenu.ourAppsCV ) {
            startActivity(Intent(application, OurAppsActivity::class.java))
        }
        else if (id == contentMenu.logoutMB ) {
            // Signing out clears the Firebase session and also the Google sign-in client built
            // with the same web client id, so both sessions end together.
            MyDialog(this , getString(R.string.alert) , getString(R.string.alert_sign_out) , getString(R.string.cancel) , getString(R.string.Sign_out) , true , object : MyDialog.ButtonClickListener {
                override fun onPButtonClick() {
                    mAuth.signOut()

                    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.default_web_client_id)).requestEmail().build()
                    GoogleSignIn.getClient(this@MainActivity , gso).signOut().addOnCompleteListener{
                    }
                }

                override fun onNButtonClick() {

                }
            })

        }

        // The drawer is closed after every branch, including when the sign-out dialog has just
        // been shown.
        val drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)


    }


    fun getIdSelect(): String {
        return idSelect
    }

    fun setIdSelect(idSelect: String) {
        this.idSelect = idSelect
    }
    fun getMarkerPlace(): Marker? {
        return markerPlace
    }

    fun setMarkerPlace(markerPlace: Marker?) {
        this.markerPlace = markerPlace
    }

}

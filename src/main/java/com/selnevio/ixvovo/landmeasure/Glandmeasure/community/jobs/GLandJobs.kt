/*
 * Shows a community jobs web page inside a map-based screen, centred on a plot the caller passes
 * in. In onCreate, extras are read into fields, the plot's points are parsed, and then the WebView
 * is set up. The WebView loads the page with the plot's centre point in the query string. A
 * JavaScript bridge lets the page report success, which closes the screen through the
 * interstitial-ad path, or failure, which only shows a toast. The user profile is loaded last and
 * kept for building the link to the job input form.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.jobs

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.webkit.JavascriptInterface
import android.widget.Toast

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityGlandJobsBinding
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseUser

class GLandJobs : BaseMap()
{

    /**
     * View binding for the layout; it is assigned in onCreate before any view is touched.
     */
    lateinit var binding: ActivityGlandJobsBinding

    /**
     * Starts empty and is filled only when the screen is opened without an id or a selected item.
     */
    var latLngs = ArrayList<LatLng>()
    var id: String? = null
    var markType: String?=null
    var data: String?=null
    var groupId : String?=null
    var mUser: ProfileEdit.User? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGlandJobsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val mIntent = intent

        id = mIntent.getStringExtra("id")
        // The points come from the data extra only when neither id nor dataSelect is supplied; in
        // that branch data must be present, or the !! throws.
        if (id == null && mIntent.getParcelableExtra<Parcelable>("dataSelect") == null){
            markType = mIntent.getStringExtra("markType")
            data = mIntent.getStringExtra("data")
            latLngs = convertStringToLatLngOfRemem(data!!)
        }

        database()
        setWidget()
        setEvent()

        // This runs after latLngs is filled, because initWeb computes the centre point from it.
        initWeb()

        setProfile()

    }

    private fun setProfile()
    {
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(
                mUserProfile: ProfileEdit.User?,
                userFirebase: FirebaseUser?
            )
            {
                // Both mUser and user are set only when a profile arrives; a null profile leaves
                // the earlier values unchanged.
                mUserProfile?.let {
                    mUser = it
                    user = userFirebase
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()


    }
    override fun onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy so the page and its
        // JavaScript bridge are released with the activity.
        with(binding.webView) {
            stopLoading()
            removeAllViews()
            destroy()
        }

        super.onDestroy()
    }
    override fun onStart() {
        super.onStart()
    }
    private fun database() {
        databaseInnit(this)
    }
    private fun setEvent() {
        binding.run {
            backLL.setOnClickListener { closeWithInterstitial() }
            toInputJobBtn .setOnClickListener {
                // If mUser is still null when the button is tapped, the form URL is sent without a
                // userId.
                val url = if (mUser!=null) "https://app-portal.example/community/jobs/inputFormJob?userId=${mUser!!.uid}"
                            else "https://app-portal.example/community/jobs/inputFormJob"


                // This is an implicit ACTION_VIEW intent, so the form opens in whichever app
                // handles the URL rather than in this WebView.
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                startActivity(intent)

            }
        }
    }
    override fun onBackPressed() {
        closeWithInterstitial()
    }
    private fun closeWithInterstitial() {
        showInterstitialAd {
            finish()
        }
    }
    /**
     * It is an inner class so the page's callbacks can reach closeWithInterstitial on the
     * activity.
     */
    inner class WebAppInterface(private val mContext: Context) {
        @JavascriptInterface
        fun onSuccess(message: String) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()

            closeWithInterstitial()
        }

        @JavascriptInterface
        fun onFailure(message: String) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()

        }


    }
    private fun initWeb() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // The page's script reaches the bridge under the name Android, for example
        // Android.onSuccess(msg).
        binding.webView.addJavascriptInterface(WebAppInterface(this), "Android")

        val pointSelect = getPolygonCenterPoint(latLngs)

        // The centre is sent as "lat,lng"; a centre of 10.5, 106.7 gives latLng=10.5,106.7.
        binding.webView.loadUrl(
            "https://app-portal.example/community/jobs?jobTypeCode=-&latLng=" +
                    "${pointSelect.latitude},${pointSelect.longitude}")
    }
    private fun setWidget() {}


}

/*
 * Shows the community markets web page inside a map-based screen. onCreate inflates the binding,
 * sets up the database, wires the back button, and loads the page into a WebView. A JavaScript
 * bridge lets the page report success, which shows a toast and closes the screen through the
 * interstitial-ad path, or failure, which only shows the toast. The user profile is requested last
 * and stored when it arrives.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.markets

import android.content.Context
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.widget.Toast

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityGlandMarketsBinding
import com.google.firebase.auth.FirebaseUser

class GLandMarkets : BaseMap()
{

    lateinit var binding
            : ActivityGlandMarketsBinding

    /**
     * This is set only by setProfile's callback, and only when a non-null profile is returned.
     */
    var mUser: ProfileEdit.User? = null
    override fun onCreate(savedInstanceState: Bundle?)
    {

        super.onCreate(savedInstanceState)
        binding = ActivityGlandMarketsBinding.inflate(

            layoutInflater

        )

        setContentView(binding.root)

        database()
        setWidget()
        setEvent()

        // The page is loaded before the profile request, so the URL never depends on the profile.
        initWeb()

        setProfile()

    }

    private fun setProfile()
    {
        UserProfile(this, object : UserProfile.Listener {
            override fun loadSuccess(
                mUserProfile: ProfileEdit.User?,
                userFirebase: FirebaseUser?
            ) {
                // A null profile leaves both mUser and the inherited user unchanged.
                mUserProfile?.let {
                    mUser = it
                    user = userFirebase
                }
            }

        })
    }

    override fun onResume()
    {
        super.onResume()

    }

    override fun onDestroy()
    {
        // The WebView is torn down before super.onDestroy so the page and its bridge do not
        // outlive the activity.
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
     * Its annotated methods are the only ones the page's script can call; onSuccess also ends the
     * screen.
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
        // The page calls these methods as Android.onSuccess or Android.onFailure.
        binding.webView.addJavascriptInterface(WebAppInterface(this), "Android")

        binding.webView.loadUrl(
            "https://app-portal.example/community/markets")
    }




    private fun setWidget() {}


}

package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ContentMenuBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.fcm.Subscription
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialogImageAnim
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.firebase.auth.FirebaseAuth

class MainActivity : BaseMapMain(),
    View.OnTouchListener,
    OnMapReadyCallback,
    GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener,
    LocationListener {

    // menu content
    private lateinit var contentMenu: ContentMenuBinding

    private var modelProject: ModelProject? = null

    /**
     * Re-reads the current Firebase user on every call, so the menu reflects sign-in and sign-out
     * since the last call.
     */
    private fun setProfile() {

        mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser

        val isPurchase = isPurchases(this)

        // Purchase state only changes the circle background behind both the profile and the login
        // images.
        when (isPurchase) {
            true -> {
                contentMenu.bgProfileRL.setBackgroundResource(R.drawable.ic_badge)
                contentMenu.bgLoginRL.setBackgroundResource(R.drawable.ic_badge)
            }
            false -> {
                contentMenu.bgProfileRL.setBackgroundResource(R.drawable.bg_circle_white)
                contentMenu.bgLoginRL.setBackgroundResource(R.drawable.bg_circle_white)
            }
        }

        // The loading layout is hidden first. Exactly one of the profile or login layouts is then
        // shown, depending on whether a user exists.
        contentMenu.layoutProfileLoadingRL.visibility = View.GONE
        user?.apply {

            // profile
            contentMenu.layoutProfileRL.visibility = View.VISIBLE
            contentMenu.layoutLoginRL.visibility = View.GONE
            contentMenu.logoutMB.visibility = View.VISIBLE
            contentMenu.profileNameTV.text = displayName
            contentMenu.emailTV.text = email

            // Loads as a bitmap into a custom target so it can be wrapped in a circular drawable,
            // rather than drawn square straight into the view.
            val requestBuilder = Glide.with(this@MainActivity)
                .asBitmap()
            requestBuilder
                .load(photoUrl)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        val roundedDrawable = RoundedBitmapDrawableFactory
                            .create(resources, resource)

                        roundedDrawable.isCircular = true
                        contentMenu.userIV.setImageDrawable(roundedDrawable)
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {
                        // this is called when imageView is cleared on lifecycle call or for
                        // some other reason.
                        // if you are referencing the bitmap somewhere else too other than this imageView
                        // clear it here as you can no longer have the bitmap
                    }
                })

            // modelProject may be null, and then Glide is given a null model.
            Glide.with(this@MainActivity)
                .load(modelProject?.projectImage)
                .into(contentMenu.imageHeadProfileIV)

        } ?:run {

            contentMenu.layoutProfileRL.visibility = View.GONE
            contentMenu.layoutLoginRL.visibility = View.VISIBLE
            contentMenu.logoutMB.visibility = View.GONE

            Glide.with(this@MainActivity)
                .load(modelProject?.projectImage)
                .into(contentMenu.imageHeadLoginIV)
        }

    }

    private fun setEventNavigation() {

        contentMenu.layoutLoginRL.setOnClickListener {
            // Each item passes its own view, so the shared handler can tell the items apart by the
            // view it receives.
            onNavigationItemSelected(contentMenu.layoutLoginRL as View)
        }

        // Tapping the profile has no action.
        contentMenu.layoutProfileRL.setOnClickListener {
        }

        contentMenu.communityLL.setOnClickListener {
            // Only a Thai locale opens the community screen. Every other language gets an
            // informational dialog instead.
            if(currentLanguage.language == "th"){
                onNavigationItemSelected(contentMenu.communityLL as View)
            }else{
                MyDialogImageAnim(this,
                    "social_media.json",
                    this.getString(R.string.developing_community),
                    this.getString(R.string.to_connect_passing_data_more_easily),
                    null,
                    this.getString(R.string.ok),
                    object : MyDialogImageAnim.ButtonClickListener {
                        // OK needs no action beyond closing the dialog.
                        override fun onClick() {
                        }
                    })
            }


        }

        contentMenu.projectLL.setOnClickListener {
            onNavigationItemSelected(contentMenu.projectLL as View)
        }

        contentMenu.toolsLL.setOnClickListener {
            onNavigationItemSelected(contentMenu.toolsLL as View)
        }

        contentMenu.gmapsCV.setOnClickListener {
            // The market scheme needs a store app to handle it. When no activity resolves it, the
            // same listing opens in a browser through the web URL.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selnevio.map.survey.gmaps")))
            } catch (anfe: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.selnevio.map.survey.gmaps")))
            }
        }

        contentMenu.listDataCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.listDataCV as View)
        }

        contentMenu.groupCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.groupCV as View)
        }

        contentMenu.backupRecoveryCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.backupRecoveryCV as View)
        }

        contentMenu.offlineMapsCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.offlineMapsCV as View)
        }

        contentMenu.settingCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.settingCV as View)
        }

        contentMenu.versionPremiumCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.versionPremiumCV as View)
        }

        contentMenu.faqCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.faqCV as View)
        }

        contentMenu.contactUsCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.contactUsCV as View)
        }

        contentMenu.recommendUseCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.recommendUseCV as View)
        }

        contentMenu.ourAppsCV.setOnClickListener {
            onNavigationItemSelected(contentMenu.ourAppsCV as View)
        }

        contentMenu.logoutMB.setOnClickListener {

            // unsubscribe fcm messaging
            Subscription(this).unsubscribeFromTopic(user?.uid!!)

            // Unsubscribing uses the uid read before the logout item is handled.
            onNavigationItemSelected(contentMenu.logoutMB as View)
        }

    }

}

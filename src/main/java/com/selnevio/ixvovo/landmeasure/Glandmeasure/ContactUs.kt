/*
 * Shows the contact screen, with a back button, a link to the app's social page and an email
 * composer. Listeners are attached before the banner and interstitial ads are set up.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityContactUsBinding

class ContactUs : BaseActivity() {
    private lateinit var binding: ActivityContactUsBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContactUsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setEvent()

        initAdsBanner(binding.layoutAdsBannerLL)
        initAdsInterstitial(false)
    }
    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }
        binding.contactFacebookCV.setOnClickListener {
            // Tries the native app scheme first; if no activity resolves it, the same page is
            // opened as a web URL instead.
            var facebookIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("fb://page/000000000000000")
            )
            // Fall back to the web page when no app can open the fb:// link
            if ((packageManager.resolveActivity(facebookIntent, 0) == null)) {
                facebookIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.facebook.com/ExamplePage-000000000000000/about/?ref=page_internal")
                )
            }
            // Starts nothing when even the web link has no handler, so the tap does nothing rather
            // than throwing ActivityNotFoundException.
            if (facebookIntent.resolveActivity(packageManager) != null) {
                startActivity(facebookIntent)
            }
        }
        binding.contactMailCV.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the targets to email apps. The subject is the
            // contact_from_app text followed by the app_name_version string in parentheses.
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto","support@contact.example", null))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_from_app)+" (${resources.getString(R.string.app_name_version)})")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            // Unlike the page link, this has no resolve check; the chooser itself covers the case
            // where no app can handle it.
            startActivity(Intent.createChooser(emailIntent, getString(R.string.contact_us)))
        }
    }
}

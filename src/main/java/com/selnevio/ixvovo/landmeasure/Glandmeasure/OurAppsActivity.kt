/*
 * Shows a fixed list of recommended apps and opens the tapped one, or its store page if it cannot
 * be launched. The adapter is created together with the activity, and its tap callback sends each
 * item to openAppOrStore. Each onResume rebuilds the list, so each item's isInstalled value
 * matches the device when the screen returns. Opening tries a fallback chain in order: the app's
 * launch intent, the Play Store app, the Play web page, and finally an error toast.
 * tryStartActivity turns launch failures into a false result so each step can decide whether to
 * move on.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.OurAppsAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.RecommendedApp
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityOurAppsBinding

class OurAppsActivity : BaseActivity() {
    private lateinit var binding: ActivityOurAppsBinding
    /**
     * The lambda only stores the reference to openAppOrStore, so nothing in the activity is
     * touched before onCreate runs.
     */
    private val adapter = OurAppsAdapter { openAppOrStore(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOurAppsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        binding.appsRecyclerView.adapter = adapter
        binding.appsRecyclerView.layoutManager = LinearLayoutManager(this)
        // The row count can change between submits, but the RecyclerView's own size does not
        // depend on its contents.
        binding.appsRecyclerView.setHasFixedSize(true)

        initAdsBanner(binding.layoutAdsBannerLL)
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt here rather than in onCreate. After the user installs an app from
        // the store and comes back, that app's entry becomes installed.
        adapter.submitList(buildAppList())
    }

    /**
     * The entries are listed in a fixed order. Each isInstalled value is sampled once, when the
     * list is built, and does not update while the screen stays in front.
     */
    private fun buildAppList(): List<RecommendedApp> = listOf(
        RecommendedApp(
            packageName = PACKAGE_QR_SCANNER,
            iconRes = R.drawable.ic_app_qr_scanner,
            nameRes = R.string.our_apps_qr_name,
            descriptionRes = R.string.our_apps_qr_description,
            isInstalled = isAppInstalled(PACKAGE_QR_SCANNER)
        ),
        RecommendedApp(
            packageName = PACKAGE_COMPASS,
            iconRes = R.drawable.ic_app_compass_gps,
            nameRes = R.string.our_apps_compass_name,
            descriptionRes = R.string.our_apps_compass_description,
            isInstalled = isAppInstalled(PACKAGE_COMPASS)
        ),
        RecommendedApp(
            packageName = PACKAGE_RUGABE,
            iconRes = R.drawable.ic_app_rugabe,
            nameRes = R.string.our_apps_rugabe_name,
            descriptionRes = R.string.our_apps_rugabe_description,
            isInstalled = isAppInstalled(PACKAGE_RUGABE)
        ),
        RecommendedApp(
            packageName = PACKAGE_AR_RULER,
            iconRes = R.drawable.ic_app_gmeasure_ar,
            nameRes = R.string.our_apps_ar_ruler_name,
            descriptionRes = R.string.our_apps_ar_ruler_description,
            isInstalled = isAppInstalled(PACKAGE_AR_RULER)
        ),
        RecommendedApp(
            packageName = PACKAGE_TIMESTAMP_CAMERA,
            iconRes = R.drawable.ic_app_timestamp_camera,
            nameRes = R.string.our_apps_timestamp_camera_name,
            descriptionRes = R.string.our_apps_timestamp_camera_description,
            isInstalled = isAppInstalled(PACKAGE_TIMESTAMP_CAMERA)
        )
    )

    /**
     * A package counts as installed only if it has a launchable activity. A package with no
     * launcher entry is treated as not installed.
     */
    private fun isAppInstalled(packageName: String): Boolean =
        packageManager.getLaunchIntentForPackage(packageName) != null

    private fun openAppOrStore(app: RecommendedApp) {
        if (app.isInstalled) {
            val launchIntent = packageManager.getLaunchIntentForPackage(app.packageName)
            // This returns only when the launch succeeded. A null intent or a failed start falls
            // through to the store, even though the app was flagged as installed.
            if (launchIntent != null && tryStartActivity(launchIntent)) return
        }

        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${app.packageName}"))
        // Pinning the intent to the Play Store package means that if that app is missing, the
        // start fails and the browser URL is tried instead.
        marketIntent.setPackage(GOOGLE_PLAY_PACKAGE)
        if (!tryStartActivity(marketIntent)) {
            val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}")
            )
            // The toast appears only when both the store app and the web link fail to start.
            if (!tryStartActivity(browserIntent)) {
                Toast.makeText(this, R.string.our_apps_open_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns true whenever startActivity did not throw. Only missing-handler and permission
     * errors are converted to false, and any other exception still propagates.
     */
    private fun tryStartActivity(intent: Intent): Boolean =
        try {
            startActivity(intent)
            true
        } catch (_: ActivityNotFoundException) {
            false
        } catch (_: SecurityException) {
            false
        }

    companion object {
        private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"
        private const val PACKAGE_QR_SCANNER = "com.ixvovo.scangenqrbarcode"
        private const val PACKAGE_COMPASS = "com.ixvovo.smartcompass.map.gps.compass"
        private const val PACKAGE_RUGABE = "com.ixvovo.rugabe"
        private const val PACKAGE_AR_RULER = "com.ixvovo.ar.ruler.measure.tape.area.length.camera.tools.gmeasurear"
        private const val PACKAGE_TIMESTAMP_CAMERA = "com.map.gps.timestampcamera.timestamp.camera"
    }
}

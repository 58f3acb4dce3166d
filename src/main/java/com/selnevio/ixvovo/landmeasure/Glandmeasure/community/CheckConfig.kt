/*
 * Acts as a gate before the community screen by reading two Firestore documents under
 * community/version200/config, one after the other. The improveSystem document is read first, and
 * appVersion is read only when shutdown is not true. A shutdown shows an animated alert with its
 * description, and a build below the configured minimum shows an update prompt whose button opens
 * the store listing. Otherwise the screen forwards to MainCommunity with any incoming extras and
 * finishes. Both alerts start hidden, so the progress layout stays up until one of these outcomes,
 * and a failed read on either document just closes the screen.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityCheckConfigBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.FirebaseUtils
import com.google.firebase.Timestamp

class CheckConfig : BaseActivity() {

    lateinit var binding: ActivityCheckConfigBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCheckConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The alerts are hidden before setEvent starts the first Firestore read, so a fast result
        // is not overwritten.
        database()
        setWidget()
        setEvent()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setWidget(){
        binding.alertShutdownLL.visibility = View.GONE
        binding.alertUpdateAppLL.visibility = View.GONE

    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            finish()
        }

        binding.updateAppBtn.setOnClickListener {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=${this.packageName}"
                        )
                    )
                )
            } catch (e: ActivityNotFoundException) {
                // No app on this device handles the market scheme; the tap does nothing.
            }
        }

        // The config chain starts here, after the click listeners exist, so the update button
        // works as soon as its alert appears.
        getImproveSystem()
    }

    private fun getImproveSystem() {
        val collection = FirebaseUtils.getFirebaseFireStoreMaster(this)
            .collection("community")
            .document("version200")
            .collection("config")
        val snapshot = collection.document("improveSystem").get()
        snapshot.addOnSuccessListener { task ->
            val data = task.toObject(ImproveSystem::class.java)
            // A missing document or a null or false flag falls through to the version check.
            if(data?.shutdown == true){
                binding.layoutProgressLL.visibility = View.GONE
                binding.alertShutdownLL.visibility = View.VISIBLE

                binding.animationView.setAnimation("social_media.json")
                binding.animationView.playAnimation()

                binding.shutdownDescTV.text = data?.shutdownDesc
            }else{
                getAppVersion()
            }
        }
        snapshot.addOnFailureListener {
            finish()
        }
    }

    private fun getAppVersion() {
        val collection = FirebaseUtils.getFirebaseFireStoreMaster(this)
            .collection("community")
            .document("version200")
            .collection("config")
        val snapshot = collection.document("appVersion").get()
        snapshot.addOnSuccessListener { task ->
            if (isFinishing || isDestroyed) return@addOnSuccessListener
            // If the document is missing, toObject gives null, minVersionCode counts as 0 and the
            // user goes on; with a minimum of 230 the update prompt appears instead.
            val data = task.toObject(AppVersion::class.java)
            // Ask for an update when this build's version code is below the configured minimum
            if(226 < (data?.minVersionCode ?: 0)){
                binding.layoutProgressLL.visibility = View.GONE
                binding.alertUpdateAppLL.visibility = View.VISIBLE
            }else{
                // The extras are forwarded only when "data" is present, and markType is copied
                // even if it is null.
                if (intent.getStringExtra("data") != null) {
                    val data = intent.getStringExtra("data")
                    val markType = intent.getStringExtra("markType")
                    val intent = Intent(this.application, MainCommunity::class.java)
                    intent.putExtra("data", data)
                    intent.putExtra("markType", markType)
                    startActivity(intent)
                }else{
                    val intent = Intent(this.application, MainCommunity::class.java)
                    startActivity(intent)
                }
                // Finishing removes this gate from the back stack, so Back from MainCommunity does
                // not return here.
                finish()
            }
        }
        snapshot.addOnFailureListener {
            finish()
        }
    }

    private fun database(){

    }

    /**
     * All fields are nullable vars with defaults, so Firestore's toObject can build the class
     * through the generated no-argument constructor.
     */
    data class ImproveSystem(
        var shutdown: Boolean? = null,
        var shutdownDesc: String? = null,
    )

    /**
     * Only minVersionCode is read in this screen.
     */
    data class AppVersion(
        var createDate: Timestamp? = null,
        var minVersionCode: Int? = null,
        var minVersionName: String? = null,
        var versionCode: Int? = null,
        var versionName: String? = null
    )

}

/*
 * Binds three taps after inflating the layout: back finishes, and each card starts a new activity
 * on top, so leaving Backup or Recovery returns here.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.setting.backupRecovery

import android.content.Intent
import android.os.Bundle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityBackupRecoveryBinding

/** Backup and restore hub: opens the cloud backup or the restore screen. */
class BackUpRecovery : BaseActivity() {
    private lateinit var binding: ActivityBackupRecoveryBinding

    /**
     * Nothing is read from the intent, so any caller gets the same screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBackupRecoveryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backLL.setOnClickListener { finish() }
        binding.backupCV.setOnClickListener { startActivity(Intent(this, Backup::class.java)) }
        binding.recoveryCV.setOnClickListener { startActivity(Intent(this, Recovery::class.java)) }
    }
}

/*
 * Shows the about screen from its view binding and closes it when the back row is tapped.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.os.Bundle
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityAboutBinding

/** The about screen, opened from the settings; back closes it. */
class AboutActivity : BaseActivity() {
    private lateinit var binding: ActivityAboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding is lateinit, so it must be set here before the content and the listener use it.
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backLL.setOnClickListener { finish() }
    }
}

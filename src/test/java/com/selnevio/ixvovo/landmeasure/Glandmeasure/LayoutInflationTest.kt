package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.LayoutInflater
import android.widget.LinearLayout
import org.robolectric.RuntimeEnvironment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityCheckPermissionBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutInflationTest {
    @Test
    fun startLayoutInflatesThroughItsBinding() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding = ActivityCheckPermissionBinding.inflate(inflater)
        assertTrue(binding.root is LinearLayout)
        assertTrue(binding.iconAppLL.id == R.id.iconAppLL)
    }
}

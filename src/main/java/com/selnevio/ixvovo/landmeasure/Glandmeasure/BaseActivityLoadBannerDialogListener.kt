/*
 * When the no-key alert dialog reports success, hides the banner container and removes every child
 * view of the AdView, so the banner is discarded rather than only hidden.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.view.View
import android.view.ViewGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.google.android.gms.ads.AdView

class BaseActivityLoadBannerDialogListener(private val adViewContainer: ViewGroup, private val adBottomView: AdView) : DialogAlertNoKey.SelectListener {
    override fun onSuccess() {
        adViewContainer.visibility = View.GONE
        adBottomView.removeAllViews()
    }
}

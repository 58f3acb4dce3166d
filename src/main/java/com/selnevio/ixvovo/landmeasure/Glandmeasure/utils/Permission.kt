package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.app.Activity

/**
 * True while the activity is neither finishing nor destroyed. Check this before touching its views
 * or showing dialogs.
 */
fun Activity.isAlive(): Boolean{
    return !(this.isFinishing || this.isDestroyed)
}

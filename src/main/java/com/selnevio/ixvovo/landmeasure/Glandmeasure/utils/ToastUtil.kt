package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.content.Context
import android.widget.Toast

/** Short toasts from anywhere; Java calls it as ToastUtil.INSTANCE.show(...). */
object ToastUtil {
    fun show(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

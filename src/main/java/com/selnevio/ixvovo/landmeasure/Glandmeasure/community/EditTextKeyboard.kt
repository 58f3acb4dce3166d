package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Focuses the field and opens the soft keyboard on it. */
fun EditText.showKeyboard() {
    requestFocus()
    post {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

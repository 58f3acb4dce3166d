/*
 * Shows a small red message under an EditText and hides it again once the user types something
 * that is not blank. The message view is created on first use and inserted into the layout just
 * after the field, or just after the ancestor that holds it. It is remembered on the field under a
 * view tag, so later calls reuse it. A text watcher is attached once per field and marked by a
 * second tag, so repeated errors do not stack listeners.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.utils

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

object InputError {

    fun show(editText: EditText, message: String) {
        val errorView = getOrCreateErrorView(editText)
        errorView.text = message
        errorView.visibility = View.VISIBLE
        ensureAutoClear(editText)
        editText.requestFocus()
    }

    /**
     * Only hides the view, which stays in the layout for the next show to reuse. A field that
     * never showed an error is left alone.
     */
    fun clear(editText: EditText) {
        (editText.getTag(R.id.tag_input_error_view) as? TextView)?.visibility = View.GONE
    }

    private fun getOrCreateErrorView(editText: EditText): TextView {
        (editText.getTag(R.id.tag_input_error_view) as? TextView)?.let {
            return it
        }

        val parent = editText.getErrorParent()
        val errorView = TextView(editText.context).apply {
            visibility = View.GONE
            gravity = Gravity.END
            textAlignment = View.TEXT_ALIGNMENT_VIEW_END
            setTextColor(ContextCompat.getColor(context, R.color.colorRed))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            includeFontPadding = false
        }
        // Converts 4dp to pixels; for example, a density of 2.0 gives an 8px gap above the
        // message.
        val verticalMargin = (4 * editText.resources.displayMetrics.density).toInt()
        val layoutParams = if (parent.container is LinearLayout) {
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = verticalMargin
            }
        } else {
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = verticalMargin
            }
        }
        // Index + 1 puts the message directly after the field's branch in that container.
        parent.container.addView(errorView, parent.index + 1, layoutParams)
        editText.setTag(R.id.tag_input_error_view, errorView)
        return errorView
    }

    // Finds the nearest vertical LinearLayout ancestor so the error text sits below the field
    private fun EditText.getErrorParent(): ErrorParent {
        // child always tracks the branch directly under parent, so the index returned is that of
        // the ancestor holding the field, not necessarily of the field itself.
        var child: View = this
        var parent = child.parent
        while (parent is ViewGroup) {
            if (parent is LinearLayout && parent.orientation == LinearLayout.VERTICAL) {
                return ErrorParent(parent, parent.indexOfChild(child))
            }
            child = parent
            parent = child.parent
        }

        // With no vertical LinearLayout above the field, its direct parent is used; the cast
        // throws if that parent is not a ViewGroup.
        val fallbackParent = this.parent as ViewGroup
        return ErrorParent(fallbackParent, fallbackParent.indexOfChild(this))
    }

    private fun ensureAutoClear(editText: EditText) {
        if (editText.getTag(R.id.tag_input_error_watcher) != null) return

        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing only on non-blank text keeps the error visible while the field is
                // emptied, for example when its last character is deleted.
                if (!s.isNullOrBlank()) {
                    clear(editText)
                }
            }

            override fun afterTextChanged(s: Editable?) = Unit
        }
        editText.addTextChangedListener(watcher)
        editText.setTag(R.id.tag_input_error_watcher, watcher)
    }

    private data class ErrorParent(
        val container: ViewGroup,
        val index: Int
    )
}

package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.text.Editable
import android.text.TextWatcher

/** Keeps the profile's website list in step with the text typed into one website row. */
class WebsiteTextWatcher(
    private val profile: ProfileEdit,
    private val holder: ProfileEdit.WebsiteAdapter.ViewHolder
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // The row's position is kept in the field's tag, set on every bind.
        val position = holder.websiteEdt.tag as? Int ?: return
        if (position in profile.websiteList.indices) profile.websiteList[position] = s?.toString().orEmpty()
    }
}

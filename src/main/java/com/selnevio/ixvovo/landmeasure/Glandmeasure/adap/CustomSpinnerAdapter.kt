/*
 * Shows a list of strings in a spinner, using one layout for both the closed view and the
 * drop-down rows. getView and getDropDownView both hand off to bindItem, which reuses the recycled
 * view or inflates the layout and writes items[position] into tv_spinnervalue.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R

/** Spinner adapter that shows each item in the given layout's tv_spinnervalue text view. */
class CustomSpinnerAdapter(context: Context, @LayoutRes private val layout: Int, private val items: ArrayList<String>) :
    ArrayAdapter<String>(context, layout, R.id.tv_spinnervalue, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = bindItem(position, convertView, parent)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = bindItem(position, convertView, parent)

    private fun bindItem(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused; only a missing one causes the layout to be inflated.
        val view = convertView ?: LayoutInflater.from(context).inflate(layout, parent, false)
        // If the layout has no tv_spinnervalue, ?. skips setting the text and the view is returned
        // unchanged.
        view.findViewById<TextView>(R.id.tv_spinnervalue)?.text = items[position]
        return view
    }
}

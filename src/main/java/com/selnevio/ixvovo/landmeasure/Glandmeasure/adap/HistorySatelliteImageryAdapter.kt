/*
 * Lists satellite imagery results in a RecyclerView. Each card shows a period label or formatted
 * date and, when present, an NDVI score out of 100. The highlight comes from each model's isSelect
 * flag, which this adapter only reads. A tap passes the item and its position to SelectListener,
 * then redraws every row so any flag changes show. A FunctionImage is created and opened when the
 * adapter is built.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.adap

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.DataMapSatelliteImagery
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Function.FunctionImage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class HistorySatelliteImageryAdapter(private val activity: Activity, val modelList : Array<DataMapSatelliteImagery.ModelResponseSearchImage>, val modelSelect : DataMapSatelliteImagery.ModelResponseSearchImage, val itemClick : SelectListener)
    : RecyclerView.Adapter<HistorySatelliteImageryAdapter.ViewHolder>() {

    /**
     * Opened once in init, right after construction.
     */
    var functionImage = FunctionImage(activity)

    init {
        functionImage.open()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.custom_list_history_satellite_imagery, parent, false)
        return ViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Pattern gives day, short month name and four-digit year in the device locale, and a new
        // formatter is made on each bind.
        val sfDate = SimpleDateFormat( "d MMM yyyy", Locale.getDefault() )

        val itemHistory = modelList[position]

        // periodLabel is used when it is non-null; otherwise dt is read as epoch seconds and
        // multiplied by 1000 for Date's milliseconds, so dt 60 becomes 60000, and in that case dt
        // must be non-null.
        holder.dateTimeTV.text = itemHistory.periodLabel ?: sfDate.format(Date(itemHistory.dt!!* 1000))

        val ndviResult = itemHistory.ndviResult
        if (ndviResult != null) {
            holder.percentDcTV.visibility = View.VISIBLE
            // toInt drops the fraction, so a score of 72.9 shows as "72/100".
            holder.percentDcTV.text = "${ndviResult.score.toInt()}/100"
        } else {
            // GONE rather than INVISIBLE, so rows without a score leave no blank space.
            holder.percentDcTV.visibility = View.GONE
        }

        // Both branches set all three colours, because a reused holder would otherwise keep the
        // colours of a previous row.
        if (itemHistory.isSelect) {
            holder.dateTimeTV.setTextColor(activity.resources.getColor(R.color.colorWhite))
            holder.percentDcTV.setTextColor(activity.resources.getColor(R.color.colorWhite))
            holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorGreen))
        } else {
            holder.dateTimeTV.setTextColor(activity.resources.getColor(R.color.colorBlack))
            holder.percentDcTV.setTextColor(activity.resources.getColor(R.color.colorGray))
            holder.itemCV.setCardBackgroundColor(activity.resources.getColor(R.color.colorWhite))
        }

        holder.itemCV.setOnClickListener {
            // The listener gets the model and its position; notifyDataSetChanged then rebinds all
            // rows, since the adapter cannot tell which flags the listener changed.
            itemClick.onMyClick(itemHistory, position)
            notifyDataSetChanged()
        }

    }
    
    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Implemented by the caller to react to taps and update the isSelect flags.
     */
    interface SelectListener {
        fun onMyClick(m : DataMapSatelliteImagery.ModelResponseSearchImage, position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Views are looked up once per holder and then reused on every bind.
         */
        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        var dateTimeTV: TextView = itemView.findViewById(R.id.dateTimeTV)
        var percentDcTV: TextView = itemView.findViewById(R.id.percentDcTV)
    }
    
}

/*
 * Runs a survey screen that can grant a premium period. onCreate inflates the layout, wires the
 * back and survey buttons, and hands PollfishManager a listener whose callbacks decide what
 * happens next. A completed survey with a positive CPA writes a premium end timestamp into the
 * "other" preferences and then calls restart(). A survey that completes with no positive CPA still
 * calls restart(). When the user is not eligible or no survey is available, the screen just
 * closes.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityPresentPollfishBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.PollfishManager
import com.pollfish.classes.SurveyInfo
import com.pollfish.main.PollFish
import java.text.SimpleDateFormat
import java.util.Calendar

class PresentPollfish : BaseActivity() {
    lateinit var binding: ActivityPresentPollfishBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPresentPollfishBinding.inflate(layoutInflater)

        val view = binding.root
        setContentView(view)

        database()

        setWidget()

        setEvent()

        PollfishManager(this,
            object : PollfishManager.OnListener {
                override fun onPollfishSurveyCompleted(surveyInfo: SurveyInfo) {
                    // Only surveys with a CPA above zero write the end date, while restart() below
                    // runs for every completion.
                    if (surveyInfo.surveyCPA > 0) {
                        val cal = Calendar.getInstance().apply {
                            this[Calendar.MINUTE] = 0
                            this[Calendar.SECOND] = 0
                            this[Calendar.MILLISECOND] = 0
                        }

                        // With minutes, seconds and milliseconds already cleared, this sets the
                        // calendar to the start of the current day in the default time zone. For
                        // example, a completion at 14:30 on day 3 gives 00:00 on day 18.
                        // Calendar.add rolls across months, so day 20 of a 30-day month gives day
                        // 5 of the next month.
                        cal[Calendar.HOUR_OF_DAY] = cal.getActualMinimum(Calendar.HOUR_OF_DAY)// 00

                        // Add 15 days
                        cal.add(Calendar.DAY_OF_MONTH, 15)

                        val futureTime = cal.time
                        val sdf = SimpleDateFormat("d MMM yyyy")

                        val sharedPref = getSharedPreferences("other", Context.MODE_PRIVATE)
                        with(sharedPref.edit()) {
                            // Stores epoch milliseconds and overwrites any earlier value. A new
                            // survey therefore resets the end date to 15 days from today rather
                            // than extending the old one.
                            putLong("premiumEndDate", futureTime.time)
                            // commit() writes synchronously, so the value is persisted before
                            // restart() runs.
                            commit()
                        }
                    }

                    // ======= restart Application =======
                    restart()
                    // ===================================
                }

                override fun onUserNotEligible() {

                    finish()// Close this page
                }

                // Receiving a survey needs no action here; it is only shown when the user taps
                // getSurveyCV.
                override fun onPollfishSurveyReceived(surveyInfo: SurveyInfo) {
                }

                override fun onPollfishSurveyNotAvailable() {
                    finish()
                }
            })
    }

    private fun setEvent() {
        binding.backCV.setOnClickListener {
            finish()
        }

        binding.getSurveyCV.setOnClickListener {
            PollFish.show()// show Pollfish Surveys
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar home arrow closes the screen, and the item is still passed on to super.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    private fun setWidget() {
    }

    private fun database() {
    }
}

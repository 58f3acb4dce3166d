/*
 * Inflates the calendar menu layout and, once the host activity exists, connects the fragment to
 * two view models obtained from that activity. Because both are scoped to the activity, they are
 * the same instances that the activity and any other fragment of it get for those classes. The
 * calendar event model pushes project updates, and the latest one is kept in mProject.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentMenuCalendarBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelCalendar
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.MainProjectEventViewModel

class MenuCalendar : BaseFragment() {

    private lateinit var binding: FragmentMenuCalendarBinding
    var mProject: InputProject.Project? = null

    private lateinit var mainActivityEventViewModel: MainProjectEventViewModel
    private lateinit var eventViewModelCalendar: EventViewModelCalendar

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here; the fragment manager adds the returned
        // root view itself.
        binding = FragmentMenuCalendarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initObserve()
        database()
        setWidget()
        setEvent()
    }

    private fun database() {}
    private fun setWidget() {}
    private fun setEvent() {}
    private fun setSetting() {}

    private fun initObserve() {
        // With no attached activity nothing is observed and the lateinit view models stay unset.
        activity?.run {
            mainActivityEventViewModel = ViewModelProvider(this).get(MainProjectEventViewModel::class.java)
            mainActivityEventViewModel.changeFragment()

            eventViewModelCalendar = ViewModelProvider(this).get(EventViewModelCalendar::class.java)
            // Observing with the view's lifecycle owner drops these observers when the view is
            // destroyed, so a recreated view does not stack duplicates.
            eventViewModelCalendar.updateUserProfileEvent.observe(this@MenuCalendar.viewLifecycleOwner, Observer { user: ProfileEdit.User? ->
            })
            // The lambda parameter shadows the field, so the qualified receiver is needed to store
            // the pushed project.
            eventViewModelCalendar.updateProjectEvent.observe(this@MenuCalendar.viewLifecycleOwner, Observer { mProject: InputProject.Project? -> this@MenuCalendar.mProject = mProject })
        }
    }

    override fun onResume() {
        super.onResume()
    }
}

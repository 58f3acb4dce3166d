/*
 * Shows an ad banner by passing two views from its layout binding to the inherited initAdsBanner
 * once the view exists. It also attaches to the same activity-scoped EventViewModelMarketing as
 * the other community fragments and watches changeFragmentEvent for as long as the view lives.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.EventViewModelMarketing
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentMarketingBinding

class Marketing : BaseFragment() {

    lateinit var binding: FragmentMarketingBinding
    private lateinit var eventViewModelMarketing: EventViewModelMarketing

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMarketingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserve()
        database()
        setWidget()
        setEvent()
    }

    private fun initObserve() {
        eventViewModelMarketing =
            ViewModelProvider(requireActivity()).get(EventViewModelMarketing::class.java)

        eventViewModelMarketing.changeFragmentEvent.observe(viewLifecycleOwner) {

        }
    }

    private fun setWidget() {

    }

    private fun setSetting() {

    }

    private fun database() {

    }

    private fun setEvent() {
        // Called from onViewCreated, after onCreateView has inflated the binding that supplies
        // both views.
        initAdsBanner(binding.adBottomView1,binding.layoutAdsBanner1CV)
    }


}

/*
 * Shows the job listings site in an embedded WebView and offers a button that opens the job entry
 * form outside the app. When the activity-scoped EventViewModelMarketing emits
 * changeFragmentEvent, getProfile loads the user's profile and keeps it in mUser and the inherited
 * user. The button reads mUser at click time and adds the user id to the form address once a
 * profile has arrived. The WebView is torn down in onDestroyView before the base class runs.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.EventViewModelMarketing
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentJobsBinding
import com.google.firebase.auth.FirebaseUser

class Jobs : BaseFragment() {

    lateinit var binding: FragmentJobsBinding
    private lateinit var eventViewModelMarketing: EventViewModelMarketing

    /**
     * Null until loadSuccess delivers a non-null profile, so a click before that opens the form
     * without a userId.
     */
    var mUser: ProfileEdit.User? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentJobsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setPadding(0, 0, 0, 0)
        initObserve()
        database()
        setWidget()
        setEvent()
        initWeb()
    }

    private fun initObserve() {
        // Scoped to the activity, so every fragment of the same activity gets this one instance
        // and receives events posted by the others.
        eventViewModelMarketing =
            ViewModelProvider(requireActivity()).get(EventViewModelMarketing::class.java)

        // Bound to viewLifecycleOwner, so the observer is dropped with the view; each emission
        // loads the profile again.
        eventViewModelMarketing.changeFragmentEvent.observe(viewLifecycleOwner) {
            getProfile()
        }
    }

    private fun setEvent() {
        binding.toInputJobBtn.setOnClickListener {
            var url = "https://community-site.example/community/jobs/inputFormJob"
            // For example, a uid of abc gives inputFormJob?userId=abc.
            if (mUser != null) {
                url = "$url?userId=${mUser!!.uid}"
            }
            // ACTION_VIEW passes the address to whatever app handles it, so the form opens outside
            // this fragment's WebView.
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
    }

    private fun initWeb() {
        binding.webView.settings.javaScriptEnabled = true
        // Lets the page keep data in web storage, which JavaScript-driven pages may need to work.
        binding.webView.settings.domStorageEnabled = true
        binding.webView.loadUrl("https://community-site.example/community/jobs?jobTypeCode=-")


    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView so the binding and its WebView are still reachable when
        // loading is stopped and the view destroyed.
        val webView = binding.webView
        webView.stopLoading()
        webView.removeAllViews()
        webView.destroy()
        super.onDestroyView()
    }

    private fun getProfile() {
        // The result comes back through the listener, not a return value. A null profile leaves
        // mUser and user as they were.
        UserProfile(requireActivity(), object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                if (mUserProfile != null) {
                    mUser = mUserProfile
                    user = userFirebase
                }
            }
        })
    }

    private fun setWidget() {

    }

    private fun setSetting() {

    }

    private fun database() {

    }

}

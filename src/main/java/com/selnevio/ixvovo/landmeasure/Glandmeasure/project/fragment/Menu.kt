/*
 * Shows the current project's name, description and image, and opens the project's edit, member
 * permission, extended template and settings screens. Project data arrives through
 * EventViewModelMenu, which is shared with the host activity. Each updateProjectEvent value is
 * stored in mProject and rendered, and the click handlers later read mProject?.keyRef to send as
 * the projectId extra. The binding is created in onCreateView, and onActivityCreated then runs
 * initObserve before setEvent.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentMenuBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu.MemberPermission
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu.ProjectSetting
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu.TemplateExtended
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.MainProjectEventViewModel

class Menu : BaseFragment() {

    /**
     * Assigned in onCreateView; because it is lateinit, any access before that throws.
     */
    private lateinit var binding: FragmentMenuBinding
    private lateinit var mainActivityEventViewModel: MainProjectEventViewModel
    private lateinit var eventViewModelMenu: EventViewModelMenu

    /**
     * Null until the first updateProjectEvent arrives; until then every click handler puts a null
     * projectId extra.
     */
    var mProject: InputProject.Project? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        binding = FragmentMenuBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * This runs after onCreateView, so binding and viewLifecycleOwner are ready for the calls
     * below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initObserve()
        database()
        setWidget()
        setEvent()
    }

    private fun initObserve() {
        val activity = activity


        if(activity!= null) {
            // Both ViewModels are scoped to the host activity, so this fragment shares the same
            // instances, and their events, with that activity and its other fragments.
            mainActivityEventViewModel = ViewModelProvider(activity).get(MainProjectEventViewModel::class.java)
            mainActivityEventViewModel.changeFragment()

            eventViewModelMenu = ViewModelProvider(activity).get(EventViewModelMenu::class.java)

            eventViewModelMenu.updateUserProfileEvent.observe(viewLifecycleOwner){

            }

            // The observer is tied to this fragment's view lifecycle and only receives updates while
            // the view is active.
            eventViewModelMenu.updateProjectEvent.observe(viewLifecycleOwner){mProject->
                this.mProject = mProject
                binding.projectNameTV.text = mProject?.projectName
                binding.descriptionTV.text = mProject?.projectDescription


                // Glide is tied to the activity's lifecycle here. The transforms run in the order
                // given, so the image is center-cropped first and its corners are then rounded
                // with a 20-pixel radius.
                Glide.with(activity)
                    .load(mProject!!.projectImage!!.projectImageUrl)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(20)
                    )
                    .into(binding.imageIV)

            }

        }
    }

    private fun setEvent() {
        binding.editDetailProjectRL.setOnClickListener {

            // Only the edit screen also receives a status extra of "edit"; every screen opened
            // here gets the project's keyRef as projectId.
            val go = Intent(requireContext(),InputProject::class.java)
            go.putExtra("status","edit")
            go.putExtra("projectId",this.mProject?.keyRef)
            startActivity(go)
        }
        binding.userPermissionCV.setOnClickListener {

            val go = Intent(requireContext(),MemberPermission::class.java)
            go.putExtra("projectId",this.mProject?.keyRef)
            startActivity(go)
        }

        binding.templateExtendedCV.setOnClickListener {

            val go = Intent(requireContext(),TemplateExtended::class.java)
            go.putExtra("projectId",this.mProject?.keyRef)
            startActivity(go)
        }

        binding.templateFormsCV.setOnClickListener {

        }
        binding.settingCV.setOnClickListener {
            val go = Intent(requireContext(),ProjectSetting::class.java)
            go.putExtra("projectId",this.mProject?.keyRef)
            startActivity(go)
        }
    }

    override fun onResume() {
        super.onResume()

    }

    private fun setSetting(){

    }
    private fun setWidget(){

    }
    private fun database() {

    }


}

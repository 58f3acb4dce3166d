/*
 * Loads the project after the swipe spinner is posted, keeps it in mProject and rebuilds the list
 * from it after each load or successful save. Adding, editing and removing change mProject's
 * member list in place and then call updateMember. Both member dialogs come from newDialog and
 * share a PermissionForm, which owns the permission being edited and keeps the role radios and
 * eight boxes in step. Edits and removals are undone locally when no member would keep
 * canConfigPermission.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.google.firebase.firestore.FirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMemberPermissionBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.adap.MemberPermissionAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError

/**
 * Members and roles of a cloud project (extra "projectId"). The members live in the `member` list
 * of the project document project/version200/project/{projectId}; a member is added by looking up
 * the email in `users`, and every change writes the whole project document back.
 */
class MemberPermission : BaseActivity() {

    private lateinit var binding: ActivityMemberPermissionBinding
    var projectId = ""
    /**
     * Null until a load succeeds; while null, adding is refused and the edit and remove handlers
     * return early.
     */
    var mProject: InputProject.Project? = null
    /**
     * After a load or save this is the same list object as mProject.member when the project has
     * one, so adapter positions index that list and in-place changes show in both.
     */
    var modelMemberList: ArrayList<InputProject.Member> = arrayListOf()

    /** Role presets; a permission that equals none of the first three is a custom one. */
    val OWNER = InputProject.UserPermission(true, true, true, true, true, true, true, true)
    /**
     * OWNER and EDITOR differ only in the first flag and EDITOR and VIEWER in three others, so at
     * most one preset matches a permission; copy() marks UserPermission as a data class, whose ==
     * compares every flag.
     */
    val EDITOR = InputProject.UserPermission(false, true, true, true, true, true, true, true)
    val VIEWER = InputProject.UserPermission(false, false, false, true, false, true, true, true)
    val CUSTOM = InputProject.UserPermission(false, false, false, false, false, false, false, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The caller must pass "projectId".
        projectId = intent.getStringExtra("projectId")!!

        binding.backCV.setOnClickListener { finish() }
        binding.addMemberLL.setOnClickListener {
            // Members are added to the loaded project, so nothing is added before it has loaded.
            if (mProject != null) addMember()
        }
        binding.swipeContainer.setOnRefreshListener { getMember() }
        // Posting runs the first load after the container is attached and turns the spinner on by
        // hand; getMember switches it off on either outcome.
        binding.swipeContainer.post {
            binding.swipeContainer.isRefreshing = true
            getMember()
        }
    }

    private fun projectDocument() = FirebaseFirestore.getInstance().collection("project")
        .document("version200").collection("project").document(projectId)

    /**
     * On failure only a log line is written, so mProject and the list keep what the last
     * successful load gave.
     */
    private fun getMember() {
        projectDocument().get()
            .addOnSuccessListener { document ->
                binding.swipeContainer.isRefreshing = false
                mProject = document.toObject(InputProject.Project::class.java)
                modelMemberList = mProject?.member ?: arrayListOf()
                setMemberAdap()
            }.addOnFailureListener {
                binding.swipeContainer.isRefreshing = false
                Log.i("error", it.message.toString())
            }
    }

    /**
     * Builds a new adapter on each call and refreshes the empty image and the count title from
     * modelMemberList.
     */
    private fun setMemberAdap() {
        binding.memberRCV.adapter = MemberPermissionAdapter(this, this, OWNER, EDITOR, VIEWER, CUSTOM,
            modelMemberList, object : MemberPermissionAdapter.SelectListener {
                override fun onMyClick(m: InputProject.Member, position: Int) {
                    editMember(m, position)
                }

                override fun onMyClickEdit(m: InputProject.Member, position: Int) {
                    editMember(m, position)
                }

                override fun onMyClickRemove(m: InputProject.Member, position: Int) {
                    val members = mProject?.member ?: return
                    members.removeAt(position)
                    // When no one with canConfigPermission would remain, the member goes back to
                    // its old position and nothing is written; with two members where only the
                    // first may configure, removing the first is undone silently while removing
                    // the second is saved.
                    if (hasAdmin(members)) updateMember(null) else members.add(position, m)
                }
            })
        binding.memberRCV.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.noFindImageLL.visibility = if (modelMemberList.isEmpty()) View.VISIBLE else View.GONE
        // The title shows the member count.
        binding.titleTV.text = "Members (${modelMemberList.size})"
    }

    /**
     * Each layout passed must contain R.id.closeRL; full width, wrapped height and a transparent
     * background let the layout's own shape show.
     */
    private fun newDialog(layout: Int): Dialog {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.findViewById<RelativeLayout>(R.id.closeRL).setOnClickListener { dialog.dismiss() }
        return dialog
    }

    private fun addMember() {
        val dialog = newDialog(R.layout.dialog_project_add_member)
        // A new member starts as an editor.
        val form = PermissionForm(dialog, EDITOR.copy())
        val emailEdt = dialog.findViewById<EditText>(R.id.emailEdt)
        dialog.findViewById<LinearLayout>(R.id.addMemberLL).setOnClickListener {
            // The permission is read at tap time, and the dialog stays open until the save
            // succeeds.
            getProfile(emailEdt, form.permission, dialog)
        }
        dialog.show()
    }

    private fun editMember(m: InputProject.Member, position: Int) {
        val dialog = newDialog(R.layout.dialog_project_edit_member)
        // The dialog edits a copy, so closing it without saving leaves the member as it was.
        val form = PermissionForm(dialog, m.userPermission?.copy() ?: CUSTOM.copy())
        Glide.with(this).load(m.profileImageUrl).transform(CenterCrop(), CircleCrop())
            .into(dialog.findViewById<ImageView>(R.id.imageIV))
        dialog.findViewById<TextView>(R.id.nameTV).text = m.profileName
        dialog.findViewById<TextView>(R.id.emailTV).text = m.profileEmail
        dialog.findViewById<LinearLayout>(R.id.updateMemberLL).setOnClickListener {
            val members = mProject?.member ?: return@setOnClickListener
            // The old permission is kept for the rollback: clearing the only manager's config flag
            // is reverted, the alert shown and nothing written.
            val before = members[position].userPermission
            members[position].userPermission = form.permission
            // At least one member must keep the right to configure permissions.
            if (hasAdmin(members)) {
                updateMember(dialog)
            } else {
                members[position].userPermission = before
                alertBase(this, getString(R.string.alert), "At least one member must be able to manage permissions")
            }
        }
        dialog.show()
    }

    /**
     * Null permissions don't count and an empty list gives false, so the last member can never be
     * removed.
     */
    private fun hasAdmin(members: List<InputProject.Member>) =
        members.any { it.userPermission?.canConfigPermission == true }

    private fun getProfile(emailEdt: EditText, permission: InputProject.UserPermission, dialog: Dialog) {
        // The email is trimmed, and whereEqualTo matches only the exact stored string.
        FirebaseFirestore.getInstance().collection("users").whereEqualTo("email", emailEdt.text.toString().trim()).get()
            .addOnSuccessListener { value ->
                if (value.size() > 0) {
                    var user: ProfileEdit.User? = null
                    // When several users share the email, the last document wins.
                    for (doc in value) user = doc.toObject(ProfileEdit.User::class.java)
                    val m = InputProject.Member()
                    m.profileId = user?.uid
                    m.profileName = user?.name
                    m.profileImageUrl = user?.imageUrl
                    m.profileEmail = user?.email
                    m.userPermission = permission
                    val project = mProject!!
                    if (project.member == null) project.member = arrayListOf()
                    // A profile id already in the list is refused before anything is written.
                    if (project.member!!.any { it.profileId == m.profileId }) {
                        InputError.show(emailEdt, "This user is already a member")
                        return@addOnSuccessListener
                    }
                    project.member!!.add(m)
                    updateMember(dialog)
                } else {
                    InputError.show(emailEdt, getString(R.string.please_enter))
                }
            }
    }

    /** Writes the whole project document; the dialog closes and the list redraws once it is saved. */
    private fun updateMember(dialog: Dialog?) {
        // The remove path passes null, so only the list redraws; set replaces the stored document
        // with the whole of mProject.
        projectDocument().set(mProject!!)
            .addOnSuccessListener {
                dialog?.dismiss()
                modelMemberList = mProject?.member ?: arrayListOf()
                setMemberAdap()
            }
    }

    /**
     * The role radios and permission boxes that both member dialogs share. A role radio loads its
     * preset; a box changes one flag, and the radio then shows the preset the flags equal, if any.
     */
    private inner class PermissionForm(dialog: Dialog, start: InputProject.UserPermission) {
        /**
         * Replaced by a fresh copy when a role radio is tapped; a box change flips one flag on
         * this object in place.
         */
        var permission = start
        private val ownerRB = dialog.findViewById<RadioButton>(R.id.ownerRB)
        private val editorRB = dialog.findViewById<RadioButton>(R.id.editorRB)
        private val viewerRB = dialog.findViewById<RadioButton>(R.id.viewerRB)
        private val customRB = dialog.findViewById<RadioButton>(R.id.customRB)
        /**
         * Parallel to boxes: the box at index i reads and writes the property at index i, so both
         * lists must keep one order.
         */
        private val flags = listOf(
            InputProject.UserPermission::canConfigPermission, InputProject.UserPermission::canDataCreate,
            InputProject.UserPermission::canDataUpdate, InputProject.UserPermission::canViewAllData,
            InputProject.UserPermission::canEditAllData, InputProject.UserPermission::canMeasureDragOnScreenData,
            InputProject.UserPermission::canImport, InputProject.UserPermission::canExport
        )
        private val boxes = listOf(
            R.id.canConfigPermissionCB, R.id.canDataCreateCB, R.id.canDataUpdateCB, R.id.canViewAllDataCB,
            R.id.canEditAllDataCB, R.id.canMeasureDragOnScreenDataCB, R.id.canImportCB, R.id.canExportCB
        ).map { dialog.findViewById<CheckBox>(it) }

        init {
            // Radios load copies, so box changes never alter the presets that showRole compares
            // against.
            ownerRB.setOnClickListener { show(OWNER.copy()) }
            editorRB.setOnClickListener { show(EDITOR.copy()) }
            viewerRB.setOnClickListener { show(VIEWER.copy()) }
            customRB.setOnClickListener { show(CUSTOM.copy()) }
            // CompoundButton fires this only on a real state change, so when show sets the boxes
            // the listener writes back values the flag already has.
            boxes.forEachIndexed { i, box ->
                box.setOnCheckedChangeListener { _, isChecked ->
                    flags[i].set(permission, isChecked)
                    showRole()
                }
            }
            show(start)
        }

        private fun show(p: InputProject.UserPermission) {
            permission = p
            boxes.forEachIndexed { i, box -> box.isChecked = flags[i].get(p) == true }
            showRole()
        }

        /**
         * Exactly one radio ends up checked: starting as EDITOR and unchecking canImport matches
         * no preset, so custom is checked, and checking it again brings editor back.
         */
        private fun showRole() {
            ownerRB.isChecked = permission == OWNER
            editorRB.isChecked = permission == EDITOR
            viewerRB.isChecked = permission == VIEWER
            customRB.isChecked = permission != OWNER && permission != EDITOR && permission != VIEWER
        }
    }
}

/*
 * Shows and edits the member list of one project stored in Firestore, where each member carries an
 * eight-flag permission object. getMember loads the project into mProject, and setMemberAdap lists
 * its members. addMember and editMember open dialogs that share the userPermission field and the
 * radio and checkbox fields. Radio clicks and checkbox toggles keep the preset roles and the
 * individual flags in step through setViewPermission and setViewRole. Every save writes the whole
 * project back through updateMember, so a project must have loaded before any add or edit can be
 * stored.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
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
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMemberPermissionBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.InputProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.adap.MemberPermissionAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.google.firebase.firestore.FirebaseFirestore

class ProjectSetting : BaseActivity() {
    /**
     * The permission being edited in the dialog that is open. Radio listeners replace it with a
     * preset copy, and checkbox listeners change single flags in it.
     */
    lateinit var userPermission: InputProject.UserPermission
    /**
     * Null until getMember succeeds. While it is null, updateMember writes nothing and adding a
     * member has no effect.
     */
    var mProject: InputProject.Project? = null
    /**
     * The user found by the most recent email lookup in getProfile.
     */
    var mUser: ProfileEdit.User? = null
    /**
     * Read from the launching intent in onCreate. The intent must carry a "projectId" extra,
     * because the value is taken with !!.
     */
    var projectId = ""

    /**
     * These widget fields are bound again each time a dialog opens, so they always refer to the
     * views of the dialog opened last.
     */
    lateinit var ownerRB: RadioButton
    lateinit var editorRB: RadioButton
    lateinit var viewerRB: RadioButton
    lateinit var customRB: RadioButton
    lateinit var canConfigPermissionCB: CheckBox
    lateinit var canDataCreateCB: CheckBox
    lateinit var canDataUpdateCB: CheckBox
    lateinit var canViewAllDataCB: CheckBox
    lateinit var canEditAllDataCB: CheckBox
    lateinit var canMeasureDragOnScreenDataCB: CheckBox
    lateinit var canImportCB: CheckBox
    lateinit var canExportCB: CheckBox

    private lateinit var binding: ActivityMemberPermissionBinding
    /**
     * Preset roles, compared with equals in setViewRole and passed to the adapter. Dialogs edit
     * copy() results, so the presets themselves stay unchanged. OWNER sets all eight flags to
     * true.
     */
    val OWNER = InputProject.UserPermission(
        true, true, true, true, true,
        true, true, true
    )
    /**
     * Differs from OWNER only in the first argument.
     */
    val EDITOR = InputProject.UserPermission(
        false, true, true, true, true,
        true, true, true
    )
    /**
     * The first, second, third and fifth arguments are false.
     */
    val VIEWER = InputProject.UserPermission(
        false, false, false, true, false,
        true, true, true
    )
    /**
     * All flags are false, so choosing Custom clears every checkbox.
     */
    val CUSTOM = InputProject.UserPermission(
        false, false, false, false, false,
        false, false, false
    )

    /**
     * After a load or a save, this is the same list object as mProject.member, not a copy of it.
     */
    var modelMemberList: ArrayList<InputProject.Member> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemberPermissionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        projectId = intent.getStringExtra("projectId")!!
        database()
        setWidget()
        setEvent()
        // Posted to the view's queue, so the spinner is switched on once the layout is attached,
        // and then the first load runs.
        binding.swipeContainer.post {
            binding.swipeContainer.isRefreshing = true
            getMember()
        }
        binding.swipeContainer.setOnRefreshListener {
            getMember()
        }
    }

    private fun setEvent() {
        binding.backCV.setOnClickListener { finish() }
        binding.addMemberLL.setOnClickListener {
            addMember()
        }
    }

    /**
     * Builds the add-member dialog. A new member starts with the EDITOR permissions, and the
     * dialog saves through getProfile.
     */
    private fun addMember() {
        // Gives the field a value before any listener below can run.
        userPermission = InputProject.UserPermission()
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_project_add_member)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val addMemberLL = dialog.findViewById<LinearLayout>(R.id.addMemberLL)
        val emailEdt = dialog.findViewById<EditText>(R.id.emailEdt)

        ownerRB = dialog.findViewById<RadioButton>(R.id.ownerRB)
        editorRB = dialog.findViewById<RadioButton>(R.id.editorRB)
        viewerRB = dialog.findViewById<RadioButton>(R.id.viewerRB)
        customRB = dialog.findViewById<RadioButton>(R.id.customRB)
        canConfigPermissionCB = dialog.findViewById<CheckBox>(R.id.canConfigPermissionCB)
        canDataCreateCB = dialog.findViewById<CheckBox>(R.id.canDataCreateCB)
        canDataUpdateCB = dialog.findViewById<CheckBox>(R.id.canDataUpdateCB)
        canViewAllDataCB = dialog.findViewById<CheckBox>(R.id.canViewAllDataCB)
        canEditAllDataCB = dialog.findViewById<CheckBox>(R.id.canEditAllDataCB)
        canMeasureDragOnScreenDataCB =
            dialog.findViewById<CheckBox>(R.id.canMeasureDragOnScreenDataCB)
        canImportCB = dialog.findViewById<CheckBox>(R.id.canImportCB)
        canExportCB = dialog.findViewById<CheckBox>(R.id.canExportCB)

        // A radio click copies a preset and pushes it to the checkboxes. Each checkbox whose state
        // changes fires its listener, which writes back the same flag and calls setViewRole. The
        // permission already equals the preset at that point, so the clicked radio stays selected.
        ownerRB.setOnClickListener {
            userPermission = OWNER.copy()
            setViewPermission()
        }
        editorRB.setOnClickListener {
            userPermission = EDITOR.copy()
            setViewPermission()
        }
        viewerRB.setOnClickListener {
            userPermission = VIEWER.copy()
            setViewPermission()
        }
        customRB.setOnClickListener {
            userPermission = CUSTOM.copy()
            setViewPermission()
        }
        // Toggling one box changes one flag and then selects the matching radio. For example,
        // starting from EDITOR and checking this box makes all eight flags true, which equals
        // OWNER, so ownerRB becomes checked.
        canConfigPermissionCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canConfigPermission = isChecked
            setViewRole()
        }
        canDataCreateCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canDataCreate = isChecked
            setViewRole()
        }
        canDataUpdateCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canDataUpdate = isChecked
            setViewRole()
        }
        canViewAllDataCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canViewAllData = isChecked
            setViewRole()
        }
        canEditAllDataCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canEditAllData = isChecked
            setViewRole()
        }
        canMeasureDragOnScreenDataCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canMeasureDragOnScreenData = isChecked
            setViewRole()
        }
        canImportCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canImport = isChecked
            setViewRole()
        }
        canExportCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canExport = isChecked
            setViewRole()
        }

        // The listeners are already attached here, so setting the boxes also runs setViewRole and
        // selects editorRB.
        userPermission = EDITOR.copy()
        setViewPermission()

        closeRL.setOnClickListener { dialog.dismiss() }
        // Looks up the typed email. On a match the member is added and saved, and the dialog
        // closes when the save succeeds.
        addMemberLL.setOnClickListener {
            getProfile(emailEdt, dialog)
        }
        dialog.show()
    }

    /**
     * Opens the same permission controls for an existing member. The position indexes
     * mProject.member, which is the list the adapter shows.
     */
    private fun editMember(m: InputProject.Member, position: Int) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_project_edit_member)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val updateMemberLL = dialog.findViewById<LinearLayout>(R.id.updateMemberLL)

        val imageIV = dialog.findViewById<ImageView>(R.id.imageIV)
        val nameTV = dialog.findViewById<TextView>(R.id.nameTV)
        val emailTV = dialog.findViewById<TextView>(R.id.emailTV)

        ownerRB = dialog.findViewById<RadioButton>(R.id.ownerRB)
        editorRB = dialog.findViewById<RadioButton>(R.id.editorRB)
        viewerRB = dialog.findViewById<RadioButton>(R.id.viewerRB)
        customRB = dialog.findViewById<RadioButton>(R.id.customRB)
        canConfigPermissionCB = dialog.findViewById<CheckBox>(R.id.canConfigPermissionCB)
        canDataCreateCB = dialog.findViewById<CheckBox>(R.id.canDataCreateCB)
        canDataUpdateCB = dialog.findViewById<CheckBox>(R.id.canDataUpdateCB)
        canViewAllDataCB = dialog.findViewById<CheckBox>(R.id.canViewAllDataCB)
        canEditAllDataCB = dialog.findViewById<CheckBox>(R.id.canEditAllDataCB)
        canMeasureDragOnScreenDataCB =
            dialog.findViewById<CheckBox>(R.id.canMeasureDragOnScreenDataCB)
        canImportCB = dialog.findViewById<CheckBox>(R.id.canImportCB)
        canExportCB = dialog.findViewById<CheckBox>(R.id.canExportCB)

        ownerRB.setOnClickListener {
            userPermission = OWNER.copy()
            setViewPermission()
        }
        editorRB.setOnClickListener {
            userPermission = EDITOR.copy()
            setViewPermission()
        }
        viewerRB.setOnClickListener {
            userPermission = VIEWER.copy()
            setViewPermission()
        }
        customRB.setOnClickListener {
            userPermission = CUSTOM.copy()
            setViewPermission()
        }
        canConfigPermissionCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canConfigPermission = isChecked
            setViewRole()
        }
        canDataCreateCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canDataCreate = isChecked
            setViewRole()
        }
        canDataUpdateCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canDataUpdate = isChecked
            setViewRole()
        }
        canViewAllDataCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canViewAllData = isChecked
            setViewRole()
        }
        canEditAllDataCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canEditAllData = isChecked
            setViewRole()
        }
        canMeasureDragOnScreenDataCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canMeasureDragOnScreenData = isChecked
            setViewRole()
        }
        canImportCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canImport = isChecked
            setViewRole()
        }
        canExportCB.setOnCheckedChangeListener { compoundButton, isChecked ->
            userPermission.canExport = isChecked
            setViewRole()
        }

        // Center-crops the profile image and then clips it to a circle.
        Glide.with(this)
            .load(m.profileImageUrl)
            .transform(
                CenterCrop(), CircleCrop()
            )
            .into(imageIV)
        nameTV.text = m.profileName
        emailTV.text = m.profileEmail

        // The dialog edits a copy, so closing it without saving leaves the member in mProject as it
        // was.
        userPermission = m.userPermission!!.copy()
        setViewPermission()

        closeRL.setOnClickListener { dialog.dismiss() }
        updateMemberLL.setOnClickListener {
            // Kept so the change can be rolled back if it would leave the project without any
            // member who can configure permissions.
            val before = mProject?.member!![position].userPermission
            // The member now holds the dialog's own userPermission object, so the check below sees
            // the edited value in place.
            mProject?.member!![position].userPermission = userPermission
            // At least one member must keep the right to configure permissions
            var admin = false
            for (mp in mProject?.member!!) {
                if (mp.userPermission?.canConfigPermission == true) {
                    admin = true
                    break
                }
            }
            // The project is written only when the check passes. The dialog is dismissed inside
            // updateMember once the write succeeds.
            if (admin) {
                updateMember(dialog)
            } else {
                // Restores the earlier permissions and shows an alert. The dialog stays open so
                // the choice can be changed.
                mProject?.member!![position].userPermission = before
                alertBase(
                    this, getString(R.string.alert),
                    "ต้องกำหนดสิทธิ์เจ้าของอย่างน้อย 1 คน"
                )
            }
        }
        dialog.show()
    }

    /**
     * Copies the flags into the checkboxes. The first six flags must not be null because they are
     * read with !!. Import and export count as unchecked when they are null.
     */
    private fun setViewPermission() {
        canConfigPermissionCB.isChecked = userPermission.canConfigPermission!!
        canDataCreateCB.isChecked = userPermission.canDataCreate!!
        canDataUpdateCB.isChecked = userPermission.canDataUpdate!!
        canViewAllDataCB.isChecked = userPermission.canViewAllData!!
        canEditAllDataCB.isChecked = userPermission.canEditAllData!!
        canMeasureDragOnScreenDataCB.isChecked = userPermission.canMeasureDragOnScreenData!!
        canImportCB.isChecked = userPermission.canImport == true
        canExportCB.isChecked = userPermission.canExport == true
    }

    /**
     * The presets are checked in the order OWNER, EDITOR, VIEWER, and the first structural match
     * wins. Any other combination, including all flags false, selects Custom.
     */
    private fun setViewRole() {
        if (userPermission.equals(OWNER)) {
            ownerRB.isChecked = true
        } else if (userPermission.equals(EDITOR)) {
            editorRB.isChecked = true
        } else if (userPermission.equals(VIEWER)) {
            viewerRB.isChecked = true
        } else {
            customRB.isChecked = true
        }
    }

    /**
     * Builds a new adapter from modelMemberList each time it is called, and refreshes the
     * empty-state view and the title.
     */
    internal fun setMemberAdap() {
        val memberAdapter = MemberPermissionAdapter(this, this, OWNER, EDITOR, VIEWER, CUSTOM,
            modelMemberList, object : MemberPermissionAdapter.SelectListener {
                override fun onMyClick(m: InputProject.Member, position: Int) {
                    // Tapping a member row opens the edit dialog for that member.
                    editMember(m, position)
                }

                override fun onMyClickRemove(m: InputProject.Member, position: Int) {
                    TODO("Not yet implemented")
                }

                override fun onMyClickEdit(m: InputProject.Member, position: Int) {
                    TODO("Not yet implemented")
                }

            })
        binding.memberRCV.adapter = memberAdapter
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.memberRCV.layoutManager = layoutManager
        // The empty-state view is shown only when the list has no members.
        if (modelMemberList.size == 0) {
            binding.noFindImageLL.visibility = View.VISIBLE
        } else {
            binding.noFindImageLL.visibility = View.GONE
        }
        // The title ends with the member count in parentheses, for example (3) for three members.
        binding.titleTV.text = "จัดการสมาชิก(${modelMemberList.size})"

    }

    /**
     * Queries the users collection for documents whose email field exactly equals the typed text.
     * If several documents match, the last one returned becomes mUser.
     */
    private fun getProfile(emailEdt: EditText, dialog: Dialog) {
        FirebaseFirestore.getInstance().collection("users").whereEqualTo("email", emailEdt.text.toString()).get()
            .addOnSuccessListener { value ->
                if (value.size() > 0) {
                    for (doc in value) {
                        mUser = doc.toObject(ProfileEdit.User::class.java)
                    }
                    val m = InputProject.Member()
                    m.profileId = mUser?.uid
                    m.profileName = mUser?.name
                    m.profileImageUrl = mUser?.imageUrl
                    m.profileEmail = mUser?.email
                    // The member gets a copy, so later edits in the dialog do not change the
                    // stored value.
                    m.userPermission = userPermission.copy()
                    // The member is added only if no member has the same profileId. If mProject or
                    // its member list is null, the safe calls add nothing.
                    if (mProject?.member?.any { it.profileId == m.profileId } != true) {
                        mProject?.member?.add(m)
                    }
                    // The project is saved even when the email belongs to someone who is already a
                    // member. In that case that member's permissions are left as they were.
                    updateMember(dialog)
                } else {
                    // No document matched, so an error is shown on the email field and the dialog
                    // stays open.
                    InputError.show(
                        emailEdt,
                        getString(R.string.please_enter)
                    )
                }
            }
    }

    /**
     * Overwrites the whole project document with mProject using set. If mProject is null, it
     * returns before any write, and the dialog is left open.
     */
    private fun updateMember(dialog: Dialog) {
        FirebaseFirestore.getInstance().collection("project")
            .document("version200")
            .collection("project")
            .document(projectId).set(mProject ?: return)
            .addOnSuccessListener {
                dialog.dismiss()
                // Points the list at the saved member list and rebuilds the adapter so the screen
                // shows the written state.
                modelMemberList = mProject?.member!!
                setMemberAdap()
            }
    }

    /**
     * Reads the project document, replaces mProject and the list, and stops the refresh spinner on
     * success and on failure.
     */
    private fun getMember() {
        FirebaseFirestore.getInstance().collection("project")
            .document("version200")
            .collection("project").document(projectId).get()
            .addOnSuccessListener { document ->
                binding.swipeContainer.isRefreshing = false

                mProject = document.toObject(InputProject.Project::class.java)
                modelMemberList = mProject?.member!!
                setMemberAdap()

            }.addOnFailureListener {
                binding.swipeContainer.isRefreshing = false
                Log.i("error", it.message.toString())
                alertBase(this, getString(R.string.alert), it.message.toString())
            }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
        }
        return super.onOptionsItemSelected(item)
    }

    private fun database() {

    }

    private fun setWidget() {

    }
}

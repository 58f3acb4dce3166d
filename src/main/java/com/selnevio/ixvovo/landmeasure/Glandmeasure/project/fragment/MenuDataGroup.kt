/*
 * Shows a project's measurement groups in a list and lets the user create, rename, recolour and
 * delete them, keeping each group as a Firestore document under the current project. Data reaches
 * the fragment through observers on activity-scoped view models: group and measure lists replace
 * the local copies and rebuild the adapter, while profile and project events fill mProfile and
 * projectId, which the write methods read. The add and edit dialogs share changeColorLL and
 * colorSelect for the colour picked in whichever dialog is open. Deleting a group that still has
 * measures first asks for confirmation, then moves those measures to "-" and removes the group.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentMenuDataGroupBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogColors
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.MainProjectEventViewModel
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

import java.util.Calendar

/**
 * Fragment for the group screen; its inner adapter reads mMeasureList directly to count each
 * group's members.
 */
class MenuDataGroup : BaseFragment() {
    private lateinit var mainActivityEventViewModel: MainProjectEventViewModel
    private lateinit var binding: FragmentMenuDataGroupBinding
    /**
     * Stays empty until updateProjectEvent delivers a project, and every Firestore path below uses
     * it as the project document id.
     */
    var projectId: String = ""
    private lateinit var eventViewModelGroup: EventViewModelGroup
    /**
     * addValue reads uid, name and imageUrl from here, so adding a group before
     * updateUserProfileEvent has fired throws UninitializedPropertyAccessException.
     */
    lateinit var mProfile: ProfileEdit.User
    /**
     * Observers replace these lists wholesale rather than mutating them, which is why setAap must
     * build a new adapter on every update.
     */
    var mGroupList = arrayListOf<DataGroup>()
    var mMeasureList = arrayListOf<DataMeasure>()
    /**
     * Reassigned by whichever dialog opened last, so the colour callbacks always paint the view of
     * the current dialog.
     */
    lateinit var changeColorLL: LinearLayout
    /**
     * Colour string passed to Color.parseColor and saved as groupColor; reset to the preset or
     * existing colour whenever a dialog opens.
     */
    var colorSelect: String = ""
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentMenuDataGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Observers are registered first so later view model events land in the lists; the other setup
     * calls follow in a fixed order.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initObserve()
        database()
        setWidget()
        setEvent()
    }

    private fun initObserve() {
        activity?.apply {
            // Runs inside activity?.apply, so activity is non-null here and the !! cannot fail at
            // this point.
            mainActivityEventViewModel = activity?.run {
                ViewModelProvider(this).get(MainProjectEventViewModel::class.java)
            }!!
            mainActivityEventViewModel.changeFragment()

            // Obtained from the activity's ViewModelProvider, so this fragment shares the instance
            // with others in the same activity.
            eventViewModelGroup =
                ViewModelProvider(this).get(EventViewModelGroup::class.java)

            /*Monitor Update UserProfile*/
            eventViewModelGroup.updateUserProfileEvent.observe(this@MenuDataGroup.viewLifecycleOwner,
                { p ->
                    mProfile = p
                })

            /*Monitor Update DataMeasure*/
            eventViewModelGroup.updateDataMeasureEvent.observe(this@MenuDataGroup.viewLifecycleOwner,
                { it ->
                    mMeasureList = it
                    // Member counts are computed at bind time from mMeasureList, so a new measure
                    // list also needs a fresh adapter.
                    setAap()
                })


            /*Monitor Update DataGroup*/
            eventViewModelGroup.updateDataGroupEvent.observe(this@MenuDataGroup.viewLifecycleOwner,
                { it ->
                    mGroupList = it
                    // Replacing mGroupList alone would not reach the adapter, which keeps the old
                    // list reference, hence the rebuild.
                    setAap()
                })

            // A null project or a null keyRef in the event throws NullPointerException through the
            // !!.
            eventViewModelGroup.updateProjectEvent.observe(this@MenuDataGroup.viewLifecycleOwner,
                { it ->
                    projectId = it?.keyRef!!
                })
        }
    }

    /*=========================================================
      Database
    ===========================================================*/
    private fun database() {

    }

    /*=========================================================
    Setting
    ===========================================================*/
    private fun setSetting() {

    }

    /*=========================================================
    Widget
    ===========================================================*/
    private fun setWidget() {

    }

    /*=========================================================
    Event
    ===========================================================*/
    private fun setEvent() {

        // The floating button is the only entry point for creating a group.
        binding.addGroupFAB.setOnClickListener {
            showAddDialog()
        }
    }

    /**
     * Builds a new GroupAdapter over the current mGroupList each time instead of notifying the old
     * one, and sets a vertical layout manager alongside it.
     */
    private fun setAap() {
        binding.groupRCV.adapter = GroupAdapter(requireActivity(), requireActivity(), mGroupList)
        binding.groupRCV.layoutManager = LinearLayoutManager(
            activity, LinearLayoutManager.VERTICAL, false
        )

        setTextCountData(mGroupList)
    }

    /**
     * Toggles the empty-state view: an empty list shows noValueLL, while one or more groups hides
     * it.
     */
    private fun setTextCountData(mList: ArrayList<DataGroup>) {
        if (mList.size > 0) {
            binding.noValueLL.visibility = View.GONE
        } else {
            binding.noValueLL.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun showAddDialog() {
        activity?.apply {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_input_group)
            dialog.window!!.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            val groupNameEdt: EditText = dialog.findViewById(R.id.groupNameEdt)
            changeColorLL = dialog.findViewById(R.id.changeColorLL)
            val saveLL: LinearLayout = dialog.findViewById(R.id.saveLL)

            // A random colour is preset, and colorSelect mirrors it so saving without opening the
            // picker still stores that colour.
            val color = getColorRandomDefault()
            colorSelect = color
            changeColorLL.setBackgroundColor(Color.parseColor(color))
            changeColorLL.setOnClickListener {
                // The picker's callback writes back into the shared fields, so the later save
                // reads the chosen colour.
                DialogColors(this, object : DialogColors.SelectListener {
                    override fun onSelect(color: String) {
                        colorSelect = color
                        changeColorLL.setBackgroundColor(Color.parseColor(colorSelect))
                    }
                })
            }

            saveLL.setOnClickListener {
                // Only a fully empty name is rejected; a name made only of spaces passes.
                if (groupNameEdt.text.toString().isEmpty()) {
                    InputError.show(groupNameEdt, getString(R.string.please_enter))
                    return@setOnClickListener
                }
                // addValue writes asynchronously and the dialog closes at once without waiting for
                // the result.
                addValue(groupNameEdt.text.toString(), colorSelect)
                dialog.dismiss()
            }

            dialog.show()
        }
    }

    /**
     * Opened from a tapped list row with that row's DataGroup; saving or deleting acts on this
     * same object.
     */
    private fun showEditDialog(m: DataGroup) {
        activity?.apply {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_detail_group)
            dialog.window!!.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

            val groupNameEdt: EditText = dialog.findViewById(R.id.groupNameEdt)
            changeColorLL = dialog.findViewById(R.id.changeColorLL)
            val saveLL: LinearLayout = dialog.findViewById(R.id.saveLL)
            val removeRL: RelativeLayout = dialog.findViewById(R.id.removeRL)

            groupNameEdt.setText(m.groupName)
            // A group stored without a colour throws here through the !!.
            colorSelect = m.groupColor!!
            changeColorLL.setBackgroundColor(Color.parseColor(colorSelect))

            changeColorLL.setOnClickListener {
                DialogColors(this, object : DialogColors.SelectListener {
                    override fun onSelect(color: String) {
                        colorSelect = color
                        changeColorLL.setBackgroundColor(Color.parseColor(colorSelect))
                    }
                })
            }

            saveLL.setOnClickListener {
                if (groupNameEdt.text.toString().isEmpty()) {
                    InputError.show(groupNameEdt, getString(R.string.please_enter))
                    return@setOnClickListener
                }

                // The list is redrawn immediately and again by updateValue's success listener once
                // the new object replaces the old one.
                updateValue(m, groupNameEdt.text.toString(), colorSelect)

                setAap()
                dialog.dismiss()
            }

            removeRL.setOnClickListener {
                // Checks whether any loaded measure still references this group's key; if none do,
                // the group is deleted without asking.
                val isNotEmpty =
                    mMeasureList.any { it.groupId == m.keyRef }
                if (isNotEmpty) {
                    showDialogDelete(dialog, m)
                } else {
                    deleteValue(m)
                    Toast.makeText(
                        this,
                        getString(R.string.alert_delete_complete),
                        Toast.LENGTH_SHORT
                    ).show()
                    setAap()
                    dialog.dismiss()
                }
            }


            dialog.show()
        }
    }

    /**
     * Receives the edit dialog so that confirming closes both it and this alert.
     */
    private fun showDialogDelete(dialog: Dialog, m: DataGroup) {
        activity?.apply {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.alert))
            builder.setMessage(getString(R.string.alert_remove_group))
            builder.setPositiveButton(getString(R.string.confirm_delete)) { di, i ->
                updateGroupInDataMeasure(m)
                deleteValue(m)
                Toast.makeText(
                    this,
                    getString(R.string.alert_delete_complete),
                    Toast.LENGTH_SHORT
                ).show()
                setAap()
                dialog.dismiss()
            }
            // Cancel only closes the alert and leaves the edit dialog open.
            builder.setNegativeButton(getString(R.string.cancel), null)
            builder.show()
        }
    }

    /**
     * Queries every measure of the project whose groupId equals the group's key and rewrites that
     * field.
     */
    private fun updateGroupInDataMeasure(m: DataGroup) {
        val db = FirebaseFirestore.getInstance()
        val collect = db.collection("project")
            .document("version200")
            .collection("project")
            .document(projectId)
            .collection("dataMeasure")
        val ref =
            collect.whereEqualTo("groupId", m.keyRef)
                .orderBy("createDate", Query.Direction.DESCENDING)

        // Every measure of the deleted group goes to "no group" ("-")
        ref.get().addOnSuccessListener {
            it.forEach { _ ->
                val document = it.documents!!
                document.forEach { documentSnapshot ->
                    documentSnapshot.reference.update("groupId", "-")
                }
            }
        }.addOnFailureListener {
            // Only a failure of the query is logged; the individual update calls have no
            // listeners.
            Log.i("error", it.message.toString())
        }
    }

    /**
     * Deletes the group document and drops it from the local list right away, without waiting for
     * the server.
     */
    private fun deleteValue(m: DataGroup) {
        val db = FirebaseFirestore.getInstance()
        val collect = db.collection("project")
            .document("version200")
            .collection("project")
            .document(projectId)
            .collection("dataGroup")

        collect.document(m.keyRef!!).delete()
        // remove drops the first element equal to m, and does nothing if none matches.
        mGroupList.remove(m)
        setAap()
    }

    private fun addValue(groupName: String, color: String) {
        val database = FirebaseFirestore.getInstance()
        var ref = database.collection("project")
            .document("version200")
            .collection("project")
            .document(projectId)
            .collection("dataGroup")
            .document()

        val calendar = Calendar.getInstance()

        val m = DataGroup().apply {
            keyRef = "" + ref.id
            // Create and update dates come from the same Calendar instant, so a new group starts
            // with equal timestamps.
            createDate = Timestamp(calendar.time)
            updateDate = Timestamp(calendar.time)
            createBy = mProfile.uid
            createName = mProfile.name
            createImageUrl = mProfile.imageUrl
            this.groupName = groupName
            groupColor = color
        }

        ref.set(m)
            .addOnSuccessListener {
                hideProgressDialog()
                Toast.makeText(
                    activity,
                    getString(R.string.notify_save_complete),
                    Toast.LENGTH_SHORT
                ).show()
            }.addOnSuccessListener {
                // The local list grows only after a successful write, and the adapter is rebuilt
                // to show the new row.
                mGroupList.add(m)
                setAap()
            }
    }

    /**
     * Overwrites the whole document with set, copying createDate and the creator fields from old
     * and stamping a new updateDate.
     */
    private fun updateValue(old: DataGroup, groupName: String, color: String) {
        val database = FirebaseFirestore.getInstance()
        var ref = database.collection("project")
            .document("version200")
            .collection("project")
            .document(projectId)
            .collection("dataGroup")
            .document(old.keyRef!!)

        val calendar = Calendar.getInstance()

        val m = DataGroup().apply {
            // Same id as old.keyRef, because ref was built from that key.
            keyRef = "" + ref.id
            createDate = old.createDate
            updateDate = Timestamp(calendar.time)
            createBy = old.createBy
            createName = old.createName
            createImageUrl = old.createImageUrl
            this.groupName = groupName
            groupColor = color
        }

        ref.set(m)
            .addOnSuccessListener {
                hideProgressDialog()
                Toast.makeText(
                    activity,
                    getString(R.string.notify_save_complete),
                    Toast.LENGTH_SHORT
                ).show()
            }.addOnSuccessListener {
                // Requires old to still be in mGroupList; if indexOf returns -1, the assignment
                // throws IndexOutOfBoundsException.
                mGroupList[mGroupList.indexOf(old)] = m
                setAap()
            }
    }

    /**
     * Inner class so rows can read mMeasureList and open showEditDialog on the enclosing fragment.
     */
    inner class GroupAdapter(
        private val mContext: Context,
        private val activity: Activity,
        private val mList: ArrayList<DataGroup>
    ) :
        RecyclerView.Adapter<GroupAdapter.ViewHolder>() {
        /**
         * Looks up the row views once per holder so binding only sets values.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var groupColorLL: LinearLayout
            lateinit var groupNameTV: TextView
            lateinit var itemCV: CardView
            lateinit var totalInGroupTV: TextView

            init {
                itemCV = itemView.findViewById(R.id.itemCV)
                groupColorLL = itemView.findViewById(R.id.groupColorLL)
                groupNameTV = itemView.findViewById(R.id.groupNameTV)
                totalInGroupTV = itemView.findViewById(R.id.totalInGroupTV)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GroupAdapter.ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.custom_list_group, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return mList.size
        }

        override fun onBindViewHolder(holder: GroupAdapter.ViewHolder, position: Int) {
            val m = mList[position]

            // parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException for
            // a colour it cannot parse.
            holder.groupColorLL.setBackgroundColor(Color.parseColor(m.groupColor))
            holder.groupNameTV.text = m.groupName

            // The count is recomputed on every bind; for example, three measures whose groupId
            // equals this key show "3" followed by the items string.
            val g = mMeasureList.filter { it.groupId.equals(m.keyRef) }
            holder.totalInGroupTV.text = g.size.toString()+" "+getString(R.string.items)

            // Tapping a card opens the edit dialog for that row's group.
            holder.itemCV.setOnClickListener {
                showEditDialog(m)
            }
        }

    }
}

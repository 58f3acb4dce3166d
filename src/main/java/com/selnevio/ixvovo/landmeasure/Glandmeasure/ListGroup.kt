/*
 * Shows the groups of the project whose id is in settingProjectLast as a card list, and lets the
 * user add, edit or delete them through dialogs. Every change writes through functionGroup and
 * then calls setAap, which reloads the list and puts a new adapter on the RecyclerView. The fields
 * colorSelect and changeColorLL belong to whichever add or edit dialog is open. The color picker
 * callback writes to them, and the dialog's save handler reads colorSelect. Adding a group needs a
 * purchase or enough keys.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityListGroupBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogColors
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError

import java.util.Date

class ListGroup : BaseActivity() {
    lateinit var binding: ActivityListGroupBinding
    var checkDataTV: TextView? = null
    /**
     * Backing list for GroupAdapter, which reads it directly; setAap replaces it with a fresh
     * query result each time.
     */
    var modelGroupArrayList = ArrayList<ModelGroup>()
    /**
     * Reassigned each time a dialog opens, so the color picker callback repaints the swatch of the
     * dialog currently shown.
     */
    lateinit var changeColorLL: LinearLayout
    /**
     * Color string chosen in the open dialog; the save handlers copy it into the group, so it must
     * be a format Color.parseColor accepts.
     */
    var colorSelect = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListGroupBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        database()
        // Must run before setAap, because setTextCountData dereferences checkDataTV with !! and
        // would throw if it were still null.
        setWidget()
        setEvent()
        setAap()
        val layoutAdsBannerLL = binding.layoutAdsBannerLL
        initAdsBanner(layoutAdsBannerLL)
        initAdsInterstitial(false)
    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setWidget() {
        checkDataTV = findViewById(R.id.checkDataTV)
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener {
            finish()
        }
        binding.addGroupFAB.setOnClickListener {
            // A purchase skips the key check entirely and opens the add dialog at once.
            if (isPurchases(this)) {
                showAddDialog()
                return@setOnClickListener
            } else {
                // With fewer than 5 keys, DialogAlertNoKey is shown and the add dialog opens only
                // from its onSuccess callback. Otherwise useKeyAmount(5) is called and the add
                // dialog opens right away.
                if (getKeyAmount() < 5) {
                    DialogAlertNoKey(this@ListGroup, getString(R.string.add_group), R.drawable.ic_group_green,
                            object:DialogAlertNoKey.SelectListener{
                                override fun onSuccess() {
                                    showAddDialog()
                                }
                            })
                } else {
                    showAddDialog()
                    // The toast appends whatever useKeyAmount(5) returns after " x".
                    Toast.makeText(applicationContext, getString(R.string.remaining_keys) + " x" + useKeyAmount(5), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setAap() {
        // Reloads from the database rather than patching the list, so any insert, update or delete
        // shows up after this call.
        modelGroupArrayList = functionGroup.getModelByProjectIdList(settingProjectLast)
        // A new adapter is built on every reload instead of notifying the old one.
        val groupAdapter = GroupAdapter(applicationContext, this)
        binding.groupRCV.adapter = groupAdapter
        val myLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.groupRCV.layoutManager = myLayoutManager
        setTextCountData()
    }

    private fun setTextCountData() {
        // An empty list shows the no-data message; any groups clear it.
        if (modelGroupArrayList.size > 0) {
            checkDataTV!!.text = ""
        } else {
            checkDataTV!!.text = getString(R.string.no_find_data)
        }
    }

    fun showAddDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_input_group)
        val window = dialog.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)


        val groupNameEdt = dialog.findViewById<EditText>(R.id.groupNameEdt)

        changeColorLL = dialog.findViewById(R.id.changeColorLL)
        val saveLL = dialog.findViewById<LinearLayout>(R.id.saveLL)


        // A new group starts with a random default color, stored in colorSelect so saving without
        // opening the picker still gives a color.
        val currentColor = getColorRandomDefault()
        colorSelect = currentColor
        changeColorLL.setBackgroundColor(Color.parseColor(currentColor))
        changeColorLL.setOnClickListener {
            DialogColors(this@ListGroup,
                    object : DialogColors.SelectListener{
                        override fun onSelect(colorSelect: String) {
                            this@ListGroup.colorSelect = colorSelect
                            changeColorLL.setBackgroundColor(Color.parseColor(this@ListGroup.colorSelect))
                        }
                    })
        }
        saveLL.setOnClickListener {
            // Only an empty name is rejected; a name of spaces passes.
            if (groupNameEdt.text.toString().isEmpty()) {
                InputError.show(groupNameEdt, getString(R.string.please_enter))
                return@setOnClickListener
            }
            val newGroup = ModelGroup()
            // Both dates are epoch milliseconds as strings, from two separate Date() calls.
            newGroup.createDate = Date().time.toString()
            newGroup.updateDate = Date().time.toString()
            newGroup.groupName = groupNameEdt.text.toString()
            newGroup.groupColor = colorSelect
            // Ties the group to the current project, so the reload in setAap finds it.
            newGroup.projectId = settingProjectLast
            functionGroup.insert(newGroup)
            Toast.makeText(applicationContext, getString(R.string.notify_save_complete), Toast.LENGTH_SHORT).show()
            // Dismisses before reloading; the reload rebuilds the adapter so the new group
            // appears.
            dialog.dismiss()
            setAap()
        }

        dialog.show()
    }

    private fun showEditDialog(m: ModelGroup) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_detail_group)
        val window = dialog.window
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawableResource(android.R.color.transparent)


        val groupNameEdt = dialog.findViewById<EditText>(R.id.groupNameEdt)

        changeColorLL = dialog.findViewById(R.id.changeColorLL)
        val saveLL = dialog.findViewById<LinearLayout>(R.id.saveLL)
        val removeRL = dialog.findViewById<RelativeLayout>(R.id.removeRL)
        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)

        groupNameEdt.setText(m.groupName)
        // Color.parseColor throws IllegalArgumentException if the stored color string cannot be
        // parsed.
        colorSelect = m.groupColor
        changeColorLL.setBackgroundColor(Color.parseColor(colorSelect))
        changeColorLL.setOnClickListener {
            DialogColors(this@ListGroup,
                    object : DialogColors.SelectListener{
                        override fun onSelect(colorSelect: String) {
                            this@ListGroup.colorSelect = colorSelect
                            changeColorLL.setBackgroundColor(Color.parseColor(this@ListGroup.colorSelect))
                        }
                    })
        }
        saveLL.setOnClickListener {
            if (groupNameEdt.text.toString().isEmpty()) {
                InputError.show(groupNameEdt, getString(R.string.please_enter))
                return@setOnClickListener
            }
            // Only updateDate, groupName and groupColor are set on this object; the row to change
            // is picked by m.id.
            val newGroup = ModelGroup()
            newGroup.updateDate = Date().time.toString()
            newGroup.groupName = groupNameEdt.text.toString()
            newGroup.groupColor = colorSelect
            functionGroup.update(newGroup, m.id)
            Toast.makeText(applicationContext, getString(R.string.alert_edit_complete), Toast.LENGTH_SHORT).show()
            dialog.dismiss()
            setAap()
        }

        removeRL.setOnClickListener {
            // A group with data entries needs confirmation through showDialogDelete. An empty
            // group is deleted at once and the edit dialog closes.
            val modelDataArrayList = functionData.getModelListByGroupId(m.id.toString())
            if (modelDataArrayList.size > 0) {
                showDialogDelete(dialog, m)
            } else {
                functionGroup.delete(m.id)
                Toast.makeText(applicationContext, getString(R.string.alert_delete_complete), Toast.LENGTH_SHORT).show()
                setAap()
                dialog.dismiss()
            }
        }

        closeRL.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Runs only when the group still has data entries; dialog is the edit dialog, closed together
     * with this alert on confirm.
     */
    private fun showDialogDelete(dialog: Dialog, m: ModelGroup) {
        val alertDialog = AlertDialog.Builder(this)
        alertDialog.setTitle(getString(R.string.alert))
        alertDialog.setMessage(getString(R.string.alert_remove_group))
        // Calls updateGroupId on data, notes, images and extended data before the group row is
        // deleted. Cancel leaves both the alert's parent dialog and the group untouched.
        alertDialog.setPositiveButton(getString(R.string.confirm_delete)) { dialogInterface: DialogInterface?, i: Int ->
            functionData.updateGroupId(m.id)
            functionNote.updateGroupId(m.id)
            functionImage.updateGroupId(m.id)
            functionExtendedData.updateGroupId(m.id)
            functionGroup.delete(m.id)
            Toast.makeText(applicationContext, getString(R.string.alert_delete_complete), Toast.LENGTH_SHORT).show()
            setAap()
            dialog.dismiss()
        }
        alertDialog.setNegativeButton(getString(R.string.cancel), null)
        alertDialog.show()
    }

    /**
     * Reads the outer modelGroupArrayList, so it always shows whatever setAap loaded last.
     */
    inner class GroupAdapter(private val mContext: Context, private val activity: Activity) : RecyclerView.Adapter<GroupAdapter.ViewHolder>() {
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView
            var groupColorLL: LinearLayout
            var groupNameTV: TextView
            var totalInGroupTV: TextView

            init {
                itemCV = itemView.findViewById(R.id.itemCV)

                groupColorLL = itemView.findViewById(R.id.groupColorLL)

                groupNameTV = itemView.findViewById(R.id.groupNameTV)

                totalInGroupTV = itemView.findViewById(R.id.totalInGroupTV)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_list_group, parent, false)
            return ViewHolder(view)
        }

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            // position indexes straight into the outer list, which matches getItemCount because
            // both read the same list.
            val modelGroup = modelGroupArrayList[position]
            // Throws if the stored color string cannot be parsed.
            holder.groupColorLL.setBackgroundColor(Color.parseColor(modelGroup.groupColor))

            holder.groupNameTV.text = modelGroup.groupName

            // Runs one query per bound row. For example, a group with 3 data entries shows "3 "
            // followed by the items string.
            val modelDataArrayList = functionData.getModelListByGroupId(modelGroup.id.toString())
            holder.totalInGroupTV.text = modelDataArrayList.size.toString() + " " + getString(R.string.items)
            // Tapping a card opens the edit dialog for that row's group.
            holder.itemCV.setOnClickListener { showEditDialog(modelGroup) }
        }

        override fun getItemCount(): Int {
            // Follows the outer list's size, which setAap replaces on each reload.
            return modelGroupArrayList.size
        }
    }
}

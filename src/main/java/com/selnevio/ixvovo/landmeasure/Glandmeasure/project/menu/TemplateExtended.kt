/*
 * Lists, adds, edits and deletes the extended-data templates stored under one project in
 * Firestore. onCreate reads the project id, loads the signed-in profile and starts the first
 * query; getTemplateExtended fills modelTemplateExtendedList, and setTemplateExtendedAdap binds
 * that list to the RecyclerView. Tapping a row opens a bottom-sheet menu that leads to
 * editTemplate or removeValue. The add and edit dialogs share one layout, build their item lists
 * through setExtendedDataAdap, and save through addValue or updateValue. Each save or delete
 * changes list membership only inside Firestore's success callback, then rebuilds the adapter.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project.menu

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityTemplateExtendedBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.adap.ExtendedDataAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.adap.TemplateExtendedAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.dialog.DialogExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.ExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.TemplateExtendedData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

import java.util.Calendar

class TemplateExtended : BaseActivity() {

    /**
     * Every new TemplateExtendedAdapter receives this same list instance. So the clear, add and
     * remove calls in this class change what the adapter holds, and callers rebuild the adapter
     * afterwards rather than notifying it.
     */
    var modelTemplateExtendedList = ArrayList<TemplateExtendedData>()

    lateinit var binding: ActivityTemplateExtendedBinding
    /**
     * Taken from the launching intent in onCreate and used to build every Firestore path in this
     * class.
     */
    var projectId: String = ""

    /**
     * Filled asynchronously by getProfile. If a template is saved before that callback runs, the
     * safe calls in addValue store null creator fields.
     */
    var mUser: ProfileEdit.User? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTemplateExtendedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The "projectId" extra is a precondition: without it the !! throws and the activity fails
        // to start.
        projectId = intent.getStringExtra("projectId")!!

        database()
        setWidget()
        setEvent()
        getProfile()

        // Posting to the layout runs the first load from the message queue after onCreate returns,
        // with the refresh spinner switched on until the query's callbacks turn it off.
        binding.swipeContainer.post{

            binding.swipeContainer.isRefreshing = true
            getTemplateExtended()

        }

        // Pull-to-refresh repeats the full reload. Duplicates cannot appear because
        // getTemplateExtended clears the list first.
        binding.swipeContainer.setOnRefreshListener {
            getTemplateExtended()
        }
    }

    private fun database() {

    }

    private fun setWidget() {

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {

        }
        return super.onOptionsItemSelected(item)
    }

    private fun setEvent() {

        binding.backCV.setOnClickListener {
            finish()
        }

        binding.addExtendedLL.setOnClickListener {
            addTemplate()
        }
    }

    private fun getProfile(){
        // UserProfile reports back through loadSuccess, which stores both the app profile and the
        // Firebase user.
        UserProfile(this@TemplateExtended, object : UserProfile.Listener{
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                user = userFirebase
            }
        })
    }


    /**
     * Starts from a fresh TemplateExtendedData whose extendedData list is empty but non-null. The
     * !! in the dialog callbacks and in setExtendedDataAdap depends on that list existing.
     */
    private fun addTemplate(){

        val mTemplate = TemplateExtendedData()
        mTemplate.extendedData = ArrayList()

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_project_template_extended_data)
        // The dialog fills the screen width and wraps its content height. The transparent window
        // background lets the layout's own background show.
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val addTemplateLL = dialog.findViewById<LinearLayout>(R.id.addTemplateLL)
        val nameEdt = dialog.findViewById<EditText>(R.id.nameEdt)
        val descriptionEdt = dialog.findViewById<EditText>(R.id.descriptionEdt)
        val extendedDataRCV = dialog.findViewById<RecyclerView>(R.id.extendedDataRCV)
        val addItemExtendedDataCV = dialog.findViewById<CardView>(R.id.addItemExtendedDataCV)


        // The RecyclerView is given the template's own list, so items added or edited here are
        // exactly what addValue later writes.
        setExtendedDataAdap(extendedDataRCV, mTemplate.extendedData!!)

        closeRL.setOnClickListener {
            dialog.dismiss()
        }

        addItemExtendedDataCV.setOnClickListener {

            // Passing null for both the item and the position opens the item dialog for a new
            // entry. onSave appends, and onUpdate replaces the entry at the reported index; both
            // redraw the whole list.
            DialogExtendedData(this@TemplateExtended, null, null, object : DialogExtendedData.SelectListener{
                override fun onSave(m: ExtendedData) {
                    mTemplate.extendedData!!.add(m)

                    extendedDataRCV.adapter?.notifyDataSetChanged()
                }

                override fun onUpdate(m: ExtendedData, position: Int) {
                    mTemplate.extendedData!!.set(position, m)

                    extendedDataRCV.adapter?.notifyDataSetChanged()
                }

            })
        }

        addTemplateLL.setOnClickListener {
            // Name and description are read when the button is tapped, not when the dialog opens.
            addValue(mTemplate, dialog, nameEdt.text.toString(), descriptionEdt.text.toString())
        }

        dialog.show()

    }

     /**
      * Same dialog as addTemplate, but pre-filled from an existing template that is edited in
      * place. Item edits change mTemplate.extendedData directly, so the object held in
      * modelTemplateExtendedList changes before updateValue runs. Name and description must be
      * non-null, or the !! below throws.
      */
     fun editTemplate(mTemplate: TemplateExtendedData){

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_project_template_extended_data)
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val addTemplateLL = dialog.findViewById<LinearLayout>(R.id.addTemplateLL)
        val nameEdt = dialog.findViewById<EditText>(R.id.nameEdt)
        val descriptionEdt = dialog.findViewById<EditText>(R.id.descriptionEdt)
        val extendedDataRCV = dialog.findViewById<RecyclerView>(R.id.extendedDataRCV)
        val addItemExtendedDataCV = dialog.findViewById<CardView>(R.id.addItemExtendedDataCV)

        nameEdt.setText(mTemplate.name!!)
        descriptionEdt.setText(mTemplate.description!!)

        setExtendedDataAdap(extendedDataRCV, mTemplate.extendedData!!)

        closeRL.setOnClickListener {
            dialog.dismiss()
        }

        addItemExtendedDataCV.setOnClickListener {

            DialogExtendedData(this@TemplateExtended, null, null, object : DialogExtendedData.SelectListener{
                override fun onSave(m: ExtendedData) {
                    mTemplate.extendedData!!.add(m)

                    extendedDataRCV.adapter?.notifyDataSetChanged()
                }

                override fun onUpdate(m: ExtendedData, position: Int) {
                    mTemplate.extendedData!!.set(position, m)

                    extendedDataRCV.adapter?.notifyDataSetChanged()
                }

            })
        }

        addTemplateLL.setOnClickListener {
            // Saving goes through updateValue, which keeps the existing keyRef and createDate.
            updateValue(mTemplate, dialog, nameEdt.text.toString(), descriptionEdt.text.toString())
        }

        dialog.show()


    }

    /**
     * Binds the given list to an ExtendedDataAdapter whose remove and edit callbacks mutate that
     * same list and then redraw it. The caller therefore sees every change in the list object it
     * passed in.
     */
    private fun setExtendedDataAdap(
        extendedDataRCV: RecyclerView,
        extended: ArrayList<ExtendedData>
    ){

        val adapter = ExtendedDataAdapter(this@TemplateExtended.applicationContext, this@TemplateExtended,
                extended, true, object : ExtendedDataAdapter.SelectListener{
            override fun onMyClickRemove(m: ExtendedData, position: Int) {

                // Removes by matching the object, not by the position argument.
                extended.remove(m)

                extendedDataRCV.adapter?.notifyDataSetChanged()
            }

            override fun onMyClickEdit(m: ExtendedData, position: Int) {

                // Passing the item and its position makes the dialog report through onUpdate with
                // that index, and set then replaces the entry in place.
                DialogExtendedData(this@TemplateExtended, m, position, object : DialogExtendedData.SelectListener{
                    override fun onSave(m: ExtendedData) {
                        extended.add(m)

                        extendedDataRCV.adapter?.notifyDataSetChanged()
                    }

                    override fun onUpdate(m: ExtendedData, position: Int) {
                        extended.set(position, m)

                        extendedDataRCV.adapter?.notifyDataSetChanged()
                    }

                })


            }

            override fun onMyClick(m: ExtendedData, position: Int) {

            }

        })
        extendedDataRCV.adapter = adapter
        extendedDataRCV.layoutManager = LinearLayoutManager(this@TemplateExtended,
            LinearLayoutManager.VERTICAL, false)
        // This one-column GridLayoutManager replaces the LinearLayoutManager set on the line
        // before, and it is the one the list uses.
        extendedDataRCV.layoutManager = GridLayoutManager(this@TemplateExtended, 1)
    }

    ///////// loadData //////
    private fun getTemplateExtended(){

        // Clearing first keeps repeated loads from duplicating rows. It also means the list is
        // empty while the request is pending.
        modelTemplateExtendedList.clear()

        val db = FirebaseFirestore.getInstance()
        // addValue, updateValue and removeValue repeat this collection path, so all four must stay
        // identical for reads and writes to reach the same documents.
        val collectionReference = db.collection("project").document("version200")
            .collection("project").document(projectId).collection("templateExtendedData")

        // Newest first by createDate, which addValue sets on every new document. Firestore leaves
        // out documents that lack the ordered field.
        val query = collectionReference.orderBy("createDate", Query.Direction.DESCENDING)

        query.get()
            .addOnSuccessListener { documents ->
                binding.swipeContainer.isRefreshing = false
                // An empty result skips the loop but still rebinds, so the empty-state image is
                // shown.
                if (documents.size() > 0) {
                    for (documentSnapshot in documents) {
                        val model = documentSnapshot.toObject(TemplateExtendedData::class.java)

                        modelTemplateExtendedList.add(model)
                    }
                }

                setTemplateExtendedAdap()


            }
            .addOnFailureListener {
                // The list was already cleared, so rebinding shows the empty-state image, and a
                // toast reports the error message.
                Log.i("error", it.message.toString())
                binding.swipeContainer.isRefreshing = false
                setTemplateExtendedAdap()
                Toast.makeText(applicationContext, it.message.toString(), Toast.LENGTH_SHORT).show()
            }
    }

    /**
     * Builds a new adapter on every call, then toggles the empty-state view from the list size.
     */
    private fun setTemplateExtendedAdap(){

        val adapter = TemplateExtendedAdapter(this, this,
            modelTemplateExtendedList, object : TemplateExtendedAdapter.SelectListener{
                override fun onMyClickRemove(m: TemplateExtendedData, position: Int) {
                    TODO("Not yet implemented")
                }

                override fun onMyClickEdit(m: TemplateExtendedData, position: Int) {
                    TODO("Not yet implemented")
                }

                override fun onMyClick(m: TemplateExtendedData, position: Int) {

                    // The index the sheet reports depends on this insertion order: 0 is edit and 1
                    // is remove. Reordering these lines requires changing the when below.
                    val mList = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
                    mList.add(BottomSheetMenu.ModelMenuBottomSheet(getString(R.string.edit_data), "", R.drawable.ic_edit_black))
                    mList.add(BottomSheetMenu.ModelMenuBottomSheet(getString(R.string.remove), "", R.drawable.ic_delete_black))

                    BottomSheetMenu(this@TemplateExtended, mList, null, object : BottomSheetMenu.SelectListener{
                        override fun onMyClick(mMenu: BottomSheetMenu.ModelMenuBottomSheet, i: Int) {

                            when(i){
                                0 -> {
                                    editTemplate(m)
                                }

                                1 -> {
                                    removeValue(m)
                                }
                            }

                        }

                    })
                }

            })
        binding.templateExtendedRCV.adapter = adapter


        binding.templateExtendedRCV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        if(modelTemplateExtendedList.size == 0){
            binding.noFindImageLL.visibility = View.VISIBLE
        }else{
            binding.noFindImageLL.visibility = View.GONE
        }

    }

    /**
     * document() with no argument generates a new id on the client. That id is stored in keyRef so
     * updateValue and removeValue can address the document later. createDate and updateDate come
     * from the same Calendar instant.
     */
    private fun addValue(model: TemplateExtendedData, dialog: Dialog, name: String, description: String){

        val db = FirebaseFirestore.getInstance()
        val collectionReference = db.collection("project").document("version200")
            .collection("project").document(projectId).collection("templateExtendedData")

        val rootRef = collectionReference.document()
        val calendar = Calendar.getInstance()

        model.keyRef = rootRef.id
        model.createDate = Timestamp(calendar.time)
        model.updateDate = Timestamp(calendar.time)

        model.createBy = mUser?.uid
        model.createName = mUser?.name
        model.createImageUrl = mUser?.imageUrl

        model.name = name
        model.description = description

        rootRef.set(model)
            .addOnSuccessListener {
                hideProgressDialog()

                dialog.dismiss()

                Toast.makeText(applicationContext, getString(R.string.notify_save_complete), Toast.LENGTH_SHORT).show()

                // Inserting at index 0 matches the newest-first order used by getTemplateExtended,
                // so no reload is needed.
                modelTemplateExtendedList.add(0, model)
                setTemplateExtendedAdap()

            }
    }

    /**
     * keyRef must already be set, either from a loaded document or from addValue, or the !!
     * throws. set without merge replaces the whole document with this model, so createDate and the
     * creator fields survive only because the model still carries them.
     */
    private fun updateValue(model: TemplateExtendedData, dialog: Dialog, name: String, description: String) {

        val db = FirebaseFirestore.getInstance()
        val collectionReference = db.collection("project").document("version200")
            .collection("project").document(projectId).collection("templateExtendedData")

        val rootRef = collectionReference.document(model.keyRef!!)
        val calendar = Calendar.getInstance()

        model.updateDate = Timestamp(calendar.time)

        model.name = name
        model.description = description

        rootRef.set(model)
            .addOnSuccessListener {
                hideProgressDialog()

                dialog.dismiss()

                Toast.makeText(applicationContext, getString(R.string.notify_save_complete), Toast.LENGTH_SHORT).show()

                // the edited template is normally already in the list
                if (!modelTemplateExtendedList.contains(model)) {
                    modelTemplateExtendedList.add(model)
                }
                setTemplateExtendedAdap()

            }

    }

    /**
     * Deletes the document addressed by keyRef, and removes the row and rebuilds the adapter only
     * after Firestore confirms. On failure nothing on screen changes.
     */
    fun removeValue(m: TemplateExtendedData) {

        val db = FirebaseFirestore.getInstance()
        val collectionReference = db.collection("project").document("version200")
            .collection("project").document(projectId).collection("templateExtendedData")

        val document = collectionReference.document(m.keyRef!!)

        document.delete()
            .addOnSuccessListener {
                modelTemplateExtendedList.remove(m)
                setTemplateExtendedAdap()
            }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}

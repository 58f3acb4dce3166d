/*
 * Runs one screen where a text note tied to a data record is created, viewed or edited, along with
 * a strip of attached images. onCreate reads the mode and ids from the intent, loads the parent
 * record and any stored note, then picks the toolbar, focus and adapter through setViewTools.
 * Images arrive from a custom camera, the system camera or the gallery, and each result is
 * appended to mImageList with blank link ids before the adapter is rebuilt. save inserts a new
 * note and then its images. editData updates the note and then replaces every image row for it, so
 * mImageList and status are the state that every path shares.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.util.Log
import android.view.View
import android.webkit.URLUtil
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.ImageAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.ImageModifyAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityInputNoteBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAlertNoKey
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Date
import java.util.Locale

class InputNote : BaseMap() {
    /**
     * Images shown in the strip and written on save. Entries added in this screen keep empty
     * dataId, groupId and noteId until save or editData fill them in. setWidget and onResume
     * replace the whole list rather than changing it in place.
     */
    var mImageList: ArrayList<ModelImage> = ArrayList()

    /**
     * Expected to be "new", "view" or "edit". The edit button can turn "view" into "edit" while
     * the screen is open. The value decides which adapter is used and whether done saves or
     * updates. Any other value matches no branch in setViewTools, so the layout keeps its
     * defaults.
     */
    var status: String? = null
    var id: String? = null
    var dataId: String? = null
    /**
     * Encoded bytes of the most recent camera or gallery image; each result overwrites it.
     */
    var dataImage: ByteArray? = null
    /**
     * Target file for the system camera. The capture result carries no path, so the
     * RC_UPLOAD_CAMERA branch reads the photo back from this field.
     */
    var imageFile: File? = null

    lateinit var modelData: ModelData
    /**
     * Only assigned in setWidget for view or edit. The remove button and onResume touch it only in
     * those modes, so "new" never reads it.
     */
    lateinit var modelNote: ModelNote

    lateinit var binding: ActivityInputNoteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        status = intent.getStringExtra("status")
        dataId = intent.getStringExtra("dataId")
        // A note id only makes sense for an existing note, so "new" leaves id null.
        if (status == "view" || status == "edit") {
            id = intent.getStringExtra("id")
        }

        // The order matters: modelData must be loaded before setWidget and before any save, and
        // setWidget builds the adapter before setEvent wires the buttons that change it.
        database()
        setWidget()
        setEvent()
    }

    private fun database() {
        databaseInnit(this)
        // dataId comes from the intent and may be null, and the lookup result is used later
        // without a check.
        modelData = functionData.getdataModelById(dataId)
    }

    private fun setWidget() {
        // Hidden by default and shown for edit or view here. setViewTools then hides it again in
        // view, so in practice only edit shows it.
        binding.removeRL.visibility = View.GONE

        if (status == "edit" || status == "view") {
            binding.removeRL.visibility = View.VISIBLE
            modelNote = functionNote.getModelById(id)

            binding.titleEdt.setText(modelNote.name)
            binding.textEdt.setText(modelNote.value)

            // Replaces the empty list with the images already stored under this note's id.
            mImageList = functionImage.getModelListByNoteId(modelNote.id.toString())
        }

        setViewTools()
    }

    /**
     * Runs at start-up and again when edit is pressed. It ends with setAdap so the adapter type
     * always matches the current mode.
     */
    private fun setViewTools() {
        when (status) {
            "view" -> {
                binding.editRL.visibility = View.VISIBLE
                binding.removeRL.visibility = View.GONE
                binding.doneRL.visibility = View.GONE
                binding.toolsLL.visibility = View.GONE

                // Setting focusable to false also stops touch-mode focus. The new and edit
                // branches therefore set both flags back to true, because focusable alone would
                // not restore editing by touch.
                binding.titleEdt.isFocusable = false
                binding.textEdt.isFocusable = false

                binding.titleEdt.hint = ""
                binding.textEdt.hint = ""
                binding.titleTV.text = getString(R.string.view_information)
            }
            "new" -> {
                binding.editRL.visibility = View.GONE
                binding.removeRL.visibility = View.GONE
                binding.doneRL.visibility = View.VISIBLE
                binding.toolsLL.visibility = View.VISIBLE

                binding.titleEdt.isFocusable = true
                binding.textEdt.isFocusable = true
                binding.titleEdt.isFocusableInTouchMode = true
                binding.textEdt.isFocusableInTouchMode = true
                binding.titleEdt.hint = getString(R.string.hint_name)
                binding.textEdt.hint = getString(R.string.hint_description)
                binding.titleTV.text = getString(R.string.save_data)
            }
            "edit" -> {
                binding.editRL.visibility = View.GONE

                binding.removeRL.visibility = View.VISIBLE
                binding.doneRL.visibility = View.VISIBLE
                binding.toolsLL.visibility = View.VISIBLE

                binding.titleEdt.isFocusable = true
                binding.textEdt.isFocusable = true
                binding.titleEdt.isFocusableInTouchMode = true
                binding.textEdt.isFocusableInTouchMode = true
                binding.titleEdt.hint = getString(R.string.hint_name)
                binding.textEdt.hint = getString(R.string.hint_description)
                binding.titleTV.text = getString(R.string.edit_data)
            }
        }

        setAdap()
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }

        // Switches to edit in place. modelNote and mImageList were already loaded in view, so
        // nothing is fetched again.
        binding.editRL.setOnClickListener {
            status = "edit"
            setViewTools()
        }

        binding.imageCameraRL.setOnClickListener {
            // The strip holds at most five images. The check happens before any key cost or camera
            // menu, so a full list spends nothing.
            if (mImageList.size >= 5) {
                Toast.makeText(
                    this,
                    getString(R.string.alert_add_image_limit), Toast.LENGTH_SHORT
                ).show()
            } else {
                // Purchased users skip keys. Others need at least five keys for the camera, and
                // the toast shows the value returned by useKeyAmount(5) after an "x".
                if (isPurchases(this))
                    menuCamera()
                else {
                    if (getKeyAmount() >= 5) {
                        menuCamera()
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.remaining_keys) + " x" + useKeyAmount(5),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        // With too few keys the dialog takes over, and the menu opens only if its
                        // onSuccess callback fires.
                        DialogAlertNoKey(
                            this,
                            getString(R.string.image), R.drawable.ic_image_white,
                            object : DialogAlertNoKey.SelectListener {
                                override fun onSuccess() {
                                    menuCamera()
                                }
                            })
                    }
                }
            }
        }

        binding.imageGalleryRL.setOnClickListener {
            // Storage permission is asked first. A denial shows the permission toast before the
            // five-image limit or keys are even checked.
            Permission.storage(this, object : Permission.SelectListener {
                override fun onListener(isAllow: Boolean) {
                    if (isAllow) {
                        if (mImageList.size >= 5) {
                            Toast.makeText(
                                this@InputNote,
                                getString(R.string.alert_add_image_limit), Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            if (isPurchases(this@InputNote)) {
                                val photoPicker = Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                )
                                startActivityForResult(photoPicker, RC_UPLOAD_FILE)
                            } else {
                                // The gallery path checks for at least two keys before opening the
                                // picker.
                                if (getKeyAmount() >= 2) {
                                    val photoPicker = Intent(
                                        Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    )
                                    startActivityForResult(photoPicker, RC_UPLOAD_FILE)
                                } else {
                                    DialogAlertNoKey(
                                        this@InputNote,
                                        getString(R.string.image), R.drawable.ic_image_white,
                                        object : DialogAlertNoKey.SelectListener {
                                            override fun onSuccess() {
                                                val photoPicker = Intent(
                                                    Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                                )
                                                startActivityForResult(photoPicker, RC_UPLOAD_FILE)
                                            }
                                        })
                                }
                            }
                        }
                    } else {
                        Toast.makeText(
                            this@InputNote,
                            resources.getString(R.string.alert_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
        }

        binding.voiceRL.setOnClickListener {
            // Free-form recognition in the device's default locale. The recognized text comes back
            // in onActivityResult under REQUEST_SPEECH.
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt))
            // startActivityForResult throws when no app handles speech recognition. That case is
            // caught here and turned into the unsupported-device toast.
            try {
                startActivityForResult(intent, REQUEST_SPEECH)
            } catch (e: Exception) {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.alert_device_not_support),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // The button is visible only in edit, where modelNote has been loaded.
        binding.removeRL.setOnClickListener { remove(modelNote) }
        // Only "new" inserts. Edit, which is the only other mode that shows done, updates the
        // existing note.
        binding.doneRL.setOnClickListener { if (status == "new") save() else editData() }
    }

    fun menuCamera() {
        // The order of entries must match the position cases below: entry 0 is the custom camera
        // and entry 1 the system camera.
        val listData = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
        listData.add(
            BottomSheetMenu.ModelMenuBottomSheet(
                resources.getString(R.string.take_a_photo) + " GLandMeasure Camera",
                "",
                R.drawable.ic_camera
            )
        )
        listData.add(
            BottomSheetMenu.ModelMenuBottomSheet(
                resources.getString(R.string.take_a_photo),
                "",
                R.drawable.ic_baseline_camera_alt_black
            )
        )

        BottomSheetMenu(this, listData, null, object :
            BottomSheetMenu.SelectListener {
            override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                when (position) {
                    0 -> {
                        val intent = Intent(applicationContext, CameraGLandMeasureX::class.java)
                        // The custom camera returns a ModelImage parcel under "model", which the
                        // RC_UPLOAD_CAMERA_GLANDMEASURE branch reads.
                        intent.putExtra("isExtension", true)
                        startActivityForResult(intent, RC_UPLOAD_CAMERA_GLANDMEASURE)
                    }
                    1 -> {
                        takePicture()
                    }
                }
            }
        })
    }

    private fun takePicture() {
        Permission.camera(this, object : Permission.SelectListener {
            override fun onListener(isAllow: Boolean) {
                if (isAllow) {
                    // The camera writes the full photo to this file through a content URI. The
                    // authority is the package name plus ".provider" and must match a FileProvider
                    // declared for the app, or getUriForFile throws.
                    imageFile = createTempFile(imageFile)
                    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE) //opens camera
                    cameraIntent.putExtra(
                        MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(
                            this@InputNote,
                            this@InputNote.packageName.toString() + ".provider",
                            imageFile!!
                        )
                    )
                    startActivityForResult(
                        Intent.createChooser(cameraIntent, "Take a picture with"),
                        RC_UPLOAD_CAMERA
                    )
                } else {
                    Toast.makeText(
                        this@InputNote,
                        resources.getString(R.string.alert_permission), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    /**
     * Asks for confirmation before deleting. The negative button does nothing here.
     */
    private fun remove(m: ModelNote) {
        MyDialog(this,
            getString(R.string.alert),
            getString(R.string.alert_remove_data),
            getString(R.string.cancel),
            getString(R.string.remove),
            true,
            object : MyDialog.ButtonClickListener {
                override fun onPButtonClick() {
                    // Image rows are deleted by note id before the note itself, and the screen
                    // closes afterwards.
                    functionImage.deleteByNoteId(m.id.toString())
                    functionNote.delete(m.id)
                    Toast.makeText(
                        this@InputNote,
                        getString(R.string.alert_delete_complete),
                        Toast.LENGTH_LONG
                    ).show()
                    finish()
                }

                override fun onNButtonClick() {

                }
            })
    }

    private fun editData() {
        // Only the body text is required; an empty title is accepted.
        if (binding.textEdt.text.toString().isEmpty()) {
            InputError.show(binding.textEdt, getString(R.string.please_enter))
            return
        } else {

            val model = ModelNote()
            model.updateDate = Date().time.toString()
            model.color = "#ffffff"

            if (URLUtil.isValidUrl(binding.textEdt.text.toString())) {
                model.textType = "link"
                model.name = ""
            } else {
                model.textType = "normal"
                model.name = ""
            }

            model.name = binding.titleEdt.text.toString()
            model.value = binding.textEdt.text.toString()
            model.groupId = modelData.groupId
            model.dataId = modelData.id.toString()
            // Builds a fresh ModelNote and updates the row named by the intent's id. createDate
            // and projectId are not set on this model.
            functionNote.update(model, id)


            // Images are replaced wholesale so removals made in the adapter take effect. For
            // example, if a note had three images and the user removed one and added two, three
            // rows are deleted and four are inserted.
            functionImage.deleteByNoteId(id)
            for (m in mImageList) {
                // Each image is linked to the intent's dataId, the record's groupId, this note and
                // the current project.
                m.dataId = this.dataId
                m.groupId = modelData.groupId
                m.noteId = id
                m.projectId = settingProjectLast
                functionImage.insert(m)
            }

            Toast.makeText(
                applicationContext,
                getString(R.string.alert_edit_complete), Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    private fun save() {
        if (binding.textEdt.text.toString().isEmpty()) {
            InputError.show(binding.textEdt, getString(R.string.please_enter))
            return
        } else {

            val model = ModelNote()
            model.createDate = Date().time.toString()
            model.updateDate = Date().time.toString()
            model.color = "#ffffff"

            if (URLUtil.isValidUrl(binding.textEdt.text.toString())) {
                model.textType = "link"
                model.name = ""
            } else {
                model.textType = "normal"
                model.name = ""
            }

            model.name = binding.titleEdt.text.toString()
            model.value = binding.textEdt.text.toString()
            model.projectId = settingProjectLast
            model.groupId = modelData.groupId
            model.dataId = modelData.id.toString()
            // The id returned by the insert links every image to the new note.
            val noteId = functionNote.insert(model)

            for (m in mImageList) {
                m.dataId = this.dataId
                m.groupId = modelData.groupId
                m.noteId = noteId.toString()
                m.projectId = settingProjectLast
                functionImage.insert(m)
            }

            Toast.makeText(
                applicationContext,
                getString(R.string.notify_save_complete), Toast.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    private fun setAdap() {
        // A new adapter is built on every change instead of notifying the old one. New and edit
        // use ImageModifyAdapter, which can remove images, while view uses ImageAdapter, which
        // opens a preview.
        var adap: RecyclerView.Adapter<*>? = null
        if (status == "new" || status == "edit") {
            adap = ImageModifyAdapter(
                applicationContext,
                this@InputNote,
                mImageList,
                object : ImageModifyAdapter.SelectListener {
                    override fun onMyClick(m: ModelImage, index: Int) {
                    }

                    override fun onMyClickEdit(m: ModelImage, index: Int) {
                    }

                    override fun onMyClickRemove(m: ModelImage, index: Int) {
                        // Drops the first list entry equal to m, then rebuilds the strip so
                        // positions match the list again.
                        mImageList.remove(m)
                        setAdap()
                    }
                })
        } else {
            adap = ImageAdapter(
                applicationContext,
                this@InputNote,
                mImageList,
                object : ImageAdapter.SelectListener {
                    override fun onMyClick(m: ModelImage, index: Int) {
                        // The preview is given the note id and tapped position, so it relies on
                        // the stored images being in the same order as this list.
                        val intent = Intent(this@InputNote, PhotoPreview::class.java)
                        intent.putExtra("noteId", modelNote.id.toString())
                        intent.putExtra("index", index)
                        startActivity(intent)
                    }

                    override fun onMyClickEdit(m: ModelImage, index: Int) {
                    }

                    override fun onMyClickRemove(m: ModelImage, index: Int) {
                    }
                })
        }

        binding.imageRCV.adapter = adap
        // Images scroll horizontally in a single row.
        binding.imageRCV.layoutManager =
            LinearLayoutManager(
                this,
                LinearLayoutManager.HORIZONTAL, false
            )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The top recognition result is appended to the body instead of replacing it. A null
        // result list would fail at the `!!`.
        if (requestCode == REQUEST_SPEECH) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val voice: String = result!![0]
                binding.textEdt.append(voice)
            }
        } else if (requestCode == RC_UPLOAD_CAMERA_GLANDMEASURE) {
            // This branch does not check resultCode. Any return without a model that loads,
            // including one with no data, shows the failure toast instead of adding an image.
            val model = data?.getParcelableExtra<ModelImage>("model")
            if (model != null && loadCapturedImage(model)) {
                // Ids stay blank until save or editData assigns the note, record, group and
                // project.
                model.dataId = ""
                model.groupId = ""
                model.noteId = ""

                mImageList.add(model)
                setAdap()
            } else
                Toast.makeText(
                    applicationContext,
                    getString(R.string.alert_fail_please_try_again), Toast.LENGTH_SHORT
                ).show()
        } else if (requestCode == RC_UPLOAD_CAMERA) {
            if (resultCode == Activity.RESULT_OK) {
                // reSize turns the captured file into a bitmap, which is re-encoded as JPEG at
                // quality 80 before being stored in the model.
                val photo = reSize(imageFile)
                val baos = ByteArrayOutputStream()
                photo!!.compress(Bitmap.CompressFormat.JPEG, 80, baos)
                dataImage = baos.toByteArray()

                val model = ModelImage()
                model.createDate = Date().time.toString()
                model.updateDate = Date().time.toString()
                model.dataId = ""
                model.groupId = ""
                model.noteId = ""
                model.image = dataImage

                mImageList.add(model)
                setAdap()
            }
        } else if (requestCode == RC_UPLOAD_FILE && data != null) {
            // reSize converts the picked content URI into a File. A null result shows the failure
            // toast and leaves the handler through the elvis return.
            val targetUri = Uri.fromFile(reSize(data.data) ?: return showImageFailToast())

            try {
                val inputStream = contentResolver.openInputStream(targetUri)
                // Reads the whole resized file into memory. A missing file or read error shows the
                // failure toast and adds nothing.
                dataImage = getBytes(inputStream!!)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                showImageFailToast()
                return
            } catch (e: IOException) {
                e.printStackTrace()
                showImageFailToast()
                return
            }

            val model = ModelImage()
            model.createDate = Date().time.toString()
            model.updateDate = Date().time.toString()
            model.dataId = ""
            model.groupId = ""
            model.noteId = ""
            model.image = dataImage

            mImageList.add(model)
            setAdap()
        }
    }

    private fun showImageFailToast() {
        Toast.makeText(
            applicationContext,
            getString(R.string.alert_fail_please_try_again), Toast.LENGTH_SHORT
        ).show()
    }

    // Moves the bytes of a camera image saved to a file path into the model and deletes the file
    private fun loadCapturedImage(model: ModelImage): Boolean {
        // Bytes that are already present need no file, so the model is accepted as it is.
        if (model.image != null && model.image!!.isNotEmpty()) {
            return true
        }

        val imagePath = model.imagePath
        // With neither bytes nor a path there is nothing to load, so the caller shows a failure.
        if (imagePath.isNullOrEmpty()) {
            return false
        }

        val file = File(imagePath)
        return try {
            val bytes = file.readBytes()
            // An empty file counts as a failure, and the file is kept in that case. Only a
            // successful read clears the path and deletes the file.
            if (bytes.isEmpty()) {
                false
            } else {
                model.image = bytes
                model.imagePath = null
                file.delete()
                true
            }
        } catch (e: Exception) {
            Log.e("InputNote", "Unable to read captured image", e)
            false
        }
    }

    /**
     * onResume also runs right after onActivityResult. Reloading only in view therefore keeps
     * unsaved images added in new or edit, while view refreshes from storage when the screen
     * returns to the front.
     */
    override fun onResume() {
        super.onResume()
        if (status == "view") {
            mImageList = functionImage.getModelListByNoteId(modelNote.id.toString())
            setAdap()
        }
    }
}

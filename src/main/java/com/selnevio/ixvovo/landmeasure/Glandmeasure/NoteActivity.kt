/*
 * Shows and adds notes attached to one data record, whose id arrives as the "id" intent extra and
 * is resolved once in onCreate into modelData. Typed or dictated text becomes a note directly. A
 * camera thumbnail or a gallery pick becomes a note with an empty value plus an image row linked
 * to it through the note's inserted id. Every add, delete, tab change and resume ends in reload,
 * which re-queries the notes for modelData and filters them by viewType before building a new
 * adapter. setViewInput keeps the input toolbar in line with the text field's content and focus.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.selnevio.ixvovo.landmeasure.Glandmeasure.adap.NoteAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelData
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelImage
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelNote
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityNoteBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.google.android.material.tabs.TabLayout

import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Date
import java.util.Locale

class NoteActivity() : BaseMap() {
    lateinit var binding: ActivityNoteBinding
    /**
     * Holds the last encoded image bytes; both image branches of onActivityResult store into it
     * through setDataImage, then copy it into the new ModelImage.
     */
    private var dataImage: ByteArray? = null
    /**
     * Replaced on each reload with the unfiltered notes for modelData; each tab's filtered list is
     * built from it.
     */
    var modelList = ArrayList<ModelNote>()
    lateinit var modelData: ModelData
    /**
     * Filter key read by reload: "all", "image", "link" or "text", set by the tab listener from
     * the tab position.
     */
    var viewType = "all"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNoteBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // database must run before the listeners are set, because reload, the adapter callbacks
        // and the add handlers all read the lateinit modelData.
        database()
        setWidget()
        setEvent()
    }

    private fun database() {
        databaseInnit(this)
        // Requires an "id" extra whose record exists; a missing extra or an unknown id makes the
        // !! throw NullPointerException during onCreate.
        modelData = functionData.getdataModelById(intent.getStringExtra("id"))!!

    }

    private fun setWidget() {
        // The extra tools row starts hidden; moreRL toggles it and swaps its icon between more and
        // close.
        binding.noteToolsMoreHSV.visibility = View.GONE
    }

    private fun setEvent() {
        // Applies the toolbar state for an empty field once, before any text or focus event
        // arrives.
        setViewInput("", binding.textEdt.hasFocus())
        binding.backLL.setOnClickListener { finish() }

        binding.tabTL.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Positions map 0 to "all", 1 to "image", 2 to "link" and any other to "text";
                // reselecting the current tab does nothing, so the list refreshes only on a
                // change.
                viewType = when (tab.position) {
                    0 -> {
                        "all"
                    }
                    1 -> {
                        "image"
                    }
                    2 -> {
                        "link"
                    }
                    else -> {
                        "text"
                    }
                }
                reload()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })


        binding.textEdt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke re-derives the toolbar from the new text. For example, typing the
                // first character hides voice, camera, gallery and more and shows the add button.
                setViewInput(s.toString(), binding.textEdt.hasFocus())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        // Focus changes re-run the same layout logic with the new focus flag; gaining focus shows
        // closeHideRL and hides the media buttons whatever the text is.
        binding.textEdt.setOnFocusChangeListener { view, b ->
            setViewInput(binding.textEdt.text.toString(), b)
        }

        binding.addTextRL.setOnClickListener {
            addNoteText(binding.textEdt)
        }

        binding.imageCameraRL.setOnClickListener {
            // The result returns to onActivityResult under RC_UPLOAD_CAMERA, where the bitmap
            // under the "data" extra is stored.
            startActivityForResult(Intent.createChooser(Intent(MediaStore.ACTION_IMAGE_CAPTURE), "Take a picture with"), RC_UPLOAD_CAMERA)
        }

        binding.imageGalleryRL.setOnClickListener {
            // The picked content URI returns to onActivityResult under RC_UPLOAD_FILE.
            startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RC_UPLOAD_FILE)
        }

        binding.voiceRL.setOnClickListener {
            val INTENT = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            INTENT.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            INTENT.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault())
            INTENT.putExtra(RecognizerIntent.EXTRA_PROMPT, this.getString(R.string.speech_prompt))
            // With no app that handles the speech intent, startActivityForResult throws
            // ActivityNotFoundException, which the generic catch turns into a toast.
            try {
                startActivityForResult(INTENT, REQUEST_SPEECH)
            } catch (_: Exception) {
                Toast.makeText(applicationContext, this.getString(R.string.alert_device_not_support), Toast.LENGTH_SHORT).show()
            }
        }

        binding.moreRL.setOnClickListener {
            if (binding.noteToolsMoreHSV.visibility == View.VISIBLE) {
                binding.noteToolsMoreHSV.visibility = View.GONE
                binding.moreIV.setBackgroundResource(R.drawable.ic_more_vert_black)
            } else {
                binding.noteToolsMoreHSV.visibility = View.VISIBLE
                binding.moreIV.setBackgroundResource(R.drawable.ic_close_black)
            }
        }

        binding.closeHideRL.setOnClickListener {

            // Brings back the media buttons without clearing focus; voice stays hidden while the
            // field has text, matching setViewInput's text rule.
            if (binding.textEdt.text.toString().isEmpty()) {
                binding.voiceRL.visibility = View.VISIBLE
            } else {
                binding.voiceRL.visibility = View.GONE
            }
            binding.imageCameraRL.visibility = View.VISIBLE
            binding.imageGalleryRL.visibility = View.VISIBLE
            binding.moreRL.visibility = View.VISIBLE
            binding.closeHideRL.visibility = View.GONE
        }

        binding.addNoteFAB.setOnClickListener {
            // Opens InputNote in "new" mode with only the data id; the new note shows up when
            // onResume reloads on return.
            val INTENT = Intent(this, InputNote::class.java)
            INTENT.putExtra("status", "new")
            INTENT.putExtra("dataId", modelData.id.toString())
            startActivity(INTENT)
        }


    }

    /**
     * Two passes decide visibility. The text first picks between the media buttons and the add
     * button, then focus overrides by hiding the media buttons and showing closeHideRL. Example:
     * text "a" without focus leaves only addTextRL shown; empty text with focus leaves only
     * closeHideRL shown.
     */
    private fun setViewInput(text: String, isFocus: Boolean) {
        if (text.isNotEmpty()) {
            binding.voiceRL.visibility = View.GONE
            binding.imageCameraRL.visibility = View.GONE
            binding.imageGalleryRL.visibility = View.GONE
            binding.moreRL.visibility = View.GONE
            binding.addTextRL.visibility = View.VISIBLE
        } else {
            binding.voiceRL.visibility = View.VISIBLE
            binding.imageCameraRL.visibility = View.VISIBLE
            binding.imageGalleryRL.visibility = View.VISIBLE
            binding.moreRL.visibility = View.VISIBLE
            binding.addTextRL.visibility = View.GONE
        }
        if (isFocus) {
            binding.closeHideRL.visibility = View.VISIBLE
            binding.voiceRL.visibility = View.GONE
            binding.imageCameraRL.visibility = View.GONE
            binding.imageGalleryRL.visibility = View.GONE
            binding.moreRL.visibility = View.GONE
        } else {
            binding.closeHideRL.visibility = View.GONE
        }
    }

    /**
     * Stores the field's raw text as a note under modelData's group and project. Text that URLUtil
     * accepts as a valid URL is typed "link", anything else "normal", and name is blank either
     * way. setViewInput shows the add button only for non-empty text.
     */
    private fun addNoteText(editText: EditText) {
        val modelNote = ModelNote()
        // Both dates are the current epoch milliseconds written as a decimal string.
        modelNote.createDate = Date().time.toString()
        modelNote.updateDate = Date().time.toString()
        modelNote.color = "#ffffff"
        if (URLUtil.isValidUrl(editText.text.toString())) {
            modelNote.textType = "link"
            modelNote.name = ""
        } else {
            modelNote.textType = "normal"
            modelNote.name = ""
        }
        modelNote.value = editText.text.toString()
        modelNote.groupId = modelData.groupId
        modelNote.dataId = modelData.id.toString()
        modelNote.projectId = settingProjectLast
        functionNote.insert(modelNote)
        // The list reloads before the field is cleared; clearing then fires the text watcher,
        // which restores the media buttons.
        reload()
        editText.setText(null)
    }

    /**
     * Re-reads every note for modelData on each call and filters in memory. "link" keeps values
     * that are valid URLs, "text" keeps non-URL notes without image rows, and "image" keeps notes
     * with at least one image row. The "text" and "image" passes run one image query per note.
     */
    private fun reload() {
        modelList = functionNote.getModelListByDataId(modelData.id.toString())
        when (viewType) {
            "all" -> {
                setAdap(modelList)
            }
            "link" -> {
                val moFilter = ArrayList<ModelNote>()
                for (i in modelList) {
                    if (URLUtil.isValidUrl(i.value)) {
                        moFilter.add(i)
                    }
                }
                setAdap(moFilter)
            }
            "text" -> {
                val moFilter = ArrayList<ModelNote>()
                for (i in modelList) {
                    if (!URLUtil.isValidUrl(i.value)) {
                        // An image note from onActivityResult has an empty value, which URLUtil
                        // rejects as a URL, so this image-row check is what keeps it out of the
                        // text tab.
                        if (functionImage.getModelListByNoteId(i.id.toString()).size==0){
                            moFilter.add(i)
                        }
                    }
                }
                setAdap(moFilter)
            }
            "image" -> {
                val moFilter = ArrayList<ModelNote>()
                for (i in modelList) {
                   if ( functionImage.getModelListByNoteId(i.id.toString()).size>0){
                       moFilter.add(i)
                   }
                }
                setAdap(moFilter)
            }
        }
    }

    private fun setAdap(moFilter: List<ModelNote>) {
        // viewNoFindLL is the empty-state view, shown whenever the filtered list has no notes.
        if (moFilter.isEmpty()) {
            binding.viewNoFindLL.visibility = View.VISIBLE
        } else {
            binding.viewNoFindLL.visibility = View.GONE
        }
        val mAdapter = NoteAdapter(applicationContext, this, moFilter, object : NoteAdapter.SelectListener {
            override fun onMyClick(m: ModelNote, position: Int) {
                // View and edit both open InputNote with the note id and data id and differ only
                // in the "status" extra.
                val INTENT = Intent(this@NoteActivity, InputNote::class.java)
                INTENT.putExtra("status", "view")
                INTENT.putExtra("id", m.id.toString())
                INTENT.putExtra("dataId", modelData.id.toString())
                startActivity(INTENT)
            }

            override fun onMyClickRemove(m: ModelNote, position: Int) {
                remove(m)
            }

            override fun onMyClickEdit(m: ModelNote, position: Int) {
                val INTENT = Intent(this@NoteActivity, InputNote::class.java)
                INTENT.putExtra("status", "edit")
                INTENT.putExtra("id", m.id.toString())
                INTENT.putExtra("dataId", modelData.id.toString())
                startActivity(INTENT)
            }
        })

        binding.noteRCV.setAdapter(mAdapter)
        binding.noteRCV.setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
        // This one-span grid replaces the linear manager set on the line before, so it is the
        // layout in effect.
        binding.noteRCV.layoutManager = GridLayoutManager(this, 1)
    }

    private fun remove(m: ModelNote) {
        // Nothing is deleted until the positive button is pressed; cancel leaves the note and its
        // images untouched.
        MyDialog(this, getString(R.string.alert), getString(R.string.alert_remove_data), getString(R.string.cancel), getString(R.string.remove), true, object : MyDialog.ButtonClickListener {
            override fun onPButtonClick() {
                // The note's image rows (by noteId) are deleted before the note, and the list is
                // reloaded only after both deletes.
                functionImage.deleteByNoteId(m.id.toString())
                functionNote.delete(m.id)
                reload()
                Toast.makeText(this@NoteActivity, getString(R.string.alert_delete_complete), Toast.LENGTH_LONG).show()
            }

            override fun onNButtonClick() {

            }
        })
    }

    /**
     * Accessors for dataImage; the image branches of onActivityResult write through setDataImage.
     */
    fun getDataImage(): ByteArray? {
        return dataImage
    }

    fun setDataImage(value: ByteArray?) {
        dataImage = value
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result that carries no Intent is ignored, so a picker or camera that returns no data
        // inserts nothing.
        if (data != null) {
            if (requestCode == REQUEST_SPEECH) {
                if (resultCode == RESULT_OK) {
                    val results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    val spokenText = results!![0]
                    // Appends the top recognition result to the field; the text watcher then
                    // re-runs setViewInput.
                    binding.textEdt.append(spokenText)
                }
            } else if (requestCode == RC_UPLOAD_CAMERA) {
                if (data.extras != null) {
                    // The camera result supplies a thumbnail bitmap. It is encoded as PNG, which
                    // is lossless, so the quality argument of 50 does not shrink it.
                    val bitmap: Bitmap = data.extras!!["data"] as Bitmap
                    val stream = ByteArrayOutputStream()
                    bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream)
                    setDataImage(stream.toByteArray())
                    val modelNote = ModelNote()
                    modelNote.createDate = Date().time.toString()
                    modelNote.updateDate = Date().time.toString()
                    modelNote.color = "#ffffff"
                    // textType follows whatever text is in the field at that moment, while the
                    // stored value stays empty.
                    if (URLUtil.isValidUrl(binding.textEdt.text.toString())) {
                        modelNote.textType = "link"
                        modelNote.name = ""
                    } else {
                        modelNote.textType = "normal"
                        modelNote.name = ""
                    }
                    modelNote.value = ""
                    modelNote.groupId = modelData.groupId
                    modelNote.dataId = modelData.id.toString()
                    modelNote.projectId = settingProjectLast
                    // insert's return value is used as the new note's id and links the image row
                    // through noteId; after reload the note is listed under "all" and "image".
                    val id = functionNote.insert(modelNote)

                    val modelImage = ModelImage()
                    modelImage.createDate = Date().time.toString()
                    modelImage.updateDate = Date().time.toString()
                    modelImage.dataId = modelData.id.toString()
                    modelImage.groupId = modelData.groupId
                    modelImage.noteId = id.toString()
                    modelImage.projectId = settingProjectLast
                    modelImage.image = dataImage
                    functionImage.insert(modelImage)
                    reload()
                }
            } else if (requestCode == RC_UPLOAD_FILE) {
                // The picked image goes through reSize and is read back from the returned file.
                // If the resize or that read fails, no note or image row is inserted.
                val imageUri = Uri.fromFile(reSize(data.data) ?: return)
                try {
                    // A null stream throws at the !! below, which neither catch clause handles.
                    val imageStream: InputStream? = contentResolver.openInputStream(imageUri)
                    setDataImage(getBytes(imageStream!!))
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    return
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
                // The note and image rows are built as in the camera branch, but from the bytes
                // read out of the resized file.
                val modelNote = ModelNote()
                modelNote.createDate = Date().time.toString()
                modelNote.updateDate = Date().time.toString()
                modelNote.color = "#ffffff"
                if (URLUtil.isValidUrl(binding.textEdt.text.toString())) {
                    modelNote.textType = "link"
                    modelNote.name = ""
                } else {
                    modelNote.textType = "normal"
                    modelNote.name = ""
                }
                modelNote.value = ""
                modelNote.groupId = modelData.groupId
                modelNote.dataId = modelData.id.toString()
                modelNote.projectId = settingProjectLast
                val id = functionNote.insert(modelNote)
                val modelImage = ModelImage()
                modelImage.createDate = Date().time.toString()
                modelImage.updateDate = Date().time.toString()
                modelImage.dataId = modelData.id.toString()
                modelImage.groupId = modelData.groupId
                modelImage.noteId = id.toString()
                modelImage.projectId = settingProjectLast
                modelImage.image = dataImage
                functionImage.insert(modelImage)
                reload()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading here picks up notes added or edited in InputNote and also fills the first
        // list, since onCreate never calls reload.
        reload()
    }
}

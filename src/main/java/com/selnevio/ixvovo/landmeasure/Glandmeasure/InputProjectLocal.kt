/*
 * Runs one screen that creates, edits or shows a single project record, with the mode picked by
 * the "status" extra: "new", "edit", or anything else for a read-only view. onCreate prepares the
 * database helpers, then initValue switches between three layout sections and loads the stored
 * project when an id is given. The back and edit buttons flip status between "edit" and "view" and
 * rerun initValue in place. dataImage holds the picture bytes from a default drawable, the stored
 * project or a gallery pick, and is written with the record on save.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.speech.RecognizerIntent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityInputProjectLocalBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.InputError
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.Permission
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.util.Date

class InputProjectLocal : BaseActivity() {
    lateinit var binding: ActivityInputProjectLocalBinding
    var mProject: ModelProject? = null
    /**
     * Read from the intent at start and later changed by the back and edit handlers, so every
     * branch on it reflects the current mode, not the launch mode.
     */
    var status: String = ""
    var projectId: String = ""
    /**
     * Bytes of the image currently shown in the edit section; addValue and updateValue save
     * exactly this value as the project image.
     */
    var dataImage: ByteArray? = null
    var imageFile: File? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInputProjectLocalBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The caller must supply "status"; without it the !! throws and the screen never opens.
        status = intent.getStringExtra("status")!!
        database()
        setWidget()
        setEvent()
    }

    private fun database() {
        // Called before setWidget, whose getProject call reads through functionProject.
        databaseInnit(this)

    }

    private fun setWidget() {
        initValue()
    }

    private fun initValue() {
        // GetBitmap runs asynchronously, so the default image and the add button label appear only
        // after it finishes.
        if (status == "new") {
            GetBitmap().execute()
            binding.titleNameTV.text = getString(R.string.create_project)
            binding.toolsLL.visibility = View.GONE
            binding.inputLL.visibility = View.VISIBLE
            binding.viewLL.visibility = View.GONE
        } else if (status == "edit") {
            projectId = intent.getStringExtra("projectId")!!
            getProject()
            binding.textButtonTV.text = getString(R.string.save_edit)
            binding.titleNameTV.text = getString(R.string.edit_project)
            binding.toolsLL.visibility = View.GONE
            binding.inputLL.visibility = View.VISIBLE
            binding.viewLL.visibility = View.GONE
        } else {
            projectId = intent.getStringExtra("projectId")!!
            getProject()
            binding.titleNameTV.text = getString(R.string.view_information)
            // When this project equals settingProjectLast, the remove button is hidden, so that
            // project cannot be deleted from this screen.
            if (settingProjectLast == projectId) {
                binding.removeRL.visibility = View.GONE
            } else {
                binding.removeRL.visibility = View.VISIBLE
            }
            binding.toolsLL.visibility = View.VISIBLE
            binding.inputLL.visibility = View.GONE
            binding.viewLL.visibility = View.VISIBLE
        }
    }

    private fun setEvent() {
        binding.backRL.setOnClickListener {
            // Leaving edit mode returns to view mode instead of closing; initValue then calls
            // getProject again, which overwrites the typed fields and dataImage with the stored
            // values.
            if (status == "edit") {
                status = "view"
                initValue()
            } else {
                finish()
            }
        }
        binding.removeRL.setOnClickListener {
            val dialog = Dialog(this)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_alert_remove_project)
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val textConfirmEdt = dialog.findViewById<EditText>(R.id.textConfirmEdt)
            val removeLL = dialog.findViewById<LinearLayout>(R.id.removeLL)
            val cancelLL = dialog.findViewById<LinearLayout>(R.id.cancelLL)
            textConfirmEdt.hint = mProject?.projectName
            removeLL.setOnClickListener {
                dialog.dismiss()
                // The typed text must match the project name exactly, including case. The dialog
                // is already dismissed, so after a mismatch the user has to reopen it.
                if (textConfirmEdt.text.toString() == mProject?.projectName) {
                    // Records tied to the project id are deleted through five helpers first; the
                    // project row itself is deleted last.
                    functionData.deleteByProjectId(projectId.toLong())
                    functionGroup.deleteByProjectId(projectId.toLong())
                    functionExtendedData.deleteByProjectId(projectId.toLong())
                    functionImage.deleteByProjectId(projectId.toLong())
                    functionNote.deleteByProjectId(projectId.toLong())
                    functionProject.delete(projectId.toLong())
                    Toast.makeText(this, getString(R.string.alert_delete_complete), Toast.LENGTH_LONG).show()
                    finish()
                } else {
                    Toast.makeText(this, getString(R.string.alert_fail_please_try_again), Toast.LENGTH_LONG).show()
                }
            }
            cancelLL.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
        binding.editRL.setOnClickListener {
            status = "edit"
            initValue()
        }

        binding.imageGalleryRL.setOnClickListener {
            // The gallery opens only when storage permission is granted; the picked image comes
            // back in onActivityResult under RC_UPLOAD_FILE.
            Permission.storage(this, object : Permission.SelectListener {
                override fun onListener(isAllow: Boolean) {
                    if (isAllow) {
                        val intent = Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                        startActivityForResult(intent, RC_UPLOAD_FILE)
                    } else {
                        Toast.makeText(
                            this@InputProjectLocal,
                            resources.getString(R.string.alert_permission),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            })
        }
        binding.addProjectLL.setOnClickListener {
            if (validateForm()) {
                // "new" inserts a fresh record; any other status updates the loaded mProject.
                if (status == "new") {
                    addValue()
                } else {
                    updateValue()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only the first recognition result is used, and it is appended to the name field
            // rather than replacing its text.
            REQUEST_SPEECH -> if (data != null && resultCode == RESULT_OK) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                val text = result!![0]
                binding.nameEdt.append(text)
            }
            RC_UPLOAD_FILE -> {
                if (data != null) {
                    // reSize turns the picked content into a File; a null result returns from
                    // onActivityResult and leaves the current image unchanged. The file is then
                    // read back through contentResolver into dataImage.
                    var uri = Uri.fromFile(reSize(data.data) ?: return)
                    var inputStream: InputStream? = null
                    try {
                        inputStream = contentResolver.openInputStream(uri)
                        dataImage = inputStream!!.use { getBytes(it) }
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // If reading fails, dataImage keeps its earlier value, so the previous image
                    // is shown again.
                    setImage(dataImage!!)
                }
            }
        }
    }

    private fun getProject() {
        // Fills both the edit fields and the view texts from one record, so switching between
        // modes shows the same data without another load.
        mProject = functionProject.getdataModelById(projectId)
        // Seeding dataImage with the stored image means a save without a new gallery pick keeps
        // the existing picture.
        dataImage = mProject?.projectImage
        setImage(mProject?.projectImage!!)
        binding.nameEdt.setText(mProject?.projectName)
        binding.descriptionEdt.setText(mProject?.projectDescription)
        setImageView(mProject?.projectImage!!)
        binding.nameTV.text = mProject?.projectName
        binding.descriptionTV.text = mProject?.projectDescription
    }

    /**
     * Shows the edit-section image; Glide crops to fill the view, then rounds corners with a
     * radius of 20 pixels.
     */
    private fun setImage(image: Any?) {
        Glide.with(this)
            .load(image)
            .transform(CenterCrop(), RoundedCorners(20))
            .into(binding.imageIV)
    }

    /**
     * Same pipeline as setImage but targets the read-only section's image view.
     */
    private fun setImageView(image: Any?) {
        Glide.with(this)
            .load(image)
            .transform(CenterCrop(), RoundedCorners(20))
            .into(binding.imageViewIV)
    }

    private fun validateForm(): Boolean {
        // Only the name is required; an empty description is saved as an empty string.
        if (binding.nameEdt.text.toString().isEmpty()) {
            InputError.show(
                binding.nameEdt,
                getString(R.string.please_enter)
            )
            return false
        }
        return true
    }

    private fun addValue() {
        mProject = ModelProject()
        // The creation time in milliseconds is stored as a decimal string, and the create and
        // update dates get the same value.
        val dateTime = Date().time.toString()
        mProject!!.setCreateDate(dateTime)
        mProject!!.setUpdateDate(dateTime)
        mProject!!.setProjectName(binding.nameEdt.text.toString())
        mProject!!.setProjectDescription(binding.descriptionEdt.text.toString())
        mProject!!.setProjectImage(dataImage)
        functionProject.insert(mProject)
        Toast.makeText(
            applicationContext, getString(R.string.notify_save_complete),
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }

    private fun updateValue() {
        // Only the update date is refreshed; the create date loaded with the record stays as it
        // was.
        val dateTime = Date().time.toString()
        mProject!!.setUpdateDate(dateTime)
        mProject!!.setProjectName(binding.nameEdt.text.toString())
        mProject!!.setProjectDescription(binding.descriptionEdt.text.toString())
        mProject!!.setProjectImage(dataImage)
        // The record is written back under the id the screen was opened with.
        functionProject.update(mProject, projectId.toLong())
        Toast.makeText(
            applicationContext, getString(R.string.notify_save_complete),
            Toast.LENGTH_SHORT
        ).show()
        finish()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Decodes the default drawable off the main thread and turns it into bytes; onPostExecute then
     * stores the bytes in dataImage on the main thread, shows them, and sets the button label to
     * add for new projects.
     */
    inner class GetBitmap : AsyncTask<String?, Void?, ByteArray?>() {
        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: String?): ByteArray {
            val bitmap =
                BitmapFactory.decodeResource(resources, R.drawable.bg_green_land)
            return bitmapToByteArray(bitmap!!)
        }

        override fun onPostExecute(result: ByteArray?) {
            super.onPostExecute(result)
            dataImage = result
            setImage(dataImage!!)
            binding.textButtonTV.text = getString(R.string.add)
        }
    }

}

/*
 * Shows a dialog listing every project in projectList in a vertical RecyclerView, and marks the
 * one whose id equals modelProject.id. Building the object is enough to show it, because init
 * calls dialogProject. Tapping a row passes that model to selectListener and closes the dialog.
 * The row menu opens InputProjectLocal with status "view" and the project id, and the add button
 * opens it with status "new". The adapter reads projectList by index on every bind, so it sees the
 * outer class's current list and selected project.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.InputProjectLocal
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.database.Model.ModelProject

class DialogProject(
    val activity: Activity,
    var modelProject: ModelProject,
    var projectList: ArrayList<ModelProject>,
    val selectListener: SelectListener
) : BaseActivity() {

    /**
     * Assigned only in dialogProject. The row click handlers also dismiss this same dialog.
     */
    lateinit var dialog: Dialog
    /**
     * Assigned before setProjectAdapter runs, because that method touches it.
     */
    lateinit var projectRCV: RecyclerView

    /**
     * Runs during construction, so creating a DialogProject immediately builds and shows the
     * dialog. The lateinit fields are ready once this returns.
     */
    init {
        dialogProject()
    }

    /**
     * Builds the dialog, finds its views, attaches the adapter and wires the two header buttons,
     * then shows it. Each call assigns a new Dialog to the dialog field.
     */
    fun dialogProject() {
        dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_project)
        // The window is sized after setContentView: it fills the width and wraps the content
        // height. The !! throws if the dialog has no window.
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // A transparent window background leaves only the layout's own drawn shapes visible.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)

        val closeRL = dialog.findViewById<RelativeLayout>(R.id.closeRL)
        val addProjectRL = dialog.findViewById<RelativeLayout>(R.id.addProjectRL)
        projectRCV = dialog.findViewById(R.id.projectRCV)

        // The adapter and layout manager are attached before show, so the list is filled when the
        // dialog first appears.
        setProjectAdapter()

        closeRL.setOnClickListener {
            dialog.dismiss()
        }

        // Opens InputProjectLocal to create a project, then closes this dialog. The list shown
        // here is not refreshed from this handler.
        addProjectRL.setOnClickListener {
            activity.startActivity(
                Intent(activity, InputProjectLocal::class.java)
                    .putExtra("status", "new")
            )
            dialog.dismiss()
        }
        dialog.show()
    }

    private fun setProjectAdapter() {
        projectRCV.adapter = DataProjectsAdapter()
        projectRCV.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    /**
     * Declared inner so it can read projectList, modelProject, activity and dialog from the
     * enclosing instance.
     */
    inner class DataProjectsAdapter : RecyclerView.Adapter<DataProjectsAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_project_local, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Position runs from 0 to getItemCount() - 1, which keeps this index inside
            // projectList.
            val model = projectList[position]

            holder.nameTV.text = model.projectName
            holder.descriptionTV.text = model.projectDescription
            // Loads projectImage as a bitmap, center-cropped, with corners rounded to a 20 px
            // radius. Disk and memory caching are both off, so every bind loads the image from its
            // source again.
            Glide.with(activity)
                .asBitmap()
                .transform(CenterCrop(), RoundedCorners(20))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .load(model.projectImage)
                .into(holder.imageIV)

            // Both branches set the color and the visibility because holders are recycled. A row
            // that showed the selected project and is reused for another one would otherwise stay
            // green with its marker visible.
            if (model.id == modelProject.id) {
                holder.nameTV.setTextColor(activity.resources.getColor(R.color.colorGreen))
                holder.isSelectRL.visibility = View.VISIBLE
            } else {
                holder.nameTV.setTextColor(activity.resources.getColor(R.color.colorBlack))
                holder.isSelectRL.visibility = View.GONE
            }

            // Sends the id as a string under "projectId", together with status "view", then closes
            // the dialog.
            holder.menuRL.setOnClickListener {
                activity.startActivity(
                    Intent(activity, InputProjectLocal::class.java)
                        .putExtra("status", "view")
                        .putExtra("projectId", model.id.toString())
                )
                dialog.dismiss()
            }

            // The listener gets the tapped model before the dialog is dismissed.
            holder.itemCV.setOnClickListener {
                selectListener.onClick(model)
                dialog.dismiss()
            }
        }

        override fun getItemCount(): Int {
            return projectList.size
        }

        /**
         * Looks up the row's views once, when the row is inflated, so binds only set their
         * content.
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var itemCV: CardView
            var nameTV: TextView
            var descriptionTV: TextView
            var imageIV: ImageView
            var isSelectRL: RelativeLayout
            var menuRL: RelativeLayout

            init {
                itemCV = itemView.findViewById(R.id.itemCV)
                nameTV = itemView.findViewById(R.id.nameTV)
                descriptionTV = itemView.findViewById(R.id.descriptionTV)
                imageIV = itemView.findViewById(R.id.imageIV)
                isSelectRL = itemView.findViewById(R.id.isSelectRL)
                menuRL = itemView.findViewById(R.id.menuRL)
            }
        }
    }

    /**
     * Implemented by callers to receive the project the user tapped.
     */
    interface SelectListener{
        fun onClick(modelProject:ModelProject)
    }
}

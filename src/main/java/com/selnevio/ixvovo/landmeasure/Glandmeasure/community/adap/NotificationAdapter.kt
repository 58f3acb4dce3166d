/*
 * Shows community notifications as cards in a RecyclerView and lets the user open or delete each
 * one. onBindViewHolder fills a card from one Notification: sender avatar and name, relative time,
 * a background that marks read or unread, and a type-specific HTML sentence and icon. A tap
 * repaints the card, reports the item to the SelectListener, then starts ViewPost, ViewComment or
 * ViewReply with the Firestore document paths held in the notification. A long-press or the menu
 * button opens a one-entry bottom sheet. Confirming its dialog deletes the notification in
 * Firestore, removes it from the shared list and redraws.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity.Notification
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewComment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewPost
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewReply
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu.ModelMenuBottomSheet
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.TimeAgo

/**
 * The adapter works directly on the list passed in, so removals made here are also visible to the
 * caller; activity supplies resources, Glide, intents and dialogs.
 */
class NotificationAdapter(
    private val mContext: Context,
    private val activity: Activity,
    private val modelNotificationList: ArrayList<Notification>,
    val itemClick: SelectListener
) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

    /**
     * onMyClick is called from a card tap, after the repaint and before the target screen starts.
     */
    interface SelectListener {
        fun onMyClick(m:Notification,position:Int)
        fun onMyClickEdit(m:Notification, position:Int)
        fun onMyClickRemove(m:Notification, position:Int)
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing parent still
     * lets the layout's root parameters resolve.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.custom_listview_social_notification,
                parent,
                false
            )
        )
    }

    /**
     * Looks up each child view once per inflated row, so rebinding a recycled row does no further
     * findViewById calls.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        var userIV: ImageView = itemView.findViewById(R.id.userIV)
        var textTV: TextView = itemView.findViewById(R.id.textTV)
        var createDateTV: TextView = itemView.findViewById(R.id.createDateTV)
        var typeIV: ImageView = itemView.findViewById(R.id.typeIV)
        var menuRL: RelativeLayout = itemView.findViewById(R.id.menuRL)

    }

    /**
     * setProfile runs first and writes the plain sender name into textTV, which the type branch
     * below then replaces. Listeners are set again on every bind, so a recycled holder acts on the
     * current notification and position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val notification = modelNotificationList[position]
        setProfile(notification, holder)

        val ago = TimeAgo(activity)
        // createDate must be present, because the !! throws NullPointerException when the
        // Timestamp is null.
        holder.createDateTV.text = ago.getTimeAgo(notification.createDate?.toDate()!!)

        // A visited notification gets the plain white background and an unvisited one the darker
        // shade, which marks it as unread.
        if (notification.visit) {
            holder.itemCV.setBackgroundColor(activity.resources.getColor(R.color.colorWhite))
        } else {
            holder.itemCV.setBackgroundColor(activity.resources.getColor(R.color.colorWhiteDark))
        }

        // Each branch puts the sender in bold, a small connecting phrase, then the recipient in
        // bold, and Html.fromHtml turns this into styled text. "comment" and "reply" share the
        // same phrase and icon. Any other type keeps the plain sender name from setProfile and
        // loads no type icon.
        when (notification.type) {
            "post" -> {
                holder.textTV.text =
                    Html.fromHtml("<b>" + notification.profileNameFrom + "</b><small> แสดงความเห็นบนโพสของ </small><b>" + notification.profileNameTo + "</b>")
                // The icon comes from a local drawable and is cropped to a circle, matching the
                // avatar style.
                Glide.with(activity).asBitmap().circleCrop()
                    .load(R.drawable.ic_comment_fill_black).into(holder.typeIV)
            }
            "likePost" -> {
                holder.textTV.text =
                    Html.fromHtml("<b>" + notification.profileNameFrom + "</b><small> ถูกใจโพสของ </small><b>" + notification.profileNameTo + "</b>")
                Glide.with(activity).asBitmap().circleCrop()
                    .load(R.drawable.ic_heart_circle_fill).into(holder.typeIV)
            }
            "comment" -> {
                holder.textTV.text =
                    Html.fromHtml("<b>" + notification.profileNameFrom + "</b><small> ตอบกลับความคิดเห็นของ </small><b>" + notification.profileNameTo + "</b>")
                Glide.with(activity).asBitmap().circleCrop()
                    .load(R.drawable.ic_comment_fill_black).into(holder.typeIV)
            }
            "reply" -> {
                holder.textTV.text =
                    Html.fromHtml("<b>" + notification.profileNameFrom + "</b><small> ตอบกลับความคิดเห็นของ </small><b>" + notification.profileNameTo + "</b>")
                Glide.with(activity).asBitmap().circleCrop()
                    .load(R.drawable.ic_comment_fill_black).into(holder.typeIV)
            }
            "likeComment" -> {
                holder.textTV.text =
                    Html.fromHtml("<b>" + notification.profileNameFrom + "</b><small> ถูกใจความคิดเห็นของ </small><b>" + notification.profileNameTo + "</b>")
                Glide.with(activity).asBitmap().circleCrop()
                    .load(R.drawable.ic_heart_circle_fill).into(holder.typeIV)
            }
            "likeReply" -> {
                holder.textTV.text =
                    Html.fromHtml("<b>" + notification.profileNameFrom + "</b><small> ถูกใจการตอบกลับของ </small><b>" + notification.profileNameTo + "</b>")
                Glide.with(activity).asBitmap().circleCrop()
                    .load(R.drawable.ic_heart_circle_fill).into(holder.typeIV)
            }
        }

        // The background turns white straight away, so the card looks read without waiting for the
        // list to be reloaded.
        holder.itemCV.setOnClickListener {

            holder.itemCV.setBackgroundColor(activity.resources.getColor(R.color.colorWhite))
            itemClick.onMyClick(notification, position)

            // Every branch sends the post path. Comment and likeComment add the comment path, and
            // reply and likeReply add both the comment and reply paths. Each path comes from
            // ?.path, so a missing DocumentReference becomes a null extra. The type set here
            // matches the one used when binding the text.
            when (notification.type) {
                "post" -> {
                    var intent = Intent(activity, ViewPost::class.java)
                    intent.putExtra("keyRefPost", "")
                    intent.putExtra("documentPathPost", notification.postKeyPath?.path)
                    activity.startActivity(intent)
                }
                "likePost" -> {
                    var intent = Intent(activity, ViewPost::class.java)
                    intent.putExtra("keyRefPost", "")
                    intent.putExtra("keyRefComment", "")
                    intent.putExtra("documentPathPost", notification.postKeyPath?.path)
                    activity.startActivity(intent)
                }
                "comment" -> {
                    var intent = Intent(activity, ViewComment::class.java)
                    intent.putExtra("keyRefPost", "")
                    intent.putExtra("documentPathPost", notification.postKeyPath?.path)
                    intent.putExtra("documentPathComment", notification.commentKeyPath?.path)
                    activity.startActivity(intent)
                }
                "reply" -> {
                    var intent = Intent(activity, ViewReply::class.java)
                    intent.putExtra("keyRefPost", "")
                    intent.putExtra("keyRefComment", "")
                    intent.putExtra("documentPathPost", notification.postKeyPath?.path)
                    intent.putExtra("documentPathComment", notification.commentKeyPath?.path)
                    intent.putExtra("documentPathReply", notification.replyKeyPath?.path)
                    activity.startActivity(intent)
                }
                "likeComment" -> {
                    var intent = Intent(activity, ViewComment::class.java)
                    intent.putExtra("keyRefPost", "")
                    intent.putExtra("keyRefComment", "")
                    intent.putExtra("documentPathPost", notification.postKeyPath?.path)
                    intent.putExtra("documentPathComment", notification.commentKeyPath?.path)
                    activity.startActivity(intent)
                }
                "likeReply" -> {
                    var intent = Intent(activity, ViewReply::class.java)
                    intent.putExtra("keyRefPost", "")
                    intent.putExtra("keyRefComment", "")
                    intent.putExtra("documentPathPost", notification.postKeyPath?.path)
                    intent.putExtra("documentPathComment", notification.commentKeyPath?.path)
                    intent.putExtra("documentPathReply", notification.replyKeyPath?.path)
                    activity.startActivity(intent)
                }
            }
        }

        // Returning true consumes the long-press, so no click event follows it.
        holder.itemCV.setOnLongClickListener {
            selectMenu(notification, position)
            true
        }

        // The menu button opens the same menu as a long-press, with the same captured notification
        // and position.
        holder.menuRL.setOnClickListener {
            selectMenu(notification, position)
        }
    }

    /**
     * Loads the sender avatar from its URL into a circle crop and sets a provisional text that
     * onBindViewHolder overwrites for the known types.
     */
    private fun setProfile(m: Notification, holder: ViewHolder) {

        holder.textTV.text = m.profileNameFrom
        Glide.with(activity).asBitmap().circleCrop()
            .load(m.profileImageUrlFrom).into(holder.userIV)

    }

    /**
     * positionPost is the adapter position captured when the row was bound. The removal below uses
     * it to find the entry in modelNotificationList.
     */
    private fun selectMenu(mNotification: Notification, positionPost: Int) {

        var list = ArrayList<ModelMenuBottomSheet>()
        // The sheet has exactly one entry, so position 0 in the listener below always means
        // delete.
        list.add(
            ModelMenuBottomSheet(
                "ลบการแจ้งเเตือน",
                "ลบการแจ้งแตือนนี้ออกถาวร",
                R.drawable.ic_delete_black
            )
        )

        BottomSheetMenu(
            activity,
            list,
            null,
            object : BottomSheetMenu.SelectListener {
                override fun onMyClick(m: ModelMenuBottomSheet, position: Int) {
                    when (position) {
                        0 -> {
                            // Asks for confirmation before deleting, with cancel as the negative
                            // button and remove as the positive one.
                            MyDialog(
                                activity,
                                activity.getString(R.string.alert),
                                activity.getString(R.string.alert_remove_data),
                                activity.getString(R.string.cancel),
                                activity.getString(R.string.remove),
                                true,
                                object : MyDialog.ButtonClickListener {
                                    // The Firestore document is addressed by keyRef, and the !!
                                    // throws if it is null. The call's result is not used, and the
                                    // local row is removed straight after it.
                                    override fun onPButtonClick() {

                                        val db = DatabaseFirebaseFirestore(activity)
                                        db.deleteNotification(mNotification.keyRef!!)

                                        // With entries at indices 0, 1 and 2, removing index 1
                                        // shifts the old index 2 down to 1. notifyDataSetChanged
                                        // then rebinds every row, so each click handler captures
                                        // its new position.
                                        modelNotificationList.removeAt(positionPost)
                                        notifyDataSetChanged()

                                        // The success toast shows right after the local removal.
                                        Toast.makeText(
                                            activity,
                                            activity.resources.getString(R.string.alert_delete_complete),
                                            Toast.LENGTH_SHORT
                                        )
                                            .show()
                                    }

                                    // Cancelling leaves both the list and Firestore untouched.
                                    override fun onNButtonClick() {}
                                })
                        }
                    }
                }

            }
        )
    }

    override fun getItemCount(): Int {
        // Reads the same list that deletions shrink, so the count drops by one after each
        // confirmed removal.
        return modelNotificationList.size
    }

}

/*
 * Shows a feed of community posts in a RecyclerView. Each row shows the author, a relative time,
 * the topic and text with tappable hashtags, a preview of the first valid web link, an image grid,
 * a small map of the post's coordinates, like and comment counts, a type badge, and a menu that
 * differs for the post's author and for other users. onBindViewHolder reads the post at its
 * position from modelPostList, fills the row and stores that position in the MapView tag. The
 * holder's onMapReady reads the tag back to draw the map if the map arrives after the bind. Likes
 * are passed to SelectListener. Deleting a post removes it from the shared list and refreshes the
 * whole feed.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapMain
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostReport
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.PhotoPreview
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewComment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewLike
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewPost
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.bottomSheet.BottomSheetPostInfo
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.TimeAgo
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.GeoPoint
import com.google.maps.android.collections.MarkerManager

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram
import io.github.ponnamkarthik.richlinkpreview.ViewListener

import java.io.Serializable

/**
 * user is read once here, so a later sign-in or sign-out only takes effect if this field is
 * reassigned. Every author, like and menu check below compares against it.
 */
class PostFeedAdapter(private val mContext: Context, val activity: Activity, val modelPostList: ArrayList<InputPostCommunity.PostTemplate>, val itemClick: SelectListener) : RecyclerView.Adapter<PostFeedAdapter.ViewHolder>() {
    var user: FirebaseUser? = null
    init {
        user =  FirebaseAuth.getInstance().currentUser
    }

    /**
     * Each holder owns one MapView. The GoogleMap arrives asynchronously through onMapReady and is
     * kept in mMap, so binds that happen before that point cannot draw and leave the drawing to
     * onMapReady.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
        var previewUrlRL: RelativeLayout = itemView.findViewById(R.id.previewUrlRL)
        var richLinkView: RichLinkViewTelegram = itemView.findViewById(R.id.richLinkView)
        var itemCV = itemView.findViewById<CardView>(R.id.itemCV)
        var spaceReloadLL = itemView.findViewById<LinearLayout>(R.id.spaceReloadLL)

        var locationLL = itemView.findViewById<LinearLayout>(R.id.locationLL)
        var postLikeLL: LinearLayout = itemView.findViewById(R.id.postLikeLL)
        var postCommentLL: LinearLayout = itemView.findViewById(R.id.postCommentLL)
        var postInfoLL = itemView.findViewById<LinearLayout>(R.id.postInfoLL)
        var layoutLikeCommentLL = itemView.findViewById<LinearLayout>(R.id.layoutLikeCommentLL)
        var layoutMapLL = itemView.findViewById<LinearLayout>(R.id.layoutMapLL)
        var mapView: MapView = itemView.findViewById(R.id.mapView)


        var userIV = itemView.findViewById<ImageView>(R.id.userIV)
        var postLikeIV = itemView.findViewById<ImageView>(R.id.postLikeIV)
        var postImageRCV = itemView.findViewById<RecyclerView>(R.id.postImageRCV)


        var profileNameTV = itemView.findViewById<TextView>(R.id.profileNameTV)
        var createDateTV = itemView.findViewById<TextView>(R.id.createDateTV)
        var locationTV = itemView.findViewById<TextView>(R.id.locationTV)
        var topicTV = itemView.findViewById<SmartTextViewHelper>(R.id.topicTV)
        var textTV = itemView.findViewById<SmartTextViewHelper>(R.id.textTV)
        var likeCountTV = itemView.findViewById<TextView>(R.id.likeCountTV)
        var commentCountTV = itemView.findViewById<TextView>(R.id.commentCountTV)
        var postTypeLL = itemView.findViewById<LinearLayout>(R.id.postTypeLL)
        var postTypeTV = itemView.findViewById<TextView>(R.id.postTypeTV)

        var menuRL = itemView.findViewById<RelativeLayout>(R.id.menuRL)
        var mMap: GoogleMap? = null

        /**
         * The MapView lifecycle starts here with no saved state and is resumed at once, because
         * the holder has no host lifecycle of its own. The map is requested only after onCreate.
         * Tapping the map area runs the layoutMapLL listener set in onBindViewHolder.
         */
        init {
            textTV.setHideView(true)
            mapView.onCreate(null)
            mapView.onResume()
            mapView.getMapAsync(this)
            mapView.isClickable = false
        }

        /**
         * Runs once per holder, possibly after the first bind. It draws the post this holder
         * currently shows, using the same shape rules as the map block in onBindViewHolder.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            // Initialised before drawMarker builds icons through BitmapDescriptorFactory.
            MapsInitializer.initialize(activity)
            mMap = googleMap
            mMap?.uiSettings?.isMapToolbarEnabled = false

            // The tag holds the position from the latest bind. If the tag is missing, the adapter
            // position is used, and -1 (no position) stops here. getOrNull covers an index that is
            // past the end of a list that has since shrunk.
            val index: Int = mapView.tag as? Int ?: bindingAdapterPosition.takeIf { it != -1 } ?: return
            val post = modelPostList.getOrNull(index) ?: return

            // ② เช็คค่าพิกัด ถ้าเป็น null ไม่ต้องพล็อต
            val coords = post.postCoordinates ?: return

            // ③ จัดการตามประเภท Polygon / Polyline / Marker
            when (post.postCoordinatesType) {
                // A new BaseMainMap-style holder object is built only to read the type constant. A
                // null or unknown postCoordinatesType falls through to the marker branch.
                BaseMapMain().MARK_TYPE_AREA -> {
                    // If the returned points are not an ArrayList, the shape stays on the map but
                    // the camera is not moved.
                    val pts = drawPolygon(coords, mMap!!).points as? ArrayList<LatLng> ?: return
                    if (pts.isNotEmpty()) {

                        centerCamera(mMap!!, pts)
                    }
                }
                BaseMapMain().MARK_TYPE_LENGTH -> {
                    val pts = drawPolyLine(coords, mMap!!).points as? ArrayList<LatLng> ?: return
                    if (pts.isNotEmpty()) {

                        centerCamera(mMap!!, pts)
                    }
                }
                else -> {
                    // จุดเดี่ยว
                    val manager = MarkerManager(mMap)
                    // Every marker position is gathered so centerCamera can fit all of them.
                    val points = ArrayList<LatLng>()
                    val markers = drawMarker(mMap!!, coords,
                        manager.newCollection()
                    )
                    markers?.markers?.forEach { points.add(it.position) }
                    if (points.isNotEmpty()) {

                        centerCamera(mMap!!, points)
                    }
                }
            }
        }
    }

    interface SelectListener {
        fun onMyClickEdit(m: InputPostCommunity.PostTemplate, position: Int)
        fun onMyClickRemove(m: InputPostCommunity.PostTemplate, position: Int)
        fun onMyClickMap(m: InputPostCommunity.PostTemplate, position: Int)
        fun onMyClick(m: InputPostCommunity.PostTemplate, position: Int)
        fun onUpdateLike(m: InputPostCommunity.PostTemplate, position: Int, holder: PostFeedAdapter.ViewHolder)
    }


    /**
     * Every new holder starts its own MapView and map request inside its init block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewHolder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_social_post_map, parent, false))
        return viewHolder
    }

    /**
     * Fills every view on every bind, including the hidden and empty cases, because holders are
     * recycled and would otherwise keep the previous post's state. The MapView tag is written
     * last, for onMapReady.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var m = modelPostList[position]
        setImageAdap(m, holder)
        setProfile(m, holder)

        val df = TimeAgo(activity)
        // createDate must be set; a null date throws here.
        holder.createDateTV.text = df.getTimeAgo(m.createDate?.toDate()!!)
        if (!m.locationPlace.isNullOrEmpty()) {
            holder.locationLL.visibility = View.VISIBLE
            holder.locationTV.text = m.locationPlace
        } else {
            holder.locationLL.visibility = View.GONE
            holder.locationTV.text = null
        }
        if (!m.postTopic.isNullOrEmpty()) {
            holder.topicTV.visibility = View.VISIBLE
        } else {
            holder.topicTV.visibility = View.GONE
        }

        if (!m.postText.isNullOrEmpty()) {
            holder.textTV.visibility = View.VISIBLE
        } else {
            holder.textTV.visibility = View.GONE
        }

        // Topic and text are joined so links in either are found. Only the first match is
        // previewed, and only if URLUtil accepts it. For example, a bare example.com matches the
        // pattern but has no scheme, so it fails isValidUrl and the preview stays hidden.
        var allWebUrl = findAllUrls("${m.postTopic} ${m.postText}")
        if (allWebUrl.isNotEmpty()) {
            if (URLUtil.isValidUrl(allWebUrl[0])) {
                holder.previewUrlRL.visibility = View.VISIBLE
                holder.richLinkView.setLink(allWebUrl[0], object : ViewListener {
                    override fun onSuccess(status: Boolean) {

                    }

                    override fun onError(e: java.lang.Exception) {

                    }
                })
            } else {
                holder.previewUrlRL.visibility = View.GONE
            }
        } else {
            holder.previewUrlRL.visibility = View.GONE
        }

        //space reload
        if (position == modelPostList.lastIndex) {
            holder.spaceReloadLL.visibility = View.VISIBLE
        } else {
            holder.spaceReloadLL.visibility = View.GONE
        }

        holder.topicTV.text = m.postTopic
        // A hashtag tap opens ViewSearchHashtag with the tag. "View more" opens the full post by
        // keyRef, the same way a tap on the card does.
        holder.topicTV.setSmartTextCallback(object : SmartTextViewHelper.SmartTextCallback {
            override fun hashTagClick(hashTag: String) {
                val intent = Intent(activity, ViewSearchHashtag::class.java)
                intent.putExtra("hashtag", hashTag)
                activity.startActivity(intent)
            }

            override fun emailClick(email: String) {
            }

            override fun mentionClick(mention: String) {
            }

            override fun webUrlClick(webUrl: String) {
            }

            override fun phoneNumberClick(phoneNumber: String) {
            }

            override fun viewMoreClick() {
                val intent = Intent(activity, ViewPost::class.java)
                intent.putExtra("keyRefPost", m.keyRef)
                activity.startActivity(intent)
            }
        })


        //smartTextView Text
        holder.textTV.text = m.postText
        // Uses the same callback behaviour as topicTV, so taps on hashtags and "view more" act the
        // same in both fields.
        holder.textTV.setSmartTextCallback(object : SmartTextViewHelper.SmartTextCallback {
            override fun hashTagClick(hashTag: String) {
                val intent = Intent(activity, ViewSearchHashtag::class.java)
                intent.putExtra("hashtag", hashTag)
                activity.startActivity(intent)
            }

            override fun emailClick(email: String) {
            }

            override fun mentionClick(mention: String) {
            }

            override fun webUrlClick(webUrl: String) {
            }

            override fun phoneNumberClick(phoneNumber: String) {
            }

            override fun viewMoreClick() {
                val intent = Intent(activity, ViewPost::class.java)
                intent.putExtra("keyRefPost", m.keyRef)
                activity.startActivity(intent)
            }
        })

        // The count goes through a Double so the grouped format can apply; 12345 shows as 12,345
        // in a locale that groups with commas.
        holder.likeCountTV.text = String.format("%,.0f", m.postLikeCount?.toDouble())
        // The comment count is wrapped in fixed Thai label text and uses the same grouped format.
        holder.commentCountTV.text = "ความคิดเห็น " + String.format("%,.0f", m.postCommentCount?.toDouble()) + " รายการ"

        // With no coordinates the map area is hidden. Otherwise it is shown, and it is redrawn
        // only if this holder's map is already ready.
        if (m.postCoordinates == null) {
            holder.layoutMapLL.visibility = View.GONE
        } else {
            holder.layoutMapLL.visibility = View.VISIBLE
            var mMap = holder.mMap
            if (mMap != null) {
                // clear() removes the shapes drawn for the post this recycled holder showed
                // before.
                mMap.clear()

                if (m.postCoordinates != null) {
                    when (m.postCoordinatesType) {
                        BaseMapMain().MARK_TYPE_AREA -> {
                            // Unlike onMapReady, this uses a plain cast, so the points must come
                            // back as an ArrayList.
                            val thisPoint = drawPolygon(m.postCoordinates!!, mMap).points as ArrayList<LatLng>
                            centerCamera(mMap, thisPoint)
                        }
                        BaseMapMain().MARK_TYPE_LENGTH -> {
                            val thisPoint = drawPolyLine(m.postCoordinates!!, mMap).points as ArrayList<LatLng>
                            centerCamera(mMap, thisPoint)
                        }
                        else -> {
                            val points1 = ArrayList<LatLng>()
                            val marker = drawMarker(mMap, m.postCoordinates!!, MarkerManager(mMap).newCollection())
                            marker?.markers?.forEach { points1.add(it.position) }
                            // An empty point list leaves the camera where it is, because
                            // centerCamera skips empty lists.
                            centerCamera(mMap, points1)
                        }
                    }
                }


            }
        }


        //handle user like
        if (m.postLikeCount != 0L) {
            holder.layoutLikeCommentLL.visibility = View.VISIBLE
        } else {
            holder.layoutLikeCommentLL.visibility = View.GONE
        }

        // A post counts as liked when any like entry was created by the current uid. With nobody
        // signed in the uid is null, so only entries whose createBy is null would match.
        val result = m.likePost?.filter { it.createBy == user?.uid }
        if (!result.isNullOrEmpty()) {
            holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
        } else {
            holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
        }

        //postType
        when {
            // "question", "news" and "share" each get their own label and colour. Any other value,
            // including null or empty, gets the grey general label.
            !m.postType.isNullOrEmpty() -> {
                when (m.postType) {
                    "question" -> {
                        holder.postTypeTV.text = "คำถาม"
                        holder.postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_yellow)
                    }
                    "news" -> {
                        holder.postTypeTV.text = "ข่าวสาร"
                        holder.postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_red)
                    }
                    "share" -> {
                        holder.postTypeTV.text = "แบ่งปัน"
                        holder.postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_green)
                    }
                    else -> {
                        holder.postTypeTV.text = "ทั่วไป"
                        holder.postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_gray)
                    }
                }
            }
            else -> {
                holder.postTypeTV.text = "ทั่วไป"
                holder.postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_gray)
            }
        }








        holder.userIV.setOnClickListener {
            goToProfile(m)
        }
        holder.profileNameTV.setOnClickListener {
            goToProfile(m)
        }


        holder.itemCV.setOnClickListener {
            val intent = Intent(activity, ViewPost::class.java)
            intent.putExtra("keyRefPost", m.keyRef)
            activity.startActivity(intent)
        }


        // The like button is disabled before passing the tap on, so repeated taps do not send more
        // updates. The holder is passed so the listener can update this row. Calling
        // setOnClickListener makes a view clickable again, so the next bind re-enables it.
        holder.postLikeLL.setOnClickListener {
            if (!user?.uid.isNullOrEmpty()) {
                holder.postLikeLL.isClickable = false
                itemClick.onUpdateLike(m, position, holder)
            } else {
                // Users who are not signed in are sent to ViewAuthen with a sign-in message, and
                // nothing is recorded.
                val intent = Intent(activity, ViewAuthen::class.java)
                activity.startActivity(intent)
                Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG).show()
            }
        }

        // Opening comments needs a signed-in user; otherwise the same sign-in redirect is used as
        // for likes.
        holder.postCommentLL.setOnClickListener {
            if (!user?.uid.isNullOrEmpty()) {



                val intent = Intent(activity, ViewComment::class.java)
                intent.putExtra("keyRefPost", m.keyRef)
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity, ViewAuthen::class.java)
                activity.startActivity(intent)
                Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG).show()
            }
        }

        // The post info sheet is only offered when the current uid equals the post's author.
        if (user?.uid == m.createBy) {
            holder.postInfoLL.visibility = View.VISIBLE
            holder.postInfoLL.setOnClickListener {
                BottomSheetPostInfo(activity).showBottomSheetDialog(m)
            }
        } else {
            holder.postInfoLL.visibility = View.GONE
        }




        holder.layoutMapLL.setOnClickListener {
            itemClick.onMyClickMap(m, position)
        }

        // Post-level likes are opened with empty comment and reply keys, and viewType is "post".
        holder.layoutLikeCommentLL.setOnClickListener {
            val intent = Intent(activity, ViewLike::class.java)
            intent.putExtra("viewType", "post")
            intent.putExtra("keyRefPost", m.keyRef)
            intent.putExtra("keyRefComment", "")
            intent.putExtra("keyRefReply", "")
            activity.startActivity(intent)
        }

        // A long press on the card and a tap on the menu icon open the same menu.
        holder.itemCV.setOnLongClickListener {
            selectMenu(m, position)
            true
        }
        holder.menuRL.setOnClickListener {
            selectMenu(m, position)
        }

        holder.mapView.tag = position
    }


    /**
     * Collects hashtags of 2 to 50 ASCII letters, digits or the listed Turkish letters, ending at
     * a word boundary. For example, "#ab #a #abc1" gives ["#ab", "#abc1"]. Tags in other scripts,
     * such as Thai, are not matched.
     */
    fun getHashTags(input: String): List<String> {
        val regex = """(#[a-zA-Z0-9ğüşöçıİĞÜŞÖÇ]{2,50}\b)""".toRegex()
        val allMatches = regex.findAll(input)
        var hashtagList = ArrayList<String>()
        for (m in allMatches) {
            hashtagList.add(m.value)
        }
        return hashtagList
    }

    private fun goToProfile(m: InputPostCommunity.PostTemplate) {
        val intent = Intent(activity, ViewProfile::class.java)
        intent.putExtra("userId", m.createBy)
        activity.startActivity(intent)
    }


    /**
     * The menu position is the index in data, so each when branch must follow the order the items
     * were added. The author gets delete and copy; other users get copy, contact and report.
     */
    private fun selectMenu(mPost: InputPostCommunity.PostTemplate, positionPost: Int) {
        if (user?.uid == mPost.createBy) {
            val data = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            data.add(BottomSheetMenu.ModelMenuBottomSheet("ลบโพส", "ลบโพสของคุณแบบถาวร", R.drawable.ic_delete_black))
            data.add(BottomSheetMenu.ModelMenuBottomSheet("คัดลอกข้อความ", "", R.drawable.ic_content_copy_black))
            BottomSheetMenu(activity, data, null, object : BottomSheetMenu.SelectListener {
                override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                    when (position) {
                        0 -> {
                            MyDialog(activity, activity.getString(R.string.alert), activity.getString(R.string.alert_remove_data), activity.getString(R.string.cancel), activity.getString(R.string.remove), true, object : MyDialog.ButtonClickListener {
                                override fun onPButtonClick() {
                                    // keyRef must be set. The Firestore delete is started, and the
                                    // row is removed locally straight away, without waiting for
                                    // the result.
                                    DatabaseFirebaseFirestore(activity).deletePost(mPost.keyRef!!)
                                    // positionPost is the position from bind time, so it must
                                    // still point at this post when the dialog is confirmed. The
                                    // full refresh then rebinds every row, which updates their
                                    // stored positions.
                                    modelPostList.removeAt(positionPost)
                                    notifyDataSetChanged()
                                    Toast.makeText(activity, "${activity.resources.getString(R.string.alert_delete_complete)}", Toast.LENGTH_SHORT).show()
                                }

                                override fun onNButtonClick() {

                                }
                            })
                        }
                        1 -> {
                            if (!mPost.postText.isNullOrEmpty()) {
                                // Empty or null text is not copied.
                                BaseActivity().copyToClipboard(activity, mPost.postText!!)
                            }
                        }
                    }
                }
            })
        } else {
            val data = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            data.add(BottomSheetMenu.ModelMenuBottomSheet("คัดลอกข้อความ", "", R.drawable.ic_content_copy_black))
            data.add(BottomSheetMenu.ModelMenuBottomSheet("ติดต่อเจ้าของโพส", "ช่องทางการติดต่อสื่อสาร", R.drawable.ic_contact_us))
            data.add(BottomSheetMenu.ModelMenuBottomSheet("รายงานโพสต์", "", R.drawable.ic_baseline_feedback_black))
            BottomSheetMenu(activity, data, null, object : BottomSheetMenu.SelectListener {
                override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                    when (position) {
                        0 -> {
                            if (!mPost.postText.isNullOrEmpty()) {
                                BaseActivity().copyToClipboard(activity, mPost.postText!!)
                            }
                        }
                        // Report sends the post key under the extra name "postKeyRef", not the
                        // "keyRefPost" name the other screens use.
                        2 -> {
                            //รายงานโพส
                            val intent = Intent(activity, InputPostReport::class.java)
                            intent.putExtra("postKeyRef", mPost.keyRef)
                            activity.startActivity(intent)
                        }
                    }
                }
            })
        }
    }

    /**
     * Returns every match of the platform's web URL pattern, in the order they appear in the text.
     */
    private fun findAllUrls(text: String): List<String> {
        val regex = Patterns.WEB_URL.pattern().toRegex()
        return regex.findAll(text).map { it.value }.toList()
    }

    /**
     * postImage must be non-null. The first and last images take the full row width, and the
     * images in between share one row.
     */
    private fun setImageAdap(m: InputPostCommunity.PostTemplate, holder: PostFeedAdapter.ViewHolder) {
        //Grid
        holder.postImageRCV.adapter = PostImageAdapter(activity, activity, m.postImage!!, object : PostImageAdapter.SelectListener {
            override fun onMyClickEdit(m: InputPostCommunity.PostImage, position: Int) {
            }

            // PhotoPreview gets the whole image list plus the tapped index, so it can open on that
            // image.
            override fun onMyClick(mSingle: InputPostCommunity.PostImage, position: Int) {
                val intent = Intent(activity, PhotoPreview::class.java)
                intent.putExtra("model", m.postImage as Serializable)
                intent.putExtra("index", position)
                activity.startActivity(intent)
            }

            override fun onMyClickRemove(m: InputPostCommunity.PostImage, position: Int) {
            }

        })
        // For 3 or more images the span is size minus 2, so the middle images fill exactly one
        // row. With 5 images the span is 3 and the rows are [0], [1,2,3], [4]. With 4 images the
        // rows are [0], [1,2], [3]. With fewer than 3 images the span is 1 and each image fills a
        // row.
        var spanCount = if (m.postImage!!.size >= 3) m.postImage!!.size - 2 else 1
        val r = GridLayoutManager(activity, spanCount, RecyclerView.VERTICAL, false)
        r.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    0 -> spanCount
                    m.postImage!!.size - 1 -> spanCount
                    else -> {
                        1
                    }
                }
            }
        })
        holder.postImageRCV.layoutManager = r
    }

    /**
     * The profile image is loaded as a bitmap with a circle crop; the name is set as plain text.
     */
    private fun setProfile(m: InputPostCommunity.PostTemplate, holder: PostFeedAdapter.ViewHolder) {
        holder.profileNameTV.text = m.profileName
        var imgUri = Glide
                .with(activity)
                .asBitmap()
                .circleCrop()
        imgUri.load(m.profileImageUrl).into(holder.userIV)
    }

    override fun getItemCount(): Int {
        return modelPostList.size
    }

    /**
     * GeoPoints are converted to LatLng in order. The fill keeps the RGB of colorFill but uses
     * colorFillAlpha as its alpha. For example, "#FF8800" gives red 0xFF, green 0x88 and blue 0x00
     * from the shifts and masks.
     */
    fun drawPolygon(m: ArrayList<GeoPoint>, mMap: GoogleMap): Polygon {
        val coordinatesLatLong = ArrayList<LatLng>()
        m.forEach { e ->
            coordinatesLatLong.add(LatLng(e.latitude, e.longitude))
        }
        val baseActivity = BaseActivity()
        return mMap.addPolygon(PolygonOptions()
                .addAll(coordinatesLatLong)
                .clickable(true)
                .strokeWidth(baseActivity.widthLine)
                .strokeColor(Color.parseColor(baseActivity.colorLine))
                .fillColor(Color.argb(baseActivity.colorFillAlpha, Color.parseColor(baseActivity.colorFill).shr(16) and 0xFF,
                Color.parseColor(baseActivity.colorFill).shr(8) and 0xFF,
                Color.parseColor(baseActivity.colorFill) and 0xFF)))
    }

    /**
     * The line colour comes from colorFill with the alpha forced to 255. The stroke colour
     * colorLine, which polygons use, is not used here.
     */
    fun drawPolyLine(m: ArrayList<GeoPoint>, mMap: GoogleMap): Polyline {
        val coordinatesLatLong = ArrayList<LatLng>()
        m.forEach { e ->
            coordinatesLatLong.add(LatLng(e.latitude, e.longitude))
        }
        val baseActivity = BaseActivity()
        return mMap.addPolyline(PolylineOptions()
                .addAll(coordinatesLatLong)
                .clickable(true)
                .width(baseActivity.widthLine)
                .color(Color.argb(255, Color.parseColor(baseActivity.colorFill).shr(16) and 0xFF,
                Color.parseColor(baseActivity.colorFill).shr(8) and 0xFF,
                Color.parseColor(baseActivity.colorFill) and 0xFF)))
    }


    /**
     * Adds one marker per point to the given collection and returns that same collection, so the
     * result is never null. Each marker is centred on its point and uses the store marker icon.
     */
    private fun drawMarker(mMap: GoogleMap, m: ArrayList<GeoPoint>, markerCollectionPoint: MarkerManager.Collection): MarkerManager.Collection? {
        val coordinatesLatLong = ArrayList<LatLng>()
        m.forEach { e ->
            coordinatesLatLong.add(LatLng(e.latitude, e.longitude))
        }
        coordinatesLatLong.forEach { e ->
            markerCollectionPoint.addMarker(MarkerOptions().position(e).visible(true).draggable(true).anchor(0.5F, 0.5F).icon(BitmapDescriptorFactory.fromBitmap(BaseMap().createStoreMarkerIcon(activity,null))))
        }
        return markerCollectionPoint
    }

    /**
     * The camera move waits for the map-loaded callback, because a bounds update without a size
     * needs the map to be laid out. Setting the callback replaces any earlier one on this map, so
     * the latest bind's points win. There is 50 px of padding, and an empty list leaves the camera
     * unchanged.
     */
    private fun centerCamera(mMap: GoogleMap, latLngs: ArrayList<LatLng>) {
        mMap.setOnMapLoadedCallback {
            //bnd coordinates
            val builder0 = LatLngBounds.Builder()
            if (!latLngs.isNullOrEmpty()) {
                latLngs.forEach { e ->
                    builder0.include(e)
                }
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder0.build(), 50))

            }
        }
    }

}

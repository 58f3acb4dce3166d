/*
 * Binds a list of community posts into a RecyclerView feed, choosing for each item between a plain
 * card and a card that also embeds a Google MapView. getItemViewType picks the layout from whether
 * postCoordinates is null, onCreateViewHolder inflates it, and each holder's setDetail fills the
 * row from modelPostList: text, images, link preview, like state, post-type badge, ads and click
 * handlers. Shared adapter helpers build the image grid, the profile header, the long-press menu
 * and the map overlays. Every coordinate drawing goes through drawPolygon, drawPolyLine or
 * drawMarker and then centerCamera. Likes and map taps go back to the SelectListener given at
 * construction, while other taps start activities directly.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.FrameLayout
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
import kotlin.jvm.internal.Ref
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.PhotoPreview
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewComment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewLike
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewPost
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.bottomSheet.BottomSheetPostInfo
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.selnevio.ixvovo.landmeasure.Glandmeasure.network.Ads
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
import com.google.firebase.firestore.GeoPoint
import com.google.maps.android.collections.MarkerManager

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram
import io.github.ponnamkarthik.richlinkpreview.ViewListener

import java.io.Serializable
import java.text.SimpleDateFormat

/**
 * modelList must be an ArrayList whose items are all InputPostCommunity.PostTemplate, because both
 * the cast below and getItemViewType cast without checks and would throw ClassCastException
 * otherwise.
 */
class TemplatePostFeedAdapter (
    private val mContext: Context,
    val activity: Activity,
    private val modelList: Any,
    val itemClick: SelectListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type code for a post without coordinates; getItemViewType returns it and
     * onCreateViewHolder inflates the plain post layout for it.
     */
    var VIEW = 0
        private set
    /**
     * View-type code for a post that has postCoordinates, mapped to the layout with the embedded
     * MapView.
     */
    val VIEW_MAP = 1
    /**
     * The cast yields the same list object that was passed in, so rows reflect whatever the caller
     * later adds or removes once it notifies the adapter.
     */
    var modelPostList: ArrayList<Any> = modelList as ArrayList<Any>
    val sdf = SimpleDateFormat("d MMM yyyy hh:mm น.")
    /**
     * Read once when the adapter is built; every bind compares this user's uid with post authors
     * and likes, so a sign-in or sign-out afterwards is not seen by this adapter instance.
     */
    var user = FirebaseAuth.getInstance().currentUser

    /**
     * Any view type other than the two codes falls back to the plain layout, so a holder is always
     * returned.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_social_post, parent, false)
            return ViewHolder(view)
        } else if (viewType == VIEW_MAP) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_social_post_map, parent, false)
            return ViewHolderMap(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_social_post, parent, false)
        return ViewHolder(view)
    }

    /**
     * The plain branch binds through a fresh ViewHolder wrapped around the same itemView, which
     * repeats every findViewById lookup on each bind. The map branch reuses the created
     * ViewHolderMap, so its mMap survives from one bind to the next.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == VIEW) {
            ViewHolder(holder.itemView).setDetail(position)

        } else if (viewType == VIEW_MAP) {
            (holder as ViewHolderMap).setDetail(position)

        } else {
            ViewHolder(holder.itemView).setDetail(position)

        }
    }

    /**
     * Decides the row layout solely from postCoordinates: null gives VIEW (0), and any list, even
     * an empty one, gives VIEW_MAP (1).
     */
    override fun getItemViewType(position: Int): Int {
        val model = modelPostList[position] as InputPostCommunity.PostTemplate
        if (model.postCoordinates == null) {
            return VIEW
        } else {
            return VIEW_MAP
        }
    }

    override fun getItemCount(): Int {
        return modelPostList.size
    }

    /**
     * Returns every substring matching Android's WEB_URL pattern, in order of appearance; text
     * without a match gives an empty list.
     */
    private fun findAllUrls(text: String): List<String> {
        val newUrl = text
        return Regex(
            Patterns.WEB_URL.pattern()
        ).findAll(newUrl).map { it.value }.toList()
    }

    /**
     * Builds a bottom-sheet menu whose entries depend on whether the signed-in uid equals the
     * post's createBy. The listener's position argument is the entry's index in the list built
     * here, so reordering the add calls changes which action runs.
     */
    private fun selectMenu(mPost: InputPostCommunity.PostTemplate, positionPost: Int) {
        // With no signed-in user the left side is null, so the owner menu appears in that case
        // only if createBy is null as well.
        if (user?.uid == mPost.createBy) {
            // Owner menu: index 0 asks for confirmation and deletes, index 1 copies the post text.
            val list = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            list.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    "ลบโพส", "ลบโพสของคุณแบบถาวร",
                    R.drawable.ic_delete_black
                )
            )
            list.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    "คัดลอกข้อความ",
                    "",
                    R.drawable.ic_content_copy_black
                )
            )
            BottomSheetMenu(
                activity,
                list,
                null,
                object : BottomSheetMenu.SelectListener {
                    @SuppressLint("SetTextI18n")
                    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                        when (position) {
                            0 -> {
                                // The post is deleted only after the positive button. The position
                                // removed is the one captured when the row was bound, not a
                                // fresh adapter position.
                                MyDialog(activity,
                                    activity.getString(R.string.alert),
                                    activity.getString(R.string.alert_remove_data),
                                    activity.getString(R.string.cancel),
                                    activity.getString(R.string.remove),
                                    true,
                                    SelectMenuDeleteListener(this@TemplatePostFeedAdapter, mPost, positionPost)
                                )
                            }
                            1 -> {
                                // copyToClipboard is reached through a newly built BaseActivity
                                // instance, with the real activity passed as its context; a null
                                // or empty postText copies nothing.
                                val baseActivity = BaseActivity()
                                if (!mPost.postText.isNullOrEmpty()) {
                                    baseActivity.copyToClipboard(activity, mPost.postText!!)
                                }
                            }
                            else -> {

                            }
                        }
                    }
                })
        } else {
            // Menu for anyone other than the author: index 0 copies the text and index 1 opens the
            // author's profile.
            val list = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            list.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    "คัดลอกข้อความ",
                    "",
                    R.drawable.ic_content_copy_black
                )
            )
            list.add(
                BottomSheetMenu.ModelMenuBottomSheet(
                    "ติดต่อเจ้าของโพส",
                    "ช่องทางการติดต่อสื่อสาร",
                    R.drawable.ic_contact_us
                )
            )
            list.add(BottomSheetMenu.ModelMenuBottomSheet("รายงานโพสต์", "", R.drawable.ic_baseline_feedback_black))
            BottomSheetMenu(
                activity,
                list,
                null,
                object : BottomSheetMenu.SelectListener {
                    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                        when (position) {
                            0 -> {
                                if (!mPost.postText.isNullOrEmpty()) {
                                    BaseActivity().copyToClipboard(activity, mPost.postText!!)
                                }
                            }
                            1 -> {
                                // Passes the author's createBy as the userId extra, the same key
                                // goToProfile uses.
                                val intent = Intent(activity, ViewProfile::class.java)
                                intent.putExtra("userId", mPost.createBy)
                                activity.startActivity(intent)
                            }
                            else -> {

                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * Installs a PostImageAdapter and a grid layout on the post's image list. postImage must be
     * non-null, since it is dereferenced with !! both here and in the span lookup.
     */
    private fun setImageAdap(
        m: InputPostCommunity.PostTemplate,
        postImageRCV: RecyclerView
    ) {
        postImageRCV.adapter =
            PostImageAdapter(activity,
                activity,
                m.postImage!!,
                object : PostImageAdapter.SelectListener {
                    override fun onMyClick(mSingle: InputPostCommunity.PostImage, position: Int) {
                        val intent = Intent(activity, PhotoPreview::class.java)
                        // The whole image list goes to PhotoPreview as a Serializable together
                        // with the tapped index, so the preview receives every image and knows
                        // which one was tapped.
                        intent.putExtra("model", m.postImage as Serializable)
                        intent.putExtra("index", position)
                        activity.startActivity(intent)

                    }

                    override fun onMyClickEdit(
                        m: InputPostCommunity.PostImage,
                        position: Int
                    ) {

                    }

                    override fun onMyClickRemove(
                        m: InputPostCommunity.PostImage,
                        position: Int
                    ) {

                    }
                })

        // Column count is one for fewer than three images, otherwise size minus two. Three images
        // give one column, so all stack. Four give two columns: the first image spans both, then
        // rows of two and one. Five give three columns: a full-width first image, then rows of
        // three and one.
        var spanNumber = 1
        if (m.postImage!!.size >= 3) {
            spanNumber = m.postImage!!.size - 2
        }

        val layoutManager =
            GridLayoutManager(activity, spanNumber, GridLayoutManager.VERTICAL, false)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // the first image takes the full row when there are three or more
                return if (m.postImage!!.size >= 3 && position == 0) spanNumber else 1
            }
        }


        postImageRCV.layoutManager = layoutManager
    }

    /**
     * Sets the author name and loads profileImageUrl through Glide as a circle-cropped bitmap into
     * userIV, with the request tied to the activity.
     */
    private fun setProfile(
        m: InputPostCommunity.PostTemplate,
        profileNameTV: TextView,
        userIV: ImageView
    ) {
        profileNameTV.text = m.profileName
        val mUrl = m.profileImageUrl
        Glide.with(activity)
            .asBitmap()
            .circleCrop()
            .load(mUrl)
            .into(userIV)
    }

    /**
     * Callbacks the hosting screen implements. Within this adapter only onUpdateLike, from the
     * like button, and onMyClickMap, from the map area, are invoked. onUpdateLike also receives
     * the row's count text, heart icon and the like button itself, so the host can update them in
     * place.
     */
    interface SelectListener {
        fun onMyClick(m: InputPostCommunity.PostTemplate, position: Int)
        fun onMyClickMap(m: InputPostCommunity.PostTemplate, position: Int)
        fun onMyClickEdit(m: InputPostCommunity.PostTemplate, position: Int)
        fun onMyClickRemove(m: InputPostCommunity.PostTemplate, position: Int)
        fun onUpdateLike(
            m: InputPostCommunity.PostTemplate,
            position: Int,
            likeCountTV: TextView,
            postLikeIV: ImageView,
            postLikeLL: LinearLayout
        )
    }

    /**
     * Converts each GeoPoint to a LatLng and adds a clickable polygon. The fill takes the RGB
     * channels of colorFill and the alpha from colorFillAlpha, so any alpha inside colorFill is
     * dropped; for example "#336699" yields red 51, green 102, blue 153, combined with
     * colorFillAlpha.
     */
    fun drawPolygon(m: ArrayList<GeoPoint>, mMap: GoogleMap): Polygon {
        val list = ArrayList<LatLng>()
        m.forEach {
            list.add(LatLng(it.latitude, it.longitude))
        }
        val alp = BaseActivity().colorFillAlpha
        val red = Color.parseColor(BaseActivity().colorFill).shr(16) and 0xFF
        val green = Color.parseColor(BaseActivity().colorFill).shr(8) and 0xFF
        val blue = Color.parseColor(BaseActivity().colorFill) and 0xFF
        // The outline uses colorLine as parsed, including any alpha it carries, and widthLine for
        // thickness.
        val polygon: Polygon = mMap.addPolygon(
            PolygonOptions()
                .addAll(list)
                .clickable(true)
                .strokeWidth(BaseActivity().widthLine)
                .strokeColor(Color.parseColor(BaseActivity().colorLine))
                .fillColor(Color.argb(alp, red, green, blue))
        )
        return polygon
    }

    /**
     * Draws the same points as an open, clickable line. It reuses the RGB of colorFill but forces
     * alpha to 255, so the line is fully opaque, unlike the polygon fill, which takes
     * colorFillAlpha.
     */
    fun drawPolyLine(m: ArrayList<GeoPoint>, mMap: GoogleMap): Polyline {
        val list = ArrayList<LatLng>()
        m.forEach {
            list.add(LatLng(it.latitude, it.longitude))
        }

        val red = Color.parseColor(BaseActivity().colorFill).shr(16) and 0xFF
        val green = Color.parseColor(BaseActivity().colorFill).shr(8) and 0xFF
        val blue = Color.parseColor(BaseActivity().colorFill) and 0xFF
        val polyline: Polyline = mMap.addPolyline(
            PolylineOptions()
                .addAll(list)
                .clickable(true)
                .width(BaseActivity().widthLine)
                .color(Color.argb(255, red, green, blue))
        )
        return polyline
    }

    /**
     * Adds one draggable marker per GeoPoint to the given MarkerManager collection, centered on
     * its point by the 0.5/0.5 anchor. It returns that same collection so the caller can read back
     * the marker positions; an empty input adds nothing.
     */
    private fun drawMarker(
        mMap: GoogleMap,
        m: ArrayList<GeoPoint>,
        markerCollectionPoint: MarkerManager.Collection
    ): MarkerManager.Collection {
        val list = ArrayList<LatLng>()
        m.forEach {
            list.add(LatLng(it.latitude, it.longitude))
        }

        list.forEach {
            markerCollectionPoint.addMarker(
                MarkerOptions()
                    .position(LatLng(it.latitude, it.longitude))
                    .visible(true)
                    .draggable(true)
                    .anchor(0.5f, 0.5f)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(
                            BaseMap().createStoreMarkerIcon(
                                activity,
                                null
                            )
                        )
                    )
            )
        }
        return markerCollectionPoint
    }

    /**
     * Defers the camera move until the map reports it has loaded, because newLatLngBounds with
     * padding needs the map view to have been laid out. An empty list leaves the camera where it
     * is; a single point gives bounds collapsed onto that point.
     */
    private fun centerCamera(mMap: GoogleMap, latLngs: ArrayList<LatLng>) {
        mMap.setOnMapLoadedCallback {
            if (latLngs.isNotEmpty()) {
                val builder = LatLngBounds.Builder()
                for (mLatLng in latLngs) {
                    builder.include(mLatLng)
                }

                val bounds = builder.build()
                // 50 is the padding in pixels kept between the drawn shape and the map edges.
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50))
            }
        }
    }

    /**
     * Holder for posts without coordinates. Each field marked !! must exist in the inflated
     * layout, or creating the holder throws NullPointerException.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemCV = itemView.findViewById<CardView>(R.id.itemCV)
        var userIV = itemView.findViewById<ImageView>(R.id.userIV)!!
        var spaceReloadLL = itemView.findViewById<LinearLayout>(R.id.spaceReloadLL)
        var profileNameTV = itemView.findViewById<TextView>(R.id.profileNameTV)!!
        var createDateTV = itemView.findViewById<TextView>(R.id.createDateTV)!!
        var locationTV = itemView.findViewById<TextView>(R.id.locationTV)!!
        var topicTV = itemView.findViewById<SmartTextViewHelper>(R.id.topicTV)!!
        var textTV = itemView.findViewById<SmartTextViewHelper>(R.id.textTV)!!
        var likeCountTV = itemView.findViewById<TextView>(R.id.likeCountTV)!!
        var commentCountTV = itemView.findViewById<TextView>(R.id.commentCountTV)!!
        var postLikeIV = itemView.findViewById<ImageView>(R.id.postLikeIV)!!
        var postImageRCV = itemView.findViewById<RecyclerView>(R.id.postImageRCV)!!
        var locationLL = itemView.findViewById<LinearLayout>(R.id.locationLL)!!
        var postTypeLL = itemView.findViewById<LinearLayout>(R.id.postTypeLL)!!
        var postTypeTV = itemView.findViewById<TextView>(R.id.postTypeTV)!!
        var postLikeLL = itemView.findViewById<LinearLayout>(R.id.postLikeLL)
        var postCommentLL = itemView.findViewById<LinearLayout>(R.id.postCommentLL)!!
        var postInfoLL = itemView.findViewById<LinearLayout>(R.id.postInfoLL)!!
        var previewUrlRL = itemView.findViewById<RelativeLayout>(R.id.previewUrlRL)!!
        var richLinkView = itemView.findViewById<RichLinkViewTelegram>(R.id.richLinkView)!!
        var layoutLikeCommentLL = itemView.findViewById<LinearLayout>(R.id.layoutLikeCommentLL)
        var itemAdsCV = itemView.findViewById<CardView>(R.id.itemAdsCV)
        var ad_frame = itemView.findViewById<FrameLayout>(R.id.ad_frame)!!
        var menuRL = itemView.findViewById<RelativeLayout>(R.id.menuRL)!!

        init {
            textTV.setHideView(true)
        }

        /**
         * Fills every view of the row from the post at position and rebinds all listeners. Each
         * visibility is set in both directions because the item views are reused between posts.
         */
        @SuppressLint("SetTextI18n")
        fun setDetail(position: Int) {
            val mPost = modelPostList[position] as InputPostCommunity.PostTemplate

            setImageAdap(mPost, postImageRCV)

            setProfile(mPost, profileNameTV, userIV)

            // createDate must be non-null: the !! throws for a post without it.
            createDateTV.text = TimeAgo(activity).getTimeAgo(mPost?.createDate?.toDate()!!)

            // The location row is hidden and its text cleared when locationPlace is null or empty,
            // so a reused view never shows the previous post's place.
            if (!mPost?.locationPlace.isNullOrEmpty()) {
                locationLL.visibility = View.VISIBLE
                locationTV.text = mPost.locationPlace.toString()
            } else {
                locationLL.visibility = View.GONE
                locationTV.text = null
            }

            // Topic and text views hide independently, each when its own field is null or empty.
            if (!mPost?.postTopic.isNullOrEmpty()) {
                topicTV.visibility = View.VISIBLE
            } else {
                topicTV.visibility = View.GONE
            }

            if (!mPost?.postText.isNullOrEmpty()) {
                textTV.visibility = View.VISIBLE
            } else {
                textTV.visibility = View.GONE
            }


            val findURLS: List<String> =
                findAllUrls(mPost.postTopic + " " + mPost.postText)//False result will be empty.
            if (!findURLS.isEmpty()) {
                if (URLUtil.isValidUrl(findURLS[0])) {
                    previewUrlRL.visibility = View.VISIBLE
                    richLinkView.setLink(findURLS[0], object : ViewListener {
                        override fun onSuccess(status: Boolean) {

                        }

                        override fun onError(e: Exception) {

                        }
                    })
                } else {
                    previewUrlRL.visibility = View.GONE
                }
            } else {
                previewUrlRL.visibility = View.GONE
            }

            // The spacer is shown only under the last post in the list.
            if (position == modelPostList.lastIndex) {
                spaceReloadLL.visibility = View.VISIBLE
            } else {
                spaceReloadLL.visibility = View.GONE
            }

            topicTV.setText(mPost.postTopic)
            // Each text view receives its own callback, each wrapping the same post in a
            // Ref.ObjectRef holder.
            topicTV.setSmartTextCallback(ViewHolderDetailTextCallback(this@TemplatePostFeedAdapter, Ref.ObjectRef<InputPostCommunity.PostTemplate>().apply { element = mPost }))
            val newContent = mPost.postText
            textTV.setText(newContent)
            textTV.setSmartTextCallback(ViewHolderDetailTextCallback(this@TemplatePostFeedAdapter, Ref.ObjectRef<InputPostCommunity.PostTemplate>().apply { element = mPost }))

            // Formats with grouping and no decimals, so a like count of 1234 shows as 1,234 with
            // the default locale's separator; a null count prints null.
            likeCountTV.text = String.format("%,.0f", mPost?.postLikeCount?.toDouble())
            commentCountTV.text = "ความคิดเห็น ${String.format("%,.0f", mPost?.postCommentCount?.toDouble())} รายการ"

            // The like and comment summary hides only when the like count is exactly zero; a null
            // count still shows it.
            if (mPost.postLikeCount == null || mPost.postLikeCount != 0L) {
                layoutLikeCommentLL.visibility = View.VISIBLE
            } else {
                layoutLikeCommentLL.visibility = View.GONE
            }

            // The heart is filled when any entry in likePost has createBy equal to the current
            // uid; a null or empty likePost leaves it outlined.
            val like = mPost?.likePost?.filter { it.createBy == user?.uid }
            if (!like.isNullOrEmpty()) {
                postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
            } else {
                postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
            }


            // Maps postType to a label and badge color: question is yellow, news red and share
            // green. Null, empty or any other value falls back to the general label on gray.
            if (mPost?.postType.isNullOrEmpty()) {
                postTypeTV.text = "ทั่วไป"
                postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_gray)
            } else {
                if (mPost.postType == "question") {
                    postTypeTV.text = "คำถาม"
                    postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_yellow)
                } else if (mPost.postType == "news") {
                    postTypeTV.text = "ข่าวสาร"
                    postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_red)
                } else if (mPost.postType == "share") {
                    postTypeTV.text = "แบ่งปัน"
                    postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_green)
                } else {
                    postTypeTV.text = "ทั่วไป"
                    postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_gray)
                }
            }

            userIV.setOnClickListener {
                goToProfile(mPost)
            }

            profileNameTV.setOnClickListener {
                goToProfile(mPost)
            }

            itemCV.setOnClickListener {
                val intent = Intent(activity, ViewPost::class.java)
                intent.putExtra("keyRefPost", mPost.keyRef)
                activity.startActivity(intent)
            }

            // A signed-in tap disables the button before calling onUpdateLike, so repeated taps
            // cannot start overlapping updates. The button becomes clickable again if the host
            // restores it, or when a later bind calls setOnClickListener, which makes a view
            // clickable. A signed-out tap opens ViewAuthen and shows a sign-in toast instead.
            postLikeLL.setOnClickListener {
                if (user != null) {
                    postLikeLL.isClickable = false
                    itemClick.onUpdateLike(mPost, position, likeCountTV, postLikeIV, postLikeLL)
                } else {
                    val intent = Intent(activity, ViewAuthen::class.java)
                    activity.startActivity(intent)
                    Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG)
                        .show()
                }
            }

            // Comments need a signed-in user; otherwise the sign-in screen opens with the same
            // toast as the like button.
            postCommentLL.setOnClickListener {
                if (user != null) {
                    val intent = Intent(activity, ViewComment::class.java)
                    intent.putExtra("keyRefPost", mPost.keyRef)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, ViewAuthen::class.java)
                    activity.startActivity(intent)
                    Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG)
                        .show()
                }
            }

            // The info entry is shown only when the current uid equals createBy, and only then
            // gets its listener.
            if (user?.uid == mPost?.createBy) {
                postInfoLL.visibility = View.VISIBLE
                postInfoLL.setOnClickListener {
                    BottomSheetPostInfo(activity).showBottomSheetDialog(mPost!!)

                }
            } else {
                postInfoLL.visibility = View.GONE
            }

            // Opens ViewLike in post mode for this post's keyRef.
            layoutLikeCommentLL.setOnClickListener {
                val intent = Intent(activity, ViewLike::class.java)
                intent.putExtra("viewType", "post")
                intent.putExtra("keyRefPost", mPost.keyRef)
                intent.putExtra("keyRefComment", "")
                intent.putExtra("keyRefReply", "")
                activity.startActivity(intent)
            }

            // A long press on the card and a tap on the menu icon both open the same menu, with
            // this bind's position.
            itemCV.setOnLongClickListener {
                selectMenu(mPost, position)
                true
            }

            menuRL.setOnClickListener {
                selectMenu(mPost, position)
            }

            // Only users without a purchase see ads. Rows at positions 0, 5, 10 and so on request
            // a native ad into ad_frame, and other rows hide the ad card.
            if (!BaseActivity().isPurchases(activity)) {
                if (position % 5 == 0) {
                    //itemAds
                    val admob = Ads(activity)
                    admob.refreshAdFeed(
                        ad_frame,
                        itemAdsCV,
                        activity.getString(R.string.My_Native_Social_Feed)
                    )
                } else {
                    itemAdsCV.visibility = View.GONE
                }
            }

        }

        /**
         * Opens the author's profile; both the avatar and the name call it.
         */
        private fun goToProfile(mPost: InputPostCommunity.PostTemplate) {
            val intent = Intent(activity, ViewProfile::class.java)
            intent.putExtra("userId", mPost.createBy)
            activity.startActivity(intent)
        }
    }

    /**
     * Holder for posts with coordinates. It keeps the GoogleMap it receives in mMap, so later
     * binds of a recycled holder can redraw at once, while the first bind relies on onMapReady to
     * draw.
     */
    inner class ViewHolderMap(itemView: View) : RecyclerView.ViewHolder(itemView), OnMapReadyCallback{
        /**
         * Null until onMapReady first runs for this holder.
         */
        var mMap: GoogleMap? = null
        var itemCV = itemView.findViewById<CardView>(R.id.itemCV)
        var userIV = itemView.findViewById<ImageView>(R.id.userIV)!!
        var spaceReloadLL = itemView.findViewById<LinearLayout>(R.id.spaceReloadLL)
        var profileNameTV = itemView.findViewById<TextView>(R.id.profileNameTV)!!
        var createDateTV = itemView.findViewById<TextView>(R.id.createDateTV)!!
        var locationTV = itemView.findViewById<TextView>(R.id.locationTV)!!
        var topicTV = itemView.findViewById<SmartTextViewHelper>(R.id.topicTV)!!
        var textTV = itemView.findViewById<SmartTextViewHelper>(R.id.textTV)!!
        var likeCountTV = itemView.findViewById<TextView>(R.id.likeCountTV)!!
        var commentCountTV = itemView.findViewById<TextView>(R.id.commentCountTV)!!
        var postLikeIV = itemView.findViewById<ImageView>(R.id.postLikeIV)!!
        var postImageRCV = itemView.findViewById<RecyclerView>(R.id.postImageRCV)!!
        var locationLL = itemView.findViewById<LinearLayout>(R.id.locationLL)!!
        var postTypeLL = itemView.findViewById<LinearLayout>(R.id.postTypeLL)!!
        var postTypeTV = itemView.findViewById<TextView>(R.id.postTypeTV)!!
        var postLikeLL = itemView.findViewById<LinearLayout>(R.id.postLikeLL)!!
        var postCommentLL = itemView.findViewById<LinearLayout>(R.id.postCommentLL)!!
        var postInfoLL = itemView.findViewById<LinearLayout>(R.id.postInfoLL)!!
        var previewUrlRL = itemView.findViewById<RelativeLayout>(R.id.previewUrlRL)!!
        var richLinkView = itemView.findViewById<RichLinkViewTelegram>(R.id.richLinkView)!!
        var layoutMapLL = itemView.findViewById<LinearLayout>(R.id.layoutMapLL)!!
        var layoutLikeCommentLL = itemView.findViewById<LinearLayout>(R.id.layoutLikeCommentLL)!!
        var mapView = itemView.findViewById<MapView>(R.id.mapView)!!
        var menuRL = itemView.findViewById<RelativeLayout>(R.id.menuRL)!!
        var itemAdsCV = itemView.findViewById<CardView>(R.id.itemAdsCV)
        var ad_frame = itemView.findViewById<FrameLayout>(R.id.ad_frame)!!

        init {
            textTV.setHideView(true)
        }

        /**
         * Runs once the MapView's map is ready, possibly after setDetail has returned. It finds
         * the post through mapView.tag rather than a captured position, so it draws for whichever
         * post was most recently bound to this holder. It then clears old overlays and draws an
         * area, a line or markers according to postCoordinatesType.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            MapsInitializer.initialize(activity)
            mMap = googleMap
            googleMap.let { map ->
                map.getUiSettings().setMapToolbarEnabled(false)
                mMap?.let {
                    if (modelPostList.isNotEmpty()) {
                        // The tag is set in setDetail before getMapAsync, so it holds an Int here;
                        // reordering those calls would make this cast fail.
                        val tag = mapView.tag as Int
                        val data = modelPostList[tag] as InputPostCommunity.PostTemplate
                        // Clearing first keeps overlays from a previously bound post off this one.
                        map.clear()
                        if (data.postCoordinates != null) {
                            // MARK_TYPE_AREA draws a filled polygon and MARK_TYPE_LENGTH a line,
                            // each centered on its own points; any other type, including null, is
                            // drawn as markers.
                            if (data.postCoordinatesType == BaseMapMain().MARK_TYPE_AREA) {//area
                                centerCamera(
                                    map,
                                    drawPolygon(
                                        data.postCoordinates!!,
                                        mMap!!
                                    ).points as ArrayList<LatLng>
                                )

                            } else if (data.postCoordinatesType == BaseMapMain().MARK_TYPE_LENGTH) {//line
                                centerCamera(
                                    map,
                                    drawPolyLine(
                                        data.postCoordinates!!,
                                        mMap!!
                                    ).points as ArrayList<LatLng>
                                )

                            } else {//marker
                                // Marker positions are read back from the collection after
                                // drawing, so the camera can fit them.
                                val list = ArrayList<LatLng>()
                                val markerManager = MarkerManager(mMap)
                                val markerCollectionPoint = markerManager.newCollection()
                                drawMarker(map, data.postCoordinates!!, markerCollectionPoint)?.let { m ->
                                    m.markers?.forEach { dd ->
                                        list.add(dd.position)
                                    }
                                }
                                centerCamera(map, list)
                            }
                        }
                    }
                }
            }
        }

        /**
         * Binds a map post. The map part draws here only when mMap already exists from an earlier
         * bind; on a fresh holder the drawing happens later in onMapReady.
         */
        @SuppressLint("SetTextI18n")
        fun setDetail(position: Int) {
            val mPost = modelPostList[position] as InputPostCommunity.PostTemplate

            // Stores the position for onMapReady, which reads it to find the post.
            mapView.tag = position

            if (mapView != null) {
                // Initialise the MapView
                mapView.onCreate(null)
                mapView.onResume()
                // Set the map ready callback to receive the GoogleMap object
                mapView.getMapAsync(this)
                // The MapView itself is marked non-clickable; taps on the map area are handled by
                // the listener set on layoutMapLL below.
                mapView.isClickable = false
            }

            setImageAdap(mPost, postImageRCV)

            setProfile(mPost, profileNameTV, userIV)

            createDateTV.text = TimeAgo(activity).getTimeAgo(mPost?.createDate?.toDate()!!)

            if (!mPost?.locationPlace.isNullOrEmpty()) {
                locationLL.visibility = View.VISIBLE
                locationTV.text = mPost.locationPlace.toString()
            } else {
                locationLL.visibility = View.GONE
                locationTV.text = null
            }

            if (!mPost?.postTopic.isNullOrEmpty()) {
                topicTV.visibility = View.VISIBLE
            } else {
                topicTV.visibility = View.GONE
            }

            if (!mPost?.postText.isNullOrEmpty()) {
                textTV.visibility = View.VISIBLE
            } else {
                textTV.visibility = View.GONE
            }


            val findURLS: List<String> =
                findAllUrls(mPost.postTopic + " " + mPost.postText)//False result will be empty.
            if (!findURLS.isEmpty()) {
                if (URLUtil.isValidUrl(findURLS[0])) {
                    previewUrlRL.visibility = View.VISIBLE
                    richLinkView.setLink(findURLS[0], object : ViewListener {
                        override fun onSuccess(status: Boolean) {

                        }

                        override fun onError(e: Exception) {

                        }
                    })
                } else {
                    previewUrlRL.visibility = View.GONE
                }
            } else {
                previewUrlRL.visibility = View.GONE
            }

            if (position == modelPostList.lastIndex) {
                spaceReloadLL.visibility = View.VISIBLE
            } else {
                spaceReloadLL.visibility = View.GONE
            }

            topicTV.setText(mPost.postTopic)
            topicTV.setSmartTextCallback(ViewHolderMapDetailTextCallback(this@TemplatePostFeedAdapter, Ref.ObjectRef<InputPostCommunity.PostTemplate>().apply { element = mPost }))
            val newContent = mPost.postText
            textTV.setText(newContent)
            textTV.setSmartTextCallback(ViewHolderMapDetailTextCallback(this@TemplatePostFeedAdapter, Ref.ObjectRef<InputPostCommunity.PostTemplate>().apply { element = mPost }))

            likeCountTV.text = String.format("%,.0f", mPost?.postLikeCount?.toDouble())
            commentCountTV.text = "ความคิดเห็น ${String.format("%,.0f", mPost?.postCommentCount?.toDouble())} รายการ"

            //Map
            if (mPost.postCoordinates == null) {
                layoutMapLL.visibility = View.GONE
            } else {
                layoutMapLL.visibility = View.VISIBLE
                // Redraws at once, with the same type dispatch as onMapReady, when a map is
                // already attached. Both paths clear the map first, so when both run for one bind
                // the shape appears only once.
                mMap?.let { map ->
                    map.clear()

                    mPost.postCoordinates?.let {
                        if (mPost.postCoordinatesType == BaseMapMain().MARK_TYPE_AREA) {//area
                            centerCamera(
                                map,
                                drawPolygon(it, map).points as ArrayList<LatLng>
                            )

                        } else if (mPost.postCoordinatesType == BaseMapMain().MARK_TYPE_LENGTH) {//line
                            centerCamera(
                                map,
                                drawPolyLine(it, map).points as ArrayList<LatLng>
                            )

                        } else {//marker
                            val list = ArrayList<LatLng>()
                            val markerManager = MarkerManager(map)
                            val markerCollectionPoint = markerManager.newCollection()
                            drawMarker(map, it, markerCollectionPoint)?.let { m ->
                                m.markers?.forEach { dd ->
                                    list.add(dd.position)
                                }
                            }
                            centerCamera(map, list)
                        }
                    }
                }
            }

            if (mPost.postLikeCount == null || mPost.postLikeCount != 0L) {
                layoutLikeCommentLL.visibility = View.VISIBLE
            } else {
                layoutLikeCommentLL.visibility = View.GONE
            }

            val like = mPost?.likePost?.filter { it.createBy == user?.uid }
            if (!like.isNullOrEmpty()) {
                postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
            } else {
                postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
            }

            if (mPost?.postType.isNullOrEmpty()) {
                postTypeTV.text = "ทั่วไป"
                postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_gray)
            } else {
                if (mPost.postType == "question") {
                    postTypeTV.text = "คำถาม"
                    postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_yellow)
                } else if (mPost.postType == "news") {
                    postTypeTV.text = "ข่าวสาร"
                    postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_red)
                } else if (mPost.postType == "share") {
                    postTypeTV.text = "แบ่งปัน"
                    postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_green)
                } else {
                    postTypeTV.text = "ทั่วไป"
                    postTypeLL.setBackgroundResource(R.drawable.bg_radius_right_gray)
                }
            }

            userIV.setOnClickListener {
                goToProfile(mPost)
            }

            profileNameTV.setOnClickListener {
                goToProfile(mPost)
            }

            itemCV.setOnClickListener {
                val intent = Intent(activity, ViewPost::class.java)
                intent.putExtra("keyRefPost", mPost.keyRef)
                activity.startActivity(intent)
            }

            postLikeLL.setOnClickListener {
                if (user != null) {
                    postLikeLL.isClickable = false
                    itemClick.onUpdateLike(mPost, position, likeCountTV, postLikeIV, postLikeLL)
                } else {
                    val intent = Intent(activity, ViewAuthen::class.java)
                    activity.startActivity(intent)
                    Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG)
                        .show()
                }
            }

            postCommentLL.setOnClickListener {
                if (user != null) {
                    val intent = Intent(activity, ViewComment::class.java)
                    intent.putExtra("keyRefPost", mPost.keyRef)
                    activity.startActivity(intent)
                } else {
                    val intent = Intent(activity, ViewAuthen::class.java)
                    activity.startActivity(intent)
                    Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG)
                        .show()
                }
            }

            if (user?.uid == mPost?.createBy) {
                postInfoLL.visibility = View.VISIBLE
                postInfoLL.setOnClickListener {
                    BottomSheetPostInfo(activity).showBottomSheetDialog(mPost!!)

                }
            } else {
                postInfoLL.visibility = View.GONE
            }

            // Taps on the map area go to the host through onMyClickMap with this bind's position.
            layoutMapLL.setOnClickListener {
                itemClick.onMyClickMap(mPost, position)
            }

            layoutLikeCommentLL.setOnClickListener {
                val intent = Intent(activity, ViewLike::class.java)
                intent.putExtra("viewType", "post")
                intent.putExtra("keyRefPost", mPost.keyRef)
                intent.putExtra("keyRefComment", "")
                intent.putExtra("keyRefReply", "")
                activity.startActivity(intent)
            }

            itemCV.setOnLongClickListener {
                selectMenu(mPost, position)
                true
            }

            menuRL.setOnClickListener {
                selectMenu(mPost, position)
            }


            // Same ad rule as the plain holder: every fifth position starting at 0, for users
            // without a purchase.
            if (!BaseActivity().isPurchases(activity)) {
                if (position % 5 == 0) {
                    //itemAds
                    val admob = Ads(activity)
                    admob.refreshAdFeed(
                        ad_frame,
                        itemAdsCV,
                        activity.getString(R.string.My_Native_Social_Feed)
                    )
                } else {
                    itemAdsCV.visibility = View.GONE
                }
            }
        }

        private fun goToProfile(mPost: InputPostCommunity.PostTemplate) {
            val intent = Intent(activity, ViewProfile::class.java)
            intent.putExtra("userId", mPost.createBy)
            activity.startActivity(intent)
        }
    }
}

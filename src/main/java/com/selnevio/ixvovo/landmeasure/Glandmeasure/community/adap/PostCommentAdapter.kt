/*
 * Binds community post comments into cards showing author, relative time, text, optional image,
 * like state, a web-link preview, short replies and, when coordinates exist, a small map of an
 * area, line or points. Taps and long-press menu choices go to the SelectListener given at
 * construction, or start other activities through the supplied Activity. Each ViewHolder owns a
 * MapView whose GoogleMap arrives asynchronously. Shapes are drawn either in onMapReady, which
 * finds its comment through the position kept in the MapView tag, or directly on a later bind once
 * the map is held. Both paths share drawPolygon, drawPolyLine, drawMarker and centerCamera.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseMapMain
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.PhotoPreview
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewPost
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewSearchHashtag
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.SmartTextViewHelper
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.TimeAgo
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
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

/**
 * onBindViewHolder and onMapReady both read modelCommentList by position, so it must stay in step
 * with the change notifications the adapter receives; itemClick receives every forwarded action.
 */
class PostCommentAdapter(private val mContext: Context, private val activity: Activity,
                         private val modelCommentList: ArrayList<InputPostCommunity.PostCommentTemplate>,
                         val itemClick: SelectListener
) :
    RecyclerView.Adapter<PostCommentAdapter.ViewHolder>(){

    /**
     * The signed-in user is read once, when the adapter is created. Like state, the sign-in gates
     * on like and reply, and the owner menu all compare against this uid, so a later sign-in is
     * not seen unless this field is reassigned.
     */
    var user = FirebaseAuth.getInstance().currentUser

    /**
     * Declared inner so onMapReady can reach modelCommentList and the adapter's drawing helpers;
     * the holder is itself the map-ready callback for its own MapView.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
        /**
         * Null until onMapReady runs. onBindViewHolder draws directly only when this is set;
         * otherwise drawing waits for the callback.
         */
        var mMap: GoogleMap? = null

        var previewUrlRL: RelativeLayout = itemView.findViewById(R.id.previewUrlRL)
        var richLinkView: RichLinkViewTelegram = itemView.findViewById(R.id.richLinkView)

        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        var likeCountLL: LinearLayout = itemView.findViewById(R.id.likeCountLL)
        var postLikeLL: LinearLayout = itemView.findViewById(R.id.postLikeLL)
        var postCommentLL: LinearLayout = itemView.findViewById(R.id.postCommentLL)
        var layoutMapCV: CardView = itemView.findViewById(R.id.layoutMapCV)
        var layoutImageLL: LinearLayout = itemView.findViewById(R.id.layoutImageLL)
        var mapView: MapView = itemView.findViewById(R.id.mapView)
        var userIV: ImageView = itemView.findViewById(R.id.userIV)
        var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
        var profileNameTV: TextView = itemView.findViewById(R.id.profileNameTV)
        var createDateTV: TextView = itemView.findViewById(R.id.createDateTV)
        var textTV: SmartTextViewHelper = itemView.findViewById(R.id.textTV)
        var likeCountTV: TextView = itemView.findViewById(R.id.likeCountTV)
        var postLikeIV: ImageView = itemView.findViewById(R.id.postLikeIV)
        var replyShortRCV: RecyclerView = itemView.findViewById(R.id.replyShortRCV)


        init {
            // Initializing the map
            if(mapView != null) {
                // The MapView lifecycle is started here once per holder, with no saved state, so
                // the map begins loading as soon as the row is inflated; getMapAsync later calls
                // onMapReady on this holder.
                mapView.onCreate(null)
                mapView.onResume()
                mapView.getMapAsync(this)

                mapView.isClickable = false // is Touch Map
            }
        }

        /**
         * Stores the map, turns off the map toolbar and switches to hybrid imagery, then draws the
         * comment whose position is in the MapView tag. The shape type picks the drawer: area
         * gives a filled polygon, length gives a polyline, and any other type gives one marker per
         * coordinate. The camera is then fitted to the drawn points.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            this.mMap = googleMap
            this.mMap!!.uiSettings.isMapToolbarEnabled = false
            this.mMap!!.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            // Draw the shape of the comment bound to this holder

            if (mMap != null) {
                // onBindViewHolder sets the tag to the adapter position at the end of every bind,
                // so a recycled holder draws the row it currently shows. The callback relies on
                // that tag being set before it arrives.
                val mComment = modelCommentList[mapView.tag as Int]
                if (mComment.commentCoordinates != null) {
                    when (mComment.commentCoordinatesType) {
                        BaseMapMain().MARK_TYPE_AREA -> {
                            centerCamera(this.mMap!!, drawPolygon(
                                mComment.commentCoordinates!!, this.mMap!!)
                                .points as ArrayList<LatLng>)
                        }
                        BaseMapMain().MARK_TYPE_LENGTH -> {
                            centerCamera(this.mMap!!, drawPolyLine(
                                mComment.commentCoordinates!!, this.mMap!!).points as ArrayList<LatLng>)
                        }
                        else -> {
                            // drawPoint
                            var list = ArrayList<LatLng>()
                            // Markers go into a fresh MarkerManager collection, and their
                            // positions are read back so centerCamera can fit them the same way as
                            // polygon and polyline points.
                            var manager = MarkerManager(this.mMap)
                            manager.newCollection().apply {
                                drawMarker(this@ViewHolder.mMap!!, mComment.commentCoordinates!!, this)
                                .markers.toList().forEach {
                                    list.add(it.position)
                                }
                            }
                            centerCamera(this.mMap!!, list) // moveToCenterMap
                        }
                    }
                }
            }
        }

    }

    /**
     * Every row uses the same layout, and each new holder also starts its own MapView in its init
     * block.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).
        inflate(R.layout.custom_listview_social_post_comment, parent, false))
    }

    /**
     * Every part of the row is set on each bind, including the visibility of optional sections,
     * because holders are recycled and would otherwise keep the previous comment's state. The
     * listeners set here capture this comment and this position.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mComment = modelCommentList[position]
        //
        setImage(mComment, holder)

        // Profile
        setProfile(mComment, holder)

        // Date
        val ago = TimeAgo(activity)
        // createDate must be present, because the non-null assertion throws otherwise.
        holder.createDateTV.text = ago.getTimeAgo(mComment.createDate?.toDate()!!)

        // Text
        if(!mComment.commentText.isNullOrEmpty()){
            holder.textTV.visibility = View.VISIBLE
        }else{
            holder.textTV.visibility = View.GONE
        }
        // The text is assigned even when the view is hidden, so a recycled row never keeps earlier
        // text.
        holder.textTV.text = mComment.commentText
        // A hashtag tap opens the hashtag search with the tag under "hashtag". A view-more tap
        // opens the full post, passing the comment's keyRef under "keyRefPost".
        holder.textTV.setSmartTextCallback(object : SmartTextViewHelper.SmartTextCallback {
            override fun mentionClick(mention: String) {

            }
            override fun hashTagClick(hashTag: String) {
                val intent = Intent(activity, ViewSearchHashtag::class.java)
                intent.putExtra("hashtag", hashTag)
                activity.startActivity(intent)
            }
            override fun viewMoreClick() {
                val intent = Intent(activity, ViewPost::class.java)
                intent.putExtra("keyRefPost", mComment.keyRef)
                activity.startActivity(intent)
            }
            override fun emailClick(email: String) {

            }
            override fun phoneNumberClick(phoneNumber: String) {

            }
            override fun webUrlClick(webUrl: String) {

            }
        })

        //likeCount
        holder.likeCountTV.text = String.format("%,.0f", mComment.commentLikeCount?.toDouble())
        // The count text above uses digit grouping and no decimals in the default locale, so 1234
        // shows as "1,234". The block is hidden only when the count is exactly 0.
        if(mComment.commentLikeCount == 0.toLong()){
            holder.likeCountLL.visibility = View.GONE
        }else{
            holder.likeCountLL.visibility = View.VISIBLE
        }

        //
        if(mComment.commentCoordinates == null){
            holder.layoutMapCV.visibility = View.GONE
        }else{
            // Map
            holder.layoutMapCV.visibility = View.VISIBLE

            // A map that already exists means the holder is being rebound, so old shapes are
            // cleared and the new ones are drawn at once. Otherwise onMapReady draws them when the
            // map arrives, using the tag set at the end of this method.
            if (holder.mMap != null) {
                holder.mMap!!.clear()
                if (mComment.commentCoordinates != null) {
                    when (mComment.commentCoordinatesType) {
                        BaseMapMain().MARK_TYPE_AREA -> {
                            centerCamera(holder.mMap!!, drawPolygon(
                                mComment.commentCoordinates!!, holder.mMap!!)
                                .points as ArrayList<LatLng>)
                        }
                        BaseMapMain().MARK_TYPE_LENGTH -> {
                            centerCamera(holder.mMap!!, drawPolyLine(
                                mComment.commentCoordinates!!, holder.mMap!!).points as ArrayList<LatLng>)
                        }
                        else -> {
                            // drawPoint
                            val list = arrayListOf<LatLng>()
                            val manager = MarkerManager(holder.mMap!!)
                            manager.newCollection().apply {
                                drawMarker(holder.mMap!!, mComment.commentCoordinates!!, this)
                                    .markers.toList().forEach {
                                        list.add(it.position)
                                    }
                            }
                            centerCamera(holder.mMap!!, list) // moveToCenterMap
                        }
                    }
                }
            }
        }

        //
        val listUrl = findAllUrls(mComment.commentText.toString()) //เช็คว่าเป็น Link ไหม
        // Only the first URL found in the text gets a preview, and only if URLUtil accepts it. A
        // bare host that the pattern matches but that has no scheme fails that check, so the
        // preview stays hidden.
        if (listUrl.isNotEmpty()) {
            if (URLUtil.isValidUrl(listUrl[0])) {
                holder.previewUrlRL.visibility = View.VISIBLE
                holder.richLinkView.setLink(
                    listUrl[0], object : ViewListener {
                        override fun onSuccess(status: Boolean) {
                        }
                        override fun onError(e: Exception) {
                        }
                    })
            }else{
                holder.previewUrlRL.visibility = View.GONE
            }
        }else{
            holder.previewUrlRL.visibility = View.GONE
        }

        //
        holder.userIV.setOnClickListener {
            goToProfile(mComment)
        }
        holder.profileNameTV.setOnClickListener {
            goToProfile(mComment)
        }

        // Check Status Like
        val countIsLike = mComment.likeComment?.filter{ it.createBy == user?.uid }
        // The row shows as liked when any entry in likeComment was created by the current uid.
        if(!countIsLike.isNullOrEmpty()){
            holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
        }else{
            holder.postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
        }
        holder.likeCountLL.setOnClickListener {
            itemClick.onViewLike(mComment, position)
        }

        //
        holder.itemCV.setOnClickListener {
            itemClick.onReply(mComment, position)
        }
        // For a signed-in user the like button is made unclickable before onUpdateLike is called,
        // so a second tap cannot fire before the listener handles the first. It stays unclickable
        // until something sets it back, and the holder is passed along with the comment. Without a
        // uid, the sign-in screen opens with a toast.
        holder.postLikeLL.setOnClickListener {
            if (!user?.uid.isNullOrEmpty()) {
                holder.postLikeLL.isClickable = false
                itemClick.onUpdateLike(mComment, position, holder)
            } else {
                val loginPage = Intent(activity, ViewAuthen::class.java)
                activity.startActivity(loginPage)
                Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG).show()
            }
        }
        // Replying here needs a signed-in user, whereas tapping the card calls onReply without
        // that check.
        holder.postCommentLL.setOnClickListener {
            if (!user?.uid.isNullOrEmpty()) {
                itemClick.onReply(mComment, position)
            }else{
                val loginPage = Intent(activity, ViewAuthen::class.java)
                activity.startActivity(loginPage)
                Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG).show()
            }
        }
        holder.layoutMapCV.setOnClickListener {
            itemClick.onMyClickMap(mComment, position)
        }
        // Returning true consumes the long press, so the card's plain click does not also fire.
        holder.itemCV.setOnLongClickListener {
            selectMenu(mComment, position)
            true
        }

        // *** Key Position Async Map ***
        holder.mapView.tag = position

        // Reply list
        setReplyAdap(holder, mComment, position)
    }

    /**
     * Collects every substring matched by Android's web URL pattern, in text order; text with no
     * match gives an empty list.
     */
    private fun findAllUrls(text: String): List<String> {
        val URL_REGEX = Patterns.WEB_URL.pattern()
        val regex = URL_REGEX.toRegex()
        return regex.findAll(text).map { it.value }.toList()
    }

    /**
     * Opens the author's profile, passing createBy under "userId".
     */
    private fun goToProfile(m: InputPostCommunity.PostCommentTemplate){
        val intent = Intent(activity, ViewProfile::class.java)
        intent.putExtra("userId", m.createBy)
        activity.startActivity(intent)
    }

    /**
     * The comment's author and other users each see a different list of three entries. Choices are
     * handled by index, so the order of list entries and the when branches must change together.
     * The first entry always forwards to onReply. The owner's second entry forwards removal, and
     * copying is skipped when the text is empty.
     */
    private fun selectMenu(mComment:InputPostCommunity.PostCommentTemplate, position: Int) {
        if (user?.uid == mComment.createBy) {
            val list = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            list.add(BottomSheetMenu.ModelMenuBottomSheet("ตอบกลับ", "", R.drawable.ic_comment_black))
            list.add(BottomSheetMenu.ModelMenuBottomSheet("ลบ", "", R.drawable.ic_delete_black))
            list.add(BottomSheetMenu.ModelMenuBottomSheet("คัดลอกข้อความ", "", R.drawable.ic_content_copy_black))

            BottomSheetMenu(activity, list, null, object : BottomSheetMenu.SelectListener {
                override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position2: Int) {
                    when (position2) {
                        0 -> {
                            itemClick.onReply(mComment, position)
                        }
                        1 -> {
                            itemClick.onMyClickRemove(mComment, position)
                        }
                        2 -> {
                            if(!mComment.commentText.isNullOrEmpty())
                                BaseActivity().copyToClipboard(activity, mComment.commentText!!)
                        }
                    }
                }
            })
        } else {
            val list = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            list.add(BottomSheetMenu.ModelMenuBottomSheet("ตอบกลับ","", R.drawable.ic_comment_black))
            list.add(BottomSheetMenu.ModelMenuBottomSheet("คัดลอกข้อความ","", R.drawable.ic_content_copy_black))
            list.add(BottomSheetMenu.ModelMenuBottomSheet("ติดต่อเจ้าของโพส","ช่องทางการติดต่อสื่อสาร", R.drawable.ic_contact_us))

            BottomSheetMenu(activity, list,
                null, object : BottomSheetMenu.SelectListener {
                    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position2:Int) {
                        when (position2) {
                            0 -> {
                                itemClick.onReply(mComment, position)
                            }
                            1 -> {
                                if(!mComment.commentText.isNullOrEmpty())
                                    BaseActivity().copyToClipboard(activity, mComment.commentText!!)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Shows the image section only when the image URL is non-empty. The image is loaded fitted and
     * then rounded with a 20-pixel radius, so the corners follow the fitted size. A tap wraps this
     * single image in a list and opens PhotoPreview at index 0.
     */
    private fun setImage(m:InputPostCommunity.PostCommentTemplate, holder:ViewHolder){
        //    Image
        if(!m.commentImage?.postImageUrl.isNullOrEmpty()) {
            holder.layoutImageLL.visibility = View.VISIBLE

            Glide.with(activity).load(m.commentImage!!.postImageUrl)
                .transform(FitCenter(), RoundedCorners(20))
                .into(holder.imageIV)
        }else{
            holder.layoutImageLL.visibility = View.GONE
        }

        //
        holder.imageIV.setOnClickListener {
            val listUrl = arrayListOf<InputPostCommunity.PostImage>()
            listUrl.add(InputPostCommunity.PostImage(m.commentImage?.postImageUrl, m.commentImage?.postImagePath,))

            val intent = Intent(activity, PhotoPreview::class.java)
            intent.putExtra("model", listUrl as Serializable)
            intent.putExtra("index", 0)
            activity.startActivity(intent)
        }
    }
    /**
     * Loads the avatar as a circle-cropped bitmap; the name is set as plain text.
     */
    private fun setProfile(m:InputPostCommunity.PostCommentTemplate, holder: ViewHolder){
        //
        holder.profileNameTV.text = m.profileName
        Glide.with(activity)
            .asBitmap()
            .circleCrop()
            .load(m.profileImageUrl)
            .into(holder.userIV);
    }

    /**
     * Builds a fresh reply adapter from replyShort on every bind, with a vertical layout. Tapping
     * a short reply opens replies for the parent comment at this row's position.
     */
    private fun setReplyAdap(holder: ViewHolder, mComment: InputPostCommunity.PostCommentTemplate, position: Int) {
        holder.replyShortRCV.adapter = PostReplyShortAdapter(
            activity, activity, mComment.replyShort,
            object : PostReplyShortAdapter.SelectListener {
                override fun onMyClick(m: InputPostCommunity.PostReplyShort, position2: Int) {
                    itemClick.onReply(mComment, position)
                }
                override fun onMyClickRemove(m: InputPostCommunity.PostReplyShort, position2: Int) {
                    TODO("Not yet implemented")
                }
                override fun onMyClickEdit(m: InputPostCommunity.PostReplyShort, position2: Int) {
                    TODO("Not yet implemented")
                }
                override fun onUpdateLike(m: InputPostCommunity.PostReplyShort, position2: Int) {
                    TODO("Not yet implemented")
                }
        })
        holder.replyShortRCV.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * Every callback receives the comment and its adapter position. onUpdateLike also receives the
     * holder, whose like button was just made unclickable.
     */
    interface SelectListener{
        fun onMyClick(m: InputPostCommunity.PostCommentTemplate, position: Int)
        fun onMyClickRemove(m: InputPostCommunity.PostCommentTemplate, position: Int)
        fun onMyClickEdit(m: InputPostCommunity.PostCommentTemplate, position: Int)
        fun onMyClickMap(m: InputPostCommunity.PostCommentTemplate, position: Int)
        fun onViewLike(m: InputPostCommunity.PostCommentTemplate, position: Int)
        fun onUpdateLike(m: InputPostCommunity.PostCommentTemplate, position: Int, holder: ViewHolder)
        fun onReply(m: InputPostCommunity.PostCommentTemplate, position: Int)
    }

    override fun getItemCount(): Int {
        return modelCommentList.size
    }

    /**
     * Converts each GeoPoint to a LatLng and adds one clickable polygon. Stroke width and color
     * come from a new BaseActivity instance. The fill keeps colorFill's red, green and blue, taken
     * by shifting 16 and 8 bits and masking with 0xFF, and uses colorFillAlpha as alpha. For
     * example, "#3366CC" gives red 0x33, green 0x66 and blue 0xCC. The polygon is returned so
     * callers can read its points.
     */
    fun drawPolygon(m: ArrayList<GeoPoint>, mMap: GoogleMap): Polygon {
        val polygon: Polygon
        val pointList = arrayListOf<LatLng>()
        m.toList().forEach {
            pointList.add(LatLng(it.latitude,it.longitude))
        }
        val base = BaseActivity()
        polygon = mMap.addPolygon(PolygonOptions().addAll(pointList)
            .clickable(true)
            .strokeWidth(base.widthLine)
            .strokeColor(Color.parseColor(base.colorLine))
            .fillColor(Color.argb(base.colorFillAlpha, Color.parseColor(base.colorFill).shr(16) and 0xFF,
                Color.parseColor(base.colorFill).shr(8) and 0xFF, Color.parseColor(base.colorFill) and 0xFF)))
        return polygon
    }

    /**
     * Draws a clickable polyline through the converted points. Its color reuses colorFill's red,
     * green and blue at full alpha 255 rather than colorLine, so a line matches the polygon fill
     * hue without transparency.
     */
    fun drawPolyLine(m: ArrayList<GeoPoint>, mMap: GoogleMap): Polyline {
        val polyline: Polyline
        val pointList = arrayListOf<LatLng>()
        m.toList().forEach {
            pointList.add(LatLng(it.latitude,it.longitude))
        }
        val base = BaseActivity()
        polyline = mMap.addPolyline(PolylineOptions().addAll(pointList)
            .clickable(true)
            .width(base.widthLine)
            .color(Color.argb(255, Color.parseColor(base.colorFill).shr(16) and 0xFF,
                Color.parseColor(base.colorFill).shr(8) and 0xFF, Color.parseColor(base.colorFill) and 0xFF)))
        return polyline
    }

    /**
     * Adds one draggable marker per point, using the icon from createStoreMarkerIcon, anchored at
     * its center so the icon sits on the coordinate. It returns the same collection it was given,
     * so callers read the added markers from it.
     */
    private fun drawMarker(mMap: GoogleMap, m: ArrayList<GeoPoint>, markerCollectionPoint: MarkerManager.Collection
    ): MarkerManager.Collection {
        val pointList = arrayListOf<LatLng>()
        m.toList().forEach {
            pointList.add(LatLng(it.latitude,it.longitude))
        }
        pointList.forEach {
            markerCollectionPoint.addMarker(MarkerOptions()
                .position(it)
                .visible(true)
                .draggable(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromBitmap(BaseMap().createStoreMarkerIcon(activity, null)))
            )
        }
        return markerCollectionPoint
    }

    /**
     * Fits the camera to all given points with 50 pixels of padding. An empty list does nothing,
     * because a bounds builder with no points cannot be built.
     */
    private fun centerCamera(mMap: GoogleMap, latLngs: ArrayList<LatLng>) {
        if(latLngs.isNotEmpty()) {
            val builder = LatLngBounds.Builder()
            latLngs.toList().forEach {
                builder.include(it)
            }
            val bounds = builder.build()
            val padding = 50 // offset from edges of the map in pixels
            val cu = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            // Bounds with padding need the map's on-screen size, so the move is tried now and
            // deferred only when that size is not yet known.
            try {
                mMap.moveCamera(cu)
            } catch (e: IllegalStateException) {
                // Not laid out yet: move once the map has been laid out and rendered.
                mMap.setOnMapLoadedCallback { mMap.moveCamera(cu) }
            }
        }
    }


}

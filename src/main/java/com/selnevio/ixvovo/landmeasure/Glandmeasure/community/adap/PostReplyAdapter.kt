/*
 * Renders a discussion thread in a RecyclerView: row 0 is the original comment, drawn by
 * ViewHolderComment, and every later row is a reply, drawn by ViewHolderReply. Each holder's
 * setDetail fills in the text, a time-ago label, the avatar, an optional photo, a link preview for
 * the first URL, and the like count and heart. It also attaches click handlers that forward to the
 * SelectListener passed in. For a row with coordinates, setDetail starts a MapView and tags it
 * with the row position; onMapReady reads the tag back, draws a polygon, polyline or markers with
 * the shared helpers, then fits the camera through centerCamera. The Firebase user read at
 * construction decides the heart colour, the long-press menu and whether like or reply opens
 * sign-in.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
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
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ViewProfile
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
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.GeoPoint
import com.google.maps.android.collections.MarkerManager

import io.github.ponnamkarthik.richlinkpreview.RichLinkViewTelegram
import io.github.ponnamkarthik.richlinkpreview.ViewListener

import java.io.Serializable

/**
 * modelList is read by position and cast. Index 0 must hold an
 * InputPostCommunity.PostCommentTemplate and every other index a PostReplyTemplate, or binding
 * throws ClassCastException. The list object is shared with the caller, so whoever changes it must
 * also call the adapter's notify methods.
 */
class PostReplyAdapter(private val mContext: Context, val activity: Activity, private val modelList: ArrayList<Any>, val itemClick: SelectListener) :
RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder; the two values
     * must stay different for the layouts to be told apart.
     */
    val TYPE_REPLY = 1
    var TYPE_COMMENT = 0
        private set
    /**
     * Assigned once in init from FirebaseAuth.currentUser. A sign-in or sign-out after the adapter
     * is built is not seen unless this property is reassigned. While it is null, every like or
     * reply tap opens ViewAuthen instead of calling the listener.
     */
    var user: FirebaseUser?

    init {
        val auth = FirebaseAuth.getInstance()
        user = auth.currentUser

    }

    /**
     * Inflates the topic layout for TYPE_COMMENT and the reply layout for any other type. Only the
     * reply layout has the answered-reply views that ViewHolderReply looks up, so pairing a holder
     * with the other layout would throw during findViewById.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if(viewType == TYPE_COMMENT) {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_social_post_reply_topic, parent, false)
            return ViewHolderComment(itemView)
        }
        else{
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.custom_listview_social_post_reply, parent, false)
            return ViewHolderReply(itemView)
        }
    }

    /**
     * Wraps holder.itemView in a new holder of the matching type rather than casting holder. Views
     * are therefore looked up again on each bind, and the new holder's mMap starts null, so the
     * map is drawn through getMapAsync and onMapReady.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        if(getItemViewType(position) == TYPE_COMMENT){
            ViewHolderComment(holder.itemView).setDetail(position)
        }
        else{
            ViewHolderReply(holder.itemView).setDetail(position)
        }
    }

    /**
     * Only position 0 is the comment header; for example, one comment and three replies give the
     * types 0, 1, 1, 1.
     */
    override fun getItemViewType(position: Int): Int {
        //checking position
        return if (position == 0) {
            TYPE_COMMENT
        } else {
            TYPE_REPLY
        }
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Binds the header comment at position 0, and receives the map callback for the MapView in its
     * own layout.
     */
    inner class ViewHolderComment(itemView: View): RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        var userIV: ImageView = itemView.findViewById(R.id.userIV)
        var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
        var profileNameTV: TextView = itemView.findViewById(R.id.profileNameTV)
        var createDateTV: TextView = itemView.findViewById(R.id.createDateTV)
        var textTV: SmartTextViewHelper = itemView.findViewById(R.id.textTV)
        var likeCountTV: TextView = itemView.findViewById(R.id.likeCountTV)
        var postLikeIV: ImageView = itemView.findViewById(R.id.postLikeIV)
        var likeCountLL: LinearLayout = itemView.findViewById(R.id.likeCountLL)
        var postLikeLL: LinearLayout = itemView.findViewById(R.id.postLikeLL)
        var postCommentLL: LinearLayout = itemView.findViewById(R.id.postCommentLL)
        var previewUrlRL: RelativeLayout = itemView.findViewById(R.id.previewUrlRL)
        var richLinkView: RichLinkViewTelegram = itemView.findViewById(R.id.richLinkView)
        var layoutMapCV: CardView = itemView.findViewById(R.id.layoutMapCV)
        var layoutImageLL: LinearLayout = itemView.findViewById(R.id.layoutImageLL)
        var mapView: MapView = itemView.findViewById(R.id.mapView)
        /**
         * Set only in onMapReady; setDetail can redraw directly only when this holder has already
         * received a map.
         */
        var mMap: GoogleMap? = null


        /**
         * Image and profile are filled first, then text, likes, link preview and map card, then
         * the click handlers. The MapView start-up and position tag come last, and onMapReady
         * depends on that tag.
         */
        fun setDetail(position: Int) {
            val m = modelList[position] as InputPostCommunity.PostCommentTemplate

            setImage(m)
            setProfile(m)
            val timeAgo = TimeAgo(activity)
            // createDate is forced non-null, so a comment without one throws here; TimeAgo turns
            // the date into a relative label.
            createDateTV.text = timeAgo.getTimeAgo(m.createDate!!.toDate())

            if(m.commentText.isNullOrEmpty()){
                textTV.visibility = View.GONE

            }
            else{
                textTV.visibility = View.VISIBLE
            }
            // The text is assigned even when the view is hidden, so a recycled view never keeps
            // the previous row's text.
            textTV.text = m.commentText
            // The format groups digits and drops decimals: 1234 shows as 1,234 in locales that use
            // a comma separator, and a null count formats as the word null. The count row stays
            // visible for any value other than 0, including null.
            likeCountTV.text = String.format("%,.0f", m.commentLikeCount?.toDouble())
            if(m.commentLikeCount!=0L){
                likeCountLL.visibility = View.VISIBLE
            }
            else{
                likeCountLL.visibility = View.GONE
            }

            // Only the first URL found is previewed. Text holding example.com without a scheme
            // matches the URL pattern but fails URLUtil.isValidUrl, so the preview is hidden.
            val urls = findAllUrls(m.commentText.toString())

            if(urls.isNotEmpty()){
                if(URLUtil.isValidUrl(urls[0])){
                    previewUrlRL.visibility = View.VISIBLE
                    // Both listener callbacks are empty, so a failed fetch does not hide
                    // previewUrlRL.
                    richLinkView.setLink(urls[0], object : ViewListener {
                        override fun onSuccess(status: Boolean) {
                        }

                        override fun onError(e: Exception) {
                        }
                    })

                }else{
                    previewUrlRL.visibility = View.GONE
                }

            }
            else{
                previewUrlRL.visibility = View.GONE
            }

            // Without coordinates the map card is hidden, but the MapView is still started at the
            // end of setDetail.
            if(m.commentCoordinates == null){
                layoutMapCV.visibility = View.GONE

            }
            else{
                layoutMapCV.visibility = View.VISIBLE
                // clear() removes the previous row's shapes before this row's points are drawn.
                mMap?.let {
                    it.clear()
                    m.commentCoordinates?.let{
                            comGeoPointsList ->
                        if(m.commentCoordinatesType == BaseMapMain().MARK_TYPE_AREA){
                            val polygon = drawPolygon(comGeoPointsList, it)
                            centerCamera(it,polygon.points as ArrayList<LatLng>)
                        }
                        else if(m.commentCoordinatesType == BaseMapMain().MARK_TYPE_LENGTH){
                            val polyline = drawPolyLine(comGeoPointsList, it)
                            centerCamera(it,polyline.points as ArrayList<LatLng>)
                        }
                        else{
                            val listLatLng: ArrayList<LatLng> = ArrayList()
                            val markerCollectionPoint  = MarkerManager(it)
                            // Marker positions are read back from the collection so centerCamera
                            // sees the same points. An empty coordinate list leaves listLatLng
                            // empty, and centerCamera then does nothing.
                            drawMarker(it, comGeoPointsList, markerCollectionPoint.newCollection()).markers?.let {
                                crime -> listLatLng.addAll(crime.map { marker -> marker.position })
                            }
                            centerCamera(it,listLatLng)

                        }

                    }
                }
            }

            // listLike stays null when likeComment is null, and the check below treats that like
            // an empty list. With no signed-in user the uid is null, so only likes whose createBy
            // is null would match.
            var listLike: List<InputPostCommunity.Like>? = null
            m.likeComment?.let {
                val searchId = it.filter{model -> model.createBy == user?.uid}
                listLike = searchId

            }


            // The heart is red when at least one like belongs to the current user. For example,
            // likes by users A and B with B signed in give a one-element list and the red icon.
            if (listLike?.isEmpty() == false) {
                postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
            }
            else{
                postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)
            }

            likeCountLL.setOnClickListener {
                itemClick.onViewLike(m, position)
            }
            userIV.setOnClickListener {
                goToProfile(m)
            }
            profileNameTV.setOnClickListener {
                goToProfile(m)
            }
            // The empty listener still makes the card consume plain taps; a long press opens
            // selectMenu.
            itemCV.setOnClickListener {
            }
            postLikeLL.setOnClickListener {
                val uid = user?.uid
                // A signed-out tap opens ViewAuthen and shows the sign-in toast instead of calling
                // the listener.
                if (uid.isNullOrEmpty()) {
                    activity.startActivity(Intent(activity, ViewAuthen::class.java))
                    Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG).show()

                }
                else {

                    // The like button is made unclickable before onUpdateLike to block repeat
                    // taps, and the holder is passed so the receiver can reach this row's views.
                    // The next bind calls setOnClickListener again, which makes the view clickable
                    // once more.
                    postLikeLL.isClickable = false
                    itemClick.onUpdateLike(m, position, this)
                }
            }
            postCommentLL.setOnClickListener {

                val uid = user?.uid
                if (uid.isNullOrEmpty()) {
                    activity.startActivity(Intent(activity, ViewAuthen::class.java))
                    Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG).show()

                }
                else {

                    itemClick.onReply(m, position)
                }
            }
            // Tapping the map card hands the whole comment template and its position to
            // onMyClickMap.
            layoutMapCV.setOnClickListener {
                itemClick.onMyClickMap(m,position)
            }
            // Returning true marks the long press as handled, so no click is delivered after it.
            itemCV.setOnLongClickListener {
                selectMenu(m,position)
                true
            }
            // The MapView needs its lifecycle calls before getMapAsync. onCreate gets a null
            // bundle, so no saved map state is restored, and onResume starts the map at once.
            mapView?.let {

                it.onCreate(null)
                it.onResume()
                it.getMapAsync(this)
                it.isClickable = false
            }
            // onMapReady uses this tag to find the row in modelList, so it must hold the bound
            // position by the time the callback arrives.
            mapView.tag = position
        }

        /**
         * Called when the GoogleMap is ready. It keeps the map in mMap for later binds, turns off
         * the map toolbar and switches to hybrid imagery. It then redraws the model at mapView.tag
         * with the same shape choice as setDetail.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            mMap = googleMap
            mMap?.uiSettings?.isMapToolbarEnabled = false
            mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            mMap?.let { mMap ->

                val m = modelList[mapView.tag as Int] as InputPostCommunity.PostCommentTemplate
                // Clearing first keeps a recycled map from showing shapes from an earlier row.
                mMap.clear()

                m.commentCoordinates?.let{
                        comGeoPointsList ->
                    if(m.commentCoordinatesType == BaseMapMain().MARK_TYPE_AREA){
                        val polygon = drawPolygon(comGeoPointsList, mMap)
                        centerCamera(mMap,polygon.points as ArrayList<LatLng>)
                    }
                    else if(m.commentCoordinatesType == BaseMapMain().MARK_TYPE_LENGTH){
                        val polyline = drawPolyLine(comGeoPointsList, mMap)
                        centerCamera(mMap,polyline.points as ArrayList<LatLng>)
                    }
                    else{
                        val listLatLng: ArrayList<LatLng> = ArrayList()
                        val markerCollectionPoint  = MarkerManager(mMap)
                        drawMarker(mMap, comGeoPointsList, markerCollectionPoint.newCollection()).markers?.let {
                            crime -> listLatLng.addAll(crime.map { marker -> marker.position })
                        }
                        centerCamera(mMap,listLatLng)

                    }

                }
            }
        }
        /**
         * Hides the photo area when the image URL is null or empty. Otherwise Glide fits the
         * picture into the view and rounds its corners with a 20-pixel radius.
         */
        private fun setImage(m: InputPostCommunity.PostCommentTemplate){
            if(m.commentImage?.postImageUrl.isNullOrEmpty()){
                layoutImageLL.visibility = View.GONE
            }
            else{
                layoutImageLL.visibility = View.VISIBLE
                Glide.with(activity)
                    .load(m.commentImage!!.postImageUrl)
                    .transform(FitCenter(), RoundedCorners(20))
                    .into(imageIV)
            }

            // The handler is attached even when there is no image. It sends PhotoPreview a
            // one-element list under the extra model and a start index of 0 under index.
            imageIV.setOnClickListener {
                val listImage = arrayListOf<InputPostCommunity.PostImage>()
                listImage.add(InputPostCommunity.PostImage(m.commentImage?.postImageUrl, m.commentImage?.postImagePath))
                val i = Intent(activity, PhotoPreview::class.java)
                i.putExtra("model", listImage as Serializable)
                i.putExtra("index", 0)
                activity.startActivity(i)
            }

        }
        /**
         * Glide loads the avatar as a bitmap and crops it to a circle; the name and picture both
         * come from the comment template itself.
         */
        private fun setProfile(m: InputPostCommunity.PostCommentTemplate){
            profileNameTV.text = m.profileName
            Glide.with(activity)
                .asBitmap()
                .circleCrop()
                .load(m.profileImageUrl)
                .into(userIV)

        }

        /**
         * Opens ViewProfile with the comment author's id under the extra userId.
         */
        private fun goToProfile(m: InputPostCommunity.PostCommentTemplate){
            val i = Intent(activity, ViewProfile::class.java)
            i.putExtra("userId", m.createBy)
            activity.startActivity(i)
        }
        /**
         * The comment's author gets two entries, reply and copy; anyone else also gets a third
         * that opens the author's profile. The when branches are keyed by position in itemMenu, so
         * reordering the entries means renumbering the branches.
         */
        private fun selectMenu(mComment: InputPostCommunity.PostCommentTemplate, positionComment: Int){
            if(user?.uid == mComment.createBy){
                val itemMenu = arrayListOf<BottomSheetMenu.ModelMenuBottomSheet>()
                itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("ตอบกลับ","", R.drawable.ic_comment_black))
                itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("คัดลอกข้อความ","", R.drawable.ic_content_copy_black))

                BottomSheetMenu(activity, itemMenu, null, object : BottomSheetMenu.SelectListener {
                    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                        when (position) {
                            0 -> itemClick.onReply(mComment, positionComment)
                            1 -> {
                                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                // Puts the comment text on the system clipboard as plain text with
                                // the label text.
                                clipboard.setPrimaryClip(ClipData.newPlainText("text", mComment.commentText))
                            }
                        }
                    }
                })
            }
            else{
                    val itemMenu = arrayListOf<BottomSheetMenu.ModelMenuBottomSheet>()
                    itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("ตอบกลับ", "", R.drawable.ic_comment_black))
                    itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("คัดลอกข้อความ", "", R.drawable.ic_content_copy_black))
                    // This third entry carries a subtitle and leads to the same ViewProfile screen
                    // as goToProfile.
                    itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("ติดต่อเจ้าของโพส", "ช่องทางการติดต่อสื่อสาร", R.drawable.ic_contact_us))

                    BottomSheetMenu(activity, itemMenu, null, object : BottomSheetMenu.SelectListener {
                        override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                            when (position) {
                                0 -> itemClick.onReply(mComment, positionComment)
                                1 -> {
                                    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboard.setPrimaryClip(ClipData.newPlainText("text", mComment.commentText))
                                }
                                2 -> {
                                    val i = Intent(activity, ViewProfile::class.java)
                                    i.putExtra("userId", mComment.createBy)
                                    activity.startActivity(i)
                                }
                            }
                        }
                    })
            }
        }

    }

    /**
     * Binds every row after the first as a PostReplyTemplate. It mirrors ViewHolderComment, adds a
     * quoted block for the reply this one answers (m.reply), and gives the author a delete entry
     * in the menu.
     */
    inner class ViewHolderReply(itemView: View): RecyclerView.ViewHolder(itemView), OnMapReadyCallback {
        var itemCV: CardView = itemView.findViewById(R.id.itemCV)
        var userIV: ImageView = itemView.findViewById(R.id.userIV)
        var imageIV: ImageView = itemView.findViewById(R.id.imageIV)
        var profileNameTV: TextView = itemView.findViewById(R.id.profileNameTV)
        var createDateTV: TextView = itemView.findViewById(R.id.createDateTV)
        var textTV: SmartTextViewHelper = itemView.findViewById(R.id.textTV)
        var likeCountTV: TextView = itemView.findViewById(R.id.likeCountTV)
        var postLikeIV: ImageView = itemView.findViewById(R.id.postLikeIV)
        var likeCountLL: LinearLayout = itemView.findViewById(R.id.likeCountLL)
        var postLikeLL: LinearLayout = itemView.findViewById(R.id.postLikeLL)
        var postCommentLL: LinearLayout = itemView.findViewById(R.id.postCommentLL)
        var previewUrlRL: RelativeLayout = itemView.findViewById(R.id.previewUrlRL)
        var richLinkView: RichLinkViewTelegram = itemView.findViewById(R.id.richLinkView)
        var layoutMapCV: CardView = itemView.findViewById(R.id.layoutMapCV)
        var layoutImageLL: LinearLayout = itemView.findViewById(R.id.layoutImageLL)
        var layoutReplyDetailLL: LinearLayout = itemView.findViewById(R.id.layoutReplyDetailLL)
        var userReplyDetailIV: ImageView = itemView.findViewById(R.id.userReplyDetailIV)
        var profileNameReplyDetailTV: TextView = itemView.findViewById(R.id.profileNameReplyDetailTV)
        var replyTextFromDetailTV: TextView = itemView.findViewById(R.id.replyTextFromDetailTV)
        var mapView: MapView = itemView.findViewById(R.id.mapView)
        var mMap: GoogleMap? = null

        /**
         * Follows the same order as the comment holder but reads the reply fields. It also fills
         * the answered-reply block and its tap-to-focus handler before the click handlers and the
         * map start-up.
         */
        fun setDetail(position: Int) {
            val m = modelList[position] as InputPostCommunity.PostReplyTemplate

            setImage(m)
            setProfile(m)
            val timeAgo = TimeAgo(activity)
            createDateTV.text = timeAgo.getTimeAgo(m.createDate!!.toDate())

            if(m.replyText.isNullOrEmpty()){
                textTV.visibility = View.GONE

            }
            else{
                textTV.visibility = View.VISIBLE
            }
            textTV.text = m.replyText
            // Callbacks other than mentionClick go to a PostReplyReplyDetailTextCallback built for
            // this adapter and reply; only the mention tap is replaced here.
            textTV.setSmartTextCallback(object : SmartTextViewHelper.SmartTextCallback by PostReplyReplyDetailTextCallback(this@PostReplyAdapter, m) {
                override fun mentionClick(mention: String) {
                    // a mention points to the author of the reply being answered
                    val i = Intent(activity, ViewProfile::class.java)
                    i.putExtra("userId", m.reply?.createBy)
                    activity.startActivity(i)
                }
            })

            // Same first-URL rule as the comment row: only urls[0] is checked and previewed.
            val urls = findAllUrls(m.replyText.toString())
            if(urls.isNotEmpty()){
                if(URLUtil.isValidUrl(urls[0])){
                    previewUrlRL.visibility = View.VISIBLE
                    richLinkView.setLink(urls[0], object : ViewListener {
                        override fun onSuccess(status: Boolean) {
                        }

                        override fun onError(e: Exception) {
                        }
                    })

                }else{
                    previewUrlRL.visibility = View.GONE
                }

            }
            else{
                previewUrlRL.visibility = View.GONE
            }

            // Same count formatting and visibility rule as the comment row, with null counted as
            // non-zero.
            likeCountTV.text = String.format("%,.0f", m.replyLikeCount?.toDouble())
            if(m.replyLikeCount!=0L){
                likeCountLL.visibility = View.VISIBLE
            }
            else{
                likeCountLL.visibility = View.GONE
            }

            if(m.replyCoordinates == null){
                layoutMapCV.visibility = View.GONE

            }
            else{
                layoutMapCV.visibility = View.VISIBLE
                // Redraws only when this holder already holds a map; otherwise onMapReady draws
                // after getMapAsync.
                mMap?.let {
                    it.clear()
                    m.replyCoordinates?.let{
                            comGeoPointsList ->
                        if(m.replyCoordinatesType == BaseMapMain().MARK_TYPE_AREA){
                            val polygon = drawPolygon(comGeoPointsList, it)
                            centerCamera(it,polygon.points as ArrayList<LatLng>)
                        }
                        else if(m.replyCoordinatesType == BaseMapMain().MARK_TYPE_LENGTH){
                            val polyline = drawPolyLine(comGeoPointsList, it)
                            centerCamera(it,polyline.points as ArrayList<LatLng>)
                        }
                        else{
                            val listLatLng: ArrayList<LatLng> = ArrayList()
                            val markerCollectionPoint  = MarkerManager(it)
                            drawMarker(it, comGeoPointsList, markerCollectionPoint.newCollection()).markers?.let {
                                    crime -> listLatLng.addAll(crime.map { marker -> marker.position })
                            }
                            centerCamera(it,listLatLng)

                        }

                    }
                }
            }

            var listLike: List<InputPostCommunity.Like>? = null
            // Likes are matched against the current uid just as for the comment row; a null
            // likeReply leaves listLike null.
            m.likeReply?.let {
                val searchId = it.filter{model -> model.createBy == user?.uid}
                listLike = searchId
            }

            if (listLike?.isEmpty() == false) {
                postLikeIV.setBackgroundResource(R.drawable.ic_heart_red_fill)
            }
            else{
                postLikeIV.setBackgroundResource(R.drawable.ic_heart_black)

            }
            // When this reply answers another, the block shows that reply's avatar, name and text.
            // Otherwise the block is hidden and its texts are cleared, so a recycled view shows
            // nothing stale.
            if(m.reply != null){

                layoutReplyDetailLL.visibility = View.VISIBLE
                Glide.with(activity)
                    .asBitmap()
                    .circleCrop()
                    .load(m.reply?.profileImageUrl)
                    .into(userReplyDetailIV)

                profileNameReplyDetailTV.text = m.reply?.profileName
                replyTextFromDetailTV.text = m.reply?.replyText
            }
            else{
                layoutReplyDetailLL.visibility = View.GONE
                profileNameReplyDetailTV.text = null
                replyTextFromDetailTV.text = null

            }


            // Looks for the answered reply in the current list by keyRef, among rows 1 onward.
            // singleOrNull returns null both for no match and for more than one match, and either
            // case shows the not-found toast. For example, replies at positions 1 to 3 with the
            // answered one at 2 make indexOf return 2, which is passed to onReplyFocus.
            layoutReplyDetailLL.setOnClickListener {
                val replyFilter = arrayListOf<InputPostCommunity.PostReplyTemplate>()
                // Row 0 is skipped because it holds the comment template, which would fail the
                // cast to PostReplyTemplate.
                modelList.forEachIndexed { index, it ->
                    if(index != 0){
                        replyFilter.add(it as InputPostCommunity.PostReplyTemplate)
                    }
                }
                val searchId = replyFilter.singleOrNull{model -> model.keyRef == m.reply?.keyRef}

                searchId?.apply {
                    // indexOf searches the full list, so pos is the adapter position counting the
                    // header row.
                    val pos = modelList.indexOf(this)
                    itemClick.onReplyFocus(this, pos)
                }?:Toast.makeText(activity, activity.getString(R.string.no_find_data), Toast.LENGTH_SHORT).show()

            }
            likeCountLL.setOnClickListener {
                itemClick.onViewLike(m, position)
            }

            userIV.setOnClickListener {
                goToProfile(m)
            }
            profileNameTV.setOnClickListener {
                goToProfile(m)
            }
            itemCV.setOnClickListener {
            }
            postLikeLL.setOnClickListener {
                val uid = user?.uid
                if (uid.isNullOrEmpty()) {
                    activity.startActivity(Intent(activity, ViewAuthen::class.java))
                    Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG).show()

                }
                else {

                    // Same repeat-tap guard as the comment row; the next bind's setOnClickListener
                    // makes the button clickable again.
                    postLikeLL.isClickable = false
                    itemClick.onUpdateLike(m, position, this)


                }
            }
            postCommentLL.setOnClickListener {
                val uid = user?.uid
                if (uid.isNullOrEmpty()) {
                    activity.startActivity(Intent(activity, ViewAuthen::class.java))
                    Toast.makeText(activity, activity.getString(R.string.Sign_in), Toast.LENGTH_LONG).show()
                }
                else {
                    itemClick.onReply(m, position)
                }
            }
            layoutMapCV.setOnClickListener {
                itemClick.onMyClickMap(m,position)
            }
            itemCV.setOnLongClickListener {
                selectMenu(m,position)
                return@setOnLongClickListener true
            }
            mapView?.let {

                it.onCreate(null)
                it.onResume()
                it.getMapAsync(this)
                it.isClickable = false
            }
            mapView.tag = position
        }

        /**
         * Same map setup as the comment holder. It draws replyCoordinates of the row in
         * mapView.tag and keeps the map in mMap for later binds.
         */
        override fun onMapReady(googleMap: GoogleMap) {
            mMap = googleMap
            mMap?.uiSettings?.isMapToolbarEnabled = false
            mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
            mMap?.let { mMap ->

                val m = modelList[mapView.tag as Int] as InputPostCommunity.PostReplyTemplate
                mMap.clear()

                m.replyCoordinates?.let{
                        replyGeoPointsList ->
                    if(m.replyCoordinatesType == BaseMapMain().MARK_TYPE_AREA){
                        val polygon = drawPolygon(replyGeoPointsList, mMap)
                        centerCamera(mMap,polygon.points as ArrayList<LatLng>)
                    }
                    else if(m.replyCoordinatesType == BaseMapMain().MARK_TYPE_LENGTH){
                        val polyline = drawPolyLine(replyGeoPointsList, mMap)
                        centerCamera(mMap,polyline.points as ArrayList<LatLng>)
                    }
                    else{
                        val listLatLng: ArrayList<LatLng> = ArrayList()
                        val markerCollectionPoint  = MarkerManager(mMap)
                        drawMarker(mMap, replyGeoPointsList, markerCollectionPoint.newCollection()).markers?.let {
                                crime -> listLatLng.addAll(crime.map { marker -> marker.position })
                        }
                        centerCamera(mMap,listLatLng)

                    }

                }
            }

        }
        /**
         * Same photo handling as the comment row, using replyImage for the URL, the path and the
         * PhotoPreview extras.
         */
        private fun setImage(m: InputPostCommunity.PostReplyTemplate){
            if(m.replyImage?.postImageUrl.isNullOrEmpty()){
                layoutImageLL.visibility = View.GONE
            }
            else{
                layoutImageLL.visibility = View.VISIBLE
                Glide.with(activity)
                    .load(m.replyImage!!.postImageUrl)
                    .transform(FitCenter(), RoundedCorners(20))
                    .into(imageIV)
            }

            imageIV.setOnClickListener {
                val listImage = arrayListOf<InputPostCommunity.PostImage>()
                listImage.add(InputPostCommunity.PostImage(m.replyImage?.postImageUrl, m.replyImage?.postImagePath))
                val i = Intent(activity, PhotoPreview::class.java)
                i.putExtra("model", listImage as Serializable)
                i.putExtra("index", 0)
                activity.startActivity(i)
            }

        }
        private fun setProfile(m: InputPostCommunity.PostReplyTemplate){
            profileNameTV.text = m.profileName
            Glide.with(activity)
                .asBitmap()
                .circleCrop()
                .load(m.profileImageUrl)
                .into(userIV)

        }

        private fun goToProfile(m: InputPostCommunity.PostReplyTemplate){
            val i = Intent(activity, ViewProfile::class.java)
            i.putExtra("userId", m.createBy)
            activity.startActivity(i)
        }
        /**
         * The reply's author gets three entries: reply, delete through onMyClickRemove, and copy.
         * Anyone else gets reply, copy and contact. Copy is at index 2 for the author but at 1 for
         * others, so each when block is tied to its own list.
         */
        private fun selectMenu(mReply: InputPostCommunity.PostReplyTemplate, positionReply: Int){

            if(user?.uid == mReply.createBy){
                val itemMenu = arrayListOf<BottomSheetMenu.ModelMenuBottomSheet>()
                itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("ตอบกลับ", "", R.drawable.ic_comment_black))
                itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("ลบ", "", R.drawable.ic_delete_black))
                itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("คัดลอกข้อความ", "", R.drawable.ic_content_copy_black))

                BottomSheetMenu(activity, itemMenu, null, object : BottomSheetMenu.SelectListener {
                    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                        when (position) {
                            0 -> itemClick.onReply(mReply, positionReply)
                            // Removal is offered only when the signed-in uid equals the reply's
                            // createBy; the listener carries out the removal itself.
                            1 -> itemClick.onMyClickRemove(mReply, positionReply)
                            2 -> {
                                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("text", mReply.replyText))
                            }
                        }
                    }
                })
            }
            else{
                val itemMenu = arrayListOf<BottomSheetMenu.ModelMenuBottomSheet>()
                itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("ตอบกลับ", "", R.drawable.ic_comment_black))
                itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("คัดลอกข้อความ", "", R.drawable.ic_content_copy_black))
                itemMenu.add(BottomSheetMenu.ModelMenuBottomSheet("ติดต่อเจ้าของโพส", "ช่องทางการติดต่อสื่อสาร", R.drawable.ic_contact_us))

                BottomSheetMenu(activity, itemMenu, null, object : BottomSheetMenu.SelectListener {
                    override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                        when (position) {
                            0 -> itemClick.onReply(mReply, positionReply)
                            1 -> {
                                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                clipboard.setPrimaryClip(ClipData.newPlainText("text", mReply.replyText))
                            }
                            2 -> {
                                val i = Intent(activity, ViewProfile::class.java)
                                i.putExtra("userId", mReply.createBy)
                                activity.startActivity(i)
                            }
                        }
                    }
                })
            }
        }

    }
    /**
     * Applies Android's WEB_URL pattern as a Kotlin Regex and returns every match in text order;
     * text with no match gives an empty list.
     */
    private fun findAllUrls(text: String): List<String> {
        return Regex(Patterns.WEB_URL.pattern())
            .findAll(text)
            .map{match -> match.value}
            .toList()
    }
    /**
     * Converts each GeoPoint to a LatLng in order and adds one clickable polygon. The stroke uses
     * colorLine and widthLine; the fill uses colorFill's RGB with colorFillAlpha as its alpha.
     */
    fun drawPolygon(m: ArrayList<GeoPoint>, mMap: GoogleMap): Polygon {
        val listLatLng: ArrayList<LatLng?> = ArrayList()
        m.forEach{
            listLatLng.add(LatLng(it.latitude,it.longitude))
        }

        // A new BaseActivity is constructed only to read widthLine and the colour strings;
        // Color.parseColor throws IllegalArgumentException on a malformed colour string.
        val config = BaseActivity()
        val polygon: Polygon = mMap.addPolygon(
            PolygonOptions()
                .addAll(listLatLng)
                .clickable(true)
                .strokeWidth(config.widthLine)
                .strokeColor(Color.parseColor(config.colorLine))
                .fillColor(Color.argb(  config.colorFillAlpha,
                    Color.parseColor(config.colorFill).shr(16) and 255,
                    Color.parseColor(config.colorFill).shr(8) and 255,
                    Color.parseColor(config.colorFill) and 255
                ))
        )
        return polygon
    }
    /**
     * Uses the same point conversion as drawPolygon. The line takes colorFill's RGB at full
     * opacity (alpha 255) and widthLine, and colorLine plays no part here.
     */
    fun drawPolyLine(m: ArrayList<GeoPoint>, mMap: GoogleMap): Polyline{
        val listLatLng: ArrayList<LatLng?> = ArrayList()
        m.forEach{
            listLatLng.add(LatLng(it.latitude,it.longitude))
        }

        val config = BaseActivity()
        val polyline: Polyline = mMap.addPolyline(
            PolylineOptions()
                .addAll(listLatLng)
                .clickable(true)
                .width(config.widthLine)
                .color(
                    Color.argb( 255,
                        Color.parseColor(config.colorFill).shr(16) and 255,
                        Color.parseColor(config.colorFill).shr(8) and 255,
                        Color.parseColor(config.colorFill) and 255
                    ))

        )
        return polyline
    }
    /**
     * Adds one draggable, centre-anchored marker per point to the given MarkerManager collection,
     * each with the icon from BaseMap.createStoreMarkerIcon. It returns the same collection so
     * callers can read back the marker positions.
     */
    private fun drawMarker(mMap: GoogleMap, m: ArrayList<GeoPoint>, markerCollectionPoint: MarkerManager.Collection): MarkerManager.Collection {
        val listLatLng: ArrayList<LatLng?> = ArrayList()
        m.forEach{
            listLatLng.add(LatLng(it.latitude,it.longitude))
        }
        listLatLng.forEach {
            markerCollectionPoint.addMarker(
                MarkerOptions()
                    .position(it!!)
                    .visible(true).draggable(true)
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(BaseMap().createStoreMarkerIcon(activity, null)))
            )
        }
        return markerCollectionPoint
    }

    /**
     * Fits every given point into view with 50-pixel padding; an empty list leaves the camera
     * where it is.
     */
    private fun centerCamera(mMap: GoogleMap, latLngs: ArrayList<LatLng>) {
        if (latLngs.isNotEmpty()) {
            // Calculate the LatLngBounds for the markers
            val boundsBuilder = LatLngBounds.Builder()
            for (latLng in latLngs) {
                boundsBuilder.include(latLng)
            }
            // LatLngBounds.Builder.build throws when nothing was included, which the isNotEmpty
            // check above rules out.
            val bounds = boundsBuilder.build()

            // Update the camera to show the markers within the bounds
            val padding = 50
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            try {
                mMap.moveCamera(cameraUpdate)
            } catch (e: IllegalStateException) {
                // Not laid out yet: move once the map has been laid out and rendered.
                mMap.setOnMapLoadedCallback { mMap.moveCamera(cameraUpdate) }
            }
        }
    }
    /**
     * In every callback, m is the row's template (comment or reply) and position is its index in
     * modelList. onViewLike, onUpdateLike, onReply, onMyClickMap and onReplyFocus come from row
     * taps; onMyClickRemove comes only from the author's reply menu.
     */
    interface SelectListener {
        fun onMyClick(m: Any, position: Int)
        fun onMyClickMap(m: Any, position: Int)
        fun onMyClickRemove(m: Any, position: Int)
        fun onMyClickEdit(m: Any, position: Int)
        fun onUpdateLike(m: Any,position: Int, holder: Any)
        fun onViewLike(m: Any,position: Int)
        fun onReply(m: Any,position: Int)
        fun onReplyFocus(m: Any,position: Int)
    }
}

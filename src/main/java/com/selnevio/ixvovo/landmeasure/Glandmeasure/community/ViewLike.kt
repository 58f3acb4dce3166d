/*
 * Shows who liked a community post, comment or reply by reading like documents from Firestore in
 * pages of 100 and listing them in a RecyclerView. onCreate reads the target keys from the intent.
 * getLike builds the collection path from viewType and those keys. A first load or a swipe refresh
 * empties modelLikeList and reads from the start, while a bottom scroll reads the page after
 * lastVisible. DataAdapter reads modelLikeList directly, so the list is the one state shared by
 * the loader and the adapter, and tapping a row opens ViewProfile for that liker.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewLikeBinding
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

class ViewLike : BaseActivity() {

    lateinit var binding: ActivityViewLikeBinding

    /**
     * Selects the path in getLike: "post" and "comment" are matched exactly, and any other value
     * is treated as a reply.
     */
    var viewType = ""
    var keyRefPost = ""
    var keyRefComment = ""
    var keyRefReply = ""
    /**
     * Cursor for the next page. It is set only after a non-empty result, and the scroll listener
     * that reads it is installed only after such a result, so it is assigned before a load-next
     * uses it.
     */
    lateinit var lastVisible: DocumentSnapshot

    var modelLikeList: ArrayList<InputPostCommunity.Like> = ArrayList()

    /**
     * Runs at construction, before onCreate, and stores the signed-in FirebaseAuth user in the
     * inherited user field.
     */
    init {
        val mAuth = FirebaseAuth.getInstance()
        user = mAuth.currentUser
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewLikeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // All four extras must be present, because each !! throws if its extra is missing, even
        // when viewType never uses that key.
        viewType = intent!!.getStringExtra("viewType")!!
        keyRefPost = intent!!.getStringExtra("keyRefPost")!!
        keyRefComment = intent!!.getStringExtra("keyRefComment")!!
        keyRefReply = intent!!.getStringExtra("keyRefReply")!!

        database()
        setWidget()
        setEvent()

        // Posting defers the first load until the container is attached. A refresh takes the same
        // first-page path, so it reloads from the start rather than fetching newer items.
        binding.swipeContainer.post { getLike(false) }
        binding.swipeContainer.setOnRefreshListener { getLike(false) }

    }

    private fun database() {
        databaseInnit(this)
    }

    private fun setEvent() {
        binding.backLL.setOnClickListener { finish() }
    }

    private fun getLike(isLoadNext: Boolean) {
        binding.swipeContainer.isRefreshing = true
        val db = FirebaseFirestore.getInstance()
        val docRef = if (viewType == "post") {
            db.collection("community").document("version200")
                .collection("post").document(keyRefPost).collection("likePost")
        } else if (viewType == "comment") {
            db.collection("community").document("version200")
                .collection("post").document(keyRefPost)
                .collection("comment").document(keyRefComment).collection("likeComment")
        } else {
            db.collection("community").document("version200")
                .collection("post").document(keyRefPost).collection("comment")
                .document(keyRefComment).collection("reply").document(keyRefReply).collection("likeReply")
        }

        // A first-page load clears the list and notifies the adapter before the query runs, so the
        // screen is empty while waiting. A next-page load keeps the existing rows.
        val query: Query = if (isLoadNext) {
            docRef.orderBy("createDate").startAfter(lastVisible).limit(100)
        } else {
            modelLikeList.clear()
            binding.likeRCV.adapter?.notifyDataSetChanged()
            docRef.orderBy("createDate").limit(100)
        }

        query.get()
            .addOnSuccessListener { document ->
                binding.swipeContainer.isRefreshing = false
                binding.progressBar.visibility = View.GONE
                for (doc in document) {
                    val single: InputPostCommunity.Like = doc.toObject(InputPostCommunity.Like::class.java)
                    modelLikeList.add(single)
                }

                // The count covers only the likes loaded so far, formatted with grouping and no
                // decimals. For example, 1234 loaded rows give "1,234" followed by the fixed
                // label.
                binding.likeCountTV.text = "${String.format("%,.0f", modelLikeList.size.toDouble())} ถูกใจ"

                val documentSnapshots: List<DocumentSnapshot> = document.documents
                // An empty page leaves lastVisible and the adapter untouched. The progress bar was
                // already hidden above, so another bottom scroll queries again from the same
                // cursor.
                if (!documentSnapshots.isEmpty()) {
                    lastVisible = documentSnapshots[documentSnapshots.size - 1]
                    if (modelLikeList.size > 1) {
                        // Pages are fetched in ascending createDate, but the whole accumulated
                        // list is re-sorted newest first every time. Rows from a later page are
                        // therefore merged into that order rather than added at the end.
                        modelLikeList.sortByDescending { it.createDate }
                    }
                    if (isLoadNext) {
                        binding.likeRCV.adapter!!.notifyDataSetChanged()
                    } else {
                        // Only a non-empty first page installs a fresh adapter and scroll
                        // listener. If the first load is empty or fails, no adapter is attached.
                        setLikeAdap()
                    }
                }
            }
            .addOnFailureListener {
                binding.swipeContainer.isRefreshing = false
                binding.progressBar.visibility = View.GONE
            }
    }

    private fun setLikeAdap() {
        binding.likeRCV.adapter = DataAdapter()
        val adapterHandler = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.likeRCV.layoutManager = adapterHandler
        // Load the next page once the list is scrolled to the bottom
        binding.likeRCV.clearOnScrollListeners()
        binding.likeRCV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val isAtBottomOfList = !recyclerView.canScrollVertically(1)
                // The progress bar doubles as the in-flight flag: it is made visible here and set
                // back to GONE when the page request completes, so further bottom scrolls are ignored
                // until then.
                if (isAtBottomOfList && binding.progressBar.visibility == View.GONE) {
                    binding.progressBar.visibility = View.VISIBLE
                    getLike(true)
                }
            }
        })
    }

    public override fun onStart() {
        super.onStart()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId
        return super.onOptionsItemSelected(item)
    }

    private fun setWidget() {

    }

    inner class DataAdapter : RecyclerView.Adapter<DataAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemCV: CardView = itemView.findViewById(R.id.itemCV)
            var profileNameTV: TextView = itemView.findViewById(R.id.profileNameTV)
            var userIV: ImageView = itemView.findViewById(R.id.userIV)
            var imageTarget: CustomTarget<Bitmap?>? = null

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.custom_listview_social_like, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val single: InputPostCommunity.Like = modelLikeList[position]
            holder.profileNameTV.text = single.profileName

            // Clearing the holder's previous target cancels the request from an earlier binding of
            // this recycled row, so a late image for another user is not drawn here.
            Glide.with(this@ViewLike).clear(holder.imageTarget)
            holder.imageTarget = Glide.with(this@ViewLike).asBitmap().load(single.profileImageUrl)
                .into(object : CustomTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        // The bitmap is wrapped as a circular drawable, which gives a round avatar
                        // without a Glide transform.
                        val roundedBitmapDrawable: RoundedBitmapDrawable = RoundedBitmapDrawableFactory.create(resources, resource)
                        roundedBitmapDrawable.isCircular = true
                        holder.userIV.setImageDrawable(roundedBitmapDrawable)
                    }
                    // Nothing is reset on clear, so the row keeps its previous drawable until the
                    // new bitmap arrives.
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })

            // The listener captures this binding's single, so a recycled row opens the profile of
            // the user it currently shows.
            holder.itemCV.setOnClickListener {
                val intent = Intent(this@ViewLike, ViewProfile::class.java)
                intent.putExtra("userId", single.createBy)
                startActivity(intent)
            }
        }

        override fun getItemCount(): Int {
            // Reads the shared list live, which is why getLike must call notifyDataSetChanged
            // after every change to it.
            return modelLikeList.size
        }
    }

}

/*
 * Shows the signed-in user's community notifications from Firestore in a paged list with
 * pull-to-refresh, or a login panel when no profile loads. A change-fragment event from an
 * activity-scoped view model starts the profile load. A successful load fetches the first page,
 * and scrolling to the bottom fetches further pages after the last loaded document. Loaded items
 * build up in modelNotificationList, which the adapter shares, while lastVisible holds the paging
 * cursor. The delete button removes all notifications through DatabaseFirebaseFirestore and then
 * reloads the first page.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseFragment
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.InputPostCommunity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.adap.NotificationAdapter
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.DatabaseFirebaseFirestore
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.EventViewModelNotification
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.FragmentNotificationBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialog
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

class Notification : BaseFragment() {
    /**
     * Points at the current user's notification subcollection. It is reassigned on every
     * getNotification call, so the adapter's click handler depends on a fetch having run first.
     */
    lateinit var colRef: CollectionReference
    var mUser: ProfileEdit.User? = null
    /**
     * Paging cursor: the last document of the most recent non-empty page. It stays uninitialized
     * until a page with documents arrives, and until then load-more returns early.
     */
    lateinit var lastVisible: DocumentSnapshot
    /**
     * Shared by reference with the adapter. A fresh load clears it and load-more appends to it, so
     * notifyDataSetChanged is enough after loading more.
     */
    var modelNotificationList = ArrayList<InputPostCommunity.Notification>()
    private lateinit var eventViewModelNotification: EventViewModelNotification
    lateinit var binding: FragmentNotificationBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        return (binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is fetched directly here. The list loads only when changeFragmentEvent emits and
        // the observer calls getProfile.
        initObserve()
        database()
        setWidget()
        setEvent()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initObserve() {
        // Scoped to the activity, so events posted through the same view model from elsewhere in
        // the activity reach this fragment.
        eventViewModelNotification = ViewModelProvider(requireActivity()).get(EventViewModelNotification::class.java)
        eventViewModelNotification.changeFragmentEvent.observe(viewLifecycleOwner) {
            getProfile()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun database() {

    }

    private fun getProfile() {
        val userProfile = UserProfile(requireActivity(), object : UserProfile.Listener {
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                // A null profile shows the login panel and hides the list, and no fetch is made.
                if(mUserProfile != null){
                    binding.layoutLoginLL.visibility = View.GONE
                    binding.layoutNotificationLL.visibility = View.VISIBLE
                    mUser = mUserProfile
                    user = userFirebase

                    // Posting defers the first load until the swipe container is attached. The
                    // full-screen loading panel is shown until the query ends.
                    binding.swipeContainer.post(Runnable {
                        binding.initLoadingLL.visibility = View.VISIBLE
                        getNotification(false)
                    })
                    // A pull-to-refresh reloads the first page, which replaces the list instead of
                    // appending to it.
                    binding.swipeContainer.setOnRefreshListener {
                        getNotification(false)
                    }
                }else{
                    binding.layoutLoginLL.visibility = View.VISIBLE
                    binding.layoutNotificationLL.visibility = View.GONE
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun setSetting() {
    }

    @SuppressLint("SetTextI18n")
    private fun setWidget() {

        // The delete button stays hidden until a fetch finds at least one notification.
        binding.deleteRL.visibility = View.GONE
    }


    private fun setEvent(){
        binding.deleteRL.setOnClickListener{
            val myDialog = MyDialog(requireActivity(), getString(R.string.alert),
                getString(R.string.alert_remove_data), getString(R.string.cancel),
                getString(R.string.remove), true, object : MyDialog.ButtonClickListener {
                    override fun onPButtonClick() {
                        // The progress dialog is hidden in both the success and the failure
                        // callback.
                        showProgressDialog(requireActivity())
                        DatabaseFirebaseFirestore(requireActivity()).deleteAllNotification(object :
                            DatabaseFirebaseFirestore.LoadListener {
                            override fun onSuccessListener() {
                                hideProgressDialog()
                                Toast.makeText(requireActivity(), resources.getString(R.string.alert_delete_complete), Toast.LENGTH_SHORT).show()
                                // The first page is reloaded after deletion. With an empty
                                // collection this hides the delete button and shows the empty
                                // image.
                                binding.initLoadingLL.visibility = View.VISIBLE
                                getNotification(false)
                            }
                            override fun onFailureListener() {
                                hideProgressDialog()
                                Toast.makeText(requireActivity(), resources.getString(R.string.alert_fail_please_try_again), Toast.LENGTH_SHORT).show()
                            }
                        })
                    }
                    override fun onNButtonClick() {

                    }
                })
        }

        binding.layoutLoginLL.setOnClickListener{
            startActivity(Intent(requireActivity(), ViewAuthen::class.java))
        }
    }

    fun getNotification(isLoadNext: Boolean) {
        val db: FirebaseFirestore = FirebaseFirestore.getInstance()
        // mUser must already be set by getProfile, because the !! throws on null. The path is
        // community/version200/user/{uid}/notification.
        colRef = db.collection("community").document("version200").collection("user").document(mUser?.uid!!)
            .collection("notification")
        val first: Query

        // Pages of 10, continuing after the last loaded document when loading more
        if (isLoadNext && !::lastVisible.isInitialized) {
            // Hiding the progress bar also re-arms the bottom-of-list scroll trigger, so a later
            // scroll can try again.
            binding.progressBar.visibility = View.GONE
            return
        }
        if (isLoadNext) {
            // Example: the first page returns the 10 newest documents and lastVisible becomes the
            // 10th. This query then starts after it and returns the 11th to 20th.
            first = colRef.orderBy("createDate", Query.Direction.DESCENDING)
                .startAfter(lastVisible)
                .limit(10)
        } else {
            first = colRef.orderBy("createDate", Query.Direction.DESCENDING)
                .limit(10)
        }
        first.get()
            .addOnSuccessListener(object: OnSuccessListener<QuerySnapshot> {
                override fun onSuccess(documentSnapshots: QuerySnapshot) {
                    // Clearing happens only when results arrive, so the old items stay in the list
                    // until the new page replaces them.
                    if (!isLoadNext) {
                        modelNotificationList.clear()
                    }

                    // Any exception raised while mapping documents or updating views is caught and
                    // ignored. Items added before the exception stay in the list.
                    try {
                        // Making the progress bar GONE ends the in-flight state that the scroll
                        // listener checks.
                        binding.progressBar.visibility = View.GONE
                        binding.swipeContainer.setRefreshing(false)
                        binding.initLoadingLL.visibility = View.GONE


                        if (documentSnapshots.size() > 0) {
                            for (document in documentSnapshots) {
                                val model: InputPostCommunity.Notification = document.toObject(InputPostCommunity.Notification::class.java)
                                modelNotificationList.add(model)
                            }
                            // The cursor advances only on non-empty pages. An empty load-more
                            // leaves it at the last real document.
                            lastVisible = documentSnapshots.documents[documentSnapshots.size() - 1]

                            if(modelNotificationList.isNotEmpty()){
                                binding.deleteRL.visibility = View.VISIBLE
                            }else{
                                binding.deleteRL.visibility = View.GONE
                            }

                            // A load-more only notifies the existing adapter. A fresh load builds
                            // a new adapter and scroll listener.
                            if (isLoadNext) {
                                binding.notifyRCV.adapter!!.notifyDataSetChanged()
                            } else {
                                setNotificationAdap()
                            }
                        } else if (!isLoadNext) {
                            binding.deleteRL.visibility = View.GONE
                            setNotificationAdap()
                        }
                    }catch (e: Exception){
                    }
                }
            })
            .addOnFailureListener {
                // On failure only the loading indicators are reset. The list and the cursor keep
                // their previous state.
                binding.progressBar.visibility = View.GONE
                binding.swipeContainer.setRefreshing(false)
                binding.initLoadingLL.visibility = View.GONE
            }
    }


    fun setNotificationAdap() {


        // The adapter gets modelNotificationList itself, so later appends show up after a notify.
        val notificationAdapter = NotificationAdapter(requireActivity(), requireActivity(), modelNotificationList, object : NotificationAdapter.SelectListener {
            override fun onMyClick(m: InputPostCommunity.Notification, position: Int) {
                // Marks the tapped notification as visited, using keyRef as the document id in the
                // colRef of the last fetch.
                colRef.document(m.keyRef!!).update("visit", true)
            }

            override fun onMyClickRemove(m: InputPostCommunity.Notification, position: Int) {

            }

            override fun onMyClickEdit(m: InputPostCommunity.Notification, position: Int) {

            }
        })
        binding.notifyRCV.adapter = notificationAdapter
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        binding.notifyRCV.layoutManager = layoutManager


        // This method runs on every fresh load. Clearing first keeps scroll listeners from
        // stacking, which would otherwise each fire their own page request.
        binding.notifyRCV.clearOnScrollListeners()
        binding.notifyRCV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) returns false once the list cannot scroll further down,
                // meaning it has reached the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    // The progress bar doubles as the in-flight flag: a page is requested only
                    // while it is GONE, and it is hidden again when a query ends, so
                    // repeated scroll events at the bottom trigger one request at a time.
                    if (binding.progressBar.visibility == View.GONE) {
                        binding.progressBar.visibility = View.VISIBLE
                        getNotification(true)
                    }
                }
            }
        })

        // The empty image is decided only when the adapter is built. Load-more responses never
        // change it.
        if(modelNotificationList.size == 0){
            binding.noFindImageLL.visibility = View.VISIBLE
        }else{
            binding.noFindImageLL.visibility = View.GONE
        }
    }
}

package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainMenuProjectBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.adap.ProjectAdapter
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.messaging.FirebaseMessaging

class MenuProject : BaseActivity() {
    var listenerRegistration: ListenerRegistration? = null

    private lateinit var binding: ActivityMainMenuProjectBinding
    var modelProjectList = arrayListOf<InputProject.Project>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainMenuProjectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        database()
        setWidget()
        setEvent()
        setProfile()

    }

    private fun database(){

    }

    private fun setWidget(){
        // Hidden until the notification listener reports a count above zero.
        binding.layoutNotificationCountRL.setVisibility(View.GONE)
    }

    private fun setEvent(){
        binding.backRL.setOnClickListener {
            finish()
        }

        binding.menuNotifyRL.setOnClickListener {
        }

        binding.menuProfileRL.setOnClickListener {
        }

        binding.addProjectCV.setOnClickListener{
            var i = Intent(application, InputProject::class.java)
            i.putExtra("status","new")
            startActivity(i)
        }
    }

    private fun setProjectAdap(){
        var myAdapter = ProjectAdapter(this
            , this
            , modelProjectList
            ,object :ProjectAdapter.SelectListener
            {
                override fun onMyClick(m: InputProject.Project, position: Int) {
                    var i = Intent(application, MainProject::class.java)
                    // The selected project's keyRef is passed as projectId.
                    i.putExtra("projectId",m.keyRef)
                    startActivity(i)

                }

                override fun onMyClickRemove(m: InputProject.Project, position: Int) {
                    TODO("Not yet implemented")
                }

                override fun onMyClickEdit(m: InputProject.Project, position: Int) {
                    TODO("Not yet implemented")
                }

            })

        binding.projectRCV.setAdapter(myAdapter)

        var mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.projectRCV.setLayoutManager(mLayoutManager)

        if(modelProjectList.size == 0){
            binding.noFindImageLL.setVisibility(View.VISIBLE)
        }else{
            binding.noFindImageLL.setVisibility(View.GONE)
        }

    }

    private fun setProfile() {
        UserProfile(this,object :UserProfile.Listener{
            override fun loadSuccess(mUserProfile: ProfileEdit.User?,userFirebase: FirebaseUser?) {
                // setUser runs first because getProject and getNotificationCount both read
                // user!!.uid.
                user = userFirebase

                if(user != null) {
                    Glide.with(this@MenuProject)
                        .asBitmap()
                        .circleCrop()
                        .load(mUserProfile!!.imageUrl)
                        .into(binding.userIV)

                    // Posting defers the spinner and the first load until the layout is attached,
                    // so SwipeRefreshLayout actually draws the indicator; the pull gesture below
                    // reuses the same load.
                    binding.swipeContainer.post {
                        binding.swipeContainer.setRefreshing(true)
                        getProject()
                    }
                    binding.swipeContainer.setOnRefreshListener {
                        getProject()
                    }

                    initSubFCM(mUserProfile)
                    getNotificationCount()
                }
            }
        })

    }

    private fun getProject(){
        var db = FirebaseFirestore.getInstance()

        // Loads only projects created by the current user, newest first, at most five. Filtering
        // on one field while ordering by another needs a composite index in Firestore.
        db.collection("project").document("version200").collection("project")
            .whereEqualTo("createBy", user!!.uid)
            .orderBy("createDate", Query.Direction.DESCENDING)
            .limit(5)
            .get()
            .addOnSuccessListener { querySnapshot ->
                modelProjectList.clear()
                if(querySnapshot.size() > 0){
                    for(c in querySnapshot){
                        var m = c.toObject(InputProject.Project::class.java)
                        modelProjectList.add(m)
                    }
                    // The adapter is rebuilt on every successful load, which also updates the
                    // placeholder.
                    setProjectAdap()
                }else{
                    setProjectAdap()
                }
                binding.swipeContainer.setRefreshing(false)
            }
            .addOnFailureListener(){ e ->
                Log.i("error",e.message.toString())
                binding.swipeContainer.setRefreshing(false)
                Toast.makeText(this@MenuProject, e.localizedMessage, Toast.LENGTH_SHORT).show()
            }
    }

    private fun getNotificationCount(){
        var userCollectionRef = FirebaseFirestore.getInstance().collection("project")
            .document("version200")
            .collection("user")

        // Unlike the one-shot project query, this listener fires again whenever an unvisited
        // notification is added or marked visited. The registration is kept so onDestroy can
        // detach it.
        listenerRegistration = userCollectionRef
            .document(user!!.uid)
            .collection("notification")
            .whereEqualTo("visit",false)
            .addSnapshotListener { documentSnapshots, e ->
                // A failed listen delivers no snapshot
                if (documentSnapshots == null) return@addSnapshotListener
                // Counts notifications still marked visit == false. The badge is shown only when
                // the count is above zero.
                var count = documentSnapshots.documents.size
                if(count > 0) binding.layoutNotificationCountRL.setVisibility(View.VISIBLE)
                else binding.layoutNotificationCountRL.setVisibility(View.GONE)

                binding.notificationCountTV.setText(count.toString())
            }
    }

    private fun initSubFCM(mUser: ProfileEdit.User?){
        // A topic named by the user's uid carries messages for this user, and the shared topic
        // below carries messages for everyone.
        FirebaseMessaging.getInstance().subscribeToTopic(mUser!!.uid!!).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.i("initFCM","isSuccessful "+mUser?.uid)
            }else{
                Log.i("initFCM","unSuccessful "+task.exception)
            }
        }
        FirebaseMessaging.getInstance().subscribeToTopic("glandmeasure_social").addOnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.i("initFCM","isSuccessful glandmeasure_social")
            }else{
                Log.i("initFCM","unSuccessful "+task.exception)
            }
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops snapshots from reaching the views of a destroyed activity.
        if(listenerRegistration != null) listenerRegistration!!.remove()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId

        return super.onOptionsItemSelected(item)
    }
}

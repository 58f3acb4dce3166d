package com.selnevio.ixvovo.landmeasure.Glandmeasure.community

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.ViewAuthen
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment.Feed
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment.Jobs
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment.Marketing
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment.News
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment.Notification
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.fragment.Profile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.EventViewModelFeed
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.EventViewModelMarketing
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.EventViewModelNotification
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.EventViewModelProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainCommunityBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.fcm.Subscription
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.MyDialogImageAnim
import com.selnevio.ixvovo.landmeasure.Glandmeasure.utils.BottomSheetMenu
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration

class MainCommunity : BaseActivity() {

    lateinit var binding: ActivityMainCommunityBinding
    var fragmentCurrent: Fragment? = null
    var listenerRegistration: ListenerRegistration? = null

    //events
    private lateinit var eventViewModelFeed: EventViewModelFeed
    private lateinit var eventViewModelMarketing: EventViewModelMarketing
    private lateinit var eventViewModelNotification: EventViewModelNotification
    private lateinit var eventViewModelProfile: EventViewModelProfile

    var feed: Feed = Feed()
    var jobs: Jobs = Jobs()
    var news: News = News()
    var marketing: Marketing = Marketing()
    var notification: Notification = Notification()
    var profile: Profile = Profile()

    /**
     * The order matters. The view models are fetched before setProfile, whose success callback
     * calls eventViewModelNotification and eventViewModelProfile. setWidget hides the badge before
     * any count arrives. initPost runs last, so any forwarded post opens on top of this screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainCommunityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initObserve()
        database()
        setWidget()
        setEvent()
        initFragment()
        changeMenu(feed)
        setProfile()
        initPost()
    }

    /**
     * The profile is reloaded only while no signed-in user is known, for example after returning
     * from ViewAuthen. When a user is already set, nothing is reloaded.
     */
    override fun onResume() {
        super.onResume()
        if (user?.uid.isNullOrEmpty())
            setProfile()
    }

    private fun database() {

    }

    /**
     * This reads the launching intent's extras before the local `intent` below shadows it. It
     * opens a new "other" post carrying the same "data" and "markType" values. Nothing happens
     * when "data" is absent.
     */
    private fun initPost() {
        if (intent.getStringExtra("data") != null) {
            val data = intent.getStringExtra("data")
            val markType = intent.getStringExtra("markType")

            val intent = Intent(
                application,
                InputPostCommunity::class.java
            )
            intent.putExtra("status", "new")
            intent.putExtra("data", data)
            intent.putExtra("markType", markType)
            intent.putExtra("postType", "other")
            startActivity(intent)
        }
    }

    /**
     * The view models are scoped to this activity through ViewModelProvider(this), so they outlive
     * configuration changes of the activity.
     */
    private fun initObserve() {
        eventViewModelFeed = ViewModelProvider(this).get(EventViewModelFeed::class.java)
        eventViewModelMarketing = ViewModelProvider(this).get(EventViewModelMarketing::class.java)
        eventViewModelNotification =
            ViewModelProvider(this).get(EventViewModelNotification::class.java)
        eventViewModelProfile = ViewModelProvider(this).get(EventViewModelProfile::class.java)
    }

    /**
     * All six fragments go into the same container once; tabs restored after a recreation are
     * removed first. changeMenu only toggles their visibility, so each tab keeps its state while
     * hidden. This has to run before the first changeMenu, which hides and shows these instances.
     */
    private fun initFragment() {
        val mm = supportFragmentManager
        mm.fragments.filter { it.id == R.id.Content_frame }.forEach { mm.beginTransaction().remove(it).commit() }
        mm.beginTransaction().add(R.id.Content_frame, feed).commit()
        mm.beginTransaction().add(R.id.Content_frame, jobs).commit()
        mm.beginTransaction().add(R.id.Content_frame, news).commit()
        mm.beginTransaction().add(R.id.Content_frame, marketing).commit()
        mm.beginTransaction().add(R.id.Content_frame, notification).commit()
        mm.beginTransaction().add(R.id.Content_frame, profile).commit()
    }

    /**
     * The badge starts hidden and becomes visible only after the notification listener reports
     * unread items.
     */
    private fun setWidget() {
        binding.layoutNotificationCountRL.visibility = View.GONE
    }

    private fun setEvent() {
        binding.menuHomeRL.setOnClickListener {
            changeMenu(feed)
        }

        binding.menuJobsRL.setOnClickListener {
            changeMenu(jobs)
        }

        binding.menuNewsRL.setOnClickListener {
            changeMenu(news)
        }

        binding.menuMarketRL.setOnClickListener {
            changeMenu(marketing)
        }

        binding.menuAddRL.setOnClickListener {
            val arrItem = ArrayList<BottomSheetMenu.ModelMenuBottomSheet>()
            arrItem.add(BottomSheetMenu.ModelMenuBottomSheet("\u0e04\u0e33\u0e16\u0e32\u0e21", "", R.drawable.ic_question))
            arrItem.add(BottomSheetMenu.ModelMenuBottomSheet("\u0e02\u0e48\u0e32\u0e27\u0e2a\u0e32\u0e23", "", R.drawable.ic_news))
            arrItem.add(BottomSheetMenu.ModelMenuBottomSheet("\u0e41\u0e1a\u0e48\u0e07\u0e1b\u0e31\u0e19", "", R.drawable.ic_share))
            arrItem.add(BottomSheetMenu.ModelMenuBottomSheet("\u0e17\u0e31\u0e48\u0e27\u0e44\u0e1b", "" , R.drawable.ic_more))
            arrItem.add(BottomSheetMenu.ModelMenuBottomSheet("\u0e02\u0e32\u0e22\u0e2a\u0e34\u0e19\u0e04\u0e49\u0e32\u0e43\u0e19 GL Market", "\u0e02\u0e32\u0e22\u0e1a\u0e49\u0e32\u0e19-\u0e17\u0e35\u0e48\u0e14\u0e34\u0e19-\u0e2d\u0e2a\u0e31\u0e07\u0e2b\u0e32\u0e23\u0e34\u0e21\u0e17\u0e23\u0e31\u0e1e\u0e22\u0e4c\u0e41\u0e25\u0e30\u0e2d\u0e37\u0e48\u0e19\u0e46",
                R.drawable.ic_small_business))
            arrItem.add(BottomSheetMenu.ModelMenuBottomSheet("\u0e2a\u0e21\u0e31\u0e04\u0e23\u0e07\u0e32\u0e19 GL Jobs", "\u0e1a\u0e2d\u0e01\u0e27\u0e48\u0e32\u0e04\u0e38\u0e13\u0e23\u0e31\u0e1a\u0e08\u0e49\u0e32\u0e07\u0e07\u0e32\u0e19\u0e41\u0e1a\u0e1a\u0e44\u0e2b\u0e19 \u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e07\u0e32\u0e19\u0e17\u0e35\u0e48\u0e15\u0e23\u0e07\u0e43\u0e08",
                R.drawable.ic_business))
            BottomSheetMenu(this, arrItem, "+ \u0e2a\u0e23\u0e49\u0e32\u0e07\u0e42\u0e1e\u0e2a\u0e15\u0e4c\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13", object : BottomSheetMenu.SelectListener {
                // Positions follow the order items were added to arrItem, so reordering that list
                // changes which action each entry runs. Without a signed-in user every entry opens
                // ViewAuthen instead.
                override fun onMyClick(m: BottomSheetMenu.ModelMenuBottomSheet, position: Int) {
                    if (user != null) {
                        when (position) {
                            0 -> {
                                //question
                                val intent = Intent(
                                    this@MainCommunity,
                                    InputPostCommunity::class.java
                                )
                                intent.putExtra("status", "new")
                                intent.putExtra("postType", "question")
                                startActivity(intent)
                            }
                            1 -> {
                                //news
                                val intent = Intent(
                                    this@MainCommunity,
                                    InputPostCommunity::class.java
                                )
                                intent.putExtra("status", "new")
                                intent.putExtra("postType", "news")
                                startActivity(intent)
                            }
                            2 -> {
                                //share
                                val intent = Intent(
                                    this@MainCommunity,
                                    InputPostCommunity::class.java
                                )
                                intent.putExtra("status", "new")
                                intent.putExtra("postType", "share")
                                startActivity(intent)
                            }
                            3 -> {
                                //other
                                val intent = Intent(
                                    this@MainCommunity,
                                    InputPostCommunity::class.java
                                )
                                intent.putExtra("status", "new")
                                intent.putExtra("postType", "other")
                                startActivity(intent)
                            }
                            4 -> {
                                //add product in gl market
                                Intent(this@MainCommunity,
                                    InputPostCommunityMarket::class.java)

                                // This entry only shows an informational dialog, and both of its
                                // buttons do nothing.
                                MyDialogImageAnim(
                                    this@MainCommunity,
                                    "social_media.json",
                                    resources.getString(R.string.developing_community),
                                    resources.getString(R.string.to_connect_passing_data_more_easily),
                                    null,
                                    resources.getString(R.string.ok),
                                    object : MyDialogImageAnim.ButtonClickListener {
                                        override fun onPButtonClick() {
                                        }

                                        override fun onNButtonClick() {
                                        }

                                    })
                            }
                            // This opens the jobs form in whatever app handles ACTION_VIEW for the
                            // URL rather than inside this app.
                            5 -> {
                                //gl jobs
                                (Intent(Intent.ACTION_VIEW))
                                    .apply {
                                        data =
                                            Uri.parse("https://surveyapp.example/community/jobs/inputFormJob")
                                        startActivity(this)
                                    }
                            }
                        }
                    } else {
                        val intent = Intent(
                            application,
                            ViewAuthen::class.java
                        )
                        startActivity(intent)
                    }
                }

            })
        }

        binding.menuNotifyRL.setOnClickListener {
            changeMenu(notification)
        }

        binding.menuProfileRL.setOnClickListener {
            changeMenu(profile)
        }
    }

    /**
     * Every tab is hidden before the chosen one is shown, so exactly one of the six tabs is visible
     * afterwards. Tapping the tab that is already current fires the changeFragment() event its
     * fragment observes. On the very first call fragmentCurrent is null, so no event is fired.
     * News observes none.
     */
    private fun changeMenu(fragment: Fragment) {
        val m = supportFragmentManager
        m.beginTransaction().hide(feed).commit()
        m.beginTransaction().hide(jobs).commit()
        m.beginTransaction().hide(news).commit()
        m.beginTransaction().hide(marketing).commit()
        m.beginTransaction().hide(notification).commit()
        m.beginTransaction().hide(profile).commit()


        if (fragment == feed) {
            binding.menuHomeIV.setBackgroundResource(R.drawable.ic_home_fill_black)
            binding.menuJobsIV.setBackgroundResource(R.drawable.ic_business_black)
            binding.menuNewsIV.setBackgroundResource(R.drawable.ic_news_black)
            binding.menuMarketIV.setBackgroundResource(R.drawable.ic_small_business_black)
            binding.menuNotifyIV.setBackgroundResource(R.drawable.ic_notification_black)
            binding.bgProfile.visibility = View.GONE

            m.beginTransaction().show(feed).commit()
            if (fragmentCurrent != null) {
                if (fragment == fragmentCurrent) {
                    eventViewModelFeed.changeFragment()
                }
            }
        } else if (fragment == jobs) {
            binding.menuHomeIV.setBackgroundResource(R.drawable.ic_home_black)
            binding.menuJobsIV.setBackgroundResource(R.drawable.ic_business_fill_black)
            binding.menuNewsIV.setBackgroundResource(R.drawable.ic_news_black)
            binding.menuMarketIV.setBackgroundResource(R.drawable.ic_small_business_black)
            binding.menuNotifyIV.setBackgroundResource(R.drawable.ic_notification_black)
            binding.bgProfile.visibility = View.GONE

            m.beginTransaction().show(jobs).commit()
            if (fragmentCurrent != null) {
                if (fragment == fragmentCurrent) {
                    eventViewModelMarketing.changeFragment()
                }
            }
        } else if (fragment == news) {
            binding.menuHomeIV.setBackgroundResource(R.drawable.ic_home_black)
            binding.menuJobsIV.setBackgroundResource(R.drawable.ic_business_black)
            binding.menuNewsIV.setBackgroundResource(R.drawable.ic_news_fill_black)
            binding.menuMarketIV.setBackgroundResource(R.drawable.ic_small_business_black)
            binding.menuNotifyIV.setBackgroundResource(R.drawable.ic_notification_black)
            binding.bgProfile.visibility = View.GONE

            m.beginTransaction().show(news).commit()
        } else if (fragment == marketing) {
            binding.menuHomeIV.setBackgroundResource(R.drawable.ic_home_black)
            binding.menuJobsIV.setBackgroundResource(R.drawable.ic_business_black)
            binding.menuNewsIV.setBackgroundResource(R.drawable.ic_news_black)
            binding.menuMarketIV.setBackgroundResource(R.drawable.ic_small_business_fill_black)
            binding.menuNotifyIV.setBackgroundResource(R.drawable.ic_notification_black)
            binding.bgProfile.visibility = View.GONE

            m.beginTransaction().show(marketing).commit()
            if (fragmentCurrent != null) {
                if (fragment == fragmentCurrent) {
                    eventViewModelMarketing.changeFragment()
                }
            }
        } else if (fragment == notification) {
            binding.menuHomeIV.setBackgroundResource(R.drawable.ic_home_black)
            binding.menuJobsIV.setBackgroundResource(R.drawable.ic_business_black)
            binding.menuNewsIV.setBackgroundResource(R.drawable.ic_news_black)
            binding.menuMarketIV.setBackgroundResource(R.drawable.ic_small_business_black)
            binding.menuNotifyIV.setBackgroundResource(R.drawable.ic_notification_fill_black)
            binding.bgProfile.visibility = View.GONE

            m.beginTransaction().show(notification).commit()
            if (fragmentCurrent != null) {
                if (fragment == fragmentCurrent) {
                    eventViewModelNotification.changeFragment()
                }
            }
        } else if (fragment == profile) {
            binding.menuHomeIV.setBackgroundResource(R.drawable.ic_home_black)
            binding.menuJobsIV.setBackgroundResource(R.drawable.ic_business_black)
            binding.menuNewsIV.setBackgroundResource(R.drawable.ic_news_black)
            binding.menuMarketIV.setBackgroundResource(R.drawable.ic_small_business_black)
            binding.menuNotifyIV.setBackgroundResource(R.drawable.ic_notification_black)
            binding.bgProfile.visibility = View.VISIBLE

            m.beginTransaction().show(profile).commit()
            if (fragmentCurrent != null) {
                if (fragment == fragmentCurrent) {
                    eventViewModelProfile.changeFragment()
                }
            }
        }
        // This must be set after the branches, because they compare the new fragment against the
        // previous value.
        fragmentCurrent = fragment
    }

    /**
     * The callback fires once the profile load finishes. It records the Firebase user before
     * anything checks getUser(). Per-user work such as the avatar, topic subscriptions, the
     * notification listener and the refresh events (the Jobs tab's among them) run only when a user is present.
     */
    private fun setProfile() {
        UserProfile(
            this,
            object : UserProfile.Listener {
                override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                    user = userFirebase
                    if (user != null) {
                        // Disk and memory caching are both off, so each load fetches the image
                        // again instead of reusing a cached copy. mUserProfile must be non-null
                        // whenever a user is set, or the `!!` throws.
                        Glide
                            .with(this@MainCommunity)
                            .asBitmap()
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .load(mUserProfile!!.imageUrl)
                            .into(binding.profileIV)
                        initSubFCM(mUserProfile)
                        getNotificationCount()
                        eventViewModelNotification.changeFragment()
                        eventViewModelProfile.changeFragment()
                        eventViewModelMarketing.changeFragment()
                    }
                }
            }
        )
    }

    /**
     * Reads at most 11 unread notifications for the signed-in user and keeps listening for
     * changes. Eleven is the smallest limit that still tells "more than 10" apart from exactly 10.
     * For example, 0 hits hide the badge, 3 show "3", and 11 show "10+". The user's uid must be
     * non-null here; the only caller checks getUser() first.
     */
    private fun getNotificationCount() {
        val db = FirebaseFirestore.getInstance()
        listenerRegistration = db.collection("community")
            .document("version200")
            .collection("user")
            .document(user?.uid!!)
            .collection("notification")
            .whereEqualTo("visit", false)
            .limit(11)
            .addSnapshotListener { snapshot, e ->
                if (e != null || snapshot == null) return@addSnapshotListener
                if (snapshot?.documents?.size!! > 0) {
                    binding.layoutNotificationCountRL.visibility = View.VISIBLE
                } else {
                    binding.layoutNotificationCountRL.visibility = View.GONE
                }
                // The text is updated even when the badge is hidden, so a count of 0 writes "0"
                // into the hidden view.
                binding.notificationCountTV.text = if (snapshot?.documents?.size!! > 10) "10+" else snapshot?.documents?.size.toString()
            }
    }

    /**
     * This subscribes to a topic named by the user's uid plus two shared topics. The shared topics
     * are subscribed even when mUser is null. A non-null user with a null uid throws here.
     */
    private fun initSubFCM(mUser: ProfileEdit.User?) {
        if (mUser != null) {
            Subscription(this).subscribeFromTopic(mUser.uid!!)
        }
        Subscription(this).subscribeFromTopic("glandmeasure_social")
        Subscription(this).subscribeFromTopic("glandmeasure_market")
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * This detaches the Firestore snapshot listener so it stops updating this activity's views
     * after destruction. It is skipped when no count was ever requested.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (listenerRegistration != null) {
            listenerRegistration!!.remove()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }
}

/*
 * Runs a project screen whose five tab fragments all sit in one container, with one shown at a
 * time, and loads the chosen project, its measurements and its groups from Firestore. Each loaded
 * value is cached in the activity's fields and pushed into six view models. Whenever a view model
 * reports a changeFragmentEvent, the cached profile, project and both lists are pushed into it
 * again. onCreate needs a fixed order: view models first, then the fragments, then the first tab,
 * then the loads, since changeMenu and every load callback use the view models.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.project

import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.selnevio.ixvovo.landmeasure.Glandmeasure.BaseActivity
import com.selnevio.ixvovo.landmeasure.Glandmeasure.R
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.ProfileEdit
import com.selnevio.ixvovo.landmeasure.Glandmeasure.community.utils.UserProfile
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityMainProjectBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment.Menu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment.MenuCalendar
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment.MenuDataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment.MenuDataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.fragment.MenuMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.model.DataMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelCalendar
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelGroup
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelMap
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelMeasure
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.EventViewModelMenu
import com.selnevio.ixvovo.landmeasure.Glandmeasure.project.utils.MainProjectEventViewModel
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

/**
 * Needs a projectId string extra in its launching intent; without it onCreate throws on the
 * non-null assertion.
 */
class MainProject : BaseActivity(){

    private lateinit var binding: ActivityMainProjectBinding
    /**
     * Carries the view and edit measurement events that switch to the map tab, and receives back
     * presses made while the map tab is showing.
     */
    private lateinit var eventViewModel: MainProjectEventViewModel
    private lateinit var eventViewModelMap: EventViewModelMap
    private lateinit var eventViewModelMeasure: EventViewModelMeasure
    private lateinit var eventViewModelGroup: EventViewModelGroup
    private lateinit var eventViewModelCalendar: EventViewModelCalendar
    private lateinit var eventViewModelMenu: EventViewModelMenu

    /**
     * The tab last passed to changeMenu; onCreate sets it to menuMap, so it is set before any back
     * press reaches onBackPressed.
     */
    lateinit var fragmentCurrent: Fragment

    /**
     * Null until getProject's success callback runs, and still null if the document is missing or
     * the read fails.
     */
    var mProject: InputProject.Project? = null
    /**
     * Null until the UserProfile listener reports; it is stored whether or not a Firebase user
     * came with it.
     */
    var mUser: ProfileEdit.User? = null

    lateinit var menuMap: MenuMap
    lateinit var menuDataMeasure: MenuDataMeasure
    lateinit var menuDataGroup: MenuDataGroup
    lateinit var menuCalendar: MenuCalendar
    lateinit var menu: Menu

    /**
     * Document id under project/version200/project, read from the intent in onCreate and used by
     * all three loads.
     */
    var projectId: String = ""

    /**
     * Measurements, newest first by createDate; the same list object is handed to each view model
     * on every push.
     */
    var modelDataMeasureList: ArrayList<DataMeasure> = ArrayList()
    var modelDataGroupList: ArrayList<DataGroup> = ArrayList()

    /**
     * Fresh fragment instances are built with the activity; after a recreation restoreFragments
     * swaps them for the ones the fragment manager brought back, so the fields point at the
     * attached fragments.
     */
    init {
        menuMap = MenuMap()
        menuDataMeasure = MenuDataMeasure()
        menuDataGroup = MenuDataGroup()
        menuCalendar = MenuCalendar()
        menu = Menu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainProjectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must be set before the loads below build their Firestore paths from it.
        projectId = intent.getStringExtra("projectId")!!

        // All six view models must exist before changeMenu, which calls
        // eventViewModel.changeFragment(), and before the async loads whose callbacks update them.
        initObserve()
        initObserveMap()
        initObserveMeasure()
        initObserveGroup()
        initObserveCalendar()
        initObserveMenu()
        database()
        setWidget()
        setEvent()
        // A fresh start adds the five fragments; a recreation reuses the ones restored from saved
        // state instead of adding them again.
        if (savedInstanceState == null) {
            initFragment()
        } else {
            restoreFragments()
        }
        // Always opens on the map tab, including after a recreation.
        changeMenu(menuMap)
        setProfile()
        // The three reads run in parallel and may finish in any order; each pushes its own result
        // when it lands.
        getProject()
        getDataMeasure()
        getDataGroup()


    }



    /**
     * Adds all five fragments to Content_frame, each in its own transaction, under the tags f1 to
     * f5 that restoreFragments looks up; which one is visible is left to changeMenu.
     */
    private fun initFragment() {

        supportFragmentManager.beginTransaction()
            .add(
                R.id.Content_frame,
                menuMap,
                "f1"
            )
            .commit()

        supportFragmentManager.beginTransaction()
            .add(
                R.id.Content_frame,
                menuDataMeasure,
                "f2"
            )
            .commit()

        supportFragmentManager.beginTransaction()
            .add(
                R.id.Content_frame,
                menuDataGroup,
                "f3"
            )
            .commit()

        supportFragmentManager.beginTransaction()
            .add(
                R.id.Content_frame,
                menuCalendar,
                "f4"
            )
            .commit()

        supportFragmentManager.beginTransaction()
            .add(
                R.id.Content_frame,
                menu,
                "f5"
            )
            .commit()

        }

    /**
     * After a recreation the saved state has already re-added the five fragments, so the fields
     * take those by their tags.
     */
    private fun restoreFragments() {
        (supportFragmentManager.findFragmentByTag("f1") as? MenuMap)?.let { menuMap = it }
        (supportFragmentManager.findFragmentByTag("f2") as? MenuDataMeasure)?.let { menuDataMeasure = it }
        (supportFragmentManager.findFragmentByTag("f3") as? MenuDataGroup)?.let { menuDataGroup = it }
        (supportFragmentManager.findFragmentByTag("f4") as? MenuCalendar)?.let { menuCalendar = it }
        (supportFragmentManager.findFragmentByTag("f5") as? Menu)?.let { menu = it }
    }

    /**
     * Each of the five tab buttons switches to its fragment through changeMenu.
     */
    private fun setEvent() {
        binding.menuMapRL.setOnClickListener {
            changeMenu(menuMap)
        }

        binding.menuMeasureListRL.setOnClickListener {
            changeMenu(menuDataMeasure)
        }

        binding.menuGroupRL.setOnClickListener {
            changeMenu(menuDataGroup)
        }

        binding.menuCalendarRL.setOnClickListener {
            changeMenu(menuCalendar)
        }

        binding.menuRL.setOnClickListener {
            changeMenu(menu)
        }

    }

    /**
     * Hides all five fragments, nav included, then shows only nav and colours only its icon green.
     * Each hide and show is a separate transaction. Commits run later on the main thread in the
     * order they were made, so the show for nav lands after its hide. Example: tapping the group
     * tab hides f1 to f5, shows f3 and turns only menuGroupIV green.
     */
    private fun changeMenu(nav: Fragment) {

        // Set before the transactions, so onBackPressed sees the new tab at once.
        fragmentCurrent = nav

        supportFragmentManager.beginTransaction().hide(menuMap).commit()
        supportFragmentManager.beginTransaction().hide(menuDataMeasure).commit()
        supportFragmentManager.beginTransaction().hide(menuDataGroup).commit()
        supportFragmentManager.beginTransaction().hide(menuCalendar).commit()
        supportFragmentManager.beginTransaction().hide(menu).commit()

        // For each tab, its icon turns green and the other four turn black. Only the five
        // tab fragments match a branch.
        if(nav == menuMap){
            binding.menuMapIV.setBackgroundResource(R.drawable.ic_baseline_home_green)
            binding.menuMeasureListIV.setBackgroundResource(R.drawable.ic_view_list_black)
            binding.menuGroupIV.setBackgroundResource(R.drawable.ic_group_black)
            binding.menuCalendarIV.setBackgroundResource(R.drawable.ic_baseline_calendar_today_black)
            binding.menuIV.setBackgroundResource(R.drawable.ic_menu_black)

            supportFragmentManager.beginTransaction().show(menuMap).commit()
        }else if(nav == menuDataMeasure){
            binding.menuMapIV.setBackgroundResource(R.drawable.ic_baseline_home_black)
            binding.menuMeasureListIV.setBackgroundResource(R.drawable.ic_view_list_green)
            binding.menuGroupIV.setBackgroundResource(R.drawable.ic_group_black)
            binding.menuCalendarIV.setBackgroundResource(R.drawable.ic_baseline_calendar_today_black)
            binding.menuIV.setBackgroundResource(R.drawable.ic_menu_black)

            supportFragmentManager.beginTransaction().show(menuDataMeasure).commit()
        }else if(nav == menuDataGroup){
            binding.menuMapIV.setBackgroundResource(R.drawable.ic_baseline_home_black)
            binding.menuMeasureListIV.setBackgroundResource(R.drawable.ic_view_list_black)
            binding.menuGroupIV.setBackgroundResource(R.drawable.ic_group_green)
            binding.menuCalendarIV.setBackgroundResource(R.drawable.ic_baseline_calendar_today_black)
            binding.menuIV.setBackgroundResource(R.drawable.ic_menu_black)

            supportFragmentManager.beginTransaction().show(menuDataGroup).commit()
        }else if(nav == menuCalendar){
            binding.menuMapIV.setBackgroundResource(R.drawable.ic_baseline_home_black)
            binding.menuMeasureListIV.setBackgroundResource(R.drawable.ic_view_list_black)
            binding.menuGroupIV.setBackgroundResource(R.drawable.ic_group_black)
            binding.menuCalendarIV.setBackgroundResource(R.drawable.ic_baseline_calendar_today_green)
            binding.menuIV.setBackgroundResource(R.drawable.ic_menu_black)

            supportFragmentManager.beginTransaction().show(menuCalendar).commit()
        }else if(nav == menu){
            binding.menuMapIV.setBackgroundResource(R.drawable.ic_baseline_home_black)
            binding.menuMeasureListIV.setBackgroundResource(R.drawable.ic_view_list_black)
            binding.menuGroupIV.setBackgroundResource(R.drawable.ic_group_black)
            binding.menuCalendarIV.setBackgroundResource(R.drawable.ic_baseline_calendar_today_black)
            binding.menuIV.setBackgroundResource(R.drawable.ic_baseline_menu_green)

            supportFragmentManager.beginTransaction().show(menu).commit()
        }

        // Tells the shared view model that a tab switch happened; this runs on every call, even
        // when nav matches none of the branches.
        eventViewModel.changeFragment()

    }

    /**
     * The activity is the ViewModelProvider owner, so the view model outlives a recreation, and
     * any fragment that asks the activity's provider gets this same instance. Observers are tied
     * to this activity's lifecycle.
     */
    private fun initObserve(){
        eventViewModel = ViewModelProvider(this).get(MainProjectEventViewModel::class.java)
        // Answers a changeFragmentEvent by pushing the current cached profile, project and lists,
        // which may still be null or empty if the loads have not finished.
        eventViewModel.changeFragmentEvent.observe(this){
            eventViewModel.updateUserProfile(mUser)
            eventViewModel.updateProject(mProject)
            eventViewModel.updateDataMeasure(modelDataMeasureList)
            eventViewModel.updateDataGroup(modelDataGroupList)
        }

        // View and edit requests both switch to the map tab first and then pass the measurement
        // on, so the map fragment is already shown when it receives it.
        eventViewModel.viewDataMeasureEvent.observe(this){ measure ->
            changeMenu(menuMap)
            eventViewModel.viewMeasureOnMapToFrag(measure)
        }

        eventViewModel.editDataMeasureEvent.observe(this){ measure ->
            changeMenu(menuMap)
            eventViewModel.editMeasureOnMapToFrag(measure)
        }

    }

    /**
     * The same pattern repeats for each of the five tab view models: get it from the activity's
     * provider, then re-push the four cached values on its changeFragmentEvent.
     */
    private fun initObserveMap(){
        eventViewModelMap = ViewModelProvider(this).get(EventViewModelMap::class.java)
        eventViewModelMap.changeFragmentEvent.observe(this){
            eventViewModelMap.updateUserProfile(mUser)
            eventViewModelMap.updateProject(mProject)
            eventViewModelMap.updateDataMeasure(modelDataMeasureList)
            eventViewModelMap.updateDataGroup(modelDataGroupList)
        }


    }
    private fun initObserveMeasure(){
        eventViewModelMeasure = ViewModelProvider(this).get(EventViewModelMeasure::class.java)
        eventViewModelMeasure.changeFragmentEvent.observe(this){
            eventViewModelMeasure.updateUserProfile(mUser)
            eventViewModelMeasure.updateProject(mProject)
            eventViewModelMeasure.updateDataMeasure(modelDataMeasureList)
            eventViewModelMeasure.updateDataGroup(modelDataGroupList)
        }
    }
    private fun initObserveGroup(){
        eventViewModelGroup = ViewModelProvider(this).get(EventViewModelGroup::class.java)
        eventViewModelGroup.changeFragmentEvent.observe(this){
            eventViewModelGroup.updateUserProfile(mUser)
            eventViewModelGroup.updateProject(mProject)
            eventViewModelGroup.updateDataMeasure(modelDataMeasureList)
            eventViewModelGroup.updateDataGroup(modelDataGroupList)
        }
    }
    private fun initObserveCalendar(){
        eventViewModelCalendar = ViewModelProvider(this).get(EventViewModelCalendar::class.java)
        eventViewModelCalendar.changeFragmentEvent.observe(this){
            eventViewModelCalendar.updateUserProfile(mUser)
            eventViewModelCalendar.updateProject(mProject)
            eventViewModelCalendar.updateDataMeasure(modelDataMeasureList)
            eventViewModelCalendar.updateDataGroup(modelDataGroupList)
        }
    }
    private fun initObserveMenu(){
        eventViewModelMenu = ViewModelProvider(this).get(EventViewModelMenu::class.java)
        eventViewModelMenu.changeFragmentEvent.observe(this){
            eventViewModelMenu.updateUserProfile(mUser)
            eventViewModelMenu.updateProject(mProject)
            eventViewModelMenu.updateDataMeasure(modelDataMeasureList)
            eventViewModelMenu.updateDataGroup(modelDataGroupList)
        }
    }

    /**
     * mUser is stored on every report, but the six view models get the profile only when the
     * Firebase user is not null.
     */
    private fun setProfile(){
        UserProfile(this, object : UserProfile.Listener{
            override fun loadSuccess(mUserProfile: ProfileEdit.User?, userFirebase: FirebaseUser?) {
                mUser = mUserProfile
                user = userFirebase
                user?.let{
                    eventViewModel.updateUserProfile(mUser)
                    eventViewModelMap.updateUserProfile(mUser)
                    eventViewModelMeasure.updateUserProfile(mUser)
                    eventViewModelGroup.updateUserProfile(mUser)
                    eventViewModelCalendar.updateUserProfile(mUser)
                    eventViewModelMenu.updateUserProfile(mUser)
                }
            }
        })
    }

    /**
     * Reads project/version200/project/{projectId} once. On failure only the message is logged, so
     * mProject stays null and the view models keep whatever they had.
     */
    private fun getProject(){
        FirebaseFirestore.getInstance()
            .collection("project").document("version200")
            .collection("project").document(projectId)
            .get()
            .addOnSuccessListener {
                // toObject gives null for a document that does not exist, and that null is pushed
                // to all six view models.
                mProject = it.toObject(InputProject.Project::class.java)
                eventViewModel.updateProject(mProject)
                eventViewModelMap.updateProject(mProject)
                eventViewModelMeasure.updateProject(mProject)
                eventViewModelGroup.updateProject(mProject)
                eventViewModelCalendar.updateProject(mProject)
                eventViewModelMenu.updateProject(mProject)
            }.addOnFailureListener{
                Log.i("error", it.message.toString())
            }
    }

    /**
     * Public, so other code can reload the list. Results come newest first by createDate. An empty
     * result changes nothing: the old rows stay in the list and no view model is updated. A
     * failure is only logged.
     */
    fun getDataMeasure(){

        FirebaseFirestore.getInstance()
            .collection("project").document("version200")
            .collection("project").document(projectId)
            .collection("dataMeasure")
            .orderBy("createDate", Query.Direction.DESCENDING)
            .get()
            .addOnSuccessListener {
                // Example: with 2 rows already cached and a result of 3 documents, the list ends
                // with exactly those 3, newest first.
                if(it.size() > 0){
                    // The list is refilled in place, so a reload after a save replaces the old rows.
                    modelDataMeasureList.clear()
                    // Each document becomes a DataMeasure through Firestore's field mapping and is
                    // added in query order.
                    for(document in it){
                        var model = document.toObject(DataMeasure::class.java)
                        modelDataMeasureList.add(model)
                    }

                    eventViewModel.updateDataMeasure(modelDataMeasureList)
                    eventViewModelMap.updateDataMeasure(modelDataMeasureList)
                    eventViewModelMeasure.updateDataMeasure(modelDataMeasureList)
                    eventViewModelGroup.updateDataMeasure(modelDataMeasureList)
                    eventViewModelCalendar.updateDataMeasure(modelDataMeasureList)
                    eventViewModelMenu.updateDataMeasure(modelDataMeasureList)
                }
            }.addOnFailureListener{
                Log.i("error", it.message.toString())
            }
    }

    /**
     * Loads the project's groups newest first by createDate and adds them to modelDataGroupList.
     * An empty result or a failure leaves the list and the view models as they were. Only onCreate
     * calls it.
     */
    private fun getDataGroup(){

        FirebaseFirestore.getInstance()
            .collection("project").document("version200")
            .collection("project").document(projectId)
            .collection("dataGroup")
            .orderBy("createDate", Query.Direction.DESCENDING)
            .get()
            .addOnSuccessListener {
                if(it.size() > 0){
                    for(document in it){
                        var model = document.toObject(DataGroup::class.java)
                        modelDataGroupList.add(model)
                    }
                    Log.i("Jfkjdkjfdf", ""+modelDataGroupList.size)
                    eventViewModel.updateDataGroup(modelDataGroupList)
                    eventViewModelMap.updateDataGroup(modelDataGroupList)
                    eventViewModelMeasure.updateDataGroup(modelDataGroupList)
                    eventViewModelGroup.updateDataGroup(modelDataGroupList)
                    eventViewModelCalendar.updateDataGroup(modelDataGroupList)
                    eventViewModelMenu.updateDataGroup(modelDataGroupList)

                }
            }.addOnFailureListener{
                Log.i("error", it.message.toString())
            }
    }
    private fun database(){

    }

    private fun setWidget(){

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        item.itemId
        return super.onOptionsItemSelected(item)
    }

    /**
     * On the map tab, back goes to the shared view model instead of closing the activity. On any
     * other tab the default back handling runs, with no switch to the map first.
     */
    override fun onBackPressed() {

        if(fragmentCurrent == menuMap){
            eventViewModel.onBack()
        }else{
            super.onBackPressed()
        }

    }
}

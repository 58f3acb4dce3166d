/*
 * Signs the user in with Google, trades the account's ID token for a Firebase credential, and
 * saves the signed-in user's profile to the Firestore users collection. onCreate builds the
 * sign-in client and an auth state listener, which onStart attaches and onStop detaches. Tapping
 * the Google button first asks for policy consent if none is recorded, then launches the sign-in
 * intent, whose result returns to onActivityResult under RC_SIGN_IN. The auth state listener
 * reacts to the Firebase sign-in by calling updateUI, and its Firestore write closes the activity
 * on success.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import com.selnevio.ixvovo.landmeasure.Glandmeasure.databinding.ActivityViewAuthenBinding
import com.selnevio.ixvovo.landmeasure.Glandmeasure.myLib.dialog.DialogAskConsentPolicy
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuth.AuthStateListener
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore

class ViewAuthen : BaseActivity(), GoogleApiClient.OnConnectionFailedListener {

    companion object{
        private const val TAG = "UploadActivity"
    }
    /**
     * Assigned in onCreate before setEvent attaches click handlers to its views.
     */
    lateinit var binding:ActivityViewAuthenBinding

    /**
     * Built in configGoogle, registered with mAuth in onStart and removed in onStop.
     */
    private var mAuthListener: AuthStateListener? = null

    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Passed to startActivityForResult in intentUser and matched in onActivityResult to pick out
     * the sign-in result.
     */
    val RC_SIGN_IN=9001
    /**
     * configGoogle must run here, because onStart dereferences mAuth and mAuthListener with !!
     * right after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so the layout is shown without the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)

        binding = ActivityViewAuthenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //region setup for google signin with firebase signin
        // Configure Google Sign In
        configGoogle()
        //endregion  setup for google signin with firebase signin

        setWidget()

        setEvent()

        database()
    }

    private fun configGoogle() {
        // Requesting an ID token for the web client ID is what lets firebaseAuthWithGoogle build a
        // Firebase credential; requestEmail supplies the address that update stores.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)

        // [START initialize_auth]
        mAuth = FirebaseAuth.getInstance()
        // [END initialize_auth]

        // [START auth_state_listener]
        mAuthListener = with(this){
            // Each sign-in state change lands here once the listener is registered; a non-null
            // user leads through updateUI to the Firestore profile write.
            AuthStateListener { firebaseAuth ->
                val user = firebaseAuth.currentUser
                if (user != null) {
                    // User is signed in
                    Log.d(ViewAuthen.TAG, "onAuthStateChanged:signed_in:${user.uid}")
                } else {
                    // User is signed out
                    Log.d(ViewAuthen.TAG, "onAuthStateChanged:signed_out")
                }

                // [START_EXCLUDE]
                updateUI(user)
                // [END_EXCLUDE]
            }
        }
    }

    private fun setEvent() {
        // back
        binding.backRL.setOnClickListener {
            finish()
        }

        // google
        binding.signInGoogleEFAB.setOnClickListener{
            // Sign-in starts at once only if consent is recorded; otherwise it starts from the
            // dialog's accept, which records consent first so later taps skip the dialog.
            if (isAcceptPolicy()){
                intentUser()
            }else{
                DialogAskConsentPolicy.dialogShow(this,currentLanguage.language,object: DialogAskConsentPolicy.SelectListener{
                    override fun onAccept() {
                        setAcceptPolicy()
                        intentUser()
                    }

                    // Declining leaves the screen as it is and starts no sign-in.
                    override fun onnoAccept() {

                    }

                })
            }

        }
    }

    /**
     * Opens the Google account picker; its result comes back to onActivityResult tagged with
     * RC_SIGN_IN.
     */
    fun intentUser(){
        val signInIntent = mGoogleSignInClient.signInIntent
        startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    private fun setWidget() {

    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:$connectionResult")
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // A successful result carries the chosen account; a cancel or error takes the else
            // branch, where updateUI(null) writes nothing and the progress dialog is hidden.
            val result: GoogleSignInResult? = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result!!.isSuccess) {
                // Google Sign In was successful, authenticate with Firebase
                val account: GoogleSignInAccount? = result.signInAccount
                firebaseAuthWithGoogle(account)
            } else {
                // Google Sign In failed, update UI appropriately
                updateUI(null)
                hideProgressDialog()
            }
        }
    }

    /**
     * A null user skips the Firestore write; the progress dialog is hidden in both cases.
     */
    private fun updateUI(user: FirebaseUser?){
        if (user != null) {
            update(user)
        }
        hideProgressDialog()
    }

    private fun update(user: FirebaseUser) {
        val db = FirebaseFirestore.getInstance()
        // set replaces the whole document keyed by uid, so each sign-in overwrites the stored
        // profile with the account's current values, and a missing name, phone or email is stored
        // as null.
        val dataTask:Task<Void> = db.collection("users").document(user.uid).set(hashMapOf<String,Any?>().also { it ->
            it["uid"]= user.uid
            it["name"] = user.displayName
            it["phoneNumber"] = user.phoneNumber
            it["email"]=user.email
            // String interpolation turns a missing photo URL into the text null rather than a null
            // value.
            it["imageUrl"]="${user.photoUrl}"
        })
        dataTask.addOnSuccessListener{
            // Closing the activity here ends the sign-in flow once the profile is saved.
            finish()
        }. addOnFailureListener { e ->
            with(this){
                // A failed write keeps the activity open and shows the exception text in an alert.
                alertBase(this,getString(R.string.alert), e.toString())
            }
        }
    }

    /**
     * Shows the progress dialog, then signs in to Firebase with the account's ID token; the result
     * is handled by mAuthListener, which calls updateUI, not by the completion callback.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount?) {
        Log.d(TAG, "firebaseAuthWithGoogle:" + acct!!.id)
        // [START_EXCLUDE silent]
        with(this){
            showProgressDialog(this)
        }
        // [END_EXCLUDE]
        val credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null)
        mAuth!!.signInWithCredential(credential)
            .addOnCompleteListener(this) { task ->
                task.isComplete
            }
    }

    override fun onStart() {
        super.onStart()
        // Attached here and detached in onStop, so auth changes are handled only while the
        // activity is started.
        mAuth!!.addAuthStateListener(mAuthListener!!)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        if (mAuthListener != null) {
            mAuth!!.removeAuthStateListener(mAuthListener!!)
        }
    }

    private fun database() {

    }
}

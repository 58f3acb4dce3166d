// Stand-in for Firebase Authentication (FirebaseAuth, FirebaseUser, GoogleAuthProvider, AuthCredential, AuthResult): signs in the Google account it is handed and keeps it as the current user.
package com.google.firebase.auth

import android.net.Uri
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.firebase.internal.StandInTasks
import org.json.JSONObject
import java.security.MessageDigest

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    var currentUser: FirebaseUser? = null
        private set
    private val listeners = ArrayList<AuthStateListener>()

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = StandInTasks.later {
        val user = (credential as GoogleAuthCredential).toUser()
        currentUser = user
        notifyListeners()
        object : AuthResult {
            override val user: FirebaseUser = user
        }
    }

    fun signOut() {
        if (currentUser == null) return
        currentUser = null
        notifyListeners()
    }

    /** The listener also hears the current state once, right after it is added. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        StandInTasks.post { if (listener in listeners) listener.onAuthStateChanged(this) }
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    private fun notifyListeners() {
        for (l in ArrayList(listeners)) StandInTasks.post { if (l in listeners) l.onAuthStateChanged(this) }
    }

    companion object {
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}

class FirebaseUser internal constructor(
    val uid: String,
    val email: String?,
    val displayName: String?,
    val photoUrl: Uri?,
    val phoneNumber: String?
)

interface AuthResult {
    val user: FirebaseUser?
}

abstract class AuthCredential internal constructor() {
    abstract val provider: String
}

internal class GoogleAuthCredential(private val idToken: String?, private val accessToken: String?) : AuthCredential() {
    override val provider: String get() = GoogleAuthProvider.PROVIDER_ID

    /**
     * The account is read from the Google ID token's claims (sub, email, name, picture, phone_number);
     * the token's signature is not checked. A token that is not a JWT stands for the account itself.
     * The same Google account always gets the same uid.
     */
    fun toUser(): FirebaseUser {
        val token = idToken ?: accessToken!!
        val claims = token.split('.').takeIf { it.size == 3 }?.let {
            try {
                JSONObject(String(Base64.decode(it[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
            } catch (e: Exception) {
                throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed.")
            }
        }
        val subject = claims?.optString("sub")?.takeIf { it.isNotEmpty() } ?: claims?.optString("email")?.takeIf { it.isNotEmpty() } ?: token
        val digest = MessageDigest.getInstance("SHA-256").digest("google.com:$subject".toByteArray())
        val uid = Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
            .filter { it.isLetterOrDigit() }.take(28)
        fun claim(name: String) = claims?.optString(name)?.takeIf { it.isNotEmpty() }
        return FirebaseUser(uid, claim("email"), claim("name"), claim("picture")?.let(Uri::parse), claim("phone_number"))
    }
}

class GoogleAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID = "google.com"

        @JvmStatic
        fun getCredential(idToken: String?, accessToken: String?): AuthCredential {
            require(idToken != null || accessToken != null) { "Must specify an idToken or an accessToken." }
            return GoogleAuthCredential(idToken, accessToken)
        }
    }
}

class FirebaseAuthInvalidCredentialsException(val errorCode: String, message: String) : com.google.firebase.FirebaseException(message)

// Stand-in for play-services-auth Auth (stands before the served class): entry to the stand-in Google Sign-In API.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = GoogleSignInResult::fromIntent;

    private Auth() {
    }
}

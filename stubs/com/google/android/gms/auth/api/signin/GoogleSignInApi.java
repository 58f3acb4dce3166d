// Stand-in for play-services-auth GoogleSignInApi (stands before the served class): reads the result the sign-in screen returns.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}

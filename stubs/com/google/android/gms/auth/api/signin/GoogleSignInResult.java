// Stand-in for play-services-auth GoogleSignInResult (stands before the served class): the account signed in, or none.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInResult {
    private final GoogleSignInAccount account;

    private GoogleSignInResult(GoogleSignInAccount account) {
        this.account = account;
    }

    /** The result held in the data the sign-in screen returned; no data or no account means it failed. */
    public static GoogleSignInResult fromIntent(Intent data) {
        return new GoogleSignInResult(data == null ? null : GoogleSignInAccount.fromExtras(data.getExtras()));
    }

    public boolean isSuccess() {
        return account != null;
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}

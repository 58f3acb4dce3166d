// Stand-in for play-services-auth GoogleSignInClient (stands before the served class): the intent of the stand-in sign-in screen, and sign-out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_SERVER_CLIENT_ID, options.serverClientId)
                .putExtra(SignInHubActivity.EXTRA_EMAIL, options.email);
    }

    /** Nothing is kept signed in on this side, so signing out completes at once. */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}

// Stand-in for play-services-auth SignInHubActivity: signs in the device's Google account (or the account name it is handed) and returns it.
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.serverClientId";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.requestEmail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String name = in.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (name == null) {
            // With no account name handed in, this stub takes the first Google account with no
            // screen at all, where the real sign-in lets the user choose.
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            if (accounts.length > 0) name = accounts[0].name;
        }
        if (name == null) {
            setResult(RESULT_CANCELED);
        } else {
            GoogleSignInOptions.Builder b = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            String clientId = in.getStringExtra(EXTRA_SERVER_CLIENT_ID);
            if (clientId != null) b.requestIdToken(clientId);
            if (in.getBooleanExtra(EXTRA_EMAIL, false)) b.requestEmail();
            setResult(RESULT_OK, new Intent().putExtras(GoogleSignInAccount.forAccountName(name, b.build()).toExtras()));
        }
        finish();
    }
}

// Stand-in for play-services-auth GoogleSignInAccount (stands before the served class): the signed-in device account, its id and ID token.
package com.google.android.gms.auth.api.signin;

import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class GoogleSignInAccount {
    private static final String KEY_ID = "googleSignInAccount.id", KEY_TOKEN = "googleSignInAccount.idToken";

    private final String id, idToken;

    private GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    /**
     * The account of a device account name. Its id is a 21-digit number derived from the name; the ID token, made only
     * when the options ask for one, is an unsigned JWT (alg "none") whose claims say who signed in and for which client.
     */
    public static GoogleSignInAccount forAccountName(String accountName, GoogleSignInOptions options) {
        String id;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(accountName.getBytes(StandardCharsets.UTF_8));
            id = new BigInteger(1, digest).toString().substring(0, 21);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        String name = accountName.contains("@") ? accountName.substring(0, accountName.indexOf('@')) : accountName;
        String token = null;
        if (options.serverClientId != null) {
            try {
                JSONObject claims = new JSONObject().put("iss", "https://accounts.google.com")
                        .put("aud", options.serverClientId).put("sub", id).put("name", name)
                        .put("iat", System.currentTimeMillis() / 1000);
                if (options.email) claims.put("email", accountName).put("email_verified", true);
                token = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + ".";
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return new GoogleSignInAccount(id, token);
    }

    private static String base64(String s) {
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** Puts this account into the extras of the sign-in screen's result. */
    public Bundle toExtras() {
        Bundle b = new Bundle();
        b.putString(KEY_ID, id);
        b.putString(KEY_TOKEN, idToken);
        return b;
    }

    static GoogleSignInAccount fromExtras(Bundle b) {
        if (b == null || b.getString(KEY_ID) == null) return null;
        return new GoogleSignInAccount(b.getString(KEY_ID), b.getString(KEY_TOKEN));
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}

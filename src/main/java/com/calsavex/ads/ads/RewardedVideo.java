/*
 * A video interstitial that also carries a reward type and amount, read from the rewardedVideoData
 * object in the ad data. Its factory builds one only for the videoVast format, and only when a
 * context is available and the device reports the WebView system feature.
 */
package com.calsavex.ads.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.calsavex.ads.Controller;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardedVideo extends Interstitial.VideoInterstitial {
    public static final String TAG = "RewardedVideo";

    private String rewardType;
    private int rewardAmount;

    public RewardedVideo(String placementId,JSONObject data,JSONObject extra) {
        super(placementId, data,extra);
        Log.d(TAG, "RewardedVideo AdUnit created!");
        // Keys are read in order, so if rewardAmount is missing the rewardType already read is
        // kept. Any missing value is only logged and leaves rewardType null or rewardAmount 0.
        try {
            JSONObject rewardData = data.getJSONObject("rewardedVideoData");
            rewardType = rewardData.getString("rewardType");
            rewardAmount = rewardData.getInt("rewardAmount");
        }catch (JSONException e){
            Log.d(TAG, "Failed to get reward info!");
        }
        
    }

    static AdUnit createRewardedVideoAdUnit(
            final String format,
            String placementId,
            JSONObject data,
            JSONObject extra)
    {
        Context context = Controller.getInstance().getContext();
        // If there is no context, WebView is unsupported or the format is not videoVast, execution
        // falls through to return null.
        if(context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW)){
            switch(format) {
                case "videoVast":
                    AdUnit ad = new RewardedVideo(
                        placementId,
                        data,
                        extra);
                    ad.setFormat("rewardedVideo");
                    return ad;
            }
        }
        
        return null;
    }
    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getRewardType() {
        return rewardType;
    }
}

/*
 * Keeps this device's FCM topic subscription in line with the current device language. initSubFCM
 * requests unsubscription from fifteen language topics, then subscribes to the topic matching
 * Locale.getDefault().language, or to the English topic when the language is not listed. Every
 * call returns at once with a task and is not awaited; its outcome is only logged.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.fcm

import android.app.Activity
import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import java.util.Locale

class Subscription (activity: Activity) {


    /**
     * The task completes later on the listener; success or the exception is logged, and nothing is
     * retried.
     */
    fun subscribeFromTopic(topic: String){
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(OnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.i("initFCM", "isSuccessful $topic")
            }else{
                Log.i("initFCM", "unSuccessful " + task.exception)
            }
        })
    }

    fun unsubscribeFromTopic(topic: String){
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(OnCompleteListener { task ->
            if (task.isSuccessful) {
                Log.i("initFCM", "unsubscribe isSuccessful $topic")
            }else{
                Log.i("initFCM", "unSuccessful " + task.exception)
            }
        })
    }



    /**
     * Dropping every language topic first is what removes an old subscription after the device
     * language changes. The requests are issued in this order, but their completion is not
     * awaited.
     */
    fun initSubFCM(){

        unsubscribeFromTopic("glandmeasure_app_th")
        unsubscribeFromTopic("glandmeasure_app_en")
        unsubscribeFromTopic("glandmeasure_app_lo")
        unsubscribeFromTopic("glandmeasure_app_ko")
        unsubscribeFromTopic("glandmeasure_app_hi")
        unsubscribeFromTopic("glandmeasure_app_my")
        unsubscribeFromTopic("glandmeasure_app_ru")
        unsubscribeFromTopic("glandmeasure_app_vi")
        unsubscribeFromTopic("glandmeasure_app_fil")
        unsubscribeFromTopic("glandmeasure_app_in")
        unsubscribeFromTopic("glandmeasure_app_ja")
        unsubscribeFromTopic("glandmeasure_app_es")
        unsubscribeFromTopic("glandmeasure_app_fr")
        unsubscribeFromTopic("glandmeasure_app_pt")
        unsubscribeFromTopic("glandmeasure_app_ar")

        // language gives a lowercase code; for example, a Thai device yields "th", which selects
        // glandmeasure_app_th.
        val currentLocale = Locale.getDefault()
        val currentLanguage = currentLocale.language
        when (currentLanguage) {
            "th" -> {
                subscribeFromTopic("glandmeasure_app_th")
            }
            "en" -> {
                subscribeFromTopic("glandmeasure_app_en")
            }
            "lo" -> {
                subscribeFromTopic("glandmeasure_app_lo")
            }
            "ko" -> {
                subscribeFromTopic("glandmeasure_app_ko")
            }
            "hi" -> {
                subscribeFromTopic("glandmeasure_app_hi")
            }
            "my" -> {
                subscribeFromTopic("glandmeasure_app_my")
            }
            "ru" -> {
                subscribeFromTopic("glandmeasure_app_ru")
            }
            "vi" -> {
                subscribeFromTopic("glandmeasure_app_vi")
            }
            "fil" -> {
                subscribeFromTopic("glandmeasure_app_fil")
            }
            "in" -> {
                // Java's Locale reports Indonesian as the legacy code "in", which this branch
                // matches.
                subscribeFromTopic("glandmeasure_app_in")
            }
            "ja" -> {
                subscribeFromTopic("glandmeasure_app_ja")
            }
            "es" -> {
                subscribeFromTopic("glandmeasure_app_es")
            }
            "fr" -> {
                subscribeFromTopic("glandmeasure_app_fr")
            }
            "pt" -> {
                subscribeFromTopic("glandmeasure_app_pt")
            }
            "ar" -> {
                subscribeFromTopic("glandmeasure_app_ar")
            }
            else -> {
                // Any unlisted language falls back to English; for example, German ("de")
                // subscribes to glandmeasure_app_en.
                subscribeFromTopic("glandmeasure_app_en")
            }
        }


    }



}

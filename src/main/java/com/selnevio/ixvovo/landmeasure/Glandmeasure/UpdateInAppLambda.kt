package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateInAppLambda (private val appUpdateManager:AppUpdateManager, private val activity: MainActivity)
    : Function1<AppUpdateInfo, Unit> {

    override fun invoke(appUpdateInfo: AppUpdateInfo) {
        // The update flow starts only when an update is available and the immediate type is
        // allowed. Otherwise nothing happens.
        if (      appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                  && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            // Any exception from starting the flow is shown to the user as an alert with the
            // exception text and is not rethrown.
            try {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    // Launch the update dialog for an immediate update.
                    AppUpdateType.IMMEDIATE,
                    // The current activity making the update request.
                    activity,
                    // Include a request code to later monitor this update request.
                    0)
            } catch ( e:Exception) {
                activity.alertBase(activity , activity.getString(R.string.alert) ,e.toString())
            }
        }
    }
}

// Stand-in for Play Core's AppUpdateManager (the app store can't be reached here).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.tasks.Task;

public interface AppUpdateManager {

    Task<AppUpdateInfo> getAppUpdateInfo();
}

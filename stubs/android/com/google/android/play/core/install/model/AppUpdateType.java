// Stand-in for Play Core's AppUpdateType constants (the app store can't be reached here).
package com.google.android.play.core.install.model;

public final class AppUpdateType {

    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}

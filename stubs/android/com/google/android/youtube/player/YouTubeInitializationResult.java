// Stand-in for YouTubeInitializationResult of the YouTube Android Player API (a jar bound to the
// YouTube app on a device; it can't be had here). Only the failure the stand-in can report.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    DEVELOPER_KEY_INVALID
}

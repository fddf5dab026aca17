// Stand-in for com.pedro.vlc.VlcVideoLibrary (a libVLC wrapper; its native player can't run here).
// It keeps the options and the URL it is asked to play and whether it plays; nothing is decoded or
// drawn on the surface.
package com.pedro.vlc;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

public class VlcVideoLibrary {

    private final VlcListener vlcListener;
    private List<String> options = new ArrayList<>();
    private String url;
    private boolean playing;

    public VlcVideoLibrary(Context context, VlcListener vlcListener, SurfaceView surfaceView,
                           int width, int height, int flags) {
        // Nothing is drawn, so the surface and its size are not kept.
        this.vlcListener = vlcListener;
    }

    public void setOptions(List<String> options) {
        this.options = new ArrayList<>(options);
    }

    public void play(String url) {
        this.url = url;
        // A missing address is a stream the player can't open.
        if (TextUtils.isEmpty(url)) {
            playing = false;
            vlcListener.onError();
            return;
        }
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
    }

    /** Not in the library: the URL last asked for, for tests. */
    public String getUrl() {
        return url;
    }
}

// Stand-in for com.pedro.vlc.VlcListener (a libVLC wrapper whose native player can't run here):
// the callbacks the app implements.
package com.pedro.vlc;

import org.videolan.libvlc.MediaPlayer;

public interface VlcListener {

    void onComplete();

    void onError();

    void onBuffering(MediaPlayer.Event event);
}

// Stand-in for org.videolan.libvlc.MediaPlayer (native libVLC, which can't run here): only its
// Event type, which VlcListener.onBuffering receives.
package org.videolan.libvlc;

public class MediaPlayer {

    public static class Event {

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }
}

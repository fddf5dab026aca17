package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;

/**
 * Replay video of the ALR1 session (YouTube id in param2); the host starts and pauses it as its
 * tabs change.
 */
public class VideoFragment extends YouTubeViewFragment {

    private OnFragmentInteractionListener mListener;

    /**
     * Arguments go in the Bundle so a re-created fragment keeps the same video id.
     */
    public static VideoFragment newInstance(String param1, String param2) {
        return withArguments(new VideoFragment(), param1, param2);
    }

    public VideoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Plays videoId in the given fragment (the hosts pass the fragment itself).
     */
    public void setLecture(String videoId, VideoFragment fragment) {
        // lire also replaces the stored id, so a view re-created later in the same instance cues
        // this video instead of the original param2.
        fragment.lire(videoId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The host activity must implement this interface, as enforced in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

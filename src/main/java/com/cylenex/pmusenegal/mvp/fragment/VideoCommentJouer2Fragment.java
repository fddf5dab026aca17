/*
 * Reuses the player base class, which reads param1 and param2 from the arguments and cues the
 * param2 video once the player is ready. This class adds only a host check: onAttach demands
 * OnFragment2InteractionListener, and onDetach forgets the host.
 */
package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;

/**
 * Second how-to-play video tab (YouTube id in param2); the user starts it from the player.
 */
public class VideoCommentJouer2Fragment extends YouTubeViewFragment {

    private OnFragment2InteractionListener mListener;

    /**
     * withArguments writes the param1 and param2 keys that the base class reads in onCreate.
     */
    public static VideoCommentJouer2Fragment newInstance(String param1, String param2) {
        return withArguments(new VideoCommentJouer2Fragment(), param1, param2);
    }

    public VideoCommentJouer2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragment2InteractionListener) {
            mListener = (OnFragment2InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragment2InteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragment2InteractionListener {
        void onFragment2Interaction(Uri uri);
    }
}

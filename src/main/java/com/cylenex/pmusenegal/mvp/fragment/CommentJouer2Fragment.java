package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;

/**
 * Second video tab of the how-to-play and race screens (YouTube id in param2); the host starts
 * and pauses it as its tabs change.
 */
public class CommentJouer2Fragment extends YouTubeViewFragment {

    private OnFragment2InteractionListener mListener;

    /**
     * The Bundle keeps both arguments across re-creation through the empty constructor.
     */
    public static CommentJouer2Fragment newInstance(String param1, String param2) {
        return withArguments(new CommentJouer2Fragment(), param1, param2);
    }

    public CommentJouer2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity must implement OnFragment2InteractionListener, or attaching throws.
        if (context instanceof OnFragment2InteractionListener) {
            mListener = (OnFragment2InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragment2InteractionListener");
        }
    }

    /**
     * Plays videoId in the given fragment (the hosts pass the fragment itself).
     */
    public void setLecture(String videoId, CommentJouer2Fragment fragment) {
        fragment.lire(videoId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment no longer points at the old activity.
        mListener = null;
    }

    /**
     * The host activity must implement this interface, as enforced in onAttach.
     */
    public interface OnFragment2InteractionListener {
        void onFragment2Interaction(Uri uri);
    }
}

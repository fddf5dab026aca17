package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;

/**
 * Third video tab of the race screen (YouTube id in param2); the host starts and pauses it as
 * its tabs change.
 */
public class CommentJouer3Fragment extends YouTubeViewFragment {

    private OnFragment3InteractionListener mListener;

    /**
     * Arguments live in the Bundle, so a fragment re-created by the system gets the same video id.
     */
    public static CommentJouer3Fragment newInstance(String param1, String param2) {
        return withArguments(new CommentJouer3Fragment(), param1, param2);
    }

    public CommentJouer3Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching throws.
        if (context instanceof OnFragment3InteractionListener) {
            mListener = (OnFragment3InteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragment3InteractionListener");
        }
    }

    /**
     * Plays videoId in the given fragment (the hosts pass the fragment itself).
     */
    public void setLecture(String videoId, CommentJouer3Fragment fragment) {
        fragment.lire(videoId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released on detach so the old activity is not held.
        mListener = null;
    }

    /**
     * The host activity must implement this interface, as enforced in onAttach.
     */
    public interface OnFragment3InteractionListener {
        void onFragment3Interaction(Uri uri);
    }
}

package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;

/**
 * First video tab of the how-to-play and race screens (YouTube id in param2); the host starts
 * and pauses it as its tabs change.
 */
public class CommentJouer1Fragment extends YouTubeViewFragment {

    private OnFragmentInteractionListener mListener;

    /**
     * Arguments go in the Bundle so they come back when the system re-creates the fragment through
     * the empty constructor.
     */
    public static CommentJouer1Fragment newInstance(String param1, String param2) {
        return withArguments(new CommentJouer1Fragment(), param1, param2);
    }

    public CommentJouer1Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the listener fails at once.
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
    public void setLecture(String videoId, CommentJouer1Fragment fragment) {
        fragment.lire(videoId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to its former activity.
        mListener = null;
    }

    /**
     * The host activity must implement this interface, as enforced in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

/*
 * Relies on the player base class to read param1 and param2 and cue the param2 video when the
 * player is ready. It adds only the host contract: OnFragmentInteractionListener is required at
 * attach and released at detach.
 */
package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;

/**
 * First how-to-play video tab (YouTube id in param2); the user starts it from the player.
 */
public class VideoCommentJouerFragment extends YouTubeViewFragment {

    private OnFragmentInteractionListener mListener;

    public static VideoCommentJouerFragment newInstance(String param1, String param2) {
        return withArguments(new VideoCommentJouerFragment(), param1, param2);
    }

    public VideoCommentJouerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface makes attaching throw, so any activity showing this tab
        // must implement it.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

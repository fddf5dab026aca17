package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;

/**
 * French how-to-play video (YouTube id in param2); the host restarts it through setLecture and
 * ends it through youTubePlayerFragment.onDestroy() as its tabs change.
 */
public class VideoCmtJouer1Fragment extends YouTubeApiFragment {

    private OnFragmentInteractionListener mListener;

    /**
     * Arguments go in the Bundle so a re-created fragment keeps the same title and video id.
     */
    public static VideoCmtJouer1Fragment newInstance(String param1, String param2) {
        return withArguments(new VideoCmtJouer1Fragment(), param1, param2);
    }

    public VideoCmtJouer1Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity without this listener throws.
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
    public void setLecture(String videoId, VideoCmtJouer1Fragment fragment) {
        // The player is initialized again and plays at once, unlike the first load in
        // onViewCreated, which only cues.
        fragment.initialiser(videoId, true);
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

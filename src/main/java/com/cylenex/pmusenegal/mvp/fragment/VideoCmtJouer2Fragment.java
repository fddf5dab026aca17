package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;

/**
 * Wolof how-to-play video (YouTube id in param2); the host restarts it through setLecture and
 * ends it through youTubePlayerFragment.onDestroy() as its tabs change.
 */
public class VideoCmtJouer2Fragment extends YouTubeApiFragment {

    private OnALR2FragmentInteractionListener mListener;

    /**
     * Arguments go in the Bundle so a re-created fragment keeps the same title and video id.
     */
    public static VideoCmtJouer2Fragment newInstance(String param1, String param2) {
        return withArguments(new VideoCmtJouer2Fragment(), param1, param2);
    }

    public VideoCmtJouer2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This interface is nested in this class, so a host implementing VideoALR2Fragment's
        // interface of the same name does not satisfy it.
        if (context instanceof OnALR2FragmentInteractionListener) {
            mListener = (OnALR2FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnALR2FragmentInteractionListener");
        }
    }

    /**
     * Plays videoId in the given fragment (the hosts pass the fragment itself).
     */
    public void setLecture(String videoId, VideoCmtJouer2Fragment fragment) {
        // The player is initialized again and plays at once, whereas onViewCreated only cues.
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
    public interface OnALR2FragmentInteractionListener {
        void onALR2FragmentInteraction(Uri uri);
    }
}

package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cylenex.pmusenegal.R;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

/**
 * Wolof how-to-play video (YouTube id in param2); the host restarts it through setLecture and
 * ends it through youTubePlayerFragment.onDestroy() as its tabs change.
 */
public class VideoCmtJouer2Fragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnALR2FragmentInteractionListener mListener;

    private String mApiKey = "YOUR_YOUTUBE_API_KEY";

    /**
     * Created with the fragment, so the host can reach it before this fragment's view exists.
     */
    public YouTubePlayerSupportFragmentX youTubePlayerFragment = new YouTubePlayerSupportFragmentX();

    public static VideoCmtJouer2Fragment newInstance(String param1, String param2) {
        VideoCmtJouer2Fragment fragment = new VideoCmtJouer2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public VideoCmtJouer2Fragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnALR2FragmentInteractionListener) {
            mListener = (OnALR2FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnALR2FragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_player, container, false);
        return view;
    }

    /**
     * The player fragment is placed in this fragment's view and the video of param2 is cued, not
     * started, so that two tabs never play at once.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_fragment, youTubePlayerFragment).commit();
        initialiser(mParam2, false);
    }

    /**
     * Plays videoId in the given fragment (the hosts pass the fragment itself).
     */
    public void setLecture(String videoId, VideoCmtJouer2Fragment fragment) {
        fragment.initialiser(videoId, true);
    }

    private void initialiser(final String videoId, final boolean lire) {
        youTubePlayerFragment.initialize(mApiKey, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
                youTubePlayer.cueVideo(videoId);
                if (lire) {
                    youTubePlayer.play();
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
                Toast.makeText(getContext(), "Error While initializing", Toast.LENGTH_LONG).show();
            }
        });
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

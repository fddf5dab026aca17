package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cylenex.pmusenegal.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Second video tab of the how-to-play and race screens (YouTube id in param2); the host starts
 * and pauses it as its tabs change.
 */
public class CommentJouer2Fragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragment2InteractionListener mListener;

    private YouTubePlayerView youTubePlayerView;
    /**
     * Set once the player is ready; null before that and after the view is destroyed.
     */
    private YouTubePlayer youTubePlayer;

    public static CommentJouer2Fragment newInstance(String param1, String param2) {
        CommentJouer2Fragment fragment = new CommentJouer2Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public CommentJouer2Fragment() {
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
        View view = inflater.inflate(R.layout.fragment_video_youtube, container, false);
        return view;
    }

    /**
     * The player follows the view's lifecycle, which releases it when the view is destroyed. The
     * video of param2 is cued, not started, so that two tabs never play at once.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        youTubePlayerView = view.findViewById(R.id.youtube_player_view);
        getViewLifecycleOwner().getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer player) {
                youTubePlayer = player;
                youTubePlayer.cueVideo(mParam2, 0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        youTubePlayer = null;
    }

    /**
     * Plays videoId in the given fragment (the hosts pass the fragment itself). Before its player is
     * ready the id is only kept, and cued once the player is ready.
     */
    public void setLecture(String videoId, CommentJouer2Fragment fragment) {
        fragment.mParam2 = videoId;
        if (fragment.youTubePlayer != null) {
            fragment.youTubePlayer.loadVideo(videoId, 0);
        }
    }

    public void stopPlayer() {
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The host activity must implement this interface, as enforced in onAttach.
     */
    public interface OnFragment2InteractionListener {
        void onFragment2Interaction(Uri uri);
    }
}

package com.cylenex.pmusenegal.mvp.fragment;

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
 * A video tab shown in the YouTube player view: param1 is the tab's title, param2 the YouTube id
 * of its video. The video tabs of the race and how-to-play screens extend it.
 */
public abstract class YouTubeViewFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private YouTubePlayerView youTubePlayerView;
    /**
     * Set once the player is ready; null before that and after the view is destroyed.
     */
    private YouTubePlayer youTubePlayer;

    /**
     * Shared by the subclasses' newInstance; the keys must match the ones onCreate reads.
     */
    static <F extends Fragment> F withArguments(F fragment, String param1, String param2) {
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam2 stays null until lire sets it.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_youtube, container, false);
    }

    /**
     * The player follows the view's lifecycle, which releases it when the view is destroyed. The
     * video of param2 is cued, not started, so that two tabs never play at once.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        youTubePlayerView = view.findViewById(R.id.youtube_player_view);
        // The observer is tied to the view's lifecycle, not the fragment's, because the view can
        // be destroyed while the fragment lives on.
        getViewLifecycleOwner().getLifecycle().addObserver(youTubePlayerView);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer player) {
                // mParam2 is read when the player becomes ready, so an id stored by an earlier
                // lire call is the one cued.
                youTubePlayer = player;
                youTubePlayer.cueVideo(mParam2, 0);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps lire and stopPlayer off a player whose view is gone; the next view sets it again
        // in onReady.
        youTubePlayer = null;
    }

    /**
     * Plays videoId. Before the player is ready the id is only kept, and cued once it is ready.
     */
    void lire(String videoId) {
        mParam2 = videoId;
        if (youTubePlayer != null) {
            // loadVideo starts playback from 0 seconds, unlike the cue in onReady.
            youTubePlayer.loadVideo(videoId, 0);
        }
    }

    /**
     * Does nothing before the player is ready or after the view is destroyed.
     */
    public void stopPlayer() {
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }
}

package com.cylenex.pmusenegal.mvp.fragment;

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
 * A video tab played through the YouTube Android Player API: param1 is the tab's title, param2 the
 * YouTube id of its video. The host restarts it through setLecture and ends it through
 * youTubePlayerFragment.onDestroy() as its tabs change.
 */
public abstract class YouTubeApiFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private String mApiKey = "YOUR_YOUTUBE_API_KEY";

    /**
     * Created with the fragment, so the host can reach it before this fragment's view exists.
     */
    public YouTubePlayerSupportFragmentX youTubePlayerFragment = new YouTubePlayerSupportFragmentX();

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
        // Without arguments mParam2 stays null, and onViewCreated passes that null id to
        // initialiser.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_video_player, container, false);
    }

    /**
     * The player fragment is placed in this fragment's view and the video of param2 is cued, not
     * started, so that two tabs never play at once.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // replace, not add, so when the view is created again the container holds a single player
        // fragment.
        getChildFragmentManager().beginTransaction().replace(R.id.youtube_fragment, youTubePlayerFragment).commit();
        initialiser(mParam2, false);
    }

    /**
     * Each call initializes the player again with a new listener; lire true plays right after
     * cueing, false only cues.
     */
    void initialiser(final String videoId, final boolean lire) {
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
                // On failure only a toast is shown; the tab stays empty until initialiser is
                // called again.
                Toast.makeText(getContext(), "Error While initializing", Toast.LENGTH_LONG).show();
            }
        });
    }
}

/*
 * Builds the PLR menu tab: newInstance stores two strings in the argument bundle, onCreate
 * restores them, and onCreateView inflates fragment_menu_plr. The hosting activity is checked
 * against OnPlrFragmentInteractionListener in onAttach and released in onDetach.
 */
package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylenex.pmusenegal.R;

/**
 * PLR tab of the game menu. Its buttons call the host's choixMenuPlr(View) through android:onClick,
 * so the host does the navigation.
 */
public class MenuPlrFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Shared by newInstance and onCreate, so both must use the same keys or the values come back
     * null.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnPlrFragmentInteractionListener mListener;

    /**
     * The strings travel in the arguments because Android rebuilds fragments with the empty
     * constructor and restores only the arguments.
     */
    public static MenuPlrFragment newInstance(String param1, String param2) {
        MenuPlrFragment fragment = new MenuPlrFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MenuPlrFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to an activity that does not implement the interface throws, so every host of
        // this tab must implement it.
        if (context instanceof OnPlrFragmentInteractionListener) {
            mListener = (OnPlrFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPlrFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the empty constructor is used directly, both fields keep
        // their null default.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu_plr, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the activity is no longer referenced from here.
        mListener = null;
    }

    public interface OnPlrFragmentInteractionListener {
        void onPlrFragmentInteraction(Uri uri);
    }
}

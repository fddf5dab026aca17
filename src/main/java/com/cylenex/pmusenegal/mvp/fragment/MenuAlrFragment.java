/*
 * Builds the ALR menu tab: newInstance packs two strings into the argument bundle, onCreate reads
 * them back, and onCreateView inflates fragment_menu_alr. onAttach checks that the host implements
 * OnAlrFragmentInteractionListener, and onDetach drops that reference.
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
 * ALR tab of the game menu. Its buttons call the host's choixMenu(View) through android:onClick,
 * so the host does the navigation.
 */
public class MenuAlrFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * newInstance and onCreate use the same keys; renaming one without the other leaves the fields
     * null.
     */
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnAlrFragmentInteractionListener mListener;

    /**
     * The strings go in the arguments, not a constructor, because Android recreates fragments
     * through the empty constructor and keeps only the arguments.
     */
    public static MenuAlrFragment newInstance(String param1, String param2) {
        MenuAlrFragment fragment = new MenuAlrFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MenuAlrFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface makes attaching throw, so every activity that shows this
        // tab must implement it.
        if (context instanceof OnAlrFragmentInteractionListener) {
            mListener = (OnAlrFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnAlrFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the fragment was made without newInstance, and the fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu_alr, container, false);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment stops referencing the activity once detached.
        mListener = null;
    }

    public interface OnAlrFragmentInteractionListener {
        void onAlrFragmentInteraction(Uri uri);
    }
}

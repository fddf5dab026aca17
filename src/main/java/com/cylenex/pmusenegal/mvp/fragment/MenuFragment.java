package com.cylenex.pmusenegal.mvp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cylenex.pmusenegal.R;

/**
 * Menu that slides down over the loading screen. Its button calls the host's ouvrirMenu(View)
 * through android:onClick, so it needs no listener from the host.
 */
public class MenuFragment extends Fragment {

    public MenuFragment() {
        // Required empty public constructor
    }

    /**
     * The layout's android:onClick methods are looked up on the hosting activity, not on this
     * fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }
}

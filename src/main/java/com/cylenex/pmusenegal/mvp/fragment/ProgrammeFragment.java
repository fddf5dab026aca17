package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.mvp.presenter.ProgrammePresenter;
import com.cylenex.pmusenegal.mvp.view.ProgrammeView;
import com.cylenex.pmusenegal.networking.NetworkModule;
import com.cylenex.pmusenegal.networking.Service;
import com.cylenex.pmusenegal.utils.Configuration;
import java.io.File;

/**
 * Race programme of one ALR session, asked from the server through ProgrammePresenter and shown as
 * the text it answers; a failed request shows a refresh button that asks again. The programme
 * link sent is the tab's own (param2).
 */
public class ProgrammeFragment extends Fragment implements ProgrammeView {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private Service service;
    private ProgressBar progressBar;
    private TextView programmeTextView;
    private Button refreshButton;

    /**
     * param2 is the programme link passed to the presenter; keeping it in the Bundle means a
     * re-created fragment asks for the same programme.
     */
    public static ProgrammeFragment newInstance(String param1, String param2) {
        ProgrammeFragment fragment = new ProgrammeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ProgrammeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching throws.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam2 stays null and is passed as such to the presenter.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // No inject target exists for a fragment, so the service is built from the network module
        // with the same cache folder as BaseApp.
        NetworkModule networkModule = new NetworkModule(new File(requireContext().getCacheDir(), "responses"));
        // Built in onCreate so the service exists before onCreateView sends the first request;
        // each fragment instance gets its own.
        service = networkModule.providesService(networkModule.providesNetworkService(networkModule.provideCall()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_programme, container, false);

        progressBar = view.findViewById(R.id.progress);
        programmeTextView = view.findViewById(R.id.tv_programme);
        refreshButton = view.findViewById(R.id.btn_refresh);
        // The refresh button repeats the same request; chargerProgramme hides the button again
        // before sending.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chargerProgramme();
            }
        });
        // Loading starts as soon as the views are found, so every new view of this fragment asks
        // the server again.
        chargerProgramme();

        return view;
    }

    /**
     * A new presenter is made for each attempt, so a retry shares nothing with the request that
     * failed.
     */
    private void chargerProgramme() {
        // Hidden while a request runs; only onFailure shows it again, and success leaves it
        // hidden.
        refreshButton.setVisibility(View.GONE);
        // The presenter's argument is sent as the Authorization header.
        new ProgrammePresenter(getContext(), service, this)
                .programme("Bearer " + Configuration.getToken(getContext()).getId_token(), mParam2);
    }

    @Override
    public void showWait() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void removeWait() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void programmeSuccess(String programme) {
        programmeTextView.setText(programme);
    }

    @Override
    public void onFailure(String message) {
        // Any programme text already shown stays; the button lets the user ask again.
        refreshButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the old activity is not held.
        mListener = null;
    }

    /**
     * The host activity must implement this interface, as enforced in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

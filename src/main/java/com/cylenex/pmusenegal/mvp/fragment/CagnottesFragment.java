/*
 * Reads the session chosen by param1 from Configuration when the view is built and fills two
 * fields with its quinte and quarte jackpots. Each amount is passed through separateurMillier and
 * followed by the currency text. The host activity must implement OnFragmentInteractionListener,
 * otherwise attaching throws.
 */
package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.SessionData;
import com.cylenex.pmusenegal.utils.Configuration;

/**
 * Jackpots of one ALR session ("ALR1", "ALR2" or "ALR3" in param1), as stored by the loading
 * screen. param2 is the session's programme link, unused here.
 */
public class CagnottesFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Bundle keys shared by newInstance and onCreate; changing one side alone loses the value.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Null when the fragment has no arguments; onCreateView then falls back to session 1.
     */
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Puts both values in the arguments Bundle, which the framework keeps when it re-creates the
     * fragment, unlike constructor fields.
     */
    public static CagnottesFragment newInstance(String param1, String param2) {
        CagnottesFragment fragment = new CagnottesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must stay public and empty: the framework re-creates fragments through it, then restores the
     * params from the arguments.
     */
    public CagnottesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checked at attach time, so a wrong host fails at once with a RuntimeException naming
        // that host.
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
        // Without arguments both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cagnottes, container, false);

        SessionData session;
        // Constant-first equals lets a null mParam1 through: "ALR2" gives session 2, "ALR3"
        // session 3, and "ALR1", null or any other value session 1.
        if ("ALR2".equals(mParam1)) {
            // getContext is non-null here, since onCreateView runs while the fragment is attached.
            session = Configuration.getSession2(getContext());
        } else if ("ALR3".equals(mParam1)) {
            session = Configuration.getSession3(getContext());
        } else {
            session = Configuration.getSession1(getContext());
        }
        TextView quinteTextView = view.findViewById(R.id.tv_cagnotte_quinte);
        TextView quarteTextView = view.findViewById(R.id.tv_cagnotte_quarte);
        // The chosen session's amounts are read directly, so Configuration must return a session
        // object for it.
        quinteTextView.setText(Configuration.separateurMillier(session.getQuinteAmount()) + " " + getString(R.string.promt_devise));
        quarteTextView.setText(Configuration.separateurMillier(session.getQuarteAmount()) + " " + getString(R.string.promt_devise));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity.
        mListener = null;
    }

    /**
     * The contract onAttach requires the host activity to implement.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

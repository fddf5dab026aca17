/*
 * Fills the first five boxes of a result layout from a semicolon-separated result that
 * Configuration stores for the ALR code in param1, then lists the report rows for that code's
 * session from the local database. newInstance stores two strings in the arguments, and onCreate
 * reads them back. onCreateView only inflates the layout, while onViewCreated binds the boxes,
 * fills them and loads the list. View references are per-instance fields, so each instance touches
 * only its own views. The host must implement OnFragmentInteractionListener.
 */
package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.RapportData;
import com.cylenex.pmusenegal.mvp.adapter.RapportAdapter;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import java.util.ArrayList;
import java.util.List;

/**
 * Only mParam1 drives what is shown; it selects both the stored result and the session.
 */
public class ResultatsRapportsFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * ALR code that selects both the Configuration result string and the session used in the
     * report query.
     */
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Bound in onViewCreated rather than onCreateView, and only the first five boxes of the layout
     * are looked up.
     */
    private TextView resultat1TextView;
    private TextView resultat2TextView;
    private TextView resultat3TextView;
    private TextView resultat4TextView;
    private TextView resultat5TextView;

    private RecyclerView recyclerView;
    private List<RapportData> rapports = new ArrayList<>();

    public ResultatsRapportsFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the arguments Bundle, so they survive recreation through the empty
     * constructor.
     */
    public static ResultatsRapportsFragment newInstance(String param1, String param2) {
        ResultatsRapportsFragment fragment = new ResultatsRapportsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host lacks the listener, so the cast result needs no later
        // type checks.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void onButtonPressed(Uri uri) {
        // Calls made after onDetach are dropped, because mListener is null by then.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mParam1 stays null and onViewCreated would fail on mParam1.equals, so
        // the fragment is meant to be built through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_resultats_rapports, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resultat1TextView = (TextView) view.findViewById(R.id.tv_choix1);
        resultat2TextView = (TextView) view.findViewById(R.id.tv_choix2);
        resultat3TextView = (TextView) view.findViewById(R.id.tv_choix3);
        resultat4TextView = (TextView) view.findViewById(R.id.tv_choix4);
        resultat5TextView = (TextView) view.findViewById(R.id.tv_choix5);

        // The first box's background is set again each time the view is built.
        resultat1TextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.forme_choix_combinaison__blanc));

        // An empty stored result skips the branch and leaves the boxes unchanged. Example: a
        // stored "3;9" fills boxes 1 and 2 only, and parts beyond the fifth are dropped.
        if (mParam1.equals("ALR1") && !Configuration.getResultatALR1(getContext()).equals("")) {
            final String resultat[] = Configuration.getResultatALR1(getContext()).split(";");

            if (resultat.length >= 1) resultat1TextView.setText(resultat[0]);
            if (resultat.length >= 2) resultat2TextView.setText(resultat[1]);
            if (resultat.length >= 3) resultat3TextView.setText(resultat[2]);
            if (resultat.length >= 4) resultat4TextView.setText(resultat[3]);
            if (resultat.length >= 5) resultat5TextView.setText(resultat[4]);
        }
        else if (mParam1.equals("ALR2") && !Configuration.getResultatALR2(getContext()).equals("")) {
            String resultat[] = Configuration.getResultatALR2(getContext()).split(";");

            if (resultat.length >= 1) resultat1TextView.setText(resultat[0]);
            if (resultat.length >= 2) resultat2TextView.setText(resultat[1]);
            if (resultat.length >= 3) resultat3TextView.setText(resultat[2]);
            if (resultat.length >= 4) resultat4TextView.setText(resultat[3]);
            if (resultat.length >= 5) resultat5TextView.setText(resultat[4]);
        }
        else if (mParam1.equals("ALR3") && !Configuration.getResultatALR3(getContext()).equals("")) {
            String resultat[] = Configuration.getResultatALR3(getContext()).split(";");

            if (resultat.length >= 1) resultat1TextView.setText(resultat[0]);
            if (resultat.length >= 2) resultat2TextView.setText(resultat[1]);
            if (resultat.length >= 3) resultat3TextView.setText(resultat[2]);
            if (resultat.length >= 4) resultat4TextView.setText(resultat[3]);
            if (resultat.length >= 5) resultat5TextView.setText(resultat[4]);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final RapportData r = new RapportData();
        rapports.clear();
        BaseDeDonnees baseDeDonnees = new BaseDeDonnees(getContext());
        // The database is opened only for this read and closed once the rows are copied out.
        baseDeDonnees.ouvrir();
        Cursor cursor = null;
        // mParam1 is expected to be one of the three codes; each pairs with its own session from
        // Configuration, and the loop below reads from the cursor chosen here.
        if (mParam1.equals("ALR1")) {
            cursor = baseDeDonnees.getRapport(new String[] {mParam1, Configuration.getSession1(getContext()).getId()});
            // On an empty result moveToFirst fails and isAfterLast is already true, so the loop
            // adds no rows.
            cursor.moveToFirst();
        }
        else if (mParam1.equals("ALR2")) {
            cursor = baseDeDonnees.getRapport(new String[] {mParam1, Configuration.getSession2(getContext()).getId()});
            cursor.moveToFirst();
        }
        else if (mParam1.equals("ALR3")) {
            cursor = baseDeDonnees.getRapport(new String[] {mParam1, Configuration.getSession3(getContext()).getId()});
            cursor.moveToFirst();
        }
        while (!cursor.isAfterLast()) {
            RapportData rD = new RapportData();
            // Columns are read by position: 1 is id_offre, 3 is nom_offre and 4 to 9 are the six
            // gains, while columns 0 and 2 are skipped.
            rD.setId_offre(cursor.getString(1));
            rD.setNom_offre(cursor.getString(3));
            rD.setGain1(cursor.getString(4));
            rD.setGain2(cursor.getString(5));
            rD.setGain3(cursor.getString(6));
            rD.setGain4(cursor.getString(7));
            rD.setGain5(cursor.getString(8));
            rD.setGain6(cursor.getString(9));
            rapports.add(rD);
            cursor.moveToNext();
        }
        // The values now live in RapportData objects, so the cursor and database can close before
        // the adapter reads them.
        cursor.close();
        baseDeDonnees.fermer();

        // The rows are appended to a field list. The list is emptied before each read, so a
        // recreated view does not repeat rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RapportAdapter(rapports));
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}

/*
 * Displays a result screen: five boxes show a ranked result split from a semicolon-separated
 * string, and a list below shows report rows read from the local database. newInstance packs an
 * ALR code and a ResultatsRapportsData into the arguments, and onCreate unpacks them. onCreateView
 * binds the views into static fields, and onViewCreated then fills the boxes from mParam2 and
 * loads the rows for mParam1's session. Because the view fields are static, the static
 * afficherResultat can rewrite the boxes of the live view from outside, and onDestroyView releases
 * those fields. The host activity must implement OnFragmentInteractionListener.
 */
package com.cylenex.pmusenegal.mvp.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.RapportData;
import com.cylenex.pmusenegal.models.Data.ResultatsRapportsData;
import com.cylenex.pmusenegal.mvp.adapter.RapportAdapter;
import com.cylenex.pmusenegal.utils.Configuration;
import com.cylenex.pmusenegal.utils.bd.BaseDeDonnees;

import java.util.ArrayList;
import java.util.List;

/**
 * More than one instance can be alive at once, for example on a back stack, but only one set of
 * static view references exists; onDestroyView decides which instance may clear them.
 */
public class RapportsResultatsFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * ALR code that selects which Configuration session id goes into the report query in
     * onViewCreated.
     */
    private String mParam1;
    /**
     * Its getAlr code and rank string fill the top boxes. It is read separately from mParam1, so
     * the boxes and the list follow different values.
     */
    private ResultatsRapportsData mParam2;

    /**
     * Set in onAttach from the host and cleared in onDetach, so it is non-null only while the
     * fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    /**
     * Kept across view recreations; onViewCreated empties it before refilling and hands this same
     * list to the adapter.
     */
    private List<RapportData> rapports = new ArrayList<>();


    /**
     * Both values go into the arguments Bundle, so the framework can restore them when it
     * recreates the fragment through the empty constructor; param2 is stored with putSerializable.
     */
    public static RapportsResultatsFragment newInstance(String param1, ResultatsRapportsData param2) {
        RapportsResultatsFragment fragment = new RapportsResultatsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes r's ranked result into the first five result boxes from outside the fragment. It
     * works through the static TextView fields, so a view must exist (between onCreateView and
     * onDestroyView). The three code branches behave the same way.
     */
    public static void afficherResultat(ResultatsRapportsData r,  Context context) {
        // A null rank string, or any code other than the three, skips every write. Example:
        // "4;7;12" splits into three parts, so boxes 1 to 3 get 4, 7 and 12 while boxes 4 and 5
        // keep their earlier text. Parts beyond the fifth are ignored.
        if (r.getAlr().equals("ALR1") && (r.getRankResult() != null)) {
            final String resultat[] = r.getRankResult().split(";");

            if (resultat.length >= 1) resultat1TextView.setText(resultat[0]);
            if (resultat.length >= 2) resultat2TextView.setText(resultat[1]);
            if (resultat.length >= 3) resultat3TextView.setText(resultat[2]);
            if (resultat.length >= 4) resultat4TextView.setText(resultat[3]);
            if (resultat.length >= 5) resultat5TextView.setText(resultat[4]);
        }
        else if (r.getAlr().equals("ALR2") && (r.getRankResult() != null)) {
            String resultat[] = r.getRankResult().split(";");

            if (resultat.length >= 1) resultat1TextView.setText(resultat[0]);
            if (resultat.length >= 2) resultat2TextView.setText(resultat[1]);
            if (resultat.length >= 3) resultat3TextView.setText(resultat[2]);
            if (resultat.length >= 4) resultat4TextView.setText(resultat[3]);
            if (resultat.length >= 5) resultat5TextView.setText(resultat[4]);
        }
        else if (r.getAlr().equals("ALR3") && (r.getRankResult() != null)) {
            String resultat[] = r.getRankResult().split(";");

            if (resultat.length >= 1) resultat1TextView.setText(resultat[0]);
            if (resultat.length >= 2) resultat2TextView.setText(resultat[1]);
            if (resultat.length >= 3) resultat3TextView.setText(resultat[2]);
            if (resultat.length >= 4) resultat4TextView.setText(resultat[3]);
            if (resultat.length >= 5) resultat5TextView.setText(resultat[4]);
        }
    }

    /**
     * The framework calls this when it restores the fragment, so all state comes from getArguments
     * rather than constructor parameters.
     */
    public RapportsResultatsFragment() {
        // Required empty public constructor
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
        // Without arguments both fields stay null, yet onViewCreated dereferences both, so the
        // fragment is meant to be built through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = (ResultatsRapportsData) getArguments().getSerializable(ARG_PARAM2);
        }
    }

    /**
     * Assigns the static view fields as well as inflating the layout. The static afficherResultat
     * method relies on these fields, so they are set here, before onViewCreated runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_resultats_rapports, container, false);

        ligne2LinearLayout = (LinearLayout) view.findViewById(R.id.ll_ligne2);
        ligne3LinearLayout = (LinearLayout) view.findViewById(R.id.ll_ligne3);
        ligne4LinearLayout = (LinearLayout) view.findViewById(R.id.ll_ligne4);
        ligne5LinearLayout = (LinearLayout) view.findViewById(R.id.ll_ligne5);

        resultat1TextView = (TextView) view.findViewById(R.id.tv_choix1);
        resultat2TextView = (TextView) view.findViewById(R.id.tv_choix2);
        resultat3TextView = (TextView) view.findViewById(R.id.tv_choix3);
        resultat4TextView = (TextView) view.findViewById(R.id.tv_choix4);
        resultat5TextView = (TextView) view.findViewById(R.id.tv_choix5);
        resultat6TextView = (TextView) view.findViewById(R.id.tv_choix6);
        resultat7TextView = (TextView) view.findViewById(R.id.tv_choix7);
        resultat8TextView = (TextView) view.findViewById(R.id.tv_choix8);
        resultat9TextView = (TextView) view.findViewById(R.id.tv_choix9);
        resultat10TextView = (TextView) view.findViewById(R.id.tv_choix10);
        resultat11TextView = (TextView) view.findViewById(R.id.tv_choix11);
        resultat12TextView = (TextView) view.findViewById(R.id.tv_choix12);
        resultat13TextView = (TextView) view.findViewById(R.id.tv_choix13);
        resultat14TextView = (TextView) view.findViewById(R.id.tv_choix14);
        resultat15TextView = (TextView) view.findViewById(R.id.tv_choix15);
        resultat16TextView = (TextView) view.findViewById(R.id.tv_choix16);
        resultat17TextView = (TextView) view.findViewById(R.id.tv_choix17);
        resultat18TextView = (TextView) view.findViewById(R.id.tv_choix18);
        resultat19TextView = (TextView) view.findViewById(R.id.tv_choix19);
        resultat20TextView = (TextView) view.findViewById(R.id.tv_choix20);
        resultat21TextView = (TextView) view.findViewById(R.id.tv_choix21);
        resultat22TextView = (TextView) view.findViewById(R.id.tv_choix22);
        resultat23TextView = (TextView) view.findViewById(R.id.tv_choix23);
        resultat24TextView = (TextView) view.findViewById(R.id.tv_choix24);
        resultat25TextView = (TextView) view.findViewById(R.id.tv_choix25);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The identity check clears the static fields only while they still point at this
        // instance's views. If another instance has run onCreateView since, its references are
        // left in place. Clearing also keeps the statics from holding on to a view that is gone.
        if (getView() != null && getView().findViewById(R.id.tv_choix1) == resultat1TextView) {
            ligne2LinearLayout = ligne3LinearLayout = ligne4LinearLayout = ligne5LinearLayout = null;
            resultat1TextView = resultat2TextView = resultat3TextView = resultat4TextView = resultat5TextView = null;
            resultat6TextView = resultat7TextView = resultat8TextView = resultat9TextView = resultat10TextView = null;
            resultat11TextView = resultat12TextView = resultat13TextView = resultat14TextView = resultat15TextView = null;
            resultat16TextView = resultat17TextView = resultat18TextView = resultat19TextView = resultat20TextView = null;
            resultat21TextView = resultat22TextView = resultat23TextView = resultat24TextView = resultat25TextView = null;
        }
        // super runs last so that getView still returns this view for the check above.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The first box's background is set again each time the view is built.
        resultat1TextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.forme_choix_combinaison__blanc));

        // Same parsing as afficherResultat, but driven by mParam2 and writing through the static
        // fields bound in onCreateView.
        if (mParam2.getAlr().equals("ALR1") && (mParam2.getRankResult() != null)) {
            final String resultat[] = mParam2.getRankResult().split(";");

            if (resultat.length >= 1) resultat1TextView.setText(resultat[0]);
            if (resultat.length >= 2) resultat2TextView.setText(resultat[1]);
            if (resultat.length >= 3) resultat3TextView.setText(resultat[2]);
            if (resultat.length >= 4) resultat4TextView.setText(resultat[3]);
            if (resultat.length >= 5) resultat5TextView.setText(resultat[4]);
        }
        else if (mParam2.getAlr().equals("ALR2") && (mParam2.getRankResult() != null)) {
            String resultat[] = mParam2.getRankResult().split(";");

            if (resultat.length >= 1) resultat1TextView.setText(resultat[0]);
            if (resultat.length >= 2) resultat2TextView.setText(resultat[1]);
            if (resultat.length >= 3) resultat3TextView.setText(resultat[2]);
            if (resultat.length >= 4) resultat4TextView.setText(resultat[3]);
            if (resultat.length >= 5) resultat5TextView.setText(resultat[4]);
        }
        else if (mParam2.getAlr().equals("ALR3") && (mParam2.getRankResult() != null)) {
            String resultat[] = mParam2.getRankResult().split(";");

            if (resultat.length >= 1) resultat1TextView.setText(resultat[0]);
            if (resultat.length >= 2) resultat2TextView.setText(resultat[1]);
            if (resultat.length >= 3) resultat3TextView.setText(resultat[2]);
            if (resultat.length >= 4) resultat4TextView.setText(resultat[3]);
            if (resultat.length >= 5) resultat5TextView.setText(resultat[4]);
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final RapportData r = new RapportData();
        // The database is opened only for this read and closed once the rows are copied out.
        BaseDeDonnees baseDeDonnees = new BaseDeDonnees(getContext());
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
        // Emptied first because the list outlives the view; a second onViewCreated would otherwise
        // append the same rows again.
        rapports.clear();
        while (!cursor.isAfterLast()) {
            RapportData rD = new RapportData();
            // Columns are read by position: 1 is id_offre, 3 is nom_offre and 4 to 9 are the six
            // gains, while columns 0 and 2 are skipped. Any change to the query's column order
            // shifts this mapping.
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
        // Every value has been copied into RapportData objects, so the cursor and database can
        // close before the adapter reads them.
        cursor.close();
        baseDeDonnees.fermer();

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the field list itself, not a copy.
        recyclerView.setAdapter(new RapportAdapter(rapports));
    }

    /**
     * Host activities implement this to receive the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * These view references are static and are shared by every instance of this fragment. They
     * point at the views of whichever instance most recently ran onCreateView, until that
     * instance's view is destroyed.
     */
    private static LinearLayout ligne2LinearLayout;
    private static LinearLayout ligne3LinearLayout;
    private static LinearLayout ligne4LinearLayout;
    private static LinearLayout ligne5LinearLayout;
    private static TextView resultat1TextView;
    private static TextView resultat2TextView;
    private static TextView resultat3TextView;
    private static TextView resultat4TextView;
    private static TextView resultat5TextView;
    private static TextView resultat6TextView;
    private static TextView resultat7TextView;
    private static TextView resultat8TextView;
    private static TextView resultat9TextView;
    private static TextView resultat10TextView;
    private static TextView resultat11TextView;
    private static TextView resultat12TextView;
    private static TextView resultat13TextView;
    private static TextView resultat14TextView;
    private static TextView resultat15TextView;
    private static TextView resultat16TextView;
    private static TextView resultat17TextView;
    private static TextView resultat18TextView;
    private static TextView resultat19TextView;
    private static TextView resultat20TextView;
    private static TextView resultat21TextView;
    private static TextView resultat22TextView;
    private static TextView resultat23TextView;
    private static TextView resultat24TextView;
    private static TextView resultat25TextView;
}

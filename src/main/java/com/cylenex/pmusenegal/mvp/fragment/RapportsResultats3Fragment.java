/*
 * Shows a report screen in two parts: up to five ranked values taken from a ResultatsRapportsData,
 * and a list of report rows read from the local database for one of three sessions. newInstance
 * puts the two arguments into the fragment's Bundle and onCreate reads them back. onCreateView
 * inflates the layout and stores the five TextViews in static fields, which onViewCreated fills
 * before it builds the RecyclerView. afficherResultat writes to those static views, so outside
 * code can update the ranked values while a view is alive; onDestroyView clears them. The host
 * context must implement OnFragmentInteractionListener3.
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
import android.widget.Toast;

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

public class RapportsResultats3Fragment extends Fragment {

    /**
     * Belongs to this instance and is passed to RapportAdapter; onViewCreated refills it, so it
     * survives view recreation.
     */
    private List<RapportData> rapports = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Keys that newInstance writes and onCreate reads; the two must match for a value to come
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Chooses the session whose reports are loaded. Only "ALR1", "ALR2" and "ALR3" lead to a query
     * in onViewCreated; for anything else the cursor stays null.
     */
    private String mParam1;

    /**
     * Holds the ranked values. onCreate takes it from the arguments, and it must be non-null there
     * and in onViewCreated, since both call its getters without a check.
     */
    private ResultatsRapportsData mParam2;
    /**
     * Assigned in onAttach and reset in onDetach.
     */
    private OnFragmentInteractionListener3 mListener;

    /**
     * Use this factory rather than the constructor. The arguments Bundle is restored on
     * recreation, while a bare constructor leaves no arguments and keeps mParam1 and mParam2 null.
     */
    public static RapportsResultats3Fragment newInstance(String param1, ResultatsRapportsData param2) {
        RapportsResultats3Fragment fragment = new RapportsResultats3Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These views are static, so they belong to the class, not the instance: each onCreateView
     * overwrites them, and afficherResultat writes into whichever view was inflated last.
     */
    private static TextView resultat1TextView;
    private static TextView resultat2TextView;
    private static TextView resultat3TextView;
    private static TextView resultat4TextView;
    private static TextView resultat5TextView;

    /**
     * Needs a view to exist (between onCreateView and onDestroyView), or the TextView fields are
     * null. getAlr() must not be null, or equals throws.
     */
    public static void afficherResultat(ResultatsRapportsData data, Context context) {
        // The two toasts display the unparsed values; a null rank result shows as the text null.
        Toast.makeText(context, "=============>"+data.getRankResult(), Toast.LENGTH_SHORT).show();

        Toast.makeText(context, "=============>"+data.getAlr(), Toast.LENGTH_SHORT).show();

        // All three branches behave identically; any other getAlr() value, or a null rank result,
        // changes nothing. Example: "8;3" gives two tokens, so resultat1 shows 8 and resultat2
        // shows 3, while resultat3 to resultat5 keep their old text; a sixth or later token is
        // never shown.
        if (data.getAlr().equals("ALR1") && data.getRankResult() != null) {
            final String[] tmp = data.getRankResult().split(";");
            // split removes trailing empty tokens ("6;;" gives one token). An empty string gives a
            // single empty token that clears resultat1.
            if (tmp.length >= 1)
                resultat1TextView.setText(tmp[0]);
            if (tmp.length >= 2)
                resultat2TextView.setText(tmp[1]);
            if (tmp.length >= 3)
                resultat3TextView.setText(tmp[2]);
            if (tmp.length >= 4)
                resultat4TextView.setText(tmp[3]);
            if (tmp.length >= 5)
                resultat5TextView.setText(tmp[4]);
        }
        else if (data.getAlr().equals("ALR2") && data.getRankResult() != null) {
            final String[] tmp = data.getRankResult().split(";");
            if (tmp.length >= 1)
                resultat1TextView.setText(tmp[0]);
            if (tmp.length >= 2)
                resultat2TextView.setText(tmp[1]);
            if (tmp.length >= 3)
                resultat3TextView.setText(tmp[2]);
            if (tmp.length >= 4)
                resultat4TextView.setText(tmp[3]);
            if (tmp.length >= 5)
                resultat5TextView.setText(tmp[4]);
        } else if (data.getAlr().equals("ALR3") && data.getRankResult() != null) {
            final String[] tmp = data.getRankResult().split(";");
            if (tmp.length >= 1)
                resultat1TextView.setText(tmp[0]);
            if (tmp.length >= 2)
                resultat2TextView.setText(tmp[1]);
            if (tmp.length >= 3)
                resultat3TextView.setText(tmp[2]);
            if (tmp.length >= 4)
                resultat4TextView.setText(tmp[3]);
            if (tmp.length >= 5)
                resultat5TextView.setText(tmp[4]);
        }
    }

    /**
     * Throws during attach unless the host implements OnFragmentInteractionListener3, which
     * guarantees mListener is set until onDetach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener3) {
            mListener = (OnFragmentInteractionListener3) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Passes the Uri to the host; it is a no-op after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction3(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only present when the fragment came from newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = (ResultatsRapportsData) getArguments().getSerializable(ARG_PARAM2);

            // Throws if mParam2 is null.
            Toast.makeText(getContext(), "=============>"+mParam2.getRankResult(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view=inflater.inflate(R.layout.fragment_resultats_rapports, container, false);

        // Overwrites the references left by any other instance. This must happen before
        // onViewCreated uses the fields.
        resultat1TextView = view.findViewById(R.id.tv_choix1);
        resultat2TextView = view.findViewById(R.id.tv_choix2);
        resultat3TextView = view.findViewById(R.id.tv_choix3);
        resultat4TextView = view.findViewById(R.id.tv_choix4);
        resultat5TextView = view.findViewById(R.id.tv_choix5);
        return view;
    }

    @Override
    public void onDestroyView() {
        final View view = getView();
        // Clears the statics only if they still refer to this fragment's view, so a later
        // instance's views stay reachable by afficherResultat.
        if (view != null && view.findViewById(R.id.tv_choix1) == resultat1TextView) {
            resultat1TextView = null;
            resultat2TextView = null;
            resultat3TextView = null;
            resultat4TextView = null;
            resultat5TextView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on, onButtonPressed does not call the host.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener3 {
        void onFragmentInteraction3(Uri uri);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The white background drawable is applied to the first slot only.
        resultat1TextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.forme_choix_combinaison__blanc));

        // Same parsing as afficherResultat, driven by the arguments so the values show once the
        // view is created.
        if (mParam2.getAlr().equals("ALR1") && mParam2.getRankResult() != null) {
            final String[] tmp = mParam2.getRankResult().split(";");
            if (tmp.length >= 1)
                resultat1TextView.setText(tmp[0]);
            if (tmp.length >= 2)
                resultat2TextView.setText(tmp[1]);
            if (tmp.length >= 3)
                resultat3TextView.setText(tmp[2]);
            if (tmp.length >= 4)
                resultat4TextView.setText(tmp[3]);
            if (tmp.length >= 5)
                resultat5TextView.setText(tmp[4]);
        }
        else if (mParam2.getAlr().equals("ALR2") && mParam2.getRankResult() != null) {
            final String[] tmp = mParam2.getRankResult().split(";");
            if (tmp.length >= 1)
                resultat1TextView.setText(tmp[0]);
            if (tmp.length >= 2)
                resultat2TextView.setText(tmp[1]);
            if (tmp.length >= 3)
                resultat3TextView.setText(tmp[2]);
            if (tmp.length >= 4)
                resultat4TextView.setText(tmp[3]);
            if (tmp.length >= 5)
                resultat5TextView.setText(tmp[4]);
        } else if (mParam2.getAlr().equals("ALR3") && mParam2.getRankResult() != null) {
            final String[] tmp = mParam2.getRankResult().split(";");
            if (tmp.length >= 1)
                resultat1TextView.setText(tmp[0]);
            if (tmp.length >= 2)
                resultat2TextView.setText(tmp[1]);
            if (tmp.length >= 3)
                resultat3TextView.setText(tmp[2]);
            if (tmp.length >= 4)
                resultat4TextView.setText(tmp[3]);
            if (tmp.length >= 5)
                resultat5TextView.setText(tmp[4]);
        }



        recyclerView = view.findViewById(R.id.recyclerView);
        BaseDeDonnees baseDeDonnees;
        Cursor cursor = null;
        RapportData data = new RapportData();
        // Opened before querying and closed with fermer only after the cursor is fully read and
        // closed.
        baseDeDonnees = new BaseDeDonnees(getContext());
        baseDeDonnees.ouvrir();
        // The query pairs mParam1 with the matching session id from Configuration: ALR1 uses
        // session 1, ALR2 session 2, ALR3 session 3.
        if (mParam1.equals("ALR1")) {
            cursor = baseDeDonnees.getRapport(new String[]{mParam1, Configuration.getSession1(getContext()).getId()});
            // If no rows match, moveToFirst leaves the cursor past the end, so the loop is skipped
            // and the list stays empty.
            cursor.moveToFirst();
        } else if (mParam1.equals("ALR2")) {
            cursor = baseDeDonnees.getRapport(new String[]{mParam1, Configuration.getSession2(getContext()).getId()});
            cursor.moveToFirst();
        } else if (mParam1.equals("ALR3")) {
            cursor = baseDeDonnees.getRapport(new String[]{mParam1, Configuration.getSession3(getContext()).getId()});
            cursor.moveToFirst();
        }


        rapports.clear();
        while (!cursor.isAfterLast()) {


            // Each row gets its own RapportData, so list entries are distinct objects.
            data = new RapportData();
            // Reads columns 1 and 3 to 9, skipping 0 and 2, so it relies on the column order
            // getRapport returns.
            data.setId_offre(cursor.getString(1));
            data.setNom_offre(cursor.getString(3));
            data.setGain1(cursor.getString(4));
            data.setGain2(cursor.getString(5));
            data.setGain3(cursor.getString(6));
            data.setGain4(cursor.getString(7));
            data.setGain5(cursor.getString(8));
            data.setGain6(cursor.getString(9));
            // rapports is cleared before the loop, so a view recreated in the same instance
            // shows each row once.
            rapports.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        baseDeDonnees.fermer();

        // The adapter is given the rapports list filled above.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RapportAdapter(rapports));
    }
}

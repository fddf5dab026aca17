/*
 * Lists race sessions and opens a screen for the tapped one. Each row shows the order, stadium,
 * reunion/course and start time of one SessionPlrData. A tap picks the target activity from indice
 * and passes the session, or its program, as an extra. The hosting activity must be a
 * CoursesPlrRefreshActivity, because it is cast to one so loader can be called before the
 * JeuPlrActivity screen opens.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.activities.CoursesPlrRefreshActivity;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.ProgramPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.RapportResultatPlrActivity;

import java.util.ArrayList;

public class CoursesPlrAdapter extends ArrayAdapter<SessionPlrData> {
    private final Activity context;
    private final ArrayList<SessionPlrData> courses;
    /**
     * Mode string read on each tap: "1" opens JeuPlrActivity, "2" ProgramPlrActivity, "3"
     * RapportResultatPlrActivity and "4" MesParisPlrActivity.
     */
    private String indice;
    private CoursesPlrRefreshActivity mListener;

    public CoursesPlrAdapter(Activity context, ArrayList<SessionPlrData> courses, String indice) {
        super(context, R.layout.item_courses_plr, courses);
        this.context = context;
        // The cast throws ClassCastException if the adapter is built with any other activity.
        mListener = (CoursesPlrRefreshActivity) context;
        this.courses = courses;
        this.indice = indice;
    }

    @NonNull
    @Override
    public View getView(final int position, View view, @NonNull ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // A new row is inflated on every call and the recycled view argument is not used, so no
        // state carries over between rows.
        View rowView = inflater.inflate(R.layout.item_courses_plr, null, true);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final, so the listener reads the session this row was bound to.
                Intent intent = null;
                if (indice.equals("1")) {

                    // loader is called only on this branch, before JeuPlrActivity is started.
                    mListener.loader();
                    intent = new Intent(context, JeuPlrActivity.class);
                    intent.putExtra("course", courses.get(position));
                    // JeuPlrActivity receives an empty offre from this list.
                    intent.putExtra("offre", "");

                } else if (indice.equals("2")) {
                    intent = new Intent(context, ProgramPlrActivity.class);
                    intent.putExtra("programme", courses.get(position).getProgram());

                } else if (indice.equals("3")) {
                    intent = new Intent(context, RapportResultatPlrActivity.class);
                    intent.putExtra("course", courses.get(position));

                } else if (indice.equals("4")) {
                    intent = new Intent(context, MesParisPlrActivity.class);
                    intent.putExtra("course", courses.get(position));

                }

                context.startActivity(intent);
            }
        });

        TextView tvOrdreCourse = rowView.findViewById(R.id.tv_ordre_course);
        TextView tvHypodrome = rowView.findViewById(R.id.tv_hypodrome);
        TextView tvReunion = rowView.findViewById(R.id.tv_reunion_course);
        TextView tvHeure = rowView.findViewById(R.id.tv_heure_depart);

        // Example: a session with position 3 is shown as "C3", and reunion and course are joined
        // as "reunion / course".
        tvOrdreCourse.setText("C" + courses.get(position).getPosition());
        tvHypodrome.setText(courses.get(position).getStadium());
        tvReunion.setText(courses.get(position).getReunion() + " / " + courses.get(position).getCourse());
        tvHeure.setText(courses.get(position).getStartTime());

        return rowView;
    }
}

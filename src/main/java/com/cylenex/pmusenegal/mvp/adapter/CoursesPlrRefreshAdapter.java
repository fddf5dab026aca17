/*
 * Builds the same list and tap routing as the plain courses adapter, plus a remembered selection.
 * Configuration stores the position of the last tapped session. getView compares each row's
 * position with it, giving the matching header the blue frame and hiding the marker on the other
 * rows. A tap first saves the new selection and highlights its own row, then opens the screen
 * chosen by indice, calling loader on the host first in mode "1". The host must be a
 * CoursesPlrRefreshActivity, since the constructor casts it.
 */
package com.cylenex.pmusenegal.mvp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.mvp.activities.CoursesPlrRefreshActivity;
import com.cylenex.pmusenegal.mvp.activities.JeuPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.MesParisPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.ProgramPlrActivity;
import com.cylenex.pmusenegal.mvp.activities.RapportResultatPlrActivity;
import com.cylenex.pmusenegal.utils.Configuration;

import java.util.ArrayList;

public class CoursesPlrRefreshAdapter extends ArrayAdapter<SessionPlrData>{
        private final Activity context;
        private final ArrayList<SessionPlrData> courses;
        private String indice;
        private CoursesPlrRefreshActivity mListener;

    public CoursesPlrRefreshAdapter(Activity context, ArrayList<SessionPlrData> courses, String indice) {
            super(context, R.layout.item_courses_plr, courses);
            this.context = context;
            // The cast throws ClassCastException for any other activity, so this adapter works
            // only inside that screen.
            mListener = (CoursesPlrRefreshActivity) context;
            this.courses = courses;
            this.indice = indice;
        }

        @NonNull
        @Override
        public View getView(final int position, View view, @NonNull ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A fresh row is inflated each time, and highlight and marker state are set again from
            // Configuration on every bind rather than kept in recycled views.
            View rowView = inflater.inflate(R.layout.item_courses_plr, null, true);

            final View marqueurView = rowView.findViewById(R.id.v_marqueur);

            final RelativeLayout headerRelativeLayout = rowView.findViewById(R.id.rl_header);

            // Selection is matched by the session's position value, not the list index, so it
            // keeps pointing at the same race when the list is reloaded in a different order.
            if (Configuration.getSelectionCursePlr(context).equals(courses.get(position).getPosition())) {
                rowView.setSelected(true);
                headerRelativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.forme_font_cadre_bleu));
            } else {
                // Only unselected rows hide the marker, so it stays visible just on the stored
                // selection.
                marqueurView.setVisibility(View.INVISIBLE);
            }

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The selection is saved before navigating, so the tapped race comes back
                    // highlighted when this list is shown again.
                    Configuration.setSelectionCursePlr(context, courses.get(position).getPosition());

                    // Only this row is restyled now; a previously highlighted row changes only
                    // when getView binds it again.
                    headerRelativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.forme_font_cadre_bleu));
                    rowView.setSelected(true);

                    Intent intent = null;
                    // "1" opens JeuPlrActivity with the session and an empty offre, "2"
                    // ProgramPlrActivity with the session's program, and "3"
                    // RapportResultatPlrActivity and "4" MesParisPlrActivity with the session.
                    if (indice.equals("1")) {

                        mListener.loader();
                        intent = new Intent(context, JeuPlrActivity.class);
                        intent.putExtra("course", courses.get(position));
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

            // Example: position 5 is shown as "C5", and reunion and course are joined with " / ".
            tvOrdreCourse.setText("C" + courses.get(position).getPosition());
            tvHypodrome.setText(courses.get(position).getStadium());
            tvReunion.setText(courses.get(position).getReunion() + " / " + courses.get(position).getCourse());
            tvHeure.setText(courses.get(position).getStartTime());

            return rowView;
        }

}

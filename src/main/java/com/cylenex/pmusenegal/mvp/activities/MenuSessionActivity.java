/*
 * Session picker for three ALR sessions. Each image checks whether its stored slot (getSession1,
 * getSession2 or getSession3) carries the expected ALR code. If it does, that slot becomes the
 * current session through Configuration.setSession and MenuParisActivity opens; otherwise
 * ChargementActivity opens. The third image is hidden when slot 3 does not hold ALR3.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.utils.Configuration;

public class MenuSessionActivity extends AppCompatActivity {
    private ImageView alr1ImageView;
    private ImageView alr2ImageView;
    private ImageView alr3ImageView;
    private TextView msgTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_session);

        alr1ImageView   = (ImageView) findViewById(R.id.img_alr1);
        alr2ImageView   = (ImageView) findViewById(R.id.img_alr2);
        alr3ImageView   = (ImageView) findViewById(R.id.img_alr3);
        msgTextView     = (TextView) findViewById(R.id.tv_msg_choix_session);

        // Only the third choice is hidden; the first two stay visible even when their slots do not
        // match, and tapping them then opens ChargementActivity.
        if(!Configuration.getSession3(MenuSessionActivity.this).getAlr().equals("ALR3")) {
            alr3ImageView.setVisibility(View.GONE);
        }
    }

    public void choixAlr(View v) {
        switch (v.getId()) {
            case R.id.img_alr1:
                if (Configuration.getSession1(MenuSessionActivity.this).getAlr().equals("ALR1")) {
                    // setSession has to come before startActivity because MenuParisActivity reads
                    // getSession in onCreate to label the screen and choose its button images.
                    Configuration.setSession(this, Configuration.getSession1(MenuSessionActivity.this));
                    startActivity(new Intent (MenuSessionActivity.this, MenuParisActivity.class));
                }
                else {
                    // A slot whose ALR code differs leaves the current session unchanged and just
                    // opens ChargementActivity.
                    startActivity(new Intent (MenuSessionActivity.this, ChargementActivity.class));
                }
                break;
            case R.id.img_alr2:
                if (Configuration.getSession2(MenuSessionActivity.this).getAlr().equals("ALR2")) {
                    Configuration.setSession(this, Configuration.getSession2(MenuSessionActivity.this));
                    startActivity(new Intent (MenuSessionActivity.this, MenuParisActivity.class));
                }
                else {
                    startActivity(new Intent (MenuSessionActivity.this, ChargementActivity.class));
                }
                break;
            case R.id.img_alr3:
                if (Configuration.getSession3(MenuSessionActivity.this).getAlr().equals("ALR3")) {
                    Configuration.setSession(this, Configuration.getSession3(MenuSessionActivity.this));
                    startActivity(new Intent (MenuSessionActivity.this, MenuParisActivity.class));
                }
                else {
                    startActivity(new Intent (MenuSessionActivity.this, ChargementActivity.class));
                }
                break;
        }
    }

    public void ouvrirMenu(View v){
        Configuration.ouvrirMenu(this, MenuSessionActivity.this, v);
    }

    public void partagerLe (View v) {
        Configuration.partagerLe(this, MenuSessionActivity.this, v);
    }
}

/*
 * Menu screen that opens JournalActivity with an "indice" string extra: "2" for the btn_annonces
 * button and "1" for the btn_actualites button, while the side menu and share actions are handed
 * to Configuration.
 */
package com.cylenex.pmusenegal.mvp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.utils.Configuration;

public class MenuJournalActivity extends AppCompatActivity {
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_journal);
    }

    /**
     * A view whose id matches neither case does nothing here; the extra is put as a String, so
     * JournalActivity has to read it with getStringExtra.
     */
    public void choixMenu(View v) {
        switch (v.getId()) {
            case R.id.btn_annonces:
                intent   = new Intent(MenuJournalActivity.this, JournalActivity.class);
                intent.putExtra("indice", "2");
                startActivity(intent);
                break;
            case R.id.btn_actualites:
                intent   = new Intent(MenuJournalActivity.this, JournalActivity.class);
                intent.putExtra("indice", "1");
                startActivity(intent);
                break;
        }
    }

    public void ouvrirMenu(View v) {
        Configuration.ouvrirMenu(this, MenuJournalActivity.this, v);
    }

    public void partagerLe (View v) {
        Configuration.partagerLe(this, MenuJournalActivity.this, v);
    }
}

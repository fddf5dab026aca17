/*
 * Defines the app's local SQLite schema through SQLiteOpenHelper. The first time the file is
 * opened, it creates nine tables: offre, combinaison, jeu and rapport, four _plr twins with
 * identical columns, and course_plr. When the constructor's version exceeds the stored one,
 * onUpgrade shows a toast, drops all nine tables and rebuilds them by calling onCreate, so every
 * stored row is lost on upgrade.
 */
package com.cylenex.pmusenegal.utils.bd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

/**
 * Gestion de la base de données locale
 */

public class DbAide extends SQLiteOpenHelper {

    /**
     * Kept only so onUpgrade can show its toast.
     */
    Context context;
    public DbAide(Context context) {
        // Version 1 is compared with the version stored in the file, and raising it triggers
        // onUpgrade, which wipes all tables. Nothing is opened here: the file is created or opened
        // on the first getWritableDatabase or getReadableDatabase call.
        super(context, "pmusenegal2017.db", null, 1);
        this.context = context;
    }

    /**
     * Runs once, when the database file does not yet exist, inside a transaction opened by
     * SQLiteOpenHelper, so if any statement throws, none of the tables are kept.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the local autoincrement key; id is a separate required integer with no unique
        // constraint, so the same id can be inserted twice.
        String table_offre ="create table offre" +
                " (_id integer primary key autoincrement, "
                + "id integer not null, " + "name text not null, "
                + "description text not null, " + "horseCount integer not null, "
                + "basePrice integer not null, " + "offerType text not null, " +
                "offerCode text not null );";
        db.execSQL(table_offre);

        // _id is an integer primary key without autoincrement, so SQLite picks the rowid itself
        // and may reuse values after deletes. offerId and offerName copy the owning offer's data,
        // and no foreign key is declared.
        String table_combinaison = "create table combinaison" +
                " (_id integer primary key, id integer not null," +
                "combinationCode text not null, name text not null, " +
                "offerId integer not null, offerName text not null);";
        db.execSQL(table_combinaison);

        // Amounts and counts such as montantTotal, prixBase and nbreJeu are stored as text, so SQL
        // ordering on them is textual: '100' sorts before '20'. Only variable may be null.
        String table_jeu = "create table jeu" +
                " (_id integer primary key, id integer not null," + "id_offre text not null, name_offre text not null, " +
                "id_combinaison integer not null, name_combinaison text not null, combinaison text not null, " +
                "nbreChevauxChoisis text not null, variable text, montantTotal text not null, prixBase text not null," +
                " etat text not null, cc text not null, nbreJeu text not null,date text not null, heure text not null );";
        db.execSQL(table_jeu);

        // gain1 and gain2 are required while gain3 to gain6 may be null, so an insert must supply
        // at least two gains.
        String table_rapport = "create table rapport" +
                " (_id integer primary key, id_session integer not null,alr text not null, name_offre text not null, " +
                "gain1 text not null, gain2 text not null, gain3 text, gain4 text, gain5 text, gain6 text);";
        db.execSQL(table_rapport);

        // This and the next three _plr tables repeat the columns of offre, combinaison, jeu and
        // rapport, so a column change must be made in both copies.
        String table_offre_plr = "create table offre_plr" +
                " (_id integer primary key autoincrement, "
                + "id integer not null, " + "name text not null, "
                + "description text not null, " + "horseCount integer not null, "
                + "basePrice integer not null, " + "offerType text not null, " +
                "offerCode text not null );";
        db.execSQL(table_offre_plr);

        String table_combinaison_plr = "create table combinaison_plr" +
                " (_id integer primary key, id integer not null," +
                "combinationCode text not null, name text not null, " +
                "offerId integer not null, offerName text not null);";
        db.execSQL(table_combinaison_plr);

        String table_jeu_plr = "create table jeu_plr" +
                " (_id integer primary key, id integer not null," + "id_offre text not null, name_offre text not null, " +
                "id_combinaison integer not null, name_combinaison text not null, combinaison text not null, " +
                "nbreChevauxChoisis text not null, variable text, montantTotal text not null, prixBase text not null," +
                " etat text not null, cc text not null, nbreJeu text not null,date text not null, heure text not null );";
        db.execSQL(table_jeu_plr);

        String table_rapport_plr = "create table rapport_plr" +
                " (_id integer primary key, id_session integer not null,alr text not null, name_offre text not null, " +
                "gain1 text not null, gain2 text not null, gain3 text, gain4 text, gain5 text, gain6 text);";
        db.execSQL(table_rapport_plr);

        // Apart from _id, only id is required; every other column is nullable text.
        String table_course_plr = "create table course_plr" +
                " (_id integer primary key, id integer not null," + "gameDate text, program text, " +
                "plrProgramId text, nonRunner text, horseNumbers text, " +
                "reunion text, course text, stadium text, startTime text, endTime text, priceName text, nonDeclared text,status text,position text," +
                "provider text,comment text, jumeleOrdre text );";
        db.execSQL(table_course_plr);
    }

    /**
     * The toast shows both versions, e.g. "version 1 vers 2", before any table is touched.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Toast.makeText(context, "Mise à jour de la Base de données version " + oldVersion + " vers "
                + newVersion, Toast.LENGTH_SHORT).show();
        // IF EXISTS lets the upgrade succeed even when some of the nine tables are absent.
        db.execSQL("DROP TABLE IF EXISTS offre");
        db.execSQL("DROP TABLE IF EXISTS combinaison");
        db.execSQL("DROP TABLE IF EXISTS jeu");
        db.execSQL("DROP TABLE IF EXISTS rapport");
        db.execSQL("DROP TABLE IF EXISTS offre_plr");
        db.execSQL("DROP TABLE IF EXISTS combinaison_plr");
        db.execSQL("DROP TABLE IF EXISTS jeu_plr");
        db.execSQL("DROP TABLE IF EXISTS rapport_plr");
        db.execSQL("DROP TABLE IF EXISTS course_plr");
        // Rebuilds the current schema; the dropped rows are not migrated.
        onCreate(db);
    }
}

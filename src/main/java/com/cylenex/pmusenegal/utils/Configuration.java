/*
 * Provides static helpers for an Android app: input checks and date, time and amount formatting;
 * named SharedPreferences files that persist the signed-in user, token, game sessions and ALR data
 * between screens and the background service; and UI helpers for dialogs, the popup menu, the
 * keyboard and notifications. Each setX/getX pair must agree on the same file name and key names,
 * because the getter rebuilds its value only from what the matching setter committed, with a
 * default when nothing is stored. The menu's logout entry goes through quitterApplication, which
 * calls stop(Context); stop stops Services, overwrites part of the stored state with empty
 * objects, clears notifications and opens LoginActivity.
 */
package com.cylenex.pmusenegal.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cylenex.pmusenegal.R;
import com.cylenex.pmusenegal.models.Data.ProgrammePlrData;
import com.cylenex.pmusenegal.models.Data.SessionData;
import com.cylenex.pmusenegal.models.Data.SessionPlrData;
import com.cylenex.pmusenegal.models.Data.TokenData;
import com.cylenex.pmusenegal.models.Data.UserData;
import com.cylenex.pmusenegal.mvp.activities.ChangeMdpActivity;
import com.cylenex.pmusenegal.mvp.activities.LoginActivity;
import com.cylenex.pmusenegal.mvp.activities.ProfileActivity;
import com.cylenex.pmusenegal.mvp.activities.RechargeActivity;
import com.cylenex.pmusenegal.mvp.activities.RetraitActivity;
import com.cylenex.pmusenegal.mvp.activities.SoldeActivity;
import com.cylenex.pmusenegal.utils.service.Services;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Only static members and no fields, so the class holds no state of its own; everything that
 * persists lives in the SharedPreferences files named inside each setter and getter, read and
 * written with the Context passed in.
 */
public class Configuration {

    /**
     * Reads the asset file ndtck_mobile.properties again on every call, with no caching, so
     * callers that need several keys parse the file once per key; the IOException from a missing
     * asset goes to the caller.
     */
    public static String getProperty(String key,Context context) throws IOException {
        Properties properties = new Properties();
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open("ndtck_mobile.properties");
        properties.load(inputStream);
        // Properties.getProperty answers null for a key that is absent from the file, so callers
        // must handle null as well as the IOException.
        return properties.getProperty(key);
    }

    // VERIFICATION EMAIL
    public static boolean verifMail(String str)
    {
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$",Pattern.CASE_INSENSITIVE);
        // Pattern.matcher throws NullPointerException on a null str, so callers must not pass
        // null; the pattern is also compiled anew on every call.
        Matcher matcher =  pattern.matcher(str);
        return matcher.matches();
    }

    // VRAI SI date1 EST ANTERIEURE OU EGALE A date2 (DANS LE FORMAT DONNE)
    public static boolean compareDate(String date1, String date2,String format)
    {
        // Uses the default locale and lenient parsing, so with "dd/MM/yyyy" an out-of-range day
        // such as 32 rolls into the next month instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Stays false when either string fails to parse, because the ParseException is swallowed;
        // an unparsable date therefore reads the same as "date1 comes after date2".
        boolean statut = false;
        try {
            Date dateAvant = sdf.parse(date1);
            Date dateApres = sdf.parse(date2);
            // Dates compare at millisecond precision, so with a format that has no time fields two
            // equal strings give equal Dates and the method answers true; "02/03/YYYY" against
            // "01/03/YYYY" answers false.
            if (dateAvant.before(dateApres) || dateAvant.equals(dateApres)) {
                statut = true;
            } else {
                statut = false;
            }

        } catch (ParseException e) { }

        return statut;
    }

    // CONVERTIR LE FORMAT D'UNE DATE DE [dd-mm-yyyy] vers [yyyy-mm-dd]
    public static String prepareDate(String date){
        // Splits on "-" as day, month, year; parseInt drops any leading zero and the padding below
        // restores it, so "5-3-YYYY" and "05-03-YYYY" both become "YYYY-03-05".
        int jour = Integer.parseInt(date.split("-")[0]);
        int mois = Integer.parseInt(date.split("-")[1]);
        // A string with fewer than three parts throws ArrayIndexOutOfBoundsException and a
        // non-digit part throws NumberFormatException; neither is caught here, so both reach the
        // caller.
        int annee = Integer.parseInt(date.split("-")[2]);
        String j = jour + "";
        String m = mois + "";
        if (jour<10) j="0"+j;
        if (mois<10) m="0"+m;
        // The year is not padded, so a two-digit year stays two digits: "1-1-99" becomes
        // "99-01-01".
        String nouvelleDate= annee + "-" + m + "-" + j;
        return nouvelleDate;
    }

    // CONVERTIR LE FORMAT D'UNE DATE DE [dd/mm/yyyy] vers [yyyy-mm-dd]
    public static String prepareDate2(String date){
        // Same steps as prepareDate with "/" as separator: "7/11/YYYY" gives day 7 and month 11,
        // then "YYYY-11-07".
        int jour = Integer.parseInt(date.split("/")[0]);
        int mois = Integer.parseInt(date.split("/")[1]);
        int annee = Integer.parseInt(date.split("/")[2]);
        String j = jour + "";
        String m = mois + "";
        if (jour<10) j="0"+j;
        if (mois<10) m="0"+m;
        String nouvelleDate= annee + "-" + m + "-" + j;
        return nouvelleDate;
    }

    // COMPLETER UNE HEURE AU FORMAT HH:MM
    public static String prepareHeure(String h){
        // Only strings that are not already five characters long are rebuilt: "9:5" becomes
        // "09:05" and "10:5" becomes "10:05", while a five-character string is returned unchanged
        // without any check of its form.
        if(h.length()!=5){
            String heure = h.split(":")[0];
            // A string without ":" has only one part after the split, so reading the minute throws
            // ArrayIndexOutOfBoundsException to the caller.
            String minute = h.split(":")[1];
            if (heure.length()==1) heure = "0"+heure;
            if (minute.length()==1) minute = "0"+minute;
            h = heure + ":" + minute;

        }
        return h;
    }

    // FORMAT D'UNE DATE
    public static boolean verifDate(String date,String format){

        // Default locale and lenient parsing: out-of-range fields roll over instead of failing, so
        // "31/02/YYYY" with "dd/MM/yyyy" still counts as valid.
        SimpleDateFormat formater = new SimpleDateFormat(format);
        boolean test = true;
        try {
            // Only whether parse throws matters; parse(String) reads from the start and may stop
            // before the end, so trailing text after a valid date does not make it fail.
            Date d = formater.parse(date);
        } catch (ParseException e) {
            test=false;
        }
        return test;
    }

    // VERIFICATION HEURE
    public static boolean verifHeure(String heure)
    {
        // Starts true but every branch below sets it, so the result comes only from the checks
        // that follow.
        boolean b= true;
        try
        {
            // String.split drops trailing empty parts, so "12:" gives one part and fails the count
            // check below, while "1:2:3" gives three parts and fails it too.
            String hm[]= heure.split(":");
            // Total length 3 to 5 admits forms like "7:5", "07:5" and "07:05"; ":5" and "1:" are
            // too short and "123:45" is too long.
            if(heure.length()==5 || heure.length()==4|| heure.length()==3)
            {
                if(hm.length==2)
                {
                    // Hour must be 0 to 23 and minute 0 to 59: "23:59" passes and "24:00" fails; a
                    // non-numeric part throws NumberFormatException and a null heure throws
                    // NullPointerException, both caught below as false.
                    if((Integer.parseInt(hm[0])>=0 && Integer.parseInt(hm[0])<=23)
                            && (Integer.parseInt(hm[1])>=0 && Integer.parseInt(hm[1])<=59))
                        b = true;
                    else b = false;
                }
                else b = false;
            }
            else b = false;
        }catch (Exception e) {b = false;}
        return b;
    }

    /**
     * Stores the link and type of the announcement in the "ANNONCE" file; the link key is spelled
     * lIEN and getLienAnnonce reads that exact spelling, so a change to one must be matched in the
     * other.
     */
    public static void setAnnonce(Context context, String lien, String type){
        SharedPreferences sharedPreferences = context.getSharedPreferences("ANNONCE",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("lIEN",lien);
        editor.putString("TYPE",type);
        // commit writes to disk synchronously on the calling thread and its boolean result is
        // ignored; every setter in this class follows the same pattern, so calling them on the
        // main thread does disk I/O there.
        editor.commit();
    }
    public static String getLienAnnonce(Context context){
        SharedPreferences preferences = context.getSharedPreferences("ANNONCE",Context.MODE_PRIVATE);
        // Answers "" when no link has been stored yet, the same as for a stored empty link, so
        // callers cannot tell the two apart.
        return preferences.getString("lIEN","");
    }

    public static String getTypeAnnonce(Context context){
        SharedPreferences preferences = context.getSharedPreferences("ANNONCE",Context.MODE_PRIVATE);
        // Same file as the link; answers "" until setAnnonce has stored a type.
        return preferences.getString("TYPE","");
    }

    // JOURNAL
    public static void setJournal(Context context, String journal){
        // The journal string has a file of its own, so clearing other files here, as stop does,
        // leaves it untouched.
        SharedPreferences sharedPreferences = context.getSharedPreferences("JOURNAL",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("JOURNAL",journal);
        editor.commit();
    }
    public static String getJournal(Context context){
        SharedPreferences preferences = context.getSharedPreferences("JOURNAL",Context.MODE_PRIVATE);
        // Answers "" until setJournal has stored a value; stop does not reset this file.
        return preferences.getString("JOURNAL","");
    }

    // APPLICATION D'UNE POLICE
    public static void setFont(Context ctx, TextView textView, String c) {
        // A null font name does nothing; otherwise the font is loaded from assets/fonts/ plus c,
        // so c must include the file extension.
        if (c != null) {
            try {
                // createFromAsset throws when the asset is missing; the catch logs it under the
                // tag FONT and the TextView keeps the typeface it already had.
                final Typeface tf =
                        Typeface.createFromAsset(ctx.getAssets(), "fonts/" + c);
                textView.setTypeface(tf);
            } catch (Exception e) {
                Log.e("FONT", c + " not found", e);
            }
        }
    }

    // INFO UTILISATEUR CONNECTE
    public static void setAcces(Context context, UserData acces){
        // Writes seven user fields under fixed keys in the "ACCES" file; a null acces throws
        // NullPointerException before anything is written.
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACCES",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The id is stored under PLAYER_ID, and getAcces reads that same key back into setId.
        editor.putString("PLAYER_ID",acces.getId());
        editor.putString("TELEPHONE",acces.getTelephone());
        editor.putString("NOM",acces.getNom());
        editor.putString("PRENOM",acces.getPrenom());
        editor.putString("DATE_NAISSANCE",acces.getDate_naissance());
        editor.putString("CIN",acces.getCin());
        editor.putString("EMAIL",acces.getEmail());
        editor.commit();
    }

    public static UserData getAcces(Context context){
        // The null start only survives if the UserData constructor itself throws; otherwise the
        // returned object is filled from the file, with "" for any missing key.
        UserData acces = null;
        // If a read fails after construction, the catch hides it and the partly filled object is
        // still returned.
        try{
            acces = new UserData();
            SharedPreferences preferences = context.getSharedPreferences("ACCES",Context.MODE_PRIVATE);
            acces.setDate_naissance(preferences.getString("DATE_NAISSANCE",""));
            acces.setNom(preferences.getString("NOM",""));
            acces.setPrenom(preferences.getString("PRENOM",""));
            acces.setEmail(preferences.getString("EMAIL",""));
            acces.setTelephone(preferences.getString("TELEPHONE",""));
            acces.setCin(preferences.getString("CIN",""));
            acces.setId(preferences.getString("PLAYER_ID",""));
        }catch (Exception e){
        }
        return acces;
    }

    // TOKEN
    public static void setToken(Context context, TokenData token){
        // Only the token id is persisted; any other TokenData fields are not stored and are not
        // restored by getToken.
        SharedPreferences sharedPreferences = context.getSharedPreferences("TOKEN",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("TOKEN",token.getId_token());
        editor.commit();
    }

    public static TokenData getToken(Context context){
        // Unlike most getters here there is no try/catch, and the answer is never null: before any
        // login, or after stop, it holds "" or the id a fresh TokenData wrote.
        TokenData tokenData = new TokenData();
        SharedPreferences sharedPreferences = context.getSharedPreferences("TOKEN",Context.MODE_PRIVATE);
        tokenData.setId_token(sharedPreferences.getString("TOKEN",""));
        return tokenData;
    }
    
    // JEU SELECTIONNE PLR
    public static void setSelectionCursePlr(Context context, String position){
        // The selected PLR race position is kept as a string in the "POSITION" file under the key
        // POSITION.
        SharedPreferences sharedPreferences = context.getSharedPreferences("POSITION",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("POSITION",position);
        editor.commit();
    }
    public static String getSelectionCursePlr(Context context){
        String position = "";
        SharedPreferences preferences = context.getSharedPreferences("POSITION",Context.MODE_PRIVATE);
        // Answers "" when nothing has been stored yet.
        position = preferences.getString("POSITION","");
        return position;
    }
    
    // JEU SESSION
    public static void setSession(Context context, SessionData sessionData){
        // Writes 16 keys to the "SESSION" file; unlike setSession1 to setSession3 it writes no
        // CAGNOTTE_QUINTE or CAGNOTTE_QUARTE, so the quinte and quarte amounts are not kept in
        // this file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SESSION",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CODE",sessionData.getCode());
        editor.putString("CREATION_DATE",sessionData.getCreationDate());
        editor.putString("END_DATE",sessionData.getEndDate());
        editor.putString("GAME_DATE",sessionData.getGameDate());
        editor.putString("END_TIME",sessionData.getEndTime());
        // The horse numbers go under the key HORS_NUMBERS; every session setter and getter uses
        // that same spelling, so it has to stay identical in all of them.
        editor.putString("HORS_NUMBERS",sessionData.getHorseNumbers());
        editor.putString("ID",sessionData.getId());
        editor.putString("PRICE_NAME",sessionData.getPriceName());
        editor.putString("STADIUM",sessionData.getStadium());
        editor.putString("STATUS",sessionData.getStatus());
        editor.putString("QUINTEPLUS",sessionData.getQuintePlus());
        editor.putString("QUARTEPLUS",sessionData.getQuartePlus());
        editor.putString("PROGRAMME",sessionData.getProgrammeLink());
        editor.putString("NON_PARTANT_DECLARE",sessionData.getNonRunner());
        editor.putString("NON_PARTANT_NON_DECLARE",sessionData.getNonDeclared());
        editor.putString("ALR",sessionData.getAlr());
        editor.commit();
    }
    public static SessionData getSession(Context context){
        // Same fallback as getAcces: a fresh SessionData is filled key by key from the file with
        // "" for missing keys, and an exception during the reads leaves a partly filled object.
        SessionData sessionData = null;
        try{
            sessionData = new SessionData();
            SharedPreferences preferences = context.getSharedPreferences("SESSION",Context.MODE_PRIVATE);
            sessionData.setCode(preferences.getString("CODE",""));
            sessionData.setCreationDate(preferences.getString("CREATION_DATE",""));
            sessionData.setEndDate(preferences.getString("END_DATE",""));
            sessionData.setEndTime(preferences.getString("END_TIME",""));
            sessionData.setGameDate(preferences.getString("GAME_DATE",""));
            sessionData.setHorseNumbers(preferences.getString("HORS_NUMBERS",""));
            sessionData.setId(preferences.getString("ID",""));
            sessionData.setPriceName(preferences.getString("PRICE_NAME",""));
            sessionData.setStadium(preferences.getString("STADIUM",""));
            sessionData.setStatus(preferences.getString("STATUS",""));
            // getQuinteAmount and getQuarteAmount stay at whatever a fresh SessionData holds,
            // since this file never stores those keys.
            sessionData.setQuintePlus(preferences.getString("QUINTEPLUS",""));
            sessionData.setQuartePlus(preferences.getString("QUARTEPLUS",""));
            sessionData.setProgrammeLink(preferences.getString("PROGRAMME",""));
            sessionData.setNonRunner(preferences.getString("NON_PARTANT_DECLARE",""));
            sessionData.setNonDeclared(preferences.getString("NON_PARTANT_NON_DECLARE",""));
            sessionData.setAlr(preferences.getString("ALR",""));
        }catch (Exception e){
        }
        return sessionData;

    }

    public static void setSession1(Context context, SessionData sessionData){
        // Same layout as "SESSION" plus the two CAGNOTTE amount keys, for 18 keys in the
        // "SESSION1" file; setSession2 and setSession3 repeat it with only the file name changed,
        // so a key change must be made in all four setters and their getters.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SESSION1",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CODE",sessionData.getCode());
        editor.putString("CREATION_DATE",sessionData.getCreationDate());
        editor.putString("END_DATE",sessionData.getEndDate());
        editor.putString("END_TIME",sessionData.getEndTime());
        editor.putString("GAME_DATE",sessionData.getGameDate());
        editor.putString("HORS_NUMBERS",sessionData.getHorseNumbers());
        editor.putString("ID",sessionData.getId());
        editor.putString("PRICE_NAME",sessionData.getPriceName());
        editor.putString("STADIUM",sessionData.getStadium());
        editor.putString("STATUS",sessionData.getStatus());
        editor.putString("QUINTEPLUS",sessionData.getQuintePlus());
        editor.putString("QUARTEPLUS",sessionData.getQuartePlus());
        editor.putString("PROGRAMME",sessionData.getProgrammeLink());
        editor.putString("NON_PARTANT_DECLARE",sessionData.getNonRunner());
        editor.putString("NON_PARTANT_NON_DECLARE",sessionData.getNonDeclared());
        // The quinte and quarte amounts are stored as the strings SessionData returns, with no
        // formatting; separateurMillier can format them for display.
        editor.putString("CAGNOTTE_QUINTE",sessionData.getQuinteAmount());
        editor.putString("CAGNOTTE_QUARTE",sessionData.getQuarteAmount());
        editor.putString("ALR",sessionData.getAlr());
        editor.commit();
    }
    public static SessionData getSession1(Context context){
        // Reads the same 18 keys back from "SESSION1"; a missing key gives "".
        SessionData sessionData = null;
        try{
            sessionData = new SessionData();
            SharedPreferences preferences = context.getSharedPreferences("SESSION1",Context.MODE_PRIVATE);
            sessionData.setCode(preferences.getString("CODE",""));
            sessionData.setCreationDate(preferences.getString("CREATION_DATE",""));
            sessionData.setEndDate(preferences.getString("END_DATE",""));
            sessionData.setEndTime(preferences.getString("END_TIME",""));
            sessionData.setGameDate(preferences.getString("GAME_DATE",""));
            sessionData.setHorseNumbers(preferences.getString("HORS_NUMBERS",""));
            sessionData.setId(preferences.getString("ID",""));
            sessionData.setPriceName(preferences.getString("PRICE_NAME",""));
            sessionData.setStadium(preferences.getString("STADIUM",""));
            sessionData.setStatus(preferences.getString("STATUS",""));
            sessionData.setQuintePlus(preferences.getString("QUINTEPLUS",""));
            sessionData.setQuartePlus(preferences.getString("QUARTEPLUS",""));
            sessionData.setProgrammeLink(preferences.getString("PROGRAMME",""));
            sessionData.setNonRunner(preferences.getString("NON_PARTANT_DECLARE",""));
            sessionData.setNonDeclared(preferences.getString("NON_PARTANT_NON_DECLARE",""));
            sessionData.setQuinteAmount(preferences.getString("CAGNOTTE_QUINTE",""));
            sessionData.setQuarteAmount(preferences.getString("CAGNOTTE_QUARTE",""));
            sessionData.setAlr(preferences.getString("ALR",""));
        }catch (Exception e){
        }
        return sessionData;

    }

    public static void setSession2(Context context, SessionData sessionData){
        // Third copy of the session layout, in the "SESSION2" file; stop resets it together with
        // SESSION and SESSION1.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SESSION2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CODE",sessionData.getCode());
        editor.putString("CREATION_DATE",sessionData.getCreationDate());
        editor.putString("END_DATE",sessionData.getEndDate());
        editor.putString("END_TIME",sessionData.getEndTime());
        editor.putString("GAME_DATE",sessionData.getGameDate());
        editor.putString("HORS_NUMBERS",sessionData.getHorseNumbers());
        editor.putString("ID",sessionData.getId());
        editor.putString("PRICE_NAME",sessionData.getPriceName());
        editor.putString("STADIUM",sessionData.getStadium());
        editor.putString("STATUS",sessionData.getStatus());
        editor.putString("QUINTEPLUS",sessionData.getQuintePlus());
        editor.putString("QUARTEPLUS",sessionData.getQuartePlus());
        editor.putString("PROGRAMME",sessionData.getProgrammeLink());
        editor.putString("NON_PARTANT_DECLARE",sessionData.getNonRunner());
        editor.putString("NON_PARTANT_NON_DECLARE",sessionData.getNonDeclared());
        editor.putString("CAGNOTTE_QUINTE",sessionData.getQuinteAmount());
        editor.putString("CAGNOTTE_QUARTE",sessionData.getQuarteAmount());
        editor.putString("ALR",sessionData.getAlr());
        editor.commit();
    }
    public static SessionData getSession2(Context context){
        // Reads "SESSION2" the same way getSession1 reads "SESSION1".
        SessionData sessionData = null;
        try{
            sessionData = new SessionData();
            SharedPreferences preferences = context.getSharedPreferences("SESSION2",Context.MODE_PRIVATE);
            sessionData.setCode(preferences.getString("CODE",""));
            sessionData.setCreationDate(preferences.getString("CREATION_DATE",""));
            sessionData.setEndDate(preferences.getString("END_DATE",""));
            sessionData.setEndTime(preferences.getString("END_TIME",""));
            sessionData.setGameDate(preferences.getString("GAME_DATE",""));
            sessionData.setHorseNumbers(preferences.getString("HORS_NUMBERS",""));
            sessionData.setId(preferences.getString("ID",""));
            sessionData.setPriceName(preferences.getString("PRICE_NAME",""));
            sessionData.setStadium(preferences.getString("STADIUM",""));
            sessionData.setStatus(preferences.getString("STATUS",""));
            sessionData.setQuintePlus(preferences.getString("QUINTEPLUS",""));
            sessionData.setQuartePlus(preferences.getString("QUARTEPLUS",""));
            sessionData.setProgrammeLink(preferences.getString("PROGRAMME",""));
            sessionData.setNonRunner(preferences.getString("NON_PARTANT_DECLARE",""));
            sessionData.setNonDeclared(preferences.getString("NON_PARTANT_NON_DECLARE",""));
            sessionData.setQuinteAmount(preferences.getString("CAGNOTTE_QUINTE",""));
            sessionData.setQuarteAmount(preferences.getString("CAGNOTTE_QUARTE",""));
            sessionData.setAlr(preferences.getString("ALR",""));
        }catch (Exception e){
        }
        return sessionData;

    }

    public static void setSession3(Context context, SessionData sessionData){
        // Fourth copy of the session layout, in the "SESSION3" file; neither stop method resets
        // this file, so its values survive a logout.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SESSION3",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("CODE",sessionData.getCode());
        editor.putString("CREATION_DATE",sessionData.getCreationDate());
        editor.putString("END_DATE",sessionData.getEndDate());
        editor.putString("END_TIME",sessionData.getEndTime());
        editor.putString("GAME_DATE",sessionData.getGameDate());
        editor.putString("HORS_NUMBERS",sessionData.getHorseNumbers());
        editor.putString("ID",sessionData.getId());
        editor.putString("PRICE_NAME",sessionData.getPriceName());
        editor.putString("STADIUM",sessionData.getStadium());
        editor.putString("STATUS",sessionData.getStatus());
        editor.putString("QUINTEPLUS",sessionData.getQuintePlus());
        editor.putString("QUARTEPLUS",sessionData.getQuartePlus());
        editor.putString("PROGRAMME",sessionData.getProgrammeLink());
        editor.putString("NON_PARTANT_DECLARE",sessionData.getNonRunner());
        editor.putString("NON_PARTANT_NON_DECLARE",sessionData.getNonDeclared());
        editor.putString("CAGNOTTE_QUINTE",sessionData.getQuinteAmount());
        editor.putString("CAGNOTTE_QUARTE",sessionData.getQuarteAmount());
        editor.putString("ALR",sessionData.getAlr());
        editor.commit();
    }
    public static SessionData getSession3(Context context){
        // Reads "SESSION3" the same way as the other session getters, with "" for missing keys.
        SessionData sessionData = null;
        try{
            sessionData = new SessionData();
            SharedPreferences preferences = context.getSharedPreferences("SESSION3",Context.MODE_PRIVATE);
            sessionData.setCode(preferences.getString("CODE",""));
            sessionData.setCreationDate(preferences.getString("CREATION_DATE",""));
            sessionData.setEndDate(preferences.getString("END_DATE",""));
            sessionData.setEndTime(preferences.getString("END_TIME",""));
            sessionData.setGameDate(preferences.getString("GAME_DATE",""));
            sessionData.setHorseNumbers(preferences.getString("HORS_NUMBERS",""));
            sessionData.setId(preferences.getString("ID",""));
            sessionData.setPriceName(preferences.getString("PRICE_NAME",""));
            sessionData.setStadium(preferences.getString("STADIUM",""));
            sessionData.setStatus(preferences.getString("STATUS",""));
            sessionData.setQuintePlus(preferences.getString("QUINTEPLUS",""));
            sessionData.setQuartePlus(preferences.getString("QUARTEPLUS",""));
            sessionData.setProgrammeLink(preferences.getString("PROGRAMME",""));
            sessionData.setNonRunner(preferences.getString("NON_PARTANT_DECLARE",""));
            sessionData.setNonDeclared(preferences.getString("NON_PARTANT_NON_DECLARE",""));
            sessionData.setQuinteAmount(preferences.getString("CAGNOTTE_QUINTE",""));
            sessionData.setQuarteAmount(preferences.getString("CAGNOTTE_QUARTE",""));
            sessionData.setAlr(preferences.getString("ALR",""));
        }catch (Exception e){
        }
        return sessionData;

    }

    // PROGRAMME PLR
    public static void setProgrammePlr(Context context, ProgrammePlrData p){
        // Stores four PLR programme fields in the "PROGRAM_PLR" file; stop overwrites them with a
        // fresh ProgrammePlrData.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PROGRAM_PLR", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID", p.getId());
        editor.putString("NAME", p.getName());
        editor.putString("END_DATE", p.getEndDate());
        editor.putString("PROGRAM", p.getProgram());
        editor.commit();
    }
    public static ProgrammePlrData getProgrammePlr(Context context){
        // Returns a filled ProgrammePlrData with "" for missing keys, or a partly filled one if a
        // read throws.
        ProgrammePlrData p = null;
        try{
            p = new ProgrammePlrData();
            SharedPreferences preferences = context.getSharedPreferences("PROGRAM_PLR",Context.MODE_PRIVATE);
            p.setId(preferences.getString("ID",""));
            p.setName(preferences.getString("NAME",""));
            p.setEndDate(preferences.getString("END_DATE",""));
            p.setProgram(preferences.getString("PROGRAM",""));
        }catch (Exception e){
        }
        return p;
    }

    public static void setSessionPlr(Context context, SessionPlrData s){
        // Stores 18 PLR session fields in the "SESSION_PLR" file; key names such as STADIUM or
        // POSITION repeat those of other files, but each file is separate, so they do not collide;
        // stop does not reset this file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("SESSION_PLR", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ID", s.getId());
        editor.putString("GAME_DATE", s.getGameDate());
        editor.putString("START_TIME", s.getStartTime());
        editor.putString("END_TIME", s.getEndTime());
        editor.putString("STADIUM", s.getStadium());
        editor.putString("PRICE_NAME", s.getPriceName());
        editor.putString("STATUS", s.getStatus());
        editor.putString("HORS_NUMBERS", s.getHorseNumbers());
        editor.putString("NON_PARTANT_DECLARE", s.getNonRunner());
        editor.putString("NON_PARTANT_NON_DECLARE", s.getNonDeclared());
        editor.putString("PROGRAMME", s.getProgram());
        editor.putString("REUNION", s.getReunion());
        editor.putString("COURSE", s.getCourse());
        editor.putString("POSITION", s.getPosition());
        editor.putString("PROVIDER", s.getProvider());
        editor.putString("JUMELE_ORDRE", s.getJumeleOrdre());
        editor.putString("COMMENT", s.getComment());
        editor.putString("PLR_PROGRAM_ID", s.getPlrProgramId());
        editor.commit();
    }
    public static SessionPlrData getSessionPlr(Context context){
        // Mirrors setSessionPlr key by key; a key added to the setter must be added here as well
        // or it is never read back.
        SessionPlrData s = null;
        try{
            s = new SessionPlrData();
            SharedPreferences preferences = context.getSharedPreferences("SESSION_PLR",Context.MODE_PRIVATE);
            s.setId(preferences.getString("ID",""));
            s.setGameDate(preferences.getString("GAME_DATE",""));
            s.setStartTime(preferences.getString("START_TIME",""));
            s.setEndTime(preferences.getString("END_TIME",""));
            s.setStadium(preferences.getString("STADIUM",""));
            s.setPriceName(preferences.getString("PRICE_NAME",""));
            s.setStatus(preferences.getString("STATUS",""));
            s.setHorseNumbers(preferences.getString("HORS_NUMBERS",""));
            s.setNonRunner(preferences.getString("NON_PARTANT_DECLARE",""));
            s.setNonDeclared(preferences.getString("NON_PARTANT_NON_DECLARE",""));
            s.setProgram(preferences.getString("PROGRAMME",""));
            s.setReunion(preferences.getString("REUNION",""));
            s.setCourse(preferences.getString("COURSE",""));
            s.setPosition(preferences.getString("POSITION",""));
            s.setProvider(preferences.getString("PROVIDER",""));
            s.setJumeleOrdre(preferences.getString("JUMELE_ORDRE",""));
            s.setComment(preferences.getString("COMMENT",""));
            s.setPlrProgramId(preferences.getString("PLR_PROGRAM_ID",""));
        }catch (Exception e){
        }
        return s;
    }

    // ALR PROGRAMME
    public static void setProgrammeALR1(Context context,String programme){
        // ALR programme slots 1 and 2 use separate files with the same key PROGRAMME, so the file
        // name alone selects the slot; stop resets neither slot.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PROGRAMME_ALR1",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PROGRAMME",programme);
        editor.commit();
    }
    public static String getProgrammeALR1(Context context){
        SharedPreferences preferences = context.getSharedPreferences("PROGRAMME_ALR1",Context.MODE_PRIVATE);
        // Answers "" when slot 1 has no programme stored.
        return preferences.getString("PROGRAMME","");
    }

    public static void setProgrammeALR2(Context context,String programme){
        // Slot 2 of the ALR programme; same key as slot 1 in another file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PROGRAMME_ALR2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PROGRAMME",programme);
        editor.commit();
    }
    public static String getProgrammeALR2(Context context){
        SharedPreferences preferences = context.getSharedPreferences("PROGRAMME_ALR2",Context.MODE_PRIVATE);
        // Answers "" when slot 2 has no programme stored.
        return preferences.getString("PROGRAMME","");
    }


    // ALR RAPPORT
    public static void setRapportALR1(Context context, String rapport){
        // ALR report slots 1 to 3 follow the same pattern with the key RAPPORT; stop clears slots
        // 1 and 2 to "" and leaves slot 3.
        SharedPreferences sharedPreferences = context.getSharedPreferences("RAPPORT_ALR1",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("RAPPORT",rapport);
        editor.commit();
    }
    public static String getRapportALR1(Context context){
        SharedPreferences preferences = context.getSharedPreferences("RAPPORT_ALR1",Context.MODE_PRIVATE);
        // Answers "" when slot 1 has no report.
        return preferences.getString("RAPPORT","");
    }

    public static void setRapportALR2(Context context, String rapport){
        // Report slot 2; stop resets it to "".
        SharedPreferences sharedPreferences = context.getSharedPreferences("RAPPORT_ALR2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("RAPPORT",rapport);
        editor.commit();
    }
    public static String getRapportALR2(Context context){
        SharedPreferences preferences = context.getSharedPreferences("RAPPORT_ALR2",Context.MODE_PRIVATE);
        // Answers "" when slot 2 has no report.
        return preferences.getString("RAPPORT","");
    }

    public static void setRapportALR3(Context context, String rapport){
        // Report slot 3; neither stop method touches it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("RAPPORT_ALR3",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("RAPPORT",rapport);
        editor.commit();
    }
    public static String getRapportALR3(Context context){
        SharedPreferences preferences = context.getSharedPreferences("RAPPORT_ALR3",Context.MODE_PRIVATE);
        // Answers "" when slot 3 has no report.
        return preferences.getString("RAPPORT","");
    }


    // ALR RESULTAT
    public static void setResultatALR1(Context context, String resultat){
        // ALR result slots 1 to 3 use the key RESULTAT; as with reports, stop clears only slots 1
        // and 2.
        SharedPreferences sharedPreferences = context.getSharedPreferences("RESULTAT_ALR1",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("RESULTAT",resultat);
        editor.commit();
    }
    public static String getResultatALR1(Context context){
        SharedPreferences preferences = context.getSharedPreferences("RESULTAT_ALR1",Context.MODE_PRIVATE);
        // Answers "" when slot 1 has no result.
        return preferences.getString("RESULTAT","");
    }

    public static void setResultatALR2(Context context, String resultat){
        // Result slot 2; stop resets it to "".
        SharedPreferences sharedPreferences = context.getSharedPreferences("RESULTAT_ALR2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("RESULTAT",resultat);
        editor.commit();
    }
    public static String getResultatALR2(Context context){
        SharedPreferences preferences = context.getSharedPreferences("RESULTAT_ALR2",Context.MODE_PRIVATE);
        // Answers "" when slot 2 has no result.
        return preferences.getString("RESULTAT","");
    }

    public static void setResultatALR3(Context context, String resultat){
        // Result slot 3; neither stop method touches it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("RESULTAT_ALR3",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("RESULTAT",resultat);
        editor.commit();
    }
    public static String getResultatALR3(Context context){
        SharedPreferences preferences = context.getSharedPreferences("RESULTAT_ALR3",Context.MODE_PRIVATE);
        // Answers "" when slot 3 has no result.
        return preferences.getString("RESULTAT","");
    }


    // MONTANT GAGNE ALR
    public static void setMontantGagneALR1(Context context, String montant){
        // Amounts won per ALR slot, stored as strings under the key MONTANT_GAGNE; stop does not
        // reset any of the three slots.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MONTANT_GAGNE_ALR1",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("MONTANT_GAGNE",montant);
        editor.commit();
    }
    public static String getMontantGagneALR1(Context context){
        SharedPreferences preferences = context.getSharedPreferences("MONTANT_GAGNE_ALR1",Context.MODE_PRIVATE);
        // The default is "-1" rather than "", so a caller that tests for "" will not see "nothing
        // stored" here.
        return preferences.getString("MONTANT_GAGNE","-1");
    }

    public static void setMontantGagneALR2(Context context, String montant){
        // Slot 2 of the amount won; same key, separate file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MONTANT_GAGNE_ALR2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("MONTANT_GAGNE",montant);
        editor.commit();
    }
    public static String getMontantGagneALR2(Context context){
        SharedPreferences preferences = context.getSharedPreferences("MONTANT_GAGNE_ALR2",Context.MODE_PRIVATE);
        // Answers "-1" when slot 2 has no amount.
        return preferences.getString("MONTANT_GAGNE","-1");
    }

    public static void setMontantGagneALR3(Context context, String montant){
        // Slot 3 of the amount won; same key, separate file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MONTANT_GAGNE_ALR3",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("MONTANT_GAGNE",montant);
        editor.commit();
    }
    public static String getMontantGagneALR3(Context context){
        SharedPreferences preferences = context.getSharedPreferences("MONTANT_GAGNE_ALR3",Context.MODE_PRIVATE);
        // Answers "-1" when slot 3 has no amount.
        return preferences.getString("MONTANT_GAGNE","-1");
    }

    // NOTIFICATION MONTANT GAGNE ALR
    public static void setNotificationMontantGagneALR1(Context context, String nb){
        // Notification counters are kept as strings, so callers parse them before doing any
        // arithmetic and store them back as strings; slots 1 to 3 use separate files.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_MONTANT_GAGNE_ALR1",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NOTIFICATION_MONTANT_GAGNE",nb);
        editor.commit();
    }
    public static String getNotificationMontantGagneALR1(Context context){
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_MONTANT_GAGNE_ALR1",Context.MODE_PRIVATE);
        // Answers "0" when no counter has been stored, which parses straight to zero.
        return preferences.getString("NOTIFICATION_MONTANT_GAGNE","0");
    }

    public static void setNotificationMontantGagneALR2(Context context, String nb){
        // Counter slot 2 for the amount-won notification.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_MONTANT_GAGNE_ALR2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NOTIFICATION_MONTANT_GAGNE",nb);
        editor.commit();
    }
    public static String getNotificationMontantGagneALR2(Context context){
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_MONTANT_GAGNE_ALR2",Context.MODE_PRIVATE);
        // Answers "0" when slot 2 has no counter.
        return preferences.getString("NOTIFICATION_MONTANT_GAGNE","0");
    }

    public static void setNotificationMontantGagneALR3(Context context, String nb){
        // Counter slot 3 for the amount-won notification.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_MONTANT_GAGNE_ALR3",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NOTIFICATION_MONTANT_GAGNE",nb);
        editor.commit();
    }
    public static String getNotificationMontantGagneALR3(Context context){
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_MONTANT_GAGNE_ALR3",Context.MODE_PRIVATE);
        // Answers "0" when slot 3 has no counter.
        return preferences.getString("NOTIFICATION_MONTANT_GAGNE","0");
    }

    // NOTIFICATION RESULTATS ALR
    public static void setNotificationResultatALR1(Context context, String nb){
        // Result-notification counters per ALR slot, with the same string storage and "0" default
        // as the amount counters.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_RESULTAT_ALR1",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NOTIFICATION_RESULTAT",nb);
        editor.commit();
    }
    public static String getNotificationResultatALR1(Context context){
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_RESULTAT_ALR1",Context.MODE_PRIVATE);
        // Answers "0" when slot 1 has no counter.
        return preferences.getString("NOTIFICATION_RESULTAT","0");
    }

    public static void setNotificationResultatALR2(Context context, String nb){
        // Counter slot 2 for the result notification.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_RESULTAT_ALR2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NOTIFICATION_RESULTAT",nb);
        editor.commit();
    }
    public static String getNotificationResultatALR2(Context context){
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_RESULTAT_ALR2",Context.MODE_PRIVATE);
        // Answers "0" when slot 2 has no counter.
        return preferences.getString("NOTIFICATION_RESULTAT","0");
    }

    public static void setNotificationResultatALR3(Context context, String nb){
        // Counter slot 3 for the result notification.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_RESULTAT_ALR3",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NOTIFICATION_RESULTAT",nb);
        editor.commit();
    }
    public static String getNotificationResultatALR3(Context context){
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_RESULTAT_ALR3",Context.MODE_PRIVATE);
        // Answers "0" when slot 3 has no counter.
        return preferences.getString("NOTIFICATION_RESULTAT","0");
    }

    // NOTIFICATION SESSION ALR
    public static void setNotificationSessionALR1(Context context, String nb){
        // Session-notification counters per ALR slot, with the same string storage and "0" default
        // as the other counters.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_SESSION_ALR1",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NOTIFICATION_SESSION",nb);
        editor.commit();
    }
    public static String getNotificationSessionALR1(Context context){
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_SESSION_ALR1",Context.MODE_PRIVATE);
        // Answers "0" when slot 1 has no counter.
        return preferences.getString("NOTIFICATION_SESSION","0");
    }

    public static void setNotificationSessionALR2(Context context, String nb){
        // Counter slot 2 for the session notification.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_SESSION_ALR2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NOTIFICATION_SESSION",nb);
        editor.commit();
    }
    public static String getNotificationSessionALR2(Context context){
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_SESSION_ALR2",Context.MODE_PRIVATE);
        // Answers "0" when slot 2 has no counter.
        return preferences.getString("NOTIFICATION_SESSION","0");
    }

    public static void setNotificationSessionALR3(Context context, String nb){
        // Counter slot 3 for the session notification.
        SharedPreferences sharedPreferences = context.getSharedPreferences("NOTIFICATION_SESSION_ALR3",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("NOTIFICATION_SESSION",nb);
        editor.commit();
    }
    public static String getNotificationSessionALR3(Context context){
        SharedPreferences preferences = context.getSharedPreferences("NOTIFICATION_SESSION_ALR3",Context.MODE_PRIVATE);
        // Answers "0" when slot 3 has no counter.
        return preferences.getString("NOTIFICATION_SESSION","0");
    }

    // PAGE COURANTE
    public static void setPageCourante(Context context, int pageCourante){
        // The current page index is the only value in this class stored as an int; getPageCourante
        // must keep reading it with getInt, because reading it with another type throws
        // ClassCastException.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PAGE_COURANTE",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("INDICE",pageCourante);
        editor.commit();
    }
    public static int getPageCourante(Context context){
        SharedPreferences preferences = context.getSharedPreferences("PAGE_COURANTE",Context.MODE_PRIVATE);
        // Answers 0, the first page, when no index has been stored.
        return preferences.getInt("INDICE",0);
    }

    // DERNIERE SESSION NOTIFIEE
    public static void setDerniereSession1Notifiee(Context context, String derniereSession){
        // The last notified session per ALR slot, one file per slot; stop clears slots 1 and 2 to
        // "" and leaves slot 3.
        SharedPreferences sharedPreferences = context.getSharedPreferences("DERNIERE_SESSION_NOTIFIEE_ALR1",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DERNIERE_SESSION_NOTIFIEE",derniereSession);
        editor.commit();
    }
    public static String getDerniereSession1Notifiee(Context context){
        SharedPreferences preferences = context.getSharedPreferences("DERNIERE_SESSION_NOTIFIEE_ALR1",Context.MODE_PRIVATE);
        // Answers "" when slot 1 has recorded no session.
        return preferences.getString("DERNIERE_SESSION_NOTIFIEE","");
    }
    public static void setDerniereSession2Notifiee(Context context, String derniereSession){
        // Slot 2 of the last notified session; stop resets it to "".
        SharedPreferences sharedPreferences = context.getSharedPreferences("DERNIERE_SESSION_NOTIFIEE_ALR2",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DERNIERE_SESSION_NOTIFIEE",derniereSession);
        editor.commit();
    }
    public static String getDerniereSession2Notifiee(Context context){
        SharedPreferences preferences = context.getSharedPreferences("DERNIERE_SESSION_NOTIFIEE_ALR2",Context.MODE_PRIVATE);
        // Answers "" when slot 2 has recorded no session.
        return preferences.getString("DERNIERE_SESSION_NOTIFIEE","");
    }
    public static void setDerniereSession3Notifiee(Context context, String derniereSession){
        // Slot 3 of the last notified session; neither stop method touches it.
        SharedPreferences sharedPreferences = context.getSharedPreferences("DERNIERE_SESSION_NOTIFIEE_ALR3",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("DERNIERE_SESSION_NOTIFIEE",derniereSession);
        editor.commit();
    }
    public static String getDerniereSession3Notifiee(Context context){
        SharedPreferences preferences = context.getSharedPreferences("DERNIERE_SESSION_NOTIFIEE_ALR3",Context.MODE_PRIVATE);
        // Answers "" when slot 3 has recorded no session.
        return preferences.getString("DERNIERE_SESSION_NOTIFIEE","");
    }


    // MONTANT AVEC SEPARATEUR DE MILLIER
    public static String separateurMillier(String montant){
        try{
            // French number format: a space-like grouping separator, whose exact character depends
            // on the platform's locale data, a comma as decimal mark and at most three fraction
            // digits, so "1234567" becomes "1 234 567" and "1234.5" becomes "1 234,5".
            NumberFormat formatter = NumberFormat.getNumberInstance(Locale.FRANCE);
            // Text that is not a number throws NumberFormatException and null throws
            // NullPointerException; both are caught, so the input comes back unchanged, null
            // included.
            montant = formatter.format(Double.valueOf(montant));
        }catch(Exception e){}
        return montant;
    }

    public static void fermerClavier(Context ctx, View view) {
        // Hides the keyboard shown for the window that view belongs to, so the view has to be
        // attached to that window for its token to identify it.
        InputMethodManager imm = ((InputMethodManager) ctx.getSystemService(Activity.
                INPUT_METHOD_SERVICE));
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void ouvrirClavier(Context ctx) {
        InputMethodManager imm = ((InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE));
        // SHOW_FORCED keeps the keyboard open until it is closed explicitly; toggling also closes
        // it if it is already showing.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Cancels timer and answers a new one that runs tache at once and then every second. A
     * cancelled Timer cannot be reused and a TimerTask can be scheduled only once, so tache runs
     * inside a new task each time.
     */
    public static Timer relancerTimer(Timer timer, final TimerTask tache){
        timer.cancel();
        // Each new Timer starts its own background thread; the cancelled one lets its thread end
        // once any task still running on it finishes.
        Timer nouveau = new Timer();
        // Fixed-rate scheduling keeps the 1000 ms cadence measured from the start, so if one run
        // is late the following runs come closer together to catch up.
        nouveau.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // An exception that escapes tache.run ends the Timer's thread and later runs never
                // happen; callers must keep the returned Timer so the next call can cancel it.
                tache.run();
            }
        }, 0, 1000);
        return nouveau;
    }

    public static void effacerNotification(Context context, int id){
        // Cancels only the notification with this id posted by this app.
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(id);
    }

    public static void effacerToutesNotifications(Context context){
        NotificationManager nMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted; stop relies on it during logout.
        nMgr.cancelAll();
    }

    public static void afficheMesssageDialog(Context context, String titre, String message){
        // The dialog cannot be cancelled with back or an outside touch, so the confirm button is
        // its only way to close; context must be able to host a window, such as an Activity.
        final Dialog dialog = new Dialog(context,R.style.Dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_message);
        // titre goes into HTML as it is, so any markup it contains is interpreted rather than
        // shown literally.
        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+titre+"</font>"));

        // These ids must exist in dialog_message; otherwise findViewById answers null and setText
        // throws.
        TextView edt_confirmation_jeu = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
        Button btn_dialog_confirm_jeu = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);

        edt_confirmation_jeu.setText(message);

        btn_dialog_confirm_jeu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Plain AlertDialog with a single "Oui" button whose listener does nothing; AlertDialog closes
     * on the button click by default and, unlike the custom dialogs here, can also be cancelled
     * with back.
     */
    public static void afficheDialogMesssage(Context context, String message){
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message)
                .setPositiveButton("Oui", dialogClickListener).show();
    }

    /**
     * Same locked dialog shape as afficheMesssageDialog, using the dialog_lien layout and the same
     * view ids.
     */
    public static void afficheLienDialog(Context context, String titre, String lien){
        final Dialog dialog = new Dialog(context,R.style.Dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_lien);
        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+titre+"</font>"));

        TextView edt_confirmation_jeu = (TextView) dialog.findViewById(R.id.edt_confirmation_jeu);
        Button btn_dialog_confirm_jeu = (Button) dialog.findViewById(R.id.btn_dialog_confirm_jeu);

        // lien is only displayed; the button below does not use it.
        edt_confirmation_jeu.setText(lien);

        btn_dialog_confirm_jeu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URI comes from the string resource action_partage; if no app can handle
                // ACTION_VIEW for it, startActivity throws ActivityNotFoundException before the
                // dialog is dismissed.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.action_partage)));
                context.startActivity(browserIntent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // OUVERTURE DU MENU
    public static void ouvrirMenu(final Context context, final Activity activity, View v){
        // The popup is anchored to v and filled from R.menu.menu before the icons are tinted and
        // the click listener is set.
        PopupMenu popup = new PopupMenu(context,v);
        popup.getMenuInflater().inflate(R.menu.menu,popup.getMenu());

        // SRC_IN keeps each icon's shape and replaces its colours with colorPrimaryDark; items
        // without an icon are skipped.
        for(int i=0; i<popup.getMenu().size(); i++) {
            MenuItem menuItem = popup.getMenu().getItem(i);
            Drawable drawable = menuItem.getIcon();
            if(drawable != null) {
                drawable.setColorFilter(context.getResources().getColor(R.color.colorPrimaryDark), PorterDuff.Mode.SRC_IN);
                menuItem.setIcon(drawable);
            }
        }

        // Force l'affichage des icones via le champ interne mPopup
        try{
            // getDeclaredField and getDeclaredMethod see only members declared on that exact
            // class; if either lookup or the invoke throws, the catch hides it and the menu still
            // opens, just without icons.
            Field field = PopupMenu.class.getDeclaredField("mPopup");
            field.setAccessible(true);
            Object menuPopuphelper = field.get(popup);
            menuPopuphelper.getClass().getDeclaredMethod("setForceShowIcon", boolean.class)
                    .invoke(menuPopuphelper, true);
        }catch(Exception e){}

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

                // Items are matched by their displayed title, so renaming or translating a title
                // in the menu resource silently breaks that entry; the titles differ, so at most
                // one branch runs per click.
                if(item.getTitle().equals("Profile"))
                    Configuration.profile(context, activity);

                if(item.getTitle().equals("Solde de compte"))
                    context.startActivity(new Intent(context, SoldeActivity.class));

                if(item.getTitle().equals("Recharger mon compte"))
                    context.startActivity(new Intent(context, RechargeActivity.class));

                if(item.getTitle().equals("Retirer mes gains"))
                    context.startActivity(new Intent(context, RetraitActivity.class));

                if(item.getTitle().equals("Changer mot de passe"))
                    context.startActivity(new Intent(context, ChangeMdpActivity.class));

                // Logout goes through the confirmation dialog of quitterApplication rather than
                // calling stop directly.
                if(item.getTitle().equals("Déconnexion"))
                    Configuration.quitterApplication(context,activity);

                // Every click is reported as handled, including titles that match no branch.
                return true;
            }
        });
        popup.show();
    }

    // OUVERTURE DU MENU MES PARIS
    public static void ouvrirMenuMesParis(final Context context, final Activity activity, View v){
        PopupMenu popup = new PopupMenu(context,v);
        // Clicks on these items are consumed and do nothing beyond closing the popup.
        popup.getMenuInflater().inflate(R.menu.menu_mes_paris,popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
        popup.show();
    }

    public static void partagerLe(Context context, Activity activity, View v){
        // A plain-text ACTION_SEND whose body is the action_partage string, shown through a
        // chooser so the user picks the target app.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String msg = activity.getString(R.string.action_partage);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Partagez le");
        sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
        activity.startActivity(Intent.createChooser(sendIntent, "Partagz via"));
    }

    // VOIR LE PROFILE D'UN UTILISATEUR
    public static void profile(Context context, Activity activity){
        // Started from the activity, so ProfileActivity joins that activity's task without needing
        // FLAG_ACTIVITY_NEW_TASK.
        activity.startActivity(new Intent(context, ProfileActivity.class));
    }

    // QUITTER L'APPLICATION
    public static void quitterApplication(final Context context, final Activity activity){
        // The confirmation dialog cannot be dismissed by back or an outside touch, only by its two
        // buttons.
        final Dialog dialog = new Dialog(context,R.style.Dialog);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_confirmation_cc);
        // The title comes from action_confirmer_jeu and the body text from
        // promt_confirmation_quitter, both string resources.
        dialog.setTitle(Html.fromHtml("<font color='#FFFFFF'>"+context.getString(R.string.action_confirmer_jeu)+"</font>"));

        TextView edt_confirmation_cc = (TextView) dialog.findViewById(R.id.edt_confirmation_cc);
        Button btn_dialog_confirm_cc = (Button) dialog.findViewById(R.id.btn_dialog_confirm_cc);
        Button btn_dialog_annuler_cc = (Button) dialog.findViewById(R.id.btn_dialog_annuler_cc);

        edt_confirmation_cc.setText(context.getString(R.string.promt_confirmation_quitter));

        btn_dialog_confirm_cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the context is passed to stop, so the one-argument variant runs; it does
                // not finish any activity itself, which is why finish is called first here.
                activity.finish();
                Configuration.stop(context);
                dialog.dismiss();
            }
        });

        btn_dialog_annuler_cc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves all stored state as it is.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static Uri getUri(Context context, Bitmap bitmap){
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // insertImage stores the bitmap in the shared image collection with an empty title and
        // answers its content URI as a string, or null when storing fails; the URI is then parsed
        // from that string.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", null);
        return Uri.parse(path);
    }

    public static int getAge(String date) {
        Calendar birthDate = Calendar.getInstance();
        Calendar receptDate = Calendar.getInstance();

        // Expects day-month-year separated by "-"; a wrong form throws NumberFormatException or
        // ArrayIndexOutOfBoundsException to the caller.
        int jour = Integer.parseInt(date.split("-")[0]);
        int mois = Integer.parseInt(date.split("-")[1]);
        int annee = Integer.parseInt(date.split("-")[2]);

        // Calendar months start at 0, hence mois - 1, and the day is stored as jour - 1; for
        // "12-06-Y" the calendar holds year Y, month index 5 and day 11, keeping the current time
        // of day.
        birthDate.set(annee, mois - 1, jour - 1);
        // First the plain difference of years, then one is taken off below when today's day of
        // year is still before the stored day of year.
        int age = receptDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);

        // Compares day-of-year numbers, not month and day; when today's number is smaller than the
        // stored one the birthday has not been reached this year.
        if (receptDate.get(Calendar.DAY_OF_YEAR) < birthDate
                .get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // The value is boxed and then unboxed again on return, so callers get a plain int.
        Integer ageInt = new Integer(age);
        return ageInt;
    }

    /**
     * Used from quitterApplication, and for any caller without an Activity at hand: stops
     * Services, resets part of the stored state, clears notifications and opens the login screen.
     */
    public static void stop(Context context){
        context.stopService(new Intent(context, Services.class));
        // Writes fresh model objects over the stored ones; if a fresh getter answers null,
        // putString(null) removes that key and the getter default comes back.
        Configuration.setAcces(context, new UserData());
        Configuration.setToken(context, new TokenData());
        // Only SESSION, SESSION1 and SESSION2 are reset here; SESSION3, SESSION_PLR, the ALR slot
        // 3 data, the ALR programmes, the amounts, the notification counters, the announcement,
        // the journal, the page and POSITION keep their values.
        Configuration.setSession(context, new SessionData());
        Configuration.setSession1(context, new SessionData());
        Configuration.setSession2(context, new SessionData());
        Configuration.setDerniereSession1Notifiee(context, "");
        Configuration.setDerniereSession2Notifiee(context, "");
        Configuration.setResultatALR1(context, "");
        Configuration.setRapportALR1(context, "");
        Configuration.setResultatALR2(context, "");
        Configuration.setRapportALR2(context, "");
        Configuration.setProgrammePlr(context, new ProgrammePlrData());
        // Clears notifications after the stores are reset, so nothing from the previous user stays
        // visible.
        Configuration.effacerToutesNotifications(context);
        // A new task, so the login screen also opens from the polling service's context.
        context.startActivity(new Intent(context, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Same reset as stop(Context), but finishes the given activity and starts LoginActivity
     * without FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
     */
    public static void stop(Context context, Activity activity){
        context.stopService(new Intent(context, Services.class));
        Configuration.setAcces(context, new UserData());
        Configuration.setToken(context, new TokenData());
        Configuration.setSession(context, new SessionData());
        Configuration.setSession1(context, new SessionData());
        Configuration.setSession2(context, new SessionData());
        Configuration.setDerniereSession1Notifiee(context, "");
        Configuration.setDerniereSession2Notifiee(context, "");
        Configuration.setResultatALR1(context, "");
        Configuration.setRapportALR1(context, "");
        Configuration.setResultatALR2(context, "");
        Configuration.setRapportALR2(context, "");
        Configuration.setProgrammePlr(context, new ProgrammePlrData());
        Configuration.effacerToutesNotifications(context);
        // finish only schedules the activity to close, so the login screen can still be launched
        // from this context on the next line.
        activity.finish();
        context.startActivity(new Intent(context, LoginActivity.class));
    }

}

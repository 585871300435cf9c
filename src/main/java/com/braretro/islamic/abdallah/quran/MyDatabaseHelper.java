/*
 * Manages the SQLite file quran.db at schema version 1, which holds a single Quran table.
 * copyQuran fills the table by running SQL lines from a bundled asset and then sets a flag in
 * AbdallahAppParameters. getSura reads the rows of one sura into Ayah objects by column position.
 * onUpgrade and dropQuranTable recreate an empty table, so copyQuran has to run again afterwards
 * to refill it.
 */
package com.braretro.islamic.abdallah.quran;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

import com.braretro.islamic.abdallah.AbdallahAppParameters;
import com.braretro.islamic.abdallah.util.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "quran.db";
    private static String DB_PATH = "/data/data/com.braretro.islamic.abdallah/databases/";
    Context context;
    AbdallahAppParameters appParameters;

    public MyDatabaseHelper(Context context) {
        // Version 1; raising it makes onUpgrade run on the next open, and that drops all stored
        // verses.
        super(context, DB_NAME, null, 1);
        this.context = context;
        appParameters = new AbdallahAppParameters(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("myDatabase", "oncreate");
        // The column order matters: getSura and getData read VerseID at index 3 and AyahText at
        // index 4.
        String query = "CREATE TABLE Quran( ID INTEGER PRIMARY KEY, DatabaseID SMALLINT, SuraID INTEGER, VerseID INTEGER, AyahText TEXT );";
        db.execSQL(query);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d("myDatabase", "upgrade");
        // Dropping and recreating discards every row instead of migrating it.
        db.execSQL("DROP TABLE IF EXISTS Quran");
        onCreate(db);
    }

    /**
     * Gives the same result as onUpgrade on demand, leaving an empty table.
     */
    public void dropQuranTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DROP TABLE IF EXISTS Quran");
        onCreate(db);
    }

    /**
     * Runs the asset's SQL statements one by one and then marks the copy as done.
     */
    public void copyQuran() {
        try {
            int i = 0;
            SQLiteDatabase db = this.getWritableDatabase();
            InputStream inputStream = context.getAssets().open("data/Arabic-(Original-Book)-1.sql");
            BufferedReader buffaredReader = new BufferedReader(new InputStreamReader(inputStream));
            // skip the first line, then the next 15 lines inside the loop
            buffaredReader.readLine();
            while (i < 6251) {
                String sql = buffaredReader.readLine();
                i++;
                if (i > 15) {
                    db.execSQL(sql.trim());
                }
            }
            // The flag is set only after the last statement, so a copy that stops partway is
            // run again.
            appParameters.setBoolean(Constants.CopyQuran, true);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // On an IOException the flag stays unset, so the copy is still marked as not done.
            Toast.makeText(context, "error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns an empty list when no rows match. Rows keep the order the query returns them in,
     * since no ORDER BY is given.
     */
    public List<Ayah> getSura(int sura) {
        List<Ayah> quranList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Quran where SuraID='" + sura + "'", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                Ayah ayah = new Ayah();
                // The column indexes follow the CREATE TABLE order in onCreate.
                ayah.setAyahText(cursor.getString(4));
                ayah.setAyahNum(cursor.getInt(3));
                quranList.add(ayah);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            return quranList;
        }
        cursor.close();
        return quranList;
    }


    /**
     * Runs the given statement as it is, with no parameter binding.
     */
    public void insertAya(String sql) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(sql);
    }

    /**
     * Inserts one fixed row for sura 1, verse 5. SQLiteDatabase.insert returns the new row id, or
     * -1 on failure.
     */
    public long insertAA() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("DatabaseID", 1);
        contentValues.put("SuraID", 1);
        contentValues.put("VerseID", 5);
        contentValues.put("AyahText", "\u0625\u0650\u064a\u0651\u064e\u0627\u0643\u064e \u0646\u064e\u0639\u0652\u0628\u064f\u062f\u064f \u0648\u064e\u0625\u0650\u064a\u0651\u064e\u0627\u0643\u064e \u0646\u064e\u0633\u0652\u062a\u064e\u0639\u0650\u064a\u0646");
        return sqLiteDatabase.insert("Quran", null, contentValues);
    }

    /**
     * Walks every row but keeps only the last AyahText it sees; returns "" when the table is
     * empty.
     */
    public String getData() {
        String data = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from Quran", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                data = cursor.getString(4);
                cursor.moveToNext();
            }
            cursor.close();
            db.close();
            return data;
        }
        cursor.close();
        return "";
    }

    /**
     * Returns true only when the file at the context's database path opens; an SQLiteException
     * gives false, and the handle is closed straight away.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkdb = null;
        try {
            String myPath = context.getDatabasePath(DB_NAME).getPath();
            checkdb = SQLiteDatabase
                    .openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);

        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (checkdb != null) {
            checkdb.close();
        }
        return checkdb != null;
    }
}

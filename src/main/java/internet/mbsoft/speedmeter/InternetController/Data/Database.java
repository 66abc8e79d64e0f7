/*
 * SQLiteOpenHelper over a database file named "Contact" at version 1, holding a verified table and
 * a Killapps table of package names. The Killapps methods each call OpenDb to put a writable
 * handle in the shared sqldb field before use. showSalesData, deleteall and getItem read sqldb
 * without opening it, so OpenDb or one of those methods must run first. addcontact takes its own
 * handle instead. onUpgrade drops every table, including datecheck, and rebuilds through onCreate,
 * so all stored rows are lost on a version bump.
 */
package internet.mbsoft.speedmeter.InternetController.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Database extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "Activation";





    String CREATETABLE="create table verified(id VARCHAR(20),Name varchar(20));";
    String killtable="create table Killapps (Package Text)";

    private static final String[] COLUMNS = {
            "id",
            "Name",
            "Date"
    };
    private static final String KEY_ID = "id";
    private static final String KEY_Name = "Name";

    private static final String Date = "Date";

    private static final String TABLE = "verified";
    private static final String TABLE1 = "datecheck";
    /**
     * AddPackage and RemovePackage close this handle after a write; the next Killapps method
     * reopens it through OpenDb.
     */
    public SQLiteDatabase sqldb;


    public Database(Context context) {
        super(context, "Contact", null, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // The verified table created here has an sms column besides id and Name.
        String CREATETABLE="create table verified(id VARCHAR(20),sms VARCHAR(20),Name varchar(20));";
        db.execSQL(CREATETABLE);
        db.execSQL(killtable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE1);
        db.execSQL("DROP TABLE IF EXISTS Killapps");
        this.onCreate(db);
    }


    public Boolean addcontact(String numb, String name) {
        long result;
        SQLiteDatabase db = this.getWritableDatabase();


        ContentValues values = new ContentValues();
        values.put(KEY_ID, numb);
        values.put(KEY_Name, name);
        result = db.insert(TABLE, null, values);
        // insert returns -1 on failure, which becomes false.
        if (result == -1) {
            Log.d("DATABASE MSG", "NOT SUCCESS");
            return false;
        } else {
            Log.d("DATABASE MSG", " SUCCESS");
            db.close();
            return true;
        }

    }


    /**
     * Reads through sqldb, so OpenDb must have been called first; else it returns null.
     */
    public Cursor showSalesData() {

        try {

            return sqldb.query(TABLE, null,
                   null, null, null, null, null);
        } catch (Exception e) {
            System.out.println(e);
            return null;
        }

    }

    public void OpenDb() {
        sqldb = this.getWritableDatabase();

    }

    public void deleteall(){
        sqldb.delete(TABLE,null,null);
    }

    /**
     * The package name is bound as a parameter, so it must match exactly; any matching row counts.
     */
    public boolean CheckPackage(String packagename) {
        OpenDb();
        Cursor cursor = sqldb.rawQuery("select * from Killapps where Package=?", new String[]{packagename});
        boolean exist = cursor.getCount() > 0;
        cursor.close();
        return exist;
    }

    public void AddPackage(String packagename) {
        OpenDb();
        // Checking first keeps one row per package when rows are added only here, since the table
        // has no unique constraint.
        if (!CheckPackage(packagename)) {
            ContentValues values = new ContentValues();
            values.put("Package", packagename);
            sqldb.insert("Killapps", null, values);
            sqldb.close();
        }
    }

    public void RemovePackage(String packagename) {
        OpenDb();
        // The delete removes every row holding this package, duplicates included.
        if (CheckPackage(packagename)) {
            sqldb.delete("Killapps", "Package=?", new String[]{packagename});
            sqldb.close();
        }
    }



    public List<String> GetAllPackages() {
        OpenDb();
        List<String> packages = new ArrayList<String>();

        // Rowids are read first, then getItem fetches each row's Package, one query per row; an
        // empty table yields an empty list.
        String selectQuery = "SELECT  rowid FROM Killapps";

        Cursor cursor = sqldb.rawQuery(selectQuery, null);
        if (cursor.moveToFirst() && cursor.getCount() != 0) {
            do {
                String rowid = cursor.getString(0);
                packages.add(getItem(rowid));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return packages;

    }


    /**
     * Returns "" when no row has this rowid.
     */
    public String getItem(String rowid) {

        String itemName = "";
        Cursor cursor = sqldb.rawQuery("select * from Killapps where rowid=?", new String[]{rowid});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            itemName = cursor.getString(cursor.getColumnIndex("Package"));
        }
        cursor .close();
        return itemName;
    }

}

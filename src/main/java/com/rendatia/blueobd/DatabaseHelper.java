package com.rendatia.blueobd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * SQLite helper for three tables: read DTCs (TABLE_NAME), user records (TABLE_USER) and the chosen
 * language (TABLE_LANGUAGE). Every method opens the writable database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "Student.db";
    public static final String TABLE_NAME = "Student_table";
    public static final String TABLE_USER = "Usery_table";
    public static final String TABLE_LANGUAGE = "Language_table";
    public static final String COL_ID = "IDE";  // User table id column







    /**
     * COL_1 to COL_7 name the columns of TABLE_NAME and must match the create statement in
     * onCreate.
     */
    public static final String COL_1 = "ID";
    public static final String COL_2 = "CODE";
    public static final String COL_3 = "DESCRIPTION";
    public static final String COL_4 = "DATE_READ";
    public static final String COL_5 = "POSIBLE_SOLUTION";
    public static final String COL_6 = "TRATAUTO_SOLUTION";
    public static final String COL_7 = "CAUSE";

    /**
     * Both constants hold the same column name.
     */
    public static final String COUNTER = "COUNTER";
    public static final String COL_COUNTER = "COUNTER";

    public static final String COL_LICENSETRA = "LICENSETRA";
    public static final String COL_NIFNUMBER = "NIFNUMBER";
    public static final String COL_USER_1 = "USER_1";
    public static final String COL_USER_2 = "USER_2";

    public static final String COL_WORKSHOP = "WORKSHOP";
    public static final String COL_UID = "UID";
    public static final String COL_UUIDOBD = "UUIDOBD";

    public static final String COL_IDN = "IDEN"; // Language table id column
    public static final String COL_LANGUAGE = "LANGUAGE";

    public static final String LAST_SESSION = "LAST_SESSION";



    public DatabaseHelper(Context context) {
        // The schema version is 1. Raising it makes SQLiteOpenHelper call onUpgrade the next time
        // the database is opened.
        super(context,DATABASE_NAME,null,1);
        // Opening here creates the database file, running onCreate if needed, as soon as the
        // helper is built rather than at the first query.
        getWritableDatabase();
    }

    /**
     * Call when database is created for first time.
     * @param db Database where the tables are created
     */

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column names in these statements are the strings the COL_ constants carry. Renaming one
        // side alone breaks inserts and queries.
        db.execSQL("create table " + TABLE_NAME +" (ID INTEGER PRIMARY KEY AUTOINCREMENT,CODE TEXT,DESCRIPTION TEXT,DATE_READ DATE TEXT,POSIBLE_SOLUTION TEXT,TRATAUTO_SOLUTION TEXT,CAUSE TEXT)");
        db.execSQL("create table " + TABLE_USER +" (IDE INTEGER PRIMARY KEY AUTOINCREMENT,LICENSETRA TEXT,NIFNUMBER TEXT,USER_1 TEXT,WORKSHOP TEXT,UID TEXT,UUIDOBD TEXT,COUNTER INTEGER)");
        db.execSQL("create table " + TABLE_LANGUAGE +" (IDEN INTEGER PRIMARY KEY AUTOINCREMENT,LANGUAGE TEXT)");

    }

    /**
     * Call when database version is updated.
     * @param db Database to be upgraded
     * @param oldVersion Previous database version
     * @param newVersion New database version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_LANGUAGE);
        // onCreate stays the only place that defines the schema, and it is used both for new
        // installs and after the drops.
        onCreate(db);
    }

    /**
     * Insert DTC new in the database.
     * @param CODE DTC to be inserted
     * @param DESCRIPTION Description to be inserted
     * @param DATE_READ Date to use for time stamp
     * @param POSIBLE_SOLUTION Solution causes.
     * @param TRATAUTO_2 Treatment and solution to be inserted
     * @param CAUSE Causes caused the DTC.
     *
     * @return True if is fine, and false if it has any problem.
     */
    public boolean insertData(String CODE, String DESCRIPTION, String DATE_READ, String POSIBLE_SOLUTION, String TRATAUTO_2, String CAUSE){
        SQLiteDatabase db = this.getWritableDatabase(); // Instance to a database in Write mode
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_2, CODE);
        contentValues.put(COL_3, DESCRIPTION);
        contentValues.put(COL_4, DATE_READ);
        contentValues.put(COL_5, POSIBLE_SOLUTION);
        contentValues.put(COL_6, TRATAUTO_2);
        contentValues.put(COL_7, CAUSE);

        // insert returns the new row id, or -1 when the row could not be written.
        long result = db.insert(TABLE_NAME,null, contentValues);

        if(result == -1) {
            return false;
        } else{
            return true;
        }
    }

    /**
     * Insert User data into the User data table
     * @param LICENSETRA License to be inserted
     * @param USER User profile to be inserted.
     * @param NIFNUMBER NIF data to be inserted
     * @param WORKSHOP Workshop user
     * @param UID User login
     * @param UUIDOBD Obd used to access.
     * @param COUNTER Counter value to be inserted
     *
     * @return true if is fine, and false if it has any problem.
     */
    public boolean insertDataUser(String LICENSETRA, String USER, String NIFNUMBER, String WORKSHOP, String UID, String UUIDOBD,  int COUNTER){
        SQLiteDatabase db = this.getWritableDatabase(); // Instance to a database in Write mode
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_LICENSETRA, LICENSETRA);
        contentValues.put(COL_USER_1, USER);
        contentValues.put(COL_NIFNUMBER, NIFNUMBER);
        contentValues.put(COL_WORKSHOP, WORKSHOP);
        contentValues.put(COL_UID, UID);
        contentValues.put(COL_UUIDOBD, UUIDOBD);
        contentValues.put(COL_COUNTER, COUNTER);


        long result = db.insert(TABLE_USER, null, contentValues);
        if(result == -1) {
            return false;
        } else{
            return true;
        }
    }

    /**
     * Insert user language selected into the data base.
     * @param LANGUAGE User's language
     * @return true if is fine, or false if it has any problem.
     */
    public boolean insertUserLanguage(String LANGUAGE){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(COL_LANGUAGE, LANGUAGE);

        // Every call appends a row. Earlier choices stay until deleteDataLanguage removes them.
        long result = db.insert(TABLE_LANGUAGE, null, contentValues);
        if(result == -1) {
            return false;
        } else{
            return true;
        }
    }

    /**
     * Get all DTC that are stored in the database
     * @return Return all DTC information to be displayed in the View
     */
    public Cursor getAllData() {
        SQLiteDatabase db = this.getWritableDatabase();
        // The cursor is returned open and the caller must close it. The same holds for every
        // method here that returns a Cursor.
        return db.rawQuery("select * from "+TABLE_NAME,null);
    }

    /**
     * Get all User's information from the data table
     * @return Return all User information that are stored in the data table.
     */
    public Cursor getAllDataUser() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from "+TABLE_USER,null);
    }

    /**
     * Get all information from the language table.
     * @return Return all data that were found in the language table.
     */
    public Cursor getAllDataLanguage() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery("select * from "+TABLE_LANGUAGE,null);
    }

    /**
     * Get user data based on TABLE_USER UUIDOBD and return that data
     * @param UUIDOBD OBD identifier to find user information.
     * @return Return the user information found for that OBD
     */
    public Cursor getUUidUser (String UUIDOBD) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The value is bound through ?, not spliced into the SQL. A null argument becomes the text
        // "null", so it matches that text, never SQL NULL.
        Cursor res = db.rawQuery("SELECT * FROM "+TABLE_USER+" WHERE UUIDOBD = ?", new String[] { String.valueOf(UUIDOBD) });

        // getCount runs the query. The result only feeds the log, and an empty cursor is still
        // returned.
        if(res.getCount() > 0) {
            Log.d("DbHelper", "Si hugo data con ese valor");
        } else {
            Log.d("DbHelper", "No hubo data con eso valor ");
        }
        return res;
    }

    /**
     * Get user login data based on UID and return that data
     * @param UID User login to find user information.
     * @return Return the user information found on login data
     */
    public Cursor getloginUser (String UID) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT * FROM "+TABLE_USER+" WHERE UID = ?", new String[] { String.valueOf(UID) });

        if(res.getCount() > 0) {
            Log.d("DbHelper", "Si hugo data con ese valor");
        } else {
            Log.d("DbHelper", "No hubo data con eso valor ");
        }

        return res;
    }

    /**
     * Delete all data found in the DTC table
     * @return number of rows removed from the table.
     */
    public Integer deleteData () {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row. The return value is how many rows were removed,
        // which is 0 on an empty table.
        return db.delete(TABLE_NAME,null,null);
    }

    /**
     * Delete all data found in the Language table
     * @return number of rows removed from the table.
     */
    public Integer deleteDataLanguage () {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_LANGUAGE,null,null);
    }

    /**
     * Changed OBD information into the database table data.
     * @param UUIDOBD OBD connected on the device.
     * @param UID User login found to replace any information
     * @return number of rows updated.
     */
    public Integer updateDataUser (String UUIDOBD, String UID) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery(
                "SELECT count(*) FROM "+
                        TABLE_USER+" WHERE UID = ?", new String[] { String.valueOf(UID) });

        Log.d("DbHelper", "Si hugo data con ese valor en el Update" + res.getCount()+ UUIDOBD);

        Log.d("DbHelper", "Si hugo data con ese valor en el Update"  + res.getCount());
        res.close();

        // Every row with this UID is updated. With no match nothing changes, no row is inserted,
        // and 0 is returned.
        String selection = COL_UID + " = ?";

        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_UUIDOBD, UUIDOBD);

        return db.update(TABLE_USER,contentValues, selection, new String[] { String.valueOf(UID) });
    }

    /**
     * Changed counter information into the database table data.
     * @param COUNTER User counter found to replace any information
     * @param UID User login found to replace any information
     * @return number of rows updated.
     */
    public Integer updateDataUserCounter (int COUNTER, String UID) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery(
                "SELECT count(*) FROM "+
                        TABLE_USER+" WHERE UID = ?", new String[] { String.valueOf(UID) });

        Log.d("DbHelper", "Si hugo data con ese valor en el Update del counter " + res.getCount()+ COUNTER);

        Log.d("DbHelper", "Si hugo data con ese valor en el Update del counter"  + res.getCount());
        res.close();

        String selection = COL_UID + " = ?";

        ContentValues contentValues = new ContentValues();
        // Overwrites the stored COUNTER rather than adding to it.
        contentValues.put(COL_COUNTER, COUNTER);

        return db.update(TABLE_USER,contentValues, selection, new String[] { String.valueOf(UID) });
    }

}

/*
 * Keeps game progress (score, level and a first-use flag) in one local SQLite table through
 * SQLiteOpenHelper. The first open creates the table and seeds row Id 1, so reads of that Id work
 * from the first launch. Each getter runs a parameterized query for one Id and reads one column;
 * each updater writes one column back for that Id.
 */
package com.dordetix.adventure;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {

    static final String dbName="myDBAC";
    static final String tblevelCreator="LevelCreator";
    static final String id="Id";
    static final String score="Score";
    static final String level="Level";
    static final String firstUse="FirstUse";

    public Database(Context context)
    {
        // Version 1 is passed here; raising it makes the helper call onUpgrade on the next open.
        super(context,dbName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "+tblevelCreator+" ("+id+" INTEGER PRIMARY KEY , "+score+" INTEGER, "+level+" INTEGER, "+firstUse+" INTEGER )");
        ContentValues cv=new ContentValues();
        cv.put(id,1);
        cv.put(level,1);
        cv.put(score,0);
        cv.put(firstUse,1);
        // Seed row: Id 1 starts at level 1, score 0, first-use 1.
        db.insert(tblevelCreator,null,cv);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops and recreates the table, so any version change resets progress to the seeded
        // values.
        db.execSQL("DROP TABLE IF EXISTS "+tblevelCreator);
        onCreate(db);
    }

    public int getScore(int ID){
        int lastScore;
        SQLiteDatabase myDB = this.getReadableDatabase();
        String[] mySearch ={String.valueOf(ID)};
        Cursor myCursor = myDB.rawQuery("SELECT * FROM " + tblevelCreator + " WHERE Id=?",mySearch);
        // If no row has this Id the cursor is empty, and the getInt below throws.
        myCursor.moveToFirst();

        lastScore = myCursor.getInt(myCursor.getColumnIndex(score));

        myCursor.close();
        return lastScore;
    }

    public int getLevel(int ID){
        int lastLevel;
        SQLiteDatabase myDB = this.getReadableDatabase();
        String[] mySearch ={String.valueOf(ID)};
        Cursor myCursor = myDB.rawQuery("SELECT * FROM " + tblevelCreator + " WHERE Id=?",mySearch);
        myCursor.moveToFirst();

        lastLevel = myCursor.getInt(myCursor.getColumnIndex(level));

        myCursor.close();
        return lastLevel;
    }
    public int getFirstUse(int ID){
        int firstUseInt;
        SQLiteDatabase myDB = this.getReadableDatabase();
        String[] mySearch ={String.valueOf(ID)};
        Cursor myCursor = myDB.rawQuery("SELECT * FROM " + tblevelCreator + " WHERE Id=?",mySearch);
        myCursor.moveToFirst();

        firstUseInt = myCursor.getInt(myCursor.getColumnIndex(firstUse));

        myCursor.close();
        return firstUseInt;
    }

    public int updateScore(int _score, int _id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // Id is written with the same value as the WHERE argument, so the key stays unchanged.
        cv.put(this.id,_id);
        cv.put(score,_score);
        // Returns the number of rows changed: 1 when the row exists, 0 when no row has that Id.
        return db.update(this.tblevelCreator,cv,"Id=?",new String[]{String.valueOf(_id)});
    }

    public int updateLevel(int _level, int _id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(this.id,_id);
        cv.put(this.level,_level);
        return db.update(this.tblevelCreator,cv,"Id=?",new String[]{String.valueOf(_id)});
    }

    public int updateFirstScreen(int _id){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        // After this runs, getFirstUse for the same Id returns 0.
        cv.put(this.firstUse,0);
        return db.update(this.tblevelCreator,cv,"Id=?",new String[]{String.valueOf(_id)});
    }

}

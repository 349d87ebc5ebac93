/*
 * Copies two bundled SQLite files, crazyword.db and crazypuzzle.db, from raw resources into a
 * folder under App.dirPath on first open, then reads rows from them and updates their star values.
 * onCreate opens both, and every query or update method reopens through openDatabase or
 * openPuzzleDatabase, which hand back the cached handle while it is still open. The static lists
 * act as shared in-memory tables: selectData and selectPuzzleData append to them, and one index
 * across a list group describes one row. Several methods reuse the cursor field and null it
 * afterwards, while getCount uses a local cursor.
 */
package com.torribex.guessword.db;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;

import com.itwonder.xuebacz.R;
import com.torribex.guessword.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseOption extends Activity {
    /**
     * Index k of listwordname, listwordpath, listId and listStars comes from the same crazyword
     * row; being static, the lists are shared by every instance and outlive the activity.
     */
    public static List<String> listwordname=new ArrayList<String>();
    public static List<String> listwordpath=new ArrayList<String>();
    public static List<Integer> listId=new ArrayList<Integer>();
    public static List<Integer> listStars=new ArrayList<Integer>();
    /**
     * Parallel lists for crazypuzzle rows, filled together by selectPuzzleData.
     */
    public static List<String> listpuzzlecontent=new ArrayList<String>();
    public static List<String> listpuzzleanswer=new ArrayList<String>();
    public static List<String> listpuzzleanalysis=new ArrayList<String>();
    public static List<Integer> listpuzzleid=new ArrayList<Integer>();
    public static List<Integer> listpuzzlestar=new ArrayList<Integer>();

    /**
     * 数据库的目录
     */
    public String DATABASE_PATH = App.dirPath + "/crazyword";
    /**
     * 数据库名
     */
    public String DATABASE_FILENAME = "crazyword.db";
    /**
     * 存放数据库的目录
     */
    public String PUZZLE_DATABASE_PATH = App.dirPath + "/crazyword";
    /**
     * 数据库名
     */
    public String PUZZLE_DATABASE_FILENAME = "crazypuzzle.db";
    /**
     * Cached handles that the open methods return while open and replace when null or closed.
     */
    public SQLiteDatabase database;
    public SQLiteDatabase puzzleDatabase;

    public Cursor cursor;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        database = openDatabase();
        puzzleDatabase =openPuzzleDatabase();
    }

    /**
     * Returns the crazyword database, reusing the handle that an earlier call left open. A failed
     * copy or open throws SQLiteException with its cause.
     */
    public SQLiteDatabase openDatabase() {

        if (this.database != null && this.database.isOpen()) {
            return this.database;
        }
        SQLiteDatabase database = null;

        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;

            // mkdir creates only the last folder, so if App.dirPath does not exist the
            // FileOutputStream below fails, and that surfaces as SQLiteException.
            File dir = new File(DATABASE_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }

            // The resource is copied only when the file is missing; an existing file is opened as
            // is and never refreshed from the resource.
            if (!(new File(databaseFilename)).exists()) {

                try (InputStream is = getResources().openRawResource(R.raw.crazyword);
                     FileOutputStream fos = new FileOutputStream(databaseFilename)) {

                    byte[] buffer = new byte[8192];
                    int count = 0;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((count = is.read(buffer)) > 0) {

                        fos.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    // A partial copy is removed, so the next open copies the file again.
                    new File(databaseFilename).delete();
                    throw e;
                }
            }

            database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

        } catch (Exception e) {
            throw new SQLiteException("cannot open " + DATABASE_FILENAME, e);
        }

        this.database = database;
        return database;
    }

    /**
     * Same steps as openDatabase, but for crazypuzzle.db from R.raw.crazypuzzle, with the same
     * removal of a partial copy and the same wrapping of failures.
     */
    public SQLiteDatabase openPuzzleDatabase() {

        if (puzzleDatabase != null && puzzleDatabase.isOpen()) {
            return puzzleDatabase;
        }
        SQLiteDatabase database = null;

        try {
            String databaseFilename = PUZZLE_DATABASE_PATH + "/" + PUZZLE_DATABASE_FILENAME;

            File dir = new File(PUZZLE_DATABASE_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }

            if (!(new File(databaseFilename)).exists()) {

                try (InputStream is = getResources().openRawResource(R.raw.crazypuzzle);
                     FileOutputStream fos = new FileOutputStream(databaseFilename)) {

                    byte[] buffer = new byte[8192];
                    int count = 0;
                    while ((count = is.read(buffer)) > 0) {

                        fos.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    new File(databaseFilename).delete();
                    throw e;
                }
            }

            database = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);

        } catch (Exception e) {
            throw new SQLiteException("cannot open " + PUZZLE_DATABASE_FILENAME, e);
        }

        puzzleDatabase = database;
        return database;
    }

    /**
     * Counts crazyword rows whose flag equals the argument; returns 0 when no row comes back or
     * reading it throws.
     */
    public long getCount(int flag) {

        database = openDatabase();
        long count = 0;
        // 查询数据表数据
        Cursor cursor = database.rawQuery("select count(id) from crazyword where flag="+flag,null);
        try {
            if(cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        }catch(Exception e) {
        }finally {
            cursor.close();
        }
        return count;
    }

    /**
     * Returns the total number of crazypuzzle rows, or 0 when no row comes back or reading fails;
     * the shared cursor is closed and nulled afterwards.
     */
    public long getPuzzleCount(int flag) {

        puzzleDatabase = openPuzzleDatabase();
        long count = 0;
        // 查询数据表数据
        cursor = puzzleDatabase.rawQuery("select count(id) from crazypuzzle",null);
        try {
            if(cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        }catch(Exception e) {
        }finally {
            cursor.close();
            cursor = null;
        }
        return count;
    }

    /**
     * Appends one entry per matching row to listwordname, listwordpath, listId and listStars, at
     * the same index in each. Nothing clears the lists, so a second call adds the rows again.
     */
    public void selectData(int flag) {
        database = openDatabase();
        // The count is fixed before the loop, so it sets how many rows are read even if the table
        // changes meanwhile.
        long count = getCount(flag);
        int id=0;
        String wordname = "";
        String wordpath = "";
        int star=0;
        for(int i=0; i<count; i++) {
            try {
                // 查询数据表数据
                cursor = database.rawQuery("select * from crazyword where flag="+flag,null);
                // cursor的move()方法是指针偏移量,moveToFirst()移到查询结果第一项
                //在此重置指针
                cursor.moveToFirst();
                // 偏移指针, 根据i
                cursor.move(i);
                // getColumnIndex()获取字段指针,根据不同的字段类型, 分别调用对应的get方法
                id = cursor.getInt(cursor.getColumnIndex("id"));
                wordpath = cursor.getString(cursor.getColumnIndex("wordpath"));
                wordname = cursor.getString(cursor.getColumnIndex("wordname"));
                star = cursor.getInt(cursor.getColumnIndex("star"));
                // Concatenating "" stores a NULL column as the text "null" instead of a null
                // element.
                listwordpath.add(wordpath+"");
                listwordname.add(wordname+"");
                listId.add(id);
                listStars.add(star);
            }catch(Exception e) {

            }finally {
                if(cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }

    }

    /**
     * Like selectData, but over all crazypuzzle rows, since getPuzzleCount ignores the flag. The
     * lists grow on every call.
     */
    public void selectPuzzleData(int flag) {
        puzzleDatabase=openPuzzleDatabase();
        long count = getPuzzleCount(flag);
        int id=0;
        String content="";
        String answer="";
        String analysis="";
        int star=0;
        // Same per-row requery as selectData: with five rows the query runs five times, and the
        // last pass moves from row 0 by 4.
        for(int i=0; i<count; i++) {
            try {
                // 查询数据表数据
                cursor = puzzleDatabase.rawQuery("select * from crazypuzzle",null);
                // cursor的move()方法是指针偏移量,moveToFirst()移到查询结果第一项
                //在此重置指针
                cursor.moveToFirst();
                // 偏移指针, 根据i
                cursor.move(i);
                // getColumnIndex()获取字段指针,根据不同的字段类型, 分别调用对应的get方法
                id = cursor.getInt(cursor.getColumnIndex("id"));
                content = cursor.getString(cursor.getColumnIndex("content"));
                answer = cursor.getString(cursor.getColumnIndex("answer"));
                analysis = cursor.getString(cursor.getColumnIndex("analysis"));
                star = cursor.getInt(cursor.getColumnIndex("star"));
                // The five puzzle lists are appended only after every column has been read,
                // keeping their indexes aligned.
                listpuzzlecontent.add(content+"");
                listpuzzleanswer.add(answer+"");
                listpuzzleanalysis.add(analysis+"");
                listpuzzleid.add(id);
                listpuzzlestar.add(star);
            }catch(Exception e) {

            }finally {
                if(cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }

    }

    /**
     * Sets star on the crazyword rows with that id; if no row has the id, nothing changes and
     * nothing is reported.
     */
    public void update(int star,int id) {

        database = openDatabase();
        database.execSQL("update  crazyword set star='"+star+"' where id='"+id+"'");
    }
    /**
     * Same update on crazypuzzle, through the puzzle handle.
     */
    public void updatePuzzle(int star,int id) {

        puzzleDatabase = openPuzzleDatabase();
        puzzleDatabase.execSQL("update  crazypuzzle set star='"+star+"' where id='"+id+"'");
    }
    /**
     * The total of star over the rows with that flag.
     */
    public long sum(int flag){

        // For example, rows under flag 1 with stars 3, 2 and 0 give 5; if the query yields no row
        // or reading throws, the result stays 0.
        database = openDatabase();
        long count = 0;

        cursor = database.rawQuery("SELECT SUM (star) From crazyword where "+"flag="+flag, null);
        try {
            if(cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        }catch(Exception e) {
        }finally {
            cursor.close();
            cursor = null;
        }
        return count;
    }
    /**
     * Same total over crazypuzzle; this query does filter by flag, while getPuzzleCount counts
     * every row.
     */
    public long sumPuzzle(int flag){

        puzzleDatabase = openPuzzleDatabase();
        long count = 0;

        cursor = puzzleDatabase.rawQuery("SELECT SUM (star) From crazypuzzle where "+"flag="+flag, null);
        try {
            if(cursor.moveToNext()) {
                count = cursor.getLong(0);
            }
        }catch(Exception e) {
        }finally {
            cursor.close();
            cursor = null;
        }
        return count;
    }
}

/*
 * Reads and writes the News table of BiAn.db, which SQLiteAssetHelper provides from the app's
 * assets, mapping rows to ItemNews. Each method opens the database, runs one statement, and closes
 * the cursor and database in finally, so nothing is held between calls. A SQLException is
 * swallowed in every method, leaving the starting result: 0, null, the list built so far, or no
 * change.
 */
package com.raldevex.bian1001.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.raldevex.bian1001.utility.BiAnConst;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.ArrayList;

public class NewsDAO extends SQLiteAssetHelper {


    private static final String DATABASE_NAME = "BiAn.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_NEWS = "News";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_URL_ICON = "url_icon";
    private static final String COLUMN_TITLE = "title";
    private static final String COLUMN_TIME_UPDATE = "time_update";
    private static final String COLUMN_CONTENT = "content";
    private static final String COLUMN_SUBCONTENT = "sub_content";
    private static final String COLUMN_FAVORITE = "favorite";

    // Number of news items per page
    private static final int LIMITPAGE = BiAnConst.ITEM_PER_PAGE;

    public NewsDAO(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Counts rows by selecting every column of every row and reading the cursor's count.
     */
    public int getSizeNews(){
        int result = 0;
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT * FROM " + TABLE_NEWS;
        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);
            if (c != null) {
                result = c.getCount();
            }
        } catch (SQLException e) {

        } finally {
            c.close();
            db.close();
        }
        return result;
    }

    public ArrayList<ItemNews> getNewsPerPage(int pagenumber, int totalNews){
        // Pages start at 1: page 1 gives offset 0, and page 3 gives offset 2 * LIMITPAGE.
        int start = LIMITPAGE * (pagenumber - 1);
        // Returns null rather than an empty list when the offset reaches totalNews. For example,
        // totalNews 0 makes even page 1 (offset 0) return null.
        if(start >= totalNews) return null;
        ArrayList<ItemNews> itemNewses;
        itemNewses = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // SQLite's "LIMIT offset,count" form. With no ORDER BY, SQLite chooses the row order.
        String selectQuery = "SELECT * FROM " + TABLE_NEWS + " LIMIT " +String.valueOf(start) + "," + LIMITPAGE;
        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);
            // An empty result makes moveToFirst false and returns the empty list.
            if ((c != null) && (c.moveToFirst())) {
                do {
                    int id = c.getInt(c.getColumnIndex(COLUMN_ID));
                    String urlIcon = c.getString(c.getColumnIndex(COLUMN_URL_ICON));
                    String strTitle = c.getString(c.getColumnIndex(COLUMN_TITLE));
                    String strTime = c.getString(c.getColumnIndex(COLUMN_TIME_UPDATE));
                    String strSubContent = c.getString(c.getColumnIndex(COLUMN_SUBCONTENT));
                    String strContent = c.getString(c.getColumnIndex(COLUMN_CONTENT));
                    // ItemNews takes id, title, time, content, icon URL, then sub-content, an
                    // order that differs from the column reads above.
                    itemNewses.add(new ItemNews(id, strTitle, strTime, strContent, urlIcon, strSubContent));
                } while (c.moveToNext());
            }
        } catch (SQLException e) {

        } finally {
            c.close();
            db.close();
        }
        return itemNewses;
    }

    public ItemNews getNewsById(int id){
        ItemNews itemNews = null;
        SQLiteDatabase db = getReadableDatabase();
        // The int id is concatenated into the SQL text. Only the first matching row is read.
        String selectQuery = "SELECT * FROM " + TABLE_NEWS + " WHERE " + COLUMN_ID + "=" +id;
        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);
            if ((c != null) && (c.moveToFirst())) {
                String urlIcon = c.getString(c.getColumnIndex(COLUMN_URL_ICON));
                String strTitle = c.getString(c.getColumnIndex(COLUMN_TITLE));
                String strTime = c.getString(c.getColumnIndex(COLUMN_TIME_UPDATE));
                String strSubContent = c.getString(c.getColumnIndex(COLUMN_SUBCONTENT));
                String strContent = c.getString(c.getColumnIndex(COLUMN_CONTENT));
                // The id argument is reused rather than read back from the _id column.
                itemNews = new ItemNews(id, strTitle, strTime, strContent, urlIcon, strSubContent);
            }
        } catch (SQLException e) {

        } finally {
            c.close();
            db.close();
        }
        return itemNews;
    }

    public void addNews(ItemNews itemNews){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values;
        try {
            values = new ContentValues();
            values.put(COLUMN_ID, itemNews.getId());
            values.put(COLUMN_URL_ICON, itemNews.getUrlIcon());
            values.put(COLUMN_TITLE, itemNews.getTitle());
            values.put(COLUMN_TIME_UPDATE, itemNews.getTime());
            values.put(COLUMN_CONTENT, itemNews.getContent());
            values.put(COLUMN_SUBCONTENT, itemNews.getSubContent());
            // insert signals a failed insert by returning -1, not by throwing, so such a failure
            // never reaches the catch. The favorite column is not set, so it takes whatever the
            // table definition gives.
            db.insert(TABLE_NEWS, null, values);
        } catch (SQLException e) {

        } finally {
            db.close();
        }
    }


    public void delAllNews() {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // A null where clause deletes every row.
            db.delete(TABLE_NEWS, null, null);
        } catch (SQLException e) {

        } finally {
            db.close();
        }
    }

    public int getFavorite(int id) {
        int result = 0;
        SQLiteDatabase db = getReadableDatabase();
        String selectQuery = "SELECT " + COLUMN_FAVORITE + " FROM " + TABLE_NEWS + " WHERE " + COLUMN_ID + "=" + id;
        Cursor c = null;
        try {
            c = db.rawQuery(selectQuery, null);
            if ((c != null) && (c.moveToFirst())) {
                // A row with no match returns 0, the same as a stored 0.
                result = c.getInt(c.getColumnIndex(COLUMN_FAVORITE));
            }
        } catch (SQLException e) {

        } finally {
            c.close();
            db.close();
        }
        return result;
    }

    public void setFavorite(int id, int favorite){
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values;
        try {
            values = new ContentValues();
            values.put(COLUMN_FAVORITE, favorite);
            // The id is bound as a parameter; an id with no row updates nothing and raises no
            // error.
            db.update(TABLE_NEWS, values, COLUMN_ID + " = ?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
        } finally {
            db.close();
        }
    }
}

/*
 * Keeps the game search history in the DBHelper search table: addSearchHistory inserts a new name
 * or refreshes the time of one already stored, getTopTenSearchHistoryList reads rows newest first
 * and cuts them to ten, and the delete methods clear every row or one name. Each database method
 * takes DBHelper.DB_LOCKER, opens the database from the DBHelper singleton and closes it before
 * leaving, so these calls run one at a time. Rows are read by position, so the table must hold id,
 * gamename and add_time as its first three columns.
 */
package com.quavizo.asia.btgame.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDb {
    private static final String tag = "SearchHistoryDb";

    /**
     * 保存搜索记录
     */
    private static void saveSearchHistory(SearchHistoryInfoBean searchHistoryInfoBean) {
        // Holds the shared lock across open, insert and close, so no other method here touches the
        // database in between.
        synchronized (DBHelper.DB_LOCKER) {
            SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
            ContentValues v = new ContentValues();
            v.put("gamename", searchHistoryInfoBean.getGamename());
            v.put("add_time", searchHistoryInfoBean.getAdd_time());
            try {
                // CONFLICT_NONE adds no conflict clause; a thrown SQLException is caught below and
                // only logged, so the caller gets no sign of failure.
                long r = db.insertWithOnConflict(DBHelper.TB_SEARCH_HISTORY, null, v, SQLiteDatabase.CONFLICT_NONE);
                Log.e(tag,"r:"+r);
            } catch (SQLException e) {
                Log.e(tag, "Error inserting " + v, e);
            }
            db.close();
        }
    }


    /**
     * 获取搜索记录列表
     */
    private static List<SearchHistoryInfoBean> getSearchHistoryList() {
        // Returns null, not an empty list, when the table has no rows or any step throws;
        // otherwise rows come newest add_time first.
        synchronized (DBHelper.DB_LOCKER) {
            List<SearchHistoryInfoBean> searchHistoryInfoBeans = null;
            try {
                SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
                String SQL = "select * from " + DBHelper.TB_SEARCH_HISTORY + " order by add_time desc";

                Cursor c = db.rawQuery(SQL, null);
                // The list exists only if a first row exists; on an empty cursor isAfterLast is
                // already true, so the loop never reaches the null list.
                if (c.moveToFirst()) {
                    searchHistoryInfoBeans = new ArrayList<>();
                }
                while ( !c.isAfterLast() ) {
                    // Columns are read by index: 0 is the id, 1 the game name, 2 the time.
                    int id = c.getInt(0);
                    String gamename = c.getString(1);
                    long adt_time = c.getLong(2);

                    searchHistoryInfoBeans.add(new SearchHistoryInfoBean(id, gamename, adt_time));
                    c.moveToNext();
                }
                c.close();
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return searchHistoryInfoBeans;
        }
    }

    /**
     * 最近十条游戏搜索记录
     */
    public static List<SearchHistoryInfoBean> getTopTenSearchHistoryList(){
        // Example: 15 stored rows give the newest 10; 7 rows come back whole; an empty table or a
        // read error yields null.
        List<SearchHistoryInfoBean> searchHistoryInfoBeanList = getSearchHistoryList();
        List<SearchHistoryInfoBean> resultList = null;
        if(searchHistoryInfoBeanList!=null){
            if(searchHistoryInfoBeanList.size()>=10){
                // subList returns a view backed by the full list, not a copy.
                resultList = searchHistoryInfoBeanList.subList(0,10);
            }else {
                resultList = searchHistoryInfoBeanList;
            }
        }
        return resultList;
    }

    /**
     * 是否含有搜索记录
     */
    private static boolean hasContains(String gamename){
        // Null or empty names count as absent, so addSearchHistory takes the insert path for them.
        if(TextUtils.isEmpty(gamename)){
            return false;
        }
        synchronized (DBHelper.DB_LOCKER) {
            boolean hasContains = false;
            try {
                SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
                String SQL = "select * from " + DBHelper.TB_SEARCH_HISTORY + " order by add_time desc";

                Cursor c = db.rawQuery(SQL, null);
                // Scans every row, comparing names exactly and case-sensitively, and stops at the
                // first match.
                if (c.moveToFirst()) {
                    while ( !c.isAfterLast() ) {
                        String h_gamename = c.getString(1);

                        if(gamename.equals(h_gamename)){
                            hasContains = true;
                            break;
                        }
                        c.moveToNext();
                    }
                }
                c.close();
                db.close();
            } catch (Exception e) {
                // On error the result stays false, which also sends addSearchHistory down the
                // insert path.
                e.printStackTrace();
            }
            return hasContains;
        }
    }

    /**
     * 增加 游戏搜索记录
     */
    public static void addSearchHistory(SearchHistoryInfoBean searchHistoryInfoBean){
        // A stored name is not inserted twice; its time is set to now instead, so it sorts to the
        // top of the newest-first list. This step changes the caller's bean.
        if(!hasContains(searchHistoryInfoBean.getGamename())){
            saveSearchHistory(searchHistoryInfoBean);
        }else {
            searchHistoryInfoBean.setAdd_time(System.currentTimeMillis());
            updateSearchHistory(searchHistoryInfoBean);
        }
    }

    /**
     * 更新游戏搜索记录
     */
    private static void updateSearchHistory(SearchHistoryInfoBean searchHistoryInfoBean){
        synchronized (DBHelper.DB_LOCKER) {
            try {
                SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();

                ContentValues v = new ContentValues();
                v.put("gamename", searchHistoryInfoBean.getGamename());
                v.put("add_time", searchHistoryInfoBean.getAdd_time());

                // Matches on gamename, so every row with that name gets the new time.
                db.update(DBHelper.TB_SEARCH_HISTORY, v, "gamename=?", new String[]{searchHistoryInfoBean.getGamename()});

                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清空游戏搜索记录
     */
    public static void deleteAllSearchHistory(){
        synchronized (DBHelper.DB_LOCKER) {
            try {
                SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
                // A null where clause removes every row in the table.
                db.delete(DBHelper.TB_SEARCH_HISTORY, null, null);
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void deleteSearchHistoryBygamename(String gamename){
        synchronized (DBHelper.DB_LOCKER) {
            try {
                SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
                // Removes every row whose name equals the given one exactly; with no match nothing
                // changes.
                db.delete(DBHelper.TB_SEARCH_HISTORY, "gamename=?", new String[]{gamename});
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

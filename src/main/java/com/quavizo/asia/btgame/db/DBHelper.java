/*
 * A lazily created SQLiteOpenHelper singleton over btgame.db, built from the application context
 * and holding a message table and a search-history table. onCreate builds the full schema of
 * version 14, while onUpgrade applies cumulative steps picked by the old version, so a database at
 * version 10 runs all three blocks. DB_LOCKER is the shared monitor that MessageDb holds around
 * each of its database operations.
 */
package com.quavizo.asia.btgame.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quavizo.asia.btgame.AppApplication;

/**
 * 数据库帮助类
 */
public class DBHelper extends SQLiteOpenHelper {
    private static DBHelper mDBbHelper;
    private static String TAG = SQLiteOpenHelper.class.getSimpleName();
    public static final String DB_NAME = "btgame.db";
    /**
     * Raising this number needs a matching oldVersion step in onUpgrade, or upgraded devices keep
     * the old schema while new installs get the current one.
     */
    public static final int DB_VERSION = 14;

    public static final String TB_MESSAGE = "btgame_message";                   /*    自定义逻辑消息表          */
    public static final String TB_SEARCH_HISTORY = "btgame_search_history";     /*    搜索历史消息表          */

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static DBHelper getInstance() {
        if (mDBbHelper == null) {
            synchronized (DBHelper.class) {
                if (mDBbHelper == null) {
                    mDBbHelper = new DBHelper(AppApplication.getContext());
                }
            }
        }
        return mDBbHelper;
    }

    public static final Object DB_LOCKER = new Object();


    /**
     * Column order matters: MessageDb.getAllMessages runs select * and reads columns by position 0
     * to 10.
     */
    private final static String SQL_CREATE_TB_CACHE = "create table " + TB_MESSAGE + "(" +
            "mid varchar(20) primary key," +
            "add_time long," +
            "msg varchar(200)," +
            "title varchar(50)," +
            "read Integer," +
            "page_type Integer," +
            "gameid varchar(20)," +
            "newsid varchar(20)," +
            "comment_id Integer," +
            "verify_status Integer," +
            "extends varchar(2000)" +
            ")";

    private final static String SQL_CREATE_TB_CACHE_SEARCH_HISTORY = "create table " + TB_SEARCH_HISTORY + "(" +
            "ROWID  INTEGER PRIMARY KEY ," +
            "gamename  varchar(20) NOT NULL ," +
            "add_time  bigint(16) NOT NULL " +
            ")";


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TB_CACHE);
        db.execSQL(SQL_CREATE_TB_CACHE_SEARCH_HISTORY);

        Log.e(TAG, "當前數據庫版本：dbVersion = " + db.getVersion());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.e(TAG, "數據庫版本信息：\noldVersion=" + oldVersion + "\nnewVersion=" + newVersion);

        // The ALTERs append comment_id, verify_status and then extends in the same order as the
        // create statement, so index-based reads work on upgraded databases too. For example,
        // oldVersion 12 skips this block and runs only the version 14 step.
        if (oldVersion < 11) {
            db.execSQL("ALTER TABLE " + TB_MESSAGE + " add 'comment_id' integer");
            db.execSQL("ALTER TABLE " + TB_MESSAGE + " add 'verify_status' integer");
        }

        if (oldVersion < 13) {
            db.execSQL(SQL_CREATE_TB_CACHE_SEARCH_HISTORY);
        }

        if (oldVersion < 14) {
            db.execSQL("ALTER TABLE " + TB_MESSAGE + " add 'extends' varchar(2000)");
        }
    }

}

/*
 * Static operations on the message table, each holding DBHelper.DB_LOCKER and opening the database
 * from the DBHelper singleton, so calls from different threads run one at a time. getAllMessages
 * is the read path: it returns rows newest first, limited to the last 30 days and to the logged-in
 * account. readAllMessage, getUnreadMessageCount and isContainsMessageByCid all build on it and
 * see only that filtered set. Inserts and read-state changes are keyed by mid, while updateMessage
 * matches on page_type and comment_id, and page_type 12 is never written.
 */
package com.quavizo.asia.btgame.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.quavizo.asia.btgame.model.UserInfoModel;
import com.quavizo.asia.btgame.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息汇总 数据库操作
 */
public class MessageDb {

    public static void saveMessage(MessageBean messageBean) {
        // mid is the primary key, so a message without one is not stored.
        if (TextUtils.isEmpty(messageBean.getMid()) || messageBean.getPage_type() == 12) {
            return;
        }
        synchronized (DBHelper.DB_LOCKER) {
            SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("mid", messageBean.getMid());
            values.put("add_time", messageBean.getAdd_time());
            values.put("msg", messageBean.getMsg());
            values.put("title", messageBean.getTitle());
            values.put("read", messageBean.getRead());
            values.put("page_type", messageBean.getPage_type());
            values.put("gameid", messageBean.getGameid());
            values.put("newsid", messageBean.getNewsid());
            values.put("comment_id", messageBean.getComment_id());
            values.put("verify_status", messageBean.getVerify_status());
            values.put("extends", messageBean.getExtendsX());
            try {
                // CONFLICT_NONE makes a duplicate mid fail the primary key: the SQLException is
                // caught and logged, and the existing row is left as it was. On success r is the
                // new row id.
                long r = db.insertWithOnConflict(DBHelper.TB_MESSAGE, null, values, SQLiteDatabase.CONFLICT_NONE);
                Logger.e("r:" + r);
            } catch (SQLException e) {
                Logger.e("Error inserting " + values, e);
            }
            db.close();
        }

    }


    public static ArrayList<MessageBean> getAllMessages() {
        // Stays "" when logged out, so only messages without a parsable extends pass the uid check
        // below.
        String uid = "";
        if (UserInfoModel.getInstance().isLogined()) {
            uid = UserInfoModel.getInstance().getUserInfo().getUid();
        }
        synchronized (DBHelper.DB_LOCKER) {
            ArrayList<MessageBean> messages = null;
            try {
                SQLiteDatabase db = DBHelper.getInstance().getReadableDatabase();
                String sql = "select * from " + DBHelper.TB_MESSAGE + " order by add_time desc";
                Cursor c = db.rawQuery(sql, null);
                // messages is created only when the cursor has a row, so an empty table gives
                // null, while rows that all fail the filters give an empty list.
                if (c.moveToFirst()) {
                    messages = new ArrayList<>();
                }
                while (!c.isAfterLast()) {
                    String mid = c.getString(0);
                    long add_time = c.getLong(1);
                    String msg = c.getString(2);
                    String title = c.getString(3);
                    int read = c.getInt(4);
                    int page_type = c.getInt(5);
                    String gameid = c.getString(6);
                    String newsid = c.getString(7);
                    int comment_id = c.getInt(8);
                    int verify_status = c.getInt(9);
                    String extendsX = c.getString(10);
                    long currentMs = System.currentTimeMillis();
                    // Messages of the last 30 days; add_time is in seconds.
                    if (currentMs - add_time * 1000 < 30L * 24 * 60 * 60 * 1000) {
                        MessageBean message = new MessageBean(mid, add_time, msg, title, read, page_type, gameid, newsid);
                        message.setComment_id(comment_id);
                        message.setVerify_status(verify_status);
                        message.setExtendsX(extendsX);
                        //比較uid 是否同一個賬號
                        MessageBean.ExtendsInfoBean extendsInfo = message.getExtendsInfo();
                        // Messages with no extends info are shown to everyone, and the rest only
                        // when their uid equals the current one.
                        if (extendsInfo == null || uid.equals(extendsInfo.getUid())) {
                            messages.add(message);
                        }
                    }
                    c.moveToNext();
                }
                c.close();
                db.close();
            } catch (Exception e) {
                // Any failure while reading returns null, and rows gathered so far are dropped.
                return null;
            }
            return messages;
        }
    }


    public static boolean readMessage(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            Logger.e("已讀第" + mid + "條消息");
            synchronized (DBHelper.DB_LOCKER) {
                SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("read", 1);
                // Returns true once mid is non-empty, whether or not a row with that mid exists.
                db.update(DBHelper.TB_MESSAGE, values, "mid=?", new String[]{String.valueOf(mid)});
                db.close();
                return true;
            }
        }
        return false;
    }

    public static boolean unReadMessage(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            synchronized (DBHelper.DB_LOCKER) {
                SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("read", 0);
                db.update(DBHelper.TB_MESSAGE, values, "mid=?", new String[]{String.valueOf(mid)});
                db.close();
                return true;
            }
        }
        return false;
    }

    public static void deleteMsg(String mid) {
        if (!TextUtils.isEmpty(mid)) {
            synchronized (DBHelper.DB_LOCKER) {
                SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
                db.delete(DBHelper.TB_MESSAGE, "mid=?", new String[]{String.valueOf(mid)});
                db.close();
            }
        }
    }

    public static void readAllMessage() {
        Logger.e("一鍵全讀消息");
        // Only messages that getAllMessages returns are marked, so older rows and other accounts'
        // rows keep their read state. Each readMessage takes the lock and opens the database on
        // its own.
        List<MessageBean> messageBeanList = getAllMessages();
        if (messageBeanList != null) {
            for (MessageBean message : messageBeanList) {
                readMessage(message.getMid());
            }
        }
    }

    public static int getUnreadMessageCount() {
        Logger.e("獲取未讀消息則數");
        int count = 0;
        // The count covers only the filtered set, and a null list counts as zero.
        List<MessageBean> messageBeanList = getAllMessages();
        if (messageBeanList == null) {
            return count;
        }
        for (MessageBean message : messageBeanList) {
            if (message.getRead() == 0) {
                count++;
            }
        }
        return count;
    }


    public static void updateMessage(MessageBean messageBean) {
        if (messageBean.getPage_type() == 12) {
            return;
        }
        synchronized (DBHelper.DB_LOCKER) {
            SQLiteDatabase db = DBHelper.getInstance().getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("mid", messageBean.getMid());
            values.put("add_time", messageBean.getAdd_time());
            values.put("msg", messageBean.getMsg());
            values.put("title", messageBean.getTitle());
            values.put("read", messageBean.getRead());
            values.put("page_type", messageBean.getPage_type());
            values.put("gameid", messageBean.getGameid());
            values.put("newsid", messageBean.getNewsid());
            values.put("comment_id", messageBean.getComment_id());
            values.put("verify_status", messageBean.getVerify_status());
            values.put("extends", messageBean.getExtendsX());
            // Matching ignores mid, so every row with the same page_type and comment_id is
            // overwritten with all of this bean's values, including its mid.
            String whereClause = "page_type=?" + " AND " + "comment_id=?";
            db.update(DBHelper.TB_MESSAGE, values, whereClause, new String[]{String.valueOf(messageBean.getPage_type()), String.valueOf(messageBean.getComment_id())});
            db.close();
        }
    }

    /**
     * 利用cid 判断 是否存在审核消息
     */
    public static MessageBean isContainsMessageByCid(int cid) {
        // A cid of 0 returns null at once.
        if (cid == 0) {
            return null;
        }
        ArrayList<MessageBean> messageBeen = getAllMessages();
        if (messageBeen != null) {
            for (MessageBean messageBean : messageBeen) {
                // getAllMessages is newest first, so the first page_type 11 row with this
                // comment_id is the most recent one.
                if (messageBean.getPage_type() == 11) {
                    if (cid == messageBean.getComment_id()) {
                        return messageBean;
                    }
                }
            }
        }
        return null;
    }

}

/*
 * Stores a list of strings as one JSON string under a key in a private SharedPreferences file and
 * reads it back with Gson.
 */
package com.quavizo.asia.btgame.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 以 JSON 形式在 SharedPreferences 中保存字符串列表
 */
public class ListDataSave {

    private final SharedPreferences preferences;

    public ListDataSave(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * 保存列表
     */
    public void setDataList(String tag, List<String> dataList) {
        // apply writes in the background; a null list is stored as the JSON text null, which reads
        // back as an empty list.
        preferences.edit().putString(tag, new Gson().toJson(dataList)).apply();
    }

    /**
     * 读取列表，没有保存时返回空列表（可修改）
     */
    public List<String> getDataList(String tag) {
        List<String> dataList = null;
        String json = preferences.getString(tag, null);
        // Malformed stored JSON makes Gson throw JsonSyntaxException, which propagates to the
        // caller.
        if (!TextUtils.isEmpty(json)) {
            dataList = new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        // Covers both a missing key and JSON that parses to null, so callers never receive null.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }
}

package com.quavizo.asia.btgame.utils;

import android.content.Context;

/**
 * 按名称查找资源 id
 */
public class MResource {

    /**
     * @param type 资源类型，如 "id"、"layout"
     * @param name 资源名称
     * @return 资源 id，找不到时为 0
     */
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

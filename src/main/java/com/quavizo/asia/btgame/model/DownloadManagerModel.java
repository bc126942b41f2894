/*
 * Lazily created singleton Observable through which download changes are broadcast; notifyDownload
 * hands any object to the observers, with ACTION_ADD_DOWNLOAD and ACTION_READ_DOWNLOAD as shared
 * action codes.
 */
package com.quavizo.asia.btgame.model;

import java.util.Observable;

public class DownloadManagerModel extends Observable {
    private DownloadManagerModel() {
    }

    /**
     * 新增下载
     */
    public static final int ACTION_ADD_DOWNLOAD = 1;
    /**
     * 读取下载列表
     */
    public static final int ACTION_READ_DOWNLOAD = 2;

    private static volatile DownloadManagerModel instance;

    /**
     * Double-checked locking on the volatile field yields one instance even when threads race on
     * first use.
     */
    public static DownloadManagerModel getInstance() {
        if (instance == null) {
            synchronized (DownloadManagerModel.class) {
                if (instance == null) {
                    instance = new DownloadManagerModel();
                }
            }
        }
        return instance;
    }

    public void notifyDownload(Object object) {
        setChanged();
        notifyObservers(object);
    }


}

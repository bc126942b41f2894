/*
 * Instances are shared per absolute directory path through a static map, and each key maps to a
 * file named by the key's MD5 hex. Strings go through a UTF-8 writer and other values through
 * ObjectOutputStream, so reading a key with the other kind of getter does not recover its value.
 * Reads and writes are synchronized on the instance. Any I/O error is logged and becomes a null
 * result or a write that does nothing.
 */
package com.quavizo.asia.btgame.cache;

import com.quavizo.asia.btgame.utils.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件缓存：每个目录一个实例，每个 key 存为目录下的一个文件（文件名为 key 的 MD5）。
 * 字符串以 UTF-8 文本保存，其他对象以 Java 序列化保存。
 */
public class ACache {

    /**
     * Guarded by its own monitor in get, so two threads asking for the same directory receive the
     * same ACache. Entries are never removed.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(File cacheDir) {
        synchronized (mInstanceMap) {
            String path = cacheDir.getAbsolutePath();
            ACache cache = mInstanceMap.get(path);
            if (cache == null) {
                cache = new ACache(cacheDir);
                mInstanceMap.put(path, cache);
            }
            return cache;
        }
    }

    /**
     * 保存字符串
     */
    public synchronized void put(String key, String value) {
        // FileOutputStream truncates an existing file, so put replaces the previous value.
        File file = newFile(key);
        Writer out = null;
        try {
            out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            // A null value is stored as an empty file, so getAsString later returns "" rather than
            // null.
            out.write(value == null ? "" : value);
        } catch (Exception e) {
            Logger.e("ACache put " + key, e);
        } finally {
            close(out);
        }
    }

    /**
     * 读取字符串，不存在时返回 null
     */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        // Apart from a read error, a missing file is the only case that returns null.
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            // Reads in 4096-character chunks until the end of the stream, so values of any length
            // come back whole.
            char[] buffer = new char[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                sb.append(buffer, 0, len);
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.e("ACache getAsString " + key, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 保存可序列化对象
     */
    public synchronized void put(String key, Serializable value) {
        File file = newFile(key);
        ObjectOutputStream out = null;
        try {
            // A null value is serialized as well, so getAsObject later returns null for it, just
            // as for a missing key.
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            Logger.e("ACache put " + key, e);
        } finally {
            close(out);
        }
    }

    /**
     * 读取对象，不存在或无法反序列化时返回 null
     */
    public synchronized Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller must cast the result. If the stored class no longer matches, this call
            // throws and the key reads as null.
            return in.readObject();
        } catch (Exception e) {
            Logger.e("ACache getAsObject " + key, e);
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * 删除缓存
     */
    public synchronized boolean remove(String key) {
        // Returns false when no file existed. The call can still create the directory through
        // newFile.
        return newFile(key).delete();
    }

    private File newFile(String key) {
        // The directory is recreated on every access if it was deleted, so callers need not check
        // it.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return new File(cacheDir, md5(key));
    }

    private static String md5(String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // String.valueOf turns a null key into the text "null", so a null key and "null" share
            // one file.
            byte[] bytes = digest.digest(String.valueOf(key).getBytes("UTF-8"));
            // Signum 1 reads the 16 digest bytes as unsigned, and %032x pads with zeros. Names are
            // therefore always 32 lowercase hex digits, even when the digest starts with zero
            // bytes.
            return String.format("%032x", new BigInteger(1, bytes));
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this fallback to the key's
            // decimal hashCode is not normally reached.
            return String.valueOf(String.valueOf(key).hashCode());
        }
    }

    private static void close(java.io.Closeable closeable) {
        // Errors from close are dropped so they cannot replace a result that was already returned.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}

/*
 * Stores byte values as keyed entries in a directory and later uploads the gathered entries in one
 * batch. The write path skips any key whose "<key>.0" file already exists; otherwise it opens a da
 * over config.a, passes the value through config.e.b and writes the result through an editor. The
 * upload path runs only when config.f.c() allows it. It joins the ".0" entries through config.g,
 * stopping at the size limit from config.f.b(), and posts them. On a reply with code 1 it deletes
 * the sent entries, or every entry when that limit is Integer.MAX_VALUE.
 */
package com.amap.api.services.a;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class dp {

    /**
     * 写文件
     *
     * @param key 文件名
     * @param value 文件内容
     * @param config 配置信息
     */
    public static void a(String key, byte[] value, do_ config) throws IOException, CertificateException,
            NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        da cache = null;
        OutputStream writer = null;
        try {
            // An existing key is left unchanged: the new value is dropped, not merged or replaced.
            if (!hasEntry(config.a, key)) {// 不存在此文件的缓存
                File file = new File(config.a);
                if (!file.exists()) {
                    // Creates the directory with any missing parents; the boolean result of mkdirs
                    // is ignored.
                    file.mkdirs();
                }
                cache = da.a(file, 1, 1, config.b);
                cache.a(config.d);
                byte[] encypte = config.e.b(value);

                da.a editer = cache.b(key);
                writer = editer.a(0);
                writer.write(encypte);
                editer.a();
                cache.c();
            }
        } finally {
            // Each close runs in its own try, so a failure closing the stream still lets the da be
            // closed; errors here are printed, not thrown.
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            try {
                if (cache != null) {
                    cache.close();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }

        }
    }

    /**
     * 缓存上传
     *
     * @param config 配置信息
     */
    public static void a(do_ config) {
        da cacheCache = null;
        try {
            boolean isTime = config.f.c();
            if (!isTime) {
                return;
            }
            // config.f.a(true) is called before any collection, so it happens even when nothing is
            // found to upload.
            config.f.a(true);
            cacheCache = da.a(new File(config.a), 1, 1, config.b);

            List<String> invalidFiles = new ArrayList<String>();
            byte[] batchValues = collectionCache(cacheCache, config, invalidFiles);
            // An empty batch ends the run without a request, and the empty array returned when
            // collection fails counts as an empty batch.
            if (batchValues == null || batchValues.length == 0) {
                return;
            }
            cb requestServer = new cb(
                    batchValues, config.c);
            byte[] result = df.a().b(requestServer);
            JSONObject object = new JSONObject(new String(result));
            // Only a JSON reply whose "code" is the integer 1 counts as success; any other reply
            // leaves the entries in place for a later run.
            if (object.has("code") && object.getInt("code") == 1) {
                if (config.f != null && batchValues != null) {
                    config.f.a(batchValues.length);
                }

                if (config.f.b() < Integer.MAX_VALUE) {
                    deleteFiles(cacheCache, invalidFiles);
                } else {
                    deleteAll(cacheCache);
                }
                // 上传成功后不再单独关闭缓存
                cacheCache = null;
            }
        } catch (Throwable e) {
            // Any failure, from opening the store to parsing the reply, is passed to cc.c instead
            // of reaching the caller.
            cc.c(e, "leg", "uts");
        } finally {
            try {
                if (cacheCache != null) {
                    cacheCache.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 收集缓存内容
     *
     * @param cache 缓存
     * @param config 配置信息
     * @param invalidFiles 失效文件列表
     * @return 收集到的缓存内容
     */
    private static byte[] collectionCache(da cache, do_ config, List<String> invalidFiles) {
        try {
            File logFile = cache.b();
            if (logFile != null && logFile.exists()) {
                String filelist[] = logFile.list();
                int total = 0;// 总大小
                for (String item : filelist) {
                    // Only names containing ".0" are read; the key is the part before the first
                    // dot, and the dot is escaped because split takes a regex.
                    if (item.contains(".0")) {// 指定类型文件
                        String fileName = item.split("\\.")[0];
                        byte[] str = du.a(cache, fileName, false);
                        total += str.length;
                        // The entry that pushes the total over the limit is neither added nor
                        // marked for deletion. Example: with a limit of 100 and entries of 60 and
                        // 50 bytes, the total of 60 passes, the total of 110 breaks, and only the
                        // first entry is sent.
                        if (total > config.f.b()) {// 超过了单次大小
                            break;
                        }
                        // A key is recorded only for an entry included in the batch, so
                        // deleteFiles removes only what was sent.
                        invalidFiles.add(fileName);
                        config.g.b(str);
                    }
                }
           
                return config.g.a();
            }
        } catch (Throwable e) {
            cc.c(e, "leg", "gCo");
        }
        return new byte[0];
    }

    /**
     * 清空所有缓存
     *
     * @param cache 缓存
     *
     */
    private static void deleteAll(da cache) {
        try {
            if (cache != null) {
                cache.d();
            }
        } catch (Throwable e) {
            cc.c(e, "ofm", "dlo");
        }
    }

    /**
     * 删除指定文件
     *
     * @param cache 缓存
     * @param fileNames 文件名
     *
     */
    private static void deleteFiles(da cache, List<String> fileNames) {
        try {
            if (null != cache) {
                for (String fileName : fileNames) {
                    cache.c(fileName);
                }
                // Closes the da once every key has been removed; the caller then drops its
                // reference instead of closing it again.
                cache.close();
            }
        } catch (Throwable e) {
            cc.c(e, "ofm", "dlo");
        }
    }

    /**
     *
     * 检查是否存在文件存储缓存
     *
     * @param directory 缓存目录
     * @param Key       缓存键
     * @return 是否存在
     */
    private static boolean hasEntry(String directory, String Key) {
        try {
            // Checks the file path directly, without opening a da.
            File file = new File(directory, Key + ".0");
            if (file.exists()) {// 已存在缓存
                return true;
            }
        } catch (Throwable e) {
            cc.c(e, "leg", "fet");
        }
        return false;
    }
}

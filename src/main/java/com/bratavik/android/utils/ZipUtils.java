/*
 * Inspects, extracts and builds zip archives with java.util.zip. isZipFile and isPossibleApkFile
 * probe a path by opening it as a ZipFile. unzip walks the entries, skips names that fail
 * isValidPath or the optional NameFilter, and writes each file through copy after verifyParentPath
 * has created its folders. The public zip recurses through folders so that each file becomes one
 * entry named by its path relative to the given roots. I/O errors become false or a partial list,
 * and are logged only when DEBUG is set.
 */
package com.bratavik.android.utils;

import com.bratavik.android.log.Clog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * zip工具，提供的是压缩文件或文件夹，解压缩文件或目录
 */
public class ZipUtils {

    private static final String TAG = "ZipUtils";

    /**
     * Gates every Clog.w warning in this class; it starts as false.
     */
    private static boolean DEBUG;

    private ZipUtils() {
        // Prevents instantiation
    }

    /**
     * Rejects names StringUtils.isEmpty reports as empty and any name containing "../". For
     * example "a/../b.txt" gives false and "res/a.png" gives true.
     */
    private static boolean isValidPath(String path) {
        return !(StringUtils.isEmpty(path) || path.contains("../"));
    }

    /**
     * 判断file是否是zip文件
     *
     * @param file 文件
     * @return 是否是zip文件
     */
    public static boolean isZipFile(String file) {
        // Opening only succeeds for a readable archive; try-with-resources closes it again before
        // true is returned.
        try (ZipFile zipFile = new ZipFile(file)) {
            return true;
        } catch (IOException ioe) {
            if (DEBUG) {
                Clog.w(TAG, ioe);
            }
            return false;
        }
    }

    public static boolean isPossibleApkFile(String file) {
        try (ZipFile zipFile = new ZipFile(file)) {
            // Only the presence of a root AndroidManifest.xml entry is checked; its contents are
            // never read.
            ZipEntry mn = zipFile.getEntry("AndroidManifest.xml");
            if (mn != null) {
                return true;
            }
        } catch (IOException ioe) {
            if (DEBUG) {
                Clog.w(TAG, ioe);
            }
            return false;
        }
        return false;
    }

    public static boolean unzip(final File zipFile, final File dir) {
        return unzip(zipFile, dir, null);
    }

    /**
     * 确保文件的父目录存在
     */
    private static boolean verifyParentPath(final File file) {
        File parent = file.getParentFile();
        // getParentFile is null for a bare name such as "a.txt", which counts as success. mkdirs
        // also creates any missing ancestors.
        return parent == null || parent.exists() || parent.mkdirs();
    }

    private static boolean copy(InputStream in, File file) {
        if (verifyParentPath(file)) {
            try {
                // The new FileOutputStream is handed to StreamUtils, whose return value becomes
                // the result.
                return StreamUtils.inStreamToOutStream(in, new FileOutputStream(file), 3);
            } catch (FileNotFoundException e) {
                if (DEBUG) {
                    Clog.w(TAG, e);
                }
            }
        }
        return false;
    }

    /**
     * extracts zip file
     *
     * @param zipFile 压缩包
     * @param dir     解压出来的目录
     * @param filter  文件名过滤器, 可为null
     */
    public static boolean unzip(final File zipFile, final File dir, final NameFilter filter) {
        if (!zipFile.exists()) {
            return false;
        }
        try (ZipFile zip = new ZipFile(zipFile);) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String name = entry.getName();
                // Skipped names do not count as a failure; extraction carries on with the next
                // entry.
                if (!isValidPath(name)) {
                    continue;
                }
                // The filter sees the raw entry name, including directory entries such as "res/".
                if (filter != null && !filter.accept(name)) {
                    continue;
                }
                // The entry name is resolved against dir, so "res/a.png" lands at dir/res/a.png.
                File file = new File(dir, name);
                if (entry.isDirectory()) {
                    if (!file.exists()) {
                        // The mkdirs result is not checked; copy later calls verifyParentPath for
                        // each file.
                        file.mkdirs();
                    }
                } else if (!copy(zip.getInputStream(entry), file)) {
                    // The first file that cannot be written stops extraction with false, and files
                    // already written stay on disk.
                    return false;
                }
            }
            return true;
        } catch (IOException ioe) {
            if (DEBUG) {
                Clog.w(TAG, ioe);
            }
            return false;
        }
    }

    private static void zip(File file, ZipOutputStream outputStream, String dir) throws IOException {
        File[] files;
        // Builds the entry path: a blank prefix yields just the name, otherwise prefix plus
        // separator plus name. For a root folder "docs" holding "a.txt", this gives "docs", then
        // "docs/a.txt".
        dir += (dir.trim().length() == 0 ? "" : File.separator) + file.getName();
        if (file.isDirectory()) {
            // listFiles gives null when the folder cannot be listed, so it adds no entries. An
            // empty folder adds no entries either.
            if ((files = file.listFiles()) != null) {
                for (File child : files) {
                    zip(child, outputStream, dir);
                }
            }
        } else {
            // Each file entry goes through putNextEntry, copy, flush and closeEntry, in that
            // order.
            outputStream.putNextEntry(new ZipEntry(dir));
            // A failed read or write of the entry fails the whole archive.
            if (!StreamUtils.inStreamToOutStream(new FileInputStream(file), outputStream, 1)) {
                throw new IOException("can not zip " + file);
            }
            outputStream.flush();
            outputStream.closeEntry();
        }
    }

    /**
     * 将包含一些文件的文件夹压缩为一个zip包
     *
     * @param files 压缩文件夹
     * @param tof   压缩包
     * @return false if a file could not be read or the archive could not be written; a partial
     *         archive may then be left at tof
     */
    public static boolean zip(Collection<File> files, final File tof, String comment) {
        // Closing the stream at the end of the try writes the archive's central directory, so
        // setComment must run inside this block, after the entries.
        try (ZipOutputStream outputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(tof)))) {
            for (File file : files) {
                zip(file, outputStream, "");
            }
            if (comment != null) {
                outputStream.setComment(comment);
            }
        } catch (IOException ioe) {
            if (DEBUG) {
                Clog.w(TAG, ioe);
            }
            return false;
        }
        return true;
    }

    public static boolean zip(Collection<File> files, final File tof) {
        return zip(files, tof, null);
    }

    /**
     * 获取压缩包内的文件名列表
     *
     * @param file 压缩文件
     * @return 文件列表
     */
    public static ArrayList<String> getEntriesNames(final File file) {
        final ArrayList<String> names = new ArrayList<>();
        // On an IOException the names gathered so far are returned, so the result is never null.
        try (ZipFile zipFile = new ZipFile(file);) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // Uses the same name check as unzip, so the list matches what unzip could extract
                // before filtering.
                if (isValidPath(entryName)) {
                    names.add(entryName);
                }
            }
        } catch (IOException ioe) {
            if (DEBUG) {
                Clog.w(TAG, ioe);
            }
        }
        return names;
    }

    /**
     * Returning true extracts the named entry and false skips it.
     */
    public interface NameFilter {
        boolean accept(String name);
    }

}

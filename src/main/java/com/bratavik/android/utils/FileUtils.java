/*
 * Static helpers for Android file work: extension and name checks, Uri and File conversion,
 * directory creation, writing bytes, strings and streams, reading text, and copying, moving and
 * deleting. The writers share one pattern: ensureDirectory prepares the parent directory, then an
 * output stream is opened and either written directly or handed to
 * StreamUtils.inStreamToOutStream. copyFile and copyDir build on saveStreamToFile. Deletion
 * recurses through deleteFile and ends in deleteFileCompact, which moves from File.delete to an rm
 * -rf process and then, given a Context, to MediaStore delete calls. Most I/O failures are caught
 * and returned as false, null or an empty string rather than thrown.
 */
package com.bratavik.android.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final boolean DEBUG = false;

    private FileUtils() {
    }

    /**
     * 获取文件后缀
     */
    public static String getExtension(@NonNull String filename) {
        // Returns the suffix including its dot, taken after the last dot anywhere in the string.
        // "a/b.tar.gz" gives ".gz", but "dir.v2/file" gives ".v2/file". A name with no dot gives
        // "", and ".nomedia" returns the whole name. The null check returns null even though the
        // parameter is annotated NonNull.
        if (filename == null) {
            return null;
        }
        int index = filename.lastIndexOf(".");
        return index >= 0 ? filename.substring(index) : "";
    }

    /**
     * 判断文件是不是相应扩展名的文件。此处目前只判断名称代表的真实性，至于文件内容真实性未作判断。
     *
     * @param filename  文件名（可能带路径）
     * @param extension 扩展名，如：.png
     * @return true if 相应扩展名
     */
    public static boolean hasExtension(@NonNull String filename, @NonNull String extension) {
        // This is a plain, case-sensitive suffix match, so extension should carry its dot. "x.png"
        // matches ".png" but not ".PNG", and "xpng" would also match "png". An empty or null
        // filename gives false.
        if (TextUtils.isEmpty(filename)) {
            return false;
        }
        return filename.endsWith(extension);
    }

    /**
     * 把Uri转换成File
     *
     * @param uri Uri对象
     * @return File对象
     */
    public static File fromUri(@NonNull Uri uri) {
        try {
            String fileUri = uri.getPath();
            if (fileUri != null) {
                return new File(fileUri);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * 是否是多媒体资源的Uri
     *
     * @param uri Uri
     * @return true如果是多媒体Uri
     */
    public static boolean isMediaUri(@NonNull String uri) {
        // Prefix test on the string form against the internal and external audio and video content
        // URIs. Image URIs and any other string give false.
        boolean isMedia = uri.startsWith(MediaStore.Audio.Media.INTERNAL_CONTENT_URI.toString())
                || uri.startsWith(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI.toString())
                || uri.startsWith(MediaStore.Video.Media.INTERNAL_CONTENT_URI.toString())
                || uri.startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString());
        return isMedia;
    }

    /**
     * 从url中获取文件名
     *
     * @param url url
     * @return 文件名，url为空时返回null
     */
    public static String getFileNameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String result = null;
        int index = url.lastIndexOf("/");
        if (index < url.length()) {
            result = url.substring(index + 1);
        }
        return result;
    }


    /**
     * 把File转成Uri
     *
     * @param context 应用程序环境
     * @param file    File对象
     * @return Uri对象
     */
    @SuppressWarnings({"deprecation", "ConstantConditions"})
    public static Uri toUri(@NonNull Context context, @NonNull File file) {
        // Any Throwable from UriUtils.fromFile becomes null, so callers must null-check the
        // result.
        try {
            return UriUtils.fromFile(context, file);
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * 判断文件是否存在，并确认
     *
     * @param filename 文件名
     * @return true if 存在
     */
    public static boolean ensureDirectory(@NonNull String filename) {
        // Relative names resolve against the process working directory before the directory check
        // below.
        return ensureDirectory(new File(filename));
    }

    /**
     * 判断文件夹是否存在，并确保存在
     *
     * @param path 文件路径
     * @return true if 存在
     */
    public static boolean ensureDirectory(@NonNull File path) {
        try {
            // There are three outcomes. An existing directory returns true untouched. An existing
            // non-directory is deleted and then recreated as a directory by mkdirs. A missing path
            // is created with all missing parents. A failed delete or mkdirs yields false, and a
            // null path throws inside the try and is reported as false.
            boolean isExist = path.exists();
            if (!isExist || !path.isDirectory()) {
                if (isExist) {
                    if (!path.delete()) {
                        return false;
                    }
                }
                return path.mkdirs();
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 转换字符串为文件
     *
     * @param content
     * @param filePath
     * @return
     */
    public static boolean save2File(@NonNull String content, @NonNull String filePath) {
        // Overwrites the file instead of appending to it.
        return save2File(content, filePath, false);
    }

    /**
     * 转换字符串为文件
     *
     * @param content
     * @param filePath
     * @param append
     * @return
     */
    public static boolean save2File(@NonNull String content, @NonNull String filePath, boolean append) {
        // String.getBytes() with no argument encodes in the platform default charset, not an
        // explicit one.
        return byte2File(content.getBytes(), new File(filePath), append);
    }

    /**
     * 存储字节数据到文件
     *
     * @param buffer 字节数据
     * @param file   文件对象
     * @param append 是否追加，true则追加到文件尾
     * @return true if 成功
     */
    public static boolean byte2File(byte[] buffer, @NonNull File file, boolean append) {
        boolean result = false;

        // 先确保文件路径存在
        final File parentFile = file.getParentFile();
        // A bare relative name has no parent, so no directory is prepared for it. Otherwise the
        // parent must exist or be creatable before the stream is opened.
        if (parentFile != null) {
            final boolean ensureDirectory = ensureDirectory(parentFile);
            if (!ensureDirectory) {
                return false;
            }
        }
        //  写字节数据
        try (final FileOutputStream fos = new FileOutputStream(file, append);
             final BufferedOutputStream bos = new BufferedOutputStream(fos)) {
            // Try-with-resources closes bos before fos. flush runs before result is set, so true
            // means both the write and the flush returned. A null buffer or any I/O error leaves
            // result false.
            bos.write(buffer);
            bos.flush();
            result = true;
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Delete the target file.
     *
     * @param filename
     * @return true if 删除成功
     */
    public static boolean deleteFile(@Nullable Context context, @NonNull String path, @NonNull String filename) {
        // path is the parent directory and filename is resolved inside it, so ("/sdcard/x",
        // "a.txt") targets /sdcard/x/a.txt.
        return deleteFile(context, new File(path, filename));
    }

    /**
     * 删除文件或目录。如果是目录，不管目录是否为空都会被删除。
     *
     * @param filename 文件名，可以是相对路径或绝对路径。
     * @return true if 删除成功。
     */
    public static boolean deleteFile(@Nullable Context context, @NonNull File filename) {
        // Always recursive, so directory contents are removed before the directory itself.
        return deleteFile(context, filename, true);
    }

    /**
     * 删除文件或目录。
     *
     * @param filename  文件名，可以是相对路径或绝对路径。
     * @param recursive true，如果filename是目录，则子文件及子文件夹均被删除。
     * @return true if 删除成功。
     */
    public static boolean deleteFile(@Nullable Context context, @NonNull File filename, boolean recursive) {
        //noinspection ConstantConditions
        if (!filename.exists()) {
            // A missing target counts as already deleted. This also covers entries that vanish
            // between listing and deletion during recursion.
            return true;
        } else if (filename.isFile()) {
            // A regular file goes straight to the staged deletion in deleteFileCompact.
            return deleteFileCompact(context, filename);
        } else if (filename.isDirectory()) {
            if (recursive) {
                // 递归的删除目录下的文件与文件夹
                File[] files = filename.listFiles();
                // listFiles returns null on I/O error, in which case only the directory itself is
                // tried. Child results are ignored; only the final deletion of this directory
                // decides the return value.
                if (files != null) {
                    for (File file : files) {
                        deleteFile(context, file, true);
                    }
                }
            }
            // When recursive is false and the directory is not empty, File.delete fails, but
            // deleteFileCompact's rm -rf stage can still remove the whole tree.
            return deleteFileCompact(context, filename);
        } else {
            // Reached for entries that exist but are neither a regular file nor a directory.
            return false;
        }
    }

    /**
     * Deletes one path in up to three stages and stops at the first that makes it disappear:
     * File.delete, then a child process running rm -rf, then, if a Context is given, the
     * MediaStore images table. After the rm stage, success is judged by exists(), not by the
     * process exit code.
     */
    private static boolean deleteFileCompact(@Nullable Context context, @NonNull File filename) {
        boolean deleted = filename.delete();
        if (!deleted) {
            // 尝试强制删除
            String[] command = {"rm", "-rf", filename.getAbsolutePath()};
            Runtime rt = Runtime.getRuntime();
            try {
                // waitFor blocks the calling thread until rm exits, so the exists() check below
                // sees its effect. An exec or interrupt failure simply falls through to that
                // check.
                rt.exec(command).waitFor();
            } catch (IOException | InterruptedException ignored) {
            }
            if (!filename.exists()) {
                return true;
            }
        } else {
            return true;
        }
        String path = filename.getAbsolutePath();
        // With no Context the MediaStore stage is skipped, so false is returned once the first two
        // stages have failed.
        if (context == null) {
            // 在没有context的情况下是没有办法通过contentresolver进行删除的。
            return false;
        }
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The DATA column carries the absolute path, and the insert-then-delete below asks the
        // provider to remove the entry for that path.
        values.put(MediaStore.MediaColumns.DATA, path);
        try {
            Uri uri = contentResolver.insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
            // 删除文件
            int res = 0;
            if (uri != null) {
                // If insert returned a row Uri, that row is deleted directly. Otherwise rows are
                // matched by DATA equal to the path.
                res = contentResolver.delete(uri, null, null);
            } else {
                String where = MediaStore.Images.Media.DATA + "=?";
                res = contentResolver.delete(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                        where, new String[]{path});
            }
            // Returns true only if at least one row was deleted and the file is gone afterwards.
            // Any exception from the resolver yields false.
            if (res > 0) {
                return !filename.exists();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * 拷贝文件。注意，目前当前方法只支持文件拷贝，不支持目录拷贝。
     *
     * @param source 源文件
     * @param target 目录文件
     * @return true if 拷贝成功
     */
    public static boolean copyFile(@NonNull File source, @NonNull File target) {
        // Rejects a missing source, a directory source, and a target that is an existing
        // directory. An existing target file is overwritten.
        if (source.isDirectory() || !source.exists()) {
            return false;
        }
        if (target.isDirectory()) {
            return false;
        }
        // try-with-resources closes the input stream. Parent-directory creation and writing are
        // done by saveStreamToFile.
        try (InputStream is = new FileInputStream(source)) {
            return saveStreamToFile(is, target);
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * 拷贝文件。注意，目前当前方法只支持文件拷贝，不支持目录拷贝。
     *
     * @param source 源文件
     * @param target 目录文件
     * @return true if 拷贝成功
     */
    public static boolean copyFile(@NonNull String source, @NonNull String target) {
        return copyFile(new File(source), new File(target));
    }

    /**
     * 拷贝文件夹
     *
     * @param srcDir
     * @param destDir
     * @return
     */
    public static boolean copyDir(@NonNull File srcDir, @NonNull File destDir) {
        // listFiles returns null when srcDir is not a directory or cannot be read, so a
        // regular-file source gives false.
        if (!srcDir.exists()) {
            return false;
        }
        File[] files = srcDir.listFiles();
        if (files == null) {
            return false;
        }
        if (!destDir.exists()) {
            // The result of mkdirs is not checked; if it fails, each child copy then fails on its
            // own.
            destDir.mkdirs();
        }
        // Results of nested copies are not collected. True means the listing succeeded and every
        // entry was attempted, not that every copy succeeded.
        for (File file : files) {
            if (file.isDirectory()) {
                copyDir(file, new File(destDir, file.getName()));
            } else {
                copyFile(file, new File(destDir, file.getName()));
            }
        }
        return true;
    }

    /**
     * 拷贝目录
     *
     * @param srcDir
     * @param destDir
     * @return
     */
    public static boolean copyDir(@NonNull String srcDir, @NonNull String destDir) {
        return copyDir(new File(srcDir), new File(destDir));
    }

    /**
     * Save the input stream to target file; all error will be caught and returns false.
     *
     * @param inputStream The {@link InputStream} to save.
     * @param target      Target file
     * @return True if save successfully; false otherwise.
     */
    public static boolean saveStreamToFile(@NonNull InputStream inputStream, @NonNull File target) {
        boolean result = false;
        try {
            // getParentFile is null for a bare relative name, and ensureDirectory then returns
            // false, so such a target is never written. FileOutputStream truncates an existing
            // target, and the boolean from StreamUtils.inStreamToOutStream becomes the result.
            if (ensureDirectory(target.getParentFile())) {
                FileOutputStream output = new FileOutputStream(target);
                result = StreamUtils.inStreamToOutStream(inputStream, output, 3);
            }
        } catch (FileNotFoundException ignored) {
        }
        return result;
    }

    /**
     * 把输入流保存到文件
     *
     * @param inputStream 输入流
     * @param target      目标文件
     * @param bufferSize  缓冲区大小
     * @return true if 保存成功
     */
    public static boolean saveStreamToFile(@NonNull InputStream inputStream, @NonNull File target, int bufferSize) {
        boolean result = false;
        try {
            if (ensureDirectory(target.getParentFile())) {
                FileOutputStream output = new FileOutputStream(target);
                // Same flow as the two-argument overload, but the caller's buffer size is passed
                // through along with the same mode constant.
                int mode = 3;
                result = StreamUtils.inStreamToOutStream(inputStream, output, bufferSize, mode);
            }
        } catch (FileNotFoundException ignored) {
        }
        return result;
    }

    /**
     * 获取文件内容
     *
     * @param file 文件
     * @return string
     */
    public static String getFileContent(@NonNull File file) {
        // Missing paths and directories return "".
        if (!file.exists() || !file.isFile()) {
            return "";
        }
        String json = "";
        try (FileInputStream fis = new FileInputStream(file)) {
            // The buffer is sized by available() and filled by one read, then decoded as UTF-8. An
            // empty file reads 0 bytes, not -1, so it gives "". An IOException leaves json as "".
            int length = fis.available();
            byte[] buffer = new byte[length];
            if (-1 != fis.read(buffer)) {
                json = new String(buffer, "UTF-8");
            }
        } catch (IOException e) {
        }
        return json;
    }

    /**
     * 读取文件内容，以字符串形式返回。
     *
     * @param filename 文件名
     * @return {@link String} or null.
     */
    public static String readFileAsString(@NonNull String filename) {
        String result = null;
        try {
            // A file that cannot be opened returns null. Otherwise the result is whatever
            // StreamUtils.readStreamAsString returns with its boolean argument set to true.
            result = StreamUtils.readStreamAsString(new FileInputStream(filename), true);
        } catch (FileNotFoundException e) {
        }
        return result;
    }

    /**
     * 判断文件是否可以读取
     *
     * @param filename 文件名
     * @return true if 可以读取
     */
    public static boolean canRead(@NonNull String filename) {
        File file = new File(filename);
        // Because of short-circuit order, canRead is only asked for existing regular files.
        return file.exists() && file.isFile() && file.canRead();
    }

    /**
     * 移动文件
     *
     * @param source    源文件
     * @param target    新文件名
     * @param overwrite 如果新文件存在是否覆盖
     * @return true if 移动成功
     */
    public static boolean moveFile(@NonNull File source, @NonNull File target, boolean overwrite) {
        boolean result = false;

        // The condition reads as !exists || (!isDirectory && overwrite). A missing target is
        // written, an existing file only when overwrite is true, and a directory never. For
        // example, if the target file exists and overwrite is false, the result is false and
        // nothing is touched.
        if (!target.exists() || !target.isDirectory() && overwrite) {
            InputStream is = null;
            OutputStream os = null;
            try {
                is = new FileInputStream(source);
                // Parent directories of target are not created here. A missing parent makes this
                // throw FileNotFoundException, and the method returns false.
                os = new FileOutputStream(target);
                if (StreamUtils.inStreamToOutStream(is, os, 3)) {
                    // The source is deleted only after the copy reports success, and result
                    // becomes true whatever delete returns.
                    source.delete();
                    result = true;
                }
            } catch (FileNotFoundException ignored) {
                // When the output cannot be opened, the input opened just before it is closed
                // here.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignoredClose) {
                    }
                }
            }
        }

        return result;
    }
}

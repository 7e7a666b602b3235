/*
 * Creates and deletes files and directories, mostly under a SampleStore folder at the root of
 * external storage. createSdFile, createFile and createSdDir check that external storage is
 * mounted and refuse an existing target, the two file variants also create missing parent
 * directories, and each passes a message to g.a and returns false when a step fails.
 * createTempFile falls back to the system temporary directory, and deleteDir removes a tree depth
 * first, calling deleteFile for files and itself for subdirectories.
 */
package com.teldabex.cn.android.module.file.util;

import android.os.Environment;
import android.text.TextUtils;

import com.umeng.socialize.utils.g;

import java.io.File;
import java.io.IOException;

/**
 * ================================================
 * 说明：文件操作类
 * <p/>
 * ================================================
 */
public class FileUtils {
    /**
     * Used as the first argument of the g.a calls in every method but deleteFile.
     */
    public static final String TAG = "FileUtils";

    /**
     * 在SD卡上创建文件
     */
    public static boolean createSdFile(String fileName) {
        boolean createSdFileIsSuccess = false;

        if (!isSdCardMounted()) {
            g.a(TAG, "未检测到SD卡");
            return createSdFileIsSuccess;
        }

        // For fileName "img/a.jpg" this becomes <external root>/SampleStore/img/a.jpg, and the img
        // directory is created below if missing.
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/SampleStore/" + fileName;
        File file = new File(path);

        if (file.exists()) {
            g.a(TAG, "创建单个文件" + path + "失败，目标文件已存在！");
            return createSdFileIsSuccess;
        }

        // A name ending in the separator names a directory and is refused; this runs after the
        // existence check, so an existing directory is rejected by that earlier branch.
        if (path.endsWith(File.separator)) {
            g.a(TAG, "创建单个文件" + path + "失败，目标文件不能为目录！");
            return createSdFileIsSuccess;
        }

        if (!file.getParentFile().exists()) {
            g.a(TAG, "目标文件所在目录不存在，准备创建它");

            // mkdirs creates every missing level; if it fails the file is not attempted.
            if (!file.getParentFile().mkdirs()) {
                g.a(TAG, "创建目标文件所在目录失败!");
                return createSdFileIsSuccess;
            }
        }

        // 创建目标文件
        try {

            // createNewFile returns false if the file appeared since the exists check; an
            // IOException is caught, so the method returns false instead of throwing.
            if (file.createNewFile()) {
                g.a(TAG, "创建单个文件" + path + "成功");
                createSdFileIsSuccess = true;
            } else {
                g.a(TAG, "创建单个文件" + path + "失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            g.a(TAG, "创建单个文件" + path + "失败！" + e.getMessage());
        }

        return createSdFileIsSuccess;
    }


    /**
     * 按完整路径创建文件（需已挂载SD卡）
     */
    public static boolean createFile(String fileName) {
        // Same steps as createSdFile, but fileName is taken as the complete path, and the external
        // storage mount check still applies wherever that path points.
        boolean createSdFileIsSuccess = false;

        if (!isSdCardMounted()) {
            g.a(TAG, "未检测到SD卡");
            return createSdFileIsSuccess;
        }

        File file = new File(fileName);

        if (file.exists()) {
            g.a(TAG, "创建单个文件" + fileName + "失败，目标文件已存在！");
            return createSdFileIsSuccess;
        }

        if (fileName.endsWith(File.separator)) {
            g.a(TAG, "创建单个文件" + fileName + "失败，目标文件不能为目录！");
            return createSdFileIsSuccess;
        }

        if (!file.getParentFile().exists()) {
            g.a(TAG, "目标文件所在目录不存在，准备创建它");

            if (!file.getParentFile().mkdirs()) {
                g.a(TAG, "创建目标文件所在目录失败!");
                return createSdFileIsSuccess;
            }
        }

        // 创建目标文件
        try {

            if (file.createNewFile()) {
                g.a(TAG, "创建单个文件" + fileName + "成功");
                createSdFileIsSuccess = true;
            } else {
                g.a(TAG, "创建单个文件" + fileName + "失败");
            }
        } catch (IOException e) {
            e.printStackTrace();
            g.a(TAG, "创建单个文件" + fileName + "失败！" + e.getMessage());
        }

        return createSdFileIsSuccess;
    }


    /**
     * 在SD卡上创建目录
     */
    public static boolean createSdDir(String dirName) {
        // Returns true only when mkdirs created the directory; an existing directory counts as
        // failure.
        if (!isSdCardMounted()) {
            g.a(TAG, "未检测到SD卡");
            return false;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SampleStore/" + dirName;
        File dir = new File(path);

        if (dir.exists()) {
            g.a(TAG, "创建目录" + path + "失败，目标目录已经存在");
            return false;
        }

        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        // 创建目录
        if (dir.mkdirs()) {
            g.a(TAG, "创建目录" + path + "成功");

            return true;
        }

        g.a(TAG, "创建目录" + path + "失败");

        return false;
    }

    /**
     * 创建临时文件
     *
     * @param prefix 临时文件前缀
     * @param suffix 临时文件后缀
     * @param dir    临时文件所在目录
     * @return 临时文件路径
     */
    public static String createTempFile(String prefix, String suffix, String dir) {
        File tmpFile = null;

        // A null dir uses the platform's default temporary directory; otherwise the given
        // directory is used, created first if absent.
        if (dir == null) {
            // 在系统默认临时目录下创建
            try {
                tmpFile = File.createTempFile(prefix, suffix);
                return tmpFile.getCanonicalPath();

            } catch (IOException e) {
                e.printStackTrace();
                g.a(TAG, "创建临时文件失败！" + e.getMessage());
            }
        } else {
            File dirFile = new File(dir);

            // 目录不存在的情况下，创建目录
            if (!dirFile.exists()) {
                if (!dirFile.mkdirs()) {
                    g.a(TAG, "创建临时文件失败，不能创建临时文件所在的目录");

                    return null;
                }
            }

            try {
                // File.createTempFile needs a prefix of at least three characters and throws
                // IllegalArgumentException otherwise, which this method does not catch; a null
                // suffix gives .tmp.
                tmpFile = File.createTempFile(prefix, suffix, dirFile);

                return tmpFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                g.a(TAG, "创建临时文件失败！" + e.getMessage());
            }
        }

        return null;
    }

    /**
     * 删除单个文件
     */
    public static boolean deleteFile(String filePath) {
        // Returns true whenever the file existed, whatever file.delete() reports, and false for an
        // empty path or a missing file.
        boolean result = false;

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);

            if (file.exists()) {
                file.delete();

                result = true;

                g.a("delete file by path %s", filePath);
            }
        }

        return result;
    }

    /**
     * 删除目录及目录下的文件
     *
     * @param dir 要删除的目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDir(String dir) {
        // Starts true so an empty directory skips the loop and goes straight to deleting itself.
        boolean result = true;

        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }

        File dirFile = new File(dir);

        // A missing path or a plain file returns false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        File[] files = dirFile.listFiles();

        // The first child that fails stops the loop; entries already removed stay removed and the
        // rest are left.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                result = deleteFile(files[i].getAbsolutePath());

                if (!result) {
                    break;
                }
            }    // 删除子目录
            else {
                result = deleteDir(files[i].getAbsolutePath());

                if (!result) {
                    break;
                }
            }
        }

        if (!result) {
            return false;
        }

        // 删除目录自己
        return dirFile.delete();
    }


    /**
     * 检测SD卡是否存在
     */
    private static boolean isSdCardMounted() {
        // Only the exact MEDIA_MOUNTED state passes; a read-only mount reports
        // MEDIA_MOUNTED_READ_ONLY and returns false.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}

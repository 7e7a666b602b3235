/*
 * Creates files, directories and temporary files on external storage, and deletes files and
 * directory trees. Each outcome goes to Android's log and comes back as a boolean or a path, never
 * as a thrown IOException. createSdFile and createDirectory place names under a TeldaBex folder of
 * the external storage directory, while createFile takes a full path. All three do nothing when
 * isSdCardMounted is false, refuse names that already exist, and make missing parents with mkdirs
 * before creating. deleteDirectory walks a tree depth first, calling deleteFile for files and
 * itself for subfolders, and removes a folder only after its contents.
 */
package com.teldabex.sdk.file;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FileUtils {
    /**
     * Tag for every Log.i call in this class except the one in deleteFile, which passes its own
     * string as the tag.
     */
    public static final String TAG = "FileUtils";

    /**
     * Creates an empty file named fileName inside the TeldaBex folder of external storage, making
     * missing parent folders first. Returns true only when this call created the file.
     */
    public static boolean createSdFile(String fileName) {
        boolean result = false;
        if (!isSdCardMounted()) {
            Log.i(TAG, "未检测到SD卡");
        } else {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // For example, fileName "a/b.txt" becomes the storage root followed by
            // "/TeldaBex/a/b.txt".
            String fullFileName = (new StringBuilder(sdPath)).append("/TeldaBex/").append(fileName).toString();
            File file = new File(fullFileName);

            // An existing path, whether a file or a directory, is only logged and the method
            // returns false; nothing is reused or overwritten.
            if (file.exists()) {
                Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                        .append(fullFileName).append("失败，目标文件已存在！").toString());
            } else if (fullFileName.endsWith(File.separator)) {
                // A name ending in the separator, such as "logs/", names a folder, so no file is
                // created and false is returned.
                Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                        .append(fullFileName).append("失败，目标文件不能为目录！").toString());
            } else {
                // Missing parents are made before createNewFile, which throws IOException when the
                // parent folder does not exist.
                if (!file.getParentFile().exists()) {
                    Log.i(TAG, "目标文件所在目录不存在，准备创建它");
                    if (!file.getParentFile().mkdirs()) {
                        Log.i(TAG, "创建目标文件所在目录失败!");
                        // result is still false here, so a failed mkdirs returns false without
                        // attempting the file.
                        return result;
                    }
                }

                try {
                    // createNewFile returns false if the file appeared after the exists check, so
                    // only a creation made by this call sets result.
                    if (file.createNewFile()) {
                        Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                                .append(fullFileName).append("成功").toString());
                        result = true;
                    } else {
                        Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                                .append(fullFileName).append("失败").toString());
                    }
                } catch (IOException e) {
                    // The exception is logged, not rethrown, and the method falls through to
                    // return false.
                    e.printStackTrace();
                    Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                            .append(fullFileName).append("失败！").append(e.getMessage()).toString());
                }
            }
        }
        return result;
    }

    /**
     * Works like createSdFile, but fileName is used as a full path rather than being placed under
     * TeldaBex. It still requires mounted external storage.
     */
    public static boolean createFile(String fileName) {
        boolean result = false;
        if (!isSdCardMounted()) {
            Log.i(TAG, "未检测到SD卡");
        } else {
            // fileName is used unchanged, so a relative name resolves against the process working
            // directory rather than external storage.
            String fullFileName = fileName;
            File file = new File(fullFileName);

            if (file.exists()) {
                Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                        .append(fullFileName).append("失败，目标文件已存在！").toString());
            } else if (fullFileName.endsWith(File.separator)) {
                Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                        .append(fullFileName).append("失败，目标文件不能为目录！").toString());
            } else {
                // Same parent-then-file order as createSdFile; LogWriter depends on this to get
                // its api_logs folder and per-minute log file made on first write.
                if (!file.getParentFile().exists()) {
                    Log.i(TAG, "目标文件所在目录不存在，准备创建它");
                    if (!file.getParentFile().mkdirs()) {
                        Log.i(TAG, "创建目标文件所在目录失败!");
                        return result;
                    }
                }

                try {
                    if (file.createNewFile()) {
                        Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                                .append(fullFileName).append("成功").toString());
                        result = true;
                    } else {
                        Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                                .append(fullFileName).append("失败").toString());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG, (new StringBuilder(String.valueOf("创建单个文件")))
                            .append(fullFileName).append("失败！").append(e.getMessage()).toString());
                }
            }
        }
        return result;
    }

    /**
     * Creates dirName and any missing parents under TeldaBex on external storage. Returns false if
     * the directory already exists, storage is not mounted, or mkdirs fails.
     */
    public static boolean createDirectory(String dirName) {
        boolean result = false;
        if (!isSdCardMounted()) {
            Log.i(TAG, "未检测到SD卡");
        } else {
            String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            String fullName = (new StringBuilder(sdPath)).append("/TeldaBex/").append(dirName).toString();
            File file = new File(fullName);

            // An existing directory, or an existing plain file with that name, makes the call
            // return false.
            if (file.exists()) {
                Log.i(TAG, (new StringBuilder(String.valueOf("创建目录")))
                        .append(fullName).append("失败，目标目录已经存在").toString());
            } else {
                // The separator is appended to fullName after file was built, so it changes only
                // the logged text, not the path mkdirs creates.
                if (!fullName.endsWith(File.separator)) {
                    fullName = (new StringBuilder(String.valueOf(fullName)))
                            .append(File.separator).toString();
                }

                // mkdirs also creates every missing ancestor, and returns false if the final
                // folder could not be made.
                if (file.mkdirs()) {
                    Log.i(TAG, (new StringBuilder(String.valueOf("创建目录")))
                            .append(fullName).append("成功").toString());
                    result = true;
                } else {
                    Log.i(TAG, (new StringBuilder(String.valueOf("创建目录")))
                            .append(fullName).append("失败").toString());
                }
            }
        }
        return result;
    }

    /**
     * Returns the canonical path of a new empty temporary file, or null when it cannot be created.
     */
    public static String createTempFile(String prefix, String suffix,
                                        String dirName) {
        String tmpName = null;
        // A null dirName lets File.createTempFile choose the system default temporary directory.
        if (dirName == null) {
            try {
                // File.createTempFile puts a generated part between prefix and suffix, turns a
                // null suffix into ".tmp", and throws IllegalArgumentException for a prefix
                // shorter than three characters, which is not caught here.
                File tmpFile = File.createTempFile(prefix, suffix);
                return tmpFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i(TAG, (new StringBuilder("创建临时文件失败！"))
                        .append(e.getMessage()).toString());
            }
        } else {
            File dir = new File(dirName);

            // The directory is only made when dir is missing, and its failure stops temp file
            // creation.
            if (!dir.exists() && !dir.mkdirs()) {
                Log.i(TAG, "创建临时文件失败，不能创建临时文件所在的目录");
            } else {
                try {
                    File tmpFile = File.createTempFile(prefix, suffix, dir);
                    // getCanonicalPath resolves "." and ".." parts and symbolic links, and its own
                    // IOException is caught below, leaving tmpName null.
                    tmpName = tmpFile.getCanonicalPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.i(TAG, (new StringBuilder("创建临时文件失败！"))
                            .append(e.getMessage()).toString());
                }
            }
        }
        return tmpName;
    }

    /**
     * Remove file
     *
     * @param filePath path of the file to delete
     * @return true if the file existed
     */
    public static boolean deleteFile(String filePath) {
        boolean result = false;
        // A null or empty path returns false without touching the file system.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
                Log.i("delete file by path %s", filePath);
                result = true;
            }
        }

        return result;
    }

    /**
     * Remove directory and its contents
     *
     * @param directory path of the directory to delete
     * @return true if everything was deleted
     */
    public static boolean deleteDirectory(String directory) {
        boolean result = false;
        // Java's File drops a trailing separator when it normalises a path, so "a/b" and "a/b/"
        // name the same folder.
        if (!directory.endsWith(File.separator)) {
            directory = (new StringBuilder(String.valueOf(directory)))
                    .append(File.separator).toString();
        }
        File dirFile = new File(directory);
        // A missing path or a plain file returns false before anything is deleted.
        if (!dirFile.exists() || !dirFile.isDirectory())
            return false;
        boolean flag = true;

        File files[] = dirFile.listFiles();
        // Children go first, a file through deleteFile and a folder by recursion; the first false
        // stops the loop and leaves later entries and this folder in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag)
                    break;
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag)
                    break;
            }
        }

        if (!flag) {
            return false;
        }

        // File.delete removes only an empty folder, which is why the contents are cleared before
        // this call.
        if (dirFile.delete()) {
            result = true;
        }

        return result;

    }

    private static boolean isSdCardMounted() {
        // Compares with the string value of Environment.MEDIA_MOUNTED, so read-only or removed
        // storage counts as not mounted.
        return Environment.getExternalStorageState().equals("mounted");
    }
}

/*
 * Static file helpers: keep an id string in a file on external storage, write strings to files,
 * copy files and folder trees, encode a file as Base64 and read text back. saveIDFile and
 * getFileID share one path, built from the external storage root, the "AndroidZData" folder and
 * ADSDK.appFlag plus ".jar"; both do nothing when YYPerUtils.hasSD() is false. Most failures are
 * only printed or logged and become an empty result or false; fileToBase64String is the only
 * method that throws them to the caller.
 */
package com.alvenor.mlcarnum.Util;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.alvenor.mlcarnum.App.MyAD.ADSDK;
import com.alvenor.mlcarnum.App.MyApp;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    public static final String PayFlag="xiaoyi";
    public static final String wxAppID="YOUR_WX_APP_ID";
    public static final String wxAppSecret="YOUR_WX_APP_SECRET";

    public static final String AliPay_APPID="YOUR_ALIPAY_APP_ID";

    /**
     * Replaces the file's whole content with the id's bytes in the platform default charset;
     * failures are printed, and the caller gets no signal.
     */
    public static void saveIDFile(String id) {
        if (YYPerUtils.hasSD()) {
            try {
                File dir = new File(Environment.getExternalStorageDirectory() + "/" + "AndroidZData");
                if (!dir.exists()) {
                    // The mkdirs result is ignored; a folder that cannot be made shows up later as
                    // an exception when writing, which the catch below absorbs.
                    dir.mkdirs();
                }

                File file = new File(Environment.getExternalStorageDirectory() + "/" + "AndroidZData", ADSDK.appFlag + ".jar");
                if (!file.exists()) {
                    new File(file.getParent()).mkdirs();
                    file.createNewFile();
                }

                // Opening without append truncates the file first, so any earlier id is replaced,
                // not extended.
                try (FileOutputStream outStream = new FileOutputStream(file)) {
                    outStream.write(id.getBytes());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Returns "" when storage is unavailable, the file is missing or reading throws; otherwise the
     * file text with its line breaks removed, as produced by readFileToString.
     */
    public static String getFileID() {
        if (YYPerUtils.hasSD()) {

            try {
                File file = new File(Environment.getExternalStorageDirectory() + "/" + "AndroidZData", ADSDK.appFlag + ".jar");
                if (file.exists()) {
                    return readFileToString(file);
                } else {
                    return "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }


    /**
     * Writes into the app's internal files folder as name plus ".txt"; for example, name "a" gives
     * files/a.txt, and existing content is overwritten.
     */
    public static void saveFile(String name, String ads) {
        try {
            File file = new File(MyApp.getContext().getFilesDir(), name + ".txt");
            if (!file.exists()) {
                new File(file.getParent()).mkdirs();
                file.createNewFile();
            }
            try (FileOutputStream outStream = new FileOutputStream(file)) {
                outStream.write(ads.getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parent folders are not created here, so a missing parent makes the open fail; the error is
     * only printed.
     */
    public static void saveFileToLocal(File file, String ads) {
        try (FileOutputStream outStream = new FileOutputStream(file)) {
            outStream.write(ads.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies a tree recursively and returns false if the source is not a folder, the target cannot
     * be made, the listing fails or any child copy fails. It stops at the first failure and leaves
     * already copied items in place. Entries that are neither file nor folder are skipped.
     */
    public static boolean copyDirectory(File oldDirectory, File newDirectory) {
// 检查源路径是不是目录
        if (!oldDirectory.isDirectory()) {
            return false;
        }
// 检查目的目录是否存在，不存在则创建
        if (!newDirectory.isDirectory()) {
            if (!newDirectory.mkdirs()) {
                return false;
            }
        }
// 复制文件或目录
        File[] items = oldDirectory.listFiles();
        if (items == null) {
            return false;
        }
        for (File item : items) {
            File newItem = new File(newDirectory, item.getName());
            if (item.isFile()) {
                if (!copyFile(item, newItem)) {
                    return false;
                }
            } else if (item.isDirectory()) {
                // Recursing with the matching child path keeps the same relative layout under the
                // new folder.
                if (!copyDirectory(item, newItem)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 复制文件。
     *
     * @param source    to-be-copied源文件
     * @param dest the place copied to 目的路径
     * @return true if successes, or failed.
     */
    public static boolean copyFile(File source, File dest) {
        if (!source.exists()) {
            Log.e("cppyFile", "file not exist:" + source.getAbsolutePath());
            return false;
        }
        if (!dest.getParentFile().isDirectory()) {
            if (!dest.getParentFile().mkdirs()) {
                Log.e("cppyFile", "mkdir failed:" + dest.getParent());
                return false;
            }
        }

        BufferedInputStream input = null;
        BufferedOutputStream output = null;

        try {
            input = new BufferedInputStream(new FileInputStream(source));
            output = new BufferedOutputStream(new FileOutputStream(dest));

            final byte data[] = new byte[4096];
            int count = 0;
            // Reads up to 4096 bytes per pass until read returns -1; only the count actually read
            // is written, so the last partial block is copied exactly.
            while ((count = input.read(data, 0, data.length)) != -1) {
                if (count > 0) {
                    output.write(data, 0, count);
                }
            }
            // Buffered output is flushed before reporting success; both streams are still closed
            // in finally on every path.
            output.flush();

            return true;
        } catch (Exception e) {
            Log.e("copyFile", "exception:", e);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when an exception was caught, since the success path returns inside try.
        return false;
    }


    /**
     * 文件转换成Base64字符串
     * @param imgFile
     * @return Base64字符串
     * @throws Exception
     */
    public static String fileToBase64String(String imgFile) throws Exception{
        File file = new File(imgFile);
        byte[] byt = new byte[(int) file.length()];
        try (InputStream input = new FileInputStream(file)) {
            // readFully fills the entire array or throws, so a file that shrinks while being read
            // fails instead of returning partial data.
            new DataInputStream(input).readFully(byt);
        }
        String imgStr = Base64.encodeToString(byt, Base64.NO_WRAP);
        return  imgStr;
    }

    /**
     * 读取txt文件，文件不存在时返回null
     */
    public static String readFileToString(File file) {
        if (!file.exists()) {
            return null;
        }

        InputStream inStream = null;
        BufferedReader reader = null;

        String string = "";
        try {
            String data = "";

            inStream = new FileInputStream(file);
            // InputStreamReader here uses the platform default charset, which matches the
            // getBytes() calls used by the writers in this class.
            reader = new BufferedReader(new InputStreamReader(inStream));

            while ((data = reader.readLine()) != null) {
                string += data;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return string;
    }
}

/*
 * File and network helpers: reading and writing a one-line text file, copying a file, a directory
 * tree or an input stream to a path, downloading a URL to a file, and showing an error alert that
 * finishes the activity. The methods are static and independent, except that copyDirectory walks
 * the source tree, calling copyFile for each regular file and itself for each subdirectory.
 * Failures come back as false, or as a wrapped Exception from the stream copy and the download.
 */
package com.ixnevio.gamecenter.utl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

public class UpdateAppUtl {

    /**
     * 读取文件内容
     */
    public static String readSaveVer(String path) {
        File loadFile = new File(path);
        String loadVer = "";// 定义记录的版本号缓存字符串
        try {
            if (loadFile.isFile() && loadFile.exists()) {
                InputStreamReader read = new InputStreamReader(
                        new FileInputStream(loadFile), "UTF-8");// 考虑到编码格式
                BufferedReader bufferedReader = new BufferedReader(read);
                // Only the first line is returned. A missing path or a read error gives "", but an
                // empty file gives null, since readLine returns null at the end of the stream.
                loadVer = bufferedReader.readLine();
                bufferedReader.close();
            }
        } catch (Exception e) {
            System.out.println("读取文件内容出错");
        }
        return loadVer;
    }

    /**
     * 写入文件内容; false when it could not be written.
     */
    public static boolean writeSaveVer(String path, String content) {
        File saveFile = new File(path);
        try {
            // A path without a parent directory makes getParentFile() null. The resulting
            // exception lands in the catch below, so nothing is written and false is returned.
            if (!saveFile.getParentFile().exists())
                saveFile.getParentFile().mkdirs();
            if (!saveFile.isFile()) {
                saveFile.createNewFile();
            }
            // FileOutputStream opens without append mode and truncates, so content replaces any
            // earlier text instead of being added to it.
            try (OutputStreamWriter osw = new OutputStreamWriter(
                    new FileOutputStream(saveFile), "UTF-8")) {
                osw.append(content);
                osw.flush();
            }
            return true;
        } catch (Exception e) {
            System.out.println(e);
            System.out.println("读取文件内容出错");
            return false;
        }
    }

    /**
     * 写入文件内容 (不能写入目录是不存在的 ); false when it could not be written.
     */
    public static boolean writeSaveUpdata(String path, String content) {

        // Unlike writeSaveVer, no directories are created beforehand. The stream creates the file
        // when its directory exists, and any existing content is replaced.
        File saveFile = new File(path);

        try (OutputStreamWriter osw = new OutputStreamWriter(
                new FileOutputStream(saveFile), "UTF-8")) {

            osw.append(content);

            osw.flush();

            return true;
        } catch (Exception e) {

            System.out.println("读取文件内容出错");

            return false;
        }

    }

    /**
     * 复制单个文件
     *
     * @param oldPathFile 准备复制的文件源
     * @param newPathFile 拷贝到新绝对路径带文件名
     */
    public static boolean copyFile(String oldPathFile, String newPathFile,
                                   boolean del) {
        File oldfile = new File(oldPathFile);
        // Returns false when the source is missing or is not a regular file.
        if (!oldfile.exists()) {
            return false;
        } else if (!oldfile.isFile()) {
            return false;
        }
        File newfile = new File(newPathFile);
        // del only decides whether an existing target is deleted first; without it, the
        // FileOutputStream below still truncates and overwrites the target. Parent directories are
        // created only when the target does not exist yet.
        if (newfile.exists()) {
            if (del) {
                new File(newPathFile).delete();
            }
        } else {
            if (!newfile.getParentFile().exists()) {
                if (!newfile.getParentFile().mkdirs()) {
                    return false;
                }
            }
        }
        int byteread = 0;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldPathFile);
            out = new FileOutputStream(newPathFile);
            // Copies in 1024-byte chunks: a 2500-byte file is written as 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            while ((byteread = in.read(buffer)) != -1) {
                out.write(buffer, 0, byteread);
            }
            // Any exception during the copy yields false, and the finally block closes both
            // streams in every case.
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 复制整个文件夹内容
     *
     * @param oldPath 准备拷贝的目录
     * @param newPath 指定绝对路径的新目录
     * @return 如果目录中有文件或子目录被拒绝拷贝则返回false 其余返回true
     */
    public static boolean copyDirectory(String oldPath, String newPath,
                                        boolean del) {
        File sFile = new File(oldPath);
        if (!sFile.exists()) {
            return false;
        } else if (!sFile.isDirectory()) {
            return false;
        }

        // The separator lets child names be appended directly: "/sd/b" with the child "x.txt"
        // becomes "/sd/b/x.txt" when the separator is '/'.
        if (!newPath.endsWith(File.separator)) {
            newPath = newPath + File.separator;
        }
        File nFile = new File(newPath);
        if (!nFile.exists()) {
            System.out.println("目的目录不存在，准备创建。。。");
            if (!nFile.mkdirs()) {
                System.out.println("复制目录失败：创建目的目录失败！");
                return false;
            }
        } else {
            // An existing destination is accepted only when del is true; with del false, the copy
            // is refused and nothing is written.
            if (del) {
                new File(newPath).delete();
            } else {
                return false;
            }
        }
        boolean flag = true;
        File[] files = sFile.listFiles();
        // Stops at the first child that fails and returns false, while an empty source directory
        // returns true. Subdirectory paths are passed without a trailing separator, which the
        // recursive call adds.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = copyFile(files[i].getAbsolutePath(), newPath
                        + files[i].getName(), del);

                if (!flag)
                    break;
            } else if (files[i].isDirectory()) {
                flag = copyDirectory(files[i].getAbsolutePath(), newPath
                        + files[i].getName(), del);
                if (!flag)
                    break;
            }
        }
        return flag;
    }

    /**
     * Takes ownership of in: it is closed in finally whether the copy succeeds or fails. An
     * existing target is handled as in the path-based copyFile.
     */
    public static boolean copyFile(InputStream in, String savePathFile,
                                   boolean del) throws Exception {
        File saveFile = new File(savePathFile);
        if (saveFile.exists()) {
            if (del) {
                new File(savePathFile).delete();
            }
        } else {
            if (!saveFile.getParentFile().exists()) {
                if (!saveFile.getParentFile().mkdirs()) {
                    return false;
                }
            }
        }

        OutputStream out = null;
        try {

            out = new FileOutputStream(saveFile);
            byte[] buffer = new byte[16 * 1024];
            int readsize = -1;
            // Reads 16 * 1024 = 16384 bytes at a time and stops when read returns 0 or -1.
            while ((readsize = in.read(buffer)) > 0) {
                out.write(buffer, 0, readsize);
            }
            return true;
        } catch (Exception e) {
            throw new Exception(e);
        } finally {
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Replaces any existing file at savePath. Connect and read each time out after 10 s (10 * 1000
     * ms). Any failure is rethrown wrapped in Exception.
     */
    public static boolean downfile(Activity activity, String path,
                                   String savePath) throws Exception {
        try {
            File saveFile = new File(savePath);
            // false is returned only when a missing parent directory cannot be created, which
            // happens before any connection is opened.
            if (saveFile.exists()) {
                new File(savePath).delete();
            } else {
                if (!saveFile.getParentFile().exists()) {
                    if (!saveFile.getParentFile().mkdirs()) {
                        return false;
                    }
                }
            }
            URL url = new URL(path);
            URLConnection conn = url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // Both streams are closed by try-with-resources before true is returned, and also when
            // reading fails midway.
            try (InputStream inStream = conn.getInputStream();
                 FileOutputStream fs = new FileOutputStream(savePath)) {
                int byteread;
                byte[] buffer = new byte[2048];
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
            }
        } catch (Exception e) {
            throw new Exception(e);
        }
        return true;
    }

    /**
     * Either button dismisses the alert and finishes the activity. Only outside touches are
     * blocked; the alert stays cancelable, so back closes it without finishing the activity.
     */
    public static void networkError(final Activity context, String errorMessage,
                                    final ErrorInterface errorInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(errorMessage);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                context.finish();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

}

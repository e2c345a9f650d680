/*
 * Deletes a file or a whole directory tree depth first, printing each outcome to standard output
 * and returning whether it worked. delete picks deleteFile or deleteDirectory by what the path is,
 * and deleteDirectory calls both for its entries and itself for subdirectories.
 */
package com.belrivio.me.util;

import java.io.File;

/** 删除文件或目录 */
public class DeleteFileUtil {

    public static boolean delete(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        if (!file.exists()) {
            System.out.println("删除文件失败:" + filePath + "不存在！");
            return flag;
        } else if (file.isFile()) {
            return deleteFile(filePath);
        } else {
            return deleteDirectory(filePath);
        }
    }

    public static boolean deleteFile(String filePath) {
        boolean flag = false;
        File file = new File(filePath);

        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                flag = true;
                System.out.println("删除单个文件" + filePath + "成功！");
            } else {
                flag = false;
                System.out.println("删除单个文件" + filePath + "失败！");
            }
        } else {
            flag = false;
            System.out.println("删除单个文件失败：" + filePath + "不存在！");
        }
        return flag;
    }

    public static boolean deleteDirectory(String filePath) {
        boolean flag = true;

        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }

        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            System.out.println("删除目录失败：" + filePath + "不存在！");
            return false;
        }

        // listFiles returns null on an I/O error or denied access, which counts as failure.
        File[] files = dirFile.listFiles();
        if (files == null) {
            System.out.println("删除目录失败！");
            return false;
        }
        // Stops at the first entry that can't be deleted and leaves the rest of the tree; earlier
        // deletions are not undone. Entries that are neither file nor directory are skipped, and
        // if they remain the final delete fails.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // 删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else if (files[i].isDirectory()) {
                // 删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }

        // An empty directory skips the loop with flag still true and is deleted directly.
        if (!flag) {
            System.out.println("删除目录失败！");
            return false;
        }

        // 删除当前目录
        if (dirFile.delete()) {
            System.out.println("删除目录" + filePath + "成功！");
            return true;
        } else {
            return false;
        }

    }
}

/*
 * Measures and labels disk usage: getFolderSize sums file lengths recursively under a folder, and
 * formatFileSize turns a byte count into a two-decimal string in KB, MB, GB or TB, or a raw byte
 * figure below 1024. The two methods share no state, and a folder size can be passed straight to
 * formatFileSize since a long widens to double.
 */
package com.cybelor.easyparking.util;

import java.io.File;
import java.math.BigDecimal;

public class FileUtil {

    /** 取得指定文件夹下所有文件的大小（包括子文件夹）（单位：字节）*/
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // Any exception, such as listFiles returning null for a plain file, is printed and the
            // sum gathered so far is returned, so a plain file yields 0.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    size += getFolderSize(fileList[i]);
                } else {
                    size += fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
    
    /**
     * 格式化单位
     * @param size - 容量（byte）
     * @return 带单位的容量字符串
     */
    public static String formatFileSize(double size) {
        double kb = 1024d;
        double mb = 1024d * 1024d;
        double gb = 1024d * 1024d * 1024d;
        double tb = 1024d * 1024d * 1024d * 1024d;
        // Each step divides by 1024 again to find the largest unit whose value is at least 1: 1536
        // bytes is 1.5 KB but under 1 MB, so the result is "1.50KB"; below 1024 the double is
        // printed as is, e.g. "512.0Byte".
        double result = size / kb;

        String sizeStr = "";
        if (result < 1) {
            sizeStr = size + "Byte";
            return sizeStr;
        } else {
            result = result / kb;
            if (result < 1) {
                // The quotient becomes a BigDecimal through its decimal string so that HALF_UP
                // rounding to two places works on the printed value.
                BigDecimal value = new BigDecimal(Double.toString(size / kb));
                sizeStr = value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                sizeStr = sizeStr + "KB";
                return sizeStr;
            } else {
                result = result / kb;
                if (result < 1) {
                    BigDecimal value = new BigDecimal(Double.toString(size / mb));
                    sizeStr = value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    sizeStr = sizeStr + "MB";
                    return sizeStr;
                } else {
                    result = result / kb;
                    if (result < 1) {
                        BigDecimal value = new BigDecimal(Double.toString(size / gb));
                        sizeStr = value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        sizeStr = sizeStr + "GB";
                        return sizeStr;
                    } else {
                        BigDecimal value = new BigDecimal(size / tb);
                        sizeStr = value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                        sizeStr = sizeStr + "TB";
                        return sizeStr;
                    }
                }
            }
        }
    }
}

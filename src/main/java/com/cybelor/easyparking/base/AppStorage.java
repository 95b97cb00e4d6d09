/*
 * Holds fixed directory paths under the external storage root and runs startup setup. initStorage
 * first loads the server base URL from a config file in the app's private files directory, then
 * creates the image and temp directories. Only those two are created here; PatchDownloader creates
 * PATCH_DIR when it needs it. If the config file is absent or unreadable, the base URL keeps
 * whatever ApiUrls already holds.
 */
package com.cybelor.easyparking.base;

import android.content.Context;
import android.os.Environment;

import com.cybelor.easyparking.base.api.ApiUrls;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * App存储工具类。
 */
public class AppStorage {
    /**
     * 应用数据保存目录名称。
     */
    public static final String APP_DIR = Environment
            .getExternalStorageDirectory() + "/EasyPark";

    /**
     * 图片保存目录名称。
     */
    public static final String IMAGES_DIR = Environment
            .getExternalStorageDirectory() + "/EasyPark/Images";
    /**
     * 临时文件保存目录目录名称。
     */
    public static final String TEMP_DIR = Environment
            .getExternalStorageDirectory() + "/EasyPark/Temp";
    /**
     * 本地数据保存目录名称。
     */
    public static final String LOCAL_DIR = Environment
            .getExternalStorageDirectory() + "/EasyPark/Local";
    /**
     * 声音文件保存目录名称。
     */
    public static final String VOICES_DIR = Environment
            .getExternalStorageDirectory() + "/EasyPark/Voices";

    /**
     * 补丁文件保存名称
     */
    public static final String PATCH_DIR = Environment
            .getExternalStorageDirectory() + "/EasyPark/Patch";

    /**
     * 应用初始化程序。
     */
    public static void initStorage(Context context) {
        loadServerConfig(context);

        // 创建缓存文件目录
        createDirectories();
    }

    /**
     * 服务器配置只从应用私有目录读取，其他应用无法改写。
     */
    private static void loadServerConfig(Context context) {
        // getFilesDir is the app's internal storage, not the external directories above.
        String filePath = context.getFilesDir()
                + File.separator + "easypark_config_data.tmp";

        File configFile = new File(filePath);
        if (configFile.exists()) {
            try (FileInputStream fis = new FileInputStream(configFile);
                    InputStreamReader isr = new InputStreamReader(fis);
                    BufferedReader br = new BufferedReader(isr)) {

                String line = null;
                while ((line = br.readLine()) != null) {
                    // Lines starting with // are comments and are skipped.
                    if (!line.startsWith("//")) {
                        // The split is at every '=', so only the text between the first and second
                        // '=' counts. For example, "server_uri=abc;x" sets the base URL to "abc",
                        // while "server_uri=a=b;" leaves items[1] as "a" with no ';' and is
                        // ignored. The key must match exactly, with no spaces, and the last
                        // matching line wins.
                        String[] items = line.split("=");
                        if (items != null && items.length >= 2
                                && items[1].contains(";")
                                && items[0].equals("server_uri")) {
                            ApiUrls.setBaseUrl(items[1].substring(0,
                                    items[1].indexOf(';')));
                        }
                    }
                }

            } catch (FileNotFoundException e) {
                // Read errors are only printed; startup goes on with the current base URL.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 创建应用运行时需要的文件夹。
     */
    public static void createDirectories() {
        // 创建图片缓存文件夹
        File imgDir = new File(AppStorage.IMAGES_DIR);
        if (!imgDir.exists()) {
            // mkdirs also creates missing parents, including APP_DIR.
            imgDir.mkdirs();
        }

        // 创建临时文件夹
        File tempDir = new File(AppStorage.TEMP_DIR);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
    }

}

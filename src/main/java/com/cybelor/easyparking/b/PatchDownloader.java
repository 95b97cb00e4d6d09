/*
 * Downloads a named patch file into AppStorage.PATCH_DIR and returns its full path, or null if the
 * download fails. The directory is created on demand. If a file with that name already exists, its
 * path is returned with no network call, so an existing file is reused as it is. A failed download
 * deletes the partial file, so a later call tries again instead of reusing broken data.
 */
package com.cybelor.easyparking.b;

import android.util.Log;

import com.cybelor.easyparking.base.AppStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PatchDownloader {

    public static String download(String patchFile, String url) {
        String filepath = AppStorage.PATCH_DIR + "/" + patchFile;
        File outdir = new File(AppStorage.PATCH_DIR);
        if (!outdir.exists()) {
            outdir.mkdirs();
        }

        File outputFile = new File(filepath);
        // Only the file name decides reuse; the URL plays no part once the file exists.
        if (!outputFile.exists()) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {

                URL urlHand = new URL(url);
                HttpURLConnection c = (HttpURLConnection) urlHand
                        .openConnection();
                c.setRequestMethod("GET");
                c.setConnectTimeout(10000);
                c.connect();

                fos = new FileOutputStream(outputFile);
                is = c.getInputStream();

                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }

                // The finally block still runs after this return, closing both streams.
                return filepath;
            } catch (Exception e) {
                Log.e("DownloadPatch", "Download patch error! " + e.getMessage());
                // Removes the partly written file so it is not mistaken for a complete patch next
                // time.
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                return null;
            } finally {
                try {
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            return filepath;
        }

    }

}

/*
 * Static helpers for an Android app: encoding images to Base64 text, building file names and time
 * strings, relative date labels, phone masking and checks, recursive deletion, writing a drawable
 * to disk, and device, network and process queries. The image helpers build on one another:
 * fileToBase64 and scaledFileToBase64 decode a bitmap, hand it to bitmapToBase64, then recycle it.
 * scaledFileToBase64 decodes through decodeSampledBitmap, so an out-of-memory decode is retried
 * once at a coarser sample size. launchInstalledApp reads the login state from the application's
 * Session to pass the user id on to the launched app.
 */
package com.cybelor.easyparking.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cybelor.easyparking.EasyParkApplication;
import com.cybelor.easyparking.R;
import com.cybelor.easyparking.activity.WebViewActivity;
import com.cybelor.easyparking.base.session.Session;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    /**
     * Bitmap转为Base64文本
     * @param bitmap - Bitmap
     * @return 转换后的Base64文本(as String)
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Encodes at JPEG quality 100 into memory; Base64.DEFAULT breaks the output into lines, so
        // the text contains newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * 获取保存图片时的文件名
     * @return 文件名，格式为：IMG_yyyyMMdd_HHmmss.jpg（24小时制）
     */
    public static String generateImageName() {
        Calendar cr = Calendar.getInstance();
        int year = cr.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int month = cr.get(Calendar.MONTH) + 1;
        int day = cr.get(Calendar.DAY_OF_MONTH);
        int hour = cr.get(Calendar.HOUR_OF_DAY);
        int minute = cr.get(Calendar.MINUTE);
        int second = cr.get(Calendar.SECOND);
        StringBuilder sb = new StringBuilder("IMG_");
        sb.append(year);
        // %02d pads each field to two digits, so a month of 5 becomes "05" and names of the same
        // year sort by time; the year itself is not padded.
        sb.append(String.format("%02d", month));
        sb.append(String.format("%02d", day));
        sb.append("_");
        sb.append(String.format("%02d", hour));
        sb.append(String.format("%02d", minute));
        sb.append(String.format("%02d", second));
        sb.append(".jpg");
        return sb.toString();
    }

    /**
     * 获得当前日期字符串
     * @return 格式化好的日期字符串
     */
    public static String getCurrentDate() {
        // Uses the device's default time zone; the pattern gives year, month and day joined by
        // dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("zh", "CN"));
        return sdf.format(new Date());
    }

    /**
     * Returns the current time of day in 24-hour form as hours:minutes:seconds.
     */
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", new Locale("zh", "CN"));
        return sdf.format(new Date());
    }

    /**
     * 格式化相对日期时间字符串
     * @param dateTime - 后台返回的日期时间字符串
     * @return 格式化后的日期时间字符串，格式为：今天|昨天|前天 时:分
     */
    public static String formatRelativeDateTime(String dateTime) {
        // The input must match yyyy-MM-dd HH:mm, because the text after its first space is reused
        // as the time part of the label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        Date contentDate = null;
        try {
            contentDate = dateFormat.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Three calendars mark midnight of today, yesterday and the day before; DATE - 1 and DATE
        // - 2 rely on Calendar's lenient default to roll back, so on the 1st of a month DATE 0
        // becomes the last day of the previous month.
        Calendar cal = Calendar.getInstance();
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        todayStart.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        todayStart.set(Calendar.DATE, cal.get(Calendar.DATE));
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);

        Calendar yesterdayStart = Calendar.getInstance();
        yesterdayStart.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        yesterdayStart.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        yesterdayStart.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);
        yesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStart.set(Calendar.MINUTE, 0);
        yesterdayStart.set(Calendar.SECOND, 0);
        yesterdayStart.set(Calendar.MILLISECOND, 0);

        Calendar dayBeforeYesterdayStart = Calendar.getInstance();
        dayBeforeYesterdayStart.set(Calendar.YEAR, cal.get(Calendar.YEAR));
        dayBeforeYesterdayStart.set(Calendar.MONTH, cal.get(Calendar.MONTH));
        dayBeforeYesterdayStart.set(Calendar.DATE, cal.get(Calendar.DATE) - 2);
        dayBeforeYesterdayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayBeforeYesterdayStart.set(Calendar.MINUTE, 0);
        dayBeforeYesterdayStart.set(Calendar.SECOND, 0);
        dayBeforeYesterdayStart.set(Calendar.MILLISECOND, 0);

        // The order of tests matters: anything at or after today's midnight, including a future
        // time, is labelled today; an input from yesterday at 08:30 yields "昨天 08:30"; anything
        // before the day before yesterday's midnight is returned unchanged.
        cal.setTime(contentDate);
        if (!cal.before(todayStart)) {
            return "今天 " + dateTime.split(" ")[1];
        } else if (cal.before(todayStart) && !cal.before(yesterdayStart)) {
            return "昨天 " + dateTime.split(" ")[1];
        } else if (cal.before(yesterdayStart) && !cal.before(dayBeforeYesterdayStart)) {
            return "前天 " + dateTime.split(" ")[1];
        } else {
            return dateTime;
        }
    }

    /**
     * 格式化手机号码显示
     * 将手机号码格式化为形如：139****2134的形式以隐藏隐私
     * @param phoneNumber - 手机号码
     * @return 格式化后的手机号码
     */
    public static String maskPhoneNumber(String phoneNumber) {
        // Keeps the first three characters, replaces indexes 3 through 6 with at most four stars,
        // then keeps everything from index 7 on: "13912342134" becomes "139****2134", "12345"
        // becomes "123**", and inputs of three or fewer characters come back unchanged.
        String result = phoneNumber;
        if (phoneNumber.length() > 3) {
            result = phoneNumber.substring(0, 3);
            for (int i = 3; i < phoneNumber.length(); i++) {
                if (i >= 7) {
                    break;
                } else {
                    result += "*";
                }
            }
            if (phoneNumber.length() > 7) {
                result += phoneNumber.substring(7, phoneNumber.length());
            }
        }
        return result;
    }

    /**
     * 将文件转换成Base64
     * @param filePath - 文件的绝对路径
     * @return 图片的Base64字符串 (as String). 读取文件失败时返回null.
     */
    public static String fileToBase64(String filePath) {
        String result = null;
        if (new File(filePath).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of four, halving memory for the full-size
            // decode.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap != null) {
                result = CommonUtil.bitmapToBase64(bitmap);
                // The bitmap is recycled right after encoding, so it must not be reused; a missing
                // file or failed decode leaves the result null.
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * 读取文件并按比例缩小后转换成Base64
     * @param filePath - 文件的绝对路径
     * @return 图片的Base64字符串 (as String). 读取文件失败时返回null.
     */
    public static String scaledFileToBase64(String filePath) {
        String result = null;
        // Decodes at sample size 3 with auto adjustment, so an out-of-memory decode is retried
        // once at 12; a null bitmap gives a null result.
        Bitmap bitmap = decodeSampledBitmap(filePath, 3, true);
        if (bitmap != null) {
            result = bitmapToBase64(bitmap);
            bitmap.recycle();
        }
        return result;
    }


    /**
     * 删除文件
     * @param absolutePath - 文件路径
     * @param self - 是否删除自身（目录仅在为空时删除）
     */
    public static void deleteFile(String absolutePath, boolean self) {
        // A null or empty path does nothing. For a directory, every child is deleted recursively
        // with self set to true, so passing self as false empties a folder but keeps the folder
        // itself.
        if (!TextUtils.isEmpty(absolutePath)) {
            File file = new File(absolutePath);
            if (file.isDirectory()) {
                File[] childFiles = file.listFiles();
                for (int i = 0; i < childFiles.length; i++) {
                    deleteFile(childFiles[i].getAbsolutePath(), true);
                }
            }
            if (self) {
                if (!file.isDirectory()) {
                    file.delete();
                } else if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 根据压缩比例生成缩放后的图片
     * 如果压缩比太小,会导致内存不足则会自动增大压缩比
     * 
     * @param imgPath
     *            文件的绝对路径
     * @param sampleSize
     *            压缩比例
     * @param autoAdjust
     *            自动调整压缩比，以免出现内存不足（OutOfMemory）
     * @return 生成的Bitmap对象.如果出现异常则返回null
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int sampleSize, boolean autoAdjust) {
        try {
            // Sample size 1 decodes at full resolution without options; a larger inSampleSize
            // shrinks each dimension, e.g. 4 gives a quarter of the width and height.
            if (sampleSize == 1) {
                return BitmapFactory.decodeFile(imgPath);
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                return BitmapFactory.decodeFile(imgPath, options);
            }
        } catch (OutOfMemoryError e) {
            if (autoAdjust) { // 自动调整压缩比
                // Only one retry: sizes below 4 are multiplied by 4 (3 becomes 12) and larger ones
                // doubled (4 becomes 8), and the recursive call passes autoAdjust false so a
                // second failure returns null.
                int newSize = (sampleSize < 4) ? sampleSize * 4 : sampleSize * 2;
                Log.d("CommonUtility", "Decode the file automatically with quanlity :" + newSize);
                return CommonUtil.decodeSampledBitmap(imgPath, newSize, false);
            } else { // 放弃
                Log.e("CommonUtility", "Decode the file failed!, out of memory!");
                e.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            // Any other exception is printed and falls through to the null return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 验证字符串是否为合法手机号码
     * @param phone - 手机号码
     * @return true：手机号码验证通过<br>false：验证失败
     */
    public static boolean isMobileNumber(String phone) {
        // Accepts exactly eleven digits beginning with 1, e.g. "13912342134"; spaces, a plus sign
        // or a country prefix fail the match.
        Pattern p = Pattern.compile("(^(1)[0-9]{10}$)");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 将指定名称的Drawable保存到指定文件夹内
     * @param context - Context
     * @param drawableName - Drawable名称
     * @param directoryPath - 保存路径
     * @return 保存后图片的绝对路径，保存失败时则返回空字符串
     */
    public static String saveDrawableToFile(Context context, String drawableName, String directoryPath) {
        String fileName = "";
        // The slash makes the file land inside the directory as directoryPath/drawableName.png,
        // and mkdirs creates any missing parent folders first.
        directoryPath = directoryPath + "/";
        // The resource id is looked up by name at run time in the app's own package.
        int drawableResId = context.getResources().getIdentifier(drawableName, "drawable",
                context.getPackageName());
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableResId);
        FileOutputStream outputStream = null;
        File path = new File(directoryPath);
        path.mkdirs();
        fileName = directoryPath + drawableName + ".png";

        try {
            outputStream = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            Log.e("CommonUtility", "Copy image exception=" + e.toString());
            fileName = "";
            e.printStackTrace();
        } finally {
            // flush and close each run in their own try so a failed flush still closes the stream;
            // the NullPointerException branches cover a stream that was never opened.
            try {
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        return fileName;
    }

    /**
     * 检测网络连接状态
     * @param context - Context
     * @return 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available; no active network
        // counts as unavailable.
        return !(info == null || !info.isAvailable());
    }

    /**
     * 启动指定包名的应用，未安装时打开下载页面
     * @param activity - Activity
     */
    public static void launchInstalledApp(Activity activity, String packageName, String url) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package is not installed, a WebViewActivity opens a fixed download page
            // titled with the down_load string, and the method then returns because packageInfo
            // stays null; url is not used on this path.
            Intent intent = new Intent(activity.getApplicationContext(), WebViewActivity.class);
            intent.putExtra("web_url", "http://download.example/Web/phone/phone.aspx");
            intent.putExtra("web_title", activity.getString(R.string.down_load));
            activity.startActivity(intent);
        }
        if (packageInfo == null) {
            return;
        }

        // Finds the package's launcher activities and starts the first one returned through an
        // explicit component intent.
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveInfoList = activity.getPackageManager().queryIntentActivities(resolveIntent, 0);

        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            String pkgName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(pkgName, className);
            intent.setComponent(cn);

            Session session = ((EasyParkApplication) activity.getApplication())
                    .getAppState();
            // Passes the logged-in user's pid as EasyParkingUserPid, or an empty string when there
            // is no session or no login, so the receiving app always gets this extra.
            if (session != null && session.isLoggedIn()) {
                intent.putExtra("EasyParkingUserPid", session.getUser().getPid());
            } else {
                intent.putExtra("EasyParkingUserPid", "");
            }
            // TargetActivity is added only for a non-null, non-empty url.
            if (null != url && !url.equals("")) {
                intent.putExtra("TargetActivity", url);
            }
            activity.startActivity(intent);
        }
    }

    public static boolean isEmulator(Context context) {

        // Reports an emulator when the telephony device id equals the fixed all-zero value or the
        // build model is sdk or google_sdk; any exception while reading makes it report false.
        boolean emulatorFlag = false;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (imei != null && imei.equals("000000000000000")) {
                emulatorFlag = true;
            } else {
                emulatorFlag = Build.MODEL.equals("sdk")
                        || Build.MODEL.equals("google_sdk");
            }

        } catch (Exception e) {
            emulatorFlag = false;
        }
        return emulatorFlag;

    }
    /**
     * 获取进程名
     * @param context - Context
     * @return 当前进程名，未找到时返回null
     */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int myPid = android.os.Process.myPid();
        String processName = null;
        // Matches this process's pid against the running app processes and stops at the first
        // match; null is returned when none matches.
        for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
            if (appProcess.pid == myPid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }
}

package app.session;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Shared helpers of the screens: message dialogs, display sizes, the app's photo folder and picture files. */
public class CommonUtils2 {

    /** Shows a message with one button. */
    public static void showMessageDialog(String message, String title, Context context, String buttonText) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }

    /** Asks yes or no; the handler gets a message whose arg1 is 1 for yes and 0 for no. */
    public static void showYesNoDialog(String message, String title, Context context, String yesText, String noText, Handler handler) {
        showYesNoDialog(message, title, context, yesText, noText, (DialogInterface.OnClickListener) (dialog, which) -> {
            Message answer = handler.obtainMessage();
            answer.arg1 = which == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
            handler.sendMessage(answer);
        });
    }

    /** Asks yes or no; the listener gets BUTTON_POSITIVE or BUTTON_NEGATIVE. */
    public static void showYesNoDialog(String message, String title, Context context, String yesText, String noText, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(yesText, listener)
                .setNegativeButton(noText, listener)
                .show();
    }

    /** Shows a message with one button that must be pressed; the handler gets a message whose arg1 is 1. */
    public static AlertDialog confrimMessageDialog(String message, String title, Context context, String buttonText, Handler handler) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, (dialog, which) -> {
                    Message answer = handler.obtainMessage();
                    answer.arg1 = 1;
                    handler.sendMessage(answer);
                })
                .show();
    }

    /** Paints the status bar of the activity's window. */
    public static void setStatusBarColor(android.app.Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /** Makes the app's photo folder when it is missing. */
    public static void CreateFolder(Context context) {
        GetFilePath(context);
    }

    /** The device's id for the backend: a random UUID made on first use and kept in the app's preferences. */
    public static String getUUID(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getAppVersion(Context context) {
        return app.ars.AppInfo.getVersionName(context);
    }

    /** Hides the soft keyboard shown for the given view. */
    public static void HideKeyboardInput(android.view.View view, Context context) {
        if (view == null || context == null) return;
        ((android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** The text, or "" for null. */
    public static String getNullCheck(String text) {
        return text == null ? "" : text;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isTabletDevice(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static float dipToPixels(Context context, float dipValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    /** dp to whole pixels, for layout sizes. */
    public static int pixelToDp(float dp, Context context) {
        return (int) dipToPixels(context, dp);
    }

    /** The app's own photo folder (created when missing). */
    public static String GetFilePath(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "carphoto");
        folder.mkdirs();
        return folder.getPath();
    }

    /** Saves the bitmap as JPEG under the given name in the app's photo folder. */
    public static void saveBitmaptoJpeg(Context context, Bitmap bitmap, String name) {
        try (OutputStream out = new FileOutputStream(new File(GetFilePath(context), name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException ignored) {
        }
    }

    /** Scales the bitmap to cover newWidth x newHeight and cuts the overflow evenly from both sides. */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        float scale = Math.max((float) newWidth / source.getWidth(), (float) newHeight / source.getHeight());
        float scaledWidth = scale * source.getWidth();
        float scaledHeight = scale * source.getHeight();
        float left = (newWidth - scaledWidth) / 2;
        float top = (newHeight - scaledHeight) / 2;
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888);
        new Canvas(dest).drawBitmap(source, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), null);
        return dest;
    }

    /** Decodes a picture file sampled down to about the requested size. */
    public static Bitmap decodeBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Adds the bitmap to the device's pictures as DCIM/folder/name (Android 10 and later). */
    public static void copyFileApi29(Context context, Bitmap bitmap, String folder, String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folder);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException ignored) {
        }
    }

    /** Copies a file, creating the target's folder. */
    public static void copyFile(String sourcePath, String targetPath) {
        File target = new File(targetPath);
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException ignored) {
        }
    }
}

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
    public static void confrimMessageDialog(String message, String title, Context context, String buttonText, Handler handler) {
        new AlertDialog.Builder(context)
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

    /** The text, or "" for null. */
    /** Hides the soft keyboard shown for the given view. */
    public static void HideKeyboardInput(android.view.View view, Context context) {
        if (view == null || context == null) return;
        ((android.view.inputmethod.InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);

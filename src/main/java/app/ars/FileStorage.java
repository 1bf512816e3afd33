/*
 * Reads text from app assets or from the app's internal files directory, and writes text into a
 * digitalars subdirectory there. Each method opens its own stream chain, reads or writes in full,
 * and closes the chain in finally. Errors are logged and returned as null or false, not thrown.
 * writeFile stores under filesDir/digitalars/, while readFile resolves names directly against
 * filesDir. To read back a written file, the name must therefore include the "digitalars/" prefix.
 */
package app.ars;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public abstract class FileStorage {

    /**
     * Returns the whole asset as one string, or null if the asset cannot be opened or read.
     */
    public static String readAsset(Context context, String fileName) {
        InputStreamReader is1 = null;
        BufferedReader br1 = null;
        try {
            // No charset is given, so the platform default is used, which is UTF-8 on Android.
            is1 = new InputStreamReader(context.getAssets().open(fileName));
            br1 = new BufferedReader(is1);
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int cnt;
            // Reads in 1024-char chunks and appends only cnt chars, so a final partial chunk adds
            // none of the stale buffer contents.
            while ((cnt = br1.read(buf)) != -1) {
                sb.append(buf, 0, cnt);
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            try {
                // Closing the BufferedReader also closes the reader it wraps, and the second close
                // on an already closed stream has no effect.
                if (br1 != null) br1.close();
                if (is1 != null) is1.close();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return null;
    }

    /**
     * ファイル読み込み
     */
    public static String readFile(Context context, String fileName) {
        FileInputStream is1 = null;
        InputStreamReader is2 = null;
        BufferedReader br1 = null;

        try {
            File file = new File(context.getFilesDir(), fileName);
            // A missing file returns null, the same result as a read error, so callers cannot tell
            // the two apart.
            if (!file.exists()) {
                Logger.log("file exists false");
                return null;
            }

            is1 = new FileInputStream(file);
            is2 = new InputStreamReader(is1);
            br1 = new BufferedReader(is2);

            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int cnt;
            while ((cnt = br1.read(buf)) != -1) {
                sb.append(buf, 0, cnt);
            }
            return sb.toString();
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            try {
                if (br1 != null) br1.close();
                if (is2 != null) is2.close();
                if (is1 != null) is1.close();
            } catch (Exception e) {
                Logger.log(e);
            }
        }

        return null;
    }

    /**
     * ファイル書き込み
     * 既存ファイルの場合は上書き
     */
    public static boolean writeFile(Context context, String fileName, String value) {
        FileOutputStream os1 = null;
        OutputStreamWriter os2 = null;
        BufferedWriter bw1 = null;

        try {
            // The leading slash in "/digitalars" still resolves under filesDir, because
            // File(parent, child) joins the child onto the parent.
            File dirFile = new File(context.getFilesDir(), "/digitalars");
            if (!dirFile.exists()) {
                // The result of mkdirs is ignored; if the directory cannot be made, opening the
                // stream fails and false is returned.
                dirFile.mkdirs();
            }
            File file = new File(context.getFilesDir(), "/digitalars/".concat(fileName));
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream without append mode truncates an existing file, so value replaces
            // the whole previous content.
            os1 = new FileOutputStream(file.getAbsolutePath());
            os2 = new OutputStreamWriter(os1, "UTF-8");
            bw1 = new BufferedWriter(os2);
            // Text is written as UTF-8, while readFile decodes with the default charset; on
            // Android both are UTF-8.
            bw1.write(value);
        } catch (Exception e) {
            Logger.log(e);
            return false;
        } finally {
            try {
                // Closing bw1 flushes its buffered text. An exception during close is only logged,
                // and the method still returns true.
                if (bw1 != null) bw1.close();
                if (os2 != null) os2.close();
                if (os1 != null) os1.close();
            } catch (Exception e) {
                Logger.log(e);
            }
        }
        return true;
    }
}

/*
 * Whole-file helpers. writeFile creates parent folders and propagates IO errors. readFile logs any
 * failure and returns null instead of throwing, so callers must check the result.
 */
package app.selletor;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class FileIO {

    public static void writeFile(File file,byte[] binary) throws IOException {
        FileOutputStream out = null;
        try {
            // The result of mkdirs is ignored. If the folders cannot be made, the failure surfaces
            // when the stream opens.
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            out.write(binary);
        } finally {
            if (out != null)
                try {
                    out.close();
                } catch (Exception ex) {
                }
        }
    }

    public static byte[] readFile(File file) {
        DataInputStream dis = null;
        try {
            dis = new DataInputStream(new FileInputStream(file));
            // The buffer is sized from the file length once; readFully then demands exactly that
            // many bytes.
            byte[] bb = new byte[(int) file.length()];
            dis.readFully(bb);
            return bb;
        } catch (Exception e) {
            Log.logError("FileUtil","file read fail",e);
            return null;
        } finally {
            if (dis != null)
                try {
                    dis.close();
                } catch (Exception ex) {
                }
        }
    }
}

package app.ars;

/**
 * Makes a name safe to use as a file name.
 */
public final class FileNameUtils {
    public static String sanitize(String fileName) {
        return fileName == null ? null : fileName.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }
}

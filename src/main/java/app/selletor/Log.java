/*
 * Logging entry points with empty bodies, so every call is a no-op; logLevel is never read here.
 */
package app.selletor;

public abstract class Log {
    public static void logInfo(String tag,String msg){
    }
    public static void logDebug(String tag,String msg){
    }
    public static void logWarning(String tag,String msg){
    }
    public static void logError(String tag, String msg,Throwable e) {
    }
    public static int logLevel = 5;
}

// Stand-in for the chat SDK's log categories (the SDK itself cannot be had here).
package log;

public enum LogCategory {
    DB
}

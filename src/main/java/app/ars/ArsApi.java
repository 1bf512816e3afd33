/*
 * Contract for a communication back end. CommunicationHolder picks one implementation by
 * communication version, and callers reach it only through these methods, each of which is given a
 * Context.
 */
package app.ars;

import android.content.Context;

import java.util.Map;

/**
 * 通信バージョンごとに実装を切り替えて使うインターフェース
 */
public interface ArsApi {

    void initialize(Context context);

    String sendData(Context context, Map<String, String> params);

    boolean handleResponse(Context context, HttpResponse response);

    Map<String, String> loadSettings(Context context, String key);

    Map<String, String> fetchParams(Context context, String credential, String userId);

    void sendReport(Context context, Map body, boolean isForDebug);

    void refresh(Context context);

    boolean isReady(Context context);

    String getStoredValue(Context context);

    void clearStored(Context context);

    String getStatUrl(Context context);
}

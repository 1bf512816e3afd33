package app.ars;

import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedWriter;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class HttpRequest {
    public String method = "GET";
    public String url;
    public Map<String, String> params = null;
    public HashMap headers = null;
    public int timeout = 3000;

    public HttpRequest(String url, String method, Map<String,String> params) {
        this.url = url;
        this.method = method.toUpperCase();

        if(params == null) {
            this.params = new HashMap();
        } else {
            this.params = params;
        }

        Logger.log("mUrl:" + this.url);
        Logger.log("mMethod:" + this.method);
    }

    public static String encodeParams(Map params) {
        StringBuilder paramsSb = new StringBuilder();
        try {
            boolean first = true;
            Iterator iter = params.entrySet().iterator();
            Map.Entry entry;

            while(iter.hasNext()) {
                entry = (Map.Entry)iter.next();
                if (first) {
                    first = false;
                } else {
                    paramsSb.append("&");
                }
                paramsSb.append(URLEncoder.encode((String)entry.getKey(), "UTF-8"));
                paramsSb.append("=");
                paramsSb.append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
            }
        }catch(Exception e) {
            Logger.log(e);
        }
        Logger.log("params String: " + paramsSb.toString());

        return paramsSb.toString();
    }

    public final void addUserAgent() {
        if (this.headers == null) {
            this.headers = new HashMap();
        }
        String userAgent = "SMART IVR Client";

        Logger.log("save property %s : %s", "User-Agent", userAgent);
        this.headers.put("User-Agent", userAgent);
    }

    public final HttpResponse execute() {
        HttpURLConnection urlConnection = null;

        try {
            if(this.method.equalsIgnoreCase("GET") == true && this.params != null && this.params.size() > 0) {
                this.url = this.url + "?" + encodeParams(this.params);
            }

            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(this.url).openConnection());
            if (urlConnection != null) {
                boolean isSsl = false;
                if (!TextUtils.isEmpty(this.url) && this.url.toLowerCase().startsWith("https")) {
                    isSsl = true;
                }

                if (this.headers != null) {
                    Iterator iterator = this.headers.entrySet().iterator();

                    while(iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry)iterator.next();
                        urlConnection.setRequestProperty((String)entry.getKey(), (String)entry.getValue());
                        Logger.log("set property %s : %s", entry.getKey(), entry.getValue());
                    }
                }

                urlConnection.setConnectTimeout(3000);
                urlConnection.setReadTimeout(this.timeout);
                urlConnection.setRequestMethod(this.method);
                urlConnection.setDoInput(true);
                if (this.method.equalsIgnoreCase("GET")) {
                    urlConnection.setDoOutput(false);
                } else if (this.method.equalsIgnoreCase("POST")) {
                    urlConnection.setDoOutput(true);
                    if (this.params != null && this.params.size() > 0) {
                        OutputStream os = urlConnection.getOutputStream();
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                        writer.write(encodeParams(this.params));
                        writer.flush();
                        writer.close();
                        os.close();
                    }
                }

                HttpResponse response = new HttpResponse(urlConnection);
                Logger.log("response:" + response);
                Logger.log("response body:" + response.getBodyText());

                urlConnection.disconnect();
                return response;
            }
        } catch (Exception e) {
            Logger.log(e);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }
}

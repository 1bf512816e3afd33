package app.ars;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public final class HttpResponse {
    public int code;
    public String message;
    public byte[] body;
    public byte[] error;
    public int contentsLength;
    public String exceptionMessage;

    public final void readError(HttpURLConnection connection) {
        try {
            InputStream inputStream = connection.getErrorStream();
            if (inputStream == null) {
                return;
            }

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int nRead;
            byte[] data = new byte[16384];

            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            this.error = buffer.toByteArray();
        } catch(FileNotFoundException fne) {
            Logger.log("file not found:" + fne.getMessage());
            exceptionMessage = fne.getMessage();
        } catch (Exception e) {
            Logger.log(e);
            exceptionMessage = e.getMessage();
        }
    }

    public final void readBody(HttpURLConnection connection) {
        try {
            InputStream inputStream = connection.getInputStream();

            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            int nRead;
            byte[] data = new byte[16384];

            while ((nRead = inputStream.read(data, 0, data.length)) != -1) {
                buffer.write(data, 0, nRead);
            }

            this.body = buffer.toByteArray();
        } catch(FileNotFoundException fne) {
            Logger.log("file not found:" + fne.getMessage());
            exceptionMessage = fne.getMessage();
        } catch (Exception e) {
            Logger.log(e);
            exceptionMessage = e.getMessage();
        }
    }

    public HttpResponse(HttpURLConnection connection) {
        try {
            this.code = connection.getResponseCode();
            this.message = connection.getResponseMessage();
            this.contentsLength = connection.getContentLength();
            this.readBody(connection);
            this.readError(connection);
        } catch(FileNotFoundException fne) {
            Logger.log("file not found:" + fne.getMessage());
            exceptionMessage = fne.getMessage();
        } catch (Exception e) {
            Logger.log(e);
            exceptionMessage = e.getMessage();
        }
    }

    @Override
    public String toString() {
        return "Response{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", body=" + body +
                ", error=" + error +
                ", contentsLength=" + contentsLength +
                ", exceptionMessage='" + exceptionMessage + '\'' +
                '}';
    }

    public String getBodyText() {
        String body = "";
        if(this.body != null && this.body.length > 0) {
            try {
                body = new String(this.body, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.log(e);
            }
        }

        return body;
    }
}

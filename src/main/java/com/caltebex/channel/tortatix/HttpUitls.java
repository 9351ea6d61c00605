package com.caltebex.channel.tortatix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUitls {

    /**
     * Sends jstr as a UTF-8 JSON body (POST and PUT only) and returns the response body only on
     * HTTP 200. Any other status, a malformed URL or an I/O error returns null; the exception is
     * printed, not thrown.
     */
    public static String request(String requestMethod, String httpUrl, String jstr) {
        HttpURLConnection httpURLConnection = null;
        BufferedReader bufferedReader = null;
        InputStream in = null;
        OutputStream out = null;
        String result = null;
        try {
            URL url = new URL(httpUrl);

            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod(requestMethod);
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setReadTimeout(60000);
            httpURLConnection.setDoOutput("POST".equals(requestMethod) || "PUT".equals(requestMethod));
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            // For POST and PUT the output stream is opened even when jstr is null or empty; other
            // methods send no body, so GET stays GET.
            if (httpURLConnection.getDoOutput())
                out = httpURLConnection.getOutputStream();

            if (out != null && jstr != null && jstr.length() > 0)
                out.write(jstr.getBytes("UTF-8"));

            if (HttpURLConnection.HTTP_OK == httpURLConnection.getResponseCode()) {
                in = httpURLConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                String strLine = null;
                StringBuffer sb = new StringBuffer();
                // readLine strips line endings, so each line is re-terminated with CRLF. A
                // non-empty result therefore always ends with "\r\n".
                while ((strLine = bufferedReader.readLine()) != null) {
                    sb.append(strLine);
                    sb.append("\r\n");
                }

                result = sb.toString();

            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            // Each close has its own try, so a failing close cannot skip the later closes or the
            // disconnect.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return result;
    }

}

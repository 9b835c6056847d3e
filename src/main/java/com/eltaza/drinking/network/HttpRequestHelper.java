/*
 * Sends one form-encoded POST over HttpURLConnection and keeps the reply in memory. A caller
 * builds it with a URL, adds fields through setParameter, then calls execute once. Afterwards
 * getResponse and getStatusCode read the stored result. The status and response are kept in
 * fields, so they are only meaningful after execute.
 */
package com.eltaza.drinking.network;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One form-encoded POST. The system property ranking.url, when set, replaces the URL given.
 */
public class HttpRequestHelper
{
    private String url;
    /**
     * The LinkedHashMap keeps insertion order, so body fields go out in the order they were set.
     * Setting the same key again replaces its value in place.
     */
    private Map<String, String> parameters = new LinkedHashMap<String, String>();
    private int statusCode;
    /**
     * Starts empty, so getResponse before a successful execute gives an empty stream rather than
     * null.
     */
    private byte[] response = new byte[0];

    public HttpRequestHelper(String url)
    {
        // Reading the property at construction means a change to ranking.url only reaches helpers
        // created after it.
        this.url = System.getProperty("ranking.url", url);
    }

    public void setParameter(String key, String value)
    {
        parameters.put(key, value);
    }

    /**
     * Sends the parameters and keeps the answer; true on HTTP 200.
     */
    public boolean execute()
    {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> p : parameters.entrySet()) {
                // Adds '&' only between pairs, so an empty map sends an empty body.
                if (body.length() > 0) {
                    body.append('&');
                }
                // URLEncoder turns a space into '+', so name "a b" and score "1" become
                // "name=a+b&score=1".
                body.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CommonConst.TIME_OUT);
            connection.setReadTimeout(CommonConst.TIME_OUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            statusCode = connection.getResponseCode();
            // On any non-200 status the body is not read, and response keeps its previous value.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                return false;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Copies the reply in 4 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(chunk)) > 0;) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            response = buffer.toByteArray();
            return true;
        } catch (IOException e) {
            Log.e("HttpRequestHelper", e.toString());
            return false;
        }
    }

    public InputStream getResponse()
    {
        return new ByteArrayInputStream(response);
    }

    public int getStatusCode()
    {
        return statusCode;
    }
}

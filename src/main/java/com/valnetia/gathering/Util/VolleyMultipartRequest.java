/*
 * Builds a multipart/form-data body by hand for Volley. Subclasses supply text fields through
 * getParams and file parts through getByteData, and getBody writes them in that order between
 * boundary lines. getBodyContentType announces the same boundary, so the server can split the
 * parts. The response is not parsed: parseNetworkResponse passes the NetworkResponse through with
 * cache headers from HttpHeaderParser, and deliverResponse hands it to the constructor's listener.
 */
package com.valnetia.gathering.Util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends getParams() as form fields and getByteData() as file parts in one multipart/form-data
 * body, and hands the raw NetworkResponse to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * Fixed once per request from the creation time in milliseconds, so the content type and every
     * delimiter in getBody use the same value.
     */
    private final String boundary = "volley" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * The file parts to send, by field name; none by default.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Text fields come first, each value UTF-8 encoded; a null map adds no fields.
            Map<String, String> params = getParams();
            if (params != null)
                for (Map.Entry<String, String> entry : params.entrySet())
                    writePart(bos, "name=\"" + entry.getKey() + "\"\r\n",
                            entry.getValue().getBytes(StandardCharsets.UTF_8));
            // File parts follow. For key "img" and a DataPart named "a.jpg" of type "image/jpeg",
            // the headers read name="img"; filename="a.jpg" followed by a Content-Type line;
            // without a type, that line is left out.
            Map<String, DataPart> data = getByteData();
            if (data != null)
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    writePart(bos, "name=\"" + entry.getKey() + "\"; filename=\"" + part.getFileName() + "\"\r\n"
                                    + (part.getType() == null ? "" : "Content-Type: " + part.getType() + "\r\n"),
                            part.getContent());
                }
            // The closing delimiter is the boundary with two trailing dashes; with no fields and
            // no files, the body is this line alone.
            bos.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    /**
     * The caller's headers end in CRLF and this method adds one more, which forms the blank line
     * between headers and content. For example, field phone=5 becomes the boundary line, the
     * Content-Disposition line with name="phone", an empty line, then 5 and a CRLF.
     */
    private void writePart(ByteArrayOutputStream bos, String headers, byte[] content) throws IOException {
        bos.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + headers + "\r\n")
                .getBytes(StandardCharsets.UTF_8));
        bos.write(content);
        bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * A file part: its name, its bytes and, when given, its content type.
     */
    public static class DataPart {
        private String fileName;
        private byte[] content;
        private String type;

        public DataPart(String name, byte[] data) {
            fileName = name;
            content = data;
        }

        public DataPart(String name, byte[] data, String mimeType) {
            this(name, data);
            type = mimeType;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}

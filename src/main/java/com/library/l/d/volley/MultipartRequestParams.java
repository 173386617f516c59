package com.library.l.d.volley;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Files and text fields of a multipart body, in the order put.
 */
public class MultipartRequestParams {

    private final MultipartEntityBuilder builder = MultipartEntityBuilder.create()
            .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(StandardCharsets.UTF_8);
    private HttpEntity entity;

    public void put(String key, File file) {
        builder.addBinaryBody(key, file);
        entity = null;
    }

    public void put(String key, String value) {
        builder.addTextBody(key, value, ContentType.create("text/plain", StandardCharsets.UTF_8));
        entity = null;
    }

    /**
     * Built once and kept, so that the length and the written body agree.
     */
    public HttpEntity getEntity() {
        if (entity == null) entity = builder.build();
        return entity;
    }
}

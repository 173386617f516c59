package com.library.l.d.volley;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * The multipart body that MultipartDataRequest sends.
 */
@SuppressWarnings("deprecation")
public class MultipartDataEntity extends MultipartEntity {
}

/*
 * An unchecked NullPointerException subtype whose no-argument constructor supplies a fixed default
 * message.
 */
package com.library.l.d.exception;

public class BigDataException extends NullPointerException {

    public BigDataException() {
        this("BigData Exception");
    }

    public BigDataException(String detailMessage) {
        super(detailMessage);
    }
}

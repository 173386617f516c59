package com.library.l.d.utils;

import java.security.SecureRandom;

/**
 * One-off tokens, e.g. the repeat token that keeps a payment request from being sent twice.
 */
public class RandomUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom random = new SecureRandom();

    private RandomUtils() {
    }

    /**
     * The current time in milliseconds followed by random letters and digits, length characters
     * in all.
     */
    public static String getOnlyOneByTimeMillis(int length) {
        StringBuilder sb = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        while (sb.length() < length) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.substring(0, length);
    }
}

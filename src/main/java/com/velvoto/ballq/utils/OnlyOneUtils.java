/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvoto.ballq.utils;

public class OnlyOneUtils {
}

/*
 * Holds shared numeric constants; a Java float takes four bytes.
 */
package com.mivoza.androidutil;

public class Constants {
    public static final int BYTES_PER_FLOAT = 4;
}

/*
 * Shared 62-character alphabet of digits and letters, with one Random, kept in mutable static
 * fields.
 */
package app.carservice.ui;

import java.util.Random;

public class RandomStrings {

    public static char[] alphabet = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
    public static Random random = new Random();

}

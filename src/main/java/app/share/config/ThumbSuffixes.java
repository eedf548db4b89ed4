/*
 * Six .jpg file-name suffixes held in one public static array.
 */
package app.share.config;

public class ThumbSuffixes {
    public static String[] suffixes = {"_320_960_x.jpg", "_640_640.jpg", "_320_320.jpg", "_200_200.jpg", "_100_100.jpg", "_50_50.jpg"};
}

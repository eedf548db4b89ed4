/*
 * Reads a comment stored at the end of an APK's zip file, and finds the path of the installed APK.
 * readZipComment expects the file to end with the five ZIP_COMMENT_MAGIC bytes. Before them sits a
 * two-byte little-endian length, and before that the comment bytes themselves, so it reads
 * backwards from the end. getApkPath falls back from sourceDir to publicSourceDir to the package
 * code path.
 */
package app.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * @description: Apk的工具类
 */
public final class ApkUtil {

    /**
     * 缓存Apk的路径
     */
    public static String cachedApkPath;

    /*apk包中的magic Comments*/
    public static final byte[] ZIP_COMMENT_MAGIC =
            new byte[]{
                    // ! , Z , X , K , !
                    33, 90, 88, 75, 33};

    /**
     * @return APK包中的ZipComments的内容
     * @throws IOException
     */
    public static String readZipComment(final File file) throws IOException {
        RandomAccessFile closeableObjec = null;
        try {
            closeableObjec = new RandomAccessFile(file, "r");
            final long fileSize = closeableObjec.length();

            final byte[] magic = ZIP_COMMENT_MAGIC;
            final byte[] temps = new byte[magic.length];

            // The magic is the last five bytes; in a 1000-byte file it is read from offset 995.
            final long zComment1 = fileSize - magic.length;
            //读取apk包中的内容
            closeableObjec.seek(zComment1);
            closeableObjec.readFully(temps);

            if (!Arrays.equals(temps, magic)) {
                throw new ZipFormatException("Zip comment magic bytes not found");
            }

            //seek to current mark
            final long zComment2 = zComment1 - 2;
            closeableObjec.seek(zComment2);
            byte[] buffers = new byte[2];
            closeableObjec.readFully(buffers);

            // ZIP file comment length (number of comment bytes) as unsigned short
            short carr = ByteBuffer.wrap(buffers).order(ByteOrder.LITTLE_ENDIAN).getShort(0);

            // A stored length above 32767 reads as a negative short and, like zero, is rejected
            // here.
            if (carr <= 0) {
                throw new ZipFormatException("Zip comment content not found");
            }
            //读取出真正的内容
            final long zComment3 = zComment2 - carr;
            closeableObjec.seek(zComment3);
            byte[] zipCommentByteBuffer = new byte[carr];
            closeableObjec.readFully(zipCommentByteBuffer);

            return new String(zipCommentByteBuffer, "UTF-8");
        } finally {
            // The file is closed on every path, including when a ZipFormatException is thrown.
            if (closeableObjec != null) {
                closeableObjec.close();
            }
        }
    }

    /**
     * Extends IOException, so callers that already handle IO errors also catch a missing or empty
     * comment.
     */
    public static class ZipFormatException extends IOException {

        public ZipFormatException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * @return apk的安装路径
     */
    public static String getApkPath(Context context) throws ClassNotFoundException, InvocationTargetException,
            IllegalAccessException, NoSuchFieldException, NoSuchMethodException {


        // Each later source is tried only when the previous one is null or empty, and the value is
        // printed to standard output at each step.
        String sourceDir = context.getApplicationInfo().sourceDir;
        System.out.println("sourceDir" + sourceDir);
        if (TextUtils.isEmpty(sourceDir)) {
            sourceDir = context.getApplicationInfo().publicSourceDir;
            System.out.println("sourceDir" + sourceDir);
        }
        if (TextUtils.isEmpty(sourceDir)) {
            sourceDir = context.getPackageCodePath();
            System.out.println("sourceDir" + sourceDir);
        }


        return sourceDir;
    }

}

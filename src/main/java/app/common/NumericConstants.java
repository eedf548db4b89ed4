/*
 * Byte-size constants as BigInteger, plus small stream and file helpers. The helpers copy and read
 * streams, create a file's parent directory, write bytes or a stream to a file, and delete
 * recursively. writeBytes and writeStream call mkdirs on the target path first so that its parent
 * directory exists.
 */
package app.common;

import app.support.base.update.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.Charset;

public final class NumericConstants {

    private static final int EOF = -1;


    /**
     * Each unit is 1024 times the one before: ONE_MB is 1,048,576 and ONE_GB is 1,073,741,824.
     */
    public static final BigInteger ONE_KB = BigInteger.valueOf(1024);
    public static final BigInteger ONE_MB = ONE_KB.multiply(ONE_KB);
    public static final BigInteger ONE_GB = ONE_KB.multiply(ONE_MB);
    public static final BigInteger ONE_TB = ONE_KB.multiply(ONE_GB);
    public static final BigInteger ONE_PB = ONE_KB.multiply(ONE_TB);
    public static final BigInteger ONE_ZB = BigInteger.valueOf(1024).multiply(
            BigInteger.valueOf(1152921504606846976L));



    /**
     * Copies in 8 KB chunks until end of stream and returns the byte count, or -1 when the count
     * exceeds Integer.MAX_VALUE; neither stream is closed.
     */
    public static int copy(InputStream input, OutputStream output) throws IOException {
        long count = 0;
        int n = 0;
        byte[] buffer = new byte[8192];
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        if (count > 2147483647L) {
            return -1;
        }
        return (int) count;
    }


    /**
     * Takes a file path, not a directory, and drops everything after the last separator, so
     * /a/b/c.txt creates /a/b. A path with no separator, or one like /c.txt whose parent is empty,
     * returns false.
     */
    public static boolean mkdirs(String filePath) {

        if (!AppUtils.isEmptyCharSequence(filePath)) {
            int index = filePath.lastIndexOf(File.separator);
            if (index == -1) {
                filePath = "";
            } else {
                filePath = filePath.substring(0, index);
            }
        }
        if (AppUtils.isEmptyCharSequence(filePath)) {
            return false;
        }
        File LocalDir = new File(filePath);

        // True when the directory already exists or was just created.
        return (LocalDir.exists() && LocalDir.isDirectory()) || LocalDir.mkdirs();
    }

    public static String readToString(InputStream input) throws IOException {

        // Decodes with the platform default charset and leaves the stream open.
        Charset encoding = Charset.defaultCharset();

        StringWriter sw = new StringWriter();
        Reader reader = new InputStreamReader(input, (encoding == null) ? Charset.defaultCharset() : encoding);
        int n = 0;
        char[] buffer = new char[8192];
        while (EOF != (n = reader.read(buffer))) {
            sw.write(buffer, 0, n);
        }
        return sw.toString();

    }

    /**
     * Overwrites the file after creating parent directories. Returns false only for an empty path;
     * an IO failure propagates once the stream is closed.
     */
    public static boolean writeBytes(String filePath, byte[] bytes) throws IOException {
        if (!AppUtils.isEmptyCharSequence(filePath)) {

            FileOutputStream outputStream = null;
            try {
                File newFile = new File(filePath);
                mkdirs(newFile.getAbsolutePath());
                outputStream = new FileOutputStream(newFile, false);
                outputStream.write(bytes);
                outputStream.flush();
                return true;
            } finally {
                if (outputStream != null)
                    try {
                        outputStream.close();
                    } catch (IOException ignore) {
                    }
            }
        }
        return false;
    }

    /**
     * Closes both the output and the given input stream on every path; returns true unless an
     * exception propagates.
     */
    public static boolean writeStream(File newFile, InputStream stream) throws IOException {

        OutputStream outputStream = null;
        try {
            mkdirs(newFile.getAbsolutePath());
            outputStream = new FileOutputStream(newFile, false);
            int bytesRead;
            byte[] buffer = new byte[1024];
            while ((bytesRead = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } finally {
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                }
            if (stream != null)
                try {
                    stream.close();
                } catch (IOException ignore) {
                }
        }

        return true;
    }


    /**
     * Returns true for null or a file that does not exist. For a directory, the children's delete
     * results are ignored, and the final delete reports whether the directory itself could be
     * removed.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null) {
            return true;
        }
        if (!file.exists()) {
            return true;
        } else if (file.isFile()) {
            return file.delete();
        } else if (!file.isDirectory()) {
            // Something that exists but is neither a file nor a directory is not deleted.
            return false;
        } else {
            for (File child : file.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteRecursively(child);
                }
            }
            return file.delete();
        }
    }
}

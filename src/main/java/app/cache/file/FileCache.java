package app.cache.file;

import android.content.Context;

import ad.banner2.AdUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * A value kept in one file of the app's cache dir, named after the cache class. The subclass says
 * how a value is written as text (serialize); the file's first line names the value's class, so
 * read() gives back an object of the class that was written.
 */
public abstract class FileCache {

    public final File cacheFile;

    public FileCache(Context context) {
        this.cacheFile = new File(context.getCacheDir(), getClass().getSimpleName());
    }

    public abstract String serialize(Object data);

    /**
     * Throws FileNotFoundException while nothing has been written yet.
     */
    public synchronized Object read() throws FileNotFoundException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheFile), StandardCharsets.UTF_8))) {
            String className = reader.readLine();
            if (className == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
            return AdUtils.getGson().fromJson(text.toString(), Class.forName(className));
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Replaces the file with the value; the folder is made on the first write.
     */
    public synchronized void write(Object data) throws IOException {
        File dir = cacheFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(cacheFile), StandardCharsets.UTF_8)) {
            writer.write(data.getClass().getName());
            writer.write('\n');
            writer.write(serialize(data));
        }
    }
}

package com.library.l.d.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.library.l.d.EventApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Text kept in the app's cache folder under a key, and bitmaps saved to and read from files.
 */
public class FileUtils {

    private FileUtils() {
    }

    public static void writeCache(String key, String content) {
        try (OutputStream out = new FileOutputStream(new File(EventApp.getContext().getCacheDir(), key))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the text last written under key, or null when there is none
     */
    public static String readCache(String key) {
        File file = new File(EventApp.getContext().getCacheDir(), key);
        if (!file.isFile()) return null;
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saved as PNG when the name ends in .png, else as JPEG. A null bitmap saves nothing.
     */
    public static void saveBitmap(String dir, String name, Bitmap bitmap) {
        if (bitmap == null) return;
        File folder = new File(dir);
        folder.mkdirs();
        boolean png = name.toLowerCase().endsWith(".png");
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the decoded file, or null when it is missing or not an image
     */
    public static Bitmap getBitmap(String dir, String name) {
        return BitmapFactory.decodeFile(new File(dir, name).getPath());
    }
}

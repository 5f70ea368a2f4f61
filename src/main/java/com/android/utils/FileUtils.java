package com.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The app's folders: getSDFile under the app's external files folder (maps, config "cf", data
 * packages), getSDCacheFile under its external cache folder (logs, tiles, photos), getCacheFile
 * under the internal cache folder (update apk). Each falls back to the internal folder when no
 * external storage is mounted.
 */
public class FileUtils {

    private static Context context() {
        return BaseApplication.getBaseApplication();
    }

    public static File getSDFile(String path) {
        File root = context().getExternalFilesDir(null);
        return new File(root != null ? root : context().getFilesDir(), path);
    }

    public static File getSDCacheFile(String path) {
        File root = context().getExternalCacheDir();
        return new File(root != null ? root : context().getCacheDir(), path);
    }

    public static File getCacheFile(String path) {
        return new File(context().getCacheDir(), path);
    }

    /**
     * Deletes a file or a whole folder; false if something stayed.
     */
    public static boolean delFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delFile(child);
            }
        }
        return file.delete();
    }

    public static File findFile(File dir, String name) {
        return findFile(dir, name, true);
    }

    /**
     * First file in dir whose name ends with name (an exact name matches too), looking into
     * sub-folders when deep is set; null when none.
     */
    public static File findFile(File dir, String name, boolean deep) {
        if (dir == null || name == null) {
            return null;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File f : files) {
            if (f.isFile() && f.getName().endsWith(name)) {
                return f;
            }
        }
        if (deep) {
            for (File f : files) {
                if (f.isDirectory()) {
                    File found = findFile(f, name, true);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The file's UTF-8 text, or null when it is missing or unreadable.
     */
    public static String readFile(File file) {
        byte[] bytes = readFileByte(file);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] readFileByte(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * UTF-8 text of an asset (path relative to the assets folder), or "" when it can't be read.
     */
    public static String readAssetsTxt(String path, Context context) {
        try (InputStream in = context.getAssets().open(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }

    public static boolean saveFile(File file, String text) {
        return saveFile(file, text, false);
    }

    /**
     * Writes text as UTF-8, appending when append is set; missing parent folders are made.
     */
    public static boolean saveFile(File file, String text, boolean append) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves as JPEG for .jpg/.jpeg names, else as PNG.
     */
    public static boolean saveBitmap(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void unzip(String zipPath, String dir) throws IOException {
        unzip(zipPath, dir, 8);
    }

    /**
     * Extracts every entry of the zip into dir, copying through a buffer of bufferKb kilobytes.
     */
    public static void unzip(String zipPath, String dir, int bufferKb) throws IOException {
        File target = new File(dir);
        target.mkdirs();
        byte[] buf = new byte[Math.max(1, bufferKb) * 1024];
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File out = new File(target, entry.getName());
                String base = target.getCanonicalPath();
                String path = out.getCanonicalPath();
                if (!path.equals(base) && !path.startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    int len;
                    while ((len = zip.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
            }
        }
    }
}

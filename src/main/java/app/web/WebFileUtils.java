/*
 * Static helpers for serving local files to a web view: one guesses a MIME type from the file
 * name, and the other opens a file, decompressing it when its path ends in .svgz.
 */
package app.web;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.zip.GZIPInputStream;

public abstract class WebFileUtils {
    public static String guessMimeType(String path) {
        String type = URLConnection.guessContentTypeFromName(path);
        // Names the JDK cannot map, such as files without a known extension, fall back to
        // text/plain.
        return (type == null) ? "text/plain" : type;
    }

    public static InputStream openStream(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        if (file.getPath().endsWith(".svgz")) {
            try {
                in = new GZIPInputStream(in);
            } catch (IOException e) {
                // If the gzip header cannot be read, the file stream is closed before rethrowing
                // so the descriptor does not leak.
                in.close();
                throw e;
            }
        }
        return in;
    }
}

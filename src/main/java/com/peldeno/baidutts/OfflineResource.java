package com.peldeno.baidutts;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The offline voice files of one voice in a directory: the text model, shared by every voice, and
 * the speech model of the voice (speech_f.dat for voice "F"). A file the directory lacks is copied
 * there from assets/tts; an absent asset or directory throws IOException.
 */
public class OfflineResource {

    private static final String ASSET_DIR = "tts/";

    private final String textFilename;

    private final String modelFilename;

    public OfflineResource(Context context, String voiceType, String dir) throws IOException {
        textFilename = copyFromAssets(context, "text_model.dat", dir);
        modelFilename = copyFromAssets(context, "speech_" + voiceType.toLowerCase() + ".dat", dir);
    }

    private static String copyFromAssets(Context context, String name, String dir) throws IOException {
        File file = new File(dir, name);
        if (!file.exists()) {
            File tmp = new File(dir, name + ".tmp");
            try (InputStream in = context.getAssets().open(ASSET_DIR + name);
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("Cannot rename " + tmp.getPath() + " to " + file.getPath());
            }
        }
        return file.getPath();
    }

    public String getTextFilename() {
        return textFilename;
    }

    public String getModelFilename() {
        return modelFilename;
    }
}

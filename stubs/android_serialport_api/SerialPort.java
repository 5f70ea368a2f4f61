/*
 * Stand-in for the serial-port library android_serialport_api, which no registry serves: a plain
 * device. It opens the port's path as a file for reading and writing (one descriptor, as a tty is
 * opened); the baud rate is not applied, since a JVM cannot set a tty's line settings.
 */
package android_serialport_api;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort {
    private final String mPath;
    private RandomAccessFile mFile;
    private FileInputStream mInputStream;
    private FileOutputStream mOutputStream;

    public SerialPort(String path, int baud) {
        mPath = path;
    }

    /**
     * @return false when the path cannot be opened for reading and writing
     */
    public boolean connect() {
        try {
            mFile = new RandomAccessFile(mPath, "rw");
            mInputStream = new FileInputStream(mFile.getFD());
            mOutputStream = new FileOutputStream(mFile.getFD());
            return true;
        } catch (IOException | SecurityException e) {
            return false;
        }
    }

    public void disconnect() {
        try {
            if (mFile != null) mFile.close();
        } catch (IOException ignored) {
        }
        mFile = null;
        mInputStream = null;
        mOutputStream = null;
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }
}

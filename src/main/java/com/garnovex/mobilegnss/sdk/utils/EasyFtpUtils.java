/*
 * Talks FTP over one control socket. connect logs in and switches to binary mode. Each listing or
 * download first asks for a passive data port, opens a second socket to the same host, sends the
 * command, streams the data and then reads the closing reply. Every command must have its reply
 * read before the next is sent, or replies fall out of step.
 */
package com.garnovex.mobilegnss.sdk.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * FTP client for the ephemeris files (passive mode, binary transfers). The caller's fixed server
 * address is replaced by the setting "eph.ftp.host" (a system property), which defaults to this
 * machine.
 */
public class EasyFtpUtils {
    private Socket mControl;
    private BufferedReader mReader;
    private Writer mWriter;
    /**
     * Used for the control socket and for every passive data socket, since the address in the PASV
     * reply is not used.
     */
    private String mHost;

    public void connect(String host, int port, String user, String password) throws IOException {
        mHost = System.getProperty("eph.ftp.host", "127.0.0.1");
        mControl = new Socket(mHost, port);
        try {
            mReader = new BufferedReader(new InputStreamReader(mControl.getInputStream(), StandardCharsets.UTF_8));
            mWriter = new OutputStreamWriter(mControl.getOutputStream(), StandardCharsets.UTF_8);
            expect(reply(), 2);
            // A 3xx reply to USER means a password is needed; any other reply skips PASS.
            if (command("USER " + user).startsWith("3")) {
                expect(command("PASS " + password), 2);
            }
            expect(command("TYPE I"), 2);
        } catch (IOException e) {
            // Closes the socket on any login failure so no half-open session is left behind, then
            // rethrows.
            mControl.close();
            throw e;
        }
    }

    /** Closes the control connection, which ends the session. */
    public void disconnect() throws IOException {
        mControl.close();
    }

    /**
     * @return the names of the files in the server's current directory (the latest ephemeris files)
     */
    public List<String> lastFilePath() throws IOException {
        List<String> names = new ArrayList<>();
        // The data socket is opened before NLST is sent, as passive mode requires.
        Socket data = passive();
        try {
            // A 1xx reply means the listing is starting on the data socket.
            expect(command("NLST"), 1);
            BufferedReader in = new BufferedReader(new InputStreamReader(data.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty()) names.add(line.trim());
            }
        } finally {
            data.close();
        }
        // After the data socket closes, the server sends its final 2xx reply. It must be read here
        // to keep later commands in step.
        expect(reply(), 2);
        return names;
    }

    /**
     * @return true once the whole file is stored at destPath
     */
    public boolean downloadFile(String remotePath, String destPath) throws IOException {
        Socket data = passive();
        // Any reply not starting with 1, such as 550, closes the unused data socket and returns
        // false.
        if (!command("RETR " + remotePath).startsWith("1")) {
            data.close();
            return false;
        }
        new File(destPath).getParentFile().mkdirs();
        try (InputStream in = data.getInputStream(); OutputStream out = new FileOutputStream(destPath)) {
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            data.close();
        }
        // The result depends only on the final reply code, after the bytes have already been
        // written.
        return reply().startsWith("2");
    }

    private Socket passive() throws IOException {
        String r = command("PASV");
        expect(r, 2);
        // The port comes from the last two numbers: for 19,137 it is 19*256+137 = 5001.
        Matcher m = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)").matcher(r);
        if (!m.find()) throw new IOException("FTP: " + r);
        return new Socket(mHost, Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6)));
    }

    private String command(String line) throws IOException {
        mWriter.write(line + "\r\n");
        mWriter.flush();
        return reply();
    }

    /** Reads one reply, multi-line replies ("123-" ... "123 ") included, and returns its last line. */
    private String reply() throws IOException {
        String line = mReader.readLine();
        if (line == null) throw new IOException("FTP: connection closed");
        // A '-' as the fourth character marks a multi-line reply. Lines are skipped until one
        // starts with the same code followed by a space.
        if (line.length() > 3 && line.charAt(3) == '-') {
            String end = line.substring(0, 3) + " ";
            while (line != null && !line.startsWith(end)) line = mReader.readLine();
            if (line == null) throw new IOException("FTP: connection closed");
        }
        return line;
    }

    private static void expect(String reply, int kind) throws IOException {
        // kind is the first digit: 2 accepts 200 or 226 and rejects 150.
        if (!reply.startsWith(String.valueOf(kind))) throw new IOException("FTP: " + reply);
    }
}

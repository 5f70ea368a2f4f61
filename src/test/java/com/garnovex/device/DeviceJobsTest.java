/*
 * Exercises the device library against local peers: an NTRIP caster for mount points and RTCM
 * data, a loopback socket for the raw socket link, a recording Gnss device for receiver command
 * text, hand-built reply frames for the total station parser, a temporary file as serial port and
 * a small FTP peer for ephemeris downloads. Each link delivers on its own threads, so every test
 * waits on latches or short polls before asserting and destroys its device at the end.
 * receiverCommandsAreSicLines points the shared DeviceManager.rtkDevice at its recorder and resets
 * it to null afterwards.
 */
package com.garnovex.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garnovex.device.api.Cors;
import com.garnovex.device.api.DeviceAPI;
import com.garnovex.device.api.Gnss;
import com.garnovex.device.api.TotalStation;
import com.garnovex.device.base.command.Command;
import com.garnovex.device.base.content.BaseDeviceContent;
import com.garnovex.device.base.data.Data;
import com.garnovex.device.base.data.Parser;
import com.garnovex.device.imp.gnss.GnssDeviceInfo;
import com.garnovex.device.imp.gnss.command.RTKCommand;
import com.garnovex.device.imp.gnss.command.RTKSendCommand;
import com.garnovex.device.imp.gnss.content.GnssContent;
import com.garnovex.device.imp.gnss.data.GnssData;
import com.garnovex.device.imp.ntrip.data.DifferentialData;
import com.garnovex.device.imp.ntrip.data.MountPointsData;
import com.garnovex.device.imp.socket.imp.SocketDefaultDeviceBuilder;
import com.garnovex.device.imp.totalstation.content.TotalStationDefaultDeviceContent;
import com.garnovex.device.imp.totalstation.data.TotalStationData;
import com.garnovex.device.imp.totalstation.parser.AndroidTotalStationDataParser;
import com.garnovex.device.utils.AsciiStringUtil;
import com.garnovex.mobilegnss.sdk.MobileGnssSDK;
import com.garnovex.mobilegnss.sdk.listener.OnEphDownLoadListener;
import com.blankj.utilcode.util.UtilsFileProvider;
import com.garnovex.utils.content.MapContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.NtripCaster;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The device jobs that run without the maker's native libraries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceJobsTest {

    @Test
    public void ntripClientListsMountPointsAndReceivesTheStream() throws Exception {
        // stubs/server's caster at config.json's corsport, unless one already listens there
        NtripCaster caster = null;
        try {
            // If the bind fails, caster stays null and the finally block leaves the running caster
            // alone.
            caster = NtripCaster.start(2101);
        } catch (BindException e) {
            // NaviServer's main started one
        }
        try {
            BaseDeviceContent content = new BaseDeviceContent();
            content.put("NTRIP_SERVER_HOST", "127.0.0.1");
            content.put("NTRIP_SERVER_PORT", 2101);
            content.put("NTRIP_USERNAME", "u1001");
            content.put("NTRIP_PASSWORD", "");
            // Brand South, type Cors and data link Ntrip select the implementation whose API is
            // cast to Cors below.
            Device cors = new DeviceManager.Builder().brand("South").deviceType(DeviceType.Cors)
                    .dataLink(DeviceType.Ntrip).content(content).build();
            CountDownLatch listed = new CountDownLatch(1);
            cors.registerEventListener((event, info, text, code, args) -> {
                // Only a device-defined event with code 2 releases the latch; the test takes it as
                // the mount point list having arrived, which the next asserts confirm.
                if (event == DeviceEvent.DEVICE_DEFINED_EVENT && code == 2) listed.countDown();
            });
            Thread.sleep(1000); // listeners are registered on the devices' own threads
            cors.connect();
            assertTrue("mount points listed", listed.await(10, TimeUnit.SECONDS));
            Cors api = (Cors) cors.getAPI();
            // The caster's table must name exactly one mount point, the one logged into below.
            assertEquals(Arrays.asList("RTCM3.X"), ((MountPointsData) api.getMountPointsData()).mountPoints);

            // Polls every 50 ms for at most 5 s until the link reports connected before
            // subscribing to data.
            for (int i = 0; i < 100 && !cors.isConnected(); i++) Thread.sleep(50);
            // The listener runs on the link's thread, so the frame is handed over through an
            // AtomicReference and a latch.
            AtomicReference<byte[]> received = new AtomicReference<>();
            CountDownLatch streamed = new CountDownLatch(1);
            DifferentialData diff = (DifferentialData) api.getDifferentialData();
            diff.registerOnDataChangedListener(() -> {
                received.set(diff.differentialData);
                streamed.countDown();
            });
            // Logging into the mount point starts the stream; the first data change releases the
            // latch.
            api.login("RTCM3.X");
            assertTrue("differential data received", streamed.await(10, TimeUnit.SECONDS));
            // 0xD3 is the preamble byte that opens every RTCM 3 frame.
            assertEquals("an RTCM 3 frame", (byte) 0xD3, received.get()[0]);
            cors.destroy();
        } finally {
            if (caster != null) caster.stop();
        }
    }

    @Test
    public void socketDataLinkDeliversThePeersBytesToTheParser() throws Exception {
        // Port 0 picks a free port on loopback with a backlog of 1, since only the link connects.
        try (ServerSocket peer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            BaseDeviceContent content = new BaseDeviceContent();
            content.put("host", "127.0.0.1");
            content.put("port", peer.getLocalPort());
            Device link = new SocketDefaultDeviceBuilder().content(content).build();
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            CountDownLatch line = new CountDownLatch(1);
            // Bytes may arrive over several parse calls, so they are appended and the latch fires
            // once the collected text ends in CRLF; getData returns null because only raw bytes
            // are checked.
            link.registerParser(new Parser() {
                @Override
                public void parse(byte[] data, int length) {
                    got.write(data, 0, length);
                    if (got.toString().endsWith("\r\n")) line.countDown();
                }

                @Override
                public Data getData() {
                    return null;
                }
            });
            link.connect();
            String gga = "$GPGGA,023042.00,3030.0000,N,11420.0000,E,4,12,0.8,25.0,M,-10.0,M,1.0,0000*4F\r\n";
            // accept returns once the link has connected; the poll that follows, at most 5 s, lets
            // isConnected turn true before anything is written.
            try (Socket s = peer.accept()) {
                for (int i = 0; i < 100 && !link.isConnected(); i++) Thread.sleep(50);
                s.getOutputStream().write(gga.getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
                assertTrue(line.await(10, TimeUnit.SECONDS));
            }
            // The whole sentence must arrive unchanged, byte for byte.
            assertEquals(gga, got.toString());
            link.destroy();
        }
    }

    /** The receiver under DeviceManager.rtkDevice: keeps what its data link would be sent. */
    private static class Receiver extends Device implements Gnss {
        /**
         * Each command the library would send, decoded as ASCII, in send order.
         */
        final List<String> sent = new ArrayList<>();

        @Override public DeviceAPI getAPI() { return this; }
        @Override public void sendCMD(Command command) { sent.add(new String(command.build(), StandardCharsets.US_ASCII)); }
        /**
         * The other Gnss members do nothing or return empty values; only sendCMD matters here.
         */
        @Override public void initDevice() { }
        @Override public void setDataSyncInterval(int interval) { }
        @Override public void setNmeaParseType(int type) { }
        @Override public void sendDifferentialData(byte[] data) { }
        @Override public GnssDeviceInfo getDeviceInfo() { return new GnssDeviceInfo(); }
        @Override public GnssData getGnssData() { return null; }
        @Override public GnssContent getContent() { return null; }
    }

    @Test
    public void receiverCommandsAreSicLines() {
        Receiver receiver = new Receiver();
        // RTKSendCommand sends through this shared static, so it points at the recorder and is
        // reset in finally for later tests.
        DeviceManager.rtkDevice = receiver;
        try {
            // Method 1 comes out as METHOD 2, and 1.5 m as HEIGHT 1500, i.e. 1.5 × 1000.
            RTKSendCommand.setAntennaMethodAndHeight(1, 1.5);
            RTKSendCommand.setBaseStationPDOP(2.5);
            // The expected list holds three lines, so this call with method 7 must send nothing.
            RTKSendCommand.setAntennaMethodAndHeight(7, 1.5);
            assertEquals(Arrays.asList("#SIC,,SET,ANTENNA.MEASUREMENT.METHOD,2\r\n",
                    "#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,1500\r\n",
                    "#SIC,,SET,GNSS.BASE.PDOP,2.5\r\n"), receiver.sent);
        } finally {
            DeviceManager.rtkDevice = null;
        }
        // The one-argument RTKCommand builds a GET query with the same #SIC prefix and CRLF
        // ending.
        assertEquals("#SIC,,GET,DEVICE.SIC_VERSION\r\n", new String(new RTKCommand("DEVICE.SIC_VERSION").build()));
        // The TOTAL type reads its text as space-separated hex byte tokens; the trailing CRLF adds
        // no bytes.
        assertArrayEquals(new byte[]{(byte) 0xAA, 0x01, 0x02, (byte) 0xFF},
                new RTKCommand("AA 01 02 FF\r\n", RTKCommand.RTKSettingType.TOTAL).build());
    }

    /** One reply frame of the instrument: head, command, serial, 32-byte payload, length, check, end. */
    private static byte[] frame(int cmd, String payload) {
        byte[] text = payload.getBytes(StandardCharsets.US_ASCII);
        // Command and serial number, 0 here, each as four little-endian bytes written as hex
        // tokens.
        StringBuilder body = new StringBuilder(le(cmd)).append(' ').append(le(0));
        // The payload is padded with zero bytes, or cut, to exactly 32; "A12\r" fills 4 and leaves
        // 28 zeros.
        for (int i = 0; i < 32; i++) body.append(String.format(" %02X", i < text.length ? text[i] : 0));
        // The length field counts the payload's own bytes, not the padded 32.
        body.append(' ').append(le(text.length));
        // The check is bkdr_hash over the body's hex text, spaces included, stored as four
        // little-endian bytes.
        String check = le((int) AsciiStringUtil.bkdr_hash(body.toString()));
        // A frame is 4 + 4 + 4 + 32 + 4 + 4 + 4 = 56 bytes whatever the payload.
        String hex = "EF BE AD DE " + body + " " + check + " ED DA EB FE";
        String[] tokens = hex.split(" ");
        byte[] out = new byte[tokens.length];
        // Each two-digit hex token becomes one byte; values above 7F wrap to negative bytes in the
        // cast.
        for (int i = 0; i < tokens.length; i++) out[i] = (byte) Integer.parseInt(tokens[i], 16);
        return out;
    }

    private static String le(int v) {
        // Least significant byte first; >>> keeps the top byte free of the sign, so 0x12000003
        // gives 03 00 00 12.
        return String.format("%02X %02X %02X %02X", v & 0xFF, (v >> 8) & 0xFF, (v >> 16) & 0xFF, (v >>> 24));
    }

    /** An angle as the instrument writes it: its four bytes little-endian, in hex digits. */
    private static String digits(int v) {
        // 45 × 36000 = 1,620,000 = 0x0018B820, which after reverseBytes prints as 20B81800.
        return String.format("%08X", Integer.reverseBytes(v));
    }

    private static AndroidTotalStationDataParser totalStationParser() {
        // The content's distance list is set to an empty list before the parser is built on it.
        TotalStationDefaultDeviceContent content = new TotalStationDefaultDeviceContent(new MapContentProvider());
        content.setDistanceList(new LinkedList<>());
        return new AndroidTotalStationDataParser(content);
    }

    /** The frames of a horizontal angle of 45°, a vertical one of 0° and both tilts of 0. */
    private static ByteArrayOutputStream anglesAt45() throws Exception {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The asserts read 36,000 units per degree: 1,620,000 comes back as 45°.
        stream.write(frame(0x12000003, "a,," + digits(45 * 36000) + "\r"));
        stream.write(frame(0x12000005, "a,," + digits(0) + "\r"));
        // Both tilt frames share one command and differ only by their x or y prefix.
        stream.write(frame(0x13000003, "x00000000\r"));
        stream.write(frame(0x13000003, "y00000000\r"));
        return stream;
    }

    @Test
    public void totalStationReplyFramesGiveAngleAndDistance() throws Exception {
        AndroidTotalStationDataParser parser = totalStationParser();
        ByteArrayOutputStream stream = anglesAt45();
        // A leading 0 and 1234567 in hex, 12D687; the assert reads it as 1234567 / 10,000 =
        // 123.4567.
        stream.write(frame(0x11000003, "0" + Integer.toHexString(1234567).toUpperCase() + "\r"));
        byte[] all = stream.toByteArray();
        // Five 56-byte frames make 280 bytes, so the split at 140 falls inside the third frame and
        // the parser must carry the partial frame into the second call.
        int half = all.length / 2;
        parser.parse(Arrays.copyOfRange(all, 0, half), half);
        parser.parse(Arrays.copyOfRange(all, half, all.length), all.length - half);

        TotalStationData data = parser.getData();
        assertEquals(45.0, data.angleData.hAngle, 1e-6);
        assertEquals(0.0, data.angleData.vAngle, 1e-6);
        assertEquals(123.4567, data.distanceData.sd, 1e-6);
        // With a vertical angle of 0, the horizontal distance equals the slope distance and the
        // vertical one is 0, within 1e-3.
        assertEquals(123.4567, data.distanceData.hd, 1e-3);
        assertEquals(0.0, data.distanceData.vd, 1e-3);
    }

    @Test
    public void totalStationDistanceErrorFrameGivesItsCodeOnce() throws Exception {
        AndroidTotalStationDataParser parser = totalStationParser();
        ByteArrayOutputStream stream = anglesAt45();
        // An error reply: the payload starts with A rather than a digit, here with code 12.
        stream.write(frame(0x11000003, "A12\r"));
        byte[] all = stream.toByteArray();
        parser.parse(all, all.length);
        TotalStationData data = parser.getData();
        // The error leaves the horizontal distance NaN and puts the code itself into sd.
        assertTrue(Double.isNaN(data.distanceData.hd));
        assertEquals(12.0, data.distanceData.sd, 0);

        // A later angle frame still decodes: 90 × 36000 moves hAngle to 90°.
        byte[] angle = frame(0x12000003, "a,," + digits(90 * 36000) + "\r");
        parser.parse(angle, angle.length);
        assertEquals(90.0, data.angleData.hAngle, 1e-6);
    }

    @Test
    public void totalStationCommandReachesTheSerialPeer() throws Exception {
        // The serial port's device path: here a file the stand-in opens as the port
        File port = File.createTempFile("ttyTS", null);
        BaseDeviceContent content = new BaseDeviceContent();
        // The serial link opens the path under SERIALPORT_PATH, here the temporary file, so
        // whatever it writes lands in the file.
        content.put("SERIALPORT_PATH", port.getPath());
        Device station = new DeviceManager.Builder().brand("South").deviceType(DeviceType.TotalStation)
                .dataLink(DeviceType.SerialPort).content(content).build();
        station.connect();
        for (int i = 0; i < 100 && !station.isConnected(); i++) Thread.sleep(50);
        ((TotalStation) station.getAPI()).stopSurvey();
        // Polls every 50 ms for at most 5 s until the written command appears in the file.
        for (int i = 0; i < 100 && port.length() == 0; i++) Thread.sleep(50);
        // The stop command goes out in the same 56-byte framing as the replies, command 0x11000002
        // with payload S,2,0 and CR, and the file must hold nothing else.
        assertArrayEquals(frame(0x11000002, "S,2,0\r"), Files.readAllBytes(port.toPath()));
        station.destroy();
    }

    /** An FTP peer at eph.ftp.host on EphManager's port: lists the files and sends each one asked for. */
    private static void serveFtp(ServerSocket ftp, Map<String, String> files) {
        // Serves one control connection; the data socket is opened up front on loopback and reused
        // for every transfer.
        try (Socket c = ftp.accept(); ServerSocket data = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.US_ASCII));
            OutputStream out = c.getOutputStream();
            out.write("220 ready\r\n".getBytes(StandardCharsets.US_ASCII));
            // Ends when the client closes the control connection; an unknown RETR name makes body
            // null, the write throws and the catch ends the peer too.
            for (String line; (line = in.readLine()) != null; ) {
                // USER gets 331, NLST and RETR 150, PASV 227 with the data port split in two,
                // anything else 200; port 50000 goes out as 195,80 since 195 × 256 + 80 = 50000.
                String reply = line.startsWith("USER") ? "331 password" : line.startsWith("NLST") || line.startsWith("RETR") ? "150 sending"
                        : line.startsWith("PASV") ? "227 passive (127,0,0,1," + data.getLocalPort() / 256 + "," + data.getLocalPort() % 256 + ")" : "200 ok";
                out.write((reply + "\r\n").getBytes(StandardCharsets.US_ASCII));
                // Only a 150 reply is followed by a transfer.
                if (!reply.startsWith("150")) continue;
                try (Socket d = data.accept()) {
                    // The text after the first space is the RETR file name; NLST sends every key,
                    // one per CRLF line.
                    String name = line.substring(line.indexOf(' ') + 1);
                    String body = line.startsWith("NLST") ? String.join("\r\n", files.keySet()) + "\r\n" : files.get(name);
                    d.getOutputStream().write(body.getBytes(StandardCharsets.US_ASCII));
                }
                // 226 follows once the data socket has closed, so the client sees the end of the
                // data first.
                out.write("226 done\r\n".getBytes(StandardCharsets.US_ASCII));
            }
        } catch (Exception ignored) {
        }
    }

    @Test
    public void ephemerisFilesDownloadIntoTheSdksOwnFolder() throws Exception {
        // A TreeMap, so NLST lists the names sorted.
        Map<String, String> files = new TreeMap<>();
        files.put("brdc0010.24n", "GPS NAV DATA");
        files.put("brdc0010.24g", "GLONASS NAV DATA");
        files.put("brdc0010.24f", "BDS NAV DATA");
        // Fixed port 21021 on loopback with a backlog of 1; the try closes it after the peer is
        // joined.
        try (ServerSocket ftp = new ServerSocket(21021, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread peer = new Thread(() -> serveFtp(ftp, files));
            peer.start();
            // The host's part at process start: Android creates the manifest's providers (utilcodex's initialises its Utils).
            Robolectric.setupContentProvider(UtilsFileProvider.class);
            // One count per file, released by each success callback, so all three must arrive
            // within 10 s.
            CountDownLatch done = new CountDownLatch(files.size());
            MobileGnssSDK.getInstance().init(RuntimeEnvironment.getApplication(), new OnEphDownLoadListener() {
                @Override public void onEphSuccessCallback(String path, File file) { done.countDown(); }
                // Errors are ignored; a failed download leaves the latch short and the await
                // fails.
                @Override public void onEphErrorInfoCallBack() { }
            });
            assertTrue("three files downloaded", done.await(10, TimeUnit.SECONDS));
            // The peer ends only when readLine sees the control connection closed or an exception
            // occurs, so a live thread after 5 s means the connection stayed open.
            peer.join(5000);
            assertFalse("the control connection is closed", peer.isAlive());
        }
        // The downloads land in eph under the app's external files directory, and each must hold
        // exactly what the peer sent.
        File eph = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "eph");
        for (Map.Entry<String, String> f : files.entrySet()) {
            assertEquals(f.getValue(), new String(Files.readAllBytes(new File(eph, f.getKey()).toPath()), StandardCharsets.US_ASCII));
        }
    }
}

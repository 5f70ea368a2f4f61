/*
 * Stand-in for the CORS caster that config.json's corsip/corsport name (can't be had here): an
 * NTRIP caster on 127.0.0.1 with Basic authentication and one mount point (its source table lists
 * it), streaming RTCM 3 made from the seed stubs/server/data/cors/base.json: a GPS base station at
 * a known position that observes a small simulated constellation. The seed's satellites are {PRN,
 * square root of the semi-major axis, eccentricity, inclination, right ascension of the node,
 * argument of perigee, mean anomaly} in degrees at the start of GPS week "week"; the caster sends
 * them as ephemerides (1019) referred to the current time, with the station's position (1005)
 * every 5 s, and the station's L1 code and phase (1002) every second. Starts with NaviServer's
 * main (port -Dnavi.cors.port, default 2101).
 */
package server;

import com.example.poslib.Ephemeris;
import com.example.poslib.Rtcm3;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class NtripCaster {
    static final double LAMBDA = Ephemeris.C / 1575.42e6;

    private final ServerSocket socket;
    private final AtomicInteger streams = new AtomicInteger();
    private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

    private NtripCaster(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    clients.add(client);
                    new Thread(() -> {
                        serve(client);
                        clients.remove(client);
                    }).start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "navi-cors");
        accept.start();
    }

    public static NtripCaster start(int port) throws IOException {
        return new NtripCaster(port);
    }

    /** The caster goes down: it takes no more clients and its streams end. */
    public void stop() throws IOException {
        socket.close();
        for (Socket c : clients) c.close();
    }

    /** How many clients are being streamed to. */
    public int streams() {
        return streams.get();
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> seed() throws IOException {
        File file = new File("stubs/server/data/cors/base.json");
        return (Map<String, Object>) NaviServer.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    /** GPS time now, in milliseconds since the GPS epoch (18 leap seconds). */
    public static long gpsMillis() {
        return System.currentTimeMillis() - 315964800000L + 18000L;
    }

    /** The seed's satellites as broadcast ephemerides whose toe is the 16 s step at or before gpsMillis. */
    public static List<Ephemeris> ephemerides(long gpsMillis) throws IOException {
        Map<String, Object> seed = seed();
        long week = gpsMillis / 604800000L;
        double toe = Math.floor(gpsMillis % 604800000L / 16000.0) * 16;
        // From the seed's epoch, the start of its week, to toe
        double dt = (week - ((Number) seed.get("week")).longValue()) * 604800.0 + toe;
        List<Ephemeris> list = new ArrayList<>();
        for (Object o : (List<Object>) seed.get("satellites")) {
            List<Object> s = (List<Object>) o;
            double[] v = new double[Rtcm3.EPHEMERIS.length];
            v[Ephemeris.PRN] = num(s.get(0));
            v[Ephemeris.WEEK] = week;
            v[Ephemeris.SQRT_A] = num(s.get(1));
            v[Ephemeris.E] = num(s.get(2));
            v[Ephemeris.I0] = Math.toRadians(num(s.get(3)));
            v[Ephemeris.OMEGA] = Math.toRadians(num(s.get(5)));
            double a = v[Ephemeris.SQRT_A] * v[Ephemeris.SQRT_A];
            v[Ephemeris.M0] = Math.IEEEremainder(Math.toRadians(num(s.get(6))) + Math.sqrt(Ephemeris.MU / (a * a * a)) * dt, 2 * Math.PI);
            // The node's right ascension is counted from Greenwich at the start of toe's week
            v[Ephemeris.OMEGA0] = Math.IEEEremainder(Math.toRadians(num(s.get(4)))
                    - Ephemeris.OMEGA_E * 604800.0 * (week - ((Number) seed.get("week")).longValue()), 2 * Math.PI);
            v[Ephemeris.TOE] = toe;
            list.add(new Ephemeris(v));
        }
        return list;
    }

    /** Range (Ephemeris.range) from a receiver at rcv to the satellite at GPS seconds of week t of reception. */
    public static double range(Ephemeris eph, double[] rcv, double t) {
        double r = 0;
        for (int i = 0; i < 3; i++) r = Ephemeris.range(eph.position(t - r / Ephemeris.C), rcv);
        return r;
    }

    private static double num(Object o) {
        return ((Number) o).doubleValue();
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            Map<String, Object> seed = seed();
            String head = header(c.getInputStream());
            OutputStream out = c.getOutputStream();
            if (head.startsWith("GET / ")) {
                out.write(("SOURCETABLE 200 OK\r\n\r\nSTR;" + seed.get("mountpoint") + ";RTCM 3;1002(1),1005(5),1019(5);1;GPS;;CHN;;;0;0;NtripCaster;none;B;N;0;\r\nENDSOURCETABLE\r\n").getBytes(StandardCharsets.US_ASCII));
                return;
            }
            if (!head.startsWith("GET /" + seed.get("mountpoint") + " ")) {
                out.write("HTTP/1.0 404 Not Found\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            if (!authorized(head, (Map<String, Object>) seed.get("accounts"))) {
                out.write("HTTP/1.0 401 Unauthorized\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write("ICY 200 OK\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            int station = (int) num(seed.get("station"));
            List<Object> xyz = (List<Object>) seed.get("base");
            double[] base = {num(xyz.get(0)), num(xyz.get(1)), num(xyz.get(2))};
            List<Ephemeris> ephemerides = ephemerides(gpsMillis());
            streams.incrementAndGet();
            try {
                for (int n = 0; ; n++) {
                    // Each epoch on a whole GPS second
                    long now = gpsMillis();
                    Thread.sleep(1000 - now % 1000);
                    long t = now - now % 1000 + 1000;
                    if (n % 5 == 0) {
                        out.write(new Bits().put(1005, 12).put(station, 12).put(0, 6).put(1, 1).put(0, 3)
                                .put(Math.round(base[0] * 1e4), 38).put(0, 2).put(Math.round(base[1] * 1e4), 38)
                                .put(0, 2).put(Math.round(base[2] * 1e4), 38).frame());
                        for (Ephemeris e : ephemerides) out.write(ephemeris(e));
                    }
                    out.write(observations(station, base, ephemerides, t));
                    out.flush();
                }
            } finally {
                streams.decrementAndGet();
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    private static String header(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        while (!b.toString(StandardCharsets.US_ASCII).endsWith("\r\n\r\n")) {
            int c = in.read();
            if (c < 0) break;
            b.write(c);
        }
        return b.toString(StandardCharsets.US_ASCII);
    }

    private static boolean authorized(String head, Map<String, Object> accounts) {
        for (String line : head.split("\r\n")) {
            if (!line.regionMatches(true, 0, "Authorization: Basic ", 0, 21)) continue;
            String[] account = new String(Base64.getDecoder().decode(line.substring(21).trim()), StandardCharsets.UTF_8).split(":", 2);
            return account.length == 2 && account[1].equals(accounts.get(account[0]));
        }
        return false;
    }

    private static byte[] ephemeris(Ephemeris e) {
        Bits b = new Bits().put(1019, 12);
        for (int k = 0; k < Rtcm3.EPHEMERIS.length; k++) {
            int[] f = Rtcm3.EPHEMERIS[k];
            b.put(Math.round(e.v[k] / Math.pow(2, f[1]) / ((f[2] & 2) != 0 ? Math.PI : 1)), f[0]);
        }
        return b.frame();
    }

    /** 1002 for the satellites 10° or more above the station at t (GPS milliseconds); receiver clock exact. */
    private static byte[] observations(int station, double[] base, List<Ephemeris> ephemerides, long t) {
        double sow = t % 604800000L / 1000.0;
        Bits sats = new Bits();
        int n = 0;
        for (Ephemeris e : ephemerides) {
            if (Ephemeris.elevation(e.position(sow), base) < 10) continue;
            double range = range(e, base, sow);
            long amb = (long) Math.floor(range / Rtcm3.LIGHT_MS);
            long pr = Math.round((range - amb * Rtcm3.LIGHT_MS) / Rtcm3.PSEUDORANGE);
            // The carrier's whole cycles since lock are simulated as PRN + 100
            double phase = range + (e.v[Ephemeris.PRN] + 100) * LAMBDA;
            long dphase = Math.round((phase - amb * Rtcm3.LIGHT_MS - pr * Rtcm3.PSEUDORANGE) / Rtcm3.PHASE);
            sats.put((long) e.v[Ephemeris.PRN], 6).put(0, 1).put(pr, 24).put(dphase, 20).put(127, 7).put(amb, 8).put(45 * 4, 8);
            n++;
        }
        Bits b = new Bits().put(1002, 12).put(station, 12).put(t % 604800000L, 30).put(0, 1).put(n, 5).put(0, 4);
        for (int i = 0; i < sats.n; i++) b.put((sats.b[i >> 3] >> (7 - (i & 7))) & 1, 1);
        return b.frame();
    }

    /** A message's bits, most significant first, and its frame. */
    private static class Bits {
        final byte[] b = new byte[1024];
        int n;

        Bits put(long v, int len) {
            for (int i = len - 1; i >= 0; i--, n++) {
                if (((v >>> i) & 1) != 0) b[n >> 3] |= (byte) (0x80 >>> (n & 7));
            }
            return this;
        }

        byte[] frame() {
            int len = (n + 7) / 8;
            byte[] f = new byte[len + 6];
            f[0] = (byte) 0xD3;
            f[1] = (byte) (len >> 8);
            f[2] = (byte) len;
            System.arraycopy(b, 0, f, 3, len);
            int crc = Rtcm3.crc24q(f, 0, len + 3);
            f[len + 3] = (byte) (crc >> 16);
            f[len + 4] = (byte) (crc >> 8);
            f[len + 5] = (byte) crc;
            return f;
        }
    }
}

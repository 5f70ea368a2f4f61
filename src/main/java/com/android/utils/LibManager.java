/*
 * Singleton gathering app utilities that share one instance's state. Crash and info text is
 * appended to daily files, and each write prunes files older than 30 days from the same folder.
 * Runnables given to addPacket pass through a bounded queue that one worker drains, one task at a
 * time, on ThreadManager until exit stops it. Read marks are cached from ReadStatistics rows for
 * the uid last passed to getStatistic, and permission requests reach their handler through a fixed
 * request code.
 */
package com.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.peldeno.sql.SqlUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class LibManager {
    public interface PermissionCallBack {
        void GRANTED();

        void DENIED();
    }

    /**
     * Target of the last info-log write, shared by both addInfoLog overloads; an immediately
     * repeated target is dropped.
     */
    private String last = "";
    /**
     * Capacity 10 and non-fair; addPacket rejects work when it is full rather than blocking.
     */
    private ArrayBlockingQueue<Runnable> mNormalQueue = new ArrayBlockingQueue<Runnable>(10, false);
    /**
     * Set by start so only one worker runs; exit clears it to end the worker loop.
     */
    private boolean run = false;
    private static volatile LibManager libManager;
    /**
     * Key to status for the current uid; having an entry at all marks a key as read.
     */
    private HashMap<String, Integer> statistics = new HashMap<String, Integer>();
    private HashMap<String, QueueInterface> hashMap = new HashMap<String, QueueInterface>();

    private int versionCode = 0;
    /**
     * Entries run each time NetworkConnect's callback reports a usable network.
     */
    private HashMap<String, Runnable> networkRun = new HashMap<>();
    /**
     * 1.0 doubles as the not-yet-measured value, so a screen whose clamped density is exactly 1 is
     * measured again on every getDensityDPI call.
     */
    private float dpi = 1.0f;
    /**
     * 0 means getXDPI has not measured yet.
     */
    private float xdpi = 0f;
    private String uid;

    private PermissionCallBack permissionCallBack;

    private LibManager() {

    }

    /**
     * Builds savePath/crash-<yyyy-MM-dd>.log for the current local date, giving one file per day
     * that each write appends to.
     */
    public File getFile(String savePath) {
        String filepath = "crash-";
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat timeFormat = new SimpleDateFormat(pattern);
        filepath += timeFormat.format(new Date());
        filepath += ".log";

        String path = savePath + File.separator + filepath;

        return FileUtils.getSDCacheFile(path);
    }

    public void addInfoLog(String filepath, String targetclass, Exception e) {

        if (e == null) {
            return;
        }
        // Skips a call whose target matches the previous write's; since last starts as an empty
        // string, an empty target is skipped even on the first call.
        if (last.equals(targetclass)) {
            return;
        }
        last = targetclass;

        File errorfile = getFile(filepath);
        StringBuilder builder = new StringBuilder();
        // Only the stack frames are written, each followed by a newline and tab; the exception's
        // type and message are not included.
        StackTraceElement[] message = e.getStackTrace();
        if (message != null) {

            for (StackTraceElement element : message) {

                builder.append(element.toString() + "\n\t");
            }
        }
        FileUtils.saveFile(errorfile, builder.toString(), true);

        if (errorfile.getParentFile().exists()) {
            // Pruning looks at every file in the folder, not only crash logs.
            File[] filelist = errorfile.getParentFile().listFiles();
            long now = System.currentTimeMillis();
            for (File f : filelist) {
                // 30 days is 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. That exceeds the int
                // maximum of 2,147,483,647, hence the 30L. Old files are deleted right away.
                if (now - f.lastModified() > 30L * 24 * 60 * 60 * 1000) { //删除超过30天的日志
                    f.delete();
                }
            }
        }

    }


    /**
     * Adds the info log.
     *
     * @param filepath    the filepath
     * @param targetclass the targetclass
     * @param e           the e
     */
    public void addInfoLog(String filepath, String targetclass, String e) {


        if (last.equals(targetclass)) {
            return;
        }
        last = targetclass;

        File errorfile = getFile(filepath);

        // Appends the text unchanged, after the same repeat check as the exception overload.
        FileUtils.saveFile(errorfile, e, true);

        if (errorfile.getParentFile().exists()) {
            File[] filelist = errorfile.getParentFile().listFiles();
            long now = System.currentTimeMillis();
            for (File f : filelist) {
                if (now - f.lastModified() > 30L * 24 * 60 * 60 * 1000) { //删除超过30天的日志
                    f.delete();
                }
            }
        }

    }

    /**
     * On crash handle start.
     *
     * @param arg     the arg
     * @param message the message
     * @param e       the e
     * @param uid1    the uid1
     */

    public void onCrashHandleStart(int arg, String message, String e, String uid1) {


        // Unlike addInfoLog there is no repeat check; every call appends message, error and uid on
        // separate lines to the daily file under South.
        File errorfile = getFile("South");

        FileUtils.saveFile(errorfile, message + "\n" + e + "\n" + uid1, true);

        if (errorfile.getParentFile().exists()) {
            File[] filelist = errorfile.getParentFile().listFiles();
            long now = System.currentTimeMillis();
            for (File f : filelist) {
                if (now - f.lastModified() > 30L * 24 * 60 * 60 * 1000) { //删除超过30天的日志
                    f.delete();
                }
            }
        }

    }

    /**
     * Gets library.
     *
     * @return the library
     */
    public static LibManager getInstance() {
        // Double-checked locking; the volatile field makes the built instance visible to threads
        // that skip the lock.
        if (libManager == null) {
            synchronized (LibManager.class) {
                if (libManager == null) {
                    libManager = new LibManager();
                }
            }
        }
        return libManager;
    }

    /**
     * Deletes log files older than the given number of days.
     *
     * @param days the number of days to keep
     */
    public void deleteByDays(int days) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The long cast comes before the multiplication so the day count cannot overflow int; days
        // = 30 already needs 2,592,000,000 ms.
        long now = System.currentTimeMillis() - (long) days * 24 * 60 * 60 * 1000;
        Date last = new Date(now);
        String lastTime = simpleDateFormat.format(last);
        File dir = FileUtils.getSDCacheFile("/log");
        if (dir.exists()) {
            for (File file : dir.listFiles()) {
                String filename = file.getName().replace(".txt", "");
                // Names are fixed-width yyyy-MM-dd, so string order equals date order. For
                // example, days = 7 deletes the .txt files whose names come before the date
                // seven days ago.
                if (lastTime.compareTo(filename) > 0) {
                    FileUtils.delFile(file);
                }

            }
        }
    }

    /**
     * Is debug boolean.
     *
     * @return the boolean
     */
    private static boolean debug = false;

    public boolean isDebug() {
        return debug;
    }

    public void clearCache(String label) {


        String tableid = SqlUtils.getInstance().getClassTable(CacheData.class);

        // The label is bound as a query argument; only the table name is spliced into the SQL.
        SqlUtils.getInstance().execSQL("DELETE FROM " + tableid + " where  label = ?", new String[]{label});

    }

    private void start() {

        // Keeps a single worker, since addPacket calls start after every enqueue.
        if (run) {
            return;
        }
        run = true;

        ThreadManager.getInstance().execute(new Runnable() {


            @Override
            public void run() {

                while (run) {
                    try {


                        // take blocks until work arrives; exit offers an empty task so a waiting
                        // take returns and the loop can see run is false.
                        Runnable message = mNormalQueue.take();
                        if (message != null) {
                            // Waiting on each future with a time limit runs queued tasks one after
                            // another; the limit is 6000 ms unless a Packet supplies its own. A
                            // task that times out is not cancelled; the loop moves on to the next
                            // one.
                            Future future = ThreadManager.getInstance().submit(message);
                            long timeout = 6000;
                            if (message instanceof Packet) {
                                timeout = ((Packet) message).getTimeout();
                            }
                            try {
                                future.get(timeout, TimeUnit.MILLISECONDS);
                            } catch (ExecutionException | TimeoutException e) {
                                e.printStackTrace();
                            }
                            // Reset happens whether the task finished, failed or timed out, so
                            // addPacket will accept the same Packet again.
                            if (message instanceof Packet) {
                                ((Packet) message).reset();
                            }
                        }
                    } catch (Exception e) {
                        // Any other error, such as an interrupt during take, is reported and the
                        // loop continues while run stays true.
                        BaseApplication.getBaseApplication().postCatchedException(e);
                    }
                }
                run = false;

            }
        });

    }

    public void exit() {
        run = false;


        // Wake-up task that lets a worker blocked in take see the cleared flag.
        mNormalQueue.offer(new Runnable() {

            @Override
            public void run() {

            }
        });
        // Every named queue from createQueue is stopped, though each stays in the map.
        Iterator<Map.Entry<String, QueueInterface>> iterator = hashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, QueueInterface> entry = iterator.next();
            QueueInterface item = entry.getValue();
            item.stop();
        }

    }

    /**
     * Drops null and repeated work: a Packet whose i is above zero is not queued again, otherwise
     * add() is called on it first, and any runnable already waiting in the queue is skipped.
     */
    public void addPacket(Runnable message) {

        if (message == null) {
            return;
        }
        //已经在队列中的防止阻塞队列
        if (message instanceof Packet) {
            Packet packet = (Packet) message;
            if (packet.i > 0) {
                return;
            }
            packet.add();
        }
        if (mNormalQueue.contains(message)) {
            return;
        }
        // offer never blocks; when the queue is full the Packet is reset so a later addPacket can
        // queue it, and the overflow is logged.
        if (!mNormalQueue.offer(message)) {
            if (message instanceof Packet) {
                ((Packet) message).reset();
            }
            if (mNormalQueue.size() >= 10) {
                LogUtil.e("LibManager", "线程队列溢出,请关注代码质量");
            }
        }

        start();

    }

    public void getStatistic(String uid) {
        this.uid = uid;
        statistics.clear();
        String tableid = SqlUtils.getInstance().getClassTable(ReadStatistics.class);

        // Rows for this uid and rows with an empty uid load oldest first, so when a key appears
        // twice the newer row's status is the one kept.
        List<ReadStatistics> statisticThreadList = SqlUtils.getInstance().selectBySql(ReadStatistics.class, "select * from " + tableid + " where  uid = ? or uid ='' ORDER BY time ASC", new String[]{uid});
        for (ReadStatistics statistic : statisticThreadList) {

            statistics.put(statistic.getKey(), statistic.getStatus());
        }
    }

    public boolean isRead(String key) {

        // Any stored status counts as read, including 0.
        Integer status = statistics.get(key);
        if (status == null) {
            return false;
        }

        return true;
    }

    public void addStatistic(String key) {
        // A cached key causes no database write; otherwise status 1 is cached and a row with the
        // current uid goes through replaceinto, with uid null if getStatistic was never called.
        Integer status = statistics.get(key);
        if (status != null) {
            return;
        }
        statistics.put(key, 1);
        ReadStatistics statistic = new ReadStatistics();
        statistic.setUid(uid);
        statistic.setKey(key);
        statistic.setTime(System.currentTimeMillis());
        statistic.setStatus(1);
        SqlUtils.getInstance().replaceinto(statistic);

    }

    public QueueInterface createQueue(String key) {

        // One queue per key: the first call creates it with capacity 10, later calls get the same
        // object back.
        QueueInterface queue = this.hashMap.get(key);
        if (queue == null) {
            queue = new QueueInterface(10, false);
            hashMap.put(key, queue);
        }
        return queue;
    }

    public int getVersionCode(Context context) {
        // A cached non-zero code is reused; a failed lookup returns 1 without caching, so the next
        // call tries again.
        if (versionCode != 0) {
            return versionCode;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public boolean isInstalled(String packagename) {

        List<PackageInfo> packageinfoList = BaseApplication.getBaseApplication().getPackageManager().getInstalledPackages(0);
        if (packageinfoList != null) {
            for (PackageInfo info : packageinfoList) {
                if (info.packageName.equals(packagename)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void requestPermissions(Activity activity, String[] permission, PermissionCallBack permissionCallBack) {
        if (activity == null) {
            return;
        }
        this.permissionCallBack = permissionCallBack;

        // checkSelfPermission acts only on results carrying 10101; only the newest callback is
        // kept, and a null activity leaves the previous one in place.
        ActivityCompat.requestPermissions(activity, permission, 10101);
    }

    public void checkSelfPermission(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10101) {
            //判断是否获取到权限
            boolean has = grantResults.length > 0;
            // An empty result array counts as denied; otherwise every result must be granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    has = false;
                }
            }
            if (!has) {
                if (permissionCallBack != null) {
                    permissionCallBack.DENIED();
                }
                return;
            }
            // The callback is not cleared afterwards, so it stays set for later results with the
            // same code.
            if (permissionCallBack != null) {
                permissionCallBack.GRANTED();
            }

        }
    }

    public HashMap<String, Runnable> getNetworkRun() {
        return networkRun;
    }

    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = null;
            if (mConnectivityManager != null) {
                mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            }
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public void NetworkConnect(Context activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager conn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            // On API 24 and later each call registers another default-network callback; its
            // onAvailable rechecks connectivity and runs every networkRun entry on the thread that
            // delivers the callback.
            conn.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    if (isNetworkConnected(activity)) {
                        Iterator<Map.Entry<String, Runnable>> it = networkRun.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, Runnable> entry = it.next();
                            Runnable run = entry.getValue();
                            if (run != null) {
                                run.run();
                            }
                        }
                    }
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);

                }
            });
        } else {
            // Older versions register a NetworkReceiver for CONNECTIVITY_ACTION instead.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(new NetworkReceiver(), intentFilter);
        }
    }

    public float getDensityDPI(Context context) {
        if (context == null) {
            return dpi;
        }
        if (dpi != 1) {
            return dpi;
        }

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        dpi = metrics.density;
        // Clamps to 1..4: a density of 0.75 becomes 1, 5 becomes 4, and 2.5 stays 2.5.
        if (dpi > 4) {
            dpi = 4;
        } else if (dpi < 1) {
            dpi = 1;
        }
        return dpi;

    }

    public float getXDPI(Context context) {
        if (xdpi == 0) {

            // The context argument is not used; metrics come from the application object.
            WindowManager manager = (WindowManager) BaseApplication.getBaseApplication().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            // Horizontal dots per inch divided by 160, so 320 xdpi gives 2.0; a result of 0 is
            // measured again on the next call.
            xdpi = metrics.xdpi / 160F;
        }
        return xdpi;
    }

    /**
     * 获取OAID（匿名设备标识符）
     *
     * @return 始终为空字符串
     */
    public String getOAID() {
        return "";
    }


}

/*
 * A queued task that drains pending log strings from a shared queue into a daily text file,
 * keeping its writers open between runs. Each run first picks the file for today's date, opening
 * or switching writers as needed, then polls the queue until it is empty, writing every string on
 * a new line and flushing after each.
 */
package com.android.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ArrayBlockingQueue;

public class LogPacket extends Packet {
    private final SimpleDateFormat logsdf = new SimpleDateFormat("yyyy-MM-dd");
    private ArrayBlockingQueue<String> blockingQueue;
    protected FileWriter filerWriter = null;
    protected BufferedWriter bufWriter = null;
    private String filelog;
    /**
     * Path of the file currently open when a folder is set; null until the first run.
     */
    private String lastlog = null;

    @Override
    public void run() {
        Date date = new Date();
        // With no folder set, the file is log/<yyyy-MM-dd>.txt in the SD cache, the folder
        // deleteByDays cleans up.
        if (filelog == null || filelog.length() == 0) {
            writer(FileUtils
                    .getSDCacheFile("log" + File.separator + logsdf.format(date) + ".txt"));
        } else {
            if (lastlog == null) {
                lastlog = filelog + File.separator + logsdf.format(date) + ".txt";
                writer(new File(lastlog));
            } else {
                String filename = (filelog + File.separator + logsdf.format(date) + ".txt");
                // When the date has changed since the last run, the old writers are closed and
                // nulled first, so if the new file fails to open the drain loop stops instead of
                // using closed writers.
                if (!lastlog.equals(filename)) {
                    close();
                    bufWriter = null;
                    filerWriter = null;
                    lastlog = filename;
                    writer(new File(lastlog));
                }
            }
        }
        try {

            while (true) {

                if (bufWriter == null) {
                    break;
                }
                String string = blockingQueue.poll();
                if (string == null) {
                    break;
                }
                // The newline comes before each entry, so strings a and b appended to an empty
                // file give an empty first line, then a, then b.
                bufWriter.newLine();//每条记录前换行
                bufWriter.write(string);
                bufWriter.flush();
            }
        } catch (IOException e) {
            // A write error ends this run; the string being written was already taken off the
            // queue, and the rest remain for the next run.
            e.printStackTrace();
        }

    }

    protected LogPacket(String filelog, ArrayBlockingQueue<String> blockingQueue) {
        this.filelog = filelog;
        this.blockingQueue = blockingQueue;
    }

    protected void close() {
        try {
            if (bufWriter != null) {
                bufWriter.close();
            }
            if (filerWriter != null) {
                filerWriter.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void writer(File file) {
        try {
            // Append mode, so reopening the same day's file extends it.
            filerWriter = new FileWriter(file, true);
            bufWriter = new BufferedWriter(filerWriter);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

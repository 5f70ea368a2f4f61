/*
 * Static logging front end: e, i, w and tag go through a fixed Tree that drops every call until
 * init installs a real Tree. That Tree formats the message with its arguments and passes it to
 * log. log adds a time stamp, hands the line to writeListener if one is set, and then routes it by
 * mode: mode 0 prints to the Android log and queues the line for the file, any other mode prints
 * to standard output. init must run before anything is logged, and a second init is ignored until
 * close clears the tree.
 */
package com.android.utils;

import android.os.Build;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LogUtil {
    /**
     * Holds at most 7 stamped lines waiting for the file; fair ordering serves blocked threads in
     * arrival order.
     */
    private static ArrayBlockingQueue<String> blockingQueue = new ArrayBlockingQueue<String>(7, true);
    public static boolean islog = false;
    public static WriteListener writeListener=null;
    public interface WriteListener{
        void write(String text);
    }
    static LogUtil.Tree tree;
    public static String filelog;
    /**
     * Defaults to 0, so until setLogMode is called, output goes to the Android log and the file
     * queue.
     */
    private static int mode;

    /**
     * 设置日志模式
     * @param i 0保存到文件并输出到控制台，其他仅输出到控制台
     */
    public static void setLogMode(int i) {
      LogUtil.mode=i;
    }

    /**
     * 关闭日志功能
     */
    public static void close() {
        LogUtil.islog = false;
        // The packet is closed and dropped so the next addlog builds a new one; clearing tree
        // makes later calls no-ops and lets init accept a new Tree.
        if (LogUtil.packet != null) {
            LogUtil.packet.close();
            LogUtil.packet = null;
        }
        LogUtil.tree = null;
    }

    /**
     * 输出错误日志
     * @param message 消息
     * @param args 参数
     */
    public static void e(String message, Object... args) {
        TREE_OF_SOULS.e(message, args);
    }
    /**
     * The int is turned into text by Tree.e(int), so 42 logs as "42".
     */
    public static void e(int i, Object... args) {
        TREE_OF_SOULS.e(i, args);
    }

      /**
       * 输出信息日志
       * @param message 消息
       * @param args 参数
       */
      public static void i(String message, Object... args) {
          TREE_OF_SOULS.i(message, args);
      }

    /**
     * 输出警告日志
     * @param message 消息
     * @param args 参数
     */
    public static void w(String message, Object... args) {
        TREE_OF_SOULS.w(message, args);
    }
    /**
     * Forwards each call to the current tree and returns early when tree is null, so logging
     * before init or after close does nothing.
     */
    private static final LogUtil.Tree TREE_OF_SOULS = new LogUtil.Tree() {
        @Override
        public void e(String message, Object... args) {
            if (tree == null){
                return;
            }
            LogUtil.tree.e(message, args);
        }

        @Override
        public void e(int i, Object... args) {
            if (tree == null){
                return;
            }
            LogUtil.tree.e(i, args);
        }
       @Override
       public void i(String message, Object... args) {
         if (tree == null){
             return;
         }
         LogUtil.tree.i(message, args);
       }

        @Override
       public void w(String message, Object... args) {
            if (tree == null){
                return;
            }
            LogUtil.tree.w(message, args);
        }
    };


    /**
     * 主动添加tag
     * @param tag 标记
     * @return 接口
     */
    public static LogUtil.Tree tag(String tag) {
        // The tag is kept per thread on the installed Tree and is discarded when no Tree is
        // installed; getTag removes it after one read.
        if (tree != null) {
            tree.explicitTag.set(tag);
        }
        return TREE_OF_SOULS;

    }

   /**
    * Base for logging back ends: e, i and w all funnel into prepareLog with an android.util.Log
    * priority, and init reads setwriteFile, isLoggable and isWrite to choose the log directory and
    * the outputs.
    */
   public static abstract class Tree {
        final ThreadLocal<String> explicitTag = new ThreadLocal<String>();
        String getTag() {
            String tag = explicitTag.get();
            if (tag != null) {
                explicitTag.remove();
            }
            return tag;
        }

       public void e(String message, Object... args) {
           prepareLog(Log.ERROR, message, args);
       }
       public void e(int i, Object... args) {
           prepareLog(Log.ERROR, String.valueOf(i), args);
       }

        public void i(String message, Object... args) {
           prepareLog(Log.INFO, message, args);
       }

        public void w(String message, Object... args) {
           prepareLog(Log.WARN, message, args);
       }
        /**
         * Builds the final text. With args and a % it formats, so ("x=%d", 5) gives "x=5"; with
         * args and no %, it appends a colon and each arg without separators, so ("pos", 1, 2)
         * gives "pos:12". A null message becomes empty, and no args leave the message unchanged.
         */
        private void prepareLog(int priority, String message, Object... args) {
           if (message == null) {
               message = "";
           }
            // 格式化一下message参数，如果含%变量，为格式化后的，否则在message后依次追加args参数
            try {
                if (args != null && args.length != 0) {
                    if (message.indexOf("%") > -1) {
                        message = String.format(message, args);
                    } else{
                        String textstr= message+":";;// 记录真实log
                        for (Object obj:args) {
                            textstr+=obj;
                        }
                        message=textstr;
                    }
                }

             } catch (IllegalFormatException e) {
                 // A bad format lands here and the args are appended to the raw message without a
                 // colon, so ("%d", "a") gives "%da".
                 for (Object obj:args) {
                     message+=obj;
                 }
             }
            log(priority, message);
        }
        /**
         * Subclasses return the log directory for init to create; a null return turns file logging
         * off.
         */
        public String setwriteFile() {return "";}
       public boolean isLoggable() {
           return true;
       }

        /**
         * Returning false leaves iswrite off, so log never queues lines and addlog returns at
         * once.
         */
        public boolean isWrite() {
            return false;
        }
    }

    /**
     * 初始化
     * @param newTree Tree 参数
     */
    public static void init(LogUtil.Tree newTree) {
        // Only the first Tree takes effect until close; a null argument installs a DebugTree.
        if (tree!=null){return;}
        if (newTree == null) {
            newTree = new LogUtil.DebugTree();
        }
        tree = newTree;
        filelog = newTree.setwriteFile();
         // If the directory still does not exist after mkdirs, filelog is cleared and log never
         // queues lines for the file.
         if (filelog!=null){
             File file=new File(filelog);
             file.mkdirs();
             if (!file.exists()){filelog=null;}
         }
        islog = newTree.isLoggable();
        iswrite = newTree.isWrite();
    }
    private static boolean iswrite = false;

    private static void addlog() {
        if (!iswrite) {
            return;
        }
        if (packet == null) {
            packet = new LogPacket(filelog, blockingQueue);
        }
        LibManager.getInstance().addPacket(packet);

    }

    private static LogPacket packet;
    private static SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm:ss");
     private static void log(int priority, String message) {
         String text;
         // SimpleDateFormat is not thread-safe, so the shared instance is locked while formatting.
         synchronized (simpleDateFormat) {
             text=simpleDateFormat.format(new Date())+" "+message;
         }
        if (writeListener!=null){
            writeListener.write(text);
        }
        if (LogUtil.mode==0){
            if (islog) {
                // The Android log gets the message without the time stamp and with an empty tag.
                Log.println(priority, "", message);
            }
            if (filelog != null) {
                if (iswrite) {
                    // offer drops the line when all 7 slots are full instead of blocking the
                    // caller.
                    blockingQueue.offer(text);
                    addlog();
                }
            }
        }else {
            if (islog){
                System.out.println(text);
            }
        }
        }
    /**
     * Default Tree: it keeps the base defaults, so console output stays on and file writing stays
     * off, and it builds tags from the caller's class name.
     */
    public static class DebugTree extends LogUtil.Tree {
        private static final int MAX_TAG_LENGTH = 23;
        /**
         * Index of the stack frame getTag treats as the caller; a shorter trace falls back to
         * "LogTAG".
         */
        private static final int CALL_STACK_INDEX = 5;
        private static final Pattern ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$");
         @Override
        public String setwriteFile() {
            return super.setwriteFile();
        }
        @Override
        final String getTag() {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            if (stackTrace.length > CALL_STACK_INDEX) {
                return createStackElementTag(stackTrace[CALL_STACK_INDEX]);
            }
            return "LogTAG";
        }
        /**
         * Makes a tag from a class name: com.app.MainActivity$1 becomes MainActivity, and below
         * API 24 the tag is cut to 23 characters.
         */
        protected String createStackElementTag(StackTraceElement element) {
            String tag = element.getClassName();
            Matcher m = ANONYMOUS_CLASS.matcher(tag);
            if (m.find()) {
                tag = m.replaceAll("");
            }
            tag = tag.substring(tag.lastIndexOf('.') + 1);
            // Tag length limit was removed in API 24.
            if (tag.length() > MAX_TAG_LENGTH && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                return tag.substring(0, MAX_TAG_LENGTH);
            }
            return tag;
        }

    }
}

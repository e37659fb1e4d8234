/*
 * Application subclass that installs itself as the process-wide default uncaught exception handler
 * when it is constructed, keeping the previous handler. On a crash it dumps the whole logcat
 * buffer and then the stack trace into a timestamped file in a package-named folder on external
 * storage. It then hands the exception to the previous handler, or logs it if there was none. It
 * also offers static helpers that test for an active network and toggle mobile data through
 * reflection, plus a static flag that LogoActivity reads on destroy.
 */
package com.dravinex.xrck;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class App extends Application implements Thread.UncaughtExceptionHandler {

  /* 异常处理的 */
  // System默认的UncaughtExceptionHandler
  private final Thread.UncaughtExceptionHandler defaultHandler;
  private static App instance;
  /**
   * LogoActivity.onDestroy checks this; when it is set, that method clears it and turns mobile
   * data off.
   */
  public static boolean mobileDataOff = false;
  public static void setMobileData(Context context, boolean enabled) {
    ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    try {
      Class<?> conClass = conn.getClass();
      // The method is looked up by name on the manager's runtime class; getDeclaredMethod only
      // sees methods declared on that exact class. Any lookup, access or invocation failure is
      // caught and only logged.
      Method method = conClass.getDeclaredMethod("setMobileDataEnabled", new Class[] { boolean.class });
      method.setAccessible(true);
      method.invoke(conn, enabled);
    } catch (Exception e) {
      Log.e("setMobileDataEnabled", e.getMessage(), e);
    }
  }

  public App() {
    instance = this;
    // 自定义异常处理
    defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    // Registering in the constructor covers crashes from process start; the earlier handler was
    // saved just above so uncaughtException can still chain to it.
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  private void writeLogcat(PrintWriter out) {
    try {
      // 执行命令：“logcat -d -v long”
      // -d表示输出后退出，-v表示输出的格式。
      List<String> cmds = new ArrayList<String>();
      cmds.add("logcat");
      cmds.add("-d");
      cmds.add("-v");
      cmds.add("long");
      // *:V selects every tag at verbose priority, so nothing is filtered out.
      cmds.add("*:V");
      String[] commandLine = cmds.toArray(new String[cmds.size()]);
      // Runs on the crashing thread and blocks it while the dump is read; -d makes logcat exit
      // after printing, which lets the read loop below reach end of stream.
      Process process = Runtime.getRuntime().exec(commandLine);
      // 读取日志信息
      BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      final String LINE_SEPARATOR = System.getProperty("line.separator");
      String line;
      while ((line = reader.readLine()) != null) {
        out.append(line);
        out.append(LINE_SEPARATOR);
      }
      reader.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  // 捕捉到异常，向输出流写入文件。
  @Override
  public void uncaughtException(Thread thread, Throwable ex) {
    try {
      File dir = getCrashDir();
      // Dots instead of colons keep the timestamp usable in a file name, and milliseconds keep two
      // crashes in the same second apart.
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss.SSS", Locale.CHINA);
      String fileName = "crash " + sdf.format(new Date());

      // If getCrashDir returned null, File treats the parent as absent and the name becomes a
      // relative path.
      File file = new File(dir, fileName);
      FileOutputStream fos;
      fos = new FileOutputStream(file);
      PrintWriter pw = new PrintWriter(fos);
      // Logcat is written first, then the stack trace, into the same file.
      writeLogcat(pw);
      ex.printStackTrace(pw);
      pw.close();

    } catch (Exception e) {
      Log.e(Application.class.getName(), "Can not save exception.", e);
    } finally {
      if (defaultHandler != null) {
        defaultHandler.uncaughtException(thread, ex);
      } else {
        Log.e(getPackageName(), "Thread " + thread.getName() + "uncaught exception.", ex);
      }
    }
  }

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo info = connectivity.getActiveNetworkInfo();

    // With no active network the result is false rather than a null dereference.
    return (info != null) ? info.isAvailable() : false;
  }

  /**
   * Returns <external storage>/<package name>, creating that single folder if needed. Returns null
   * when external storage is unavailable or mkdir fails.
   */
  public File getCrashDir() {
    File crashDir = null;
    File rootDir = Environment.getExternalStorageDirectory();
    if (rootDir != null) {
      crashDir = new File(rootDir, getPackageName());
      if (!crashDir.exists()) {
        if (!crashDir.mkdir()) {
          crashDir = null;
        }
      }
    }
    return crashDir;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    MobclickAgent.onError(this);
  }
}

/*
 * Starts Bugly crash reporting with an upload strategy that limits uploading to the app's main
 * process. The current process name is read from /proc to tell which process is running.
 */
package app.util;

import android.app.Application;
import android.text.TextUtils;

import app.ui2.LogUtils;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class CrashReporter {
    /**
     * 初始化 Bugly 崩溃上报
     *
     * @param application 应用上下文
     */
    public static void initCrashReport(Application application) {
        // 获取当前包名
        String packageName = application.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // Uploads only in the process whose name equals the package name, or when the name could
        // not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(application, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * 返回进程名称
     *
     * @param pid 进程 Id
     * @return 进程名称
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // 读取 /proc/[pid]/cmdline 文件获取进程名
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline holds NUL-separated arguments; trim removes the trailing NULs and spaces,
            // because String.trim strips every character up to U+0020.
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            // An empty file gives null from readLine, which is returned as is.
            return processName;
        } catch (Throwable throwable) {
            // Any failure, including a missing file, ends with the null return below once the
            // reader has been closed.
            LogUtils.logException(throwable);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                LogUtils.logException(exception);
            }
        }
        return null;
    }
}

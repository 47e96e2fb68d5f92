/*
 * Decides whether the process shows signs of being hooked. isHooked chains three checks with a
 * short-circuit OR, so each later check runs only when the earlier ones returned false. Two of the
 * checks inspect real state: the current thread's stack frames, and the file paths mapped into the
 * process as listed in /proc/<pid>/maps. The context field is taken from the SDK singleton when
 * the instance is built, and it is passed to the first two checks.
 */
package com.alipay.ce;

import android.content.Context;

import com.lanbero.gamesdk.common.AppSDK;
import com.lanbero.gamesdk.common.logs.Log;

import java.io.BufferedReader;
import java.io.FileReader;

public class HookCheck {
    public static final String TAG = "HookCheck";
    public final Context context = AppSDK.getInstance().getActContext();

    public final boolean checkContextHook(Context context) {
        return false;
    }

    // Looks through the current call stack for frames left by hook frameworks.
    public final boolean checkStackTraceForHook(Context context) {
        boolean result;
        try {
            // Throwing and catching an exception at once is how this method captures the current
            // thread's stack frames.
            throw new Exception("l");
        } catch (Exception ex) {
            StackTraceElement[] tr = ex.getStackTrace();
            int zygoteInitCount = 0;
            StackTraceElement[] elements = tr;
            int length = tr.length;

            for (int index = 0; index < length; ++index) {
                StackTraceElement stackTraceElement = elements[index];
                if (stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    ++zygoteInitCount;
                    // A single frame from the zygote init class is accepted; reaching a second one
                    // returns true at once.
                    if (zygoteInitCount == 2) {
                        return true;
                    }
                }

                // Class name and method name must both match, so other methods of the same class
                // do not trigger a result.
                if (stackTraceElement.getClassName().equals("com.saurik.substrate.MS$2") && stackTraceElement.getMethodName().equals("invoked")) {
                    return true;
                }

                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") && stackTraceElement.getMethodName().equals("main")) {
                    return true;
                }

                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge") && stackTraceElement.getMethodName().equals("handleHookedMethod")) {
                    return true;
                }
            }

            result = false;
        }

        return result;
    }

    // Scans the libraries mapped into this process for known hook frameworks.
    public final boolean hasHookLibraryInMaps() {
        boolean result;
        try {
            String pid = String.valueOf(android.os.Process.myPid());
            String mapsPath = "/proc/" + pid + "/maps";
            BufferedReader reader = new BufferedReader(new FileReader(mapsPath));

            String line;
            while((line = reader.readLine()) != null) {
                // Only maps lines that end with a .so or .jar path are examined; anonymous
                // mappings and other files are skipped.
                if (line.endsWith(".so") || line.endsWith(".jar")) {
                    // Keeps the text after the last space, which is the path column of a maps
                    // line, and compares that text whole against two names.
                    String str = line.substring(line.lastIndexOf(" ") + 1);
                    if ("com.saurik.substrate".equals(str)) {
                        reader.close();
                        return true;
                    }

                    if ("XposedBridge.jar".equals(str)) {
                        reader.close();
                        return true;
                    }
                }
            }

            reader.close();
            return false;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    public boolean isHooked() {
        // The checks run in this order, and the first true result stops the rest. The log line is
        // written only when the result is true.
        boolean hooked = this.checkContextHook(this.context) || this.checkStackTraceForHook(this.context) || this.hasHookLibraryInMaps();
        if (hooked) {
            Log.e(TAG, "包被hook");
        }

        return hooked;
    }
}

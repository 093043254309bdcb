/*
 * Two device lookups. One finds the process name for a pid among the running processes that the
 * activity manager lists; the other finds a local IPv4 address among the network interfaces. Both
 * return null when nothing matches.
 */
package com.drateno.sdk.kit;

import android.app.ActivityManager;
import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

public class SysUtils {

    /**
     * The name of the running process with this pid, or null when it is not among them.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On current platform versions this list holds only the caller's own processes, so a pid
        // from another app gives null.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * The first IPv4 address of this device that is not a loopback address, or null. It is read
     * from the network interfaces, so the context may be null.
     */
    public static String getIP(Context context) {
        try {
            // Interfaces come in the order the system reports them, so when several are up, the
            // address returned is simply the first one found.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            YLog.d("SysUtils", e);
        }
        return null;
    }
}

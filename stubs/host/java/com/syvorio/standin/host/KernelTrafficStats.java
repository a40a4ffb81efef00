// Stands in for the handheld's traffic counters when the app runs on Robolectric, which counts no
// bytes (UNSUPPORTED): the bytes received are read from this machine's kernel counters
// (/proc/net/dev, every interface, loopback included), so the connection test measures a real
// download. Registered for every run in robolectric.properties.
package com.syvorio.standin.host;

import android.net.TrafficStats;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@Implements(TrafficStats.class)
public class KernelTrafficStats extends ShadowTrafficStats {

    /** The bytes this machine has received; UNSUPPORTED where the kernel shows no counters. */
    @Implementation
    protected static long getUidRxBytes(int uid) {
        try {
            List<String> lines = Files.readAllLines(Paths.get("/proc/net/dev"));
            long total = 0;
            // two header lines, then "  name: rx-bytes rx-packets ..." for each interface
            for (String line : lines.subList(2, lines.size())) {
                total += Long.parseLong(line.substring(line.indexOf(':') + 1).trim().split("\\s+")[0]);
            }
            return total;
        } catch (IOException | RuntimeException e) {
            return TrafficStats.UNSUPPORTED;
        }
    }
}

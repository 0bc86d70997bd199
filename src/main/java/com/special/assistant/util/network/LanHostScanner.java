/*
 * scan sets a volatile flag, reads the table on BackgroundExecutor, clears the flag, and then
 * hands the address list to the callback on that background thread. readHosts keeps the first
 * column of rows whose flags column is 0x2, each address only once. When the file cannot be read,
 * it returns whatever it has read so far, possibly an empty list.
 */
package com.special.assistant.util.network;

import com.special.concurrent.executor.BackgroundExecutor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the hosts on the local network that the device has talked to: the complete entries of the kernel's
 * ARP table. A scan runs in the background; a scan asked for while one runs is skipped.
 */
public class LanHostScanner {
    private static final String ARP_TABLE = "/proc/net/arp";
    private static final String FLAG_COMPLETE = "0x2";
    private volatile boolean scanning;

    public interface ScanCallback {
        void onHostsFound(List<String> hosts);
    }

    public void scan(final ScanCallback callback) {
        if (scanning) {
            return;
        }
        scanning = true;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<String> hosts = readHosts();
                // The flag is cleared before the callback, so a scan started from within the
                // callback is not skipped.
                scanning = false;
                callback.onHostsFound(hosts);
            }
        });
    }

    // Each line after the header: IP address, HW type, flags, HW address, mask, device
    static List<String> readHosts() {
        List<String> hosts = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(ARP_TABLE))) {
            // Skips the header line.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && FLAG_COMPLETE.equals(columns[2]) && !hosts.contains(columns[0])) {
                    hosts.add(columns[0]);
                }
            }
        } catch (IOException ignored) {
        }
        return hosts;
    }
}

/*
 * Shared helpers for the tests: a small PNG body, granting of storage permissions, file creation
 * with a chosen age, and a wait that pumps the main looper while background threads work. make
 * writes the given bytes followed by the path's own bytes, so files with the same leading bytes
 * still differ in content. It then sets the modified time back by whole minutes.
 */
package com.special.picturerecovery;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture files for the tests, where the scanner looks, and a wait for the background threads. */
public final class Pictures {
    /** A real 2x2 PNG. */
    public static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mMwSJgARAwQCgAeDgSB9TR6kQAAAABJRU5ErkJggg==");

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A file under the shared storage, changed the given minutes ago. */
    public static File make(String path, byte[] bytes, int minutesAgo) throws IOException {
        return make(Environment.getExternalStorageDirectory(), path, bytes, minutesAgo);
    }

    public static File make(File dir, String path, byte[] bytes, int minutesAgo) throws IOException {
        File file = new File(dir, path);
        // Parent folders are created first, so nested paths such as DCIM/Camera/a.jpg can be
        // written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            out.write(path.getBytes());
        }
        // The long literal keeps the product in long. Three days is 4320 minutes, or 259200000 ms,
        // which still fits an int, but ages above about 35791 minutes would overflow int
        // arithmetic.
        file.setLastModified(System.currentTimeMillis() - minutesAgo * 60000L);
        return file;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs up to 200 rounds, each advancing the main looper by 50 ms and sleeping 20 ms of
        // real time. A final idle runs whatever is still queued before the condition is asserted.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}

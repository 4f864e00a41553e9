/*
 * Runs submitted tasks one at a time, in submission order, on one thread shared by every caller in
 * the process.
 */
package com.soltelor.visa.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background thread the camera helpers run their slow work on.
 */
public class CameraThreadPool {
    /**
     * Never shut down; if a task throws, the executor replaces its worker thread for the next
     * task.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}

package net.telvira.pojavlaunch;

import android.os.FileObserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The device's file events for a FileObserver, as Linux gives them: a file written in the watched
 * folder is a CLOSE_WRITE (Robolectric's own shadow reports only create, modify and delete).
 */
@Implements(FileObserver.class)
public class ClosingFileObserver {
    @RealObject
    private FileObserver observer;
    private File folder;
    private Thread watcher;

    @Implementation
    protected void __constructor__(String path, int mask) {
        folder = new File(path);
    }

    @Implementation
    protected synchronized void startWatching() {
        // Watched from here on, as the device's inotify watch is.
        WatchService service;
        try {
            service = FileSystems.getDefault().newWatchService();
            folder.toPath().register(service, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
        } catch (IOException e) {
            return; // a folder that is not there is not watched
        }
        watcher = new Thread(() -> {
            try (service) {
                while (true) {
                    WatchKey key = service.take();
                    for (WatchEvent<?> event : key.pollEvents()) {
                        if (event.context() instanceof Path) observer.onEvent(FileObserver.CLOSE_WRITE, event.context().toString());
                    }
                    key.reset();
                }
            } catch (IOException | InterruptedException e) {
                // stopped
            }
        }, "file events");
        watcher.setDaemon(true);
        watcher.start();
    }

    @Implementation
    protected synchronized void stopWatching() {
        if (watcher != null) watcher.interrupt();
    }
}

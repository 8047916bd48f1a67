/* Stand-in for ThinDownloadManager, which no registry serves here; the app only constructs it. */
package com.thin.downloadmanager;

public class ThinDownloadManager {
    public final int threadPoolSize;

    public ThinDownloadManager(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
    }
}

/* Stand-in for ThinDownloadManager, which no registry serves here; the app only constructs it. */
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
}

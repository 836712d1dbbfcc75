// Stand-in for OkGo's download manager (not served here): this app queues no downloads through it, so
// removing them all has nothing to remove.
package com.lzy.okserver;

public class OkDownload {
    private static final OkDownload INSTANCE = new OkDownload();

    public static OkDownload getInstance() { return INSTANCE; }

    public void removeAll(boolean deleteFiles) {}
}

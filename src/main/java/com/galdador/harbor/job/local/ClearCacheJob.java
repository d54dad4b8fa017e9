package com.galdador.harbor.job.local;

import com.galdador.harbor.TXApplication;
import com.galdador.harbor.job.LocalJob;

import unnamed.CacheManager;
import unnamed.CacheUtils;
import unnamed.EventBus;

/**
 * Job that clears both local caches, then posts a ClearCacheEvent.
 */
public class ClearCacheJob extends LocalJob {
    protected ClearCacheJob() {
    }

    public static ClearCacheJob instance() {
        return new ClearCacheJob();
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // Caches are cleared only once a server time has been received (value above 0).
        if (TXApplication.getInstance().getServerTime() > 0L)
        {
            CacheManager.getDefault().clear();
            CacheUtils.clear();
        }
        // Posted even when the caches were skipped, so subscribers always get a reply.
        EventBus.getDefault().post(new ClearCacheEvent(true));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A failed run is never retried.
        return false;
    }

    public class ClearCacheEvent {
        public boolean cleared;

        public ClearCacheEvent(boolean cleared) {
            this.cleared = cleared;
        }
    }
}

/*
 * A local job that, when run, empties the app's disk cache and the Picasso image cache if any
 * cache space is in use, then posts a ClearCacheEvent on the default EventBus so subscribers learn
 * the job finished. Each call to instance() returns a new job object.
 */
package com.galdador.harbor.job.local;

import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.LocalJob;
import com.galdador.harbor.job.cache.DiskCache;
import com.squareup.picasso.PicassoCacheTools;

import de.greenrobot.event.EventBus;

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
        // Caches are cleared only when they hold something (a used size above 0).
        if (GlobalApplication.getInstance().getUsedCacheSize() > 0L)
        {
            DiskCache.instance().clear();
            PicassoCacheTools.clearCache();
        }
        // Posted whether or not anything was cleared, and the flag passed is always true.
        EventBus.getDefault().post(new ClearCacheEvent(true));
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // A thrown error ends the job; it is not run again.
        return false;
    }

    public class ClearCacheEvent {
        public boolean cleared;

        public ClearCacheEvent(boolean cleared) {
            this.cleared = cleared;
        }
    }
}

/*
 * Base for jobs run at medium priority in one shared group, "local-job".
 */
package com.galdador.harbor.job;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

abstract public class LocalJob extends Job
{
    public LocalJob( )
    {
        super(new Params(Priority.MID.getValue()).groupBy("local-job"));
    }
}

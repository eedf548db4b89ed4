/*
 * Records a page-load event under the fixed name sys_pageload and flushes at the same 10-insert
 * threshold as EventTask.
 */
package app.analytics2;

import java.util.HashMap;

public class PageLoadTask implements Runnable {
    public Analytics2 analytics;
    public HashMap<String, ?> params;
    public PageLoadTask(Analytics2 analytics,HashMap<String, ?> params){
        this.analytics = analytics;
        this.params = params;
    }
    @Override
    public void run() {
        // Null params store the event without parameters.
        if(params == null)
            analytics.store.saveEvent(analytics,"sys_pageload");
        else
            analytics.store.saveEventWithParams(analytics,"sys_pageload",params);
        if(analytics.store.insertCount >= 10)
            Analytics.flush();
    }
}

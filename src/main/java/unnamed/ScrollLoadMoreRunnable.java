/*
 * Runs one next-page load for the detail screen, reaching the activity through the listener's
 * field. IndianaDetailScrollListener posts it 500 ms after adding the loading footer.
 */
package unnamed;

import com.galdador.harbor.yiyuanduobao.IndianaDetailAct;

class ScrollLoadMoreRunnable implements Runnable{
    final IndianaDetailScrollListener listener;

    ScrollLoadMoreRunnable(IndianaDetailScrollListener value){
        listener=value;
    }
    @Override
    public void run() {
        IndianaDetailAct.loadNextPage(listener.activity);
    }
}

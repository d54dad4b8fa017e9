/*
 * Long-click listener for the share card web view that consumes every long press and does nothing
 * else.
 */
package unnamed;

import android.view.View;

import com.galdador.harbor.activity.MyShareCardWebviewActivity;

public class WebviewLongClickListener implements View.OnLongClickListener {
    final MyShareCardWebviewActivity activity;

    public WebviewLongClickListener(MyShareCardWebviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true stops the view's default long-press handling, such as starting text
     * selection.
     */
    @Override
    public boolean onLongClick(View v) {
        // 消费长按事件，不做其他处理
        return true;
    }

}

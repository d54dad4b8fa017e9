/*
 * Click handler on the share card list that opens the card web view for the tapped card. It passes
 * the card's mode ID, the list's mode type and, when present, the order ID.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.activity.MyShareCardActivity;
import com.galdador.harbor.activity.MyShareCardWebviewActivity;

public class ShareCardItemClickListener implements AdapterView.OnItemClickListener {
    final MyShareCardActivity activity;

    public ShareCardItemClickListener(MyShareCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, MyShareCardWebviewActivity.class);
        // The position indexes the items list directly, so list rows and items must line up one to
        // one.
        intent.putExtra("cardModeId", MyShareCardActivity.getItems(this.activity).get(position).shareCardModeId);
        intent.putExtra("modeType", MyShareCardActivity.getModeType(this.activity));

        // orderId is added only when it is neither null nor zero-length, so otherwise the web view
        // finds no such extra at all.
        if (!TextUtils.isEmpty(MyShareCardActivity.getOrderId(this.activity))) {
            intent.putExtra("orderId", MyShareCardActivity.getOrderId(this.activity));
        }
        activity.startActivity(intent);
    }

}

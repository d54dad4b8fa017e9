/*
 * Applies the results of background loads on the detail screen, chosen by message code, on the
 * thread whose looper the handler is bound to. Code 2036 refreshes the detail view and binds the
 * full record list to the adapter. Code 2034 appends a further page. Code 2035 logs the error
 * type. Codes 2034 and 2035 both remove the loading footer that the scroll listener adds before it
 * posts a next-page load, so the footer never outlives a finished load.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galdador.harbor.yiyuanduobao.IndianaDetailAct;

import android.util.Log;
public class IndianaDetailHandler extends Handler{
    final IndianaDetailAct activity;

    public IndianaDetailHandler(IndianaDetailAct value){
        activity=value;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2036:
                IndianaDetailAct.refreshDetail(activity);
                // For a null or empty record list the rebind is skipped, and the adapter keeps
                // what it already showed.
                if(IndianaDetailAct.getRecordList(activity) !=null && IndianaDetailAct.getRecordList(activity).size()>0){
                    IndianaDetailAct.getAdapter(activity).setItems(IndianaDetailAct.getRecordList(activity));
                    IndianaDetailAct.getListView(activity).setAdapter(IndianaDetailAct.getAdapter(activity));
                }
                break;
            case 2034:
                // The footer is removed in both branches; only a null or empty page also shows the
                // no-more-data toast.
                if(IndianaDetailAct.getListItems(activity) !=null && IndianaDetailAct.getListItems(activity).size()>0){
                    IndianaDetailAct.getAdapter(activity).appendItems(IndianaDetailAct.getListItems(activity));
                    IndianaDetailAct.getListView(activity).removeFooterView(IndianaDetailAct.getFooterView(activity));
                }else{
                    IndianaDetailAct.getListView(activity).removeFooterView(IndianaDetailAct.getFooterView(activity));
                    Toast.makeText(activity,"没有更多数据", Toast.LENGTH_SHORT).show();
                }
                break;
            case 2035:
                // msg.arg1 carries the error type. It is only logged, and the user sees the same
                // toast as for an empty page.
                Log.v("IndianaDetailAct","error type:"+msg.arg1);
                IndianaDetailAct.getListView(activity).removeFooterView(IndianaDetailAct.getFooterView(activity));
                Toast.makeText(activity,"没有更多数据", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

/*
 * Switches the image list screen between its content and an empty or error placeholder once a load
 * finishes. Code 1234 binds the image URLs through a new adapter when any exist; otherwise it
 * shows an empty-state message and image. Code 1235 shows a network-error message and image and
 * makes the empty button visible, while the other two paths hide that button. The text, image and
 * button are shared placeholder views, so each branch sets all three.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galdador.harbor.R;
import com.galdador.harbor.yiyuanduobao.IndianaDetailImageAct;

public class IndianaDetailImageHandler extends Handler{
    final IndianaDetailImageAct activity;

    public IndianaDetailImageHandler(IndianaDetailImageAct value){
        activity=value;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1234:
                if(IndianaDetailImageAct.getImageUrls(activity)!=null && IndianaDetailImageAct.getImageUrls(activity).size()!=0){
                    // The text and drawable are cleared because the placeholder may still show the
                    // message from an earlier empty or failed load.
                    IndianaDetailImageAct.getEmptyText(activity).setText("");
                    IndianaDetailImageAct.getNullImage(activity).setImageDrawable(null);
                    IndianaDetailImageAct.getEmptyButton(activity).setVisibility(View.GONE);
                    // A new adapter is built on each successful load and replaces whatever the
                    // list held, rather than updating the old one.
                    IndianaDetailImageAct.setAdapter(activity, activity.new ImageAdapter(activity, IndianaDetailImageAct.getImageUrls(activity)));
                    IndianaDetailImageAct.getListView(activity).setAdapter(IndianaDetailImageAct.getAdapter(activity));
                }else{
                    IndianaDetailImageAct.getEmptyText(activity).setText("贫瘠之地,需要你的努力哦!");
                    IndianaDetailImageAct.getEmptyButton(activity).setVisibility(View.GONE);
                    IndianaDetailImageAct.getNullImage(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.null_message));
                }
                break;
            case 1235:
                IndianaDetailImageAct.getEmptyText(activity).setText("网络不给力！您的游艇抛锚了~~");
                IndianaDetailImageAct.getNullImage(activity).setImageDrawable(activity.getResources().getDrawable(R.drawable.network_error));
                // This is the only branch that makes the button visible; the content and empty
                // branches both set it to GONE.
                IndianaDetailImageAct.getEmptyButton(activity).setVisibility(View.VISIBLE);
                break;
        }
    }
}

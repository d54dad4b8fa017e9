/*
 * Handles taps on the purchase list of MyBuyOfOneActivity, reading and writing the activity's
 * state only through its static accessors. A tap on the row just past the data queues a job for
 * more rows. A tap on a data row opens IndianaDetailAct for that item.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.job.network.TreasureBuyOfOneJob;
import com.galdador.harbor.yiyuanduobao.IndianaDetailAct;
import com.galdador.harbor.yiyuanduobao.MyBuyOfOneActivity;

public class MyBuyOfOneItemClickListener implements AdapterView.OnItemClickListener {

    final MyBuyOfOneActivity activity;

    public MyBuyOfOneItemClickListener(MyBuyOfOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the row count is the footer that the scroll listener adds after the
        // last data row. With 10 items, a tap at position 10 loads more.
        if (position == MyBuyOfOneActivity.getAdapter(activity).getCount()) {
            MyBuyOfOneActivity.getFootProgress(activity).setVisibility(View.VISIBLE);
            MyBuyOfOneActivity.getFootText(activity).setText(activity.getResources().getString(R.string.my_buy_list_foot_load));
            MyBuyOfOneActivity.setLoadType(activity, 1);
            // The current row count is the third argument. If instance returns null, no job is
            // queued and the footer stays in its loading state.
            TreasureBuyOfOneJob job = TreasureBuyOfOneJob.instance("10", "0", String.valueOf(MyBuyOfOneActivity.getAdapter(activity).getCount()));
            if (job != null) {
                GlobalApplication.getInstance().getJobManager().addJobInBackground(job);
            }
        } else {
            MyBuyOfOneActivity.setTreasureId(activity, MyBuyOfOneActivity.getAdapter(activity).getItems().get(position).treasureId);
            Intent intent = new Intent(activity, IndianaDetailAct.class);
            intent.putExtra("treasureId", MyBuyOfOneActivity.getTreasureId(activity));
            activity.startActivity(intent);
            // The slide animation is set right after startActivity so that it applies to this
            // transition.
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }
}

/*
 * Rating listener for the third star bar on the evaluation screen. Each change records a star-tap
 * event and stores the new rating as the meal score.
 */
package unnamed;

import com.galdador.harbor.activity.MyTravelsEvaluateActivity;
import com.galdador.harbor.view.RatingBarView;

public class EvaluateRatingThirdListener implements RatingBarView.OnRatingChangeListener {
    final MyTravelsEvaluateActivity activity;

    public EvaluateRatingThirdListener(MyTravelsEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(Object source, int rating) {
        ClickEventTracker.trackMineEvaluateStar(this.activity);
        // The rating int is stored unchanged; the source argument is not used.
        MyTravelsEvaluateActivity.setMealScore(this.activity, rating);
    }
}

/*
 * Rating listener for the fourth star bar on the evaluation screen. Each change records a star-tap
 * event and stores the new rating as the shows score.
 */
package unnamed;

import com.galdador.harbor.activity.MyTravelsEvaluateActivity;
import com.galdador.harbor.view.RatingBarView;

public class EvaluateRatingFourthListener implements RatingBarView.OnRatingChangeListener {
    final MyTravelsEvaluateActivity activity;

    public EvaluateRatingFourthListener(MyTravelsEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(Object source, int rating) {
        ClickEventTracker.trackMineEvaluateStar(this.activity);
        // The rating int is stored unchanged; the source argument is not used.
        MyTravelsEvaluateActivity.setShowsScore(this.activity, rating);
    }
}

/*
 * Runs a pick-one-of-three egg game: the first tap on an egg assigns the gifts from the arguments
 * so the tapped egg holds the first gift, animates that egg open, and ignores later taps. The
 * animation steps are posted to EggHandler, which reacts to three message kinds. MSG_REVEAL_EGG
 * hides the chosen egg's shell and opens the two others, and MSG_HIDE_EGG hides one egg by index.
 * On the second MSG_HIDE_EGG, MSG_FINISH is queued for 1000 ms later and calls the listener's
 * onGoldEggDone. The arguments must carry giftName and giftImage arrays of at least three entries.
 */
package com.galdador.harbor.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.galdador.harbor.R;

import unnamed.ClickEventTracker;
import unnamed.GoldEggAnimationRunnable;
import unnamed.GoldEggAnimationTask;
import com.orhanobut.logger.Logger;

import android.util.Log;
public class FirstGoldEggFragment extends Fragment implements View.OnClickListener{
    private final static String TAG = "FirstGoldEggFragment";
    /**
     * Message codes handled by EggHandler.handleMessage. For MSG_HIDE_EGG, arg1 gives the egg
     * index.
     */
    private static final int MSG_REVEAL_EGG = 1;
    private static final int MSG_FINISH = 2;
    private static final int MSG_HIDE_EGG = 3;
    /**
     * eggLayouts, prizeBgs, prizeTexts and eggViews are parallel arrays indexed 0 to 2 in egg one,
     * two, three order. hideEgg and the reveal loop index them.
     */
    private LinearLayout[] eggLayouts;

    private ImageView[] prizeBgs;
    private TextView[] prizeTexts;
    private LinearLayout eggContainer;
    private TextView earnGiftText;
    private View eggOne;
    private View eggTwo;
    private View eggThree;
    private View[] eggViews;
    private View rootView;
    private EggHandler handler;
    /**
     * Set after the first tap, so only one egg can ever be chosen per view creation.
     */
    private boolean clicked;
    private int [] prizeIds;
    private int[] eggIds;
    /**
     * Index 0 to 2 of the tapped egg. The MSG_REVEAL_EGG case reads it to hide this egg and skip
     * it when opening the others.
     */
    private int selectedIndex;
    private LinearLayout eggOneLayout;
    private LinearLayout eggTwoLayout;
    private LinearLayout eggThreeLayout;
    private ImageView prizeBgOne;
    private ImageView prizeBgTwo;
    private ImageView prizeBgThree;
    private TextView prizeTextOne;
    private TextView prizeTextTwo;
    private TextView prizeTextThree;
    private String[] giftNames;
    private String[] giftImages;
    /**
     * Rises by one for each other egg opened in MSG_REVEAL_EGG, ending at 2. initViews resets it.
     */
    private int revealedCount;
    /**
     * Counts hides of the other eggs, so MSG_FINISH is sent once.
     */
    private int hiddenCount;


    public FirstGoldEggFragment() {
    }

    public static EggHandler getHandler(FirstGoldEggFragment fragment) {
        return fragment.handler;
    }

    /**
     * Callback for the end of the game, fired from MSG_FINISH. setListener must be called before
     * that message is handled.
     */
    public interface OnGoldEggListener {

        void onGoldEggDone();
    }

    private OnGoldEggListener listener;
    public void setListener(OnGoldEggListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_first_gold_egg, null);
        initViews();
        setClickListeners();
        return rootView;
    }

    /**
     * Needs non-null arguments with both arrays. Counters and the tap flag are reset, and a new
     * EggHandler is created, each time the view is built.
     */
    public void initViews() {
        giftNames = getArguments().getStringArray("giftName");
        giftImages = getArguments().getStringArray("giftImage");

        eggContainer = (LinearLayout) rootView.findViewById(R.id.first_gold_egg_ll);
        Uri.parse("res:///2130903139");

        earnGiftText = (TextView) rootView.findViewById(R.id.earn_gift_text);
        earnGiftText.setText("一触之间\n精彩鲜活呈现");

        eggOne = rootView.findViewById(R.id.egg_one);
        eggTwo = rootView.findViewById(R.id.egg_two);
        eggThree = rootView.findViewById(R.id.egg_three);
        eggViews = new View[] {eggOne, eggTwo, eggThree};
        clicked = false;
        revealedCount = 0;
        hiddenCount = 0;

        eggIds = new int[] {R.id.egg_one, R.id.egg_two, R.id.egg_three};
        eggOneLayout = (LinearLayout) eggOne.findViewById(R.id.egg_ll);
        eggTwoLayout = (LinearLayout) eggTwo.findViewById(R.id.egg_ll);
        eggThreeLayout = (LinearLayout) eggThree.findViewById(R.id.egg_ll);
        eggLayouts = new LinearLayout[] {eggOneLayout, eggTwoLayout, eggThreeLayout};

        prizeBgOne = (ImageView) eggOne.findViewById(R.id.prize_bg);
        prizeBgTwo = (ImageView) eggTwo.findViewById(R.id.prize_bg);
        prizeBgThree = (ImageView) eggThree.findViewById(R.id.prize_bg);
        prizeBgs = new ImageView[] {prizeBgOne, prizeBgTwo, prizeBgThree};

        prizeTextOne = (TextView) eggOne.findViewById(R.id.prize_text);
        prizeTextTwo = (TextView) eggTwo.findViewById(R.id.prize_text);
        prizeTextThree = (TextView) eggThree.findViewById(R.id.prize_text);
        prizeTexts = new TextView[] {prizeTextOne, prizeTextTwo, prizeTextThree};

        handler = new EggHandler();
    }

    public void setClickListeners() {
        eggOne.setOnClickListener(this);
        eggTwo.setOnClickListener(this);
        eggThree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tracking runs on every tap, including taps ignored after the first choice.
        ClickEventTracker.trackBoatPaySuccessAnimation(getActivity());
        if (!clicked) {

            // Only the three egg views get this listener, so an id that matches none would leave
            // selectedIndex at its previous value, 0 at first.
            switch (view.getId()) {
                case R.id.egg_one:
                    selectedIndex=0;
                    break;
                case R.id.egg_two:
                    selectedIndex=1;
                    break;
                case R.id.egg_three:
                    selectedIndex=2;
                    break;
                default:
                    break;
            }
            revealPrize(selectedIndex);
            openEgg(view);
            clicked = true;
        } else {
            Logger.i(TAG, "Prize is clicked");
        }
    }

    /**
     * Gift 0 goes to the tapped egg and is shown in blue, and the tapped slot's own gift moves to
     * slot 0. For example, tapping egg two (index 1) gives egg one gift 1, egg two gift 0 and egg
     * three gift 2. Any index other than 0 to 2 changes nothing.
     */
    public void revealPrize(int eggId) {
        switch (eggId){
            case 0:
                Picasso.with(getActivity()).load(giftImages[0]).fit().into(prizeBgOne);
                Picasso.with(getActivity()).load(giftImages[1]).fit().into(prizeBgTwo);
                Picasso.with(getActivity()).load(giftImages[2]).fit().into(prizeBgThree);
                prizeTextOne.setText(giftNames[0]);
                prizeTextOne.setTextColor(getResources().getColor(R.color.text_blue));
                prizeTextTwo.setText(giftNames[1]);
                prizeTextThree.setText(giftNames[2]);
                break;
            case 1:
                Picasso.with(getActivity()).load(giftImages[1]).fit().into(prizeBgOne);
                Picasso.with(getActivity()).load(giftImages[0]).fit().into(prizeBgTwo);
                Picasso.with(getActivity()).load(giftImages[2]).fit().into(prizeBgThree);
                prizeTextOne.setText(giftNames[1]);
                prizeTextTwo.setText(giftNames[0]);
                prizeTextTwo.setTextColor(getResources().getColor(R.color.text_blue));
                prizeTextThree.setText(giftNames[2]);
                break;
            case 2:
                Picasso.with(getActivity()).load(giftImages[2]).fit().into(prizeBgOne);
                Picasso.with(getActivity()).load(giftImages[1]).fit().into(prizeBgTwo);
                Picasso.with(getActivity()).load(giftImages[0]).fit().into(prizeBgThree);
                prizeTextOne.setText(giftNames[2]);
                prizeTextTwo.setText(giftNames[1]);
                prizeTextThree.setText(giftNames[0]);
                prizeTextThree.setTextColor(getResources().getColor(R.color.text_blue));
                break;
        }
    }

    /**
     * Shows the prize for one egg: the shell layout becomes INVISIBLE and keeps its space, the
     * prize background is resized to 160 by 200 pixels, and the text appears. The background's
     * layout params must be FrameLayout params.
     */
    public void hideEgg(int index) {
        View eggLayoutView= (View) eggLayouts[index];
        ImageView bg= (ImageView) prizeBgs[index];
        TextView text= (TextView) prizeTexts[index];
        eggLayoutView.setVisibility(View.INVISIBLE);

        FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)bg.getLayoutParams();
        layoutParams.height=200;
        layoutParams.width=160;
        bg.setLayoutParams(layoutParams);

        text.setVisibility(View.VISIBLE);


    }

    /**
     * The mask fades in from 0.1 to full alpha over 500 ms, the top slides up 30 px and stays
     * there, and the prize background is turned 60 degrees about its center at once. The follow-up
     * task runs at 600 ms, 100 ms after those animations end. The logged screen position is not
     * used otherwise.
     */
    public void openEgg(final View view) {
        final ImageView top= (ImageView)view.findViewById(R.id.egg_top);
        final ImageView mask= (ImageView)view.findViewById(R.id.egg_bg);
        final ImageView bottom= (ImageView)view.findViewById(R.id.egg_bottom);
        final ImageView prizeBg= (ImageView)view.findViewById(R.id.prize_bg);

        int[] xy = new int[2];
        top.getLocationOnScreen(xy); // get position value from a view
        float x = xy[0];
        float y = xy[1];

        Log.d("FirstGoldEgg", "x:" + x + "y:" + y);
        mask.setVisibility(View.VISIBLE);

        Animation alphaAnim = new AlphaAnimation(0.1F, 1.0F);
        alphaAnim.setDuration(500);
        mask.startAnimation(alphaAnim);
        Animation an=new TranslateAnimation(0f,0f,0f,-30f);
        an.setDuration(500);
        an.setFillAfter(true);

        top.startAnimation(an);

        Animation rotateAnim=new RotateAnimation(0.0f,60.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnim.setDuration(0);
        rotateAnim.setFillAfter(true);
        prizeBg.startAnimation(rotateAnim);


        handler.postDelayed(new GoldEggAnimationTask(this, top, bottom, mask, prizeBg), 600);

    }

    /**
     * Same opening sequence as openEgg, but the delayed step is GoldEggAnimationRunnable, which
     * also carries the egg's index.
     */
    public void openOtherEgg(final View view, int index) {
        final ImageView top= (ImageView)view.findViewById(R.id.egg_top);
        final ImageView mask= (ImageView)view.findViewById(R.id.egg_bg);
        final ImageView bottom= (ImageView)view.findViewById(R.id.egg_bottom);
        final ImageView prizeBg= (ImageView)view.findViewById(R.id.prize_bg);

        int[] xy = new int[2];
        top.getLocationOnScreen(xy); // get position value from a view
        float x = xy[0];
        float y = xy[1];

        Log.d("FirstGoldEgg", "x:" + x + "y:" + y);
        mask.setVisibility(View.VISIBLE);

        Animation alphaAnim = new AlphaAnimation(0.1F, 1.0F);
        alphaAnim.setDuration(500);
        mask.startAnimation(alphaAnim);
        Animation an=new TranslateAnimation(0f,0f,0f,-30f);
        an.setDuration(500);
        an.setFillAfter(true);

        top.startAnimation(an);

        Animation rotateAnim=new RotateAnimation(0.0f,60.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotateAnim.setDuration(0);
        rotateAnim.setFillAfter(true);
        prizeBg.startAnimation(rotateAnim);


        handler.postDelayed(new GoldEggAnimationRunnable(this, top, bottom, mask, prizeBg, index), 600);

    }

    /**
     * Inner class with a private constructor, so only this fragment creates it. It reads and
     * updates the fragment's fields directly on the main thread.
     */
    public class EggHandler extends Handler {

        private EggHandler() {
        }

        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FINISH:

                    // The listener is used without a null check.
                    listener.onGoldEggDone();
                    break;
                case MSG_REVEAL_EGG:
                    // The chosen egg is hidden before the other two open. The loop opens every
                    // index except selectedIndex, so revealedCount rises by exactly two.
                    hideEgg(selectedIndex);
                    //其他的蛋打开
                    for (int i=0; i<3; i++) {
                        if (i != selectedIndex) {
                            openOtherEgg(eggViews[i],i);
                            FirstGoldEggFragment.this.revealedCount ++;
                        }else{
                            Logger.i(TAG, "egg is clicked");
                        }

                    }
                    break;
                case MSG_HIDE_EGG:
                    // arg1 must be a valid egg index, from 0 to 2.
                    hideEgg(msg.arg1);
                    // Once both other eggs have been hidden, the last hide is followed 1000 ms later
                    // by MSG_FINISH.
                    if (++FirstGoldEggFragment.this.hiddenCount == 2) {
                        FirstGoldEggFragment.getHandler(FirstGoldEggFragment.this).sendEmptyMessageDelayed(MSG_FINISH, 1000);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued egg messages and posted steps are dropped so the views and listener are not
        // touched after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}

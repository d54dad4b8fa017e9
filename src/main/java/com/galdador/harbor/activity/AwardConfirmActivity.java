/*
 * Runs a golden-egg prize reveal. The prize list arrives as a parcelable list extra and is copied
 * into three parallel arrays, with the winning entry moved to slot 0. A first egg fragment then
 * receives all names and images. When that fragment reports onGoldEggDone, it is replaced by a
 * second fragment that is given only the winner. Fragments the fragment manager has already
 * restored are reused and get this activity set as their listener again, and the back key is
 * swallowed until the second egg is on screen.
 */
package com.galdador.harbor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.galdador.harbor.R;
import com.galdador.harbor.fragment.FirstGoldEggFragment;
import com.galdador.harbor.fragment.SecondGoldEggFragment;
import com.galdador.harbor.fragment.ThirdGoldEggFragment;
import com.galdador.harbor.util.PrizeObjParcelable;

import java.util.ArrayList;

import unnamed.ActionSheetActivity;

public class AwardConfirmActivity extends ActionSheetActivity implements View.OnClickListener,
        FirstGoldEggFragment.OnGoldEggListener, SecondGoldEggFragment.OnGoldEggListener {
    private static final String TAG = "AwardConfirmActivity";
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private String[] prizeNames;
    private String[] prizeImages;
    private String[] prizeFlags;
    private ArrayList<PrizeObjParcelable> prizeList;
    private FirstGoldEggFragment firstEggFragment;
    private SecondGoldEggFragment secondEggFragment;
    private ThirdGoldEggFragment thirdEggFragment;
    /**
     * Gates the back key in onKeyDown; it is set once the second egg fragment is shown, either
     * newly or after restoration.
     */
    private boolean secondEggShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_award_confirm);

        initData();
    }

    public void initData() {
        prizeList = new ArrayList<>();
        prizeNames = new String[3];
        prizeImages = new String[3];
        prizeFlags = new String[3];

        Intent intent = getIntent();
        // Replaces the list created above with the caller's extra; sortPrizes reads entries 0 to
        // 2, so the extra must hold at least three prizes or get() throws.
        prizeList = intent.getParcelableArrayListExtra("prizeList");

        sortPrizes();

        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already put the old fragment back into the
        // container, so only a fresh start adds the first egg; adding it again would stack two
        // fragments in the same container.
        Fragment current = fragmentManager.findFragmentById(R.id.gold_egg_content);
        if (current instanceof FirstGoldEggFragment) {
            firstEggFragment = (FirstGoldEggFragment) current;
            // The restored fragment is handed this activity again so its callbacks still reach
            // onGoldEggDone.
            firstEggFragment.setListener(this);
        } else if (current instanceof SecondGoldEggFragment) {
            secondEggFragment = (SecondGoldEggFragment) current;
            secondEggFragment.setListener(this);
            secondEggShown = true;
        } else {
            showFirstEgg();
        }
    }

    public void showFirstEgg() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        firstEggFragment = new FirstGoldEggFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("giftName", prizeNames);
        bundle.putStringArray("giftImage", prizeImages);
        firstEggFragment.setArguments(bundle);
        firstEggFragment.setListener(this);
        fragmentTransaction.add(R.id.gold_egg_content, firstEggFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onGoldEggDone() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        secondEggFragment = new SecondGoldEggFragment();

        Bundle bundle = new Bundle();
        // After sortPrizes index 0 always holds the winner, so the second egg is given just the
        // winning name and image.
        bundle.putString("giftName", prizeNames[0]);
        bundle.putString("giftImage", prizeImages[0]);
        secondEggFragment.setArguments(bundle);
        secondEggFragment.setListener(this);

        // replace removes the first egg fragment from the container rather than layering the
        // second one over it.
        fragmentManager.beginTransaction().replace(R.id.gold_egg_content, secondEggFragment).commit();
        secondEggShown = true;
    }

    @Override
    public void onEggCancelled() {
    }

    // move the winning prize to the first slot
    public void sortPrizes() {
        // Example: flags "0","1","0" set index to 1, and entries 0 and 1 then trade places in all
        // three arrays so prizeNames[0] is the winner. With several "1" flags the last one found
        // wins; with none, index stays 0 and nothing moves. A null flag throws on equals.
        int index = 0; // index of the winning prize

        for (int i = 0; i < 3; i++) {
            prizeNames[i] = prizeList.get(i).getName();
            prizeImages[i] = prizeList.get(i).getImage();
            prizeFlags[i] = prizeList.get(i).getFlag();
            if (prizeFlags[i].equals("1")) { // the winning prize
                index = i;
            }
        }

        // The three arrays are swapped together so name, image and flag stay aligned at every
        // index.
        if (index != 0) { // swap the winning prize with the first entry
            String tempName = prizeNames[0];
            prizeNames[0] = prizeNames[index];
            prizeNames[index] = tempName;

            String tempImage = prizeImages[0];
            prizeImages[0] = prizeImages[index];
            prizeImages[index] = tempImage;

            String tempFlag = prizeFlags[0];
            prizeFlags[0] = prizeFlags[index];
            prizeFlags[index] = tempFlag;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back press, so the user cannot leave before the second
            // egg appears; afterwards the default handling applies.
            if (!secondEggShown) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

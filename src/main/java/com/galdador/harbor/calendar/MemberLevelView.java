/*
 * Extends ImageView with custom drawable states, so that a state-list drawable can choose its
 * image from flags the calendar sets on each day cell. Each setter stores its value and calls
 * refreshDrawableState. That call makes the framework run onCreateDrawableState again, which
 * always merges the member_level state and adds one more state for each flag that is true.
 */
package com.galdador.harbor.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galdador.harbor.R;

public class MemberLevelView extends ImageView {
    private String memberLevel = "0";
    /**
     * All flags start false, so a freshly inflated view reports only member_level until bind code
     * calls a setter.
     */
    private boolean diamondLevel = false, goldLevel = false, silverLevel = false,
    strategyLevel = false, businessLevel = false,
    stateSelectable = false, stateCurrentMonth = false;
    /**
     * Each array holds one attribute and is static, so all instances share them and no refresh
     * allocates new arrays. mergeDrawableStates copies them into the state array.
     */
    private final static int[] memberLevelState = {R.attr.member_level},
    diamondLevelState = {R.attr.diamond_level}, goldLevelState = {R.attr.gold_level},
    silverLevelState = {R.attr.silver_level}, strategyLevelState = {R.attr.strategy_level},
    businessLevelState = {R.attr.business_level},
    selectableState = {R.attr.state_selectable},
    currentMonthState = {R.attr.state_current_month};

    public MemberLevelView(Context context) {
        super(context);
    }
    public MemberLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public MemberLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMemberLevel(String memberLevel) {
        this.memberLevel = memberLevel;
        refreshDrawableState();
    }
    /**
     * Each level flag is independent: setting diamond does not clear gold or silver, so several
     * level states can be active at once. A state-list drawable then uses the first item whose
     * states all match.
     */
    public void setDiamondLevel(boolean diamondLevel) {
        this.diamondLevel = diamondLevel;
        refreshDrawableState();
    }
    public void setGoldLevel(boolean goldLevel) {
        this.goldLevel = goldLevel;
        refreshDrawableState();
    }
    public void setSilverLevel(boolean silverLevel) {
        this.silverLevel = silverLevel;
        refreshDrawableState();
    }
    public void setStrategyLevel(boolean strategyLevel) {
        this.strategyLevel = strategyLevel;
        refreshDrawableState();
    }
    public void setBusinessLevel(boolean businessLevel) {
        this.businessLevel = businessLevel;
        refreshDrawableState();
    }
    public void setStateSelectable(boolean stateSelectable) {
        this.stateSelectable = stateSelectable;
        refreshDrawableState();
    }
    public void setStateCurrentMonth(boolean stateCurrentMonth) {
        this.stateCurrentMonth = stateCurrentMonth;
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The 8 extra slots cover the largest possible case: member_level plus seven flags, one
        // attribute each. A new state added below without raising this count would leave
        // mergeDrawableStates too little room.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 8);
        // This state is merged on every pass, so a selector can match every instance of this view
        // whatever its flags are.
        mergeDrawableStates(drawableState, memberLevelState);
        
        if (diamondLevel) {
            mergeDrawableStates(drawableState, diamondLevelState);
        }
        if (goldLevel) {
            mergeDrawableStates(drawableState, goldLevelState);
        }
        if (silverLevel) {
            mergeDrawableStates(drawableState, silverLevelState);
        }
        if (strategyLevel) {
            mergeDrawableStates(drawableState, strategyLevelState);
        }
        if (businessLevel) {
            mergeDrawableStates(drawableState, businessLevelState);
        }
        if (stateSelectable) {
            mergeDrawableStates(drawableState, selectableState);
        }
        if (stateCurrentMonth) {
            mergeDrawableStates(drawableState, currentMonthState);
        }
        return drawableState;
    }
}

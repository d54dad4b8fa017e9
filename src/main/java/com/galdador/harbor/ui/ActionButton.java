/*
 * Binds an ImageView to one item of a Menu: setMenuData stores the Menu and the item, then copies
 * the item's icon and title onto the view. A click asks that Menu to perform the item's action.
 * setMenuData must run before the first click, because the click listener reads both the stored
 * menu and the stored item.
 */
package com.galdador.harbor.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import unnamed.ActionButtonLongClickListener;

public class ActionButton extends ImageView {

	/**
	 * The two-argument constructor passes this default style attribute on, so inflated buttons
	 * take the theme's action-button style.
	 */
	@SuppressLint("InlinedApi")
	public static final int actionButtonStyle = android.R.attr.actionButtonStyle;

	private MenuItem menuItem;
	Menu menu;

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			menu.performIdentifierAction(getMenuItem(ActionButton.this).getItemId(), 0);
		}
	};

	private OnLongClickListener longClickListener = new ActionButtonLongClickListener(this);

	public ActionButton(Context context) {
		this(context, null);
	}

	public ActionButton(Context context, AttributeSet attrs) {
		this(context, attrs, actionButtonStyle);
	}

	public ActionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOnClickListener(this.clickListener);
		setOnLongClickListener(this.longClickListener);
		// These run after super has applied the style, so a zero width floor and zero padding
		// replace whatever the style set.
		setMinimumWidth(0);
		setPadding(0, 0, 0, 0);
	}

	public void setMenuData(Menu menu, int menuItemId) {
		this.menu = menu;
		menuItem = menu.findItem(menuItemId);
		setId(menuItemId);
		setImageDrawable(menuItem.getIcon());
		setContentDescription(menuItem.getTitle());
	}

	public static MenuItem getMenuItem(ActionButton instance) {
		return instance.menuItem;
	}
}

/*
 * Runs the login screen, which offers phone-plus-SMS-code login, third-party login or visitor
 * entry. Code and login requests go to the shared ServerDataFetcher, and its replies come back
 * through onJobFeedback. Login results are posted to LoginHandler, which saves the user on success
 * or reacts to each error code. LoginHandler is static, so the third-party open id, platform type,
 * nickname and avatar are kept in static fields that both sides read. Server code 202 switches the
 * screen into relogin mode, where a later phone login also carries the stored third-party type and
 * uid.
 */
package com.galdador.harbor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.job.network.GetVerificationCode;
import com.galdador.harbor.job.network.UserLoginJob;
import com.galdador.harbor.util.ServerDataFetcher;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import unnamed.ActionSheetActivity;
import com.galdador.harbor.util.CommonUtils;
import unnamed.ClickEventTracker;
import unnamed.DatabaseManager;
import unnamed.LoginButtonWatcher;
import unnamed.LoginPhoneWatcher;
import unnamed.ShareLoginHelper;
import unnamed.ShipHistoryDao;
import unnamed.UserInfo;
import unnamed.UserInfoDao;

/**
 * Login Screen.
 */
public class LoginActivity extends ActionSheetActivity
		implements ShareLoginHelper.LoginCallback, View.OnClickListener,
		View.OnFocusChangeListener, ServerDataFetcher.JobListener {
    private static final String TAG = "LoginActivity";

	// UI references.
	private EditText phoneEdit;
	private EditText codeEdit;
	private LinearLayout phoneLayout;
	private LinearLayout codeLayout;
	private ImageView clearPhoneButton;
	private Button signInButton, getCodeButton;

	/**
	 * These static accessors expose private views and state to code outside the class that holds a
	 * LoginActivity instance.
	 */
	public static EditText getPhoneEdit(LoginActivity context) {
        return context.phoneEdit;
    }

    public static EditText getCodeEdit(LoginActivity context) {
        return context.codeEdit;
    }

    public static boolean isCountingDown(LoginActivity context) {
        return context.isCountingDown;
    }

    public static Button getCodeButton(LoginActivity context) {
        return context.getCodeButton;
    }

    public static ImageView getClearPhoneButton(LoginActivity context) {
        return context.clearPhoneButton;
    }

	public static Button getSignInButton(LoginActivity context) {
        return context.signInButton;
    }

    /** Private. */
	private static final int VERIFICATION_CODE_LENGTH = 6;
	private static final int PHONE_NUMBER_LENGTH = 11;

	private Toolbar toolbar;
	private TextView titleActionbar;
	private ImageView visitorLoginBtn;
	/** Login Condition Related Fields. */
	private boolean isRelogin = false;
	private boolean isFromOther = false;
	private boolean isCountingDown = false;
	private String thirdPartyUid;
	private String thirdPartyType;
	private String phoneNumber;

	/** Message Handler. */
	private static final int MSG_LOGIN = 1001;
	public static final int MSG_OPEN_ID = 1002;
	private static final int MSG_LOGIN_RESULT = 1003;
	/**
	 * The handler is created during field initialisation, so it runs its messages on the thread
	 * that built the activity.
	 */
	private Handler messageHandler = new LoginHandler(this);

	static class LoginHandler extends Handler {
		/**
		 * A weak reference lets a destroyed activity be collected while messages are still queued
		 * for it.
		 */
		private final WeakReference<Activity> activityRef;

		public LoginHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// When the activity has already been collected, the message is dropped silently.
			if (activityRef.get() != null) {
				LoginActivity activity = (LoginActivity) activityRef.get();

				switch (msg.what) {
				case MSG_LOGIN:
					final Bundle extras = msg.getData();
					activity.loginWithCode(
							extras.getString("phone_num"),
							extras.getString("verification_code"),
							extras.getString("3rd_party_type"),
							extras.getString("3rd_party_uid")
					);
					break;

				// A third-party login sends no phone or code, only the platform type and open id.
				// The open id is kept in the static field because the 200 and 202 branches below
				// read it later.
				case MSG_OPEN_ID:
					openId = (String) msg.obj;
					activity.loginWithCode(null, null, platformType, openId);
					break;

				case MSG_LOGIN_RESULT:
					UserLoginJob.UserLoginResult result = (UserLoginJob.UserLoginResult) msg.obj;
					int code = result.getCode();
					Log.e(TAG, "login code: " + code);
					switch (code) {

						// On success the login event is tracked only for phone logins, which is
						// when no open id was set.
						case 200:
							/** Track login event */
							if (TextUtils.isEmpty(openId)) {
								ClickEventTracker.trackLoginSuccess(activity);
							}

							// Saving user infos.
							UserInfoDao userDao = DatabaseManager.getInstance().getUserDao();
							UserInfo tempUser = DatabaseManager.getInstance().getUserDao().getUserInfo();
							ShipHistoryDao shipHistoryDao = DatabaseManager.getInstance().getShipHistoryDao();

							String uid = result.getUserId();
							if (!TextUtils.isEmpty(uid)) {
								// Clear old data cache when a different user logs in
								if (tempUser != null && !uid.equals(tempUser.getUid())) {
									userDao.clearUserInfo();
									shipHistoryDao.clearShips();
								}
								UserInfo userInfo = new UserInfo();
								userInfo.setUid(uid);
								userInfo.setLogin(true);
								// The nickname and avatar come from the static fields filled by
								// onLoginSuccess, so they stay null for a plain phone login.
								userInfo.setNickname(userName);
								userInfo.setUserAvatar(picUrl);

								userDao.saveUserInfo(userInfo);
								Log.v(TAG, "picUrl:" + picUrl  + "name:" + userName);
							}

							activity.finishLogin();
							break;

						case 201:
							activity.showToast(R.string.error_incorrect_verification_code, Toast.LENGTH_SHORT);
							break;
						case 400:
							activity.showFrozenDialog(result.getMessage());
							break;
						case 202:
							// Code 202 moves into relogin mode with the third-party identity, so
							// the user must finish by phone login.
							activity.enterRelogin(openId, platformType);
							break;

						case 600:
							activity.showToast(R.string.phone_number_error, Toast.LENGTH_SHORT);
							break;
						case 602:
							activity.showToast(R.string.incorrect_verification_error, Toast.LENGTH_SHORT);
							break;
						default:
							activity.showToast(R.string.network_error, Toast.LENGTH_SHORT);
							break;
					}
					break;
				default:
					super.handleMessage(msg);
				}
			}
		}
	}

	/** Verification Code Countdown Timer. */
	class VerificationCountdownTimer extends CountDownTimer {
		/** Private. */
		private Button button;
		private String originalText;

		/** Public Constructor. */
		public VerificationCountdownTimer(final int totalSeconds,
				final int intervalSeconds) {
			// Both arguments are seconds and are converted to milliseconds. For (60, 1) the total
			// is 60000 ms and the tick interval is 990 ms.
			super(totalSeconds * 1000, intervalSeconds * 1000 - 10);
		}

		public void startCountdown(final Button button, final String originalText) {
			this.button = button;
			this.originalText = originalText;

			this.button.setEnabled(false);
			this.button.setTextColor(getResources().getColor(R.color.white));
			this.button.setBackgroundResource(R.mipmap.btn_login_getversion);
			// This sets the outer activity's flag, which the static isCountingDown accessor reads.
			isCountingDown = true;
			start();
		}

		public void resetButton() {
			cancel();
			isCountingDown = false;

			// The label goes back to the fixed text, whatever originalText was. The button is
			// re-enabled only when the phone field holds exactly 11 characters.
			button.setText("验证");
			if (PHONE_NUMBER_LENGTH == getPhoneEdit(LoginActivity.this).getText().length()) {
				button.setEnabled(true);
				button.setBackgroundResource(R.mipmap.btn_login_getversion_checked);
			} else {
				button.setEnabled(false);
				button.setBackgroundResource(R.mipmap.btn_login_getversion);
			}
		}

		/**
		 * This stops the timer and drops the button reference, so a later onTick or resetButton
		 * would fail until startCountdown runs again.
		 */
		public void release() {
			cancel();
			button = null;
			originalText = "";
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The added 15 ms keeps a tick that fires slightly early from showing one second too
			// few. For example, 58985 ms gives (58985+15)/1000 = 59.
			button.setText(originalText + "("
					+ (millisUntilFinished + 15) / 1000 + "秒)");
		}

		@Override
		public void onFinish() {
			isCountingDown = false;
			button.setText("验证");
			if (PHONE_NUMBER_LENGTH
					== getPhoneEdit(LoginActivity.this).getText().length()) {
				button.setEnabled(true);
				button.setBackgroundResource(R.mipmap.btn_login_getversion_checked);
			} else {
				button.setEnabled(false);
				button.setBackgroundResource(R.mipmap.btn_login_getversion);
			}
		}
	}

	/**
	 * One timer serves the whole activity: a 60 second countdown with roughly one tick per second.
	 */
	private VerificationCountdownTimer countdownTimer = new VerificationCountdownTimer(60, 1);
	private TextView agreementTv;
	/**
	 * These are static because the static LoginHandler has no access to instance fields. They are
	 * shared across instances and cleared in onDestroy.
	 */
	private static String platformType;
	private static String openId;
	private ServerDataFetcher dataFetcher;



	/** Job Listener Call-back. */
	@Override
	public void onJobFeedback(Object feedbackObject) {
		// The progress dialog is hidden for any feedback, including job types that neither branch
		// below handles.
		setLoading(false);
		if (feedbackObject instanceof UserLoginJob.UserLoginResult) {
			UserLoginJob.UserLoginResult mJobResult = (UserLoginJob.UserLoginResult) feedbackObject;

			// Instead of acting here, the login result is passed to messageHandler, so it is
			// handled on the handler's looper.
			Message msg = messageHandler.obtainMessage(MSG_LOGIN_RESULT, mJobResult);
			messageHandler.sendMessage(msg);
		}

		if (feedbackObject instanceof GetVerificationCode.VerificationCodeResult) {
			GetVerificationCode.VerificationCodeResult mJobResult = (GetVerificationCode.VerificationCodeResult) feedbackObject;

			if (mJobResult.isSuccess()) {
				showToast(R.string.verification_code_send_successfully, Toast.LENGTH_SHORT);
			} else {
				showToast(R.string.network_error, Toast.LENGTH_SHORT);
				// The countdown was already started in onClick, so a failed send stops it and
				// restores the button for a retry.
				countdownTimer.resetButton();
			}
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		dataFetcher = ServerDataFetcher.getInstance();
		// The registration must be paired with unregisterListener in onDestroy.
		dataFetcher.registerListener(this, 24576);

		// Set up the login form.
		Intent intent = getIntent();
		// Relogin mode can also be entered from the launching intent. It then carries the
		// third-party type and uid in the same way that enterRelogin stores them.
		isRelogin = intent.getBooleanExtra("is_relogin", false);
		isFromOther = intent.getBooleanExtra("isFrom", false);
		if (isRelogin) {
			thirdPartyType = intent.getStringExtra("3rd_party_type");
			thirdPartyUid = intent.getStringExtra("3rd_party_uid");
		}

		// initViews must run after the intent is read, because it ends with updateLayoutForMode,
		// which depends on isRelogin.
		initViews();
		bindThirdPartyClicks();
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();

		// Unregistering and cancelling stop late job feedback and timer ticks from reaching this
		// destroyed screen. Clearing the static name, avatar and open id keeps them from leaking
		// into the next login.
		dataFetcher.unregisterListener(this);
        countdownTimer.cancel();
		picUrl = null;
		userName = null;
		openId = null;
    }

	private void bindThirdPartyClicks() {
		// Third Party Logins.
		findViewById(R.id.login_qq).setOnClickListener(this);
		findViewById(R.id.login_weixin).setOnClickListener(this);
		findViewById(R.id.login_weibo).setOnClickListener(this);
	}

	private void initViews() {
		titleActionbar = (TextView) findViewById(R.id.login_title);
		visitorLoginBtn = (ImageView) findViewById(R.id.login_vistor);
		visitorLoginBtn.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.phone_num);
		codeEdit = (EditText) findViewById(R.id.verification_code);
		phoneLayout = (LinearLayout) findViewById(R.id.login_ll_phone_num);
		codeLayout = (LinearLayout) findViewById(R.id.login_ll_verification_code);
		clearPhoneButton = (ImageView) findViewById(R.id.login_iv_phone_closed);
		clearPhoneButton.setOnClickListener(this);
		clearPhoneButton.setVisibility(View.GONE);
		signInButton = (Button) findViewById(R.id.sign_in_button);
		signInButton.setOnClickListener(this);
		// Sign-in starts non-clickable. Nothing in this class turns it back on.
		signInButton.setClickable(false);
		getCodeButton = (Button) findViewById(R.id.get_verification_code_button);
		getCodeButton.setOnClickListener(this);
		getCodeButton.setEnabled(false);
		getCodeButton.setBackgroundResource(R.mipmap.btn_login_getversion);
		getCodeButton.setTextColor(getResources().getColor(R.color.white));

		phoneEdit.setOnFocusChangeListener(this);
		codeEdit.setOnFocusChangeListener(this);
		phoneEdit.addTextChangedListener(new LoginPhoneWatcher(this));
		codeEdit.addTextChangedListener(new LoginButtonWatcher(this));

		agreementTv = (TextView) findViewById(R.id.user_agreement);
		String hintString = getResources().getString(R.string.user_agreement_hint);
		String keyString = getResources().getString(R.string.user_agreement_hint2);
		// The key text must appear inside the hint text. If it does not, start is -1 and setSpan
		// rejects the range.
		int start = hintString.indexOf(keyString);
		int end = start + keyString.length();
		SpannableString spaned = new SpannableString(hintString);
		spaned.setSpan(
				new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						// Track Click Event
						ClickEventTracker.trackLoginProtocal(LoginActivity.this);
						startActivity(new Intent(LoginActivity.this, UserAgreementActivity.class));
					}
				}, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
		);
		agreementTv.setText(spaned);
		// Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
		agreementTv.setMovementMethod(LinkMovementMethod.getInstance());

		updateLayoutForMode();
	}

	@Override
	public void onClick(final View view) {
		// This local value shadows the static platformType. It is used only for the three
		// third-party buttons, where each case overwrites it.
		SHARE_MEDIA platformType = SHARE_MEDIA.SINA;
		switch (view.getId()) {
		case R.id.login_vistor:
			ClickEventTracker.trackLoginVisitor(this);
			finishLogin();
			break;

        case R.id.login_iv_phone_closed:
            phoneEdit.setText("");
            break;

		case R.id.get_verification_code_button:
			ClickEventTracker.trackLoginSmsCode(this);
			CommonUtils.hideSoftKeyboard(LoginActivity.this);
			if (validateAndRequestCode()) {
				// The countdown starts only when validation passed and the code request has been
				// sent.
				countdownTimer.startCountdown(getCodeButton, "");
			}
			break;

		case R.id.sign_in_button:
			CommonUtils.hideSoftKeyboard(LoginActivity.this);
			attemptLogin();
			break;

		case R.id.login_weixin:
			ClickEventTracker.trackLoginWx(this);
			// The static platformType stores the string sent to the server as the user type, and
			// the local value selects the SDK platform.
			LoginActivity.platformType = "2";
			platformType = SHARE_MEDIA.WEIXIN;
			break;
		case R.id.login_qq:
			ClickEventTracker.trackLoginQq(this);
			LoginActivity.platformType = "1";
			platformType = SHARE_MEDIA.QQ;
			break;
		case R.id.login_weibo:
			ClickEventTracker.trackLoginSina(this);
			LoginActivity.platformType = "3";
			platformType = SHARE_MEDIA.SINA;
			break;
		default:
			break;
		}
		// Each third-party button starts a new ShareLoginHelper. Its progress comes back through
		// onLoginState and its result through onLoginSuccess.
		if (R.id.login_qq == view.getId()
				|| R.id.login_weixin == view.getId()
				|| R.id.login_weibo == view.getId()) {
			ShareLoginHelper helper = new ShareLoginHelper(this, this);
			helper.login(platformType);
		}
	}

	/**
	 * Validate Phone Number, and Request verification code.
	 */
	private boolean validateAndRequestCode() {
		// Store the value at the time of the request.
		String mPhoneNumber = phoneEdit.getText().toString();

		boolean cancel = false;
		View focusView = null;

		// Check for if phone number is valid, if the user entered one.
		if (TextUtils.isEmpty(mPhoneNumber)) {
			phoneEdit.setError(getString(R.string.error_field_required));
			focusView = phoneEdit;
			cancel = true;
		} else if (!isValidPhone(mPhoneNumber)) {
			phoneEdit.setError(getString(R.string.error_invalid_phone_num));
			focusView = phoneEdit;
			cancel = true;
		}

		// When cancel is true, focusView is always non-null, because both error branches set it.
		if (cancel) {
			// There was an error; don't attempt to get verification code
			// and focus the first form field with an error.
			focusView.requestFocus();
		} else {
			// Start Verification Code Request Job
			requestVerificationCode(mPhoneNumber);
		}

		return !cancel;
	}

	private void requestVerificationCode(final String phoneNum) {
		dataFetcher.fetchVerificationCode(this, phoneNum);
	}

	/**
	 * Attempts to sign in with the phone number and verification code of the login form.
	 * If the phone number is missing or invalid, the error is presented and
	 * no actual login attempt is made.
	 */
	public void attemptLogin() {

		// Reset errors.
		phoneEdit.setError(null);
		codeEdit.setError(null);

		// Store values at the time of the login attempt.
		phoneNumber = phoneEdit.getText().toString();
		// The verification code is not checked here, so an empty code is sent to the server as it
		// is.
		String mVerificationCode = codeEdit.getText().toString();

		// Check for if phone number is valid, if the user entered one.
		if (TextUtils.isEmpty(phoneNumber)) {
			phoneEdit.setError(getString(R.string.error_field_required));
		} else if (!isValidPhone(phoneNumber)) {
			phoneEdit.setError(getString(R.string.error_invalid_phone_num));
		} else {
			// Send the message to Login
			Message msg = messageHandler.obtainMessage(MSG_LOGIN);
			Bundle extras = new Bundle();
			extras.putString("phone_num", phoneNumber);
			extras.putString("verification_code", mVerificationCode);
			// In relogin mode the phone login also carries the stored third-party type and uid.
			if (isRelogin) {
				extras.putString("3rd_party_type", thirdPartyType);
				extras.putString("3rd_party_uid", thirdPartyUid);
			}
			msg.setData(extras);
			// The login runs through the handler, on its MSG_LOGIN branch, rather than by calling
			// loginWithCode directly.
			messageHandler.sendMessage(msg);
		}
	}

	/**
	 * Send login request to the server.
	 */
	private void loginWithCode(String mobile, String authCode,
			String userType, String openId) {
		setLoading(true);
		// dataFetcher.login takes openId before the user type, the reverse of this method's
		// parameter order.
		dataFetcher.login(this, mobile, authCode, openId, userType);
	}

	private boolean isValidPhone(final String phone) {
		boolean result = true;
		// The input must be 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
		// The pattern is compiled again on every call.
		final String REGULAR_PHONE_NUMBER = "^(1[34587])\\d{9}$";
		final Pattern pattern = Pattern.compile(REGULAR_PHONE_NUMBER);

		result = pattern.matcher(phone).matches();
		return result;
	}

	private boolean isValidVerificationCode(final String code) {
		return true;
	}

	/**
	 * Defines to show or hide loading display effect.
	 * @param show True to show loading effect. False to hide it.
	 */
	private void setLoading(boolean show) {
		if (show) {
			showProgressDialog("请稍后...");
		} else {
			dismissProgressDialog();
		}
	}

	/**
	 * Closes the login screen.
	 */
	private void finishLogin() {
        finish();
	}

	private void enterRelogin(final String thirdUid,
			final String thirdPlatform) {
		// This is reached from the 202 result and stores the open id as the uid. It then rebuilds
		// the layout into the phone-only relogin form.
		this.isRelogin = true;
		this.thirdPartyType = thirdPlatform;
		this.thirdPartyUid = thirdUid;

		updateLayoutForMode();
	}

	/**
	 * Update Layout to fit for {@link #isRelogin} condition.
	 */
	private void updateLayoutForMode() {
		// Relogin mode hides the third-party form, the prompt, the agreement and the visitor
		// button. The other branch restores none of these and only sets the title.
		if (isRelogin) {
			// Hide 3rd-party login form.
			findViewById(R.id.third_party_login_form).setBackground(null);
			findViewById(R.id.third_party_login_form).setVisibility(View.GONE);
			findViewById(R.id.login_tv_prompt).setVisibility(View.GONE);
			agreementTv.setVisibility(View.GONE);
			titleActionbar.setText(getResources().getString(R.string.title_activity_relogin));
			visitorLoginBtn.setVisibility(View.INVISIBLE);
		} else {
			titleActionbar.setText(getResources().getString(R.string.title_activity_login));
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	public void showToast(final int stringResId, final int duration) {
        Toast.makeText(LoginActivity.this, stringResId, duration).show();
    }

	@Override
	public void onLoginSuccess(String openId, String pictureUrl, String userName) {
		// The nickname and avatar are stored before dispatch so that the 200 branch can save them
		// when the login result arrives.
		Message msg = messageHandler.obtainMessage(MSG_OPEN_ID, openId);
		LoginActivity.picUrl = pictureUrl;
		LoginActivity.userName = userName;
		// dispatchMessage handles the message at once on the calling thread, so the login request
		// starts before this method returns.
		messageHandler.dispatchMessage(msg);
	}
	private static String picUrl;
	private static String userName;

	@Override
	public void onLoginState(Boolean isLoading) {
		setLoading(isLoading);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Each focused field swaps its container background and its left icon to the checked
		// variants, and switches back when focus is lost.
		if (hasFocus) {
			if (v.getId() == R.id.verification_code) {
				codeLayout.setBackgroundResource(R.mipmap.bg_login_edit_checked);
				codeEdit.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.mipmap.bg_login_version_checked),
						null, null, null);
			} else if (v.getId() == R.id.phone_num) {
				phoneLayout.setBackgroundResource(R.mipmap.bg_login_edit_checked);
				phoneEdit.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.mipmap.bg_login_phone_checked),
						null, null, null);
			}
		} else {
			if (v.getId() == R.id.verification_code) {
				codeLayout.setBackgroundResource(R.mipmap.bg_login_edit);
				codeEdit.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.mipmap.bg_login_version),
						null, null, null);
			} else if (v.getId() == R.id.phone_num) {
				phoneLayout.setBackgroundResource(R.mipmap.bg_login_edit);
				phoneEdit.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.mipmap.bg_login_phone),
						null, null, null);
			}
		}
	}

	private void showFrozenDialog(final String message) {
		String displayContent = message;
		// An empty or null server message is replaced with a fixed text.
		if (TextUtils.isEmpty(message)) {
			displayContent = "该账号暂时进入冻结保护状态,请联系星帆客服:\n4000-000-000";
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
		builder.setMessage(displayContent);
		builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
	}
}

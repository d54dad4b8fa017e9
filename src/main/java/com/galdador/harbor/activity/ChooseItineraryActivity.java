/*
 * Lets the user pick a sailing date and a package for one ship, then places an order. onCreate
 * registers with EventBus and initViews queues a ReserveViewJob. Its result starts twelve
 * GetChoiceDateJob requests, one per coming month. Each month's dates are sorted into shared lists
 * by status and person count. After twelve successes the first status-"1" date becomes
 * selectedDate, a GetShipPackageJob loads its packages, and the calendar fragment is filled.
 * Picking a date reloads packages, and the next button sends a CreateOrderJob whose 200 result
 * opens PaymentActivity. Results arrive only through the onEventMainThread handlers.
 */
package com.galdador.harbor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galdador.harbor.R;
import com.galdador.harbor.app.GlobalApplication;
import com.galdador.harbor.calendar.CalendarPickerView;
import com.galdador.harbor.fragment.CalendarFragment;
import com.galdador.harbor.job.network.CreateOrderJob;
import com.galdador.harbor.job.network.GetChoiceDateJob;
import com.galdador.harbor.job.network.GetShipPackageJob;
import com.galdador.harbor.job.network.ReserveViewJob;
import com.galdador.harbor.ui.dialog.BaseDialogFragment;
import com.galdador.harbor.view.StandardTitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.ActionSheetActivity;
import unnamed.AddressInfo;
import com.galdador.harbor.job.model.SelectableDate;
import unnamed.ChooseItineraryKeyListener;
import unnamed.ClickEventTracker;
import unnamed.DatabaseManager;
import de.greenrobot.event.EventBus;
import com.galdador.harbor.util.JudgeMultipleClick;
import com.orhanobut.logger.Logger;
import unnamed.UserInfo;
import unnamed.UserInfoDao;
import unnamed.UserSummary;

public class ChooseItineraryActivity extends ActionSheetActivity implements View.OnClickListener,
        CalendarPickerView.DateSelectionListener, BaseDialogFragment.ActionListener {
    private static final String TAG = "ChooseItineraryActivity";
    private ImageView courseNumberImage;
    private TextView activityText;
    private TextView introText;
    private TextView costText;
    private TextView detailText;
    private TextView nextStepButton;

    private StandardTitleView titleView;

    private int[] courseIds;
    private int[] numberImages;
    /**
     * Holds the eight course text views in the same order as courseIds, so a list position equals
     * the index passed to selectCourse.
     */
    private ArrayList<TextView> courseViews;

    private int currentIndex;
    /**
     * Index of the highlighted course; 9 is used as "none selected" and can never match a real
     * index 0 to 7.
     */
    private int lastSelectedIndex;

    private FragmentManager fragmentManager;
    private CalendarFragment calendarFragment;

    private ProgressDialog loadingDialog;

    private LinearLayout noNetworkView;
    private Button reloadButton;

    private ReserveViewJob reserveJob;
    private GetChoiceDateJob choiceDateJob;
    private GetShipPackageJob shipPackageJob;
    private CreateOrderJob createOrderJob;

    private SimpleDateFormat dateFormat;

    private String shipId;
    private String errorMessage;
    private String selectedPackageId;

    private String selectedDate;

    /**
     * Counts successful month responses; loadChoiceDates resets it to 0 and the twelfth success
     * finishes loading.
     */
    private int monthsLoaded = 0;
    /**
     * 1 lets a course tap enable the next button, 0 keeps it disabled; set by date selection, date
     * clearing and package loading.
     */
    private int canProceed;

    private JudgeMultipleClick orderGuard;

    private ArrayList<UserSummary> reserveItems;
    private ArrayList<SelectableDate> choiceDates;
    private ArrayList<AddressInfo> packageList;
    private ArrayList<AddressInfo> shipPackages;
    /**
     * These lists are shared by collectReserveDates and collectChoiceDates, which only ever append
     * to them, and they are handed to the calendar fragment as a set.
     */
    private ArrayList<String> allDates;
    private ArrayList<String> dateListOne;
    private ArrayList<String> dateListTwo;
    private ArrayList<String> sixPersonDates;
    private ArrayList<String> fivePersonDates;
    private ArrayList<String> fourPersonDates;
    private ArrayList<String> threePersonDates;
    private ArrayList<String> twoPersonDates;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_choose_itinerary);
        initViews();
        bindListeners();
    }

    public void initViews() {
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("加载中，请稍后。。。");
        // The dialog is shown before any request and is dismissed only by the event handlers:
        // after the twelfth month, on a network error, or in onDestroy.
        loadingDialog.show();

        Intent intent = getIntent();
        shipId = intent.getStringExtra("shipID");

        reserveItems = new ArrayList<>();
        packageList = new ArrayList<>();
        choiceDates = new ArrayList<>();
        shipPackages = new ArrayList<>();

        // The job instance is kept in a field so the reload button can queue the same request
        // again.
        reserveJob = ReserveViewJob.instance(shipId);
        if (reserveJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(reserveJob);
        }

        noNetworkView = (LinearLayout) findViewById(R.id.no_network_view);
        reloadButton = (Button) noNetworkView.findViewById(R.id.reload_button);

        calendarFragment = (CalendarFragment) getSupportFragmentManager().findFragmentById(R.id.calendar_fragment);
        allDates = new ArrayList<>();
        dateListOne = new ArrayList<>();
        dateListTwo = new ArrayList<>();
        sixPersonDates = new ArrayList<>();
        fivePersonDates = new ArrayList<>();
        fourPersonDates = new ArrayList<>();
        threePersonDates = new ArrayList<>();
        twoPersonDates = new ArrayList<>();

        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        titleView = (StandardTitleView) findViewById(R.id.choose_itinerary_title);
        titleView.setBackKeyGone();
        titleView.setTitleText(getResources().getString(R.string.choose_itinerary_text));
        titleView.setShareButton(R.mipmap.cancle_button);

        activityText = (TextView) findViewById(R.id.choose_activity_text);
        activityText.setText(getResources().getString(R.string.choose_activity_text));

        courseViews = new ArrayList<>();
        courseIds = new int[] {R.id.course_first, R.id.course_second, R.id.course_third, R.id.course_forth, R.id.course_fifth,
                R.id.course_sixth, R.id.course_seventh, R.id.course_eighth};

        // Only eight slots exist, so showPackages can display at most eight packages.
        for (int i = 0; i < courseIds.length; i++) {
            courseViews.add((TextView) findViewById(courseIds[i]));
        }

        // Only three number drawables exist; clearCourseSelection checks the index before using
        // this array.
        numberImages = new int[] {R.mipmap.first, R.mipmap.second, R.mipmap.third};
        courseNumberImage = (ImageView) findViewById(R.id.course_number);

        introText = (TextView) findViewById(R.id.activity_introduce_text);
        introText.setText(getResources().getString(R.string.activity_introduce_text));

        costText = (TextView) findViewById(R.id.activity_cost);
        detailText = (TextView) findViewById(R.id.activity_detail);

        nextStepButton = (TextView) findViewById(R.id.next_step);
        nextStepButton.setText(getResources().getString(R.string.next_step));
        // Stays disabled until showPackages finds at least one package or a date is picked.
        nextStepButton.setEnabled(false);

        // Used by the next-step click to drop rapid repeat taps, so one tap sends at most one
        // order request.
        orderGuard = new JudgeMultipleClick();
    }

    public void showPackages() {
        // Every package load resets the selection to the first course, even if another course was
        // highlighted before.
        currentIndex = 0;
        canProceed = 1;

        if (packageList.size() != 0) {
            // All eight slots are hidden first so slots left over from a longer previous list do
            // not stay visible.
            for (int i = 0; i < courseIds.length; i++) {
                courseViews.get(i).setSelected(false);
                courseViews.get(i).setVisibility(View.GONE);
            }

            for (int i = 0; i < packageList.size() && i < courseViews.size(); i++) {
                courseViews.get(i).setVisibility(View.VISIBLE);
                courseViews.get(i).setText(packageList.get(i).province);
            }

            courseViews.get(0).setSelected(true);
            lastSelectedIndex = currentIndex;

            selectedPackageId = packageList.get(0).id;

            courseNumberImage.setVisibility(View.VISIBLE);
            courseNumberImage.setBackground(getResources().getDrawable(numberImages[currentIndex]));
            // The price is shown with a fixed suffix, so detail "1280" is displayed as "¥
            // 1280.00".
            costText.setText("¥ " + packageList.get(0).detail + ".00");
            detailText.setText(packageList.get(0).city);
            nextStepButton.setEnabled(true);
        } else {
            Toast.makeText(getApplicationContext(), "套餐信息为空", Toast.LENGTH_SHORT).show();

            // With no packages the course views become INVISIBLE rather than GONE, so the row
            // keeps its space.
            for (int i = 0; i < courseViews.size(); i++) {
                courseViews.get(i).setVisibility(View.INVISIBLE);
            }

            courseNumberImage.setVisibility(View.INVISIBLE);
            costText.setText("");
            detailText.setText("");

            nextStepButton.setEnabled(false);
        }
    }

    public void bindListeners() {
        reloadButton.setOnClickListener(this);
        titleView.setShareButtonListener(this);
        nextStepButton.setOnClickListener(this);
        for (int i = 0; i < courseViews.size(); i++) {
            courseViews.get(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_first:
                ClickEventTracker.trackBoatCalendarPackage(this);
                selectCourse(0);
                break;
            case R.id.course_second:
                ClickEventTracker.trackBoatCalendarPackage(this);
                selectCourse(1);
                break;
            case R.id.course_third:
                ClickEventTracker.trackBoatCalendarPackage(this);
                selectCourse(2);
                break;
            case R.id.course_forth:
                ClickEventTracker.trackBoatCalendarPackage(this);
                selectCourse(3);
                break;
            case R.id.course_fifth:
                ClickEventTracker.trackBoatCalendarPackage(this);
                selectCourse(4);
                break;
            case R.id.course_sixth:
                ClickEventTracker.trackBoatCalendarPackage(this);
                selectCourse(5);
                break;
            case R.id.course_seventh:
                ClickEventTracker.trackBoatCalendarPackage(this);
                selectCourse(6);
                break;
            case R.id.course_eighth:
                ClickEventTracker.trackBoatCalendarPackage(this);
                selectCourse(7);
                break;
            case R.id.next_step:
                ClickEventTracker.trackBoatCalendarNext(this);
                // The order uses the current selectedDate and selectedPackageId, which
                // onDateCleared and a course deselection set to "".
                if (!orderGuard.isFastClick()) {
                    createOrderJob = CreateOrderJob.instance(shipId, selectedDate, selectedPackageId);
                    if (createOrderJob != null) {
                        GlobalApplication.getInstance().getJobManager().addJobInBackground(createOrderJob);
                    }
                } else {
                    Logger.i(TAG, "Order job is sent");
                }
                break;
            case R.id.reload_button:
                // Hides the no-network view and shows the loading dialog again while the request
                // is retried.
                noNetworkView.setVisibility(View.GONE);
                // Re-sends the same reserve job; its result asks for all twelve months again.
                loadingDialog.show();
                if (reserveJob != null) {
                    GlobalApplication.getInstance().getJobManager().addJobInBackground(reserveJob);
                }
                break;
            // The title's share button carries the cancel icon set in initViews, so it closes the
            // screen.
            case R.id.share_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onOk() { // call phone number
        // Reached from the dialog shown by showOrderFailedDialog, which registers this activity as
        // its ActionListener; it starts a call to the support number resource.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(getString(R.string.custom_phone))));
    }

    @Override
    public void onCancel() {

    }

    // request the available dates of each of the next 12 months
    public void loadChoiceDates() {
        // Example: if the current month is March, i = 1 asks for the 1st of April and i = 12 for
        // the 1st of March next year, each formatted as yyyy-MM-dd. The field keeps only the last
        // job queued.
        monthsLoaded = 0;
        for (int i = 1; i < 13; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, i);
            calendar.set(Calendar.DAY_OF_MONTH, 1);

            String choiceDate = dateFormat.format(calendar.getTime());

            choiceDateJob = GetChoiceDateJob.instance(shipId, choiceDate);
            if (choiceDateJob != null) {
                GlobalApplication.getInstance().getJobManager().addJobInBackground(choiceDateJob);
            }
        }
    }

    public void selectCourse(int index) {
        currentIndex = index;
        // Deselects every course before deciding whether the tapped one ends up selected.
        clearCourseSelection(currentIndex);
        // Tapping the selected course again toggles it off. Example: lastSelectedIndex 2, tap
        // course 2, so the index becomes 9 and the next button is disabled; showPackageDetail then
        // sees 9 != 2 and clears selectedPackageId.
        if (lastSelectedIndex != currentIndex) {
            courseViews.get(currentIndex).setSelected(true);
            lastSelectedIndex = currentIndex;
            // The next button is enabled only while a date is still chosen and the packages have
            // loaded.
            if (canProceed == 1) {
                nextStepButton.setEnabled(true);
            }
        } else {
            lastSelectedIndex = 9; // no course selected
            nextStepButton.setEnabled(false);
        }
        showPackageDetail(currentIndex);
    }

    public void clearCourseSelection(int currentIndex) {
        // The parameter hides the field of the same name. For indices 3 to 7 the number image
        // keeps whatever it showed before.
        if (currentIndex < 3) {
            courseNumberImage.setBackground(getResources().getDrawable(numberImages[currentIndex]));
        }

        for (int i = 0; i < courseViews.size(); i++) {
            courseViews.get(i).setSelected(false);
        }
    }

    public void showPackageDetail(int index) {
        // Only visible course views are clickable, so index stays below the package list size; the
        // price and detail still update when a course is toggled off.
        if (packageList.size() != 0) {
            costText.setText("¥ " + packageList.get(index).detail + ".00");
            detailText.setText(packageList.get(index).city);
            if (lastSelectedIndex == currentIndex) {
                // A package id is kept only while this course is highlighted; otherwise it is
                // emptied so no package is selected.
                selectedPackageId = packageList.get(index).id;
            } else {
                selectedPackageId = "";
            }
        } else {
            Toast.makeText(getApplicationContext(), "mPackageList is null", Toast.LENGTH_SHORT).show();
        }
    }

    public void showOrderFailedDialog() {
        // Passing this activity as listener routes the dialog's buttons to onOk and onCancel.
        showConfirmDialog(getString(R.string.hint), getString(R.string.order_is_failed), this);
    }

    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(errorMessage);
        builder.setPositiveButton(getResources().getString(R.string.know), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        // Confirming the server error marks the stored user as logged out, blanks
                        // the nickname and avatar, saves the record, and closes the screen.
                        UserInfo userInfo = DatabaseManager.getInstance().getUserDao().getUserInfo();
                        UserInfoDao userDao = DatabaseManager.getInstance().getUserDao();
                        userInfo.setLogin(false);
                        userInfo.setNickname("");
                        userInfo.setUserAvatar("");
                        userDao.saveUserInfo(userInfo);
                        finish();
                    }
                }
        );

        // The key listener is attached so key presses on the dialog are handled by
        // ChooseItineraryKeyListener and not by the default dialog handling.
        ChooseItineraryKeyListener errorListener = new ChooseItineraryKeyListener(this);
        builder.setOnKeyListener(errorListener);
        builder.create().show();
    }

    public void onEventMainThread(ReserveViewJob.ReserveViewResult result) {
        if (result.isSuccess()) {
            switch (result.getCode()) {
                case 200:
                    // The twelve month requests are queued before this response's own ships and
                    // items are stored and sorted.
                    loadChoiceDates();

                    reserveItems = result.getShips();
                    packageList = result.getItems();

                    collectReserveDates();

                    if (packageList != null && packageList.size() != 0) {
                        showPackages();
                        // The calendar gets the id of the first reserve item, or null when there
                        // are none.
                        calendarFragment.setupDates(reserveItems.size() == 0 ? null : reserveItems.get(0).id, selectedDate, dateListOne,
                                dateListTwo, sixPersonDates, fivePersonDates, fourPersonDates,
                                threePersonDates, twoPersonDates);
                    }

                    break;
                case 400:
                    // Code 400 shows the server's note in a dialog that logs the user out on
                    // confirmation.
                    errorMessage = result.getNote();
                    showErrorDialog();
                    break;
                default:
                    break;
            }
        } else if (result.isNetworkError()) {
            // The loading dialog is dismissed here, but the protocol-error branch below leaves it
            // showing.
            noNetworkView.setVisibility(View.VISIBLE);

            loadingDialog.dismiss();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(GetChoiceDateJob.ChoiceDateResult result) {
        if (result.isSuccess()) {
            // Each response overwrites choiceDates, and its dates are appended to the shared lists
            // right away.
            choiceDates = result.getDates();

            collectChoiceDates();

            // Counts successful responses only. A failed month shows the reload view, which asks
            // for all twelve months again.
            monthsLoaded ++;

            if (monthsLoaded == 12) { // all 12 months' data are successfully loaded
                if (dateListOne != null && dateListOne.size() != 0) {
                    // load the first proper date here
                    selectedDate = dateListOne.get(0);
                    shipPackageJob = GetShipPackageJob.instance(shipId, selectedDate);
                    if (shipPackageJob != null) {
                        GlobalApplication.getInstance().getJobManager().addJobInBackground(shipPackageJob);
                    }
                }

                // Same calendar call as in the reserve handler: null when no reserve items
                // arrived, else the first item's id.
                if (reserveItems == null || reserveItems.size() == 0) {
                    calendarFragment.setupDates(null, selectedDate, dateListOne, dateListTwo, sixPersonDates,
                            fivePersonDates, fourPersonDates, threePersonDates, twoPersonDates);
                } else {
                    calendarFragment.setupDates(reserveItems.get(0).id, selectedDate, dateListOne,
                            dateListTwo, sixPersonDates, fivePersonDates, fourPersonDates,
                            threePersonDates, twoPersonDates);
                }

                loadingDialog.dismiss();
            }

        } else if (result.isNetworkError()) {
            // After a network error monthsLoaded stays below 12 and the loading dialog is closed.
            // Reloading runs the reserve request, which requests every month again from zero.
            noNetworkView.setVisibility(View.VISIBLE);
            loadingDialog.dismiss();
        } else if (!result.isNetworkError() && result.isProtocolError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(GetShipPackageJob.ShipPackageResult result) {
        if (result.isSuccess()) {
            shipPackages = result.getPackages();

            packageList = new ArrayList<>();

            for (int i = 0; i < shipPackages.size(); i++) {
                // Only packages whose postcode equals "1" are offered. A null postcode would throw
                // here.
                if (shipPackages.get(i).postcode.equals("1")) {
                    packageList.add(shipPackages.get(i));
                }
            }

            // Rebuilding the course row also resets the selection to the first package and sets
            // canProceed back to 1.
            showPackages();
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
            // Clearing canProceed keeps course taps from enabling the next button while no
            // packages are loaded for the date.
            canProceed = 0;
            nextStepButton.setEnabled(false);
        } else if (!result.isNetworkError() && result.isProtocolError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void onEventMainThread(CreateOrderJob.CreateOrderResult result) {
        if (result.isSuccess()) {
            switch (result.getCode()) {
                case 200:
                    Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                    // The order id for the payment screen is read from getOrderStatus. This screen
                    // then finishes, so back from payment does not return here.
                    intent.putExtra("orderId", result.getOrderStatus());
                    startActivity(intent);
                    finish();
                    break;
                // Code 201 only shows a toast asking the user to choose a new date; the selection
                // is left as it was.
                case 201: // selected date is conflicted
                    Toast.makeText(getApplicationContext(), "您选择的日期状态发生变化，请重新选择", Toast.LENGTH_SHORT).show();
                    break;
                case 208:
                    showOrderFailedDialog();
                    break;
                default:
                    break;
            }
        } else if (result.isNetworkError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_wrong), Toast.LENGTH_SHORT).show();
        } else if (result.isProtocolError()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.protocol_error), Toast.LENGTH_SHORT).show();
        }
    }

    public void collectReserveDates() { // sort the reserve dates by status
        // Each reserve item is read as name = status, id = date and avatar = person count. Status
        // "0" goes to allDates only, "1" to dateListOne only, "2" to dateListTwo and allDates, and
        // "3" to a person-count list and allDates. Example: name "3", avatar "4" is added to
        // fourPersonDates and allDates. Any other status is ignored.
        for (int i = 0; i < reserveItems.size(); i++) {
            switch (reserveItems.get(i).name) {
                case "0":
                    allDates.add(reserveItems.get(i).id);
                    break;
                case "1":
                    dateListOne.add(reserveItems.get(i).id);
                    break;
                case "2":
                    dateListTwo.add(reserveItems.get(i).id);
                    allDates.add(reserveItems.get(i).id);
                    break;
                case "3":
                    switch (reserveItems.get(i).avatar) {
                        case "2":
                            twoPersonDates.add(reserveItems.get(i).id);
                            break;
                        case "3":
                            threePersonDates.add(reserveItems.get(i).id);
                            break;
                        case "4":
                            fourPersonDates.add(reserveItems.get(i).id);
                            break;
                        case "5":
                            fivePersonDates.add(reserveItems.get(i).id);
                            break;
                        case "6":
                            sixPersonDates.add(reserveItems.get(i).id);
                            break;
                        default:
                            break;
                    }
                    // A status-"3" entry whose count is not 2 to 6 is still added to allDates.
                    allDates.add(reserveItems.get(i).id);
                    break;
                default:
                    break;
            }
        }

        if (dateListOne != null && dateListOne.size() != 0) {
            // selectedDate becomes the first status-"1" date, if any; collectChoiceDates does not
            // change selectedDate.
            selectedDate = dateListOne.get(0);
        }
    }

    /**
     * Same sorting as collectReserveDates, using status and memberLevel; it appends to the same lists
     * each month.
     */
    public void collectChoiceDates() {
        for (int i = 0; i < choiceDates.size(); i++) {
            switch (choiceDates.get(i).status) {
                case "0":
                    allDates.add(choiceDates.get(i).date);
                    break;
                case "1":
                    dateListOne.add(choiceDates.get(i).date);
                    break;
                case "2":
                    dateListTwo.add(choiceDates.get(i).date);
                    allDates.add(choiceDates.get(i).date);
                    break;
                case "3":
                    switch (choiceDates.get(i).memberLevel) {
                        case "2":
                            twoPersonDates.add(choiceDates.get(i).date);
                            break;
                        case "3":
                            threePersonDates.add(choiceDates.get(i).date);
                            break;
                        case "4":
                            fourPersonDates.add(choiceDates.get(i).date);
                            break;
                        case "5":
                            fivePersonDates.add(choiceDates.get(i).date);
                            break;
                        case "6":
                            sixPersonDates.add(choiceDates.get(i).date);
                            break;
                        default:
                            break;
                    }
                    // As in collectReserveDates, an unknown memberLevel still adds the date to
                    // allDates.
                    allDates.add(choiceDates.get(i).date);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDateSelected(String date) {
        ClickEventTracker.trackBoatCalendarSelect(this);
        selectedDate = date;
        // Picking a date reloads that date's packages. showPackages then resets the course
        // selection when the result arrives.
        shipPackageJob = GetShipPackageJob.instance(shipId, date);
        if (shipPackageJob != null) {
            GlobalApplication.getInstance().getJobManager().addJobInBackground(shipPackageJob);
        }

        // The button is enabled at once, before packages arrive; a failed package load disables it
        // again.
        canProceed = 1;
        nextStepButton.setEnabled(true);
    }

    @Override
    public void onDateCleared(String date) {
        // An empty date plus canProceed 0 keeps course taps from enabling the next button until a
        // new date is picked.
        selectedDate = "";
        canProceed = 0;
        nextStepButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish call, including those from dialogs and the order result, plays the same
        // slide animation as onCreate.
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops results from jobs still running from reaching a destroyed activity.
        // Dismissing the dialog avoids leaking its window.
        EventBus.getDefault().unregister(this);
        loadingDialog.dismiss();
    }
}

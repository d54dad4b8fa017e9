/*
 * Renders one month of the calendar: a title plus up to six week rows of day cells, all filled
 * from MonthCellDescriptor objects. create inflates the layout, and during that inflate
 * onFinishInflate resolves the title and the grid, so the grid can be read before create returns.
 * bind then writes each descriptor into the cell at the same row and column. It pushes the
 * descriptor's flags into the cell's date text, its reason text and its MemberLevelView, and it
 * stores the descriptor as the cell's tag. The click listener given to create is handed to every
 * week row on each bind.
 */
package com.galdador.harbor.calendar;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdador.harbor.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;

import unnamed.MonthDescriptor;

public class MonthView extends LinearLayout {

    public interface CellClickListener {
        void onCellClick(MonthCellDescriptor cell);
    }

    /**
     * Both fields are filled in onFinishInflate and stay null until inflation has completed.
     */
    TextView titleView;
    CalendarGridView calendarGrid;
    private CellClickListener listener;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MonthView create(ViewGroup parent, final LayoutInflater inflater,
            final DateFormat monthNameFormat, CellClickListener listener, Calendar minCal) {

        // The root of R.layout.month must be a MonthView for this cast to work. attachToRoot is
        // false, so the caller must add the view to its parent.
        final MonthView view = (MonthView) inflater.inflate(R.layout.month, parent, false);

        final int originalDayOfWeek = minCal.get(Calendar.DAY_OF_WEEK);
        int firstDayOfWeek = minCal.getFirstDayOfWeek();
        CalendarRowView headerRow = (CalendarRowView) view.calendarGrid.getChildAt(0);
        minCal.set(Calendar.DAY_OF_WEEK, originalDayOfWeek);
        view.listener = listener;
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        calendarGrid = (CalendarGridView) findViewById(R.id.calendar_grid);
    }

    /**
     * The label is split on the year character. With exactly two parts it is rejoined unchanged
     * and passed through Html.fromHtml, so markup in it is rendered. A label without that
     * character, or one ending in it (split drops trailing empty strings and returns one part), is
     * set as plain text.
     */
    public void bind(MonthDescriptor month, List<List<MonthCellDescriptor>> cells) {
        final long start = System.currentTimeMillis();
        String[] arrLabel = month.getLabel().split("年");
        if (arrLabel != null && arrLabel.length == 2) {
            String label = arrLabel[0] + "年" + arrLabel[1];
            titleView.setText(Html.fromHtml(label));
        } else {
            titleView.setText(month.getLabel());
        }

        final int numRows = cells.size();
        calendarGrid.setNumRows(numRows);
        // The grid is assumed to hold six row children. Rows past numRows are set to GONE, so a
        // five-week month hides the sixth row, and any week past the sixth in cells is ignored.
        for (int i = 0; i < 6; i++) {
            CalendarRowView weekRow = (CalendarRowView) calendarGrid.getChildAt(i);
            // The listener is set on every row, hidden ones included, so a row shown by a later
            // bind already has it.
            weekRow.setListener(listener);
            if (i < numRows) {
                weekRow.setVisibility(VISIBLE);
                List<MonthCellDescriptor> week = cells.get(i);
                // Column c is bound to the row's child c, so a week must not hold more entries
                // than the row has cells.
                for (int c = 0; c < week.size(); c++) {
                    final MonthCellDescriptor cell = week.get(c);
                    final CalendarCellViewChange cellView = (CalendarCellViewChange) weekRow.getChildAt(c);
                    final DateTextView dateTextView = (DateTextView) cellView.findViewById(R.id.date_text);
                    dateTextView.setSelectable(cell.isSelectable());
                    final DateTextView reasonTextView = (DateTextView) cellView.findViewById(R.id.reason_text);
                    reasonTextView.setFull(cell.isFull());
                    final MemberLevelView memberLevelImageView = (MemberLevelView) cellView.findViewById(R.id.level_image);
                    // These setters only change drawable states of the level image; which picture
                    // appears is decided by the drawable resource.
                    memberLevelImageView.setStateSelectable(cell.isSelectable());
                    memberLevelImageView.setStateCurrentMonth(cell.isCurrentMonth());
                    memberLevelImageView.setStrategyLevel(cell.isStrategyLevel());
                    memberLevelImageView.setBusinessLevel(cell.isBusinessLevel());
                    memberLevelImageView.setDiamondLevel(cell.isDiamondLevel());
                    memberLevelImageView.setGoldLevel(cell.isGoldLevel());
                    memberLevelImageView.setSilverLevel(cell.isSilverLevel());
                    // There are three cases: today inside the current month shows the "today"
                    // string; other current-month days show the day number; days outside the month
                    // show empty text. Only the last two branches set the visibility of the reason
                    // and level views.
                    if (cell.isToday() && cell.isCurrentMonth()) {
                        dateTextView.setText(getResources().getString(R.string.today));
                    } else if (cell.isCurrentMonth()) {
                        dateTextView.setText(Integer.toString(cell.getValue()));
                        reasonTextView.setVisibility(VISIBLE);
                        memberLevelImageView.setVisibility(VISIBLE);
                    } else {
                        dateTextView.setText("");
                        // INVISIBLE rather than GONE keeps the space of these views, so cells
                        // outside the month keep their size and the columns stay aligned.
                        reasonTextView.setVisibility(INVISIBLE);
                        memberLevelImageView.setVisibility(INVISIBLE);
                    }

                    // Cells outside the current month are disabled, whatever their other flags.
                    cellView.setEnabled(cell.isCurrentMonth());
                    cellView.setSelectable(cell.isSelectable());
                    cellView.setSelected(cell.isSelected());
                    cellView.setCurrentMonth(cell.isCurrentMonth());
                    cellView.setToday(cell.isToday());
                    cellView.setRangeState(cell.getRangeState());
                    // The descriptor is kept as the tag, so a click handler can get the cell data
                    // back from the view.
                    cellView.setTag(cell);
                }
            } else {
                weekRow.setVisibility(GONE);
            }
        }
    }
}

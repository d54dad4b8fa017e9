/*
 * Holds one calendar month. The month number, year and Date are fixed at construction, while the
 * display label can be replaced later through setLabel.
 */
package unnamed;

import java.util.Date;

public class MonthDescriptor {
    private final int month;
    private final int year;
    private final Date date;
    /**
     * Unlike the other fields this one is not final, because setLabel may change it after
     * construction.
     */
    private String label;

    public MonthDescriptor(int month, int year, Date date, String label) {
        this.month = month;
        this.year = year;
        this.date = date;
        this.label = label;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    public Date getDate() {
        return date;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // Includes the label, month and year but leaves out the date.
        return "MonthDescriptor{"
                + "label='"
                + label
                + '\''
                + ", month="
                + month
                + ", year="
                + year
                + '}';
    }
}

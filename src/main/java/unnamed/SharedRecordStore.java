package unnamed;

import java.util.ArrayList;

// Static store shared between screens; the fields start out null until assigned.
public class SharedRecordStore {

    /**
     * Nothing in this class assigns either field, so readers must check for null.
     */
    public static ArrayList<String> recordList;

    public static String recordText;

}

package com.rendatia.blueobd.dummy;

import android.database.Cursor;

import com.rendatia.blueobd.DatabaseHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The stored trouble code reports, keyed by their row id in the report table. It holds no
 * Context: ItemReportListActivity fills ITEM_MAP from DatabaseHelper.getAllData() through addItem,
 * and the detail screen reads it.
 */
public class DummyContent {

    public static Map<String, DummyItem> ITEM_MAP = new HashMap<String, DummyItem>();

    public DummyContent() {
    }

    /**
     * Adds the report row the cursor stands on, under its ID column, and returns it.
     */
    public static DummyItem addItem(Cursor res) {
        DummyItem item = new DummyItem(
                res.getString(res.getColumnIndexOrThrow(DatabaseHelper.COL_1)),
                res.getString(res.getColumnIndexOrThrow(DatabaseHelper.COL_2)),
                res.getString(res.getColumnIndexOrThrow(DatabaseHelper.COL_3)),
                res.getString(res.getColumnIndexOrThrow(DatabaseHelper.COL_5)),
                res.getString(res.getColumnIndexOrThrow(DatabaseHelper.COL_6)),
                res.getString(res.getColumnIndexOrThrow(DatabaseHelper.COL_4)),
                res.getString(res.getColumnIndexOrThrow(DatabaseHelper.COL_7)));
        ITEM_MAP.put(item.id, item);
        return item;
    }

    /**
     * One report: the code with its description, general and Tratauto solutions, read date and
     * cause.
     */
    public static class DummyItem {
        public String id;
        public String dtcCode;
        public String descriptionError;
        public String solutionError;
        public String tratautoSolution;
        public String date;
        public String cause;

        public DummyItem(String id, String dtcCode, String descriptionError, String solutionError,
                         String tratautoSolution, String date, String cause) {
            this.id = id;
            this.dtcCode = dtcCode;
            this.descriptionError = descriptionError;
            this.solutionError = solutionError;
            this.tratautoSolution = tratautoSolution;
            this.date = date;
            this.cause = cause;
        }
    }
}

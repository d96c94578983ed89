/*
 * Robolectric tests of reading, listing, storing and erasing trouble codes through Elm327StandIn.
 * Each test sets the codes the adapter will report, then opens a screen from a home button or
 * directly. It polls the main looper until the list, the status text, the report database or the
 * adapter's code set reach the expected state. Setup pairs and selects one adapter before every
 * test. Each catalogued code that is read becomes one DatabaseHelper row, so tests count those
 * rows to check storing and erasing.
 */
package com.rendatia.blueobd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.rendatia.blueobd.activity.ItemReportDetailActivity;
import com.rendatia.blueobd.activity.ItemReportListActivity;
import com.rendatia.blueobd.activity.ResetTroubleCodesActivity;
import com.rendatia.blueobd.activity.TroubleCodeEraserActivity;
import com.rendatia.blueobd.activity.TroubleCodesActivity;
import com.rendatia.blueobd.bluetooth.ConnectThread;
import com.rendatia.blueobd.sdk.commands.DataStream;
import com.rendatia.blueobd.sdk.dtc.DTCManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import elm327.Elm327StandIn;

@RunWith(RobolectricTestRunner.class)
public class CodesTest {

    @Before
    public void pairTheAdapter() {
        // Resets Elm327StandIn before pairing, so each test starts from the same adapter state and
        // not from codes an earlier test set.
        Elm327StandIn.reset();
        Elm327StandIn.pair("OBDII", "00:11:22:33:44:55");
        // The screens look up the adapter by the address stored under this key;
        // resetScreenWithNoAdapterShowsRedAndIgnoresTheStatusTap removes it to take the no-adapter
        // path.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("bluetooth_list_preference", "00:11:22:33:44:55").commit();
    }

    /** Idles the main looper until the condition holds, for at most twelve seconds (the read screen's timer is nine). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 12000;
        while (true) {
            // Idling on every pass runs work that background threads post back to the main thread,
            // so the condition sees the views as the user would.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails once the deadline has passed, so a condition that never holds ends the test
            // instead of hanging it.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The short sleep gives the screen's background threads time to talk to the adapter
            // between checks.
            Thread.sleep(20);
        }
    }

    /** Starts the screen that the given one started last, as the system would. */
    static Activity next(Activity from) {
        // getNextStartedActivity consumes the intent, so a second call on the same screen returns
        // the next one; if nothing was started the intent is null and the next line throws
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> screen;
        try {
            // The screen class comes from the intent's component name, so callers need not know
            // which screen was started; asSubclass throws ClassCastException for a non-Activity
            // class.
            screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The new screen is built with the started intent so its extras reach it, and setup runs
        // it through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Opens a fresh home screen, clicks the given button and returns whatever screen that click
     * started.
     */
    static Activity fromHome(int button) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(button).performClick();
        return next(home);
    }

    /**
     * Returns the string form of each adapter item, or an empty list while the screen has not set
     * an adapter yet, so await conditions can poll before the list is filled.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        if (list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                rows.add(String.valueOf(list.getAdapter().getItem(i)));
            }
        }
        return rows;
    }

    /**
     * Opens a new DatabaseHelper on each call and counts the rows of getAllData;
     * try-with-resources closes the cursor and then the helper, which matters because await polls
     * this repeatedly.
     */
    static int reportRows() {
        try (DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
             Cursor rows = db.getAllData()) {
            return rows.getCount();
        }
    }

    @Test
    public void readListsTheStoredCodesWithTheirDescriptionsAndStoresThem() throws Exception {
        Elm327StandIn.setCodes("P0133", "P0134");
        final Activity screen = fromHome(R.id.imageButton3);
        assertTrue(screen instanceof TroubleCodesActivity);
        final ListView list = (ListView) screen.findViewById(R.id.listViewDtc);
        // Waits for the last code and both stored rows, since rows appear in the list before they
        // are saved and vice versa.
        await(() -> rows(list).contains("P0134") && reportRows() == 2);

        List<String> rows = rows(list);
        // Rows alternate code and description: P0133 at index 0, its description at 1, then P0134
        // and its description after it.
        assertEquals("P0133", rows.get(0));
        assertTrue(rows.get(1), rows.get(1).contains("O2 sensor circuit slow response"));
        assertTrue(rows.contains("P0134"));
        assertTrue(rows.get(rows.indexOf("P0134") + 1).contains("O2 sensor circuit no activity detected"));
        assertEquals(screen.getString(R.string.error_code_detected),
                ((TextView) screen.findViewById(R.id.errorDTC)).getText().toString());
        screen.onBackPressed();
    }

    @Test
    public void readOfThreeCodesInTwoFramesListsThemFromTheCatalogue() throws Exception {
        Elm327StandIn.setCodes("P0500", "P0171", "P0301");
        Activity screen = fromHome(R.id.imageButton3);
        final ListView list = (ListView) screen.findViewById(R.id.listViewDtc);
        // P0301 is the last of the three codes, so its presence plus three rows means the whole
        // reply was handled.
        await(() -> rows(list).contains("P0301") && reportRows() == 3);
        List<String> rows = rows(list);
        assertTrue(rows.containsAll(Arrays.asList("P0500", "P0171")));
        // The description row ends with the catalogue text after a colon, so something precedes it
        // in the same row.
        assertTrue(rows.get(rows.indexOf("P0301") + 1).endsWith(": Cylinder 1 Misfire Detected"));
        screen.onBackPressed();
    }

    @Test
    public void readWithNoStoredCodeSaysSo() throws Exception {
        // No setCodes call here, so the adapter reports no codes after the reset in setup.
        final Activity screen = fromHome(R.id.imageButton3);
        final TextView status = (TextView) screen.findViewById(R.id.errorDTC);
        final String none = screen.getString(R.string.no_error_code_detected);
        await(() -> none.equals(status.getText().toString()));
        assertEquals(0, reportRows());
        screen.onBackPressed();
    }

    @Test
    public void reportsListTheReadCodesAndShowOne() throws Exception {
        Elm327StandIn.setCodes("P0133", "P0134");
        Activity read = fromHome(R.id.imageButton3);
        // Waits until both codes are stored before leaving, because the reports screen reads the
        // database when it opens.
        await(() -> reportRows() == 2);
        read.onBackPressed();

        Activity reports = fromHome(R.id.imageButton);
        assertTrue(reports instanceof ItemReportListActivity);
        ListView list = (ListView) reports.findViewById(R.id.listViewReports);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        // The test does not fix the order of report rows: if row 0 starts with P0134 it is index
        // 0, otherwise 1, and the other row must then be P0133.
        int p0134 = rows.get(0).startsWith("P0134") ? 0 : 1;
        assertTrue(rows.get(1 - p0134).startsWith("P0133"));
        shadowOf(list).performItemClick(p0134);

        Activity detail = next(reports);
        assertTrue(detail instanceof ItemReportDetailActivity);
        assertEquals("P0134", text(detail, R.id.txtdtccode));
        assertTrue(text(detail, R.id.txtdescription).contains("O2 sensor circuit no activity detected"));
        assertTrue(text(detail, R.id.txtsolutionposible).contains("Check the fuse and the heater circuit"));
        assertTrue(text(detail, R.id.txttratautosol).contains("Departamento Técnico"));
        // The stored date is shown as year-month-day and hours:minutes:seconds, e.g. four digits,
        // dash, two, dash, two, space, then three pairs of digits.
        assertTrue(text(detail, R.id.txtdate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(text(detail, R.id.txtcause).contains("The oxygen sensor heater has failed"));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eraseClearsTheAdapterAndTheReports() throws Exception {
        Elm327StandIn.setCodes("P0133", "P0134");
        Activity read = fromHome(R.id.imageButton3);
        await(() -> reportRows() == 2);
        read.onBackPressed();

        Activity eraser = fromHome(R.id.imageButton4);
        assertTrue(eraser instanceof TroubleCodeEraserActivity);
        // button2 sends the erase request to the adapter.
        eraser.findViewById(R.id.button2).performClick();
        // The dialog is only checked after the adapter has no codes, so it appears once erasing
        // has finished.
        await(() -> Elm327StandIn.codes().isEmpty());
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(eraser.getString(R.string.text_deleteddtc), shadowOf(confirmation).getMessage().toString());
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After OK the stored reports are gone as well as the adapter's codes.
        assertEquals(0, reportRows());
        assertTrue(next(eraser) instanceof HomeActivity);

        // A new read after erasing reaches the no-code status, proving the adapter itself was
        // cleared.
        Activity again = fromHome(R.id.imageButton3);
        final TextView status = (TextView) again.findViewById(R.id.errorDTC);
        final String none = again.getString(R.string.no_error_code_detected);
        await(() -> none.equals(status.getText().toString()));
        again.onBackPressed();
    }

    /** Whether the screen's adapter socket is still connected. */
    static boolean connected(Activity screen) throws Exception {
        Field socket = screen.getClass().getDeclaredField("socket");
        socket.setAccessible(true);
        return ((BluetoothSocket) socket.get(screen)).isConnected();
    }

    @Test
    public void eraserButtonReturnsHomeAndClosesTheSocket() throws Exception {
        Activity eraser = fromHome(R.id.imageButton4);
        // The other button leaves the eraser: it must finish, disconnect the socket and start
        // home.
        eraser.findViewById(R.id.button).performClick();
        assertTrue(eraser.isFinishing());
        assertFalse(connected(eraser));
        assertTrue(next(eraser) instanceof HomeActivity);
    }

    /** Checks that, over a second later, that many dialogs were shown, the last the deletion notice; taps its OK. */
    static void confirmDeletion(Activity screen, int dialogs) throws InterruptedException {
        // The fixed sleep plus an idle runs anything the screen scheduled in that time, so
        // counting every dialog shown since the test began can catch an extra one.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.text_deleteddtc), shadowOf(confirmation).getMessage().toString());
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void resetScreenErasesOnOpeningAndConfirmsOnce() throws Exception {
        Elm327StandIn.setCodes("P0300");
        Activity reset = Robolectric.buildActivity(ResetTroubleCodesActivity.class).setup().get();
        // The reset screen erases when it is created, with no click, so the test only waits for
        // the codes to clear and a dialog to appear.
        await(() -> Elm327StandIn.codes().isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null);
        // Exactly one dialog must have been shown, the deletion notice.
        confirmDeletion(reset, 1);
        assertFalse(connected(reset));
        assertTrue(next(reset) instanceof HomeActivity);
    }

    @Test
    public void resetScreenWithNoAdapterShowsRedAndIgnoresTheStatusTap() throws Exception {
        // Without a stored adapter address the reset screen has nothing to connect to.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("bluetooth_list_preference").commit();
        Activity reset = Robolectric.buildActivity(ResetTroubleCodesActivity.class).setup().get();
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // An exception in a background thread started by the tap would be lost otherwise; this
        // handler records it so the test can assert there was none.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            reset.findViewById(R.id.button4).performClick();
            // Gives any thread started by the tap time to run and fail.
            Thread.sleep(500);
        } finally {
            // Restored in finally so later tests keep the previous handler even if the click
            // throws.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertNull(crash.get());
        assertEquals(Color.RED, ((ColorDrawable) reset.findViewById(R.id.button4).getBackground()).getColor());
    }

    /** Reads the stand-in's reply to 03 the way TroubleCodesActivity does. */
    private static void readCodes(AtomicReference<String[]> codes) throws Exception {
        // Each call opens its own connection to the paired device and cancels it at the end, so
        // the two reads in the test do not share a socket.
        ConnectThread connection = new ConnectThread(Elm327StandIn.pair("OBDII", "00:11:22:33:44:55"));
        connection.connect(connected -> { });
        // getDTCs is given codes::set before the raw read of 03 with header 43; the test then
        // expects codes filled once readCodes returns.
        new DTCManager(connection.mmSocket, RuntimeEnvironment.getApplication()).getDTCs(codes::set);
        new DataStream(connection.mmSocket.getInputStream(), "43").readRawDataDTC("03");
        connection.cancel();
    }

    @Test
    public void troubleCodeRepliesWithOneCodeOrNone() throws Exception {
        AtomicReference<String[]> codes = new AtomicReference<>();
        Elm327StandIn.setCodes("P0133");
        readCodes(codes);
        assertArrayEquals(new String[]{"P0133"}, codes.get());

        // Clearing the result makes the second assertion prove the second read set it, not that
        // the first value was left over.
        codes.set(null);
        Elm327StandIn.setCodes();
        readCodes(codes);
        // With no codes the result is an empty array, not null.
        assertArrayEquals(new String[0], codes.get());
    }

    @Test
    public void aCodeMissingFromTheAssetIsSkippedAndTheOthersListed() throws Exception {
        Elm327StandIn.setCodes("P1234", "P0134");
        final Activity screen = fromHome(R.id.imageButton3);
        final ListView list = (ListView) screen.findViewById(R.id.listViewDtc);
        // P1234 is not in the catalogue asset, so only P0134 is stored and the row count is one.
        await(() -> rows(list).contains("P0134") && reportRows() == 1);
        assertFalse(rows(list).contains("P1234"));
        screen.onBackPressed();
    }
}

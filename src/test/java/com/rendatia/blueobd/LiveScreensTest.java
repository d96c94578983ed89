/*
 * Drives the live-data and ITV gas exam screens end to end under Robolectric. Each test sets
 * replies on Elm327StandIn, opens a screen directly or by clicking through Home and its menus, and
 * runs the main looper until the list shows the decoded values. Before each test the adapter is
 * paired and its address stored under bluetooth_list_preference; the no-adapter tests remove that
 * key again. Helpers read each row's name, result and unit views into a map, wait for tab switches
 * and take started-activity intents one at a time, so a second Home start after leaving is left
 * over to be seen. Other tests destroy a screen and then check that its list stops changing.
 */
package com.rendatia.blueobd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rendatia.blueobd.activity.BasicsPIDActivity;
import com.rendatia.blueobd.activity.ItvGasExamActivity;
import com.rendatia.blueobd.activity.LambdaDataActivity;
import com.rendatia.blueobd.activity.LiveDataOldActivity;
import com.rendatia.blueobd.activity.LiveITVDataActivity;
import com.rendatia.blueobd.activity.OnBoardLiveActivity;
import com.rendatia.blueobd.activity.SaturationDataActivity;
import com.rendatia.blueobd.activity.TableITVActivity;
import com.rendatia.blueobd.activity.TableLivePidActivity;
import com.rendatia.blueobd.activity.Test2OBDCommandActivity;
import com.rendatia.blueobd.activity.TestOBDCommandActivity;
import com.rendatia.blueobd.activity.TestTabNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import elm327.Elm327StandIn;

/**
 * The live-data and ITV gas exam screens, opened the way the app opens them and
 * polling the ELM327 stand-in. Each test leaves its screen through the screen's own Back, or
 * destroys it, so that its polling threads stop.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreensTest {

    /** Long enough for one poll after a tab switch, whose wait is six seconds in the app. */
    private static final long DEADLINE_MS = 12000;

    @Before
    public void pairTheAdapter() {
        // Elm327StandIn is used through static calls, so this clears whatever an earlier test set
        // on it.
        Elm327StandIn.reset();
        Elm327StandIn.pair("OBDII", "00:11:22:33:44:55");
        // The screens pick their adapter by this address; commit() writes at once, so the value is
        // stored before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("bluetooth_list_preference", "00:11:22:33:44:55").commit();
    }

    /** Checks that the activity started the expected screen last, and creates that screen. */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity returns the next start not yet read and removes it, so each start
        // is checked only once.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Built from the recorded intent, so the screen gets whatever extras its caller put in;
        // setup() brings it up to resumed and visible.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Home, then the ITV gas exam menu, then the row with the given id. */
    private static <T extends Activity> T openFromItvMenu(int row, Class<T> screen) {
        HomeActivity home = open(HomeActivity.class);
        // imageButton5 on Home opens the ITV gas exam menu.
        home.findViewById(R.id.imageButton5).performClick();
        ItvGasExamActivity menu = follow(home, ItvGasExamActivity.class);
        menu.findViewById(row).performClick();
        return follow(menu, screen);
    }

    /** name -> "value unit" for each row the list shows. */
    private static Map<String, String> rows(ListView list) {
        // LinkedHashMap keeps the list order for failure messages; a repeated name keeps only its
        // last row.
        Map<String, String> rows = new LinkedHashMap<>();
        ListAdapter adapter = list.getAdapter();
        // A list with no adapter yet gives an empty map rather than failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView asks the adapter for a fresh row on every read.
            View row = adapter.getView(i, null, list);
            rows.put(text(row, R.id.textViewNamePID),
                    text(row, R.id.textViewResultPID) + " " + text(row, R.id.textViewUnit));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String label(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Runs the main looper until the list shows every expected row (name -> "value unit"). */
    private static Map<String, String> awaitRows(ListView list, String... nameAndShown) throws InterruptedException {
        long end = System.currentTimeMillis() + DEADLINE_MS;
        Map<String, String> rows;
        while (true) {
            // Runs whatever the screens have posted to the main looper, so list updates from their
            // polling show up before the rows are read.
            ShadowLooper.idleMainLooper();
            rows = rows(list);
            boolean all = true;
            // Arguments come as name and shown pairs, so their count must be even. For the pair
            // ENGINE_RPM and "800.00 rpm", the row with that name must show exactly that value and
            // unit, joined by one space.
            for (int i = 0; i < nameAndShown.length; i += 2) {
                all &= nameAndShown[i + 1].equals(rows.get(nameAndShown[i]));
            }
            if (all) {
                return rows;
            }
            // Checked only after a full pass, so a match found on the last looper run still
            // passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected " + String.join(", ", nameAndShown) + " in " + rows);
            }
            // Sleeping on the test thread gives the screens' background threads time to read the
            // next reply.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until a tab switch has ended: the spinner hidden, the list shown again. */
    private static void awaitTabSwitch(Activity screen) throws InterruptedException {
        View progress = screen.findViewById(R.id.progressBarPID);
        View list = screen.findViewById(R.id.listViewPidTab);
        // The spinner must already be showing, so this helper is called right after a tab is
        // selected, before the looper runs.
        assertEquals(View.VISIBLE, progress.getVisibility());
        long end = System.currentTimeMillis() + DEADLINE_MS;
        // The switch ends once the spinner is gone and the list is visible again, or at the
        // deadline; after that only the list's visibility is asserted.
        while ((progress.getVisibility() != View.GONE || list.getVisibility() != View.VISIBLE)
                && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** Presses the screen's Back and waits until it has finished and opened Home. */
    private static void leaveToHome(Activity screen) throws InterruptedException {
        // Back goes through the screen's own handler, which is expected to finish the screen and
        // start Home.
        screen.onBackPressed();
        long end = System.currentTimeMillis() + DEADLINE_MS;
        // The finish may come only after posted work runs, so the looper runs until isFinishing
        // turns true or the deadline passes.
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(screen.getClass().getSimpleName() + " still open", screen.isFinishing());
        // Takes the Home start off the queue; leaveToHomeOnce relies on this to see whether a
        // second one follows.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    // ---- live data ----

    @Test
    public void liveListShowsTheAdapterValuesAndFollowsThem() throws Exception {
        // 0x1AF8 = 6904, and a quarter of that is 1726 rpm; speed is the byte itself, so 0x58 is
        // 88 km/h.
        Elm327StandIn.setPid("0C", "1A F8");
        Elm327StandIn.setPid("0D", "58");
        HomeActivity home = open(HomeActivity.class);
        // imageButton2 on Home opens the on-board live menu, whose onBoardLiveBtn opens the live
        // list.
        home.findViewById(R.id.imageButton2).performClick();
        OnBoardLiveActivity onBoard = follow(home, OnBoardLiveActivity.class);
        onBoard.findViewById(R.id.onBoardLiveBtn).performClick();
        LiveDataOldActivity live = follow(onBoard, LiveDataOldActivity.class);
        ListView list = live.findViewById(R.id.listView);

        Map<String, String> rows = awaitRows(list,
                label(R.string.ENGINE_RPM), "1726.00 rpm", label(R.string.SPEED), "88.00 km/h");
        // No reply is set for PID 04 here, and no engine-load row may appear.
        assertFalse(rows.containsKey(label(R.string.ENGINE_LOAD)));

        // 0x0C80 = 3200, over 4 gives 800 rpm; the open list must pick up the change without being
        // reopened.
        Elm327StandIn.setPid("0C", "0C 80");
        awaitRows(list, label(R.string.ENGINE_RPM), "800.00 rpm");
        leaveToHome(live);
    }

    @Test
    public void tableLivePidShowsEachTabsOwnSection() throws Exception {
        Elm327StandIn.setPid("0C", "1A F8");
        Elm327StandIn.setPid("0D", "58");
        // Load byte 0x80 gives 128*100/255 = 50.20 %, expected only on the second tab.
        Elm327StandIn.setPid("04", "80");
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.imageButton2).performClick();
        OnBoardLiveActivity onBoard = follow(home, OnBoardLiveActivity.class);
        onBoard.findViewById(R.id.linearBtn4).performClick();
        TableLivePidActivity table = follow(onBoard, TableLivePidActivity.class);
        ListView list = table.findViewById(R.id.listViewPidTab);

        Map<String, String> rows = awaitRows(list,
                label(R.string.ENGINE_RPM), "1726.00 rpm", label(R.string.SPEED), "88.00 km/h");
        assertFalse(rows.containsKey(label(R.string.ENGINE_LOAD)));

        ((BottomNavigationView) table.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pids2);
        // Selecting the second tab shows the spinner, which awaitTabSwitch checks at once, before
        // the looper runs.
        awaitTabSwitch(table);
        rows = awaitRows(list, label(R.string.ENGINE_LOAD), "50.20 %");
        // Rows from the first tab must be gone after the switch.
        assertFalse(rows.containsKey(label(R.string.ENGINE_RPM)));
        leaveToHome(table);
    }

    @Test
    public void basicsPidStartedDirectlyShowsItsReading() throws Exception {
        Elm327StandIn.setPid("0C", "1A F8");
        Elm327StandIn.setPid("0D", "58");
        ActivityController<BasicsPIDActivity> screen = Robolectric.buildActivity(BasicsPIDActivity.class).setup();
        BasicsPIDActivity basics = screen.get();
        ListView list = basics.findViewById(R.id.listViewPid);
        // UserPreferences is a shared singleton whose section follows the pager: 1 on the first
        // page, 2 once page index 1 is shown.
        assertEquals(1, UserPreferences.getInstance().getSection());
        awaitRows(list, label(R.string.ENGINE_RPM), "1726.00 rpm");
        ((ViewPager) basics.findViewById(R.id.container)).setCurrentItem(1);
        assertEquals(2, UserPreferences.getInstance().getSection());
        awaitRows(list, label(R.string.SPEED), "88.00 km/h");
        // This screen is ended by finish and a full pause, stop and destroy, not through Back.
        basics.finish();
        screen.pause().stop().destroy();
    }

    @Test
    public void testTabNewSwitchesTabs() throws Exception {
        // No replies are set; only the tab mechanics are checked.
        TestTabNewActivity tabs = open(TestTabNewActivity.class);
        View progress = tabs.findViewById(R.id.progressBarPID);
        View list = tabs.findViewById(R.id.listViewPidTab);
        ((BottomNavigationView) tabs.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pids2);
        assertEquals(label(R.string.title_notifications), ((TextView) tabs.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // On this screen the second navigation item sets section 3.
        assertEquals(3, UserPreferences.getInstance().getSection());
        long end = System.currentTimeMillis() + DEADLINE_MS;
        // Waits only for the list to come back; the spinner is checked afterwards, so a timeout
        // fails on one of the two assertions below.
        while (list.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        tabs.finish();
    }

    @Test
    public void liveScreensWithNoAdapterChosenOpenRedAndStayIdle() throws Exception {
        // With no stored address, the screens have no adapter to connect to.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("bluetooth_list_preference").commit();
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions escaping any thread, such as a polling thread, are collected here; the
        // earlier handler is put back in finally so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            LiveDataOldActivity live = open(LiveDataOldActivity.class);
            TableLivePidActivity table = open(TableLivePidActivity.class);
            BasicsPIDActivity basics = open(BasicsPIDActivity.class);
            for (Activity screen : new Activity[] {live, table, basics, open(TestOBDCommandActivity.class),
                    open(Test2OBDCommandActivity.class)}) {
                View status = screen.findViewById(R.id.button4);
                // 0xFFFF0000 is opaque red in ARGB: with no adapter chosen, each status button
                // starts red.
                assertEquals(0xFFFF0000, ((ColorDrawable) status.getBackground()).getColor());
                // Clicking status with no adapter must not throw on any thread.
                status.performClick();
            }
            ((BottomNavigationView) table.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pids2);
            awaitTabSwitch(table);
            leaveToHome(live);
            leaveToHome(table);
            // Compared with an empty list, so a failure prints the collected throwables.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void tableLivePidKeepsOnePollAcrossQuickTabChanges() throws Exception {
        TableLivePidActivity table = open(TableLivePidActivity.class);
        BottomNavigationView navigation = table.findViewById(R.id.navigation);
        // Two tab changes with no looper run between them must still leave only one poll running.
        navigation.setSelectedItemId(R.id.navigation_pids2);
        navigation.setSelectedItemId(R.id.navigation_pids3);
        awaitTabSwitch(table);
        navigation.setSelectedItemId(R.id.navigation_pids1);
        awaitTabSwitch(table);
        leaveToHome(table);
        // Gives a second poll, had one started, time to reach its own Home start.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        // leaveToHome already took the first Home start, so any intent left now came from another
        // poll.
        assertNull("a second poll also went home", shadowOf(table).getNextStartedActivity());
    }

    // ---- ITV gas exam ----

    @Test
    public void itvGasExamButtonsOpenTheirScreens() throws Exception {
        HomeActivity home = open(HomeActivity.class);
        home.findViewById(R.id.imageButton5).performClick();
        ItvGasExamActivity menu = follow(home, ItvGasExamActivity.class);
        // Views and screens pair up by index; both arrays hold seven entries.
        int[] views = {R.id.linearBtn1, R.id.coNoxBtn, R.id.linearBtn2, R.id.lambdaBtn,
                R.id.linearBtn3, R.id.saturationBtn, R.id.linearBtn4};
        Class<?>[] screens = {TableITVActivity.class, TableITVActivity.class, LambdaDataActivity.class,
                LambdaDataActivity.class, SaturationDataActivity.class, SaturationDataActivity.class,
                TestOBDCommandActivity.class};
        for (int i = 0; i < views.length; i++) {
            menu.findViewById(views[i]).performClick();
            // Taking each intent right after its click keeps one button's start from being read
            // for the next.
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        leaveToHome(menu);
    }

    @Test
    public void tableItvShowsEachTabsOwnSection() throws Exception {
        Elm327StandIn.setPid("33", "65");
        Elm327StandIn.setPid("2C", "80");
        // Integer.toHexString gives the PIDs 24 through 2b in lower case, each with the same
        // four-byte reply.
        for (int pid = 0x24; pid <= 0x2B; pid++) {
            Elm327StandIn.setPid(Integer.toHexString(pid), "80 00 20 00");
        }
        TableITVActivity table = openFromItvMenu(R.id.linearBtn1, TableITVActivity.class);
        ListView list = table.findViewById(R.id.listViewPidTab);

        Map<String, String> rows = awaitRows(list,
                label(R.string.ABSOLUTE_BAROMETRIC_PRESSURE), "101.00 kPa", label(R.string.COMMANDED_EGR), "50.20 %");
        // Oxygen sensor rows belong only to the fourth tab.
        assertFalse(rows.containsKey(label(R.string.OXYGEN_SENSOR_1)));

        ((BottomNavigationView) table.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pids4);
        awaitTabSwitch(table);
        // Eight names and eight expected values, interleaved the way awaitRows takes them.
        String[] sensors = new String[16];
        int[] names = {R.string.OXYGEN_SENSOR_1, R.string.OXYGEN_SENSOR_2, R.string.OXYGEN_SENSOR_3,
                R.string.OXYGEN_SENSOR_4, R.string.OXYGEN_SENSOR_5, R.string.OXYGEN_SENSOR_6,
                R.string.OXYGEN_SENSOR_7, R.string.OXYGEN_SENSOR_8};
        for (int i = 0; i < names.length; i++) {
            sensors[2 * i] = label(names[i]);
            // 0x8000 times 2/65536 is 1.00 ratio, and 0x2000 times 8/65536 is 1.00 V.
            sensors[2 * i + 1] = "1.00 ratio  1.00 V .";
        }
        rows = awaitRows(list, sensors);
        assertFalse(rows.containsKey(label(R.string.ABSOLUTE_BAROMETRIC_PRESSURE)));
        leaveToHome(table);
    }

    @Test
    public void lambdaListsFuelTrimsAndLambdaSensors() throws Exception {
        // Fuel trims are A*100/128 - 100: 0x80 gives 0.00, and 0x85 = 133 gives 3.91.
        Elm327StandIn.setPid("06", "80");
        Elm327StandIn.setPid("07", "85");
        // 0x5A = 90, over 200 is 0.45 V, and trim byte 0x80 gives 0.00%.
        Elm327StandIn.setPid("14", "5A 80");
        // 0x8000 gives 1.00 ratio, and the current is 0x8000/256 - 128 = 0.00 mA.
        Elm327StandIn.setPid("34", "80 00 80 00");
        LambdaDataActivity lambda = openFromItvMenu(R.id.linearBtn2, LambdaDataActivity.class);
        awaitRows((ListView) lambda.findViewById(R.id.listView),
                label(R.string.SHORT_TERM_FUEL_TRIM_BANK_1), "0.00 %",
                label(R.string.LONG_TERM_FUEL_TRIM_BANK_1), "3.91 %",
                label(R.string.OXYGEN_SENSOR_1), "0.45 V \n 0.00% .",
                label(R.string.current_oxygen_sensor_1), "1.00 ratio \n 0.00 mA .");
        leaveToHome(lambda);
    }

    @Test
    public void saturationListsCatalystTemperaturesAndKeepsUpdating() throws Exception {
        // Catalyst temperature is (256A+B)/10 - 40: 0x0FA0 = 4000 gives 360, 0x0F00 gives 344,
        // 0x0E60 gives 328 and 0x0DC0 gives 312.
        Elm327StandIn.setPid("3C", "0F A0");
        Elm327StandIn.setPid("3D", "0F 00");
        Elm327StandIn.setPid("3E", "0E 60");
        Elm327StandIn.setPid("3F", "0D C0");
        // Status byte 01 shows as 1.0 with an empty unit, hence the trailing space in the expected
        // text.
        Elm327StandIn.setPid("7E", "01");
        SaturationDataActivity saturation = openFromItvMenu(R.id.saturationBtn, SaturationDataActivity.class);
        ListView list = saturation.findViewById(R.id.listView);
        awaitRows(list,
                label(R.string.CATALYST_TEMPERATURE_B1_S1), "360.00 \u00b0C",
                label(R.string.CATALYST_TEMPERATURE_B1_S2), "344.00 \u00b0C",
                label(R.string.CATALYST_TEMPERATURE_B2_S1), "328.00 \u00b0C",
                label(R.string.CATALYST_TEMPERATURE_B2_S2), "312.00 \u00b0C",
                label(R.string.PM_NTE_CONTROL_AREA_STATUS), "1.0 ");

        // 0x1194 = 4500 gives 410 °C once the open list picks up the new reply.
        Elm327StandIn.setPid("3C", "11 94");
        awaitRows(list, label(R.string.CATALYST_TEMPERATURE_B1_S1), "410.00 \u00b0C");
        leaveToHome(saturation);
    }

    @Test
    public void testObdListsRpmAndTheFuelTypeByName() throws Exception {
        Elm327StandIn.setPid("0C", "1A F8");
        // Fuel type 0x0B is code 11, shown with the ethanol label.
        Elm327StandIn.setPid("51", "0B");
        TestOBDCommandActivity test = openFromItvMenu(R.id.linearBtn4, TestOBDCommandActivity.class);
        awaitRows((ListView) test.findViewById(R.id.listView),
                label(R.string.ENGINE_RPM), "1726.00 rpm",
                label(R.string.FUEL_TYPE), label(R.string.bitfuel_ethanol) + " ");
        leaveToHome(test);
    }

    @Test
    public void liveItvDataStartedDirectlyListsItsValues() throws Exception {
        Elm327StandIn.setPid("33", "65");
        Elm327StandIn.setPid("2C", "80");
        // Opened directly rather than from the menu; the adapter comes from the preference stored
        // in pairTheAdapter.
        LiveITVDataActivity live = open(LiveITVDataActivity.class);
        awaitRows((ListView) live.findViewById(R.id.listView),
                label(R.string.ABSOLUTE_BAROMETRIC_PRESSURE), "101.00 kPa", label(R.string.COMMANDED_EGR), "50.20 %");
        leaveToHome(live);
    }

    @Test
    public void itvScreensWithoutAStoredAdapterStartNoPolling() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .remove("bluetooth_list_preference").commit();
        Activity[] screens = {open(LambdaDataActivity.class), open(SaturationDataActivity.class),
                open(LiveITVDataActivity.class), open(TableITVActivity.class)};
        // Only the first three screens get their status button clicked; the table is driven
        // through a tab switch instead.
        for (int i = 0; i < 3; i++) {
            screens[i].findViewById(R.id.button4).performClick();
        }
        ((BottomNavigationView) screens[3].findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_pids2);
        awaitTabSwitch(screens[3]);
        // Leaves a second for any poll to run and bind an adapter.
        idle(1000);
        // a poll on no socket still re-binds its list before it fails
        String polled = "";
        for (Activity screen : screens) {
            // The table keeps its rows in listViewPidTab, the other screens in listView.
            ListView list = screen.findViewById(screen == screens[3] ? R.id.listViewPidTab : R.id.listView);
            polled += list.getAdapter() == null ? "" : screen.getClass().getSimpleName() + " ";
        }
        // An empty string means no screen bound an adapter; otherwise it names each screen that
        // did.
        assertEquals("", polled);
    }

    @Test
    public void itvScreensRunOnePollerHoweverOftenTheyAreAsked() throws Exception {
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(
                LambdaDataActivity.class, SaturationDataActivity.class, LiveITVDataActivity.class)) {
            // Clicking status asks for polling again while the screen is open; leaving must still
            // open Home only once.
            Activity shown = open(screen);
            shown.findViewById(R.id.button4).performClick();
            leaveToHomeOnce(shown);
        }
        TableITVActivity table = open(TableITVActivity.class);
        BottomNavigationView sections = table.findViewById(R.id.navigation);
        sections.setSelectedItemId(R.id.navigation_pids2);
        awaitTabSwitch(table);
        // Two quick selections without waiting, then a single wait for the switch to end.
        sections.setSelectedItemId(R.id.navigation_pids1);
        sections.setSelectedItemId(R.id.navigation_pids3);
        awaitTabSwitch(table);
        // Lets any extra poller run before the screen is left.
        idle(500);
        leaveToHomeOnce(table);
    }

    @Test
    public void itvScreensStopPollingWhenDestroyedOtherThanByBack() throws Exception {
        stopsPollingOnDestroy(TableITVActivity.class, R.id.listViewPidTab);
        stopsPollingOnDestroy(LambdaDataActivity.class, R.id.listView);
        stopsPollingOnDestroy(SaturationDataActivity.class, R.id.listView);
        stopsPollingOnDestroy(LiveITVDataActivity.class, R.id.listView);
    }

    /** Runs the main looper for the given time. */
    private static void idle(long ms) throws InterruptedException {
        // The sleep is the loop step, so each pass runs the looper and then waits 20 ms.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** Leaves to Home with Back and checks that no second poller's watcher opens Home once more. */
    private static void leaveToHomeOnce(Activity screen) throws InterruptedException {
        leaveToHome(screen);
        // Long enough for a second poller, had one started, to start Home again.
        idle(1500);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Each poll re-binds the list's adapter: once the screen is destroyed, that must stop. */
    private static void stopsPollingOnDestroy(Class<? extends Activity> screen, int list) throws InterruptedException {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        ListView rows = controller.get().findViewById(list);
        // Waits for the first poll to bind the list.
        idle(1500);
        assertNotNull(rows.getAdapter());
        controller.pause().stop().destroy();
        // A poll already under way may still bind once; this wait lets it finish before the
        // adapter is cleared.
        idle(500);
        rows.setAdapter(null);
        // Any adapter bound during these two seconds means polling went on after destroy.
        idle(2000);
        assertNull(screen.getSimpleName() + " still polls", rows.getAdapter());
    }

    @Test
    public void test2ObdCommandStartedDirectlyListsItsValues() throws Exception {
        Elm327StandIn.setPid("0C", "1A F8");
        // 0x8000 gives 1.00 ratio and 0x2000 gives 1.00 V for the first oxygen sensor.
        Elm327StandIn.setPid("24", "80 00 20 00");
        Test2OBDCommandActivity test = open(Test2OBDCommandActivity.class);
        awaitRows((ListView) test.findViewById(R.id.listView),
                label(R.string.ENGINE_RPM), "1726.00 rpm", label(R.string.OXYGEN_SENSOR_1), "1.00 ratio  1.00 V .");
        leaveToHome(test);
    }

    // ---- leaving the screens ----

    @Test
    public void liveListAndTestScreensStopPollingWhenDestroyed() throws Exception {
        for (Class<? extends Activity> screen : Arrays.asList(LiveDataOldActivity.class, TestOBDCommandActivity.class,
                Test2OBDCommandActivity.class)) {
            // Set again on each pass because the pass before changed it.
            Elm327StandIn.setPid("0C", "1A F8");
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            ListView list = controller.get().findViewById(R.id.listView);
            awaitRows(list, label(R.string.ENGINE_RPM), "1726.00 rpm");
            controller.pause().stop().destroy();
            // 0x1B58 = 7000 would show as 1750 rpm if the destroyed screen still polled.
            Elm327StandIn.setPid("0C", "1B 58");
            // The looper is run once after the wait, so any update posted during those 2.5 seconds
            // would land before the row is read.
            Thread.sleep(2500);
            ShadowLooper.idleMainLooper();
            assertEquals("1726.00 rpm", rows(list).get(label(R.string.ENGINE_RPM)));
        }
    }

    @Test
    public void testObdOpensHomeOnlyOnceOnBack() throws Exception {
        Elm327StandIn.setPid("0C", "1A F8");
        TestOBDCommandActivity test = open(TestOBDCommandActivity.class);
        awaitRows((ListView) test.findViewById(R.id.listView), label(R.string.ENGINE_RPM), "1726.00 rpm");
        leaveToHome(test);
        // After leaveToHome took the first Home start, the pause leaves time for a second poll to
        // start Home again; none may have.
        Thread.sleep(1500);
        assertNull(shadowOf(test).getNextStartedActivity());
    }
}

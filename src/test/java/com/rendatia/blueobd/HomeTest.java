/*
 * Robolectric tests of the home screen's buttons, its drawer and the screens they open. Before
 * each test FirebaseAuth, FirebaseDatabase, Elm327StandIn and the process-wide UserPreferences are
 * reset. Tests click views or drawer items, idle the main looper, then follow the intent a screen
 * started to build the next screen. The chosen adapter lives in the default shared preferences
 * under bluetooth_list_preference: homeWithAdapter sets it, and without it the diagnostic buttons
 * show a dialog instead of opening their screen. Account tests create a user through FirebaseAuth,
 * save and reload the fields on the account screen, and one swaps the auth singleton by reflection
 * for a subclass that records reset mails.
 */
package com.rendatia.blueobd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.rendatia.blueobd.activity.CarChoiceActivity;
import com.rendatia.blueobd.activity.ItemReportListActivity;
import com.rendatia.blueobd.activity.ItvGasExamActivity;
import com.rendatia.blueobd.activity.OnBoardLiveActivity;
import com.rendatia.blueobd.activity.TroubleCodeEraserActivity;
import com.rendatia.blueobd.activity.TroubleCodesActivity;
import com.rendatia.blueobd.authentication.LoginActivity;
import com.rendatia.blueobd.configurations.ConfigActivity;
import com.rendatia.blueobd.configurations.MyAccountActivity;
import com.rendatia.blueobd.configurations.SupportActivity;
import com.rendatia.blueobd.configurations.WorkshopsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import elm327.Elm327StandIn;

/** The home screen and the screens its buttons and drawer open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Address the adapter is paired under, which homeWithAdapter also stores as the chosen
     * adapter.
     */
    private static final String MAC = "00:11:22:33:44:55";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resetting these process-wide singletons keeps users, records and paired devices from an
        // earlier test out of this one.
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
        Elm327StandIn.reset();
        // UserPreferences lives for the whole process, as in the app.
        UserPreferences.getInstance().setCarChoice(0);
        // Car choice 0 gives the default round logo that
        // pickingACarBrandShowsItsLogoInTheHomeToolbar expects at first, and the flashlight starts
        // off so the first tap turns it on.
        UserPreferences.getInstance().setFlashlight(false);
    }

    // --- helpers -------------------------------------------------------------------------------

    private static <T extends Activity> T open(Class<T> screen) {
        // Builds the screen with an explicit intent for itself and runs it through create, start
        // and resume.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Starts the screen that `from` asked for, checking that it is the expected one. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Consumes the intent the screen started, checks it names the expected class, then builds
        // that screen with the same intent so its extras arrive.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Same check as follow but without building the screen, for tests that only need to know what
     * was started.
     */
    private static void assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /**
     * Idling after the click lets dialogs, toasts and other posted work appear before the test
     * asserts on them.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Runs the menu item as if it had been chosen in the navigation drawer, then idles for the
     * work it posts.
     */
    private static void drawer(HomeActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return app.getString(id);
    }

    /** Home with the stand-in paired and chosen, as ConfigActivity leaves it. */
    private HomeActivity homeWithAdapter() {
        Elm327StandIn.pair("OBDII", MAC);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bluetooth_list_preference", MAC).commit();
        return open(HomeActivity.class);
    }

    /**
     * Returns the drawable resource id the toolbar logo's background was created from, so tests
     * can compare it with R.drawable ids.
     */
    private static int logoOf(Activity a) {
        return shadowOf(a.findViewById(R.id.iVCarLogo).getBackground()).getCreatedFromResId();
    }

    /**
     * Only fills the four fields; saving needs a separate click on buttonSave.
     */
    private static void fill(MyAccountActivity account, String name, String phone, String address, String city) {
        ((EditText) account.findViewById(R.id.nameEditText)).setText(name);
        ((EditText) account.findViewById(R.id.phoneNumberEditText)).setText(phone);
        ((EditText) account.findViewById(R.id.addressEditText)).setText(address);
        ((EditText) account.findViewById(R.id.cityEditText)).setText(city);
    }

    private static String field(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** An auth stand-in that also notes the reset mails asked of it. */
    static class ResetMailsAuth extends FirebaseAuth {
        /**
         * Addresses are recorded in call order, one entry per request.
         */
        final List<String> resetMails = new ArrayList<>();

        @Override
        public synchronized Task<Void> sendPasswordResetEmail(String email) {
            resetMails.add(email);
            // The request still goes on to the parent class after being recorded.
            return super.sendPasswordResetEmail(email);
        }
    }

    /**
     * Writes the private static field instance of FirebaseAuth, so code that calls
     * FirebaseAuth.getInstance gets the recording subclass.
     */
    private static ResetMailsAuth installResetMailsAuth() throws Exception {
        ResetMailsAuth auth = new ResetMailsAuth();
        Field instance = FirebaseAuth.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, auth);
        return auth;
    }

    // --- jobs ----------------------------------------------------------------------------------

    @Test
    public void choosingTheAdapterFromTheNoAdapterDialogLetsTheLiveDataButtonOpenItsScreen() {
        // The adapter is paired but not chosen, so home still treats it as missing.
        Elm327StandIn.pair("OBDII", MAC);
        HomeActivity home = open(HomeActivity.class);
        // Whatever dialog home shows when it opens is kept so the next assertion proves the button
        // showed a new one.
        AlertDialog atStart = latestDialog();

        click(home, R.id.imageButton2);
        AlertDialog dialog = latestDialog();
        assertNotSame(atStart, dialog);
        assertEquals(text(R.string.no_bluetooth_connected_connet_one), shadowOf(dialog).getMessage().toString());
        // OK on the no-adapter dialog finishes home and opens the adapter list.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());

        ConfigActivity config = follow(home, ConfigActivity.class);
        ListView devices = (ListView) config.findViewById(R.id.listViewBluetoothDevices);
        // Exactly one row, for the single paired device.
        assertEquals(1, devices.getAdapter().getCount());
        View row = devices.getAdapter().getView(0, null, devices);
        assertEquals("OBDII", field(row, R.id.textViewDeviceName));
        assertEquals(MAC, field(row, R.id.textViewDeviceAddress));
        // Tapping the row stores the choice and finishes the list, which starts home again.
        shadowOf(devices).performItemClick(0);
        assertTrue(config.isFinishing());

        home = follow(config, HomeActivity.class);
        // With the adapter now chosen, the live data button starts its screen and finishes home.
        click(home, R.id.imageButton2);
        assertStarted(home, OnBoardLiveActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void pickingACarBrandShowsItsLogoInTheHomeToolbar() {
        HomeActivity home = homeWithAdapter();
        assertEquals(R.drawable.circle_png, logoOf(home));

        click(home, R.id.lLBtnCarChoice);
        CarChoiceActivity choice = follow(home, CarChoiceActivity.class);
        // Position 2 maps to the bmw logo and, below, position 1 to the audi logo.
        shadowOf((ListView) choice.findViewById(R.id.listView)).performItemClick(2);
        home = follow(choice, HomeActivity.class);
        assertEquals(R.drawable.bmw_peq, logoOf(home));

        click(home, R.id.lLBtnCarChoice);
        choice = follow(home, CarChoiceActivity.class);
        shadowOf((ListView) choice.findViewById(R.id.listView)).performItemClick(1);
        home = follow(choice, HomeActivity.class);
        assertEquals(R.drawable.audi_peq, logoOf(home));
    }

    @Test
    public void myAccountKeepsTheSavedFieldsAndRefusesAnEmptyCity() {
        // Creates and signs in the user whose email the account screen shows.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.org", "secret1");
        HomeActivity home = homeWithAdapter();
        drawer(home, R.id.nav_my_account);
        MyAccountActivity account = follow(home, MyAccountActivity.class);
        assertEquals("ana@example.org", field(account, R.id.emailTextView));

        fill(account, "Ana", "600111222", "1 Elm Street", "Springfield");
        click(account, R.id.buttonSave);
        assertEquals(text(R.string.successful_datauser_change), ShadowToast.getTextOfLatestToast());

        // A newly opened screen loads the saved record; idling lets that load run before the
        // fields are read.
        account = open(MyAccountActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals("Ana", field(account, R.id.nameEditText));
        assertEquals("600111222", field(account, R.id.phoneNumberEditText));
        assertEquals("1 Elm Street", field(account, R.id.addressEditText));
        assertEquals("Springfield", field(account, R.id.cityEditText));

        ((EditText) account.findViewById(R.id.cityEditText)).setText("");
        click(account, R.id.buttonSave);
        assertEquals(text(R.string.dont_leave_empty_spaces), ShadowToast.getTextOfLatestToast());
        account = open(MyAccountActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals("Springfield", field(account, R.id.cityEditText));
    }

    @Test
    public void myAccountAsksForAResetMailAndCancelOpensHome() throws Exception {
        // Installed before the user is created, so the account screen talks to the recording
        // instance.
        ResetMailsAuth auth = installResetMailsAuth();
        auth.createUserWithEmailAndPassword("ana@example.org", "secret1");
        MyAccountActivity account = open(MyAccountActivity.class);
        ShadowLooper.idleMainLooper();

        click(account, R.id.changePassword);
        // One reset mail, sent to the signed-in user's email.
        assertEquals(1, auth.resetMails.size());
        assertEquals("ana@example.org", auth.resetMails.get(0));
        assertEquals(text(R.string.reset_password_email_send), ShadowToast.getTextOfLatestToast());

        click(account, R.id.buttonCancel);
        assertStarted(account, HomeActivity.class);
        assertTrue(account.isFinishing());
    }

    @Test
    public void theWorkshopsListOpensOverHomeAndBackReturnsToIt() {
        HomeActivity home = homeWithAdapter();
        drawer(home, R.id.nav_dealers);
        // Unlike the configuration and logout items, the workshops item leaves home open beneath
        // it.
        assertFalse(home.isFinishing());

        WorkshopsActivity workshops = follow(home, WorkshopsActivity.class);
        ListView list = (ListView) workshops.findViewById(R.id.listViewWorkshops);
        String[] names = app.getResources().getStringArray(R.array.workshops_list);
        // One row for each entry of the workshops_list string array.
        assertEquals(names.length, list.getAdapter().getCount());
        assertEquals(names[0], field(list.getAdapter().getView(0, null, list), R.id.textViewWorkshopTitle));

        // Back finishes only the workshops screen, leaving home as it was.
        workshops.onBackPressed();
        assertTrue(workshops.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void logoutSignsOutAndLandsOnLogin() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.org", "secret1");
        HomeActivity home = homeWithAdapter();
        drawer(home, R.id.nav_logout);
        // Home finishes at once, before the sign-out completes.
        assertTrue(home.isFinishing());

        // Sign-out and the login launch run on a thread of their own.
        long deadline = System.currentTimeMillis() + 5000;
        // The login launch comes from another thread, so this polls for up to five seconds; peek
        // does not consume the intent, leaving it for follow.
        while (shadowOf(home).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        follow(home, LoginActivity.class);
    }

    @Test
    public void backOnHomeAsksBeforeLeaving() {
        HomeActivity home = homeWithAdapter();
        // Back only shows the exit confirmation; home stays open until the user answers.
        home.onBackPressed();
        AlertDialog dialog = latestDialog();
        assertEquals(text(R.string.exit_confirmation), shadowOf(dialog).getMessage().toString());
        assertFalse(home.isFinishing());

        // The negative button keeps home open, the positive one finishes it.
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());

        home.onBackPressed();
        press(latestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void supportsCallButtonOpensTheDialerWithItsNumber() {
        HomeActivity home = homeWithAdapter();
        drawer(home, R.id.nav_support);
        SupportActivity support = follow(home, SupportActivity.class);

        click(support, R.id.imageButtonCallTratauto);
        // Call button starts a dial intent carrying a tel: number, not a direct call.
        Intent dial = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:900000000", dial.getData().toString());
    }

    @Test
    public void theFlashlightButtonTurnsTheTorchOnAndOff() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Registers camera 0 so the torch path has a camera to switch.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        HomeActivity home = homeWithAdapter();

        // Each tap toggles the torch of camera 0: first on, then off.
        click(home, R.id.imageButtonFlashLight);
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        click(home, R.id.imageButtonFlashLight);
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }

    @Test
    public void leavingHomeReleasesTheCameraTheFlashlightOpenedBelowApi23() throws Exception {
        Elm327StandIn.pair("OBDII", MAC);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("bluetooth_list_preference", MAC).commit();
        // The screen is set up at the default SDK level before SDK_INT is lowered to 22, so only
        // the flashlight tap takes the pre-API-23 Camera path.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        // The package manager must report a flash for the tap to open the camera.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);

        click(home.get(), R.id.imageButtonFlashLight);
        // Reads the private camera field the tap filled, to check the same object is released.
        Camera camera = ReflectionHelpers.getField(home.get(), "camera");
        // Tapping the car choice starts another screen before home goes through pause, stop and
        // destroy.
        click(home.get(), R.id.lLBtnCarChoice);
        home.pause().stop().destroy();
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void aClosedAccountScreenIsNoLongerFilledFromTheRecord() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.org", "secret1");
        // This screen is cancelled and destroyed before another one saves, to check it gets no
        // later updates.
        ActivityController<MyAccountActivity> closed = Robolectric.buildActivity(MyAccountActivity.class).setup();
        ShadowLooper.idleMainLooper();
        click(closed.get(), R.id.buttonCancel);
        closed.pause().stop().destroy();

        MyAccountActivity account = open(MyAccountActivity.class);
        fill(account, "Ana", "600111222", "1 Elm Street", "Springfield");
        click(account, R.id.buttonSave);
        // The destroyed screen's name field stays empty after the save on the new screen.
        assertEquals("", field(closed.get(), R.id.nameEditText));
    }

    // --- rules and branches under the jobs ----------------------------------------------------

    @Test
    public void withAnAdapterEachDiagnosticButtonOpensItsScreenAndTheReportsNeedNone() {
        Class<?>[] screens = {TroubleCodesActivity.class, TroubleCodeEraserActivity.class, ItvGasExamActivity.class};
        int[] buttons = {R.id.imageButton3, R.id.imageButton4, R.id.imageButton5};
        // Each click finishes home, so every button is tried on a newly opened home screen.
        for (int i = 0; i < buttons.length; i++) {
            HomeActivity home = homeWithAdapter();
            click(home, buttons[i]);
            assertStarted(home, screens[i]);
            assertTrue(home.isFinishing());
        }

        // With all preferences cleared no adapter is chosen, yet the reports button still opens
        // its list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        HomeActivity home = open(HomeActivity.class);
        click(home, R.id.imageButton);
        assertStarted(home, ItemReportListActivity.class);
    }

    @Test
    public void leavingTheAdapterListWithoutAChoiceStoresNothingAndHomeStillAsks() {
        HomeActivity home = open(HomeActivity.class);
        drawer(home, R.id.nav_configurations);
        assertTrue(home.isFinishing());
        ConfigActivity config = follow(home, ConfigActivity.class);
        // Nothing is paired: the list stays empty.
        ListView devices = (ListView) config.findViewById(R.id.listViewBluetoothDevices);
        // The list may have no adapter or an empty one; either counts as no devices.
        assertTrue(devices.getAdapter() == null || devices.getAdapter().getCount() == 0);

        // Going back stores no adapter choice and starts home.
        click(config, R.id.btnBackToMain);
        assertTrue(config.isFinishing());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("bluetooth_list_preference", null));
        home = follow(config, HomeActivity.class);
        click(home, R.id.imageButton3);
        assertEquals(text(R.string.no_bluetooth_connected_connet_one), shadowOf(latestDialog()).getMessage().toString());
        // The read button shows the no-adapter dialog and starts nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void myAccountRefusesEachBlankFieldAndStoresNothing() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.org", "secret1");
        MyAccountActivity account = open(MyAccountActivity.class);
        ShadowLooper.idleMainLooper();
        // Each case leaves one field blank; the third uses only spaces, so whitespace also counts
        // as blank.
        String[][] blanks = {
                {"", "600111222", "1 Elm Street", "Springfield"},
                {"Ana", "", "1 Elm Street", "Springfield"},
                {"Ana", "600111222", "  ", "Springfield"},
        };
        for (String[] b : blanks) {
            // Clearing toasts per case makes each assertion see only that save's message.
            ShadowToast.reset();
            fill(account, b[0], b[1], b[2], b[3]);
            click(account, R.id.buttonSave);
            assertEquals(text(R.string.dont_leave_empty_spaces), ShadowToast.getTextOfLatestToast());
        }
        // The screen asks for the data again, as it did at opening: nothing was stored.
        account = open(MyAccountActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(text(R.string.please_complete_your_user_data), shadowOf(latestDialog()).getMessage().toString());
        assertEquals("", field(account, R.id.nameEditText));
    }

    @Test
    public void myAccountOfflineSaysSoAndOkClosesIt() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ana@example.org", "secret1");
        // No active network makes the account screen treat the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyAccountActivity account = open(MyAccountActivity.class);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = latestDialog();
        assertEquals(text(R.string.no_internet_connection), shadowOf(dialog).getMessage().toString());
        // OK on the offline notice finishes the account screen.
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(account.isFinishing());
    }

    @Test
    public void backOnTheCarChoiceReturnsHomeWithTheLogoKept() {
        // Choice 2 is the bmw logo, set before home opens.
        UserPreferences.getInstance().setCarChoice(2);
        HomeActivity home = homeWithAdapter();
        click(home, R.id.lLBtnCarChoice);
        CarChoiceActivity choice = follow(home, CarChoiceActivity.class);
        // Back on the car list changes nothing: home reopens with the logo from choice 2.
        choice.onBackPressed();
        assertTrue(choice.isFinishing());
        assertEquals(R.drawable.bmw_peq, logoOf(follow(choice, HomeActivity.class)));
    }
}

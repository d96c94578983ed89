/*
 * Checks what each screen shows and starts: toasts, dialogs, hints, labels and the next activity.
 * Before each test the FirebaseAuth singleton and FirebaseDatabase are reset, so accounts and
 * records come only from the test itself. Helpers build the activity an intent names, idle the
 * main looper after each click and poll the application's shadow for the next started activity; a
 * test mostly alternates tap or pick, next and open. Accounts made through FirebaseAuth are signed
 * in at once, so the helpers sign them out before a screen sees them.
 */
package com.rendatia.blueobd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.rendatia.blueobd.authentication.LoginActivity;
import com.rendatia.blueobd.authentication.RegisterActivity;
import com.rendatia.blueobd.authentication.SplashActivity;
import com.rendatia.blueobd.authentication.TermsAndConditionsActivity;
import com.rendatia.blueobd.configurations.LanguageSelector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The app's start, language choice, sign-in, password reset, registration and terms. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

    /**
     * Every screen is built on this application; its shadow records each activity the screens
     * start, which next() and the null checks read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // reset drops the FirebaseAuth singleton, so the next getInstance makes one with no
        // accounts and nobody signed in; without it an account made in one test would sign in, or
        // make registration fail as a duplicate, in the next.
        FirebaseAuth.reset();
        FirebaseDatabase.reset();
    }

    /** Builds the screen an intent names, as the app starts it. */
    private Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The next screen the app starts (the splash waits two seconds on its own thread). */
    private Intent next() throws InterruptedException {
        // Polls each 20 ms for up to ten seconds, idling the main looper each round; a null return
        // means nothing started, and className passes it on as null to the assertions.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private Activity start() throws Exception {
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void tap(Activity screen, int id) {
        // Idling after the click runs what the click posted to the main thread before the test
        // reads the latest toast.
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the row of the language list that shows the given name and opens the screen it starts. */
    private Activity pickLanguage(Activity list, String name) throws Exception {
        // Every row equal to the name is clicked, not only the first; the screen the click starts
        // is then built and returned, which the tests show is the splash.
        ListView rows = (ListView) list.findViewById(R.id.listViewLanguages);
        for (int i = 0; i < rows.getCount(); i++) {
            if (name.equals(rows.getItemAtPosition(i))) {
                shadowOf(rows).performItemClick(i);
            }
        }
        return open(next());
    }

    @Test
    public void firstStartAsksForTheLanguageAndTheNextStartSkipsIt() throws Exception {
        // A first start has no language stored, so the splash leads to the language list.
        Activity splash = start();
        assertTrue(splash instanceof SplashActivity);
        Activity languages = open(next());
        assertTrue(languages instanceof LanguageSelector);

        // Picking Spanish starts the splash again, whose next screen is Login; its button label
        // and email hint show the chosen language took effect.
        assertTrue(pickLanguage(languages, "Español") instanceof SplashActivity);
        Activity login = open(next());
        assertTrue(login instanceof LoginActivity);
        assertEquals("Iniciar sesión", ((Button) login.findViewById(R.id.buttonSingIn)).getText().toString());
        assertEquals("Correo electrónico", ((EditText) login.findViewById(R.id.editTextEmail)).getHint().toString());

        // A second launch, with the choice kept, goes from the splash straight to Login without
        // the language list.
        start();
        assertEquals(LoginActivity.class.getName(), className(next()));
    }

    /**
     * The checks stop at the first failure, in order: empty email, empty password, then the
     * account lookup, which fails because reset left FirebaseAuth with no accounts; none of them
     * starts a screen.
     */
    @Test
    public void signInNeedsBothFieldsAndAKnownAccount() throws Exception {
        Activity login = open(new Intent(app, LoginActivity.class));
        tap(login, R.id.buttonSingIn);
        assertEquals("Please enter email", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editTextEmail, "nobody@example.com");
        tap(login, R.id.buttonSingIn);
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editTextPassword, "secret1");
        tap(login, R.id.buttonSingIn);
        assertEquals(login.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Asks for a reset mail through Login's dialog and returns the toast it ends with. */
    private String resetPassword(Activity login, String address) {
        // The view with the forgotPasswordEditText id is clicked to open the dialog; the dialog's
        // custom view is the address field, and idling after the positive button lets the reset
        // task's toast appear.
        tap(login, R.id.forgotPasswordEditText);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.change_password_message), shadowOf(dialog).getMessage().toString());
        ((EditText) shadowOf(dialog).getView()).setText(address);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void passwordResetForAnUnknownAddressFails() throws Exception {
        Activity login = open(new Intent(app, LoginActivity.class));
        // No account exists after reset, so sendPasswordResetEmail fails and the failure toast
        // shows.
        assertEquals(login.getString(R.string.password_recovery_failed), resetPassword(login, "nobody@example.com"));
    }

    @Test
    public void registrationChecksTheFieldsAndEndsAtTheLicence() throws Exception {
        Activity login = open(new Intent(app, LoginActivity.class));
        tap(login, R.id.textViewLinkSingUp);
        Activity register = open(next());
        assertTrue(register instanceof RegisterActivity);
        EditText workshop = (EditText) register.findViewById(R.id.editTextWorkshopName);
        EditText password = (EditText) register.findViewById(R.id.editTextPassRegister);
        EditText confirmation = (EditText) register.findViewById(R.id.editTextPassCofirm);

        // With every field empty, the workshop name is checked first: its message shows both as a
        // toast and as the field's hint.
        tap(register, R.id.buttonRegister);
        assertEquals(register.getString(R.string.please_introduce_workshop_name), ShadowToast.getTextOfLatestToast());
        assertEquals(register.getString(R.string.please_introduce_workshop_name), workshop.getHint().toString());

        workshop.setText("Central Garage");
        type(register, R.id.editTextEmailRegister, "garage@example.com");
        type(register, R.id.editTextNIF, "B12345678");
        type(register, R.id.editTextNameRegister, "LIC-0001");
        // Three characters are under the six the hint asks for, so the password field is emptied
        // and its hint replaced.
        password.setText("abc");
        confirmation.setText("abc");
        tap(register, R.id.buttonRegister);
        assertEquals("", password.getText().toString());
        assertEquals(register.getString(R.string.please_ate_least_six_characters), password.getHint().toString());

        // Passwords long enough but different empty the confirmation field instead.
        password.setText("secret1");
        confirmation.setText("secret2");
        tap(register, R.id.buttonRegister);
        assertEquals("", confirmation.getText().toString());
        assertEquals(register.getString(R.string.the_password_dosent_match), confirmation.getHint().toString());

        // With every field valid, a dialog showing license_taken is left open; the current user
        // stays null, though createUserWithEmailAndPassword would have set one unless a signOut
        // followed, and no screen starts.
        confirmation.setText("secret1");
        tap(register, R.id.buttonRegister);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(register.getString(R.string.license_taken), shadowOf(alert).getMessage().toString());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void termsOpenFromRegistrationAndLeadBack() throws Exception {
        // Opening the terms finishes Register, and the back button starts a new Register and
        // finishes the terms, so the two screens replace each other instead of stacking.
        Activity register = open(new Intent(app, RegisterActivity.class));
        tap(register, R.id.buttonTermsAndConditions);
        Activity terms = open(next());
        assertTrue(terms instanceof TermsAndConditionsActivity);
        assertTrue(register.isFinishing());
        tap(terms, R.id.buttonBackToRegister);
        assertEquals(RegisterActivity.class.getName(), className(next()));
        assertTrue(terms.isFinishing());
    }

    @Test
    public void eachListedLanguageOpensLoginInThatLanguage() throws Exception {
        // Each case pairs a list row with the sign-in label expected after it; the row text is the
        // assertion message, so a failure names the language. pickLanguage hands back the splash,
        // and next() then yields the Login it starts.
        String[][] cases = {{"English", "Sign in"}, {"Português", "Iniciar sessão"}, {"Български", "Вход"}};
        for (String[] language : cases) {
            Activity list = open(new Intent(app, LanguageSelector.class));
            pickLanguage(list, language[0]);
            Activity login = open(next());
            assertEquals(language[0], language[1], ((Button) login.findViewById(R.id.buttonSingIn)).getText().toString());
        }
    }

    /** An account of the sign-in service and its user record, as registration leaves them, whose licence is not on the server. */
    private void accountWithoutLicence(String email, String password) {
        // Creating the account signs it in, which is how the uid is read; signing out before the
        // record is written means each screen starts with nobody signed in. The uid is a random
        // UUID with its dashes removed, so records differ between tests.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password);
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseAuth.getInstance().signOut();
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).setValue(new RegisterActivity.Users(
                "LIC-0001", email, "B12345678", "Central Garage", uid, "firsttouch", "2024-05-02 09:30:00", "1"));
    }

    @Test
    public void passwordResetForAKnownAddressIsConfirmed() throws Exception {
        // Unlike the unknown-address case, the account exists, so the reset task succeeds and the
        // confirmation toast shows.
        accountWithoutLicence("garage@example.com", "secret1");
        Activity login = open(new Intent(app, LoginActivity.class));
        assertEquals(login.getString(R.string.password_recovery_confirmation), resetPassword(login, "garage@example.com"));
    }

    @Test
    public void theLicenceCheckStopsAKnownAccountAtSignInAndAtTheNextStart() throws Exception {
        accountWithoutLicence("garage@example.com", "secret1");
        Activity login = open(new Intent(app, LoginActivity.class));
        type(login, R.id.editTextEmail, "garage@example.com");
        type(login, R.id.editTextPassword, "secret1");
        // The password matches, so sign-in succeeds and leaves the user signed in; the licence
        // check that follows fails, shows auth_failed_license, hides the progress bar again and
        // starts nothing.
        tap(login, R.id.buttonSingIn);
        assertEquals(login.getString(R.string.auth_failed_license), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.progressBarLogin).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With a language stored and the user still signed in from above, this launch's splash
        // runs a licence check that gives the same toast as Login.
        new DatabaseHelper(app).insertUserLanguage("english");
        // The old toast is cleared so the wait below ends only on a toast the splash shows.
        ShadowToast.reset();
        start();
        long deadline = System.currentTimeMillis() + 10000;
        // The splash's check comes after its own timer thread, so the test sleeps and idles for up
        // to ten seconds until a toast appears.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(login.getString(R.string.auth_failed_license), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // A later change of the user's record runs neither screen's check again.
        ShadowToast.reset();
        // getUid works here only because both failed checks left the user signed in.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("counter").setValue("2");
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void signInTrimsTheEmailAndAnAccountWithoutARecordIsToldSo() throws Exception {
        // The account is made and signed out, with no users record written for it.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("garage@example.com", "secret1");
        FirebaseAuth.getInstance().signOut();
        Activity login = open(new Intent(app, LoginActivity.class));
        // The trailing space would miss the exact email key FirebaseAuth stores, so the signed-in
        // address proves the screen trims it; the missing record then gives auth_failed, and the
        // progress bar is hidden again.
        type(login, R.id.editTextEmail, "garage@example.com ");
        type(login, R.id.editTextPassword, "secret1");
        tap(login, R.id.buttonSingIn);
        assertEquals("garage@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(login.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.progressBarLogin).getVisibility());
    }

    @Test
    public void anUpgradeOfTheDatabaseMakesItsTablesAfresh() {
        // onUpgrade from version 1 to 2 is called directly on the open database; afterwards the
        // stored language row is gone, as the tables are made again.
        DatabaseHelper db = new DatabaseHelper(app);
        db.insertUserLanguage("english");
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getAllDataLanguage().getCount());
    }
}

package com.rendatia.blueobd;

import static com.rendatia.blueobd.CodesTest.await;
import static com.rendatia.blueobd.CodesTest.confirmDeletion;
import static com.rendatia.blueobd.CodesTest.fromHome;
import static com.rendatia.blueobd.CodesTest.next;
import static com.rendatia.blueobd.CodesTest.reportRows;
import static com.rendatia.blueobd.CodesTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.firebase.auth.FirebaseAuth;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.rendatia.blueobd.configurations.SupportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import elm327.Elm327StandIn;

@RunWith(RobolectricTestRunner.class)
public class CodesMailTest {

    /**
     * The To addresses, in header order, that the support and send-and-erase mails must carry.
     */
    private static final String[] FIXED = {
            "recipient.one@mail.example", "recipient.two@mail.example", "recipient.three@mail.example"};

    private GreenMail smtp;

    @Before
    public void startMailServerAndPairTheAdapter() throws Exception {
        int port;
        // Binding port 0 lets the system choose a free port; the socket is closed so GreenMail can
        // bind the same number.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        smtp = new GreenMail(new ServerSetup(port, "localhost", ServerSetup.PROTOCOL_SMTP));
        smtp.start();
        // Mail.send falls back to localhost for the host, which matches the server setup above.
        System.setProperty("mail.smtp.port", String.valueOf(port));

        FirebaseAuth.reset();
        Elm327StandIn.reset();
        Elm327StandIn.pair("OBDII", "00:11:22:33:44:55");
        // commit writes synchronously, so the address is stored before any screen that reads this
        // key is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("bluetooth_list_preference", "00:11:22:33:44:55").commit();
    }

    @After
    public void stopMailServer() {
        smtp.stop();
        // Clearing it lets other tests fall back to port 25 instead of a server that has stopped.
        System.clearProperty("mail.smtp.port");
    }

    /** Types the text into the dialog's field and presses its button. */
    private static void answer(String typed, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(typed);
        // The dialog's view is taken to be the EditText itself; idling the main looper afterwards
        // runs whatever the button posted.
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits up to ten seconds (the first mail loads JavaMail) until the server holds that many copies. */
    private boolean delivered(int copies) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (smtp.getReceivedMessages().length < copies && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        // The check is for equality, not "at least", so an extra copy also fails; with 20 ms polls
        // the loop checks about 500 times before the deadline.
        return smtp.getReceivedMessages().length == copies;
    }

    private static String body(MimeMessage mail) throws Exception {
        return mail.getContent().toString().replace("\r\n", "\n");
    }

    /** The addresses in the To header, checking that each got its own copy. */
    private static List<String> recipients(MimeMessage[] copies) throws Exception {
        List<String> to = new ArrayList<>();
        for (Address address : copies[0].getRecipients(Message.RecipientType.TO)) {
            to.add(address.toString());
        }
        // GreenMail stores one copy per recipient, so three To addresses must match three received
        // messages.
        assertEquals(to.size(), copies.length);
        return to;
    }

    @Test
    public void reportMailCarriesTheCodeBothSolutionsAndTheDateAndCancelSendsNothing() throws Exception {
        Elm327StandIn.setCodes("P0134");
        Activity read = fromHome(R.id.imageButton3);
        // Waits until the read has stored exactly one report row before leaving the read screen.
        await(() -> reportRows() == 1);
        read.onBackPressed();
        Activity reports = fromHome(R.id.imageButton);
        shadowOf((ListView) reports.findViewById(R.id.listViewReports)).performItemClick(0);
        Activity detail = next(reports);

        detail.findViewById(R.id.fab).performClick();
        // Cancel must leave the detail screen open and send nothing.
        answer("mechanic@mail.example", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(detail.isFinishing());

        detail.findViewById(R.id.fab).performClick();
        answer("mechanic@mail.example", DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        assertTrue(delivered(1));
        // The pause gives a duplicate send time to arrive, so the count below catches a second
        // mail.
        Thread.sleep(300);
        assertEquals(1, smtp.getReceivedMessages().length);

        MimeMessage mail = smtp.getReceivedMessages()[0];
        assertEquals("mechanic@mail.example", mail.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals(detail.getString(R.string.report_tittle_subject), mail.getSubject());
        // The expected block is the code, the Tratauto solution, the general solution and the
        // date, each on its own line in that order.
        String report = text(detail, R.id.txtdtccode) + "\n" + text(detail, R.id.txttratautosol) + "\n"
                + text(detail, R.id.txtsolutionposible) + "\n" + text(detail, R.id.txtdate);
        assertTrue(body(mail), body(mail).contains(report));
    }

    @Test
    public void supportMailSendsTheTypedTextWithTheDateAndTheUserToTheFixedRecipients() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("driver@mail.example", "secret12");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_support, 0);
        Activity support = next(home);
        assertTrue(support instanceof SupportActivity);

        support.findViewById(R.id.imageButtonEmail).performClick();
        answer("The engine light stays on", DialogInterface.BUTTON_POSITIVE);
        assertTrue(support.isFinishing());
        assertTrue(delivered(3));

        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(Arrays.asList(FIXED), recipients(mails));
        assertEquals(support.getString(R.string.request_of_information), mails[0].getSubject());
        // The body must hold a yyyy-MM-dd HH:mm:ss style timestamp, a blank line, then the typed
        // text.
        assertTrue(body(mails[0]), body(mails[0]).matches(
                "(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n\nThe engine light stays on.*"));
        // The user id and the email must follow on consecutive lines.
        assertTrue(body(mails[0]), body(mails[0]).contains(
                FirebaseAuth.getInstance().getCurrentUser().getUid() + "\ndriver@mail.example"));
    }

    @Test
    public void sendAndEraseClearsTheAdapterAndTheReportsAndMailsTheSignedInUsersNotice() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("driver@mail.example", "secret12");
        Elm327StandIn.setCodes("P0133", "P0134");
        Activity read = fromHome(R.id.imageButton3);
        await(() -> reportRows() == 2);
        read.onBackPressed();
        Activity eraser = fromHome(R.id.imageButton4);

        eraser.findViewById(R.id.sendReportAndErase).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> Elm327StandIn.codes().isEmpty());
        assertTrue(delivered(3));

        MimeMessage[] mails = smtp.getReceivedMessages();
        assertEquals(Arrays.asList(FIXED), recipients(mails));
        assertTrue(mails[0].getSubject(), mails[0].getSubject().endsWith("driver@mail.example"));
        // Both read reports must be gone from the database, and the flow must end back at
        // HomeActivity.
        confirmDeletion(eraser, 2);
        assertEquals(0, reportRows());
        assertTrue(next(eraser) instanceof HomeActivity);
    }
}

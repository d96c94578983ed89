/*
 * Builds a Mail message with a fixed sender address and hands it to a new SendEmailAsyncTask on
 * each call, which execute then starts. sendMessage targets a fixed recipient list and extends the
 * body, while sendMessageToSpecificemail sends the body unchanged to one given address.
 */
package com.rendatia.blueobd.emailsender;

public class EmailSender {

    public void sendMessage(String subject, String license, String userEmail, String body){

        // Every call goes to the same three fixed recipients; the license and userEmail arguments
        // follow the body, so the operator can tell who sent it.
        String[] recipients = new String[]{"recipient.one@mail.example", "recipient.two@mail.example", "recipient.three@mail.example"};
        SendEmailAsyncTask email = new SendEmailAsyncTask();
        // SMTP credentials come from system properties; the user falls back to the sender address,
        // but the password has no default and is null when unset.
        email.m = new Mail(System.getProperty("mail.smtp.user", "sender@mail.example"), System.getProperty("mail.smtp.password"));
        email.m.set_from("sender@mail.example");
        email.m.setBody(body + "\n\n" + license + "\n" + userEmail);
        email.m.set_to(recipients);
        email.m.set_subject(subject);
        email.execute();
    }

    public void sendMessageToSpecificemail(String subject, String emailrecipient,String  body){

        String[] recipients = new String[]{emailrecipient};
        SendEmailAsyncTask email = new SendEmailAsyncTask();
        email.m = new Mail(System.getProperty("mail.smtp.user", "sender@mail.example"), System.getProperty("mail.smtp.password"));
        email.m.set_from("sender@mail.example");
        email.m.setBody(body);
        email.m.set_to(recipients);
        email.m.set_subject(subject);
        email.execute();
    }
}

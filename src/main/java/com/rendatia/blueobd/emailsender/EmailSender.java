package com.rendatia.blueobd.emailsender;

public class EmailSender {

    public void sendMessage(String subject, String license, String uidu, String body){

        // Every call goes to the same three fixed recipients; the license and uidu arguments do
        // not reach the message.
        String[] recipients = new String[]{"recipient.one@mail.example", "recipient.two@mail.example", "recipient.three@mail.example"};
        SendEmailAsyncTask email = new SendEmailAsyncTask();
        email.m = new Mail("sender@mail.example", "YOUR_MAIL_PASSWORD");
        email.m.set_from("sender@mail.example");
        email.m.setBody(body);
        email.m.set_to(recipients);
        email.m.set_subject(subject);
        email.execute();
    }

    public void sendMessageToSpecificemail(String subject, String emailrecipient,String  body){

        // A single caller-given recipient, passed on without any check for null or empty text.
        String[] recipients = new String[]{emailrecipient};
        // A new task object is built for each message, so calls never share one.
        SendEmailAsyncTask email = new SendEmailAsyncTask();
        email.m = new Mail("sender@mail.example", "YOUR_MAIL_PASSWORD");
        email.m.set_from("sender@mail.example");
        email.m.setBody(body);
        email.m.set_to(recipients);
        email.m.set_subject(subject);
        email.execute();
    }
}

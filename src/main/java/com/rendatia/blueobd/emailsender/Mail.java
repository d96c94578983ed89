/*
 * Collects sender, recipients, subject and body through setters, then send builds one UTF-8 text
 * message and hands it to JavaMail's Transport, which returns true or throws. The object is also
 * the session's Authenticator, so the stored user and password reach the server through
 * getPasswordAuthentication.
 */
package com.rendatia.blueobd.emailsender;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * A plain text mail sent over SMTP with JavaMail. The server is set by the system properties
 * mail.smtp.host and mail.smtp.port (default localhost:25); the user and password are given to
 * the server only when mail.smtp.auth is "true".
 */
public class Mail extends Authenticator {

    private String _user;
    private String _pass;
    private String[] _to;
    private String _from;
    private String _subject;
    private String _body;

    public Mail(String user, String password) {
        _user = user;
        _pass = password;
    }

    /**
     * Every setter must have run first: a missing recipient array fails at _to.length, and an
     * address that does not parse throws before anything is sent.
     */
    public boolean send() throws MessagingException {
        Properties props = new Properties();
        props.put("mail.smtp.host", System.getProperty("mail.smtp.host", "localhost"));
        props.put("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
        props.put("mail.smtp.auth", System.getProperty("mail.smtp.auth", "false"));

        Session session = Session.getInstance(props, this);
        MimeMessage msg = new MimeMessage(session);
        msg.setFrom(new InternetAddress(_from));
        InternetAddress[] addressTo = new InternetAddress[_to.length];
        // Each recipient becomes its own address, so three strings give three addresses in the one
        // To header.
        for (int i = 0; i < _to.length; i++) {
            addressTo[i] = new InternetAddress(_to[i]);
        }
        msg.setRecipients(Message.RecipientType.TO, addressTo);
        msg.setSubject(_subject, "UTF-8");
        msg.setSentDate(new Date());
        msg.setText(_body, "UTF-8");

        // Returns only after the transport finishes; a delivery failure surfaces as
        // MessagingException, never as false.
        Transport.send(msg);
        return true;
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(_user, _pass);
    }

    public void set_from(String from) {
        _from = from;
    }

    public void set_to(String[] to) {
        _to = to;
    }

    public void set_subject(String subject) {
        _subject = subject;
    }

    public void setBody(String body) {
        _body = body;
    }
}

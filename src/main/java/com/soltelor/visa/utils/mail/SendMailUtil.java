/*
 * Holds one SMTP conversation per mail: send starts a new thread that runs sendNow, which opens a
 * socket to the relay and walks the fixed sequence greeting, HELO, MAIL FROM, RCPT TO, DATA,
 * message, QUIT. Each command goes through command, which writes one CRLF-terminated line and then
 * calls expect to read the reply. Any reply not starting with the awaited code aborts the whole
 * mail with an exception that send only prints.
 */
package com.soltelor.visa.utils.mail;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Sends a plain-text mail through an SMTP relay, off the main thread. The relay is a setting:
 * system property "lvliao.smtp" as host:port (default 127.0.0.1:25).
 */
public class SendMailUtil {
    private static final String FROM = "noreply@lvliao.local";

    public static void send(final String toAddress, final String subject, final String content) {
        new Thread(() -> {
            try {
                sendNow(toAddress, subject, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    static void sendNow(String toAddress, String subject, String content) throws Exception {
        // The setting is split on ':' and must hold a host and a port that parses as an int.
        String[] relay = System.getProperty("lvliao.smtp", "127.0.0.1:25").split(":");
        try (Socket socket = new Socket(relay[0], Integer.parseInt(relay[1]))) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            expect(in, "220");
            command(out, in, "HELO lvliao", "250");
            command(out, in, "MAIL FROM:<" + FROM + ">", "250");
            // Matching the prefix "25" accepts both 250 and 251 as answers to the recipient.
            command(out, in, "RCPT TO:<" + toAddress + ">", "25");
            command(out, in, "DATA", "354");
            // A line that begins with a dot after a newline gets a second dot, so it is not read
            // as the end of the data; a null content sends an empty body.
            String body = content == null ? "" : content.replace("\n.", "\n..");
            // Headers, a blank line, the body and then a lone "." line, which ends DATA; the
            // server answers the whole message with 250.
            command(out, in, "From: " + FROM + "\r\nTo: " + toAddress + "\r\nSubject: " + subject
                    + "\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + body + "\r\n.", "250");
            command(out, in, "QUIT", "221");
        }
    }

    private static void command(Writer out, BufferedReader in, String line, String expected) throws Exception {
        out.write(line + "\r\n");
        out.flush();
        expect(in, expected);
    }

    /**
     * Reads one reply, which may span lines: "250-first" continues and "250 last" ends it, because
     * only a '-' as the fourth character asks for another line. Every line must start with the
     * expected code, and a closed connection (null) fails too.
     */
    private static void expect(BufferedReader in, String expected) throws Exception {
        String line;
        do {
            line = in.readLine();
            if (line == null || !line.startsWith(expected)) {
                throw new Exception("SMTP: " + line);
            }
        } while (line.length() > 3 && line.charAt(3) == '-');
    }
}

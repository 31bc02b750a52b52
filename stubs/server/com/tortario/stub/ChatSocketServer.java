// Stand-in for the chat server's web socket (part of the backend, which can't be had): the chat rooms of the questions
// the StubServer holds, at ws://<this machine>:<port>/chat/{question id}/. A room answers "fetch" with its toolbar, a
// text input, the question's state and its messages, and "send_messages" by adding the student's texts to the
// question's chat and sending them back (a "question$reject_answer" rejects the answer, once); other requests (status,
// pong) change nothing. Only the question's author (the Authorization token) enters.
package com.tortario.stub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BiFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ChatSocketServer implements AutoCloseable {
    /** What a room answers to one request of a client: the frames to send back (JSON texts). */
    interface Room {
        List<String> answer(String request);
    }

    private final ServerSocket server;
    private final List<Socket> clients = new ArrayList<>();
    /** (question id, access token) -> the room, or null when the token may not enter. */
    private final BiFunction<Long, String, Room> rooms;

    ChatSocketServer(BiFunction<Long, String, Room> rooms) throws IOException {
        this.rooms = rooms;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "chat-socket");
        accept.setDaemon(true);
        accept.start();
    }

    /** The room's address for the question. */
    String url(long questionId) {
        return "ws://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/chat/" + questionId + "/";
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                synchronized (clients) {
                    clients.add(client);
                }
                Thread serve = new Thread(() -> serve(client), "chat-socket-client");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (client; InputStream in = client.getInputStream(); OutputStream out = client.getOutputStream()) {
            List<String> head = new ArrayList<>();
            for (String line; !(line = readLine(in)).isEmpty(); ) head.add(line);
            Matcher path = Pattern.compile("^GET /chat/(\\d+)/").matcher(head.isEmpty() ? "" : head.get(0));
            String key = header(head, "Sec-WebSocket-Key");
            String authorization = header(head, "Authorization");
            Room room = path.find() && key != null && authorization != null && authorization.startsWith("Bearer ")
                    ? rooms.apply(Long.parseLong(path.group(1)), authorization.substring(7)) : null;
            if (room == null) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept(key) + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            while (true) {
                int first = in.read();
                if (first < 0) return;
                int opcode = first & 0x0f;
                byte[] payload = readPayload(in);
                if (opcode == 8) {
                    send(out, 0x88, new byte[0]);
                    return;
                } else if (opcode == 9) {
                    send(out, 0x8a, payload);
                } else if (opcode == 1) {
                    for (String frame : room.answer(new String(payload, StandardCharsets.UTF_8))) {
                        send(out, 0x81, frame.getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException gone) {
            // The client left (or the server closed).
        }
    }

    /** A client's frame payload: its length (7 bits, or 16 or 64 more), then the mask and the masked bytes. */
    private static byte[] readPayload(InputStream in) throws IOException {
        int second = in.read();
        long length = second & 0x7f;
        if (length == 126) length = ((long) in.read() << 8) | in.read();
        else if (length == 127) {
            length = 0;
            for (int i = 0; i < 8; i++) length = (length << 8) | in.read();
        }
        byte[] mask = (second & 0x80) != 0 ? in.readNBytes(4) : null;
        byte[] payload = in.readNBytes((int) length);
        if (payload.length < length) throw new IOException("closed");
        for (int i = 0; mask != null && i < payload.length; i++) payload[i] ^= mask[i % 4];
        return payload;
    }

    private static synchronized void send(OutputStream out, int first, byte[] payload) throws IOException {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(first);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else if (payload.length < 65536) {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length & 0xff);
        } else {
            frame.write(127);
            for (int i = 7; i >= 0; i--) frame.write(i >= 4 ? 0 : (payload.length >>> (8 * i)) & 0xff);
        }
        frame.write(payload);
        out.write(frame.toByteArray());
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) >= 0 && c != '\n'; ) {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private static String header(List<String> head, String name) {
        for (String line : head) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) return line.substring(colon + 1).trim();
        }
        return null;
    }

    private static String accept(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (clients) {
            for (Socket client : clients) client.close();
        }
    }
}

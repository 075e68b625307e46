// Stand-in for the Hyphenate chat SDK's EMMessage: one chat message kept in memory (no server behind it).
package com.hyphenate.chat;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    private static long lastTime;
    private static long seq;

    private final Type type;
    private final Direct direct;
    private final String msgId;
    private final long msgTime;
    private String from;
    private String to;
    private EMMessageBody body;
    private boolean unread;
    private Status status = Status.CREATE;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        synchronized (EMMessage.class) {
            // strictly increasing times, so two messages never share a time (conversation lists sort on it)
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            msgTime = lastTime;
            msgId = "msg" + (++seq);
        }
    }

    /** A text message to send to {@code username}; the sender is filled in by {@link EMChatManager#sendMessage}. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage m = new EMMessage(Type.TXT, Direct.SEND);
        m.to = username;
        m.body = new EMTextMessageBody(content);
        return m;
    }

    /** Stand-in helper: an incoming text message from {@code from}, to pass to {@link EMChatManager#receiveMessages}. */
    public static EMMessage createTxtReceiveMessage(String content, String from) {
        EMMessage m = createReceiveMessage(Type.TXT, from);
        m.body = new EMTextMessageBody(content);
        return m;
    }

    /** Stand-in helper: an incoming message of any type (no body unless text), to pass to {@link EMChatManager#receiveMessages}. */
    public static EMMessage createReceiveMessage(Type type, String from) {
        EMMessage m = new EMMessage(type, Direct.RECEIVE);
        m.from = from;
        m.unread = true;
        return m;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The other party of a single chat: the sender of a received message, the receiver of a sent one. */
    public String getUserName() {
        return direct == Direct.RECEIVE ? from : to;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public boolean isUnread() {
        return unread;
    }

    public Status status() {
        return status;
    }

    void setFrom(String from) {
        this.from = from;
    }

    void setTo(String to) {
        this.to = to;
    }

    void setUnread(boolean unread) {
        this.unread = unread;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "EMMessage{" + msgId + " " + type + " " + from + "->" + to + " " + body + "}";
    }
}

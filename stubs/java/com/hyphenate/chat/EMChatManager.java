// Stand-in for the Hyphenate chat SDK's chat manager: conversations of each logged-in user kept in memory.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    /** owner (logged-in user) -> conversation id -> conversation */
    private final Map<String, LinkedHashMap<String, EMConversation>> store = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Conversations are kept in memory all along, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The logged-in user's conversations that hold at least one message (empty when nobody is logged in). */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        String owner = client.getCurrentUser();
        if (owner == null || !store.containsKey(owner)) return result;
        for (Map.Entry<String, EMConversation> e : store.get(owner).entrySet()) {
            if (e.getValue().getLastMessage() != null) result.put(e.getKey(), e.getValue());
        }
        return result;
    }

    /** The logged-in user's conversation with {@code id}; null if none and not asked to create it (or nobody is logged in). */
    public synchronized EMConversation getConversation(String id, boolean createIfNotExists) {
        String owner = client.getCurrentUser();
        if (owner == null || id == null) return null;
        return createIfNotExists ? conversation(owner, id) : (store.containsKey(owner) ? store.get(owner).get(id) : null);
    }

    /** Unread messages over all conversations of the logged-in user. */
    public synchronized int getUnreadMessageCount() {
        int n = 0;
        for (EMConversation c : getAllConversations().values()) {
            n += c.getUnreadMsgCount();
        }
        return n;
    }

    /** Stores a message sent by the logged-in user in its conversation; it fails (status FAIL, not stored) when nobody is logged in. */
    public void sendMessage(EMMessage message) {
        synchronized (this) {
            String owner = client.getCurrentUser();
            if (owner == null || message.getTo() == null) {
                message.setStatus(EMMessage.Status.FAIL);
                return;
            }
            message.setFrom(owner);
            conversation(owner, message.getTo()).appendMessage(message);
            message.setStatus(EMMessage.Status.SUCCESS);
        }
    }

    /** Stand-in hook (what the chat server would push): delivers one incoming message, see {@link #receiveMessages}. */
    public int receiveMessage(EMMessage message) {
        return receiveMessages(Collections.singletonList(message));
    }

    /**
     * Stand-in hook (what the chat server would push): stores incoming messages (made with
     * EMMessage.createTxtReceiveMessage/createReceiveMessage) as unread in the conversation with their sender,
     * then calls every registered EMMessageListener.onMessageReceived on the main thread (directly when called
     * on it, else posted). A message with no receiver goes to the logged-in user; messages for nobody are dropped.
     * Returns how many messages were stored.
     */
    public int receiveMessages(List<EMMessage> messages) {
        final List<EMMessage> delivered = new ArrayList<>();
        synchronized (this) {
            String current = client.getCurrentUser();
            for (EMMessage m : messages) {
                if (m.getTo() == null) m.setTo(current);
                if (m.getTo() == null || m.getFrom() == null) {
                    Log.w("EMChatManager", "dropped (nobody logged in or no sender): " + m);
                    continue;
                }
                m.setUnread(true);
                m.setStatus(EMMessage.Status.SUCCESS);
                conversation(m.getTo(), m.getFrom()).appendMessage(m);
                if (m.getTo().equals(current)) delivered.add(m);
            }
        }
        if (!delivered.isEmpty()) {
            Runnable notify = new Runnable() {
                @Override
                public void run() {
                    for (EMMessageListener l : listeners) {
                        l.onMessageReceived(new ArrayList<>(delivered));
                    }
                }
            };
            if (Looper.myLooper() == Looper.getMainLooper()) notify.run();
            else new Handler(Looper.getMainLooper()).post(notify);
        }
        return delivered.size();
    }

    synchronized void clear() {
        store.clear();
        listeners.clear();
    }

    private EMConversation conversation(String owner, String id) {
        LinkedHashMap<String, EMConversation> map = store.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            store.put(owner, map);
        }
        EMConversation c = map.get(id);
        if (c == null) {
            c = new EMConversation(id);
            map.put(id, c);
        }
        return c;
    }
}

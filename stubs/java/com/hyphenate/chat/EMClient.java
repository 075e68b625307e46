// Stand-in for the Hyphenate (Easemob) chat SDK's EMClient: accounts, login state and push token kept in memory, no server.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
    public static final int ERROR_INVALID_USER_NAME = 101;
    public static final int ERROR_INVALID_PASSWORD = 102;
    public static final int ERROR_AUTHENTICATION_FAILED = 202;

    private static final EMClient instance = new EMClient();

    /** user -> password; an account is made by its first login */
    private final Map<String, String> accounts = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private String currentUser;
    private String hmsToken;

    public static EMClient getInstance() {
        return instance;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /**
     * Logs in, calling back on the caller's thread before returning. The first login of a user makes its
     * account with that password; later logins must give the same password. Logging in as another user
     * replaces the current one.
     */
    public void login(String user, String password, EMCallBack callBack) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (user == null || user.trim().isEmpty()) {
                code = ERROR_INVALID_USER_NAME;
                error = "invalid user name";
            } else if (password == null || password.isEmpty()) {
                code = ERROR_INVALID_PASSWORD;
                error = "invalid password";
            } else if (accounts.containsKey(user) && !accounts.get(user).equals(password)) {
                code = ERROR_AUTHENTICATION_FAILED;
                error = "user authentication failed";
            } else {
                accounts.put(user, password);
                currentUser = user;
            }
        }
        if (callBack == null) return;
        if (code == 0) callBack.onSuccess();
        else callBack.onError(code, error);
    }

    /** Logs out (unbindToken also drops the push token sent for this device); always succeeds, returns 0. */
    public int logout(boolean unbindToken) {
        synchronized (this) {
            currentUser = null;
            if (unbindToken) {
                hmsToken = null;
            }
        }
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callBack) {
        logout(unbindToken);
        if (callBack != null) callBack.onSuccess();
    }

    /** The logged-in user, or null. */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    /** Records the Huawei push token (nothing is sent). */
    public synchronized void sendHMSPushTokenToServer(String appId, String token) {
        hmsToken = token;
    }

    /** Stand-in accessor: the last Huawei push token recorded, or null. */
    public synchronized String getHMSPushToken() {
        return hmsToken;
    }

    /** Stand-in hook for tests: forgets accounts, login, push token, conversations and listeners. */
    public void reset() {
        synchronized (this) {
            accounts.clear();
            currentUser = null;
            hmsToken = null;
        }
        chatManager.clear();
    }
}

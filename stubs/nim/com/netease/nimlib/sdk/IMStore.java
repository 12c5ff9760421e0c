// Stand-in for the NetEase IM SDK and its server: an in-process IM. It keeps the logged-in account,
// the messages of each session of each account, the unread counts and the recent contacts derived
// from them, in memory. receiveMessage and setOnlineStatus are the server side: they deliver an
// incoming message, or a change of the online status (such as KICKOUT), to the registered observers
// (an observer registered twice is held once).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class IMStore implements MsgService, MsgServiceObserve, AuthServiceObserver {

    private static final IMStore INSTANCE = new IMStore();

    private static final class Session {
        final List<IMMessage> messages = new ArrayList<>();
        int unread;
    }

    private String account;
    /** account -> sessions of that account, the most recently active last */
    private final Map<String, LinkedHashMap<String, Session>> sessionsByAccount = new HashMap<>();
    private final Set<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArraySet<>();
    private final Set<Observer<StatusCode>> statusObservers = new CopyOnWriteArraySet<>();

    public static IMStore get() {
        return INSTANCE;
    }

    /** Answers on the main thread: success when account and token are given, otherwise code 302. */
    public void login(final LoginInfo info, final RequestCallback<LoginInfo> callback) {
        final boolean valid = !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
        if (valid) {
            synchronized (this) {
                account = info.getAccount();
            }
            setOnlineStatus(StatusCode.LOGINED);
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (valid) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailed(302);
                }
            }
        });
    }

    /** Server side: a text message from the contact fromAccount to the logged-in account. */
    public void receiveMessage(String fromAccount, String text) {
        receiveMessage(new IMMessage(fromAccount, SessionTypeEnum.P2P, fromAccount, MsgTypeEnum.text, text, null));
    }

    /** Server side: delivers any message to the logged-in account; it counts as unread. */
    public void receiveMessage(IMMessage message) {
        store(message, true);
        final List<IMMessage> list = Collections.singletonList(message);
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<IMMessage>> observer : messageObservers) {
                    observer.onEvent(list);
                }
            }
        });
    }

    /** Server side: a change of the online status; KICKOUT and UNLOGIN end the login. */
    public void setOnlineStatus(final StatusCode code) {
        if (code == StatusCode.KICKOUT || code == StatusCode.UNLOGIN) {
            synchronized (this) {
                account = null;
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : statusObservers) {
                    observer.onEvent(code);
                }
            }
        });
    }

    /** A text message sent by the logged-in account in a session. */
    public synchronized void sendMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        store(new IMMessage(sessionId, sessionType, account, MsgTypeEnum.text, text, null), false);
    }

    public synchronized List<IMMessage> queryMessages(String sessionId, SessionTypeEnum sessionType) {
        Session session = sessions().get(key(sessionId, sessionType));
        return session == null ? new ArrayList<IMMessage>() : new ArrayList<>(session.messages);
    }

    /** The sessions of the logged-in account, newest first. */
    public synchronized List<RecentContact> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>();
        for (Session session : sessions().values()) {
            list.add(0, new RecentContact(session.messages.get(session.messages.size() - 1), session.unread));
        }
        return list;
    }

    public synchronized void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        Session session = sessions().get(key(sessionId, sessionType));
        if (session != null) {
            session.unread = 0;
        }
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int count = 0;
        for (Session session : sessions().values()) {
            count += session.unread;
        }
        return count;
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        if (register) {
            messageObservers.add(observer);
        } else {
            messageObservers.remove(observer);
        }
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        if (register) {
            statusObservers.add(observer);
        } else {
            statusObservers.remove(observer);
        }
    }

    private synchronized void store(IMMessage message, boolean incoming) {
        String key = key(message.getSessionId(), message.getSessionType());
        Map<String, Session> sessions = sessions();
        Session session = sessions.remove(key);
        if (session == null) {
            session = new Session();
        }
        session.messages.add(message);
        if (incoming) {
            session.unread++;
        }
        sessions.put(key, session);
    }

    private LinkedHashMap<String, Session> sessions() {
        LinkedHashMap<String, Session> sessions = sessionsByAccount.get(account);
        if (sessions == null) {
            sessions = new LinkedHashMap<>();
            sessionsByAccount.put(account, sessions);
        }
        return sessions;
    }

    private static String key(String sessionId, SessionTypeEnum sessionType) {
        return sessionType + "/" + sessionId;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

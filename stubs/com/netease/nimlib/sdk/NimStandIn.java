// Stand-in for the NetEase IM SDK and its cloud: one in-memory store behind every service that
// NIMClient.getService hands out (auth, friends, profiles, messages, teams). Results and observer
// events arrive on the main thread, as the SDK delivers them. The public "server" methods stand in
// for what the product's backend does through NetEase's server API (friendships, teams, messages
// from other accounts).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class NimStandIn implements AuthService, FriendService, UserService, MsgService, MsgServiceObserve,
        TeamService {
    public static final int CODE_ACCOUNT_OR_TOKEN = 302;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_NOT_LOGGED_IN = 1000;

    private static final NimStandIn INSTANCE = new NimStandIn();

    private final Handler main = new Handler(Looper.getMainLooper());
    private String account;
    private long nextSeq = 1;
    private int nextTeamId = 1;
    private final Map<String, NimUserInfo> users = new HashMap<>();
    /** owner -> (friend -> alias, "" when none) */
    private final Map<String, Map<String, String>> friends = new HashMap<>();
    private final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private final List<Message> messages = new ArrayList<>();
    /** owner/type/contact -> last seq read, and last seq cleared */
    private final Map<String, Long> readUpTo = new HashMap<>();
    private final Map<String, Long> clearedUpTo = new HashMap<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();

    public static NimStandIn get() {
        return INSTANCE;
    }

    /** The logged-in account, or null. */
    public synchronized String getAccount() {
        return account;
    }

    // ---- futures ----

    private <T> InvocationFuture<T> success(final T result) {
        return callback -> main.post(() -> callback.onSuccess(result));
    }

    private <T> InvocationFuture<T> failure(final int code) {
        return callback -> main.post(() -> callback.onFailed(code));
    }

    // ---- AuthService ----

    @Override
    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account and token log in here; the SDK checks the pair with its server and
        // answers 302 when it is wrong.
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return failure(CODE_ACCOUNT_OR_TOKEN);
        }
        account = info.getAccount();
        user(account);
        return success(info);
    }

    @Override
    public synchronized void logout() {
        account = null;
    }

    // ---- UserService ----

    private NimUserInfo user(String id) {
        NimUserInfo info = users.get(id);
        if (info == null) {
            info = new NimUserInfo(id);
            users.put(id, info);
        }
        return info;
    }

    @Override
    public synchronized InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN);
        }
        user(account).update(fields);
        final List<String> changed = Collections.singletonList(account);
        main.post(() -> NimUIKit.getUserInfoObservable().notifyUserInfoChanged(changed));
        return success(null);
    }

    @Override
    public synchronized NimUserInfo getUserInfo(String id) {
        return users.get(id);
    }

    // ---- FriendService ----

    private Map<String, String> friendsOf(String owner) {
        Map<String, String> map = friends.get(owner);
        if (map == null) {
            map = new LinkedHashMap<>();
            friends.put(owner, map);
        }
        return map;
    }

    @Override
    public synchronized boolean isMyFriend(String id) {
        return account != null && friendsOf(account).containsKey(id);
    }

    @Override
    public synchronized List<String> getFriendAccounts() {
        return account == null ? new ArrayList<String>() : new ArrayList<>(friendsOf(account).keySet());
    }

    @Override
    public synchronized String getAlias(String id) {
        if (account == null) {
            return null;
        }
        String alias = friendsOf(account).get(id);
        return TextUtils.isEmpty(alias) ? null : alias;
    }

    @Override
    public synchronized InvocationFuture<Void> updateFriendFields(String id, Map<FriendFieldEnum, Object> fields) {
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN);
        }
        if (!friendsOf(account).containsKey(id)) {
            return failure(CODE_NOT_FOUND);
        }
        if (fields.containsKey(FriendFieldEnum.ALIAS)) {
            Object alias = fields.get(FriendFieldEnum.ALIAS);
            friendsOf(account).put(id, alias == null ? "" : String.valueOf(alias));
        }
        final List<String> changed = Collections.singletonList(id);
        main.post(() -> NimUIKit.getContactChangedObservable().notifyAddedOrUpdated(changed));
        return success(null);
    }

    @Override
    public synchronized InvocationFuture<Void> deleteFriend(String id) {
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN);
        }
        if (friendsOf(account).remove(id) == null) {
            return failure(CODE_NOT_FOUND);
        }
        friendsOf(id).remove(account);
        final List<String> changed = Collections.singletonList(id);
        main.post(() -> NimUIKit.getContactChangedObservable().notifyDeleted(changed));
        return success(null);
    }

    /** Server side: makes two accounts friends of each other. */
    public synchronized void serverAddFriend(String first, String second) {
        if (!friendsOf(first).containsKey(second)) {
            friendsOf(first).put(second, "");
        }
        if (!friendsOf(second).containsKey(first)) {
            friendsOf(second).put(first, "");
        }
        String other = first.equals(account) ? second : second.equals(account) ? first : null;
        if (other != null) {
            final List<String> changed = Collections.singletonList(other);
            main.post(() -> NimUIKit.getContactChangedObservable().notifyAddedOrUpdated(changed));
        }
    }

    /** Server side: sets an account's profile, as the backend does when a user registers or edits it. */
    public synchronized void serverUpdateUser(String id, Map<UserInfoFieldEnum, Object> fields) {
        user(id).update(fields);
        final List<String> changed = Collections.singletonList(id);
        main.post(() -> NimUIKit.getUserInfoObservable().notifyUserInfoChanged(changed));
    }

    // ---- TeamService ----

    @Override
    public synchronized InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields,
                                                                   TeamTypeEnum type, String postscript,
                                                                   List<String> members) {
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN);
        }
        Serializable name = fields.get(TeamFieldEnum.Name);
        // postscript is not read and every listed member joins at once, where the SDK sends the
        // postscript with its team invitation.
        List<String> all = new ArrayList<>();
        all.add(account);
        all.addAll(members);
        TeamImpl team = serverCreateTeam(null, name == null ? null : String.valueOf(name), account, all);
        team.type = type;
        return success(new CreateTeamResult(team));
    }

    /**
     * Server side: makes a team (or, for a known id, adds the members to it), as the backend does for
     * the group chats of circles, topics and meets. A null id gets the next free one.
     */
    public synchronized TeamImpl serverCreateTeam(String teamId, String name, String creator, List<String> members) {
        TeamImpl team = teamId == null ? null : teams.get(teamId);
        if (team == null) {
            while (teamId == null || teams.containsKey(teamId)) {
                teamId = String.valueOf(nextTeamId++);
            }
            team = new TeamImpl(teamId, name, creator);
            teams.put(teamId, team);
        }
        for (String member : members) {
            if (!team.members.contains(member)) {
                team.members.add(member);
            }
        }
        return team;
    }

    @Override
    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    @Override
    public synchronized InvocationFuture<List<String>> addMembers(String teamId, List<String> accounts) {
        TeamImpl team = teams.get(teamId);
        if (team == null) {
            return failure(CODE_NOT_FOUND);
        }
        if (account == null || !team.members.contains(account)) {
            return failure(CODE_NOT_LOGGED_IN);
        }
        serverCreateTeam(teamId, team.name, team.creator, accounts);
        return success((List<String>) new ArrayList<String>());
    }

    // ---- MsgService ----

    private static String key(String owner, SessionTypeEnum type, String contact) {
        return owner + "/" + type + "/" + contact;
    }

    /** The contact that a message's session has for owner, or null when owner takes no part. */
    private String contactOf(Message message, String owner) {
        if (message.sessionType == SessionTypeEnum.Team) {
            TeamImpl team = teams.get(message.to);
            return team != null && team.members.contains(owner) ? message.to : null;
        }
        if (owner.equals(message.from)) {
            return message.to;
        }
        return owner.equals(message.to) ? message.from : null;
    }

    private List<Message> sessionOf(String owner, String contact, SessionTypeEnum type) {
        List<Message> list = new ArrayList<>();
        Long cleared = clearedUpTo.get(key(owner, type, contact));
        for (Message message : messages) {
            if (message.sessionType == type && contact.equals(contactOf(message, owner))
                    && (cleared == null || message.seq > cleared)) {
                list.add(message);
            }
        }
        return list;
    }

    private int unread(String owner, String contact, SessionTypeEnum type) {
        Long read = readUpTo.get(key(owner, type, contact));
        int count = 0;
        for (Message message : sessionOf(owner, contact, type)) {
            if (!owner.equals(message.from) && (read == null || message.seq > read)) {
                count++;
            }
        }
        return count;
    }

    private synchronized int store(Message message) {
        if (message.sessionType == SessionTypeEnum.Team) {
            TeamImpl team = teams.get(message.to);
            if (team == null) {
                return CODE_NOT_FOUND;
            }
            if (!team.members.contains(message.from)) {
                return CODE_NOT_LOGGED_IN;
            }
        }
        if (messages.contains(message)) {
            messages.remove(message);
        }
        message.seq = nextSeq++;
        message.time = System.currentTimeMillis();
        messages.add(message);
        return 0;
    }

    /** Tells the logged-in account's observers of a message that concerns it. */
    private void announce(Message message) {
        String me = getAccount();
        if (me == null) {
            return;
        }
        final RecentContact contact;
        synchronized (this) {
            String contactId = contactOf(message, me);
            if (contactId == null) {
                return;
            }
            contact = recent(me, contactId, message.sessionType);
        }
        final boolean incoming = !me.equals(message.from);
        final List<IMMessage> received = Collections.<IMMessage>singletonList(message);
        final List<RecentContact> changed = Collections.singletonList(contact);
        main.post(() -> {
            if (incoming) {
                for (Observer<List<IMMessage>> observer : new ArrayList<>(receiveObservers)) {
                    observer.onEvent(received);
                }
            }
            for (Observer<List<RecentContact>> observer : new ArrayList<>(recentObservers)) {
                observer.onEvent(changed);
            }
        });
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        // resend is not read; store moves a message it already holds to the end with a new seq
        // either way, where the SDK uses the flag to mark a resend of a failed message.
        if (getAccount() == null || !getAccount().equals(message.getFromAccount())) {
            return failure(CODE_NOT_LOGGED_IN);
        }
        int code = store((Message) message);
        if (code != 0) {
            return failure(code);
        }
        announce((Message) message);
        return success(null);
    }

    /** Server side: a message from another account (P2P to an account, or to a team). */
    public void serverSendMessage(String from, String to, SessionTypeEnum type, String text) {
        Message message = new Message(to, type, from, text, null);
        if (store(message) == 0) {
            announce(message);
        }
    }

    @Override
    public synchronized List<IMMessage> queryMessageList(String sessionId, SessionTypeEnum sessionType) {
        return account == null ? new ArrayList<IMMessage>()
                : new ArrayList<IMMessage>(sessionOf(account, sessionId, sessionType));
    }

    @Override
    public synchronized List<IMMessage> searchMessage(String sessionId, SessionTypeEnum sessionType, String keyword) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : queryMessageList(sessionId, sessionType)) {
            if (!TextUtils.isEmpty(keyword) && message.getContent() != null && message.getContent().contains(keyword)) {
                found.add(message);
            }
        }
        return found;
    }

    private RecentContact recent(String owner, String contact, SessionTypeEnum type) {
        List<Message> session = sessionOf(owner, contact, type);
        Message last = session.isEmpty() ? null : session.get(session.size() - 1);
        return new Recent(contact, type, last, unread(owner, contact, type));
    }

    private List<RecentContact> recents(String owner) {
        Map<String, RecentContact> byKey = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message message = messages.get(i);
            String contact = contactOf(message, owner);
            String key = key(owner, message.sessionType, contact);
            if (contact != null && !byKey.containsKey(key)) {
                RecentContact recent = recent(owner, contact, message.sessionType);
                if (recent.getTime() > 0) {
                    byKey.put(key, recent);
                }
            }
        }
        return new ArrayList<>(byKey.values());
    }

    @Override
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        if (account == null) {
            return failure(CODE_NOT_LOGGED_IN);
        }
        return success(recents(account));
    }

    @Override
    public synchronized int getTotalUnreadCount() {
        int total = 0;
        if (account != null) {
            for (RecentContact recent : recents(account)) {
                total += recent.getUnreadCount();
            }
        }
        return total;
    }

    @Override
    public void clearUnreadCount(String sessionId, SessionTypeEnum sessionType) {
        synchronized (this) {
            if (account == null) {
                return;
            }
            readUpTo.put(key(account, sessionType, sessionId), nextSeq - 1);
        }
        announceSession(sessionId, sessionType);
    }

    @Override
    public void clearChattingHistory(String sessionId, SessionTypeEnum sessionType, boolean ignore) {
        synchronized (this) {
            if (account == null) {
                return;
            }
            clearedUpTo.put(key(account, sessionType, sessionId), nextSeq - 1);
        }
        announceSession(sessionId, sessionType);
    }

    private void announceSession(String sessionId, SessionTypeEnum sessionType) {
        final List<RecentContact> changed;
        synchronized (this) {
            changed = Collections.singletonList(recent(account, sessionId, sessionType));
        }
        main.post(() -> {
            for (Observer<List<RecentContact>> observer : new ArrayList<>(recentObservers)) {
                observer.onEvent(changed);
            }
        });
    }

    @Override
    public synchronized InvocationFuture<TeamMsgAckInfo> fetchTeamMessageReceiptDetail(IMMessage message) {
        TeamImpl team = teams.get(message.getSessionId());
        if (message.getSessionType() != SessionTypeEnum.Team || team == null) {
            return failure(CODE_NOT_FOUND);
        }
        long seq = ((Message) message).seq;
        List<String> ack = new ArrayList<>();
        List<String> unAck = new ArrayList<>();
        for (String member : team.members) {
            if (member.equals(message.getFromAccount())) {
                continue;
            }
            // A member counts as having read the message once their read mark in the team reaches
            // its seq, which clearUnreadCount sets; the SDK counts only members who sent a receipt
            // for a message sent with an ack request.
            Long read = readUpTo.get(key(member, SessionTypeEnum.Team, team.id));
            (read != null && read >= seq ? ack : unAck).add(member);
        }
        return success(new TeamMsgAckInfo(team.id, message.getUuid(), ack, unAck));
    }

    // ---- MsgServiceObserve ----

    @Override
    public synchronized void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receiveObservers.remove(observer);
        if (register) {
            receiveObservers.add(observer);
        }
    }

    @Override
    public synchronized void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recentObservers.remove(observer);
        if (register) {
            recentObservers.add(observer);
        }
    }

    // ---- models ----

    /** A message as MessageBuilder makes it; its session id is told as the logged-in account sees it. */
    public static final class Message implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final String to;
        private final SessionTypeEnum sessionType;
        private final String from;
        private final String content;
        private final MsgAttachment attachment;
        private long seq;
        private long time;

        public Message(String to, SessionTypeEnum sessionType, String from, String content, MsgAttachment attachment) {
            this.to = to;
            this.sessionType = sessionType;
            this.from = from;
            this.content = content;
            this.attachment = attachment;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            if (sessionType == SessionTypeEnum.P2P && !from.equals(INSTANCE.getAccount())) {
                return from;
            }
            return to;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return from;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public long getTime() {
            return time;
        }
    }

    private static final class Recent implements RecentContact {
        private final String contactId;
        private final SessionTypeEnum type;
        private final Message last;
        private final int unread;

        Recent(String contactId, SessionTypeEnum type, Message last, int unread) {
            this.contactId = contactId;
            this.type = type;
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return type;
        }

        @Override
        public String getFromAccount() {
            return last == null ? null : last.from;
        }

        @Override
        public String getContent() {
            return last == null ? null : last.content;
        }

        @Override
        public long getTime() {
            return last == null ? 0 : last.time;
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }

    public static final class TeamImpl implements Team {
        private final String id;
        private final String name;
        private final String creator;
        private TeamTypeEnum type = TeamTypeEnum.Advanced;
        private final List<String> members = new ArrayList<>();

        TeamImpl(String id, String name, String creator) {
            this.id = id;
            this.name = name;
            this.creator = creator;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getCreator() {
            return creator;
        }

        @Override
        public TeamTypeEnum getType() {
            return type;
        }

        @Override
        public List<String> getMemberAccounts() {
            return new ArrayList<>(members);
        }

        @Override
        public int getMemberCount() {
            return members.size();
        }
    }
}

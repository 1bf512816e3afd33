// Stand-in for the chat service itself (the hosted chat server cannot be had here). Holds users with
// the session tokens issued for them (the backend asks for these and hands them to the app), group
// channels with members and messages, and each member's read position, in memory. Messages posted to
// a channel are pushed to the connected SDK client (SendBird) when its user is a member. serveCheckIn
// serves the service's REST check-in (POST /check_in, AppConfig.gSendbirdUrl) on 127.0.0.1.
package com.sendbird.android;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ChatServer {
    interface Delivery {
        void onMessage(String channelUrl, BaseMessage message);
    }

    private static final class UserRecord {
        final User user;
        String sessionToken;
        String pushToken;

        UserRecord(User user) {
            this.user = user;
        }
    }

    private static final class ChannelRecord {
        final String url;
        final String name;
        final String coverUrl;
        final String data;
        final String customType;
        final long createdAt;
        final List<String> memberIds = new ArrayList<>();
        final Map<String, Long> readAt = new HashMap<>();
        final List<BaseMessage> messages = new ArrayList<>();

        ChannelRecord(String url, String name, String coverUrl, String data, String customType, long createdAt) {
            this.url = url;
            this.name = name;
            this.coverUrl = coverUrl;
            this.data = data;
            this.customType = customType;
            this.createdAt = createdAt;
        }

        long lastActivity() {
            return messages.isEmpty() ? createdAt : messages.get(messages.size() - 1).getCreatedAt();
        }
    }

    private static final ChatServer INSTANCE = new ChatServer();

    private final Map<String, UserRecord> users = new HashMap<>();
    private final Map<String, ChannelRecord> channels = new LinkedHashMap<>();
    private final Map<String, String[]> checkIns = new HashMap<>(); // check-in token -> member name, push token
    private final Map<Long, List<String>> deliveredTo = new HashMap<>();
    private long lastTime;
    private long lastMessageId;
    private int channelCount;
    private Delivery delivery;

    private ChatServer() {
    }

    public static ChatServer get() {
        return INSTANCE;
    }

    private long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    synchronized void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    /** Platform call: creates the user if needed and issues a new session token for it. */
    public synchronized String issueSessionToken(String userId, String nickname, String profileUrl) {
        UserRecord record = users.get(userId);
        if (record == null || !eq(record.user.getNickname(), nickname) || !eq(record.user.getProfileUrl(), profileUrl)) {
            UserRecord updated = new UserRecord(new User(userId, nickname, profileUrl));
            if (record != null) updated.pushToken = record.pushToken;
            record = updated;
            users.put(userId, record);
        }
        record.sessionToken = UUID.randomUUID().toString();
        return record.sessionToken;
    }

    /**
     * Serves POST /check_in (form: member_name, push_token_type, push_token) on 127.0.0.1:port (0: a free port) and
     * answers {"token", "expires_at"}: a one-time token that connect accepts for the user who connects with it, under
     * the member name checked in. Stop the returned server when done.
     */
    public HttpServer serveCheckIn(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/check_in", ex -> {
            if (!"POST".equals(ex.getRequestMethod())) {
                ex.sendResponseHeaders(405, -1);
                ex.close();
                return;
            }
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
            String token = UUID.randomUUID().toString();
            synchronized (this) {
                checkIns.put(token, new String[] {form.getOrDefault("member_name", ""), form.get("push_token")});
            }
            long expiresAt = System.currentTimeMillis() + 24 * 60 * 60 * 1000L;
            byte[] body = ("{\"token\":\"" + token + "\",\"expires_at\":" + expiresAt + "}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    synchronized User authenticate(String userId, String token) throws SendBirdException {
        String[] checkIn = checkIns.remove(token);
        if (checkIn != null) { // a check-in's token: the user connecting with it takes it, with the name checked in
            UserRecord known = users.get(userId);
            issueSessionToken(userId, checkIn[0], known == null ? "" : known.user.getProfileUrl());
            users.get(userId).sessionToken = token;
            if (checkIn[1] != null) users.get(userId).pushToken = checkIn[1];
        }
        UserRecord record = users.get(userId);
        if (record == null) throw new SendBirdException("User not found.", 400201);
        if (record.sessionToken == null || !record.sessionToken.equals(token)) {
            throw new SendBirdException("Invalid session token.", 400302);
        }
        return record.user;
    }

    synchronized void registerPushToken(String userId, String pushToken) throws SendBirdException {
        user(userId).pushToken = pushToken;
    }

    synchronized void markAsDelivered(String channelUrl, long messageId, String userId) throws SendBirdException {
        channel(channelUrl, userId);
        List<String> ids = deliveredTo.get(messageId);
        if (ids == null) deliveredTo.put(messageId, ids = new ArrayList<>());
        if (!ids.contains(userId)) ids.add(userId);
    }

    /** Platform call: creates a group channel of the given users; a distinct channel is reused. */
    public synchronized String createChannel(List<String> userIds, boolean distinct, String name, String coverUrl,
                                             String data, String customType) throws SendBirdException {
        for (String id : userIds) user(id);
        if (distinct) {
            for (ChannelRecord record : channels.values()) {
                if (record.memberIds.size() == userIds.size() && record.memberIds.containsAll(userIds)) return record.url;
            }
        }
        String url = "sendbird_group_channel_" + (++channelCount) + "_" + UUID.randomUUID().toString().replace("-", "");
        ChannelRecord record = new ChannelRecord(url, name, coverUrl, data, customType, now());
        record.memberIds.addAll(userIds);
        channels.put(url, record);
        return url;
    }

    /** Platform call (also used by the SDK): posts a text message from a member to a channel. */
    public UserMessage postMessage(String channelUrl, String senderId, String text, String customType, String data)
            throws SendBirdException {
        UserMessage message;
        Delivery target;
        synchronized (this) {
            ChannelRecord record = channel(channelUrl, senderId);
            long time = now();
            message = new UserMessage(channelUrl, ++lastMessageId, UUID.randomUUID().toString(), time,
                    user(senderId).user, text, customType, data);
            record.messages.add(message);
            record.readAt.put(senderId, time);
            target = delivery;
        }
        if (target != null) target.onMessage(channelUrl, message);
        return message;
    }

    synchronized void markAsRead(String channelUrl, String userId) throws SendBirdException {
        ChannelRecord record = channel(channelUrl, userId);
        record.readAt.put(userId, record.lastActivity());
    }

    synchronized boolean isMember(String channelUrl, String userId) {
        ChannelRecord record = channels.get(channelUrl);
        return record != null && record.memberIds.contains(userId);
    }

    synchronized GroupChannel snapshot(String channelUrl, String userId) throws SendBirdException {
        return snapshot(channel(channelUrl, userId), userId);
    }

    synchronized List<GroupChannel> channelsOf(String userId, GroupChannelListQuery.Order order) {
        List<ChannelRecord> mine = new ArrayList<>();
        for (ChannelRecord record : channels.values()) {
            if (record.memberIds.contains(userId)) mine.add(record);
        }
        Comparator<ChannelRecord> comparator;
        if (order == GroupChannelListQuery.Order.CHRONOLOGICAL) {
            comparator = (a, b) -> Long.compare(b.createdAt, a.createdAt);
        } else if (order == GroupChannelListQuery.Order.CHANNEL_NAME_ALPHABETICAL) {
            comparator = (a, b) -> String.valueOf(a.name).compareTo(String.valueOf(b.name));
        } else {
            comparator = (a, b) -> Long.compare(b.lastActivity(), a.lastActivity());
        }
        Collections.sort(mine, comparator);
        List<GroupChannel> result = new ArrayList<>();
        for (ChannelRecord record : mine) result.add(snapshot(record, userId));
        return result;
    }

    synchronized List<BaseMessage> messages(String channelUrl, String userId, long ts, MessageListParams params)
            throws SendBirdException {
        ChannelRecord record = channel(channelUrl, userId);
        List<BaseMessage> previous = new ArrayList<>();
        List<BaseMessage> next = new ArrayList<>();
        for (BaseMessage message : record.messages) {
            if (!params.accepts(message)) continue;
            if (message.getCreatedAt() < ts || (params.isInclusive() && message.getCreatedAt() == ts)) previous.add(message);
            else if (message.getCreatedAt() > ts) next.add(message);
        }
        List<BaseMessage> result = new ArrayList<>(
                previous.subList(Math.max(0, previous.size() - params.getPreviousResultSize()), previous.size()));
        result.addAll(next.subList(0, Math.min(next.size(), params.getNextResultSize())));
        if (params.shouldReverse()) Collections.reverse(result);
        return result;
    }

    private GroupChannel snapshot(ChannelRecord record, String userId) {
        List<Member> members = new ArrayList<>();
        for (String id : record.memberIds) members.add(new Member(users.get(id).user, Member.MemberState.JOINED));
        long readAt = record.readAt.containsKey(userId) ? record.readAt.get(userId) : 0;
        int unread = 0;
        for (BaseMessage message : record.messages) {
            boolean mine = message.getSender() != null && userId.equals(message.getSender().getUserId());
            if (!mine && message.getCreatedAt() > readAt) unread++;
        }
        BaseMessage last = record.messages.isEmpty() ? null : record.messages.get(record.messages.size() - 1);
        Member.MemberState state = record.memberIds.contains(userId) ? Member.MemberState.JOINED : Member.MemberState.NONE;
        return new GroupChannel(record.url, record.name, record.coverUrl, record.data, record.customType, record.createdAt,
                members, last, unread, state, false, false, false, 0);
    }

    private UserRecord user(String userId) throws SendBirdException {
        UserRecord record = users.get(userId);
        if (record == null) throw new SendBirdException("User not found.", 400201);
        return record;
    }

    private ChannelRecord channel(String channelUrl, String userId) throws SendBirdException {
        ChannelRecord record = channels.get(channelUrl);
        if (record == null) throw new SendBirdException("Channel not found.", 400201);
        if (!record.memberIds.contains(userId)) throw new SendBirdException("Not a member of the channel.", 900020);
        return record;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}

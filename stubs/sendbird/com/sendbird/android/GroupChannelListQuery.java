// Stand-in for the chat SDK's query over the connected user's group channels (the chat SDK cannot
// be had here). Pages through the service's channels with the query's filters and order.
package com.sendbird.android;

import java.util.ArrayList;
import java.util.List;

public class GroupChannelListQuery {
    public enum Order {
        CHRONOLOGICAL, LATEST_LAST_MESSAGE, CHANNEL_NAME_ALPHABETICAL
    }

    public enum SuperChannelFilter {
        ALL, SUPER_CHANNEL_ONLY, NONSUPER_CHANNEL_ONLY
    }

    public enum PublicChannelFilter {
        ALL, PUBLIC, PRIVATE
    }

    public enum MemberStateFilter {
        ALL, JOINED, INVITED
    }

    public interface GroupChannelListQueryResultHandler {
        void onResult(List<GroupChannel> channels, SendBirdException e);
    }

    private boolean includeEmpty = false;
    private boolean includeFrozen = true;
    private SuperChannelFilter superChannelFilter = SuperChannelFilter.ALL;
    private PublicChannelFilter publicChannelFilter = PublicChannelFilter.ALL;
    private String customTypeStartsWithFilter;
    private List<String> customTypesFilter;
    private List<String> userIdsExactFilter;
    private String channelNameContainsFilter;
    private MemberStateFilter memberStateFilter = MemberStateFilter.ALL;
    private Order order = Order.LATEST_LAST_MESSAGE;
    private int limit = 20;
    private int offset = 0;
    private boolean hasNext = true;

    GroupChannelListQuery() {
    }

    public boolean isIncludeEmpty() {
        return includeEmpty;
    }

    public void setIncludeEmpty(boolean includeEmpty) {
        this.includeEmpty = includeEmpty;
    }

    public boolean isIncludeFrozen() {
        return includeFrozen;
    }

    public void setIncludeFrozen(boolean includeFrozen) {
        this.includeFrozen = includeFrozen;
    }

    public SuperChannelFilter getSuperChannelFilter() {
        return superChannelFilter;
    }

    public PublicChannelFilter getPublicChannelFilter() {
        return publicChannelFilter;
    }

    public String getCustomTypeStartsWithFilter() {
        return customTypeStartsWithFilter;
    }

    public List<String> getCustomTypesFilter() {
        return customTypesFilter;
    }

    public void setCustomTypesFilter(List<String> customTypesFilter) {
        this.customTypesFilter = customTypesFilter;
    }

    public List<String> getUserIdsExactFilter() {
        return userIdsExactFilter;
    }

    public String getChannelNameContainsFilter() {
        return channelNameContainsFilter;
    }

    public MemberStateFilter getMemberStateFilter() {
        return memberStateFilter;
    }

    public void setMemberStateFilter(MemberStateFilter memberStateFilter) {
        this.memberStateFilter = memberStateFilter;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean hasNext() {
        return hasNext;
    }

    /** Whether a channel passes this query's filters. */
    public boolean belongsTo(GroupChannel channel) {
        if (!includeEmpty && channel.getLastMessage() == null) return false;
        if (!includeFrozen && channel.isFrozen()) return false;
        if (superChannelFilter == SuperChannelFilter.SUPER_CHANNEL_ONLY && !channel.isSuper()) return false;
        if (superChannelFilter == SuperChannelFilter.NONSUPER_CHANNEL_ONLY && channel.isSuper()) return false;
        if (publicChannelFilter == PublicChannelFilter.PUBLIC && !channel.isPublic()) return false;
        if (publicChannelFilter == PublicChannelFilter.PRIVATE && channel.isPublic()) return false;
        String type = channel.getCustomType() == null ? "" : channel.getCustomType();
        if (customTypeStartsWithFilter != null && !type.startsWith(customTypeStartsWithFilter)) return false;
        if (customTypesFilter != null && !customTypesFilter.contains(type)) return false;
        if (userIdsExactFilter != null && channel.getMemberCount() != userIdsExactFilter.size()) return false;
        if (channelNameContainsFilter != null
                && (channel.getName() == null || !channel.getName().contains(channelNameContainsFilter))) return false;
        if (memberStateFilter == MemberStateFilter.JOINED && channel.getMyMemberState() != Member.MemberState.JOINED) return false;
        if (memberStateFilter == MemberStateFilter.INVITED && channel.getMyMemberState() != Member.MemberState.INVITED) return false;
        return true;
    }

    /** Fetches the next page; the handler runs on the main thread. */
    public void next(GroupChannelListQueryResultHandler handler) {
        try {
            List<GroupChannel> all = new ArrayList<>();
            for (GroupChannel channel : ChatServer.get().channelsOf(SendBird.requireUserId(), order)) {
                if (belongsTo(channel)) all.add(channel);
            }
            List<GroupChannel> page = new ArrayList<>(all.subList(Math.min(offset, all.size()), Math.min(offset + limit, all.size())));
            offset += page.size();
            hasNext = offset < all.size();
            SendBird.post(() -> handler.onResult(page, null));
        } catch (SendBirdException e) {
            SendBird.post(() -> handler.onResult(null, e));
        }
    }
}

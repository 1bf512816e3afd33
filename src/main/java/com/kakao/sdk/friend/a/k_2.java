package com.kakao.sdk.friend.a;

import android.content.Context;
import android.os.Parcelable;
import android.os.ResultReceiver;

import bc.q_2;

import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.friend.internal.InternalChatParams;
import com.kakao.sdk.friend.internal.InternalFriendsParams;
import com.kakao.sdk.friend.internal.InternalTabParams;
import com.kakao.sdk.friend.model.DisableSelectOption;
import com.kakao.sdk.friend.model.DisableSelectReason;
import com.kakao.sdk.friend.model.PickerChatFilter;
import com.kakao.sdk.friend.model.PickerChatSelectionType;

import java.util.Collection;
import java.util.List;

import ob.r_2;

public final class k_2 {
    public static final k_2 a = new k_2();

    // Falls back to REGULAR when no chat filter is given
    public final List<PickerChatFilter> a(List<? extends PickerChatFilter> chatFilters) {
        // A non-empty list is returned unchanged, so [DIRECT] stays [DIRECT] and is later rejected
        // for lacking REGULAR.
        return chatFilters == null || chatFilters.isEmpty() ? r_2.listOf(PickerChatFilter.REGULAR)
                : (List<PickerChatFilter>) chatFilters;
    }

    public static final void a(k_2 instance, Context context, boolean allowMultiple, boolean showSearch,
            InternalTabParams params, ResultReceiver receiver, q_2 callback) {
        l_2.a.b()
                .a(params.getFriendsParams().getFriendFilter(), params.getFriendsParams().getCountryCodeFilters(),
                new b_2(callback, params, context, allowMultiple, showSearch, receiver));
    }

    // Throws ClientError when the picker parameters are inconsistent
    public final void a(Parcelable params, boolean allowMultiple) {
        // Friends parameters skip the chat filter rules, and so do chat or tab parameters whose
        // chat selection type is CHAT.
        boolean isFriendsParams = params instanceof InternalFriendsParams;
        if (!isFriendsParams) {
            boolean isChatParams = params instanceof InternalChatParams;
            if ((!isChatParams || ((InternalChatParams) params).getSelectionType() != PickerChatSelectionType.CHAT)
                    && (!(params instanceof InternalTabParams) || ((InternalTabParams) params).getChatParams()
                    .getSelectionType() != PickerChatSelectionType.CHAT)) {
                List<PickerChatFilter> list = a(isChatParams ? ((InternalChatParams) params).getChatFilters()
                        : ((InternalTabParams) params).getChatParams().getChatFilters());
                // Open chats are rejected even when REGULAR is also present.
                if (list.contains(PickerChatFilter.OPEN)) {
                    throw new ClientError(ClientErrorCause.BadParameter,
                            "Chat member picker can't contain open chat member");
                }
                // [DIRECT] or [MULTI, DIRECT] throws, and [DIRECT, REGULAR] passes. A null or
                // empty filter list becomes [REGULAR] and passes.
                if ((list.contains(PickerChatFilter.DIRECT) || list.contains(PickerChatFilter.MULTI))
                        && !list.contains(PickerChatFilter.REGULAR)) {
                    throw new ClientError(ClientErrorCause.BadParameter,
                            "'DIRECT' or 'MULTI' have to use with 'REGULAR'. because, chat member picker can't contain open chat member");
                }
            }
        }
        // Each CUSTOM option needs a message that is non-blank after trimming and a non-empty
        // uuids collection. Options with any other reason are not checked.
        for (DisableSelectOption option : isFriendsParams ? ((InternalFriendsParams) params).getDisableSelectOptions()
                : params instanceof InternalChatParams ? ((InternalChatParams) params).getDisableSelectOptions()
                : ((InternalTabParams) params).getDisableSelectOptions()) {
            if (option.getReason() == DisableSelectReason.CUSTOM) {
                String message = option.getMessage();
                String trimmed;
                if (message == null) {
                    trimmed = null;
                } else {
                    trimmed = re.r_2.trim(message).toString();
                }
                // A message of "  " trims to empty and so throws, even when uuids are set.
                if (trimmed != null && trimmed.length() != 0) {
                    Collection uuids = option.getUuids();
                    if (uuids != null && !uuids.isEmpty()) {
                        continue;
                    }
                }
                throw new ClientError(ClientErrorCause.BadParameter,
                        "'uuids' and 'message' must be set for 'CUSTOM' option.");
            }
        }
        // Count bounds are checked only for multiple selection, and not for chat parameters whose
        // selection type is CHAT. Tab parameters are checked whatever their chat selection type
        // is.
        if (allowMultiple) {
            boolean isChatParams = params instanceof InternalChatParams;
            if (!isChatParams || ((InternalChatParams) params).getSelectionType() != PickerChatSelectionType.CHAT) {
                int minPickableCount;
                if (isFriendsParams) {
                    minPickableCount = ((InternalFriendsParams) params).getMinPickableCount();
                } else if (isChatParams) {
                    minPickableCount = ((InternalChatParams) params).getMinPickableCount();
                } else {
                    minPickableCount = ((InternalTabParams) params).getMinPickableCount();
                }
                int maxPickableCount;
                if (isFriendsParams) {
                    maxPickableCount = ((InternalFriendsParams) params).getMaxPickableCount();
                } else if (isChatParams) {
                    maxPickableCount = ((InternalChatParams) params).getMaxPickableCount();
                } else {
                    maxPickableCount = ((InternalTabParams) params).getMaxPickableCount();
                }
                // With min 1 and max 100 all three checks pass. Min 0, max 101, or min 5 with max
                // 3 each throws.
                if (minPickableCount < 1) {
                    throw new ClientError(ClientErrorCause.BadParameter,
                            "Parameter minPickableCount must be greater than 1.");
                }
                if (maxPickableCount > 100) {
                    throw new ClientError(ClientErrorCause.BadParameter,
                            "Parameter maxPickableCount must be 100 or less.");
                }
                if (minPickableCount > maxPickableCount) {
                    throw new ClientError(ClientErrorCause.BadParameter,
                            "Parameter maxPickableCount must be greater than or equal to parameter minPickableCount");
                }
            }
        }
    }
}

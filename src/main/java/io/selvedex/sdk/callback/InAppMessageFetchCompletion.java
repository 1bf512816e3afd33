/*
 * Completion that, once an in-app message fetch finishes, logs the result and opens the message
 * with the stored id by its campaign id.
 */
package io.selvedex.sdk.callback;

import com.igaworks.v2.core.AdBrixRm;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.inappmessage.InAppMessaging;
import io.selvedex.sdk.utils.CommonUtils;

/**
 * 인앱 메시지 조회가 끝나면 해당 인앱 메시지를 여는 클래스.
 */
public final class InAppMessageFetchCompletion implements Completion {

    public final String messageId;

    public InAppMessageFetchCompletion(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public final void handle(Object result) {
        // result must be a Result, or this cast throws ClassCastException.
        Result fetchResult = (Result) result;
        AbxLog.i("login->fetchInAppMessage: " + fetchResult.toString(), true);

        // The lookup runs whatever the fetch outcome was; nothing opens when no message with this
        // id is found.
        DfnInAppMessage message = InAppMessaging.InstanceHolder.INSTANCE.getInAppMessage(this.messageId);
        if (CommonUtils.notNull(message)) {
            AdBrixRm.openInAppMessage(message.getCampaignId(), null);
        }
    }
}

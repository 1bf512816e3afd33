/*
 * Sends a GDPR request through the gdprManager of the ActionHistoryService passed in as config.
 * The completion ignores the result, so the caller of execute never learns the outcome.
 */
package io.selvedex.sdk.gdpr;

import io.selvedex.sdk.callback.ActionHistoryService;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.endpoint.ApiConfig;

/**
 * Passes a no-op completion to the GDPR manager of
 * {@link io.selvedex.sdk.callback.ActionHistoryService}.
 */
public final class GdprDeleteRequest {

    public final ApiConfig config;
    public final Completion<Result<Empty>> completion;

    public GdprDeleteRequest(ApiConfig config) {
        this.config = config;
        this.completion = result -> {};
    }

    public void execute() {
        // config must really be an ActionHistoryService, or execute throws ClassCastException.
        final ActionHistoryService service = (ActionHistoryService) this.config;
        service.gdprManager.request(completion);
    }
}

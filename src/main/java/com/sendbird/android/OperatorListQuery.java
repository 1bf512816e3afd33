package com.sendbird.android;

import com.sendbird.android.shadow.com.google.gson.JsonArray;
import com.sendbird.android.shadow.com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the operators of a channel page by page.
 */
public final class OperatorListQuery {
    private String nextToken = "";
    private int limit = 20;
    private boolean hasMore = true;
    private boolean loading = false;
    private BaseChannel channel;

    /**
     * Result listener for operator list query.
     */
    public interface ResultListener {
        /**
         * A callback for when the load is finished.
         *
         * @param operators List of operators if successful, null otherwise.
         * @param e         An exception object if connection is failed, null otherwise.
         */
        void onResult(List<Operator> operators, SendBirdException e);
    }

    OperatorListQuery(BaseChannel channel) {
        this.channel = channel;
    }

    synchronized void setLoading(boolean loading) {
        this.loading = loading;
    }

    synchronized public boolean isLoading() {
        return loading;
    }

    /**
     * Retrieves the next operator list to the result listener.
     *
     * @param listener A result listener.
     */
    synchronized public void next(final OperatorListQuery.ResultListener listener) {
        if (isLoading()) {
            SendBirdCore.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onResult(null, new SendBirdException("Query in progress.", 800170));
                    }
                }
            });
            return;
        }
        setLoading(true);

        TaskManager.addTask(new UiResultTask<List<Operator>>() {
            @Override
            public void onResultForUiThread(List<Operator> result, SendBirdException e) {
                setLoading(false);
                if (listener != null) {
                    listener.onResult(result, e);
                }
            }

            @Override
            public List<Operator> call() throws Exception {
                if (!hasNext()) {
                    return new ArrayList<>();
                }

                final JsonObject result = ApiClient.getInstance()
                        .requestOperators(channel instanceof OpenChannel, channel.getUrl(), nextToken, limit)
                        .getAsJsonObject();
                nextToken = result.get("next").getAsString();
                if (nextToken == null || nextToken.length() <= 0) {
                    hasMore = false;
                }

                ArrayList<Operator> operators = new ArrayList<>();
                JsonArray array = result.has("operators") ? result.get("operators").getAsJsonArray() : null;
                if (array != null) {
                    for (int i = 0; i < array.size(); i++) {
                        operators.add(new Operator(array.get(i)));
                    }
                }

                return operators;
            }
        });
    }

    /**
     * Whether there is the next operator list.
     *
     * @return Whether there is the next operator list.
     */
    public boolean hasNext() {
        return hasMore;
    }

    /**
     * Sets the number of results shown. The default is 20.
     *
     * @param limit The limit.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }
}

package app.ars;

import app.ars3.ResultListener;

public final class PrioritizedUpdateResultLogger implements ResultListener {
    @Override
    public final void onResult(int resultCode) {
        Logger.log("update prioritized resultCode:" + resultCode);
    }
}

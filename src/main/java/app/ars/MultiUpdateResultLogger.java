package app.ars;

import app.ars3.ResultListener;

public final class MultiUpdateResultLogger implements ResultListener {
    @Override
    public final void onResult(int resultCode) {
        Logger.log("update multi resultCode:" + resultCode);
    }
}

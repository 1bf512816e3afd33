package app.ars;

import app.ars3.ResultListener;

public final class EnableUpdateResultLogger implements ResultListener {

    @Override
    public final void onResult(int resultCode) {
        Logger.log("enableUpdate result: " + resultCode);
    }
}

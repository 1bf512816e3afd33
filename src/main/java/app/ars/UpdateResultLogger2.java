package app.ars;

import app.ars3.ResultListener;

public final class UpdateResultLogger2 implements ResultListener {
    @Override
    public final void onResult(int resultCode) {
        Logger.log("update resultCode:" + resultCode);
    }
}

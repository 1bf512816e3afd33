/*
 * Receives a result code through ResultListener and only logs it; for example, code 0 is logged as
 * "update resultCode:0".
 */
package app.ars;

import app.ars3.ResultListener;

/**
 * 更新結果をログ出力するリスナー
 */
public final class UpdateResultLogger implements ResultListener {

    @Override
    public void onResult(int resultCode) {
        Logger.log("update resultCode:".concat(String.valueOf(resultCode)));
    }
}

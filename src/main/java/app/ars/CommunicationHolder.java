/*
 * Lazily creates one shared holder and, in init, chooses the ArsApi implementation from the
 * communication version in SiteConfig. communicator stays null until init has run with a Context.
 */
package app.ars;

import android.content.Context;

import app.ars2.SiteConfig;

/**
 * 通信バージョンに応じた ArsApi の実装を保持する
 */
public final class CommunicationHolder {

    public static CommunicationHolder instance;

    public ArsApi communicator;

    public static CommunicationHolder getInstance() {
        if (instance == null) {
            instance = new CommunicationHolder();
        }
        return instance;
    }

    public void init(Context context) {
        // The choice is made only once: later calls keep the first implementation even if the
        // configured version changes.
        if (communicator == null) {
            int communicationVersion = SiteConfig.getInstance().getCWSVer(context);
            // Version 2 selects ArsSyncHandler. Version 1 and any other value, such as 0 or 3, use
            // DigitalArsPushProvider.
            communicator = communicationVersion == 1
                    ? new DigitalArsPushProvider()
                    : communicationVersion == 2
                        ? new ArsSyncHandler()
                        : new DigitalArsPushProvider();
            Logger.log("communicationVer:".concat(String.valueOf(communicationVersion)));
        }
    }
}

package com.telsarix.enginesdk;

import android.content.Context;
import android.os.Handler;

import com.telsarix.enginesdk.av.ListScanElement;
import com.telsarix.enginesdk.av.ListScanResult;
import com.telsarix.enginesdk.av.MalwareInfo;
import com.telsarix.enginesdk.av.SingleScanElement;

import java.util.Map;
import java.util.TreeMap;

/**
 * The SDK's hub, held by the app: starts the engines with the app's licence (the updater checks it first,
 * and every engine verifies its files; any refusal throws and no manager is made), hands them out by id
 * (1 anti-virus, 2 root checker, 3 updater), and unloads or restores them.
 */
public class SDKManager {

    /** The version of this SDK layer, in the form MetadataManager reads. */
    private static final String VERSION = "1.0.0.0 (Build 0)";

    private static volatile SDKManager INSTANCE = null;

    private final Context context;
    private final String license;

    private SDKManager(Context context, String license) {
        this.context = context;
        this.license = license;
    }

    public static synchronized SDKManager initialize(Context context, String license) throws Exception {
        if (INSTANCE != null)
            return INSTANCE;
        String abi = com.telsarix.enginesdk.up.EngineManagerWrapper.getCurrentABI();
        SDKVerify.initialize(context, abi);
        MMSVManager.getSharedInstance(context);
        Updater.setContext(context, license);
        MetadataManager.initialize(context, abi, Updater.getInstance().getProductCode());
        AHLOHAClient.initialize(license);
        AntiVirus.setContext(context);
        RootChecker.setContext(context);
        ATSCPolicyManager.initialize(context);
        TDSManager.initialize(RootChecker.getInstance());
        INSTANCE = new SDKManager(context, license);
        return INSTANCE;
    }

    public static SDKManager getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return VERSION;
    }

    public SDKContext getEngine(int id) {
        switch (id) {
            case 1:
                return AntiVirus.getInstance();
            case 2:
                return RootChecker.getInstance();
            case 3:
                return Updater.getInstance();
            default:
                throw new IllegalArgumentException("Unknown engine " + id);
        }
    }

    /** Every engine's file versions. */
    public Map<String, String> getVersionAll() {
        Map<String, String> all = new TreeMap<>();
        for (int id = 1; id <= 3; id++) {
            SDKContext engine = getEngine(id);
            if (engine != null)
                all.putAll(engine.getVersionAll());
        }
        return all;
    }

    /** Before an update: the file hashes and rule signatures that go with the device's report. */
    public static void prepareAndReportByPcid(Context context) {
        if (AntiVirus.getInstance() != null)
            AntiVirus.writeAdditionalReports(context);
    }

    public int report(ListScanElement element, ListScanResult result) {
        AntiVirus antiVirus = AntiVirus.getInstance();
        return antiVirus == null ? -1 : antiVirus.report(element, result);
    }

    public int reportSingle(SingleScanElement element, MalwareInfo info) {
        AntiVirus antiVirus = AntiVirus.getInstance();
        return antiVirus == null ? -1 : antiVirus.report(element, info);
    }

    /** Unloads the engines; the handler (if any) hears when it is done. */
    public static synchronized void unload(Handler handler) {
        if (INSTANCE != null) {
            for (int id = 1; id <= 3; id++) {
                SDKContext engine = INSTANCE.getEngine(id);
                if (engine != null) {
                    try {
                        engine.unload();
                    } catch (RuntimeException ignored) {
                    }
                }
            }
            AntiVirus antiVirus = AntiVirus.getInstance();
            if (antiVirus != null)
                antiVirus.destroy();
            RootChecker rootChecker = RootChecker.getInstance();
            if (rootChecker != null)
                rootChecker.destroy();
            Updater.destroy();
            INSTANCE = null;
        }
        if (handler != null)
            handler.sendEmptyMessage(0);
    }

    /** After the engine asks for a restore (-3017): unloads and starts the engines again with the same licence. */
    public static SDKManager restore() throws Exception {
        SDKManager old = INSTANCE;
        if (old == null)
            return null;
        unload(null);
        return initialize(old.context, old.license);
    }
}

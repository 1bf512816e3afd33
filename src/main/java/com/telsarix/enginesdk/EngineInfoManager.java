package com.telsarix.enginesdk;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The loaded engines' versions (1 anti-virus, 2 root checker, 3 updater) as their native parts report
 * them, and whether a newer build is out: an engine is patchable when the latest build counter in the
 * server settings is above its own (the last number of its version strings).
 */
class EngineInfoManager {

    private static final Map<Integer, TreeMap<String, String>> versions = new HashMap<>();
    private static final Map<Integer, Integer> latestBuildCounters = new HashMap<>();

    static synchronized void setEngineInfo(int engine, TreeMap<String, String> versionMap, int latestBuildCounter) {
        versions.put(engine, new TreeMap<>(versionMap));
        latestBuildCounters.put(engine, latestBuildCounter);
    }

    static synchronized Map<String, String> getVersionAll(int engine) {
        TreeMap<String, String> map = versions.get(engine);
        return map == null ? new TreeMap<String, String>() : new TreeMap<>(map);
    }

    static synchronized int getBuildCounter(int engine) {
        int counter = 0;
        TreeMap<String, String> map = versions.get(engine);
        if (map == null)
            return counter;
        for (String version : map.values()) {
            if (version == null)
                continue;
            String[] parts = version.trim().split("\\.");
            try {
                counter = Math.max(counter, Integer.parseInt(parts[parts.length - 1]));
            } catch (NumberFormatException ignored) {
            }
        }
        return counter;
    }

    static synchronized boolean isEnginePatchable(int engine) {
        Integer latest = latestBuildCounters.get(engine);
        return latest != null && versions.containsKey(engine) && latest > getBuildCounter(engine);
    }

    /** After an update: takes the latest build counters from the reloaded server settings. */
    static synchronized void updateEngineInfo() {
        MMSVManager mmsv = MMSVManager.getInstance();
        if (mmsv == null)
            return;
        for (Integer engine : versions.keySet())
            latestBuildCounters.put(engine, mmsv.getLatestBuildCounter(engine - 1));
    }
}

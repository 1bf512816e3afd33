/*
 * Finds which engine commands were running on threads that crashed, by scanning the device logcat
 * for Java fatal exceptions and native fatal signals. setCrashEngineInfos drives the work: it
 * collects thread ids from the command files, then reads the AndroidRuntime and fatal-level logcat
 * output into a map keyed by thread id. It then matches each process's commands against that map
 * to build CrashEngineInfo entries, and dumps logcat to a file when any match is found. All state
 * lives in static fields set through synchronized entry points; only the first setCrashEngineInfos
 * call does any work.
 */
package com.telsarix.enginesdk;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CrashInfoFinder {
    private static final String TAG = "CrashInfoFinder";
    private static final String FILE_LOGCAT_DUMP = "logcat.txt";
    static private final String PROCESS_ID_DIR = "pid";
    /**
     * Matches a threadtime-format line holding "Fatal signal"; group 1 is the pid and group 2 the
     * tid, e.g. "05-01 10:00:00.123  4321  4400 F libc: Fatal signal 11" gives 4321 and 4400.
     */
    private static final Pattern PATTERN_NATIVE_CRASH_TID = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+(\\d+)\\s+(\\d+).*Fatal signal.*");
    /**
     * Matches a native backtrace frame naming an engine library; group 1 is the pc with leading
     * zeros dropped, e.g. "#02 pc 0001f2a0 ... EngineManager" gives "1f2a0" and group 2
     * "EngineManager".
     */
    private static final Pattern PATTERN_NATIVE_CALLSTACK = Pattern.compile(".*#\\d+ pc 0+([0-9a-fA-F]+).*(EngineManager|engine/log2/([0-9])).*");
    /**
     * Group 1 is the tid and group 3 the fully qualified exception class on an AndroidRuntime
     * line, with or without "Caused by:", e.g. "java.lang.IllegalStateException".
     */
    private static final Pattern PATTERN_WHAT_EXCEPTION = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+\\d+\\s+(\\d+).*(AndroidRuntime:\\s+Caused by:\\s+|AndroidRuntime:\\s+)((\\w+\\.)+\\w+):?.*$");
    /**
     * Group 2 is everything after "at " in a Java stack frame line, e.g.
     * "com.foo.Bar.run(Bar.java:42)".
     */
    private static final Pattern PATTERN_JAVA_CALLSTACK = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+\\d+\\s+(\\d+).*at (.*)");
    /**
     * Mutable, because the parsers refine errorCode and detail as later logcat lines for the same
     * thread arrive.
     */
    static class CrashLog {
        int errorCode;
        String detail;
        CrashLog(int errorCode, String detail){
            this.errorCode = errorCode;
            this.detail = detail;
        }
    }
    /**
     * Crash found in logcat for each thread id; filled only for threads that also appear in
     * cmdFileTids.
     */
    private static HashMap<Integer, CrashLog> logcatCrashMap = null;
    /**
     * Thread ids read from the command files, used to ignore crashes on threads that ran no
     * command.
     */
    private static Set<Integer> cmdFileTids = null;
    private static CrashEngineInfo[] crashEngineInfos = null;
    /**
     * Set on the first setCrashEngineInfos call and never cleared here, so later calls return at
     * once.
     */
    private static boolean islogcatCrashMapSetted = false;
    // pid -> command file paths
    private static HashMap<Integer, String[]> commandFileMap = null;

    /**
     * Drops the collected data but leaves islogcatCrashMapSetted set, so the data is not rebuilt
     * afterwards.
     */
    static synchronized void clearCrashEngineInfo(){
        logcatCrashMap = null;
        cmdFileTids = null;
        crashEngineInfos = null;
        commandFileMap = null;
    }

    /**
     * Expects cmdFileTids to be non-null, which holds only during a setCrashEngineInfos run.
     */
    private static boolean existCmdFileTids(int tid){
        return cmdFileTids.contains(tid);
    }

    static String getCommandPidDirPath(Context context) {
        return SDKContext.getCommnandLogDirectory(context) + File.separator + PROCESS_ID_DIR;
    }

    static synchronized CrashEngineInfo[] getCrashEngineInfos(){
        return crashEngineInfos;
    }

    /**
     * Joins each command file with logcatCrashMap by thread id; unreadable files are skipped, and
     * a failure on one command is logged without stopping the rest.
     */
    private static CrashEngineInfo getCrashInfo(int processId, String[] commandPaths) {
        ArrayList<CrashEngineInfo.CrashInfo> crashInfo_s = new ArrayList<CrashEngineInfo.CrashInfo>();
        for (String commandPath : commandPaths) {
            SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.getCommandInfo(commandPath);
            if(commandInfo == null) continue;
            try {
                int tid = commandInfo.threadID;
                if(logcatCrashMap.containsKey(tid)){
                    CrashLog crashLog = logcatCrashMap.get(tid);
                    if(crashLog != null){
                        crashInfo_s.add(new CrashEngineInfo.CrashInfo(
                                commandInfo.commandID,
                                commandInfo.requestTime,
                                crashLog.errorCode,
                                crashLog.detail
                        ));
                    }
                }
            } catch (Exception e) {
                SDKLogger.normalLog(TAG, "fail to get crash info. " + e.toString());
            }
        }
        // Returns null rather than an empty record when no command of this process crashed.
        CrashEngineInfo crashEngineInfos = null;
        if (crashInfo_s.size() > 0) {
            crashEngineInfos = new CrashEngineInfo(processId, crashInfo_s);
        }
        return crashEngineInfos;
    }

    private static String getLogcatDumpPath(Context context){
        if(context == null) return null;
        return SDKContext.getLogDirectory(context) + File.separator + FILE_LOGCAT_DUMP;
    }

    static void newPidFile(Context context){
        SDKCommandManager.createPidFile(getCommandPidDirPath(context));
    }

    /**
     * Reads every command file of every process to fill cmdFileTids; files whose info is null add
     * nothing.
     */
    private static void setCmdFileTids(){
        if(commandFileMap == null) return;
        for (Integer processID: commandFileMap.keySet()) {
            String[] commandPaths = commandFileMap.get(processID);
            for (String commandPath: commandPaths){
                SDKCommandManager.CommandInfo commandInfo = SDKCommandManager.getCommandInfo(commandPath);
                if(commandInfo == null) continue;
                cmdFileTids.add(commandInfo.threadID);
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    static synchronized void setCrashEngineInfos(Context context, String pid, HashMap<Integer, String[]> processCommandMap){
        // Only the first call does any work; an empty or null map still consumes that single
        // chance.
        if(islogcatCrashMapSetted) return;
        	// Error 발생
        if(processCommandMap == null || processCommandMap.size() == 0) {
            islogcatCrashMapSetted = true;
            return;
        }
        	// 정상
    	if(pid != null){
    		logcatCrashMap = new HashMap<Integer, CrashLog>();
    		cmdFileTids = new HashSet<Integer>();
    		commandFileMap = processCommandMap;
    		// cmdFileTids must be filled before either logcat parse, since both parses only create
    		// entries for known threads; the filtering step must come last because it reads the
    		// finished map.
    		setCmdFileTids();
        	setJavaCrashInfo(pid);
        	setNativeCrashInfo(pid);
        	setFilteredCrashInfos(context);
        }
        islogcatCrashMapSetted = true;
    }

    private static void setFilteredCrashInfos(Context context) {
    	if(commandFileMap == null) return;
        ArrayList<CrashEngineInfo> tempList = new ArrayList<CrashEngineInfo>();
        for (int processID: commandFileMap.keySet()) {
            String[] commandPaths = commandFileMap.get(processID);
            final CrashEngineInfo crashEngineInfo = getCrashInfo(processID, commandPaths);
            // Keeps only processes that have at least one command file and at least one matched
            // crash.
            if(commandPaths.length > 0 && crashEngineInfo != null){
                tempList.add(crashEngineInfo);
            }
        }
        // The logcat file is written only when at least one crash matched a command.
        if(tempList.size() > 0){
            crashEngineInfos = new CrashEngineInfo[tempList.size()];
        	crashEngineInfos = tempList.toArray(crashEngineInfos);
            String logcatPath = getLogcatDumpPath(context);
            if(logcatPath != null)
                SDKLogger.makeLogcatDump(logcatPath);
        }
    }

    private static void setJavaCrashInfo(String pid) {
        // The pid is placed directly into the regex, so only FATAL EXCEPTION headers from this
        // process match; group 1 is the crashing tid.
        Pattern memoryLackPattern = Pattern.compile("\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}.\\d{3}\\s+" + pid + "\\s+(\\d+).*FATAL EXCEPTION.*");
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            // -d makes logcat print its buffer and exit, so the read loop ends; the filter keeps
            // only AndroidRuntime errors.
            process = Runtime.getRuntime().exec("logcat -v threadtime -d AndroidRuntime:E *:S");
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            Matcher match;

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                match = memoryLackPattern.matcher(line);
                // Parsing has three stages per thread: the header creates an entry with code
                // 32768, an exception line replaces the code, and the first stack frame after it
                // becomes the detail.
                if (match.matches()) {
                    int tid = Integer.parseInt(match.group(1));
                    if(existCmdFileTids(tid)){
                    	//Java code에서 발생하는 exception은 지정 되어 있는 exception 코드가 없어서 여기서 지정하여 처리
                    	logcatCrashMap.put(tid, new CrashLog(32768, null));
                    }
                } else {
                    match = PATTERN_WHAT_EXCEPTION.matcher(line);
                    if (match.matches()) {
                        int tid = Integer.parseInt(match.group(1));
                        if (logcatCrashMap.containsKey(tid)) {
                            // A later "Caused by" line repeats this step and nulls the detail, so
                            // the detail ends up as the first frame of the innermost cause.
                            int errorCode = SDKThrowableConstants.getThrowableCode(match.group(3));
                            CrashLog crashLog = logcatCrashMap.get(tid);
                            crashLog.errorCode = errorCode;
                            crashLog.detail = null;
                        }
                    } else{
                        match = PATTERN_JAVA_CALLSTACK.matcher(line);
                        if(match.matches()){
                            int tid = Integer.parseInt(match.group(1));
                            if (logcatCrashMap.containsKey(tid)) {
                                String callStack = match.group(2);
                                CrashLog crashLog = logcatCrashMap.get(tid);
                                // Frames are ignored while the code is still the placeholder
                                // 32768, and only the first frame after each exception line is
                                // kept.
                                if (crashLog.errorCode != 32768 && crashLog.detail == null){
                                    crashLog.detail = callStack;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            SDKLogger.normalLog(TAG, "fail to set Java crash info." + e.toString());
        } finally {
            SDKUtils.close(bufferedReader);
            // Ends the logcat child process even when reading failed partway.
            if (process != null) process.destroy();
        }
    }

    private static void setNativeCrashInfo(String pid) {
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("logcat -v threadtime -d *:F");
            InputStream inputStream = process.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);

            Matcher match;

            String tmpLine = null;
            // Backtrace lines carry no crash tid of their own, so they are credited to the most
            // recent matching fatal signal; 0 until one is seen.
            int tid = 0;

            while ((tmpLine = bufferedReader.readLine()) != null) {
                match = PATTERN_NATIVE_CRASH_TID.matcher(tmpLine);
                // The pid is compared as text, so the signal is counted only when the logged pid
                // string equals the given pid exactly.
                if (match.matches() && match.group(1).equals(pid)) {
                    tid = Integer.parseInt(match.group(2));
                    // 리스트에 현재 tid가 존재하는지 판별
                    if(existCmdFileTids(tid)){
                    	//Native code에서 발생하는 Segmentation fault errorcode 지정하여 처리
                    	logcatCrashMap.put(tid, new CrashLog(32768, null));
                    }
                } else {
                    match = PATTERN_NATIVE_CALLSTACK.matcher(tmpLine);
                    if (match.matches()) {
                        String info1 = match.group(1);
                        String info2 = match.group(2);
                        // Once detail is set, later frames for the same tid are skipped, so detail
                        // holds the first engine frame, e.g. "EngineManager;1f2a0".
                        if (logcatCrashMap.containsKey(tid) && logcatCrashMap.get(tid).detail == null){
                            // 이때 여러 개의 Native exception이 하나의 tid와 매칭되었으면 가장 먼저 발생한 에러 정보를 유지한다.
                            logcatCrashMap.put(tid, new CrashLog(32768, info2 + ";" + info1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A failed native scan is only logged; any Java crash entries found earlier are still
            // used.
            SDKLogger.normalLog(TAG, "fail to set native crash info. " + e.toString());
        } finally {
            SDKUtils.close(bufferedReader);
            if (process != null) process.destroy();
        }
    }



}

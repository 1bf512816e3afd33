/*
 * Tracks commands as empty marker files whose 32-digit names encode the time, type, ID, process
 * and thread of each command, and keeps static counts of live commands shared by every manager.
 * createStaticCommand builds a CommandInfo, raises the counters, then creates the named file under
 * the history directory. destroyStaticCommand lowers the counters and deletes that file, and the
 * instance methods forward to these two using the path taken from the SDKContext. CommandInfo can
 * also be rebuilt from an existing file or a bare name by slicing the fixed-width fields back out.
 * A separate pair of helpers keeps a directory holding one file named after the current process
 * ID.
 */
package com.telsarix.enginesdk;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

class SDKCommandManager {
    /**
     * Fifteen characters, so the type digit starts at index 15. The 1, 4, 6 and 6 digit fields
     * that follow make a full name 32 digits long.
     */
    private static final String COMMAND_REQUEST_TIME_FORMAT = "yyMMddHHmmssSSS";
    private static final String STRING_FORMAT_COMMAND = "%04d";
    private static final String STRING_FORMAT_COMMAND_TYPE = "%01d";
    private static final String STRING_FORMAT_PROCESS_ID = "%06d";
    private static final String STRING_FORMAT_THREAD_ID = "%06d";
    /**
     * Checks only that the name is exactly 32 digits; the grouping mirrors the field widths. A
     * process or thread ID above 999999 formats wider than six digits, so its file name no longer
     * matches.
     */
    private static final Pattern COMMAND_NAME_PATTERN = Pattern.compile("[0-9]{15}[0-9]{1}[0-9]{4}[0-9]{6}[0-9]{6}");
    private static final int INDEX_OF_COMMAND_TYPE = COMMAND_REQUEST_TIME_FORMAT.length();
    private static final int INDEX_OF_COMMAND_ID = INDEX_OF_COMMAND_TYPE + 1;
    private static final int INDEX_OF_PROCESS_ID = INDEX_OF_COMMAND_ID + 4;
    /**
     * Offsets work out to 15, 16, 20 and 26, and the thread field runs from 26 to the end of the
     * name.
     */
    private static final int INDEX_OF_THREAD_ID = INDEX_OF_COMMAND_ID + 10;
    static final FilenameFilter COMMAND_NAME_FILTER = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            // Subdirectories are rejected before the name is checked.
            if(new File(dir.getAbsolutePath() + File.separator + filename).isDirectory()) {
                return false;
            }
            return COMMAND_NAME_PATTERN.matcher(filename).matches();
        }
    };
    private static int COMMANDS_COUNT = 0;
    private static int SILENT_COMMAND_COUNT = 0;
    private String commandPath;

    public static class COMMAND_TYPE {
        public static final int DEFAULT = 0;
        public static final int SILENT = 1;
        public static final int VIRTUAL = 2;
    }

    /**
     * Fails fast without a history path, since every createCommand call builds its file path from
     * it.
     */
    protected SDKCommandManager(SDKContext context) {
        this.commandPath = context.getCommandHistoryPath();
        if(SDKUtils.isEmptyString(commandPath)) {
            throw new IllegalArgumentException("Commnad history path cannot be null or emtpy.");
        }
    }

    /**
     * Deletes every entry in the PID directory, then creates one file named after the current
     * process ID, for example <pidPath>/4321. Returns false if the directory or the file cannot be
     * made. Because earlier entries are removed here, getPrevPid must run first to read the
     * previous ID.
     */
    static boolean createPidFile(String pidPath) {
        try {
            File pidDir = new File(pidPath);
            if(!pidDir.exists()) {
                if(!pidDir.mkdirs()) {
                    return false;
                }
            }

            File[] pidFiles = pidDir.listFiles();
            if(pidFiles != null) {
                for(File pidFile : pidFiles) {
                    pidFile.delete();
                    // PID가 들어있는 파일은 이전 PID
                }
            }

            pidPath = pidPath + File.separator + android.os.Process.myPid();

            File pidFile = new File(pidPath);
            if(pidFile.createNewFile()) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public static CommandInfo createStaticCommand(int commandID, String historyPath) {
        return createStaticCommand(commandID, historyPath, COMMAND_TYPE.DEFAULT);
    }

    public static CommandInfo createStaticSilentCommand(int commandID, String historyPath) {
        return createStaticCommand(commandID, historyPath, COMMAND_TYPE.SILENT);
    }

    /**
     * Counts the command before touching disk and undoes the count on any failure, so a null
     * return leaves the counters unchanged. VIRTUAL commands are counted but get no file.
     */
    @SymIndex.STIndex(index = 125)
    public static CommandInfo createStaticCommand(int commandID, String historyPath, int commandType) {
        increaseReferenceCount(commandType);

        CommandInfo command  = new CommandInfo(commandID, historyPath, commandType);

        if(COMMAND_TYPE.VIRTUAL == commandType) {
            return command;
        }

        try {
            File commandFile = new File(command.logFile);
            File commandFileDir = commandFile.getParentFile();

            // A plain file in place of the directory would make mkdirs fail, so it is removed; if
            // it cannot be removed, the command is abandoned.
            if(commandFileDir.isFile() && !commandFileDir.delete()) {
                throw new IOException(commandFileDir + " is not a directory and cannot delete.");
            }

            if(!commandFileDir.exists()) {
                commandFileDir.mkdirs();
            }

            // Tests isDirectory rather than the ignored mkdirs result, so a directory made by
            // another caller in the meantime is also accepted.
            if(!commandFileDir.isDirectory()) {
                throw new IOException(commandFileDir + " cannot be created.");
            }

            // If the file already exists, createNewFile returns false, and that is not treated as
            // an error.
            commandFile.createNewFile();

            return command;
        } catch (Throwable e) {
            decreaseReferenceCount(commandType);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lowers the counters first, so a command is uncounted even when its file is already gone and
     * false is returned.
     */
    @SymIndex.STIndex(index = 126)
    public static boolean destroyStaticCommand(CommandInfo commandInfo) {
        if(commandInfo == null) {
            return false;
        }

        decreaseReferenceCount(commandInfo.commandType);

        if(COMMAND_TYPE.VIRTUAL == commandInfo.commandType) {
            return true;
        }

        File commandFile = new File(commandInfo.logFile);
        if(!commandFile.exists()) {
            return false;
        }

        return commandFile.delete();
    }

    public CommandInfo createCommand(int commandID) {
        return createStaticCommand(commandID, commandPath);
    }

    public CommandInfo createCommand(int commandID, int commandType) {
        return createStaticCommand(commandID, commandPath, commandType);
    }

    public boolean destroyCommand(CommandInfo commandInfo) {
        return destroyStaticCommand(commandInfo);
    }

    /**
     * Parses a bare name without touching disk and returns null instead of throwing. The result
     * has no file path.
     */
    protected static CommandInfo getCommandInfo(String commandFilenameString) {
        try {
            return new CommandInfo(commandFilenameString);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    protected static CommandInfo getCommandInfo(File commandFile) {
        try {
            return new CommandInfo(commandFile);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Holds one command's fields, either decoded from its 32-digit name or encoded into a new one.
     */
    public static class CommandInfo {
        final String requestDate;
        final int commandID;
        final int commandType;
        final int threadID;
        final int processID;
        final long requestTime;
        /**
         * Absolute path of the marker file; null when the instance was parsed from a bare name.
         */
        private final String logFile;

        CommandInfo(File commandFile) throws FileNotFoundException, IllegalArgumentException {
            SimpleDateFormat commandSimpleDateFormat = new SimpleDateFormat(COMMAND_REQUEST_TIME_FORMAT, Locale.getDefault());

            if(!commandFile.exists()) {
                throw new FileNotFoundException(commandFile.getAbsolutePath() + " does not exist.");
            }

            if(commandFile.isDirectory()) {
                throw new IllegalArgumentException("Command file cannot be directory.");
            }

            String filename = commandFile.getName();

            if(!COMMAND_NAME_PATTERN.matcher(filename).matches()) {
                throw new IllegalArgumentException("Invalid Command file name format.");
            }

            // Fixed offsets are valid because the pattern match guarantees 32 digits. For example,
            // characters 16 to 19 holding 0042 yield command ID 42.
            requestDate = filename.substring(0, INDEX_OF_COMMAND_TYPE);
            commandType = Integer.parseInt(filename.substring(INDEX_OF_COMMAND_TYPE, INDEX_OF_COMMAND_ID));
            commandID = Integer.parseInt(filename.substring(INDEX_OF_COMMAND_ID, INDEX_OF_PROCESS_ID));
            processID = Integer.parseInt(filename.substring(INDEX_OF_PROCESS_ID, INDEX_OF_THREAD_ID));
            threadID = Integer.parseInt(filename.substring(INDEX_OF_THREAD_ID));

            try {
                // SimpleDateFormat is lenient by default, so an impossible field such as month 13
                // rolls over instead of failing. ParseException is raised only for text it cannot
                // read.
                requestTime = commandSimpleDateFormat.parse(requestDate).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("Invalid Command file time format.");
            }

            logFile = commandFile.getAbsolutePath();
        }

        CommandInfo(String commandFilenameString) throws IllegalArgumentException {
            SimpleDateFormat commandSimpleDateFormat = new SimpleDateFormat(COMMAND_REQUEST_TIME_FORMAT, Locale.getDefault());

            if(!COMMAND_NAME_PATTERN.matcher(commandFilenameString).matches()) {
                throw new IllegalArgumentException("Invalid Command file name format.");
            }

            requestDate = commandFilenameString.substring(0, INDEX_OF_COMMAND_TYPE);
            commandType = Integer.parseInt(commandFilenameString.substring(INDEX_OF_COMMAND_TYPE, INDEX_OF_COMMAND_ID));
            commandID = Integer.parseInt(commandFilenameString.substring(INDEX_OF_COMMAND_ID, INDEX_OF_PROCESS_ID));
            processID = Integer.parseInt(commandFilenameString.substring(INDEX_OF_PROCESS_ID, INDEX_OF_THREAD_ID));
            threadID = Integer.parseInt(commandFilenameString.substring(INDEX_OF_THREAD_ID));

            try {
                requestTime = commandSimpleDateFormat.parse(requestDate).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("Invalid Command file time format.");
            }

            logFile = null;
        }


        CommandInfo(int commandID, String historyPath, int commandType) {
            // Locale.US keeps the formatted digits ASCII, so the generated name matches the
            // pattern.
            SimpleDateFormat commandSimpleDateFormat = new SimpleDateFormat(COMMAND_REQUEST_TIME_FORMAT, Locale.US);

            this.commandType = commandType;
            this.commandID = commandID;
            requestDate = commandSimpleDateFormat.format(new Date());
            threadID = android.os.Process.myTid();
            processID = android.os.Process.myPid();

            try {
                // requestTime comes from the formatted text rather than the clock, so it agrees
                // with requestDate to the millisecond.
                requestTime = commandSimpleDateFormat.parse(requestDate).getTime();
            } catch (ParseException e) {
                throw new IllegalArgumentException("Invalid Command file name format.");
            }

            // For example, type 1, ID 7, pid 1234 and tid 56 append 10007001234000056 to the
            // 15-digit time.
            logFile = historyPath + File.separator
                    + requestDate + String.format(Locale.US, STRING_FORMAT_COMMAND_TYPE, commandType)
                    + String.format(Locale.US, STRING_FORMAT_COMMAND, commandID)
                    + String.format(Locale.US, STRING_FORMAT_PROCESS_ID, processID)
                    + String.format(Locale.US, STRING_FORMAT_THREAD_ID, threadID);
        }
    }

    /**
     * Returns the name of the first entry the PID directory lists. Returns null when the directory
     * is missing, empty or unreadable.
     */
    static String getPrevPid(String pidPath) {
        try {
            File pidDir = new File(pidPath);
            if(!pidDir.exists()) {
                // PID 파일이 생성되는 폴더 존재하지 않음.
                return null;
            }

            File[] pidFiles = pidDir.listFiles();
            if(pidFiles == null) {
                return null;
            }
            if(pidFiles.length > 0) {
                return pidFiles[0].getName();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * Synchronized on the class so that both counters change together.
     */
    private static synchronized void increaseReferenceCount(int commandType) {
        COMMANDS_COUNT++;
        if(COMMAND_TYPE.SILENT == commandType) {
            SILENT_COMMAND_COUNT++;
        }
    }

    private static synchronized void decreaseReferenceCount(int commandType) {
        COMMANDS_COUNT--;
        if(COMMAND_TYPE.SILENT == commandType) {
            SILENT_COMMAND_COUNT--;
        }
    }

    public static synchronized int getCommandsCount() {
        return COMMANDS_COUNT;
    }

    /**
     * True while at least one non-silent command is live. For example, three commands with one
     * silent give 3 - 1 = 2, which is true, while a lone silent command gives 0, which is false.
     */
    public static synchronized boolean hasActiveCommand() {
        return COMMANDS_COUNT - SILENT_COMMAND_COUNT > 0;
    }
}

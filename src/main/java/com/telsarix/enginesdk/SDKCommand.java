/*
 * Integer command codes for four SDK modules, each kept in its own nested class of constants.
 * Codes are unique only within a class and overlap across classes: 8 is RESTORE_STATIC in MANAGER,
 * START_CHECK in ROOT_CHECKER, UPDATE in UPDATER and SCAN_FILE in ANTI_VIRUS, so a code must be
 * read together with its module. Values 0 to 5 carry the same lifecycle names in every class, and
 * CHECK_PATCH is 20 in all four.
 */
package com.telsarix.enginesdk;

public class SDKCommand {

	/**
	 * Manager codes run 0-16 in sequence, then 20 and 30; unlike the other classes it has no
	 * SET_ENGINE_INFO.
	 */
	public static final class MANAGER {
		public static final int INITIALIZE = 0;
		public static final int LOAD = 1;
		public static final int UNLOAD = 2;
		public static final int GET_MIN_SUPPORTED_API_LEVEL = 3;
		public static final int GET_MAX_SUPPORTED_API_LEVEL = 4;
		public static final int GET_VERSION_ALL = 5;
		public static final int GET_ENGINE = 6;
		public static final int RESTORE = 7;
		public static final int RESTORE_STATIC = 8;
		/**
		 * The unload request, doing and done codes take 9-11, directly after the plain operation
		 * codes.
		 */
		public static final int UNLOAD_REQUEST = 9;
		public static final int UNLOAD_DOING = 10;
		public static final int UNLOAD_DONE = 11;
		public static final int PREPARE_REPORT = 12;
		public static final int REPORT = 13;
		public static final int SET_CRASH_ENGINE_INFOS = 14;
		public static final int SEND_CRASH_REPORT = 15;
		public static final int GET_DEVICE_INFO_ASYNC = 16;

		/**
		 * 20 and 30 sit apart from the 0-16 run, so a new code must avoid all three ranges.
		 */
		public static final int REPORT_SERVICE_CREATE = 30;

		public static final int CHECK_PATCH = 20;
	}

	/**
	 * Root checker codes: 0-14 for direct operations, 20-21 matching the other modules, and 30
	 * upward for groups named with _REQUEST, _DOING and _DONE suffixes.
	 */
	public static final class ROOT_CHECKER {
		public static final int INITIALIZE = 0; 
		public static final int LOAD = 1;
		public static final int UNLOAD = 2;
		public static final int GET_MIN_SUPPORTED_API_LEVEL = 3;
		public static final int GET_MAX_SUPPORTED_API_LEVEL = 4;
		public static final int GET_VERSION_ALL = 5;
		public static final int GET_SIGNATURE_VERSION = 6;
		public static final int GET_ENGINE_VERSION = 7;
		public static final int START_CHECK = 8;
		public static final int START_CHECK_REPEAT = 9;
		public static final int STOP_CHECK = 10;
		public static final int GET_TAMPER_INIT_DATA = 11;
		public static final int GET_TAMPER_VERIFICATION_DATA = 12;
		public static final int GET_TAMPER_RESULT = 13;
		public static final int SYNC_CHECK = 14;
		/**
		 * Each group steps by one in the order REQUEST, DOING, DONE: 30-32 for the single check
		 * and 33-35 for the repeating check.
		 */
		public static final int START_CHECK_REQUEST = 30;
		public static final int START_CHECK_DOING = 31;
		public static final int START_CHECK_DONE = 32;
		public static final int START_CHECK_REPEAT_REQUEST = 33;
		public static final int START_CHECK_REPEAT_DOING = 34;
		public static final int START_CHECK_REPEAT_DONE = 35;

		/**
		 * The auth token groups have only REQUEST and DOING codes, and 44 is not assigned between
		 * them.
		 */
		public static final int GET_AUTH_TOKEN = 40;
		public static final int VERIFY_AUTH_TOKEN = 41;
		public static final int GET_AUTH_TOKEN_REQUEST = 42;
		public static final int GET_AUTH_TOKEN_DOING = 43;
		public static final int VERIFY_AUTH_TOKEN_REQUEST = 45;
		public static final int VERIFY_AUTH_TOKEN_DOING = 46;
		public static final int SEND_HTTPS_REQUEST = 47;

		/**
		 * The app list group continues at 48-50, and the policy group follows at 51-53.
		 */
		public static final int GET_APP_LIST = 48;
		public static final int GET_APP_LIST_REQUEST = 49;
		public static final int GET_APP_LIST_DOING = 50;
		
		public static final int GET_ATSC_POLICY_REQUEST = 51;
		public static final int GET_ATSC_POLICY_DOING	= 52;
		public static final int GET_ATSC_POLICY_DONE = 53;

		public static final int CHECK_PATCH = 20;
		public static final int SET_ENGINE_INFO = 21;
	}

	/**
	 * Updater codes; 30-33 hold the update group, which has two DOING codes, and 34-36 the
	 * authentication group.
	 */
	public static final class UPDATER {
		public static final int INITIALIZE = 0;
		public static final int LOAD = 1;
		public static final int UNLOAD = 2;
		public static final int GET_MIN_SUPPORTED_API_LEVEL = 3;
		public static final int GET_MAX_SUPPORTED_API_LEVEL = 4;
		public static final int GET_VERSION_ALL = 5;
		public static final int GET_SUAREZ_VERSION = 6;
		public static final int GET_ENGINE_VERSION = 7;
		public static final int UPDATE = 8;
		public static final int CANCEL = 9;

		public static final int AUTHENTICATE = 10;
		public static final int AUTHENTICATION_CANCEL = 11;
		public static final int AUTHENTICATE_REQUEST = 34;
		public static final int AUTHENTICATE_DOING_IN_WORKER = 35;
		public static final int AUTHENTICATE_DONE = 36;

		public static final int UPDATE_REQUEST = 30;
		public static final int UPDATE_DOING_IN_WORKER = 31;
		public static final int UPDATE_DOING = 32;
		public static final int UPDATE_DONE = 33;


		public static final int CHECK_PATCH = 20;
		public static final int SET_ENGINE_INFO = 21;

		/**
		 * 37 and 38 follow AUTHENTICATE_DONE at 36, so every value from 30 to 38 is taken.
		 */
		public static final int SEND_HTTPS_REQUEST = 37;
		public static final int GET_AMBASS_VERSION = 38;
	}

	/**
	 * Antivirus codes; direct operations occupy 0-14 and groups occupy 30-49, interleaved: CANCEL
	 * is 10 but its group is 36-38, after the scan groups at 30-35.
	 */
	public static final class ANTI_VIRUS {
		public static final int INITIALIZE = 0;
		public static final int LOAD = 1;
		public static final int UNLOAD = 2;
		public static final int GET_MIN_SUPPORTED_API_LEVEL = 3;
		public static final int GET_MAX_SUPPORTED_API_LEVEL = 4;
		public static final int GET_VERSION_ALL = 5;
		public static final int GET_SIGNATURE_VERSION = 6;
		public static final int GET_ENGINE_VERSION = 7;
		public static final int SCAN_FILE = 8;
		public static final int SCAN_LIST = 9;
		public static final int CANCEL = 10;

		public static final int CANCEL_REQUEST = 36;
		public static final int CANCEL_DOING = 37;
		public static final int CANCEL_DONE = 38;

		public static final int SCAN_FILE_REQUEST = 30;
		public static final int SCAN_FILE_DOING = 31;
		public static final int SCAN_FILE_DONE = 32;

		public static final int SCAN_LIST_REQUEST = 33;
		public static final int SCAN_LIST_DOING = 34;
		public static final int SCAN_LIST_DONE = 35;

		/**
		 * The file-sending operations continue the direct run at 11-14, after CANCEL, while their
		 * groups sit at 39-44.
		 */
		public static final int GET_READ_FILE_COUNT_TO_SEND = 11;
		public static final int SET_ALLOW_FILE_SENDING = 12;
		public static final int SEND_FILES = 13;
		public static final int STOP_SENDING_FILES = 14;

		public static final int SEND_FILES_REQUEST = 39;
		public static final int SEND_FILES_DOING = 40;
		public static final int SEND_FILES_DONE = 41;

		public static final int STOP_SENDING_FILES_REQUEST = 42;
		public static final int STOP_SENDING_FILES_DOING = 43;
		public static final int STOP_SENDING_FILES_DONE = 44;

		/**
		 * 45 to 49 follow the last sending group; ADS_SCAN_REQUEST has no DOING or DONE partner in
		 * this class.
		 */
		public static final int SEND_HTTPS_REQUEST = 45;
		
		public static final int GET_ATSC_POLICY_REQUEST = 46;
		public static final int GET_ATSC_POLICY_DOING	= 47;
		public static final int GET_ATSC_POLICY_DONE = 48;

		public static final int ADS_SCAN_REQUEST = 49;


		/**
		 * Same values as in the other modules, so 20 and 21 must stay free of other codes here.
		 */
		public static final int CHECK_PATCH = 20;
		public static final int SET_ENGINE_INFO = 21;
	}


}

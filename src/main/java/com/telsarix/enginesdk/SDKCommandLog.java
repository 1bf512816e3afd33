/*
 * Holds one command log record and renders it as six comma-separated integers: module, callback
 * flag, command, status, result and line number. A record is built for a fixed module and command.
 * Each print method then sets a status of start, done or thrown, resets or fills result and line
 * number, and builds the string. Example: a record for MODULE_ID_AV, callback true, command 8
 * renders "1,1,8,1,0,0" after printDone(0).
 */
package com.telsarix.enginesdk;

public class SDKCommandLog {

	/**
	 * Numeric values written for the callback flag.
	 */
	static final int NON_CALLBACK = 0;
	static final int CALLBACK = 1;

	/**
	 * Status tells whether result holds a caller's code (DONE) or an exception code (THROW).
	 */
	static final int STATUS_START = 0;
	static final int STATUS_DONE  = 1;
	static final int STATUS_THROW = 2;

	/**
	 * Module ids accepted by the constructor; MODULE_ID_MAX is an exclusive bound, not a module.
	 */
	public static final int MODULE_ID_MGR = 0;
	public static final int MODULE_ID_AV  = 1;
	public static final int MODULE_ID_RC  = 2;
	public static final int MODULE_ID_UP  = 3;
	public static final int MODULE_ID_MAX = 4;

	private static final String TAG = "MSDK";
	private static final String SEPARATOR = ",";

	/**
	 * 0 is also a legal printDone result, so status must be read to tell the two apart.
	 */
	private static final int NOT_AVAILABLE = 0; // when error infos not available

	private int module;
	private int callback;
	private int command;
	private int status;
	private int result;
	private int lineNumber;


	/**
	 * Rejects module ids outside 0-3 with IllegalArgumentException; the command is stored
	 * unchecked.
	 */
	public SDKCommandLog(int moduleID, boolean isCallback, int command) {

		this.status = STATUS_START;
		this.result = NOT_AVAILABLE;
		this.lineNumber = NOT_AVAILABLE;

		if (MODULE_ID_MAX <= moduleID || moduleID < 0) {
			throw new IllegalArgumentException("Invalid Module ID for SDKCommandLogger."); 
		}

		this.module = moduleID;
		this.command = command;
		if (isCallback) this.callback = CALLBACK;
		else this.callback = NON_CALLBACK;
	}

	/**
	 * Takes the line number of the top stack frame, where the trace was captured; a null throwable
	 * leaves 0.
	 */
	private void setLineNumber(Throwable throwable) {

		this.lineNumber = NOT_AVAILABLE;

		if (throwable != null) {
			StackTraceElement[] elems = throwable.getStackTrace();
			if (elems != null) {
				this.lineNumber = elems[0].getLineNumber();
			}
		}
	}

	/**
	 * Matches the exact class name, so a subclass maps only if listed itself:
	 * FileNotFoundException gives 9 rather than IOException's 8, and an unlisted class gives 0.
	 * Codes 100-102 match names held in SDKThrowableConstants.Name.
	 */
	private void setThrowableCode(Throwable throwable) {

		String tName = throwable.getClass().getName();

		if (tName.equals("java.lang.IllegalStateException")){// 1
			this.result = 1;
		}else if(tName.equals("java.lang.IllegalArgumentException")){//2
			this.result = 2;
		}else if(tName.equals("java.security.InvalidParameterException")){//3
			this.result = 3;
		}else if(tName.equals("java.util.InvalidPropertiesFormatException")){//4
			this.result = 4;
		}else if(tName.equals("java.lang.UnsupportedOperationException")){//5
			this.result = 5;
		}else if(tName.equals("java.lang.NullPointerException")){//6
			this.result = 6;
		}else if(tName.equals("java.lang.Exception")){//7
			this.result = 7;
		}else if(tName.equals("java.io.IOException")){//8
			this.result = 8;
		}else if(tName.equals("java.io.FileNotFoundException")){//9
			this.result = 9;
		}else if(tName.equals("org.json.JSONException")){//10
			this.result = 10;
		}else if(tName.equals("java.util.NoSuchElementException")){//11
			this.result = 11;
		}else if(tName.equals("java.security.SignatureException")){//12
			this.result = 12;
		}else if(tName.equals("java.security.NoSuchAlgorithmException")){//13
			this.result = 13;
		}else if(tName.equals("java.io.UnsupportedEncodingException")){//14
			this.result = 14;
		}else if(tName.equals("java.lang.InstantiationException")){//15
			this.result = 15;
		}else if(tName.equals("java.lang.ExceptionInInitializerError")){//16
			this.result = 16;
		}else if(tName.equals("android.os.RemoteException")){//17
			this.result = 17;
		}else if(tName.equals("java.lang.RuntimeException")){//18
			this.result = 18;
		}else if(tName.equals("java.lang.SecurityException")){//19
			this.result = 19;
		}else if(tName.equals(SDKThrowableConstants.Name.SDKVerify_IntegrityException)){//100
			this.result = 100;
		}else if(tName.equals(SDKThrowableConstants.Name.SDKVerify_InvalidDataException)){//101
			this.result = 101;
		}else if(tName.equals(SDKThrowableConstants.Name.PatchRequiredException)){//102
			this.result = 102;
		}else{
			this.result = NOT_AVAILABLE;
		}
	}

	/**
	 * Line number is cleared because a done record carries no stack position.
	 */
	public void printDone(int result) {

		this.status = STATUS_DONE;
		this.result = result;
		this.lineNumber = NOT_AVAILABLE;

		toString();
	}

	public void printStart() {

		this.status = STATUS_START;
		this.result = NOT_AVAILABLE;
		this.lineNumber = NOT_AVAILABLE;

		toString();
	}

	/**
	 * A null throwable leaves the record untouched, status included.
	 */
	public void printThrowable(Throwable throwable) {

		if (throwable == null) return;

		this.status = STATUS_THROW;

		setThrowableCode(throwable);
		setLineNumber(throwable);
		
		toString();
	}

	/**
	 * Field order is fixed and there is no header, so a reader depends on each value's position.
	 */
	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder();

		sb.append(this.module);
		sb.append(SEPARATOR);
		sb.append(this.callback);
		sb.append(SEPARATOR);
		sb.append(this.command);
		sb.append(SEPARATOR);
		sb.append(this.status);
		sb.append(SEPARATOR);
		sb.append(this.result);
		sb.append(SEPARATOR);
		sb.append(this.lineNumber);

		return sb.toString();
	}

}

/*
 * Abstract base for units of work that carry a timeout, a start time taken at construction,
 * duplicatable and sharable flags, an integer status and a Result. Identity comes from equalValue,
 * a SHA-1 digest of the constructor arguments in Java serialized form. equals compares that digest
 * together with the concrete class. Subclasses supply start, cancel and done.
 */
package com.telsarix.enginesdk;

import com.telsarix.digest.SHA;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

public abstract class WorkObject 
{
	/**
	 * Return code plus an optional payload, which is null when the one-argument constructor is
	 * used.
	 */
	public static class Result
	{
		public final int retValue;
        public final Object resultObject;

		public Result(int retValue) 
		{	
			this.retValue = retValue;
			resultObject = null;
		}

        public Result(int retValue, Object resultObject)
        {
            this.retValue = retValue;
            this.resultObject = resultObject;
        }
	}
	
	private Result resultObj;
	private boolean duplicatable;
	private boolean sharable;
	private long startTime;
	private long timeOutValue;
	private  byte[] equalValue;
	private int status;
	
	/**
	 * Overloads rather than overrides Object.equals, so only calls with a WorkObject-typed
	 * argument reach it. A null digest on either side never matches. Two objects of the same class
	 * built without arguments both hold an empty digest and do match.
	 */
	boolean equals(WorkObject obj) {
		if(obj == null)
			return false;
		
		if(this.equalValue == null || obj.equalValue == null)
			return false;
		
		if(this.getClass().equals(obj.getClass()) == false)
			return false;
		
		return Arrays.equals(equalValue, obj.equalValue);
	}
	
	
	protected WorkObject(boolean duplicatable, boolean sharable,
			long timeOutValue) 
	{
		super();
		this.duplicatable = duplicatable;
		this.sharable = sharable;
		this.timeOutValue = timeOutValue;
		this.startTime = System.currentTimeMillis();
		this.equalValue = new byte[0];
		resultObj = null;
		this.setStatus(STATUS.STATUS_INIT);
	}   
	
	protected WorkObject(boolean duplicatable, boolean sharable,
			long timeOutValue, Object ... objs) throws IllegalArgumentException {
		super();
		this.duplicatable = duplicatable;
		this.sharable = sharable;
		this.timeOutValue = timeOutValue;
		this.startTime = System.currentTimeMillis();
		resultObj = null;
		
		try
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			
			// Every argument must be Serializable; otherwise status becomes ERROR and
			// IllegalArgumentException propagates. Any other failure also sets ERROR but leaves
			// equalValue null, so the object equals nothing.
			for(int i = 0; i < objs.length; ++i) 
			{
				Object obj = objs[i];
				if(obj instanceof Serializable == false)
					throw new IllegalArgumentException(obj.getClass() + " is not serializable");
				
				oos.writeObject(obj);
			}
			
			this.equalValue = SHA.SHA1(baos.toByteArray());
			this.setStatus(STATUS.STATUS_INIT);
		}
		catch (IllegalArgumentException e)
		{
			this.setStatus(STATUS.STATUS_ERROR);
			throw e;
		}
		catch (Exception e)
		{
			this.setStatus(STATUS.STATUS_ERROR);
			this.equalValue = null;
		}
	}
	
	public byte[] getEqualValue() {
		return equalValue;
	}
	
	public Result getResult() {
		return this.resultObj;
	}
	
	public void setResult(Result resultObj) {
		this.resultObj = resultObj;
	}
	
	boolean isDuplicatable() {
		return duplicatable;
	}
	
	boolean isSharable() {
		return sharable;
	}
	
	long getStartTime() {
		return startTime;
	}
	
	long getTimeOutValue() {
		return timeOutValue;
	}
	
	protected int getStatus() {
		return status;
	}
	
	protected void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Integer status codes stored by setStatus; the constructors themselves set only INIT or
	 * ERROR.
	 */
	final static class STATUS
	{
		final static int STATUS_ERROR = 0;
		
		final static int STATUS_INIT = 1;
		final static int STATUS_REQUEST = 2;
		final static int STATUS_START = 3;
		final static int STATUS_FINISH = 4;
		final static int STATUS_DONE = 5;
		final static int STATUS_CANCEL = 6;
		final static int STATUS_CANCEL_PENDING = 7;
		final static int STATUS_CANCEL_DONE = 8;
	}
	
	protected abstract int cancel();
	protected abstract Result start();
	protected abstract void done(Result result);
}

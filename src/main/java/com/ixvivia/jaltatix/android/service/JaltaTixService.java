/*
 * Runs a bound service whose binder answers run() with JaltaTix.IIIIIiIiii().
 */
package com.ixvivia.jaltatix.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvivia.jaltatix.android.JaltaTix;

public class JaltaTixService extends Service {
	private final IJaltaTixService.Stub binder = new IJaltaTixService.Stub() {
		@Override
		public boolean run() {
			return JaltaTix.IIIIIiIiii();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		// Returns the same binder for every bind.
		return binder;
	}
}

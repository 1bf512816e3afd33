package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.tg360.moleculeuniversal.moleculeanalytics.agent.MoleculeAgentImpl;
import com.tg360.moleculeuniversal.moleculeanalytics.util.LogUtil;

public class InstallReferrerManager {
	public final static String spFileName = "molecule_install_referrer";
	public static final String spField_installBeginTimestamp = "install_beginTimestamp";
	public static final String spField_referrerClickTimestamp = "referrer_clickTimestamp";
	public static final String spField_installReferrer = "install_referrer";
	public static final String spField_installStore = "install_store";
	public static final String spField_isNewInstall = "is_newInstall";
	public static final String spField_receiverReferrer = "receiver_referrer";
	public static final String spField_fromReceiver = "from_receiver";

	public static final String storePackageName_samsungapps = "com.sec.android.app.samsungapps";
	public static final String storePackageName_googleplay = "com.android.vending";  //구글플레이
	public static final String storePackageName_onestore = "com.skt.skaf.A000Z00040";

	public static boolean onReceiveReferral = false;

	public static String getInstallReferrerParams(Context context) {
		SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		try {
			return  sp.getString(spField_installReferrer, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static boolean getOnReceiveReferralFlag(Context ctx) {
		if (onReceiveReferral) {
			return true;
		}
		SharedPreferences sp = ctx.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		try {
			return  sp.getBoolean(spField_fromReceiver, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static String getReceiverReferrerParams(Context context) {
		SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
		try {
			return sp.getString(spField_receiverReferrer, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static class ReferrerThread extends Thread
	{
		private boolean pause = false;
		private Context ctx;
		private static final int MAX_RETRY = 10;

		public void requestStop()
		{
			pause = true;
		}

		@Override
		public void run()
		{
			ctx = MoleculeAgentImpl.getContext().getApplicationContext();

			int checkCount = 0;

			try
			{
				LogUtil.d("Molecule","Run GMS InStallReferrer");
				GmsInstallReferrerManager gmsInstallReferrerManager = new GmsInstallReferrerManager();
				gmsInstallReferrerManager.waitInstallReferrer(ctx, 600);

				String packageName = ctx.getPackageName();
				String store = ctx.getPackageManager().getInstallerPackageName(packageName);

				switch (store)
				{
					case storePackageName_samsungapps:
						InstallReferrerManager.setStore(ctx, "samsungapps");
						break;
					case storePackageName_googleplay:
						InstallReferrerManager.setStore(ctx,"googleplay");
						break;
					case storePackageName_onestore:
						InstallReferrerManager.setStore(ctx,"onestore");
						break;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			try
			{
				while (!pause)
				{
					if(InstallReferrerManager.getOnReceiveReferralFlag(ctx)) {

						WorkerThread.getInstance().callBasicTrace(ctx, MoleculeAgentImpl.httpManager);

						sleep(30000);

						checkCount++;
						if(checkCount > MAX_RETRY) {
							requestStop();
						}

					} else {
						requestStop();
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public static void setReferrer(Context ctx, int tId, String referrerBroadcast, String storeId) {


		onReceiveReferral=true;

		try {
			SharedPreferences referrerSp = ctx.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor referrerSp_editor = referrerSp.edit();

			if(tId > -1)
			{
				referrerSp_editor.putInt("tId", tId);
			}
			referrerSp_editor.putString(spField_receiverReferrer, referrerBroadcast);
			referrerSp_editor.putBoolean(spField_fromReceiver, true);
			referrerSp_editor.putString(spField_installStore, storeId);
			referrerSp_editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setStore(Context ctx, String storeId) {
		try {
			SharedPreferences referrrerSp = ctx.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
			SharedPreferences.Editor referrerSp_editor = referrrerSp.edit();

			referrerSp_editor.putString(spField_installStore, storeId);
			referrerSp_editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

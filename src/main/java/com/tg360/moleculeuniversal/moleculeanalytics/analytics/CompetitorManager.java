package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.tg360.moleculeuniversal.moleculeanalytics.agent.MoleculeAgentImpl;
import com.tg360.moleculeuniversal.moleculeanalytics.util.AES256Util;
import com.tg360.moleculeuniversal.moleculeanalytics.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompetitorManager {

    public static final String spFileName = "molecule_competitor";
    public static final String spField_version = "version";
    public static final String spField_downloadDatetime = "download_datetime";
    public static final String spField_uploadDatetime = "upload_datetime";

    public static final String spField_checkList = "check_list";
    public static final String spField_packageList = "package_list";
    public static final String spField_packageListOffset = "package_list_offset";

    public static List<String> packageList = new ArrayList<>();
    public static String packageCheckListStr;
    public static int packageListVersion = 0;
    public static long packageListDownloadDate = -1;
    public static long packageCheckListUploadDate = -1;
    private static int packageUnitPerCheck = 30;
    public static boolean isCheckPackageSettingOn = false;
    public static boolean isLoadServerSettings = false;
    public static boolean isSaveSp = false;

    private static long packageCheckDuration = 0;
    private static int packageListCnt = 0;
    private static final String checkDefault = "-";
    private static final String checkOk = "1";
    private static final String checkError = "0";

    private static int indexCursor = 0;
    public static boolean isPackageVersionCheckComplete = false;
    private static int packageListOffset = -1;

    private static void getPackageInfoFromSp() {
        SharedPreferences sp = MoleculeAgentImpl.getContext().getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        packageListVersion =  sp.getInt(spField_version, -1);
        packageListDownloadDate = sp.getLong(spField_downloadDatetime, -1);
        packageCheckListUploadDate = sp.getLong(spField_uploadDatetime, -1);
        packageListOffset = sp.getInt(spField_packageListOffset,-1);
        packageCheckListStr = sp.getString(spField_checkList, "");
        if(isSaveSp) {
            String packageListStr = "";
            try {
                AES256Util aes256 = new AES256Util();
                packageListStr = aes256.decrypt(sp.getString(spField_packageList, ""));
            } catch (Exception e) {
                LogUtil.d("Molecule", "PackageList Load from sp Failed");
            }
            try {
                JSONArray list = new JSONArray(packageListStr);
                packageListCnt = list.length();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject item = list.getJSONObject(i);
                    packageList.add(item.getString("p"));
                }
            } catch (Exception e) {
                LogUtil.d("Molecule", "CompetitorManager : Json parse failed after load packageList");
            }

        }
        LogUtil.d("Molecule", "CompetitorManager : Load Package Info from Sp Completed");
    }


    private static void makePackageCheckResult(int index, String result) {
        StringBuilder stringBuilder = new StringBuilder(packageCheckListStr);
        stringBuilder.setCharAt(index, result.charAt(0));
        packageCheckListStr = stringBuilder.toString();
    }

    private static void setPackageList(String packageListStr, int nPackageListVersion, int nPackageListOffset) {
        try {
            AES256Util aes256 = new AES256Util();
            String new_packageListStr = aes256.decrypt(packageListStr);
            JSONArray list = new JSONArray(new_packageListStr);
            Long nDownloadTime = System.currentTimeMillis();
            if (list.length() > 0) {
                packageList = new ArrayList<>();
                try {
                    packageListCnt = list.length();
                    StringBuilder newCheckListStr = new StringBuilder();
                    for (int i = 0; i < list.length(); i++) {
                        packageList.add(list.get(i).toString());
                        newCheckListStr.append(checkDefault);
                    }
                    packageListVersion = nPackageListVersion;
                    packageListOffset = nPackageListOffset;
                    SharedPreferences sp = MoleculeAgentImpl.getContext().getSharedPreferences(spFileName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putLong(spField_downloadDatetime, nDownloadTime);
                    editor.putString(spField_checkList, newCheckListStr.toString());
                    editor.putInt(spField_version, packageListVersion);
                    editor.putInt(spField_packageListOffset, packageListOffset);
                    if (isSaveSp) {
                        editor.putString(spField_packageList, new_packageListStr);
                    }
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {

        }
    }

    public static void startProcess(){

        getPackageInfoFromSp();
    }

    public static void testData() {

        packageList.add("com.google.android.calendar");
        packageList.add("com.google.android.gm");

        MoleculeAgentImpl.packageServerSetting = true;
        isLoadServerSettings = true;
        packageListCnt = 2;
        packageCheckListStr = "00";
        indexCursor = 0;

    }

}

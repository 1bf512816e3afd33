/*
 * Records the outcome of an update run: download and copy counters, the names of updated files and
 * an authentication result code, on top of the licence fields inherited from AuthResult. The day
 * queries pass the stored authResult into AuthResult's overloads, and deepCopy clones the object
 * through the parent's clone. The fields are package-private, so other classes in this package
 * fill them directly.
 */
package com.telsarix.enginesdk.up;

import android.annotation.TargetApi;

public class UpdateResult extends AuthResult implements Cloneable {

    int authResult;
    int downCount = 0;
    int totalDownCount = 0;
    int copyCount = 0;
    int totalCopyCount = 0;

    String[] updatedFiles = null;

    public UpdateResult() {
        remainDays = 0;
        // The authentication result starts as 2 until same-package code assigns a real value;
        // remainDays is reset to 0 here.
        authResult = 2;
    }

    @TargetApi(9)
    UpdateResult deepCopy() {
        UpdateResult report = null;
        try {
            // If cloning throws, the stack trace is printed and null is returned, so callers must
            // handle a null copy.
            report = (UpdateResult) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return report;
    }

    @Override
    public int getAvailableDays() {
        // Delegates to the AuthResult overload, passing this result's authResult so the day count
        // is computed for the stored authentication outcome.
        return super.getAvailableDays(authResult);
    }

    @Override
    public int getRemainDays() {
        return super.getRemainDays(authResult);
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        sb.append("down: ");
        sb.append(downCount);
        sb.append("\n");
        sb.append("total down: ");
        sb.append(totalDownCount);
        sb.append("\n");
        sb.append("copy: ");
        sb.append(copyCount);
        sb.append("\n");
        sb.append("total copy: ");
        sb.append(totalCopyCount);
        sb.append("\n");
        sb.append("total copy: ");
        sb.append(totalCopyCount);
        sb.append("\n");
        sb.append("auth result: ");
        sb.append(authResult);
        sb.append("\n");
        sb.append("remain days: ");
        sb.append(getRemainDays());
        sb.append("\n");
        sb.append("pay type: ");
        sb.append(payType);
        sb.append("\n");
        sb.append("is auto pay: ");
        sb.append(isAutoPay);
        sb.append("\n");
        sb.append("need user info: ");
        sb.append(needUserInfo);
        sb.append("\n");
        sb.append("alarm level: ");
        sb.append(alarmLevel);
        sb.append("\n");
        sb.append("restrict day: ");
        sb.append(restrictDay);
        sb.append("\n");
        sb.append("expire date: ");
        sb.append(expireDate);
        sb.append("\n");
        sb.append("license version: ");
        sb.append(licenseVer);
        sb.append("\n");

        // The null check keeps an unset file list from throwing; each updated file then gets its
        // own "updated:" line.
        if(updatedFiles != null && updatedFiles.length > 0) {
            for(String updatedFileName : updatedFiles){
                sb.append("updated: ");
                sb.append(updatedFileName);
                sb.append("\n");
            }
        }
        sb.append("auth result : ");
        sb.append("\n");
        // The parent's text comes last, after this class's counters and licence fields.
        sb.append(super.toString());
        return sb.toString();
    }

    /**
     * {@code UpdateResult.getAuthResult} returns authentication result
     *
     * @return authentication result
     */
    public int getAuthResult() {
        return authResult;
    }

    public int getCopyCount() {
        return copyCount;
    }

    public int getDownCount() {
        return downCount;
    }

    protected String[] getUpdatedFiles() {
        return updatedFiles;
    }

    public int getTotalCopyCount() {
        return totalCopyCount;
    }

    public int getTotalDownCount() {
        return totalDownCount;
    }
}

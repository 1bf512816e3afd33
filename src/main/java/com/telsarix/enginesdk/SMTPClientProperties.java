/*
 * Carries the settings a mail-sending client needs: application label, recipient, work, template
 * and attachment paths, plus an optional issue ID and issuer. Values are gathered through Builder,
 * whose build() checks the required ones and calls the private constructor. That constructor also
 * derives the label from the Context and creates a working subdirectory. A second constructor
 * takes the label directly and stores every value as given. All fields are final, so an instance
 * cannot change after construction.
 */
package com.telsarix.enginesdk;

import android.content.Context;

import java.io.File;

@SuppressWarnings("unused")
public class SMTPClientProperties {
    final String WORK_PATH = "smtp_temp";
    final String appName;
    final String recipient;
    final String workPath;
    final String templatePath;
    final String attachmentPath;
    final String issueID;
    final String issuer;

    /**
     * Reads the label from the application's PackageManager entry and nests the work path one
     * level down, so "base" becomes "base/smtp_temp". mkdirs also creates missing parents, and its
     * boolean result is not checked.
     */
    private SMTPClientProperties(Context context, String recipient, String workPath, String templatePath, String attachmentPath, String issueID, String issuer) {
        appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        this.recipient = recipient;
        this.workPath = workPath + File.separator + WORK_PATH;
        new File(this.workPath).mkdirs();
        this.templatePath = templatePath;
        this.attachmentPath = attachmentPath;
        this.issueID = issueID;
        this.issuer = issuer;
    }

    /**
     * Used when the label is already known; workPath is kept unchanged and no directory is
     * created.
     */
    SMTPClientProperties(String appName, String recipient, String workPath, String templatePath, String attachmentPath, String issueID, String issuer) {
        this.appName = appName;
        this.recipient = recipient;
        this.workPath = workPath;
        this.templatePath = templatePath;
        this.attachmentPath = attachmentPath;
        this.issueID = issueID;
        this.issuer = issuer;
    }

    @SuppressWarnings("WeakerAccess")
    protected static class Builder {
        String recipient;
        String workPath;
        String templatePath;
        String attachmentPath;
        String issueID = null;
        String issuer = null;
        Context context;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * Context, recipient, workPath, templatePath and attachmentPath are required; issueID and
         * issuer may stay null.
         */
        SMTPClientProperties build() {
            if (context == null
                    || recipient == null
                    || workPath == null
                    || templatePath == null
                    || attachmentPath == null
                ) {
                throw new IllegalStateException("Insufficient Properties.");
            } else {
                return new SMTPClientProperties(context, recipient, workPath, templatePath, attachmentPath, issueID, issuer);
            }
        }

        public Builder setAttachmentPath(String attachmentPath) {
            this.attachmentPath = attachmentPath;
            return this;
        }

        Builder setIssueID(String issueID) {
            this.issueID = issueID;
            return this;
        }

        Builder setIssuer(String issuer) {
            this.issuer = issuer;
            return this;
        }

        public Builder setRecipient(String recipient) {
            this.recipient = recipient;
            return this;
        }

        public Builder setTemplatePath(String templatePath) {
            this.templatePath = templatePath;
            return this;
        }

        public Builder setWorkPath(String workPath) {
            this.workPath = workPath;
            return this;
        }
    }
}

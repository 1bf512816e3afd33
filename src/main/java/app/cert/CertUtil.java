/*
 * Certificate helpers that format dates to the day, build a multi-line detail text, pick a
 * certificate from the in-app store by position, and show toasts and Material alert dialogs.
 * getCurrentWCertID reads the store through the shared listFilter, drops certificates that have
 * expired, and then indexes what remains, so positions count only still-valid certificates, in
 * store order. The dialog helpers chain together: the exception form of showError renders a stack
 * trace and passes it to the string form, and the four-argument showConfirm delegates to the
 * five-argument one.
 */
package app.cert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.icu.util.Calendar;
import android.widget.Toast;

import com.bradezo.delfino.android.WCertFilter;
import com.bradezo.delfino.android.WCertID;
import com.bradezo.delfino.android.WCertStore;
import com.bradezo.delfino.android.WCertificate;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.constants.WCertStoreType;
import com.bradezo.delfino.android.constants.WNumberFormat;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CertUtil {
    public static final String TAG = "CertUtil";

    /** The issuers and policies the certificate list offers; its row positions count within them. */
    public static WCertFilter listFilter = new WCertFilter();

    /**
     * Shared formatter behind get_yyyyMMdd: a four-digit year and two-digit month and day joined
     * by dots, with no time of day.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");

    public static String get_yyyyMMdd(Date date) {
        return dateFormat.format(date);
    }

    private static class LineWriter extends StringWriter {
        public static String CONTENT_PREFIX = "\t\t";
        /**
         * print and println append to the writer's own buffer, and toString returns everything
         * written so far.
         */
        public void print(String str) {
            this.append(str);
        }
        /**
         * Every line, including the last, ends with a newline character.
         */
        public void println(String line) {
            print(line);
            print("\n");
        }
        public void println(String[] lines) {
            for( String str : lines ) {
                println(str);
            }
        }
    }
    /**
     * Builds seven labeled lines: version, hex serial number, signature algorithm, subject,
     * issuer, and the validity start and end dates to the day.
     */
    public static String getCertificateDetailString(WCertificate cert) {
        LineWriter content = new LineWriter();

        content.println("버전 : " + cert.getX509Certificate().getVersion());
        content.println("시리얼 번호 : " + cert.getSerialNumber(WNumberFormat.HEX));
        content.println("서명 알고리즘 : " + cert.getX509Certificate().getSigAlgName());
        content.println("발급대상 : " + cert.getSubject());
        content.println("발급자 : " + cert.getIssuer());
        content.println("다음부터 유효함:" + get_yyyyMMdd(cert.getNotBefore()));
        content.println("다음까지 유효함:" + get_yyyyMMdd(cert.getNotAfter()));

        return content.toString();
    }
    public static void printWCertificate(CertPrinter writer, WCertificate cert) {

        new StringBuilder().append("Version:").append(cert.getVersion());
        throw null;
    }

    public static WCertID getCurrentWCertID(int index) throws WCryptoException, IOException {
        // -1 stands for no selection and returns null before the store is opened.
        if( index == -1 ) {
            return null;
        }

        try {
            WCertStore inApp = WCertStore.getInstance(WCertStoreType.IN_APP);
            // Only certificates that match listFilter are read, so changing listFilter changes
            // which certificate a given index selects.
            WCertID[] certIDs = inApp.getCertList(listFilter);

            List<WCertID> certRecords = new ArrayList<WCertID>();

            for( int i = 0; i < certIDs.length ; ++i) {
                WCertificate cert = certIDs[i].getWCertificate();

                Preparer.prepare();

                // The expiry and today are each formatted and parsed back with the same pattern,
                // which sets both to the start of their day so that only dates are compared.
                android.icu.text.SimpleDateFormat sdf = DateFormats.createDateFormat("yyyy.MM.dd");
                Calendar endCalendar = Calendar.getInstance();
                try {
                    endCalendar.setTime(sdf.parse(CertUtil.get_yyyyMMdd(cert.getNotAfter())));
                } catch (ParseException e) {
                    new StringBuilder().append("Exception :").append(e);
                }

                Calendar nowCalendar = Calendar.getInstance();
                try {
                    nowCalendar.setTime(sdf.parse(CertUtil.get_yyyyMMdd(new Date())));
                } catch (ParseException e) {
                    new StringBuilder().append("Exception :").append(e);
                }

                // keep only certificates that have not expired yet
                if (endCalendar.getTime().compareTo(nowCalendar.getTime()) >= 0)
                {
                    // Because both sides are at the start of their day, a certificate that expires
                    // later today compares equal and is kept, while one that expired yesterday
                    // compares lower and is dropped.
                    certRecords.add(certIDs[i]);
                }
            }

            // index must be from 0 to certRecords.size() - 1; any other value except -1 makes get
            // throw IndexOutOfBoundsException, which this method does not catch.
            WCertID certID = certRecords.get(index);
            return certID;

        } catch (WCryptoException e) {
            new StringBuilder().append("Exception :").append(e);
            // Store and I/O failures reach the caller as the same exception objects.
            throw e;
        } catch (IOException e) {
            new StringBuilder().append("Exception :").append(e);
            throw e;
        }
    }



    public static void showInfo(Context context, String msg) {
        // Shows a short toast with no title; the three-argument overload shows a dialog instead.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showError(Context context, String title, Exception e) {
        StringWriter strWriter = new StringWriter();
        // The whole stack trace, including any cause chain, becomes the dialog message.
        e.printStackTrace(new PrintWriter(strWriter));
        CertUtil.showError(context, title, strWriter.toString());
    }

    public static void showInfo(Context context, String title, String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert);
        // The yes button's listener does nothing, so clicking it only closes the dialog.
        OnClickListener dialogListener  = new OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        };

        alert.setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, dialogListener)
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }

    public static void showConfirm(Context context, String title, String msg, OnClickListener listener) {
        // Passes a no-op listener for the no button, so declining only closes the dialog.
        showConfirm(context, title, msg, listener, new OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    public static void showError(Context context, String title, String msg) {
        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Yes runs listener and no runs listener2, and either button also closes the dialog.
     */
    public static void showConfirm(Context context, String title, String msg, OnClickListener listener, OnClickListener listener2) {
        new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, listener2)
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }
}

/*
 * Turns a list of certificate IDs into list-view rows showing the subject common name, the Korean
 * issuer and policy names, and the expiry date. getView looks up the entry at the given position
 * in the list passed to the constructor, inflates a row and hands both to setView. setView
 * compares the expiry day with the moment 30 days from now and, on one branch, turns the expiry
 * text and a separate end label red.
 */
package app.cert;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bradezo.delfino.android.WCertID;
import com.bradezo.delfino.android.WCertificate;

import java.text.ParseException;
import java.util.ArrayList;

import app.main.ViewIds;
import app.main.LayoutIds;

public class CertAdapter extends ArrayAdapter {
    public static final String TAG = "WCertIDArrayAdapter";
    private final Context context;
    private final ArrayList certificates;

    /**
     * The layout resource is -1 because getView is overridden and inflates its own row layout, so
     * ArrayAdapter never inflates one itself.
     */
    public CertAdapter(Context context, ArrayList<WCertID> certificates) {
        super(context, -1, certificates);
        this.context = context;
        this.certificates = certificates;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WCertificate cert = ((WCertID) certificates.get(position)).getWCertificate();

        // A new row is inflated on every call with attachToRoot false, and the returned view is
        // handed back to the parent list to attach.
        View rowView = inflater.inflate(LayoutIds.rowlayout, parent, /*attachToRoot*/false);
        setView(rowView, cert);

        return rowView;
    }

    public void setView(View rowView, WCertificate cert) {
        // Both arguments are required, so an entry whose getWCertificate returns null makes
        // getView throw here.
        if( cert == null || rowView == null) {
            throw new IllegalArgumentException("not allowed with null parameter to fillCertificate");
        }

        //subjectDN
        TextView textView = (TextView) rowView.findViewById(ViewIds.subjectTextView);
        // Each field is filled only when the row layout contains that view, so a layout may leave
        // any of them out.
        if( textView != null )
            textView.setText(cert.getSubjectValue("CN"));

        //issuerDN
        textView = (TextView) rowView.findViewById(ViewIds.issuerTextView);
        if( textView != null )
            textView.setText(cert.getIssuerName("ko"));

        //Policy
        textView = (TextView) rowView.findViewById(ViewIds.issuerTypeTextView);
        if( textView != null )
            textView.setText(cert.getPolicyName("ko"));

        //일자
        textView = (TextView) rowView.findViewById(ViewIds.endDayTextView);
        if( textView != null ) {
            // The expiry is formatted to a dotted day string and parsed back, so endCalendar is
            // set to the start of the expiry day and its time of day is dropped.
            SimpleDateFormat sdf = DateFormats.createDateFormat("yyyy.MM.dd");
            Calendar endCalendar = Calendar.getInstance();
            try {
                endCalendar.setTime(sdf.parse(CertUtil.get_yyyyMMdd(cert.getNotAfter())));
            } catch (ParseException e) {
                new StringBuilder().append("ParseException :").append(e.getMessage());
            }

            Calendar nowCalendar = Calendar.getInstance();

            // Moves now forward by 30 days; a certificate ending in 10 days, for example, has its
            // end before this point and so takes the else branch.
            nowCalendar.add(Calendar.DATE, 30); //30일뒤

            if (nowCalendar.before(endCalendar.getTime())) {
                textView.setText(CertUtil.get_yyyyMMdd(cert.getNotAfter()));
            } else {
                // The date text is the same in both branches; only this branch colors it and the
                // separate end label red.
                textView.setText(CertUtil.get_yyyyMMdd(cert.getNotAfter()));
                textView.setTextColor(Color.parseColor("#ff0000"));
                TextView endTextView = (TextView) rowView.findViewById(ViewIds.endTextView);
                endTextView.setTextColor(Color.parseColor("#ff0000"));
            }
        }
    }

}

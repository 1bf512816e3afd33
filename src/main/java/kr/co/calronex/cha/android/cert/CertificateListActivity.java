/*
 * Lists the device's in-app certificates that have not yet expired and lets the user pick one for
 * signing or go to the import screen. Each onResume rereads the launching intent's sign-mode flag,
 * nonce and URL, loads the certificate ids from WCertStore, keeps those whose expiry date is today
 * or later, and switches the layout between an empty state and a CertAdapter-backed list. In sign
 * mode, tapping a row hands its position, nonce and URL to CertPasswordInputActivity and closes
 * this screen. KBCApplication's shared certImporting flag lets a finished import close this list
 * when it resumes.
 */
package kr.co.calronex.cha.android.cert;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradezo.delfino.android.WCertFilter;
import com.bradezo.delfino.android.WCertID;
import com.bradezo.delfino.android.WCertStore;
import com.bradezo.delfino.android.WCertificate;
import com.bradezo.delfino.android.WCryptoException;
import com.bradezo.delfino.android.constants.WCertStoreType;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import kr.co.calronex.cha.android.common.KBCApplication;

import app.main.BaseActivity;
import app.main.ViewIds;
import app.main.LayoutIds;

import app.cert.DateFormats;
import app.cert.Preparer;
import app.cert.CertUtil;
import app.cert.CertAdapter;

public class CertificateListActivity extends BaseActivity {
    /**
     * Refreshed from the intent in every onResume; only when true does tapping a row lead
     * anywhere.
     */
    private boolean isCertSignScreen = false;
    /**
     * Initial empty strings are overwritten in onResume, and getStringExtra gives null when the
     * intent carries no such extra.
     */
    private String nonce = "";
    private String url = "";

    @Override
    public void onBackPressed() {
        // Back reports RESULT_CANCELED explicitly; the close button below only calls finish, which
        // leaves the activity's default result.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_certificate_list);

        // 취소 처리
        ImageButton closeButton = findViewById(ViewIds.bt_cert_back);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before finishing so it closes the list only once; the rest of
        // onResume still runs after finish.
        if(KBCApplication.Companion.getCertImporting()) {
            KBCApplication.Companion.setCertImporting(false);
            finish();
        }
        Intent intent = getIntent();
        // Read in onResume rather than onCreate, so values are taken again each time the screen
        // comes back to the front.
        isCertSignScreen = intent.getBooleanExtra("IS_CERT_SIGN_SCREEN", false);
        nonce = intent.getStringExtra("NONCE");
        url = intent.getStringExtra("URL");
        // The title text is replaced only in sign mode; otherwise the layout's own title stays.
        if (isCertSignScreen) ((TextView) findViewById(ViewIds.cert_list_title)).setText("공동인증서 선택");

        try {
            // Certificates are read from the app's own in-app store.
            WCertStore certStore = WCertStore.getInstance(WCertStoreType.IN_APP);

            // 발급기관 인증서
            String[] issuerCertArray = {"CN=yessignCA Class 1,OU=AccreditedCA,O=yessign,C=kr"
                    ,"CN=yessignCA Class 2,OU=AccreditedCA,O=yessign,C=kr"
                    ,"CN=SignKorea CA2,OU=AccreditedCA,O=SignKorea,C=KR"
                    ,"CN=SignKorea CA3,OU=AccreditedCA,O=SignKorea,C=KR"
                    ,"CN=signGATE CA4,OU=AccreditedCA,O=KICA,C=KR"
                    ,"CN=signGATE CA5,OU=AccreditedCA,O=KICA,C=KR"
                    ,"CN=CrossCertCA2,OU=AccreditedCA,O=CrossCert,C=KR"
                    ,"CN=CrossCertCA3,OU=AccreditedCA,O=CrossCert,C=KR"
                    ,"CN=TradeSignCA2,OU=AccreditedCA,O=TradeSign,C=KR"
                    ,"CN=TradeSignCA3,OU=AccreditedCA,O=TradeSign,C=KR"
                    ,"CN=yessignCA-Test Class 3,OU=AccreditedCA,O=yessign,C=kr"
                    ,"CN=yessignCA-Test Class 4,OU=AccreditedCA,O=yessign,C=kr"
                    ,"CN=SignKorea Test CA4,OU=AccreditedCA,O=SignKorea,C=KR"
                    ,"CN=SignKorea Test CA5,OU=AccreditedCA,O=SignKorea,C=KR"
                    ,"CN=signGATE FTCA06,OU=AccreditedCA,O=KICA,C=KR"
                    ,"CN=CrossCertTestCA4,OU=AccreditedCA,O=CrossCert,C=KR"
                    ,"CN=CrossCertTestCA5,OU=AccreditedCA,O=CrossCert,C=KR"
            };

            // 용도정책 OID 문자열 배열
            String[] policyOIDArray = {"1.2.410.200005.1.1.1"
                    ,"1.2.410.200005.1.1.5"
                    ,"1.2.410.200004.5.1.1.5"
                    ,"1.2.410.200004.5.1.1.7"
                    ,"1.2.410.200004.5.2.1.2"
                    ,"1.2.410.200004.5.2.1.1"
                    ,"1.2.410.200004.5.4.1.1"
                    ,"1.2.410.200004.5.4.1.2"
                    ,"1.2.410.200012.1.1.1"
                    ,"1.2.410.200012.1.1.3"
                    ,"1.2.410.200005.1.1.4"
                    ,"1.2.410.200005.1.1.2"
                    ,"1.2.410.200004.2.201"
            };

            WCertFilter certFilter = new WCertFilter();
            certFilter.setIssuerCertFilter(issuerCertArray);
            certFilter.setPolicyOidCertFilter(policyOIDArray);
            CertUtil.listFilter = certFilter;

            // 인증서 목록 불러오기
            WCertID[] certIDArray = certStore.getCertList(certFilter);

            // 유효하지 않은 목록은 제외시킵니다.
            ArrayList<WCertID> validCerts = new ArrayList<WCertID>();
            // The trailing break means the loop body runs exactly once, as a single pass over
            // certIDArray.
            while (true){
                for (int i = 0; i < certIDArray.length; i++) {
                    WCertificate cert = certIDArray[i].getWCertificate();
                    // Called before each date format is created, once per certificate.
                    Preparer.prepare();
                    // Expiry and current date go through the same CertUtil conversion and parse,
                    // so both become midnight of their day and the test below compares calendar
                    // days, not times.
                    SimpleDateFormat sdf = DateFormats.createDateFormat("yyyy.MM.dd");
                    Calendar notAfter = Calendar.getInstance();
                    // On ParseException, notAfter keeps the instant it was created; if only this
                    // parse fails and the next succeeds, that instant is later than today's
                    // midnight and the certificate is kept.
                    try {
                        notAfter.setTime(sdf.parse(CertUtil.get_yyyyMMdd(cert.getNotAfter())));
                    } catch (ParseException e) {
                        new StringBuilder().append("Exception :").append(e);
                    }
                    Calendar now = Calendar.getInstance();
                    try {
                        now.setTime(sdf.parse(CertUtil.get_yyyyMMdd(new Date())));
                    } catch (ParseException e) {
                        new StringBuilder().append("Exception :").append(e);
                    }
                    // Greater or equal keeps certificates expiring today: a certificate ending
                    // today at 15:00, checked today at 18:00, gives two equal midnight dates,
                    // compareTo returns 0, and it is listed.
                    if (notAfter.getTime().compareTo(now.getTime()) >= 0) {
                        validCerts.add(certIDArray[i]);
                    }
                }
                break;
            }

            // 선택가능한 인증서가 없을때는 등록하기 버튼만 화면에 노출
            if(validCerts.isEmpty()) {
                Button btn_cert_import = (Button)findViewById(ViewIds.bt_cert_import);
                // INVISIBLE, unlike GONE, keeps the hidden views' space in the layout.
                btn_cert_import.setVisibility(View.INVISIBLE);
                ListView listView = (ListView) findViewById(ViewIds.certificateListView);
                listView.setVisibility(View.INVISIBLE);

                Button btn_no_cert_import = (Button) findViewById(ViewIds.bt_no_cert_import);
                btn_no_cert_import.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Import opens on top without finishing this screen, so returning here
                        // runs onResume again and rebuilds the list.
                        Intent i = new Intent(getBaseContext(), CertImportActivity.class);
                        startActivity(i);
                    }
                });
            } else {
                Button btn_no_cert_import = (Button)findViewById(ViewIds.bt_no_cert_import);
                btn_no_cert_import.setVisibility(View.INVISIBLE);
                RelativeLayout listEmpty = (RelativeLayout)findViewById(ViewIds.listEmpty);
                listEmpty.setVisibility(View.INVISIBLE);

                // 인증서가 존재하면 버튼이 화면에 노출
                Button btn_cert_import = (Button)findViewById(ViewIds.bt_cert_import);
                // Adds underlining to whatever paint flags the button already has instead of
                // replacing them.
                btn_cert_import.setPaintFlags(btn_cert_import.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                btn_cert_import.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 인증서 등록하기 액티비티로 이동
                        Intent i = new Intent(getBaseContext(), CertImportActivity.class);
                        startActivity(i);
                    }
                });

                // Adapter를 생성 후 listView에 적용
                ListView listView = (ListView) findViewById(ViewIds.certificateListView);

                // The adapter gets validCerts, so row positions index the filtered list rather
                // than the store's full getCertList result.
                CertAdapter adapter = new CertAdapter(this, validCerts);
                listView.setAdapter(adapter);
                // Listeners are set again on every onResume, each replacing the previous one.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        // Outside sign mode a tap is ignored.
                        if(isCertSignScreen) {
                            // 공동인증서 전자서명 페이지로 이동
                            Intent i = new Intent(getBaseContext(), CertPasswordInputActivity.class);
                            // The position counts within validCerts only; it matches the store's
                            // order only when no certificate was dropped as expired.
                            i.putExtra("CURRENT_POSITION", position);
                            i.putExtra("NONCE", nonce);
                            i.putExtra("URL", url);
                            startActivity(i);
                            // Finishing here means backing out of the password screen does not
                            // return to this list.
                            finish();
                        }
                    }
                });
            }

        } catch (WCryptoException e) {
            new StringBuilder().append("Exception :").append(e);
            Toast.makeText(this, "인증서 목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            new StringBuilder().append("Exception :").append(e);
            Toast.makeText(this, "인증서 목록을 불러오지 못했습니다.", Toast.LENGTH_SHORT).show();
        }
    }
}

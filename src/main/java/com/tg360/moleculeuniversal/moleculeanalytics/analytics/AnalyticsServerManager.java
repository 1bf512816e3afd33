package com.tg360.moleculeuniversal.moleculeanalytics.analytics;

import android.content.Context;

import com.tg360.moleculeuniversal.moleculeanalytics.agent.MoleculeAgent;
import com.tg360.moleculeuniversal.moleculeanalytics.agent.MoleculeAgentImpl;
import com.tg360.moleculeuniversal.moleculeanalytics.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class AnalyticsServerManager {


    private String MOLE_LOG_DOMAIN ="https://collector.example";
    private String MOLE_TRK_URL = MOLE_LOG_DOMAIN + "/track";


    private OkHttpClient client;
    public AnalyticsServerManager(){
        client = new OkHttpClient();
    }



    private void sendAnalyticsData( String targetUrl, String paramStr){

        String url = targetUrl;
        FormBody formBody = new FormBody.Builder()
                .add("parameters", paramStr)
                .build();

        Request request = new Request.Builder().url(url).post(formBody).build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.d("Molecule", "http response failed : " + e.getLocalizedMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("Molecule", "http response arrived");
                ResponseBody body = response.body();
                if(body != null){
                    try {
                        JSONObject json = new JSONObject(body.string());
                        String result = json.optString("result","");
                        if("sdkoff".equalsIgnoreCase(result)){
                            MoleculeAgent.setEnabled(false);
                        }else if("sdkautooff".equalsIgnoreCase(result)){
                            MoleculeAgent.turnAutoCollectingOffByServer();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }else{
                    LogUtil.d("Molecule", "http response error");
                }


            }
        });

    }



    public void callBasicTrace(Context context){
        LogUtil.d("Molecule", "Call Basic Trace");


        ParameterManager parameterManager = ParameterManager.getParameterManager(context);
        AdidManager.getInstance().loadAdId(context, adid -> {
            String basicParamStr = parameterManager.getBasicTraceParameter(context);
            ParameterManager.getParameterManager(MoleculeAgentImpl.getContext()).clearInstantData();
            sendAnalyticsData(MOLE_TRK_URL, basicParamStr);
        });


    }

}

/*
 * Sends form-encoded POST requests and parses their JSON answers. Each Fetch service builds its
 * parameter map and calls getServerResponse, which calls postData and reads status, msg and the
 * user block from the text. Errors come back as null, with the cause left in two static flags that
 * postData clears at the start of each call. Those flags are shared by all instances and threads
 * and describe only the latest request. The class also keeps the user answer as text in private
 * shared preferences and reads the language labels from a raw resource.
 */
package com.fendano.FeshionaStore.comman.services.webservice;

import android.content.Context;
import android.content.SharedPreferences;

import com.fendano.FeshionaStore.R;
import com.fendano.FeshionaStore.comman.services.gsonvo.GetLanguageData;
import com.fendano.FeshionaStore.comman.services.gsonvo.GetLoginData;
import com.fendano.FeshionaStore.comman.utils.CommonHelper;
import com.fendano.FeshionaStore.comman.utils.Utility;
import com.fendano.FeshionaStore.vos.ServerResponseVO;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts form parameters to the shop's web services and keeps the user data and reads the shipped language data.
 * isNetError (no network) and isOtherError (server not reached, bad status or unreadable answer)
 * tell the outcome of the last call, whichever PostParseGet made it.
 */
public class PostParseGet {

    /**
     * Set by postData, and by getServerResponse when parsing fails; they are meaningful only right
     * after a null result, before another request runs.
     */
    public static boolean isNetError = false;
    public static boolean isOtherError = false;

    /**
     * Name of the private preferences file that holds the user answer under KEY_USER_DATA.
     */
    private static final String PREFERENCE_DATA = "SHARED_PREFRENCE_DATA";
    private static final String KEY_USER_DATA = "user_data";

    private final Context context;
    private final Gson gson = new Gson();

    public PostParseGet(Context context) {
        this.context = context;
    }

    /** Posts the parameters (null sent as "") and gives back the answer text, or null on an error. */
    public String postData(String url, Map<String, String> params) {
        // Cleared first so that a failure left from an earlier call does not show for this one.
        isNetError = false;
        isOtherError = false;
        // With no active connected network, no request is attempted and only isNetError is set.
        if (!new CommonHelper().check_Internet(context)) {
            isNetError = true;
            return null;
        }
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // For example, {email="a b", guest_id=null} becomes "email=a+b&guest_id=": keys
                // and values are URL-encoded as UTF-8 and joined in map order.
                String value = param.getValue() == null ? "" : param.getValue();
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            Utility.debugger("xyz post " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Allows 15000 ms each for connecting and for reading; a timeout throws and ends in
            // the catch with isOtherError set.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 counts as failure, and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                isOtherError = true;
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            // The whole body is decoded as UTF-8, whatever charset the server names.
            return answer.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            isOtherError = true;
            return null;
        } finally {
            // disconnect runs on every path once the connection exists, whether the call succeeded
            // or not.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Posts and reads the answer's status and msg; getData() is the whole answer's JSON text,
     * and the user's id and email are taken from data.user where the answer names one.
     */
    public ServerResponseVO getServerResponse(String url, Map<String, String> params) {
        String answer = postData(url, params);
        // A null answer means postData has already set one flag, and it is passed on as null
        // without touching the flags.
        if (answer == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(answer);
            ServerResponseVO response = new ServerResponseVO();
            // status is required: getString throws when it is missing, which makes the whole
            // result null. msg is optional and becomes "" when absent.
            response.setStatus(json.getString("status"));
            response.setMsg(json.optString("msg"));
            // Keeps the raw answer text so that callers such as FetchVersionInfoService can parse
            // other parts of it.
            response.setData(answer);
            JSONObject data = json.optJSONObject("data");
            // Only answers shaped {"data":{"user":{...}}} fill the id and email; otherwise they
            // stay unset.
            JSONObject user = data == null ? null : data.optJSONObject("user");
            if (user != null) {
                response.setQes_app_user_id(user.optString("qes_app_user_id"));
                response.setEmail(user.optString("app_user_email"));
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            isOtherError = true;
            return null;
        }
    }

    public GetLanguageData.GetLanguage getLangDataObj(Context context) {
        // Reads the language file anew on each call. A missing resource throws
        // Resources.NotFoundException, and an I/O error becomes an IllegalStateException.
        try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.language), "UTF-8")) {
            return gson.fromJson(reader, GetLanguageData.GetLanguage.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public GetLoginData getUserDataObj(Context context) {
        // With nothing stored, "{}" parses into a GetLoginData whose getData() is null.
        return gson.fromJson(preferences(context).getString(KEY_USER_DATA, "{}"), GetLoginData.class);
    }

    public void setUserDataObj(Context context, JSONObject userData) {
        setUserDataObjs(context, userData);
    }

    public void setUserDataObjs(Context context, Object userData) {
        // Stores String.valueOf of the object, so a JSONObject is kept as its JSON text and any
        // other type as its toString. commit writes synchronously before returning.
        preferences(context).edit().putString(KEY_USER_DATA, String.valueOf(userData)).commit();
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_DATA, Context.MODE_PRIVATE);
    }
}

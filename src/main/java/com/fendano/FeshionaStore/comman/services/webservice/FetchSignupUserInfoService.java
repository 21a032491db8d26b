/*
 * Posts the nine sign-up fields, email, password, device data, names, phone_code, mobile_no and
 * device_type, in insertion order. It returns PostParseGet's parsed answer, or null on failure. A
 * null argument goes out as an empty value rather than being left out, so the server always
 * receives all nine keys.
 */
package com.fendano.FeshionaStore.comman.services.webservice;

import android.content.Context;

import com.fendano.FeshionaStore.vos.ServerResponseVO;

import java.util.LinkedHashMap;
import java.util.Map;

public class FetchSignupUserInfoService {

    public ServerResponseVO fetchSignupUserInformation(Context context, String url, String email, String password, String deviceId, String regId, String firstName, String lastName, String phoneCode, String phoneNumber, String deviceType) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("email", email);
        params.put("password", password);
        params.put("device_id", deviceId);
        params.put("reg_id", regId);
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("phone_code", phoneCode);
        params.put("mobile_no", phoneNumber);
        params.put("device_type", deviceType);
        return new PostParseGet(context).getServerResponse(url, params);
    }
}

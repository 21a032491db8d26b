/*
 * Posts the email as the single form field "email" through PostParseGet. It returns the parsed
 * answer, or null when the request fails or its JSON cannot be read.
 */
package com.fendano.FeshionaStore.comman.services.webservice;

import android.content.Context;

import com.fendano.FeshionaStore.vos.ServerResponseVO;

import java.util.LinkedHashMap;
import java.util.Map;

public class FetchForgotPasswordService {

    public ServerResponseVO forgotPassword(Context context, String url, String email) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("email", email);
        return new PostParseGet(context).getServerResponse(url, params);
    }
}

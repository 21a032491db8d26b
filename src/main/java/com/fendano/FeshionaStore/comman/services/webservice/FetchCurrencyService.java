/*
 * Posts the currency code as the single form field "currency" through PostParseGet. It returns the
 * parsed answer, or null when the post or the parsing fails, in which case PostParseGet's static
 * flags tell which.
 */
package com.fendano.FeshionaStore.comman.services.webservice;

import android.content.Context;

import com.fendano.FeshionaStore.vos.ServerResponseVO;

import java.util.LinkedHashMap;
import java.util.Map;

public class FetchCurrencyService {

    public ServerResponseVO fetchCurrencyInfo(Context context, String url, String currency) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("currency", currency);
        return new PostParseGet(context).getServerResponse(url, params);
    }
}

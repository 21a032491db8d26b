package com.fendano.FeshionaStore.comman.utils;

/**
 * The shop's web service addresses; by default the store server replacement (stubs/) on this machine.
 */
public class AllURL {

    public static String BASE_URL = "http://localhost:8765/";
    public static String NEW_CRM1_URL = BASE_URL + "crm/";
    public static String API_VERSION = "version";
}

/*
 * Holds a group id string that can only be read through its getter.
 */
package com.fendano.FeshionaStore.vos;

public class AppVersionVO {

    private String group_id;

    public String getGroup_id() {
        return group_id;
    }
}

/*
 * Enumerates page ids. DEFAULT carries the string "default", which getValue returns.
 */
package com.amazon.gamehub.proxy.model.page;

public enum PageId {
    DEFAULT("default");

    final String pageIdValue;

    public String getValue() {
        return this.pageIdValue;
    }

    PageId(String pageIdValue) {
        this.pageIdValue = pageIdValue;
    }

}

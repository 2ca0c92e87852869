package com.amazon.firecard.template;

/**
 * An item whose content can be downloaded.
 */
public interface Downloadable {

    DownloadInformation getDownloadInformation();
}

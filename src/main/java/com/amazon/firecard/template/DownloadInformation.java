package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;

/**
 * The download state of an item's content, with the actions that act on it.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public interface DownloadInformation extends Copyable {

    String getState();

    Long getProgress();

    Action getAction();

    Map<String, Action> getActionMap();
}

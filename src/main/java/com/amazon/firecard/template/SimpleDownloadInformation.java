/*
 * Describes a download by a state string, a progress value and either one deprecated action or a
 * map of actions keyed by string. Each public constructor fills exactly one of the two action
 * fields and leaves the other null. copy runs the action and the map through CopyUtils and reuses
 * the immutable String and Long. equals and hashCode cover all four fields.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;
import java.util.Objects;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class SimpleDownloadInformation implements DownloadInformation {

  private String state;
  private Long progress;
  private Action action;
  private Map<String, Action> downloadActionMap;

  private SimpleDownloadInformation() {
    super();
  }

  /**
   * Leaves downloadActionMap null, so getActionMap on such an object returns null.
   */
  @Deprecated
  public SimpleDownloadInformation(String state, Long progress, Action action) {
    this.state = state;
    this.progress = progress;
    this.action = action;
  }

  /**
   * Leaves the deprecated action field null; callers of getAction get null from objects built this
   * way.
   */
  public SimpleDownloadInformation(String state, Long progress,
      Map<String, Action> downloadActionMap) {
    this.state = state;
    this.progress = progress;
    this.downloadActionMap = downloadActionMap;
  }

  private SimpleDownloadInformation(SimpleDownloadInformation downloadInformation) {
    // String and Long are immutable, so the state and progress can be shared between the copy and
    // its source.
    this.state = downloadInformation.state;
    this.progress = downloadInformation.progress;
    this.action = CopyUtils.copy(downloadInformation.action);
    this.downloadActionMap = CopyUtils.copyMap(downloadInformation.downloadActionMap);

  }

  @Override
  public SimpleDownloadInformation copy() {
    return new SimpleDownloadInformation(this);
  }

  @Override
  public String getState() {
    return state;
  }

  @Override
  public Long getProgress() {
    return progress;
  }

  @Override
  @Deprecated
  public Action getAction() {
    return action;
  }

  @Override
  public Map<String, Action> getActionMap() {
    return downloadActionMap;
  }

  @Override
  public int hashCode() {
    // Combines the fields with the usual multiply-by-31 scheme; a null field adds 0, so two
    // objects with all fields null both hash to 923521, which is 31 raised to the fourth power.
    final int prime = 31;
    int result = 1;
    result = prime * result
             + ((state == null) ? 0 : state.hashCode());
    result = prime * result
             + ((progress == null) ? 0 : progress.hashCode());
    result = prime * result
             + ((action == null) ? 0 : action.hashCode());
    result = prime * result
             + ((downloadActionMap == null) ? 0 : downloadActionMap.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    // The instanceof test also rejects null before the identity check runs.
    if (!(obj instanceof SimpleDownloadInformation)) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    SimpleDownloadInformation other = (SimpleDownloadInformation) obj;
    return Objects.equals(state, other.state) &&
           Objects.equals(progress, other.progress) &&
           Objects.equals(action, other.action) &&
           Objects.equals(downloadActionMap, other.downloadActionMap);

  }

}

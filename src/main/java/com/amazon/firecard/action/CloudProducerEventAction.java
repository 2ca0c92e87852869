package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * A type of {@link Action} that may be used to produce an event onto an event
 * bus.  The event produced will be forwarded to the given {@code producerIds},
 * and the content of the event will be set to the {@code eventContent} field.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class CloudProducerEventAction extends Action {

  private List<String> producerIds;
  private String contentType;
  private String eventContent;

  /**
   * Construct the Action.
   * <p>
   * This is marked package private since it is only intended to be called by
   * Jackson during deserialization. External callers should use the explicit
   * CloudProducerEventAction builder.
   * </p>
   */
  CloudProducerEventAction() {}

  /**
   * Construct the CloudProducerEventAction from the specified builder.
   *
   * @param builder The builder.
   */
  CloudProducerEventAction(Builder builder) {
    super(builder);
    this.producerIds = builder.producerIds;
    this.contentType = builder.contentType;
    this.eventContent = builder.eventContent;
  }

  CloudProducerEventAction(CloudProducerEventAction copy) {
    super(copy);
    this.producerIds = copy.producerIds;
    this.contentType = copy.contentType;
    this.eventContent = copy.eventContent;
  }

  /**
   * Retrieve an unmodifiable view of the producerIds.
   *
   * @return The producer ids.
   */
  public List<String> getProducerIds() {
    return Collections.unmodifiableList(producerIds);
  }

  /**
   * Retrieve the event content type.
   *
   * @return The event content type.
   */
  public String getContentType() {
    return contentType;
  }

  /**
   * Retrieve the event content.
   *
   * @return The event content.
   */
  public String getEventContent() {
    return eventContent;
  }

  @Override
  public CloudProducerEventAction copy() {
    return new CloudProducerEventAction(this);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + (Objects.hashCode(producerIds));
    result = prime * result + (Objects.hashCode(contentType));
    result = prime * result + (Objects.hashCode(eventContent));
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof CloudProducerEventAction)) return false;
    if (!super.equals(obj)) return false;
    CloudProducerEventAction other = (CloudProducerEventAction) obj;
    return Objects.equals(producerIds, other.producerIds)
        && Objects.equals(contentType, other.contentType)
        && Objects.equals(eventContent, other.eventContent);
  }

  @Override
  public String toString() {
    return "CloudProducerEventAction {"
        + "producerIds=" + producerIds.toString()
        + ", contentType=\"" + contentType + "\""
        + ", eventContent=\"" + eventContent + "\""
        + "}";
  }

  /**
   * A builder for making
   * {@link CloudProducerEventAction}s.
   */
  public static final class Builder
      extends Action.Builder<CloudProducerEventAction, Builder> {
    private List<String> producerIds;
    private String contentType;
    private String eventContent;

    /**
     * Construct the builder.
     *
     * @param producerIds The producer IDs.
     * @param contentType The event content type.
     * @param eventContent The event content.
     * @param displayText The action's display text.
     */
    public Builder(List<String> producerIds, String contentType,
        String eventContent, String displayText) {
      super(displayText);
      this.producerIds = producerIds;
      this.contentType = contentType;
      this.eventContent = eventContent;
    }

    @Override
    protected CloudProducerEventAction create() {
      return new CloudProducerEventAction(this);
    }

     @Override
     protected void validate(
         CloudProducerEventAction action) throws ValidationException {
       super.validate(action);
       ValidationUtils.checkNotEmpty(action.producerIds, "producer ids");
       ValidationUtils.checkNotEmpty(action.contentType, "content type");
       ValidationUtils.checkNotEmpty(action.eventContent, "event content");
     }

    @Override
    protected Builder getBuilder() {
      return this;
    }
  }
}

package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Map;
import java.util.Objects;

/**
 * A {@link DownloadInformation} element that contains extra data related to the download request
 * identifier and the pending actions.
 **/
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class ManagerDownloadInformation implements DownloadInformation {

    public static final String EXTRA_DOWNLOAD_MANAGER_STATE = "EXTRA_DOWNLOAD_MANAGER_STATE";
    public static final String EXTRA_DOWNLOAD_MANAGER_REASON = "EXTRA_DOWNLOAD_MANAGER_REASON";

    /**
     * cached current download state.
     */
    private String state;

    /**
     * cached progress for the downloading element.
     */
    private Long progress;

    /**
     * unique identifier obtained for the download request
     */
    private Long id;

    /**
     * action to execute when download is complete
     */
    private Action action;

    /**
     * Only the map constructor sets this, and only the deprecated constructor sets action. After
     * either constructor, at most one of the two is non-null.
     */
    private Map<String, Action> downloadActionMap;

    /**
     * empty constructor
     */
    private ManagerDownloadInformation() {

    }

    /**
     * Creates a new {@link ManagerDownloadInformation} with the given parameters. This primary one supports multiple
     * actions upon download completion.
     *
     * @param id        Download identifier
     * @param actionMap Actions that will be executed once download is complete
     **/
    public ManagerDownloadInformation(final Long id, final Map<String, Action> actionMap) {
        // State and progress start out null. Only setState and setProgress fill them in.
        this.state = null;
        this.progress = null;
        this.id = id;
        this.downloadActionMap = actionMap;
    }

    /**
     * Creates a new {@link ManagerDownloadInformation} with the given parameters
     *
     * @param id     Download identifier
     * @param action Action that will be executed once download is complete
     * @deprecated please use the new constructor that supports multi-action. See {@link
     * ManagerDownloadInformation#ManagerDownloadInformation(Long, Map)}
     **/
    @Deprecated
    public ManagerDownloadInformation(final Long id, final Action action) {
        this.state = null;
        this.progress = null;
        this.id = id;
        this.action = action;
    }

    /**
     * Initializes this element with the given {@link ManagerDownloadInformation}
     *
     * @param info Manager download information to use for initialization
     **/
    private ManagerDownloadInformation(final ManagerDownloadInformation info) {
        // References are assigned, not duplicated. The copy shares the same Action and map
        // objects, so a change to the map shows in both instances. State and progress are separate
        // fields, so later setters affect only one instance.
        this.state = info.state;
        this.progress = info.progress;
        this.id = info.id;
        this.action = info.action;
        this.downloadActionMap = info.downloadActionMap;
    }

    /**
     * Creates a new copy of this {@link ManagerDownloadInformation} instance
     *
     * @return Copy of this {@link ManagerDownloadInformation} instance
     **/
    @Override
    public ManagerDownloadInformation copy() {
        return new ManagerDownloadInformation(this);
    }

    /**
     * Returns the current cached state of this element
     *
     * @return Current state of the download
     **/
    @Override
    public String getState() {
        return this.state;
    }

    /**
     * Sets the given state as the current cached state of this element
     *
     * @param state State to set
     **/
    public void setState(final String state) {
        // Changes this instance in place. A copy made earlier keeps the old value.
        this.state = state;
    }

    /**
     * Returns the current cached progress of this element
     *
     * @return Current progress of the download
     **/
    @Override
    public Long getProgress() {
        return this.progress;
    }

    /**
     * Sets the given progress as the current cached progress of this element
     *
     * @param progress Progress to set
     **/
    public void setProgress(final Long progress) {
        this.progress = progress;
    }

    /**
     * Returns the current cached action to execute once this element is complete.
     * Please note that this method will return null if no initial action is used.
     *
     * @return Current {@link Action} element to execute once download is complete.
     * @deprecated this method only returns non-null value if the current instance picks up the
     * legacy constructor: {@link com.amazon.firecard.template.ManagerDownloadInformation#ManagerDownloadInformation(Long,
     * Action)}
     **/
    @Override
    @Deprecated
    public Action getAction() {
        return this.action;
    }

    /**
     * Returns the current map of actions to execute when download is complete. The key to the map is any string, and the
     * value is the associated action. This method returns null if no map was given. See {@link #getAction()} for the
     * single element action retrieval.
     *
     * @return A map with all actions identified by string with possible actions that can be executed when download is
     * complete, or null.
     */
    @Override
    public Map<String, Action> getActionMap() {
        return this.downloadActionMap;
    }

    /**
     * Returns the request identifier associated with this element
     *
     * @return Identifier of the associated request
     **/
    public Long getId() {
        return this.id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Includes the mutable state and progress. Calling setState or setProgress changes the
        // hash, so an instance must not be changed while it is a key in a hash-based map or set.
        int result = 31 + Objects.hashCode(this.id);
        result = 31 * result + Objects.hashCode(this.action);
        result = 31 * result + Objects.hashCode(this.state);
        result = 31 * result + Objects.hashCode(this.progress);
        result = 31 * result + Objects.hashCode(this.downloadActionMap);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses instanceof, so an instance of a subclass can compare equal to this class.
        if (!(obj instanceof ManagerDownloadInformation)) {
            return false;
        }

        final ManagerDownloadInformation other = (ManagerDownloadInformation) obj;
        // All five fields must match, including the cached state and progress. Two entries with
        // the same id but different progress are not equal.
        return (Objects.equals(this.id, other.id))
                && (Objects.equals(this.action, other.action))
                && (Objects.equals(this.state, other.state))
                && (Objects.equals(this.progress, other.progress))
                && (Objects.equals(this.downloadActionMap, other.downloadActionMap));
    }
}

package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.Maps;
import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** A type of {@link Action} that represents an Android action to take. */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class AndroidIntentAction extends Action implements NotificationAction {

  /** An enumeration of the various modes which an intent can be launched. */
  public static enum LaunchMode {
    /**
     * Tags an {@link AndroidIntentAction} that's designed to be started using
     * Context.startActivity.
     */
    ACTIVITY,
    /** Tags an {@link AndroidIntentAction} that's designed to be started using an Activity.startActivityForResult. */
    ACTIVITY_RESULT,
    /** Tags an {@link AndroidIntentAction} that's designed to be started using an Context.startService. */
    SERVICE,
    /** Tags an {@link AndroidIntentAction} that's designed to be started using an Context.sendBroadcast. */
    BROADCAST,
    /** Tags an {@link AndroidIntentAction} that's designed to be started using an Context.startForegroundService. */
    FOREGROUND_SERVICE;
  }
  private String intentAction;
  private LaunchMode launchMode;
  private String uri;
  private String appStorePackageName;
  private String packageName;
  private String componentPackage;
  private String componentClass;
  private int flags;
  private Set<String> categories;
  private Map<String, Object> extras;
  private String receiverPermission;
  private String type;
  private Action notification;

  /**
   * Construct the Action.
   * <p>
   * This is marked package private since it is only intended to be called by
   * Jackson during deserialization. External callers should use the explicit
   * AndroidIntentAction builder.
   * </p>
   */
  AndroidIntentAction() {}

  /**
   * Construct the AndroidIntentAction using the specified builder.
   *
   * @param builder The builder.
   */
  AndroidIntentAction(Builder builder) {
    super(builder);
    intentAction = builder.intentAction;
    uri = builder.uri;
    appStorePackageName = builder.appStorePackageName;
    packageName = builder.packageName;
    componentClass = builder.componentClass;
    componentPackage = builder.componentPackage;
    flags = builder.flags;
    categories = builder.categories != null ? new HashSet<>(builder.categories) : null;
    extras = builder.extras != null ? new HashMap<>(builder.extras) : null;
    launchMode = builder.launchMode;
    receiverPermission = builder.receiverPermission;
    type = builder.type;
    notification = builder.notification;
  }

  /** Copy Constructor */
  AndroidIntentAction(AndroidIntentAction copy) {
    super(copy);
    intentAction = copy.intentAction;
    uri = copy.uri;
    appStorePackageName = copy.appStorePackageName;
    packageName = copy.packageName;
    componentPackage = copy.componentPackage;
    componentClass = copy.componentClass;
    flags = copy.flags;
    categories = copy.categories != null ? new HashSet<>(copy.categories) : null;
    extras = copy.extras != null ? new HashMap<>(copy.extras) : null;
    launchMode = copy.launchMode;
    receiverPermission = copy.receiverPermission;
    type = copy.type;
    notification = copy.notification;
  }

  @Override
  public AndroidIntentAction copy() {
    return new AndroidIntentAction(this);
  }

  /** Return a copy of this {@link AndroidIntentAction} with the extras merged into the extras map. */
  public AndroidIntentAction copyWithMoreExtras(Map<String, Object> moreExtras) {
    AndroidIntentAction copy = new AndroidIntentAction(this);
    if (moreExtras != null) {
      /* Directly access the internal extras map, since getExtras returns an
       * unmodifiable map. */
      if (copy.extras == null) {
        copy.extras = new HashMap<>();
      }
      copy.extras.putAll(moreExtras);
    }
    return copy;
  }

  /** Return a copy of this {@link AndroidIntentAction} with the URI set to the new URI. */
  public AndroidIntentAction copyWithNewUri(String newUri) {
    AndroidIntentAction copy = new AndroidIntentAction(this);
    copy.uri = newUri;
    return copy;
  }

  /** Return an Intent String indicating the Intent type for an android action. */
  public String getIntentAction() {
    return intentAction;
  }

  /** Return the Launch Mode for the intent action representation */
  public LaunchMode getLaunchMode() {
    return launchMode;
  }

  /** Return the URI of the android action. */
  public String getUri() {
    return uri;
  }

  /** Return the app store package name, if it exists. */
  public String getAppStorePackageName() {
    return appStorePackageName;
  }

  /** Return the explicit application package name. */
  public String getPackage() {
    return packageName;
  }

  /** Return the explicitly indicated component name for this intent's action. */
  public String getComponentPackage() {
    return componentPackage;
  }

  /** Return the explicitly indicated component class name. */
  public String getComponentClass() {
    return componentClass;
  }

  /** Return the flags of the intent action representation **/
  public int getFlags() {
    return flags;
  }

  /** Return the categories of the intent action representation **/
  public Set<String> getCategories() {
    return categories != null ? Collections.unmodifiableSet(categories) : Collections.<String>emptySet();
  }

  /** Return the extras of the intent action representation **/
  public Map<String, Object> getExtras() {
    return extras != null ? Collections.unmodifiableMap(extras) : Collections.<String, Object>emptyMap();
  }

  /** Return the receiver permission of the intent action representation **/
  public String getReceiverPermission() {
    return receiverPermission;
  }

  /** Return the type of the intent action representation */
  public String getType() {
    return type;
  }

  /** Return the notification associated to the intent action */
  @Override
  public Action getNotificationAction() {
    return notification;
  }

  /**
   * Retrieve an extra object of unknown type.
   *
   * <p>In general, use of this method is discouraged since it promotes poor type-safety and can
   * cause exceptions at runtime. Instead, use one of the more type-explicit methods which assumes a
   * specific type, such as {@link AndroidIntentAction#getStringExtra} or {@link
   * AndroidIntentAction#getIntExtra}.
   *
   * @param key The key being used to look up the extra value.
   * @return The object stored at the specified key, or null if no such key exists.
   */
  public Object getExtra(String key) {
    return getExtras().get(key);
  }

  /** Return the byte extra associated with the given key, or the given default value if no such extra exists. */
  public byte getByteExtra(String key, byte defaultValue) {
    Object raw = getExtras().get(key);
    return (raw != null) ? ((Byte) raw).byteValue() : defaultValue;
  }

  /** Return the byte array extra associated with the given key, or null if no such extra exists. */
  public byte[] getByteArrayExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (byte[]) raw : null;
  }

  /** Return the char extra associated with the given key, or the given default value if no such extra exists. */
  public char getCharExtra(String key, char defaultValue) {
    Object raw = getExtras().get(key);
    return (raw != null) ? ((Character) raw).charValue() : defaultValue;
  }

  /** Return the char array extra associated with the given key, or null if no such extra exists. */
  public char[] getCharArrayExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (char[]) raw : null;
  }

  /** Return the float extra associated with the given key, or the given default value if no such extra exists. */
  public float getFloatExtra(String key, float defaultValue) {
    Object raw = getExtras().get(key);
    return (raw != null) ? ((Float) raw).floatValue() : defaultValue;
  }

  /** Return the float array extra associated with the given key, or null if no such extra exists. */
  public float[] getFloatArrayExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (float[]) raw : null;
  }

  /** Return the int extra associated with the given key, or the given default value if no such extra exists. */
  public int getIntExtra(String key, int defaultValue) {
    Object raw = getExtras().get(key);
    return (raw != null) ? ((Integer) raw).intValue() : defaultValue;
  }

  /** Return the int array extra associated with the given key, or null if no such extra exists. */
  public int[] getIntArrayExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (int[]) raw : null;
  }

  /** Return the Integer ArrayList extra associated with the given key, or null if no such extra exists. */
  @SuppressWarnings("unchecked")
  public ArrayList<Integer> getIntegerArrayListExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (ArrayList<Integer>) raw : null;
  }

  /** Return the long extra associated with the given key, or the given default value if no such extra exists. */
  public long getLongExtra(String key, long defaultValue) {
    Object raw = getExtras().get(key);
    return (raw != null) ? ((Long) raw).longValue() : defaultValue;
  }

  /** Return the long array extra associated with the given key, or null if no such extra exists. */
  public long[] getLongArrayExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (long[]) raw : null;
  }

  /** Return the short extra associated with the given key, or the given default value if no such extra exists. */
  public short getShortExtra(String key, short defaultValue) {
    Object raw = getExtras().get(key);
    return (raw != null) ? ((Short) raw).shortValue() : defaultValue;
  }

  /** Return the short array extra associated with the given key, or null if no such extra exists. */
  public short[] getShortArrayExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (short[]) raw : null;
  }

  /** Return the boolean extra associated with the given key, or the given default value if no such extra exists. */
  public boolean getBooleanExtra(String key, boolean defaultValue) {
    Object raw = getExtras().get(key);
    return (raw != null) ? ((Boolean) raw).booleanValue() : defaultValue;
  }

  /** Return the boolean array extra associated with the given key, or null if no such extra exists. */
  public boolean[] getBooleanArrayExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (boolean[]) raw : null;
  }

  /** Return the double extra associated with the given key, or the given default value if no such extra exists. */
  public double getDoubleExtra(String key, double defaultValue) {
    Object raw = getExtras().get(key);
    return (raw != null) ? ((Double) raw).doubleValue() : defaultValue;
  }

  /** Return the double array extra associated with the given key, or null if no such extra exists. */
  public double[] getDoubleArrayExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (double[]) raw : null;
  }

  /** Return the String extra associated with the given key, or null if no such extra exists. */
  public String getStringExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (String) raw : null;
  }

  /** Return the String array extra associated with the given key, or null if no such extra exists. */
  public String[] getStringArrayExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (String[]) raw : null;
  }

  /** Return the String ArrayList extra associated with the given key, or null if no such extra exists. */
  @SuppressWarnings("unchecked")
  public ArrayList<String> getStringArrayListExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (ArrayList<String>) raw : null;
  }

  /** Return the Serializable extra associated with the given key, or null if no such extra exists. */
  public Serializable getSerializableExtra(String key) {
    Object raw = getExtras().get(key);
    return (raw != null) ? (Serializable) raw : null;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    result = prime * result + flags;
    result = prime * result + Maps.hashCode(extras);
    result = prime * result + Objects.hashCode(intentAction);
    result = prime * result + Objects.hashCode(uri);
    result = prime * result + Objects.hashCode(type);
    result = prime * result + Objects.hashCode(appStorePackageName);
    result = prime * result + Objects.hashCode(categories);
    result = prime * result + Objects.hashCode(packageName);
    result = prime * result + Objects.hashCode(componentPackage);
    result = prime * result + Objects.hashCode(componentClass);
    result = prime * result + Objects.hashCode(launchMode);
    result = prime * result + Objects.hashCode(receiverPermission);
    result = prime * result + Objects.hashCode(notification);
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof AndroidIntentAction)) return false;
    if (!super.equals(obj)) return false;
    AndroidIntentAction other = (AndroidIntentAction) obj;
    return flags == other.flags
        && launchMode == other.launchMode
        && Maps.deepEquals(extras, other.extras)
        && Objects.equals(intentAction, other.intentAction)
        && Objects.equals(uri, other.uri)
        && Objects.equals(type, other.type)
        && Objects.equals(appStorePackageName, other.appStorePackageName)
        && Objects.equals(categories, other.categories)
        && Objects.equals(packageName, other.packageName)
        && Objects.equals(componentPackage, other.componentPackage)
        && Objects.equals(componentClass, other.componentClass)
        && Objects.equals(receiverPermission, other.receiverPermission)
        && Objects.equals(notification, other.notification);
  }

  @Override
  public String toString() {
    return "AndroidIntentAction [intentAction=" + intentAction
        + ", uri=" + uri + ", appStorePackageName=" + appStorePackageName
        + ", packageName=" + packageName + ", componentPackage=" + componentPackage
        + ", componentClass=" + componentClass + ", flags=" + flags
        + ", categories=" + categories + ", extras=" + extras
        + ", launchMode=" + launchMode + ", receiverPermission="
        + receiverPermission + ", type=" + type + ", notification=" + notification + "]";
  }

  /** A builder for making {@link AndroidIntentAction}s. */
  public final static class Builder extends Action.Builder<AndroidIntentAction, Builder> {
    private String intentAction;
    private LaunchMode launchMode;
    private String uri;
    private String appStorePackageName;
    private String packageName;
    private String componentPackage;
    private String componentClass;
    private int flags;
    private Set<String> categories;
    private Map<String, Object> extras;
    private String receiverPermission;
    private String type;
    private Action notification;

    /**
     * Construct the builder.
     *
     * @param intentAction The intent action.
     * @param launchMode The launch mode for the intent action.
     * @param displayText The display text for the intent action.
     */
    public Builder(String intentAction, LaunchMode launchMode, String displayText) {
      super(displayText);
      this.intentAction = intentAction;
      this.launchMode = launchMode;
    }

    Builder withIntentAction(String intentAction) {
      this.intentAction = intentAction;
      return this;
    }

    Builder withLaunchMode(LaunchMode launchMode) {
      this.launchMode = launchMode;
      return this;
    }

    public Builder withUri(String uri) {
      this.uri = uri;
      return this;
    }

    public Builder withAppStorePackageName(String appStorePackageName) {
      this.appStorePackageName = appStorePackageName;
      return this;
    }

    public Builder withPackage(String packageName) {
      this.packageName = packageName;
      return this;
    }

    public Builder withComponent(String componentPackage, String componentClass) {
      this.componentPackage = componentPackage;
      this.componentClass = componentClass;
      return this;
    }

    public Builder withFlag(int flag) {
      this.flags |= flag;
      return this;
    }

    public Builder withFlags(int flags) {
      this.flags = flags;
      return this;
    }

    public Builder clearFlags() {
      this.flags = 0;
      return this;
    }

    public Builder withCategory(String category) {
      ensureCategories();
      categories.add(category);
      return this;
    }

    public Builder withCategories(Collection<String> newCategories) {
      if (newCategories != null && !newCategories.isEmpty()) {
        ensureCategories();
        categories.clear();
        categories.addAll(newCategories);
      } else {
        categories = null;
      }
      return this;
    }

    public Builder clearCategories() {
      return withCategories(null);
    }

    private void ensureCategories() {
      if (categories == null) {
        categories = new HashSet<>();
      }
    }

    public Builder withExtra(String key, byte value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, byte[] value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, char value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, char[] value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, float value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, float[] value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, int value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, int[] value) {
      return putExtra(key, value);
    }

    public Builder withIntegerArrayListExtra(String key, ArrayList<Integer> value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, long value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, long[] value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, short value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, short[] value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, boolean value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, boolean[] value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, double value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, double[] value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, String value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, String[] value) {
      return putExtra(key, value);
    }

    public Builder withStringArrayListExtra(String key, ArrayList<String> value) {
      return putExtra(key, value);
    }

    public Builder withExtra(String key, Serializable value) {
      return putExtra(key, value);
    }

    private Builder putExtra(String key, Object value) {
      if (extras == null) {
        extras = new HashMap<>();
      }
      extras.put(key, value);
      return this;
    }

    Builder withExtras(Map<String, Object> extras) {
      if (this.extras != null) {
        this.extras.clear();
      } else {
        this.extras = new HashMap<>();
      }
      if (extras != null) {
        this.extras.putAll(extras);
      }
      return this;
    }

    public Builder withReceiverPermission(String permission) {
      this.receiverPermission = permission;
      return this;
    }

    public Builder withType(String type) {
      this.type = type;
      return this;
    }

    public Builder withNotificationAction(Action notification) {
      this.notification = notification;
      return this;
    }

    @Override
    protected AndroidIntentAction create() {
      return new AndroidIntentAction(this);
    }

    @Override
    protected void validate(AndroidIntentAction action) throws ValidationException {
      super.validate(action);
      ValidationUtils.checkNotNull(action.launchMode, "launch mode");
    }

    @Override
    protected Builder getBuilder() {
      return this;
    }
  }
}

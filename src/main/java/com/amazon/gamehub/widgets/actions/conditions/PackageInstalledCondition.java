package com.amazon.gamehub.widgets.actions.conditions;

import com.amazon.gamehub.activities.GameHubActivity;
import com.amazon.gamehub.utils.PackageManagerUtils;

/**
 * Condition which checks if a package is installed on the device. It can be configured to verify
 * whether the package with the given name is installed or not installed.
 */
public class PackageInstalledCondition implements ActionClientCondition {
  private String packageName;
  private Boolean value;

  public PackageInstalledCondition(String packageName, Boolean value) {
    this.packageName = packageName;
    this.value = value;
  }

  /**
   * Leaves both fields null. A null value is later treated as true.
   */
  public PackageInstalledCondition() {

  }

  @Override
  public boolean evaluate(GameHubActivity pageActivity) {
    // With no value given, the condition expects the package to be installed.
    final boolean expectedBool = null != value ? value : true;
    // An installed package without a launch intent counts as not installed.
    boolean evaluate =
        PackageManagerUtils.isPackageInstalled(packageName, pageActivity) && PackageManagerUtils
            .getAppLaunchIntentForPackage(packageName, pageActivity) != null;
    return evaluate == expectedBool;
  }

  @Override
  public ActionClientConditionType getType() {
    return ActionClientConditionType.PACKAGE_INSTALLED;
  }
}

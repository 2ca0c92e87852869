/*
 * Reuses RefreshCdaCardsReceiver's handling unchanged under a separate receiver class.
 */
package com.amazon.gamehub.receiver;

public class RefreshLauncherCardsReceiver extends RefreshCdaCardsReceiver {
}

/*
 * Sets RemoveRecentCardReceiver's recentsManagerLazy field by wrapping its RecentsManager provider
 * in DoubleCheck.lazy, so the manager is only requested when the receiver first calls get. Each
 * injectMembers call builds a new Lazy, so the value it caches belongs to that one receiver
 * object.
 */
package com.amazon.gamehub.receiver;

import com.amazon.gamehub.recents.RecentsManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings("")
public final class RemoveRecentCardReceiver_MembersInjector implements MembersInjector<RemoveRecentCardReceiver> {
  private final Provider<RecentsManager> recentsManagerLazyProvider;

  public RemoveRecentCardReceiver_MembersInjector(
      Provider<RecentsManager> recentsManagerLazyProvider) {
    this.recentsManagerLazyProvider = recentsManagerLazyProvider;
  }

  public static MembersInjector<RemoveRecentCardReceiver> create(
      Provider<RecentsManager> recentsManagerLazyProvider) {
    return new RemoveRecentCardReceiver_MembersInjector(recentsManagerLazyProvider);
  }

  @Override
  public void injectMembers(RemoveRecentCardReceiver instance) {
    // DoubleCheck.lazy memoizes the first get result using double-checked locking, and later get
    // calls on the same Lazy return that value.
    injectRecentsManagerLazy(instance, DoubleCheck.lazy(recentsManagerLazyProvider));
  }

  @InjectedFieldSignature("com.amazon.gamehub.receiver.RemoveRecentCardReceiver.recentsManagerLazy")
  public static void injectRecentsManagerLazy(RemoveRecentCardReceiver instance,
      Lazy<RecentsManager> recentsManagerLazy) {
    instance.recentsManagerLazy = recentsManagerLazy;
  }
}

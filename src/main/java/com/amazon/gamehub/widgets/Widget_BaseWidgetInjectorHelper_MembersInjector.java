/*
 * Fills the five dependency fields of Widget.BaseWidgetInjectorHelper from providers.
 * injectMembers asks each provider for a value on every call, in a fixed order, and assigns it
 * straight to the helper's field, which must therefore be visible within this package. The static
 * inject methods let a single field be set on its own.
 */
package com.amazon.gamehub.widgets;

import android.os.Handler;

import com.amazon.gamehub.contextmenu.ContextMenuFactory;
import com.amazon.gamehub.settings.Settings;
import com.amazon.gamehub.state.MiniDetailsState;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class Widget_BaseWidgetInjectorHelper_MembersInjector implements MembersInjector<Widget.BaseWidgetInjectorHelper> {
  private final Provider<ContextMenuFactory> contextMenuFactoryProvider;

  private final Provider<ExecutorService> executorServiceProvider;

  private final Provider<Handler> handlerProvider;

  private final Provider<MiniDetailsState> miniDetailsStateProvider;

  private final Provider<Settings> settingsProvider;

  public Widget_BaseWidgetInjectorHelper_MembersInjector(
      Provider<ContextMenuFactory> contextMenuFactoryProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<Handler> handlerProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider, Provider<Settings> settingsProvider) {
    this.contextMenuFactoryProvider = contextMenuFactoryProvider;
    this.executorServiceProvider = executorServiceProvider;
    this.handlerProvider = handlerProvider;
    this.miniDetailsStateProvider = miniDetailsStateProvider;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Only stores the providers; no value is requested until injectMembers runs.
   */
  public static MembersInjector<Widget.BaseWidgetInjectorHelper> create(
      Provider<ContextMenuFactory> contextMenuFactoryProvider,
      Provider<ExecutorService> executorServiceProvider, Provider<Handler> handlerProvider,
      Provider<MiniDetailsState> miniDetailsStateProvider, Provider<Settings> settingsProvider) {
    return new Widget_BaseWidgetInjectorHelper_MembersInjector(contextMenuFactoryProvider, executorServiceProvider, handlerProvider, miniDetailsStateProvider, settingsProvider);
  }

  /**
   * Each call takes fresh values from the providers, so whether two helpers share an instance
   * depends only on how each provider is scoped. Fields already set are overwritten.
   */
  @Override
  public void injectMembers(Widget.BaseWidgetInjectorHelper instance) {
    injectContextMenuFactory(instance, contextMenuFactoryProvider.get());
    injectExecutorService(instance, executorServiceProvider.get());
    injectHandler(instance, handlerProvider.get());
    injectMiniDetailsState(instance, miniDetailsStateProvider.get());
    injectSettings(instance, settingsProvider.get());
  }

  /**
   * These static setters assign the given value as is, with no provider involved.
   */
  public static void injectContextMenuFactory(Widget.BaseWidgetInjectorHelper instance,
      ContextMenuFactory contextMenuFactory) {
    instance.contextMenuFactory = contextMenuFactory;
  }

  public static void injectExecutorService(Widget.BaseWidgetInjectorHelper instance,
      ExecutorService executorService) {
    instance.executorService = executorService;
  }

  public static void injectHandler(Widget.BaseWidgetInjectorHelper instance, Handler handler) {
    instance.handler = handler;
  }

  public static void injectMiniDetailsState(Widget.BaseWidgetInjectorHelper instance,
      MiniDetailsState miniDetailsState) {
    instance.miniDetailsState = miniDetailsState;
  }

  public static void injectSettings(Widget.BaseWidgetInjectorHelper instance, Settings settings) {
    instance.settings = settings;
  }
}

/*
 * Dagger members injector that fills the categoryState field of CategoryFilterSelectAction. Each
 * injectMembers call takes a value from the provider and passes it to the static setter, which can
 * also be called on its own.
 */
package com.amazon.gamehub.widgets.actions;

import com.amazon.gamehub.state.CategoryState;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryFilterSelectAction_MembersInjector implements MembersInjector<CategoryFilterSelectAction> {
  private final Provider<CategoryState> categoryStateProvider;

  public CategoryFilterSelectAction_MembersInjector(Provider<CategoryState> categoryStateProvider) {
    this.categoryStateProvider = categoryStateProvider;
  }

  public static MembersInjector<CategoryFilterSelectAction> create(
      Provider<CategoryState> categoryStateProvider) {
    return new CategoryFilterSelectAction_MembersInjector(categoryStateProvider);
  }

  @Override
  public void injectMembers(CategoryFilterSelectAction instance) {
    injectCategoryState(instance, categoryStateProvider.get());
  }

  public static void injectCategoryState(
      CategoryFilterSelectAction instance, CategoryState categoryState) {
    // Writes the package-visible field directly, so the injector has to live in the same package
    // as the action.
    instance.categoryState = categoryState;
  }
}

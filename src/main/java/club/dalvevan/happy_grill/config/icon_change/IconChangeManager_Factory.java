/*
 * Builds IconChangeManager objects for Dagger: get asks the stored Context provider for a value,
 * then newInstance passes it to the constructor.
 */
package club.dalvevan.happy_grill.config.icon_change;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IconChangeManager_Factory implements Factory<IconChangeManager> {
  private final Provider<Context> contextProvider;

  public IconChangeManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IconChangeManager get() {
    // The provider is queried on every call rather than once at construction, so each manager
    // receives whatever Context the provider returns at that moment.
    return newInstance(contextProvider.get());
  }

  public static IconChangeManager_Factory create(Provider<Context> contextProvider) {
    return new IconChangeManager_Factory(contextProvider);
  }

  public static IconChangeManager newInstance(Context context) {
    return new IconChangeManager(context);
  }
}

/*
 * Builds ProfileConfigHelper objects for Dagger from a GeneralConfig provider alone; get reads the
 * provider and delegates to newInstance, which calls the constructor.
 */
package club.dalvevan.happy_grill.config.profile;

import club.dalvevan.happy_grill.config.pojos.general.GeneralConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileConfigHelper_Factory implements Factory<ProfileConfigHelper> {
  private final Provider<GeneralConfig> generalConfigProvider;

  public ProfileConfigHelper_Factory(Provider<GeneralConfig> generalConfigProvider) {
    this.generalConfigProvider = generalConfigProvider;
  }

  @Override
  public ProfileConfigHelper get() {
    // The provider is asked on each call, so two helpers receive the same GeneralConfig only if
    // the provider itself returns the same instance.
    return newInstance(generalConfigProvider.get());
  }

  public static ProfileConfigHelper_Factory create(
      Provider<GeneralConfig> generalConfigProvider) {
    return new ProfileConfigHelper_Factory(generalConfigProvider);
  }

  public static ProfileConfigHelper newInstance(GeneralConfig generalConfig) {
    return new ProfileConfigHelper(generalConfig);
  }
}

/*
 * Fills the injectable fields of an AboutUsFragment from three providers held since construction.
 * Each call to injectMembers takes one value from each provider and stores it in the fragment:
 * first the Android injector through DaggerFragment_MembersInjector, then the application context
 * through ContextFragment_MembersInjector, and last the domain switch helper through this class's
 * own static setter. The fragment can use those fields only after that call.
 */
package club.dalvevan.happy_grill.view.profile;

import android.content.Context;

import club.dalvevan.happy_grill.usecases.library.base.usecases.DomainSwitchHelper;
import club.dalvevan.happy_grill.view.fragments.ContextFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class AboutUsFragment_MembersInjector implements MembersInjector<AboutUsFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<DomainSwitchHelper> domainSwitchHelperProvider;

  public AboutUsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<DomainSwitchHelper> domainSwitchHelperProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.domainSwitchHelperProvider = domainSwitchHelperProvider;
  }

  /**
   * Only wraps the constructor and returns a new injector on each call, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<AboutUsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<DomainSwitchHelper> domainSwitchHelperProvider) {
    return new AboutUsFragment_MembersInjector(androidInjectorProvider, appContextProvider, domainSwitchHelperProvider);
  }

  @Override
  public void injectMembers(AboutUsFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    ContextFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    injectDomainSwitchHelper(instance, domainSwitchHelperProvider.get());
  }

  /**
   * Writes the field directly, so domainSwitchHelper in AboutUsFragment cannot be private; no null
   * check is made, and a null from the provider is stored as is.
   */
  public static void injectDomainSwitchHelper(AboutUsFragment instance,
      DomainSwitchHelper domainSwitchHelper) {
    instance.domainSwitchHelper = domainSwitchHelper;
  }
}

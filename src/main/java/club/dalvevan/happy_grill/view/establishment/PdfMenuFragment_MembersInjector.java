/*
 * Fills a PdfMenuFragment's injected members from four providers. Each injectMembers call takes
 * one value from every provider. The Android injector is set through
 * DaggerFragment_MembersInjector and the application context through
 * ContextFragment_MembersInjector. The error handler and view model factory are then written into
 * the fragment's fields by this class's own static setters.
 */
package club.dalvevan.happy_grill.view.establishment;

import android.content.Context;

import club.dalvevan.happy_grill.usecases.ErrorHandler;
import club.dalvevan.happy_grill.view.fragments.ContextFragment_MembersInjector;
import club.dalvevan.happy_grill.viewmodel.ViewModelFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class PdfMenuFragment_MembersInjector implements MembersInjector<PdfMenuFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<Context> appContextProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PdfMenuFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.appContextProvider = appContextProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PdfMenuFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<Context> appContextProvider,
      Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PdfMenuFragment_MembersInjector(androidInjectorProvider, appContextProvider, errorHandlerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PdfMenuFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // The context is written by ContextFragment_MembersInjector's setter, so this class has no
    // setter of its own for it.
    ContextFragment_MembersInjector.injectAppContext(instance, appContextProvider.get());
    // The fragment's own two fields are set last, after the Android injector and the context.
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Direct assignment with no checks; it can be called by itself to set one field without running
   * the whole injection.
   */
  public static void injectErrorHandler(PdfMenuFragment instance, ErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectViewModelFactory(PdfMenuFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

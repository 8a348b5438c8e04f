/*
 * Wires the app's dependency graph as nested component classes; each child keeps references to its
 * ancestors so it can reach the singleton's shared providers. Every builder rejects a null input
 * at once and fails in build if a required input was never set. Scoped objects
 * (ConsumerProfileManager, ContentRepository, PreAuthRepository, PreorderRepository, MeRepository
 * and one CoroutineScope) sit behind DoubleCheck providers and are created at most once per
 * SingletonCImpl. The other repositories and every view model are constructed anew on each
 * request. View models are found through a class-keyed map of SwitchingProviders whose integer id
 * selects the constructor call to run.
 */
package com.dranotro.android;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.dranotro.android.account.AccountLoginFragment;
import com.dranotro.android.account.AccountLoginFragment_MembersInjector;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.dranotro.account.ProfileFragment;
import io.dranotro.account.ProfileFragment_MembersInjector;
import io.dranotro.account.RegisterFormFragment;
import io.dranotro.account.RegisterFormFragment_MembersInjector;
import io.dranotro.account.VerificationCodeFragment;
import io.dranotro.account.VerificationCodeFragment_MembersInjector;
import io.dranotro.account.VytalFragment;
import io.dranotro.account.VytalFragment_MembersInjector;
import io.dranotro.common.CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory;
import io.dranotro.common.CoroutinesScopesModule_ProvidesCoroutineScopeFactory;
import io.dranotro.firebase.ConsumerProfileManager;
import io.dranotro.home.BaseHomeFragment;
import io.dranotro.home.BaseHomeFragment_MembersInjector;
import io.dranotro.home.components.HomeBalanceViewModel;
import io.dranotro.home.components.HomeBalanceViewModel_HiltModules$KeyModule;
import io.dranotro.home.components.HomeBluecodeViewModel;
import io.dranotro.home.components.HomeBluecodeViewModel_HiltModules$KeyModule;
import io.dranotro.home.components.HomeNewsViewModel;
import io.dranotro.home.components.HomeNewsViewModel_HiltModules$KeyModule;
import io.dranotro.home.components.HomeSliderViewModel;
import io.dranotro.home.components.HomeSliderViewModel_HiltModules$KeyModule;
import io.dranotro.home.components.HomeStoresViewModel;
import io.dranotro.home.components.HomeStoresViewModel_HiltModules$KeyModule;
import io.dranotro.home.components.HomeUtilizationViewModel;
import io.dranotro.home.components.HomeUtilizationViewModel_HiltModules$KeyModule;
import io.dranotro.home.menu.HomeMenuViewModel;
import io.dranotro.home.menu.HomeMenuViewModel_HiltModules$KeyModule;
import io.dranotro.info.LegalFragment;
import io.dranotro.info.LegalFragment_MembersInjector;
import io.dranotro.menu.MenuCategoryFragment;
import io.dranotro.menu.MenuCategoryFragment_MembersInjector;
import io.dranotro.menu.MenuFragment;
import io.dranotro.menu.MenuFragment_MembersInjector;
import io.dranotro.menu.MenuProductFragment;
import io.dranotro.menu.MenuProductFragment_MembersInjector;
import io.dranotro.menu.preorder.BasketFragment;
import io.dranotro.menu.preorder.BasketFragment_MembersInjector;
import io.dranotro.menu.preorder.PreorderHistoryFragment;
import io.dranotro.menu.preorder.PreorderHistoryFragment_MembersInjector;
import io.dranotro.menu.preorder.UnpaidBasketLockActivity;
import io.dranotro.menu.preorder.UnpaidBasketLockActivity_MembersInjector;
import io.dranotro.onboarding.OnboardingActivity;
import io.dranotro.onboarding.OnboardingActivity_MembersInjector;
import io.dranotro.payment.wallet.WalletActivity;
import io.dranotro.repositories.ConsumerProfileRepository;
import io.dranotro.repositories.ContentRepository;
import io.dranotro.repositories.MeRepository;
import io.dranotro.repositories.MenuRepository;
import io.dranotro.repositories.PreAuthRepository;
import io.dranotro.repositories.PreorderRepository;
import io.dranotro.repositories.RegularHauntRepository;
import io.dranotro.repositories.StoresRepository;
import io.dranotro.repositories.TagRepository;
import io.dranotro.repositories.UtilizationRepository;
import io.dranotro.transactions.BaseBalanceFragment;
import io.dranotro.transactions.BaseBalanceFragment_MembersInjector;
import io.dranotro.transactions.PaymentQrFragment;
import io.dranotro.transactions.ScansFragment;
import io.dranotro.transactions.ScansFragment_MembersInjector;
import io.dranotro.transactions.paymentqr.PaymentQrViewModel;
import io.dranotro.transactions.paymentqr.PaymentQrViewModel_HiltModules$KeyModule;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

/**
 * The component tree Hilt_DranotroApp builds: SingletonC, and under it ActivityRetainedC, which
 * builds ViewModelC and ActivityC, which builds FragmentC. Singletons are held in DoubleCheck
 * providers of SingletonC; the other bindings are made anew for each request.
 */
public final class DaggerDranotroApp_HiltComponents_SingletonC {
  /**
   * Private, so instances come only through builder() and the components it builds.
   */
  private DaggerDranotroApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on each call; separate builders share no state and build separate
   * singleton graphs.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the single input the root needs; a second call to the setter replaces the module set
   * earlier.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      // checkNotNull throws on a null module here, so the error points at the caller and not at a
      // later build.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public DranotroApp_HiltComponents$SingletonC build() {
      // Fails when the module was never set, instead of creating a component whose context lookups
      // would have no module to read.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Made by SingletonCImpl.retainedComponentBuilder, which passes itself in, so every retained
   * component it builds hangs under that one singleton.
   */
  private static final class ActivityRetainedCBuilder implements ActivityRetainedComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public DranotroApp_HiltComponents$ActivityRetainedC build() {
      // The holder is required even though ActivityRetainedCImpl does not keep it after its
      // constructor returns.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Carries both ancestors so the activity component can read singleton providers and create
   * view-model builders under the same retained component.
   */
  private static final class ActivityCBuilder implements ActivityComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public DranotroApp_HiltComponents$ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The activity is required here, but ActivityCImpl does not store it.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Carries all three ancestors so a fragment component can build members from the singleton and
   * ask the activity for its view-model factory.
   */
  private static final class FragmentCBuilder implements FragmentComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public DranotroApp_HiltComponents$FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The fragment is required here, but FragmentCImpl does not store it.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Needs both a SavedStateHandle and a ViewModelLifecycle; build checks them in that order, so if
   * both are missing the failure names SavedStateHandle.
   */
  private static final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public DranotroApp_HiltComponents$ViewModelC build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // ViewModelCImpl receives the handle and lifecycle but keeps only its ancestors, so no view
      // model built here is given either one.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Each public inject method forwards to a private helper ending in 2, which sets fields through
   * the matching MembersInjector using singleton providers. Because those providers are
   * DoubleCheck, every fragment gets the same ConsumerProfileManager or ContentRepository for the
   * life of the singleton component.
   */
  private static final class FragmentCImpl extends DranotroApp_HiltComponents$FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * fragmentParam is accepted and then dropped; nothing in this component reads the fragment.
     */
    private FragmentCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public void injectAccountLoginFragment(AccountLoginFragment fragment) {
      injectAccountLoginFragment2(fragment);
    }

    @Override
    public void injectProfileFragment(ProfileFragment profileFragment) {
      injectProfileFragment2(profileFragment);
    }

    @Override
    public void injectRegisterFormFragment(RegisterFormFragment registerFormFragment) {
      injectRegisterFormFragment2(registerFormFragment);
    }

    @Override
    public void injectVerificationCodeFragment(VerificationCodeFragment verificationCodeFragment) {
      injectVerificationCodeFragment2(verificationCodeFragment);
    }

    @Override
    public void injectVytalFragment(VytalFragment vytalFragment) {
      injectVytalFragment2(vytalFragment);
    }

    @Override
    public void injectBaseHomeFragment(BaseHomeFragment baseHomeFragment) {
      injectBaseHomeFragment2(baseHomeFragment);
    }

    @Override
    public void injectLegalFragment(LegalFragment legalFragment) {
      injectLegalFragment2(legalFragment);
    }

    @Override
    public void injectMenuCategoryFragment(MenuCategoryFragment menuCategoryFragment) {
      injectMenuCategoryFragment2(menuCategoryFragment);
    }

    @Override
    public void injectMenuFragment(MenuFragment menuFragment) {
      injectMenuFragment2(menuFragment);
    }

    @Override
    public void injectMenuProductFragment(MenuProductFragment menuProductFragment) {
      injectMenuProductFragment2(menuProductFragment);
    }

    @Override
    public void injectBasketFragment(BasketFragment basketFragment) {
      injectBasketFragment2(basketFragment);
    }

    @Override
    public void injectPreorderHistoryFragment(PreorderHistoryFragment preorderHistoryFragment) {
      injectPreorderHistoryFragment2(preorderHistoryFragment);
    }

    @Override
    public void injectBaseBalanceFragment(BaseBalanceFragment baseBalanceFragment) {
      injectBaseBalanceFragment2(baseBalanceFragment);
    }

    @Override
    public void injectPaymentQrFragment(PaymentQrFragment paymentQrFragment) {
    }

    @Override
    public void injectScansFragment(ScansFragment scansFragment) {
      injectScansFragment2(scansFragment);
    }

    /**
     * Delegates to the activity component, so fragments use the activity's view-model keys and a
     * ViewModelCBuilder under the same retained component; a new factory object is made on each
     * call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Sets the consumer profile manager first and then the content repository; either get() may
     * construct its singleton if this is its first use anywhere in the graph.
     */
    private AccountLoginFragment injectAccountLoginFragment2(AccountLoginFragment instance) {
      AccountLoginFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      AccountLoginFragment_MembersInjector.injectContentRepository(instance, singletonCImpl.contentRepositoryProvider.get());
      return instance;
    }

    private ProfileFragment injectProfileFragment2(ProfileFragment instance) {
      ProfileFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }

    private RegisterFormFragment injectRegisterFormFragment2(RegisterFormFragment instance) {
      RegisterFormFragment_MembersInjector.injectContentRepository(instance, singletonCImpl.contentRepositoryProvider.get());
      return instance;
    }

    private VerificationCodeFragment injectVerificationCodeFragment2(VerificationCodeFragment instance) {
      VerificationCodeFragment_MembersInjector.injectContentRepository(instance, singletonCImpl.contentRepositoryProvider.get());
      return instance;
    }

    private VytalFragment injectVytalFragment2(VytalFragment instance) {
      VytalFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }

    /**
     * Needs three singletons; the first BaseHomeFragment injection may be what first creates
     * PreorderRepository and PreAuthRepository.
     */
    private BaseHomeFragment injectBaseHomeFragment2(BaseHomeFragment instance) {
      BaseHomeFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      BaseHomeFragment_MembersInjector.injectPreorderRepository(instance, singletonCImpl.preorderRepositoryProvider.get());
      BaseHomeFragment_MembersInjector.injectPreAuthRepository(instance, singletonCImpl.preAuthRepositoryProvider.get());
      return instance;
    }

    private LegalFragment injectLegalFragment2(LegalFragment instance) {
      LegalFragment_MembersInjector.injectContentRepository(instance, singletonCImpl.contentRepositoryProvider.get());
      return instance;
    }

    private MenuCategoryFragment injectMenuCategoryFragment2(MenuCategoryFragment instance) {
      MenuCategoryFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }

    private MenuFragment injectMenuFragment2(MenuFragment instance) {
      MenuFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }

    private MenuProductFragment injectMenuProductFragment2(MenuProductFragment instance) {
      MenuProductFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }

    /**
     * Reads the content repository before the consumer profile manager, the reverse of
     * AccountLoginFragment; the order only decides which singleton gets constructed first.
     */
    private BasketFragment injectBasketFragment2(BasketFragment instance) {
      BasketFragment_MembersInjector.injectContentRepository(instance, singletonCImpl.contentRepositoryProvider.get());
      BasketFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }

    private PreorderHistoryFragment injectPreorderHistoryFragment2(PreorderHistoryFragment instance) {
      PreorderHistoryFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }

    private BaseBalanceFragment injectBaseBalanceFragment2(BaseBalanceFragment instance) {
      BaseBalanceFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }

    private ScansFragment injectScansFragment2(ScansFragment instance) {
      ScansFragment_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }
  }

  /**
   * Injects activities from singleton providers and hands out fragment builders and view-model
   * factories tied to its retained component.
   */
  private static final class ActivityCImpl extends DranotroApp_HiltComponents$ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self-reference passed to each FragmentCBuilder so fragment components can call back into
     * this activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
      injectSplashActivity2(splashActivity);
    }

    @Override
    public void injectUnpaidBasketLockActivity(UnpaidBasketLockActivity unpaidBasketLockActivity) {
      injectUnpaidBasketLockActivity2(unpaidBasketLockActivity);
    }

    @Override
    public void injectOnboardingActivity(OnboardingActivity onboardingActivity) {
      injectOnboardingActivity2(onboardingActivity);
    }

    @Override
    public void injectWalletActivity(WalletActivity walletActivity) {
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new key map and a new ViewModelCBuilder on each call; the factory uses that
      // builder to create a ViewModelCImpl whenever a listed view model is requested.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Capacity 8 matches the eight entries, each valued by its KeyModule's provide(). The same
     * eight classes must also appear in ViewModelCImpl.getHiltViewModelMap, which supplies their
     * constructors.
     */
    Map<Class<?>, Boolean> getViewModelKeys() {
      return MapBuilder.<Class<?>, Boolean>newMapBuilder(8)
          .put(HomeBalanceViewModel.class, HomeBalanceViewModel_HiltModules$KeyModule.provide())
          .put(HomeBluecodeViewModel.class, HomeBluecodeViewModel_HiltModules$KeyModule.provide())
          .put(HomeMenuViewModel.class, HomeMenuViewModel_HiltModules$KeyModule.provide())
          .put(HomeNewsViewModel.class, HomeNewsViewModel_HiltModules$KeyModule.provide())
          .put(HomeSliderViewModel.class, HomeSliderViewModel_HiltModules$KeyModule.provide())
          .put(HomeStoresViewModel.class, HomeStoresViewModel_HiltModules$KeyModule.provide())
          .put(HomeUtilizationViewModel.class, HomeUtilizationViewModel_HiltModules$KeyModule.provide())
          .put(PaymentQrViewModel.class, PaymentQrViewModel_HiltModules$KeyModule.provide())
          .build();
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each call returns a new builder with this activity component as parent.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Like AccountLoginFragment, takes the consumer profile manager first and then the content
     * repository, both shared singletons.
     */
    private SplashActivity injectSplashActivity2(SplashActivity instance) {
      SplashActivity_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      SplashActivity_MembersInjector.injectContentRepository(instance, singletonCImpl.contentRepositoryProvider.get());
      return instance;
    }

    private UnpaidBasketLockActivity injectUnpaidBasketLockActivity2(UnpaidBasketLockActivity instance) {
      UnpaidBasketLockActivity_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }

    private OnboardingActivity injectOnboardingActivity2(OnboardingActivity instance) {
      OnboardingActivity_MembersInjector.injectConsumerProfileManager(instance, singletonCImpl.consumerProfileManagerProvider.get());
      return instance;
    }
  }

  /**
   * Maps each view-model class to a SwitchingProvider. The map is rebuilt on every call and the
   * providers do no caching, so each get() constructs a fresh view model.
   */
  private static final class ViewModelCImpl extends DranotroApp_HiltComponents$ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // Each id must match its case in SwitchingProvider.get. For example, HomeNewsViewModel.class
      // maps to id 3, whose case builds HomeNewsViewModel from a new RegularHauntRepository and
      // the shared ContentRepository.
      return MapBuilder.<Class<?>, javax.inject.Provider<ViewModel>>newMapBuilder(8)
          .put(HomeBalanceViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, 0))
          .put(HomeBluecodeViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, 1))
          .put(HomeMenuViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, 2))
          .put(HomeNewsViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, 3))
          .put(HomeSliderViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, 4))
          .put(HomeStoresViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, 5))
          .put(HomeUtilizationViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, 6))
          .put(PaymentQrViewModel.class, new SwitchingProvider<ViewModel>(singletonCImpl, 7))
          .build();
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No view model here takes assisted arguments, so the assisted map is empty.
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Holds only the singleton component and a fixed id, so every dependency it passes comes from
     * singleton scope or is made fresh.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Scoped dependencies come from DoubleCheck providers, while calls such as
        // regularHauntRepository() build new objects. Case 0 shows both: HomeBalanceViewModel gets
        // the shared MeRepository plus a new ConsumerProfileRepository, RegularHauntRepository and
        // StoresRepository.
        switch (id) {
          case 0: // io.dranotro.home.components.HomeBalanceViewModel
          return (T) new HomeBalanceViewModel(singletonCImpl.meRepositoryProvider.get(), singletonCImpl.consumerProfileRepository(), singletonCImpl.regularHauntRepository(), singletonCImpl.storesRepository());

          case 1: // io.dranotro.home.components.HomeBluecodeViewModel
          // This case takes the Application object from the module, while case 7 and the
          // repositories take the context from provideContext.
          return (T) new HomeBluecodeViewModel(singletonCImpl.regularHauntRepository(), ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.storesRepository(), singletonCImpl.tagRepository());

          case 2: // io.dranotro.home.menu.HomeMenuViewModel
          return (T) new HomeMenuViewModel(singletonCImpl.regularHauntRepository(), singletonCImpl.storesRepository(), singletonCImpl.menuRepository());

          case 3: // io.dranotro.home.components.HomeNewsViewModel
          return (T) new HomeNewsViewModel(singletonCImpl.regularHauntRepository(), singletonCImpl.contentRepositoryProvider.get());

          case 4: // io.dranotro.home.components.HomeSliderViewModel
          return (T) new HomeSliderViewModel(singletonCImpl.contentRepositoryProvider.get());

          case 5: // io.dranotro.home.components.HomeStoresViewModel
          return (T) new HomeStoresViewModel(singletonCImpl.meRepositoryProvider.get(), singletonCImpl.storesRepository());

          case 6: // io.dranotro.home.components.HomeUtilizationViewModel
          return (T) new HomeUtilizationViewModel(singletonCImpl.regularHauntRepository(), singletonCImpl.utilizationRepository());

          case 7: // io.dranotro.transactions.paymentqr.PaymentQrViewModel
          return (T) new PaymentQrViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.consumerProfileManagerProvider.get());

          // Any id outside 0 to 7 throws an AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * One is built per ActivityRetainedCBuilder.build; it owns the retained lifecycle and creates
   * activity builders that share it.
   */
  private static final class ActivityRetainedCImpl extends DranotroApp_HiltComponents$ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * The holder reaches initialize but is not stored, so nothing later reads it.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl, SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      initialize(savedStateHandleHolderParam);
    }

    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Wrapped in DoubleCheck so getActivityRetainedLifecycle returns the same lifecycle for this
      // retained component, while separate retained components each get their own.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.create());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Passes its own self-reference, so all activities built from here share this retained
      // component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }
  }

  /**
   * Root of the graph: it keeps the application context module and the DoubleCheck providers that
   * children read directly from their ancestor fields.
   */
  private static final class SingletonCImpl extends DranotroApp_HiltComponents$SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Assigned once in initialize and read directly by the child components and
     * SwitchingProviders.
     */
    private Provider<ConsumerProfileManager> consumerProfileManagerProvider;

    private Provider<CoroutineScope> providesCoroutineScopeProvider;

    private Provider<ContentRepository> contentRepositoryProvider;

    private Provider<PreAuthRepository> preAuthRepositoryProvider;

    private Provider<PreorderRepository> preorderRepositoryProvider;

    private Provider<MeRepository> meRepositoryProvider;

    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);
    }

    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck is lazy: the wrapped provider runs only on the first get() and its result is
      // cached after that. Nothing is built here, and the constructor finishes setting every field
      // before any get() can run.
      this.consumerProfileManagerProvider = DoubleCheck.provider(new SwitchingProvider<ConsumerProfileManager>(singletonCImpl, 0));
      // One CoroutineScope, made from the default-dispatcher factory, shared by ContentRepository
      // and MeRepository.
      this.providesCoroutineScopeProvider = DoubleCheck.provider(new CoroutinesScopesModule_ProvidesCoroutineScopeFactory(new CoroutineDispatchersModule_ProvidesDefaultDispatcherFactory()));
      this.contentRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<ContentRepository>(singletonCImpl, 1));
      this.preAuthRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PreAuthRepository>(singletonCImpl, 2));
      this.preorderRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PreorderRepository>(singletonCImpl, 3));
      this.meRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<MeRepository>(singletonCImpl, 4));
    }

    /**
     * Unscoped: each call wraps the shared ConsumerProfileManager in a new
     * ConsumerProfileRepository.
     */
    ConsumerProfileRepository consumerProfileRepository() {
      return new ConsumerProfileRepository(consumerProfileManagerProvider.get());
    }

    /**
     * Unscoped: each call returns a new repository built from the application context, as do the
     * store, tag, utilization and menu repositories below.
     */
    RegularHauntRepository regularHauntRepository() {
      return new RegularHauntRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    StoresRepository storesRepository() {
      return new StoresRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    TagRepository tagRepository() {
      return new TagRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    UtilizationRepository utilizationRepository() {
      return new UtilizationRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    MenuRepository menuRepository() {
      return new MenuRepository(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    }

    @Override
    public void injectDranotroApp(DranotroApp dranotroApp) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // An empty set is returned, so this graph adds no values to it.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call gives a new builder, so each built retained component gets its own lifecycle
      // provider.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Used only behind the DoubleCheck providers in initialize, so each case runs at most once per
     * SingletonCImpl.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids 0 to 4 correspond to the SwitchingProviders created in initialize.
        switch (id) {
          case 0: // io.dranotro.firebase.ConsumerProfileManager
          return (T) new ConsumerProfileManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1: // io.dranotro.repositories.ContentRepository
          // The first ContentRepository request also triggers creation of the shared coroutine
          // scope if no earlier request did.
          return (T) new ContentRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesCoroutineScopeProvider.get());

          case 2: // io.dranotro.repositories.PreAuthRepository
          return (T) new PreAuthRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 3: // io.dranotro.repositories.PreorderRepository
          return (T) new PreorderRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // io.dranotro.repositories.MeRepository
          // MeRepository receives the same scope instance as ContentRepository.
          return (T) new MeRepository(singletonCImpl.providesCoroutineScopeProvider.get());

          // Any id outside 0 to 4 throws an AssertionError carrying that id.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}

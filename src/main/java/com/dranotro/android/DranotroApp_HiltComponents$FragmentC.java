/*
 * Fragment-level Hilt component that joins the injector interfaces of the account, home, legal,
 * menu, preorder and transaction fragments, so every listed fragment is injected from one
 * fragment-scoped graph. It is built through the activity component's fragment builder entry
 * point, so a fragment's bindings can also draw on its host activity's scope.
 */
package com.dranotro.android;

import com.dranotro.android.account.AccountLoginFragment_GeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import io.dranotro.account.ProfileFragment_GeneratedInjector;
import io.dranotro.account.RegisterFormFragment_GeneratedInjector;
import io.dranotro.account.VerificationCodeFragment_GeneratedInjector;
import io.dranotro.account.VytalFragment_GeneratedInjector;
import io.dranotro.home.BaseHomeFragment_GeneratedInjector;
import io.dranotro.info.LegalFragment_GeneratedInjector;
import io.dranotro.menu.MenuCategoryFragment_GeneratedInjector;
import io.dranotro.menu.MenuFragment_GeneratedInjector;
import io.dranotro.menu.MenuProductFragment_GeneratedInjector;
import io.dranotro.menu.preorder.BasketFragment_GeneratedInjector;
import io.dranotro.menu.preorder.PreorderHistoryFragment_GeneratedInjector;
import io.dranotro.transactions.BaseBalanceFragment_GeneratedInjector;
import io.dranotro.transactions.PaymentQrFragment_GeneratedInjector;
import io.dranotro.transactions.ScansFragment_GeneratedInjector;

/**
 * FragmentEntryPoint supplies each fragment's default ViewModel factory. A fragment that is not
 * among the injector interfaces listed here cannot be injected by this component, so each new
 * injected fragment needs its injector added to this list.
 */
public abstract class DranotroApp_HiltComponents$FragmentC implements
        AccountLoginFragment_GeneratedInjector,
        FragmentComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        GeneratedComponent,
        ProfileFragment_GeneratedInjector,
        RegisterFormFragment_GeneratedInjector,
        VerificationCodeFragment_GeneratedInjector,
        VytalFragment_GeneratedInjector,
        BaseHomeFragment_GeneratedInjector,
        LegalFragment_GeneratedInjector,
        MenuCategoryFragment_GeneratedInjector,
        MenuFragment_GeneratedInjector,
        MenuProductFragment_GeneratedInjector,
        BasketFragment_GeneratedInjector,
        PreorderHistoryFragment_GeneratedInjector,
        BaseBalanceFragment_GeneratedInjector,
        PaymentQrFragment_GeneratedInjector,
        ScansFragment_GeneratedInjector {

}

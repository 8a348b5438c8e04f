/*
 * Drawer screen that lists activated offers. It inflates a container, adds an OffersTabView whose
 * last constructor argument is an SQL condition keeping rows with v.o_is_activated above zero, and
 * calls onShow on it. onDestroyView calls onHide and drops the view. The same updateOffers method
 * refreshes the offers on every resume and on each database update event posted to the bus.
 */
package com.dranotro.android.offers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dranotro.android.DrawerFragment;
import com.dranotro.android.databinding.ActiveOffersBinding;
import com.dranotro.android.utils.Utils;
import com.dranotro.android.utils.otto.DatabaseUpdateEvent;
import com.squareup.otto.Subscribe;

import io.dranotro.log.L;
import io.dranotro.offers.OffersTabView;

public final class ActiveOffersFragment extends DrawerFragment {

    private ActiveOffersBinding binding;
    private OffersTabView mOffers;

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ActiveOffersBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utils.getBus().register(this);

        // Arguments are passed as they stand; the trailing text is the SQL condition that limits
        // the list to activated offers.
        mOffers = new OffersTabView(requireActivity(), 1, 0L, false, "", " AND v.o_is_activated > 0");
        binding.container.addView(mOffers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOffers.onShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null event marks a direct call: nothing is logged, but the refresh is the same.
        updateOffers(null);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before mOffers is cleared, so no bus event can reach updateOffers after it
        // becomes null.
        Utils.getBus().unregister(this);
        mOffers.onHide();
        mOffers = null;
        super.onDestroyView();
    }

    @Subscribe
    public void updateOffers(DatabaseUpdateEvent event) {
        if (event != null) {
            L.d("Update Offers adapter cause database changed");
        }
        // Requires mOffers, which is set only between onViewCreated and onDestroyView.
        mOffers.updateOffers();
    }
}

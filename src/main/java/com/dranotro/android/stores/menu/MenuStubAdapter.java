/*
 * Lists menu stubs in rows showing the menu name, the store name and a formatted distance, and
 * uses each stub's Id as its stable item id.
 */
package com.dranotro.android.stores.menu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranotro.android.R;
import com.dranotro.android.utils.backend.content.MenuStub;

import io.dranotro.common.adapters.ArrayAdapter;

public class MenuStubAdapter extends ArrayAdapter<MenuStub> {

    public MenuStubAdapter(final Context context, final MenuStub[] menus) {
        super(context, R.layout.menu_stub_adapter, menus);
    }

    @Override
    public long getItemId(final int position) {
        return getItem(position).Id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Distance is divided by 1000 before formatting, so a Distance of 2500 is passed to
     * formatDistance as 2.5.
     */
    @Override
    protected void fillView(final Context context, final View view, final MenuStub menu) {
        ((TextView) view.findViewById(R.id.menu_name)).setText(menu.Name);
        ((TextView) view.findViewById(R.id.store_name)).setText(menu.StoreName);
        ((TextView) view.findViewById(R.id.store_distance)).setText(com.dranotro.android.utils.Utils.formatDistance(menu.Distance / 1000f));
    }

}

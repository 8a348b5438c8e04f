package com.dranotro.android;

import io.dranotro.home.BaseHomeFragment;

public final class BuildConfig {

    public static final String API_URL_DEFAULT = null;

    public static final String VYTAL_LINK_TYPE = null;

    /**
     * The start fragment.
     * Must be a fragment which extends {@link DrawerFragment}
     */
    public static final Class<? extends DrawerFragment> START_FRAGMENT = BaseHomeFragment.class;
}

/*
 * Publishes three dynamic launcher shortcuts, for stores, menu and unlock, and reports their use
 * to the system ShortcutManager. update returns early when its two stored guard ints match the
 * hard-coded constant and the current SDK level. Otherwise it builds each shortcut from this
 * package's launch intent plus one extra: a fragment class name, or the unlock flag. It then
 * replaces the dynamic shortcuts and records the guard values last. Both methods need API 25 and
 * do nothing when the ShortcutManager lookup returns null.
 */
package io.dranotro.common

import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.content.Context
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import com.dranotro.android.R
import com.dranotro.android.stores.StoresFragment
import io.dranotro.menu.MenuFragment

object Shortcuts {
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun reportUsed(context: Context, shortcutId: String) {
        // Does nothing when the service lookup returns null.
        ContextCompat.getSystemService(context, ShortcutManager::class.java)
            ?.reportShortcutUsed(shortcutId)
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.N_MR1)
    fun update(context: Context) {
        val shortcutManager = ContextCompat.getSystemService(context, ShortcutManager::class.java)
            ?: return
        val preferences = context.getPreferences("preferences")
        // Shortcuts are only rebuilt when the app version or the SDK level changed
        if (preferences.getInt("com.dranotro.android.SHORTCUTS_LAST_VERSION_CODE", 0) == 2023011901 &&
            preferences.getInt(
                "com.dranotro.android.SHORTCUTS_LAST_SDK_INT",
                0
            ) == Build.VERSION.SDK_INT
        ) {
            // Both stored ints must match. A first run reads 0 for each, so it always rebuilds.
            return
        }
        val shortcuts: MutableList<ShortcutInfo> = ArrayList()
        val builderStores = ShortcutInfo
                .Builder(context, "shortcutStores")
        // requireNotNull throws IllegalArgumentException if the package has no launch intent, and
        // this aborts the update before any guard value is written.
        val intentStores = requireNotNull(
            context.packageManager
                .getLaunchIntentForPackage(context.packageName)
        )
        // The extra carries the fragment's fully qualified class name rather than an instance, so
        // the launched component must resolve it by name.
        intentStores.putExtra(
            "com.dranotro.android.START_FRAGMENT",
            StoresFragment::class.java.name
        )
        // Rank 2 puts this shortcut ahead of menu (6) and unlock (9), since the system orders
        // dynamic shortcuts by ascending rank.
        shortcuts.add(
            builderStores
                    .setIntent(intentStores)
                    .setShortLabel(context.getString(R.string.shortcut_stores))
                    .setIcon(
                        Icon.createWithResource(
                            context,
                            R.drawable.ic_shortcut_stores
                        )
                    )
                    .setRank(2)
                    .build()
        )
        val builderMenu = ShortcutInfo
                .Builder(context, "shortcutMenu")
        // Each shortcut asks for its own launch intent, so the extras put on one do not appear on
        // another.
        val intentMenu = requireNotNull(
            context.packageManager
                .getLaunchIntentForPackage(context.packageName)
        )
        intentMenu.putExtra(
            "com.dranotro.android.START_FRAGMENT",
            MenuFragment::class.java.name
        )
        shortcuts.add(
            builderMenu
                    .setIntent(intentMenu)
                    .setShortLabel(context.getString(R.string.shortcut_menu))
                    .setIcon(
                        Icon.createWithResource(
                            context,
                            R.drawable.ic_shortcut_menu
                        )
                    )
                    .setRank(6)
                    .build()
        )
        val builderUnlock = ShortcutInfo
                .Builder(context, "shortcutUnlock")
        val intentUnlock = requireNotNull(
            context.packageManager
                .getLaunchIntentForPackage(context.packageName)
        )
        // Unlike the other two shortcuts, this one passes a boolean flag instead of a fragment
        // class name.
        intentUnlock.putExtra(
            "com.dranotro.android.SHOW_UNLOCK",
            true
        )
        shortcuts.add(
            builderUnlock
                    .setIntent(intentUnlock)
                    .setShortLabel(context.getString(R.string.shortcut_unlock))
                    .setIcon(
                        Icon.createWithResource(
                            context,
                            R.drawable.ic_shortcut_unlock
                        )
                    )
                    .setRank(9)
                    .build()
        )
        // Clears the old dynamic shortcuts before the setter installs this list of three.
        shortcutManager.removeAllDynamicShortcuts()
        shortcutManager.dynamicShortcuts = shortcuts
        // The guard values are written only after the shortcuts are set. An exception earlier
        // leaves them unchanged, so the next call tries again.
        val editor = preferences.edit()
        editor.putInt("com.dranotro.android.SHORTCUTS_LAST_VERSION_CODE", 2023011901)
        editor.putInt("com.dranotro.android.SHORTCUTS_LAST_SDK_INT", Build.VERSION.SDK_INT)
        editor.apply()
    }
}

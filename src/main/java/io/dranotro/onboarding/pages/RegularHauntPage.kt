/*
 * Lets the user pick a regular haunt store during onboarding from a read-only dropdown. The page
 * resolves the hosting FragmentActivity and loads the selectable stores from the stores table. It
 * preselects the store saved in RegularHaunt or, when none is saved, the one nearestStore returns.
 * Choosing an item only updates remembered state; nothing is written until the NextButton action
 * marks the chosen store as favorite and then saves it as the regular haunt.
 */
package io.dranotro.onboarding.pages

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.dranotro.android.R
import com.dranotro.android.content.DatabaseHelper

import io.dranotro.common.RegularHaunt
import io.dranotro.model.IdNamePair
import io.dranotro.onboarding.NextButton
import io.dranotro.onboarding.OnboardingPage

import kotlin.io.use

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RegularHauntPage(pagerState: PagerState) {
    // Unwrap the context until the hosting activity is reached.
    var context = LocalContext.current
    // Throws IllegalArgumentException via requireNotNull if a context that isn't a ContextWrapper
    // is met before a FragmentActivity.
    while (context !is FragmentActivity) {
        context = requireNotNull(context as? ContextWrapper).baseContext
    }
    val activity = context as FragmentActivity
    // Only stores with unlock_mode 0 or an is_unlocked value above 0 are listed, sorted by
    // lp_name. This query runs again on every recomposition.
    val stores = buildList {
        DatabaseHelper.query(
            activity,
            """
                SELECT s._id, s.lp_name
                FROM stores s
                WHERE (s.unlock_mode = 0 OR s.is_unlocked > 0)
                ORDER BY s.lp_name ASC
            """.trimIndent()
        ).use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow("_id")
            val nameColumn = cursor.getColumnIndexOrThrow("lp_name")
            while (cursor.moveToNext()) {
                add(IdNamePair(cursor.getLong(idColumn), cursor.getString(nameColumn)))
            }
        }
    }
    // A saved storeId wins; nearestStore is consulted only when it is null, and may itself yield
    // null.
    val storeId = RegularHaunt.getBlocking(activity).storeId ?: nearestStore(activity)
    // The initial selection is fixed on first composition. If storeId matches no id in the
    // filtered list, the field starts empty.
    val selectedStore = remember {
        mutableStateOf(stores.firstOrNull { it.Id == storeId })
    }
    OnboardingPage(
        icon = R.drawable.ic_onboarding_regular_haunt,
        title = R.string.onboarding_regular_haunt_title,
        description = R.string.onboarding_regular_haunt_description,
        button = {
            NextButton(R.string.onboarding_regular_haunt_action, pagerState) {
                // With no selection the action writes nothing; otherwise the favorite flag is set
                // before the id is saved to RegularHaunt.
                selectedStore.value?.let {
                    DatabaseHelper.setFavorite(activity, it.Id, true)
                    RegularHaunt.setBlocking(activity, it.Id)
                }
            }
        },
        {},
        content = {
            val expanded = remember { mutableStateOf(false) }
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = !expanded.value },
                content = {
                    TextField(
                        value = selectedStore.value?.Name.orEmpty(),
                        onValueChange = {},
                        readOnly = true,
                        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) }
                    )
                    ExposedDropdownMenu(
                        expanded = expanded.value,
                        onDismissRequest = { expanded.value = false }
                    ) {
                        stores.forEach { store ->
                            DropdownMenuItem(onClick = {
                                selectedStore.value = store
                                expanded.value = false
                            }) {
                                // The DropdownMenuItem's RowScope receiver is passed to
                                // StoreNameItem's invoke operator.
                                StoreNameItem(store)(this)
                            }
                        }
                    }
                }
            )
        }
    )
}

/**
 * Returns null without querying when fine location permission isn't granted. Otherwise it returns
 * the _id of the first unlocked store when ordered by the distance expression DatabaseHelper
 * builds for this context, or null if no store qualifies.
 */
private fun nearestStore(context: Context): Long? {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        return null
    }

    return DatabaseHelper.query(
        context,
        """
            SELECT s._id, ${DatabaseHelper.buildDistanceQuery(context)}
            FROM stores s
            WHERE (s.unlock_mode = 0 OR s.is_unlocked > 0)
            ORDER BY distance DESC
            LIMIT 1
        """.trimIndent()
    ).use { cursor ->
        if (cursor.moveToFirst()) cursor.getLong(cursor.getColumnIndexOrThrow("_id")) else null
    }
}

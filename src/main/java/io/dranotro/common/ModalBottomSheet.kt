/*
 * Shows composable content in a Material modal bottom sheet drawn over an activity's root content
 * view, then removes it once the sheet closes. The Activity and Fragment entry points both look up
 * the root content frame. addContentToView then attaches a new ComposeView, tagged with the
 * modal_bottom_sheet id, whose composition is BottomSheetWrapper inside the app theme. The wrapper
 * starts Hidden, opens the sheet on its first effect, and removes its own ComposeView when the
 * state returns to Hidden. forceRemoveBottomSheet instead removes that view by id at once.
 */
package io.dranotro.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.dranotro.android.R
import com.dranotro.android.utils.L
import io.dranotro.theme.DranotroTheme
import kotlinx.coroutines.launch

/**
 * Hosts one sheet, where group is the parent view and view is the ComposeView this composition
 * lives in, which is removed after closing. The content lambda receives a dismiss callback.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
private fun BottomSheetWrapper(
    group: ViewGroup,
    view: ComposeView,
    allowDismissal: Boolean,
    skipHalfExpanded: Boolean,
    content: @Composable (() -> Unit) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    val initialValue = ModalBottomSheetValue.Hidden
    // The sheet may only leave the expanded state when dismissal is allowed
    val confirmValueChange = remember(allowDismissal) {
        { newState: ModalBottomSheetValue ->
            newState == ModalBottomSheetValue.Expanded || allowDismissal
        }
    }
    // When dismissal is off, confirmValueChange rejects Hidden and HalfExpanded, so swipes and
    // scrim taps cannot close the sheet.
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = initialValue,
        skipHalfExpanded = skipHalfExpanded,
        confirmValueChange = confirmValueChange
    )
    // This is shared by the content and the back handler. It does nothing when dismissal is off,
    // so the sheet then stays until its view is removed, for example through
    // forceRemoveBottomSheet.
    val dismiss = {
        if (allowDismissal) {
            coroutineScope.launch { modalBottomSheetState.hide() }
        }
    }

    // Tells the initial Hidden state, which should open the sheet, apart from Hidden after
    // closing, which should remove the view.
    var isSheetOpened: Boolean by remember { mutableStateOf(false) }

    val shape = RoundedCornerShape(
        topStart = 18.dp,
        topEnd = 18.dp,
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )

    // The body is empty, so only the scrim and the sheet are drawn over the views beneath.
    ModalBottomSheetLayout(
        sheetContent = {
            content(dismiss)
        },
        sheetState = modalBottomSheetState,
        sheetShape = shape
    ) {}

    // Back presses are consumed while this is composed, even when dismissal is off.
    BackHandler { dismiss() }

    // Opens the sheet once; when it is hidden again the hosting view is removed
    LaunchedEffect(modalBottomSheetState.currentValue) {
        when (modalBottomSheetState.currentValue) {
            ModalBottomSheetValue.Hidden -> {
                if (isSheetOpened) {
                    // Removing the ComposeView disposes this composition.
                    group.removeView(view)
                } else {
                    // The flag is set before show(), so the next Hidden is read as a close:
                    // Hidden, then show() to Expanded, then dismiss back to Hidden, then the view
                    // is removed.
                    isSheetOpened = true
                    modalBottomSheetState.show()
                }
            }

            else -> L.i("Bottom sheet ${modalBottomSheetState.currentValue} state")
        }
    }
}

fun Activity.showAsBottomSheet(allowDismissal: Boolean, skipHalfExpanded: Boolean, content: @Composable (() -> Unit) -> Unit) {
    val view = findViewById<View>(android.R.id.content) as ViewGroup
    addContentToView(view, allowDismissal, skipHalfExpanded, content)
}

fun Activity.forceRemoveBottomSheet() {
    val content = findViewById<View>(android.R.id.content) as ViewGroup
    // This skips the hide animation and the wrapper's own removal.
    content.removeView(content.findViewById<ComposeView>(R.id.modal_bottom_sheet))
}

/**
 * Only this variant has defaults: dismissible and allowing the half-expanded state.
 */
fun Fragment.showAsBottomSheet(allowDismissal: Boolean = true, skipHalfExpanded: Boolean = false, content: @Composable (() -> Unit) -> Unit) {
    val view = requireActivity().findViewById<View>(android.R.id.content) as ViewGroup
    addContentToView(view, allowDismissal, skipHalfExpanded, content)
}

private fun addContentToView(view: ViewGroup, allowDismissal: Boolean, skipHalfExpanded: Boolean, content: @Composable (() -> Unit) -> Unit) {
    val p = ComposeView(view.context)
    p.id = R.id.modal_bottom_sheet
    p.setContent {
        DranotroTheme {
            BottomSheetWrapper(view, p, allowDismissal, skipHalfExpanded, content)
        }
    }

    view.addView(p)
}

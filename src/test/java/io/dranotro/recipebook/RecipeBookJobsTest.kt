package io.dranotro.recipebook

import android.content.DialogInterface
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.Views
import io.dranotro.backendstandin.BackendRule
import io.dranotro.common.dialogs.InputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 59: the recipe book. */
@RunWith(RobolectricTestRunner::class)
class RecipeBookJobsTest {
    @get:Rule val backend = BackendRule()

    @Test
    fun recipeByCategoryFavouriteAndPdf() {
        val app = AppRun.startAt(R.id.drawer_item_recipe_book) // the drawer item (hidden in this brand's drawer)
        assertTrue(Screens.texts(app).containsAll(listOf("Soups", "Desserts", "You have no favourite recipes yet.")))
        Views.tap(app.window.decorView, "Soups")
        Views.tap(app.window.decorView, "Pumpkin soup")
        assertTrue(AppRun.currentFragment(app) is RecipeFragment)
        assertTrue(Screens.texts(app).containsAll(listOf("4 portions", "Pumpkin", "400 ml", "Coconut milk", "Peel and dice the pumpkin and the ginger.")))
        shadowOf(app).optionsMenu.performIdentifierAction(R.id.menu_favorite, 0)
        // The PDF by mail: a bad address is refused, a good one is sent.
        shadowOf(app).optionsMenu.performIdentifierAction(R.id.menu_send, 0)
        val mail = ShadowDialog.getLatestDialog() as InputDialog
        mail.binding.input.setText("not-an-address")
        mail.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(app.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast())
        assertTrue(mail.isShowing)
        mail.binding.input.setText("cook@example.com")
        mail.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        assertEquals(listOf("Recipes/61/SendPdf?email=cook@example.com" to 200), backend.standIn.requests.filter { it.path.startsWith("Recipes/61/SendPdf") }.map { it.path to it.status })
        // Back in the book, the favourite is listed.
        repeat(2) { app.onBackPressedDispatcher.onBackPressed(); AppRun.idle() }
        val book = AppRun.currentFragment(app) as RecipeBookFragment
        assertFalse("You have no favourite recipes yet." in Screens.texts(app))
        // The Favourites tab and Back, whether the book (in category view: no search) came before the options menu or after.
        book.binding.pager.currentItem = 1
        AppRun.idle()
        app.onBackPressedDispatcher.onBackPressed()
        AppRun.idle()
        assertFalse(AppRun.currentFragment(app) is RecipeBookFragment)
    }
}

/*
 * Walks through the support chat as a user would, from the drawer to the answer to a sent message.
 * The test first cancels the name prompt and checks that this closes the chat, then reopens it, is
 * refused with an empty name and goes on with a real one. It then opens the first channel row,
 * sends a text and checks that the reply echoes both the name and the message. The two helpers
 * keep the dialog lookup and the click-then-idle pattern in one place.
 */
package io.dranotro.chat

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.dranotro.android.AppRun
import com.dranotro.android.R
import com.dranotro.android.Screens
import com.dranotro.android.SplashActivity
import io.dranotro.backendstandin.BackendRule
import io.dranotro.common.dialogs.InputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Job 39: the chat with support, from the drawer. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    /**
     * JUnit only finds rules on public fields or getters, and a Kotlin property is a private field
     * with a getter, so the annotation targets the getter.
     */
    @get:Rule val backend = BackendRule()

    /**
     * Gives null both when there is no dialog and when the latest one has been closed, so the !!
     * calls below fail at once rather than acting on a dialog that is no longer showing.
     */
    private fun dialog() = (ShadowDialog.getLatestDialog() as AlertDialog?)?.takeIf { it.isShowing }
    /**
     * The !! fails the test if the view is not in the activity, and AppRun.idle runs after every
     * click, so the next assertion sees the screen as it is after that call.
     */
    private fun click(app: SplashActivity, id: Int) { app.findViewById<View>(id)!!.performClick(); AppRun.idle() }

    @Test
    fun chatWithSupport() {
        AppRun.onboarded()
        val app = AppRun.start()
        click(app, R.id.drawer_item_chat)
        assertTrue(AppRun.currentFragment(app) is ChatChannelFragment)
        // The name shown to support is asked first; dismissed with Back, the chat closes.
        dialog()!!.cancel()
        // Cancelling the dialog leaves the chat only after the idle call, so the fragment check
        // comes after it.
        AppRun.idle()
        assertFalse(AppRun.currentFragment(app) is ChatChannelFragment)
        // The chat is opened again, and the name prompt must show again because the cancelled one
        // saved no name.
        click(app, R.id.drawer_item_chat)
        // An empty name is refused.
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast())
        (dialog() as InputDialog).binding.input.setText("Ada")
        // With a name typed, the same button now passes the check and leads on to the channel
        // list.
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRun.idle()
        // The list of channels reuses the shared recycler id.
        val channels = app.findViewById<RecyclerView>(R.id.recycler)!!
        assertTrue("Support" in Screens.texts(channels))
        // Clicks the first row that is laid out; the test counts on this being the Support channel
        // checked above.
        channels.getChildAt(0).performClick()
        AppRun.idle()
        assertTrue(AppRun.currentFragment(app) is ChatMessageFragment)
        // The greeting is already on screen before anything is sent.
        assertTrue("Hello! Write to us here if you have a question." in Screens.texts(app))
        app.findViewById<EditText>(R.id.message)!!.setText("Is there soup today?")
        click(app, R.id.send)
        val texts = Screens.texts(app)
        assertTrue("Is there soup today?" in texts)
        // Only the start of the reply is matched, so any text that follows the echoed name and
        // message is accepted.
        assertTrue(texts.any { it.startsWith("Thank you, Ada. We have received your message \"Is there soup today?\"") })
    }
}

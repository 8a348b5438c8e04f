// Stand-in for the app's REST backend (io.dranotro.api.Backend), for runs and tests here: the JUnit rule for job tests.
package io.dranotro.backendstandin

import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment

/**
 * Runs the backend stand-in for a Robolectric test and points the app at it:
 *
 *     @RunWith(RobolectricTestRunner::class)
 *     class LoginTest {
 *         @get:Rule val backend = BackendRule()
 *
 *         @Test fun logsIn() {
 *             backend.standIn.paymentsSucceed = true   // only where a test wants payments to go through
 *             val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
 *             ...
 *         }
 *     }
 *
 * Robolectric creates the Application before rules run, so the preference can't be written before
 * DranotroApp.onCreate; it doesn't need to be: the app builds its Backend (and reads API_URL) lazily on
 * first use, which is after [before] as long as the test starts its screens in the test method. The
 * Backend is one per process and keeps the URL it was built with, so all tests share one stand-in
 * ([BackendStandIn.shared]); accounts and orders of earlier tests stay in it, while each test's app
 * starts with fresh preferences and so with a new identity. [after] sets payments back to declined
 * (and the popup alert back to the seed's).
 */
class BackendRule : ExternalResource() {
    val standIn: BackendStandIn get() = BackendStandIn.shared

    override fun before() {
        BackendStandIn.pointApp(RuntimeEnvironment.getApplication(), standIn.baseUrl)
    }

    override fun after() {
        standIn.resetSettings()
    }
}

/*
 * Shows one recipe, passed in the fragment arguments, as two pager tabs (ingredients and steps)
 * and loads its full details from the backend in the background. onCreate reads the recipe and its
 * favourite flag, and onViewCreated builds both tab views before starting the load. The load
 * result is kept in details and handed to both views on the main thread. The options menu is
 * rebuilt after the load and after each favourite toggle, so the send item appears only once the
 * details report a PDF. Sending asks for an email address in a dialog and posts the request from
 * the dialog's own scope.
 */
package io.dranotro.recipebook

import io.dranotro.api.unwrap
import io.dranotro.common.backend
import io.dranotro.common.tintIcons
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.BundleCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.FragmentTabsBinding
import com.dranotro.android.utils.L
import com.dranotro.android.utils.Utils
import com.dranotro.android.utils.adapters.PagerViewAdapter
import com.dranotro.android.utils.backend.BackendException
import io.dranotro.common.dialogs.InputDialog
import io.dranotro.model.recipebook.Recipe
import io.dranotro.model.recipebook.RecipeDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses may override pager and indicator to supply their own widgets instead of the ones in
 * the inflated tabs layout.
 */
open class RecipeFragment : DrawerFragment() {
	protected lateinit var recipe: Recipe
	protected open val pager: ViewPager
		get() = binding.pager
	protected open val indicator: TabLayout
		get() = binding.indicator

	private var isFavorite = false
	private lateinit var loadingTask: Job
	private lateinit var binding: FragmentTabsBinding
	/**
	 * Starts as a failure so the menu shows no send item until a load succeeds; startLoading
	 * replaces it with the real result.
	 */
	internal var details: kotlin.Result<RecipeDetails> = Result.failure(Exception("RecipeDetails have not been initialized yet"))
	internal lateinit var detailsView: RecipeDetailsView
	internal lateinit var stepsView: RecipeStepsView

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Throws when the arguments lack a Recipe under this key, so no instance can run without a
		// recipe.
		recipe = BundleCompat.getParcelable(requireArguments(), "com.dranotro.android.RECIPE", Recipe::class.java)
			?: throw IllegalArgumentException("RecipeFragment was opened without providing a correct Recipe parcelable in Bundle")
		// Read from storage only here; after that this field drives the menu icon and is written
		// back on each toggle.
		isFavorite = RecipeUtils.isFavorite(requireContext(), recipe.Id)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		binding = FragmentTabsBinding.inflate(inflater, container, false)
		return binding.getRoot()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setTitle(recipe.Name)
		detailsView = RecipeDetailsView(requireContext(), recipe)
		stepsView = RecipeStepsView(requireContext())
		pager.pageMargin = 1
		pager.setPageMarginDrawable(R.color.bg_border)
		val titles = listOf(getString(R.string.recipe_ingredients), getString(R.string.recipe_steps))
		// The order must match titles: page 0 is detailsView (ingredients) and page 1 is stepsView
		// (steps).
		val views = listOf(detailsView, stepsView)
		pager.setAdapter(PagerViewAdapter(titles, views))
		indicator.setVisibility(View.VISIBLE)
		indicator.setupWithViewPager(pager)
		// Runs after both views exist, because the load's main-thread block writes into them.
		startLoading()
	}

	override fun onDestroyView() {
		// Cancels a load that is still running so its result is not delivered after the view is
		// torn down.
		if (loadingTask.isActive)
			loadingTask.cancel()
		super.onDestroyView()
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		inflater.inflate(R.menu.favorite, menu)
		val favoriteItem = menu.findItem(R.id.menu_favorite)
		if (isFavorite) {
			favoriteItem.setIcon(R.drawable.ic_actionbar_favorite_on)
			favoriteItem.setTitle(R.string.favorite_on)
		} else {
			favoriteItem.setIcon(R.drawable.ic_actionbar_favorite_off)
			favoriteItem.setTitle(R.string.favorite_off)
		}
		// Only display the send overflow menu item if the pdf exists
		details.getOrNull()?.let {
			if (it.HasPdf)
				inflater.inflate(R.menu.send_overflow, menu)
		}
		menu.tintIcons(requireContext())
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			R.id.menu_favorite -> {
				// Flip and persist the flag, then invalidate so onCreateOptionsMenu redraws the
				// icon and title from the new value.
				isFavorite = !isFavorite
				RecipeUtils.setFavorite(requireContext(), recipe.Id, isFavorite)
				requireActivity().invalidateOptionsMenu()
				return true
			}
			R.id.menu_send -> {
				onSendRecipeClick()
				return true
			}
			else -> return super.onOptionsItemSelected(item)
		}
	}

	private fun startLoading() {
		loadingTask = lifecycleScope.launch(Dispatchers.IO) {
			// runCatching turns both a thrown backend error and a null body into a failure whose
			// message is later shown as a toast.
			details = runCatching {
				requireContext().backend.api.getRecipe(recipe.Id).unwrap() ?: throw Exception(getString(R.string.recipe_loading_error))
			}
			withContext(Dispatchers.Main) {
				if (isRemoving) return@withContext
				details.getOrNull()?.also {
					detailsView.setRecipe(it)
					stepsView.setRecipe(it)
				}
				details.exceptionOrNull()?.also {
					Toast.makeText(requireContext(), it.message, Toast.LENGTH_LONG).show()
				}
				// Rebuilds the menu so the send item reflects HasPdf from the freshly loaded
				// details.
				requireActivity().invalidateOptionsMenu()
			}
		}
	}

	private fun onSendRecipeClick() {
		val backend = requireContext().backend
		val inputDialog = InputDialog(requireContext())
		inputDialog.setTitle(R.string.send_mail)
		inputDialog.binding.input.setHint(R.string.recipient)
		inputDialog.binding.input.inputType = (InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT)
		// Prefills the recipient with the username only when that username is itself a valid
		// address.
		if (Utils.isValidEMailAddress(backend.username))
			inputDialog.binding.input.setText(backend.username)
		// The listener is attached after show() instead of here, so a click with an invalid
		// address only shows a toast and leaves the dialog open.
		inputDialog.setPositiveButton(R.string.ok, null)
		inputDialog.setNegativeButton(R.string.cancel, null)
		inputDialog.show()
		inputDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
			if (!Utils.isValidEMailAddress(inputDialog.binding.input.getText())) {
				Toast.makeText(requireContext(), R.string.enter_valid_email, Toast.LENGTH_LONG).show()
				return@setOnClickListener
			}
			inputDialog.dismiss()
			// Only BackendException is caught; it is logged and no success toast is shown.
			inputDialog.lifecycleScope.launch(Dispatchers.IO) {
				try {
					requireContext().backend.api.postSendRecipe(recipe.Id, inputDialog.binding.input.text.toString()).unwrap()
				} catch (e: BackendException) {
					L.e("Could not send recipe", e)
					return@launch
				}
				withContext(Dispatchers.Main) {
					Toast.makeText(requireContext(), R.string.send_mail_success, Toast.LENGTH_LONG).show()
				}
			}
		}
	}
}

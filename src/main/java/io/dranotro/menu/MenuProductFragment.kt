/*
 * Shows one menu product as swipeable pages and adds menu actions for reminders, favorites and
 * product photos. updateView rebuilds the pages from a MenuResponse each time it is called and
 * keeps the views it creates in fields so they can be released in onDestroyView. The options menu
 * depends on that same response and on the cached user, and its handlers start background dialogs
 * that call the backend. Photo capture and selection run through request code 2 for activity
 * results and code 4 for the camera permission. Results with other codes are passed on to the
 * details view. The coverSelected flag is set when a menu item is chosen and is read later by the
 * asynchronous upload and delete steps.
 */
package io.dranotro.menu

import io.dranotro.api.unwrap
import io.dranotro.common.backend
import io.dranotro.common.tintIcons
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.dranotro.android.R
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.databinding.MenuProductBinding
import com.dranotro.android.utils.CalendarUtils
import com.dranotro.android.utils.L
import com.dranotro.android.utils.Utils
import com.dranotro.android.utils.adapters.PagerViewAdapter
import com.dranotro.android.utils.backend.BackendUtils

import dagger.hilt.android.AndroidEntryPoint

import io.dranotro.common.BackgroundDialog
import io.dranotro.common.Images
import io.dranotro.firebase.ConsumerProfileManager
import io.dranotro.menu.preorder.BasketView
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product

import java.time.LocalTime

import javax.inject.Inject

/**
 * Hilt injects consumerProfileManager before the fragment's lifecycle callbacks run, so updateView
 * and the menu handlers can use it without a null check.
 */
@AndroidEntryPoint
open class MenuProductFragment : Hilt_MenuProductFragment() {

    private lateinit var binding: MenuProductBinding

    @Inject lateinit var consumerProfileManager: ConsumerProfileManager

    /**
     * These page views are kept between updates so that onDestroyView can release them.
     * detailsView is also kept so that activity and permission results can be forwarded to it.
     */
    private var detailsView: MenuDetailsView? = null
    private var infoView: RecyclerView? = null
    private var nutritionFactsView: NutritionFactsView? = null

    /**
     * Tells later steps whether the photo action targets the cover (true) or the preview picture
     * (false). It is set by every photo menu item before the dialog, camera or picker starts. The
     * upload and delete code reads it when it runs, so it must not change while that work is
     * pending.
     */
    var coverSelected = false

    override val layoutResource = R.layout.menu_product
    override fun bindToView(contentView: View) { binding = MenuProductBinding.bind(contentView) }

    /**
     * These getters are open so that a subclass can provide its own pager, tabs and basket instead
     * of the ones from the binding.
     */
    open val pager: ViewPager get() = binding.pager
    open val indicator: TabLayout get() = binding.indicator
    internal open val basket: BasketView get() = binding.basket

    /**
     * Both category and product are required, so if either is null nothing is rebuilt. When a
     * component is given, the pages show the component, the display options come from
     * ComponentDisplayOptions and the title is the parent product's name.
     */
    override fun updateView(response: MenuResponse, category: Category?, product: Product?, component: Product?) {
        if (category == null || product == null) return

        val titles = mutableListOf<String>()
        val views = mutableListOf<View>()

        val hasComponent = component != null
        val activeProduct = component ?: product
        val menuOptions = if (hasComponent) response.ComponentDisplayOptions else response.DisplayOptions

        setTitle(if (hasComponent) product.Name else category.Name)

        // The previous details view is destroyed before it is replaced, so repeated updates do not
        // leave the old view running. meta.date must be non-null here or the !! throws.
        detailsView?.onDestroyView()
        detailsView = MenuDetailsView(requireContext(), this, consumerProfileManager, meta.date!!, meta.preorderDate, meta.preorderSlot, response, category, product, component)
        titles.add(getString(R.string.menu_product_details))
        views.add(detailsView!!)

        // The details page is always present. The nutrition page appears only when its option flag
        // is set, and the info page only when the product has infos. For example, with the flag
        // set and no infos there are two pages and the tabs are visible.
        if (MenuOptions.ShowNutritionFacts.isSet(menuOptions)) {
            nutritionFactsView = NutritionFactsView(requireActivity(), activeProduct).also {
                titles.add(getString(R.string.menu_product_nutrition_facts))
                views.add(it)
            }
        }
        if (activeProduct.Infos.isNotEmpty()) {
            infoView = RecyclerView(requireContext()).also {
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = InfoAdapter(requireContext(), activeProduct.Infos)
                titles.add(getString(R.string.menu_product_infos))
                views.add(it)
            }
        }

        pager.pageMargin = 1
        pager.setPageMarginDrawable(R.color.bg_border)
        pager.adapter = PagerViewAdapter(titles, views)
        // Tabs are only shown when there is more than one page
        indicator.visibility = if (views.size == 1) View.GONE else View.VISIBLE
        // The options menu is invalidated because onCreateOptionsMenu depends on the response that
        // has just arrived.
        indicator.setupWithViewPager(pager)
        basket.menu = response
        requireActivity().invalidateOptionsMenu()
    }

    override fun onDestroyView() {
        detailsView?.onDestroyView()
        detailsView = null
        nutritionFactsView = null
        infoView = null
        super.onDestroyView()
    }

    /**
     * The reminder entry is always added. The favorite entry is added only when the response
     * enables favorites, and photo entries only when the cached user's id is in
     * PhotoManagementConsumerProfileIds. Removing a cover stays disabled while currentCoverUrl is
     * null or empty.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_product_reminder, menu)
        menuResponse?.apply {
            if (IsFavoriteProductsEnabled) {
                inflater.inflate(R.menu.favorite, menu)
                val item = menu.findItem(R.id.menu_favorite)
                setFavorite(item, product?.isFavorite(consumerProfileManager, StoreId) == true)
            }
        }
        // Photo management entries are only offered to permitted consumer profiles
        requireContext().backend.getCachedMe()?.also { me ->
            if ((menuResponse?.PhotoManagementConsumerProfileIds ?: emptyList()).contains(me.UserId)) {
                inflater.inflate(R.menu.menu_product_picture, menu)
                menu.findItem(R.id.menu_cover_remove).isEnabled = !currentCoverUrl.isNullOrEmpty()
            }
        }
        menu.tintIcons(requireContext())
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_reminder -> addToCalendar()
            R.id.menu_favorite -> {
                val backend = requireContext().backend
                // Toggles the favorite state; the result is the new state
                object : BackgroundDialog<Boolean>(requireContext()) {
                    /**
                     * The current favorite state decides the call: if the product is already a
                     * favorite it is deleted and the result is false, otherwise it is posted and
                     * the result is true. A null result is shown as not favorite.
                     */
                    override suspend fun loadInBackground(): Boolean = if (product?.isFavorite(consumerProfileManager, checkNotNull(menuResponse?.StoreId)) == true) {
                        backend.api.deleteFavoriteProduct(checkNotNull(menuResponse?.StoreId), checkNotNull(product?.Id)).unwrap()
                        false
                    } else {
                        backend.api.postFavoriteProduct(checkNotNull(menuResponse?.StoreId), checkNotNull(product?.Id)).unwrap()
                        true
                    }

                    override fun onResult(result: Boolean?) {
                        setFavorite(item, result == true)
                    }
                }

            }
            // If the permission is missing, it is requested with code 4, and
            // onRequestPermissionsResult starts the capture once it is granted. coverSelected
            // stays as set here in the meantime.
            R.id.menu_picture_capture, R.id.menu_cover_capture -> {
                coverSelected = (item.itemId == R.id.menu_cover_capture)
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(Images.getCaptureIntent(requireContext()), 2)
                } else {
                    L.w("Camera permission is not granted. Requesting permission")
                    requestPermissions(arrayOf(Manifest.permission.CAMERA), 4)
                }
            }
            R.id.menu_picture_select, R.id.menu_cover_select -> {
                coverSelected = (item.itemId == R.id.menu_cover_select)
                startActivityForResult(Images.getPickIntent(), 2)
            }
            R.id.menu_picture_remove, R.id.menu_cover_remove -> {
                coverSelected = (item.itemId == R.id.menu_cover_remove)
                removeImage()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only code 2 results are handled here, and a canceled result uploads nothing.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // Uploads the captured or picked image, removing the temporary file afterwards
                object : BackgroundDialog<Unit>(requireContext()) {
                    override suspend fun loadInBackground() {
                        // The file name joins the product id with the current milliseconds, for
                        // example 42_1700000000000. Only the first saved image is uploaded, and if
                        // none was saved the method returns before calling the backend.
                        val identifier = "${meta.productId}_${System.currentTimeMillis()}"
                        val images = Images.saveToDisk(context, data, identifier)
                        if (images.isEmpty()) return
                        val tmp = images.first()
                        val file = context.getFileStreamPath(tmp)
                        try {
                            (context.backend.apiTolerant
                                    .postMenuPhoto(meta.menuId, meta.productId!!, coverSelected, BackendUtils.wrap(file))).unwrap()
                        } finally {
                            // The temporary file is deleted in finally, so it is removed whether
                            // the upload succeeds or throws.
                            context.deleteFile(tmp)
                        }
                    }

                    override fun onResult(result: Unit?) {
                        Toast.makeText(context, R.string.menu_product_updated, Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            detailsView?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 4) {
            if (Utils.isGranted(permissions, grantResults)) {
                startActivityForResult(Images.getCaptureIntent(requireContext()), 2)
            }
        } else {
            detailsView?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * The icon and title show the state that is passed in. The favorite handler calls this with
     * the server result after a toggle.
     */
    fun setFavorite(item: MenuItem, favorite: Boolean) {
        if (favorite) {
            item.setIcon(R.drawable.ic_actionbar_favorite_on)
            item.setTitle(R.string.favorite_on)
        } else {
            item.setIcon(R.drawable.ic_actionbar_favorite_off)
            item.setTitle(R.string.favorite_off)
        }
    }

    private fun addToCalendar() {
        val response = menuResponse ?: return
        // The reminder time is a string resource parsed as a LocalTime. It is combined with
        // meta.date in the store's zone, so the event falls at that local store time on the menu
        // day.
        val time = LocalTime.parse(getString(R.string.menu_product_reminder_time)).let {
            meta.date!!.atTime(it).atZone(response.zoneId)
        }
        val title = getString(R.string.menu_product_reminder_name_s, product?.Name)
        // trim removes the whitespace left over when the description is missing and an empty
        // string is substituted.
        val description = getString(R.string.menu_product_reminder_description_s, product?.Name, product?.Description ?: "").trim()
        // The location is built from the first matching store row as "lp_name, street, zip city".
        // It is null when no row matches.
        val location = DatabaseHelper
            .query(requireContext(), "SELECT s.* FROM stores s WHERE s._id = ?", listOf(response.StoreId.toString()).toTypedArray())
            .use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow("lp_name")) + ", " +
                        cursor.getString(cursor.getColumnIndexOrThrow("street")) + ", " +
                        cursor.getString(cursor.getColumnIndexOrThrow("zip")) + " " +
                        cursor.getString(cursor.getColumnIndexOrThrow("city"))
                else null
            }

        // The event starts at the computed epoch milliseconds and uses a length of 30, in whatever
        // unit CalendarUtils.addEvent expects.
        CalendarUtils.addEvent(requireContext(), time.toInstant().toEpochMilli(), 30, title, description, location)
    }

    private fun removeImage() {
        // The message depends on coverSelected, and the removal runs only when the user confirms.
        AlertDialog.Builder(requireContext()).setTitle(R.string.image_remove).setMessage(
            if (coverSelected) R.string.menu_cover_remove_message else R.string.menu_preview_remove_message
        ).setPositiveButton(R.string.yes) { _, _ ->
            removeImageInternal()
        }.setNegativeButton(R.string.no, null).show()
    }

    private fun removeImageInternal() {
        object : BackgroundDialog<Unit>(requireContext()) {
            override suspend fun loadInBackground() {
                // A preview picture is deleted by menu and product id alone, while a cover is
                // deleted by its URL. With no current cover URL, the method returns without
                // calling the backend.
                if (!coverSelected) {
                    context.backend.api.deleteMenuPhoto(meta.menuId, meta.productId!!).unwrap()
                    return
                }
                val cover = currentCoverUrl ?: return
                context.backend.api.deleteMenuPhoto(meta.menuId, meta.productId!!, cover).unwrap()
            }

            override fun onResult(result: Unit?) {
                Toast.makeText(context, R.string.menu_product_updated, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * This returns null here, so cover removal stays disabled and does nothing unless a subclass
     * supplies a URL.
     */
    protected open val currentCoverUrl: String?
        get() = null
}

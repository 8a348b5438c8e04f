/*
 * Shows a loading layout whose stub holds the subclass's content, hidden until menu data arrives.
 * The menu ID and date come from the MenuMeta argument and select a MenuSubscriber created in
 * onViewCreated. For each non-null response, the callback resolves the category, product and
 * component named by the optional IDs in meta and passes them to updateView. It then swaps the
 * progress indicator for the content. onDestroyView disposes and clears the subscriber, so a
 * recreated view subscribes again.
 */
package io.dranotro.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.os.BundleCompat
import com.dranotro.android.DrawerFragment
import com.dranotro.android.databinding.LoadingActivityBinding
import io.dranotro.firebase.MenuSubscriber
import io.dranotro.model.menu.Category
import io.dranotro.model.menu.MenuMeta
import io.dranotro.model.menu.MenuResponse
import io.dranotro.model.menu.Product

abstract class BaseMenuFragment : DrawerFragment() {

    /**
     * Read in onCreate; the !! throws if the argument is missing.
     */
    protected lateinit var meta: MenuMeta
        private set
    /**
     * Last non-null response received.
     */
    protected var menuResponse: MenuResponse? = null
        private set

    private var menuSubscriber: MenuSubscriber? = null

    private lateinit var binding: LoadingActivityBinding

    private var category: Category? = null
    protected var product: Product? = null
        private set
    protected var component: Product? = null
        private set

    @get:LayoutRes
    abstract val layoutResource: Int

    /**
     * Receives the inflated content view once per onCreateView, before any updateView.
     */
    abstract fun bindToView(base: View)

    /**
     * category, section and component are null when meta lacks the ID or nothing matches.
     */
    abstract fun updateView(
        response: MenuResponse,
        category: Category?,
        section: Product?,
        component: Product?
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        meta = BundleCompat.getParcelable(requireArguments(), "com.dranotro.android.MENU_META", MenuMeta::class.java)!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LoadingActivityBinding.inflate(inflater, container, false)
        // The layout must be set before inflate() is called.
        binding.contentStub.layoutResource = layoutResource
        binding.contentStub.inflate().apply {
            visibility = View.GONE
            bindToView(this)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (menuSubscriber == null) {
            menuSubscriber = MenuSubscriber(
                requireContext(),
                meta.menuId,
                meta.date
            ) { _, resp ->
                if (resp != null) {
                    menuResponse = resp

                    category = meta.categoryId?.let {
                        resp.findCategory(meta.date, it.toLong())
                    }
                    product = meta.productId?.let {
                        // Only products visible in the response's zone are searched; with no
                        // category the product is null, and then so is the component.
                        category?.getVisibleProducts(resp.zoneId)
                            ?.find { prod -> prod.Id == it.toLong() }
                    }
                    component = meta.componentId?.let {
                        product?.allComponents
                            ?.find { comp -> comp.Id == it.toLong() }
                    }

                    updateView(resp, category, product, component)

                    binding.progress.visibility = View.GONE
                    binding.errorStub.visibility = View.GONE
                    binding.contentStub.visibility = View.VISIBLE
                }
            }
        } else {
            // Update the menu data without re-subscribing
            menuResponse?.let {
                updateView(it, category, product, component)
            }
        }
    }

    override fun onDestroyView() {
        // Stops updates so the callback does not touch the destroyed view's binding.
        menuSubscriber?.dispose()
        menuSubscriber = null

        super.onDestroyView()
    }
}

/*
 * Base fragment that puts its content layout into a shared loading layout and drives loading
 * through a LoadingHelper. The helper is created in onCreate, and the view is inflated in
 * onCreateView with its content hidden. The helper is started in onViewCreated, so it runs only
 * once the views exist.
 */
package io.dranotro.loading

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dranotro.android.DrawerFragment
import com.dranotro.android.databinding.LoadingFragmentBinding
import com.dranotro.android.utils.loading.LoadingHelper

abstract class LoadingFragment<ResultType> : DrawerFragment(), LoadingInterface<ResultType> {

    /**
     * Throws if the fragment is not attached to a context.
     */
    override val ctx: Context get() = requireContext()
    private lateinit var binding: LoadingFragmentBinding
    protected lateinit var inflatedContent: View

    protected abstract val layoutResource: Int

    private lateinit var loadingHelper: LoadingHelper<ResultType>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        loadingHelper = LoadingHelper(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this.binding = LoadingFragmentBinding.inflate(inflater, container, false)
        // Unlike the activity, there is no -1 check here, so layoutResource must name a real
        // layout.
        binding.loading.contentStub.layoutResource = layoutResource
        inflatedContent = binding.loading.contentStub.inflate()
        inflatedContent.visibility = View.GONE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadingHelper.start()
    }

    /**
     * Searches only this fragment's binding root. It must not be called before onCreateView sets
     * binding, or the lateinit access throws, and a wrong T fails with a cast exception at the
     * call site.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T {
        return binding.root.findViewById<View>(id) as T
    }
}

package io.dranotro.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pools
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter

/**
 * Keeps up to size bindings for reuse. Each page's key object is its binding's root view, hence
 * the identity check below.
 */
abstract class PagerPoolAdapter<T : ViewBinding>(protected val context: Context, size: Int) :
    PagerAdapter() {

    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    private val pool: Pools.Pool<T> = Pools.SimplePool<T>(size)

    /**
     * Add a view to the given [container] for the given [position], by tricky recycling using a
     * [Pools.Pool].
     *
     * @param container
     *      the [ViewGroup] to which the view for the new item should be added
     * @param position
     *      the position
     * @return
     *      the newly instantiated view
     */
    override fun instantiateItem(container: ViewGroup, position: Int): View {
        var binding = pool.acquire()
        if (binding == null) {
            binding = createViewBinding(container)
            // Only new bindings get the tag; pooled ones still carry it. destroyItem reads it to
            // get the binding back from the view.
            binding.root.setTag(binding)
        }

        bindView(binding, position)
        container.addView(binding.root)
        return binding.root
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        @Suppress("UNCHECKED_CAST")
        val binding = (`object` as View).tag as T
        // Unbinding before pooling means a reused binding carries no data from its old page.
        unbindView(binding)
        container.removeView(binding.root)
        // When the pool is full, this binding is dropped. Releasing the same binding twice fails.
        pool.release(binding)
    }

    protected abstract fun createViewBinding(parent: ViewGroup): T

    protected abstract fun bindView(binding: T, position: Int)

    protected abstract fun unbindView(binding: T)
}

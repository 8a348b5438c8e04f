/*
 * Base activity that inflates a shared loading layout, optionally fills its content stub, and
 * starts a LoadingHelper for itself.
 */
package io.dranotro.loading

import android.os.Bundle
import android.view.View
import com.dranotro.android.databinding.LoadingActivityBinding
import com.dranotro.android.utils.BackActivity
import com.dranotro.android.utils.loading.LoadingHelper

abstract class LoadingActivity<ResultType> : BackActivity(), LoadingInterface<ResultType> {

    override val ctx = this

    protected abstract val layoutResource: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = LoadingActivityBinding.inflate(layoutInflater)
        // A layoutResource of -1 skips the stub, leaving only the loading layout.
        if (layoutResource != -1) {
            binding.contentStub.layoutResource = layoutResource
            // The content view starts hidden.
            binding.contentStub.inflate().visibility = View.GONE
        }
        setContentView(binding.root)

        // Started only after setContentView, so the inflated views are already attached.
        LoadingHelper(this).start()
    }

}

/*
 * Shows a payment form for a preorder and posts the user's answers. The fields come from the
 * intent, sorted by name, and are listed in a RecyclerView with one extra send row at the end.
 * Text watchers write each edit straight into the shared `fields` array, and that same array is
 * what `submit` sends. If the server returns rejected ids, they go into `invalidFields` and the
 * list is rebound so those rows are marked; an empty result sets RESULT_OK and finishes.
 * `startLoading` and `stopLoading` switch between the form and a progress bar on the main thread.
 */
package io.dranotro.payment.form

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import io.dranotro.model.payment.FormField
import io.dranotro.payment.common.Payment
import io.dranotro.payment.form.databinding.ActivityFormPaymentBinding
import io.dranotro.payment.form.databinding.FormFieldAdapterBinding
import io.dranotro.payment.form.databinding.FormSendAdapterBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FormPaymentActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFormPaymentBinding
    /**
     * Adapter positions index into this array, and the watchers change the Answer values on these
     * same objects, so the array must not be re-sorted or replaced while the list is shown.
     */
    private lateinit var fields: Array<FormField>

    private var paymentOptionId: Long = 0L
    private var preorderId: Long = 0L

    /**
     * Ids rejected by the last submit; `bindFieldHolder` reads this set to decide which rows to
     * mark.
     */
    private val invalidFields = HashSet<Long>()

    companion object
    {
        const val EXTRA_FIELDS = "io.dranotro.payment.form.fields"
        const val EXTRA_PAYMENT_OPTION_ID = "io.dranotro.payment.form.paymentOptionId"
        const val EXTRA_PREORDER_ID = "io.dranotro.payment.form.preorderId"
        const val EXTRA_TITLE = "io.dranotro.payment.form.title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFormPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra gives an empty array, so the list shows only the send row.
        val parcels = IntentCompat.getParcelableArrayExtra(intent, EXTRA_FIELDS, FormField::class.java) ?: emptyArray()
        // Sorting by Name fixes the order that positions and stable item ids depend on.
        fields = parcels.filterIsInstance<FormField>().sortedBy { it.Name }.toTypedArray()

        // Missing ids default to 0 and are sent as they are.
        paymentOptionId = intent.getLongExtra(EXTRA_PAYMENT_OPTION_ID, 0L)
        preorderId = intent.getLongExtra(EXTRA_PREORDER_ID, 0L)

        supportActionBar?.title = intent.getStringExtra(EXTRA_TITLE)

        binding.fields.setHasFixedSize(true)
        binding.fields.adapter = FormFieldAdapter(this)

        stopLoading()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    /**
     * Runs on the IO dispatcher when the send row is tapped, so every view change goes through
     * `startLoading`, `stopLoading` or `withContext(Main)`. Any failure other than cancellation
     * just shows the form again, with no message.
     */
    private suspend fun submit() {
        startLoading()

        val invalid = try {
            Payment.api.postFormPreorder(preorderId, paymentOptionId, fields)
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine stops it rather than being handled as a
            // failed request.
            throw e
        } catch (e: Exception) {
            stopLoading()
            return
        }

        if (invalid.isEmpty()) {
            setResult(RESULT_OK)
            finish()
        } else {
            // Cleared first so that fields accepted on this attempt lose the mark left by an
            // earlier one.
            invalidFields.clear()
            invalidFields.addAll(invalid)

            // The list and a toast must be changed and shown from the main thread.
            withContext(Dispatchers.Main) {
                binding.fields.adapter?.notifyDataSetChanged()
                Toast.makeText(
                    this@FormPaymentActivity,
                    R.string.payment_form_invalid_fields,
                    Toast.LENGTH_LONG
                ).show()
            }

            stopLoading()
        }
    }

    private fun startLoading() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.form.visibility = View.GONE
            binding.progressBar.visibility = View.VISIBLE
        }
    }

    private fun stopLoading() {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.progressBar.visibility = View.GONE
            binding.form.visibility = View.VISIBLE
        }
    }

    private class FormFieldAdapter(
        val activity: FormPaymentActivity
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val inflater = LayoutInflater.from(activity)

        init {
            setHasStableIds(true)
        }

        override fun getItemCount(): Int {
            // One row for each field plus the send row in the last position. With 3 fields,
            // positions 0–2 are fields and position 3 is the send row with item id 0.
            return activity.fields.size + 1
        }

        override fun getItemId(i: Int): Long {
            return if (i == activity.fields.size) 0 else activity.fields[i].Id
        }

        override fun getItemViewType(i: Int): Int {
            // The layout resource ids also serve as view types, and `onCreateViewHolder` maps them
            // back to holders.
            return if (i == activity.fields.size) {
                R.layout.form_send_adapter
            } else {
                R.layout.form_field_adapter
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == R.layout.form_field_adapter) {
                val binding = FormFieldAdapterBinding.inflate(inflater, parent, false)
                FieldHolder(binding)
            } else if (viewType == R.layout.form_send_adapter) {
                val binding = FormSendAdapterBinding.inflate(inflater, parent, false)
                SendHolder(binding)
            } else {
                throw AssertionError()
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            when (holder.itemViewType) {
                R.layout.form_field_adapter -> bindFieldHolder(holder as FieldHolder, i)
                R.layout.form_send_adapter -> bindSendHolder(holder as SendHolder)
            }
        }

        private fun bindFieldHolder(holder: FieldHolder, i: Int) {
            val field = activity.fields[i]
            val editText = holder.binding.root.editText!!

            holder.binding.root.hint = field.Name
            // A blank error marks the field as invalid without showing a message
            holder.binding.root.error = if (activity.invalidFields.contains(field.Id)) " " else null

            // The old watcher must be removed before `setText`. If it stayed, a recycled holder
            // would write this field's text into the Answer of the field it showed before.
            holder.watcher?.let(editText::removeTextChangedListener)

            // A null Answer shows the default answer instead.
            editText.setText(field.Answer ?: field.DefaultAnswer)

            val watcher = object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    // Text equal to the default is stored as null, so null means "unchanged". With
                    // default "A", typing "A" stores null and typing "B" stores "B".
                    field.Answer = charSequence.toString().takeIf { it != field.DefaultAnswer }
                }
                override fun afterTextChanged(editable: Editable?) = Unit
            }

            editText.addTextChangedListener(watcher)
            holder.watcher = watcher
        }

        private fun bindSendHolder(holder: SendHolder) {
            holder.binding.root.setOnClickListener {
                // Each tap starts a new `submit` on the IO dispatcher.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    activity.submit()
                }
            }
        }

        private class FieldHolder(val binding: FormFieldAdapterBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Kept so the next bind can detach it.
             */
            var watcher: TextWatcher? = null
        }

        private class SendHolder(val binding: FormSendAdapterBinding) : RecyclerView.ViewHolder(binding.root)
    }
}

/*
 * Shows the questionnaire for one preorder, taken from the launching intent. If any question
 * already carries an answer, the whole screen becomes a read-only feedback list. Otherwise it
 * inflates one input element per question. The send button collects whatever answers those
 * elements return and posts them for the preorder id inside a background dialog. Its result
 * callback confirms with a toast and closes the activity.
 */
package io.dranotro.menu.preorder

import io.dranotro.common.backend
import android.os.Bundle
import android.widget.Toast
import androidx.core.content.IntentCompat
import com.dranotro.android.R
import com.dranotro.android.databinding.ListSimpleBinding
import com.dranotro.android.databinding.QuestionsBinding
import com.dranotro.android.history.HistoryFeedbackAdapter
import com.dranotro.android.qnipser.QuestionsElement
import com.dranotro.android.utils.BackActivity
import com.dranotro.android.utils.backend.content.QuestionsBase
import io.dranotro.api.unwrap
import io.dranotro.common.BackgroundDialog
import io.dranotro.model.menu.preorder.Question

class QuestionsActivity : BackActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // A missing extra yields 0, which is passed to the backend unchanged.
    val preorderId = intent.getLongExtra(PREORDER_ID, 0L)
    // Without the question list there is nothing to show, so the activity closes and returns
    // before any layout is set.
    val questions = IntentCompat.getParcelableArrayListExtra(intent, QUESTIONS, Question::class.java) ?: run {
      finish()
      return
    }
    val baseQuestions = questions.map(Question::toLegacyQuestion).toTypedArray()

    // A single answered question is enough to switch the whole screen to view mode.
    if (questions.any { it.Answer != null }) {
      val binding = ListSimpleBinding.inflate(layoutInflater)
      setContentView(binding.root)
      setTitle(R.string.preorder_feedback_view)
      binding.list.adapter = HistoryFeedbackAdapter(this, baseQuestions)
    } else {
      val binding = QuestionsBinding.inflate(layoutInflater)
      setContentView(binding.root)
      setTitle(R.string.preorder_feedback_give)
      val base = QuestionsBase().apply { Questions = baseQuestions }
      val instances = QuestionsElement.inflateInto(binding.questions, null, base, this, null)
      binding.send.setOnClickListener {
        // Elements whose toAnswer(false) returns null are dropped and only the second value of
        // each pair is kept. A partly filled form therefore sends just the answered questions.
        val answers = instances!!.mapNotNull { it.toAnswer(false)?.second }
        if (answers.isEmpty()) {
          Toast.makeText(this, R.string.preorder_feedback_missing, Toast.LENGTH_SHORT).show()
        } else {
          // The request runs in loadInBackground. onResult then shows the success toast and
          // finishes the activity.
          object : BackgroundDialog<Unit>(this) {
            override suspend fun loadInBackground() = context.backend.api.run {
              postPreorderQuestionnaire(preorderId, answers).unwrap()!!
            }
            override fun onResult(result: Unit?) {
              Toast.makeText(context, R.string.preorder_feedback_success, Toast.LENGTH_LONG).show()
              finish()
            }
          }
        }
      }
    }
  }

  companion object {
    /**
     * Keys under which callers put the preorder id and the question list into the intent.
     */
    const val PREORDER_ID = "io.dranotro.PREORDER_ID"
    const val QUESTIONS = "io.dranotro.QUESTIONS"
  }
}

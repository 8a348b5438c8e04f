package com.dranotro.android.content

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dranotro.android.utils.L
import com.dranotro.android.utils.backend.ApiException
import com.dranotro.android.utils.backend.BackendException
import com.dranotro.android.utils.backend.BackendUtils
import com.dranotro.android.utils.backend.content.AnswerResponse
import com.dranotro.android.utils.backend.content.BarcodeScan
import com.dranotro.android.utils.backend.content.Callback
import io.dranotro.api.unwrap
import io.dranotro.common.backend
import io.dranotro.model.Image
import io.dranotro.moshi.Lexi
import io.dranotro.worker.QueueWorker
import io.dranotro.worker.Worker

/**
 * Offline queue over [QueueProvider]: requests that could not be sent are stored with the
 * authorization of the moment and replayed one by one by [QueueWorker] once a network is there.
 */
object QueueHelper {

    /**
     * Stores one element and schedules its replay. content and referenceId carry what the type
     * needs: JSON or a plain value, or the id of a balance transaction or history row.
     */
    @JvmStatic
    @JvmOverloads
    fun insert(context: Context, type: String, content: String?, referenceId: Long = 0) {
        val values = ContentValues()
        values.put(QueueProvider.Element.TYPE, type)
        values.put(QueueProvider.Element.CONTENT, content)
        values.put(QueueProvider.Element.REFERENCE_ID, referenceId)
        try {
            values.put(QueueProvider.Element.AUTHORIZATION, context.backend.auth)
        } catch (e: BackendException) {
            // Stored without authorization, the replay then uses the credentials of its time.
            L.e("Could not insert Authorization header", e)
        }

        val uri = context.contentResolver.insert(QueueProvider.CONTENT_URI, values) ?: return
        val id = ContentUris.parseId(uri)
        L.d("Queue: inserted $id $type")

        WorkManager.getInstance(context).enqueue(
            OneTimeWorkRequestBuilder<QueueWorker>()
                .setInputData(workDataOf("com.dranotro.android.QUEUE_ID" to id))
                .setConstraints(Worker.CONSTRAINTS_NETWORK_TYPE_CONNECTED)
                .build()
        )
    }

    /**
     * Keeps a scan that could not be redeemed as a pending history row (type 0) and queues its
     * redemption. Returns the id of the history row.
     */
    @JvmStatic
    fun insertScan(context: Context, timestamp: Long, content: String): Long {
        val id = HistoryHelper.insert(context, timestamp, 0, content, null)
        insert(context, "NEW_BARCODE_SCAN", content, id)
        return id
    }

    /**
     * Sends one queued element with its stored authorization. Returns true when the element is
     * done with (sent, or rejected for good) and false when it should be tried again.
     */
    @JvmStatic
    fun handleSingle(context: Context, type: String, content: String, referenceId: Long, authorization: String?): Boolean {
        val api = context.backend.api
        return try {
            when (type) {
                "NEW_ANSWERS" -> api.postNewAnswers(Lexi.Moshi.adapter(AnswerResponse::class.java).fromJson(content)!!, authorization).unwrap()
                "NEW_CALLBACK_REQUEST" -> Lexi.Moshi.adapter(Callback::class.java).fromJson(content)!!.let {
                    api.getNewCallbackRequest(it.BarcodeSubmissionId, it.Email, it.Telefon, authorization).unwrap()
                }
                "QUESTION_IMAGE_POST" -> Lexi.Moshi.adapter(Image::class.java).fromJson(content)!!.let {
                    api.postSurveyImage(it.Guid, it.QuestionId, it.ProductId, it.Filename,
                        BackendUtils.wrap(context.getFileStreamPath(it.Filename)), authorization).unwrap()
                }
                "QUESTION_IMAGE_DELETE" -> Lexi.Moshi.adapter(Image::class.java).fromJson(content)!!.let {
                    api.deleteSurveyImage(it.Guid, it.QuestionId, it.ProductId, it.Filename, authorization).unwrap()
                }
                "PAYMENT_CANCELLATION" -> api.postPaymentCancellation(content, authorization).unwrap()
                "PUSH_TOKEN" -> api.postPushToken(content, authorization).unwrap()
                "BALANCE_TRANSACTIONS" -> api.getBalanceTransactions(referenceId).unwrap()?.let {
                    HistoryHelper.insert(context, it)
                }
                "NEW_BARCODE_SCAN" -> api.postNewBarcodeScan(content, authorization).unwrap()?.let { scan ->
                    DatabaseHelper.postBarcodeScanHandling(context, scan)
                    // A reference id of 0 means the history was cleared since the scan was queued.
                    if (referenceId > 0) {
                        updateScan(context, referenceId, scan)
                    }
                }
                else -> L.e("Queue: unknown type $type")
            }
            true
        } catch (e: ApiException) {
            L.e("Queue: $type was rejected", e)
            !e.isRecoverable
        } catch (e: Exception) { // a network failure comes from unwrap as a plain Exception
            L.e("Queue: $type could not be sent", e)
            false
        }
    }

    /**
     * Fills the pending history row with the redeemed scan; type 1 marks it as loaded and new.
     */
    private fun updateScan(context: Context, id: Long, scan: BarcodeScan) {
        val values = ContentValues()
        values.put(Database.History.TYPE, 1)
        values.put(Database.History.BARCODE_SUBMISSION_ID, scan.BarcodeSubmissionId)
        values.put(Database.History.LP_NAME, scan.LoyaltyProgramName)
        values.put(Database.History.PICTURE_URL, scan.PictureUrl)
        values.put(Database.History.IS_PROMO, scan.IsPromo)
        values.put(Database.History.AMOUNT, scan.BillTotalValue + (scan.PaymentOptions?.TipHeight ?: 0.0))
        values.put(Database.History.ACTION_POINTS, scan.IssuedActionPoints)
        values.put(Database.History.JSON, Lexi.Moshi.adapter(BarcodeScan::class.java).toJson(scan))
        DatabaseHelper.updateDranotroScan(Database.getInstance(context).writableDatabase, id, values)
    }

    /**
     * Drops every queued element; work still scheduled for them then finds no row.
     */
    @JvmStatic
    fun clear(context: Context) {
        context.contentResolver.delete(QueueProvider.CONTENT_URI, null, null)
    }
}

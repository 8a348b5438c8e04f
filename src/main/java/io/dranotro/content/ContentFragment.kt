/*
 * Shows one content item after LoadingFragment loads it in the background, either as a news row
 * from the local news table or as a ContentItem passed in the arguments. loadInBackground picks
 * the source from the arguments and returns a Content, vetoContentInflate finishes the screen when
 * that result is null, and fillContentView binds the result into the views bound in onViewCreated.
 * For news that is not yet stored locally, it tries a Firestore document, then the news feed, then
 * a single-news request, and inserts what it fetches into the local table. A Database result holds
 * only ids, so its row is queried again when binding.
 */
package io.dranotro.content

import io.dranotro.api.unwrap
import io.dranotro.common.backend
import io.dranotro.common.markwon
import io.dranotro.firebase.getFirestore
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.BundleCompat
import com.google.android.gms.tasks.Tasks
import com.dranotro.android.R
import com.dranotro.android.content.DatabaseHelper
import com.dranotro.android.databinding.FragmentContentBinding
import com.dranotro.android.news.NewsUtils
import com.dranotro.android.utils.backend.BackendException
import com.dranotro.android.utils.backend.content.ContentItem
import com.dranotro.android.utils.backend.content.NewsItem
import io.dranotro.loading.LoadingFragment
import io.dranotro.log.L
import io.dranotro.widget.RatioHelper
import org.parceler.Parcels

/**
 * Argument keys; the news id and custom id keys are instead spelled inline in loadInBackground.
 */
private const val EXTRA_ITEM = "io.dranotro.ITEM"
private const val EXTRA_FIRESTORE_COLLECTION_ID = "io.dranotro.FIRESTORE_COLLECTION_ID"
private const val EXTRA_FIRESTORE_DOCUMENT_ID = "io.dranotro.FIRESTORE_DOCUMENT_ID"

class ContentFragment :
    LoadingFragment<ContentFragment.Content?>() {
    /**
     * Assigned in onViewCreated, and fillContentView reads it, so content must not be filled
     * before the view exists.
     */
    private lateinit var binding: FragmentContentBinding

    override val layoutResource = R.layout.fragment_content

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = FragmentContentBinding.bind(view)

        setTitle("")
        // Makes links in the markdown-rendered message respond to taps.
        binding.message.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Tasks.await blocks and must not run on the main thread, so this method relies on being
     * called off it; backend failures propagate as BackendException.
     */
    @Throws(BackendException::class)
    override fun loadInBackground(): Content? {
        val context = requireContext()
        val args = requireArguments()

        // The news id key selects the news path; without it, the item must be a parcelled
        // ContentItem.
        if (args.containsKey("com.dranotro.android.NEWS_ID")) {
            val newsId = args.getLong("com.dranotro.android.NEWS_ID")
            // getLong gives 0 for a missing key, and any value of 0 or less becomes null, so the
            // query matches rows whose custom_id IS NULL.
            val customId = args.getLong("com.dranotro.android.CUSTOM_ID").takeIf { it > 0 }
            val item = Content.Database(newsId, customId)

            // The Database result is returned only when a matching row exists; use closes the
            // cursor, and fillContentView queries the row again.
            return item.takeIf {
                item.query(context).use { cursor -> cursor.moveToFirst() }
            } ?: run {
                L.e("News not found in local Database. Try reloading! $newsId $customId")

                val collectionId = args.getString(EXTRA_FIRESTORE_COLLECTION_ID)
                val documentId = args.getString(EXTRA_FIRESTORE_DOCUMENT_ID)
                // Firestore is tried only when both ids are non-empty; any exception, including a
                // document that maps to null, is logged and falls through to the feed.
                if (!collectionId.isNullOrEmpty() && !documentId.isNullOrEmpty()) {
                    try {
                        val doc = Tasks.await(
                            context.getFirestore().collection(collectionId)
                                .document(documentId).get()
                        )
                        val newsItem = doc.toObject(NewsItem::class.java)!!
                        // Stored locally so the next open is served by the Database path.
                        DatabaseHelper.insertNews(context, newsItem)
                        return Content.Model(newsItem)
                    } catch (e: Exception) {
                        L.e("Could not load News from Firestore", e)
                    }
                }

                // Both values of the returned pair are passed unchanged into the feed request.
                val lastNewsIds = DatabaseHelper.getNewsId(context, "DESC")

                val items = context.backend.api.getNewsFeed(lastNewsIds.first, null, lastNewsIds.second).unwrap()

                // Every fetched item is stored, then the one matching both NewsId and CustomId is
                // returned; with customId null, only items with a null CustomId match.
                if (!items.isNullOrEmpty()) {
                    DatabaseHelper.insertNews(context, *items)
                    items.forEach {
                        if (it.NewsId == newsId && it.CustomId == customId) {
                            return Content.Model(it)
                        }
                    }
                }

                // Last resort: a single-news request, where a null result throws instead of
                // yielding null content.
                return Content.Model(
                    context.backend.api.getNews(newsId, customId).unwrap()!!.also {
                        DatabaseHelper.insertNews(context, it)
                    }
                )
            }
        } else {
            // A missing or non-Parceler argument yields null, which vetoContentInflate turns into
            // finish().
            return Parcels.unwrap<ContentItem>(
                BundleCompat.getParcelable(args, EXTRA_ITEM, Parcelable::class.java)
            )?.let { Content.Model(it) }
        }
    }

    /**
     * Returning true tells LoadingFragment not to inflate the content after finishing the screen.
     */
    override fun vetoContentInflate(content: Content?) = if (content == null) {
        finish()
        true
    } else {
        false
    }

    override fun fillContentView(view: View, content: Content?) {
        when (content) {
            is Content.Database -> {
                NewsUtils.postOpened(
                    requireContext(),
                    content.newsId.toString(),
                    content.customId?.toString()
                )

                // If the row has disappeared since loading, moveToFirst fails and the views stay
                // unfilled.
                content.query(requireContext()).use { cursor ->
                    if (cursor.moveToFirst()) {
                        binding.media.setRatio(RatioHelper.Ratio._25_10)
                        binding.media.urls =
                            listOfNotNull(cursor.getString(cursor.getColumnIndexOrThrow("picture_url")))
                        binding.title.text = cursor.getString(cursor.getColumnIndexOrThrow("title"))
                        requireContext().markwon.setMarkdown(
                            binding.message,
                            cursor.getString(cursor.getColumnIndexOrThrow("message"))
                        )
                        binding.reference.init(requireActivity(), cursor)
                        binding.stores.setStoreIds(
                            cursor.getString(cursor.getColumnIndexOrThrow("store_ids"))
                        )
                    }
                }
            }

            is Content.Model -> {
                val item = content.item

                if (item is NewsItem) {
                    NewsUtils.postOpened(
                        requireContext(),
                        item.NewsId.toString(),
                        item.CustomId?.toString()
                    )
                }

                // The let block yields Unit, not null, so run hides the media view only when
                // detailsMedia is empty.
                item.detailsMedia.takeIf { it.isNotEmpty() }?.let {
                    binding.media.media =
                        item.detailsMedia
                } ?: run {
                    binding.media.visibility = View.GONE
                }

                binding.title.text = item.Title
                requireContext().markwon.setMarkdown(binding.message, item.Message)
                binding.reference.init(requireActivity(), item)
                // StoreIds are joined with commas to match the string form read from the store_ids
                // column; non-news items pass null.
                binding.stores.setStoreIds((item as? NewsItem)?.StoreIds?.joinToString(","))
            }

            // Null content is already handled by vetoContentInflate.
            null -> {}
        }
    }

    companion object {}

    sealed class Content {
        class Database(val newsId: Long, val customId: Long?) :
            Content() {
            /**
             * Picks IS NULL when customId is null, because custom_id = ? can never match a null
             * column; the caller must close the returned cursor.
             */
            fun query(context: Context): Cursor {
                val (command, args) = if (customId != null) {
                    "SELECT * FROM news WHERE news_id = ? AND custom_id = ?" to arrayOf(
                        newsId.toString(),
                        customId.toString()
                    )
                } else {
                    "SELECT * FROM news WHERE news_id = ? AND custom_id IS NULL" to arrayOf(
                        newsId.toString()
                    )
                }

                return DatabaseHelper.query(context, command, args)
            }
        }

        class Model(val item: ContentItem) : Content()
    }
}

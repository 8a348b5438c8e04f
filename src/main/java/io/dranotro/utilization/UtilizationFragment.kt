/*
 * Shows a tracking zone's utilization from Firestore: a pie chart of current occupancy with a
 * trend arrow, and a pager with one bar chart of time slots per weekday. onViewCreated attaches
 * two snapshot listeners, one on the topic document and one on its "Days" subcollection ordered by
 * Weekday, and onDestroyView removes both. Each Days snapshot rebuilds the days list, pairing
 * every day with a one-shot fetch of its TimeSlots ordered by From, then refreshes the adapter and
 * jumps to today's page. The document listener stores capacity, which the adapter reads whenever
 * it draws a bar chart.
 */
package io.dranotro.utilization

import io.dranotro.firebase.getFirestore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.firestore.ktx.toObjects
import com.dranotro.android.DrawerFragment
import com.dranotro.android.R
import com.dranotro.android.databinding.UtilizationBarChartBinding
import com.dranotro.android.databinding.UtilizationBinding
import io.dranotro.common.PagerPoolAdapter
import io.dranotro.common.formatTime
import io.dranotro.model.utilization.Day
import io.dranotro.model.utilization.TimeSlot
import io.dranotro.model.utilization.TrackingZone
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.TextStyle
import java.util.Locale

class UtilizationFragment : DrawerFragment() {
    /**
     * Header of the page
     */
    private lateinit var header: String

    /**
     * Document path to the topic
     */
    private lateinit var documentPath: String

    /**
     * View binding for the page
     */
    private lateinit var binding: UtilizationBinding

    private lateinit var adapter: Adapter

    private var registrationTrackingZone: ListenerRegistration? = null
    private var registrationDays: ListenerRegistration? = null

    /**
     * The capacity of the tracking zone
     */
    private var capacity = 0

    // Zero-based (Monday = 0), whereas Day.weekday is one-based
    private val today = LocalDate.now().dayOfWeek.ordinal

    /**
     * Replaced as a whole on every Days snapshot, so pages bound later always read the newest list
     * and the newest fetches.
     */
    private var days: List<Pair<Day, Task<QuerySnapshot>>> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requireArguments().apply {
            // Both arguments are required; if either is missing, the !! throws during onCreate.
            header = getString("com.dranotro.android.TITLE")!!
            documentPath = getString("io.dranotro.utilization.DOCUMENT_PATH")!!
        }

        adapter = Adapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = UtilizationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitle(header)

        val firestore = requireContext().getFirestore()
        val topicDocument = firestore.document(documentPath)

        registrationTrackingZone = topicDocument.addSnapshotListener { snapshot, e ->
            if (snapshot == null) {
                return@addSnapshotListener
            }

            val tracking = snapshot.toObject<TrackingZone>()

            if (tracking == null) {
                return@addSnapshotListener
            }

            // Only bar charts drawn after this point use the new capacity; charts that are already
            // bound keep the value they were given.
            capacity = tracking.Capacity

            // Throws if the document has no ChartColor, because of the !!.
            binding.pieChart.updatePieChart(tracking.OccupancyPercentage, tracking.ChartColor!!)
            updateTrend(tracking.TrendAngle)
        }

        registrationDays = topicDocument.collection("Days")
            .orderBy("Weekday", Query.Direction.ASCENDING)
            .addSnapshotListener { snapshot, e ->
                val daysData = snapshot
                    ?.toObjects<Day>()
                    ?: emptyList()

                // Every Days snapshot starts a new get() for each day's time slots, even for days
                // whose slots are unchanged.
                days = daysData.map { day ->
                    val query = day.document.collection("TimeSlots")
                        .orderBy("From", Query.Direction.ASCENDING)

                    day to query.get()
                }

                adapter.notifyDataSetChanged()
                // Weekday is one-based and today is zero-based, so a Monday document (Weekday 1)
                // matches today 0 after subtracting 1.
                binding.pager.setCurrentItem(daysData.indexOfFirst { day ->
                    day.Weekday - 1 == today
                }, false)
            }

        binding.pager.adapter = adapter
        binding.indicator.setViewPager(binding.pager)
    }

    private fun updateTrend(angle: Float) {
        binding.time.text = LocalTime.now().formatTime()

        // A positive angle gets the "down" colour and a negative angle the "up" colour, and the
        // arrow is then rotated by that same angle in degrees.
        val color = when {
            angle > 0f -> R.color.utilization_trend_arrow_down
            angle < 0f -> R.color.utilization_trend_arrow_up
            else -> R.color.utilization_trend_arrow_neutral
        }

        binding.trendArrow.setColorFilter(ContextCompat.getColor(requireContext(), color))
        binding.trendArrow.rotation = angle
    }

    /**
     * Removing the listeners here stops later snapshots from writing into the binding of a view
     * that no longer exists.
     */
    override fun onDestroyView() {
        registrationTrackingZone?.remove()
        registrationTrackingZone = null

        registrationDays?.remove()
        registrationDays = null

        super.onDestroyView()
    }

    /**
     * An inner class, so it reads the fragment's days, capacity and today directly rather than
     * holding copies.
     */
    private inner class Adapter : PagerPoolAdapter<UtilizationBarChartBinding>(requireContext(), 7) {
        override fun getCount() = days.size

        override fun createViewBinding(container: ViewGroup) =
            UtilizationBarChartBinding.inflate(inflater, container, false)

        override fun bindView(binding: UtilizationBarChartBinding, position: Int) {
            val (day, query) = days[position]
            // A day is today's page only when its one-based Weekday, minus one, equals the
            // zero-based today.
            val isDayToday = (day.Weekday - 1) == today

            binding.barChartHeader.text = resources.getString(
                R.string.utilization_popular_slots,
                DayOfWeek.of(day.Weekday).getDisplayName(TextStyle.FULL, Locale.getDefault())
            )

            // If the fetch has already succeeded, the slots are drawn at once. Otherwise the chart
            // is first cleared with capacity 0, then redrawn when the fetch succeeds, using
            // capacity as it is at that moment. A failed fetch leaves the chart empty.
            if (query.isSuccessful) {
                binding.barChart.updateData(query.result.toObjects<TimeSlot>(), capacity, isDayToday)
            } else {
                binding.barChart.updateData(emptyList(), 0, isDayToday)
                query.addOnSuccessListener {
                    binding.barChart.updateData(it.toObjects<TimeSlot>(), capacity, isDayToday)
                }
            }
        }

        /**
         * There is nothing to release on unbind.
         */
        override fun unbindView(binding: UtilizationBarChartBinding) {
            // no op
        }

    }

    companion object
}

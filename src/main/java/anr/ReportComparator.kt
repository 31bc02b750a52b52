/*
 * One Comparator serves two orderings chosen by the constructor argument. Order 0 compares
 * InstrumentData reports, and any other value compares lists of Selector candidates. Arguments are
 * cast without checks, so a wrong element type for the chosen order throws ClassCastException.
 */
package anr

import com.facebook.internal.instrument.InstrumentData
import com.google.common.collect.i_2
import crashshield.CrashShield
import ordering.CandidateOrder
import selection.Selector
import sorting.CandidateComparator
import java.util.Collections

class ReportComparator(val order: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (order) {
            0 -> {
                val o11 = o1 as InstrumentData
                val o21 = o2 as InstrumentData
                // Stays 0 when the guard is tripped or a() throws, so both reports count as equal
                // and a stable sort keeps their existing order.
                var result = 0
                // The guard and error reporting use AnrReporter's class, so a failure here marks
                // the reporter itself as crashing.
                if (!CrashShield.isObjectCrashing(AnrReporter::class.java)) {
                    try {
                        result = o11.a(o21)
                    } catch (t: Throwable) {
                        CrashShield.handleThrowable(AnrReporter::class.java, t)
                    }
                }
                result
            }

            else -> {
                // compare the best candidates of each list, then the list sizes, then the secondary order
                val list1 = o1 as List<Selector.Candidate>
                val list2 = o2 as List<Selector.Candidate>
                i_2.a.f(
                    Selector.Candidate.comparePrimary(
                        Collections.max(list1, Selector.Candidate::comparePrimary),
                        Collections.max(list2, CandidateComparator(2))
                    )
                )
                    .a(list1.size, list2.size)
                    .b(
                        Collections.max(list1, Selector.Candidate::compareSecondary),
                        Collections.max(list2, Selector.Candidate::compareSecondary),
                        CandidateOrder(1)
                    ).e()
            }
        }
    }
}

/*
 * Records objects reported with a throwable in a weak-keyed set, which b(o) queries, only while b
 * is true. When Facebook auto event logging is on, it also runs ExceptionAnalyzer and saves
 * CrashShield instrument data.
 */
package n5

import java.util.Collections
import java.util.WeakHashMap
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData

object a_2 {

    @JvmField
    var b = false

    @JvmField
    val a: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun a(o: Any, e: Throwable) {
        if (!b) return
        a.add(o)
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun b(o: Any): Boolean = a.contains(o)
}

package n5

import java.util.Collections
import java.util.WeakHashMap
import t4.p0_2

object a_2 {

    @JvmField
    var b = false

    /**
     * Entries drop out once their object is garbage collected.
     */
    @JvmField
    val a: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun a(o: Any, e: Throwable) {
        // While b is false, nothing is recorded.
        if (!b) return
        a.add(o)
        if (p0_2.b()) {
            g7.a_2.z(e)
            k5.a_2(e, k5.a_2.a_3.CrashShield).c()
        }
    }

    @JvmStatic
    fun b(o: Any): Boolean = a.contains(o)
}

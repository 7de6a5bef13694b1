/*
 * Plain JUnit tests, without Robolectric, for small helpers: brand safety regexes, config
 * suppliers, a priority executor, a byte rope, a reflected property reference, a scope supplier, a
 * generated builder, a flag setter, packed modifiers and Gson round trips of ad models. Each test
 * builds its own objects. The executor test fixes its run order with a single worker thread and a
 * gate latch.
 */
package unnamed

import com.google.gson.Gson
import com.sourcepoint.mobile_core.network.responses.MessageWithCategorySubCategory
import flipboard.model.AdReportingBody
import flipboard.model.AdUnit
import flipboard.model.BrandSafetyKeys
import java.io.ByteArrayOutputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.junit.Assert.*
import org.junit.Test
import unnamed.PrioritizedRunnable.Priority.*

class UtilitiesTest {
    // A mutable property that the property reference test reads back through its getter.
    class Counter { var count = 1 }

    @Test fun brandSafetyPatternPerLanguage() {
        val keys = BrandSafetyKeys(keywords = mapOf("en" to setOf("war", "u.s")))
        val p = keys.getRegexForLanguage("en")
        // Keywords match whole words regardless of case, and the dot in u.s matches only a literal
        // dot.
        assertTrue(p.matcher("A WAR story").find() && p.matcher("u.s trade").find())
        assertFalse(p.matcher("warning").find() || p.matcher("uxs").find())
        // The compiled pattern is cached per language.
        assertSame(p, keys.getRegexForLanguage("en"))
        // A language with no keywords gets a pattern that matches any text.
        assertTrue(keys.getRegexForLanguage("fr").matcher("anything").find())
    }

    @Test fun configValues() {
        assertEquals("4.3.58.5510", ConfigValueSupplier(1).invoke())
        assertSame(Unit, ConfigValueSupplier(0).invoke())
        assertTrue(ConfigValueSupplier(9).invoke() is MessageWithCategorySubCategory)
    }

    @Test fun executorRunsByPriorityThenOrder() {
        // With one thread and a PriorityBlockingQueue, queued tasks leave by priority.
        val ex = BoundedExecutor(1, 1, 0, TimeUnit.SECONDS, PriorityBlockingQueue(), Executors.defaultThreadFactory())
        // setPoolSize changes the maximum pool size.
        ex.setPoolSize(3)
        assertEquals(3, ex.maximumPoolSize)
        ex.setPoolSize(1)
        val gate = CountDownLatch(1)
        val ran = mutableListOf<String>()
        fun task(p: PrioritizedRunnable.Priority, o: Int, g: CountDownLatch = gate) = object : PrioritizedRunnable(p, o) {
            override fun run() { g.await(); ran += "$p$o" }
        }
        // The first task, LOW0, takes the only thread and blocks on the gate, while the other four
        // wait in the queue.
        listOf(task(LOW, 0), task(LOW, 1), task(HIGH, 2), task(NORMAL, 0), task(HIGH, 1)).forEach { ex.submit(it) }
        gate.countDown()
        ex.close()
        // After LOW0, queued tasks run HIGH before NORMAL before LOW, and within a priority by the
        // second number, so HIGH1 runs before HIGH2.
        assertEquals(listOf("LOW0", "HIGH1", "HIGH2", "NORMAL0", "LOW1"), ran)
        val ex2 = BoundedExecutor(1, 1, 0, TimeUnit.SECONDS, PriorityBlockingQueue(), Executors.defaultThreadFactory())
        ex2.submit(task(LOW, 9, CountDownLatch(1)))
        // close() still terminates the pool, with its task blocked forever and the caller
        // interrupted, and the interrupt flag is set again when it returns.
        Thread.currentThread().interrupt()
        ex2.close()
        assertTrue(ex2.isTerminated && Thread.interrupted())
    }

    @Test fun ropeActsAsItsBytes() {
        val s = "héllo wörld €"
        val b = s.toByteArray()
        // i points just past the lead byte of a two-byte character, so the first piece ends in the
        // middle of a character.
        val i = b.indexOf(0xC3.toByte()) + 1
        fun lit(from: Int, to: Int) = LiteralBytes(b.copyOfRange(from, to))
        // An empty piece, then a split in the middle of a character: the whole is valid UTF-8 even
        // though one piece alone is not.
        val rope = ConcatByteString(ConcatByteString(LiteralBytes(ByteArrays.EMPTY), lit(0, i)), lit(i, b.size))
        assertTrue(rope.size() == b.size && rope.isValidUtf8)
        assertEquals(s, rope.toStringUtf8())
        // Equality and hash code depend on the bytes, not on where the pieces are split.
        assertEquals(ConcatByteString(lit(0, 4), lit(4, b.size)), rope)
        assertEquals(LiteralBytes(b).hashCode(), rope.hashCode())
        // Changing one byte makes them unequal.
        assertNotEquals(rope, ConcatByteString(lit(0, 4), LiteralBytes(b.copyOfRange(4, b.size).also { it[0]++ })))
        assertArrayEquals(b, rope.map { it as Byte }.toByteArray())
        val out = ByteArrayOutputStream()
        // Offset 1 and length size minus 2 write everything except the first and last bytes.
        rope.writeTo(out, 1, b.size - 2)
        assertArrayEquals(b.copyOfRange(1, b.size - 1), out.toByteArray())
        // Ending on the lone lead byte makes the bytes invalid.
        assertFalse(ConcatByteString(lit(0, i), LiteralBytes(ByteArrays.EMPTY)).isValidUtf8)
        val builder = ConcatByteString.RopeBuilder()
        // Appending twelve one-byte pieces keeps every stored piece balanced, and joining the
        // pieces gives bytes 0 to 11.
        repeat(12) { builder.append(LiteralBytes(byteArrayOf(it.toByte()))) }
        assertTrue(builder.pieces.all { it.isBalanced })
        assertEquals(LiteralBytes(ByteArray(12) { it.toByte() }), builder.pieces.reduce { a, c -> ConcatByteString(a, c) })
    }

    @Test fun propertyReferenceReadsCurrentValue() {
        val c = Counter()
        // The reference reads count through its getter on each call, so later assignments show in
        // invoke and in accessor.call.
        val ref = object : ReflectedPropertyBase(c, Counter::class.java, "count", "getCount()I", 0) {}
        c.count = 5
        assertEquals(5, ref.invoke())
        c.count = 7
        assertEquals(7, ref.accessor.call())
    }

    @Test fun scopeSupplierBuildsScopes() {
        val d = TypeParameterDescriptor("T", Number::class.java)
        val bounds = arrayOf(Number::class.java, Comparable::class.java)
        // The scope is named for the type parameter and lists the holder's bounds in order.
        val s = ScopeSupplier(TypeParameterHolder(d, TypeParameterHolder.TypeVariable(*bounds)), 0).invoke() as TypeScope
        assertEquals("Scope for type parameter T", s.debugName)
        assertEquals(bounds.toList(), s.types)
        // For the same descriptor, the arguments 1 and 7 return the same object.
        assertSame(ScopeSupplier(d, 1).invoke(), ScopeSupplier(d, 7).invoke())
    }

    @Test fun eventMetadataRegistersOnLoadAndBuilds() {
        // Loading the class first runs its static initializer before the builder is used.
        Class.forName("unnamed.EventMetadata")
        val m = AutoValue_EventMetadata.Builder().setName("open").setVersion("1").setLabel("l")
            .setTimestamp(5).setSource("feed").build()
        assertEquals("open 1 l 5 feed", m.run { "$name $version $label $timestamp $source" })
    }

    @Test fun flagPairSetsBothOrNeither() {
        val a = Ref.BooleanRef()
        val b = Ref.BooleanRef()
        val f = FlagPairSetter(a, b)
        f.invoke(true, false)
        assertTrue(a.element && !b.element)
        // A null or non-Boolean second value throws, and a keeps its earlier true even though
        // false was passed, so neither flag was changed.
        assertThrows(NullPointerException::class.java) { f.invoke(false, null) }
        assertThrows(ClassCastException::class.java) { f.invoke(false, "yes") }
        assertTrue(a.element && !b.element)
    }

    @Test fun pointerModifiersEqualByPackedValue() {
        val m = PointerKeyboardModifiers(3)
        // Equality and hash code follow the packed Int, and a bare Int is never equal to it.
        assertEquals(m, PointerKeyboardModifiers(3))
        assertEquals(m.hashCode(), PointerKeyboardModifiers(3).hashCode())
        assertNotEquals(m, PointerKeyboardModifiers(4))
        assertNotEquals(m, 3)
    }

    @Test fun adModelsRoundTripThroughGson() {
        val gson = Gson()
        val body = gson.fromJson("""{"title":"t","server":"gam","rtbSeat":"s"}""", AdReportingBody::class.java)
        assertEquals(body, gson.fromJson(gson.toJson(body), AdReportingBody::class.java))
        // server gam equals SERVER_GAM, and the missing summary stays null.
        assertTrue(body.server == AdReportingBody.SERVER_GAM && body.summary == null)
        val unit = gson.fromJson("""{"unit_id":"u","kvs":{"pos":"top","n":2,"tags":["a"]}}""", AdUnit::class.java)
        val back = gson.fromJson(gson.toJson(unit), AdUnit::class.java)
        assertEquals("u", back.unit_id)
        // Gson reads untyped JSON numbers as Double, so n comes back as 2.0.
        assertEquals(mapOf("pos" to "top", "n" to 2.0, "tags" to listOf("a")), back.kvs)
    }
}

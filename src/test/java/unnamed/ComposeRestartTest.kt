/*
 * Runs Compose runtime compositions without the compose compiler plugin: lowered (Composer, Int)
 * lambdas are built with composableLambdaInstance, and a Recomposer is driven by a
 * BroadcastFrameClock inside runBlocking. compose() composes once, then for each step changes
 * state, sends snapshot apply notifications and a frame, so that only invalidated scopes run
 * again. Logs written by each lambda show which parts reran and with which captured arguments. The
 * composer's slot table is read to count ContentBlock markers.
 */
package unnamed

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.tooling.CompositionGroup
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class ComposeRestartTest {
  /**
   * The tree has no nodes, so every node operation does nothing; the tests only watch which
   * lambdas run.
   */
  private class UnitApplier : AbstractApplier<Unit>(Unit) {
    override fun insertTopDown(index: Int, instance: Unit) {}
    override fun insertBottomUp(index: Int, instance: Unit) {}
    override fun remove(index: Int, count: Int) {}
    override fun move(from: Int, to: Int, count: Int) {}
    override fun onClear() {}
  }

  /** Composes [content] (a lowered composable), then recomposes after each step's state change. */
  private fun compose(content: (Composer, Int) -> Any?, vararg steps: () -> Unit) = runBlocking {
    val clock = BroadcastFrameClock()
    // The recomposer uses the runBlocking context plus the clock, so all composition runs on the
    // single test thread.
    val recomposer = Recomposer(coroutineContext + clock)
    // Launching with the clock in context makes it the frame clock that the recomposer waits on
    // for each frame.
    launch(clock) { recomposer.runRecomposeAndApplyChanges() }
    yield() // the recomposer invalidates everything it knows when it starts: start it first
    val composition = Composition(UnitApplier(), recomposer)
    // Kotlin without the compose plugin would call setContent(Function0): call the lowered form.
    Composition::class.java.getMethod("setContent", Function2::class.java).invoke(composition, content)
    // For each step: change state, publish it with sendApplyNotifications so the recomposer sees
    // the invalidation, yield so it schedules, send a frame, and yield again so the recomposition
    // finishes before the next step.
    for (step in steps) {
      step()
      Snapshot.sendApplyNotifications()
      yield()
      clock.sendFrame(0L)
      yield()
    }
    // Disposing and then cancelling ends the recomposer loop, so runBlocking can return.
    composition.dispose()
    recomposer.cancel()
  }

  /**
   * Gathers the slot data of a group and of all its nested groups, depth first.
   */
  private fun CompositionGroup.slots(): List<Any?> = data.toList() + compositionGroups.flatMap { it.slots() }

  @Test
  fun contentWrapperHostsCurrentContentAndSkipsWhenUnchanged() {
    val log = mutableListOf<String>()
    val tick = mutableStateOf(0)
    // The content is held as Any and cast to State<() -> Unit> where the wrapper is built below,
    // while the lambda inside stays in lowered form.
    val content = mutableStateOf<Any>({ _: Composer, _: Int -> log += "a" })
    @Suppress("UNCHECKED_CAST")
    val wrapped = composableLambdaInstance(1, true, ContentWrapper(content as State<() -> Unit>))
    lateinit var composer: Composer
    var blocks = 0
    val root = composableLambdaInstance(2, true, { c: Composer, _: Int ->
      composer = c
      log += "root${tick.value}"
      wrapped(c, 0)
    })
    // Step one invalidates only root, step two only swaps the content, and the third step reads
    // the slot table after both.
    compose(root, { tick.value = 1 }, { content.value = { _: Composer, _: Int -> log += "b" } },
      { blocks = composer.compositionData.compositionGroups.flatMap { it.slots() }.count { it === ContentBlock } })
    // root1 with no a after it shows that the wrapper skipped unchanged content; b shows that it
    // ran the new content once it changed.
    assertEquals(listOf("root0", "a", "root1", "b"), log)
    // Exactly one ContentBlock marker remains in the slot table after the swap.
    assertEquals(1, blocks)
  }

  @Test
  fun restartLambdasRerunTheirComposablesWithCapturedArguments() {
    val tick = mutableStateOf(0)
    val log = mutableListOf<Any?>()
    val ctx = FetchContext()
    val items = listOf(1)
    val extras = listOf(2)
    val s1 = StyleValue()
    val s2 = StyleValue()
    val host = LayoutHost { w, a, b, h -> log.add(listOf(w, a, b, h, tick.value)) }
    // At tick 2 the fetcher throws, so the session reports error instead of end.
    val fetcher = Fetcher { c, i, e, t -> log.add(listOf(c, i, e, t)); if (tick.value == 2) error("down"); tick.value }
    var roots = 0
    compose({ c, _ ->
      roots++
      Session().launch(ctx, items, extras, "t", fetcher, { log.add("start") }, { r: Any? -> log.add("end$r") },
        { log.add("error") }, c, 0)
      host.render(1f, s1, s2, 2f, c, 0)
      EnabledContent.render(true, { log.add("on${tick.value}") }, c, 0)
      EnabledContent.render(false, { log.add("off") }, c, 0)
      ThemedContent.render({ log.add("themed${tick.value}") }, ThemeSpec(), ModifierSpec(), 3L, 4L,
        ShapeSpec(), c, 0)
    }, { tick.value = 1 }, { tick.value = 2 })
    // One pass logs start, the fetcher's arguments, end with the tick (or error at tick 2), the
    // host's arguments with the tick, then the enabled and themed content; the disabled content's
    // off never appears.
    fun pass(t: Int) = listOf("start", listOf(ctx, items, extras, "t"), if (t == 2) "error" else "end$t",
      listOf(1f, s1, s2, 2f, t), "on$t", "themed$t")
    // The root lambda ran only once, so the reruns at ticks 1 and 2 come from each composable
    // rerunning with its captured arguments.
    assertEquals(1, roots)
    assertEquals(pass(0) + pass(1) + pass(2), log)
  }
}

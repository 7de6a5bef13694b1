/*
 * A ThreadPoolExecutor whose submit wraps each task in a PriorityTask, a FutureTask that compares
 * by the task's priority and then its order, so a sorting work queue given to the constructor can
 * run higher-priority work first. close shuts the pool down and blocks until it has terminated,
 * and setPoolSize pins core and maximum sizes to one value.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BoundedExecutor extends ThreadPoolExecutor implements java.lang.AutoCloseable {
    @Override
    public final void close() {
        if ((java.util.concurrent.ExecutorService) this == ForkJoinPool.commonPool() || isTerminated()) {
            return;
        }
        // Stops new submissions first; queued and running tasks still complete unless an interrupt
        // arrives during the wait.
        shutdown();
        boolean interrupted = false;
        while (!isTerminated()) {
            try {
                // The one-day wait is only a loop step; the loop re-checks isTerminated, so close
                // returns only once the pool has actually terminated.
                awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // The first interrupt escalates to shutdownNow; later interrupts are swallowed and
                // the wait continues.
                if (!interrupted) {
                    shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            // Restores the interrupt status that the catch consumed, so the caller still sees it
            // after close returns.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Setting core and maximum to the same value fixes the pool at size threads.
     */
    public final void setPoolSize(int size) {
        // A core size above the maximum is rejected, so a growing pool raises the maximum first.
        if (size > getMaximumPoolSize()) setMaximumPoolSize(size);
        setCorePoolSize(size);
        setMaximumPoolSize(size);
    }

    @Override
    public final Future<?> submit(Runnable task) {
        // A task that is not a PrioritizedRunnable fails this cast with ClassCastException. The
        // wrapper is what gets queued and compared, and it is also the returned Future.
        PriorityTask ptask = new PriorityTask((PrioritizedRunnable) task);
        execute(ptask);
        return ptask;
    }

    public BoundedExecutor(int corePool, int maxPool, long keepAlive, TimeUnit unit, BlockingQueue<Runnable> queue, ThreadFactory threadFactory) {
        super(corePool, maxPool, keepAlive, unit, queue, threadFactory);
    }

    public static final class PriorityTask extends FutureTask<PrioritizedRunnable> implements Comparable<PriorityTask> {
        public final PrioritizedRunnable task;

        public PriorityTask(PrioritizedRunnable task) {
            // The FutureTask result is always null; the Future only signals completion.
            super(task, null);
            this.task = task;
        }

        @Override
        public final int compareTo(PriorityTask other) {
            PrioritizedRunnable thisTask = this.task;
            PrioritizedRunnable otherTask = other.task;
            // Equal priorities fall back to order, so the smaller order sorts first: orders 3 and
            // 7 give -4.
            if (thisTask.priority == otherTask.priority) {
                return thisTask.order - otherTask.order;
            }
            // Reversed subtraction puts the higher ordinal first: this ordinal 2 against other 0
            // gives -2, so this sorts ahead.
            return otherTask.priority.ordinal() - thisTask.priority.ordinal();
        }
    }
}

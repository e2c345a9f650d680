package unnamed;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A serial {@link Executor}: a task submitted while another task is running on it is queued and
 * run afterwards by the same caller.
 *
 * @see Executor
 */
public final class SerialExecutor implements Executor {

  public static final Logger logger =
      Logger.getLogger(SerialExecutor.class.getName());

  // 任务队列
  public ArrayDeque<Runnable> queue;

  // 是否有任务正在运行
  public boolean running;

  public SerialExecutor() {
  }

  /** 若当前没有任务在运行则立即执行 [task] 并随后执行队列中的任务，否则将其加入队列。 */
  @Override
  public void execute(Runnable task) {
    Preconditions.checkNotNull(task, "'task' must not be null.");

    if (!running) {
      running = true;

      try {
        task.run();
      } catch (Throwable t) {
        logger.log(Level.SEVERE, "Exception while executing runnable " + task, t);
      } finally {
        // The queue is drained before running is cleared, so tasks added while draining are also
        // run by this loop.
        if (queue != null) {
          drainQueue();
        }
        running = false;
      }
    } else {
      if (queue == null) {
        queue = new ArrayDeque<>(4);
      }

      queue.add(task);
    }
  }

  public final void drainQueue() {
    Runnable nextTask;

    while ((nextTask = queue.poll()) != null) {
      try {
        nextTask.run();
      } catch (Throwable t) {
        logger.log(Level.SEVERE, "Exception while executing runnable " + nextTask, t);
      }
    }
  }
}

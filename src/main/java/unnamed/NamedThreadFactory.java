/*
 * Creates unstarted threads that all share one fixed name and take the daemon flag given at
 * construction.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * 为线程命名的线程工厂
 */
public final class NamedThreadFactory implements ThreadFactory
{
	public final String name;
	public final boolean daemon;

	/**
	 * 创建指定名称和守护线程状态的线程工厂
	 *
	 * @param name   线程名称
	 * @param daemon 是否是守护线程
	 */
	public NamedThreadFactory(final String name, final boolean daemon)
	{
		this.name = name;
		this.daemon = daemon;
	}

	@Override
	public final Thread newThread(final Runnable r)
	{
		final Thread t = new Thread(r, this.name);
		t.setDaemon(this.daemon);
		return t;
	}
}

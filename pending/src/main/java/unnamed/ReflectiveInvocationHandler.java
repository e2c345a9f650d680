package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * {@link InvocationHandler}实现类，它调用目标对象的反射方法
 */
public final class ReflectiveInvocationHandler implements InvocationHandler
{
	/** 动态代理的目标对象 */
	public final ProxyTarget target;

	/**
	 * 创建新的调用处理器
	 * @param target 动态代理的目标对象
	 */
	public ReflectiveInvocationHandler(ProxyTarget target)
	{
		this.target = target;
	}

	@Override
	public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable
	{
		final ProxyTarget target = this.target;

		try
		{
			// 通过目标对象的类加载器重新查找同名的声明类和方法
			ClassLoader classLoader = target.getClass().getClassLoader();
			// The declaring class is looked up by name through the loader of the target object, so it
			// may be a different class object than the proxy's.
			Class<?> targetClass = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
			Class<?> parameters[] = method.getParameterTypes();
			// Only methods declared on that exact class are found, not inherited ones.
			Method targetMethod = targetClass.getDeclaredMethod(method.getName(), parameters);

			return targetMethod.invoke(target, args);
		}
		catch (InvocationTargetException e)
		{
			// Rethrows the exception thrown by the target method itself, so callers see the
			// target's own exception.
			throw e.getTargetException();
		}
		catch (ReflectiveOperationException e)
		{
			Lang.report("Reflection failed for method ", method, e);
			// Lookup or access failures are reported and give null, which fails on unboxing for
			// methods that return primitives.
			return null;
		}
	}
}

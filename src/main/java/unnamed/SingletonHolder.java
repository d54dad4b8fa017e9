/*
 * Holds one instance built eagerly when the class loads, and the private constructor stops any
 * other from being made.
 */
package unnamed;

public class SingletonHolder
{
    private static SingletonHolder INSTANCE = new SingletonHolder();

	public static SingletonHolder getInstance()
	{
		return INSTANCE;
	}

    private SingletonHolder()
    {
    }
}

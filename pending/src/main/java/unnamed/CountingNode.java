/*
 * A BaseNode whose kind is 2 under a RootParent and 3 otherwise. It takes an int value on its
 * first completion and then notifies its listeners.
 */
package unnamed;

import java.util.ArrayList;

public class CountingNode extends BaseNode
{
	public int count;

	public CountingNode(Parent parent)
	{
		super(parent);
		if(parent instanceof RootParent) this.kind = 2;
		else this.kind = 3;
	}

	@Override
	public final void complete(int arg)
	{
		if(!this.completed)
		{
			this.completed = true;
			this.value = arg;
			for(Listener c : (ArrayList<Listener>) this.listeners) c.onComplete(c);
		}
	}
}

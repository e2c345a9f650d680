/*
 * Acts as a component factory for two different creators chosen by kind. Kind 0 builds through
 * DefaultHeartBeatController and every other value through RemoteConfigRegistrar, each receiving
 * the stored Qualified and the container passed to create.
 */
package unnamed;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class ComponentRegistrarFactory implements ComponentFactory
{
    public final int kind;
    public final Qualified qualified;
    
    public ComponentRegistrarFactory(Qualified qualified, int kind)
    {
        this.kind = kind;
        this.qualified = qualified;
    }
    
    @Override
    public final Object create(ComponentContainer container)
    {
        int kind = this.kind;
        Qualified qualified = this.qualified;
        // Any kind other than 0 falls to the default branch, so an unexpected value takes the
        // remote config path.
        switch (kind)
        {
            case 0:
                return DefaultHeartBeatController.c(qualified, container);
            default:
                return RemoteConfigRegistrar.a(qualified, container);
        }
    }
}

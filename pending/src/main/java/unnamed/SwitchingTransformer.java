/*
 * Picker with two behaviours chosen by mode. Mode 0 treats target as a Status and always fails the
 * pick with it. Any other mode delegates to target as another picker.
 */
package unnamed;

public final class SwitchingTransformer extends ChannelPicker
{
    public final int mode;
    public final Object target;
    
    public SwitchingTransformer(Object target, int mode)
    {
        super();
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final PickOutcome pick(PickArguments subchannel)
    {
        int mode = this.mode;
        Object target = this.target;
        {
            switch (mode)
            {
                case 0:
                    return PickOutcome.withError((Status) target);
                default:
                    PickOutcome result = ((ChannelPicker) target).pick(subchannel);
                    SubchannelHandle subchannelStateInfo = result.subchannel;
                    // Only outcomes carrying a subchannel are rebuilt, attaching a
                    // StateListenerWrapper around the listener stored under STATE_LISTENER in that
                    // subchannel's attributes. Outcomes without a subchannel pass through
                    // unchanged.
                    if (subchannelStateInfo != null)
                    {
                        AttributeMap attributes = subchannelStateInfo.getAttributes();
                        AttributeKey key = ListenerKeys.STATE_LISTENER;
                        StateListener listener = (StateListener) attributes.entries.get(key);
                        result = PickOutcome.withSubchannel(subchannelStateInfo, new StateListenerWrapper(this, listener));
                    }
                    return result;
            }
        }
    }
}

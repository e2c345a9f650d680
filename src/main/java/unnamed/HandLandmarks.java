/*
 * Value object pairing a list of landmarks with a handedness score, with equality, hashing and
 * text all built from both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class HandLandmarks
{
    public final ArrayList landmarks;
    public final float handedness;
    
    public HandLandmarks(ArrayList landmarks, float handedness)
    {
        this.landmarks = landmarks;
        this.handedness = handedness;
    }
    
    @Override
    public final boolean equals(Object object)
    {
        if (this != object)
        {
            if (!(object instanceof HandLandmarks))
            {
                return false;
            }
            HandLandmarks handLandmarks = (HandLandmarks) object;
            // Float.compare makes NaN equal to itself and keeps 0.0f and -0.0f apart, which
            // matches floatToIntBits in hashCode.
            if (!landmarks.equals(handLandmarks.landmarks) ||
                    Float.compare(handedness, handLandmarks.handedness) != 0)
            {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final int hashCode()
    {
        int hashCode = landmarks.hashCode();
        // For example, landmarks hashing to 7 with handedness 0.0f give 0 + 7 * 31 = 217.
        return Float.floatToIntBits(handedness) + (hashCode * 31);
    }
    
    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder("HandLandmarks(landmarks=");
        sb.append(landmarks);
        sb.append(", handedness=");
        sb.append(handedness);
        sb.append(")");
        return sb.toString();
    }
}

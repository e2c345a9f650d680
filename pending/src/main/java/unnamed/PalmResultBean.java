/*
 * Serializable value object that pairs three text tips (heart, head, life) with three float
 * scores. Equality, hashing and toString all cover the same six fields.
 */
package unnamed;

import java.io.Serializable;

public final class PalmResultBean implements Serializable
{
    private String HeadTip;
    private float headScore;
    private String heartTip;
    private float heartScore;
    private float lifeScore;
    private String lifeTip;
    /**
     * The score arguments are never taken. Scores always start at 4.2 for heart, 4.4 for head and
     * 4.7 for life. The tips arrive in heart, head, life order.
     */
    public PalmResultBean(final String heartTip, final String headTip, final String lifeTip) {
        this.lifeScore = 4.7f;
        this.heartScore = 4.2f;
        this.headScore = 4.4f;
        this.HeadTip = headTip;
        this.heartTip = heartTip;
        this.lifeTip = lifeTip;
    }
    
    public final float getHeadScore() {
        return this.headScore;
    }
    
    public final String getHeadTip() {
        return this.HeadTip;
    }
    
    public final float getHeartScore() {
        return this.heartScore;
    }
    
    public final String getHeartTip() {
        return this.heartTip;
    }
    
    public final float getLifeScore() {
        return this.lifeScore;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PalmResultBean)) {
            return false;
        }
        final PalmResultBean palmResultBean = (PalmResultBean)o;
        // Float.compare is used for the scores. So two NaN scores count as equal, and 0.0f and
        // -0.0f count as different. Tips are compared through NullCheckUtils.a.
        return Float.compare(this.heartScore, palmResultBean.heartScore) == 0 && NullCheckUtils.a(this.heartTip, palmResultBean.heartTip) && Float.compare(this.headScore, palmResultBean.headScore) == 0 && NullCheckUtils.a(this.HeadTip, palmResultBean.HeadTip) && Float.compare(this.lifeScore, palmResultBean.lifeScore) == 0 && NullCheckUtils.a(this.lifeTip, palmResultBean.lifeTip);
    }
    
    public final String getLifeTip() {
        return this.lifeTip;
    }
    
    @Override
    public final int hashCode() {
        // Each hash step multiplies the running value by 31 and feeds the result into the next
        // step. heartHash goes into headHash, and headHash goes into lifeHash. Changing the order
        // changes every hash.
        final int heartHash = LogUtils2.e(Float.floatToIntBits(this.heartScore) * 31, 31, this.heartTip);
        final int headHash = LogUtils2.e((Float.floatToIntBits(this.headScore) + heartHash) * 31, 31, this.HeadTip);
        final int lifeHash = (Float.floatToIntBits(this.lifeScore) + headHash) * 31;
        // lifeTip is hashed directly, so a null lifeTip throws NullPointerException here.
        return this.lifeTip.hashCode() + lifeHash;
    }
    
    @Override
    public final String toString() {
        // The output lists the fields in heart, head, life order. The head tip keeps its field's
        // capitalised label, HeadTip.
        final StringBuilder sb = new StringBuilder("PalmResultBean(heartScore=");
        sb.append(this.heartScore);
        sb.append(", heartTip=");
        sb.append(this.heartTip);
        sb.append(", headScore=");
        sb.append(this.headScore);
        sb.append(", HeadTip=");
        sb.append(this.HeadTip);
        sb.append(", lifeScore=");
        sb.append(this.lifeScore);
        sb.append(", lifeTip=");
        sb.append(this.lifeTip);
        sb.append(')');
        return sb.toString();
    }
}

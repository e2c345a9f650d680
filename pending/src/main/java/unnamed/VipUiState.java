/*
 * Immutable value holding a task counter and two VIP flags; equals compares all three fields, and
 * hashCode is consistent with it.
 */
package unnamed;

public final class VipUiState {
    public final int taskCounter;
    public final boolean isVip;
    public final boolean isVipRemoveAd;

    public VipUiState(int taskCounter, boolean isVip, boolean isVipRemoveAd) {
        this.taskCounter = taskCounter;
        this.isVip = isVip;
        this.isVipRemoveAd = isVipRemoveAd;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VipUiState)) {
            return false;
        }
        VipUiState vipUiState = (VipUiState) obj;
        if (this.taskCounter != vipUiState.taskCounter) {
            return false;
        }
        if (this.isVip != vipUiState.isVip) {
            return false;
        }
        return this.isVipRemoveAd == vipUiState.isVipRemoveAd;
    }

    @Override
    public final int hashCode() {
        // Booleans hash as 1231 or 1237, combined with multiplier 31. For example, (2, true,
        // false) gives ((2 * 31 + 1231) * 31) + 1237 = 41320.
        return (((this.taskCounter * 31) + (this.isVip ? 1231 : 1237)) * 31) + (this.isVipRemoveAd ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Builds "VipUiState(taskCounter=..., isVip=..., isVipRemoveAd=" and passes it, with the
        // last flag and ')', to LogUtils2.closeToString.
        StringBuilder sb = new StringBuilder("VipUiState(taskCounter=").append(this.taskCounter).append(", isVip=").append(this.isVip).append(", isVipRemoveAd=");
        return LogUtils2.closeToString(sb, this.isVipRemoveAd, ')');
    }
}

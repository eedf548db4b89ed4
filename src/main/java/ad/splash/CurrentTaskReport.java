/*
 * Value holder for five boolean flags. It has value-style equals, hashCode and toString. The mask
 * argument forces flags to false: bit 1 showInstall, 2 endInstall, 4 showStart, 8 endStart, 16
 * showOild.
 */
package ad.splash;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CurrentTaskReport {
    public boolean endInstall;
    public boolean endStart;
    public boolean showInstall;
    public boolean showOild;
    public boolean showStart;

    public CurrentTaskReport(boolean showInstall, boolean endInstall, boolean showStart, boolean endStart, boolean showOild, int mask) {
        boolean installShown;
        int defaults = mask;
        // For example, mask 5 (bits 1 and 4) forces showInstall and showStart false and keeps the
        // other three as passed.
        if ((defaults & 1) != 0) {
            installShown = false;
        } else {
            installShown = showInstall;
        }
        boolean oildShown = false;
        if ((defaults & 2) != 0) {
            endInstall = false;
        }
        if ((defaults & 4) != 0) {
            showStart = false;
        }
        if ((defaults & 8) != 0) {
            endStart = false;
        }
        // showOild starts false and takes the argument only when bit 16 is clear. This gives the
        // same result as the other bits, expressed the other way round.
        if ((defaults & 16) == 0) {
            oildShown = showOild;
        }
        this.showInstall = installShown;
        this.endInstall = endInstall;
        this.showStart = showStart;
        this.endStart = endStart;
        this.showOild = oildShown;
    }

    @Override
    public int hashCode() {
        // Folds the flags in order with multiplier 31. With all five true: 31, 992, 30783, 954304,
        // then 954305.
        int result = (this.showInstall ? 1 : 0) * 31;
        result = (result + (this.endInstall ? 1 : 0)) * 31;
        result = (result + (this.showStart ? 1 : 0)) * 31;
        result = (result + (this.endStart ? 1 : 0)) * 31;
        return result + (this.showOild ? 1 : 0);
    }

    public CurrentTaskReport() {
        // Mask 31 sets all five bits, so every flag is false whatever the arguments.
        this(false, false, false, false, false, 31);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this != obj) {
            if (obj instanceof CurrentTaskReport) {
                CurrentTaskReport currentTaskReport = (CurrentTaskReport) obj;
                // Two reports are equal when all five flags match, consistent with hashCode.
                if (this.showInstall == currentTaskReport.showInstall && this.endInstall == currentTaskReport.endInstall && this.showStart == currentTaskReport.showStart && this.endStart == currentTaskReport.endStart && this.showOild == currentTaskReport.showOild) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    @NotNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CurrentTaskReport(showInstall=");
        stringBuilder.append(this.showInstall);
        stringBuilder.append(", endInstall=");
        stringBuilder.append(this.endInstall);
        stringBuilder.append(", showStart=");
        stringBuilder.append(this.showStart);
        stringBuilder.append(", endStart=");
        stringBuilder.append(this.endStart);
        stringBuilder.append(", showOild=");
        stringBuilder.append(this.showOild);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}

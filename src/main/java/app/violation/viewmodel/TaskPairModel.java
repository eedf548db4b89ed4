/*
 * Holds three optional Integer values (violationTotal, violationNewTotal and isLookVideo) as an
 * immutable value that is compared, hashed and printed over all three fields.
 */
package app.violation.viewmodel;


import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TaskPairModel {
   @Nullable
   public final Integer violationTotal;
   @Nullable
   public final Integer violationNewTotal;
   @Nullable
   public final Integer isLookVideo;

   /**
    * All three fields start as null.
    */
   public TaskPairModel() {
      this.violationTotal = (Integer)null;
      this.violationNewTotal = (Integer)null;
      this.isLookVideo = (Integer)null;
   }

   public TaskPairModel(@Nullable Integer violationTotal, @Nullable Integer violationNewTotal, @Nullable Integer isLookVideo) {
      this.violationTotal = violationTotal;
      this.violationNewTotal = violationNewTotal;
      this.isLookVideo = isLookVideo;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      boolean same;
      if(this != other) {
         if(other instanceof TaskPairModel) {
            TaskPairModel model = (TaskPairModel)other;
            // Integers are compared with equals, so two separate Integer objects holding 5 are
            // equal; two nulls also match.
            if(Intrinsics.areEqual(this.violationTotal, model.violationTotal) && Intrinsics.areEqual(this.violationNewTotal, model.violationNewTotal) && Intrinsics.areEqual(this.isLookVideo, model.isLookVideo)) {
               return true;
            }
         }

         same = false;
      } else {
         same = true;
      }

      return same;
   }

   @Override
   public int hashCode() {
      // Combines the fields as (violationTotal * 31 + violationNewTotal) * 31 + isLookVideo, using
      // each Integer's value as its hash and 0 for null. For example, (1, 2, null) gives (31 + 2)
      // * 31 = 1023.
      Integer field = this.violationTotal;
      int lookVideoHash = 0;
      int hash;
      if(field != null) {
         hash = field.hashCode();
      } else {
         hash = 0;
      }

      hash *= 31;
      field = this.violationNewTotal;
      int newTotalHash;
      if(field != null) {
         newTotalHash = field.hashCode();
      } else {
         newTotalHash = 0;
      }

      field = this.isLookVideo;
      if(field != null) {
         lookVideoHash = field.hashCode();
      }

      // Large values may overflow int, which only wraps the hash and keeps it consistent with
      // equals.
      return lookVideoHash + (hash + newTotalHash) * 31;
   }

   @Override
   @NotNull
   public String toString() {
      // Produces text like "TaskPairModel(violationTotal=1, violationNewTotal=2,
      // isLookVideo=null)".
      StringBuilder builder = new StringBuilder("TaskPairModel(violationTotal=");
      builder.append(this.violationTotal);
      builder.append(", violationNewTotal=");
      builder.append(this.violationNewTotal);
      builder.append(", isLookVideo=");
      builder.append(this.isLookVideo);
      builder.append(")");
      return builder.toString();
   }
}

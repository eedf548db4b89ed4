/*
 * Holds a time plus an optional id and name as an immutable value, with equality, hashing and text
 * form built from all three fields.
 */
package app.task.util;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserThirdInfo {
   public final long time;
   @Nullable
   public final String id;
   @Nullable
   public final String name;

   /**
    * Defaults to time 0 with a null id and name.
    */
   public UserThirdInfo() {
      this(0L, (String)null, (String)null);
   }

   public UserThirdInfo(long time, @Nullable String id, @Nullable String name) {
      this.time = time;
      this.id = id;
      this.name = name;
   }

   @Override
   public boolean equals(@Nullable Object other) {
      boolean same;
      if(this != other) {
         if(other instanceof UserThirdInfo) {
            UserThirdInfo info = (UserThirdInfo)other;
            // Two instances are equal only when time, id and name all match, with two nulls
            // counting as equal.
            if(this.time == info.time && Intrinsics.areEqual(this.id, info.id) && Intrinsics.areEqual(this.name, info.name)) {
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
      // The hash is (hash(time) * 31 + hash(id)) * 31 + hash(name), where a null field contributes
      // 0; the default instance hashes to 0.
      int result = Long.hashCode(this.time);
      String field = this.id;
      int nameHash = 0;
      int hash;
      if(field != null) {
         hash = field.hashCode();
      } else {
         hash = 0;
      }

      result = (result * 31 + hash) * 31;
      field = this.name;
      hash = nameHash;
      if(field != null) {
         hash = field.hashCode();
      }

      return result + hash;
   }

   @Override
   @NotNull
   public String toString() {
      // Gives text such as "UserThirdInfo(time=0, id=null, name=null)".
      StringBuilder builder = AppUtils.newBuilderFromString("UserThirdInfo(time=");
      builder.append(this.time);
      builder.append(", id=");
      builder.append(this.id);
      builder.append(", name=");
      builder.append(this.name);
      builder.append(")");
      return builder.toString();
   }
}

/*
 * Represents a fixed state, empty or loading, as one shared singleton per subclass. Callers can
 * test a state with instanceof or by comparing it to INSTANCE.
 */
package app.braribex.ui;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class BrariBexState {
   /**
    * The marker is never read; subclasses pass null to satisfy the signature.
    */
   public BrariBexState(DefaultConstructorMarker marker) {
   }

   public static final class EmptyState extends BrariBexState {
      @NotNull
      public static final BrariBexState.EmptyState INSTANCE;

      static {
         EmptyState instance = new EmptyState();
         INSTANCE = instance;
      }

      public EmptyState() {
         super((DefaultConstructorMarker)null);
      }
   }

   public static final class LoadingState extends BrariBexState {
      @NotNull
      public static final BrariBexState.LoadingState INSTANCE;

      static {
         LoadingState instance = new LoadingState();
         INSTANCE = instance;
      }

      public LoadingState() {
         super((DefaultConstructorMarker)null);
      }
   }
}

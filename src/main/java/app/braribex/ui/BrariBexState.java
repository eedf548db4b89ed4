package app.braribex.ui;

import o1.x.c.f;

import org.jetbrains.annotations.NotNull;

/**
 * Each state is one shared instance, so compare by identity or instanceof. The constructor
 * argument is ignored.
 */
public abstract class BrariBexState {
   public BrariBexState(f marker) {
   }

   public static final class EmptyState extends BrariBexState {
      @NotNull
      public static final BrariBexState.EmptyState INSTANCE;

      static {
         EmptyState instance = new EmptyState();
         INSTANCE = instance;
      }

      public EmptyState() {
         super((f)null);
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
         super((f)null);
      }
   }
}

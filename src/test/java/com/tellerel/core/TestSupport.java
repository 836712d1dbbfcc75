package com.tellerel.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import java.time.Duration;
import java.net.URI;
import java.util.function.BooleanSupplier;
import com.elvonex.core.base.Base;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import server.Backend;

/** Starts the backend replacement on the configured port, runs suspend calls, and waits on the main looper. */
public final class TestSupport {
  public static Backend server() throws Exception {
    return Backend.start(URI.create(Base.INSTANCE.getBASEURL()).getPort());
  }

  public static <T> T run(Function2<CoroutineScope, Continuation<? super T>, Object> call) throws Exception {
    return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, call);
  }

  /** Runs the main looper, frames included, until done holds or five seconds pass. */
  public static void until(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
      Thread.sleep(10);
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
  }

  /** The view of the pager page whose item id is n (its position, unless the adapter gives ids). */
  public static View page(FragmentActivity activity, int n) {
    Fragment f = activity.getSupportFragmentManager().findFragmentByTag("f" + n);
    return f == null ? null : f.getView();
  }
}
